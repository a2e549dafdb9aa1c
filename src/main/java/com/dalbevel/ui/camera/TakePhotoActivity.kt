/*
 * Opens a full-screen CameraX preview, lets the user tap the preview to focus, takes one JPEG
 * photo, and returns its Uri to the calling Activity before finishing. initListener wires the
 * click, touch and orientation listeners, then posts checkPermissionAndStart. That method requests
 * the CAMERA permission if needed and then calls startCamera, which gets the ProcessCameraProvider
 * asynchronously and binds a Preview and an ImageCapture to this Activity's lifecycle. The camera
 * and imageCapture fields stay null until binding succeeds, and takePhoto and tap-to-focus check
 * them first. The cameraStarting and capturing flags block re-entry, and every async callback runs
 * on the main executor. Callers launch it with start and read the returned intent with
 * getOutputUri.
 */
package com.dalbevel.ui.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.util.Rational
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import app.base.BaseActivity
import app.base.BaseViewModel
import app.util2.ClickThrottle
import app.databinding.CameraBinding2 as CameraBinding
import app.util2.FileUtils
import app.util2.StatusBarUtil
import app.util2.TimeUtil

import com.google.common.util.concurrent.ListenableFuture
import com.zenvaro.jd100.R
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth

import java.io.File
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 使用 CameraX 拍照并返回图片 Uri 的 Activity
 */
class TakePhotoActivity : BaseActivity<CameraBinding, BaseViewModel>(), View.OnClickListener {

    //相机资源提供者
    private var cameraProvider: ProcessCameraProvider? = null

    //拍照用例
    private var imageCapture: ImageCapture? = null

    //相机操作（如对焦）
    private var camera: Camera? = null

    //执行回调的主线程执行器
    private lateinit var executor: Executor

    /**
     * Created in initListener and toggled in onPause/onResume; its only effect is to update
     * imageCapture's target rotation.
     */
    private var orientationListener: OrientationEventListener? = null
    /**
     * True from the start of startCamera until the provider callback ends or an early failure
     * resets it; together with camera != null it stops the permission callback and the posted
     * check from binding twice.
     */
    private var cameraStarting = false
    /**
     * Set while a takePicture call is in flight and cleared in both capture callbacks and in the
     * synchronous catch, so extra shutter presses are ignored until the result arrives.
     */
    private var capturing = false
    /**
     * Starts as the back camera and is overwritten with the lens that findAvailableLens picks at
     * bind time; takePhoto compares it with the front camera to decide on mirroring.
     */
    private var lensFacing: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

    /**
     * Passed unchanged to ImageCapture.Builder.setCaptureMode in startCamera.
     */
    private var captureMode = 2

