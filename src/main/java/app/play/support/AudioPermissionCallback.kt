/*
 * Resumes the record-audio permission request for any player activity after a rationale prompt.
 * proceed asks the system with request code 0, which the player's result handler checks for.
 * cancel does nothing.
 */
package app.play.support

import androidx.databinding.ViewDataBinding
import com.dalbevel.ui.play.base.BasePlayerActivity
import com.dalbevel.ui.play.base.BasePlayerViewModel
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class AudioPermissionCallback<D : ViewDataBinding, V : BasePlayerViewModel>(
    target: BasePlayerActivity<D, V>
) : PermissionRequest {
    private val activityRef = WeakReference(target)

    override fun proceed() {
        val target = activityRef.get() ?: return
        androidx.core.app.ActivityCompat.requestPermissions(
            target,
            audioPermissions,
            0
        )
    }

    override fun cancel() {
    }
}
