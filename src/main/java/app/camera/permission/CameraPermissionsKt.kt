/*
 * Drives the camera screen's two image-access permission flows. Each request function acts at once
 * when the permission is held, hands a rationale callback to the activity, or asks the system
 * directly. onRequestPermissionsResult later dispatches the answer. Request code 7 pairs with the
 * legacy storage permission and code 8 with media images. This pairing holds in the system calls
 * here and in the two callback classes, so the codes must stay in step.
 */
package app.camera.permission

import com.dalbevel.ui.camera.CameraActivity
import permissions.dispatcher.PermissionUtils

val legacyStoragePermissions = arrayOf("android.permission.READ_EXTERNAL_STORAGE")

val mediaImagePermissions = arrayOf("android.permission.READ_MEDIA_IMAGES")

fun CameraActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        7 -> {
            // The grant path runs when every result is granted. A denial where no rationale should
            // be shown goes to the settings dialog; any other denial goes to the fail dialog.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                openImagePicker()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(
                    this,
                    *legacyStoragePermissions,
                )
            ) {
                showPermissionSettingsDialog()
            } else {
                showPermissionFailDialog()
            }
        }

        // Media images use the same three-way split, reporting to the activity's own granted,
        // denied-forever and denied handlers.
        8 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onMediaPermissionGranted()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(
                    this,
                    *mediaImagePermissions,
                )
            ) {
                onPermissionDeniedForever()
            } else {
                onPermissionDenied()
            }
        }
    }
}

/**
 * The media request passes its callback to a retry-style rationale hook, while the legacy request
 * uses a proceed hook. Both callbacks re-issue the same system request.
 */
fun CameraActivity.requestMediaImagePermissions() {
    if (PermissionUtils.hasSelfPermissions(this, *mediaImagePermissions)) {
        onMediaPermissionGranted()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *mediaImagePermissions)) {
        onPermissionRationaleRetry(CameraImagesPermissionCallback(this))
    } else {
        androidx.core.app.ActivityCompat.requestPermissions(
            this,
            mediaImagePermissions,
            8
        )
    }
}

fun CameraActivity.requestLegacyStoragePermissions() {
    if (PermissionUtils.hasSelfPermissions(this, *legacyStoragePermissions)) {
        openImagePicker()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *legacyStoragePermissions)) {
        onPermissionRationaleProceed(CameraStoragePermissionCallback(this))
    } else {
        androidx.core.app.ActivityCompat.requestPermissions(
            this,
            legacyStoragePermissions,
            7
        )
    }
}
