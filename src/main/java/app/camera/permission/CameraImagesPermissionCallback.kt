/*
 * Resumes the media-image permission request after a rationale prompt. proceed asks the system
 * with request code 8, the code the camera result handler treats as media images. cancel does
 * nothing.
 */
package app.camera.permission

import com.dalbevel.ui.camera.CameraActivity
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class CameraImagesPermissionCallback(target: CameraActivity) : PermissionRequest {
    private val activityRef = WeakReference(target)

    override fun proceed() {
        val target = activityRef.get() ?: return
        androidx.core.app.ActivityCompat.requestPermissions(
            target,
            mediaImagePermissions,
            8
        )
    }

    override fun cancel() {
    }
}
