/*
 * Hosts a TBS web view with a state layout, a ViewStub for the office viewer and a JsBridge.
 * start() puts the url and white extras on the Intent, and getPageUrl and shouldUseImmersive read
 * them back, with a missing url read as empty.
 */
package com.dalbevel.base.tbswebview

import android.content.Context
import android.content.Intent
import android.view.ViewStub
import com.zenvaro.jd100.R
import com.zenvaro.webview.JsBridge
import com.zenvaro.widget.StateConstraintLayout
import app.databinding.ActivityWebviewTbsBinding
import app.base.BaseViewModel
import com.dalbevel.widget.webview.TbsWebView

open class TbsWebViewActivity : BaseTbsWebViewActivity<ActivityWebviewTbsBinding, BaseViewModel>() {
    /**
     * [视图]
     */
    override val stateLayout: StateConstraintLayout get() = binding.stateLayout

    override val viewStub: ViewStub? get() = binding.viewStub.viewStub

    override val webView: TbsWebView get() = binding.webView

    override fun createBridge(): Any? = JsBridge(this)

    /**
     * [页面]
     */
    override fun getLayoutId2(): Int = R.layout.activity_webview_tbs

    /**
     * [参数]
     */
    override fun getPageUrl(): String = intent.getStringExtra("url") ?: ""

    /**
     * With no white extra this defaults to false, unlike TbsWebViewHeadActivity, which defaults to
     * true.
     */
    override fun shouldUseImmersive(): Boolean = intent.getBooleanExtra("white", false)


    companion object {
        // Starts from any Context. A non-Activity context may need FLAG_ACTIVITY_NEW_TASK, and
        // this method does not add it.
        fun start(context: Context, url: String, white: Boolean) {
            val intent = Intent(context, TbsWebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("white", white)
            context.startActivity(intent)
        }
    }
}
