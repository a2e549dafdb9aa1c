/*
 * Hosts a JDWebView inside a fragment and loads the subclass's URL through a WebViewDelegate built
 * in initListener. When a page asks for a file, the request becomes an image-source flow: a bottom
 * sheet (or straight to the camera on legacy devices), then a permission explanation dialog, then
 * the request functions in WebViewPermissions. Results of the system prompt come back through
 * onRequestPermissionsResult. Each refusal or denial dialog, and the sheet's cancel button, calls
 * cancelFileChooser on the delegate. Activity results and the pause, resume and destroy callbacks
 * are all forwarded to that same delegate.
 */
package com.dalbevel.base.webview

import android.Manifest
import android.content.Intent
import android.os.Build
import android.view.ViewStub
import android.webkit.WebChromeClient
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import app.base.BaseFragment
import app.base.BaseViewModel
import app.common.DeviceInfo
import app.dialog4.BottomDialog
import app.dialog4.CustomAlertDialog
import app.dialog4.CustomDialog
import app.util2.AppUtils

import com.zenvaro.jd100.R
import com.zenvaro.webview.JDWebView
import com.zenvaro.widget.StateConstraintLayout
import com.dalbevel.ui.camera.TakePhotoActivity
import com.dalbevel.utils.getColor

import imagepicker.ImagePicker

import permission.PermissionCallback
import permission.PermissionUtils

import app.util2.ToastUtils

/**
 * Fragment形式的WebView基类
 */
