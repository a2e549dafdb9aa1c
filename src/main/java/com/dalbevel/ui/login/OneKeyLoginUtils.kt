/*
 * Runs a one-tap phone login from a host Activity and reports the outcome to a QuickLoginListener.
 * startOneKeyLogin checks a stored flag and the host state, builds a dialog-style authorization
 * page with custom views and a privacy prompt, then asks the QuickLogin singleton for a token. A
 * token is passed to LoginViewModel, and its result code picks the next screen. Failures, cancels
 * and errors end in onResult or onCancel. The flags resultSent and destroyed keep callbacks from
 * running more than once or after release(), which also closes the page and drops every held
 * reference.
 */
package com.dalbevel.ui.login

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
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
import com.dalbevel.ui.main.phone.MainUtil
import com.dalbevel.ui.splash.AdvertActivity
import com.dalbevel.ui.splash.AgreementActivity
import com.dalbevel.ui.splash.AgreementType
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getDensity
import com.dalbevel.utils.parseColor
import com.dalbevel.utils.spToPx
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.helper.UnifyUiConfig
import com.netease.nis.quicklogin.listener.ActivityLifecycleCallbacks
import com.netease.nis.quicklogin.listener.LoginListener
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import app.core.OneKeyLoginUtils as LoginTimeStore
import app.common.ChannelConfig
import app.dialog4.CustomAlertDialog
import app.dialog4.LoadingManager
import app.dialog4.MessageDialog
import app.util2.ActivityStackManager
import app.util.Logger
import app.util2.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.min

/**
 * Each instance serves a single run: release() sets destroyed and nothing resets it, so a released
 * instance ignores SDK callbacks and never starts again.
 */
class OneKeyLoginUtils(activity: Activity, quickLoginListener: QuickLoginListener) {
    private val tag: String = OneKeyLoginUtils::class.java.simpleName

    /**
     * Assigned only in loginWithToken. The result branches that read splashAdvert or call
     * updateHdLogin need a token success to have happened first, or the lateinit access throws.
     */
    private lateinit var loginViewModel: LoginViewModel
    /**
     * Holds s1 from a successful token callback and is passed to the registration screen, or an
     * empty string when null.
     */
    private var phoneNumber: String? = null
    /**
     * Set to null by release(), so every path that reports an outcome copies it into a local
     * before calling release().
     */
    private var listener: QuickLoginListener? = quickLoginListener
    private var hostActivity: Activity? = activity // 宿主 Activity
    /**
     * Filled in by the authorization page's onCreate callback. oneKeyLoginResultFun does nothing
     * while it is null.
     */
    private var currentActivity: Activity? = null // 一键登录页面 Activity
    /**
     * Becomes true once the authorization page is created. It decides whether handleLoginError
     * shows a toast and is sent along with crash reports.
     */
    private var loginPageStarted = false
    /**
     * Reset to false in startOneKeyLogin. finishWithResult and onCancelGetToken check it;
     * notifyFinish does not.
     */
    private var resultSent = false // 防止 Listener 重复回调，保证幂等性
    /**
     * Never reset to false. Every callback and scheduled block checks it first.
     */
    private var destroyed = false // 标记 Utils 是否已释放
    private var loginJob: Job? = null // 宿主 Activity 生命周期作用域协程

    /**
     * onResult comes from finishWithResult, onCancel from the user backing out of the page, and
     * onFinish from notifyFinish when a next screen is opened. Each one fires after release() has
     * run.
     */
    interface QuickLoginListener {
        fun onFinish()
        fun onResult(success: Boolean)
        fun onCancel()
    }

    /**
     * Runs the block only when the host is a LifecycleOwner; otherwise the block is dropped
     * without notice. Cancelling the previous job leaves only the newest block running, and the
     * host's lifecycle scope cancels it when the host is destroyed.
     */
    private fun runOnMainScope(block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit) {
        if (destroyed) return
        (hostActivity as? LifecycleOwner)?.let { owner ->
            // 取消上一次未完成的协程
            loginJob?.cancel()
            // The blocks show dialogs and start activities, so they are launched on the main
            // dispatcher.
            loginJob = owner.lifecycleScope.launch(Dispatchers.Main) {
                block()
            }
        }
    }

