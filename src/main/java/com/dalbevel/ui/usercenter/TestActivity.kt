/*
 * Shows a fixed web page whose back-button behaviour the page switches through a JS bridge. By
 * default back finishes the screen; after "pressBackToBack" back loads the page-supplied backUrl
 * or, when that is empty, steps back through WebView history, finishing once none is left.
 */
package com.dalbevel.ui.usercenter

import com.zenvaro.webview.JsBridge
import com.dalbevel.base.webview.WebViewActivity
import org.json.JSONObject

class TestActivity : WebViewActivity() {

    private var closeOnBack = true
    private var backUrl: String? = null

    override fun getPageUrl(): String = "https://exam.studysite.example/history"

    override fun getJavascriptBridge() = TestJsBridge()

    override fun onBackPressed() {
        if (closeOnBack) {
            finish()
            return
        }

        if (backUrl.isNullOrEmpty()) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                finish()
            }
        } else {
            webViewDelegate.loadUrl(backUrl!!)
        }
    }

    inner class TestJsBridge : JsBridge(this@TestActivity) {
        private fun handleJsAction(action: String?, activity: TestActivity, jsonObject: JSONObject?) {
            if (action == "pressBackToClose") {
                activity.closeOnBack = true
            } else if (action == "pressBackToBack") {
                activity.closeOnBack = false
                val data = jsonObject?.optJSONObject("data")
                // optString gives an empty string when backUrl is absent, so back then falls
                // through to WebView history.
                val url = data?.optString("backUrl")
                activity.backUrl = url
            }
        }

        override fun otherAction(action: String?, jsonObject: JSONObject?, param: String?) {
            super.otherAction(action, jsonObject, param)
            // The page's action is applied on the UI thread, where onBackPressed reads the same
            // fields.
            runOnUiThread { handleJsAction(action, this@TestActivity, jsonObject) }
        }
    }
}
