/*
 * Checks ClickThrottle's per-key gate on Robolectric's fake clock.
 */
package app.util2

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ClickThrottleTest {
    @Test
    fun letsOneCallThroughPerKeyAndInterval() {
        // The first call for "a" passes and is recorded, so a second check on "a" within 500 ms is
        // throttled. Key "b" is tracked separately, and once 500 ms have passed, "a" passes again.
        assertFalse(ClickThrottle.isFastClick("a", 500L))
        assertTrue(ClickThrottle.isThrottled("a", 500L))
        assertFalse(ClickThrottle.check("b", 500L))
        ShadowSystemClock.advanceBy(Duration.ofMillis(500))
        assertFalse(ClickThrottle.isFastClick("a", 500L))
    }
}
