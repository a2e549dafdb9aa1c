/*
 * Wraps a web view for one screen. A builder-style chain of setters supplies the views, the URL
 * and the callbacks. setupListeners then attaches the page-load, chrome, retry and download
 * handlers, which drive the state layout, the title and an office viewer that is only inflated
 * when first needed. File choosing is split in two: the web view's request is stored as a pending
 * callback and handed to the host, which later routes picked images or a camera photo back through
 * onActivityResult. Back presses go through a lazily made OnBackPressedCallback, and setWebView
 * must come before setupListeners or any load.
 */
package com.dalbevel.base.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewStub
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import com.zenvaro.jd100.R
import com.zenvaro.webview.JDWebView
import com.zenvaro.widget.StateConstraintLayout
import com.dalbevel.ui.camera.TakePhotoActivity
import com.dalbevel.widget.OfficeView
import app.dialog4.CustomAlertDialog
import imagepicker.ImagePicker
import app.util.Logger
import app.util2.ToastUtils
import webevent.ChromeListener as WebChromeListener
import app.webevent.WebViewCallback
import java.lang.ref.WeakReference

class WebViewDelegate {
    /**
     * Host hooks. After showFileChooser, the host must lead to onActivityResult or
     * cancelFileChooser so the pending callback gets its answer. Returning true from
     * isBackIntercepted lets the host swallow a back press before handleBack runs.
     */
    interface WebViewCallBack {
        fun showFileChooser(fileChooserParams: WebChromeClient.FileChooserParams?)

        fun isBackIntercepted(): Boolean {
            return false
        }
    }

    /**
     * When set, this receives the selected URIs together with the taken web callback, instead of
     * the delegate answering the web view itself.
     */
    interface FileChooserCallback {
        fun onFilesSelected(uris: Array<Uri>?, filePathCallback: ValueCallback<Array<Uri>>?)
    }

    private lateinit var webView: JDWebView
    private var stateLayout: StateConstraintLayout? = null
    private var titleView: TextView? = null
    private var viewStub: ViewStub? = null
    private var officeView: OfficeView? = null

    private lateinit var originUrl: String
    private var appContext: Context? = null
    /**
     * Held weakly so the delegate does not keep the activity alive. It stays empty unless
     * setContext gets an Activity; while empty, alert dialogs, the final back step and apk intents
     * are skipped.
     */
    private var activityRef: WeakReference<Activity> = WeakReference(null)

    // 状态
    private var destroyed: Boolean = false
    /**
     * When true, handleBack passes the last back press to the activity instead of finishing it.
     */
    private var interceptBack: Boolean = false
    private var updateTitle: Boolean = true
    /**
     * Only matters together with interceptBack: onPause and onResume then switch the back callback
     * off and on.
     */
    private var interceptOnPause: Boolean = true

