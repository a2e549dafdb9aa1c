package danmaku

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import app.common.DeviceInfo
import com.bytedance.danmaku.render.engine.control.DanmakuConfig
import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import com.dalbevel.model.ScreenCommentBean
import com.dalbevel.utils.dpToPx

class ScreenCommentDrawItem : DrawItem<ScreenCommentData>() {

    companion object {
        private val BG_COLOR: Int = Color.parseColor("#4C37394D")
        private val TEXT_PAINT: Paint = Paint().apply {
            textSize = dpToPx(16F).toFloat()
        }
        private val FONT_METRICS = TEXT_PAINT.fontMetrics
    }

    private var screenComment: ScreenCommentBean? = null

    private var left = 0f
    private var top = 0f

    private val bgRect = RectF()
    private val fillRect = RectF()
    private val bgStrokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private val bgFillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)

    private var paddingLeft: Int = dpToPx(10f)
    /**
     * Twice 5dp, so top and bottom padding together; onMeasure() adds this to the child's height.
     */
    private var paddingVertical: Int = dpToPx(5f) * 2
    private var gap: Int = dpToPx(3f)

    private var iconWidth: Int = dpToPx(50f)

    /**
     * Only pad and T8 devices get these offsets; elsewhere both are zero.
     */
    private var offsetY = if (!DeviceInfo.isPadDevice() && !DeviceInfo.isT8Device()) dpToPx(0f) else dpToPx(1.5f)
    private var offsetX = if (!DeviceInfo.isPadDevice() && !DeviceInfo.isT8Device()) dpToPx(0f) else dpToPx(4f)
    private val content = CompositeCommentDrawItem()
    private fun drawBg(canvas: Canvas, config: DanmakuConfig) {
        bgStrokePaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = 1f
            color = Color.WHITE
        }
        bgFillPaint.apply {
            style = Paint.Style.FILL
            color = BG_COLOR
        }
        // The background starts paddingLeft + gap left of x and ends gap + iconWidth before x
        // + width, leaving space on the right.
        bgRect.apply {
            set(
                getX() - paddingLeft - gap,
                getY() + offsetY,
                getX() + getWidth() - gap - iconWidth,
                getY() + getHeight() + offsetY
            )
        }
        fillRect.apply {
            set(
                getX() - paddingLeft - gap,
                getY() + offsetY,
                getX() + getWidth() - gap - iconWidth,
                getY() + getHeight() + offsetY
            )
        }
        // The rect is as tall as the item, so half the height as radius gives fully round ends. The
        // fill is drawn before the outline so the white stroke stays on top.
        canvas.drawRoundRect(fillRect, getHeight() / 2, getHeight() / 2, bgFillPaint)
        canvas.drawRoundRect(bgRect, getHeight() / 2, getHeight() / 2, bgStrokePaint)
    }



    /**
     * Re-positions the child whenever left, top or size changes; setX, setY and onMeasure() call
     * it.
     */
    private fun layoutChildren() {
        content.setX(getX())
        val base = getY()
        val height = getHeight() - content.getHeight() - paddingVertical
        val textHeight = FONT_METRICS.ascent + FONT_METRICS.descent
        val top = base + height / 2 - textHeight / 2
        content.setY(top + offsetY)
    }


    override fun setX(left: Float) {
        this.left = left
        layoutChildren()
    }

    override fun setY(top: Float) {
        this.top = top
        layoutChildren()
    }

    /**
     * A null childData leaves the child unbound from this data.
     */
    override fun onBindData(data: ScreenCommentData) {
        this.screenComment = data.screenComment
        content.apply {
            data.childData?.let {
                bindData(it)
            }
        }
    }

    override fun getX(): Float {
        return left
    }

    override fun getY(): Float {
        return top
    }

    override fun onDraw(canvas: Canvas, config: DanmakuConfig) {
        drawBg(canvas, config)
        content.draw(canvas, config)
    }

    /**
     * The child is measured first because this item's size comes from it. For example, child width
     * 120 px with paddingLeft 20 px and iconWidth 100 px gives 240 px.
     */
    override fun onMeasure(config: DanmakuConfig) {
        content.measure(config)
        setWidth(content.getWidth() + paddingLeft + iconWidth)
        setHeight(content.getHeight() + paddingVertical)
        layoutChildren()
    }

    override fun recycle() {
        super.recycle()
        TEXT_PAINT.reset()
        content.recycle()
    }

    override fun getDrawType(): Int {
        return 2003
    }
}
