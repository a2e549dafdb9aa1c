/*
 * Lets a rationale flow ask again for CAMERA under request code 4, holding the fragment weakly so
 * a cleared fragment is simply skipped.
 */
package com.dalbevel.base.webview

import androidx.databinding.ViewDataBinding

import app.base.BaseViewModel

import java.lang.ref.WeakReference

import permission.PermissionCallback

internal class CameraPermissionRequest<D : ViewDataBinding, V : BaseViewModel>(target: BaseWebViewFragment<D, V>) : PermissionCallback {
    private val target = WeakReference(target)

    override fun retryRequest() {
        target.get()?.requestPermissions(cameraPermissions, 4)
    }
}
