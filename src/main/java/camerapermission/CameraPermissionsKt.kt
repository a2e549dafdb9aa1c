/*
 * Runs the storage and image-reading permission flows for PaiPaiCameraActivity. The two request
 * functions check the current grant first. If a rationale is due, they hand a callback to the
 * activity that asks again. Otherwise they ask the system directly with request code 17 for
 * storage or 18 for media. The activity must pass results back to onRequestPermissionsResult,
 * which maps each code to a granted, permanently denied or denied handler. The permission arrays
 * are exposed through getters so the callback classes send the same permissions.
 */
package camerapermission

import android.Manifest
import androidx.core.app.ActivityCompat
import com.dalbevel.ui.camera.paipai.PaiPaiCameraActivity
import permission.PermissionUtils as PermissionHelper

private val storagePermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

private val mediaPermissions = arrayOf(Manifest.permission.READ_MEDIA_IMAGES)

internal fun getStoragePermissions() = storagePermissions

internal fun getMediaPermissions() = mediaPermissions

/**
 * Request codes other than 17 and 18 fall through and are ignored. Each code must match the one
 * used when asking, including in the callback classes.
 */
internal fun PaiPaiCameraActivity.onRequestPermissionsResult(requestCode: Int,
                                                               grantResults: IntArray) {
    when(requestCode) {
        17 -> {
            if (PermissionHelper.allGranted(*grantResults)) {
                //存储权限已授予，打开图库
                openImagePicker()
            } else {
                // After a denial, a false rationale check counts as permanent denial, so the user
                // is sent to the settings dialog instead of being asked again.
                if (!PermissionHelper.shouldShowRationale(this, *storagePermissions)) {
                    showPermissionSettingsDialog()
                }else {
                    showPermissionFailDialog()
                }
            }
        }
        18 -> {
            if (PermissionHelper.allGranted(*grantResults)) {
                onPermissionGranted()
            } else {
                if (!PermissionHelper.shouldShowRationale(this, *mediaPermissions)) {
                    onPermissionPermanentlyDenied()
                } else {
                    onPermissionDenied()
                }
            }
        }
    }
}

internal fun PaiPaiCameraActivity.requestStoragePermissions() {
    // The order of checks matters: an existing grant skips any prompt, and a rationale is shown
    // before a direct request.
    when {
        PermissionHelper.hasPermissions(this, *storagePermissions) -> {
            openImagePicker()
        }

        PermissionHelper.shouldShowRationale(this, *storagePermissions) -> {
            //请求存储 权限之前 先提示一次
            this.onPermissionRationale(StoragePermissionCallback(this))
        }

        else -> {
            //请求存储 权限
            ActivityCompat.requestPermissions(this, storagePermissions, 17)
        }
    }
}

internal fun PaiPaiCameraActivity.requestMediaPermissions() {
    when {
        PermissionHelper.hasPermissions(this, *mediaPermissions) -> {
            onPermissionGranted()
        }

        // Unlike the storage flow, this uses the retry variant of the rationale hook.
        PermissionHelper.shouldShowRationale(this, *mediaPermissions) -> {
            this.onPermissionRationaleRetry(MediaPermissionCallback(this))
        }

        else -> {
            //请求读取图片权限
            ActivityCompat.requestPermissions(this, mediaPermissions, 18)
        }
    }
}
