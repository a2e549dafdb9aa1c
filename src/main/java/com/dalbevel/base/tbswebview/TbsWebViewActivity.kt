package com.dalbevel.base.tbswebview

import android.content.Context
import android.content.Intent
import android.view.ViewStub
import com.zenvaro.jd100.R
import com.zenvaro.webview.JsBridge
import com.zenvaro.widget.StateConstraintLayout
import com.microsoft.clarity.nc.y4
import com.microsoft.clarity.nd.l
import com.dalbevel.widget.webview.TbsWebView

open class TbsWebViewActivity : l<y4, com.microsoft.clarity.ld.c>() {
    /**
     * [视图]
     */
    override fun E(): StateConstraintLayout = h().B

    override fun G(): ViewStub? = h().A.h()

    override fun H(): TbsWebView = h().C

    override fun D(): Any = JsBridge(this)

    /**
     * [页面]
     */
    override fun i(): Int = R.layout.activity_webview_tbs

    /**
     * [参数]
     */
    override fun C(): String = intent.getStringExtra("url") ?: ""

    /**
     * Defaults to false when the extra is absent. TbsWebViewHeadActivity defaults the same flag to
     * true.
     */
    override fun o(): Boolean = intent.getBooleanExtra("white", false)


    companion object {
        // This screen reads no title extra, so only url and white are passed.
        fun start(context: Context, url: String, white: Boolean) {
            val intent = Intent(context, TbsWebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("white", white)
            context.startActivity(intent)
        }
    }
}
