/*
 * Wraps the config's text in a SpannableString and covers the clamped range with one
 * ReplacementSpan, which measures and draws that range itself. getSize reserves room for the
 * bubble, its tail and a gap. draw outlines a rounded box centred on the line, adds an open
 * triangular tail on its right edge and draws the text inside.
 */
package bubble

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ReplacementSpan
import android.util.TypedValue

/**
 * Sets a config's text on its TextView with the configured range drawn as a bubble tag, e.g.
 * "未发布Lesson" with range 0..3 shows "未发布" in a small outlined bubble before the name.
 */
object BubbleTipHelper {

    fun show(config: BubbleTipConfig) {
        val text = SpannableString(config.text)
        // The range is clamped to the text, with end at least start; e.g. start -2 and end 20 on a
        // 9-character text become 0 and 9, and an empty range sets no span.
        val start = config.start.coerceIn(0, text.length)
        val end = config.end.coerceIn(start, text.length)
        if (end > start) {
            text.setSpan(BubbleSpan(config), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        config.textView.text = text
    }

    private class BubbleSpan(private val config: BubbleTipConfig) : ReplacementSpan() {
        private val metrics = config.context.resources.displayMetrics
        private fun dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics)
        private val textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config.textSize, metrics)
        private val padding = dp(config.paddingStart)
        private val radius = dp(config.arrowRadius)
        /**
         * The tail is twice the corner radius: at density 2, the default 2 dp gives a 4 px radius
         * and an 8 px tail.
         */
        private val tail = dp(config.arrowRadius) * 2
        private val stroke = dp(0.5f)

        /**
         * Copies the line's paint so typeface and flags carry over, and getSize and draw measure
         * with the same settings.
         */
        private fun textPaint(paint: Paint) = Paint(paint).apply {
            textSize = textSizePx
            color = config.textColor
            style = Paint.Style.FILL
        }

        override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
            // The tag takes its text width, the inner padding on both sides, the tail and a gap
            // of the same size before the following text.
            val width = textPaint(paint).measureText(text, start, end)
            // With text 30 px wide, 8 px padding and an 8 px tail this gives 30 + 16 + 16 = 62; fm
            // is left unchanged.
            return (width + padding * 2 + tail * 2).toInt()
        }

        override fun draw(
            canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float,
            top: Int, y: Int, bottom: Int, paint: Paint
        ) {
            val tp = textPaint(paint)
            val width = tp.measureText(text, start, end)
            val fm = tp.fontMetrics
            val textHeight = fm.descent - fm.ascent
            val centerY = (top + bottom) / 2f
            // The box is as tall as the text plus one stroke width above and below, centred
            // between the line's top and bottom.
            val rect = RectF(x, centerY - textHeight / 2 - stroke, x + width + padding * 2, centerY + textHeight / 2 + stroke)
            val outline = Paint(tp).apply {
                style = Paint.Style.STROKE
                strokeWidth = stroke
            }
            canvas.drawRoundRect(rect, radius, radius, outline)
            val tailY = centerY + dp(config.arrowOffset)
            // The path is not closed, so the box's right edge forms the base of the tail.
            val path = Path().apply {
                moveTo(rect.right, tailY - tail / 2)
                lineTo(rect.right + tail, tailY)
                lineTo(rect.right, tailY + tail / 2)
            }
            canvas.drawPath(path, outline)
            // Subtracting half of ascent plus descent centres the glyphs on centerY; ascent -20
            // and descent 5 put the baseline 7.5 px below it.
            canvas.drawText(text, start, end, x + padding, centerY - (fm.ascent + fm.descent) / 2, tp)
        }
    }
}
