package scan

import androidx.core.app.ActivityCompat
import com.dalbevel.ui.coursefree.scan.CourseScanActivity
import java.lang.ref.WeakReference
import ti.a_2

internal class MediaPermissionCallback(target: CourseScanActivity) : a_2 {

    private val activityRef = WeakReference(target)

    override fun a() {
        // If the activity was already collected, nothing is requested; code 11 matches the media
        // branch.
        activityRef.get()?.apply {
            ActivityCompat.requestPermissions(this, getMediaPermissions(), 11)
        }
    }
}
