/*
 * Rationale callback for CourseScanActivity's media flow: proceed re-requests READ_MEDIA_IMAGES
 * with code 11, the code ScanPermissions handles, and does nothing once the weakly held activity
 * is gone.
 */
package scan

import androidx.core.app.ActivityCompat
import com.dalbevel.ui.coursefree.scan.CourseScanActivity
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class MediaPermissionCallback(target: CourseScanActivity) : PermissionRequest {

    private val activityRef = WeakReference(target)

    override fun proceed() {
        activityRef.get()?.apply {
            ActivityCompat.requestPermissions(this, getMediaPermissions(), 11)
        }
    }

    override fun cancel() {
    }
}
