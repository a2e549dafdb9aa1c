/*
 * Generic web page screen built on BaseWebViewActivity. It reads the page URL and the immersive
 * flag from the launching Intent. It hands the base class the web view, state layout and error
 * stub taken from its data binding.
 */
package com.dalbevel.base.webview

import android.content.Context
import android.content.Intent
import android.view.ViewStub
import com.zenvaro.jd100.R
import com.zenvaro.webview.JDWebView
import com.zenvaro.webview.JsBridge
import com.zenvaro.widget.StateConstraintLayout
import app.databinding.WebContentBinding
import app.base.BaseViewModel

open class WebViewActivity : BaseWebViewActivity<WebContentBinding, BaseViewModel>() {

    /**
     * A missing "url" extra gives an empty string rather than null.
     */
    override fun getPageUrl(): String
        = intent.getStringExtra("url") ?: ""
    /**
     * The expression body builds a new JsBridge bound to this activity on every call.
     */
    override fun getJavascriptBridge(): Any? =  JsBridge(this)
    override val stateLayout: StateConstraintLayout
        get() = binding.stateLayout
    override val errorViewStub: ViewStub?
        get() = binding.viewStubProxy.viewStub
    override val webView: JDWebView
        get() = binding.webView

    /**
     * The "white" extra decides immersive mode and defaults to false when absent.
     */
    override fun shouldUseImmersive(): Boolean
        = intent.getBooleanExtra("white", false)
    override fun getLayoutId2(): Int {
        return R.layout.activity_webview
    }

    companion object{
        /**
         * The extra keys set here must match the ones read in getPageUrl and shouldUseImmersive,
         * or the page opens blank and non-immersive.
         */
        fun start(context: Context, url: String, white: Boolean) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("white", white)
            context.startActivity(intent)
        }
    }

}
