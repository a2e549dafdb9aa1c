/*
 * Shows a web report page for one training id inside a dialog and lets that page close the dialog
 * or save a base64 image to the device gallery through a JavaScript bridge. The Builder owns the
 * view binding, a main-thread coroutine scope and a lazily made permission requester, and
 * createDialog must run first because it inflates the binding and loads the page. A save request
 * goes from the bridge through a storage-permission check (API 23 to 28 only), then a background
 * decode with downsampling, then a format picked from the data-URI prefix, then a MediaStore or
 * file write, and ends with a toast. Dismissing the dialog tears all of this down once, and the
 * dismissed flag also stops later toasts.
 */
package com.dalbevel.ui.coursecustom.cutom_info

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.common.PermissionRequester
import app.databinding.WebPageBinding
import app.dialog4.FullScreenDialog
import app.webevent.WebViewCallback
import com.zenvaro.jd100.R
import com.zenvaro.webview.JDWebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import java.io.OutputStream
import app.util2.ToastUtils

class CustomReportDialog private constructor(
    context: Context
) : FullScreenDialog(context, R.style.DialogTheme_BottomIn) {

    override fun isFullScreen(): Boolean = false

    class Builder(
        private val activity: ComponentActivity,
        private val trainingId: Int
    ) {
        private lateinit var binding: WebPageBinding
        /**
         * Built eagerly in the constructor with the activity as context, so the same instance is
         * configured and returned by createDialog.
         */
        private val dialog = CustomReportDialog(activity)
        /**
         * SupervisorJob keeps one failed save from cancelling the others, and Main.immediate lets
         * the result toast run on the UI thread right after the IO step; releaseResources cancels
         * it.
         */
        private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

        /**
         * Made on first use by getPermissionRequest and released and cleared on dismiss.
         */
        private var permissionRequest: PermissionRequester? = null
        /**
         * Shared by setupWebView and reloadReport so a retry loads the same address.
         */
        private val reportUrl by lazy { "https://report.example/kechengdaka?trainingId=$trainingId" }

        /**
         * Set only by releaseResources; isActive reads it to suppress toasts after dismissal.
         */
        private var dismissed = false

        private data class ImageSaveMeta(
            val mimeType: String,
            val extension: String,
            val format: Bitmap.CompressFormat
        )

        /**
         * Inner so the bridge can reach the Builder's private methods; it is registered under the
         * name "android", which releaseResources removes again.
         */
        inner class ReportJsBridge(jdWebView: JDWebView, private val activity: Activity) :
            com.zenvaro.webview.JsBridge(jdWebView, activity) {
            override fun otherAction(source: String, data: JSONObject?, callBackName: String?) {
                // Actions are handled on the UI thread because they dismiss the dialog or start
                // permission requests; sources other than the two below are ignored.
                activity.runOnUiThread {
                    when (source) {
                        "close" -> dismissDialog()

                        "saveImage" -> onSaveImageAction(data)
                    }
                }
            }
        }

        private fun onSaveImageAction(json: JSONObject?) {
            // Expects {"data":{"picData":"..."}}; a missing object or key at any level gives an
            // empty string and the error toast.
            val imageData = json?.optJSONObject("data")?.optString("picData").orEmpty()
            if (imageData.isBlank()) {
                ToastUtils.showError("图片数据为空")
                return
            }
            // A false result means a permission request is pending, and that request's callback
            // does the save instead.
            if (!ensureStoragePermission(imageData)) {
                return
            }
            saveReportImage(imageData)
        }

        private fun saveReportImage(imageData: String) {
            coroutineScope.launch {
                // Decoding and writing run on IO; runCatching with getOrDefault(false) turns any
                // thrown exception into a plain failure.
                val result = withContext(Dispatchers.IO) {
                    runCatching {
                        val bitmap = decodeBase64Bitmap(imageData) ?: return@runCatching false
                        try {
                            saveBitmap(bitmap, imageData)
                        } finally {
                            // The bitmap is recycled whether the save succeeded or threw, since it
                            // is not used after this block.
                            if (!bitmap.isRecycled) {
                                bitmap.recycle()
                            }
                        }
                    }.getOrDefault(false)
                }
                // No toast once the dialog is dismissed or the activity is finishing or destroyed.
                if (!isActive()) {
                    return@launch
                }
                if (result) {
                    ToastUtils.showSuccess("已保存到相册")
                } else {
                    ToastUtils.showError("保存失败，请重试")
                }
            }
        }

        private fun isActive(): Boolean {
            if (dismissed) {
                return false
            }
            return !activity.isFinishing && !activity.isDestroyed
        }

        private fun dismissDialog() {
            dialog.dismiss()
        }

        private fun decodeBase64Bitmap(imageData: String): Bitmap? {
            return try {
                // Drops a data-URI header such as "data:image/png;base64," if present, otherwise
                // keeps the whole string, then removes whitespace like line breaks.
                val base64 = imageData.substringAfter("base64,", missingDelimiterValue = imageData)
                    .replace("\\s".toRegex(), "")
                // Malformed base64 throws IllegalArgumentException, which is caught below and
                // gives null.
                val bytes = Base64.decode(base64, Base64.DEFAULT)
                val boundsOption = BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                }
                // This bounds-only pass allocates no pixels; bytes that are not an image leave
                // outWidth and outHeight non-positive.
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size, boundsOption)
                if (boundsOption.outWidth <= 0 || boundsOption.outHeight <= 0) {
                    return null
                }

                val decodeOption = BitmapFactory.Options().apply {
                    // Example: 10000x3000 gives 5000x1500 after one halving and 2500x750 after
                    // two, so the sample size is 4.
                    inSampleSize = calculateSampleSize(boundsOption.outWidth, boundsOption.outHeight)
                }
                // The full decode can still return null, which saveReportImage treats as failure.
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size, decodeOption)
            } catch (_: IllegalArgumentException) {
                null
            } catch (_: OutOfMemoryError) {
                null
            }
        }

        // Halves both edges until neither exceeds the limit, doubling the sample size each time.
        private fun calculateSampleSize(width: Int, height: Int): Int {
            // An edge of exactly 4096 needs no halving; 8193 halves once to 4096 and returns 2.
            val maxEdge = 4096
            var sampleSize = 1
            var outWidth = width
            var outHeight = height
            while (outWidth > maxEdge || outHeight > maxEdge) {
                outWidth /= 2
                outHeight /= 2
                sampleSize *= 2
            }
            return sampleSize
        }

        private fun resolveImageFormat(imageData: String): ImageSaveMeta {
            // Only the data-URI prefix is checked; bare base64 or any other type is re-encoded as
            // JPEG, because the decoded pixels are compressed again rather than the original bytes
            // written.
            return when {
                imageData.startsWith("data:image/png", ignoreCase = true) -> {
                    ImageSaveMeta("image/png", "png", Bitmap.CompressFormat.PNG)
                }

                imageData.startsWith("data:image/webp", ignoreCase = true) -> {
                    // WEBP_LOSSLESS exists from API 30; older devices use the deprecated WEBP
                    // format, which compressBitmap gives quality 100.
                    val format = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Bitmap.CompressFormat.WEBP_LOSSLESS
                    } else {
                        @Suppress("DEPRECATION")
                        Bitmap.CompressFormat.WEBP
                    }
                    ImageSaveMeta("image/webp", "webp", format)
                }

                else -> {
                    ImageSaveMeta("image/jpeg", "jpg", Bitmap.CompressFormat.JPEG)
                }
            }
        }

        private fun saveBitmap(bitmap: Bitmap, imageData: String): Boolean {
            val meta = resolveImageFormat(imageData)
            // From Q on, the image goes through MediaStore without a storage permission; earlier
            // versions write a file directly.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveBitmapToMediaStore(bitmap, meta)
            } else {
                saveBitmapToFile(bitmap, meta)
            }
        }

        private fun saveBitmapToMediaStore(bitmap: Bitmap, meta: ImageSaveMeta): Boolean {
            // A millisecond timestamp keeps file names distinct between saves.
            val fileName = "custom_report_${System.currentTimeMillis()}.${meta.extension}"
            val resolver = activity.contentResolver
            // The entry stays pending (hidden from other apps) until the image data is written.
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, meta.mimeType)
                put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    "${Environment.DIRECTORY_PICTURES}/${activity.getString(R.string.app_name)}"
                )
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
            // A null insert result means no row was created, so there is nothing to clean up.
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: return false
            return try {
                // use closes the stream before IS_PENDING is cleared; a null stream or failed
                // compress throws IllegalStateException, which the catch below handles.
                resolver.openOutputStream(uri).use { output ->
                    checkNotNull(output) { "open output stream fail" }
                    check(compressBitmap(bitmap, meta, output)) { "compress bitmap fail" }
                }
                // Cleared so the update changes only IS_PENDING and not the name, type or path.
                values.clear()
                values.put(MediaStore.Images.Media.IS_PENDING, 0)
                resolver.update(uri, values, null, null)
                true
            } catch (_: Exception) {
                // Removes the half-written pending row so no broken entry is left in the gallery.
                resolver.delete(uri, null, null)
                false
            }
        }

        private fun saveBitmapToFile(bitmap: Bitmap, meta: ImageSaveMeta): Boolean {
            val saveDir = getSaveDirectory() ?: return false
            val saveFolder = File(saveDir, activity.getString(R.string.app_name))
            // mkdirs failing on a missing folder makes the save fail before any file is opened.
            if (!saveFolder.exists() && !saveFolder.mkdirs()) {
                return false
            }
            val imageFile = File(
                saveFolder,
                "custom_report_${System.currentTimeMillis()}.${meta.extension}"
            )
            return try {
                imageFile.outputStream().use { output ->
                    check(compressBitmap(bitmap, meta, output)) { "compress bitmap fail" }
                }
                // The scan makes the new file show up in the gallery; no completion callback is
                // needed.
                MediaScannerConnection.scanFile(
                    activity,
                    arrayOf(imageFile.absolutePath),
                    arrayOf(meta.mimeType),
                    null
                )
                true
            } catch (_: Exception) {
                false
            }
        }

        private fun compressBitmap(
            bitmap: Bitmap,
            meta: ImageSaveMeta,
            outputStream: OutputStream
        ): Boolean {
            // JPEG is written at 95; PNG ignores the quality value and WEBP gets 100.
            val quality = if (meta.format == Bitmap.CompressFormat.JPEG) 95 else 100
            return bitmap.compress(meta.format, quality, outputStream)
        }

        // Only API 23..28 need the runtime storage permission for saving to public pictures.
        private fun ensureStoragePermission(imageData: String): Boolean {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return true
            }
            if (hasStoragePermission()) {
                return true
            }
            // The save is passed to the requester as a callback, and false tells onSaveImageAction
            // not to save right away.
            getPermissionRequest().requestOrRun {
                saveReportImage(imageData)
            }
            return false
        }

        private fun getPermissionRequest(): PermissionRequester {
            // Created once and cached, so repeated saves reuse the same requester.
            return permissionRequest ?: PermissionRequester(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                R.string.permission_save_photo_info,
                R.string.permission_save_photo_fail
            ).also { permissionRequest = it }
        }

        private fun getSaveDirectory(): File? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            } else {
                // Checked here as well so that, without the permission, the file path returns
                // false instead of trying to write.
                if (!hasStoragePermission()) {
                    return null
                }
                @Suppress("DEPRECATION")
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            }
        }

        private fun hasStoragePermission(): Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            } else {
                true
            }
        }

        private fun setupWebView() {
            // The loading overlay gets a transparent background and white text so it shows over
            // the dimmed window.
            binding.stateLayout.showLoading()
            (binding.stateLayout.findViewById<View>(R.id.loading_img).parent as ViewGroup)
                .setBackgroundColor(Color.TRANSPARENT)
            binding.stateLayout.findViewById<AppCompatTextView>(R.id.loading_text)
                .setTextColor(Color.WHITE)
            // Retry from the error state reloads the same report address.
            binding.stateLayout.setRetryListener { reloadReport() }
            binding.webView.addJavascriptInterface(ReportJsBridge(binding.webView, activity), "android")
            binding.webView.jsTimeoutOverride = true
            binding.webView.setBackgroundColor(Color.TRANSPARENT)
            binding.webView.loadUrl(reportUrl)
            binding.webView.loadListener = object : WebViewCallback {
                override fun onError(errorCode: Int, description: String?) {
                    // Both network and HTTP status errors show the error state that offers a
                    // retry.
                    binding.stateLayout.showError()
                }

                override fun onStatusError(statusCode: Int) {
                    binding.stateLayout.showError()
                }

                override fun onPageFinished() {
                    binding.stateLayout.hideLoading()
                }
            }
        }

        private fun reloadReport() {
            binding.stateLayout.showLoading()
            binding.webView.loadUrl(reportUrl)
        }

        private fun releaseResources() {
            // Dismissal can happen more than once, so the first call does the work and later calls
            // return.
            if (dismissed) return
            dismissed = true
            // Cancelling the scope stops pending saves before they reach their toast.
            coroutineScope.cancel()
            permissionRequest?.release()
            permissionRequest = null
            binding.webView.loadListener = null
            binding.webView.removeJavascriptInterface("android")
            binding.webView.stopLoading()
            (binding.webView.parent as? ViewGroup)?.removeView(binding.webView)
            binding.webView.destroy()
        }

        /**
         * Call once before showing the dialog; binding exists only after this, and every other
         * method that uses it depends on that.
         */
        fun createDialog(): CustomReportDialog {
            val inflater = LayoutInflater.from(activity)
            binding = DataBindingUtil.inflate(inflater, R.layout.dialog_custom_report, null, false)
            dialog.setContentView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            dialog.setCancelable(true)
            // Back still dismisses the dialog, but taps outside the page do not.
            dialog.setCanceledOnTouchOutside(false)
            // Every dismissal path, whether the page's close action or back, ends in
            // releaseResources.
            dialog.setOnDismissListener {
                releaseResources()
            }
            dialog.window?.apply {
                // -1 is MATCH_PARENT, so the window fills the screen in both directions.
                setLayout(-1, -1)
                setDimAmount(0.6f)
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
            setupWebView()
            return dialog
        }
    }
}
