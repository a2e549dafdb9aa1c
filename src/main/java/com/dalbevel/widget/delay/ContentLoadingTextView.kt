package com.dalbevel.widget.delay

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The text next to a ContentLoadingProgressBar, with the same timing: show() makes it visible only
 * if hide() has not come within MIN_DELAY ms; once shown it stays at least MIN_SHOW_TIME ms.
 */
class ContentLoadingTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var startTime = -1L
    private var postedHide = false
    private var postedShow = false
    private var dismissed = false

    private val delayedHide = Runnable {
        postedHide = false
        startTime = -1L
        visibility = GONE
    }

    private val delayedShow = Runnable {
        postedShow = false
        if (!dismissed) {
            startTime = SystemClock.uptimeMillis()
            visibility = VISIBLE
        }
    }

    fun show() {
        startTime = -1L
        dismissed = false
        removeCallbacks(delayedHide)
        postedHide = false
        if (!postedShow) {
            postDelayed(delayedShow, MIN_DELAY)
            postedShow = true
        }
    }

    fun hide() {
        dismissed = true
        removeCallbacks(delayedShow)
        postedShow = false
        val shown = SystemClock.uptimeMillis() - startTime
        if (shown >= MIN_SHOW_TIME || startTime == -1L) {
            visibility = GONE
        } else if (!postedHide) {
            postDelayed(delayedHide, MIN_SHOW_TIME - shown)
            postedHide = true
        }
    }

    /**
     * Shows the text (after the usual delay) or hides it; a hide with [immediately] drops it at
     * once instead of keeping it for the minimum show time.
     */
    fun updateVisibility(visible: Boolean, immediately: Boolean) {
        if (visible) {
            show()
        } else {
            hide()
            if (immediately) {
                removeCallbacks(delayedHide)
                postedHide = false
                visibility = GONE
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(delayedHide)
        removeCallbacks(delayedShow)
        postedHide = false
        postedShow = false
    }

    companion object {
        private const val MIN_SHOW_TIME = 500L
        private const val MIN_DELAY = 500L
    }
}
