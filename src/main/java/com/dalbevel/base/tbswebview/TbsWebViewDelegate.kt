/*
 * Drives a TbsWebView for a host screen. Chained setters supply the context, web view, origin URL
 * and optional views, and setupWebView then attaches the chrome, page-load, retry and download
 * listeners. Every load goes through loadUrl, which shows the loading state; the page listener
 * later switches to content or error. A file chooser request waits in uploadCallback until
 * handleActivityResult answers it. Back presses flow from onBackPressedCallBack into
 * handleBackPressed, and destroyWebView tears the view down.
 */
package com.dalbevel.base.tbswebview

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import com.zenvaro.jd100.R
import com.zenvaro.widget.StateConstraintLayout
import app.util2.ToastUtils
import com.dalbevel.widget.webview.TbsChromeListener
import com.dalbevel.widget.webview.TbsPageListener
import app.dialog4.CustomAlertDialog
import app.util.Logger
import imagepicker.ImagePicker
import com.dalbevel.ui.camera.TakePhotoActivity
import com.dalbevel.widget.OfficeView
import com.dalbevel.widget.webview.TbsWebView
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

/**
 * tbs浏览器辅助类
 */
class TbsWebViewDelegate {

    /**
     * This lateinit field is read when an .apk download starts, so setContext must run first.
     */
    private lateinit var context: Context
    /**
     * Set only when setContext receives an Activity. While it stays null, alerts use the default
     * handling and an intercepted back or finish does nothing.
     */
    private var activity: Activity? = null
    /**
     * setWebView must run before setupWebView or any load, or the first access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var webView: TbsWebView
    /**
     * Filled lazily by inflateOfficeView and reused afterwards.
     */
    private var officeView: OfficeView? = null
    /**
     * Fallback target of loadUrlOrOrigin and of retry, so it must be set before either runs.
     */
    private lateinit var originUrl: String
    private var stateLayout: StateConstraintLayout? = null
    private var titleView: TextView? = null
    private var viewStub: ViewStub? = null
    /**
     * Holds the page's file chooser answer until handleActivityResult delivers it once and clears
     * it.
     */
    var uploadCallback: ValueCallback<Array<Uri>>? = null
    private var webViewCallBack: WebViewCallBack? = null

    /**
     * 是否自己控制返回
     */
    private var interceptBack = false
    private var handleBackPress = true
    /**
     * Starts disabled. resumeBackHandling enables it only when handleBackPress and interceptBack
     * are both true.
     */
    val onBackPressedCallBack: OnBackPressedCallback by lazy {
        object : OnBackPressedCallback(false) {

            override fun handleOnBackPressed() {
                // If the host callback returns true, the press is consumed with no office-view or
                // history navigation.
                if (webViewCallBack?.shouldInterceptBack() == true) {
                    return
                }
                handleBackPressed()
            }
        }
    }
    private var titleShowing: Boolean = false

    /**
     * [回调接口]
     */
    interface WebViewCallBack {
        fun shouldInterceptBack(): Boolean = false
        fun onShowFileChooser(
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: WebChromeClient.FileChooserParams?
        )
    }

    /**
     * 为每个web视图单独设置 Origin URL.
     */
    fun setOriginUrl(url: String): TbsWebViewDelegate {
        originUrl = url
        return this
    }

    /**
     * 状态布局
     */
    fun setStateLayout(stateLayout: StateConstraintLayout): TbsWebViewDelegate {
        this.stateLayout = stateLayout
        return this
    }

    /**
     * 页面标题
     */
    fun setTitleView(titleView: TextView?): TbsWebViewDelegate {
        this.titleView = titleView
        return this
    }

    /**
     * officeView 所在的 ViewStub
     */
    fun setViewStub(viewStub: ViewStub?): TbsWebViewDelegate {
        this.viewStub = viewStub
        return this
    }

    /**
     * webView
     */
    fun setWebView(webView: TbsWebView): TbsWebViewDelegate {
        this.webView = webView
        return this
    }

    /**
     * 设置回调
     */
    fun setWebViewCallBack(webViewCallBack: WebViewCallBack): TbsWebViewDelegate {
        this.webViewCallBack = webViewCallBack
        return this
    }

