/*
 * Defers a time-permission request and holds the activity weakly. proceed asks the system again
 * with code 25 only if the activity still exists; cancel does nothing.
 */
package app.ask

import androidx.core.app.ActivityCompat
import com.dalbevel.ui.usercenter.StudyRemindActivity
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

internal class TimePermissionRequest(target: StudyRemindActivity) : PermissionRequest {
    private val activityRef = WeakReference(target)

    override fun proceed() {
        val activity = activityRef.get() ?: return
        ActivityCompat.requestPermissions(activity, getTimePermissions(), 25)
    }

    override fun cancel() {
    }
}
