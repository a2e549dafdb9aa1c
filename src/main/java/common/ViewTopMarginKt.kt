package common

import android.view.View
import android.view.ViewGroup
import com.dalbevel.utils.dpToPx

/**
 * The view's top margin in dp, read from and written to its margin layout params (no effect when
 * the params carry no margins).
 */
var View.topMargin: Float
    get() = ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) / resources.displayMetrics.density
    set(value) {
        val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = dpToPx(value)
        layoutParams = params
    }
