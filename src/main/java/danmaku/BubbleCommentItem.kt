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
     * Stored as given; m() returns it, and each C() call moves both children.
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
        // The corner radius is half of f(). The background is drawn before any child so the text
        // paints over it.
        canvas.drawRoundRect(bounds, f() / 2f, f() / 2f, bgPaint)
    }

    /**
     * The title goes at left padding and the icon starts right after the title's l(). Both are
     * lifted by verticalOffset.
     */
    private fun updateLayout() {
        if (isSpecial) {
            styledTextItem.C(m() + paddingLeft)
            styledTextItem.D(n() - verticalOffset)
            iconItem.C(m() + styledTextItem.l())
            iconItem.D(n() - verticalOffset)
        } else {
            textItem.C(m() + paddingLeft)
            textItem.D(n() - verticalOffset)
            iconItem.C(m() + textItem.l())
            iconItem.D(n() - verticalOffset)
        }
    }

    override fun C(x: Float) {
        posX = x
        updateLayout()
    }

    override fun D(y: Float) {
        // The y is stored as given, and n() returns it. For
        // example, D(100) gives n() == 100.
        posY = y
        updateLayout()
    }

    /**
     * A null field skips that child's a() call, so the child keeps whatever it held before.
     */
    override fun q(data: ExtendedCommentData) {
        isSpecial = data.isVisible
        comment = data.screenComment
        if (data.iconData != null) {
            textItem.a(data.iconData!!)
        }
        if (data.titleData != null) {
            styledTextItem.a(data.titleData!!)
        }
        if (data.dualTextData != null) {
            iconItem.a(data.dualTextData!!)
        }
    }

    override fun m(): Float = posX

    override fun n(): Float = posY

    override fun r(canvas: Canvas, config: DanmakuConfig) {
        drawBackground(canvas, config)
        if (isSpecial) {
            styledTextItem.b(canvas, config)
        } else {
            textItem.b(canvas, config)
        }
        iconItem.b(canvas, config)
    }

    /**
     * Children are measured first so B() and v() use their fresh sizes. For example, l() values of
     * 100 and 40 with paddingRight at 20 px give B(160). Layout runs last so positions match the
     * new sizes.
     */
    override fun s(config: DanmakuConfig) {
        iconItem.p(config)
        if (isSpecial) {
            styledTextItem.p(config)
            B(styledTextItem.l() + iconItem.l() + paddingRight)
            v(max(styledTextItem.f(), iconItem.f()))
        } else {
            textItem.p(config)
            B(textItem.l() + iconItem.l() + paddingRight)
            v(max(textItem.f(), iconItem.f()))
        }
        updateLayout()
    }

    override fun t() {
        super.t()
        textItem.t()
        styledTextItem.t()
        iconItem.t()
        bgPaint.reset()
    }

    override fun e(): Int = 2009
}
