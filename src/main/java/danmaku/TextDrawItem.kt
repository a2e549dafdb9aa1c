/*
 * Renders a TextStyleData as a single line of text with an optional underline. Measuring sets the
 * size from the paint's font metrics. Drawing reads every style value from getData() at draw time
 * and falls back to the engine config for each null field. Both passes of drawText share
 * textStrokePaint, so each pass sets style, colour, typeface, size and stroke width again before
 * drawing.
 */
package danmaku

import android.graphics.Canvas
import android.graphics.Paint
import com.bytedance.danmaku.render.engine.control.DanmakuConfig
import com.bytedance.danmaku.render.engine.render.draw.DrawItem

/**
 * Draws one text line: an optional stroke pass, then a fill pass. Each null style field falls back
 * to config.getText().
 */
class TextDrawItem : DrawItem<TextStyleData>() {

    /**
     * textStrokePaint is used for measuring and for both text passes; textFillPaint is used only
     * for the underline.
     */
    private val textStrokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private val textFillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)

    private fun drawText(canvas: Canvas, paint: Paint, config: DanmakuConfig) {
        getData()?.text?.let { text ->
            val strokeSize = getData()?.strokeWidth ?: config.getText().strokeWidth
            // A stroke width of 0 or less skips the outline pass, and only the fill is drawn.
            if (strokeSize > 0) {
                paint.style = Paint.Style.STROKE
                paint.color = getData()?.strokeColor ?: config.getText().strokeColor
                paint.typeface = getData()?.typeface ?: config.getText().typeface
                paint.textSize = getData()?.textSize ?: config.getText().size
                paint.strokeWidth = strokeSize
                val textHeight = baselineY(getData()?.bold ?: config.getText().includeFontPadding, getY(), paint)
                canvas.drawText(text, getX(), textHeight, paint)
            }

            paint.style = Paint.Style.FILL
            paint.color = getData()?.textColor ?: config.getText().color
            paint.typeface = getData()?.typeface ?: config.getText().typeface
            paint.textSize = getData()?.textSize ?: config.getText().size
            // The paint is shared with the stroke pass, so the outline's stroke width is cleared
            // here.
            paint.strokeWidth = 0f
            val textHeight = baselineY(getData()?.bold ?: config.getText().includeFontPadding, getY(), paint)
            canvas.drawText(text, getX(), textHeight, paint)
        }
    }

    private fun drawBoard(canvas: Canvas, paintStroke: Paint, paintFill: Paint, config: DanmakuConfig) {
        // The underline is drawn only for shadowed styles. It sits textHeight plus the underline's
        // marginTop below getY().
        if (getData()?.isShadow == true) {
            val isBold = getData()?.bold ?: config.getText().includeFontPadding
            //底部线条
            val top =
                getY() + textHeight(isBold, paintStroke) + config.getUnderline().marginTop
            // The outline rectangle is drawn first, and then the fill covers the same area; a
            // stroke width of 0 skips the outline.
            if (config.getUnderline().strokeWidth > 0) {
                paintFill.style = Paint.Style.STROKE
                paintFill.color = config.getUnderline().strokeColor
                paintFill.strokeWidth = config.getUnderline().strokeWidth
                canvas.drawRect(getX(), top, getX() + getWidth(), top + config.getUnderline().width, paintFill)
            }
            paintFill.style = Paint.Style.FILL
            // The fill uses the text colour when it is set, otherwise the underline colour from
            // config.
            paintFill.color = getData()?.textColor ?: config.getUnderline().color
            paintFill.strokeWidth = 0f
            canvas.drawRect(getX(), top, getX() + getWidth(), top + config.getUnderline().width, paintFill)
        }
    }

    /**
     * Turns the item's top y into a baseline. Metrics above the baseline are negative, so they are
     * subtracted: with top -20, ascent -16 and y 100, the result is 120 when useDescent is true
     * and 116 otherwise.
     */
    private fun baselineY(useDescent: Boolean, bottomY: Float, paint: Paint): Float {
        return if (useDescent) bottomY - paint.fontMetrics.top else bottomY - paint.fontMetrics.ascent

    }

    // 文字行高：bottom 减去 top（或 ascent）
    private fun textHeight(useDescent: Boolean, paint: Paint): Float {
        // Example: bottom 5 with top -20 gives 25; with ascent -16 it gives 21.
        return if (useDescent) {
            paint.fontMetrics.bottom - paint.fontMetrics.top
        } else {
            paint.fontMetrics.bottom - paint.fontMetrics.ascent
        }
    }

    /**
     * Only resets paint flags; text, colour and size are read from getData() at draw time.
     */
    override fun onBindData(data: TextStyleData) {
        // recycle() resets the paints to defaults, which drops the constructor flags, so binding
        // sets them again.
        textStrokePaint.apply {
            flags = Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG
        }
        textFillPaint.apply {
            flags = Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG
        }
    }

    override fun onDraw(canvas: Canvas, config: DanmakuConfig) {
        //绘制文字
        drawText(canvas, textStrokePaint, config)

        //绘制底部线条
        drawBoard(canvas, textStrokePaint, textFillPaint, config)
    }

    override fun onMeasure(config: DanmakuConfig) {
        // Null or empty text takes no space: width and height are 0, so parent rows add nothing
        // for it.
        if (getData()?.text.isNullOrEmpty()) {
            setWidth(0f)
            setHeight(0f)
        } else {
            // A single space reserves the width of "99+" at the current text size, even though
            // only a space is drawn.
            if (getData()?.text == " ") {
                textStrokePaint.textSize = getData()?.textSize ?: config.getText().size
                setWidth(
                    textStrokePaint.measureText("99+")
                )
                val isBold = getData()?.bold ?: config.getText().includeFontPadding
                setHeight(
                    textHeight(isBold,
                        textStrokePaint
                    )
                )
            } else {
                textStrokePaint.textSize = getData()?.textSize ?: config.getText().size
                setWidth(
                    textStrokePaint.measureText(
                        getData()?.text
                    )
                )
                val isBold = getData()?.bold ?: config.getText().includeFontPadding
                setHeight(
                    textHeight(isBold,
                        textStrokePaint
                    )
                )
            }

        }

    }

    /**
     * reset() returns both paints to their defaults; onBindData restores their flags when the item
     * is reused.
     */
    override fun recycle() {
        super.recycle()
        textStrokePaint.reset()
        textFillPaint.reset()
    }

    override fun getDrawType(): Int {
        return 2006
    }
}
