/*
 * Shows a web page of live lessons in a WebView and lets that page drive native behaviour through
 * a JavaScript bridge. The page calls shareLive to open a share dialog and lookLive to enter a
 * live room. It also sends pressBackToClose or pressBackToBack actions, which set closeOnBack and
 * backUrl. Those two fields are read by the back-press callback installed in setupExtra, which
 * either leaves the page or loads backUrl. Each bridge method posts its work to the UI thread
 * before it touches fragment state or shows UI.
 */
package com.dalbevel.ui.main

import android.app.Activity
import android.view.View
import android.view.ViewStub
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient

import com.baijiayun.live.ui.LiveSDKWithUI
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.models.LPSignEnterRoomModel
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.zenvaro.jd100.R
import com.zenvaro.webview.JDWebView
import com.zenvaro.webview.JsBridge
import com.zenvaro.widget.StateConstraintLayout
import com.dalbevel.base.webview.BaseWebViewFragment
import com.dalbevel.base.webview.WebViewDelegate
import com.dalbevel.model.LiveRoomInfo

import app.common.DeviceInfo
import common.ShareHelper
import app.databinding.WebViewBinding6
import app.ask.ShareDialog
import app.util.Logger
import app.util2.ClickThrottle
import app.util2.ToastUtils
import app.base.BaseViewModel

import org.json.JSONObject

class LiveFragment : BaseWebViewFragment<WebViewBinding6, BaseViewModel>() {

    private var shareHelper: ShareHelper? = null
    private var shareTitle: String? = null
    private var shareUrl: String? = null
    private var shareDesc: String? = null
    private var backUrl: String? = null
    /**
     * Starts true, so a back press leaves the page until the web page sends pressBackToBack.
     */
    private var closeOnBack = true

    override fun getLayoutId(): Int = R.layout.fragment_webview_home

    override fun getJavascriptBridge(): JsInterface = JsInterface(requireActivity())

    override fun getWebView(): JDWebView = binding.webView

    override fun getEmptyViewStub(): ViewStub = binding.holder.viewStub!!

    override fun getStateLayout(): StateConstraintLayout = binding.stateLayout

    override fun getUrl(): String {
        return "https://wap.lessons.example/pages/Live/LiveList?isApp=1"
    }

    override fun initListener() {
        super.initListener()
        if (DeviceInfo.isT8Device()) {
            binding.statusBar.visibility = View.GONE
        }
    }

    override fun setupExtra() {
        // Registered with this fragment as lifecycle owner, so the callback is removed along with
        // the fragment; whether a press is consumed is decided by isBackIntercepted below.
        requireActivity().onBackPressedDispatcher.addCallback(
            this, webViewDelegate.getOnBackPressedCallback()
        )
        webViewDelegate.setWebViewCallBack(object : WebViewDelegate.WebViewCallBack {
            override fun showFileChooser(fileChooserParams: WebChromeClient.FileChooserParams?) {
                showImageSourceDialog()
            }

            // Returning true consumes the back press. With closeOnBack set, the page exits.
            // Otherwise a null or empty backUrl returns false and leaves the press unconsumed, and
            // a non-empty one is loaded in the WebView instead.
            override fun isBackIntercepted(): Boolean {
                if (closeOnBack) {
                    exitPage()
                } else {
                    if (backUrl.isNullOrEmpty()) {
                        return false
                    }
                    webViewDelegate.loadUrl(backUrl ?: "")
                }
                return true
            }
        })
    }

    /**
     * The delegate's callback is disabled for one dispatch so onBackPressed reaches the next
     * handler rather than coming back into isBackIntercepted. It is then re-enabled so later
     * presses are intercepted again.
     */
    fun exitPage() {
        webViewDelegate.getOnBackPressedCallback().isEnabled = false
        requireActivity().onBackPressed()
        webViewDelegate.getOnBackPressedCallback().isEnabled = true
    }

