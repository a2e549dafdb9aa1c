package com.dalbevel.ui.camera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import androidx.core.content.FileProvider
import app.util2.BitmapUtils
import com.canhub.cropper.CropImageView
import com.dalbevel.JobTest
import com.dalbevel.ui.camera.paipai.PaiPaiCropActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.zenvaro.jd100.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Base64

/** Photographed questions as the user takes them: the camera's picture on the crop screen. */
@RunWith(RobolectricTestRunner::class)
class PhotoQuestionJobsTest : JobTest() {

    private fun stored(list: String): List<JsonObject> {
        val store = backend.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(backend)
        val items = store.javaClass.getDeclaredMethod("list", String::class.java).apply { isAccessible = true }
            .invoke(store, list) as JsonArray
        return items.map { it.asJsonObject }
    }

    @Test
    fun cropBoxHoldsTheCameraFramesShareOfThePicture() {
        // What the camera screen leaves for the crop screen before starting it: the picture and the frame's share of it.
        PaiPaiCropActivity.cachedCropRect = RectF(0.1f, 0.2f, 0.9f, 0.8f)
        PaiPaiCropActivity.cachedBitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)
        val crop = open(PaiPaiCropActivity::class.java, Intent(app, PaiPaiCropActivity::class.java).putExtra("type", 1))
        later(2_000)
        assertEquals(Rect(60, 80, 540, 320), crop.get().findViewById<CropImageView>(R.id.cropImageView).cropRect)
    }

    @Test
    fun albumPicturesCropBoxMatchesThePicture() {
        Class.forName("com.canhub.cropper.BitmapUtils").getDeclaredField("mMaxTextureSize").apply { isAccessible = true }.setInt(null, 4096)
        // A portrait picture from the album: the box is 80% of its width, 365:169, centred; one set by hand stays as set.
        val picture = File(app.cacheDir, "album.jpg")
        assertTrue(BitmapUtils.saveJpeg(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888), 90, picture.path))
        PaiPaiCropActivity.cachedUri = Uri.fromFile(picture)
        val crop = open(PaiPaiCropActivity::class.java, Intent(app, PaiPaiCropActivity::class.java).putExtra("type", 2))
        later(2_000)
        val box = crop.get().findViewById<CropImageView>(R.id.cropImageView)
        assertEquals(Rect(40, 225, 360, 374), box.cropRect)
        box.cropRect = Rect(50, 100, 350, 300)
        later(2_000)
        assertEquals(Rect(50, 100, 350, 300), box.cropRect)
    }

    @Test
    fun albumPictureThatCannotBeReadLeavesTheCropScreenOpen() {
        // The picked picture is gone when the crop screen loads it, handed on as CameraActivity's onActivityResult hands it.
        PictureCropActivity.setPendingUri(Uri.fromFile(File(app.cacheDir, "gone.jpg")))
        val crop = open(PictureCropActivity::class.java, Intent(app, PictureCropActivity::class.java))
        later(2_000)
        assertFalse(crop.get().isFinishing)
    }

    @Test
    fun largeAlbumPicturesCropIsUploadedAndCreated() {
        // The host's part: the cropper asks the GPU (EGL) for its largest texture, which Robolectric can't; a device's answer.
        Class.forName("com.canhub.cropper.BitmapUtils").getDeclaredField("mMaxTextureSize").apply { isAccessible = true }.setInt(null, 4096)
        // Robolectric gives each test new folders; the file provider keeps the roots it resolved first in a static map,
        // and with stale roots the cropper's write of its result throws on a worker thread: no callback, no upload.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // The picture picked from the album, handed on as PaiPaiCameraActivity's onActivityResult hands it.
        val picture = File(app.cacheDir, "question.jpg")
        assertTrue(BitmapUtils.saveJpeg(Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888), 90, picture.path))
        PaiPaiCropActivity.cachedUri = Uri.fromFile(picture)
        val crop = open(PaiPaiCropActivity::class.java, Intent(app, PaiPaiCropActivity::class.java)
            .putExtra("type", 2).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)).get()
        later(2_000)
        crop.findViewById<CropImageView>(R.id.cropImageView).cropRect = Rect(300, 200, 900, 500)
        tap(crop, R.id.confirm_img)
        repeat(20) { if (!crop.isFinishing) idle() }

        val question = stored("paipai").single()
        assertEquals(2, question.get("type").asInt)
        val upload = stored("uploads").single { question.get("image").asString.endsWith(it.get("key").asString) }
        val bytes = Base64.getDecoder().decode(upload.get("base64").asString)
        val image = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(600 to 300, image.width to image.height)
        // The crop screen hands the new question's id back to the screen that asked for the photo.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        assertEquals(question.get("id").asInt, shadowOf(crop).resultIntent.getIntExtra("id", -1))
    }
}
