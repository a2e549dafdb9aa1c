/*
 * Web page screen with a header layout. start() packs url, title and the white-header flag into
 * intent extras, and the overrides read them back and give the base class the binding's web view,
 * title text, state layout and view stub. A missing url or title becomes an empty string. White
 * defaults to true, and in that case init sets the binding flag.
 */
package com.dalbevel.base.webview

import android.content.Context
import android.content.Intent
import android.view.ViewStub
import android.widget.TextView
import app.base.BaseViewModel
import com.zenvaro.jd100.R
import com.zenvaro.webview.JDWebView
import com.zenvaro.webview.JsBridge
import com.zenvaro.widget.StateHeadLayout
import app.databinding.WebFlagBinding

open class WebViewHeadActivity : BaseWebViewActivity<WebFlagBinding, BaseViewModel>() {
    companion object {
        /**
         * The extra keys "url", "title" and "white" must match the ones read by getPageUrl,
         * getTitleText and isWhiteHead.
         */
        fun start(context: Context, url: String, title: String, white: Boolean = true) {
            val intent = Intent(context, WebViewHeadActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            intent.putExtra("white", white)
            context.startActivity(intent)
        }
    }

    override fun init() {
        if (isWhiteHead()) {
            binding.setFlag(true)
        }
    }

    override fun getPageUrl(): String = intent.getStringExtra("url") ?: ""

    override fun getJavascriptBridge(): Any = JsBridge(this)

    override val titleTextView: TextView get() = binding.headLayout.titleTv

    override val errorViewStub: ViewStub? get() = binding.viewStub.viewStub

    override val webView: JDWebView get() = binding.webView

    override fun getTitleText(): String {
        return intent.getStringExtra("title") ?: ""
    }

    /**
     * Open, so a subclass can choose the header style without relying on the extra.
     */
    open fun isWhiteHead(): Boolean {
        return intent.getBooleanExtra("white", true)
    }

    override val stateLayout: StateHeadLayout get() = binding.headLayout

    override fun getLayoutId2(): Int = R.layout.activity_webview_head
}
