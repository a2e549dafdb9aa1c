/*
 * Paints a linear gradient onto an image, keeping the drawable's shape. The drawable is rendered
 * into a bitmap, drawn into an offscreen layer, and a full-size rectangle is then filled with the
 * gradient using SRC_IN. The result is that gradient color shows only where the drawable has
 * alpha. When no gradient colors are set, normal image drawing runs, and setSolidColor switches to
 * that path with a color filter instead.
 */
package com.dalbevel.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class GradientTextImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Null selects the ordinary super.onDraw path.
     */
    private var colors: IntArray? = null
    private var orientation = GradientDrawable.Orientation.LEFT_RIGHT
    private var solidColor: Int? = null

    /**
     * Scales the drawable to the full view size in a new bitmap on each call; createBitmap rejects
     * a zero width or height.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }

    override fun onDraw(canvas: Canvas) {
        if (colors != null && drawable != null) {
            // LEFT_RIGHT gives a horizontal span, for example width 300 runs from x 0 to 300, and
            // TOP_BOTTOM a vertical one.
            val gradient = LinearGradient(
                0f, 0f,
                if (orientation == GradientDrawable.Orientation.LEFT_RIGHT) width.toFloat() else 0f,
                if (orientation == GradientDrawable.Orientation.TOP_BOTTOM) height.toFloat() else 0f,
                colors!!, null, Shader.TileMode.CLAMP
            )
            // SRC_IN keeps the gradient only where the drawable is opaque
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                shader = gradient
                xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            }
            val src = drawableToBitmap(drawable)
            val count = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
            // The bitmap becomes the destination whose alpha SRC_IN keeps.
            canvas.drawBitmap(src, null, Rect(0, 0, width, height), null)
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
            canvas.restoreToCount(count)
        } else {
            super.onDraw(canvas)
        }
    }

    fun setSolidColor(color: Int) {
        this.solidColor = color
        colors = null
        // SRC_IN here replaces the drawable's colors with the given color while keeping its alpha;
        // clearing colors makes onDraw use the filtered ordinary drawing.
        colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        invalidate()
    }
}
