package app.util2

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows and hides the soft keyboard for a view or an activity's focused view. */
object ActivityUtils {

    private fun imm(context: Context) =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    /** Focuses [view] and shows the keyboard for it after [delayMillis] ms, once it can take input. */
    @JvmStatic
    fun showSoftInput(view: View, delayMillis: Int) {
        view.postDelayed({
            view.requestFocus()
            imm(view.context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }, delayMillis.toLong())
    }

    @JvmStatic fun showKeyboard(view: View, delayMillis: Int) = showSoftInput(view, delayMillis)

    /** Shows the keyboard for [view] at once, through [context]'s input method manager. */
    @JvmStatic
    fun showKeyboard(view: View, context: Context) {
        imm(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideSoftInput(view: View, context: Context) {
        imm(context).hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic fun hideSoftInput(view: View) = hideSoftInput(view, view.context)

    /** Hides the keyboard of the activity's focused view, if any. */
    @JvmStatic
    fun hideSoftInput(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        hideSoftInput(view, activity)
    }

    @JvmStatic fun hideKeyboard(view: View) = hideSoftInput(view)

    @JvmStatic fun hideKeyboard(activity: Activity) = hideSoftInput(activity)
}
