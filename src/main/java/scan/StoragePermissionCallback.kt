/*
 * Rationale callback for CourseScanActivity's storage flow: proceed re-requests
 * READ_EXTERNAL_STORAGE with code 10, the code ScanPermissions' result handler matches, and does
 * nothing once the weakly held activity is gone.
 */
package scan

import androidx.core.app.ActivityCompat
import com.dalbevel.ui.coursefree.scan.CourseScanActivity
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class StoragePermissionCallback(target: CourseScanActivity) : PermissionRequest {

    private val activityRef = WeakReference(target)

    override fun proceed() {
        activityRef.get()?.apply {
            ActivityCompat.requestPermissions(this, getStoragePermissions(), 10)
        }
    }

    override fun cancel() {
    }
}
