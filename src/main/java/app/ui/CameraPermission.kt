/*
 * Handles the camera permission that scanning needs in CourseFragment. requestCameraPermission
 * starts the scan at once if the permission is already granted. When a rationale should be shown,
 * it hands a CourseFragmentPermissionCallback to continueScanPermission; otherwise it asks the
 * system directly with REQUEST_CODE_SCAN. The fragment must forward its results to
 * onRequestPermissionsResult, which reacts only to that code.
 */
package app.ui

import android.Manifest
import com.dalbevel.ui.main.CourseFragment
import permissions.dispatcher.PermissionUtils

/**
 * 启动扫码所需的相机权限
 */
val cameraPermissions = arrayOf(Manifest.permission.CAMERA)

/**
 * 申请相机权限使用的请求码
 */
const val REQUEST_CODE_SCAN = 9

/**
 * 申请启动扫码的权限
 */
fun CourseFragment.requestCameraPermission() {
    val isGranted = PermissionUtils.hasSelfPermissions(requireActivity(), *cameraPermissions)

    if (isGranted) {
        startScan()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *cameraPermissions)) {
            continueScanPermission(
                CourseFragmentPermissionCallback(
                    this
                )
            )
        } else {
            requestPermissions(cameraPermissions, REQUEST_CODE_SCAN)
        }
    }
}

fun CourseFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CODE_SCAN -> {
            val isGranted = PermissionUtils.verifyPermissions(*grantResults)
            if (isGranted) {
                startScan()
            } else {
                // A denial for which no rationale should be shown is the system's "don't ask
                // again" state, so the camera-failure dialog is used; otherwise the user can still
                // be asked again.
                val cannotAskAgain = !PermissionUtils.shouldShowRequestPermissionRationale(this, *cameraPermissions)
                if (cannotAskAgain) {
                    showCameraPermissionFailDialog()
                } else {
                    showScanPermissionFailDialog()
                }
            }
        }
    }
}
