/*
 * Process-wide singleton that forwards disk, background and main-thread work to a delegate
 * TaskExecutor, which the constructor sets to a new DefaultTaskExecutor. The two static Executor
 * adapters let any API expecting a plain Executor use this routing, each execute going through
 * getInstance and then the delegate.
 */
package app.concurrent.executor;

import java.util.concurrent.Executor;

public class AppTaskExecutor extends TaskExecutor {

    private static volatile AppTaskExecutor sInstance;
    private TaskExecutor defaultDelegate;
    private TaskExecutor delegate;


    /**
     * Resolves the singleton on every call, so the instance and its delegate are created by the
     * first task submitted, not at class load.
     */
    private static Executor sDiskIO = new Executor() {

        @Override
        public void execute(Runnable command) {
            getInstance().executeOnDiskIO(command);
        }
    };

    /**
     * Handed out by getBackgroundExecutor; its tasks go to executeOnBackground.
     */
    private static Executor sMainThread = new Executor() {
        @Override
        public void execute(Runnable command) {
            getInstance().executeOnBackground(command);
        }
    };

    private AppTaskExecutor() {
        defaultDelegate = new DefaultTaskExecutor();
        delegate = defaultDelegate;
    }

    public static Executor getDiskIoExecutor() {
        return sDiskIO;
    }

    /**
     * Double-checked locking: the volatile field publishes the fully built instance, and the
     * second null check under the lock stops two racing callers from each creating one.
     */
    public static TaskExecutor getInstance() {
        if (sInstance == null) {
            synchronized (AppTaskExecutor.class){
                if (sInstance == null) {
                    sInstance = new AppTaskExecutor();
                }
            }

        }
        return sInstance;
    }

    public static Executor getBackgroundExecutor() {
        return sMainThread;
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        delegate.executeOnDiskIO(runnable);
    }

    @Override
    public void executeOnBackground(Runnable runnable) {
        delegate.executeOnBackground(runnable);
    }

    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        delegate.postToMainThread(runnable);
    }

}
