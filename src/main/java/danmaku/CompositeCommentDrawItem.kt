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
import danmaku.draw.DanmakuTextItem

/**
 * Draws either the header or the content child, then a DualTextDrawItem; isVisible, copied in q,
 * picks which.
 */
class CompositeCommentDrawItem : DrawItem<CompositeCommentData>() {

    private var isVisible = false
    private var screenComment: ScreenCommentBean? = null

    private var left = 0f
    private var top = 0f

    private val bgRect = RectF()
    private val bgFillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)

    private val content = DanmakuTextItem()
    private val title = StyledTextItem()
    private val viewB = DualTextDrawItem()

    private var gap = dpToPx(4f)
    private var gap2 = dpToPx(10f)

    /**
     * Pad and T8 both raise the children by 3dp; other devices use no shift.
     */
    private val offsetY = if(DeviceInfo.isPadDevice()) {
        dpToPx(3f)
    } else if(DeviceInfo.isT8Device()) {
        dpToPx(3f)
    } else {
        dpToPx(0f)
    }
    private fun drawBg(canvas: Canvas, config: DanmakuConfig) {
        bgFillPaint.apply {
            color = Color.TRANSPARENT
        }
        canvas.drawRoundRect(bgRect, f() / 2, f() / 2, bgFillPaint)
    }

    private fun bindData() {
        // Both children share the same top, raised by offsetY, and viewB starts at m() plus the
        // first child's l().
        if (isVisible) {
            title.C(m() + gap)
            title.D(n() - offsetY)
            viewB.C(m() + title.l())
            viewB.D(n() - offsetY)
        } else {
            content.C(m() + gap)
            content.D(n() - offsetY)
            viewB.C(m() + content.l())
            viewB.D(n() - offsetY)
        }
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
     * Null children keep whatever they were bound to before.
     */
    override fun q(data: CompositeCommentData) {
        this.isVisible = data.isVisible
        this.screenComment = data.screenComment
        data.contentData?.let {
            content.a(it)
        }
        data.headerData?.let {
            title.a(it)
        }
        data.dualTextData?.let {
            viewB.a(it)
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
        if (isVisible) {
            title.b(canvas, config)
        } else {
            content.b(canvas, config)
        }
        viewB.b(canvas, config)
    }

    /**
     * viewB is measured first, then the chosen child. B adds both l() values and gap2, and v takes
     * the larger f(): 30 and 24 gives 30.
     */
    override fun s(config: DanmakuConfig) {
        viewB.p(config)
        if (isVisible) {
            title.p(config)
            B(title.l() + viewB.l() + gap2)
            v(Math.max(title.f(), viewB.f()))
        } else {
            content.p(config)
            B(content.l() + viewB.l() + gap2)
            v(Math.max(content.f(), viewB.f()))
        }
        // Layout must use the sizes just measured, so it runs last.
        bindData()
    }

    override fun t() {
        super.t()
        bgFillPaint.reset()
        content.t()
        title.t()
        viewB.t()
    }

    override fun e(): Int {
        return 2008
    }
}
