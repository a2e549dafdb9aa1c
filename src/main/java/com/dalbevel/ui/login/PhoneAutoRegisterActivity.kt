/*
 * Hosts a web form that completes a new account's profile, then logs in with the token the page
 * hands back. The launchers put either a phone and code or an access token into the intent.
 * initView reads them by fromType, and getPageUrl folds them with channel and group flags into the
 * page address. Page callbacks arrive on the bridge, hop to the UI thread and reach
 * applyRegisterInfo, which guards with the registering flag, stores the result and calls
 * loginWithToken. Login failures come back through loginErrorLiveData; redirect codes may open a
 * WeChat link first, with the error parked in errorState until the activity resumes or the jump
 * fails.
 */
package com.dalbevel.ui.login

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.webkit.JavascriptInterface
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import app.common.AppCache
import app.common.ChannelConfig
import app.common.UrlParams
import app.common.adjustContentForIme
import app.core.ApiResultHolder
import app.core.StringHelper
import app.dialog4.LoadingManager
import app.util.Logger
import com.zenvaro.http.exception.ApiException
import com.zenvaro.jd100.R
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.RegisterBackInfo
import com.dalbevel.ui.main.phone.MainUtil
import com.dalbevel.ui.splash.AdvertActivity
import com.dalbevel.ui.splash.AgreementActivity
import com.dalbevel.ui.splash.AgreementType
import com.dalbevel.utils.WechatUtil
import com.dalbevel.utils.dpToPx
import com.netease.nis.quicklogin.QuickLogin
import org.json.JSONObject
import app.util2.ToastUtils

class PhoneAutoRegisterActivity : WebViewHeadImmersiveActivity() {
    /**
     * phone and phoneCode are filled only when fromType is not 1; accessToken is filled only when
     * it is 1.
     */
    private var phone: String? = null
    private var phoneCode: String? = null
    private var fromType: Int? = null
    private var accessToken: String? = null
    private lateinit var loginViewModel: LoginViewModel
    private var registerBackInfo: RegisterBackInfo? = null
    /**
     * Set once a usable token is accepted, so repeated completion callbacks from the page start
     * only one login; only resetAndShowError clears it.
     */
    private var registering = false
    /**
     * Link taken from the register result; a non-empty value makes a redirect error try WeChat
     * instead of being handled at once.
     */
    private var workWechatUrl: String? = null
    private val errorState = ApiResultHolder()
    /**
     * Filled by the page's getToken call and read by registeredCompleted; it stays empty until
     * then, and applyRegisterInfo refuses an empty token.
     */
    private var webToken = ""

    override fun init() {
        adjustContentForIme()
        super.init()
    }

    /**
     * Example: fromType 0, phone "p", code "c", no channel and isNewReg 1 give
     * ...&phone=p&phoneCode=c&sourcechannel=<default name>&bottomMargin=55&group=new, and then
     * UrlParams adds canRegisterAddwechat=1.
     */
    override fun getPageUrl(): String {
        val sb = StringBuilder("https://apph5.edu.example/perfectInfo?isApp=1&isregister=1")
        val channel = ChannelConfig.currentChannel()
        // The field is copied to a local because a mutable property cannot be smart-cast after the
        // null check.
        val fromType = fromType
        if (fromType != null && fromType == 1) {
            sb.append("&accessToken=$accessToken")
        } else {
            sb.append("&phone=$phone&phoneCode=$phoneCode")
        }
        if (channel != null) {
            sb.append("&sourcechannel=${channel.channelName}&channelBlue=${channel.blueChannelCode}&channelRed=${channel.redChannelCode}")
        } else {
            sb.append("&sourcechannel=${ChannelConfig.defaultChannelName()}")
        }
        sb.append("&bottomMargin=55")
        // Any isNewReg value other than 1 is sent as group=old.
        if (DataStoreProperty.beforeConfig.isNewReg == 1) {
            sb.append("&group=new")
        } else {
            sb.append("&group=old")
        }
        val url = sb.toString()
        return UrlParams.addQueryParam(url, "canRegisterAddwechat", "1")
    }

