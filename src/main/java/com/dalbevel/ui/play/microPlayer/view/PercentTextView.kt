/*
 * Text view that takes its maximum width from a PercentConstraintLayout parent.
 */
package com.dalbevel.ui.play.microPlayer.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class PercentTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Any other parent type, or a cap still at 0, leaves the text's maximum width unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val maxWidth = (parent as? PercentConstraintLayout)?.maxWidth ?: 0
        if (maxWidth > 0) {
            setMaxWidth(maxWidth)
        }
    }
}
