package com.dalbevel.widget

import android.content.Context
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A filled circle of one colour, as large as the view's smaller side allows.
 */
class CircleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    var color: Int
        get() = paint.color
        set(value) {
            paint.color = value
            invalidate()
        }

    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
    }

    /** Radius set by animateTo; below 0 the circle fills the view's smaller side. */
    private var radius = -1f
    private var animator: ValueAnimator? = null

    /**
     * Animates the circle to [targetRadius] px with a white ring [targetStroke] px wide (a colour
     * swatch grows and gets a thicker ring when chosen, the others shrink back).
     */
    fun animateTo(targetRadius: Float, targetStroke: Float) {
        val w = width - paddingLeft - paddingRight
        val h = height - paddingTop - paddingBottom
        val fromRadius = if (radius >= 0f) radius else minOf(w, h) / 2f
        val fromStroke = ringPaint.strokeWidth
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200
            addUpdateListener {
                val f = it.animatedValue as Float
                radius = fromRadius + (targetRadius - fromRadius) * f
                ringPaint.strokeWidth = fromStroke + (targetStroke - fromStroke) * f
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width - paddingLeft - paddingRight
        val h = height - paddingTop - paddingBottom
        val r = if (radius >= 0f) radius else minOf(w, h) / 2f
        canvas.drawCircle(paddingLeft + w / 2f, paddingTop + h / 2f, r, paint)
        if (ringPaint.strokeWidth > 0f) {
            canvas.drawCircle(paddingLeft + w / 2f, paddingTop + h / 2f, r, ringPaint)
        }
    }
}
