package aiengine;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The speech SDK's worker threads. Each is a single thread, so the tasks posted to one run in the
 * order they were posted.
 */
public final class TaskPool {
    /** Runs engine result callbacks. */
    public static final ExecutorService SDK_THREAD = Executors.newSingleThreadExecutor();
    /** Runs evaluation results. */
    public static final ExecutorService evalPool = Executors.newSingleThreadExecutor();
    /** Runs recorder callbacks. */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** Runs record start/stop listener calls. */
    public static final ExecutorService recordPool = Executors.newSingleThreadExecutor();

    private TaskPool() {
    }
}
