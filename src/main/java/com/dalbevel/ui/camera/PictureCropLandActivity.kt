/*
 * Lets the user crop an image handed in through the companion object, then returns the crop to the
 * caller as a file path. Before launch, the caller sets a bitmap or a Uri, and optionally a
 * normalized crop rect, through the static setters. A bitmap gets its crop box from the normalized
 * rect. A Uri gets the middle 60% once it finishes loading. The crop button starts an asynchronous
 * crop. Its completion listener writes the JPEG as data-URI text in the cache directory, then
 * finishes with RESULT_OK and an "imageUrl" extra. finish and onDestroy clear the static bitmap
 * and Uri.
 */
package com.dalbevel.ui.camera

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.databinding.CropBinding
import app.util2.ToastUtils
import app.util2.FileUtils
import app.util2.TimeUtil
import com.canhub.cropper.CropImageView
import com.zenvaro.jd100.R
import com.dalbevel.MainApplication
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PictureCropLandActivity : AppCompatActivity() {

    companion object {
        /**
         * These statics are process-wide, so every instance of this activity reads whatever the
         * last setter call stored.
         */
        private var sourceBitmap: Bitmap? = null
        private var sourceUri: Uri? = null
        /**
         * Fractions of the displayed image, e.g. left 0.25 means a quarter of the image width from
         * its left edge.
         */
        private var normalizedCropRect: RectF? = null

        fun setSourceBitmap(bitmap: Bitmap?) {
            sourceBitmap = bitmap
        }

        fun setNormalizedCropRect(rect: RectF?) {
            normalizedCropRect = rect
        }

        fun setSourceUri(uri: Uri?) {
            sourceUri = uri
        }
    }

    private lateinit var binding: CropBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_picture_crop_land)
        binding.bottomLayout.setOnClickListener(this::onRetakeClick)
        binding.bottomImage.setOnClickListener(this::onCancelClick)
        binding.topImage.setOnClickListener(this::onCropClick)
        binding.cropImageView.setOnCropImageCompleteListener(this::onCropComplete)

        // Copying into a local val allows the null smart cast, which the mutable companion var
        // does not.
        val sourceBitmap = sourceBitmap
        if (sourceBitmap != null) {
            binding.cropImageView.setImageBitmap(sourceBitmap)
            // Posting waits until the view is laid out, so wholeImageRect describes the image as
            // it is drawn on screen.
            binding.cropImageView.post {
                applyNormalizedCropRect()
            }
        }

        // Set up Uri loaded callback
        val sourceUri = sourceUri
        if (sourceUri != null) {
            // The listener is registered before the async load starts, so the completion callback
            // cannot be missed.
            binding.cropImageView.setOnSetImageUriCompleteListener(this::onImageUriLoaded)
            binding.cropImageView.setImageUriAsync(sourceUri)
        }
    }

    override fun finish() {
        super.finish()
        // Dropping the static references stops a later launch from reusing this image and lets the
        // bitmap be collected.
        sourceBitmap = null
        sourceUri = null
    }

    private fun applyNormalizedCropRect() {
        val imageRect = binding.cropImageView.wholeImageRect!!
        val normalized = normalizedCropRect!!
        // Example: imageRect left 100 and width 800 with normalized.left 0.25 gives 100 + 200 =
        // 300.
        val left = imageRect.left + imageRect.width() * normalized.left
        val top = imageRect.top + imageRect.height() * normalized.top
        val right = imageRect.left + imageRect.width() * normalized.right
        val bottom = imageRect.top + imageRect.height() * normalized.bottom
        // toInt truncates the fraction, so edges can shift inward by up to one pixel.
        val cropRect = Rect(
            left.toInt(),
            top.toInt(),
            right.toInt(),
            bottom.toInt()
        )
        binding.cropImageView.cropRect = cropRect
    }

    private fun onImageUriLoaded(view: CropImageView, uri: Uri, error: Exception?) {
        if (error != null) {
            // If loading failed, the library's own default crop box is left in place.
            return
        }
        binding.cropImageView.post {
            applyDefaultCropRect()
        }
    }

    private fun applyDefaultCropRect() {
        // Calculate default crop rect based on image's actual display rect within View
        // wholeImageRect is the complete image display region within View
        val imageRect = binding.cropImageView.wholeImageRect!!

        // Set crop rectangle to the middle 60% of the image
        val cropRect = Rect(
            (imageRect.left + imageRect.width() * 0.2).toInt(),
            (imageRect.top + imageRect.height() * 0.2).toInt(),
            (imageRect.left + imageRect.width() * 0.8).toInt(),
            (imageRect.top + imageRect.height() * 0.8).toInt()
        )

        binding.cropImageView.cropRect = cropRect
    }

    private fun onRetakeClick(v: View) {
        val intent = Intent(this, CameraActivity::class.java)
        // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to CameraActivity, so
        // the camera answers the original caller. finish then removes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        startActivity(intent)
        finish()
    }

    private fun onCancelClick(view: View) {
        finish()
    }

    private fun onCropClick(view: View) {
        // The cropped result arrives in onCropComplete, not from this call.
        binding.cropImageView.croppedImageAsync(saveCompressQuality = 100, reqWidth = 1024, reqHeight = 1024)
    }

    private fun onCropComplete(view: CropImageView, result: CropImageView.CropResult) {
        if (result.isSuccessful && result.bitmap != null) {
            val bitmap = result.bitmap
            // The coroutine runs on Main so setResult and finish happen on the UI thread, while
            // encoding and the file write run on IO.
            GlobalScope.launch(Dispatchers.Main) {
                var filePath = ""
                withContext(Dispatchers.IO) {
                    // The file holds this data-URI text, not raw JPEG bytes.
                    val base64 = "data:image/jpeg;base64," + encodeBitmap(bitmap!!)
                    filePath =
                        FileUtils.getCacheDirPath(MainApplication.getInstance()) + "/" + TimeUtil.getServerTimeMillis() + ".temp"
                    FileUtils.saveBase64(base64, filePath)
                }
                if (filePath == "") {
                    ToastUtils.showToast("图片裁剪失败")
                    return@launch
                }
                val intent = Intent()
                intent.putExtra("imageUrl", filePath)
                setResult(RESULT_OK, intent)
                finish()
            }
        } else {
            ToastUtils.showToast("图片裁剪失败")
        }
    }

    private fun encodeBitmap(bitmap: Bitmap): String {
        val outputStream = ByteArrayOutputStream()
        var quality = 100
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
        var imageBytes = outputStream.toByteArray()
        // 2 MiB, i.e. 2,097,152 bytes.
        val maxSize = 2 * 1024 * 1024
        // Quality starts at 100 and drops by 5 while the output is too large. From 15 it goes to
        // 10 and stops, so 10 is the lowest tried. The result can still exceed maxSize.
        while (imageBytes.size > maxSize && quality > 10) {
            // reset discards the previous attempt so the stream holds only the new compression.
            outputStream.reset()
            quality -= 5
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
            imageBytes = outputStream.toByteArray()
        }
        // NO_WRAP keeps the Base64 on one line, with no line breaks inside the data URI.
        return Base64.encodeToString(imageBytes, Base64.NO_WRAP)
    }

    override fun onDestroy() {
        super.onDestroy()
        // These are also cleared here for cases where the activity is destroyed without going
        // through finish.
        sourceBitmap = null
        sourceUri = null
    }
}
