/*
 * Shows a bitmap in the photo view unless the layout is destroyed.
 */
package com.dalbevel.ui.play.base.view

import android.graphics.Bitmap

internal fun HdExampleLayout.showPhotoViewBitmap(bitmap: Bitmap?) {
        if (this.isDestroyed()) return
        this.photoBinding?.photoView?.setImageBitmap(bitmap)
    }
