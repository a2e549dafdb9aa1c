/*
 * Scans QR codes either live from the camera or from one image picked from the gallery, and routes
 * the decoded text either to a face-sign web page or back to the caller as a code. The
 * CaptureManager is wired up in initListener and then paused and resumed with the activity, and
 * camera results arrive in onDecodeResult. The header button checks the image permission for the
 * API level, explains it in a dialog and asks for it through the scan-package helpers, whose
 * results come back through onRequestPermissionsResult to the callback methods below. A picked
 * image returns under request code 10000, is downsampled and decoded off the main thread, and then
 * goes through the same onDecodeResult path.
 */
package com.dalbevel.ui.coursefree.scan

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import app.base.BaseActivity
import app.base.BaseViewModel
import app.databinding.ScanBinding
import app.dialog4.CustomAlertDialog
import app.dialog4.CustomDialog
import app.qrcode.CaptureManager
import app.qrcode.DecodeListener
import app.qrcode.QrCodeUtils
import app.util.Logger
import app.util2.AppUtils
import app.util2.StatusBarUtil
import com.zenvaro.jd100.R
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import imagepicker.ImagePicker
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import scan.onRequestPermissionsResult
import scan.requestMediaPermissions
import scan.requestStoragePermissions
import com.google.zxing.Result as DecodeResult
import permissions.dispatcher.PermissionRequest as PermissionCallback
import permission.PermissionUtils
import app.util2.ToastUtils

class CourseScanActivity : BaseActivity<ScanBinding, BaseViewModel>(), DecodeListener {

    /**
     * onResume and onPause both use this, so it must be assigned in initListener before either
     * runs, or the lateinit access throws.
     */
    private lateinit var scanManager: CaptureManager

    companion object {}

    override fun getTitleText() = "扫码学习"

    override fun getLayoutId2() = R.layout.activity_scan

