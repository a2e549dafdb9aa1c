/*
 * Handles the notification-permission result for request code 22. A grant logs notification
 * support. A denial opens one of two dialogs, depending on whether the system would still show a
 * rationale.
 */
package app.dialog

import com.dalbevel.ui.main.phone.PhoneMainActivity
import permissions.dispatcher.PermissionUtils

private val notificationPermissions = arrayOf("android.permission.POST_NOTIFICATIONS")

// 22 is the request code of the notification permission request
fun PhoneMainActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode == 22) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            logNotificationSupport()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *notificationPermissions)) {
            showPermissionRationaleDialog()
        } else {
            showPermissionDeniedDialog()
        }
    }
}
