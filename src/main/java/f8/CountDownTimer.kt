package f8

import java.util.Timer
import java.util.TimerTask

/**
 * A repeating tick: start(delay, period) runs the block first after delay ms, then every period
 * ms on a background timer thread, until cancel().
 */
class CountDownTimer {
    private var timer: Timer? = null

    fun start(delay: Long, period: Long, block: () -> Unit): CountDownTimer {
        cancel()
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() = block()
            }, delay, period)
        }
        return this
    }

    fun cancel() {
        timer?.cancel()
        timer = null
    }
}
