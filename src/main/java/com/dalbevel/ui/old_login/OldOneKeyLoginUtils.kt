/*
 * Runs a phone-carrier one-tap login through the NetEase QuickLogin SDK and sends the server's
 * answer to the next screen. startOneKeyLogin first checks its fallbacks, then installs the
 * authorization-page UI config and starts prefetching the number. When that succeeds, onePass
 * opens the page and returns a token, which OldLoginViewModel exchanges; oneKeyLoginResultFun then
 * branches on the returned code. Every SDK and view-model callback first checks the shared
 * released flag, so nothing acts after release. Failures and cancellations go through
 * handleException, and the terminal paths end in finishAndNotify, which releases the instance and
 * then fires finishCallback.
 */
package com.dalbevel.ui.old_login

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.zenvaro.http.exception.ApiException
import com.zenvaro.jd100.R
import com.zenvaro.utils.CrashReportCenter
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.statistics.StGeneralStatistic
import com.dalbevel.ui.login.SupplementUserInfoActivity
import com.dalbevel.ui.main.phone.MainUtil
import com.dalbevel.ui.splash.AdvertActivity
import com.dalbevel.ui.splash.AgreementActivity
import com.dalbevel.ui.splash.AgreementType
import com.dalbevel.utils.dpToPx
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.helper.UnifyUiConfig
import com.netease.nis.quicklogin.listener.ActivityLifecycleCallbacks
import com.netease.nis.quicklogin.listener.LoginListener
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener

import app.common.DeviceInfo
import app.dialog4.CustomAlertDialog
import app.dialog4.CustomDialog
import app.dialog4.LoadingManager
import app.util2.ActivityStackManager
import app.util.Logger
import app.util2.ScreenUtils

import app.util2.ClickThrottle

import app.util2.ToastUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 网易一键登录工具类。
 */
