/*
 * Caps the height spec passed to NestedScrollView's measure at maxHeightPx, so smaller content
 * keeps its own height and taller content scrolls; a value of 0 means no cap.
 */
package com.dalbevel.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * A NestedScrollView that grows with its content up to a maximum height, then scrolls.
 */
class MaxHeightNestedScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private var maxHeightPx = 0

    fun setMaxHeightDp(dp: Int) {
        // Rounds to the nearest pixel; for example, 200 dp at density 2.75 gives 550 px.
        maxHeightPx = (dp * resources.displayMetrics.density + 0.5f).toInt()
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val spec = if (maxHeightPx > 0) {
            val mode = MeasureSpec.getMode(heightMeasureSpec)
            val size = MeasureSpec.getSize(heightMeasureSpec)
            // An unbounded spec becomes AT_MOST the cap; any other mode is kept, with the smaller
            // of the two sizes.
            if (mode == MeasureSpec.UNSPECIFIED) MeasureSpec.makeMeasureSpec(maxHeightPx, MeasureSpec.AT_MOST)
            else MeasureSpec.makeMeasureSpec(minOf(size, maxHeightPx), mode)
        } else heightMeasureSpec
        super.onMeasure(widthMeasureSpec, spec)
    }
}
