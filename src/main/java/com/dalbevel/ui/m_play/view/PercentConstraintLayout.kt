/*
 * Caps this layout's width at a third of its parent's current width, once the parent has a width.
 */
package com.dalbevel.ui.m_play.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class PercentConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    /**
     * maxWidth is set after super.onMeasure, so this measurement does not use the new cap yet. A
     * 1000 px parent gives 333 by integer division. A zero width or a parent that is not a View
     * leaves maxWidth unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Limit the width to a third of the parent's width
        val parentWidth = (parent as? View)?.width ?: 0
        if (parentWidth > 0) maxWidth = parentWidth / 3
    }
}
