/*
 * Draws its span of text with a linear gradient shader in place of the paint's colour, then puts
 * the paint back as it was. LEFT_RIGHT and every unmatched orientation give a horizontal gradient
 * across the measured text width, and TOP_BOTTOM gives a vertical one from the line's top to its
 * bottom. getSize reports the same measured width, so layout reserves exactly that much space.
 */
package app.drag

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.text.style.ReplacementSpan

class GradientTextSpan(
    private val colors: IntArray,
    private val orientation: GradientDrawable.Orientation
) : ReplacementSpan() {

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // The paint is shared with the rest of the line, so its state is saved here and restored
        // after drawing.
        val originTextColor = paint.color
        val originShader = paint.shader
        val originStyle = paint.style

        val gradient = when (orientation) {
            GradientDrawable.Orientation.LEFT_RIGHT -> {
                // Starting at x and ending at x plus the run's width stretches the colours over
                // just this span.
                val width = paint.measureText(text, start, end)
                LinearGradient(x, 0f, x + width, 0f, colors, null, Shader.TileMode.CLAMP)
            }
            GradientDrawable.Orientation.TOP_BOTTOM -> {
                // The vertical gradient spans the line box from top to bottom, not the glyph
                // outlines.
                LinearGradient(
                    0f,
                    top.toFloat(),
                    0f,
                    bottom.toFloat(),
                    colors,
                    null,
                    Shader.TileMode.CLAMP
                )
            }
            else -> {
                val width = paint.measureText(text, start, end)
                LinearGradient(x, 0f, x + width, 0f, colors, null, Shader.TileMode.CLAMP)
            }
        }

        paint.shader = gradient
        canvas.drawText(text, start, end, x, y.toFloat(), paint)

        paint.shader = originShader
        paint.color = originTextColor
        paint.style = originStyle
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // The width is truncated to an Int and fm is left as it is, so line height comes from the
        // paint's normal metrics.
        return paint.measureText(text, start, end).toInt()
    }


}
