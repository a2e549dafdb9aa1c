/*
 * Holds a weak reference to a BaseWebViewActivity. When proceed() is called after the camera
 * rationale, it requests CAMERA_PERMISSIONS with code 1. If the activity has already been
 * collected, it does nothing.
 */
package com.dalbevel.base.webview

import androidx.core.app.ActivityCompat
import androidx.databinding.ViewDataBinding
import app.base.BaseViewModel
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

internal class CameraPermissionAction<D : ViewDataBinding, V : BaseViewModel>(
    target: BaseWebViewActivity<D, V>) : PermissionRequest {

        private val target = WeakReference(target)
    override fun proceed() {
        val target = target.get() ?: return

        ActivityCompat.requestPermissions(
            target,
            CAMERA_PERMISSIONS,
            1,
        )

    }

    override fun cancel() {
    }
}
