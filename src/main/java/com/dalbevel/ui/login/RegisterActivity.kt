/*
 * Hosts a web registration page and turns its completion callbacks into a token login. The
 * WebBridge methods switch to the UI thread and call onRegisterInfo, which stores the token, info
 * and workWechatUrl and then calls tokenLogin. Errors from loginErrorLiveData with a code outside
 * the retryable set end the flow. Retryable errors first try to open workWechatUrl and keep the
 * error in errorCache, and onPause and onResume use errorCache to pass it to handleApiError once
 * the screen is shown again. handleApiError picks a dialog, a screen or a toast by code.
 */
package com.dalbevel.ui.login

import android.webkit.JavascriptInterface
import com.zenvaro.http.exception.ApiException
import com.zenvaro.jd100.R
import com.zenvaro.webview.JsBridge
import com.dalbevel.base.webview.BaseWebViewActivity
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.RegisterBackInfo
import com.dalbevel.ui.main.phone.MainUtil
import com.dalbevel.ui.splash.AdvertActivity
import com.dalbevel.ui.splash.AgreementActivity
import com.dalbevel.ui.splash.AgreementType
import com.dalbevel.utils.WechatUtil
import app.common.AppCache
import app.common.ChannelConfig
import common.UrlUtils
import app.core.ApiResultHolder
import app.core.StringHelper
import app.databinding.WebFlagBinding
import app.dialog4.CustomAlertDialog
import app.dialog4.LoadingManager
import org.json.JSONObject
import app.util2.ToastUtils

class RegisterActivity : BaseWebViewActivity<WebFlagBinding, LoginViewModel>() {

    /**
     * 注册成功返回的免登录 token。
     */
    private var token: String? = null

    /**
     * Web 登录页回传的最近一次注册信息。
     */
    private var registerInfo: RegisterBackInfo? = null

    /**
     * 注册流程是否已进入登录阶段。
     */
    private var isRegistering = false

    /**
     * 登录失败时优先尝试打开的微信地址。
     */
    private var workWechatUrl: String? = null

    /**
     * 微信打开流程中缓存的登录失败结果。
     */
    private val errorCache = ApiResultHolder()

    override fun getViewModelClass() = LoginViewModel::class.java

    override fun getLayoutId2() = R.layout.activity_webview_head

    override fun init() {
        binding.setFlag(shouldUseImmersive())
    }

    override val stateLayout get() = binding.headLayout

    override val titleTextView get() = binding.headLayout.titleTv

    override val errorViewStub get() = binding.viewStub.viewStub

    override fun getTitleText() = "注册"

    override val webView get() = binding.webView

    /**
     * When channel is null, defaultChannel is used, and UrlUtils adds the canRegisterAddwechat
     * parameter with value 1.
     */
    override fun getPageUrl(): String {
        val channel = ChannelConfig.channel ?: ChannelConfig.defaultChannel
        return UrlUtils.addParams(
            "https://wap.lessons.example/pages/Register/Register?isApp=1&sourcechannel=$channel",
            "canRegisterAddwechat", "1"
        )
    }

    override fun getJavascriptBridge() = WebBridge()

    override fun initView() {
        super.initView()
        // While errorCache reports pending, later errors are dropped, so only one stored error
        // waits at a time.
        viewModel.loginErrorLiveData.observe(this) { err ->
            if (errorCache.isPending) {
                return@observe
            }

            // Only -10001, -10003, -10005 and -100010 continue; any other code ends the flow
            // through onRegisterFailed.
            if (!isRetryableError(err.code)) {
                onRegisterFailed(err)
                return@observe
            }
            // openAddWeChat runs even when no workWechatUrl exists, so AppCache.accessToken may
            // already be set before handleApiError runs.
            openAddWeChat()
            val wechatUrl = workWechatUrl
            // With no workWechatUrl the error is handled at once, and nothing is stored.
            if (wechatUrl.isNullOrEmpty()) {
                handleApiError(err)
                return@observe
            }
            errorCache.setResult(err)
            // 注册成功后先引导添加企业微信，等用户返回后再继续处理登录失败弹窗。
            WechatUtil.jumpWechatWithOptions(
                wechatUrl,
                this,
                false,
            ) { success ->
                if (!success) {
                    // When the jump fails, the stored error is taken out of errorCache and handled
                    // right here.
                    ToastUtils.showToast("微信打开失败，继续登录")
                    errorCache.takeResult()?.let { handleApiError(it) }
                }
            }
        }
    }

    private fun isRetryableError(code: Int): Boolean = code == -10001 ||
            code == -10003 ||
            code == -10005 ||
            code == -100010

    /**
     * Back does not call super, so a page that already passed a token logs in instead of closing.
     */
    override fun onBackPressed() {
        handleBackPress()
    }

    override fun onPause() {
        // Called before super.onPause so that onResume can pass a stored error to handleApiError
        // when the screen returns.
        errorCache.markConsumed()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        errorCache.takeIfConsumed()?.let { handleApiError(it) }
    }

    private fun handleBackPress() {
        // With no token from getToken, back just closes the screen; otherwise it reuses
        // onRegisterInfo with only the token set.
        val backToken = token.orEmpty()
        if (backToken.isEmpty()) {
            finish()
            return
        }
        onRegisterInfo(RegisterBackInfo.from(backToken, null, null, null))
    }

