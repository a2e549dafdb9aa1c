/*
 * Web view screen opened through start with a url extra. Its finish always posts a refresh event
 * for the course plan list. Its JavaScript bridge extends the shared bridge. Each otherAction
 * event goes to the parent implementation first, then on the UI thread an updateUserInfo event
 * posts a user info refresh. The page can call goBack, which moves to the UI thread, may post tab
 * 4 to home navigation depending on the current url, and then finishes.
 */
package com.dalbevel.ui.courseplan.list

import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.webview.JsBridge as BaseJsInterface
import com.dalbevel.base.webview.WebViewActivity
import config.WebConfig
import org.json.JSONObject
import app.util.Logger as AppLogger

open class PayWebViewActivity : WebViewActivity() {

    companion object {

        fun start(context: Context, url: String) {
            val intent = Intent(context, PayWebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("white", false)
            context.startActivity(intent)
        }
    }

    override fun finish() {
        super.finish()
        // This is posted after super.finish, so it fires on every close, including the one
        // triggered by goBack.
        LiveEventBus.get<Boolean>("refresh_course_plan_list").post(true)
    }

    override fun getJavascriptBridge(): JsInterface {
        return JsInterface()
    }

    inner class JsInterface : BaseJsInterface(this@PayWebViewActivity) {

        override fun otherAction(event: String?, data: JSONObject?, callbackId: String?) {
            super.otherAction(event, data, callbackId)

            this@PayWebViewActivity.runOnUiThread {
                postUpdateUserInfo(event)
            }
        }

        private fun postUpdateUserInfo(event: String?) {
            if (event == "updateUserInfo") {
                LiveEventBus.get<Boolean>("update_user_info").post(true)
            }
        }

        @JavascriptInterface
        fun goBack() {
            AppLogger.log("dev goBack")
            // Methods marked @JavascriptInterface run on a WebView background thread, so
            // handleBack is moved to the UI thread because it reads the web view's url and
            // finishes the activity.
            this@PayWebViewActivity.runOnUiThread {
                handleBack()
            }
        }

        // Switches home to tab 4 when leaving the order page, a page without url or a page under the configured url
        private fun PayWebViewActivity.handleBack() {
            if (binding.webView.url?.contains("https://wap.mall.example/pages/MyOrder/MyOrder") == true) {
                LiveEventBus.get<Int>("home_navigation_tab").post(4)
            } else if (binding.webView.url?.indexOf(WebConfig.getBaseUrl()) != -1) {
                LiveEventBus.get<Int>("home_navigation_tab").post(4)
            }
            finish()
        }

    }
}
