/*
 * An empty layout that only carries a submit callback.
 */
package com.dalbevel.ui.play.phonePlayer.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class SubtitleCorrectionInputView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Null by default; this class never invokes it.
     */
    var onSubmit: ((option: String, saveAllowed: Boolean) -> Unit)? = null

}
