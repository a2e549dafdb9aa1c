/*
 * Draws the image into an offscreen layer, then masks selected edges so the picture fades to
 * transparent toward them. Each edge has a ratio of the view's height or width; a ratio of zero
 * skips that edge. Each active edge gets a gradient rectangle drawn with DST_IN, which scales the
 * image's alpha by the gradient's alpha. One paint is reused for all edges and is cleared when
 * drawing ends.
 */
package com.dalbevel.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class FadeEdgeImageView : AppCompatImageView {
    // 各边渐变宽度（相对于自身尺寸的比例，0-1）
    private var topFadeRatio = 0f
    private var bottomFadeRatio = 0f
    private var leftFadeRatio = 0f
    private var rightFadeRatio = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onDraw(canvas: Canvas) {
        // The layer keeps DST_IN working only on the image drawn by super.onDraw, not on whatever
        // is behind the view; restoreToCount composites the masked result back.
        val count = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)

        super.onDraw(canvas)
        // With DST_IN, a transparent part of a gradient erases the image and a black part leaves
        // it as it is.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

        // 顶部渐变（渐显）
        if (topFadeRatio > 0) {
            paint.shader = LinearGradient(
                0f, 0f, 0f, height * topFadeRatio,
                Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP
            )
            // Example: height 200 and topFadeRatio 0.25 give a band from y 0 to 50, with the image
            // invisible at y 0 and fully opaque from y 50 down.
            canvas.drawRect(0f, 0f, width.toFloat(), height * topFadeRatio, paint)
        }

        // 底部渐变（渐隐）
        if (bottomFadeRatio > 0) {
            // For height 200 and bottomFadeRatio 0.1 the fade starts at y 180 and reaches full
            // transparency at y 200.
            paint.shader = LinearGradient(
                0f, height * (1 - bottomFadeRatio),
                0f, height.toFloat(),
                Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP
            )
            canvas.drawRect(
                0f,
                height * (1 - bottomFadeRatio),
                width.toFloat(),
                height.toFloat(),
                paint
            )
        }

        // 左侧渐变
        if (leftFadeRatio > 0) {
            paint.shader = LinearGradient(
                0f, 0f, width * leftFadeRatio, 0f,
                Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP
            )
            canvas.drawRect(
                0f, 0f, width * leftFadeRatio,
                height.toFloat(), paint
            )
        }

        // 右侧渐变
        if (rightFadeRatio > 0) {
            // Where two fade bands overlap in a corner, the DST_IN passes multiply, so the corner
            // fades more.
            paint.shader = LinearGradient(
                width * (1 - rightFadeRatio), 0f,
                width.toFloat(), 0f,
                Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP
            )
            canvas.drawRect(
                width * (1 - rightFadeRatio), 0f,
                width.toFloat(), height.toFloat(), paint
            )
        }
        // Clearing the shader and mode keeps the shared paint from carrying them into any later
        // use.
        paint.shader = null
        paint.xfermode = null
        canvas.restoreToCount(count)
    }
}
