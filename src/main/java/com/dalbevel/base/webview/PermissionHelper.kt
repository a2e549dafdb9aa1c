/*
 * Runs the runtime-permission flow for camera, storage and media images on a BaseWebViewActivity.
 * Each request function acts at once if the permission is already held. If the system says a
 * rationale should be shown, it passes a matching action object to a proceed…Rationale hook, whose
 * proceed() sends the request later; otherwise it requests directly. Requests use code 1 for
 * camera, 2 for storage and 3 for media images, the same codes the action classes use.
 * onRequestPermissionsResult turns the reply for each code into an open call or one of two denial
 * paths.
 */
package com.dalbevel.base.webview

import android.Manifest
import androidx.core.app.ActivityCompat
import androidx.databinding.ViewDataBinding
import app.base.BaseViewModel
import permissions.dispatcher.PermissionUtils

val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
val STORAGE_PERMISSIONS = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
)
val MEDIA_IMAGES_PERMISSIONS = arrayOf(
    Manifest.permission.READ_MEDIA_IMAGES,
)

/**
 * Codes other than 1, 2 and 3 match no branch and are ignored.
 */
fun <D : ViewDataBinding, V : BaseViewModel> BaseWebViewActivity<D, V>.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    // 请求码：1 相机，2 存储，3 媒体图片
    when (requestCode) {
        1 -> {
            // verifyPermissions is true only when every result is granted. After a denial, a false
            // rationale flag means the system will not show its dialog again, so the user is sent
            // to the settings dialog instead of being asked again.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                openCamera()
            } else {
                // 拒绝相机权限，检查是否能再次申请
                if (!PermissionUtils.shouldShowRequestPermissionRationale(
                        this,
                        *CAMERA_PERMISSIONS
                    )
                ) {
                    // 点了「不再询问」
                    showCameraPermissionSettingsDialog()
                } else {
                    // 仍可再次申请
                    showCameraPermissionFailDialog()
                }
            }
        }

        2 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                openPhotoPicker()
            } else {
                // 拒绝存储权限，检查是否能再次申请
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *STORAGE_PERMISSIONS)) {
                    showPhotoPermissionSettingsDialog()
                } else {
                    showPhotoPermissionFailDialog()
                }
            }
        }
        3 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onMediaPermissionGranted()
            } else {
                // This follows the same split as the other codes: a false rationale flag after
                // denial goes to onPhotoPermissionDenied, and a true one goes to
                // onPhotoPermissionFailed.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *MEDIA_IMAGES_PERMISSIONS)) {
                    onPhotoPermissionDenied()
                } else {
                    onPhotoPermissionFailed()
                }
            }
        }
    }
}

fun <D : ViewDataBinding, V : BaseViewModel> BaseWebViewActivity<D, V>.requestCameraPermission() {
    // A held permission skips the system dialog. The rationale branch hands over a
    // CameraPermissionAction, whose proceed() requests with code 1, just like the else branch.
    if (PermissionUtils.hasSelfPermissions(this, *CAMERA_PERMISSIONS)) {
        openCamera()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *CAMERA_PERMISSIONS)) {
        proceedCameraRationale(CameraPermissionAction(this))
    } else {
        ActivityCompat.requestPermissions(
            this,
            CAMERA_PERMISSIONS,
            1
        )
    }

}

fun <D : ViewDataBinding, V : BaseViewModel> BaseWebViewActivity<D, V>.requestMediaImagesPermission() {
    if (PermissionUtils.hasSelfPermissions(this, *MEDIA_IMAGES_PERMISSIONS)) {
        onMediaPermissionGranted()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *MEDIA_IMAGES_PERMISSIONS)) {
        proceedMediaImagesRationale(MediaImagesPermissionAction(this))
    } else {
        ActivityCompat.requestPermissions(
            this,
            MEDIA_IMAGES_PERMISSIONS,
            3
        )
    }
}

fun <D : ViewDataBinding, V : BaseViewModel> BaseWebViewActivity<D, V>.requestStoragePermission() {
    if (PermissionUtils.hasSelfPermissions(this, *STORAGE_PERMISSIONS)) {
        //已授权，直接打开相册
        openPhotoPicker()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *STORAGE_PERMISSIONS)) {
        proceedPhotoRationale(StoragePermissionAction(this))
    } else {
        //就该申请权限
        ActivityCompat.requestPermissions(
            this,
            STORAGE_PERMISSIONS,
            2
        )
    }
}
