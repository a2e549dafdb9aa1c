/*
 * A text view whose text paint gets a diagonal gradient from the top-left to the bottom-right of
 * its measured size. The colors come from colors if set, otherwise the startColor and endColor
 * pair. The gradient can only be built once both width and height are known, so onSizeChanged
 * records the first nonzero width and triggers the build.
 */
package com.dalbevel.widget

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.GravityCompat

class LinearGradientTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Holds the view's text paint after the first build.
     */
    private var paint: Paint? = null
    private var viewWidth = 0
    private var gradient: LinearGradient? = null

    /**
     * Changing startColor or endColor does not rebuild the gradient; the new value is used only on
     * the next updateGradient call.
     */
    var startColor = Color.BLACK

    var endColor = Color.BLACK
    var colors: IntArray? = null
        set(value) {
            field = value
            updateGradient()
        }

    private fun updateGradient() {
        // Before the first layout viewWidth is 0, so colors set early are applied only when
        // onSizeChanged runs.
        if (viewWidth > 0 && measuredHeight > 0) {
            gradient = LinearGradient(
                0f,
                0f,
                viewWidth.toFloat(),
                measuredHeight.toFloat(),
                colors ?: intArrayOf(startColor, endColor),
                null,
                Shader.TileMode.CLAMP
            )
            paint = getPaint()
            paint?.shader = gradient
            invalidate()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only the first nonzero width is stored, so later resizes keep the gradient at the
        // original width.
        if (viewWidth == 0 && w > 0) {
            viewWidth = w
            updateGradient()
            gravity = GravityCompat.START
        }
    }
}