    override fun getViewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun initListener() {
        StatusBarUtil.setStatusBarTransparent(this)
        // The callback, surface view and viewfinder are set before attach, so the manager has its
        // listener and views when it binds to this activity.
        scanManager = CaptureManager()
        scanManager.setCallback(this)
            .setSurfaceView(binding.surfaceView)
            .setViewfinderView(binding.viewfinderView)
            .attach(this)
        // The album text is blank here: the placeholder background gives the button its size.
        binding.headLayoutView.rightTv.setBackgroundResource(R.drawable.activity_feed_back_right_tv)
        // The button never opens the picker directly; requestImagePermission decides whether the
        // picker opens at once or a permission dialog comes first.
        binding.headLayoutView.rightTv.setOnClickListener {
            requestImagePermission()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // This two-argument call is the imported scan-package helper, which maps the grant results
        // onto the showImage, onImageDenied and never-ask-again callbacks defined below.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * When true, the error dialog is shown and the activity closes only when it is confirmed; when
     * false, a retry toast is shown and the activity finishes at once.
     */
    override fun onCameraState(opened: Boolean) {
        if (opened) {
            showCameraErrorDialog()
        } else {
            ToastUtils.showToast("扫描失败请重试！")
            finish()
        }
    }

    override fun onDecodeResult(
        decodeResult: DecodeResult, scaleBitmap: Bitmap?, scaleFactor: Float
    ) {
        val result = decodeResult.text
        Logger.debug(result)
        when {
            isFaceSignUrl(result) -> {//跳转到人脸识别签到
                // The scanned text is passed unchanged as the page address. The activity then
                // finishes without setResult, so the caller receives the default canceled result.
                WebViewHeadImmersiveActivity.start(
                    this,
                    result,
                    "",
                    -1003,
                    false,
                    true
                )
                finish()
            }

            // This is a substring test, so the scheme and host may appear anywhere in the text,
            // not only at its start.
            result.contains("http://school.example") || result.contains("https://school.example") -> {
                val intent = Intent()
                // The code is everything after the last slash, query included: a scan of
                // ".../course/abc?x=1" returns "abc?x=1" under the "code" extra.
                val temp = result.substring(result.lastIndexOf("/") + 1)
                intent.putExtra("code", temp)
                setResult(RESULT_OK, intent)
                finish()
            }

            else -> ToastUtils.showToast("您扫描的不是知学园的二维码哦！")
        }
    }

    /**
     * Uri.parse does not throw, so plain non-URL text gets a null scheme and the method returns
     * false. The authority must match exactly apart from case, so a version with a port or user
     * info fails the check.
     */
    private fun isFaceSignUrl(text: String): Boolean {
        val uri = Uri.parse(text)
        val scheme = uri.scheme?.lowercase()
        return (scheme == "http" || scheme == "https") &&
                uri.authority.equals("facetosign.school.example", ignoreCase = true) &&
                (uri.path ?: "").startsWith("/face-sign")
    }

    override fun onResume() {
        super.onResume()
        scanManager.onResume()
    }

    override fun onPause() {
        // The scanner is paused before the base class pauses, the reverse of the order used in
        // onResume.
        scanManager.onPause()
        super.onPause()
    }

    private fun showCameraErrorDialog() {
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.app_name)
            .setMessageRes(R.string.msg_camera_framework_bug)
            .setPositiveButton(R.string.confirm) { _, _ ->
                finish()
            }.create().show()
    }

    private fun requestImagePermission() {
        // API 33 and later use READ_MEDIA_IMAGES, and older versions use READ_EXTERNAL_STORAGE. In
        // both branches a granted permission opens the picker at once, and otherwise an
        // explanation dialog appears first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //android 13 和上一个版本的权限不同
            if (PermissionUtils.isGranted(this, Manifest.permission.READ_MEDIA_IMAGES)) {
                showImageTIRAMISU()
            } else {//没有权限，申请权限
                // Refuse only closes the dialog through auto-dismiss, and no request is made.
                // Agree starts the system permission request.
                CustomDialog.Builder2(this)
                    .setAutoDismiss(true)
                    .setTitleWithTypeface(getString(R.string.permission_require))
                    .setTitle(getString(R.string.permission_scan_photo_info))
                    .setCancelable(true)
                    .setMargins(-0x170c01, -0x33170c01)
                    .setNegativeButton(
                        getString(R.string.refuse),
                        null,
                        null,
                        null,
                        com.dalbevel.utils.getColor(R.color.colorPrimary)
                    ) { _, _ ->
                    }.setBottomPadding(-0xf46405, -0x33f46405)
                    .setTopPadding(-0xe67302, -0x33e67302)
                    .setPositiveButton(getString(R.string.agree), null, null, null, null, null) { _, _ ->
                        requestMediaPermissions()
                    }
                    .create().show()
            }
        } else {
            //android 13 之前版本
            if (PermissionUtils.isGranted(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                showImage()
            } else {
                // This dialog matches the one above except that Agree requests storage permission
                // instead of media-image permission.
                CustomDialog.Builder2(this)
                    .setAutoDismiss(true)
                    .setTitleWithTypeface(getString(R.string.permission_require))
                    .setTitle(getString(R.string.permission_scan_photo_info))
                    .setCancelable(true)
                    .setMargins(-0x170c01, -0x33170c01)
                    .setNegativeButton(
                        getString(R.string.refuse),
                        null,
                        null,
                        null,
                        com.dalbevel.utils.getColor(R.color.colorPrimary)
                    ) { _, _ ->
                    }.setBottomPadding(-0xf46405, -0x33f46405)
                    .setTopPadding(-0xe67302, -0x33e67302)
                    .setPositiveButton(getString(R.string.agree), null, null, null, null, null) { _, _ ->
                        requestStoragePermissions()
                    }.create().show()
            }
        }
    }


    /**
     * permission="android.permission.READ_EXTERNAL_STORAGE"
     */
    fun showImage() {
        Logger.debug("showImage")
        // The picker allows one image in four columns with no camera tile, and its result returns
        // to onActivityResult under request code 10000.
        ImagePicker.init()
            .setMaxCount(1)
            .setSpanCount(4)
            .setShowCamera(false)
            .setOnCancelAction { ToastUtils.showToast("最多选择1张图片") }
            .pickFromActivity(this, 10000)

    }


    /**
     * 权限说明回调，直接继续申请
     * @param request 权限申请通知
     */
    fun showRationaleForImage(request: PermissionCallback) {
        Logger.debug("showRationaleForImage")
        // No rationale of its own is shown here, because the explanation dialog was already shown
        // before the request was made.
        request.proceed()
    }

    /**
     * 用户拒绝权限回调
     */
    fun onImageDenied() {
        Logger.debug("onImageDenied")
        // This only informs the user; nothing is retried and the scan screen stays open.
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_scan_photo_fail)
            .setNegativeButton(R.string.confirm, null)
            .create().show()
    }

