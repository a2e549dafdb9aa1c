/*
 * Hosts the web page where a newly registered user completes their profile, then logs that user in
 * with the token the page returns. The page URL is built from the intent extras and the current
 * channel. RegisterJsBridge forwards the page's callbacks to handleRegisterBackInfo on the UI
 * thread, which stores the register info and calls OldLoginViewModel.tokenLogin. Login errors come
 * back through lastError, where some codes may first send the user to WeChat. An ApiResultHolder
 * keeps such an error across onPause/onResume so it can be handled after the user returns.
 */
package com.dalbevel.ui.old_login

import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import androidx.lifecycle.ViewModelProvider
import com.zenvaro.http.exception.ApiException
import com.zenvaro.webview.JsBridge
import com.dalbevel.base.webview.WebViewHeadActivity
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.RegisterBackInfo
import com.dalbevel.ui.main.phone.MainUtil
import com.dalbevel.ui.splash.AdvertActivity
import com.dalbevel.ui.splash.AgreementActivity
import com.dalbevel.ui.splash.AgreementType
import com.dalbevel.utils.WechatUtil
import com.netease.nis.quicklogin.QuickLogin
import app.common.AppCache
import app.common.ChannelConfig
import app.common.UrlParams
import app.core.ApiResultHolder
import app.core.StringHelper
import app.dialog4.LoadingManager
import app.util.Logger
import org.json.JSONObject
import app.util2.ToastUtils

class OldPhoneAutoRegisterActivity : WebViewHeadActivity() {
    private lateinit var loginViewModel: OldLoginViewModel

    private var phone: String? = null
    private var code: String? = null
    /**
     * Set once in initView: 1 means the screen was started with an access token, anything else
     * means phone plus code.
     */
    private var fromType: Int? = null
    private var accessToken: String? = null

    /**
     * Filled by the page through getToken and read only by registeredCompleted.
     */
    private var webToken: String = ""

    /**
     * Set true when a login starts and cleared only in handleRegisterError, so repeated completion
     * callbacks during a login are dropped.
     */
    private var registering = false
    private var registerInfo: RegisterBackInfo? = null
    /**
     * Holds null instead of an empty string, because the error observer only opens WeChat when
     * this is non-empty.
     */
    private var workWechatUrl: String? = null

    /**
     * Holds a login error that was deferred while WeChat was opened, so it can be handled later.
     */
    private val errorHolder = ApiResultHolder()

    /**
     * Both branches of each path end with canRegisterAddwechat=1. For example, fromType 0 with a
     * channel bean sends phone, phoneCode, sourcechannel, channelBlue and channelRed, while
     * fromType 1 sends accessToken in place of phone and phoneCode.
     */
    override fun getPageUrl(): String {
        val pageUrl: String
        val currentChannel = ChannelConfig.currentChannelBean()
        if (currentChannel != null) {
            pageUrl = if (fromType != 1) {
                "https://wap.school.example/pages/PerfectInfo/PerfectInfo?isApp=1&isregister=1&version=1" +
                        "&phone=$phone&phoneCode=$code&sourcechannel=${currentChannel.channelName}" +
                        "&channelBlue=${currentChannel.blueChannelCode}&channelRed=${currentChannel.redChannelCode}"
            } else {
                "https://wap.school.example/pages/PerfectInfo/PerfectInfo?isApp=1&isregister=1&version=1" +
                        "&accessToken=$accessToken&sourcechannel=${currentChannel.channelName}" +
                        "&channelBlue=${currentChannel.blueChannelCode}&channelRed=${currentChannel.redChannelCode}"
            }
            return UrlParams.addQueryParam(pageUrl, "canRegisterAddwechat", "1")
        }

        // Used when there is no channel bean, so only the channel name is sent and the blue/red
        // codes are left out.
        val channelName = ChannelConfig.currentChannelName()
        pageUrl = if (fromType != 1) {
            "https://wap.school.example/pages/PerfectInfo/PerfectInfo?isApp=1&isregister=1&version=1" +
                    "&phone=$phone&phoneCode=$code&sourcechannel=$channelName"
        } else {
            "https://wap.school.example/pages/PerfectInfo/PerfectInfo?isApp=1&isregister=1&version=1" +
                    "&accessToken=$accessToken&sourcechannel=$channelName"
        }
        return UrlParams.addQueryParam(pageUrl, "canRegisterAddwechat", "1")
    }

