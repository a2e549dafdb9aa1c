/*
 * A layout holding a single full-width seek bar created in code, whose progress is set through
 * setCurrentProgress.
 */
package com.dalbevel.ui.play.phonePlayer.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalbevel.ui.play.base.view.EnableSeekBar

class PlayTotalProgressView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * The bar is added at match-parent width and wrap-content height when the view is constructed.
     */
    private val progressBar = EnableSeekBar(context).also { addView(it, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) }

    /**
     * Not read anywhere in this class.
     */
    var hasProgressToCurrent = false

    fun setCurrentProgress(progress: Int) {
        progressBar.setProgress(progress)
    }
}
