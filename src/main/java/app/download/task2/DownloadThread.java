/*
 * Runs a DownloadTask on its own thread: the task is built in the constructor, and cancel is
 * forwarded so the shared flag stops the transfer at its next check.
 */
package app.download.task2;

import android.content.Context;

import com.zenvaro.download.model.DownloadInfo;

import callback.DownloadCallback;

public class DownloadThread extends Thread {
    private final DownloadTask task;

    public DownloadThread(Context context,DownloadInfo downloadInfo, DownloadCallback callback) {
        task = new DownloadTask(context, downloadInfo, callback);
    }

    public void cancel() {
        task.cancel();
    }

    @Override
    public void run() {
        task.run();
    }
}
