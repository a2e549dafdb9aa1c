/*
 * Hosts a web page shown after registration and acts on commands the page sends through a
 * JavaScript bridge. start passes the page url and an immersive state value as extras. The handler
 * runs each action on the UI thread. "showPage" stores a flag in AppCache and posts an event.
 * "addWorkWechat" and "close" share one flag, so the main screen opens at most once per handler.
 */
package com.dalbevel.ui.login

import android.content.Context
import android.content.Intent
import app.common.AppCache
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.webview.JsBridge
import com.dalbevel.MainApplication
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.market.MarketAction
import com.dalbevel.market.MarketApi
import com.dalbevel.ui.main.phone.MainUtil
import com.dalbevel.utils.WechatUtil
import org.json.JSONObject
import app.util2.ToastUtils

class AfterRegisterActivity : WebViewHeadImmersiveActivity() {

    companion object {
        fun start(context: Context, url: String) {
            val intent = Intent(context, AfterRegisterActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("immersiveState", -1003)
            context.startActivity(intent)
        }
    }

    override fun getJavascriptBridge(): JsActionHandler = JsActionHandler()

    // Back goes to the main screen unless the page is already the home tab
    override fun onBackPressed() {
        if (!getPageUrl().contains("https://apph5.lesson.example/homeTab")) MainUtil.startMain(this)
    }

    inner class JsActionHandler : JsBridge(this@AfterRegisterActivity) {
        // Set once the main screen has been opened, so it is opened only once
        private var closed = false
        override fun otherAction(action: String?, data: JSONObject?, parms: String?) {
            super.otherAction(action, data, parms)
            runOnUiThread {
                when (action) {
                    "showPage" -> {
                        // Gives false when the payload or its nested "data" object or key is
                        // missing; for example {"data":{}} gives false.
                        val showDzx = data?.optJSONObject("data")?.optBoolean("showDzx") ?: false
                        AppCache.vipFlag = showDzx
                        LiveEventBus.get<Boolean>("go_to_apply_plan").post(true)
                    }
                    "addWorkWechat" -> {
                        // Any exception from the upload is swallowed, so the main screen and the
                        // WeChat jump still happen.
                        try {
                            if (getPageUrl().contains("https://apph5.lesson.example/homeTab")) {
                                MarketApi.uploadForChannel(
                                    MainApplication.getInstance(),
                                    MarketAction.ADD_WECHAT,
                                    DataStoreProperty.userAdChannel
                                )
                            }
                        } catch (e: Exception) {
                        }

                        // The main screen opens before the WeChat jump, and it opens even when the
                        // jump fails.
                        if (!closed) {
                            MainUtil.startMain(this@AfterRegisterActivity)
                            closed = true
                        }

                        val dataObject = data?.optJSONObject("data")
                        try {
                            // A null data object throws here, and a missing "workWechatUrl" key
                            // makes getString throw a JSONException. Both cases end in the toast
                            // below.
                            val url = dataObject?.getString("workWechatUrl") ?: throw Exception()
                            WechatUtil.jumpWechat(url, this@AfterRegisterActivity)
                        } catch (e: Exception) {
                            ToastUtils.show("添加微信失败")
                        }
                    }
                    "close" -> {
                        // Skipped when "addWorkWechat" already opened the main screen.
                        if (!closed) {
                            MainUtil.startMain(this@AfterRegisterActivity)
                            closed = true
                        }
                    }
                }
            }
        }
    }
}
