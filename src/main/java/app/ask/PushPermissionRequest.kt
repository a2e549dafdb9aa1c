/*
 * Defers a push-permission request and holds the activity weakly. proceed asks the system again
 * with code 24 only if the activity still exists; cancel does nothing.
 */
package app.ask

import androidx.core.app.ActivityCompat
import com.dalbevel.ui.usercenter.StudyRemindActivity
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

internal class PushPermissionRequest(target: StudyRemindActivity) : PermissionRequest {

    private val activityRef = WeakReference(target)

    override fun proceed() {
        val activity = activityRef.get() ?: return
        ActivityCompat.requestPermissions(activity, getPushPermissions(), 24)
    }

    override fun cancel() {
    }
}
