/*
 * Runs the camera and audio permission flows for PaiPaiExplainWebViewActivity.
 * requestAudioPermissions asks directly with code 20, or first shows a rationale whose callback
 * asks again. The results come back through onRequestPermissionsResult.
 */
package permission

import androidx.core.app.ActivityCompat
import com.dalbevel.ui.webview.PaiPaiExplainWebViewActivity
import permission.PermissionUtils as PermissionHelper

private val cameraPermissions = arrayOf(android.Manifest.permission.CAMERA)

private val audioPermissions = arrayOf(android.Manifest.permission.RECORD_AUDIO)

internal fun getAudioPermissions() = audioPermissions

internal fun PaiPaiExplainWebViewActivity.onRequestPermissionsResult(requestCode: Int,
                                                                     grantResults: IntArray) {
    when(requestCode) {
        // For code 19 only a grant is handled; a denial gets no dialog or feedback.
        19 -> {
            if (PermissionHelper.allGranted(*grantResults)) {
                openCamera()
            }
        }
        20 -> {
            if (PermissionHelper.allGranted(*grantResults)) {
                onEmptyHook()
            } else {
                // A denial with no rationale due counts as permanent and leads to settings.
                // Otherwise an audio error is shown.
                if (!PermissionHelper.shouldShowRationale(this, *audioPermissions)) {
                    showPermissionSettingsDialog()
                } else {
                    showAudioPermissionError()
                }
            }
        }
    }
}

internal fun PaiPaiExplainWebViewActivity.requestAudioPermissions() {
    // If audio is already granted, onEmptyHook runs right away, the same hook the code-20 result
    // calls on grant.
    when {
        PermissionHelper.hasPermissions(this, *audioPermissions) -> {
            onEmptyHook()
        }

        PermissionHelper.shouldShowRationale(this, *audioPermissions) -> {
            //请求录音 权限之前 先提示一次
            this.handlePermissionRequest(ExplainPermissionCallback(this))
        }

        else -> {
            //请求录音 权限
            ActivityCompat.requestPermissions(this, audioPermissions, 20)
        }
    }
}
