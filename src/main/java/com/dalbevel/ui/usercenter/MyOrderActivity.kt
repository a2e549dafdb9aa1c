/*
 * Shows order pages in a web view whose bridge closes the activity. Through LiveEventBus it tells
 * the rest of the app which home tab to show and which lists to refresh. Each navigation call
 * posts its events and then finishes the activity.
 */
package com.dalbevel.ui.usercenter

import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.webview.JsBridge
import com.dalbevel.base.webview.WebViewActivity
import elverel.OrderUrls
import org.json.JSONObject

class MyOrderActivity : WebViewActivity() {


    /**
     * The back key always closes the activity and never steps back through web history.
     */
    override fun onBackPressed() {
        finish()
    }

    companion object {
        /**
         * Starts the activity with the page URL and the white flag passed as extras.
         */
        fun start(context: Context, url: String, white: Boolean) {
            val intent = Intent(context, MyOrderActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("white", white)
            context.startActivity(intent)
        }
    }

    inner class OrderInteraction : JsBridge(this@MyOrderActivity) {
        @JavascriptInterface
        fun goBack() {
            runOnUiThread {
                goBackToHome(this@MyOrderActivity)
            }
        }

        @JavascriptInterface
        fun goShopping() {
            runOnUiThread {
                goShoppingTab(this@MyOrderActivity)
            }
        }

        @JavascriptInterface
        fun goToListen() {
            runOnUiThread {
                goToListenTab(this@MyOrderActivity)
            }
        }

        override fun otherAction(action: String?, json: JSONObject?, extra: String?) {
            super.otherAction(action, json, extra)
            runOnUiThread {
                handleAction(action)
            }
        }
    }

    private fun goBackToHome(myOrderActivity: MyOrderActivity) {
        // Home tab 4 is requested when the current URL contains the order page or the order list
        // URL; the second test is also true when the URL is null, because null differs from -1.
        if (binding.webView.url?.contains("https://wap.lesson.example/pages/MyOrder/MyOrder") == true || binding.webView.url?.indexOf(OrderUrls.orderListUrl) != -1)
            LiveEventBus.get<Int>("home_navigation_tab").post(4)
        myOrderActivity.finish()
    }

    /**
     * Actions other than updateUserInfo and finishOrder are ignored.
     */
    private fun handleAction(action: String?) {
        when (action) {
            "updateUserInfo" -> LiveEventBus.get<Boolean>("update_user_info").post(true)
            "finishOrder" -> {
                LiveEventBus.get<Boolean>("refresh_course_list").post(true)
                LiveEventBus.get<Boolean>("refresh_course_plan_list").post(true)
            }
        }
    }

    private fun goToListenTab(myOrderActivity: MyOrderActivity) {
        LiveEventBus.get<Boolean>("refresh_course_list").post(true)
        LiveEventBus.get<Boolean>("refresh_course_plan_list").post(true)
        // Refreshes both course lists, then selects home tab 0 before closing.
        LiveEventBus.get<Int>("home_navigation_tab").post(0)
        myOrderActivity.finish()
    }

    private fun goShoppingTab(myOrderActivity: MyOrderActivity){
        LiveEventBus.get<Boolean>("refresh_course_store").post(true)
        myOrderActivity.finish()
    }

    /**
     * A new bridge object is returned on each call.
     */
    override fun getJavascriptBridge() = OrderInteraction()
}
