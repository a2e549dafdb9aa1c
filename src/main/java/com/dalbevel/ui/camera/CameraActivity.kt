/*
 * Runs a full-screen camera screen that captures a snapshot and opens a crop screen for it, or
 * lets the user pick one gallery image after a storage or media permission check. Orientation
 * events set `rotation` and animate the overlay views. The snapshot callback then uses that value
 * to choose between the portrait crop screen and the landscape crop screen. The `capturing` flag
 * and `retryCount` are shared between the shutter click and the asynchronous bitmap callback.
 * Images and crop rectangles reach the crop activities through their static setters, which are
 * always called before the launch.
 */
package com.dalbevel.ui.camera

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.view.OrientationEventListener
import android.view.View
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import com.otaliastudios.cameraview.CameraListener as CameraEventListener
import com.otaliastudios.cameraview.CameraLogger as CameraLog
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Preview
import app.databinding.CameraBinding
import app.dialog4.CustomAlertDialog
import app.dialog4.CustomDialog
import app.camera.permission.requestLegacyStoragePermissions
import app.camera.permission.requestMediaImagePermissions
import app.camera.permission.onRequestPermissionsResult
import imagepicker.ImagePicker
import permissions.dispatcher.PermissionRequest as PermissionCallback
import permission.PermissionUtils
import app.util2.ToastUtils
import app.util2.AppUtils
import app.util.Logger

class CameraActivity : AppCompatActivity() {
    private lateinit var binding: CameraBinding

    private lateinit var orientationListener: OrientationEventListener

    /**
     * Device rotation snapped to 0, 90, -180 or -90 degrees by the orientation listener;
     * onBitmapCaptured falls back to it when the picture itself reports rotation 0.
     */
    private var rotation = 0F
    /**
     * Reset to 0 on each shutter press and incremented for each fully transparent snapshot, so one
     * press can trigger at most two automatic retries.
     */
    private var retryCount = 0

    /**
     * Set before the asynchronous bitmap decode and cleared on every exit of onBitmapCaptured, so
     * a second onPictureTaken arriving during decoding is dropped.
     */
    private var capturing: Boolean = false

