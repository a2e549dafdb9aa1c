/*
 * Turns a WeChat mini-program message into navigation inside the app. onCreate builds the IWXAPI
 * and passes the launching intent to it, and the SDK then calls back onReq or onResp; both close
 * the activity when they finish. onReq hands the message's ext string to handleExtInfo, which
 * parses it as JSON and branches on its "action" field. A logged-in user is sent straight to the
 * main activity with an extra. Otherwise the value is stored in AppCache, and the splash screen
 * may be started.
 */
package com.zenvaro.jd100.wxapi

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import app.common.AppCache
import com.dalbevel.ui.main.phone.MainUtil
import com.dalbevel.ui.splash.SplashActivity
import com.dalbevel.utils.UserUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONException
import org.json.JSONObject
import app.util2.ActivityStackManager
import app.util.Logger

/**
 * @描述: 微信小程序跳转
 */
class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    private var api: IWXAPI? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true)
        api?.registerApp("WX_APP_ID_PLACEHOLDER")
        // The SDK reads the intent that WeChat delivered and calls onReq or onResp on this
        // activity, which is why the class implements IWXAPIEventHandler.
        api?.handleIntent(intent, this)
    }

    /**
     * Only a ShowMessageFromWX.Req of this type is handled, and the is check lets req.message be
     * read without a cast. Any other request just closes the activity.
     */
    override fun onReq(req: BaseReq) {
        // 4: 微信发来的展示消息请求
        if (req.type == 4 && req is ShowMessageFromWX.Req) {
            val extInfo = req.message.messageExt
            handleExtInfo(extInfo)
        }
        // Runs on every path, so the activity closes even when handleExtInfo only stored a value
        // or has already called finish itself.
        finish()
    }

    override fun onResp(resp: BaseResp) {
        Logger.log("onResp:  ------")
        // 19: 拉起小程序的返回
        if (resp.type == 19) {
            val launchMiniProResp = resp as WXLaunchMiniProgram.Resp
            // The reply's extMsg is only logged; a response never leads to navigation.
            val extraData = launchMiniProResp.extMsg
            Logger.log("extraData:  $extraData")
        }
        finish()
    }

    /**
     * Expects ext text such as {"action":"weekDetail","data":{"id":"42"}}. Null or non-JSON input
     * returns quietly, and an unknown action matches no branch and does nothing.
     */
    private fun handleExtInfo(extInfo: String?) {
        Logger.log("extInfo------:  $extInfo")
        if(extInfo == null) return
        val jsonObject: JSONObject
        try {
            jsonObject = JSONObject(extInfo)
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }
        val action = jsonObject.optString("action")
        when (action) {
            "weekDetail" -> {
                val data = jsonObject.optJSONObject("data")
                val id = data?.optString("id") ?: ""
                // optString returns "" for a missing key and the text "null" for a JSON null, so
                // both are rejected along with an empty id.
                if (TextUtils.isEmpty(id) || "null" == id) {
                    Logger.log("数据有误---------")
                    return
                }
                if (UserUtils.instanceHolder.isLoggedIn) { //已登录
                    Logger.log("通过首页跳转本周推荐---------")
                    val intent = Intent(this, MainUtil.getMainActivityClass())
                    // With CLEAR_TOP, if the main activity is already in the task, the activities
                    // above it are removed and it receives this intent with the extra.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("weekRecommendId", id)
                    startActivity(intent)
                    finish()
                } else {
                    // Without a login the id is stored in AppCache. The splash screen starts only
                    // when the tracked stack holds exactly one activity; otherwise nothing is
                    // launched.
                    AppCache.splashUrl = id
                    if (ActivityStackManager.getInstance().activities.size == 1) {
                        Logger.log("打开APP 启动页---------")
                        startActivity(Intent(this, SplashActivity::class.java))
                    }
                }
            }
            "aiTest" -> {
                val data = jsonObject.optJSONObject("data")
                val url = data?.optString("url") ?: ""
                if (TextUtils.isEmpty(url) || "null" == url) {
                    Logger.log("数据有误---------")
                    return
                }
                if (UserUtils.instanceHolder.isLoggedIn) { //已登录
                    Logger.log("通过首页跳转AI测---------")
                    val intent = Intent(this, MainUtil.getMainActivityClass())
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("aiTestUrl", url)
                    startActivity(intent)
                    finish()
                } else {
                    // Same flow as weekDetail, but the url is kept in AppCache.phone.
                    AppCache.phone = url
                    if (ActivityStackManager.getInstance().activities.size == 1) {
                        Logger.log("打开APP 启动页---------")
                        startActivity(Intent(this, SplashActivity::class.java))
                    }
                }
            }
            "showDzx" -> if (UserUtils.instanceHolder.isLoggedIn) {
                Logger.log("通过首页跳转AI测---------")
                val intent = Intent(this, MainUtil.getMainActivityClass())
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("showDzx", true)
                startActivity(intent)
                finish()
            } else {
                AppCache.vipFlag = true
                if (ActivityStackManager.getInstance().activities.size == 1) {
                    Logger.log("打开APP 启动页---------")
                    startActivity(Intent(this, SplashActivity::class.java))
                }
            }
        }
    }
}
