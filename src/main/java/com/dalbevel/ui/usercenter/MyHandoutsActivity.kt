/*
 * Shows the handouts web page and lets the page's actions decide what the back key does. The page
 * sets flags through otherAction. onBackPressed checks handoutsOpened first, then
 * userCenterRequested, and only then falls back to the base behavior.
 */
package com.dalbevel.ui.usercenter

import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.webview.JsBridge
import com.dalbevel.base.webview.WebViewHeadActivity
import org.json.JSONObject

class MyHandoutsActivity : WebViewHeadActivity() {


    override fun getPageUrl() = "https://wap.lesson.example/pages/Handouts/Handouts"

    var userCenterRequested = false

    var handoutsOpened = false

    override fun onBackPressed() {
        if(handoutsOpened){
            // Reloads the default page and clears the flag, so the next back press is judged
            // again.
            webViewDelegate.loadUrlOrDefault(null)
            handoutsOpened = false
        }else if(userCenterRequested)
            finish()
        else
            super.onBackPressed()
    }

    override fun getJavascriptBridge() = HandoutsInteraction()
    inner class HandoutsInteraction : JsBridge(this@MyHandoutsActivity) {

        override fun otherAction(action: String?, json: JSONObject?, backUrl: String?) {
            super.otherAction(action, json, backUrl)
            runOnUiThread {
                when (action) {
                    "goToUserCenter" -> {
                        userCenterRequested = true
                    }
                    "activateSuccess" -> {
                        // Tells subscribers of refresh_course_list to reload after an activation.
                        LiveEventBus.get<Boolean>("refresh_course_list").post(true)
                    }
                    "goHandouts" ->{
                        handoutsOpened = true
                    }
                }
            }
        }
    }
}
