/*
 * Runs one download on a DownloadThread and reports its events to a caller-supplied callback on
 * the main thread. The constructor restores downloaded and total lengths from a progress file, and
 * the inner callback writes that file again on size changes and errors. start and cancel share the
 * downloader field under the task's lock, and the thread clears that field itself when it ends in
 * error or failure, so a later start creates a fresh thread.
 */
package app.download.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenvaro.download.model.DownloadInfo;

import app.download.task2.DownloadThread;

import app.util2.FileUtils;

import callback.DownloadCallback;

import image.ImageUrlUtil;

public class DownloadTask implements Controllable {
    private final Handler handler;
    private final DownloadInfo info;
    private final DownloadCallback listener;
    private final String filePath;
    private DownloadThread downloader;
    private final Context context;

    public DownloadTask(Context context, DownloadInfo info, DownloadCallback listener) {
        this.info = info;
        this.listener = listener;
        // Progress file path: the info's directory, a file name derived from the key, and a ".p"
        // suffix; saveInfo writes to the same path.
        this.filePath = info.getFileDir() + ImageUrlUtil.keyToFileName(info.getKey()) + ".p";
        String data = FileUtils.readFile(filePath);
        // Only the two lengths are taken from the saved JSON; an empty or unparsable file leaves
        // info as given.
        if (!TextUtils.isEmpty(data)) {
            DownloadInfo d = DownloadInfo.fromJson(data);
            if (d != null) {
                info.setDownloadedLength(d.getDownloadedLength());
                info.setTotalLength(d.getTotalLength());
            }
        }
        // Events are posted to the main looper so listener methods run on the UI thread whatever
        // thread the download uses.
        handler = new Handler(Looper.getMainLooper());
        this.context=context;
    }

    private void saveInfo(DownloadInfo info){
        FileUtils.writeFile(info.toJson(),filePath);
    }

    private DownloadCallback callback = new DownloadCallback() {
        private void notifyError(int id, String msg) {
            listener.onError(id, msg);
        }

        private void notifyFailed(int errorCode, String msg, String key) {
            listener.onFailed(errorCode, msg, key);
        }

        private void notifyProgress(int id, int progress) {
            listener.onProgress(id, progress);
        }

        private void notifySizeChanged(int id, int size) {
            listener.onSizeChanged(id, size);
        }

        private void notifySpeed(int id, int speed) {
            listener.onSpeed(id, speed);
        }

        private void notifyStatus(int id, String status, int task) {
            listener.onStatus(id, status, task);
        }

        @Override
        public void onError(int id, String msg) {
            clearIfCurrent();
            saveInfo(info);
            if (listener != null) {
                handler.post(() -> notifyError(id, msg));
            }
        }

        @Override
        public void onFailed(int state, String msg, String key) {
            // Unlike onError, a failure does not write the progress file.
            clearIfCurrent();
            if (listener != null) {
                handler.post(() -> notifyFailed(state, msg, key));
            }
        }

        @Override
        public void onProgress(int id, int progress) {
            if (listener != null) {
                handler.post(() -> notifyProgress(id, progress));
            }
        }

        @Override
        public void onSizeChanged(int id, int size) {
            saveInfo(info);
            if (listener != null) {
                handler.post(() -> {
                    notifySizeChanged(id, size);
                });
            }
        }

        @Override
        public void onSpeed(int id, int speed) {
            if (listener != null) {
                handler.post(() -> {
                    notifySpeed(id, speed);
                });
            }
        }

        @Override
        public void onStatus(int id, String msg, int task) {
            if (listener != null) {
                handler.post(() -> {
                    notifyStatus(id, msg, task);
                });
            }
        }
    };

    private synchronized void clearIfCurrent() {
        // Clears the field only when called from the thread it refers to, so a stale thread cannot
        // clear a newer one started after a cancel.
        if (downloader == Thread.currentThread()) {
            downloader = null;
        }
    }

    @Override
    public void cancel() {
        DownloadThread d;
        synchronized (this) {
            d = downloader;
            downloader = null;
        }
        // The field is swapped under the lock and the thread is cancelled afterwards; a second
        // cancel sees null and does nothing.
        if (d != null) {
            d.cancel();
        }
    }

    @Override
    public synchronized void start() {
        // Calling start while a thread is active does nothing.
        if (downloader == null) {
            downloader = new DownloadThread(context,info, callback);
            downloader.start();
        }
    }
}
