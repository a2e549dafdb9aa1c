/*
 * Draws a ring whose arc length follows progress. onDraw fits both strokes into the padded area,
 * and the setter redraws only when it accepts a new value.
 */
package com.dalbevel.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Download progress ring: a faint full circle with an arc over it for [progress] percent (0..100),
 * drawn clockwise from the top.
 */
class DownloadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val strokeWidth = 2f * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@DownloadView.strokeWidth
        color = Color.parseColor("#E5E6EB")
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@DownloadView.strokeWidth
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#3399FF")
    }
    private val bounds = RectF()

    /** Percent done, kept within 0..100. */
    var progress: Int = 0
        set(value) {
            // Out-of-range input is clamped, so 150 draws a full ring and -5 an empty one; an
            // unchanged value skips the redraw.
            val clamped = value.coerceIn(0, 100)
            if (field != clamped) {
                field = clamped
                invalidate()
            }
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A stroke is centred on the oval's edge, so pulling the bounds in by half the stroke
        // keeps its outer half from being cut off at the view edge.
        val inset = strokeWidth / 2
        bounds.set(
            paddingLeft + inset,
            paddingTop + inset,
            width - paddingRight - inset,
            height - paddingBottom - inset
        )
        canvas.drawOval(bounds, trackPaint)
        // -90° is the top; for example, progress 25 sweeps 360 * 25 / 100 = 90° clockwise, to the
        // right-hand side.
        canvas.drawArc(bounds, -90f, 360f * progress / 100f, false, progressPaint)
    }
}
