/*
 * Shows a store web page that either draws under a transparent status bar or inserts its own
 * status bar view above the web view. The caller passes the url and the immersive flag through
 * start; initView makes the bar transparent and adds a bar view when the flag is false. The page
 * then talks back through the JS bridge: otherAction hands each event to handleJsEvent on the UI
 * thread. There, "pageChange" toggles immersive mode at runtime, "finishOrder" broadcasts a
 * purchase and closes, and "addWechat" opens a mini program.
 */
package com.dalbevel.ui.advert

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.JavascriptInterface
import androidx.constraintlayout.widget.ConstraintLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.zenvaro.webview.JsBridge as JsAndroidInteraction
import app.util.Logger
import app.util2.ScreenUtils
import app.util2.StatusBarUtil
import com.dalbevel.base.webview.WebViewActivity
import com.dalbevel.utils.UserUtils
import com.zenvaro.widget.StatusBarView
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONObject

class StoreWithBannerImmersiveActivity : WebViewActivity() {

    private var statusBarView: StatusBarView? = null

    override fun initView() {
        super.initView()

        StatusBarUtil.setStatusBarTransparent(this)

        // A missing extra reads as false, so the non-immersive layout with a visible bar is the
        // default.
        val immersiveMode = intent.getBooleanExtra("immersiveStatusBar", false)
        Logger.e("immersiveStatusBar  $immersiveMode")
        if (!immersiveMode) {
            applyImmersiveMode(false)
        }
    }

    override fun getJavascriptBridge(): StoreWithBannerJsAndroidInteraction {
        return StoreWithBannerJsAndroidInteraction(this)
    }

    /**
     * true hides the bar and drops the head margin so content reaches the screen top. false
     * creates the bar if needed, shows it and pushes content down by the status bar height. Hiding
     * never removes the view, so later toggles reuse it.
     */
    private fun applyImmersiveMode(enable: Boolean) {
        if (enable) {
            statusBarView?.visibility = View.GONE
            stateLayout.setHeadSafeMargin(0)
        } else {
            ensureStatusBarView()
            val statusBarHeight = ScreenUtils.getStatusBarHeight(this)
            statusBarView?.visibility = View.VISIBLE
            stateLayout.setHeadSafeMargin(statusBarHeight)
        }
    }

    private fun ensureStatusBarView() {
        if (statusBarView == null) {
            // The id is needed so the web view can be constrained below this view.
            statusBarView = StatusBarView(this).apply { id = R.id.store_h5_status_bar }
            val layoutParams =
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
            // 0 is ConstraintLayout's PARENT_ID, pinning the bar to the top of stateLayout.
            layoutParams.topToTop = 0
            stateLayout.addView(statusBarView, layoutParams)

            // The cast requires the web view's parent to be a ConstraintLayout. topToTop is unset
            // so the web view's top edge is set only by the bar, not also by the parent.
            val webViewLayoutParams = webView.layoutParams as ConstraintLayout.LayoutParams
            webViewLayoutParams.topToBottom = R.id.store_h5_status_bar
            webViewLayoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
            webView.layoutParams = webViewLayoutParams
        }
    }

    private fun handleJsEvent(
        type: String?,
        bridge: StoreWithBannerJsAndroidInteraction,
        data: JSONObject?,
        activity: StoreWithBannerImmersiveActivity,
    ) {
        when (type) {
            "addWechat" -> bridge.startAddWechat()
            "finishOrder" -> {
                // Posted before finishing so observers elsewhere learn of the purchase even as
                // this screen closes.
                LiveEventBus.get<Unit>("bought_course").post(Unit)
                activity.finish()
            }

            "pageChange" -> {
                // A pageChange event without a "data" object is ignored. getBoolean throws a
                // JSONException if "immersive" is missing or not a boolean.
                val payload = data?.optJSONObject("data") ?: return
                val immersive = payload.getBoolean("immersive")
                activity.applyImmersiveMode(immersive)
            }
        }
    }

    companion object {
        fun start(context: Context, url: String, isImmersiveStatusBar: Boolean) {
            val intent = Intent(context, StoreWithBannerImmersiveActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("white", true)
            intent.putExtra("immersiveStatusBar", isImmersiveStatusBar)
            context.startActivity(intent)
        }
    }

    inner class StoreWithBannerJsAndroidInteraction(private val context: Activity) : JsAndroidInteraction(context) {
        override fun otherAction(type: String?, data: JSONObject?, msg: String?) {
            // The layout changes made in handleJsEvent must run on the main thread, so every event
            // is moved there first.
            context.runOnUiThread {
                handleJsEvent(type, this, data, this@StoreWithBannerImmersiveActivity)
            }
        }

        /**
         * Callable from page JavaScript; it closes the activity that owns this bridge.
         */
        @JavascriptInterface
        fun goBack() {
            context.finish()
        }

        fun startAddWechat() {

            // Drops any call made within 500 ms of the previous one under the same key.
            if (app.util2.ClickThrottle.isFastClick(
                    "com/dalbevel/ui/advert/StoreWithBannerImmersiveActivity\$StoreWithBannerJsAndroidInteractionstartAddWechat()V",
                    500
                )
            ) return
            val userWechatInfo = com.dalbevel.config.DataStoreProperty.userWechatInfo
            // Without stored WeChat info, the tap does nothing.
            if (userWechatInfo != null) {
                val api: IWXAPI =
                    WXAPIFactory.createWXAPI(this.context, "YOUR_WECHAT_APP_ID")
                api.registerApp("YOUR_WECHAT_APP_ID")
                val reqBuilder = WXLaunchMiniProgram.Req()
                reqBuilder.userName = "YOUR_MINI_PROGRAM_ID"
                // The mini program path carries the stored crmUser and the current user's userID
                // as query parameters.
                reqBuilder.path = "pages/index/index?id=${userWechatInfo.crmUser}&uid=${
                    UserUtils.getInstance().getUser().userID
                }"
                reqBuilder.miniprogramType = 0
                api.sendReq(reqBuilder)
            }
        }

    }
}
