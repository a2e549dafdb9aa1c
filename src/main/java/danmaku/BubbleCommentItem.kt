package danmaku

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import app.common.DeviceInfo
import com.bytedance.danmaku.render.engine.control.DanmakuConfig
import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import com.dalbevel.model.ScreenCommentBean
import com.dalbevel.utils.dpToPx
import kotlin.math.max
import danmaku.draw.DanmakuTextItem

/**
 * 由标题文本（普通或渐变样式）和附加内容横向拼接而成的 DrawItem
 */
class BubbleCommentItem : DrawItem<ExtendedCommentData>() {
    /**
     * Stored as given; getX() returns it, and each setX() call moves both children.
     */
    private var posX: Float = 0F
    private var posY: Float = 0F
    private val bounds: RectF = RectF()
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    /**
     * Only one of textItem and styledTextItem is drawn and measured per bind, chosen by isSpecial;
     * iconItem always follows it.
     */
    private val textItem = DanmakuTextItem()
    private val styledTextItem = StyledTextItem()
    private val iconItem = DualTextDrawItem()
    private var comment: ScreenCommentBean? = null
    private var isSpecial: Boolean = false

    private var paddingLeft = 4f.dpToPx()
    private var paddingRight = 10f.dpToPx()
    /**
     * On pad or T8 devices both children are raised by 5dp; elsewhere the shift is 0.
     */
    private var verticalOffset = (if (DeviceInfo.isPadDevice() || DeviceInfo.isT8Device()) 5f else 0f).dpToPx()

    private fun drawBackground(canvas: Canvas, config: DanmakuConfig) {
        bgPaint.color = 0
        // The corner radius is half the height. The background goes before any child so the text
        // paints over it.
        canvas.drawRoundRect(bounds, getHeight() / 2f, getHeight() / 2f, bgPaint)
    }

    /**
     * The title goes at left padding and the icon starts right after the title's width. Both are
     * lifted by verticalOffset.
     */
    private fun updateLayout() {
        if (isSpecial) {
            styledTextItem.setX(getX() + paddingLeft)
            styledTextItem.setY(getY() - verticalOffset)
            iconItem.setX(getX() + styledTextItem.getWidth())
            iconItem.setY(getY() - verticalOffset)
        } else {
            textItem.setX(getX() + paddingLeft)
            textItem.setY(getY() - verticalOffset)
            iconItem.setX(getX() + textItem.getWidth())
            iconItem.setY(getY() - verticalOffset)
        }
    }

    override fun setX(x: Float) {
        posX = x
        updateLayout()
    }

    override fun setY(y: Float) {
        // The y is stored as given, and getY() returns it. For
        // example, setY(100) gives getY() == 100.
        posY = y
        updateLayout()
    }

    /**
     * A null field skips that child's bindData() call, so the child keeps whatever it held before.
     */
    override fun onBindData(data: ExtendedCommentData) {
        isSpecial = data.isVisible
        comment = data.screenComment
        if (data.iconData != null) {
            textItem.bindData(data.iconData!!)
        }
        if (data.titleData != null) {
            styledTextItem.bindData(data.titleData!!)
        }
        if (data.dualTextData != null) {
            iconItem.bindData(data.dualTextData!!)
        }
    }

    override fun getX(): Float = posX

    override fun getY(): Float = posY

    override fun onDraw(canvas: Canvas, config: DanmakuConfig) {
        drawBackground(canvas, config)
        if (isSpecial) {
            styledTextItem.draw(canvas, config)
        } else {
            textItem.draw(canvas, config)
        }
        iconItem.draw(canvas, config)
    }

    /**
     * Children are measured first so setWidth() and setHeight() use their fresh sizes. For example,
     * widths of 100 and 40 with paddingRight at 20 px give setWidth(160). Layout runs last so
     * positions match the new sizes.
     */
    override fun onMeasure(config: DanmakuConfig) {
        iconItem.measure(config)
        if (isSpecial) {
            styledTextItem.measure(config)
            setWidth(styledTextItem.getWidth() + iconItem.getWidth() + paddingRight)
            setHeight(max(styledTextItem.getHeight(), iconItem.getHeight()))
        } else {
            textItem.measure(config)
            setWidth(textItem.getWidth() + iconItem.getWidth() + paddingRight)
            setHeight(max(textItem.getHeight(), iconItem.getHeight()))
        }
        updateLayout()
    }

    override fun recycle() {
        super.recycle()
        textItem.recycle()
        styledTextItem.recycle()
        iconItem.recycle()
        bgPaint.reset()
    }

    override fun getDrawType(): Int = 2009
}
