/*
 * Slides the last child over the first with a ViewDragHelper. The drag is clamped between zero and
 * the actions' width to the left, and on release the row settles fully open or fully closed.
 * isOpened flips, and onOpened or onClosed fire, when the content comes to rest at one of those
 * two ends. That rest can follow a drag, an animated open or close, or an instant one. Each event
 * goes first to the manager's listener, then to the one given to setSwipeListener. Layout pins the
 * actions to the right edge and keeps an open row open.
 */
package com.dalbevel.widget.swipelayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper
import kotlin.math.abs

/**
 * Row that reveals its first child (the actions, laid out at the right edge) when the last child
 * (the main content) is dragged to the left. The layout's swipe listener hears the drag start,
 * slide, open and close; SwipeManager adds its own listener to keep one row open.
 */
class SwipeRevealLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface SwipeListener {
        fun onClosed(view: SwipeRevealLayout)
        fun onOpened(view: SwipeRevealLayout)
        fun onSlide(view: SwipeRevealLayout, slideOffset: Float)
        fun onStartOpen(view: SwipeRevealLayout) {}
    }

    private var swipeListener: SwipeListener? = null
    internal var managerListener: SwipeListener? = null

    var isOpened = false
        private set

    private val mainView: View? get() = if (childCount > 0) getChildAt(childCount - 1) else null
    /**
     * With fewer than two children there are no actions, so revealWidth is 0 and tryCaptureView
     * refuses every drag.
     */
    private val secondaryView: View? get() = if (childCount > 1) getChildAt(0) else null
    private val revealWidth: Int get() = secondaryView?.width ?: 0

    private val dragHelper: ViewDragHelper = ViewDragHelper.create(this, 1f, object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int) = child === mainView && revealWidth > 0

        // With 200 px of actions, left stays within -200..0, so the content can neither move right
        // nor pass the actions.
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int) =
            left.coerceIn(-revealWidth, 0)

        override fun getViewHorizontalDragRange(child: View) = revealWidth

        override fun onViewDragStateChanged(state: Int) {
            // This fires as a drag starts on a closed row, which lets SwipeManager close the other
            // rows before this one opens.
            if (state == ViewDragHelper.STATE_DRAGGING && !isOpened) {
                dispatch { it.onStartOpen(this@SwipeRevealLayout) }
            }
            // The open state changes only at rest. A settle ending at 0 closes the row, and one
            // ending at exactly -revealWidth opens it. Coming back to the end the row is already
            // at fires nothing.
            if (state == ViewDragHelper.STATE_IDLE) {
                val left = mainView?.left ?: 0
                if (left == 0 && isOpened) {
                    isOpened = false
                    dispatch { it.onClosed(this@SwipeRevealLayout) }
                } else if (left != 0 && left == -revealWidth && !isOpened) {
                    isOpened = true
                    dispatch { it.onOpened(this@SwipeRevealLayout) }
                }
            }
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            val width = revealWidth
            if (width > 0) {
                // This is the fraction revealed, from 0 when closed to 1 when open. For example,
                // left -50 with 200 px of actions gives 0.25.
                val offset = abs(left).toFloat() / width
                dispatch { it.onSlide(this@SwipeRevealLayout, offset) }
            }
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // Past half of the actions' width, or flung left, the row opens; otherwise it closes.
            val open = xvel < 0 || (xvel == 0f && -releasedChild.left > revealWidth / 2)
            // Any leftward fling opens the row and any rightward one closes it. With no velocity
            // and 200 px of actions, a release at left -120 opens, because 120 > 100. invalidate
            // starts the computeScroll loop that drives the settle.
            dragHelper.settleCapturedViewAt(if (open) -revealWidth else 0, releasedChild.top)
            invalidate()
        }
    })

    /**
     * The manager's listener hears each event before the user's listener does.
     */
    private inline fun dispatch(block: (SwipeListener) -> Unit) {
        managerListener?.let(block)
        swipeListener?.let(block)
    }

    fun setSwipeListener(listener: SwipeListener?) {
        swipeListener = listener
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Moves the actions so their right edge meets this layout's. For example, width 400 and a
        // child right edge of 150 shift it by 250.
        secondaryView?.let { it.offsetLeftAndRight(width - it.right) }
        // FrameLayout's layout puts the content back at 0, so an open row is shifted out again
        // here.
        if (isOpened) mainView?.offsetLeftAndRight(-revealWidth)
    }

    fun open(animation: Boolean) {
        val main = mainView ?: return
        if (animation) {
            // The animated forms only start a settle. isOpened and the callbacks follow from
            // onViewDragStateChanged once the settle stops.
            dragHelper.smoothSlideViewTo(main, -revealWidth, main.top)
            invalidate()
        } else {
            // This offset is relative, so it lands left on exactly -revealWidth wherever the
            // content is now.
            main.offsetLeftAndRight(-revealWidth - main.left)
            if (!isOpened) {
                isOpened = true
                dispatch { it.onOpened(this) }
            }
        }
    }

    fun close(animation: Boolean) {
        val main = mainView ?: return
        if (animation) {
            dragHelper.smoothSlideViewTo(main, 0, main.top)
            invalidate()
        } else {
            main.offsetLeftAndRight(-main.left)
            if (isOpened) {
                isOpened = false
                dispatch { it.onClosed(this) }
            }
        }
    }

    override fun computeScroll() {
        // Advances the settle one frame and asks for the next frame until the settle is done.
        if (dragHelper.continueSettling(true)) postInvalidateOnAnimation()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return dragHelper.shouldInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        // Returning true keeps the rest of the gesture coming here, so the drag helper sees every
        // event.
        return true
    }
}
