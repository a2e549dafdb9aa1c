/*
 * Extension functions that request the record-audio permission for the ask activity and then route
 * the result. requestAudioPermission either proceeds at once, asks through a rationale step whose
 * callback retries, or requests the permission directly. The activity must pass its result to
 * onRequestPermissionsResult, which acts only on request code 15.
 */
package app.ask

import android.Manifest
import androidx.core.app.ActivityCompat
import permission.PermissionUtils
import com.dalbevel.ui.usercenter.OutClassAIAskActivity

val getAudioPermissions = arrayOf(Manifest.permission.RECORD_AUDIO)

fun OutClassAIAskActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        if (requestCode == 15) {
            if (PermissionUtils.isAllGranted(*grantResults)) {
                onAudioPermissionGranted()
            } else {
                val shouldShowRationale =
                    PermissionUtils.shouldShowRationale(this, *getAudioPermissions)
                // After a denial, a false rationale flag means the system will no longer show the
                // prompt, so the record-permission dialog is shown instead of the plain denial
                // path.
                if (!shouldShowRationale) {
                    showRecordPermissionDialog()
                } else {
                    onPermissionDenied()
                }
            }
        }
    }

fun OutClassAIAskActivity.requestAudioPermission() {
        val hasPermissions = PermissionUtils.hasPermissions(this, *getAudioPermissions)
        if (hasPermissions) {
            onAudioPermissionGranted()
        } else {
            val shouldShowRationale =
                PermissionUtils.shouldShowRationale(this, *getAudioPermissions)
            if (shouldShowRationale) {
                proceedPermissionRequest(AskPermissionCallback(this))
            } else {
                ActivityCompat.requestPermissions(this, getAudioPermissions, 15)
            }
        }
    }
