/*
 * A text view that switches between gradient-shaded text and a plain color by setting or clearing
 * a shader on its own text paint.
 */
package com.dalbevel.widget

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class GradientTextView : AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setGradientTextColor(colors: IntArray) {
        // The span comes from the current text measured on one line; for text 120 px wide the
        // colors run from x 0 to 120 and clamp beyond that, and later text changes keep this span.
        val width = paint.measureText(text.toString())
        val shader = LinearGradient(
            0f, 0f, width, 0f, colors, null, Shader.TileMode.CLAMP
        )
        paint.shader = shader
        invalidate()
    }

    fun setSimpleColor(color: Int) {
        // The shader must be cleared first, because while it is set it overrides the text color.
        paint.shader = null
        super.setTextColor(color)
        invalidate()
    }

    fun setSolidColor(color: Int) {
        // This colors the background, not the text.
        setBackgroundColor(color)
    }
}
