/*
 * Crops an image passed in through static fields and returns it as a saved JPEG file. Before
 * launching, a caller sets a pending bitmap with a fractional crop rectangle, or a pending Uri.
 * onCreate loads each one that is set into the CropImageView and, once the image is in place,
 * applies either the given rectangle or a centered default. Crop completion encodes the result,
 * limits its size and writes it off the main thread, then finishes with the file path.
 */
package com.dalbevel.ui.camera

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.canhub.cropper.CropImageView
import com.zenvaro.jd100.R
import com.dalbevel.MainApplication
import app.databinding.CropImageBinding2
import app.util2.ToastUtils
import app.util2.FileUtils
import app.util2.TimeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 图片裁剪Activity
 */
class PictureCropActivity : AppCompatActivity() {

    private lateinit var binding: CropImageBinding2

    /**
     * These fields are shared by every instance, so each launch reads whatever the caller set
     * last.
     */
    companion object {
        // 静态变量存储待裁剪的bitmap
        private var pendingBitmap: Bitmap? = null
        // 静态变量存储待裁剪的Uri
        private var pendingUri: android.net.Uri? = null
        // 静态变量存储待应用的裁剪框
        private var pendingCropRect: android.graphics.RectF? = null

        fun setPendingBitmap(bitmap: Bitmap?) {
            pendingBitmap = bitmap
        }

        fun setPendingUri(uri: android.net.Uri?) {
            pendingUri = uri
        }

        /**
         * Edges are fractions of the whole image, from 0 to 1, and are applied only when a pending
         * bitmap is loaded.
         */
        fun setPendingCropRect(rect: android.graphics.RectF?) {
            pendingCropRect = rect
        }
    }

    /**
     * 将bitmap编码为base64字符串，同时控制大小和质量
     * @param bitmap 要编码的bitmap
     * @return base64字符串（不含前缀）
     */
    private fun encodeToBase64(bitmap: Bitmap): String {
        // 大小上限2M，质量 100-10
        var outputStream = java.io.ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        var imageBytes = outputStream.toByteArray()
        var quality = 100
        // Lowers quality by 5 until the JPEG fits in 2 MiB or quality reaches 10, so there are at
        // most 18 recompressions; a result still too large at quality 10 is returned as is.
        while (imageBytes.size > 2 * 1024 * 1024 && quality > 10) {
            outputStream.reset()
            quality -= 5
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
            imageBytes = outputStream.toByteArray()
        }
        // NO_WRAP adds no line breaks, so the string can follow the data-URL prefix directly.
        return android.util.Base64.encodeToString(imageBytes, android.util.Base64.NO_WRAP)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 使用DataBinding初始化布局
        binding = DataBindingUtil.setContentView(this, R.layout.activity_picture_crop)

        // 绑定点击事件
        binding.controlsLayout.setOnClickListener { view ->
            onBackClick(view)
        }

        binding.closeImage.setOnClickListener { view ->
            onCancelClick(view)
        }

        // Starts the crop, whose result arrives through the completion listener registered below.
        binding.rotateImage.setOnClickListener { view ->
            onCropClick(view)
        }

        // 设置裁剪完成监听器
        binding.cropImageView.setOnCropImageCompleteListener { view, result ->
            onCropComplete(view, result)
        }

        // 加载待裁剪的bitmap
        pendingBitmap?.let { bitmap ->
            binding.cropImageView.setImageBitmap(bitmap)
            // 在bitmap设置后应用裁剪框
            binding.cropImageView.post {
                // Posted so it runs after the view has laid out the new bitmap and wholeImageRect
                // matches it.
                applyPendingCropRect()
            }
        }
        
        pendingUri?.let { uri ->
            // 使用 Cropper 库直接加载 Uri
            binding.cropImageView.setOnSetImageUriCompleteListener { view, loadedUri, error ->
                // 图片加载完成后再应用裁剪框
                onSetImageUriComplete(view, loadedUri, error)
            }
            // Loads asynchronously, and the listener set just above applies the default rectangle
            // only after loading ends.
            binding.cropImageView.setImageUriAsync(uri)
        }
    }

    /**
     * 返回按钮点击
     */
    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * 取消按钮点击
     */
    private fun onCancelClick(view: View) {
        // 取消不进行任何操作，直接返回
        finish()
    }

