package com.dalbevel.base.webview

import android.Manifest
import androidx.core.app.ActivityCompat
import androidx.databinding.ViewDataBinding
import app.base.BaseViewModel
import ti.b_2

val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
val STORAGE_PERMISSIONS = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
)
/**
 * READ_MEDIA_IMAGES exists only from Android 13 (API 33). It has its own request code, 3, apart
 * from the storage set's 2.
 */
val MEDIA_IMAGES_PERMISSIONS = arrayOf(
    Manifest.permission.READ_MEDIA_IMAGES,
)

/**
 * Codes 1, 2 and 3 must match the codes passed to requestPermissions below and in the permission
 * action classes. Any other code is ignored.
 */
fun <D : ViewDataBinding, V : BaseViewModel> BaseWebViewActivity<D, V>.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    // 请求码：1 相机，2 存储，3 媒体图片
    when (requestCode) {
        1 -> {
            if (b_2.f(*grantResults)) {
                openCamera()
            } else {
                // 拒绝相机权限，检查是否能再次申请
                if (!b_2.d(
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
            if (b_2.f(*grantResults)) {
                openPhotoPicker()
            } else {
                // 拒绝存储权限，检查是否能再次申请
                if (!b_2.d(this, *STORAGE_PERMISSIONS)) {
                    showStoragePermissionSettingsDialog()
                } else {
                    showPhotoPermissionFailDialog()
                }
            }
        }
        3 -> {
            if (b_2.f(*grantResults)) {
                onMediaPermissionGranted()
            } else {
                // Same split as the two cases above, but the outcome goes to the photo callbacks
                // instead of dialogs.
                if (!b_2.d(this, *MEDIA_IMAGES_PERMISSIONS)) {
                    onPhotoPermissionDenied()
                } else {
                    onPhotoPermissionFailed()
                }
            }
        }
    }
}

/**
 * The first branch opens the camera without any request. The second defers the request to
 * CameraPermissionAction, which later sends the same code 1.
 */
fun <D : ViewDataBinding, V : BaseViewModel> BaseWebViewActivity<D, V>.requestCameraPermission() {
    if (b_2.b(this, *CAMERA_PERMISSIONS)) {
        openCamera()
    } else if (b_2.d(this, *CAMERA_PERMISSIONS)) {
        proceedCameraRationale(CameraPermissionAction(this))
    } else {
        ActivityCompat.requestPermissions(
            this,
            CAMERA_PERMISSIONS,
            1
        )
    }

}

/**
 * Same order as the camera flow. The deferred request in MediaImagesPermissionAction also uses
 * code 3.
 */
fun <D : ViewDataBinding, V : BaseViewModel> BaseWebViewActivity<D, V>.requestMediaImagesPermission() {
    if (b_2.b(this, *MEDIA_IMAGES_PERMISSIONS)) {
        onMediaPermissionGranted()
    } else if (b_2.d(this, *MEDIA_IMAGES_PERMISSIONS)) {
        proceedMediaRationale(MediaImagesPermissionAction(this))
    } else {
        ActivityCompat.requestPermissions(
            this,
            MEDIA_IMAGES_PERMISSIONS,
            3
        )
    }
}

fun <D : ViewDataBinding, V : BaseViewModel> BaseWebViewActivity<D, V>.requestStoragePermission() {
    if (b_2.b(this, *STORAGE_PERMISSIONS)) {
        //已授权，直接打开相册
        openPhotoPicker()
    } else if (b_2.d(this, *STORAGE_PERMISSIONS)) {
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
