package com.dalbevel.base.tbswebview

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.base.BaseActivity
import app.base.BaseViewModel
import app.dialog4.BottomDialog
import com.dalbevel.ui.camera.TakePhotoActivity
import com.dalbevel.widget.webview.TbsWebView
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.zenvaro.widget.StateConstraintLayout
import imagepicker.ImagePicker

/**
 * The X5 (TBS) twin of BaseWebViewActivity: hosts a TbsWebView through TbsWebViewDelegate
 * (webHelper), adds the page bridge as "android" and loads getPageUrl(). A file chooser from the
 * page offers camera or album; their results go back through the delegate.
 */
abstract class BaseTbsWebViewActivity<D : ViewDataBinding, V : BaseViewModel> : BaseActivity<D, V>() {

    lateinit var webHelper: TbsWebViewDelegate

    abstract val stateLayout: StateConstraintLayout

    abstract val webView: TbsWebView

    open val viewStub: ViewStub?
        get() = null

    open val titleTextView: TextView?
        get() = null

    abstract fun getPageUrl(): String

    /** The object pages reach as "android"; none by default. */
    open fun createBridge(): Any? = null

    /** Reads the extras the page needs; runs before the delegate is set up. */
    open fun parseIntent() {}

    /** Runs after the delegate is set up and before the page loads. */
    open fun init() {}

    override fun initListener() {
        parseIntent()
        webHelper = TbsWebViewDelegate()
            .setContext(this)
            .setWebView(webView)
            .setStateLayout(stateLayout)
            .setTitleView(titleTextView)
            .setViewStub(viewStub)
            .setWebViewCallBack(object : TbsWebViewDelegate.WebViewCallBack {
                override fun onShowFileChooser(
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: WebChromeClient.FileChooserParams?
                ) {
                    showPhotoChooser()
                }
            })
            .setupWebView()
        onBackPressedDispatcher.addCallback(this, webHelper.onBackPressedCallBack)
        createBridge()?.let { webView.addJavascriptInterface(it, "android") }
        getTitleText()?.let { titleTextView?.text = it }
        init()
        webHelper.setOriginUrl(getPageUrl())
        webHelper.loadUrl(getPageUrl())
    }

    open fun showPhotoChooser() {
        BottomDialog.BottomDialogBuilder(this)
            .setTitle("选择图片")
            .addItem("拍照") {
                it.dismiss()
                TakePhotoActivity.start(this)
            }
            .addItem("相册") {
                it.dismiss()
                ImagePicker.init().setMaxCount(1).setSpanCount(4).setShowCamera(true).pickFromActivity(this, 10000)
            }
            .setButton("取消") {
                it.dismiss()
                webHelper.uploadCallback?.onReceiveValue(null)
                webHelper.uploadCallback = null
            }
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webHelper.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onPause() {
        super.onPause()
        webHelper.pauseBackHandling()
    }

    override fun onResume() {
        super.onResume()
        if (::webHelper.isInitialized) webHelper.resumeBackHandling()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::webHelper.isInitialized) webHelper.destroyWebView()
    }

    override fun titleBackClick(v: View?) {
        onBackPressedDispatcher.onBackPressed()
    }
}
