/*
 * Checks that EnableSeekBar shows its progress but moves the thumb under a finger only when
 * canSeek is true, and that PlayTotalProgressView passes its progress to the bar it holds. barAt
 * builds a 1000 by 40 px bar with max 100, so a finger's x maps to roughly x / 10 of progress, and
 * tapAt sends a press and a release at one x.
 */
package com.dalbevel.ui.play

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.dalbevel.ui.play.base.view.EnableSeekBar
import com.dalbevel.ui.play.phonePlayer.view.PlayTotalProgressView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The player's seek bar shows progress but takes a drag only while seeking is allowed. */
@RunWith(RobolectricTestRunner::class)
class EnableSeekBarTest {
    /**
     * The bar is measured and laid out because SeekBar maps a touch's x against its width, and a
     * bar of zero width gives touches nothing to map onto.
     */
    private fun barAt(progress: Int) = EnableSeekBar(RuntimeEnvironment.getApplication()).apply {
        max = 100
        this.progress = progress
        measure(
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY)
        )
        layout(0, 0, 1000, 40)
    }

    private fun EnableSeekBar.tapAt(x: Float): Boolean {
        val t = SystemClock.uptimeMillis()
        val down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20f, 0)
        val up = MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, 20f, 0)
        // `and` evaluates both sides, so the release is sent even when the press is refused, and
        // the result is true only if both were handled.
        return onTouchEvent(down) and onTouchEvent(up)
    }

    @Test fun touchIsSwallowedWhileSeekingIsOff() {
        val bar = barAt(10)
        // At x 900 a seeking bar would jump to about 90, so a true result with progress still 10
        // shows the touch was taken but ignored.
        assertEquals(true, bar.tapAt(900f))
        assertEquals(10, bar.progress)
    }

    @Test fun theTotalProgressViewShowsTheProgressOnItsBar() {
        val view = PlayTotalProgressView(RuntimeEnvironment.getApplication(), null)
        view.setCurrentProgress(30)
        // The bar is expected as the view's first child.
        assertEquals(30, (view.getChildAt(0) as EnableSeekBar).progress)
    }

    @Test fun touchMovesTheThumbWhenSeekingIsOn() {
        val bar = barAt(10).apply { canSeek = true }
        bar.tapAt(900f)
        // The bound leaves room for the bar's padding, which narrows the track, so 900 need not
        // give exactly 90.
        assertEquals(true, bar.progress > 50)
    }
}
