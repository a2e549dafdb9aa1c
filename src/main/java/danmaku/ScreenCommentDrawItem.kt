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
     * Twice 5dp, so top and bottom padding together; s() adds this to the child's f().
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
        // The background starts paddingLeft + gap left of m() and ends gap + iconWidth before m()
        // + l(), leaving space on the right.
        bgRect.apply {
            set(
                m() - paddingLeft - gap,
                n() + offsetY,
                m() + l() - gap - iconWidth,
                n() + f() + offsetY
            )
        }
        fillRect.apply {
            set(
                m() - paddingLeft - gap,
                n() + offsetY,
                m() + l() - gap - iconWidth,
                n() + f() + offsetY
            )
        }
        // The rect is f() tall, so a radius of f() / 2 gives fully round ends. The fill is drawn
        // before the outline so the white stroke stays on top.
        canvas.drawRoundRect(fillRect, f() / 2, f() / 2, bgFillPaint)
        canvas.drawRoundRect(bgRect, f() / 2, f() / 2, bgStrokePaint)
    }



    /**
     * Re-positions the child whenever left, top or size changes; C, D and s() all call it.
     */
    private fun bindData() {
        content.C(m())
        val base = n()
        val height = f() - content.f() - paddingVertical
        val textHeight = FONT_METRICS.ascent + FONT_METRICS.descent
        val top = base + height / 2 - textHeight / 2
        content.D(top + offsetY)
    }


    override fun C(left: Float) {
        this.left = left
        bindData()
    }

    override fun D(top: Float) {
        this.top = top
        bindData()
    }

    /**
     * A null childData leaves the child unbound from this data.
     */
    override fun q(data: ScreenCommentData) {
        this.screenComment = data.screenComment
        content.apply {
            data.childData?.let {
                a(it)
            }
        }
    }

    override fun m(): Float {
        return left
    }

    override fun n(): Float {
        return top
    }

    override fun r(canvas: Canvas, config: DanmakuConfig) {
        drawBg(canvas, config)
        content.b(canvas, config)
    }

    /**
     * The child is measured first because this item's size comes from it. For example, child l()
     * 120 px with paddingLeft 20 px and iconWidth 100 px gives 240 px.
     */
    override fun s(config: DanmakuConfig) {
        content.p(config)
        B(content.l() + paddingLeft + iconWidth)
        v(content.f() + paddingVertical)
        bindData()
    }

    override fun t() {
        super.t()
        TEXT_PAINT.reset()
        content.t()
    }

    override fun e(): Int {
        return 2003
    }
}