    /**
     * Adds a background image pinned top-right and stretches backImage over the parent. In
     * portrait it also adds a step image along the bottom. stateLayout and headLayout are brought
     * to the front last, so the added images sit behind them.
     */
    fun applyImmersiveLayout() {
        val imageView = AppCompatImageView(this).apply {
            adjustViewBounds = true
            setImageResource(R.drawable.login_background_icon)
        }
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        }
        binding.contentLayout.addView(imageView, params)
        binding.backImage.apply {
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                width = ConstraintLayout.LayoutParams.MATCH_PARENT
                height = ConstraintLayout.LayoutParams.MATCH_PARENT
            }
        }
        // Landscape skips the step image, but the layering still has to be restored before
        // returning.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.stateLayout.bringToFront()
            binding.headLayout.bringToFront()
            return
        }
        val stepImage = AppCompatImageView(this).apply {
            adjustViewBounds = true
            setImageResource(R.drawable.login_step_img)
        }
        val stepImgParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            marginStart = 47f.dpToPx()
            marginEnd = 35f.dpToPx()
            bottomMargin = 24f.dpToPx()
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            // The width follows the parent between the margins but is capped at 330dp on wide
            // screens.
            matchConstraintMaxWidth = 330f.dpToPx()
        }
        binding.contentLayout.addView(stepImage, stepImgParams)
        binding.stateLayout.bringToFront()
        binding.headLayout.bringToFront()
    }

    override fun getJavascriptBridge(): com.zenvaro.webview.JsBridge {
        return RegisterJsBridge()
    }

    override fun initView() {
        super.initView()
        // A missing extra reads as 0, which selects the phone branch.
        fromType = intent.getIntExtra("fromType", 0)
        when (fromType) {
            1 -> {
                accessToken = intent.getStringExtra("accessToken")
            }

            else -> {
                phone = intent.getStringExtra("phone")
                phoneCode = intent.getStringExtra("code")
            }
        }
        loginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        // Each error first closes QuickLogin's activity, and errors arriving while one is pending
        // are dropped. Non-redirect codes reset the state and show a toast, so the page can submit
        // again. Redirect codes run openWechatAddFriend. They are then handled at once if there is
        // no workWechatUrl; otherwise they are parked and WeChat is opened.
        loginViewModel.loginErrorLiveData.observe(this) {
            QuickLogin.getInstance().quitActivity()
            if (errorState.isPending) return@observe
            if (!isRedirectErrorCode(it.code)) {
                resetAndShowError(it)
                return@observe
            }
            openWechatAddFriend()
            val url = workWechatUrl
            if (url.isNullOrEmpty()) {
                handleServerError(it)
                return@observe
            }
            // The error is parked before the jump, so onPause can mark it and onResume can pick it
            // up when the user returns.
            errorState.setResult(it)
            WechatUtil.jumpWechatWithOptions(url, this, false) { success ->
                if (!success) {
                    ToastUtils.show("微信打开失败，继续登录")
                    // On a failed jump, the parked error is taken back and handled here instead.
                    errorState.takeResult()?.let { error ->
                        handleServerError(error)
                    }
                }
            }
        }
    }

    /**
     * Unlike handleServerError, this also clears registering, so a later completion callback can
     * start a new login.
     */
    private fun resetAndShowError(it: ApiException) {
        resetState()
        registering = false
        LoadingManager.dismiss()
        ToastUtils.show(it.msg)
    }

    override fun initListener() {
        super.initListener()
        webView.setBackgroundColor(Color.TRANSPARENT)
        applyImmersiveLayout()
    }

    override fun getTitleText(): String {
        return "完善信息"
    }

    /**
     * Routes by code: -10001 opens the main screen, -10003 opens the advert screen with the view
     * model's splashAdvert, and any other code shows its message. registering stays true on this
     * path.
     */
    private fun handleServerError(it: ApiException) {
        resetState()
        LoadingManager.dismiss()
        when (it.code) {
            -10001 -> MainUtil.startMain(this)
            -10003 -> {
                AdvertActivity.start(this, loginViewModel.splashAdvert)
            }

            else -> ToastUtils.show(it.msg)
        }
    }

    private fun resetState() {
        workWechatUrl = null
        errorState.reset()
    }

    /**
     * Keeps info for openWechatAddFriend and shows the loading dialog that the error handlers
     * dismiss, then asks the view model to log in with the token.
     */
    private fun loginWithToken(info: RegisterBackInfo) {
        registerBackInfo = info
        LoadingManager.attach(this).showDefaultLoading()
        loginViewModel.tokenLogin(info.token, true)
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * Marks any parked error before the activity leaves the foreground, for example when WeChat
     * opens.
     */
    override fun onPause() {
        errorState.markConsumed()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // an error held back while WeChat was open is handled on return
        errorState.takeIfConsumed()?.let { handleServerError(it) }
    }

    private fun openWechatAddFriend() {
        // Does nothing until a register result is stored. It passes the remote flag, the local and
        // remote add-WeChat links, the current AppCache.accessToken and a fixed call-phone page to
        // StringHelper.pickValidMessage, then stores its pick.
        val localRegisterInfo = registerBackInfo ?: return
        val remoteInfo = DataStoreProperty.userWechatInfo
        AppCache.accessToken = StringHelper.pickValidMessage(
            remoteInfo.isAddWeChat,
            localRegisterInfo.addWeChatUrl,
            remoteInfo.addWeChatUrl,
            AppCache.accessToken,
            "https://apph5.edu.example/callPhone"
        )
    }

    /**
     * True for four codes; handleServerError gives -10001 and -10003 their own branches, while the
     * other two fall to its toast.
     */
    private fun isRedirectErrorCode(code: Int): Boolean {
        return code == -10001 || code == -10003 ||
                code == -10005 || code == -100010
    }

    private fun applyRegisterInfo(
        info: RegisterBackInfo,
        data: JSONObject?
    ) {
        // Ignored while a login is in progress. An empty token shows a toast and leaves
        // registering false, so the page can retry.
        if (registering) return
        val result = RegisterBackInfo.from(
            token = info.token,
            showDzx = info.showDzx,
            addWeChatUrl = info.addWeChatUrl,
            workWechatUrl = info.workWechatUrl
        )
        if (result.token.isEmpty()) {
            ToastUtils.show("登录失败")
            return
        }
        registering = true
        registerBackInfo = result
        // With data, call selects the call-phone page; otherwise choosePage selects the data's
        // addWeChatUrl; otherwise null is stored. Without data, AppCache.accessToken keeps its
        // value.
        data?.let { json ->
            val call = json.optBoolean("call", false)
            val choosePage = json.optBoolean("choosePage", false)
            AppCache.accessToken = when {
                call -> "https://apph5.edu.example/callPhone"
                choosePage -> json.optString("addWeChatUrl")
                else -> null
            }
        }
        AppCache.vipFlag = result.showDzx
        // An empty link becomes null, so the observer treats it as absent.
        workWechatUrl = result.workWechatUrl.takeIf { it.isNotEmpty() }
        loginWithToken(result)
    }

    /**
     * The page calls these methods off the UI thread, so each one hops to the UI thread before
     * touching fields or views.
     */
    inner class RegisterJsBridge : com.zenvaro.webview.JsBridge(this@PhoneAutoRegisterActivity) {
        @JavascriptInterface
        fun getToken(webToken: String) {
            runOnUiThread {
                this@PhoneAutoRegisterActivity.webToken = webToken
            }
        }

        @JavascriptInterface
        fun goBack() {
            runOnUiThread {
                this@PhoneAutoRegisterActivity.finish()
            }
        }

        /**
         * Actions sent through the base bridge; unknown actions are ignored. This
         * improveInformationCompleted carries full info and a data object, unlike the direct
         * method below, which supplies only a token.
         */
        override fun otherAction(action: String, result: JSONObject?, callback: String?) {
            when (action) {
                "pressBackToClose" -> {
                    runOnUiThread {
                        this@PhoneAutoRegisterActivity.finish()
                    }
                }

                "improveInformationCompleted" -> {
                    runOnUiThread {
                        applyRegisterInfo(
                            RegisterBackInfo.fromJson(result),
                            result?.optJSONObject("data")
                        )
                    }
                }
            }
        }

        @JavascriptInterface
        fun improveInformationCompleted(token: String) {
            Logger.d("improveInformationCompleted")
            runOnUiThread {
                applyRegisterInfo(RegisterBackInfo.from(token, null, null, null), null)
            }
        }

        /**
         * Uses the token from an earlier getToken call; if none came, webToken is empty and the
         * login is refused.
         */
        @JavascriptInterface
        fun registeredCompleted() {
            runOnUiThread {
                applyRegisterInfo(RegisterBackInfo.from(webToken, null, null, null), null)
            }
        }

        @JavascriptInterface
        fun improveInformationIgnored() {
            runOnUiThread {
                this@PhoneAutoRegisterActivity.finish()
            }
        }

        @JavascriptInterface
        fun showPrivacyPolicy() {
            runOnUiThread {
                AgreementActivity.start(
                    this@PhoneAutoRegisterActivity,
                    type = AgreementType.PRIVACY_POLICY
                )
            }
        }

        @JavascriptInterface
        fun showUserAgreement() {
            runOnUiThread {
                AgreementActivity.start(
                    this@PhoneAutoRegisterActivity,
                    type = AgreementType.USER_AGREEMENT
                )
            }
        }
    }

    /**
     * Both launchers set the same display extras. They differ only in fromType and the credential
     * extras that initView reads.
     */
    companion object Launcher {
        fun launchWithPhone(context: Context, phone: String, code: String) {
            val intent = Intent(context, PhoneAutoRegisterActivity::class.java)
            intent.putExtra("fromType", 0)
            intent.putExtra("phone", phone)
            intent.putExtra("code", code)
            intent.putExtra("useDocumentReady", true)
            intent.putExtra("immersiveState", -1003)
            intent.putExtra("titleBackground", R.drawable.login_bg_img)
            context.startActivity(intent)
        }

        fun launchWithAccessToken(context: Context?, accessToken: String) {
            val intent = Intent(context, PhoneAutoRegisterActivity::class.java)
            intent.putExtra("fromType", 1)
            intent.putExtra("accessToken", accessToken)
            intent.putExtra("useDocumentReady", true)
            intent.putExtra("immersiveState", -1003)
            intent.putExtra("titleBackground", R.drawable.login_bg_img)
            context?.startActivity(intent)
        }
    }
}
