/*
 * Hosts a web page for adding a WeChat contact and handles its two bridge actions. "addWechat"
 * opens a WeChat mini program whose path carries a CRM user and the current user's ID. The CRM
 * user comes from the launch extra, or else from the stored userWechatInfo. Back, and the page's
 * "finish", first refetch the user's attached info, save it to DataStoreProperty, and close the
 * screen only if that request succeeded.
 */
package com.dalbevel.ui.advert

import android.content.Context
import android.content.Intent
import com.zenvaro.http.HttpRequest
import com.zenvaro.webview.JsBridge
import com.dalbevel.base.webview.WebViewActivity
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.WechatUtil
import app.dialog4.LoadingManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.ApiService as JdApiService
import org.json.JSONObject
import result.RetrofitClient
import app.util2.ClickThrottle

class AddWechatAdvertActivity : WebViewActivity() {
    companion object {
        fun launch(context: Context, crmUser: String? = null) {
            context.startActivity(
                Intent(context, AddWechatAdvertActivity::class.java).also {
                    it.putExtra("url", "https://wap.learning-app.example/pages/AddWeChat/AddWeChat")
                    it.putExtra("white", false)
                    it.putExtra("crmUser", crmUser)
                }
            )
        }
    }

    override fun onBackPressed() {
        // Ignore repeated taps within 500 ms
        if (ClickThrottle.isFastClick("com/dalbevel/ui/advert/AddWechatAdvertActivityonBackPressed()V", 500L)) return
        LoadingManager.attach(this).showDefaultLoading()
        GlobalScope.launch(Dispatchers.IO) {
            val userInfoResult = HttpRequest.withDataWrapper {
                RetrofitClient.getService(JdApiService::class.java).getUserAttachedInfo()
            }
            if (userInfoResult.isSuccess()) {
                // A success with null data leaves the stored info as it was.
                userInfoResult.data?.let {
                    DataStoreProperty.userWechatInfo = it
                }
            }
            withContext(Dispatchers.Main) {
                LoadingManager.dismiss()
                // On failure the loading view is dismissed but the screen stays open, so pressing
                // back again retries the request.
                if (userInfoResult.isSuccess()) finish()
            }
        }
    }

    override fun getJavascriptBridge(): AddWechatAdvertJsBridge {
        return AddWechatAdvertJsBridge()
    }

    fun startAddWechat() {
        if (ClickThrottle.isFastClick("com/dalbevel/ui/advert/AddWechatAdvertActivitystartAddWechat()V", 500L)) return

        // The extra wins; only when it is absent is the stored value used, which a previous
        // back-press refresh may have updated.
        val crmUser = intent.getStringExtra("crmUser") ?: DataStoreProperty.userWechatInfo.crmUser
        // With no CRM user the tap does nothing and shows no message.
        if (crmUser.isNullOrEmpty()) return

        WechatUtil.openMiniProgram(
            this, "YOUR_MINI_PROGRAM_ID",
            "pages/index/index?id=$crmUser&uid=${UserUtils.instanceHolder.user.userID}"
        )
    }


    inner class AddWechatAdvertJsBridge : JsBridge(this@AddWechatAdvertActivity) {
        override fun otherAction(action: String?, json: JSONObject?, value: String?) {
            runOnUiThread {
                when (action) {
                    "finish" -> onBackPressed()
                    "addWechat" -> startAddWechat()
                }
            }
        }
    }

}
