package danmaku

import android.graphics.Canvas
import android.graphics.Paint
import com.bytedance.danmaku.render.engine.control.DanmakuConfig
import com.bytedance.danmaku.render.engine.render.draw.DrawItem

/**
 * Draws one text line: an optional stroke pass, then a fill pass. Each null style field falls back
 * to config.h().
 */
class TextDrawItem : DrawItem<TextStyleData>() {

    private val textStrokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private val textFillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)

    private fun drawText(canvas: Canvas, paint: Paint, config: DanmakuConfig) {
        d()?.text?.let { text ->
            val strokeSize = d()?.strokeWidth ?: config.h().e()
            // The stroke pass runs only for a positive width. The fill pass always runs after it,
            // so the fill sits on top.
            if (strokeSize > 0) {
                paint.style = Paint.Style.STROKE
                paint.color = d()?.strokeColor ?: config.h().d()
                paint.typeface = d()?.typeface ?: config.h().f()
                paint.textSize = d()?.textSize ?: config.h().c()
                paint.strokeWidth = strokeSize
                val textHeight = baselineY(d()?.bold ?: config.h().b(), n(), paint)
                canvas.drawText(text, m(), textHeight, paint)
            }

            paint.style = Paint.Style.FILL
            paint.color = d()?.textColor ?: config.h().a()
            paint.typeface = d()?.typeface ?: config.h().f()
            paint.textSize = d()?.textSize ?: config.h().c()
            // Cleared because the same paint object was just used for the stroke.
            paint.strokeWidth = 0f
            val textHeight = baselineY(d()?.bold ?: config.h().b(), n(), paint)
            canvas.drawText(text, m(), textHeight, paint)
        }
    }

    private fun drawBoard(canvas: Canvas, paintStroke: Paint, paintFill: Paint, config: DanmakuConfig) {
        // The underline is drawn only for shadowed styles. It sits textHeight plus config.j().b()
        // below n().
        if (d()?.isShadow == true) {
            val isBold = d()?.bold ?: config.h().b()
            //底部线条
            val top =
                n() + textHeight(isBold, paintStroke) + config.j().b()
            if (config.j().d() > 0) {
                paintFill.style = Paint.Style.STROKE
                paintFill.color = config.j().c()
                paintFill.strokeWidth = config.j().d()
                canvas.drawRect(m(), top, m() + l(), top + config.j().e(), paintFill)
            }
            paintFill.style = Paint.Style.FILL
            paintFill.color = d()?.textColor ?: config.j().a()
            paintFill.strokeWidth = 0f
            canvas.drawRect(m(), top, m() + l(), top + config.j().e(), paintFill)
        }
    }

    /**
     * Turns the item's top edge into a baseline. FontMetrics top and ascent are negative, so with
     * y 100 and top -20 the baseline is 120, keeping glyphs below y.
     */
    private fun baselineY(useDescent: Boolean, bottomY: Float, paint: Paint): Float {
        return if (useDescent) bottomY - paint.fontMetrics.top else bottomY - paint.fontMetrics.ascent

    }

    // 文字行高：bottom 减去 top（或 ascent）
    private fun textHeight(useDescent: Boolean, paint: Paint): Float {
        // For example, bottom 5 with top -20 gives 25; with ascent -17 it gives 22.
        return if (useDescent) {
            paint.fontMetrics.bottom - paint.fontMetrics.top
        } else {
            paint.fontMetrics.bottom - paint.fontMetrics.ascent
        }
    }

    /**
     * Only resets paint flags; text, colour and size are read from d() at draw time.
     */
    override fun q(data: TextStyleData) {
        textStrokePaint.apply {
            flags = Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG
        }
        textFillPaint.apply {
            flags = Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG
        }
    }

    override fun r(canvas: Canvas, config: DanmakuConfig) {
        //绘制文字
        drawText(canvas, textStrokePaint, config)

        //绘制底部线条
        drawBoard(canvas, textStrokePaint, textFillPaint, config)
    }

    override fun s(config: DanmakuConfig) {
        // Null or empty text takes no space.
        if (d()?.text.isNullOrEmpty()) {
            B(0f)
            v(0f)
        } else {
            // A single space is measured as "99+", so a blank placeholder reserves that width.
            if (d()?.text == " ") {
                textStrokePaint.textSize = d()?.textSize ?: config.h().c()
                B(
                    textStrokePaint.measureText("99+")
                )
                val isBold = d()?.bold ?: config.h().b()
                v(
                    textHeight(isBold,
                        textStrokePaint
                    )
                )
            } else {
                textStrokePaint.textSize = d()?.textSize ?: config.h().c()
                B(
                    textStrokePaint.measureText(
                        d()?.text
                    )
                )
                val isBold = d()?.bold ?: config.h().b()
                v(
                    textHeight(isBold,
                        textStrokePaint
                    )
                )
            }

        }

    }

    override fun t() {
        super.t()
        // Clears colour, style, stroke and size left by earlier draws.
        textStrokePaint.reset()
        textFillPaint.reset()
    }

    override fun e(): Int {
        return 2006
    }
}
