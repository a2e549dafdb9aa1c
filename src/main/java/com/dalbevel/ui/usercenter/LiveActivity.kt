/*
 * Hosts the live-course list web page and answers its JavaScript calls through an inner bridge.
 * shareLive stores a title, description and URL in the activity's fields and then opens a share
 * dialog. The dialog's choice reads those fields later, so they must be set before the dialog
 * shows. lookLive parses room data from JSON and hands it to the live SDK's UI to enter the room
 * as a student. Through otherAction the page can switch the back key between closing the activity
 * and loading a given URL, and onBackPressed reads that state.
 */
package com.dalbevel.ui.usercenter

import android.app.Activity
import android.webkit.JavascriptInterface
import app.ask.ShareDialog
import app.util2.ClickThrottle
import com.baijiayun.live.ui.LiveSDKWithUI
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.models.LPSignEnterRoomModel
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.zenvaro.jd100.R
import com.zenvaro.webview.JsBridge
import com.dalbevel.base.webview.WebViewActivity
import com.dalbevel.model.LiveRoomInfo
import app.common.DeviceInfo
import common.ShareHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.util2.ToastUtils
import app.util.Logger

class LiveActivity : WebViewActivity() {


    /**
     * Written by shareLive and read only when a share target is picked in the dialog.
     */
    private var shareTitle: String? = null
    private var shareDesc: String? = null
    private var shareUrl: String? = null
    private var shareHelper: ShareHelper? = null
    /**
     * When false, the back key loads backUrl instead of closing; the page's pressBack actions set
     * it.
     */
    private var finishOnBack = true
    private var backUrl: String? = null

    override fun getPageUrl() =
        "https://wap.lesson.example/pages/Live/LiveList?isApp=1"

    private var interaction: JsBridge? = null
    /**
     * The bridge is created on the first request, and the same instance is returned afterwards.
     */
    override fun getJavascriptBridge(): JsBridge {
        if (interaction == null)
            interaction = JsAndroidInteraction(this)
        return interaction!!
    }

    override fun onBackPressed() {
        if(finishOnBack){
            finish()
        }else{
            // With no usable back URL the back press does nothing, so the activity stays open.
            if(backUrl != null && backUrl!!.isNotEmpty()){
                webViewDelegate.loadUrl(backUrl ?: "")
            }
        }
    }

    inner class JsAndroidInteraction(private val activity: Activity) : JsBridge(activity) {

        @JavascriptInterface
        fun shareLive(name: String?, url: String?) {
            //防抖动
            if (ClickThrottle.shouldSkip(
                    "com/dalbevel/ui/usercenter/LiveActivity\$JsAndroidInteractionshareLive(Ljava/lang/String;Ljava/lang/String;)V",
                    500L
                )
            ) {
                // Repeat calls that the throttle flags within its 500 ms window are dropped.
                return
            }
            // WebView calls JavaScript interface methods off the main thread, so the UI work moves
            // to Dispatchers.Main.
            GlobalScope.launch(Dispatchers.Main) {
                if (DeviceInfo.isDeviceTypeKnown) {
                    ToastUtils.showToast("该设备不支持分享")
                } else {
                    // A missing name or URL ends the call with no share and no message.
                    if (name == null || url == null)
                        return@launch
                    if (shareHelper == null)
                        shareHelper = ShareHelper(this@LiveActivity)
                    shareTitle =
                        this@LiveActivity.resources.getString(R.string.share_title)
                    // The description is the share_live_dec resource formatted with the live name.
                    shareDesc = this@LiveActivity.resources.getString(R.string.share_live_dec, name)
                    val shareImage: String? = null
                    shareUrl = url
                    showInviteDialog(shareImage)
                }
            }
        }

        @JavascriptInterface
        fun goBack() {
            runOnUiThread {
                finishActivity(this@LiveActivity)
            }
        }

        @JavascriptInterface
        fun lookLive(json: String?) {
            GlobalScope.launch(Dispatchers.Main) {
                LiveSDK.deployType = LPConstants.LPDeployType.Product
                // Malformed JSON is caught and ends the call quietly, the same as a null result.
                val liveRoomInfo = try {
                    Gson().fromJson(json, LiveRoomInfo::class.java)
                } catch (e: JsonParseException) {
                    null
                } ?: return@launch
                Logger.d("liveRoomInfo $liveRoomInfo")

                liveRoomInfo.user_avatar = ""
                // The user joins as a student with the room ID, user name, user ID and sign taken
                // from the parsed JSON.
                LiveSDKWithUI.enterRoom(
                    this@LiveActivity,
                    LPSignEnterRoomModel(
                        liveRoomInfo.roomid,
                        liveRoomInfo.username,
                        liveRoomInfo.userid,
                        liveRoomInfo.user_avatar,
                        0,
                        LPConstants.LPUserType.Student,
                        liveRoomInfo.appsign
                    )
                )
            }
        }

        private fun finishActivity(liveActivity: LiveActivity) {
            liveActivity.finish()
        }

        /**
         * Base handling runs first, then the back-key mode changes on the UI thread; other actions
         * leave it unchanged.
         */
        override fun otherAction(action: String?, json: JSONObject?, backUrl: String?) {
            super.otherAction(action, json, backUrl)
            runOnUiThread {
                when (action) {
                    "pressBackToClose" ->{
                        finishOnBack = true
                    }
                    "pressBackToBack" ->{
                        finishOnBack = false
                        // The back URL comes from the data object's backUrl field; a missing data
                        // object leaves it null.
                        this@LiveActivity.backUrl = json?.optJSONObject("data")?.optString("backUrl")
                    }
                }
            }
        }
    }

    fun showInviteDialog(shareImage: String?) {
        // The callback maps index 0 to WeChat chat, 1 to WeChat timeline, 2 to QQ and 3 to QZone;
        // other indices and a null shareHelper do nothing.
        ShareDialog(this)
            .showShareDialog(shareImage) { i ->
                when (i) {
                    0 ->
                        shareHelper?.shareWeChatSession(
                            shareTitle,
                            shareUrl,
                            shareDesc
                        )
                    // The timeline share joins the title and description to form its title.
                    1 ->
                        shareHelper?.shareWeChatTimeline(
                            shareTitle + shareDesc,
                            shareUrl,
                            shareDesc
                        )
                    2 ->
                        shareHelper?.shareQQ(
                            shareTitle,
                            shareUrl,
                            shareDesc,
                            "https://vip.lesson.example/images/common/logo_et_classroom.png"
                        )
                    3 ->
                        shareHelper?.shareQZone(
                            shareTitle,
                            shareUrl,
                            shareDesc,
                            "https://vip.lesson.example/images/common/logo_et_classroom.png"
                        )
                }
            }
    }

}
