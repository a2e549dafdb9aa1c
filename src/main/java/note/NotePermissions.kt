/*
 * Runtime RECORD_AUDIO permission flow for NoteActivity, written as extension functions.
 * requestAudioPermissions starts recording at once when the permission is held, hands a rationale
 * callback to onPermissionCallback, or asks directly. Both request paths use code 14, and
 * onRequestPermissionsResult routes that answer to startRecording or to one of two denial dialogs.
 */
package note

import android.Manifest
import androidx.core.app.ActivityCompat
import com.dalbevel.ui.note.NoteActivity
import permissions.dispatcher.PermissionUtils

private val AUDIO_PERMISSIONS = arrayOf(Manifest.permission.RECORD_AUDIO)

fun NoteActivity.requestAudioPermissions() {
    if (PermissionUtils.hasSelfPermissions(
            this,
            *AUDIO_PERMISSIONS
        )
    ) {
        // 已经有权限
        startRecording()
    } else {
        // 还没有权限，判断需不需要提示申请理由
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *AUDIO_PERMISSIONS)) {
            // 需要提示，弹出对话框说明原因
            onPermissionCallback(AudioPermissionCallback(this))
        } else {
            // 不需要提示，直接请求权限
            ActivityCompat.requestPermissions(this, AUDIO_PERMISSIONS, 14)
        }
    }
}

fun NoteActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // 14: 录音权限请求码
    if (requestCode == 14) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            //拥有权限之后要执行的逻辑
            startRecording()
        } else {
            // After a denial, a missing rationale is treated as the user having chosen not to be
            // asked again, so the settings dialog is shown instead of the plain denial dialog.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *AUDIO_PERMISSIONS)) {
                showPermissionSettingsDialog()
            } else {
                // 用户拒绝权限
                showPermissionDeniedDialog()
            }
        }
    }
}

internal fun getAudioPermissions() = AUDIO_PERMISSIONS
