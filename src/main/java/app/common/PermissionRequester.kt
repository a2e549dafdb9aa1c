/*
 * Runs an action behind an Android runtime permission, showing a prompt dialog of its own before
 * the system request and a follow-up dialog after a refusal. requestOrRun either runs the action
 * at once or stores it, together with the denial callback, in fields that are shared by the
 * dialogs and the result handler. Agreeing in the prompt registers a result launcher on first use
 * and starts the system request, and handleResult then runs exactly one of the two stored
 * callbacks. The host should call release when done, because the launcher is registered straight
 * on the registry and not tied to a lifecycle.
 */
package app.common

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.dialog4.CustomAlertDialog
import app.dialog4.CustomDialog
import app.util2.AppUtils
import com.zenvaro.jd100.R

/**
 * Helper for requesting runtime permissions with rationale and settings fallback.
 *
 * @param activity Host activity for launcher and dialogs.
 * @param permission Android permission string.
 * @param titleRes Prompt message string resource id.
 * @param colorRes Message string resource id for the failure dialogs.
 * @param showIcon Flag passed to the prompt dialog builder.
 * @param cancelable Whether dialog is cancelable.
 * @param requestKey ActivityResult launcher key.
 */
class PermissionRequester(
    private val activity: ComponentActivity,
    private val permission: String,
    private val titleRes: Int,
    private val colorRes: Int,
    private val showIcon: Boolean = true,
    private val cancelable: Boolean = true,
    private val requestKey: String = "permission_prompt_${System.identityHashCode(activity)}_${permission}_${System.currentTimeMillis()}"
) {
    /**
     * Null until the first system request, and again after release; ensureLauncher creates it on
     * demand under requestKey.
     */
    private var launcher: ActivityResultLauncher<String>? = null
    private var pendingAction: (() -> Unit)? = null
    private var deniedAction: (() -> Unit)? = null

    private fun ensureLauncher() {
        if (launcher != null) return
        launcher = activity.activityResultRegistry.register(
            requestKey,
            ActivityResultContracts.RequestPermission()
        ) { granted ->
            handleResult(granted)
        }
    }

    private fun handleResult(granted: Boolean) {
        // The stored action is taken and cleared before anything runs, so a second result for the
        // same request cannot run it twice.
        val action = pendingAction
        pendingAction = null
        if (granted) {
            deniedAction = null
            action?.invoke()
        } else {
            // The caller's denial callback runs before either dialog is shown; invokeDenied clears
            // it, so it fires at most once per request.
            invokeDenied()
            // If the system will still show its own rationale, only an explanation dialog is
            // shown; otherwise the user is offered a shortcut to the app settings screen.
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                showRationaleDialog()
            } else {
                showGoToSettingsDialog()
            }
        }
    }

    private fun hasPermission(): Boolean {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
    }

    private fun invokeDenied() {
        pendingAction = null
        val denied = deniedAction
        deniedAction = null
        denied?.invoke()
    }

    private fun launchRequest() {
        ensureLauncher()
        // launch returns Unit, so the elvis branch runs only when no launcher exists, and the
        // request then counts as denied.
        launcher?.launch(permission) ?: invokeDenied()
    }

    private fun showGoToSettingsDialog() {
        // The button labelled cancel only closes the dialog; the one labelled now_setting opens
        // the app settings through AppUtils.
        CustomAlertDialog.AlertDialogBuilder(activity)
            .setTitle(R.string.permission_require_fail)
            .setMessageRes(colorRes)
            .setPositiveButton(R.string.cancel, null)
            .setPositiveColorRes(R.color.textBlackLow)
            .setNegativeButton(R.string.now_setting) { _, _ ->
                AppUtils.openAppSettings(activity)
            }
            .create()
            .show()
    }

    private fun showRationaleDialog() {
        CustomAlertDialog.AlertDialogBuilder(activity)
            .setTitle(R.string.permission_require_fail)
            .setMessageRes(colorRes)
            .setNegativeButton(R.string.confirm, null)
            .create()
            .show()
    }

    private fun showPermissionDialog() {
        val dialog = CustomDialog.Builder2(activity)
            .setAutoDismiss(true)
            .setTitleWithTypeface(activity.getString(R.string.permission_require))
            .setMessage(message = activity.getString(titleRes))
            .setCancelable(showIcon)
            .setMargins(-1510401, -857148417)
            .setNegativeButton(
                text = activity.getString(R.string.refuse),
                buttonColor = ContextCompat.getColor(activity, R.color.colorPrimary)
            ) { dialog, _ ->
                invokeDenied()
            }
            .setBottomPadding(-16016389, -871654405)
            .setTopPadding(-15102722, -870740738)
            .setPositiveButton(text = activity.getString(R.string.agree)) { _, _ ->
                launchRequest()
            }
            .create()

        // Closing the dialog by back press or an outside touch runs neither callback, so the
        // stored actions stay until the next requestOrRun replaces them or release clears them.
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(cancelable)
        dialog.show()
    }

    /**
     * Request permission and run action when granted.
     *
     * @param onDenied Callback when permission denied.
     * @param action Callback run after permission granted.
     * @return True if already granted and action invoked.
     */
    fun requestOrRun(onDenied: (() -> Unit)? = null, action: () -> Unit): Boolean {
        if (hasPermission()) {
            action()
            return true
        }
        // A later call made before the result arrives overwrites these, so only the most recent
        // pair of callbacks is ever invoked.
        pendingAction = action
        deniedAction = onDenied
        showPermissionDialog()
        return false
    }

    fun release() {
        pendingAction = null
        deniedAction = null
        // After unregistering, a later request registers a fresh launcher under the same
        // requestKey.
        launcher?.unregister()
        launcher = null
    }

}
