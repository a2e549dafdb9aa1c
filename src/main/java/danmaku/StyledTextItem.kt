/*
 * Draws one line of StyledTextData text in up to three passes: an optional stroke, a gradient
 * fill, then an optional underline. Each style field falls back to the engine config's text or
 * underline settings when it is null. onMeasure sizes the item with fillPaint, using the same
 * height rule the underline uses. The fill gradient is cached on the text and colors and
 * re-translated by x on each draw. onBindData picks the colors and restores the paint flags that
 * recycle() clears.
 */
package danmaku

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import com.bytedance.danmaku.render.engine.control.DanmakuConfig
import com.bytedance.danmaku.render.engine.render.draw.DrawItem

/**
 * 带渐变填充、可选描边和下划线的文本绘制项
 */
class StyledTextItem : DrawItem<StyledTextData>() {
    private var lastText: String? = null
    private var lastColors: IntArray? = null
    private var gradientWidth = 0f
    private var gradient: LinearGradient? = null
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private val underlinePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private val shaderMatrix: Matrix = Matrix()

    /**
     * Replaced on each bind. When the data's gradientColors is null, it keeps the previous bind's
     * colors.
     */
    private var colors: MutableList<Int> = mutableListOf()

    /**
     * 绘制描边和填充
     */
    private fun drawOutlineAndFill(canvas: Canvas, strokePaint: Paint, fillPaint: Paint, config: DanmakuConfig) {
        // Null data or null text draws nothing. The stroke pass runs before the fill, so the fill
        // covers the stroke's inner half.
        getData()?.apply {
            text?.let { t ->
                (strokeWidth ?: config.getText().strokeWidth).takeIf { it > 0 }?.let { width ->
                    // 描边
                    strokePaint.style = Paint.Style.STROKE
                    // The stroke runs only when the resolved width is above 0. A null width with a
                    // config width of 2 strokes at 2, while a data width of 0 skips the stroke
                    // even if the config width is 2.
                    strokePaint.color = strokeColor ?: config.getText().strokeColor
                    strokePaint.typeface = typeface ?: (config.getText().typeface)
                    strokePaint.textSize = textSize ?: (config.getText().size)
                    strokePaint.strokeWidth = width

                    // A null bold falls back to the config's includeFontPadding. The same choice
                    // drives the baseline here, the fill pass and textHeight().
                    val baselineY = baselineOffset(bold ?: config.getText().includeFontPadding, getY(), strokePaint)
                    canvas.drawText(t, getX(), baselineY, strokePaint)
                }

                // 填充
                updateGradient(t)
                // updateGradient() has already measured t with the typeface and size fillPaint
                // held from onMeasure or the last draw. These lines then set them for this fill.
                fillPaint.style = Paint.Style.FILL
                fillPaint.typeface = typeface ?: (config.getText().typeface)
                fillPaint.textSize = textSize ?: (config.getText().size)
                fillPaint.strokeWidth = 0f

                val baselineY = baselineOffset(bold ?: config.getText().includeFontPadding, getY(), fillPaint)
                canvas.drawText(t, getX(), baselineY, fillPaint)
            }
        }
    }

    /** 绘制下划线 */
    private fun drawUnderline(canvas: Canvas, fillPaint: Paint, underlinePaint: Paint, config: DanmakuConfig) {
        // Null data also returns here, because null is not true.
        if (getData()?.isUnderlined != true) return
        val textHeight = textHeight(getData()?.bold ?: config.getText().includeFontPadding, fillPaint)
        // The underline sits below the measured text height. For example, a y of 100, a height of
        // 40 and a marginTop of 2 put it at 142.
        val underlineTop = getY() + textHeight + config.getUnderline().marginTop
        // An outline rectangle is drawn only for a positive underline stroke width. The filled
        // rectangle then covers the same bounds, spanning the item's full width.
        if (config.getUnderline().strokeWidth > 0) {
            underlinePaint.style = Paint.Style.STROKE
            underlinePaint.color = config.getUnderline().strokeColor
            underlinePaint.strokeWidth = config.getUnderline().strokeWidth
            canvas.drawRect(getX(), underlineTop, getX() + getWidth(), underlineTop + config.getUnderline().width, underlinePaint)
        }

        underlinePaint.style = Paint.Style.FILL
        // A null fillColor falls back to the config underline color.
        underlinePaint.color = getData()?.fillColor ?: config.getUnderline().color
        underlinePaint.strokeWidth = 0f
        canvas.drawRect(getX(), underlineTop, getX() + getWidth(), underlineTop + config.getUnderline().width, underlinePaint)
    }

