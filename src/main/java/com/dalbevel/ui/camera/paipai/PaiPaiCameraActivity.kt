/*
 * Runs a full-screen camera screen that produces one image, either as a preview snapshot or as a
 * single gallery pick, then passes it to a crop screen and finishes. onCreate wires the four
 * buttons to onClick and starts an orientation listener that tracks the device rotation and
 * resizes the crop frame. The shutter calls takePictureSnapshot, and
 * CameraCallbacks.onPictureTaken then checks the bitmap, retries blank results and picks the
 * portrait or landscape crop screen. It passes the bitmap and a normalized crop rectangle through
 * static fields on the crop activity. The gallery path checks permissions, opens ImagePicker with
 * request code 10000 and forwards the chosen Uri from onActivityResult.
 */
package com.dalbevel.ui.camera.paipai

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.PointF
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.view.OrientationEventListener
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import camerapermission.onRequestPermissionsResult
import camerapermission.requestMediaPermissions
import camerapermission.requestStoragePermissions
import app.util2.ClickThrottle
import com.zenvaro.jd100.R
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Preview
import app.databinding.AbstractCameraBinding
import app.dialog4.CustomAlertDialog
import app.dialog4.CustomDialog
import imagepicker.ImagePicker
import app.util2.ToastUtils
import app.util2.AppUtils
import app.util.Logger
import androidx.transition.TransitionManager
import androidx.transition.Transition

/**
 * One onClick handles all four buttons by view id, so every button registered in onCreate must
 * have a matching branch there.
 */
class PaiPaiCameraActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate by setContentView; every handler and lifecycle method reads it, so none
     * may run before onCreate.
     */
    private lateinit var binding: AbstractCameraBinding
    //方向传感器
    private lateinit var orientationListener: OrientationEventListener
    //当前角度
    private var rotation = 0f
    //重试次数
    private var retryCount = 0
    //是否正在拍照
    private var isCapturing = false


    /**
     * 请求相册权限
     */
    private fun requestCameraPermission(){
        // On API 33 and above the READ_MEDIA_IMAGES permission is checked. If it is already
        // granted, the picker opens through onPermissionGranted. Otherwise a dialog asks first,
        // and only its agree button calls requestMediaPermissions, while refuse does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //有权限
            if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_MEDIA_IMAGES)) {
                onPermissionGranted()
            }else{
                CustomDialog.Builder2(this)
                    .setAutoDismiss(true)
                    .setTitleWithTypeface(getString(R.string.permission_require))
                    .setMessage(getString(R.string.permission_camera_photo_info))
                    .setCancelable(true)
                    .setMargins(-1510401, -857148417)
                    .setNegativeButton(getString(R.string.refuse), null,
                        null, null, com.dalbevel.utils.getColor(R.color.colorPrimary)){ dialog: DialogInterface, index: Int -> }
                    .setBottomPadding(-16016389, -871654405)
                    .setTopPadding(-15102722, -870740738)
                    .setPositiveButton(getString(R.string.agree), null,
                        null, null, null){ dialog: DialogInterface, index: Int ->
                        requestMediaPermissions()
                    }.create().show()
            }
        }else{
            //有权限
            if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // Below API 33 the READ_EXTERNAL_STORAGE permission is checked instead, and the
                // picker opens directly when it is granted.
                openImagePicker()
            }else{
                CustomDialog.Builder2(this)
                    .setAutoDismiss(true)
                    .setTitleWithTypeface(getString(R.string.permission_require))
                    .setMessage(getString(R.string.permission_camera_photo_info))
                    .setCancelable(true)
                    .setMargins(-1510401, -857148417)
                    .setNegativeButton(getString(R.string.refuse), null,
                        null, null, com.dalbevel.utils.getColor(R.color.colorPrimary)){ dialog: DialogInterface, index: Int -> }
                    .setBottomPadding(-16016389, -871654405)
                    .setTopPadding(-15102722, -870740738)
                    .setPositiveButton(getString(R.string.agree), null,
                        null, null, null){ dialog: DialogInterface, index: Int ->
                        requestStoragePermissions()
                    }.create().show()
            }
        }
    }

    //动画设置扫描框大小
    private fun animateCropFrame(isVertical: Boolean) {
        val startSet = ConstraintSet().apply {
            clone(binding.constraintLayout)
        }
        // The end set copies the current constraints and changes only corner_view's ratio, so all
        // other constraints stay unchanged when it is applied.
        val endSet = ConstraintSet().apply {
            clone(binding.constraintLayout)
            // Ratio strings are width:height, so the vertical frame is wide and short and the
            // other frame is narrow and tall.
            val targetRatio = if (isVertical) "365:169" else "234:613"
            setDimensionRatio(R.id.corner_view, targetRatio)
        }

        // 关键：创建 ChangeBounds 动画
        val transition: Transition = androidx.transition.ChangeBounds().apply {
            setDuration(200L) // 动画时长
        }

        // 应用 Transition 到 layout
        TransitionManager.beginDelayedTransition(binding.constraintLayout, transition)
        // Applying the set after beginDelayedTransition makes ChangeBounds animate corner_view to
        // its new size over 200 ms. This runs on every orientation event, not only when the
        // quadrant changes.
        endSet.applyTo(binding.constraintLayout)
    }

    fun onPermissionDenied() {
        showPermissionFailDialog()
    }

    /**
     * Both rationale callbacks continue the request at once without showing any extra explanation.
     */
    fun onPermissionRationale(request: permissions.dispatcher.PermissionRequest) {
        request.proceed()
    }

    fun onPermissionRationaleRetry(request: permissions.dispatcher.PermissionRequest) {
        request.proceed()
    }

    fun onPermissionPermanentlyDenied() {
        showPermissionSettingsDialog()
    }

    fun showPermissionFailDialog() {
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_camera_photo_fail)
            .setNegativeButton(R.string.confirm, null)
            .create()
            .show()
    }

    /**
     * The positive button is labelled cancel and only closes the dialog. The negative button opens
     * this app's system settings page, where a permanently denied permission can still be granted.
     */
    fun showPermissionSettingsDialog() {
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_camera_photo_fail)
            .setPositiveButton(R.string.cancel, null)
            .setPositiveColorRes(R.color.textBlackLow)
            .setNegativeButton(R.string.now_setting) { _, _ ->
                AppUtils.openAppSettings(this)
            }
            .create()
            .show()
    }

    fun onPermissionGranted() {
        openImagePicker()
    }

    /**
     * Limits the picker to one image in a four-column grid with no camera tile. The result comes
     * back to onActivityResult under request code 10000, which must match the check there.
     */
    fun openImagePicker() {
        ImagePicker.init()
            .setMaxCount(1)
            .setSpanCount(4)
            .setShowCamera(false)
            .setOnCancelAction {
                ToastUtils.showTip("最多选择1张图片")
            }
            .pickFromActivity(this, 10000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful pick that returns data is handled; a cancel leaves this screen open.
        if (requestCode == 10000 && resultCode == RESULT_OK && data != null) {
            val result = ImagePicker.getSelectedImages(data)
            // Only the first selected entry is used, which matches the picker's limit of one
            // image.
            PaiPaiCropActivity.cachedUri = result[0]
            // The launch type defaults to 1 when absent and is passed on unchanged to the crop
            // screen.
            val extraType = intent.getIntExtra("type", 1)
            startActivity(Intent(this,PaiPaiCropActivity::class.java).apply {
                putExtra("type", extraType)
                // With FORWARD_RESULT the crop screen's result goes to whoever started this
                // activity, which is why this screen can finish right away.
                addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)//使用FORWARD_RESULT启动
            })
            finish()
        }
    }

    override fun onClick(view: View) {
        //点击频率限制
        if (ClickThrottle.isFastClick("com/dalbevel/ui/camera/paipai/PaiPaiCameraActivityonClick(Landroid/view/View;)V", 500L)) return
        //根据id执行不同操作
        when (view.id) {
            //返回按钮
            R.id.take_close_img -> {
                finish()
            }
            //拍摄按钮
            R.id.take_photo_img -> {
                // Ignores the shutter while the camera is still taking a picture, so a second tap
                // cannot start a second snapshot.
                if (binding.cameraView.isTakingPicture())return
                // takePictureSnapshot needs the GL_SURFACE preview, so any other preview mode only
                // logs an error and takes no picture.
                if (binding.cameraView.preview != Preview.GL_SURFACE) {
                    Logger.error("Picture snapshots are only allowed with the GL_SURFACE preview.", true)
                    return
                }
                // Each real tap resets the failure counter, so the retry limit in onPictureTaken
                // applies again to every new press.
                retryCount = 0
                binding.cameraView.takePictureSnapshot()
            }
            //闪光灯
            R.id.flash_light_img ->{
                val flash = binding.cameraView.flash
                // Switches between OFF and TORCH. Any other current flash mode also goes to OFF,
                // so the next tap turns the torch on.
                if (flash == Flash.OFF) {
                    binding.cameraView.flash = Flash.TORCH
                } else {
                    binding.cameraView.flash = Flash.OFF
                }
            }
            //相册
            R.id.album_img ->{
                // 申请相册读取权限
                requestCameraPermission()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These window settings run before super.onCreate. On API 28 and above the content may
        // extend into the display cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attrs = window.attributes
            attrs.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attrs
        }
        // The layout flags and transparent status bar let the camera preview draw behind the
        // status bar.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_paipai_camera)
        com.otaliastudios.cameraview.CameraLogger.setLogLevel(com.otaliastudios.cameraview.CameraLogger.LEVEL_VERBOSE)
        // Tying CameraView to this lifecycle works alongside the explicit open and close calls in
        // onResume and onPause.
        binding.cameraView.setLifecycleOwner(this)
        binding.cameraView.addCameraListener(CameraCallbacks())
        binding.takeCloseImg.setOnClickListener(this)//返回
        binding.takePhotoImg.setOnClickListener(this)//拍照
        binding.flashLightImg.setOnClickListener(this)//闪光灯
        binding.albumImg.setOnClickListener(this) //相册
        orientationListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                val newRotation = when {
                    // Maps degrees to four quadrants. For example, 100 falls in 45..134, which
                    // gives 90f and a landscape frame. 300 gives -90f, and 10 or 350 give 0f.
                    orientation in 315..360 || orientation in 0..44 -> {
                        Logger.debug("竖屏")
                        animateCropFrame(true)
                        0f
                    }
                    orientation in 45..134 -> {
                        Logger.debug("横屏（home键在左）")
                        animateCropFrame(false)
                        90f
                    }
                    orientation in 135..224 -> {
                        Logger.debug("倒竖屏")
                        animateCropFrame(true)
                        -180f
                    }
                    orientation in 225..314 -> {
                        Logger.debug("横屏（home键在右） ")
                        animateCropFrame(false)
                        -90f
                    }
                    else ->{
                        // Any value outside 0..360, such as the unknown value reported when the
                        // device lies flat, keeps the current rotation, so nothing changes.
                        Logger.debug("方向未知---->$orientation");  rotation
                    }
                }

                // Only a quadrant change animates. rotateView turns by the negated angle over 400
                // ms, so at 90f it turns to -90 degrees and its content stays upright.
                if (newRotation != rotation) {
                    rotation = newRotation
                    binding.rotateView.animate()
                        .rotation(-newRotation)
                        .setDuration(400)
                        .start()
                }
            }
        }
        // Without an orientation sensor the listener stays disabled, rotation stays 0, and
        // portrait is assumed whenever result.rotation is 0.
        if (orientationListener.canDetectOrientation()) orientationListener.enable()
    }
    /**
     * 拍照回调
     */
    private inner class CameraCallbacks : com.otaliastudios.cameraview.CameraListener(){
        /**
         * The stack trace is always printed. A toast appears only while the camera is still open.
         */
        override fun onCameraError(exception: CameraException) {
            exception.printStackTrace()
            if (binding.cameraView.isOpened()) {
                ToastUtils.showError("相机出错了")
            }
            super.onCameraError(exception)
        }

        /**
         * Adds nothing beyond the parent behavior; it is kept only as an override.
         */
        override fun onExposureCorrectionChanged(newValue: Float, bounds: FloatArray, points: Array<PointF>?) {
            super.onExposureCorrectionChanged(newValue, bounds, points)
        }
        override fun onPictureTaken(result: com.otaliastudios.cameraview.PictureResult) {
            super.onPictureTaken(result)
            //避免重复处理
            if (binding.cameraView.isTakingVideo() || isCapturing) return
            // The lock is set before the asynchronous decode, and each exit path below clears it
            // again.
            isCapturing = true
            result.toBitmap { bitmap ->
                if (bitmap == null) {
                    isCapturing = false
                    return@toBitmap
                }
                // 左上角像素全透明视为无效截图
                val hasObviousAlpha = Color.alpha(bitmap.getPixel(0, 0)) == 0
                if (hasObviousAlpha) {
                    // 丢弃，不跳转
                    retryCount++
                    isCapturing = false // 关键：释放锁
                    // 尝试重拍
                    if (retryCount < 3) {
                        binding.cameraView.takePictureSnapshot()
                    }
                    return@toBitmap
                }

                //根据图片旋转角度或手机方向判断是否竖屏
                val isPortrait = if (result.rotation == 0) {
                    // When result.rotation is 0, the rotation tracked by the orientation listener
                    // decides. Otherwise, only the values 90 and 270 count as portrait.
                    rotation == 0f || rotation == -180f
                } else {
                    result.rotation == 90 || result.rotation == 270
                }
                //透传启动类型
                val extraType = intent.getIntExtra("type", 1)
                //竖屏
                if (isPortrait) {
                    isCapturing = false // 关键：释放锁
                    // 计算中间区域位置
                    val radioWidth = binding.cameraView.width.toFloat()
                    val radioHeight = binding.cameraView.height.toFloat()
                    // Example: a 1080x2160 camera view with a 900x400 crop view gives left 90 and
                    // top 880, so the rectangle is about (0.083, 0.407, 0.917, 0.593).
                    val rect = calculateCropRect(radioWidth,radioHeight,binding.portraitCropView.width.toFloat(),
                        binding.portraitCropView.height.toFloat())
                    PaiPaiCropActivity.cachedCropRect = rect
                    PaiPaiCropActivity.cachedBitmap = bitmap
                    startActivity(Intent(this@PaiPaiCameraActivity,PaiPaiCropActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                        putExtra("type",extraType)
                    })
                    finish()

                }else{
                    isCapturing = false // 关键：释放锁
                    // 计算中间区域位置
                    val radioWidth = binding.cameraView.height.toFloat()
                    val radioHeight = binding.cameraView.width.toFloat()
                    val rect = calculateCropRect(radioWidth,radioHeight,binding.landCropView.height.toFloat(),
                        binding.landCropView.width.toFloat())
                    // The landscape screen receives its bitmap and rectangle through its own
                    // static fields, not those of PaiPaiCropActivity.
                    PaiPaiCropLandActivity.pendingCropRect = rect
                    PaiPaiCropLandActivity.pendingBitmap = bitmap
                    startActivity(Intent(this@PaiPaiCameraActivity,PaiPaiCropLandActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                        putExtra("type",extraType)
                    })
                    finish()
                }
            }
        }

        //计算B居中放在A内时的归一化区域
        fun calculateCropRect(A:Float,B:Float,a:Float,b:Float): RectF {
            // 确保 B 小于等于 A（否则无解）
            require(a <= A && b <= B) { "B 必须小于等于 A" }
            // 计算 B 左上角在 A 中的位置（居中）
            val left = (A - a) / 2f
            val top = (B - b) / 2f
            // 转换为归一化坐标（0~1）
            val normLeft = left / A
            val normTop = top / B
            val normRight = (left + a) / A
            val normBottom = (top + b) / B
            return RectF(normLeft, normTop, normRight, normBottom)
        }

        /**
         * Adds nothing beyond the parent behavior; it is kept only as an override.
         */
        override fun onZoomChanged(newValue: Float, bounds: FloatArray, points: Array<PointF>?) {
            super.onZoomChanged(newValue, bounds, points)
        }


    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Also passes the request code and grant results to the imported camerapermission handler.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    //打开相机
    override fun onResume() {
        super.onResume()
        // Opens the camera each time the screen comes to the front, including after a return from
        // the picker or from settings.
        binding.cameraView.open()
    }

    override fun onPause() {
        super.onPause()
        // The camera is closed only if it is open, so a failed open does not lead to a close call
        // here.
        if (binding.cameraView.isOpened()) {
            binding.cameraView.close()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The orientation listener is stopped before the camera is destroyed, so sensor callbacks
        // no longer animate views of this finished screen.
        orientationListener.disable()
        binding.cameraView.destroy()
    }

}
