/*
 * Shows a photo in a crop view, lets the user adjust, rotate and confirm the crop, then submits
 * the cropped bitmap and returns the server's id to the caller. The photo arrives through the
 * companion fields, either as pendingBitmap with pendingCropRect or as pendingUri, which must be
 * set before the activity starts. initView loads whichever is set, places a starting crop box,
 * plays the guide animation and saves the original as paipai-origin.jpg. Confirming calls
 * croppedImageAsync; its listener switches the UI to scanning and calls submit; initObserver then
 * finishes with RESULT_OK or switches to the retake state.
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
import app.databinding.CameraScanBinding
import app.util2.ToastUtils
import result.ApiResult as Result
import app.util2.BitmapUtils
import app.util2.FileUtils
import com.zenvaro.jd100.R
import com.dalbevel.MainApplication
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.PaiPaiCreate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.FileOutputStream

class PaiPaiCropLandActivity : BaseActivity<CameraScanBinding, PaiPaiViewModel>(), View.OnClickListener {
    private val stateScanning = 1
    private val stateRetake = 2

    override fun getViewModelClass(): Class<PaiPaiViewModel> {
        return PaiPaiViewModel::class.java
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_paipai_crop_land
    }

    /**
     * Runs only while guideCropTimes is below 3 and counts each run, so the fourth and later
     * openings just turn the guidelines off.
     */
    private fun playCropGuideAnimation() {
        if (DataStoreProperty.guideCropTimes >= 3) {
            binding.cropImageView.guidelines = com.canhub.cropper.CropImageView.Guidelines.OFF
            return
        }
        DataStoreProperty.guideCropTimes = DataStoreProperty.guideCropTimes + 1
        // Touch stays off while the animator rewrites cropRect on every frame; onAnimationEnd
        // turns it back on.
        binding.cropImageView.isTouchEnable = false

        // Only the bottom edge is scaled. With a whole image rect of top 0 and height 1000, the
        // default box's bottom goes from 640 (0.8) to 960 (1.2) and settles at 800 (1.0).
        val animator = ValueAnimator.ofFloat(0.8f, 1.2f, 1f)
        animator.duration = 1500
        animator.addUpdateListener { animation ->
            val scale = animation.animatedValue as Float
            val rect = binding.cropImageView.wholeImageRect!!
            // pendingCropRect holds fractions of the whole image rect (0 to 1), not pixels, so
            // each edge is offset plus size times fraction.
            val animCropRect = if (pendingCropRect == null) Rect(
                (rect.left + (rect.width() * 0.2)).toInt(),
                (rect.top + (rect.height() * 0.2)).toInt(),
                (rect.left + (rect.width() * 0.8)).toInt(),
                (rect.top + (rect.height() * 0.8 * scale)).toInt()
            ) else {
                Rect(
                    (rect.left + rect.width() * pendingCropRect!!.left).toInt(),
                    (rect.top + rect.height() * pendingCropRect!!.top).toInt(),
                    (rect.left + rect.width() * pendingCropRect!!.right).toInt(),
                    (rect.top + rect.height() * pendingCropRect!!.bottom * scale).toInt()
                )
            }
            binding.cropImageView.cropRect = animCropRect
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.cropImageView.guidelines = com.canhub.cropper.CropImageView.Guidelines.OFF
                binding.cropImageView.isTouchEnable = true
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.start()
    }

    @Suppress("SameParameterValue")
    private fun rotateBitmap(original: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)
        return Bitmap.createBitmap(
            original,
            0,
            0,
            original.width,
            original.height,
            matrix,
            true
        )
    }

    private fun updateUiForState(state: Int) {
        if (state == stateScanning) {
            binding.ivIcon.isClickable = false
            // Crop editing is locked while the cropped image is being recognised.
            binding.cropImageView.isTouchEnable = false
            binding.layoutFooter.visibility = View.GONE
            binding.tvDesc.visibility = View.GONE
            binding.circleBarSecondary.visibility = View.VISIBLE
            binding.circleBarPrimary.visibility = View.VISIBLE
            binding.tvTitle.text = " AI 识别中..."
            // Progress runs from 0 to 99 over paiPaiTime seconds, e.g. 10 gives 10000 ms. It stops
            // short of 100 and the screen waits for the result in initObserver.
            binding.circleBarPrimary.animateProgress(0, 99, DataStoreProperty.paiPaiTime * 1000) {}
            binding.scanLine.setScanImage(R.drawable.paipai_scan_line)
            binding.scanLine.startScan()
        } else if (state == stateRetake) {
            binding.layoutFooter.visibility = View.GONE
            binding.tvDesc.visibility = View.VISIBLE
            binding.circleBarSecondary.visibility = View.GONE
            binding.circleBarPrimary.visibility = View.GONE
            // Hiding layoutPanel changes what confirm does in onClick: with the panel gone,
            // confirm opens the camera instead of cropping again.
            binding.layoutPanel.visibility = View.GONE
            binding.tvTitle.text = "重拍"
            binding.ivIcon.setImageResource(R.drawable.paipai_retry)
            binding.scanLine.stopScan()
            binding.ivIcon.isClickable = true
        }
    }

    override fun initObserver() {
        viewModel.resultLiveData.observe(this) { qsResult: Result<PaiPaiCreate> ->
            if (qsResult.isSuccess) {
                val intent = Intent()
                // The id is null if the result carries no data.
                intent.putExtra("id", qsResult.data?.id)
                // The server's refTime becomes the next progress duration in updateUiForState,
                // falling back to 10 seconds.
                DataStoreProperty.paiPaiTime = qsResult.data?.refTime ?: 10
                setResult(RESULT_OK, intent)
                finish()
            } else {
                binding.tvDesc.text = qsResult.error?.msg
                updateUiForState(stateRetake)
            }
        }
    }

    /**
     * The companion fields outlive any instance, so both finish and onDestroy drop the bitmap, uri
     * and rect.
     */
    override fun onDestroy() {
        super.onDestroy()
        pendingBitmap = null
        pendingUri = null
        pendingCropRect = null
    }

    override fun finish() {
        super.finish()
        pendingBitmap = null
        pendingUri = null
        pendingCropRect = null
    }

    override fun initView() {
        binding.scanFrame.setOnClickListener(this)
        binding.ivIcon.setOnClickListener(this)
        binding.layoutPanel.setOnClickListener(this)
        binding.layoutFooter.setOnClickListener(this)
        // Fires after croppedImageAsync from the confirm button; a failed crop only shows a toast
        // and leaves the screen editable.
        binding.cropImageView.setOnCropImageCompleteListener { _, result ->
            if (result.isSuccessful && result.bitmap != null) {
                val bitmap = result.bitmap
                if (bitmap != null) {
                    updateUiForState(stateScanning)
                    // The type extra defaults to 1 when the caller did not set it.
                    viewModel.submit(bitmap, intent.getIntExtra("type", 1))
                }
            } else {
                ToastUtils.show("图片裁剪失败")
            }
        }

        pendingBitmap?.let { bitmap ->
            binding.cropImageView.setImageBitmap(bitmap)
            // Deferred to after layout, when wholeImageRect is available. pendingCropRect must be
            // set along with pendingBitmap, or the !! throws.
            binding.cropImageView.post {
                val rect = binding.cropImageView.wholeImageRect!!
                // For example, left fraction 0.1 on an image rect at left 0 and width 1000 gives a
                // left edge of 100.
                val animCropRect = Rect(
                    (rect.left + rect.width() * pendingCropRect!!.left).toInt(),
                    (rect.top + rect.height() * pendingCropRect!!.top).toInt(),
                    (rect.left + rect.width() * pendingCropRect!!.right).toInt(),
                    (rect.top + rect.height() * pendingCropRect!!.bottom).toInt()
                )
                binding.cropImageView.cropRect = animCropRect
                playCropGuideAnimation()
            }
            // Writes a full-quality copy of the original off the main thread.
            GlobalScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    val path = "${FileUtils.getDirPath(MainApplication.getInstance())}/paipai-origin.jpg"
                    BitmapUtils.saveJpeg(bitmap, 100, path)
                }
            }
        }

        pendingUri?.let { uri ->
            binding.cropImageView.setOnSetImageUriCompleteListener { plocal, _, error ->
                if (error != null) {
                    error.printStackTrace()
                    return@setOnSetImageUriCompleteListener
                }
                plocal.post {
                    val rect = plocal.wholeImageRect!!
                    // The default box covers the middle 60% of the image on each axis, e.g. 200 to
                    // 800 on a 1000-pixel side.
                    plocal.cropRect = Rect(
                        (rect.left + rect.width() * 0.2).toInt(),
                        (rect.top + rect.height() * 0.2).toInt(),
                        (rect.left + rect.width() * 0.8).toInt(),
                        (rect.top + rect.height() * 0.8).toInt()
                    )
                    playCropGuideAnimation()
                }

                try {
                    // With reCrop set, the copy is skipped and any paipai-origin.jpg already on
                    // disk is kept.
                    if (intent.getBooleanExtra("reCrop", false)) return@setOnSetImageUriCompleteListener
                    val path = "${FileUtils.getDirPath(MainApplication.getInstance())}/paipai-origin.jpg"
                    // Copies the raw bytes from the uri rather than re-encoding them, and returns
                    // quietly when the resolver gives no stream.
                    val inputStream = contentResolver.openInputStream(uri) ?: return@setOnSetImageUriCompleteListener
                    inputStream.use { input ->
                        FileOutputStream(path).use { output ->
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

    override fun onClick(view: View) {
        when (view.id) {
            R.id.take_close_img -> finish()

            R.id.confirm_img -> {
                // layoutPanel is only hidden by the retake state.
                if (binding.layoutPanel.visibility == View.GONE) {
                    val type = intent.getIntExtra("type", 1)
                    val intent =
                        Intent(this@PaiPaiCropLandActivity, PaiPaiCameraActivity::class.java)
                    // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result target on to the
                    // camera activity, so its result goes straight to whoever opened this screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                    intent.putExtra("type", type)
                    startActivity(intent)
                    finish()
                } else binding.cropImageView.croppedImageAsync(
                    saveCompressQuality = 100,
                    reqWidth = 1024,
                    reqHeight = 1024
                )
            }

            R.id.retake_ll -> {
                val type = intent.getIntExtra("type", 1)
                val intent = Intent(this@PaiPaiCropLandActivity, PaiPaiCameraActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                intent.putExtra("type", type)
                startActivity(intent)
                finish()
            }

            R.id.rotate_ll -> {
                // Ignores taps while the crop view is still loading or cropping.
                if (binding.cropImageView.isBusy()) return

                // originalBitmap must already be loaded, or the !! throws. Each tap adds a further
                // 90 degrees to the current image.
                val rotatedBitmap = rotateBitmap(binding.cropImageView.originalBitmap!!, 90f)
                binding.cropImageView.setImageBitmap(rotatedBitmap)

                binding.cropImageView.post {
                val rect = binding.cropImageView.wholeImageRect!!
                // Landscape images get a box spanning 10%–90% of the width and 20%–80% of the
                // height.
                if (rect.width() > rect.height()) {
                    val focusRect = Rect(
                        (rect.left + rect.width() * 0.1).toInt(),
                        (rect.top + rect.height() * 0.2).toInt(),
                        (rect.left + rect.width() * 0.9).toInt(),
                        (rect.top + rect.height() * 0.8).toInt()
                    )
                    binding.cropImageView.cropRect = focusRect
                } else {
                    // Portrait image: centre a crop box with a 365:169 aspect ratio
                    val cropRectHeight = rect.width() * 0.8 * 169 / 365
                    // For example, on a rect 1000 wide and 1500 high, the box is 800 wide,
                    // cropRectHeight is about 370.4, the top is about 564 and the bottom about
                    // 935.
                    val focusRect = Rect(
                        (rect.left + rect.width() * 0.1).toInt(),
                        (rect.top + (rect.height() - cropRectHeight) / 2).toInt(),
                        (rect.left + rect.width() * 0.9).toInt(),
                        (rect.top + (rect.height() - cropRectHeight) / 2 + cropRectHeight).toInt()
                    )
                    binding.cropImageView.cropRect = focusRect
                }
                }
            }
        }
    }

    companion object {
        /**
         * Set by the starting code before launching this activity and read once in initView;
         * pendingCropRect is only used together with pendingBitmap.
         */
        var pendingBitmap: Bitmap? = null
        var pendingUri: Uri? = null
        var pendingCropRect: RectF? = null
    }
}
