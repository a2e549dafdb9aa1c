package app.download.task;

/**
 * A download that can be started and cancelled.
 */
public interface Controllable {
    void start();

    void cancel();
}
