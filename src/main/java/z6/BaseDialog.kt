package z6

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup

/**
 * Base of the app's themed dialogs: a Dialog with the given style. A subclass that answers
 * isBottomDialog() = true sits at the bottom edge at full width.
 */
open class BaseDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    open fun isBottomDialog(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isBottomDialog()) {
            window?.setGravity(Gravity.BOTTOM)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
