/*
 * Caps this layout's maximum width at one third of its parent's width.
 */
package com.dalbevel.ui.play.microPlayer.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class PercentConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The parent's width comes from its last layout, so it is 0 at first and no cap is set. A 900
     * px parent gives a 300 px cap.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val maxWidth = (parent as? View)?.width ?: 0
        if (maxWidth > 0) {
            setMaxWidth(maxWidth / 3)
        }
    }
}
