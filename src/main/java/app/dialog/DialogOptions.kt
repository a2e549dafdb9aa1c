package app.dialog

import android.content.DialogInterface

/**
 * What DialogLauncher applies to a dialog before showing it: listeners, theme and the
 * outside-touch flag. Each with* call returns this options object.
 */
class DialogOptions {
	var showListener: DialogInterface.OnShowListener? = null
		private set
	var dismissListener: DialogInterface.OnDismissListener? = null
		private set
	var theme: Int = 0
		private set
	var canceledOnTouchOutside: Boolean = false
		private set

	fun withShowListener(listener: DialogInterface.OnShowListener) = apply { showListener = listener }

	fun withDismissListener(listener: DialogInterface.OnDismissListener) = apply { dismissListener = listener }

	fun withTheme(themeResId: Int) = apply { theme = themeResId }

	fun withCanceledOnTouchOutside(canceled: Boolean) = apply { canceledOnTouchOutside = canceled }
}
