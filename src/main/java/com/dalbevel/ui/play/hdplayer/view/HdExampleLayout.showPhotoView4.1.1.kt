/*
 * Shows the bitmap in the photo view, or does nothing when binding is null.
 */
package com.dalbevel.ui.play.hdplayer.view

import android.graphics.Bitmap

internal fun HdExampleLayout.showPhotoBitmap(bitmap: Bitmap?) {
    binding?.photoView?.setImageBitmap(bitmap)
}
