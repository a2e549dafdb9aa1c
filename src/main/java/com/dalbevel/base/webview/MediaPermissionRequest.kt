/*
 * Re-requests READ_MEDIA_IMAGES under code 6 when retried; once the weak reference is cleared, a
 * retry does nothing.
 */
package com.dalbevel.base.webview

import androidx.databinding.ViewDataBinding

import app.base.BaseViewModel

import java.lang.ref.WeakReference

import permission.PermissionCallback

internal class MediaPermissionRequest<D : ViewDataBinding, V : BaseViewModel>(target: BaseWebViewFragment<D, V>) : PermissionCallback {
    private val target = WeakReference(target)

    override fun retryRequest() {
        target.get()?.requestPermissions(mediaPermissions, 6)
    }
}
