/*
 * Sets a view's top margin from a dp value; it does nothing when the layout params carry no
 * margins.
 */
@file:JvmName("ViewMarginsKt")
package app.dialog4

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

fun setTopMarginDp(view: View, dp: Float) {
    val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view.resources.displayMetrics).toInt()
    val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.topMargin = px
    view.layoutParams = params
}
