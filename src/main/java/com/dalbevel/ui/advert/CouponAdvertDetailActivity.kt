/*
 * Shows the limited-time coupon offer web page for one coupon ID and reacts to actions the page
 * sends through its JavaScript bridge. A "finishOrder" action re-requests the coupon advert for
 * the current screen ratio and then its coupon info. It stores the result in AppCache for
 * CouponAdvertActivity to read, signals the course list to refresh, and goes back. Each exit in
 * this code goes through onBackPressed, which returns to the main screen when no main, player or
 * course screen is tracked by ActivityStackManager.
 */
package com.dalbevel.ui.advert

import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.http.HttpRequest
import com.zenvaro.webview.JsBridge as JsInteraction
import com.dalbevel.MainApplication
import com.dalbevel.base.webview.WebViewActivity
import com.dalbevel.ui.coursefree.info.CourseInfoActivity
import com.dalbevel.ui.main.phone.PhoneMainActivity
import com.dalbevel.ui.play.phonePlayer.PhonePlayerActivity
import app.common.AppCache
import app.dialog4.LoadingManager
import app.network.ApiService
import app.util2.ActivityStackManager
import com.dalbevel.ui.main.phone.MainUtil
import result.RetrofitClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class CouponAdvertDetailActivity : WebViewActivity() {
    // Opens the main screen unless a main, player or course screen is still on the stack
    override fun onBackPressed() {
        // Checks every tracked activity, so an instance anywhere in the stack counts.
        val hasAppStack = ActivityStackManager.getInstance().activities.any {
            it is PhoneMainActivity || it is PhonePlayerActivity || it is CourseInfoActivity
        }
        if (!hasAppStack) {
            MainUtil.startMain(this)
            return
        }
        finish()
    }

    /**
     * An inner-class instance is returned so bridge actions can reach this activity's
     * onBackPressed and loading dialog.
     */
    override fun getJavascriptBridge(): JsAndroidInteraction = JsAndroidInteraction()

    inner class JsAndroidInteraction : JsInteraction(this@CouponAdvertDetailActivity) {
        // The parent handling runs first; the actions below are then moved to the UI thread
        // because they show a dialog and navigate.
        override fun otherAction(action: String?, value: JSONObject?, ext: String?) {
            super.otherAction(action, value, ext)
            runOnUiThread {
                when (action) {
                    "finishOrder" -> {
                        LoadingManager.attach(this@CouponAdvertDetailActivity).showDefaultLoading()
                        GlobalScope.launch(Dispatchers.IO) {
                            // AppCache is assigned only after both calls in this block have
                            // returned.
                            HttpRequest.requestDataWrapper {
                                val screenWidth = app.util2.DensityUtils.getScreenWidth(
                                    MainApplication.getInstance()
                                )
                                val height = app.util2.DensityUtils.getScreenHeight(
                                    MainApplication.getInstance()
                                )
                                // The advert is requested by height-to-width ratio; for example,
                                // 2340 / 1080 ≈ 2.17.
                                val couponAdvert = RetrofitClient.getService(ApiService::class.java)
                                    .getCouponAdvert(height.toFloat() / screenWidth)
                                // The cached advert is stored without an image.
                                couponAdvert.image = null
                                val couponID = couponAdvert.couponID
                                // The second request depends on the coupon ID from the first, and
                                // that ID is copied onto the returned info before the info is
                                // attached.
                                val couponInfo = RetrofitClient.getService(ApiService::class.java)
                                    .getCouponInfo(couponID)
                                couponInfo.couponID = couponID
                                couponAdvert.couponInfo = couponInfo
                                AppCache.couponAdvert = couponAdvert
                            }
                            // Runs only after the request block returns. dismiss() pairs with the
                            // loading shown before the request.
                            withContext(Dispatchers.Main) {
                                LoadingManager.dismiss()
                                // Posts true on the "refresh_course_list" channel for any observer
                                // registered under that key.
                                LiveEventBus.get<Any>("refresh_course_list").post(true)
                                onBackPressed()
                            }
                        }
                    }

                    "toLearn" -> {
                        // "toLearn" only leaves the page, with the same back-stack check.
                        onBackPressed()
                    }
                }
            }
        }

        // Exposed directly to page script; its call is moved to the UI thread before navigating.
        @JavascriptInterface
        fun goBack() {
            runOnUiThread {
                onBackPressed()
            }
        }
    }

    companion object {
        fun start(context: Context, couponId: Int) {
            val intent = Intent(context, CouponAdvertDetailActivity::class.java)
            // The coupon ID is appended as the couponID query value; for example, 42 gives
            // ...?couponID=42.
            val url = "https://wap.lessons.example/pages/LimitedTimeOffer/LimitedTimeOffer?couponID=" +
                    couponId
            intent.putExtra("url", url)
            intent.putExtra("white", false)
            context.startActivity(intent)
        }
    }
}