    /**
     * 裁剪按钮点击
     */
    private fun onCropClick(view: View) {
        // 调用裁剪，质量 100，最大尺寸 1024
        binding.cropImageView.croppedImageAsync(
            saveCompressQuality = 100,
            reqWidth = 1024,
            reqHeight = 1024
        )
    }

    /**
     * 裁剪完成
     */
    private fun onCropComplete(view: CropImageView, result: CropImageView.CropResult) {
        // 获取裁剪后的 bitmap
        val bitmap = result.bitmap

        if (result.isSuccessful && bitmap != null) {
            // GlobalScope ties this coroutine to no lifecycle, and starting on Main keeps
            // setResult and finish on the UI thread.
            GlobalScope.launch(Dispatchers.Main) {
                // Encoding and the file write run on the IO dispatcher, and the block yields the
                // file path.
                val savedPath = withContext(Dispatchers.IO) {
                    // 将图片编码为dataUrl
                    val imageUrl = "data:image/jpeg;base64," + encodeToBase64(bitmap)

                    val filePath = FileUtils.getDirPath(MainApplication.getInstance()) +
                            "/" + TimeUtil.getServerTimeMillis() + ".temp"

                    FileUtils.saveBase64Image(imageUrl, filePath)
                    filePath
                }
                val intent = Intent()
                // The imageUrl extra carries the saved file path, not the data URL.
                intent.putExtra("imageUrl", savedPath)
                setResult(RESULT_OK, intent)
                finish()
            }
        } else {
            // On failure the activity stays open, so the crop button can be pressed again.
            ToastUtils.showToast("图片裁剪失败")
        }
    }

    /**
     * 应用载入的裁剪框
     */
    private fun applyPendingCropRect() {
        // 获取图片的坐标系统中的矩形（这是相对于 bitmap 的坐标）
        val imageRect = binding.cropImageView.wholeImageRect!!

        // Each fraction is scaled by the image size and offset by its origin: image (0,0,1000,800)
        // with fractions (0.1,0.25,0.5,0.75) gives Rect(100,200,500,600).
        val rect = pendingCropRect!!
        
        // 根据相对于整个图片的比例计算实际的裁剪框
        val cropRect = Rect(
            (imageRect.left + imageRect.width() * rect.left).toInt(),
            (imageRect.top + imageRect.height() * rect.top).toInt(),
            (imageRect.left + imageRect.width() * rect.right).toInt(),
            (imageRect.top + imageRect.height() * rect.bottom).toInt()
        )
        
        binding.cropImageView.cropRect = cropRect
    }

    /**
     * 当通过Uri设置图片完成时调用，用于应用裁剪框
     */
    private fun onSetImageUriComplete(view: CropImageView, uri: android.net.Uri, error: Exception?) {
        if (error != null) {
            return
        }
        // 等待视图完全渲染后再应用裁剪框
        binding.cropImageView.post {
            applyDefaultCropRect()
        }
    }

    /**
     * 应用默认的裁剪框（居中的矩形区域）
     */
    private fun applyDefaultCropRect() {
        // 获取图片的坐标系统中的矩形
        val imageRect = binding.cropImageView.wholeImageRect!!
        
        // 创建一个占图片中间 60% 宽高的裁剪框（居中显示）
        val cropRect = Rect(
            (imageRect.left + imageRect.width() * 0.2).toInt(),      // 左边：图片宽度的 20%
            (imageRect.top + imageRect.height() * 0.2).toInt(),      // 上边：图片高度的 20%
            (imageRect.left + imageRect.width() * 0.8).toInt(),      // 右边：图片宽度的 80%
            (imageRect.top + imageRect.height() * 0.8).toInt()       // 下边：图片高度的 80%
        )
        
        // For a 1000 by 800 image at the origin this gives Rect(200,160,800,640).
        binding.cropImageView.cropRect = cropRect
    }

    override fun finish() {
        // Clearing here as well as in onDestroy keeps a launch that starts before onDestroy runs
        // from loading this image again.
        super.finish()
        // 清除静态变量
        pendingBitmap = null
        pendingUri = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // 清除静态变量
        pendingBitmap = null
        pendingUri = null
    }
}
