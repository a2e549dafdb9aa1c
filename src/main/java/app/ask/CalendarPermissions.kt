/*
 * Checks the calendar read and write permissions before the study-reminder activity saves or
 * cancels a reminder, and handles the system's answer. Each request path acts at once if the
 * permissions are already held. Otherwise it either gives the activity a PermissionRequest so it
 * can explain first, or asks the system directly. Request code 24 ties the save path and 25 the
 * cancel path to onPermissionsResult, so the request classes must use the same codes.
 */
package app.ask

import android.Manifest
import androidx.core.app.ActivityCompat
import com.dalbevel.ui.usercenter.StudyRemindActivity
import permissions.dispatcher.PermissionUtils

private val pushPermissions = arrayOf(
    Manifest.permission.WRITE_CALENDAR,
    Manifest.permission.READ_CALENDAR
)

private val timePermissions = arrayOf(
    Manifest.permission.WRITE_CALENDAR,
    Manifest.permission.READ_CALENDAR
)

/**
 * These getters expose the private arrays to the PermissionRequest classes, which ask again for
 * the same sets.
 */
internal fun getPushPermissions(): Array<String> = pushPermissions

internal fun getTimePermissions(): Array<String> = timePermissions

internal fun StudyRemindActivity.requestPushPermissions() {
    if (PermissionUtils.hasSelfPermissions(this, *pushPermissions)) {
        saveReminder()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *pushPermissions)) {
        requestPermission(PushPermissionRequest(this))
    } else {
        ActivityCompat.requestPermissions(this, pushPermissions, 24)
    }
}

internal fun StudyRemindActivity.requestTimePermissions() {
    if (PermissionUtils.hasSelfPermissions(this, *timePermissions)) {
        cancelReminder()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *timePermissions)) {
        requestPermission(TimePermissionRequest(this))
    } else {
        ActivityCompat.requestPermissions(this, timePermissions, 25)
    }
}

internal fun StudyRemindActivity.onPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    // Any request code other than 24 or 25 falls through and is ignored, so other permission
    // results on this activity need their own handling.
    when (requestCode) {
        // If the grant check fails, one of two dialogs is shown, chosen by the same
        // shouldShowRequestPermissionRationale check used on the request side.
        24 -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            saveReminder()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *pushPermissions)) {
            showPermissionSettingDialog()
        } else {
            showPermissionFailDialog()
        }
        25 -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            cancelReminder()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *timePermissions)) {
            showPermissionSettingDialog()
        } else {
            showPermissionFailDialog()
        }
    }
}