    /*摄像头切换按钮*/
    private var showSwitch: Boolean = true

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the Activity reaches STARTED.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            startCamera()
        } else {
            // A denial shows a toast and closes the screen, so the Activity is never left open
            // without a camera.
            Toast.makeText(this, R.string.permission_camera_fail, Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * 计算图片宽高比 ：4:3 或 16:9
     * */
    private fun calculateAspectRatio(width: Int, height: Int): Int {
        // Using max/min makes the result the same for portrait and landscape. For example,
        // 780x2400 gives 3.08, which is 1.74 from 4/3 and 1.30 from 16/9, so 16:9 wins. An exact
        // tie goes to 4:3 because of <=.
        val max = max(width, height).toDouble()
        val min = min(width, height).toDouble()
        val ratio = max / min
        return if (abs(ratio - RATIO_4_3_VALUE) <= abs(ratio - RATIO_16_9_VALUE)) {
            //ratio更接近4/3
            AspectRatio.RATIO_4_3
        } else {
            //ratio更接近16/9
            AspectRatio.RATIO_16_9
        }
    }

    /**生命周期感知拍照
     * */
    private fun takePhoto() {
        // A local copy keeps the null check valid for the takePicture call below. A null camera
        // means binding has not finished.
        val capture = imageCapture
        if (capture == null || camera == null) {
            Toast.makeText(this, R.string.camera_not_ready, Toast.LENGTH_SHORT).show()
            return
        }
        if (capturing) {
            return
        }

        // Set before the try so that the callback path and the catch path both clear it.
        capturing = true
        try {
            val metadata = ImageCapture.Metadata().apply {
                // Marks front-camera shots as horizontally reversed in the saved output.
                isReversedHorizontal = lensFacing == CameraSelector.DEFAULT_FRONT_CAMERA
            }
            // The path is plain string concatenation, so no separator is added between the photo
            // directory string and the file name.
            val photoFile = File(
                "${FileUtils.getPhotoDir(this)}takeImage${TimeUtil.getServerTimeMillis()}.jpg")
            val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile)
                .setMetadata(metadata)
                .build()
            // Callbacks arrive on the main executor, so the toasts and finish() in them run on the
            // UI thread.
            capture.takePicture(outputOptions, executor, object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // Cleared before the liveness check so the flag resets even if the Activity is
                    // going away.
                    capturing = false
                    if (!isActivityAlive()) return
                    // savedUri can be null for file-based output, so it falls back to a file Uri
                    // of the same target file.
                    val savedUri = outputFileResults.savedUri ?: Uri.fromFile(photoFile)
                    returnResult(savedUri)
                }

                override fun onError(exception: ImageCaptureException) {
                    capturing = false
                    Log.e("TakePhotoActivity", "Failed to capture image", exception)
                    if (!isActivityAlive()) return
                    Toast.makeText(
                        this@TakePhotoActivity,
                        R.string.camera_capture_fail,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } catch (e: Exception) {
            // Covers failures thrown synchronously by building the options or by takePicture
            // itself.
            capturing = false
            Log.e("TakePhotoActivity", "Failed to start image capture", e)
            Toast.makeText(this, R.string.camera_capture_fail, Toast.LENGTH_SHORT).show()
        }
    }

    /**沉浸式隐藏系统栏 */
    private fun hideSystemBars() {
        // Passing false lets the content draw behind the bars, so the preview can fill the screen
        // once they are hidden.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowInsetsControllerCompat(window, binding.root)
        // 隐藏状态栏和导航栏
        controller.hide(WindowInsetsCompat.Type.systemBars())
        // 设置滑动显示（用户从边缘滑动时短暂显示）
        controller.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    /**
     * Checked by the async callbacks so they do not touch a finishing or destroyed Activity.
     */
    private fun isActivityAlive(): Boolean {
        return !isFinishing && !isDestroyed
    }

    /**
     * Stores the Uri under EXTRA_OUTPUT_URI, the same key getOutputUri reads, and finishes with
     * RESULT_OK.
     */
    private fun returnResult(uri: Uri) {
        val data = Intent().apply {
            putExtra(EXTRA_OUTPUT_URI, uri)
        }
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * Prefers the back camera, then the front. Null means no usable lens, and startCamera then
     * toasts and finishes.
     */
    private fun findAvailableLens(cameraProvider: ProcessCameraProvider): CameraSelector? {
        return when {
            cameraProvider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) -> CameraSelector.DEFAULT_BACK_CAMERA
            cameraProvider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) -> CameraSelector.DEFAULT_FRONT_CAMERA
            else -> null
        }
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_take_photo
    }

    /**
     * The executor must be set here, because startCamera, the focus listener and the capture
     * callbacks all use it later.
     */
    override fun initListener() {
        binding.focusEnabled = false
        binding.clickListener = this
        // 初始化主线程执行器
        executor = ContextCompat.getMainExecutor(this)
        // 按 showSwitch 显示或隐藏切换按钮
        binding.controlGroup.visibility = if (showSwitch) View.VISIBLE else View.GONE
        binding.previewView.implementationMode = PreviewView.ImplementationMode.COMPATIBLE
        binding.previewView.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 必须消费 ACTION_DOWN，否则收不到 ACTION_UP
                    true
                }

                MotionEvent.ACTION_UP -> {
                    try {
                        // Before layout the metering factory has no size to map against, so
                        // focusing is skipped but the click is still reported.
                        if (binding.previewView.width <= 0 || binding.previewView.height <= 0) {
                            view.performClick()
                            return@setOnTouchListener true
                        }
                        // The factory maps view-relative event.x/event.y to a metering point,
                        // while the indicator uses screen-relative rawX/rawY.
                        val factory = binding.previewView.meteringPointFactory
                        val point = factory.createPoint(event.x, event.y)
                        val action = FocusMeteringAction.Builder(point, FocusMeteringAction.FLAG_AF)
                            .disableAutoCancel() // 避免 3s 后自动取消对焦
                            .build()
                        // showAt centres the indicator on the touch point itself.
                        binding.focusView.showAt(event.rawX, event.rawY)
                        val currentCamera = camera
                        // Before binding, no focus request is sent and future stays null, but the
                        // indicator has already been shown.
                        val future = if (currentCamera != null && currentCamera.cameraControl != null) {
                            currentCamera.cameraControl.startFocusAndMetering(action)
                        } else {
                            null
                        }
                        // The listener runs only after the future completes, so get() returns at
                        // once on the main executor. A failed focus resets the indicator to its
                        // default look.
                        future?.addListener({
                            try {
                                val result = future.get()
                                if (result.isFocusSuccessful()) binding.focusView.showSucceed()
                                else binding.focusView.showDefault()
                            } catch (e: Exception) {
                                Log.e("TakePhotoActivity", "Focus metering failed", e)
                            }
                        }, executor)
                    } catch (e: Exception) {
                        Log.e("TakePhotoActivity", "Failed to start focus metering", e)
                    }
                    // Reached on every ACTION_UP path after the early return, so accessibility
                    // click handling always sees the tap.
                    view.performClick()
                    true
                }

                else -> false
            }
        }

        /**
         * 监听设备方向变化，动态调整拍照输出的图片方向
         * OrientationEventListener 是一个用于检测设备方向变化的事件监听器
         */
        orientationListener = object : OrientationEventListener(this) {
            // Maps degrees to the inverse display rotation. For example, 100° gives ROTATION_270.
            // ORIENTATION_UNKNOWN (-1) falls through to ROTATION_0.
            override fun onOrientationChanged(orientation: Int) {
                val rotation = when (orientation) {
                    in 45..134 -> Surface.ROTATION_270
                    in 135..224 -> Surface.ROTATION_180
                    in 225..314 -> Surface.ROTATION_90
                    else -> Surface.ROTATION_0
                }
                // Has no effect until startCamera creates imageCapture. After that, each change
                // updates the rotation of the next photo.
                imageCapture?.targetRotation = rotation
            }
        }
        if (orientationListener!!.canDetectOrientation()) {
            orientationListener!!.enable()
        }
        // Posting waits until previewView is attached, so its display and size are available when
        // the camera starts.
        binding.previewView.post { checkPermissionAndStart() }
    }

    private fun checkPermissionAndStart() {
        // Returns early if the Activity is closing, a camera is already bound, or a start is in
        // progress.
        if (!isActivityAlive() || camera != null || cameraStarting) {
            return
        }
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            startCamera()
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun startCamera() {
        // The same guard is repeated because the permission callback calls startCamera directly,
        // without going through checkPermissionAndStart.
        if (!isActivityAlive() || camera != null || cameraStarting) {
            return
        }
        cameraStarting = true
        /**
         * ProcessCameraProvider，跟踪生命周期，并将摄像机的状态与其生命周期同步。
         * ListenableFuture：监听器 callback，在摄像头准备好时触发、 在主线程（通过 ContextCompat.getMainExecutor）运行
         */
        val cameraProviderFuture: ListenableFuture<ProcessCameraProvider> = try {
            // getInstance can throw synchronously, and that case resets the flag itself because
            // the finally below is never reached.
            ProcessCameraProvider.getInstance(this)
        } catch (e: Exception) {
            cameraStarting = false
            Log.e("TakePhotoActivity", "Failed to request camera provider", e)
            Toast.makeText(this, R.string.camera_start_fail, Toast.LENGTH_SHORT).show()
            return
        }
        // The listener runs on the main executor, after the provider future completes.
        cameraProviderFuture.addListener({
            // The Activity may have finished while the provider was loading, so the flag is reset
            // and nothing is bound.
            if (!isActivityAlive()) {
                cameraStarting = false
                return@addListener
            }
            try {
                cameraProvider = cameraProviderFuture.get()
            } catch (e: InterruptedException) {
                cameraStarting = false
                Toast.makeText(this, R.string.camera_start_fail, Toast.LENGTH_SHORT).show()
                return@addListener
            } catch (e: ExecutionException) {
                cameraStarting = false
                Toast.makeText(this, R.string.camera_start_fail, Toast.LENGTH_SHORT).show()
                return@addListener
            }

            try {
                // Both sides are clamped to at least 1, so the ratio division and Rational(w, h)
                // never get a zero. Width comes from display width minus 100dp and height from
                // display height.
                val w = (getDisplayWidth() - 100f.dpToPx()).coerceAtLeast(1)
                // 统一宽高比计算，保证预览和捕获比例完全一致
                val h = (getDisplayHeight() - 0).coerceAtLeast(1)
                // 计算最合适的宽高比
                val aspectRatio = calculateAspectRatio(w, h)
                // display is null if the view is detached, and the rotation then defaults to
                // ROTATION_0.
                val rotation =   binding.previewView.display?.rotation ?: Surface.ROTATION_0
                // 预览配置
                val preview = Preview.Builder()
                    .setTargetAspectRatio(aspectRatio)
                    .setTargetRotation(rotation)
                    .build()
                    .apply { setSurfaceProvider(binding.previewView.surfaceProvider) }
                // 拍照配置
                imageCapture = ImageCapture.Builder()
                    .setFlashMode(ImageCapture.FLASH_MODE_AUTO)
                    .setCaptureMode(captureMode)
                    .setTargetAspectRatio(aspectRatio)
                    .setTargetRotation(rotation)
                    .build()
                // The target ratio only chooses between 4:3 and 16:9, but the crop ratio uses the
                // exact w:h, so saved photos match the computed preview area.
                imageCapture?.setCropAspectRatio(Rational(w, h))
                // 关闭所有已绑定的use case
                cameraProvider?.unbindAll()
                // 绑定生命周期感知的摄像头资源
                cameraProvider?.let { provider ->
                    findAvailableLens(provider)?.also { resolvedLensFacing ->
                        lensFacing = resolvedLensFacing
                        /**
                         * CameraControl 是 CameraX 提供的高级接口，允许我们调整相机行为，如对焦、曝光设置、缩放、曝光补偿等。
                         * 通过 binding.previewView 和 cameraProvider 初始化后，
                         * 你可以通过 camera 对象访问 CameraControl，并使用 CameraControl 对相机进行控制。
                         * */
                        camera = provider.bindToLifecycle(
                            this,
                            resolvedLensFacing,
                            imageCapture,
                            preview
                        )
                    } ?: run {
                        // Shown when the device has neither a back nor a front camera.
                        Toast.makeText(this, R.string.camera_unavailable, Toast.LENGTH_SHORT).show()
                        finish()
                    }
                } ?: run {
                    // Reached only if cameraProvider is null after get().
                    Toast.makeText(this, R.string.camera_start_fail, Toast.LENGTH_SHORT).show()
                }
            } catch (e: SecurityException) {
                // Thrown when camera access is refused at bind time, for example after the
                // permission is revoked.
                Toast.makeText(this, R.string.permission_camera_fail, Toast.LENGTH_SHORT).show()
                finish()
            } catch (e: Exception) {
                Log.e("TakePhotoActivity", "Failed to bind camera use cases", e)
                Toast.makeText(this, R.string.camera_init_fail, Toast.LENGTH_SHORT).show()
                finish()
            } finally {
                // Runs on every path through this try, including success. After success, camera !=
                // null keeps later start calls out.
                cameraStarting = false
            }
        }, executor)
    }

    override fun onClick(v: View?) {
        // Uses a one-second window shared by the back and shutter buttons, so rapid taps on either
        // are dropped.
        if (ClickThrottle.isThrottled("com/dalbevel/ui/camera/TakePhotoActivityonClick(Landroid/view/View;)V", 1000L)) {
            return
        }
        when (v?.id) {
            // Finishing without setResult leaves the caller with the default RESULT_CANCELED and
            // no intent data.
            R.id.back -> finish()
            R.id.pad_take_photo_btn,
            R.id.phone_take_photo_btn -> takePhoto()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so it runs ahead of the base class's own creation work.
        StatusBarUtil.setNavigationBarTransparent(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Disabled while paused so that no rotation updates arrive in the background; onResume enables
     * it again.
     */
    override fun onPause() {
        // 暂停时停止方向监听
        orientationListener?.disable()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // 恢复时启动方向监听
        if (orientationListener?.canDetectOrientation() == true) {
            orientationListener?.enable()
        }
    }


    /**
     * Reapplied on each focus gain, because the bars can come back, for example after the
     * permission dialog closes.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // 当Activity获得焦点时隐藏系统栏
            hideSystemBars()
        }
    }


    companion object {

        /**
         * Shared by returnResult and getOutputUri, so the writer and the reader always use the
         * same key.
         */
        private const val EXTRA_OUTPUT_URI = "com.zenvaro.takePhoto.OutputUri"

        private const val RATIO_4_3_VALUE = 4.0 / 3.0 // aspect ratio 4x3
        private const val RATIO_16_9_VALUE = 16.0 / 9.0 // aspect ratio 16x9
        /**
         * Not reassigned anywhere in this class, so callers should compare onActivityResult codes
         * with getRequestCodeValue().
         */
        private var requestCode = 10001


        fun getRequestCodeValue(): Int {
            return requestCode
        }


        /**
         * Starts the Activity for a result. The caller then receives the Uri in onActivityResult
         * under the request code above.
         */
        fun start(context: Activity) {
            context.startActivityForResult(
                Intent(context, TakePhotoActivity::class.java),
                getRequestCodeValue()
            )
        }

        /**
         * Returns null if the extra is missing, is not a Uri, or cannot be read; any exception is
         * logged and not rethrown.
         */
        fun getOutputUri(intent: Intent): Uri? {
            return try {
                val uri = intent.getParcelableExtra<Parcelable>(EXTRA_OUTPUT_URI)
                if (uri is Uri) uri else null
            } catch (e: Exception) {
                Log.e("TakePhotoActivity", "Failed to parse take photo output", e)
                null
            }
        }
    }
}