    /**
     * Maps the index picked in ShareDialog to a share target, using the fields filled in by
     * shareLive. Index 1 joins title and description into a single title string. shareHelper stays
     * null until shareLive creates it, so a pick made before that does nothing.
     */
    fun showInviteDialog(deviceId: String?) {
        ShareDialog(requireContext()).showShareDialog(deviceId) { which ->
            when (which) {
                0 -> {
                    shareHelper?.shareWeChatSession(shareTitle, shareUrl, shareDesc)
                }

                1 -> {
                    shareHelper?.shareWeChatTimeline(shareTitle + shareDesc, shareUrl, shareDesc)
                }

                2 -> {
                    shareHelper?.shareQQ(
                        shareTitle,
                        shareUrl,
                        shareDesc,
                        "https://vip.lessons.example/images/common/logo_et_classroom.png"
                    )
                }

                3 -> {
                    shareHelper?.shareQZone(
                        shareTitle,
                        shareUrl,
                        shareDesc,
                        "https://vip.lessons.example/images/common/logo_et_classroom.png"
                    )
                }
            }
        }
    }

    /**
     * Inner so its methods can read and write the fragment's share and back-navigation fields.
     */
    inner class JsInterface(private var activity: Activity) : JsBridge(activity) {

        @JavascriptInterface
        fun shareLive(name: String?, url: String?) {
            // Ignore repeated calls within 500 ms
            if (ClickThrottle.isFastClick(
                    "com/dalbevel/ui/main/LiveFragment\$JsAndroidInteractionshareLive(Ljava/lang/String;Ljava/lang/String;)V",
                    500L
                )
            ) {
                return
            }
            // JavascriptInterface methods are not called on the main thread, so dialogs, toasts
            // and field updates are posted to the UI thread.
            requireActivity().runOnUiThread {
                if (DeviceInfo.isDeviceTypeKnown) {
                    ToastUtils.showToast("该设备不支持分享")
                    return@runOnUiThread
                }
                // Both arguments are required; if either is null, no dialog appears. The helper is
                // created once and reused on later calls.
                if (name != null && url != null) {
                    if (shareHelper == null) {
                        shareHelper = ShareHelper(requireActivity())
                    }
                    shareTitle = resources.getString(R.string.share_title)
                    shareDesc = resources.getString(R.string.share_live_dec, name)
                    shareUrl = url

                    showInviteDialog(null)
                }
            }
        }

        @JavascriptInterface
        fun lookLive(data: String?) {
            requireActivity().runOnUiThread {
                LiveSDK.deployType = LPConstants.LPDeployType.Product
                // Malformed JSON is caught and becomes null. A null or empty data string also
                // makes fromJson return null. In every null case the call returns without entering
                // a room.
                val liveRoomInfo = try {
                    Gson().fromJson(data, LiveRoomInfo::class.java)
                } catch (e: JsonParseException) {
                    null
                } ?: return@runOnUiThread
                Logger.d("liveRoomInfo $liveRoomInfo")
                // The avatar is blanked before the enter-room model is built, whatever the page
                // sent.
                liveRoomInfo.user_avatar = ""
                LiveSDKWithUI.enterRoom(
                    requireActivity(),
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

        override fun otherAction(action: String?, param: JSONObject?, data: String?) {
            super.otherAction(action, param, data)
            // The back-mode fields are written on the UI thread, the same thread on which the back
            // callback reads them.
            requireActivity().runOnUiThread {
                when (action) {
                    "pressBackToClose" -> {
                        closeOnBack = true
                    }

                    "pressBackToBack" -> {
                        closeOnBack = false
                        // optString gives an empty string when backUrl is absent, and a missing
                        // data object leaves backUrl null. Either way, isBackIntercepted then
                        // returns false.
                        backUrl = param?.optJSONObject("data")?.optString("backUrl")
                    }

                    else -> {}
                }
            }
        }
    }

}
