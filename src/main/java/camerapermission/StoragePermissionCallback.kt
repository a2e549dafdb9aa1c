/*
 * Re-asks for the storage permission with code 17 after the rationale is accepted. It keeps only a
 * weak reference so it does not keep the activity alive.
 */
package camerapermission

import androidx.core.app.ActivityCompat
import com.dalbevel.ui.camera.paipai.PaiPaiCameraActivity
import java.lang.ref.WeakReference
import permission.PermissionCallback

internal class StoragePermissionCallback(target: PaiPaiCameraActivity) : PermissionCallback {

    private val activityRef = WeakReference(target)

    override fun onProceed() {
        // Does nothing if the activity is gone, so no result ever reaches the code-17 handler.
        val activity = activityRef.get() ?: return
        ActivityCompat.requestPermissions(activity, getStoragePermissions(), 17)
    }
}
