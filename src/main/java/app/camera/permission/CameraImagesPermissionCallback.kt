package app.camera.permission

import com.dalbevel.ui.camera.CameraActivity
import java.lang.ref.WeakReference
import ti.a_2

/**
 * Holds the activity weakly. If it is gone when a() runs, nothing is requested.
 */
internal class CameraImagesPermissionCallback(target: CameraActivity) : a_2 {
    private val activityRef = WeakReference(target)

    override fun a() {
        val target = activityRef.get() ?: return
        androidx.core.app.ActivityCompat.requestPermissions(
            target,
            mediaImagePermissions,
            8
        )
    }
}
