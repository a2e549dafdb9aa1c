/*
 * Extension functions on MainActivity that request location access and route permission results to
 * its callbacks. Request code 12 is used for location and 13 for notifications.
 */
package app.ui

import android.Manifest
import androidx.core.app.ActivityCompat
import com.dalbevel.ui.main.MainActivity
import permission.PermissionUtils

internal val locationPermissions = arrayOf(
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION
)

private val notificationPermissions = arrayOf(
    Manifest.permission.POST_NOTIFICATIONS
)

/**
 * If access is already granted, onStudyLocationGranted runs at once. If a rationale is due, the
 * request is handed to WeakPermissionCallback through onRationaleProceed. Otherwise the system
 * prompt opens directly.
 */
fun MainActivity.requestLocationPermissions() {
    if (PermissionUtils.hasPermissions(this, *locationPermissions)) {
        onStudyLocationGranted()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *locationPermissions)) {
        onRationaleProceed(WeakPermissionCallback(this))
    } else {
        ActivityCompat.requestPermissions(this, locationPermissions, 12)
    }
}

fun MainActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        12 -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            onStudyLocationGranted()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *locationPermissions)) {
            onStudyLocationNeverAskAgain()
        } else {
            onStudyLocationDenied()
        }
        13 -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            onNotificationGranted()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *notificationPermissions)) {
            onNotificationNeverAskAgain()
        } else {
            showNotificationPermissionDenied()
        }
    }
}
