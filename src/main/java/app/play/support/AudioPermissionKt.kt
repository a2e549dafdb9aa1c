/*
 * Gates player section changes on the record-audio permission. requestAudioPermission continues
 * with onSectionChanged when the permission is held, routes through runRequest when a rationale
 * applies, or else asks the system with code 0. onRequestPermissionsResult then finishes that
 * request.
 */
package app.play.support

import androidx.databinding.ViewDataBinding
import com.dalbevel.ui.play.base.BasePlayerActivity
import com.dalbevel.ui.play.base.BasePlayerViewModel
import permissions.dispatcher.PermissionUtils

val audioPermissions = arrayOf("android.permission.RECORD_AUDIO")

fun <D : ViewDataBinding, V : BasePlayerViewModel> BasePlayerActivity<D, V>.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    // Other request codes are ignored here, so only code 0 results reach the audio branches.
    if (requestCode == 0) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            onSectionChanged()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(
                this,
                *audioPermissions,
            )
        ) {
            // A denial with no rationale to show leads to the permission dialog; any other denial
            // shows the fail message.
            showAudioPermissionDialog()
        } else {
            showAudioPermissionFail()
        }
    }
}

fun <D : ViewDataBinding, V : BasePlayerViewModel> BasePlayerActivity<D, V>.requestAudioPermission() {
    if (PermissionUtils.hasSelfPermissions(this, *audioPermissions)) {
        onSectionChanged()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *audioPermissions)) {
        runRequest(AudioPermissionCallback(this))
    } else {
        androidx.core.app.ActivityCompat.requestPermissions(
            this,
            audioPermissions,
            0
        )
    }
}