    /**
     * width and height size the dialog. Both offsets go through spToPx to position it, and
     * logoWidgetOffsetY also sets the login button width through dpToPx. The UI config must be set
     * before startQuickLogin calls onePass.
     */
    fun startOneKeyLogin(width: Float, height: Float, logoWidgetOffsetX: Float, logoWidgetOffsetY: Float,
                         isLandscape: Boolean) {
        val activity = hostActivity ?: return
        // If the flag is false, the run ends with onResult(false) before any call into the SDK.
        if (!DataStoreProperty.updateAppStatementStatus) {
            Logger.info(tag, "QuickLogin SDK 未初始化，跳过一键登录")
            return finishWithResult(false)
        }
        if (activity.isFinishing || activity.isDestroyed) {
            Logger.info(tag, "Activity 已销毁，跳过一键登录")
            return finishWithResult(false)
        }

        val context = activity.applicationContext
        buildUnifyUiConfig(context, width, height, logoWidgetOffsetX, logoWidgetOffsetY, isLandscape)

        StGeneralStatistic.oneKeyLogin("start")
        // Must come before startQuickLogin, because that method's failure paths call
        // finishWithResult, which would return early if the flag were still set from an earlier
        // run.
        resultSent = false
        startQuickLogin()
    }

    /**
     * Re-checks the host state, then starts onePass. The three callbacks end in loginWithToken,
     * handleLoginError (code 3) or onCancel.
     */
    private fun startQuickLogin() {
        val activity = hostActivity ?: return
        if (activity.isFinishing || activity.isDestroyed) {
            Logger.info(tag, "Activity 已销毁，取消一键登录")
            return finishWithResult(false)
        }
        try {
            // The timeout value is passed unchanged to the SDK.
            QuickLogin.getInstance().setPrefetchNumberTimeout(5)
            QuickLogin.getInstance().onePass(object : QuickLoginTokenListener {

                // Goes on only when both strings are non-null. s1 is kept as phoneNumber, and both
                // strings are passed to loginWithToken.
                override fun onGetTokenSuccess(s: String?, s1: String?) {
                    if (destroyed) return
                    if (s != null && s1 != null) {
                        //获取token成功
                        LoginTimeStore.setLastLoginTime(0L)
                        StGeneralStatistic.oneKeyLogin("token_success")
                        phoneNumber = s1
                        Logger.info(tag, "一键登录:获取token成功")
                        loginWithToken(s, s1)
                    }
                }

                override fun onGetTokenError(s: String?, i: Int, s1: String?) {
                    if (destroyed) return
                    Logger.info(tag, s + "" + s1)
                    // The error becomes code 3 with s1 as its message, so handleLoginError decides
                    // the outcome.
                    handleLoginError(ApiException(3, s1))
                }

                // Cancelling is reported through onCancel rather than onResult. The statistic is
                // sent after the callback because the callback is copied first and release()
                // clears it.
                override fun onCancelGetToken() {
                    if (destroyed) return
                    Logger.info(tag, "用户取消操作-backPress")
                    if (resultSent) return
                    resultSent = true
                    val callback = listener
                    release()
                    callback?.onCancel()
                    StGeneralStatistic.oneKeyLogin("user_cancel")
                }
            })
        } catch (e: Exception) {
            // Any exception while starting the SDK ends the run as onResult(false).
            Logger.error(tag, "一键登录启动失败: ${e.message}")
            StGeneralStatistic.oneKeyLogin("start_exception")
            finishWithResult(false)
        }
    }

