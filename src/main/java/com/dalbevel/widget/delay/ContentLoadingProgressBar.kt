package com.dalbevel.widget.delay

import android.content.Context
import android.util.AttributeSet

/**
 * A progress bar that shows only when loading lasts a moment and then stays a moment: AndroidX's
 * ContentLoadingProgressBar.
 */
class ContentLoadingProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : androidx.core.widget.ContentLoadingProgressBar(context, attrs) {

    /**
     * Shows the bar (after the usual delay) or hides it; a hide with [immediately] drops it at
     * once instead of keeping it for the minimum show time.
     */
    fun animateVisibility(visible: Boolean, immediately: Boolean) {
        if (visible) {
            show()
        } else {
            hide()
            if (immediately) visibility = GONE
        }
    }
}
