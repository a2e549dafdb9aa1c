/*
 * Hosts a store web page shown before the main screen and wires a JavaScript bridge whose
 * callbacks set the immersive state, reload the page, post course refresh events and finish, log
 * out, or open the main screen. A WebViewClient records the host of each finished page. Leaving
 * the allowed hosts (jd100.com or the starting URL's host) starts a countdown that reveals a
 * floating skip button. Arriving at an allowed host from a different host hides that button and
 * calls onThirdPartyReturn() in the page. FloatBtnController keeps counting and timeUp flags so
 * that one countdown runs until the button is hidden or tapped.
 */
package com.dalbevel.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.AppCache
import app.core.OneKeyLoginUtils
import app.drag.createUniformSolidShape
import app.util2.ActivityStackManager
import app.util.Logger
import app.util2.TaskScheduler
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.zenvaro.widget.StateTextView
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.ui.coursefree.horizontal_course_info.store.StoreCommonActivity
import com.dalbevel.ui.main.StoreJsAndroidInteraction
import com.dalbevel.ui.main.phone.MainUtil
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.evaluateJavascriptIf
import com.dalbevel.utils.getColor
import org.json.JSONObject

class StoreBeforeToMainActivity : StoreCommonActivity() {
    private lateinit var floatBtnController: FloatBtnController

    override fun getJavascriptBridge(): StoreBeforeToMainJsAndroidInteraction {
        return StoreBeforeToMainJsAndroidInteraction(this,
            { starVisible: Boolean, islOrPoster: Boolean ->
                when {
                    // Each of the four flag combinations maps to its own code; both false falls to
                    // -1002, the same default that start() passes.
                    starVisible && islOrPoster -> setImmersiveState(-1001)
                    !starVisible && islOrPoster -> setImmersiveState(-1000)
                    starVisible && !islOrPoster -> setImmersiveState(-1003)
                    else -> setImmersiveState(-1002)
                }
            }, { webViewDelegate.loadUrl(getPageUrl()) }, {
                // Refresh events are posted before RESULT_OK is set and the activity finishes, so
                // listening screens reload their course data.
                LiveEventBus.get<Boolean>("refresh_course_list").post(true)
                LiveEventBus.get<Boolean>("refresh_course_plan_list").post(true)
                LiveEventBus.get<Unit>("refresh_course_info").post(Unit)
                setResult(RESULT_OK)
                finish()
            }, { finish() })
    }

    private fun logout() {
        // The cached encrypted password is cleared before logout, then every activity in the stack
        // is finished; the login screen is started only from the one-key-login check's callback.
        UserUtils.instance.getUser().passwordEncrypt = null
        UserUtils.instance.logout()
        ActivityStackManager.getInstance().finishAll()
        OneKeyLoginUtils.checkOneKeyLogin { LoginActivity.start(this, true);finish() }
    }

