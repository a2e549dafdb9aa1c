/*
 * Shows an image handed over through the companion fields (either a bitmap or a content URI),
 * places a starting crop box over it, and lets the user rotate it, crop it, retake the photo or
 * close the screen. initView loads whichever source is set. After layout it positions the crop
 * rect, runs the guide animation and writes a copy of the original to paipai-origin.jpg.
 * Confirming starts an asynchronous crop, and the crop-complete listener switches to scan mode and
 * submits the bitmap to the view model. initObserver then either returns the id with RESULT_OK or
 * shows the error and switches to retry mode.
 */
package com.dalbevel.ui.camera.paipai

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.view.View
import app.base.BaseActivity
import app.databinding.ScanCameraBinding
import app.util2.ToastUtils
import app.util2.BitmapUtils
import app.util2.FileUtils
import com.canhub.cropper.CropImageView
import com.zenvaro.jd100.R
import com.dalbevel.MainApplication
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.PaiPaiCreate
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaiPaiCropActivity : BaseActivity<ScanCameraBinding, PaiPaiViewModel>(),
    View.OnClickListener {

    companion object {
        /**
         * Shared by every instance and read only in initView, so the caller must set them before
         * starting the activity. cachedCropRect holds fractions of the image from 0 to 1, and
         * finish and onDestroy reset only the bitmap and the URI.
         */
        var cachedBitmap: Bitmap? = null
        var cachedUri: Uri? = null
        var cachedCropRect: RectF? = null
    }

    /**
     * State codes passed to applyState; any other value leaves the views as they are.
     */
    private val scanMode = 1

    private val retryMode = 2

    override fun getLayoutId2(): Int {
        return R.layout.activity_paipai_crop
    }

    override fun getViewModelClass(): Class<PaiPaiViewModel> {
        return PaiPaiViewModel::class.java
    }

    // The crop guide animation is shown only the first three times
    private fun animateCropGuide(rect: Rect) {
        // guideCropTimes counts calls that reached the animation, so from the fourth call on only
        // the guidelines are turned off and the rect stays as the caller set it.
        if (DataStoreProperty.guideCropTimes >= 3) {
            binding.cropImageView.guidelines = com.canhub.cropper.CropImageView.Guidelines.OFF
            return
        }
        DataStoreProperty.guideCropTimes = DataStoreProperty.guideCropTimes + 1

        // Touch stays off while the animator writes cropRect on every frame, and onAnimationEnd
        // turns it back on.
        binding.cropImageView.isTouchEnable = false
        // Only the bottom edge moves, through 80%, 120% and then 100% of the height over 1.5 s;
        // for top 100 and height 200 the bottom passes 260, 340 and settles at 300.
        val animator = ValueAnimator.ofFloat(0.8f, 1.2f, 1f).apply {
            duration = 1500
            addUpdateListener { animation ->
                val scale = animation.animatedValue as Float
                val left = rect.left
                val top = rect.top
                val right = rect.right
                val bottom = (top + rect.height() * scale).toInt()
                val newRect = Rect(left, top, right, bottom)
                binding.cropImageView.cropRect = newRect
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) = Unit

                override fun onAnimationEnd(p0: Animator) {
                    binding.cropImageView.guidelines = com.canhub.cropper.CropImageView.Guidelines.OFF
                    binding.cropImageView.isTouchEnable = true
                }

                override fun onAnimationCancel(p0: Animator) = Unit

                override fun onAnimationRepeat(p0: Animator) = Unit
            })
        }
        animator.start()
    }

    private fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)
        // Returns a new bitmap with the rotation applied and filtering on, so a 90° turn swaps
        // width and height; the input bitmap is not modified.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    private fun applyState(state: Int) {
        // Scan mode locks confirm and crop touch and hides rotate and error while the request
        // runs.
        if (state == scanMode) {
            binding.confirmImg.isClickable = false
            binding.cropImageView.isTouchEnable = false
            binding.rotateLl.visibility = View.GONE
            binding.errorTv.visibility = View.GONE

            binding.aiLayout.visibility = View.VISIBLE
            binding.aiProgressView.visibility = View.VISIBLE
            binding.confirmTv.text = " AI 识别中..."
            // Duration is paiPaiTime seconds in milliseconds, for example 10 gives 10000 ms, and
            // the bar stops at 99 until a result arrives.
            binding.aiProgressView.animateProgress(0, 99, DataStoreProperty.paiPaiTime * 1000) {
            }
            binding.scanView.setScanImage(R.drawable.paipai_scan_line)
            binding.scanView.startScan()
        } else if (state == retryMode) {
            // Retry mode hides retakeLl, which onClick reads to make the confirm button start a
            // retake.
            binding.rotateLl.visibility = View.GONE
            binding.errorTv.visibility = View.VISIBLE

            binding.aiLayout.visibility = View.GONE
            binding.aiProgressView.visibility = View.GONE
            binding.retakeLl.visibility = View.GONE
            binding.confirmTv.text = "重拍"
            binding.confirmImg.setImageResource(R.drawable.paipai_retry)
            binding.scanView.stopScan()
            binding.confirmImg.isClickable = true
        }
    }

    override fun initObserver() {
        viewModel.resultLiveData.observe(this) {
            if (it.isSuccess) {
                val intent = Intent()
                intent.putExtra("id", it.data?.id)
                // The returned refTime sets the progress duration for the next scan, with 10 used
                // when data or refTime is null.
                DataStoreProperty.paiPaiTime = it.data?.refTime ?: 10
                setResult(RESULT_OK, intent)
                finish()
            } else {
                binding.errorTv.text = it.error?.errorMsg
                applyState(retryMode)
            }
        }
    }

    override fun initView() {
        binding.takeCloseImg.setOnClickListener(this)
        binding.confirmImg.setOnClickListener(this)
        binding.retakeLl.setOnClickListener(this)
        binding.rotateLl.setOnClickListener(this)
        // Fires after croppedImageAsync from the confirm button; a successful non-null bitmap is
        // submitted with the "type" extra, defaulting to 1.
        binding.cropImageView.setOnCropImageCompleteListener { _, result ->
            if (result.isSuccessful && result.bitmap != null) {
                result.bitmap?.let {
                    applyState(scanMode)
                    viewModel.submit(it, intent.getIntExtra("type", 1))
                }
            } else {
                ToastUtils.show("图片裁剪失败")
            }
        }
        cachedBitmap?.let { bitmap ->
            binding.cropImageView.setImageBitmap(bitmap)
            // post waits for layout so wholeImageRect describes the displayed image; the !! throws
            // if it is still null.
            binding.cropImageView.post {
                val wholeImageRect = binding.cropImageView.wholeImageRect!!
                // The cached crop rect holds fractions of the whole image
                val l = (wholeImageRect.left + wholeImageRect.width() * cachedCropRect!!.left).toInt()
                val t = (wholeImageRect.top + wholeImageRect.height() * cachedCropRect!!.top).toInt()
                val r = (wholeImageRect.left + wholeImageRect.width() * cachedCropRect!!.right).toInt()
                val b = (wholeImageRect.top + wholeImageRect.height() * cachedCropRect!!.bottom).toInt()
                // For a whole image rect of 0,0 to 1000,500 and fractions 0.1, 0.2, 0.9, 0.8 this
                // gives 100,100 to 900,400.
                val newRect = Rect(l, t, r, b)
                binding.cropImageView.cropRect = newRect
                animateCropGuide(newRect)
            }
            // Writes the original bitmap as a quality-100 JPEG on the IO dispatcher, at the same
            // path the URI branch copies to.
            GlobalScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    val path = FileUtils.getDirPath(MainApplication.getInstance()) + "/paipai-origin.jpg"
                    BitmapUtils.saveJpeg(bitmap, 100, path)
                }
            }
        }
        cachedUri?.let { uri ->
            binding.cropImageView.setOnSetImageUriCompleteListener { view, _, error ->
                if (error != null) {
                    error.printStackTrace()
                    return@setOnSetImageUriCompleteListener
                }
                view.post {
                    val wholeRect = view.wholeImageRect!!
                    // Landscape keeps a 10% inset at the sides and 20% at top and bottom, so
                    // 1000x600 gives 100,120 to 900,480.
                    val cropRect = if (wholeRect.width() > wholeRect.height()) {
                        val left = (wholeRect.left + wholeRect.width() * 0.1).toInt()
                        val top = (wholeRect.top + wholeRect.height() * 0.2).toInt()
                        val right = (wholeRect.left + wholeRect.width() * 0.9).toInt()
                        val bottom = (wholeRect.top + wholeRect.height() * 0.8).toInt()
                        Rect(left, top, right, bottom)
                    } else {
                        // Portrait image: centred box with a 365:169 aspect ratio
                        val width = wholeRect.width() * 0.8
                        // For a 1000x1500 rect the box is 800 wide and about 370.4 high, with its
                        // top at about 564.
                        val height = width * 169 / 365
                        val left = (wholeRect.left + wholeRect.width() * 0.1).toInt()
                        val top = (wholeRect.top + (wholeRect.height() - height) / 2).toInt()
                        val right = (wholeRect.left + wholeRect.width() * 0.9).toInt()
                        val bottom = (wholeRect.top + (wholeRect.height() - height) / 2 + height).toInt()
                        Rect(left, top, right, bottom)
                    }
                    view.cropRect = cropRect
                    animateCropGuide(cropRect)
                }
                try {
                    // With the reCrop extra set, the copy of the source is not written again.
                    if (intent.getBooleanExtra("reCrop", false)) {
                        return@setOnSetImageUriCompleteListener
                    }
                    val path = FileUtils.getDirPath(MainApplication.getInstance()) + "/paipai-origin.jpg"
                    // openInputStream may return null, in which case nothing is written; use
                    // closes both streams, and any exception is only logged.
                    val inputStream = contentResolver.openInputStream(uri)
                    inputStream?.use { input ->
                        val outputStream = FileOutputStream(path)
                        outputStream.use { output ->
                            input.copyTo(output)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            binding.cropImageView.setImageUriAsync(uri)
        }
    }

    override fun finish() {
        // Clearing the shared source means a later launch does not reload this image.
        super.finish()
        cachedBitmap = null
        cachedUri = null
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.take_close_img -> {
                finish()
            }

            R.id.retake_ll -> {
                val type = intent.getIntExtra("type", 1)
                val newIntent = Intent(this, PaiPaiCameraActivity::class.java)
                // FORWARD_RESULT hands this activity's result target to the camera activity, so
                // its result reaches the original caller after this one finishes.
                newIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                newIntent.putExtra("type", type)
                startActivity(newIntent)
                finish()
            }

            R.id.confirm_img -> {
                // In retry mode the confirm button acts as retake
                if (binding.retakeLl.visibility == View.GONE) {
                    val type = intent.getIntExtra("type", 1)
                    val newIntent = Intent(this, PaiPaiCameraActivity::class.java)
                    newIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                    newIntent.putExtra("type", type)
                    startActivity(newIntent)
                    finish()
                    return
                }
                // The 1024 request size is passed to the cropper, and the cropped bitmap is
                // delivered to the listener set in initView.
                val blockSize = 1024
                binding.cropImageView.croppedImageAsync(saveCompressQuality = 100, reqWidth = blockSize, reqHeight = blockSize)
            }

            R.id.rotate_ll -> {
                // Rotation is ignored while the view is still loading or cropping.
                if (binding.cropImageView.isBusy()) {
                    return
                }
                // Rotates the bitmap currently shown by 90° each tap, so four taps return to the
                // start.
                val bitmap = binding.cropImageView.originalBitmap!!
                val rotatedBitmap = rotateBitmap(bitmap, 90f)
                binding.cropImageView.setImageBitmap(rotatedBitmap)
                val wholeRect = binding.cropImageView.wholeImageRect!!
                // The crop box is rebuilt with the same rule as the URI branch, because rotation
                // turns a portrait image into a landscape one and back.
                val cropRect = if (wholeRect.width() > wholeRect.height()) {
                    val left = (wholeRect.left + wholeRect.width() * 0.1).toInt()
                    val top = (wholeRect.top + wholeRect.height() * 0.2).toInt()
                    val right = (wholeRect.left + wholeRect.width() * 0.9).toInt()
                    val bottom = (wholeRect.top + wholeRect.height() * 0.8).toInt()
                    Rect(left, top, right, bottom)
                } else {
                    val width = wholeRect.width() * 0.8
                    val height = width * 169 / 365
                    val left = (wholeRect.left + wholeRect.width() * 0.1).toInt()
                    val top = (wholeRect.top + (wholeRect.height() - height) / 2).toInt()
                    val right = (wholeRect.left + wholeRect.width() * 0.9).toInt()
                    val bottom = (wholeRect.top + (wholeRect.height() - height) / 2 + height).toInt()
                    Rect(left, top, right, bottom)
                }
                binding.cropImageView.cropRect = cropRect
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Repeats the reset from finish for the case where the activity is destroyed without
        // finish being called.
        cachedBitmap = null
        cachedUri = null
    }

}
