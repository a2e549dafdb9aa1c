/*
 * Holds an expansion fraction from 0 to 1 and scales the measured height by it, so the content is
 * cut to that share of its natural height. expand, collapse and setExpanded either animate from
 * the current fraction through animateTo or set it directly. Every change passes through
 * setExpansion. setExpansion derives the state, hides the view at 0, tells the listener and
 * requests a new layout.
 */
package com.zenvaro.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

/**
 * A layout that opens and closes vertically, animating its height between 0 and its content's
 * height. The listener gets the open fraction (0..1) and the state: COLLAPSED, COLLAPSING,
 * EXPANDING or EXPANDED.
 */
class ExpandableLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    fun interface OnExpansionUpdateListener {
        fun onExpansionUpdate(expansionFraction: Float, state: Int)
    }

    private var animDuration = 300L
    private var expansion = 0f
    private var state = COLLAPSED
    private var animator: ValueAnimator? = null
    private var listener: OnExpansionUpdateListener? = null

    val isExpanded: Boolean get() = state == EXPANDING || state == EXPANDED

    fun setDuration(duration: Int) {
        animDuration = duration.toLong()
    }

    fun setOnExpansionUpdateListener(listener: OnExpansionUpdateListener?) {
        this.listener = listener
    }

    fun expand() = animateTo(1f)

    fun collapse() = animateTo(0f)

    fun setExpanded(expand: Boolean, animate: Boolean = true) {
        val target = if (expand) 1f else 0f
        if (animate) {
            animateTo(target)
        } else {
            animator?.cancel()
            // The moving state passed here is only used between the ends. For a target of 0 or 1,
            // setExpansion turns it into COLLAPSED or EXPANDED.
            setExpansion(target, if (expand) EXPANDING else COLLAPSING)
        }
    }

    private fun animateTo(target: Float) {
        // A running animation is cancelled before the target check, so a call that is already at
        // its target still stops it.
        animator?.cancel()
        if (expansion == target) return
        val opening = target > expansion
        // The animation starts from the current fraction, so reversing midway is smooth. For
        // example, collapsing at 0.4 animates from 0.4 to 0.
        animator = ValueAnimator.ofFloat(expansion, target).apply {
            duration = animDuration
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                setExpansion(it.animatedValue as Float, if (opening) EXPANDING else COLLAPSING)
            }
            start()
        }
    }

    private fun setExpansion(value: Float, moving: Int) {
        expansion = value
        // Only the exact ends give the settled states. The animation's last frame lands on its
        // target, so it finishes as COLLAPSED or EXPANDED.
        state = when (value) {
            0f -> COLLAPSED
            1f -> EXPANDED
            else -> moving
        }
        // At zero the view is GONE, so it takes no space and gets no touches.
        visibility = if (state == COLLAPSED) GONE else VISIBLE
        listener?.onExpansionUpdate(value, state)
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The content is measured at full size, then the height is scaled: 200 px content at 0.25
        // gives 50 px.
        setMeasuredDimension(measuredWidth, Math.round(measuredHeight * expansion))
    }

    override fun onDetachedFromWindow() {
        // Cancelling stops frames from calling the listener and requesting layout once the view is
        // off screen.
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    companion object {
        const val COLLAPSED = 0
        const val COLLAPSING = 1
        const val EXPANDING = 2
        const val EXPANDED = 3
    }
}
