/*
 * Runtime image permission flows for CourseScanActivity, written as extension functions.
 * requestStoragePermissions uses READ_EXTERNAL_STORAGE with code 10, and requestMediaPermissions
 * uses READ_MEDIA_IMAGES with code 11. Each shows the image at once when the permission is held,
 * shows a rationale whose callback re-requests with the same code, or requests directly.
 * onRequestPermissionsResult splits on the code so each answer reaches the matching show, denied
 * or never-ask-again handler.
 */
package scan

import android.Manifest
import androidx.core.app.ActivityCompat
import com.dalbevel.ui.coursefree.scan.CourseScanActivity
import permissions.dispatcher.PermissionUtils

private val READ_EXTERNAL_STORAGE_PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

private val MEDIA_PERMISSIONS = arrayOf(Manifest.permission.READ_MEDIA_IMAGES)

fun CourseScanActivity.requestStoragePermissions() {
    if (PermissionUtils.hasSelfPermissions(
            this,
            *READ_EXTERNAL_STORAGE_PERMISSIONS
        )
    ) {
        // 已经有权限
        showImage()
    } else {
        // 还没有权限，判断需不需要提示申请理由
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *READ_EXTERNAL_STORAGE_PERMISSIONS)) {
            // 需要提示，弹出对话框说明原因
            showRationaleForImage(StoragePermissionCallback(this))
        } else {
            // 不需要提示，直接请求权限
            ActivityCompat.requestPermissions(this, READ_EXTERNAL_STORAGE_PERMISSIONS, 10)
        }
    }
}

fun CourseScanActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // Codes other than 10 and 11 are ignored, and both branches treat a denial with no rationale
    // left as never-ask-again.
    when (requestCode) {
        // 存储权限请求码
        10 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                //拥有权限之后要执行的逻辑
                showImage()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *READ_EXTERNAL_STORAGE_PERMISSIONS)) {
                    onImageNeverAskAgain()
                } else {
                    // 用户拒绝权限
                    onImageDenied()
                }
            }
        }

        // 图片权限请求码
        11 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                showImageTIRAMISU()
            } else {
                // Same decision as code 10 with the test written the other way round: if a
                // rationale can still be shown, it counts as a plain denial.
                if (PermissionUtils.shouldShowRequestPermissionRationale(this, *MEDIA_PERMISSIONS)) {
                    onImageDeniedTIRAMISU()
                } else {
                    onImageNeverAskAgainTIRAMISU()
                }
            }
        }
    }
}

/**
 * Exposed so StoragePermissionCallback and MediaPermissionCallback re-request the same arrays with
 * the same codes as the direct requests.
 */
internal fun getStoragePermissions() = READ_EXTERNAL_STORAGE_PERMISSIONS
internal fun getMediaPermissions() = MEDIA_PERMISSIONS

fun CourseScanActivity.requestMediaPermissions() {
    if (PermissionUtils.hasSelfPermissions(this, *MEDIA_PERMISSIONS)) {
        // 已经有权限
        showImageTIRAMISU()
    } else {
        // 还没有权限，判断需不需要提示申请理由
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *MEDIA_PERMISSIONS)) {
            // 需要提示，弹出对话框说明原因
            showRationaleForImageTIRAMISU(MediaPermissionCallback(this))
        } else {
            // 不需要提示，直接请求权限
            ActivityCompat.requestPermissions(this, MEDIA_PERMISSIONS, 11)
        }
    }
}
