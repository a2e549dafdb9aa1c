/*
 * Base screen for a data-bound activity that hosts a JDWebView. Subclasses supply the web view,
 * the state layout and the page URL, and may also supply a title view, a bridge object and an
 * error stub; initListener wires all of these into a WebViewDelegate and loads the page. Back
 * presses, activity results and teardown are all sent to that delegate. When the page opens a file
 * chooser, the activity runs a camera or gallery flow, and each flow shows an explanation dialog
 * before the system permission request. Every refusal, cancel or failure path calls
 * cancelFileChooser so the page's pending chooser gets an answer.
 */
package com.dalbevel.base.webview

import android.Manifest
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewStub
import android.webkit.WebChromeClient
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.base.BaseActivity
import app.base.BaseViewModel
import com.zenvaro.jd100.R
import com.zenvaro.webview.JDWebView
import com.zenvaro.widget.StateConstraintLayout
import com.dalbevel.ui.camera.TakePhotoActivity
import com.dalbevel.utils.getColor
import app.common.DeviceInfo
import app.dialog4.BottomDialog
import app.dialog4.CustomAlertDialog
import app.dialog4.CustomDialog
import imagepicker.ImagePicker
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import com.dalbevel.base.webview.requestCameraPermission as requestCameraPermissionNow
import com.dalbevel.base.webview.requestMediaImagesPermission as requestMediaImagesPermissionNow
import com.dalbevel.base.webview.requestStoragePermission as requestStoragePermissionNow
import app.util2.ToastUtils
import app.util2.AppUtils

/**
 * The type parameters pass straight through to BaseActivity; this class adds no binding or view
 * model use of its own.
 */
abstract class BaseWebViewActivity<D : ViewDataBinding, V : BaseViewModel> : BaseActivity<D, V>() {

    /**
     * Assigned in initListener; any back press, result or destroy callback that runs before
     * initListener throws UninitializedPropertyAccessException.
     */
    lateinit var webViewDelegate: WebViewDelegate

    abstract val webView: JDWebView

    abstract val stateLayout: StateConstraintLayout

    open val titleTextView: TextView?
        get() = null

    open fun getJavascriptBridge(): Any?
        = null

    open val errorViewStub: ViewStub?
        get() = null

    /**
     * Handed to the delegate's setUpdateTitle; subclasses return false to opt out.
     */
    open val isWebViewParse: Boolean
        get() = true

    abstract fun getPageUrl(): String

    open fun init() {
        // Default no-op. Subclasses can configure extra state.
    }

    override fun initListener() {
        // Built first so webViewDelegate is assigned before any later step uses it. Back and pause
        // interception are turned off, and the chooser callback ignores the FileChooserParams and
        // always calls showPhotoChooser.
        webViewDelegate = WebViewDelegate()
            .setContext(this)
            .setInterceptBack(interceptBack = false)
            .setInterceptOnPause(interceptOnPause = false)
            .setWebView(webView)
            .setStateLayout(stateLayout)
            .setTitleView(titleTextView)
            .setUpdateTitle(isWebViewParse)
            .setViewStub(errorViewStub)
            .setWebViewCallBack(object : WebViewDelegate.WebViewCallBack {
                override fun showFileChooser(params: WebChromeClient.FileChooserParams?) {
                    showPhotoChooser()
                }
            })
            .setupListeners()

        // The bridge is registered under the name "android" before the first load, so scripts on
        // that page can reach it; a null bridge skips registration.
        val finalJavascriptInterface = getJavascriptBridge()
        if (finalJavascriptInterface != null) {
            webView.addJavascriptInterface(finalJavascriptInterface, "android")
        }
        // A null title leaves the title view's current text alone, and a null titleTextView makes
        // the assignment a no-op.
        val title = getTitleText()
        if (title != null) {
            titleTextView?.text = title
        }
        // init runs after the wiring but before the load, so subclass setup is in place when the
        // first request goes out. getPageUrl is called twice and must return the same URL both
        // times so the origin and the loaded page agree.
        init()
        webViewDelegate.setOriginUrl(getPageUrl())
        webViewDelegate.loadUrl(getPageUrl())
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to the delegate after the base class sees it, including the
        // photo picker's request code 10000 and whatever TakePhotoActivity returns.
        webViewDelegate.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the request code and grant results on to the two-argument
        // onRequestPermissionsResult overload.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onBackPressed() {
        // super is not called, so the activity closes only if the delegate's handleBack does so.
        webViewDelegate.handleBack()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The delegate is torn down after the base class teardown.
        webViewDelegate.destroy()
    }

    override fun titleBackClick(view: View?) {
        // The title-bar back button takes the same delegate path as the system back key.
        onBackPressed()
    }

    open fun showPhotoChooser() {
        // On devices flagged by DeviceInfo.shouldUseLegacy the album option is never offered, and
        // the flow goes straight to the camera permission check.
        if (DeviceInfo.shouldUseLegacy()) {
            requestCameraPermission()
            return
        }
        // The sheet offers camera and album. It cannot be closed by back or by an outside tap, so
        // the user must pick an item or the cancel button, and cancel answers the pending chooser.
        BottomDialog.BottomDialogBuilder(this)
            .setTitle("选择图片")
            .addItem("拍照") {
                it.dismiss()
                requestCameraPermission()
            }
            .addItem("相册") {
                it.dismiss()
                requestPhotoPermission()
            }
            .setButton("取消") {
                it.dismiss()
                webViewDelegate.cancelFileChooser()
            }
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .show()
    }

