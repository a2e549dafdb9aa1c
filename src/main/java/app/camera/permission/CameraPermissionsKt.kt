package app.camera.permission

import com.dalbevel.ui.camera.CameraActivity
import ti.b_2

/**
 * Paired with request code 7, both here and in CameraStoragePermissionCallback.
 */
val legacyStoragePermissions = arrayOf("android.permission.READ_EXTERNAL_STORAGE")

/**
 * Paired with request code 8, both here and in CameraImagesPermissionCallback.
 */
val mediaImagePermissions = arrayOf("android.permission.READ_MEDIA_IMAGES")

/**
 * Codes other than 7 and 8 are ignored. Each code must match the one passed to requestPermissions
 * for its permission set.
 */
fun CameraActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        7 -> {
            if (b_2.f(*grantResults)) {
                openImagePicker()
            } else if (!b_2.d(
                    this,
                    *legacyStoragePermissions,
                )
            ) {
                showPermissionSettingsDialog()
            } else {
                showPermissionFailDialog()
            }
        }

        8 -> {
            if (b_2.f(*grantResults)) {
                onMediaPermissionGranted()
            } else if (!b_2.d(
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

fun CameraActivity.requestMediaImagePermissions() {
    if (b_2.b(this, *mediaImagePermissions)) {
        onMediaPermissionGranted()
    } else if (b_2.d(this, *mediaImagePermissions)) {
        // Goes through the rationale step first. Its callback then re-requests with code 8.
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
    if (b_2.b(this, *legacyStoragePermissions)) {
        openImagePicker()
    } else if (b_2.d(this, *legacyStoragePermissions)) {
        // Goes through the rationale step first. Its callback then re-requests with code 7.
        onPermissionRationaleProceed(CameraStoragePermissionCallback(this))
    } else {
        androidx.core.app.ActivityCompat.requestPermissions(
            this,
            legacyStoragePermissions,
            7
        )
    }
}
