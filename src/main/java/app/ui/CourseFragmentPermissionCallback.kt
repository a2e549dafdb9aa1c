/*
 * Holds the fragment weakly, so the request does not keep it alive. proceed() asks for the camera
 * permission again only if the fragment still exists, and cancel() does nothing.
 */
package app.ui

import com.dalbevel.ui.main.CourseFragment
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

/**
 * 用户同意继续后重新申请相机权限
 */
class CourseFragmentPermissionCallback(target: CourseFragment) : PermissionRequest {

    private val fragmentRef = WeakReference(target)

    override fun proceed() {
        val fragment = fragmentRef.get() ?: return
        fragment.requestPermissions(cameraPermissions, REQUEST_CODE_SCAN)
    }

    override fun cancel() {
    }
}