abstract class BaseWebViewFragment<D : ViewDataBinding, V : BaseViewModel> :
    BaseFragment<D, V>() {

    /**
     * Supplied by the subclass and read in initListener, once to build the delegate and once more
     * to attach the JavaScript bridge.
     */
    abstract fun getWebView(): JDWebView
    abstract fun getStateLayout(): StateConstraintLayout
    open fun getTitleView(): TextView? = null
    open fun getEmptyViewStub(): ViewStub? = null

    /**
     * Called twice in initListener: once for the origin URL and once for the first page loaded.
     */
    abstract fun getUrl(): String
    /**
     * When non-null, this object is exposed to page scripts under the name android; null means no
     * bridge is added.
     */
    open fun getJavascriptBridge(): Any? = null

    /**
     * Set only in initListener. onPause, onResume, onActivityResult and the permission dialogs
     * read it without an initialization check, so they depend on initListener having run first.
     */
    lateinit var webViewDelegate: WebViewDelegate

    override fun initListener() {
        // Back and pause interception are both switched on here. The callback ignores the chooser
        // parameters, such as accepted types or multiple selection, and always offers the same
        // image-source choice.
        webViewDelegate = WebViewDelegate()
            .setContext(requireActivity())
            .setInterceptBack(true)
            .setInterceptOnPause(true)
            .setWebView(getWebView())
            .setStateLayout(getStateLayout())
            .setTitleView(getTitleView())
            .setViewStub(getEmptyViewStub())
            .setWebViewCallBack(object : WebViewDelegate.WebViewCallBack {
                override fun showFileChooser(params: WebChromeClient.FileChooserParams?) {
                    showImageSourceDialog()
                }
            })
            .setupListeners()

        // The bridge is attached before loadUrl below, because WebView makes injected objects
        // visible only to pages loaded after the call.
        getJavascriptBridge()?.let { bridge ->
            getWebView().addJavascriptInterface(bridge, "android")
        }
        // Subclass hook that runs after the bridge is added and before the first load, so any
        // extra WebView setup still applies to that page.
        setupExtra()

        webViewDelegate.setOriginUrl(getUrl())
        webViewDelegate.loadUrl(getUrl())
    }

    open fun setupExtra() {}

    /**
     * If CAMERA is already held, the camera opens at once. Otherwise an explanation dialog comes
     * first: refusing cancels the chooser, and agreeing hands over to requestCameraPermission. If
     * the fragment has no activity, nothing is shown.
     */
    private fun checkCameraPermission() {
        if (PermissionUtils.hasPermission(requireContext(), Manifest.permission.CAMERA)) {
            openCamera()
        } else {
            activity?.let {
                CustomDialog.Builder2(it).setAutoDismiss(true)
                    .setTitleWithTypeface(getString(R.string.permission_require))
                    .setTitle(getString(R.string.permission_web_camera_info))
                    .setMargins(-1510401, -857148417)
                    .setNegativeButton(
                        getString(R.string.refuse),
                        buttonColor = getColor(R.color.colorPrimary)
                    ) { _, _ -> webViewDelegate.cancelFileChooser() }
                    .setBottomPadding(-16016389, -871654405)
                    .setTopPadding(-15102722, -870740738)
                    .setPositiveButton(getString(R.string.agree)) { _, _ -> requestCameraPermission() }
                    .create().show()
            }
        }
    }

    private fun checkPhotoPermission() {
        // From API 33 (TIRAMISU) image access is checked as READ_MEDIA_IMAGES and continues
        // through requestMediaPermission. Older versions check READ_EXTERNAL_STORAGE and use
        // requestStoragePermission. Both granted branches end in launchPhotoPicker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionUtils.hasPermission(requireContext(), Manifest.permission.READ_MEDIA_IMAGES)) {
                onMediaPermissionGranted()
            } else {
                activity?.let {
                    CustomDialog.Builder2(it).setAutoDismiss(true)
                        .setTitleWithTypeface(getString(R.string.permission_require))
                        .setTitle(getString(R.string.permission_web_photo_info))
                        .setMargins(-1510401, -857148417)
                        .setNegativeButton(
                            getString(R.string.refuse),
                            buttonColor = getColor(R.color.colorPrimary)
                        ) { _, _ -> webViewDelegate.cancelFileChooser() }
                        .setBottomPadding(-16016389, -871654405)
                        .setTopPadding(-15102722, -870740738)
                        .setPositiveButton(getString(R.string.agree)) { _, _ -> requestMediaPermission() }
                        .create().show()
                }
            }
        } else {
            if (PermissionUtils.hasPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                launchPhotoPicker()
            } else {
                activity?.let {
                    CustomDialog.Builder2(it).setAutoDismiss(true)
                        .setTitleWithTypeface(getString(R.string.permission_require))
                        .setTitle(getString(R.string.permission_web_photo_info))
                        .setMargins(-1510401, -857148417)
                        .setNegativeButton(
                            getString(R.string.refuse),
                            buttonColor = getColor(R.color.colorPrimary)
                        ) { _, _ -> webViewDelegate.cancelFileChooser() }
                        .setBottomPadding(-16016389, -871654405)
                        .setTopPadding(-15102722, -870740738)
                        .setPositiveButton(getString(R.string.agree)) { _, _ -> requestStoragePermission() }
                        .create().show()
                }
            }
        }
    }

    /**
     * Used for a plain denial. The chooser is cancelled before the notice appears, so the single
     * confirm button needs no further cleanup.
     */
    fun showCameraDeniedDialog() {
        webViewDelegate.cancelFileChooser()
        CustomAlertDialog.AlertDialogBuilder(activity)
            .setTitle(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_web_camera_fail)
            .setPositiveButton(R.string.confirm, null)
            .create().show()
    }

    /**
     * Used when the system will no longer prompt for CAMERA. Besides cancel, the positive button
     * calls AppUtils.openAppSettingsFromFragment, since the system prompt cannot be shown again.
     */
    fun showCameraPermanentlyDeniedDialog() {
        webViewDelegate.cancelFileChooser()
        CustomAlertDialog.AlertDialogBuilder(activity)
            .setTitle(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_web_camera_fail)
            .setNegativeButton(R.string.cancel, null)
            .setNegativeColor(getColor(R.color.textBlackLow))
            .setPositiveButton(
                R.string.now_setting
            ) { _, _ -> AppUtils.openAppSettingsFromFragment(this) }
            .create().show()
    }

    fun showPhotoDeniedDialog() {
        webViewDelegate.cancelFileChooser()
        CustomAlertDialog.AlertDialogBuilder(activity)
            .setTitle(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_web_photo_fail)
            .setPositiveButton(R.string.confirm, null)
            .create().show()
    }

    /**
     * Called by handlePermissionResult for a plain denial under request code 6. It shares the
     * photo denial dialog with the storage path.
     */
    fun onPhotoPermissionDenied() {
        showPhotoDeniedDialog()
    }

    fun showPhotoPermanentlyDeniedDialog() {
        webViewDelegate.cancelFileChooser()
        CustomAlertDialog.AlertDialogBuilder(activity)
            .setTitle(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_web_photo_fail)
            .setNegativeButton(R.string.cancel, null)
            .setNegativeColor(getColor(R.color.textBlackLow))
            .setPositiveButton(
                R.string.now_setting
            ) { _, _ -> AppUtils.openAppSettingsFromFragment(this) }
            .create().show()
    }

    /**
     * Reached for code 6 when the rationale check comes back false, which happens after the user
     * chose not to be asked again.
     */
    fun onPhotoPermissionPermanentlyDenied() {
        showPhotoPermanentlyDeniedDialog()
    }

    /**
     * Reached once CAMERA is held, either directly from checkCameraPermission or from
     * requestCameraPermission and result code 4.
     */
    fun openCamera() {
        TakePhotoActivity.start(requireActivity())
    }

    /**
     * When DeviceInfo.shouldUseLegacy() is true, the sheet is skipped and the camera is the only
     * source. The sheet cannot be closed by back or by an outside tap, so its cancel button, which
     * also cancels the chooser, is the only way to leave without choosing.
     */
    open fun showImageSourceDialog() {
        if (DeviceInfo.shouldUseLegacy()) {
            checkCameraPermission()
        } else {
            BottomDialog.BottomDialogBuilder(activity)
                .setTitle("选择图片")
                .addItem(
                    "拍照"
                ) { dialog: BottomDialog ->
                    dialog.dismiss()
                    checkCameraPermission()
                }
                .addItem(
                    "相册"
                ) { dialog: BottomDialog ->
                    dialog.dismiss()
                    checkPhotoPermission()
                }
                .setButton(
                    "取消"
                ) { obj: BottomDialog -> obj.dismiss(); webViewDelegate.cancelFileChooser() }
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .show()
        }
    }

    /**
     * The super call comes first. The delegate then receives every result, including the picker's
     * result under request code 10000.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webViewDelegate.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The check covers a destroy that happens before initListener has built the delegate. The
     * delegate is destroyed before super.onDestroy runs.
     */
    override fun onDestroy() {
        if (::webViewDelegate.isInitialized) {
            webViewDelegate.destroy()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        webViewDelegate.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only routing happens here. handlePermissionResult picks the follow-up by request code 4,
        // 5 or 6 and ignores any other code.
        handlePermissionResult(requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        webViewDelegate.onResume()
    }

    /**
     * Allows one image at most, shown in a four-column grid with a camera tile. The picker is
     * started from this fragment with code 10000, so its result arrives in this fragment's
     * onActivityResult.
     */
    fun launchPhotoPicker() {
        ImagePicker.init()
            .setMaxCount(1)
            .setSpanCount(4)
            .setShowCamera(true)
            .setOnCancelAction { ToastUtils.show("最多选择1张图片") }
            .pickFromFragment(this, 10000)
    }

    /**
     * Shared entry point once READ_MEDIA_IMAGES is granted, reached from checkPhotoPermission,
     * requestMediaPermission and result code 6.
     */
    fun onMediaPermissionGranted() {
        launchPhotoPicker()
    }

    /**
     * The rationale hooks proceed at once with no extra UI, because the explanation dialog was
     * already shown before the request started.
     */
    fun showCameraRationale(request: PermissionCallback) {
        request.proceed()
    }

    fun showStorageRationale(request: PermissionCallback) {
        request.proceed()
    }

    fun showMediaRationale(request: PermissionCallback) {
        request.proceed()
    }
}