    /**
     * Passes an OK result of the crop screen on to this activity's caller and closes it.
     */
    val cropLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // On API 28 and later the window may draw into the display cutout along the short edges,
        // so the preview can fill the whole screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp: WindowManager.LayoutParams = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
        // The window flags and status bar color are set before super.onCreate and before the
        // content view is inflated.
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<CameraBinding>(this, R.layout.activity_camera)
        CameraLog.setLogLevel(0)
        // Binding CameraView to this lifecycle lets it follow the activity's state, in addition to
        // the explicit open in onResume and close in onPause.
        binding.cameraView.setLifecycleOwner(this)
        binding.cameraView.addCameraListener(PhotoCaptureListener())
        // The album icon starts the snapshot and the shutter icon finishes the activity; the flash
        // icon and count text only hide the tip layout, and the back icon starts the permission
        // flow.
        binding.albumIcon.setOnClickListener { v: View -> this.onShutterClick(v) }
        binding.shutterIcon.setOnClickListener { v: View -> this.onCloseClick(v) }
        // The tip layout is shown only the first time, because the stored flag is set to true
        // before it is made visible.
        if (!DataStoreProperty.cameraHint) {
            DataStoreProperty.cameraHint = true
            binding.topLayout.setVisibility(View.VISIBLE)
        }
        binding.topLayout.setOnClickListener { v: View -> this.onTipClick(v) }
        binding.flashIcon.setOnClickListener { v: View -> this.onFirstTipClick(v) }
        binding.countText.setOnClickListener { v: View -> this.onSecondTipClick(v) }
        binding.backIcon.setOnClickListener { v: View -> this.onPermissionClick(v) }
        orientationListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                // Readings from 315 to 360 or 0 to 44 map to 0, 45 to 134 to 90, 135 to 224 to
                // -180, and 225 to 314 to -90; for example, 200 gives -180. Any other value, such
                // as the unknown-orientation value, keeps the previous rotation.
                var targetRotation = rotation
                when {
                    (orientation in 315..360) || orientation in 0..44 -> {
                        targetRotation = 0f
                        Logger.debug("竖屏")
                        updateCornerLayout(true)
                    }
                    orientation in 45..134 -> {
                        targetRotation = 90f
                        Logger.debug("横屏（home键在左）")
                        updateCornerLayout(false)
                    }
                    orientation in 135..224 -> {
                        targetRotation = -180f
                        Logger.debug("倒竖屏")
                        updateCornerLayout(true)
                    }
                    orientation in 225..314 -> {
                        Logger.debug("横屏（home键在右） ")
                        targetRotation = -90f
                        updateCornerLayout(false)
                    }
                    else -> {
                        Logger.debug("方向未知---->$orientation")
                    }
                }
                // Animation runs only when the snapped value changes, and the views turn by the
                // negative angle so they stay upright; for example, rotation 90 turns them by -90
                // over 400 ms.
                if (targetRotation != rotation) {
                    rotation = targetRotation
                    binding.tipText.animate().rotation(-rotation).setDuration(400).start()
                    binding.bottomLayout.animate().rotation(-rotation).setDuration(400).start()
                }
            }
        }
        // If the sensor cannot report orientation, the listener stays disabled and `rotation`
        // keeps its initial value of 0.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable()
        }
    }

    override fun onDestroy() {
        orientationListener.disable()
        super.onDestroy()
        // The camera view is destroyed only after super.onDestroy has returned.
        binding.cameraView.destroy()
    }

    override fun onPause() {
        super.onPause()
        if (binding.cameraView.isOpened()) {
            binding.cameraView.close()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The platform results are handed to the imported two-argument overload, which receives
        // only the request code and the grant results.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        binding.cameraView.open()
    }

    private fun onShutterClick(view: View) {
        // A tap is ignored while a picture is still in progress.
        if (binding.cameraView.isTakingPicture()) {
            return
        }
        val preview = binding.cameraView.preview
        // Snapshots need the GL_SURFACE preview; with any other preview the tap only logs a
        // warning.
        if (preview != Preview.GL_SURFACE) {
            Logger.warn("Picture snapshots are only allowed with the GL_SURFACE preview.", true)
        } else {
            // Each new press starts with a fresh retry budget for transparent frames.
            retryCount = 0
            binding.cameraView.takePictureSnapshot()
        }
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onTipClick(view: View) {
    }

    private fun onFirstTipClick(view: View) {
        binding.topLayout.visibility = View.GONE
    }

    private fun onSecondTipClick(view: View) {
        binding.topLayout.visibility = View.GONE
    }

    private fun onPermissionClick(view: View) {
        requestStoragePermission()
    }

    private fun onSettingsDialogClick(dialog: DialogInterface, which: Int) {
        AppUtils.openAppSettings(this)
    }

    private fun onStoragePermissionAgree(dialog: DialogInterface, which: Int) {
        requestLegacyStoragePermissions()
    }

    private fun onMediaPermissionAgree(dialog: DialogInterface, which: Int) {
        requestMediaImagePermissions()
    }

    private fun onStoragePermissionRefused(dialog: DialogInterface, which: Int) {
    }

    private fun onMediaPermissionRefused(dialog: DialogInterface, which: Int) {
    }

    private fun showMaxSelectMessage() {
        ToastUtils.show("最多选择1张图片")
    }

    private fun requestStoragePermission() {
        // On API 33 and later READ_MEDIA_IMAGES is checked, and on earlier versions
        // READ_EXTERNAL_STORAGE; if it is already held, the picker opens without a dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionUtils.hasSelfPermissions(this, "android.permission.READ_MEDIA_IMAGES")) {
                onMediaPermissionGranted()
                return
            }
            // A rationale dialog is shown first, and the system request is made only after Agree;
            // Refuse runs an empty handler, so the dialog simply closes.
            val negative = CustomDialog.Builder2(this).setCancelable(true)
                .setTitleWithTypeface(getString(R.string.permission_require))
                .setMessage(getString(R.string.permission_camera_photo_info))
                .setCanceledOnTouchOutside(true)
                .setMargins(0xFFE8F3FF.toInt(), 0xCCE8F3FF.toInt())
            val positive = negative.setNegativeButton(
                getString(R.string.refuse),
                buttonColor = com.dalbevel.utils.getColor(R.color.colorPrimary)
            ) { dialog, which ->
                onMediaPermissionRefused(dialog, which)
            }
                .setBottomPadding(0xFF0B9BFB.toInt(), 0xCC0B9BFB.toInt())
                .setTopPadding(0xFF198CFE.toInt(), 0xCC198CFE.toInt())
            positive.setPositiveButton(getString(R.string.agree)) { dialog, which ->
                onMediaPermissionAgree(dialog, which)
            }.create().show()
        } else if (PermissionUtils.hasSelfPermissions(this, "android.permission.READ_EXTERNAL_STORAGE")) {
            openImagePicker()
        } else {
            // This older-API branch builds the same dialog, but Agree requests the legacy storage
            // permissions instead of the media-image permission.
            val negative = CustomDialog.Builder2(this).setCancelable(true)
                .setTitleWithTypeface(getString(R.string.permission_require))
                .setMessage(getString(R.string.permission_camera_photo_info))
                .setCanceledOnTouchOutside(true)
                .setMargins(0xFFE8F3FF.toInt(), 0xCCE8F3FF.toInt())
            val positive = negative.setNegativeButton(
                getString(R.string.refuse),
                buttonColor = com.dalbevel.utils.getColor(R.color.colorPrimary)
            ) { dialog, which ->
                onStoragePermissionRefused(dialog, which)
            }
                .setBottomPadding(0xFF0B9BFB.toInt(), 0xCC0B9BFB.toInt())
                .setTopPadding(0xFF198CFE.toInt(), 0xCC198CFE.toInt())
            positive.setPositiveButton(getString(R.string.agree)) { dialog, which ->
                onStoragePermissionAgree(dialog, which)
            }.create().show()
        }
    }

    /**
     * Callback method if user doesn't grant permissions
     */
    fun showPermissionFailDialog() {
        // This dialog only informs the user; its single button has no listener, so it just closes
        // the dialog.
        CustomAlertDialog.AlertDialogBuilder(this).setTitle(R.string.permission_require_fail)
                .setMessageRes(R.string.permission_camera_photo_fail)
                .setNegativeButton(R.string.confirm, null)
                .create()
                .show()
    }

    fun onPermissionDenied() {
        showPermissionFailDialog()
    }

    /**
     * Offers to open the app settings after the permission was denied for good.
     */
    fun showPermissionSettingsDialog() {
        // The positive button is labeled Cancel and does nothing, while the negative button opens
        // this app's system settings page.
        CustomAlertDialog.AlertDialogBuilder(this).setTitle(R.string.permission_require_fail)
                .setMessageRes(R.string.permission_camera_photo_fail)
                .setPositiveButton(R.string.cancel, null)
                .setPositiveColorRes(R.color.textBlackLow)
                .setNegativeButton(R.string.now_setting) { dialog: DialogInterface, which: Int ->
                    onSettingsDialogClick(
                        dialog,
                        which
                    )
                }
                .create()
                .show()
    }

    fun onPermissionDeniedForever() {
        showPermissionSettingsDialog()
    }

    /**
     * Exactly one image can be picked, in a four-column grid with no camera tile; the cancel
     * action shows the one-image limit toast.
     */
    fun openImagePicker() {
        // 10000 is the request code checked in onActivityResult
        ImagePicker.init()
            .setMaxCount(1)
            .setSpanCount(4)
            .setShowCamera(false)
            .setOnCancelAction { showMaxSelectMessage() }
            .pickFromActivity(this, 10000)
    }

    fun onMediaPermissionGranted() {
        openImagePicker()
    }

    /**
     * This method and onPermissionRationaleRetry both continue the pending permission request in
     * the same way.
     */
    fun onPermissionRationaleProceed(request: PermissionCallback) {
        request.proceed()
    }

    fun onPermissionRationaleRetry(request: PermissionCallback) {
        request.proceed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only a successful result with this picker's request code and a non-null intent goes on
        // to cropping.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                // The first selected image is passed on; with a maximum count of 1, that is the
                // only selection.
                val images = ImagePicker.getSelectedImages(intent)
                PictureCropActivity.setPendingUri(images[0])
                val intent = Intent(this, PictureCropActivity::class.java)
                // Launching through cropLauncher lets an OK crop result be passed on to this
                // activity's caller.
                cropLauncher.launch(intent)
            }
        }
    }

    private fun updateCornerLayout(portrait: Boolean) {
        // Both sets are cloned from the current layout, but only landscapeLayout is changed and
        // applied.
        val portraitLayout = ConstraintSet()
        portraitLayout.clone(binding.centerLayout)

        val landscapeLayout = ConstraintSet()
        landscapeLayout.clone(binding.centerLayout)
        // Only the dimension ratio of corner_view changes, using one ratio string for portrait and
        // another for landscape.
        landscapeLayout.setDimensionRatio(R.id.corner_view, if (portrait) "365:169" else "234:613")

        // Starting a delayed ChangeBounds transition before applyTo animates the ratio change over
        // 200 ms instead of snapping.
        val transition = androidx.transition.ChangeBounds()
        transition.setDuration(200L)
        androidx.transition.TransitionManager.beginDelayedTransition(binding.centerLayout, transition)
        landscapeLayout.applyTo(binding.centerLayout)
    }

    private inner class PhotoCaptureListener : CameraEventListener() {

        override fun onCameraError(exception: CameraException) {
            exception.printStackTrace()
            // The error toast appears only while the camera is open, but the stack trace is
            // printed for every error.
            if (binding.cameraView.isOpened()) {
                ToastUtils.showError("相机出错了")
            }
            super.onCameraError(exception)
        }

        override fun onExposureCorrectionChanged(value: Float, bounds: FloatArray, fingers: Array<PointF>?) {
            super.onExposureCorrectionChanged(value, bounds, fingers)
        }

        override fun onPictureTaken(result: PictureResult) {
            super.onPictureTaken(result)
            // Frames are ignored while video is recording or while an earlier frame is still being
            // decoded.
            if (binding.cameraView.isTakingVideo() || capturing) {
                return
            }
            capturing = true
            // toBitmap decodes asynchronously, so `capturing` stays true until onBitmapCaptured
            // runs.
            result.toBitmap { bitmap ->
                onBitmapCaptured(result, bitmap)
            }
        }

        override fun onZoomChanged(value: Float, bounds: FloatArray, fingers: Array<PointF>?) {
            super.onZoomChanged(value, bounds, fingers)
        }

        /**
         * Centers a C by D box inside an A by B area and returns its edges as fractions of A and
         * B. For example, A=1080, B=1920, C=960, D=1600 gives x1=60, y1=160, x2=1020, y2=1760, and
         * a rect of about (0.056, 0.083, 0.944, 0.917). It throws IllegalArgumentException if the
         * box is larger than the area in either dimension.
         */
        fun calculateCropRect(A: Float, B: Float, C: Float, D: Float): RectF {
            require(C <= A && D <= B) { "B 必须小于等于 A" }

            // 计算左上角和右下角坐标
            val x1 = (A - C) / 2f
            val y1 = (B - D) / 2f
            val x2 = x1 + C
            val y2 = y1 + D
            // Dividing by A and B makes the result independent of the bitmap's pixel size, so the
            // crop screen can scale it to the image.
            return RectF(x1 / A, y1 / B, x2 / A, y2 / B)
        }

        private fun onBitmapCaptured(result: PictureResult, bitmap: Bitmap?) {
            // A failed decode only clears the flag and gives no retry and no message.
            if (bitmap == null) {
                capturing = false
                return
            }
            // A snapshot whose top-left pixel is fully transparent counts as empty and is taken
            // again.
            val empty = Color.alpha(bitmap.getPixel(0, 0)) == 0
            if (empty) { // retry
                capturing = false
                // The count is checked after incrementing, so retries happen when it reaches 1 and
                // 2; at 3 the capture stops silently.
                retryCount++
                if (retryCount < 3) {
                    binding.cameraView.takePictureSnapshot()
                }
                return
            }
            // If the result reports rotation 0, the device rotation decides (0 or -180 means
            // portrait); otherwise a picture rotation of 90 or 270 counts as portrait.
            val portrait = if (result.rotation == 0) rotation == 0f || rotation == -180f else result.rotation == 90 || result.rotation == 270
            if (portrait) {
                val cX = binding.cameraView.width.toFloat()
                val cY = binding.cameraView.height.toFloat()

                // The bottom divider's size, compared with the full camera view, defines the
                // portrait crop window.
                val innerCropWidth = binding.bottomDivider.width.toFloat()
                val innerCropHeight = binding.bottomDivider.height.toFloat()
                val normalizedRect = calculateCropRect(cX, cY, innerCropWidth, innerCropHeight)

                capturing = false
                // The rect and the bitmap are stored on the crop activity before the launch so it
                // can read them when it starts.
                PictureCropActivity.setPendingCropRect(normalizedRect)
                PictureCropActivity.setPendingBitmap(bitmap)
                val intent = Intent(this@CameraActivity, PictureCropActivity::class.java)
                cropLauncher.launch(intent)
            } else {
                // Landscape: the preview's width and height are swapped
                val cX = binding.cameraView.height.toFloat()
                val cY = binding.cameraView.width.toFloat()
                // The top divider's width and height are swapped too, so the box and the area are
                // measured on the same axes.
                val innerCropWidth = binding.topDivider.height.toFloat()
                val innerCropHeight = binding.topDivider.width.toFloat()
                val normalizedRect = calculateCropRect(cX, cY, innerCropWidth, innerCropHeight)
                capturing = false
                PictureCropLandActivity.setNormalizedCropRect(normalizedRect)
                PictureCropLandActivity.setSourceBitmap(bitmap)
                val intent = Intent(this@CameraActivity, PictureCropLandActivity::class.java)
                // FLAG_ACTIVITY_FORWARD_RESULT makes the landscape crop screen answer this
                // activity's caller directly, which is why this activity can finish right after
                // starting it.
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                startActivity(intent)
                finish()
            }
        }
    }
}
