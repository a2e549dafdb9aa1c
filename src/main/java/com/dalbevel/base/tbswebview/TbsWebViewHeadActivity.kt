package com.dalbevel.base.tbswebview

import android.view.ViewStub
import android.widget.TextView
import com.zenvaro.jd100.R
import com.zenvaro.webview.JsBridge
import com.zenvaro.widget.StateHeadLayout
import com.microsoft.clarity.nc.a5
import com.microsoft.clarity.nd.l
import com.dalbevel.widget.webview.TbsWebView

open class TbsWebViewHeadActivity : l<a5, com.microsoft.clarity.ld.c>() {
    /**
     * A missing title gives an empty string, never null.
     */
    override fun g(): String = intent.getStringExtra("title") ?: ""

    override fun C(): String = intent.getStringExtra("url") ?: ""

    /**
     * Reads the same flag as o(), so a missing "white" extra also triggers this call.
     */
    override fun B() {
        if (o()) {
            h().b0(true)
        }
    }


    override fun E(): StateHeadLayout = h().A

    override fun G(): ViewStub? = h().B.h()

    override fun H(): TbsWebView = h().C

    override fun F(): TextView? = h().A.titleTv

    override fun D(): Any = JsBridge(this)

    /**
     * [页面]
     */
    override fun i(): Int = R.layout.activity_webview_tbs_head

    /**
     * Defaults to true when the extra is absent, the opposite of TbsWebViewActivity.
     */
    override fun o(): Boolean = intent.getBooleanExtra("white", true)

}
