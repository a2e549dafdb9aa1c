package app.util

import android.util.Log

object Logger {

    /**
     * Lower Log priorities mean more output; only the private setter can change this.
     */
    var level: Int = Log.ERROR
        private set

    fun isVerbose(): Boolean = level <= Log.VERBOSE

    fun isWarnEnabled(): Boolean = level <= Log.WARN

    fun debug(tag: String, msg: String) {
        if (isVerbose()) {
            Log.v(tag, msg)
        }
    }

    fun warn(tag: String, msg: String) {
        if (isWarnEnabled()) {
            Log.w(tag, msg)
        }
    }
}