class OldOneKeyLoginUtils(
    activity: Activity,
    val fromLoginActivity: Boolean = false,
    private var finishCallback: FinishCallback? = null,
) {
    /**
     * Called when the flow ends, either after release via finishAndNotify or directly from the
     * pre-checks in startOneKeyLogin that open no UI.
     */
    fun interface FinishCallback {
        fun onFinish()
    }

    companion object {
    }

    // 宿主 Activity，release() 时置空
    private var hostActivity: Activity? = activity

    // QuickLogin 回调拿到的最新 Activity，供结果处理时作为 context
    private var currentActivity: Activity? = null

    // 一键登录请求使用的 ViewModel
    private lateinit var loginViewModel: OldLoginViewModel

    // 协程 Job 引用，release() 时取消
    private var coroutineJob: Job? = null

    /**
     * Carrier token from onGetTokenSuccess, kept so the unregistered branch (-10006) can pass it
     * on to the next screen; it is null until a token arrives.
     */
    private var token: String? = null
    /**
     * Set once the SDK reports the authorization page was created. handleException reads it to
     * decide whether to show a toast, and it is also sent in crash reports.
     */
    private var loginPageStart = false
    private val tag = OldOneKeyLoginUtils::class.java.simpleName
    /**
     * One-way flag set by release. Every callback and entry point returns early when it is true,
     * so a late SDK or network callback cannot navigate or show UI after teardown.
     */
    private var released = false

    // 为 true 时不显示 loading，未注册时跳转普通登录页
    private var preferLoginPage = false

    /**
     * 使用 ViewModel 发起一键登录请求
     */
    private fun oneKeyLoginFromLoginViewModel(phone: String, token: String) {
        // A new view model is created for each exchange and kept in loginViewModel, because the
        // result branches later read splashAdvert and call updateHdLogin on that same instance.
        OldLoginViewModel().also { vm ->
            loginViewModel = vm
            // The result always comes back through oneKeyLoginResultFun as an ApiException whose
            // code selects the branch, including the success code -10001.
            vm.oneKeyLogin(phone, token, ::oneKeyLoginResultFun)
        }
    }

    /**
     * 一键登录结果回调
     */
    private fun oneKeyLoginResultFun(exception: ApiException) {
        // Checked both here and inside the coroutine, because release can run between scheduling
        // the block and the block starting on the main thread.
        if (released) return
        launchInLifecycle {
            if (released) return@launchInLifecycle
            // currentActivity is only set in the authorization page's onCreate callback; if it was
            // never set, the block returns without dismissing loading or navigating.
            val activity = currentActivity ?: return@launchInLifecycle
            LoadingManager.dismiss()
            when (exception.code) {
                -10006 -> {
                    // 未注册，跳转注册页
                    Logger.error(tag, "跳转到去注册")
                    // finishAndNotify runs before navigation. release clears the fields, but the
                    // local activity captured above stays usable for starting the next screen.
                    finishAndNotify()
                    if (preferLoginPage) {
                        // With preferLoginPage set, an unregistered number opens the normal login
                        // page on the current top activity with the carrier token; otherwise it
                        // opens auto-registration, passing an empty string when token is null.
                        OldLoginActivity.start(ActivityStackManager.getInstance().topActivity, token)
                    } else {
                        OldPhoneAutoRegisterActivity.startWithAccessToken(activity, token ?: "")
                    }
                }

                -10001 -> {
                    // 登录成功
                    finishAndNotify()
                    MainUtil.startMain(activity)
                }

                -10003 -> {
                    // 跳转广告页
                    Logger.error(tag, "跳到广告页面")
                    finishAndNotify()
                    AdvertActivity.start(activity, loginViewModel.splashAdvert)
                }

                -100010 -> {
                    // For -100010 the instance is not released: a dialog offers exit, which
                    // releases and finishes every activity, or update, which shows loading and
                    // calls updateHdLogin. Update sends its result back into this same function,
                    // so the branches run again on the new code.
                    CustomAlertDialog.AlertDialogBuilder(activity).apply {
                        setTitle(R.string.hd_info_update)
                        setMessage(exception.message ?: "")
                        setPositiveButton(R.string.exit) { _, _ ->
                            finishAndNotify()
                            ActivityStackManager.getInstance().finishAll()
                        }
                        setNegativeButton(R.string.update) { _, _ ->
                            Logger.error(tag, "")
                            LoadingManager.attach(activity).showLoadingText("")
                            loginViewModel.updateHdLogin(::oneKeyLoginResultFun)
                        }
                    }.create().show()
                }

                -10005 -> {
                    // 需要完善用户信息
                    Logger.error(tag, "跳到完善信息页面")
                    finishAndNotify()
                    SupplementUserInfoActivity.start(activity, loginViewModel.splashAdvert)
                }

                else -> {
                    // Any unrecognised code is recorded in statistics and in the crash reporter
                    // together with the flow flags, then rewrapped as code 4 so handleException
                    // can tell this failure apart from the SDK token stage, which uses code 3.
                    StGeneralStatistic.oneKeyLogin(
                        "token_phone_fail",
                        "${exception.code}${exception.message}",
                    )
                    CrashReportCenter.reportCoded(
                        "oneKeyLogin token phone fail",
                        "",
                        exception.code,
                        exception.message?:"null",
                        exception,
                        mapOf(
                            "fromLoginActivity" to fromLoginActivity,
                            "loginPageStart" to loginPageStart,
                            "released" to released,
                        ),
                    )
                    // code=4：一键登录接口异常（区别于获取 token 阶段的 code=3）
                    val failed = ApiException(4, exception.msg)
                    handleException(failed)
                }
            }
        }
    }

    private fun startPrefetch() {
        // Limits the Unicom number lookup to one attempt and sets the SDK's total prefetch timeout
        // before the prefetch starts, so both settings apply to this call.
        QuickLogin.getInstance().setCuLoopNumber(1) // 设置联通尝试获取手机号次数
        QuickLogin.getInstance().setPrefetchNumberTotalTimeout(5)
        QuickLogin.getInstance().prefetchMobileNumber(object : QuickLoginPreMobileListener {
            override fun onGetMobileNumberError(s: String?, s1: String?) {
                if (released) return
                Logger.error(tag, "onGetMobileNumberError $s  $s1")
                // The SDK's wifi-only error text gets a specific hint to enable mobile data; every
                // other prefetch error shows a generic message telling the user to choose another
                // login method.
                val msg = if (s1 == "当前仅wifi联网，请连接数据流量") {
                    "请开启移动网络后重试"
                } else {
                    "当前状态异常，请选择其他登录方式"
                }
                StGeneralStatistic.oneKeyLogin("start_fail", s + s1)
                LoadingManager.dismiss()
                // Prefetch failures are reported as code 3, so handleException shows a toast only
                // when the login page was opened by the login activity or the authorization page
                // was already up.
                handleException(ApiException(3, msg))
            }

            override fun onGetMobileNumberSuccess(s: String?, s1: String?) {
                if (released) return
                Logger.error(tag, "onGetMobileNumberSuccess $s  $s1")
                // 获取手机号成功后拉起授权页，关闭 loading
                LoadingManager.dismiss()
                QuickLogin.getInstance().onePass(object : QuickLoginTokenListener {
                    override fun onCancelGetToken() {
                        if (released) return
                        Logger.error(tag, "用户取消操作-backPress")
                        // Code 2 marks a user-initiated exit; handleException skips the toast for
                        // it but still tears down and, outside the login activity, opens the
                        // normal login page.
                        handleException(ApiException(2, "用户取消操作"))
                        StGeneralStatistic.oneKeyLogin("user_cancel")
                    }

                    override fun onGetTokenError(s: String?, status: Int, s1: String?) {
                        if (released) return
                        LoadingManager.dismiss()
                        Logger.error(tag, "$s$s1")
                        handleException(ApiException(3, s1))
                    }

                    override fun onGetTokenSuccess(s: String?, s1: String?) {
                        if (released) return
                        LoadingManager.dismiss()
                        Logger.error(tag, "onGetTokenSuccess")
                        // If either value is null, the callback returns after dismissing loading,
                        // with no error path and no exchange request.
                        if (s == null || s1 == null) return
                        StGeneralStatistic.oneKeyLogin("token_success")
                        // The second value is stored as the token for the unregistered branch, and
                        // the first is passed as the phone argument to the exchange.
                        token = s1
                        Logger.error(tag, "一键登录:获取token成功")
                        oneKeyLoginFromLoginViewModel(s, s1)
                    }
                })
            }
        })
    }

    private fun quitQuickLoginPage(context: Context?) {
        // quitActivity is wrapped so an SDK exception cannot abort release partway through; the
        // reset below still runs.
        runCatching { QuickLogin.getInstance().quitActivity() }
            .onFailure { Logger.error(tag, "关闭一键登录页面失败: ${it.message}") }
        resetQuickLogin(context)
    }

    /**
     * A null context, as happens when hostActivity is already gone, skips the cache clear and the
     * config reset entirely.
     */
    private fun resetQuickLogin(context: Context?) {
        if (context == null) return
        runCatching { QuickLogin.getInstance().clearScripCache(context) }
            .onFailure { Logger.error(tag, "${it.message}") }
        // Installs a freshly built default UnifyUiConfig in place of the one from
        // buildLoginUiConfig, whose views and listeners refer to this instance.
        runCatching { QuickLogin.getInstance().setUnifyUiConfig(UnifyUiConfig.Builder().build(context)) }
            .onFailure { Logger.error(tag, "${it.message}") }
    }

    /**
     * 切换登录方式按钮点击回调
     */
    private fun onOtherLoginClick(context: Context, activity: Activity, view: View) {
        // Wired to the custom "other_btn" view; switching login method is treated like a cancel
        // (code 2), so no toast is shown.
        handleException(ApiException(2, "用户切换登录方式"))
    }

    private fun finishAndNotify() {
        // The callback is read before release because release sets finishCallback to null; the
        // callback then runs after teardown.
        val callback = finishCallback
        release()
        callback?.onFinish()
    }

    private fun handleException(exception: ApiException) {
        if (released) return
        // The host is copied to a local here because finishAndNotify below clears hostActivity,
        // yet the host is still needed for finishAllExcept and finish().
        val activity = hostActivity ?: return
        Logger.error(tag, "${exception.code} :  ${exception.message}")
        // Example: a prefetch error (code 3) while fromLoginActivity is false and the page never
        // opened gives no toast; the same error after onCreate set loginPageStart does show one.
        if (exception.code != 2 && (fromLoginActivity || loginPageStart)) {
            ToastUtils.toast(exception.message)
        }
        // Closes every activity above the host, including the SDK's authorization page if it is
        // still open, before the login page is started.
        ActivityStackManager.getInstance().finishAllExcept(activity)
        // quitLoginPage → release(清空 currentActivity) → dismiss(由 release 内部调用)
        if (loginPageStart) {
            Logger.error(tag, "handleException quitLoginPage")
        }
        finishAndNotify()
        // When the flow was started from the login activity, that screen is already present, so
        // nothing new is opened and the host is left running.
        if (fromLoginActivity) return
        val top = ActivityStackManager.getInstance().topActivity
        OldLoginActivity.start(top)
        // Outside the login activity, the normal login page is started on the top activity and the
        // host is finished, so the user ends up on the login screen.
        activity.finish()
    }

    /**
     * 在宿主 Activity 的 lifecycleScope 中执行协程块，
     * 已释放或宿主不是 LifecycleOwner 时不会执行
     */
    private fun launchInLifecycle(
        block: suspend CoroutineScope.() -> Unit
    ) {
        if (released) return
        // A host that is not a LifecycleOwner silently drops the block. Using lifecycleScope ties
        // the coroutine to the host's lifecycle, and Dispatchers.Main lets SDK callbacks from any
        // thread touch UI.
        val activity = hostActivity as? LifecycleOwner ?: return
        // 取消上一个还在运行的协程
        coroutineJob?.cancel()
        coroutineJob = activity.lifecycleScope.launch(Dispatchers.Main, block = block)
    }

    /**
     * 通知 finishCallback 后立即置 null，确保回调最多只触发一次。
     * 用于前置检查（SDK 未初始化、Activity 已销毁等）在显示任何 UI 之前直接返回的场景。
     */
    private fun notifyAndClearCallback() {
        val callback = finishCallback
        // Unlike finishAndNotify this does not release, because none of the pre-checks have
        // created SDK state or UI that would need tearing down.
        finishCallback = null
        callback?.onFinish()
    }

    fun release() {
        // Idempotent: a second call does nothing. This matters because finishAndNotify calls
        // release from several paths that can follow each other.
        if (released) return
        // The flag is set first so that callbacks fired by the SDK while its page is quitting
        // below return early.
        released = true
        coroutineJob?.cancel()
        coroutineJob = null
        LoadingManager.dismiss()
        // The application context is taken before hostActivity is set to null, since
        // resetQuickLogin needs it and does nothing on null.
        quitQuickLoginPage(hostActivity?.applicationContext)
        hostActivity = null
        currentActivity = null
        finishCallback = null
    }

    fun startOneKeyLogin(preferLogin: Boolean = false) {
        if (released) return
        val activity = hostActivity ?: return
        preferLoginPage = preferLogin
        // T8 devices, a disabled statement status and a finishing host each end the flow before
        // any SDK call. The first two open the normal login page; a destroyed host opens nothing.
        if (DeviceInfo.isT8Device()) {
            notifyAndClearCallback()
            OldLoginActivity.start(activity)
            return
        }
        // QuickLogin SDK 未初始化时跳过一键登录，回退到普通登录页
        if (!DataStoreProperty.updateAppStatementStatus) {
            Logger.error(tag, "QuickLogin SDK 未初始化，跳过一键登录")
            notifyAndClearCallback()
            OldLoginActivity.start(activity)
            return
        }
        // Activity 已销毁时跳过一键登录
        if (activity.isFinishing || activity.isDestroyed) {
            Logger.error(tag, "Activity 已销毁，跳过一键登录")
            notifyAndClearCallback()
            return
        }
        // preferLogin suppresses the loading overlay; the same flag later routes an unregistered
        // number to the normal login page instead of auto-registration.
        if (!preferLogin) {
            LoadingManager.attach(activity).showLoadingText("")
        }
        val context = activity.applicationContext
        // The UI config must be installed before startPrefetch, because onePass opens the
        // authorization page using whatever config is current.
        buildLoginUiConfig(context)
        StGeneralStatistic.oneKeyLogin("start")
        startPrefetch()
    }

    private fun buildLoginUiConfig(context: Context) {
        val app = context.applicationContext
        val customView = TextView(app).apply {
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(0xff1D2129.toInt())
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f)
            text = app.getString(R.string.login_captcha_hint)
            // Title view centred near the top of the SDK's relative layout, 180 dp below the
            // parent's top edge.
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                addRule(RelativeLayout.CENTER_HORIZONTAL)
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                topMargin = dpToPx(180f)
            }
        }
        // 切换其他登录方式按钮
        val switchBtnView = TextView(app).apply {
            setText(R.string.switch_msg)
            setTextColor(0xff4E5969.toInt())
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                addRule(RelativeLayout.CENTER_HORIZONTAL)
                // Positioned 20 dp below the view with id yd_btn_oauth, horizontally centred.
                addRule(RelativeLayout.BELOW, R.id.yd_btn_oauth)
                topMargin = dpToPx(20f)
            }
        }
        val builder = UnifyUiConfig.Builder()
            .setStatusBarColor(Color.WHITE)
            .setStatusBarDarkColor(true)
            .setLogoIconName("splash_logo2")
            .setLogoWidth(200)
            .setLogoHeight(65)
            .setLogoTopYOffset(40)
            .setMaskNumberColor(0xff1D2129.toInt())
            .setMaskNumberSize(20)
            .setMaskNumberTopYOffset(225)
            .setSloganSize(12)
            .setSloganColor(0xff4E5969.toInt())
            .setSloganTopYOffset(255)
            .setLoginBtnText("一键注册/登录")
            .setLoginBtnTextColor(Color.WHITE)
            .setLoginBtnBackgroundDrawable(
                ContextCompat.getDrawable(app, R.drawable.selector_login_btn)
            )
            .setLoginBtnHeight(46)
            .setLoginBtnWidth((ScreenUtils.screenWidth(app) - 40).toInt())
            .setLoginBtnTextSize(15)
            .setLoginBtnTopYOffset(310)
            .setPrivacyTextStart(app.getString(R.string.agree_protocol))
            .setProtocolText(app.getString(R.string.user_use_protocol))
            .setProtocolLink("https://cms.example/article/detail?article_id=2701")
            .setUserProtocolConnect("")
            .setPrivacyTextEnd("")
            .setProtocol2Text(app.getString(R.string.privacy_protocol))
            .setProtocol2Link("https://cms.example/article/detail?article_id=2694")
            .setPrivacyTextColor(0xff4E5969.toInt())
            .setPrivacyProtocolColor(0xff0090F0.toInt())
            .setPrivacySize(12)
            .setPrivacyTopYOffset(320)
            .setPrivacyMarginLeft(40)
            .setPrivacyMarginRight(40)
            .setPrivacyTextMarginLeft(8)
            .setPrivacyTextGravityCenter(true)
            .setPrivacyTextLayoutGravity(Gravity.CENTER)
            .setPrivacyBottomYOffset(30)
            .setPrivacyCheckBoxWidth(20)
            .setPrivacyCheckBoxHeight(20)
            .setHidePrivacySmh(true)
            .setPrivacyState(false)
            .setCheckedImageName("ic_radio_round_checked_tick")
            .setUnCheckedImageName("ic_radio_round_unchecked")
            .setProtocolPageNavTitle("", "", "")
            .setProtocolPageNavColor(Color.WHITE)// 隐私条款页导航栏背景颜色
            .setProtocolPageNavTitleSize(18)// 隐私栏标题文字大小
            .addCustomView(customView, "relative", 0, null)
            .addCustomView(switchBtnView, "other_btn", 0, ::onOtherLoginClick)
            .setLoginListener(object : LoginListener {
                override fun onDisagreePrivacy(
                    _view: TextView?,
                    _btn: Button?,
                ): Boolean {
                    // Returns true on every path, including when the button or its Activity is
                    // missing.
                    val btn = _btn ?: return true
                    val activity = btn.context as? Activity ?: return true
                    // LinkMovementMethod makes the two agreement spans clickable, and the
                    // transparent highlight hides the tap highlight on the spans.
                    val messageView = AppCompatTextView(activity).apply {
                        highlightColor = Color.TRANSPARENT
                        text = getPrivacyText(btn.context)
                        movementMethod = LinkMovementMethod.getInstance()
                    }
                    CustomDialog.Builder2(btn.context)
                        .setAutoDismiss(true)
                        .setCustomView(
                            messageView,
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                            )
                        )
                        .setPositiveButton("") { _, _ ->
                            QuickLogin.getInstance().setPrivacyState(true)
                            // Agreeing in the dialog sets the SDK's privacy state to checked and
                            // then clicks the login button again, so the login continues without a
                            // second tap.
                            btn.performClick()
                        }
                        .create()
                        .apply { if (!activity.isFinishing) show() }
                    return true
                }
            })
            .setActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {

                // The only lifecycle hook that acts. It marks the page as started and gives the
                // result handler an Activity to use as its context, falling back to the stack's
                // top activity when the SDK passes null. The other hooks are empty.
                override fun onCreate(activity: Activity?) {
                    if (released) return
                    Logger.error(tag, "一键登录:唤起授权页成功")
                    StGeneralStatistic.oneKeyLogin("start_success")
                    loginPageStart = true
                    // 回调未提供 Activity 时使用栈顶 Activity
                    currentActivity = activity ?: ActivityStackManager.getInstance().topActivity
                }

                override fun onDestroy(activity: Activity?) {
                }

                override fun onPause(activity: Activity?) {
                }

                override fun onResume(activity: Activity?) {
                }

                override fun onStart(activity: Activity?) {
                }

                override fun onStop(activity: Activity?) {
                }
            })
        // Builds the config with the application context and sets it on the SDK singleton;
        // resetQuickLogin later swaps it back to a default config.
        QuickLogin.getInstance().setUnifyUiConfig(builder.build(app))
    }

    private class UserAgreementSpan(private val context: Context) : ClickableSpan() {
        override fun onClick(widget: View) {
            // A click is ignored if one with the same key happened within the last 500 ms, which
            // keeps a double tap from opening two agreement screens.
            if (ClickThrottle.isFastClick(
                    "com/dalbevel/ui/old_login/OldOneKeyLoginUtils\$getPrivacyText\$1onClick(Landroid/view/View;)V",
                    500L,
                )
            ) return
            AgreementActivity.start(context, type = AgreementType.USER_AGREEMENT)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Draws the link in the app's blue with no underline or shadow, overriding the
            // ClickableSpan defaults applied by super.
            ds.color = ContextCompat.getColor(context, R.color.colorBlue)
            ds.isUnderlineText = false
            ds.clearShadowLayer()
        }
    }

    private class PrivacyPolicySpan(private val context: Context) : ClickableSpan() {
        /**
         * Same 500 ms throttle as the user-agreement span, but with its own key, so taps on the
         * two links are throttled independently.
         */
        override fun onClick(widget: View) {
            if (ClickThrottle.isFastClick(
                    "com/dalbevel/ui/old_login/OldOneKeyLoginUtils\$getPrivacyText\$2onClick(Landroid/view/View;)V",
                    500L,
                )
            ) return
            AgreementActivity.start(context, type = AgreementType.PRIVACY_POLICY)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(context, R.color.colorBlue)
            ds.isUnderlineText = false
            ds.clearShadowLayer()
        }
    }

    fun getPrivacyText(context: Context): SpannableStringBuilder {
        val text = "你需要同意《用户使用协议》和《隐私政策》后才能继续登录~"
        val builder = SpannableStringBuilder(text)
        // Example: the bracketed title starts after five characters, so indexOf returns 5, and its
        // eight characters including both brackets make the span cover indices 5 to 13.
        val userAgreementStart = text.indexOf("《用户使用协议》")
        val userAgreementEnd = userAgreementStart + 8
        val privacyPolicyStart = text.indexOf("")
        val privacyPolicyEnd = privacyPolicyStart + 6

        builder.setSpan(
            UserAgreementSpan(context),
            userAgreementStart,
            userAgreementEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        builder.setSpan(
            PrivacyPolicySpan(context),
            privacyPolicyStart,
            privacyPolicyEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        return builder
    }
}