    override fun init() {
        floatBtnController = FloatBtnController(binding.contentLayout, this) {
            webView.loadUrl("https://wap.jd100.com/pages/OneYuanCourse/OneYuanCourse?from=back")
        }
        // Computed once and lowercased; a parse failure or missing host leaves it null, and then
        // only jd100.com hosts count as allowed.
        initialHost = runCatching { Uri.parse(getPageUrl()).host?.lowercase() }.getOrNull()
        binding.webView.userWebViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                val host = runCatching { Uri.parse(url).host?.lowercase() }.getOrNull()
                Logger.d("onPageFinished: $url , host=$host")
                // Only the first call takes effect; startCountdown ignores calls while counting or
                // after the button has appeared, so a chain of outside pages does not restart the
                // timer.
                if (host != null && !isAllowedUrl(host))
                    floatBtnController.startCountdown()
                // This fires only on a host change. For example, an outside payment host followed
                // by m.jd100.com triggers it, and a second m.jd100.com page does not. The very
                // first allowed page also triggers it, because currentHost starts null.
                if (currentHost != host && host != null && isAllowedUrl(host)) {
                    floatBtnController.hideSkipButton()
                    binding.webView.evaluateJavascriptIf("onThirdPartyReturn()")
                }
                // The host is assigned after both checks so the comparison above sees the previous
                // page's host; a null host also overwrites it.
                currentHost = host
            }
        }
    }

    override fun onDestroy() {
        floatBtnController.release()
        super.onDestroy()
    }

    private var currentHost: String? = null
    private var initialHost: String? = null
    private fun isAllowedUrl(url: String): Boolean {
        // Subdomains match through a dot suffix, so "m.jd100.com" is allowed and "xjd100.com" is
        // not.
        if (isHostOrSubdomain(url, "jd100.com") || (initialHost != null && isHostOrSubdomain(url, initialHost!!)))
            return true
        return false
    }

    private fun isHostOrSubdomain(host: String, domain: String): Boolean {
        // An empty domain never matches.
        if (domain.isEmpty()) return false
        return host == domain || host.endsWith(".$domain")
    }

    override fun onBackPressed() {
        //禁用返回键
    }

    inner class StoreBeforeToMainJsAndroidInteraction(
        context: Activity,
        changeImmersiveState: (Boolean, Boolean) -> Unit,
        reloadDefaultUrl: () -> Unit,
        finishOrder: () -> Unit,
        onGoBack: () -> Unit
    ) : StoreJsAndroidInteraction(
        context,
        changeImmersiveState,
        reloadDefaultUrl,
        finishOrder,
        onGoBack
    ) {
        /**
         * The extra actions run on the UI thread because they touch views and start activities.
         */
        override fun otherAction(interactive: String?, param: JSONObject?, callback: String?) {
            super.otherAction(interactive, param, callback)
            runOnUiThread {
                when (interactive) {
                    "relogin" -> logout()
                    "showBackBtn" -> {
                        // If data or show is missing, the value is false, which hides the button.
                        val show =
                            param?.optJSONObject("data")?.optBoolean("show") ?: false
                        if (show)
                            floatBtnController.startCountdown()
                        else
                            floatBtnController.hideSkipButton()
                    }

                    "showPage" -> {
                        // A missing showDzx stores false in vipFlag; dyUserScreen is reset to 0
                        // before the main screen opens, and this activity is not finished here.
                        val vip =
                            param?.optJSONObject("data")?.optBoolean("showDzx") ?: false
                        AppCache.vipFlag = vip
                        DataStoreProperty.run { DataStoreProperty.userWechatInfo.edit() }.update {
                            it.dyUserScreen = 0
                        }
                        MainUtil.startMain(this@StoreBeforeToMainActivity)
                    }

                    else -> {}
                }
            }
        }
    }

    companion object {
        fun start(context: Context, url: String, title: String = "", immersiveState: Int = -1002) {
            val intent = Intent(context, StoreBeforeToMainActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            intent.putExtra("immersiveState", immersiveState)
            context.startActivity(intent)
        }
    }

    class FloatBtnController(
        private val rootView: ViewGroup,
        private val context: Context,
        private val onClick: () -> Unit
    ) {

        private val skipBtnId = R.id.store_before_skip_btn

        private var countdownJob: TaskScheduler? = null
        private var counting = false
        private var timeUp = false


        private fun showSkipButton() {
            // If a view with this id already exists, it is reused and only made visible.
            val btn = rootView.findViewById<StateTextView?>(skipBtnId)
            if (btn != null) {
                btn.visibility = View.VISIBLE
                return
            }
            // The button is 50dp high, sits 70dp above the parent's bottom, and is inset 24dp on
            // each side.
            val layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, dpToPx(50f)).apply {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                bottomMargin = dpToPx(70f)
                setMarginStart(dpToPx(24f))
                setMarginEnd(dpToPx(24f))
            }
            StateTextView(context).apply {
                id = skipBtnId
                elevation = 100f
                gravity = android.view.Gravity.CENTER
                text = "支付成功后，点击开启学习"
                textSize = 20f
                typeface = Typeface.DEFAULT_BOLD
                setTextColor(Color.WHITE)
                background = createUniformSolidShape(35f, getColor(R.color.colorPrimary))
                // A tap hides the button and clears timeUp so that a later startCountdown can show
                // it again.
                setOnClickListener {
                    visibility = View.GONE
                    timeUp = false
                    onClick.invoke()
                }
            }.let { rootView.addView(it, layoutParams) }
        }

        /** Shows the skip button once the delay has passed, unless already counting or shown. */
        fun startCountdown(timeMillis: Long = 10_000) {
            // timeUp stays true while the button is shown, so new countdowns are ignored until
            // hideSkipButton or a tap resets it.
            if (timeUp || counting)
                return
            counting = true
            countdownJob?.cancel()
            countdownJob = TaskScheduler().startDelayed(timeMillis) {
                // Posting to rootView creates the button and flips the flags on the UI thread.
                rootView.post {
                    showSkipButton()
                    counting = false
                    timeUp = true
                }
            }
        }

        /**
         * Cancels any pending countdown and resets both flags, so the next startCountdown waits
         * the full delay again.
         */
        fun hideSkipButton() {
            countdownJob?.cancel()
            countdownJob = null
            counting = false
            timeUp = false
            rootView.findViewById<View?>(skipBtnId)?.visibility = View.GONE
        }

        /**
         * Called from onDestroy so that a pending countdown cannot add the button after the
         * activity is gone.
         */
        fun release() {
            hideSkipButton()
        }
    }
}
