package app.ask

import androidx.core.app.ActivityCompat
import com.dalbevel.ui.usercenter.StudyRemindActivity
import ti.a_2
import java.lang.ref.WeakReference

internal class TimePermissionRequest(target: StudyRemindActivity) : a_2 {
    /**
     * Holding the activity weakly keeps a pending request from keeping it alive. Nothing happens
     * once it is gone.
     */
    private val activityRef = WeakReference(target)

    override fun a() {
        val activity = activityRef.get() ?: return
        // Code 25 is the one onPermissionsResult handles for the time flow.
        ActivityCompat.requestPermissions(activity, getTimePermissions(), 25)
    }
}