    /**
     * With CAMERA already granted the camera opens at once. Otherwise an explanation dialog comes
     * first: refuse cancels the chooser, and agree starts the system request through the aliased
     * top-level requestCameraPermission.
     */
    fun requestCameraPermission() {
        if (PermissionUtils.hasSelfPermissions(this, Manifest.permission.CAMERA)) {
            openCamera()
            return
        }
        CustomDialog.Builder2(this)
            .setAutoDismiss(true)
            .setTitleWithTypeface(getString(R.string.permission_require))
            .setTitle(getString(R.string.permission_web_camera_info))
            .setMargins(-1510401, -857148417)
            .setNegativeButton(
                getString(R.string.refuse),
                buttonColor = R.color.colorPrimary.getColor()
            ) { _, _ ->
                webViewDelegate.cancelFileChooser()
            }
            .setBottomPadding(-16016389, -871654405)
            .setTopPadding(-15102722, -870740738)
            .setPositiveButton(getString(R.string.agree)) { _, _ ->
                requestCameraPermissionNow()
            }.create().show()
    }

    /**
     * Open so subclasses can start a different capture screen.
     */
    open fun openCamera() {
        TakePhotoActivity.start(this)
    }

    /**
     * Rationale handlers go straight on to the system prompt without showing extra UI.
     */
    fun proceedCameraRationale(request: PermissionRequest) {
        request.proceed()
    }

    /**
     * Cancels the chooser first, then offers a shortcut to the app's settings screen. The cancel
     * label sits on the positive button and the settings action on the negative one.
     */
    fun showCameraPermissionSettingsDialog() {
        webViewDelegate.cancelFileChooser()
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_web_camera_fail)
            .setPositiveButton(R.string.cancel, null)
            .setPositiveColorRes(R.color.textBlackLow)
            .setNegativeButton(R.string.now_setting) { _, _ ->
                AppUtils.openAppSettings(this)
            }
            .create()
            .show()
    }

    /**
     * Same cancel-then-inform path, but without the settings shortcut; its only button just closes
     * the dialog.
     */
    fun showCameraPermissionFailDialog() {
        webViewDelegate.cancelFileChooser()
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_web_camera_fail)
            .setNegativeButton(R.string.confirm, null)
            .create()
            .show()
    }

    private fun requestPhotoPermission() {
        // From Android 13 (TIRAMISU) gallery access is checked against READ_MEDIA_IMAGES, and
        // older versions check READ_EXTERNAL_STORAGE. Both branches use the same explanation
        // dialog with the matching aliased requester.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_MEDIA_IMAGES)) {
                onMediaPermissionGranted()
                return
            }
            CustomDialog.Builder2(this)
                .setAutoDismiss(true)
                .setTitleWithTypeface(getString(R.string.permission_require))
                .setTitle(getString(R.string.permission_web_photo_info))
                .setMargins(-1510401, -857148417)
                .setNegativeButton(
                    getString(R.string.refuse),
                    buttonColor = R.color.colorPrimary.getColor()
                ) { _, _ ->
                    webViewDelegate.cancelFileChooser()
                }
                .setBottomPadding(-16016389, -871654405)
                .setTopPadding(-15102722, -870740738)
                .setPositiveButton(getString(R.string.agree)) { _, _ ->
                    requestMediaImagesPermissionNow()
                }.create().show()
        } else {
            if (PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                openPhotoPicker()
                return
            }
            CustomDialog.Builder2(this)
                .setAutoDismiss(true)
                .setTitleWithTypeface(getString(R.string.permission_require))
                .setTitle(getString(R.string.permission_web_photo_info))
                .setMargins(-1510401, -857148417)
                .setNegativeButton(
                    getString(R.string.refuse),
                    buttonColor = R.color.colorPrimary.getColor()
                ) { _, _ ->
                    webViewDelegate.cancelFileChooser()
                }
                .setBottomPadding(-16016389, -871654405)
                .setTopPadding(-15102722, -870740738)
                .setPositiveButton(getString(R.string.agree)) { _, _ ->
                    requestStoragePermissionNow()
                }.create().show()
        }
    }

    /**
     * Limits selection to one image in a four-column grid that includes a camera tile; the
     * selection comes back through onActivityResult under request code 10000.
     */
    fun openPhotoPicker() {
        ImagePicker.init()
            .setMaxCount(1)
            .setSpanCount(4)
            .setShowCamera(true)
            .setOnCancelAction { ToastUtils.showToast("最多选择1张图片") }
            .pickFromActivity(this, 10000)
    }

    fun proceedPhotoRationale(request: PermissionRequest) {
        request.proceed()
    }

    fun proceedMediaImagesRationale(request: PermissionRequest) {
        request.proceed()
    }

    /**
     * Granted media access and already-granted storage access both end in openPhotoPicker.
     */
    fun onMediaPermissionGranted() {
        openPhotoPicker()
    }

    fun showPhotoPermissionSettingsDialog() {
        webViewDelegate.cancelFileChooser()
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_web_photo_fail)
            .setPositiveButton(R.string.cancel, null)
            .setPositiveColorRes(R.color.textBlackLow)
            .setNegativeButton(R.string.now_setting) { _, _ ->
                AppUtils.openAppSettings(this)
            }
            .create()
            .show()
    }

    /**
     * Denied and failed photo outcomes lead to the settings dialog and the plain failure dialog
     * respectively; both dialogs cancel the pending chooser.
     */
    fun onPhotoPermissionDenied() {
        showPhotoPermissionSettingsDialog()
    }

    fun onPhotoPermissionFailed() {
        showPhotoPermissionFailDialog()
    }

    fun showPhotoPermissionFailDialog() {
        webViewDelegate.cancelFileChooser()
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_web_photo_fail)
            .setNegativeButton(R.string.confirm, null)
            .create()
            .show()
    }
}
