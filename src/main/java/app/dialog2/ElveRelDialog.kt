/*
 * Builds two centred dialogs for entering and leaving guided learning. Both use createDialog,
 * which inflates the layout and fixes the width to the smaller of a dimension resource and the
 * screen's short side minus margins. The entry dialog keeps its warning, input background and
 * confirm button in step with the field. It checks the field once before showing, again after
 * every edit through TextChangeWatcher, and again when confirm is tapped. onConfirm gets the
 * trimmed account only when it is not empty.
 */
package app.dialog2

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.dialog4.FullScreenDialog
import com.zenvaro.jd100.R
import com.dalbevel.utils.getDimension2
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth
import com.dalbevel.utils.getDrawable

object ElveRelDialog {

    /**
     * onConfirm runs after the dialog is dismissed and never gets an empty or whitespace-only
     * account.
     */
    fun showEntryDialog(context: Context, onConfirm: (String) -> Unit) {
        val dialogContent = createDialog(context, R.layout.dialog_guided_learning_entry)
        val dialog = dialogContent.dialog
        val contentView = dialogContent.content

        val accountInput: EditText = contentView.findViewById(R.id.guided_learning_account_input)
        val warning: TextView = contentView.findViewById(R.id.guided_learning_account_warning)
        val confirm: TextView = contentView.findViewById(R.id.guided_learning_confirm)

        accountInput.addTextChangedListener(
            TextChangeWatcher(
                accountInput,
                warning,
                confirm
            )
        )

        contentView.findViewById<View>(R.id.guided_learning_cancel).setOnClickListener {
            dialog.dismiss()
        }
        confirm.setOnClickListener {
            // Trimming makes "   " count as empty.
            val account = accountInput.text?.toString()?.trim().orEmpty()
            if (account.isEmpty()) {
                // Refreshes the error state, and the dialog stays open.
                validateInput(accountInput, warning, confirm)
                return@setOnClickListener
            }
            dialog.dismiss()
            onConfirm(account)
        }

        // Running this before show means an empty field starts with the warning visible and
        // confirm disabled.
        validateInput(accountInput, warning, confirm)
        dialog.show()
    }

    /**
     * Shows the given account read-only; onConfirm runs after the dialog is dismissed.
     */
    fun showExitDialog(context: Context, studentAccount: String, onConfirm: () -> Unit) {
        val dialogContent = createDialog(context, R.layout.dialog_guided_learning_exit)
        val dialog = dialogContent.dialog
        val contentView = dialogContent.content

        contentView.findViewById<TextView>(R.id.guided_learning_student_account).text = studentAccount
        contentView.findViewById<View>(R.id.guided_learning_cancel).setOnClickListener {
            dialog.dismiss()
        }
        contentView.findViewById<View>(R.id.guided_learning_confirm).setOnClickListener {
            dialog.dismiss()
            onConfirm()
        }

        dialog.show()
    }

    private fun validateInput(
        accountInput: EditText,
        warning: TextView,
        confirm: TextView
    ) {
        val valid = accountInput.text?.toString()?.trim().orEmpty().isNotEmpty()
        // INVISIBLE keeps the warning's space, so the dialog does not change height while typing.
        warning.visibility = if (valid) View.INVISIBLE else View.VISIBLE
        accountInput.background = getDrawable(
            if (valid) {
                R.drawable.bg_guided_learning_input
            } else {
                R.drawable.bg_guided_learning_input_error
            }
        )
        confirm.isEnabled = valid
    }

    private fun createDialog(context: Context, layoutResId: Int): ElveRelDialogContent {
        val inflater = LayoutInflater.from(context)
        // A null parent works here because the content gets its layout params from setContentView.
        val content = inflater.inflate(layoutResId, null, false)
        val dialog = ThemedDialog(context)
        // Uses the short side, so the limit is the same in portrait and landscape. With a 1080 px
        // short side and a 48 px normal_margin, the limit is 1080 - 96 = 984 px, and the dialog
        // width is the smaller of that and the resource width.
        val maxWidth = minOf(getDisplayHeight(), getDisplayWidth()) - getDimension2(R.dimen.normal_margin).toInt() * 2
        val dialogWidth = minOf(
            getDimension2(R.dimen.guided_learning_dialog_width).toInt(),
            maxWidth
        )
        dialog.setContentView(
            content,
            ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        // If the window is null, the gravity is not set.
        dialog.window?.attributes?.gravity = Gravity.CENTER
        dialog.setCancelable(true)
        // Back and a tap outside the content both close the dialog without calling onConfirm.
        dialog.setCanceledOnTouchOutside(true)
        return ElveRelDialogContent(dialog, content)
    }

    private class ThemedDialog(context: Context) : FullScreenDialog(
        context,
        R.style.DialogTheme_Scale,
    )

    /**
     * Returns the dialog together with its inflated content, so callers can look up views and then
     * show the dialog.
     */
    private data class ElveRelDialogContent(
        val dialog: ThemedDialog,
        val content: View,
    )

    /**
     * Only afterTextChanged does anything; it validates again after each edit.
     */
    private class TextChangeWatcher(
        private val accountInput: EditText,
        private val warning: TextView,
        private val confirm: TextView,
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            validateInput(accountInput, warning, confirm)
        }
    }

}
