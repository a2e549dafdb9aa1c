/*
 * Checks TimeStatsUtils on Robolectric's fake clock: time spent paused does not count, and a step
 * is capped at its maximum.
 */
package app.listen

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TimeStatsUtilsTest {
    @Test
    fun aStepCountsAtMostMaxTimeAndPausesDoNotCount() {
        // The cap is given in milliseconds, while getTime and end report seconds, as the 10 and
        // 300 below show.
        val timer = TimeStatsUtils("pause at most 5 min", 300_000)
        timer.start()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10))
        timer.pause()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30))
        assertEquals(10, timer.getTime())
        timer.resume()
        ShadowSystemClock.advanceBy(Duration.ofHours(1))
        // 10 s before the pause plus an hour after the resume would be 3610 s. end(true) returns
        // the 300 s cap and resets getTime to 0, while getTotalTime keeps the 300.
        assertEquals(300, timer.end(true))
        assertEquals(0, timer.getTime())
        assertEquals(300, timer.getTotalTime())
    }
}
