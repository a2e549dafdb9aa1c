package scan

import androidx.core.app.ActivityCompat
import com.dalbevel.ui.coursefree.scan.CourseScanActivity
import java.lang.ref.WeakReference
import ti.a_2

internal class StoragePermissionCallback(target: CourseScanActivity) : a_2 {

    private val activityRef = WeakReference(target)

    override fun a() {
        // If the activity was already collected, nothing is requested; code 10 matches the storage
        // branch.
        activityRef.get()?.apply {
            ActivityCompat.requestPermissions(this, getStoragePermissions(), 10)
        }
    }
}
