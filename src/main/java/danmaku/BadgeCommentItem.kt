/*
 * Draws a badge danmaku: a bitmap text child, then a composite content child to its right, with an
 * optional rounded gradient background behind them. onMeasure measures both children, derives
 * textWidth and the item's size, then lays the children out. setX and setY store the position and
 * re-run that layout, so the children follow the item as it moves. onBindData chooses the gradient
 * colors and binds each child, and onDraw paints the background, the text and then the content, in
 * that order. The gradient shader is cached on the content text and colors and is only
 * re-translated by x on each draw.
 */
package danmaku

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import app.common.DeviceInfo
import com.bytedance.danmaku.render.engine.control.DanmakuConfig
import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import com.dalbevel.model.ScreenCommentBean
import com.dalbevel.utils.dpToPx
import kotlin.math.max
import com.bytedance.danmaku.render.engine.render.draw.bitmap.BitmapDrawItem

/**
 * 由前置内容和正文组成、可带渐变圆角背景的弹幕绘制项
 */
class BadgeCommentItem : DrawItem<BadgeCommentData>() {
    private var posX: Float = 0F
    private var posY: Float = 0F
    /**
     * This is the cached shader. updateGradient() rebuilds it only when it is null or when
     * lastText or lastColors no longer match.
     */
    private var gradient: LinearGradient? = null
    private var lastText: String? = null
    private var lastColors: IntArray? = null
    /**
     * Copied from isGradient on each bind. It gates drawBackground(), so without it only the two
     * children are drawn.
     */
    private var gradientEnabled = false
    private var textWidth = 0f
    private var comment: ScreenCommentBean? = null

    private val shaderMatrix: Matrix = Matrix()
    private val bounds: RectF = RectF()
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)

    /**
     * Filled on bind only when the gradient is enabled. Otherwise it keeps the colors from an
     * earlier bind.
     */
    private var colors: MutableList<Int> = mutableListOf()

    private val textItem = BitmapDrawItem()
    private val iconItem = CompositeCommentDrawItem()

    private var horizontalPadding = 3f.dpToPx()
    private var textGap = 0f.dpToPx()
    /**
     * This is the total vertical padding, 3 dp above and 3 dp below, once the children are
     * centered in the height.
     */
    private var verticalPadding = 3f.dpToPx() * 2
    private var rightPadding = 5f.dpToPx()
    /**
     * An extra downward shift of the content child, applied only on pad or T8 devices.
     */
    private var textOffset = if (DeviceInfo.isPadDevice() || DeviceInfo.isT8Device()) 3f.dpToPx() else 0f.dpToPx()

    private fun drawBackground(canvas: Canvas) {
        val text = getData()?.badgeData?.contentData?.text
        // The cache key is the content child's text. A null text converts to the string "null".
        updateGradient(text.toString())
        fillPaint.style = Paint.Style.FILL
        fillPaint.strokeWidth = 3f
        fillPaint.color = Color.WHITE
        // The background covers textWidth + textGap, leaving the trailing horizontalPadding and
        // rightPadding outside it. The corner radius is half the height.
        bounds.set(getX(), getY(), getX() + textWidth + textGap, getY() + getHeight())
        canvas.drawRoundRect(bounds, getHeight() / 2f, getHeight() / 2f, fillPaint)
    }

    private fun layoutChildren() {
        textItem.setX(getX() + horizontalPadding)
        // This centers the text vertically. For example, heights of 40 and 28 (textItem) give an
        // offset of 6.
        textItem.setY(getY() + ((getHeight() - textItem.getHeight()) / 2f))

        // The content starts right where the text ends, because both are offset by the same single
        // horizontalPadding.
        iconItem.setX(getX() + textItem.getWidth() + horizontalPadding)
        // 按参考字体的度量在垂直方向居中
        iconItem.setY(getY() + (getHeight() - max(textItem.getHeight(), iconItem.getHeight()) - verticalPadding) / 2f - (TEXT_METRICS.ascent + TEXT_METRICS.descent) / 2f + textOffset)
    }

    private fun updateGradient(text: String) {
        val colors = colors.toIntArray()
        if (gradient == null || text != lastText || !colors.contentEquals(lastColors)) {
            // The gradient spans 0 to the full item width, padding included, in local coordinates.
            // Translating it by getX() places it over the item wherever it has scrolled.
            gradient = LinearGradient(0f, 0f, getWidth(), 0f, colors, null, Shader.TileMode.CLAMP)
            lastText = text
            lastColors = colors.copyOf()
        }

        shaderMatrix.reset()
        shaderMatrix.postTranslate(getX(), 0f)
        gradient?.setLocalMatrix(shaderMatrix)
        fillPaint.shader = gradient
    }

    override fun setX(x: Float) {
        posX = x
        layoutChildren()
    }

    override fun setY(y: Float) {
        posY = y
        layoutChildren()
    }

    override fun onBindData(data: BadgeCommentData) {
        gradientEnabled = data.isGradient
        comment = data.comment

        if (gradientEnabled) {
            data.gradientColors?.let {
                if (it.size > 1) {
                    this.colors = it.toMutableList()
                } else {
                    colors.clear()
                    colors.add(START_COLOR)
                    colors.add(END_COLOR)
                }
            }
        }

        if (data.textData != null) {
            // A null part skips that child's bind, so the child keeps the data it held before.
            textItem.bindData(data.textData!!)
        }

        if (data.badgeData != null) {
            iconItem.bindData(data.badgeData!!)
        }
    }

    override fun getX(): Float = posX

    override fun getY(): Float = posY

    override fun onDraw(canvas: Canvas, config: DanmakuConfig) {
        // The background is painted first so both children land on top of it.
        if (gradientEnabled) drawBackground(canvas)
        textItem.draw(canvas, config)
        iconItem.draw(canvas, config)
    }

    override fun onMeasure(config: DanmakuConfig) {
        textItem.measure(config)
        iconItem.measure(config)
        // textWidth counts one horizontalPadding; setWidth() adds a second plus rightPadding. For
        // example, 50 + 100 + 6 + 0 gives 156, then setWidth(172) with rightPadding at 10.
        textWidth = textItem.getWidth() + iconItem.getWidth() + horizontalPadding + textGap
        setWidth(textWidth + horizontalPadding + rightPadding)
        // The height is the taller child plus verticalPadding. For example, children of 28 and 32
        // px with 12 px of padding give 44.
        setHeight(max(textItem.getHeight(), iconItem.getHeight()) + verticalPadding)
        // Layout runs after setHeight() so both children center on the new height.
        layoutChildren()
    }

    override fun recycle() {
        super.recycle()
        TEXT_PAINT.reset()
        textItem.recycle()
        iconItem.recycle()
    }

    override fun getDrawType(): Int {
        return BadgeCommentData.TYPE_BADGE
    }


    companion object {
        private val START_COLOR = Color.parseColor("#3399FF")
        private val END_COLOR = Color.parseColor("#086DFF")
        private val TEXT_PAINT = Paint().apply {
            typeface = Typeface.DEFAULT_BOLD
            textSize = 16f.dpToPx().toFloat()
        }

        private val TEXT_METRICS = TEXT_PAINT.fontMetrics
    }
}