    private fun resetRegisterState() {
        workWechatUrl = null
        errorCache.reset()
    }

    private fun onRegisterInfo(info: RegisterBackInfo, data: JSONObject? = null) {
        // Blocks duplicate completions from the page, the bridge or back from starting a second
        // login. onRegisterFailed and the toast-only branch of handleApiError clear it.
        if (isRegistering) {
            return
        }
        val registerInfo = RegisterBackInfo.from(
            info.token,
            info.showDzx,
            info.addWeChatUrl,
            info.workWechatUrl,
        )
        // An empty token shows a toast and returns before isRegistering is set, so a later
        // callback can still try again.
        if (registerInfo.token.isEmpty()) {
            ToastUtils.showToast("登录失败")
            return
        }
        isRegistering = true
        this.registerInfo = registerInfo
        // handleJsAction may set AppCache.accessToken here, and openAddWeChat can later overwrite
        // it if a retryable error arrives.
        data?.let { handleJsAction(it) }
        token = registerInfo.token
        AppCache.vipFlag = registerInfo.showDzx
        // An empty string becomes null, so the observer sees no wechat URL and handles the error
        // at once.
        this.workWechatUrl = registerInfo.workWechatUrl.takeIf { it.isNotEmpty() }
        loadRegisterToken(registerInfo)
    }

    /**
     * 注册完成后只处理拨打电话和选课页两种跳转，其余情况清空跳转地址。
     */
    private fun handleJsAction(data: JSONObject) {
        // optBoolean gives false for missing keys; call wins when both flags are true.
        val call = data.optBoolean("call")
        val choosePage = data.optBoolean("choosePage")
        AppCache.accessToken = when {
            call -> "https://apph5.lessons.example/callPhone"
            choosePage -> "https://apph5.lessons.example/homeTab?invited_code=${ChannelConfig.defaultChannel}"
            else -> null
        }
    }

    private fun loadRegisterToken(info: RegisterBackInfo) {
        registerInfo = info
        // This loading view is dismissed by onRegisterFailed or handleApiError.
        LoadingManager.attach(this).showDefaultLoading()
        viewModel.tokenLogin(info.token, true)
    }

    private fun onRegisterFailed(err: ApiException) {
        resetRegisterState()
        isRegistering = false
        LoadingManager.dismiss()
        ToastUtils.showToast(err.msg)
    }

    private fun openAddWeChat() {
        // Does nothing before any registration info exists; when pickMessage returns null,
        // accessToken keeps its value.
        val info = registerInfo ?: return
        val wechatInfo = DataStoreProperty.userWechatInfo
        val url =
            StringHelper.pickMessage(wechatInfo.isAddWeChat, info.addWeChatUrl, wechatInfo.addWeChatUrl)
        if (url != null) {
            AppCache.accessToken = url
        }
    }

    private fun handleApiError(err: ApiException) {
        // Only the else branch clears isRegistering, so after a dialog or a new screen the flow
        // stays locked against more completions.
        resetRegisterState()
        LoadingManager.dismiss()
        when (err.code) {
            -100010 -> {
                CustomAlertDialog.AlertDialogBuilder(this)
                    .setTitle(R.string.hd_info_update)
                    .setMessage(err.message)
                    .setPositiveButton(R.string.exit) { _, _ ->
                        finish()
                    }
                    .setNegativeButton(R.string.update) { _, _ ->
                        LoadingManager.attach(this).showDefaultLoading()
                        viewModel.updateHdLogin()
                    }
                    .create()
                    .show()
            }

            -10003 -> {
                AdvertActivity.start(this, viewModel.splashAdvert)
            }

            -10001 -> {
                MainUtil.startMain(this)
            }

            else -> {
                isRegistering = false
                ToastUtils.showToast(err.msg)
            }
        }
    }

    inner class WebBridge : JsBridge(this@RegisterActivity) {

        @JavascriptInterface
        fun getToken(webToken: String) {
            // Stored on the UI thread, where handleBackPress and registeredCompleted read it
            // later.
            runOnUiThread { this@RegisterActivity.token = webToken }
        }

        override fun otherAction(action: String?, body: JSONObject?, data: String?) {
            // Only improveInformationCompleted is handled: its body gives the register info, and
            // its optional data object goes to handleJsAction.
            when (action) {
                "improveInformationCompleted" -> {
                    runOnUiThread {
                        onRegisterInfo(RegisterBackInfo.fromJson(body), body?.optJSONObject("data"))
                    }
                }
            }
        }

        @JavascriptInterface
        fun registeredCompleted() {
            runOnUiThread {
                // Uses whatever token getToken last stored, with the other fields left null.
                onRegisterInfo(RegisterBackInfo.from(this@RegisterActivity.token, null, null, null))
            }
        }

        @JavascriptInterface
        fun showPrivacyPolicy() {
            runOnUiThread {
                AgreementActivity.start(
                    this@RegisterActivity,
                    type = AgreementType.PRIVACY_POLICY
                )
            }
        }

        @JavascriptInterface
        fun showUserAgreement() {
            runOnUiThread {
                AgreementActivity.start(this@RegisterActivity, type = AgreementType.USER_AGREEMENT)
            }
        }
    }
}
