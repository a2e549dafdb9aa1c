package app.listen

import android.os.SystemClock

/**
 * A stopwatch for one kind of listening time, named by [tag]. start() begins a step, pause() and
 * resume() stop and restart it, end() closes the step and returns its seconds. A step counts at
 * most [maxTime] ms (0: no limit), so a pause left open for an hour counts as five minutes when
 * maxTime is 300 000. Times are read in whole seconds; getTotalTime() adds up all steps since
 * reset().
 */
class TimeStatsUtils @JvmOverloads constructor(val tag: String, private val maxTime: Long = 0) {

    /** Milliseconds of the current step closed by pause(). */
    private var stepMillis = 0L

    /** Milliseconds of the steps closed by end() since reset(). */
    private var endedMillis = 0L

    /** Start of the running segment, -1 while stopped. */
    private var runningSince = -1L

    private fun now() = SystemClock.elapsedRealtime()

    private fun running(): Long = if (runningSince < 0) 0 else now() - runningSince

    private fun capped(ms: Long): Long = if (maxTime > 0) minOf(ms, maxTime) else ms

    private fun stepTime(includeRunning: Boolean): Long = capped(stepMillis + if (includeRunning) running() else 0)

    /** Starts a new step: what the current step counted so far is dropped. */
    fun start() {
        stepMillis = 0
        runningSince = now()
    }

    fun pause() {
        if (runningSince >= 0) {
            stepMillis += running()
            runningSince = -1
        }
    }

    fun stop() = pause()

    fun resume() {
        if (runningSince < 0) runningSince = now()
    }

    fun reset() {
        stepMillis = 0
        endedMillis = 0
        runningSince = -1
    }

    /** Seconds of the current step; with [stop] the stopwatch pauses first. */
    @JvmOverloads
    fun getTime(stop: Boolean = false): Int {
        if (stop) pause()
        return (stepTime(true) / 1000).toInt()
    }

    fun getQaTime(): Int = getTime()

    /** Seconds of the current step; with [cacheOnly] only what pause() has closed. */
    @JvmOverloads
    fun getDuration(cacheOnly: Boolean = false): Int = (stepTime(!cacheOnly) / 1000).toInt()

    /**
     * Closes the current step, adds it to the total and returns its seconds; with [stop] the
     * stopwatch stays stopped, else the next step starts at once.
     */
    fun end(stop: Boolean): Int {
        val ms = stepTime(true)
        endedMillis += ms
        stepMillis = 0
        runningSince = if (stop || runningSince < 0) -1 else now()
        return (ms / 1000).toInt()
    }

    fun takeTime(stop: Boolean): Int = end(stop)

    /** Seconds of all steps since reset(), the running one included. */
    fun getTotalTime(): Int = ((endedMillis + stepTime(true)) / 1000).toInt()

    fun getTotalDuration(): Int = getTotalTime()

    companion object {
        /** Whole seconds in [millis]: 12 345 gives 12. */
        @JvmStatic
        fun toSeconds(millis: Number): Long = millis.toLong() / 1000
    }
}
