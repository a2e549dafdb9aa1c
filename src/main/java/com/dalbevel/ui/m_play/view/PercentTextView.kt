/*
 * Gives a text view the same width cap as the PercentConstraintLayout that directly encloses it.
 */
package com.dalbevel.ui.m_play.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class PercentTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Reads the parent's cap after measuring, so the text uses it only from the next measure on.
     * With another parent type, or a cap of 0 or less, maxWidth stays as it was. A parent cap of
     * 300 makes this view's maxWidth 300.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Take over the max width of an enclosing PercentConstraintLayout
        val parentWidth = (parent as? PercentConstraintLayout)?.maxWidth ?: 0
        if (parentWidth > 0) maxWidth = parentWidth
    }
}
