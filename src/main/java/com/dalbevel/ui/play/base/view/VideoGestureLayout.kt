/*
 * Feeds every touch to a GestureDetector and turns its callbacks into GestureListener calls. On
 * the first scroll event of a drag, onScroll locks the drag into one mode, chosen by the larger
 * axis and, for vertical drags, by the start side. It then sends scroll values for that mode only.
 * onTouchEvent sends the matching end call on up or cancel and clears the mode. The mode and
 * long-press state are shared across these steps, and reset() also clears them.
 */
package com.dalbevel.ui.play.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Touch layer over the video: a vertical drag on the left half changes brightness, on the right
 * half the volume, a horizontal drag seeks; taps, double taps and long presses are passed on.
 * Scroll values are fractions of the layout's height (vertical) or width (horizontal), upward and
 * rightward positive.
 */
class VideoGestureLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    interface GestureListener {
        fun onLeftVerticalStart(start: Float)
        fun onLeftVerticalScroll(value: Float)
        fun onLeftVerticalEnd(e: MotionEvent?)
        fun onRightVerticalStart(volumeStart: Float)
        fun onRightVerticalScroll(value: Float)
        fun onRightVerticalEnd(e: MotionEvent?)
        fun onHorizontalStart(scrollStart: Float)
        fun onHorizontalScroll(scrollProgress: Float, length: Float)
        fun onHorizontalEnd(e: MotionEvent?)
        fun onSingleTap(e: MotionEvent?)
        fun onDoubleTap(e: MotionEvent?)
        fun onLongPress(e: MotionEvent?)
        fun onLongPressEnd()
    }

    /**
     * NONE means no drag has been locked yet, which is the case for taps and long presses.
     */
    private enum class Mode { NONE, LEFT, RIGHT, HORIZONTAL }

    private var listener: GestureListener? = null
    private var mode = Mode.NONE
    private var longPressing = false

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            // Returning true from onDown keeps the detector handling the rest of this gesture, and
            // clearing the mode here starts each gesture unlocked.
            mode = Mode.NONE
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            listener?.onSingleTap(e)
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            listener?.onDoubleTap(e)
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            longPressing = true
            listener?.onLongPress(e)
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            val start = e1 ?: return false
            val dx = e2.x - start.x
            // Screen y grows downward, so the sign is flipped to make an upward drag positive.
            val dy = start.y - e2.y
            if (mode == Mode.NONE) {
                // A tie between the axes counts as vertical. In a 1080 px wide layout, a vertical
                // drag starting at x = 300 becomes LEFT.
                mode = when {
                    abs(dx) > abs(dy) -> Mode.HORIZONTAL
                    start.x < width / 2f -> Mode.LEFT
                    else -> Mode.RIGHT
                }
                when (mode) {
                    // Start values are the total offset as a fraction: dx = 108 over width 1080
                    // gives 0.1. The coerceAtLeast(1) avoids dividing by zero before layout.
                    Mode.HORIZONTAL -> listener?.onHorizontalStart(dx / width.coerceAtLeast(1))
                    Mode.LEFT -> listener?.onLeftVerticalStart(dy / height.coerceAtLeast(1))
                    Mode.RIGHT -> listener?.onRightVerticalStart(dy / height.coerceAtLeast(1))
                    Mode.NONE -> Unit
                }
                // The event that locks the mode sends only the start call, not a scroll value.
                return true
            }
            when (mode) {
                // A horizontal drag reports the total offset fraction plus the raw pixel offset.
                // Vertical drags report only the change since the previous event, where upward is
                // positive.
                Mode.HORIZONTAL -> listener?.onHorizontalScroll(dx / width.coerceAtLeast(1), dx)
                Mode.LEFT -> listener?.onLeftVerticalScroll(distanceY / height.coerceAtLeast(1))
                Mode.RIGHT -> listener?.onRightVerticalScroll(distanceY / height.coerceAtLeast(1))
                Mode.NONE -> Unit
            }
            return true
        }
    })

    /** Drops a gesture in progress (e.g. when playback fails or ends). */
    fun reset() {
        // Neither this nor the clearing of the long press sends any end callback.
        mode = Mode.NONE
        longPressing = false
    }

    fun setVideoGestureListener(listener: GestureListener?) {
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector runs first, so a long press or mode set by this same event is in place
        // before the end handling below.
        detector.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            when (mode) {
                Mode.HORIZONTAL -> listener?.onHorizontalEnd(event)
                Mode.LEFT -> listener?.onLeftVerticalEnd(event)
                Mode.RIGHT -> listener?.onRightVerticalEnd(event)
                Mode.NONE -> Unit
            }
            mode = Mode.NONE
            if (longPressing) {
                longPressing = false
                listener?.onLongPressEnd()
            }
        }
        // Consuming every event keeps the whole touch stream coming to this layout.
        return true
    }
}
