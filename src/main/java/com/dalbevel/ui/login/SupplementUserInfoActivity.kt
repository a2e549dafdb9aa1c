/*
 * Shows a web page where the user completes their profile, and decides where to go when the page
 * reports completion or skipping, or the user presses back. The page calls into
 * JsAndroidInteraction, which updates activity state and the saved user. On completion, the user
 * flags are saved and giftCourse runs on the IO dispatcher, and only after that does navigation
 * happen. fromType comes from the launch intent and chooses between returning RESULT_OK to a
 * caller (1) and opening an advert or the main screen (0). mobileBound is set by the page and
 * changes what back does.
 */
package com.dalbevel.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.webkit.JavascriptInterface
import androidx.activity.ComponentActivity
import com.zenvaro.http.HttpRequest
import com.zenvaro.webview.JsBridge
import com.dalbevel.base.webview.WebViewActivity
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.Advert
import com.dalbevel.ui.main.phone.MainUtil
import com.dalbevel.ui.splash.AdvertActivity
import com.dalbevel.ui.splash.AgreementActivity
import com.dalbevel.ui.splash.AgreementType
import com.dalbevel.utils.UserUtils
import app.common.ChannelConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.ApiService as JdApiService
import org.json.JSONObject
import result.RetrofitClient
import app.util2.ActivityStackManager

class SupplementUserInfoActivity : WebViewActivity() {
    /**
     * Is 0 when launched through start and 1 through newIntent.
     */
    private var fromType = 0
    /**
     * When true, back needs a double press to move on; when false, one press goes straight to the
     * advert or main screen.
     */
    private var mobileBound =
        false

    override fun getPageUrl(): String
        = "https://wap.learning.example/pages/PerfectInfo/PerfectInfo?isApp=1"

    override fun getJavascriptBridge() = JsAndroidInteraction()

    /**
     * Holds the elapsedRealtime milliseconds of the last press that did not act; handleBackPress
     * and handleBackFinish both use it.
     */
    private var lastBackPressTime = 0L

    /**
     * Example: a press at 5000 stores 5000, and a press at 6500 gives 1500 < 2000, so it
     * navigates. A press at 7500 instead would only store 7500.
     */
    private fun handleBackPress() {
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastBackPressTime < 2000) {
            openMainOrAdvert()
        } else {
            lastBackPressTime = currentTime
        }
    }

    private fun openMainOrAdvert() {
        // An advert passed to start takes priority over the main screen. This activity is not
        // finished here.
        val advert = intent.getParcelableExtra<Advert>("advert")
        if (advert != null) {
            AdvertActivity.start(this, advert)
            return
        }
        MainUtil.startMain(this)
    }


    /**
     * Uses the same 2000 ms window as handleBackPress, but closes this activity instead of
     * navigating.
     */
    private fun handleBackFinish() {
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastBackPressTime < 2000) {
            //两次点击间隔小于2s，结束app
            finish()
        } else {
            lastBackPressTime = currentTime
        }
    }

    override fun initListener() {
        // If the intent has no fromType extra, the default of 0 takes the navigating path.
        fromType = intent.getIntExtra("fromType", 0)
        super.initListener()
    }

    override fun onBackPressed() {
        // For a caller waiting on a result, back returns RESULT_OK at once, even if the profile
        // was not completed.
        if (fromType == 1) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            // When completion is forced, back never leads onward; only a double press closes the
            // page.
            if (UserUtils.instance.user.compelPerfect) {
                //强制设置用户信息页面
                handleBackFinish()
            } else {
                if (mobileBound) {
                    handleBackPress()
                } else {
                    openMainOrAdvert()
                }
            }
        }
    }

    inner class JsAndroidInteraction : JsBridge(this@SupplementUserInfoActivity) {
        @JavascriptInterface
        fun improveInformationCompleted(token: String) {
            // The bridge method runs off the UI thread, so the work is moved to the Main
            // dispatcher.
            GlobalScope.launch(Dispatchers.Main) {
                var user = UserUtils.instance.user
                // The flags are saved before the gift request, so they persist even if that
                // request fails.
                user.mobilebind = 1
                user.isneedperfect = 0
                UserUtils.instance.saveUser(user)
                withContext(Dispatchers.IO) {
                    giftCourse()
                }
                if (fromType == 1) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    openMainOrAdvert()
                }
            }
        }

        @JavascriptInterface
        fun improveInformationIgnored() {
            runOnUiThread {
                if (fromType == 1) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    openMainOrAdvert()
                }
            }
        }

        @JavascriptInterface
        fun showPrivacyPolicy() {
            runOnUiThread {
                AgreementActivity.start(
                    this@SupplementUserInfoActivity, type = AgreementType.PRIVACY_POLICY
                )
            }
        }

        @JavascriptInterface
        fun showUserAgreement() {
            runOnUiThread {
                AgreementActivity.start(
                    this@SupplementUserInfoActivity, type = AgreementType.USER_AGREEMENT
                )
            }
        }

        /**
         * Only the "isBindingMobile" action is handled. If the data object or its field is
         * missing, mobileBound becomes false.
         */
        override fun otherAction(action: String?, json: JSONObject?, callback: String?) {
            runOnUiThread {
                if (action == "isBindingMobile") {
                    val data = json?.optJSONObject("data")
                    mobileBound =
                        data?.optBoolean("isBindMobile") ?: false
                }
            }
        }

        private suspend fun giftCourse() {
            if (fromType == 1) return
            // The gift is skipped for the listed channel values, or once the flag records that it
            // was already sent.
            if (ChannelConfig.channel == "jd100_4_1025" || ChannelConfig.channel == "jd100_4" || ChannelConfig.channel == "bdbox100_315_1025" || DataStoreProperty.SP_HAS_SEND_COURSE) return
            val result = HttpRequest.withDataWrapper {
                RetrofitClient.getService(JdApiService::class.java)
                    .getUserCourses(UserUtils.instance.getUser().userID.toString())
            }
            if (result.isSuccess) {
                DataStoreProperty.SP_HAS_SEND_COURSE = true
            } else {
                // This error code also marks the gift as sent. Any other failure leaves the flag
                // unset, so a later completion tries again.
                if (result.exception?.code == 215081001) {
                    DataStoreProperty.SP_HAS_SEND_COURSE = true
                }
            }
        }
    }

    companion object {
        fun start(
            context: Context,
            advert: Advert?,
        ) {
            val intent = Intent(context, SupplementUserInfoActivity::class.java)
            intent.putExtra("fromType", 0)
            intent.putExtra("advert", advert)
            intent.putExtra("white", true)
            context.startActivity(intent)
            // Runs after startActivity, so the new page is already requested before the tracked
            // activities are finished.
            ActivityStackManager.getInstance().finishAll()
        }

        /**
         * Launches for a result: completing, skipping or pressing back all give RESULT_OK.
         */
        fun newIntent(activity: ComponentActivity): Intent {
            val intent = Intent(activity, SupplementUserInfoActivity::class.java)
            intent.putExtra("white", true)
            intent.putExtra("fromType", 1)
            return intent
        }
    }
}