    /**
     * 用户拒绝且勾选不再询问权限后,再次进行权限申请时进行提示
     */
    fun onImageNeverAskAgain() {
        // The settings button leads to the app's system settings page, where a permission that may
        // no longer be requested can be granted by hand.
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_scan_photo_fail)
            .setPositiveButton(R.string.cancel,null)
            .setPositiveColorRes(R.color.textBlackLow)
            .setNegativeButton(R.string.now_setting
            ) { _, _ -> AppUtils.openAppSettings(this) }
            .create().show()
    }

    /**
     * 用户同意
     * permission="android.permission.READ_MEDIA_IMAGES"
     */
    fun showImageTIRAMISU() {
        Logger.debug("showImageTIRAMISU")
        // After the media permission is granted, this continues into the same single-image picker
        // as the older-API path.
        showImage()
    }

    /**
     * 权限说明回调，直接继续申请
     * @param request 权限申请通知
     */
    fun showRationaleForImageTIRAMISU(request: PermissionCallback) {
        Logger.debug("showRationaleForImageTIRAMISU")
        request.proceed()
    }

    /**
     * 用户拒绝权限回调
     */
    fun onImageDeniedTIRAMISU() {
        Logger.debug("onImageDeniedTIRAMISU")
        onImageDenied()
    }

    /**
     * 用户拒绝且勾选不再询问权限后,再次进行权限申请时进行提示
     */
    fun onImageNeverAskAgainTIRAMISU() {
        Logger.debug("onImageNeverAskAgainTIRAMISU")
        onImageNeverAskAgain()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code has to match the 10000 passed to pickFromActivity.
        if (requestCode == 10000) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // A GlobalScope launch with no dispatcher runs on Dispatchers.Default, so the file
                // read and the decode stay off the main thread, and each toast or result call
                // switches back to Main.
                GlobalScope.launch {
                    val imageUrl =
                        ImagePicker.getSelectedImages(data)?.firstOrNull()
                    if (imageUrl == null) {
                        withContext(Dispatchers.Main) {
                            ToastUtils.showErrorToast("图片获取失败")
                        }
                        return@launch
                    }
                    try {
                        // 将Uri转换为Bitmap
                        val bitmap = decodeBitmap(imageUrl) ?: run {
                            withContext(Dispatchers.Main) {
                                ToastUtils.showErrorToast("图片解析失败")
                            }
                            return@launch
                        }
                        // 解析二维码
                        val result = QrCodeUtils.decodeBitmap(bitmap)
                        withContext(Dispatchers.Main) {
                            if (result != null) {
                                // A gallery hit reuses the camera path, with no scaled bitmap and
                                // a scale factor of 1.
                                onDecodeResult(result, null, 1f)
                            } else {
                                ToastUtils.showErrorToast("未识别到二维码")
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        withContext(Dispatchers.Main) {
                            ToastUtils.showErrorToast("图片解析异常")
                        }
                    }
                }
            } else {
                ToastUtils.showErrorToast("获取图片失败")
            }
        }
    }

    /**
     * This returns a power of two that keeps both decoded sides at or above the request. For a
     * 4000x3000 image and 1024x1024, the halves are 2000 and 1500: at 1 both are at least 1024, so
     * the value becomes 2; at 2 the height half is 750, so the loop stops and 2000x1500 is
     * decoded. If either side is already at or under the request, the loop never runs and 1 is
     * returned.
     */
    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        val (height: Int, width: Int) = options.outHeight to options.outWidth
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    @Throws(IOException::class)
    fun decodeBitmap(
        uri: Uri
    ): Bitmap? {
        // When openInputStream returns null, the whole function returns null. The stream is read
        // fully into memory because it is decoded twice and cannot be rewound; use closes it
        // afterwards.
        return contentResolver.openInputStream(uri)?.use { inputStream ->
            val bytes = inputStream.readBytes()
            // 首次采样获取尺寸
            val options = BitmapFactory.Options().apply {
                // With this flag the decode only fills outWidth and outHeight and returns null, so
                // no pixel memory is allocated.
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)

            // 计算采样率
            val sampleSize = calculateInSampleSize(options, 1024, 1024)

            val options2 = BitmapFactory.Options().apply {
                inSampleSize = sampleSize
                // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, which halves
                // memory. It drops alpha, which QR decoding does not need.
                inPreferredConfig = Bitmap.Config.RGB_565
            }
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options2) // 解码压缩图
        }
    }

}