    /**
     * 显示消息提示框
     */
    fun showMessageDialog(
        message: String,
        context: Activity
    ) {
        CustomAlertDialog.AlertDialogBuilder(context)
            .setTitle(R.string.prompt)
            .setMessage(message)
            .setAutoDismiss(true)
            .setNegativeButton(R.string.confirm, this::onDialogConfirm)
            .create().show()
    }

    private fun setupChromeClient() {
        webView.chromeListener = object : TbsChromeListener() {
            override fun onJsAlert(
                webView: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                // When there is an Activity, the alert is shown in the app dialog and confirmed at
                // once, so page script continues without waiting for the tap.
                activity?.let {
                    showMessageDialog(message, it)
                    result.confirm()
                    return true
                }
                return super.onJsAlert(webView, url, message, result)
            }

            override fun onReceivedTitle(webView: WebView?, title: String?) {
                super.onReceivedTitle(webView, title)
                Logger.d("title$title")
                if (!title.isNullOrEmpty()
                    && !title.startsWith("http")
                    && title != "示例网校"
                ) {
                    titleView?.text = title
                }
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: WebChromeClient.FileChooserParams?
            ): Boolean {
                // The callback is stored before forwarding so handleActivityResult can answer it.
                // Returning true tells the web view the app handles the chooser.
                uploadCallback = filePathCallback
                webViewCallBack?.let {
                    it.onShowFileChooser(filePathCallback, fileChooserParams)
                }
                return true
            }
        }
    }

    private fun setupLoadingListener() {
        webView.pageListener = object : TbsPageListener() {
            override fun onLoadError(errorCode: Int, description: String?) {
                // titleShowing decides whether the title view is revealed on error and hidden
                // again once a page loads.
                if (!titleShowing) {
                    titleView?.visibility = View.VISIBLE
                }
                stateLayout?.showError()
            }

            override fun onPageLoaded() {
                if (titleShowing) {
                    titleView?.visibility = View.GONE
                }
                stateLayout?.showContent()
            }
        }
    }

    private fun setupRetryListener() {
        // Reloads the current URL, or the origin URL when the web view has none.
        stateLayout?.setRetryListener {
            reloadPage()
        }
    }

    private fun reloadPage() {
        loadUrlOrOrigin(webView.url)
    }