    // 回调
    private var webViewCallBack: WebViewCallBack? = null
    private var fileChooserCallback: FileChooserCallback? = null
    /**
     * The web view's pending chooser result. It is answered at most once, because every reader
     * goes through takeFilePathCallback.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Created disabled. Within this class it becomes enabled only through onResume or the end of
     * handleBack's interceptBack branch, and both need interceptBack to be set.
     */
    private val onBackPressedCallback = lazy {
        object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                if (webViewCallBack?.isBackIntercepted() == true) return
                handleBack()
            }
        }
    }

    fun setOriginUrl(originUrl: String) = apply { this.originUrl = originUrl }

    fun setStateLayout(stateLayout: StateConstraintLayout) = apply { this.stateLayout = stateLayout }

    fun setTitleView(titleView: TextView?) = apply { this.titleView = titleView }

    fun setUpdateTitle(updateTitle: Boolean) = apply { this.updateTitle = updateTitle }

    fun setViewStub(viewStub: ViewStub?) = apply { this.viewStub = viewStub }

    fun setWebView(webView: JDWebView) = apply { this.webView = webView }

    fun setWebViewCallBack(webViewCallBack: WebViewCallBack) = apply { this.webViewCallBack = webViewCallBack }

    private fun setupWebViewClient() {
        webView.loadListener = object : WebViewCallback {
            override fun onPageFinished() {
                stateLayout?.showContent()
            }

            override fun onLoadError(errorCode: Int, description: String?) {
                titleView?.visibility = View.VISIBLE
                stateLayout?.createDefaultErrorView()
            }
        }
    }

    private fun setupRetryListener() {
        stateLayout?.setRetryListener {
            // Retries the page the web view last had. If there is none yet, loadUrlOrDefault falls
            // back to originUrl.
            loadUrlOrDefault(webView.url)
        }
    }

    private fun setupChromeClient() {
        webView.chromeListener = object : WebChromeListener() {
            // The message is shown in an app dialog and the alert is confirmed at once, so page
            // script goes on without waiting for the user. With no live activity the alert is
            // cancelled instead. Both paths return true, so the web view shows no built-in dialog.
            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                val activity = getActivity()
                if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                    showConfirmDialog(message, activity)
                    result.confirm()
                    return true
                }
                result.cancel()
                return true
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                Logger.debug("title$title")
                if (title == null) return
                // Skip empty titles, raw URLs and the site's default title
                if (updateTitle && title.isNotEmpty() &&
                    !title.startsWith("http") &&
                    title != "Example Academy"
                ) {
                    titleView?.text = title
                }
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: WebChromeClient.FileChooserParams?,
            ): Boolean {
                // A second request while one is pending first answers the old callback with null,
                // since each callback expects exactly one value.
                cancelFileChooser()
                this@WebViewDelegate.filePathCallback = filePathCallback
                webViewCallBack?.showFileChooser(fileChooserParams)
                return true
            }
        }
    }

    private fun hasOfficeStub(): Boolean = viewStub != null

    /**
     * Reads and clears in one step, so the same callback cannot be answered twice, for example by
     * onActivityResult and then destroy.
     */
    private fun takeFilePathCallback(): ValueCallback<Array<Uri>>? {
        val callback = filePathCallback
        filePathCallback = null
        return callback
    }

    fun showConfirmDialog(message: String, activity: Activity) {
        if (activity.isFinishing || activity.isDestroyed) return
        CustomAlertDialog.AlertDialogBuilder(activity)
            .setTitle(R.string.prompt)
            .setMessage(message)
            .setAutoDismiss(true)
            .setNegativeButton(R.string.confirm) { _, _ -> }
            .create()
            .show()
    }

    private fun getActivity(): Activity? = activityRef.get()

    /**
     * Inflates the stub on first use and caches the result. A ViewStub can only be inflated once,
     * so later calls must return the cached view.
     */
    private fun getOfficeView(): OfficeView? {
        if (officeView != null) return officeView
        return viewStub?.inflate()?.findViewById<OfficeView>(R.id.officeView).also {
            officeView = it
        }
    }

    /**
     * Order of precedence: an open office view is closed first, then web history is walked back,
     * and only then is the activity left.
     */
    fun handleBack() {
        if (destroyed || !::webView.isInitialized) return
        val officeView = officeView
        if (officeView != null && officeView.isShowing()) {
            officeView.hide()
            return
        }

        if (webView.canGoBack()) {
            webView.goBack()
            return
        }

        val activity = getActivity() ?: return
        if (interceptBack) {
            // Let the activity handle back while this callback is disabled
            getOnBackPressedCallback().isEnabled = false
            activity.onBackPressed()
            // Turned back on afterwards so the next back press reaches the delegate again.
            getOnBackPressedCallback().isEnabled = true
        } else {
            activity.finish()
        }
    }

    /**
     * Must run after setWebView, because each step touches the lateinit webView.
     */
    fun setupListeners(): WebViewDelegate {
        setupChromeClient()
        setupWebViewClient()
        setupRetryListener()
        setupDownloadListener()
        return this
    }

    fun loadUrl(url: String) {
        // Empty URLs are ignored, so no loading view appears without a load behind it.
        if (destroyed || url.isEmpty()) return
        stateLayout?.createDefaultLoadingView()
        webView.loadUrl(url)
    }

    fun loadUrlOrDefault(url: String?) {
        if (destroyed) return
        // A null or empty URL falls back to originUrl; for example, loadUrlOrDefault("") loads
        // whatever was passed to setOriginUrl.
        if (url.isNullOrEmpty()) loadUrl(originUrl) else loadUrl(url)
    }

    fun getOnBackPressedCallback(): OnBackPressedCallback = onBackPressedCallback.value

    private fun setupDownloadListener() {
        webView.setDownloadListener { url, _, _, _, _ ->
            if (url.endsWith(".pdf")) {
                if (hasOfficeStub()) {
                    // Switches the state layout to its content before the viewer starts loading.
                    stateLayout?.showContent()
                    getOfficeView()?.loadUrl(url)
                } else {
                    ToastUtils.show("不支持的文件格式")
                }
            } else if (url.endsWith(".apk")) {
                // startActivity throws when no app can handle the URL, so the error is logged
                // rather than propagated.
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    getActivity()?.startActivity(intent)
                } catch (e: Exception) {
                    Logger.error(e.message.toString())
                }
            }
        }
    }

    /**
     * In the two success branches the URIs are handed on once. Any other request code, a cancelled
     * result or a photo without an output URI answers the web view with null.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (destroyed) {
            cancelFileChooser()
            return
        }
        when {
            // Images picked from the gallery
            requestCode == 10000 && resultCode == Activity.RESULT_OK && data != null -> {
                val images = ImagePicker.getSelectedImages(data)
                val uris = images.toTypedArray()
                val callback = takeFilePathCallback()
                // The taken callback goes to fileChooserCallback when one is set; otherwise the
                // URIs go straight back to the web view.
                fileChooserCallback?.onFilesSelected(uris, callback) ?: callback?.onReceiveValue(uris)
            }

            requestCode == TakePhotoActivity.getRequestCodeValue() && resultCode == Activity.RESULT_OK -> {
                val uri = data?.let { TakePhotoActivity.getOutputUri(it) }
                if (uri == null) {
                    cancelFileChooser()
                } else {
                    val uris = arrayOf(uri)
                    val callback = takeFilePathCallback()
                    fileChooserCallback?.onFilesSelected(uris, callback) ?: callback?.onReceiveValue(uris)
                }
            }

            else -> cancelFileChooser()
        }
    }

    /**
     * Runs only once. It answers any pending chooser first, then drops the views, callbacks and
     * the activity reference.
     */
    fun destroy() {
        if (destroyed) return
        destroyed = true
        cancelFileChooser()
        stateLayout?.setRetryListener(null)
        if (::webView.isInitialized) {
            webView.destroy()
        }
        officeView?.cancelDownload()
        officeView = null
        activityRef.clear()
        webViewCallBack = null
        fileChooserCallback = null
        stateLayout = null
        titleView = null
        viewStub = null
    }

    /**
     * With both flags set, the back callback stays off between onPause and onResume.
     */
    fun onPause() {
        if (interceptOnPause && interceptBack) {
            getOnBackPressedCallback().isEnabled = false
        }
    }

    fun onResume() {
        if (interceptOnPause && interceptBack) {
            getOnBackPressedCallback().isEnabled = true
        }
    }

    fun cancelFileChooser() {
        takeFilePathCallback()?.onReceiveValue(null)
    }

    fun setInterceptOnPause(interceptOnPause: Boolean) = apply {
        this.interceptOnPause = interceptOnPause
    }

    /**
     * Keeps only the application context, plus a weak activity reference when an Activity is
     * passed.
     */
    fun setContext(context: Context) = apply {
        appContext = context.applicationContext
        if (context is Activity) {
            activityRef = WeakReference(context)
        }
    }

    fun setInterceptBack(interceptBack: Boolean) = apply { this.interceptBack = interceptBack }

    /** Loads the current page again (the older player's ask panel refreshes its pages when it opens). */
    fun reload() {
        if (destroyed) return
        webView.reload()
    }
}