    /**
     * top and ascent are negative, so the baseline lands below y. An ascent of -30 with a y of 100
     * gives a baseline of 130.
     */
    private fun baselineOffset(bold: Boolean, y: Float, paint: Paint) = y - if (bold) paint.fontMetrics.top else paint.fontMetrics.ascent

    /**
     * With top at -35, ascent at -30 and bottom at 9, bold gives 44 and non-bold gives 39.
     */
    private fun textHeight(bold: Boolean, paint: Paint) = if (bold) paint.fontMetrics.bottom - paint.fontMetrics.top else paint.fontMetrics.bottom - paint.fontMetrics.ascent

    private fun updateGradient(text: String) {
        val colors = colors.toIntArray()
        val textWidth = fillPaint.measureText(text)
        // The gradient runs from 0 to the text width in local coordinates. CLAMP holds the end
        // colors past either edge.
        if (gradient == null || text != lastText || !colors.contentEquals(lastColors)) {
            gradient = LinearGradient(0f, 0f, textWidth, 0f, colors, null, Shader.TileMode.CLAMP)
            gradientWidth = textWidth
            lastText = text
            // Stored as a separate copy, so the next contentEquals check compares against these
            // exact values.
            lastColors = colors.copyOf()
        }
        shaderMatrix.reset()
        // Translating by x keeps the cached gradient aligned with the text as the item scrolls,
        // without rebuilding it.
        shaderMatrix.postTranslate(getX(), 0f)
        gradient?.setLocalMatrix(shaderMatrix)
        fillPaint.shader = gradient
    }

    override fun onBindData(data: StyledTextData) {
        data.gradientColors?.let {
            // An empty or single-color array falls back to a fixed pair, giving LinearGradient the
            // two or more colors it requires.
            if (it.size > 1) {
                this.colors = it.toMutableList()
            } else {
                colors.clear()
                colors.add(Color.parseColor("#FBAC45"))
                colors.add(Color.parseColor("#FAF580"))
            }
        }

        // recycle() calls reset(), which clears these flags, so they are re-applied on each bind.
        fillPaint.flags = Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG
        underlinePaint.flags = Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG
    }


    override fun onDraw(canvas: Canvas, config: DanmakuConfig) {
        drawOutlineAndFill(canvas, strokePaint, fillPaint, config)
        drawUnderline(canvas, fillPaint, underlinePaint, config)
    }

    override fun onMeasure(config: DanmakuConfig) {
        // Null or empty text measures as setWidth(0) and setHeight(0).
        getData()?.takeIf { !it.text.isNullOrEmpty() }?.apply {
            fillPaint.typeface = typeface ?: (config.getText().typeface)
            fillPaint.textSize = textSize ?: config.getText().size
            setWidth(fillPaint.measureText(text))
            // The height uses the same bold rule as the baseline and the underline, so the
            // underline sits at the measured bottom.
            setHeight(textHeight(bold ?: config.getText().includeFontPadding, fillPaint))
        } ?: run {
            setWidth(0f)
            setHeight(0f)
        }
    }

    override fun recycle() {
        super.recycle()
        // strokePaint is not reset here. Each stroke pass reassigns its style, color, typeface,
        // size and width anyway.
        fillPaint.reset()
        underlinePaint.reset()
    }

    /**
     * This value must stay equal to StyledTextData's type and StyledTextItemFactory's value.
     */
    override fun getDrawType(): Int {
       return 20002
    }
}
