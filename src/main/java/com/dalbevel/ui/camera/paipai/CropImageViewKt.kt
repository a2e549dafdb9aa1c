package com.dalbevel.ui.camera.paipai

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.canhub.cropper.CropImageView

/**
 * What the PaiPai crop screens ask of the cropper beyond the served android-image-cropper API,
 * done through the cropper's own child views (crop overlay, image view, progress bar).
 */

/** Whether the crop window follows touches: the overlay ignores them while it is disabled. */
var CropImageView.isTouchEnable: Boolean
    get() = findViewById<View>(com.canhub.cropper.R.id.CropOverlayView).isEnabled
    set(value) {
        findViewById<View>(com.canhub.cropper.R.id.CropOverlayView).isEnabled = value
    }

/** The bitmap the cropper shows, as set by setImageBitmap or loaded from a Uri. */
val CropImageView.originalBitmap: Bitmap?
    get() = (findViewById<ImageView>(com.canhub.cropper.R.id.ImageView_image).drawable as? BitmapDrawable)?.bitmap

/** True while the cropper is still loading or cropping the image (its progress bar shows). */
fun CropImageView.isBusy(): Boolean =
    findViewById<View>(com.canhub.cropper.R.id.CropProgressBar).visibility == View.VISIBLE
