package app.util2

import android.os.SystemClock

/**
 * Lets one call through per key and interval: the first call under a key returns false (go on);
 * further calls under the same key within [duration] ms of the last one let through return true
 * (drop it). The names below are the ones the callers use; all share one table of keys.
 */
object ClickThrottle {
    private val lastPassed = HashMap<String, Long>()

    @JvmStatic
    @Synchronized
    fun isThrottled(key: String, duration: Long): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastPassed[key]
        if (last != null && now - last < duration) return true
        lastPassed[key] = now
        return false
    }

    @JvmStatic fun isFastClick(key: String, duration: Long): Boolean = isThrottled(key, duration)
    @JvmStatic fun check(key: String, duration: Long): Boolean = isThrottled(key, duration)
    @JvmStatic fun isRepeatClick(key: String, duration: Long): Boolean = isThrottled(key, duration)
    @JvmStatic fun isFastDoubleClick(key: String, duration: Long): Boolean = isThrottled(key, duration)
    @JvmStatic fun onFastClick(key: String, duration: Long): Boolean = isThrottled(key, duration)
    @JvmStatic fun clickThrottle(key: String, duration: Long): Boolean = isThrottled(key, duration)
    @JvmStatic fun isClick(key: String, duration: Long): Boolean = isThrottled(key, duration)
    @JvmStatic fun shouldSkip(key: String, duration: Long): Boolean = isThrottled(key, duration)
    @JvmStatic fun filter(key: String, duration: Long): Boolean = isThrottled(key, duration)
}
