package callback;

/**
 * Events of one file download. DownloadThread's task reports start, connect, progress, url
 * switch, completion and errors; a DownloadTask passes id-keyed events on to its listener. Each
 * method does nothing unless overridden.
 */
public interface DownloadCallback {

    /** The download begins with these lengths. */
    default void onStart(int totalLength, int downloadedLength) {
    }

    /** The connection is open and the file is written from downloadedLength on. */
    default void onConnected(int totalLength, int downloadedLength) {
    }

    default void onProgress(int total, int progress) {
    }

    /** The whole file is at filePath. */
    default void onComplete(int totalLength, String filePath) {
    }

    /** The download stopped; cause may be null. */
    default void onError(int code, String msg, String cause) {
    }

    default void onError(int id, String msg) {
    }

    default void onFailed(int code, String msg, String key) {
    }

    /** The download starts again from the url at urlIndex. */
    default void onUrlSwitch(int code, String msg, int urlIndex) {
    }

    default void onSizeChanged(int id, int size) {
    }

    default void onSpeed(int id, int speed) {
    }

    default void onStatus(int id, String status, int task) {
    }
}
