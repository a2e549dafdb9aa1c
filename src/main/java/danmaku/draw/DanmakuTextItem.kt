/*
 * Measures and draws one danmaku text entry: onMeasure sizes it from the text paint, and onDraw
 * paints an optional stroke, then the fill text, then an optional bar under the text. Each style
 * value comes from the bound DanmakuTextData, or from DanmakuConfig when that field is null. The
 * textPaint is shared by all three steps, so drawing depends on the font size that drawText leaves
 * on it. recycle() clears both paints, and onBindData restores their flags before the item is
 * reused.
 */
package danmaku.draw

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextUtils
import com.bytedance.danmaku.render.engine.control.DanmakuConfig
import com.bytedance.danmaku.render.engine.render.draw.DrawItem

open class DanmakuTextItem: DrawItem<DanmakuTextData>() {

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)

    /**
     * recycle() calls reset() on both paints, so binding restores the anti-alias and dither flags.
     */
    override fun onBindData(data: DanmakuTextData) {
        textPaint.flags = Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG
        backgroundPaint.flags = Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG
    }

    /**
     * Returns without drawing when no data is bound or its text is null.
     */
    private fun drawText(canvas: Canvas, paint: Paint, config: DanmakuConfig) {

        val data = getData() ?: return

        val text = data.text ?: return

        // The outline is drawn before the fill, so the fill sits on top and only the outer part of
        // the stroke stays visible. A width of zero or less skips the outline.
        val strokeWidth = data.strokeWidth ?: config.getText().strokeWidth
        if (strokeWidth > 0) {
            paint.style = Paint.Style.STROKE
            paint.color = data.strokeColor ?: config.getText().strokeColor
            paint.typeface = data.typeface ?: config.getText().typeface
            paint.textSize = data.textSize ?: config.getText().size
            paint.strokeWidth = strokeWidth
            canvas.drawText(
                text,
                getX(),
                getBaselineY(data.topAligned ?: config.getText().includeFontPadding, getY(), paint),
                paint
            )
        }

        // draw text

        paint.style = Paint.Style.FILL
        paint.color = data.fillColor ?: config.getText().color
        paint.typeface = data.typeface ?: config.getText().typeface
        paint.textSize = data.textSize ?: config.getText().size
        // The stroke width is reset so a width left over from the outline pass does not carry into
        // the fill pass.
        paint.strokeWidth = 0f
        canvas.drawText(
            text,
            getX(),
            getBaselineY(data.topAligned ?: config.getText().includeFontPadding, getY(), paint),
            paint
        )
    }

    /**
     * The paint argument is only used to measure the text height. onDraw passes textPaint after
     * drawText has set its size, so the bar lines up with the text that was just drawn.
     */
    private fun drawBackground(canvas: Canvas, paint: Paint, backgroundPaint: Paint, config: DanmakuConfig) {

        val data = getData() ?: return

        if (!data.getHasBackground()) return

        // The background starts below the text box: top getY() plus text height plus the
        // underline's marginTop offset. For example, getY()=10, height 30 and offset 2 give a rect
        // top of 42.
        val topBottomY = (getY() + measureTextHeight(data.topAligned ?: config.getText().includeFontPadding, paint)) + config.getUnderline().marginTop

        // An underline stroke width above zero adds an outlined rect, drawn before the filled one
        // at the same bounds.
        if (config.getUnderline().strokeWidth > 0) {
            backgroundPaint.style = Paint.Style.STROKE
            backgroundPaint.color = config.getUnderline().strokeColor
            backgroundPaint.strokeWidth = config.getUnderline().strokeWidth
            canvas.drawRect(getX(), topBottomY, getX() + getWidth(), topBottomY + config.getUnderline().width, backgroundPaint)
        }

        backgroundPaint.style = Paint.Style.FILL
        // The bar takes the text's fillColor when it is set, so it matches the text. Otherwise it
        // uses the underline colour.
        backgroundPaint.color = data.fillColor ?: config.getUnderline().color
        backgroundPaint.strokeWidth = 0f
        canvas.drawRect(getX(), topBottomY, getX() + getWidth(), topBottomY + config.getUnderline().width, backgroundPaint)

    }

    /**
     * Font metrics top and ascent are negative, so subtracting them moves the baseline below the
     * box top. For example, top 10 and ascent -28 give a baseline of 38. Using top leaves room for
     * the tallest glyphs of the font.
     */
    private fun getBaselineY(topAligned: Boolean, top: Float, textPaint: Paint): Float {
        return if (topAligned) {
            top - textPaint.fontMetrics.top
        } else {
            top - textPaint.fontMetrics.ascent
        }
    }

    /**
     * This must use the same top or ascent choice as getBaselineY, or the measured height and the
     * drawn text would not agree.
     */
    private fun measureTextHeight(topAligned: Boolean, paint: Paint): Float {
        return if (topAligned) {
            paint.fontMetrics.bottom - paint.fontMetrics.top
        } else {
            paint.fontMetrics.bottom - paint.fontMetrics.ascent
        }
    }

    /**
     * The order matters: drawBackground measures with textPaint, which relies on the size that
     * drawText set.
     */
    override fun onDraw(canvas: Canvas, config: DanmakuConfig) {
        drawText(canvas, textPaint, config)
        drawBackground(canvas, textPaint, backgroundPaint, config)
    }

    /**
     * Null or empty text gives a 0×0 size. Otherwise the width comes from the paint's measureText,
     * using the data's size or the config size.
     */
    override fun onMeasure(config: DanmakuConfig) {

        val data = getData()

        //measure size
        if (!TextUtils.isEmpty(data?.text)) {
            textPaint.textSize = data?.textSize ?: config.getText().size
            setWidth(textPaint.measureText(data?.text))
            setHeight(measureTextHeight(data?.topAligned ?: config.getText().includeFontPadding, textPaint))
        } else {
            setWidth(0f)
            setHeight(0f)
        }
    }

    override fun getDrawType(): Int {
        return 1001
    }

    /**
     * Paint.reset() also clears the flags, which is why onBindData sets them again.
     */
    override fun recycle() {
        super.recycle()
        textPaint.reset()
        backgroundPaint.reset()
    }

}