    /**
     * Quitting has its own try block, so the cache and config are still cleared if closing the
     * page throws.
     */
    private fun closeLoginPage(context: Context?) {
        try {
            QuickLogin.getInstance().quitActivity()
        } catch (throwable: Throwable) {
            Logger.info(tag, "关闭一键登录页面失败: ${throwable.message}")
        }
        clearQuickLoginCache(context)
    }

    private fun clearQuickLoginCache(context: Context?) {
        // The context is null once release has cleared hostActivity, and then the clearing is
        // skipped.
        if (context == null) {
            return
        }
        try {
            QuickLogin.getInstance().clearScripCache(context)
        } catch (e: Throwable) {
            Logger.info(tag, "" + e.message)
        }
        try {
            // Replaces the custom config, whose listeners capture this instance, with a freshly
            // built default one.
            QuickLogin.getInstance().setUnifyUiConfig(UnifyUiConfig.Builder().build(context))
        } catch (e: Throwable) {
            Logger.info(tag, "" + e.message)
        }
    }

    /**
     * Copies the listener, releases, then calls back, so the listener sees an already released
     * instance. Calls after the first one do nothing.
     */
    private fun finishWithResult(success: Boolean) {
        if (resultSent) return
        resultSent = true
        val callback = listener
        release()
        callback?.onResult(success)
    }

