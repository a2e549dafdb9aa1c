/*
 * Shows an advert URL, passed as the "url" extra, in the shared header WebView under a fixed
 * title, and sends back presses to the main screen.
 */
package com.dalbevel.ui.splash

import android.content.Context
import android.content.Intent
import com.dalbevel.base.webview.WebViewHeadActivity
import com.dalbevel.ui.main.phone.MainUtil

class AdvertWebActivity : WebViewHeadActivity() {
    override fun onBackPressed() {
        MainUtil.startMain(this)
    }

    override fun getTitleText(): String {
        return "活动页"
    }

    companion object {
        fun start(context: Context, url: String) {
            val intent = Intent(context, AdvertWebActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }
}
