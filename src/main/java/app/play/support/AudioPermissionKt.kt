package app.play.support

import androidx.databinding.ViewDataBinding
import com.dalbevel.ui.play.base.BasePlayerActivity
import com.dalbevel.ui.play.base.BasePlayerViewModel
import ti.b_2

val audioPermissions = arrayOf("android.permission.RECORD_AUDIO")

fun <D : ViewDataBinding, V : BasePlayerViewModel> BasePlayerActivity<D, V>.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    // Only code 0 is handled. It must match requestAudioPermission and AudioPermissionCallback.
    if (requestCode == 0) {
        if (b_2.f(*grantResults)) {
            onSectionChanged()
        } else if (!b_2.d(
                this,
                *audioPermissions,
            )
        ) {
            showAudioPermissionDialog()
        } else {
            showAudioPermissionFail()
        }
    }
}

fun <D : ViewDataBinding, V : BasePlayerViewModel> BasePlayerActivity<D, V>.requestAudioPermission() {
    // If the permission is already held, it skips the request and calls onSectionChanged directly.
    if (b_2.b(this, *audioPermissions)) {
        onSectionChanged()
    } else if (b_2.d(this, *audioPermissions)) {
        runRequest(AudioPermissionCallback(this))
    } else {
        androidx.core.app.ActivityCompat.requestPermissions(
            this,
            audioPermissions,
            0
        )
    }
}
