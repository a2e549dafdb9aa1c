/*
 * Shows a web page in a screen that has a title bar, with URL filtering turned off, and takes
 * actions from the page through a JavaScript bridge. When the page sends the "orderPage" action, a
 * flag is set so that Back closes the screen instead of going back through web history.
 */
package com.dalbevel.ui.advert

import android.content.Context
import android.content.Intent
import com.zenvaro.webview.JsBridge
import com.dalbevel.base.webview.WebViewHeadActivity
import org.json.JSONObject

class LiveWebActivity : WebViewHeadActivity() {
    companion object {
        fun start(context: Context, url: String, title: String, iswhite: Boolean = true) {
            val intent = Intent(context, LiveWebActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            intent.putExtra("white", iswhite)
            context.startActivity(intent)
        }
    }

    override fun init() {
        super.init()
        webView.urlFilterOverride = false
    }

    override fun getJavascriptBridge(): JsEventHandler {
        return JsEventHandler()
    }

    inner class JsEventHandler : JsBridge(this@LiveWebActivity) {
        override fun otherAction(action: String?, json: JSONObject?, userdata: String?) {
            // The action is handled on the UI thread, the same thread that reads the flag in
            // onBackPressed; only "orderPage" has any effect.
            runOnUiThread {

                handleOrderPage(this@LiveWebActivity, action)

            }

        }

        private fun handleOrderPage(activity: LiveWebActivity, action: String?) {
            when (action) {
                "orderPage" -> {
                    //标记已经到了下单页....
                    activity.orderPageReached = true
                }
            }
        }

    }

    private var orderPageReached = false

    override fun onBackPressed() {
        // After the order page is reached, Back closes the screen at once. Otherwise it goes back
        // through web history and closes the screen only when no history is left.
        if (orderPageReached) {
            finish()
        } else if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }


}
