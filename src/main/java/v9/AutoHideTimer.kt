package v9

import android.os.Handler
import android.os.Looper

/**
 * One-shot delay on the main thread, for views that hide themselves: schedule(delay) runs the
 * block once after delay ms unless cancel() comes first. A new schedule drops the pending one.
 */
class AutoHideTimer {
    private val handler = Handler(Looper.getMainLooper())
    private var task: Runnable? = null

    fun schedule(delay: Long, block: () -> Unit): AutoHideTimer {
        cancel()
        val runnable = Runnable {
            task = null
            block()
        }
        task = runnable
        handler.postDelayed(runnable, delay)
        return this
    }

    fun cancel() {
        task?.let { handler.removeCallbacks(it) }
        task = null
    }
}
