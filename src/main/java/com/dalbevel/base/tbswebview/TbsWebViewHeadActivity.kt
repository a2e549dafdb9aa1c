/*
 * Web view activity whose layout adds a header. The header layout serves as the state layout, and
 * its title TextView becomes the title view. The title and url extras, each empty when missing,
 * supply the header text and page address.
 */
package com.dalbevel.base.tbswebview

import android.view.ViewStub
import android.widget.TextView
import com.zenvaro.jd100.R
import com.zenvaro.webview.JsBridge
import com.zenvaro.widget.StateHeadLayout
import app.databinding.ActivityWebviewTbsHeadBinding
import app.base.BaseViewModel
import com.dalbevel.widget.webview.TbsWebView

open class TbsWebViewHeadActivity : BaseTbsWebViewActivity<ActivityWebviewTbsHeadBinding, BaseViewModel>() {
    override fun getTitleText(): String = intent.getStringExtra("title") ?: ""

    override fun getPageUrl(): String = intent.getStringExtra("url") ?: ""

    /**
     * In immersive mode, setFlag(true) is called on the binding; otherwise setFlag is not called.
     */
    override fun init() {
        if (shouldUseImmersive()) {
            binding.setFlag(true)
        }
    }


    override val stateLayout: StateHeadLayout get() = binding.headLayout

    override val viewStub: ViewStub? get() = binding.viewStub.viewStub

    override val webView: TbsWebView get() = binding.webView

    override val titleTextView: TextView? get() = binding.headLayout.titleTv

    override fun createBridge(): Any? = JsBridge(this)

    /**
     * [页面]
     */
    override fun getLayoutId2(): Int = R.layout.activity_webview_tbs_head

    /**
     * With no white extra this defaults to immersive, unlike TbsWebViewActivity.
     */
    override fun shouldUseImmersive(): Boolean = intent.getBooleanExtra("white", true)

}
