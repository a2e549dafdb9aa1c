/*
 * Caps the RecyclerView's measured height at maxHeight. The cap is derived at construction from
 * the display width and status bar height, and can be replaced through setMaxHeight.
 */
package com.dalbevel.widget

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import app.util2.ScreenUtils
import com.dalbevel.utils.getDisplayWidth

open class MaxRecyclerView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {

    private var maxHeight = 0

    private var heightRatio = 0.8f


    init {
        computeMaxHeight(context)
    }

    /**
     * The result is 0.8 of getDisplayWidth() minus the status bar height, truncated. For example,
     * 1080 and 72 give 792.
     */
    private fun computeMaxHeight(context: Context) {
        maxHeight = (getDisplayWidth()* heightRatio -
                ScreenUtils.getStatusBarHeight(context)).toInt()
    }

    /**
     * The new value takes effect on the next measure; nothing here requests a layout.
     */
    fun setMaxHeight(maxHeight: Int){
        this.maxHeight = maxHeight
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val hMode = MeasureSpec.getMode(heightSpec)
        var hSize = MeasureSpec.getSize(heightSpec)
        // The size is clamped. An unspecified mode is measured as at most maxHeight.
        hSize = if (hMode == MeasureSpec.UNSPECIFIED || hSize > maxHeight) maxHeight else hSize
        super.onMeasure(
            widthSpec,
            MeasureSpec.makeMeasureSpec(hSize, if (hMode == MeasureSpec.UNSPECIFIED) MeasureSpec.AT_MOST else hMode)
        )
    }

}
