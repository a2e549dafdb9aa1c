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
    private var gradient: LinearGradient? = null
    private var lastText: String? = null
    private var lastColors: IntArray? = null
    private var gradientEnabled = false
    private var textWidth = 0f
    private var comment: ScreenCommentBean? = null

    private val shaderMatrix: Matrix = Matrix()
    private val bounds: RectF = RectF()
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)

    private var colors: MutableList<Int> = mutableListOf()

    private val textItem = BitmapDrawItem()
    private val iconItem = CompositeCommentDrawItem()

    private var horizontalPadding = 3f.dpToPx()
    private var textGap = 0f.dpToPx()
    /**
     * 3dp is counted once above and once below the taller child.
     */
    private var verticalPadding = 3f.dpToPx() * 2
    private var rightPadding = 5f.dpToPx()
    /**
     * On pad or T8 devices the icon is pushed down by 3dp; elsewhere the shift is 0.
     */
    private var textOffset = if (DeviceInfo.isPadDevice() || DeviceInfo.isT8Device()) 3f.dpToPx() else 0f.dpToPx()

    private fun drawBackground(canvas: Canvas) {
        val text = d()?.badgeData?.contentData?.text
        updateGradient(text.toString())
        fillPaint.style = Paint.Style.FILL
        fillPaint.strokeWidth = 3f
        // With a shader set, the shader supplies the color. White here only contributes full
        // alpha.
        fillPaint.color = Color.WHITE
        // The background covers textWidth + textGap, leaving the trailing horizontalPadding and
        // rightPadding outside it. The corner radius is half of f().
        bounds.set(m(), n(), m() + textWidth + textGap, n() + f())
        canvas.drawRoundRect(bounds, f() / 2f, f() / 2f, fillPaint)
    }

    private fun layoutChildren() {
        textItem.C(m() + horizontalPadding)
        // This centers the text vertically. For example, f() = 40 and textItem.f() = 28 give an
        // offset of 6.
        textItem.D(n() + ((f() - textItem.f()) / 2f))

        iconItem.C(m() + textItem.l() + horizontalPadding)
        // 按参考字体的度量在垂直方向居中
        iconItem.D(n() + (f() - max(textItem.f(), iconItem.f()) - verticalPadding) / 2f - (TEXT_METRICS.ascent + TEXT_METRICS.descent) / 2f + textOffset)
    }

    private fun updateGradient(text: String) {
        val colors = colors.toIntArray()
        if (gradient == null || text != lastText || !colors.contentEquals(lastColors)) {
            gradient = LinearGradient(0f, 0f, l(), 0f, colors, null, Shader.TileMode.CLAMP)
            lastText = text
            lastColors = colors.copyOf()
        }

        shaderMatrix.reset()
        shaderMatrix.postTranslate(m(), 0f)
        gradient?.setLocalMatrix(shaderMatrix)
        fillPaint.shader = gradient
    }

    override fun C(x: Float) {
        posX = x
        layoutChildren()
    }

    override fun D(y: Float) {
        posY = y
        layoutChildren()
    }

    override fun q(data: BadgeCommentData) {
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
            textItem.a(data.textData!!)
        }

        if (data.badgeData != null) {
            iconItem.a(data.badgeData!!)
        }
    }

    override fun m(): Float = posX

    override fun n(): Float = posY

    override fun r(canvas: Canvas, config: DanmakuConfig) {
        // The background is drawn only when isGradient was set; the children always draw.
        if (gradientEnabled) drawBackground(canvas)
        textItem.b(canvas, config)
        iconItem.b(canvas, config)
    }

    override fun s(config: DanmakuConfig) {
        textItem.p(config)
        iconItem.p(config)
        // textWidth counts one horizontalPadding, and B() adds a second plus rightPadding. For
        // example, 50 + 100 + 6 + 0 gives 156, then B(172) with rightPadding at 10.
        textWidth = textItem.l() + iconItem.l() + horizontalPadding + textGap
        B(textWidth + horizontalPadding + rightPadding)
        v(max(textItem.f(), iconItem.f()) + verticalPadding)
        // Layout runs after v() so both children center on the new f().
        layoutChildren()
    }

    override fun t() {
        super.t()
        TEXT_PAINT.reset()
        textItem.t()
        iconItem.t()
    }

    override fun e(): Int {
        return BadgeCommentData.TYPE_BADGE
    }


    companion object {
        private val START_COLOR = Color.parseColor("#3399FF")
        private val END_COLOR = Color.parseColor("#086DFF")
        private val TEXT_PAINT = Paint().apply {
            typeface = Typeface.DEFAULT_BOLD
            textSize = 16f.dpToPx().toFloat()
        }

        /**
         * TEXT_METRICS is a snapshot taken once at class init. Later changes to TEXT_PAINT don't
         * alter it.
         */
        private val TEXT_METRICS = TEXT_PAINT.fontMetrics
    }
}
