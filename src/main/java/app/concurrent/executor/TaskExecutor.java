package app.concurrent.executor;

/**
 * Runs tasks on a disk-IO pool, in the background, or on the main thread; AppTaskExecutor forwards
 * every call to a DefaultTaskExecutor.
 */
public abstract class TaskExecutor {

    public abstract void executeOnDiskIO(Runnable runnable);

    /** Background work goes to the disk-IO pool unless an executor has a pool of its own. */
    public void executeOnBackground(Runnable runnable) {
        executeOnDiskIO(runnable);
    }

    public abstract boolean isMainThread();

    public abstract void postToMainThread(Runnable runnable);
}
