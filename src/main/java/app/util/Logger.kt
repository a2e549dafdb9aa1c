/*
 * Gates Android logging by a single priority threshold, so a message goes out only when its
 * priority is at or above level. Many alias entry points funnel into write(), which applies that
 * check, puts a default tag in place of a null tag and prints a Throwable as its stack trace. The
 * two String-only debug and warn overloads instead check their own flags and call Log directly.
 */
package app.util

import android.util.Log

object Logger {

    /**
     * Starts at ERROR, and this object never assigns it, so only error-priority output passes by
     * default.
     */
    var level: Int = Log.ERROR
        private set

    @JvmStatic
    fun isVerbose(): Boolean = level <= Log.VERBOSE

    @JvmStatic
    fun isWarnEnabled(): Boolean = level <= Log.WARN

    @JvmStatic
    fun debug(tag: String, msg: String) {
        // Despite its name, this overload writes at verbose priority, and only when level allows
        // verbose output.
        if (isVerbose()) {
            Log.v(tag, msg)
        }
    }

    @JvmStatic
    fun warn(tag: String, msg: String) {
        if (isWarnEnabled()) {
            Log.w(tag, msg)
        }
    }

    private const val TAG = "Logger"

    @JvmStatic
    fun isDebug(): Boolean = level <= Log.DEBUG

    @JvmStatic
    fun isDebugEnabled(): Boolean = isDebug()

    /** Writes [msg] at [priority] when the level lets it through; a Throwable message goes out with its stack trace. */
    private fun write(priority: Int, tag: String?, msg: Any?) {
        // Log priorities rise from VERBOSE 2 to ERROR 6; with level ERROR (6), a WARN (5) message
        // gives 6 > 5 and is dropped.
        if (level > priority) return
        val t = tag ?: TAG
        if (msg is Throwable) {
            Log.println(priority, t, Log.getStackTraceString(msg))
        } else {
            // A null message is printed as the text "null" instead of failing.
            Log.println(priority, t, msg.toString())
        }
    }

    @JvmStatic fun d(msg: Any?) = write(Log.DEBUG, null, msg)
    @JvmStatic fun d(tag: String?, msg: Any?) = write(Log.DEBUG, tag, msg)
    @JvmStatic fun log(msg: Any?) = write(Log.DEBUG, null, msg)
    @JvmStatic fun log(tag: String?, msg: Any?) = write(Log.DEBUG, tag, msg)
    @JvmStatic fun logWithTag(tag: String?, msg: Any?) = write(Log.DEBUG, tag, msg)
    @JvmStatic fun debug(msg: Any?) = write(Log.DEBUG, null, msg)
    /**
     * A call with two non-null Strings resolves to the String overload above and writes at verbose
     * priority, while a nullable tag or a non-String message comes here at DEBUG; warn at WARN
     * splits the same way.
     */
    @JvmStatic fun debug(tag: String?, msg: Any?) = write(Log.DEBUG, tag, msg)
    @JvmStatic fun file(msg: Any?) = write(Log.DEBUG, null, msg)
    @JvmStatic fun print(msg: Any?) = write(Log.DEBUG, null, msg)
    @JvmStatic fun logLessons(lessons: Any?) = write(Log.DEBUG, null, lessons)
    @JvmStatic fun logActivity(activity: Any?) = write(Log.DEBUG, null, activity)
    @JvmStatic fun i(msg: Any?) = write(Log.INFO, null, msg)
    @JvmStatic fun i(tag: String?, msg: Any?) = write(Log.INFO, tag, msg)
    @JvmStatic fun info(msg: Any?) = write(Log.INFO, null, msg)
    @JvmStatic fun info(tag: String?, msg: Any?) = write(Log.INFO, tag, msg)
    @JvmStatic fun w(msg: Any?) = write(Log.WARN, null, msg)
    @JvmStatic fun w(tag: String?, msg: Any?) = write(Log.WARN, tag, msg)
    @JvmStatic fun warn(msg: Any?) = write(Log.WARN, null, msg)
    @JvmStatic fun warn(tag: String?, msg: Any?) = write(Log.WARN, tag, msg)
    @JvmStatic fun e(msg: Any?) = write(Log.ERROR, null, msg)
    @JvmStatic fun e(tag: String?, msg: Any?) = write(Log.ERROR, tag, msg)
    @JvmStatic fun error(msg: Any?) = write(Log.ERROR, null, msg)
    @JvmStatic fun error(tag: String?, msg: Any?) = write(Log.ERROR, tag, msg)
    @JvmStatic fun logError(msg: Any?) = write(Log.ERROR, null, msg)
    /**
     * A null exception reaches write as an ordinary message and prints "null".
     */
    @JvmStatic fun exception(tag: String?, e: Throwable?) = write(Log.ERROR, tag, e)
}
