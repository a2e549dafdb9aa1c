package app.dialog

import android.app.Dialog
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Shows a dialog tied to its activity's lifecycle: the options' listeners and flags are put on
 * the dialog, and the dialog is dismissed when the activity is destroyed.
 */
object DialogLauncher {

	fun launch(owner: ComponentActivity, dialog: Dialog, options: DialogOptions) {
		if (owner.isFinishing || owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
		val observer = LifecycleEventObserver { _, event ->
			if (event == Lifecycle.Event.ON_DESTROY && dialog.isShowing) dialog.dismiss()
		}
		owner.lifecycle.addObserver(observer)
		options.showListener?.let { dialog.setOnShowListener(it) }
		dialog.setOnDismissListener { d ->
			owner.lifecycle.removeObserver(observer)
			options.dismissListener?.onDismiss(d)
		}
		dialog.setCanceledOnTouchOutside(options.canceledOnTouchOutside)
		dialog.show()
	}
}