    private fun setupDownloadListener() {
        webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            onDownloadStart(
                url,
                userAgent,
                contentDisposition,
                mimetype,
                contentLength
            )
        }
    }

    private fun onDownloadStart(
        url: String,
        userAgent: String?,
        contentDisposition: String?,
        mimeType: String?,
        contentLength: Long
    ) {
        // The extension check is case-sensitive. For example, "a.docx" opens in the office viewer,
        // while "a.PDF" or "a.pdf?x=1" matches no branch and nothing happens.
        if (url.endsWith(".pdf") || url.endsWith(".doc") || url.endsWith(".docx") ||
            url.endsWith(".ppt") || url.endsWith(".pptx") ||
            url.endsWith(".xls") || url.endsWith(".xlsx")
        ) {
            // The office viewer exists only when a ViewStub was supplied.
            if (hasOfficeView()) {
                stateLayout?.showContent()
                val view = inflateOfficeView()
                view?.loadUrl(url)
            } else {
                ToastUtils.showShort("不支持的文件格式")
            }
        } else if (url.endsWith(".apk")) {
            // The .apk URL is handed to the system through ACTION_VIEW. A failure, such as no app
            // to handle it, is only logged.
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                val uri = Uri.parse(url)
                intent.data = uri
                context.startActivity(intent)
            } catch (e: Exception) {
                Logger.e(e.message.toString())
            }
        }
    }

    private fun inflateOfficeView(): OfficeView? {
        // A ViewStub can inflate only once, so later calls return the cached view instead of
        // inflating again.
        officeView?.let { return it }
        officeView = viewStub?.inflate()?.findViewById(R.id.officeView)
        return officeView
    }

    private fun hasOfficeView() = viewStub != null

    /**
     * [消息提示框按钮点击]
     */
    private fun onDialogConfirm(dialogInterface: DialogInterface, i: Int) {
    }

    /**
     * 返回键点击
     */
    fun handleBackPressed() {
        // Order of precedence: hide an open office viewer, then step back in web history, then
        // either pass the press to the activity or finish it.
        if (officeView?.isShowing() == true) {
            Logger.e("pdfView?.isShow")
            officeView?.hide()
        } else if (webView.canGoBack()) {
            Logger.e("webView.canGoBack()")
            webView.goBack()
        } else if (interceptBack) {
            // The callback is disabled around onBackPressed so the dispatcher hands the press to
            // the next handler and not back into this callback. It is re-enabled for later
            // presses.
            onBackPressedCallBack.isEnabled = false
            activity?.onBackPressed()
            onBackPressedCallBack.isEnabled = true
        } else {
            activity?.finish()
        }
    }

    /**
     * The retry listener binds the stateLayout held now, so setStateLayout must come first.
     * titleView, activity and the callback are read only when events fire.
     */
    fun setupWebView(): TbsWebViewDelegate {
        setupChromeClient()
        setupLoadingListener()
        setupRetryListener()
        setupDownloadListener()
        return this
    }

    /**
     * 加载指定的url地址
     */
    fun loadUrl(url: String) {
        if (url == "") return
        Logger.d("loadUrl $url")
        // Loading is shown first; the page listener then replaces it with content or error.
        stateLayout?.showLoading()
        webView.loadUrl(url)
    }

    /**
     * 加载指定的url地址或者原始地址
     */
    fun loadUrlOrOrigin(url: String?) {
        // Null and empty URLs both fall back to originUrl. Null gives null != false and empty
        // gives true != false, so only a non-empty URL is loaded as given.
        if (url?.isEmpty() != false) {
            loadUrl(originUrl)
        } else {
            loadUrl(url)
        }
    }

    /**
     * [打开文件返回结果]
     */
    fun handleActivityResult(resultCode: Int, resultItemCode: Int, intent: Intent?) {
        // resultCode holds the request code here. Code 10000 with RESULT_OK returns the picked
        // images, and the camera code returns its one output URI or null. Any other outcome
        // answers null, so the chooser is not left waiting.
        if (resultCode == 10000 && resultItemCode == Activity.RESULT_OK && intent != null) {
            val result = ImagePicker.getSelectedImages(intent).toTypedArray()
            uploadCallback?.onReceiveValue(result)
        } else if (resultCode == TakePhotoActivity.getRequestCodeValue() && resultItemCode == Activity.RESULT_OK) {
            if (intent == null) {
                uploadCallback?.onReceiveValue(null)
                uploadCallback = null
                return
            }
            val result = TakePhotoActivity.getOutputUri(intent)
            uploadCallback?.onReceiveValue(result?.let { arrayOf(it) })
        } else {
            uploadCallback?.onReceiveValue(null)
        }
        // Cleared on every path so a callback is never answered twice.
        uploadCallback = null
    }

    /**
     * 销毁视图
     */
    fun destroyWebView() {
        // Loading stops before the blank page and view removal. destroy() comes last because the
        // view is unusable after it.
        webView.apply {
            // 停止加载
            stopLoading()
            // 加载空白页
            loadBlank()
            // 移除所有的View。
            removeAllViewsInLayout()
            removeAllViews()
            release()
            // 销毁WebView
            destroy()
        }
        officeView?.cancelDownload()
    }

    fun pauseBackHandling() {
        // Acts only when both flags are true; otherwise the callback's state is left unchanged.
        if (handleBackPress && interceptBack) {
            onBackPressedCallBack.isEnabled = false
        }
    }

    fun resumeBackHandling() {
        if (handleBackPress && interceptBack) {
            onBackPressedCallBack.isEnabled = true
        }
    }

    fun setHandleBackPress(handleBackPress: Boolean): TbsWebViewDelegate {
        this.handleBackPress = handleBackPress
        return this
    }

    fun setContext(context1: Context): TbsWebViewDelegate {
        context = context1
        // A non-Activity context leaves activity null, which turns off app alert dialogs,
        // intercepted back and finish.
        if (context1 is Activity) {
            activity = context1
        }
        return this
    }

    fun setInterceptBack(interceptBack: Boolean): TbsWebViewDelegate {
        this.interceptBack = interceptBack
        return this
    }
}
