/*
 * Shows a web page in a head-bar web view and lets the page ask to add a WeChat contact through a
 * mini program. The page sends the "addWechat" action to the bridge, which moves to the UI thread
 * and calls startAddWechat.
 */
package com.dalbevel.ui.advert

import android.content.Context
import android.content.Intent
import com.dalbevel.base.webview.WebViewHeadActivity
import com.dalbevel.utils.UserUtils
import com.dalbevel.config.DataStoreProperty
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONObject
import app.util2.ClickThrottle

class StoreBannerActivity : WebViewHeadActivity() {

    companion object {
        /**
         * Puts the page url and a white flag into the launch intent.
         */
        fun open(context: Context, url: String) {
            context.startActivity(Intent(context, StoreBannerActivity::class.java).apply {
                putExtra("url", url)
                putExtra("white", true)
            })
        }
    }

    override fun getJavascriptBridge(): JsBridge = JsBridge()

    // 通过微信小程序添加微信
    fun startAddWechat() {
        // Ignores repeat taps within 500 ms.
        if (ClickThrottle.isFastClick("com/dalbevel/ui/advert/StoreBannerActivitystartAddWechat()V", 500L)) return
        // Returns silently when the stored WeChat info has an empty proID, because the
        // mini-program path needs it.
        val wechatInfo = DataStoreProperty.userWechatInfo.takeIf { it.proID.isNotEmpty() } ?: return
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").run {
            registerApp("YOUR_WECHAT_APP_ID")
            val req = WXLaunchMiniProgram.Req()
            req.userName = "YOUR_MINI_PROGRAM_ID"
            // The path carries the stored proID and the current user's ID as query parameters.
            req.path = "pages/index/index?id=${wechatInfo.proID}&uid=${UserUtils.getInstance().getUser().userID}"
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            sendReq(req)
        }
    }

    //重新定义js桥梁的js回调函数
    inner class JsBridge : com.zenvaro.webview.JsBridge(this@StoreBannerActivity) {
        override fun otherAction(action: String?, data: JSONObject?, value: String?) {
            // Bridge callbacks may come from another thread, so the action runs on the UI thread;
            // unknown actions are ignored.
            runOnUiThread {
                when (action) {
                    "addWechat" -> startAddWechat()
                }
            }
        }
    }
}
