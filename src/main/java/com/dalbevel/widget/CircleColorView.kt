/*
 * Draws a circle centred in the view, with a radius of half its smaller side, through one Paint
 * that updateShader rebuilds. New colours and every size change both rebuild it, because a
 * gradient's end point depends on the current width.
 */
package com.dalbevel.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/**
 * A colour swatch: a circle filled with one colour or a left-to-right gradient of several.
 */
class CircleColorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    /**
     * An empty array falls back to white when the paint is rebuilt.
     */
    private var colors: IntArray = intArrayOf(Color.WHITE)

    fun setSolidColor(color: Int) = setGradientColors(intArrayOf(color))

    fun setGradientColors(colors: IntArray) {
        this.colors = colors
        updateShader()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateShader()
    }

    private fun updateShader() {
        // Before the first layout the width is 0, so several colours draw as their first colour
        // until onSizeChanged rebuilds the gradient across the real width.
        if (colors.size > 1 && width > 0) {
            paint.shader = LinearGradient(0f, 0f, width.toFloat(), 0f, colors, null, Shader.TileMode.CLAMP)
        } else {
            paint.shader = null
            paint.color = colors.firstOrNull() ?: Color.WHITE
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f, paint)
    }
}