    private fun buildUnifyUiConfig(
        context: Context,
        width: Float, height: Float,
        logoWidgetOffsetX: Float, logoWidgetOffsetY: Float,
        isLandscape: Boolean
    ) {
        val applicationContext = context.applicationContext
        val title = TextView(applicationContext)
        // On these channels the custom title view is left with empty text; elsewhere it shows the
        // string resource.
        if (ChannelConfig.isChannelOne() || ChannelConfig.isChannelTwo() || ChannelConfig.isChannelThree()
                || ChannelConfig.isChannelFour()){
            title.text = ""
        }else{
            title.setText(R.string.quick_login_title)
        }
        title.typeface = Typeface.DEFAULT_BOLD
        title.setTextColor(0xff1D2129.toInt())
        title.textSize = 22f

        val titleLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        titleLayoutParams.topMargin = dpToPx(30f).toInt()
        title.layoutParams = titleLayoutParams

        val otherBtn = TextView(applicationContext)
        otherBtn.setText(R.string.switch_msg)
        otherBtn.setTextColor(0xff4E5969.toInt())
        otherBtn.textSize = 14f
        val otherBtnLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        otherBtnLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        // Places the "other method" text below the SDK's login button by that button's view id.
        otherBtnLayoutParams.addRule(RelativeLayout.BELOW, R.id.yd_btn_oauth)
        otherBtnLayoutParams.topMargin = dpToPx(24f).toInt()

        otherBtn.layoutParams = otherBtnLayoutParams
        // For example, a getDensity() of 400 gives 400 − 48 = 352; a value of 420 gives 372, which
        // is capped to 360.
        val pw: Int = min(getDensity() - 48f, 360f).toInt()
        // Only the entering animation depends on orientation; the exit animation name is the same
        // in both cases.
        val activityTranslateAnimationRes = if (isLandscape) "activity_right_in" else "activity_left_in"
        // Note that setDialogMode receives the converted Y offset before the X offset. The privacy
        // checkbox starts unchecked, so tapping login first goes through onDisagreePrivacy.
        // Tapping other_btn ends the flow through handleLoginError with code 2.
        val uiConfigBuilder = UnifyUiConfig.Builder()
                .setDialogHideOnTouchOutside(false)
                .setDialogMode(true, spToPx(logoWidgetOffsetY).toInt(), spToPx(logoWidgetOffsetX).toInt(), width.toInt(), height.toInt(), false)
                .setActivityTranslateAnimation(activityTranslateAnimationRes, "activity_left_out")
                .setBackgroundImage("quick_login_bg")
                .addCustomView(title, "quick_login_title", 2, null)
                .setHideNavigation(true)
                .setStatusBarColor(Color.WHITE)
                .setStatusBarDarkColor(true)
                .setHideLogo(true)
                .setMaskNumberColor(0xff1D2129.toInt())
                .setMaskNumberSize(20)
                .setMaskNumberTopYOffset(80)
                .setSloganSize(12)
                .setSloganColor(0xff4E5969.toInt())
                .setSloganTopYOffset(114)
                .setLoginBtnText("")
                .setLoginBtnTextColor(Color.WHITE)
                .setLoginBtnBackgroundDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.selector_login_btn))
                .setLoginBtnHeight(46)
                .setLoginBtnMarginRight(24)
                .setLoginBtnMarginLeft(24)
                .setLoginBtnWidth(dpToPx(logoWidgetOffsetY))
                .setLoginBtnTextSize(15)
                .setLoginBtnTopYOffset(167)
                .setPrivacyTextStart(applicationContext.getString(R.string.agree_protocol)) // 隐私栏前标识符
                .setProtocolText(applicationContext.getString(R.string.user_use_protocol))
                .setProtocolLink("https://content.example/article/detail?article_id=2701")
                .setUserProtocolConnect("")
                .setPrivacyTextEnd("")
                .setProtocol2Text(applicationContext.getString(R.string.privacy_protocol))
                .setProtocol2Link("https://content.example/article/detail?article_id=2694")
                .setPrivacyTextColor(0xff4E5969.toInt())
                .setPrivacyProtocolColor(0xff0090F0.toInt())
                .setPrivacySize(12)
                .setPrivacyMarginLeft(24)
                .setPrivacyMarginRight(24)
                .setPrivacyTextGravityCenter(false)
                .setPrivacyTextLayoutGravity(Gravity.START)
                .setPrivacyBottomYOffset(24)
                .setCheckBoxGravity(Gravity.CENTER)
                .setPrivacyCheckBoxWidth(16)
                .setPrivacyCheckBoxHeight(16)
                .setHidePrivacySmh(true)
                .setPrivacyState(false)
                .setCheckedImageName("ic_radio_round_checked_tick")
                .setUnCheckedImageName("ic_radio_round_unchecked")
                .setProtocolPageNavTitle("", "", "")
                .setProtocolPageNavColor(Color.WHITE)
                .setProtocolPageNavTitleSize(18)
                .addCustomView(otherBtn, "other_btn", 0) { _, _, _ -> handleLoginError(ApiException(2, "用户切换登录方式")) }
                .setPrivacyDialogWidth(pw)
                .setPrivacyDialogHeight(250)
                .setActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
                    // Marks the page as started and keeps its Activity, falling back to the top of
                    // the activity stack when the SDK passes null, because the result dialogs and
                    // navigation need that Activity.
                    override fun onCreate(activity: Activity?) {
                        if (destroyed) return
                        try {
                            Logger.info(tag, "一键登录:唤起授权页成功")
                            StGeneralStatistic.oneKeyLogin("start_success")
                            loginPageStarted = true
                            // 保存一键登录页面的 Activity 引用
                            currentActivity = activity ?: ActivityStackManager.getInstance().topActivity
                        } catch (e: Exception) {
                            Logger.error(tag, "一键登录 onCreate 回调异常: ${e.message}")
                        }
                    }

                    override fun onStart(activity: Activity?) {
                    }

                    override fun onResume(activity: Activity?) {
                    }

                    override fun onPause(activity: Activity?) {
                    }

                    override fun onStop(activity: Activity?) {
                    }

                    override fun onDestroy(activity: Activity?) {
                    }
                })
                .setLoginListener(object : LoginListener {

                    // Builds a dialog whose body is the clickable terms text from getPrivacyText.
                    // Confirming marks privacy as accepted and clicks login again. It returns true
                    // whether or not a dialog was shown.
                    override fun onDisagreePrivacy(textView: TextView?, button: Button?): Boolean {
                        button?.let {
                            // The dialog is built only when the button's context is an Activity.
                            if (button.context is Activity) {
                                val textView = AppCompatTextView(button.context)
                                textView.setTextColor(parseColor(""))
                                textView.highlightColor = Color.TRANSPARENT
                                textView.text = getPrivacyText(button.context)
                                // Without LinkMovementMethod the ClickableSpans get no taps; the
                                // transparent highlight color hides the tap highlight.
                                textView.movementMethod = LinkMovementMethod.getInstance()
                                val dialog = MessageDialog.Builder2(button.context)
                                    .setDismissOnButtonClick(true)
                                    .setCustomView(textView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                                    .setTitle("您需要同意以下条款才能继续哦")
                                    .setPositiveButton("", size = 15f) { dialog, which ->
                                        QuickLogin.getInstance().setPrivacyState(true) //设置隐私协议选中
                                        // Privacy state is now true, so repeating the click goes
                                        // on with the login instead of reopening this prompt.
                                        button.performClick() //继续点击按钮逻辑
                                    }
                                    .create()
                                // Skips showing when the page Activity is finishing, since showing
                                // a dialog there can fail.
                                if (!(button.context as Activity).isFinishing) {
                                    dialog.show()
                                }
                            }
                        }
                        return true
                    }
                })
                .build(applicationContext)
        QuickLogin.getInstance().setUnifyUiConfig(uiConfigBuilder)
    }

    /**
     * Runs only once. closeLoginPage reads hostActivity, so it must run before hostActivity is
     * cleared.
     */
    fun release() {
        if (destroyed) return
        destroyed = true
        loginJob?.cancel()
        loginJob = null
        LoadingManager.dismiss()
        closeLoginPage(hostActivity?.applicationContext)
        hostActivity = null
        currentActivity = null
        listener = null
    }

    // 一键登录失败：按错误信息结束流程并提示
    private fun handleLoginError(e: ApiException) {
        // Called for token errors (code 3), the switch-method text (code 2) and unmapped result
        // codes (code 4). Messages that match the first condition or report no network end as
        // onResult(false) with a toast. Every other message ends as onResult(true).
        if (destroyed) return
        Logger.info(tag, e.code.toString() + " : " + e.msg)
        val errorMsg = e.msg ?: ""

        if (errorMsg.contains("")
                || errorMsg.contains("未检测到网络")) {
            finishWithResult(false)
            ToastUtils.show("")
        } else {
            // No toast for code 2, which is a user choice, or when the page never opened.
            if (e.code != 2 && loginPageStarted) {
                ToastUtils.show(e.msg)
            }
            finishWithResult(true)
        }
    }

    /**
     * Receives the login result from LoginViewModel and handles it on the main scope. Known codes
     * open a dialog or a screen, and any other code is reported and treated as a failure.
     */
    private fun oneKeyLoginResultFun(e: ApiException) {
        if (destroyed) return
        runOnMainScope {
            // Checked again because release may run between scheduling and execution.
            if (destroyed) return@runOnMainScope
            // With no page Activity the result is dropped and no listener callback fires.
            val activity = currentActivity ?: return@runOnMainScope
            LoadingManager.dismiss()
            when (e.code) {
                -100010 -> {
                    val msg = e.msg ?: ""
                    CustomAlertDialog.AlertDialogBuilder(activity)
                        .setTitle(R.string.hd_info_update)
                        .setMessage(msg)
                        .setPositiveButton(R.string.exit) { dialog, which ->
                            notifyFinish()
                            // The listener gets onFinish before every activity on the stack is
                            // finished.
                            ActivityStackManager.getInstance().finishAll()
                        }
                        .setNegativeButton(R.string.update) { dialog, which ->
                            Logger.info(tag, "")
                            LoadingManager.attach(activity).showLoadingText("")
                            // Passes this same function as the callback, so the update result
                            // comes back through this switch.
                            loginViewModel.updateHdLogin(::oneKeyLoginResultFun)
                        }
                        .create()
                        .show()
                }

                -10003 -> {//跳转启动页
                    Logger.info(tag, "跳到广告页面")
                    notifyFinish()
                    AdvertActivity.start(activity, loginViewModel.splashAdvert)
                }

                -10001 -> {//进入APP
                    notifyFinish()
                    MainUtil.startMain(activity)
                }

                -10006 -> {//跳转到去注册
                    Logger.info(tag, "跳转到去注册")
                    notifyFinish()
                    PhoneAutoRegisterActivity.launchWithAccessToken(activity, phoneNumber.orEmpty())
                    // The registration screen is started first, then every other activity on the
                    // stack is finished.
                    ActivityStackManager.getInstance().finishAll()
                }

                -10005 -> {//跳转到完善信息页面
                    Logger.info(tag, "跳到完善信息页面")
                    notifyFinish()
                    SupplementUserInfoActivity.start(activity, loginViewModel.splashAdvert)
                }

                else -> {
                    // Sends the code and message to statistics and to the crash report, with the
                    // page and release flags attached, before handling it as a login failure.
                    StGeneralStatistic.oneKeyLogin("token_phone_fail", e.code.toString() + e.msg)
                    CrashReportCenter.reportCoded(
                        "oneKeyLogin token phone fail",
                        "",
                        e.code,
                        e.msg ?: "null",
                        e,
                        mapOf("loginPageStart" to loginPageStarted, "released" to destroyed),
                    )
                    // Reported on as code 4 (one-key login failed).
                    handleLoginError(ApiException(4, e.msg))
                }
            }
        }
    }

    /**
     * Creates a new view model for each token so that loginViewModel is set before its result
     * callback can run.
     */
    private fun loginWithToken(s: String, s1: String) {
        loginViewModel = LoginViewModel()
        loginViewModel.oneKeyLogin(s, s1, ::oneKeyLoginResultFun)
    }

    /**
     * Same copy, release, then call order as finishWithResult, but resultSent is not consulted.
     * release() still makes any later callbacks return early.
     */
    private fun notifyFinish() {
        val callback = listener
        release()
        callback?.onFinish()
    }

    /**
     * 自定义点击隐私协议文字效果
     */
    fun getPrivacyText(context: Context): SpannableStringBuilder {
        // Both titles are searched in a literal that matches the builder text, so the span offsets
        // line up with it.
        val stringBuilder = SpannableStringBuilder("《用户使用协议》、《隐私政策》")
        //设置用户协议，标记点击事件
        var index: Int = "《用户使用协议》、《隐私政策》".indexOf("《用户使用协议》", 0)
        // The first bracketed title, brackets included, is 8 characters long, so the span covers
        // exactly it.
        stringBuilder.setSpan(UserAgreementSpan(context), index, index + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        //设置隐私协议，标记点击事件
        index = "《用户使用协议》、《隐私政策》".indexOf("", 0)
        // The span length of 6 matches the second bracketed title, brackets included.
        stringBuilder.setSpan(PrivacyPolicySpan(context), index, index + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return stringBuilder
    }

    /**
     * Opens the user agreement screen with the context given at construction. Drawing uses a fixed
     * color with no underline or shadow.
     */
    class UserAgreementSpan(private val context: Context) : ClickableSpan() {
        override fun onClick(widget: View) {
            AgreementActivity.start(context, type = AgreementType.USER_AGREEMENT)
        }

        /**
         * super runs first, so the color, underline and shadow settings set after it override the
         * defaults.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(context, R.color.colorBlue)
            ds.isUnderlineText = false
            ds.clearShadowLayer()
        }
    }

    /**
     * Same as UserAgreementSpan, except it opens the privacy policy and uses a different color
     * resource.
     */
    class PrivacyPolicySpan(private val context: Context) : ClickableSpan() {
        override fun onClick(widget: View) {
            AgreementActivity.start(context, type = AgreementType.PRIVACY_POLICY)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(context, R.color.colorPrimary)
            ds.isUnderlineText = false
            ds.clearShadowLayer()
        }
    }

    companion object
}