    override fun initView() {
        super.initView()

        // This must run before the page loads, because getPageUrl reads phone, code and
        // accessToken.
        fromType = intent.getIntExtra("fromType", 0)
        if (fromType != 1) {
            phone = intent.getStringExtra("phone")
            code = intent.getStringExtra("code")
        } else {
            accessToken = intent.getStringExtra("accessToken")
        }

        loginViewModel = ViewModelProvider(this)[OldLoginViewModel::class.java]
        loginViewModel.lastError.observe(this) {
            // Runs for every error, before any of the checks below.
            QuickLogin.getInstance().quitActivity()

            // While an earlier error is still held, later errors are ignored.
            if (errorHolder.isPending) return@observe

            // Codes outside the four listed in isLoginErrorCode end the registering state and just
            // show their message.
            if (!isLoginErrorCode(it.code)) {
                handleRegisterError(it)
                return@observe
            }

            // This updates AppCache.accessToken before WeChat is opened or the error is
            // dispatched.
            openAddWeChatPage()
            val wechatUrl = workWechatUrl
            if (wechatUrl.isNullOrEmpty()) {
                handleApiError(it)
                return@observe
            }

            // The error is held rather than handled now, because leaving for WeChat pauses this
            // screen and onResume will dispatch it.
            errorHolder.setResult(it)

            // If WeChat fails to open, the held error is taken back out and handled at once, so it
            // is not handled again in onResume.
            WechatUtil.jumpWechatWithOptions(wechatUrl, this, false) {
                if (!it) {
                    ToastUtils.show("微信打开失败，继续登录")
                    errorHolder.takeResult()?.let { result -> handleApiError(result) }
                }
            }
        }
    }

    override fun getJavascriptBridge(): RegisterJsBridge {
        return RegisterJsBridge()
    }

    override fun getTitleText(): String {
        return "完善信息"
    }

    inner class RegisterJsBridge : JsBridge(this@OldPhoneAutoRegisterActivity) {

        override fun otherAction(action: String?, params: JSONObject?, callback: String?) {
            if (action == "pressBackToClose") {
                runOnUiThread {
                    finish()
                }
            } else if (action == "improveInformationCompleted") {
                runOnUiThread {
                    val info = RegisterBackInfo.fromJson(params)
                    val data = params?.optJSONObject("data")
                    handleRegisterBackInfo(info, data)
                }
            }
        }

        /**
         * JavascriptInterface methods are called off the main thread, so each one posts its work
         * with runOnUiThread and touches activity state only there.
         */
        @JavascriptInterface
        fun getToken(webToken: String) {
            runOnUiThread {
                this@OldPhoneAutoRegisterActivity.webToken = webToken
            }
        }

        @JavascriptInterface
        fun goBack() {
            runOnUiThread {
                finish()
            }
        }

        @JavascriptInterface
        fun improveInformationCompleted(token: String) {
            Logger.d("improveInformationCompleted")
            runOnUiThread {
                val info = RegisterBackInfo.from(token, null, null, null)
                handleRegisterBackInfo(info, null)
            }
        }

        @JavascriptInterface
        fun improveInformationIgnored() {
            runOnUiThread {
                finish()
            }
        }

        /**
         * Uses whatever token getToken last stored. Both calls are posted to the UI thread, so a
         * getToken that came first has already been applied.
         */
        @JavascriptInterface
        fun registeredCompleted() {
            runOnUiThread {
                val info = RegisterBackInfo.from(webToken, null, null, null)
                handleRegisterBackInfo(info, null)
            }
        }

        @JavascriptInterface
        fun showPrivacyPolicy() {
            runOnUiThread {
                AgreementActivity.start(
                    this@OldPhoneAutoRegisterActivity, type = AgreementType.PRIVACY_POLICY
                )
            }
        }

        @JavascriptInterface
        fun showUserAgreement() {
            runOnUiThread {
                AgreementActivity.start(
                    this@OldPhoneAutoRegisterActivity, type = AgreementType.USER_AGREEMENT
                )
            }
        }
    }

    /**
     * 处理注册完成回调 JS Bridge，仅负责接收回调数据并发起登录。
     */
    private fun handleRegisterBackInfo(info: RegisterBackInfo, extra: JSONObject?) {
        // The early return also covers duplicate callbacks from the page.
        if (registering) return

        // Rebuilds the info from its four fields through RegisterBackInfo.from before the token is
        // checked.
        val normalizedInfo = RegisterBackInfo.from(info.token, info.showDzx, info.addWeChatUrl, info.workWechatUrl)
        // In this case registering stays false, so a later callback from the page can still start
        // the login.
        if (normalizedInfo.token.isEmpty()) {
            ToastUtils.show("登录失败")
            return
        }

        registering = true
        registerInfo = normalizedInfo
        // This runs before startLogin, so AppCache.accessToken is already set when the login
        // result arrives.
        if (extra != null) handleCallOrChoose(extra)
        AppCache.vipFlag = normalizedInfo.showDzx
        workWechatUrl = normalizedInfo.workWechatUrl.takeIf { it.isNotEmpty() }
        startLogin(normalizedInfo)
    }

