/*
 * Default TaskExecutor that runs disk work on a fixed pool of three threads and posts main-thread
 * work through a Handler bound to the main Looper, created on the first post.
 */
package app.concurrent.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DefaultTaskExecutor extends TaskExecutor {
    private final Object lock = new Object();
    private ExecutorService threadPool = Executors.newFixedThreadPool(3);
    private Handler mainHandler;

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        this.threadPool.execute(runnable);
    }

    @Override
    public boolean isMainThread() {
        // True only when called on the thread that owns the main Looper.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        if (this.mainHandler == null) {
            synchronized(this.lock) {
                this.mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        this.mainHandler.post(runnable);
    }
}
