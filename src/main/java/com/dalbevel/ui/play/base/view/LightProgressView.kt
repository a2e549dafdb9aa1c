/*
 * Draws a white filled disc centred in the view, with eight round-capped rays at 45° steps whose
 * outer ends move outward as the progress value grows. setProgress clamps the value and asks for a
 * redraw, and onDraw reads it. All sizes scale with half of the view's smaller side, so the icon
 * fits any aspect ratio.
 */
package com.dalbevel.ui.play.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Brightness icon of the volume/brightness panel: a sun whose eight rays grow with the brightness
 * (0..1), the companion of VolumeProgressView's speaker.
 */
class LightProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeCap = Paint.Cap.ROUND
    }
    private var progress = 0.5f

    fun setProgress(progress: Float) {
        // Clamping keeps the rays between their shortest and longest lengths; for example, 1.4
        // draws as 1 and -0.2 draws as 0.
        this.progress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val size = min(width, height) / 2f
        val core = size * 0.35f
        // One paint serves both the filled disc and the stroked rays, so the style is set again
        // before each part on every draw.
        paint.style = Paint.Style.FILL
        canvas.drawCircle(cx, cy, core, paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = size * 0.1f
        val start = core + size * 0.15f
        // Example with a 200 px square: size 100, core 35, start 50, end = 50 + 50·(0.3 + 0.7p).
        // At p = 0 the end is 65, so a short ray still shows; at p = 1 it is 100, half the side.
        val end = start + (size - start) * (0.3f + 0.7f * progress)
        for (i in 0 until 8) {
            val a = Math.toRadians(i * 45.0)
            canvas.drawLine(
                cx + start * cos(a).toFloat(), cy + start * sin(a).toFloat(),
                cx + end * cos(a).toFloat(), cy + end * sin(a).toFloat(), paint
            )
        }
    }
}
