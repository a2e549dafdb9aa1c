/*
 * Shows a web page in an immersive WebView screen and, once the page finishes loading, hands it
 * the stored acquisition info as Base64-encoded JSON through its getContactInfo script function.
 * launch passes the page URL and a separate work-WeChat URL as extras and then finishes the
 * tracked activity stack. The page talks back through AcquisitionJsBridge: "addWorkWechat" opens
 * WeChat with the second URL, and "close" returns to the main screen, as the back key does.
 */
package com.dalbevel.ui.advert

import android.content.Context
import android.content.Intent
import android.util.Base64
import com.google.gson.Gson
import com.zenvaro.webview.JsBridge
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.ui.main.phone.MainUtil
import com.dalbevel.utils.WechatUtil
import org.json.JSONObject
import app.util2.ToastUtils
import app.util2.ActivityStackManager
import app.webevent.WebViewCallback

class AcquisitionActivity : WebViewHeadImmersiveActivity() {

    companion object {
        fun launch(context: Context, url: String, workWechatUrl: String) {
            context.startActivity(
                Intent(context, AcquisitionActivity::class.java).also {
                    it.putExtra("url", url)
                    it.putExtra("workWechatUrl", workWechatUrl)
                    it.putExtra("immersiveState", -1003)
                    it.putExtra("useDocumentReady", true)
                }
            )
            // Runs after startActivity, so the screens behind are closed while this one is being
            // launched.
            ActivityStackManager.getInstance().finishAll()
        }
    }

    override fun init() {
        super.init()
        binding.webView.loadListener = object : WebViewCallback {
            override fun onPageFinished() {
                binding.stateLayout.showContent()
                // Hand the stored contact info to the page as Base64-encoded JSON
                val infoStr = Gson().toJson(DataStoreProperty.acquisitionInfo)
                // NO_WRAP keeps the output on one line, so it can sit inside the single-quoted
                // JavaScript string below; the JSON bytes come from toByteArray, which encodes as
                // UTF-8.
                val base64Str = Base64.encodeToString(
                    infoStr.toByteArray(),
                    Base64.NO_WRAP
                )
                binding.webView.loadUrl("javascript:getContactInfo('$base64Str')")
            }

            override fun onError(errorCode: Int) {
                binding.stateLayout.showError()
            }
        }
    }


    /**
     * super is not called, so back never just finishes this screen; it goes to the main screen
     * instead.
     */
    override fun onBackPressed() {
        MainUtil.startMain(this)
    }

    override fun getJavascriptBridge(): AcquisitionJsBridge {
        return AcquisitionJsBridge()
    }

    inner class AcquisitionJsBridge : JsBridge(this@AcquisitionActivity) {

        override fun otherAction(action: String?, json: JSONObject?, value: String?) {
            // Runs on the main thread because both branches start activities or show a toast.
            runOnUiThread {
                when (action) {
                    "addWorkWechat" -> {
                        try {
                            // A missing extra makes !! throw, and the catch turns that, like any
                            // failure in jumpWechat, into a failure toast.
                            WechatUtil.jumpWechat(intent.getStringExtra("workWechatUrl")!!, this@AcquisitionActivity)
                        } catch (e: Exception) {
                            ToastUtils.show("添加微信失败")
                        }
                    }
                    "close" -> MainUtil.startMain(this@AcquisitionActivity)
                }
            }
        }
    }
}