    /**
     * 处理注册失败，重置注册中状态并展示错误信息。
     */
    private fun handleRegisterError(e: ApiException) {
        resetPending()
        registering = false
        LoadingManager.dismiss()
        ToastUtils.show(e.msg)
    }

    /**
     * 根据错误码跳转到对应页面，其余错误码直接展示错误信息。
     */
    private fun handleApiError(e: ApiException) {
        resetPending()
        LoadingManager.dismiss()
        // Only -10003 and -10001 lead to another screen; every other code, including -10005, only
        // shows a toast.
        when (e.code) {
            -10003 -> AdvertActivity.start(this, loginViewModel.splashAdvert)
            -10001 -> MainUtil.startMain(this)
            else -> {
                ToastUtils.show(e.msg)
            }
        }
    }

    /**
     * 清空企业微信链接并重置错误等待状态。
     */
    private fun resetPending() {
        workWechatUrl = null
        errorHolder.reset()
    }

    /**
     * 触发登录请求：展示加载，并用注册返回的 token 登录。
     */
    private fun startLogin(info: RegisterBackInfo) {
        registerInfo = info
        LoadingManager.attach(this).showDefaultLoading()
        loginViewModel.tokenLogin(info.token, true)
    }

    /**
     * 根据用户微信信息和注册返回信息选出加微信/客服链接并保存。
     */
    private fun openAddWeChatPage() {
        // Does nothing if no registration callback has stored info yet.
        val info = registerInfo ?: return
        val userWechatInfo = DataStoreProperty.userWechatInfo
        // The value comes from StringHelper.pickValidMessage, which is given the user's add-WeChat
        // flag, the URL from registration, the stored URL, the current value and the fixed
        // call-phone page.
        AppCache.accessToken = StringHelper.pickValidMessage(
            userWechatInfo.isAddWeChat,
            info.addWeChatUrl,
            userWechatInfo.addWeChatUrl,
            AppCache.accessToken,
            "https://apph5.school.example/callPhone"
        )
    }

    /**
     * 处理 JS Bridge 回传的 call/choosePage 信息，更新 AppCache.accessToken 为客服或加微信链接。
     */
    private fun handleCallOrChoose(json: JSONObject?) {
        // call takes priority over choosePage. For example, {"call":true,"choosePage":true} gives
        // the call-phone page, and with neither flag set the stored value is overwritten with
        // null.
        val accessToken = if (json?.optBoolean("call") == true) {
            "https://apph5.school.example/callPhone"
        } else if (json?.optBoolean("choosePage") == true) {
            json.optString("addWeChatUrl")
        } else {
            null
        }
        AppCache.accessToken = accessToken
    }

    /**
     * 判断是否为需要走加微信/错误分发流程的错误码。
     */
    private fun isLoginErrorCode(code: Int): Boolean {
        // Errors with these codes go through openAddWeChatPage and may open WeChat before being
        // handled.
        return code == -10001 || code == -10003 || code == -10005 || code == -100010
    }

    /**
     * Marks the held error before the screen goes to the background, so onResume knows it may now
     * dispatch it.
     */
    override fun onPause() {
        errorHolder.markConsumed()
        super.onPause()
    }

    /**
     * Any error returned by takeIfConsumed goes to handleApiError, which also clears the holder
     * and the WeChat URL.
     */
    override fun onResume() {
        super.onResume()
        errorHolder.takeIfConsumed()?.let { handleApiError(it) }
    }

    override fun onBackPressed() {
        finish()
    }

    companion object {
        /**
         * Sets fromType to 0, so the page URL carries the phone and the code.
         */
        fun startWithPhone(context: Context, phone: String, code: String) {
            val intent = Intent(context, OldPhoneAutoRegisterActivity::class.java)
            intent.putExtra("fromType", 0)
            intent.putExtra("phone", phone)
            intent.putExtra("code", code)
            context.startActivity(intent)
        }

        /**
         * Sets fromType to 1. If context is null, the intent is built but no activity is started.
         */
        fun startWithAccessToken(context: Context?, accessToken: String) {
            val intent = Intent(context, OldPhoneAutoRegisterActivity::class.java)
            intent.putExtra("fromType", 1)
            intent.putExtra("accessToken", accessToken)
            context?.startActivity(intent)
        }
    }
}
