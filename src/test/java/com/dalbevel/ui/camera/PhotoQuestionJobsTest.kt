package com.dalbevel.ui.camera

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import com.canhub.cropper.CropImageView
import com.dalbevel.JobTest
import com.dalbevel.ui.camera.paipai.PaiPaiCropActivity
import com.zenvaro.jd100.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Photographed questions as the user takes them: the camera's picture on the crop screen. */
@RunWith(RobolectricTestRunner::class)
class PhotoQuestionJobsTest : JobTest() {

    @Test
    fun cropBoxHoldsTheCameraFramesShareOfThePicture() {
        // What the camera screen leaves for the crop screen before starting it: the picture and the frame's share of it.
        PaiPaiCropActivity.cachedCropRect = RectF(0.1f, 0.2f, 0.9f, 0.8f)
        PaiPaiCropActivity.cachedBitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)
        val crop = open(PaiPaiCropActivity::class.java, Intent(app, PaiPaiCropActivity::class.java).putExtra("type", 1))
        later(2_000)
        assertEquals(Rect(60, 80, 540, 320), crop.get().findViewById<CropImageView>(R.id.cropImageView).cropRect)
    }
}
