/*
 * Drives the runtime permission steps for the web image chooser as extension functions on
 * BaseWebViewFragment. Request codes tie the pieces together: camera uses 4, storage 5 and media
 * images 6. The request functions, the retry classes and handlePermissionResult all share these
 * codes, so changing one means changing all three. Each request function continues at once when
 * the permission is held, goes through a rationale hook, or shows the system prompt. The
 * fragment's onRequestPermissionsResult then hands the outcome back here.
 */
package com.dalbevel.base.webview

import android.Manifest

import androidx.databinding.ViewDataBinding

import app.base.BaseViewModel

import permission.PermissionUtils

/**
 * One-element arrays, so the same value can be spread into the PermissionUtils varargs and also
 * passed to requestPermissions.
 */
val cameraPermissions = arrayOf(Manifest.permission.CAMERA)

val storagePermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

val mediaPermissions = arrayOf(Manifest.permission.READ_MEDIA_IMAGES)

// ==================== Permission Request Methods ====================
fun <D : ViewDataBinding, V : BaseViewModel> BaseWebViewFragment<D, V>.handlePermissionResult(
    requestCode: Int,
    grantResults: IntArray
) {
    // Example: the user denies a first CAMERA request without ticking "don't ask again". That
    // gives code 4, a denied result and a rationale check of true, so showCameraDeniedDialog runs.
    // After "don't ask again", the check is false and the settings dialog runs instead.
    when (requestCode) {
        4 -> {
            // 首先检查权限是否已授予
            if (PermissionUtils.isAllGranted(*grantResults)) {
                openCamera()
            } else {
                // 权限被拒绝，判断是否永久拒绝
                if (!PermissionUtils.shouldShowRationale(this@handlePermissionResult, *cameraPermissions)) {
                    showCameraPermanentlyDeniedDialog()
                } else {
                    showCameraDeniedDialog()
                }

            }

        }

        // This branch calls the photo dialogs directly, while code 6 reaches the same dialogs
        // through the onPhotoPermission wrappers.
        5 -> {

            // 首先检查权限是否已授予
            if (PermissionUtils.isAllGranted(*grantResults)) {
                launchPhotoPicker()
            } else {
                if // 用户勾选了"不再询问"
                // 不弹系统授权框，直接让用户去设置页手动授权。
                    (!PermissionUtils.shouldShowRationale(this@handlePermissionResult, *storagePermissions)) {
                    showPhotoPermanentlyDeniedDialog()
                } else {
                    // 普通拒绝
                    showPhotoDeniedDialog()
                }
            }

        }

        6 -> {
            // 首先检查权限是否已授予
            if (PermissionUtils.isAllGranted(*grantResults)) {
                onMediaPermissionGranted()
            } else {
                if  // 用户勾选了"不再询问"
                // 不弹系统授权框，直接让用户去设置页手动授权。
                    (!PermissionUtils.shouldShowRationale(this@handlePermissionResult, *mediaPermissions)) {
                    onPhotoPermissionPermanentlyDenied()
                } else {
                    // 普通拒绝
                    onPhotoPermissionDenied()
                }
            }
        }

        else -> {}
    }
}

/**
 * Three outcomes. If CAMERA is already held, the camera opens. If the rationale check is true,
 * meaning an earlier plain denial, the flow goes through showCameraRationale. Otherwise, as on a
 * first request, the system prompt is shown with code 4.
 */
fun <D : ViewDataBinding, V : BaseViewModel> BaseWebViewFragment<D, V>.requestCameraPermission() {

    // 首先检查权限是否已授予
    if (PermissionUtils.hasPermission(requireActivity(), *cameraPermissions)) {
        openCamera()

    } else if //  shouldShowRequestPermissionRationale 逻辑：
    // 1、 首次请求权限 返回 false
    // 2、 用户拒绝 返回 true
    // 3、用户选择"不再询问" 又返回 false。
        (PermissionUtils.shouldShowRationale(this@requestCameraPermission, *cameraPermissions)) {
        showCameraRationale(CameraPermissionRequest(this))
    } else {
        requestPermissions(
            cameraPermissions,
            4
        )
    }
}

/**
 * Same three-way choice as the camera request, for READ_EXTERNAL_STORAGE under code 5, ending in
 * launchPhotoPicker when the permission is held.
 */
fun <D : ViewDataBinding, V : BaseViewModel> BaseWebViewFragment<D, V>.requestStoragePermission() {
    // 首先检查权限是否已授予
    if (PermissionUtils.hasPermission(requireActivity(), *storagePermissions)) {
        launchPhotoPicker()

    } else if //  shouldShowRequestPermissionRationale 逻辑：
    // 1、 首次请求权限 弹系统授权框
    // 2、 用户拒绝 返回 true
    // 3、用户选择"不再询问" 又返回 false。
        (PermissionUtils.shouldShowRationale(this@requestStoragePermission, *storagePermissions))
    {
        // 普通拒绝
        showStorageRationale(StoragePermissionRequest(this))
    } else {
        // 首次请求
        requestPermissions(
            storagePermissions,
            5
        )
    }
}

/**
 * Same pattern for READ_MEDIA_IMAGES under code 6. The rationale check receives the fragment as
 * plain this, the same receiver the other two functions name with a label.
 */
fun <D : ViewDataBinding, V : BaseViewModel> BaseWebViewFragment<D, V>.requestMediaPermission() {
    // 首先检查权限是否已授予
    if (PermissionUtils.hasPermission(requireActivity(), *mediaPermissions)) {
        onMediaPermissionGranted()
    } else if //  shouldShowRequestPermissionRationale 逻辑：
    // 1、 首次请求权限 弹系统授权框
    // 2、 用户拒绝 返回 true
    // 3、用户选择"不再询问" 又返回 false。
        (PermissionUtils.shouldShowRationale(this, *mediaPermissions))
    {
        // 普通拒绝
        showMediaRationale(MediaPermissionRequest(this))
    } else {
        // 首次请求
        requestPermissions(
            mediaPermissions,
            6
        )
    }
}
