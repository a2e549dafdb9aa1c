/*
 * Draws three grey dots side by side, each sized by its circular distance from a phase that a
 * repeating animator sweeps from 0 to 3, so the largest dot travels left to right and wraps
 * around. Each animator update stores the phase and redraws. The animator runs while the view is
 * attached and visible, and is cancelled otherwise.
 */
package com.dalbevel.widget.indicator

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * A loading indicator: three dots that grow and shrink in turn while the view is shown.
 */
class SLoadingIndicatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }
    private var phase = 0f
    /**
     * One sweep from 0 to 3 takes 900 ms, so the peak moves on by one dot every 300 ms.
     */
    private val animator = ValueAnimator.ofFloat(0f, 3f).apply {
        duration = 900
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            phase = it.animatedValue as Float
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val step = width / 3f
        val maxR = minOf(step, height.toFloat()) / 2f * 0.8f
        for (i in 0 until 3) {
            // Distance of this dot from the growing phase, 0..1.5, makes it shrink.
            val d = minOf(Math.abs(phase - i), 3 - Math.abs(phase - i))
            // At d = 0 a dot is full size and at d ≥ 1.5 it is 40%. For example, phase 2.9 gives
            // dot 0 d = min(2.9, 0.1) = 0.1, so its scale is 0.96.
            val scale = 1f - minOf(d, 1.5f) / 1.5f * 0.6f
            canvas.drawCircle(step * i + step / 2f, height / 2f, maxR * scale, paint)
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // The animator starts only when the view is both visible and attached. Any other
        // visibility cancels it.
        if (visibility == VISIBLE && isAttachedToWindow) animator.start() else animator.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (visibility == VISIBLE) animator.start()
    }

    override fun onDetachedFromWindow() {
        // The animator is cancelled before detaching, so the endless animation stops invalidating
        // a view that is leaving the window.
        animator.cancel()
        super.onDetachedFromWindow()
    }
}
