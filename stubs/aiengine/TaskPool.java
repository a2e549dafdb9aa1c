// Stand-in for aiengine.TaskPool, a helper of the Lanvatia engine's Java side that is not in the
// tree and not served: the worker threads its evaluation, recording and result delivery run on.
package aiengine;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskPool {
    /** Delivers results to the caller's listener. */
    public static final ExecutorService SDK_THREAD = Executors.newSingleThreadExecutor();
    /** Runs recorder callbacks. */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** Handles engine messages of an evaluation. */
    public static final ExecutorService evalPool = Executors.newSingleThreadExecutor();
    /** Tells record listeners that recording started or stopped. */
    public static final ExecutorService recordPool = Executors.newSingleThreadExecutor();

    private TaskPool() {
    }
}
