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
     * t() calls reset() on both paints, so binding restores the anti-alias and dither flags.
     */
    override fun q(data: DanmakuTextData) {
        textPaint.flags = Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG
        backgroundPaint.flags = Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG
    }

    private fun drawText(canvas: Canvas, paint: Paint, config: DanmakuConfig) {

        val data = d() ?: return

        val text = data.text ?: return

        // The outline pass runs first so the fill is drawn over it. A width of zero or less skips
        // it.
        val strokeWidth = data.strokeWidth ?: config.h().e()
        if (strokeWidth > 0) {
            paint.style = Paint.Style.STROKE
            paint.color = data.strokeColor ?: config.h().d()
            paint.typeface = data.typeface ?: config.h().f()
            paint.textSize = data.textSize ?: config.h().c()
            paint.strokeWidth = strokeWidth
            canvas.drawText(
                text,
                m(),
                getBaselineY(data.topAligned ?: config.h().b(), n(), paint),
                paint
            )
        }

        // draw text

        paint.style = Paint.Style.FILL
        paint.color = data.fillColor ?: config.h().a()
        paint.typeface = data.typeface ?: config.h().f()
        paint.textSize = data.textSize ?: config.h().c()
        // Cleared so the width from the outline pass does not carry into the fill pass.
        paint.strokeWidth = 0f
        canvas.drawText(
            text,
            m(),
            getBaselineY(data.topAligned ?: config.h().b(), n(), paint),
            paint
        )
    }

    private fun drawBackground(canvas: Canvas, paint: Paint, backgroundPaint: Paint, config: DanmakuConfig) {

        val data = d() ?: return

        if (!data.getHasBackground()) return

        // The background starts below the text box: top n() plus text height plus the
        // config.j().b() offset. For example, n()=10, height 30 and offset 2 give a rect top of
        // 42.
        val topBottomY = (n() + measureTextHeight(data.topAligned ?: config.h().b(), paint)) + config.j().b()

        // The outline is drawn only for a positive width.
        if (config.j().d() > 0) {
            backgroundPaint.style = Paint.Style.STROKE
            backgroundPaint.color = config.j().c()
            backgroundPaint.strokeWidth = config.j().d()
            canvas.drawRect(m(), topBottomY, m() + l(), topBottomY + config.j().e(), backgroundPaint)
        }

        backgroundPaint.style = Paint.Style.FILL
        // The config colour is used only when the item has no fill colour of its own.
        backgroundPaint.color = data.fillColor ?: config.j().a()
        backgroundPaint.strokeWidth = 0f
        canvas.drawRect(m(), topBottomY, m() + l(), topBottomY + config.j().e(), backgroundPaint)

    }

    /**
     * fontMetrics.top and ascent are negative, so subtracting them moves the baseline down. For
     * example, top 10 and metrics top -40 give a baseline of 50.
     */
    private fun getBaselineY(topAligned: Boolean, top: Float, textPaint: Paint): Float {
        return if (topAligned) {
            top - textPaint.fontMetrics.top
        } else {
            top - textPaint.fontMetrics.ascent
        }
    }

    /**
     * Uses the same metric as getBaselineY, so the measured height matches where the text sits.
     */
    private fun measureTextHeight(topAligned: Boolean, paint: Paint): Float {
        return if (topAligned) {
            paint.fontMetrics.bottom - paint.fontMetrics.top
        } else {
            paint.fontMetrics.bottom - paint.fontMetrics.ascent
        }
    }

    override fun r(canvas: Canvas, config: DanmakuConfig) {
        drawText(canvas, textPaint, config)
        // drawBackground measures with textPaint as drawText left it, so this order matters.
        drawBackground(canvas, textPaint, backgroundPaint, config)
    }

    override fun s(config: DanmakuConfig) {

        val data = d()

        //measure size
        if (!TextUtils.isEmpty(data?.text)) {
            textPaint.textSize = data?.textSize ?: config.h().c()
            B(textPaint.measureText(data?.text))
            v(measureTextHeight(data?.topAligned ?: config.h().b(), textPaint))
        } else {
            B(0f)
            v(0f)
        }
    }

    override fun e(): Int {
        return 1001
    }

    override fun t() {
        super.t()
        // Clears the settings left by this item before the instance is reused.
        textPaint.reset()
        backgroundPaint.reset()
    }

}
