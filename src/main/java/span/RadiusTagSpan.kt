/*
 * Draws a text range as a rounded tag, a filled or stroked rounded rectangle with the text centred
 * inside it at the tag's own text size. Android calls getSize before draw, and getSize stores the
 * tag width that drawBackground needs for the right edge. drawBackground computes the rectangle,
 * paints it with a gradient or a solid colour, and records its horizontal centre and a text
 * baseline in fields. drawText then reads those fields to place the text. The host Paint is
 * changed along the way and reset before the text is drawn.
 */
package span

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.text.style.ReplacementSpan

internal class RadiusTagSpan(
    private val filled: Boolean,
    private val textColor: Int,
    private val backgroundColor: Int?,
    private val gradientColors: IntArray?,
    private val textSize: Int,
    private val radius: Int,
    private val leftMargin: Int,
    private val rightMargin: Int,
    private val defaultPadding: Int,
    private val horizontalPadding: Int,
    private val verticalPadding: Int
) : ReplacementSpan() {

    /**
     * Set by getSize and read by drawBackground, so it stays 0 until the span has been measured.
     */
    private var width: Int = 0
    /**
     * centerX and baseline carry the tag geometry from drawBackground to drawText, so draw must
     * call them in that order.
     */
    private var centerX: Float = 0f
    private var baseline: Float = 0f

    private fun drawBackground(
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
        paint.isAntiAlias = true
        val fontMetricsInt = paint.fontMetricsInt
        val originalTop = y + fontMetricsInt.ascent.toFloat()
        val originalBottom = y + fontMetricsInt.descent.toFloat()

        val tempPaint = Paint()
        tempPaint.textSize = textSize.toFloat()
        val fontMetricsInt1 = tempPaint.fontMetricsInt
        // Half the difference between the host line's ascent-to-descent height and that of the tag
        // text size, used to shrink the box to the smaller font; e.g. a 40px host height and a
        // 28px tag height give 6.
        val linePaddingY = ((originalBottom - originalTop) - (fontMetricsInt1.descent - fontMetricsInt1.ascent)) / 2

        // A zero vertical padding falls back to defaultPadding; getSize does the same for
        // horizontal padding.
        val paddingVertical = if (verticalPadding == 0) defaultPadding else verticalPadding
        val newTop = originalTop + linePaddingY - paddingVertical
        val newBottom = originalBottom - linePaddingY + paddingVertical

        val strokeWidth = paint.strokeWidth
        val left = x + strokeWidth + leftMargin
        // width already includes both margins, so subtracting rightMargin here and adding
        // leftMargin above leaves exactly the padded text width between left and right.
        val right = x + width + strokeWidth - rightMargin

        if (gradientColors != null) {
            // Null positions spread the colours evenly along the gradient.
            val positions: FloatArray? = null
            // The gradient runs diagonally over a box anchored at the canvas origin rather than at
            // left and newTop.
            paint.shader = LinearGradient(
                0f,
                0f,
                right - left,
                newBottom - newTop,
                gradientColors,
                positions,
                Shader.TileMode.CLAMP
            )
        } else {
            paint.color = backgroundColor ?: Color.WHITE
        }

        val rectF = RectF(left, newTop, right, newBottom)
        centerX = rectF.centerX()
        // Puts the tag text's ascent at the top of the shrunk box before padding, which centres
        // the text vertically inside the rectangle.
        baseline = originalTop + linePaddingY - fontMetricsInt1.ascent
        paint.style = if (filled) Paint.Style.FILL else Paint.Style.STROKE
        canvas.drawRoundRect(rectF, radius.toFloat(), radius.toFloat(), paint)
    }

    private fun drawText(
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
        // Clears the shader, style and colour left by drawBackground so the text is drawn plainly
        // in textColor.
        paint.reset()
        paint.textSize = textSize.toFloat()
        paint.color = textColor
        paint.isAntiAlias = true
        paint.textAlign = Paint.Align.CENTER
        canvas.drawText(text.subSequence(start, end).toString(), centerX, baseline, paint)
    }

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
        drawBackground(canvas, text, start, end, x, top, y, bottom, paint)
        drawText(canvas, text, start, end, x, top, y, bottom, paint)
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val tempPaint = Paint()
        tempPaint.textSize = textSize.toFloat()
        val paddingHorizontal = if (horizontalPadding == 0) defaultPadding else horizontalPadding
        // Measured with a fresh Paint at the tag text size, not the host paint; e.g. 30px of text,
        // 4px margins on each side and 2px padding give a width of 42.
        width = (tempPaint.measureText(text, start, end) + leftMargin + rightMargin + paddingHorizontal * 2).toInt()
        return width
    }
}
