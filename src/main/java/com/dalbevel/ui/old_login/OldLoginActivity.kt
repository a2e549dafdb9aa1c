/*
 * Runs a login screen with two modes, account plus password or phone plus SMS code, switched by
 * viewModel.autoLoginEnabled. initListener prefills the account from a session token or the saved
 * user, decrypts any saved password and picks the starting mode. initObserver forwards input
 * changes to the view model and reacts to its results: a sent SMS starts a 60-second countdown,
 * and lastError codes open other screens, the captcha or dialogs. The captcha listener sends its
 * validate string back to either doLogin or sendMessage, chosen by needCaptcha, which must be set
 * before showCaptcha is called. A global layout listener estimates whether the keyboard is open,
 * and dispatchTouchEvent uses that estimate to hide it on taps outside the active inputs.
 */
package com.dalbevel.ui.old_login

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintSet
import app.base.BaseActivity
import app.common.ChannelConfig
import app.common.DeviceInfo
import app.databinding.OldLoginBinding
import app.dialog4.CustomAlertDialog
import app.dialog4.CustomDialog
import app.dialog4.LoadingManager
import app.util2.ActivityStackManager
import app.util2.ActivityUtils
import app.util2.StringUtils
import app.util2.TaskScheduler
import com.zenvaro.jd100.R
import com.zenvaro.utils.AESCrypt
import com.dalbevel.model.SchoolOnlineCheck
import com.dalbevel.ui.login.QrLoginActivity
import com.dalbevel.ui.login.SupplementUserInfoActivity
import com.dalbevel.ui.main.phone.MainUtil
import com.dalbevel.ui.splash.AdvertActivity
import com.dalbevel.ui.splash.AgreementActivity
import com.dalbevel.ui.userinfo.PwdChangeActivity
import com.dalbevel.utils.UserUtils
import com.dalbevel.widget.MaxHeightNestedScrollView
import com.dalbevel.widget.PhoneEditTextOld
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import elverel.ElveRelManager
import elverel.ElveRelSwitch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.util2.ClickThrottle
import app.util2.ToastUtils

class OldLoginActivity : BaseActivity<OldLoginBinding, OldLoginViewModel>(), View.OnClickListener {
    /**
     * Holds the validate string from the most recent successful captcha; it stays null until one
     * passes and is sent with both login and SMS requests.
     */
    private var captchaToken: String? = null
    /**
     * Ticks once per second while the SMS countdown runs; it is cancelled when the count reaches
     * zero and again in onDestroy.
     */
    private var countDownTimer: TaskScheduler? = null
    /**
     * Seconds left before another SMS can be requested; get_captcha_tv returns silently while this
     * is above zero.
     */
    private var countdownSeconds = 0

    /**
     * 是否需要验证码（用于记录滑块验证的场景：验证码获取 or 登录）
     */
    private var needCaptcha: Boolean = false





    override fun getLayoutId2(): Int
        = R.layout.activity_login_old

    override fun getViewModelClass(): Class<OldLoginViewModel>
        = OldLoginViewModel::class.java

    /**
     * True only while the decrypted saved password sits in the password field; it gates the
     * visibility toggle and is cleared when the field is emptied or revealed.
     */
    private var passwordFilled: Boolean = false
    /**
     * Recomputed on every layout pass by updateKeyboardVisibility and read by
     * isTouchOutsideInputs.
     */
    private var keyboardVisible: Boolean = false

    /**
     * The one-key-login helper currently in use; each tap releases the previous one before
     * creating a new one.
     */
    private var oneKeyLoginUtils: OldOneKeyLoginUtils? = null

    companion object {
        /**
         * Requests within 1000 ms of each other under the same throttle key are dropped; context
         * must be an Activity, because it is cast to Activity for the fade transition.
         */
        fun start(context: Context, token: String? = null) {
            if (ClickThrottle.isThrottled(
                    "com/dalbevel/ui/old_login/OldLoginActivity\$Companionstart(Landroid/content/Context;Ljava/lang/String;)V",
                    1000
                )
            ) return
            context.startActivity(Intent(context, OldLoginActivity::class.java).apply {
                putExtra("token", token)
            })
            (context as Activity).overridePendingTransition(
                R.anim.activity_alpha_in,
                R.anim.activity_alpha_out
            )
        }
    }

    /**
     * view is a [left, top, right, bottom] array from getViewBounds; the comparisons are strict,
     * so with bounds [0,100,300,160] a touch at y=100 counts as outside.
     */
    private fun isTouchInside(event: MotionEvent, view: IntArray): Boolean {
        return event.x > view[0]
                && event.x < view[2]
                && event.y > view[1]
                && event.y < view[3]
    }

    /**
     * Saves the cursor position, switches between masked and plain text, then restores the cursor
     * if it still fits the text.
     */
    private fun togglePasswordVisibility(v: View) {
        val index = binding.codeEdit.selectionEnd

        //获取当前状态
        val isPasswordHidden =
            binding.codeEdit.transformationMethod is PasswordTransformationMethod
        if (isPasswordHidden) {
            //显示密码,若是自动填充的已保存密码则先清空，避免泄露
            if (passwordFilled) {
                passwordFilled = false
                binding.codeEdit.setText("")
            }
            binding.codeEdit.transformationMethod = null
        } else {
            //隐藏密码
            binding.codeEdit.transformationMethod =
                PasswordTransformationMethod.getInstance()
        }

        //set back,重置光标位置
        if (index in 0..(binding.codeEdit.text?.length ?: 0)) binding.codeEdit.setSelection(index)
        // Makes the end icon reflect the new masked or plain state.
        binding.passwordInput.refreshEndIconDrawableState()
    }

    /**
     * Estimates the keyboard height as the root view height minus the bottom of the visible frame;
     * for example 2400 - 1500 = 900 counts as visible, while 2400 - 2280 = 120, about a navigation
     * bar, does not.
     */
    private fun updateKeyboardVisibility() {
        val rect = Rect()
        binding.rootLayout.getWindowVisibleDisplayFrame(rect)
        val rootHeight = binding.rootLayout.rootView.height
        val keyboardHeight = rootHeight - rect.bottom
        val noticeBottom = binding.noticeText.bottom
        keyboardVisible = keyboardHeight > 200
    }

    /**
     * 判断键盘弹出时是否点击在输入框之外
     */
    private fun isTouchOutsideInputs(event: MotionEvent): Boolean {
        // With the keyboard hidden no tap counts as outside, so dispatchTouchEvent never hides
        // anything.
        if (!keyboardVisible) return false
        // Only the two inputs of the current mode are treated as inside; a tap on an input of the
        // hidden mode counts as outside.
        if (viewModel.autoLoginEnabled.value == true) {
            if (isTouchInside(event, getViewBounds(binding.accountInput))) return false
            if (isTouchInside(event, getViewBounds(binding.passwordInput))) return false
        } else {
            if (isTouchInside(event, getViewBounds(binding.mobileInput))) return false
            if (isTouchInside(event, getViewBounds(binding.captchaTextInputLayout))) return false
        }
        return true
    }

    private fun doLogin() {
        // Nothing happens unless the view model reports the button as enabled.
        if (viewModel.loginButtonEnabled.value != true) return
        // hdLoginEnabled is flipped by the agreement checkbox in onClick; without it the keyboard
        // is hidden and a toast asks the user to accept.
        if (!viewModel.hdLoginEnabled) {
            ActivityUtils.hideSoftInput(binding.codeEdit, this)
            ToastUtils.showToast("请勾选同意协议")
            return
        }

        //是否密码登陆
        val isPasswordLogin = viewModel.autoLoginEnabled.value == true
        // In password mode the account comes from passwordInput; in SMS mode it comes from
        // accountInput with the spaces added by the phone field removed.
        val phone =
            if (isPasswordLogin) viewModel.passwordInput.value
            else viewModel.accountInput.value?.replace(" ", "")
        // The secret is the typed password in password mode and the SMS code otherwise.
        val pwd =
            if (isPasswordLogin) viewModel.codeInput.value
            else viewModel.smsCodeInput.value

        // This loader is dismissed by the lastError and tipMessage observers, except on -10008,
        // where the captcha callbacks dismiss it.
        LoadingManager.attach(this).showLoadingText("")
        // captchaToken may still be null here; a login that needs a captcha comes back as -10008
        // and is retried from onValidate with the token.
        viewModel.login(
            isPasswordLogin,
            if (isPasswordLogin) phone ?: "" else phone ?: "",
            pwd ?: "",
            captchaToken,
            ChannelConfig.getChannel()
        )
    }

    /**
     * Copies the number across modes when the target field is empty, then focuses that field with
     * the cursor at its end.
     */
    private fun focusInputAndMoveCursor() {
        if (viewModel.autoLoginEnabled.value == true) {
            if (binding.phoneEdit.text.isNullOrEmpty() && !binding.oldPhoneEdit.text.isNullOrEmpty()) {
                //从验证码登录界面的手机号复制到密码登录界面的输入框
                binding.phoneEdit.setText(binding.oldPhoneEdit.getTextTrim())
            }
            binding.phoneEdit.requestFocus()
            binding.phoneEdit.setSelection(binding.phoneEdit.text?.length ?: 0)
        } else {
            // The check looks at viewModel.passwordInput, but the value copied is whatever
            // phoneEdit currently shows.
            if (binding.oldPhoneEdit.text.isNullOrEmpty() && StringUtils.isNotEmpty(viewModel.passwordInput.value)) {
                //从密码登录界面的账号复制到验证码界面的输入框
                binding.oldPhoneEdit.setText(binding.phoneEdit.text)
            }
            binding.oldPhoneEdit.requestFocus()
            binding.oldPhoneEdit.setSelection(binding.oldPhoneEdit.text?.length ?: 0)
        }
        viewModel.isLoginButtonEnabled
    }

    /**
     * Starts a captcha; its callbacks switch to Dispatchers.Main before they touch the loader or
     * call doLogin.
     */
    private fun showCaptcha() {
        // 配置验证码服务
        val configuration = CaptchaConfiguration.Builder()
            .captchaId("")
            .isCloseButtonBottom(true)
            .touchOutsideDisappear(false)
            .listener(object : CaptchaListener {
                // Closes the loader left open by the -10008 path once the captcha view is ready.
                override fun onReady() {
                    GlobalScope.launch(Dispatchers.Main) {
                        LoadingManager.dismiss()
                    }
                }

                // An empty validate string is ignored; otherwise it is stored in captchaToken and
                // used to resume whichever request asked for the captcha.
                override fun onValidate(result: String?, validate: String?, message: String?) {
                    if (!validate.isNullOrEmpty()) {
                        captchaToken = validate
                        // needCaptcha is false when the captcha came from a -10008 login error, so
                        // the login is retried; it is true when the captcha came from a failed SMS
                        // send, so the SMS is sent again.
                        if (!needCaptcha) {
                            GlobalScope.launch(Dispatchers.Main) {
                                doLogin()
                            }
                        } else {
                            // Reads the number straight from the field, not from accountInput; if
                            // it no longer forms a valid phone number the SMS is silently not
                            // sent.
                            val phone = binding.oldPhoneEdit.text.toString()
                                .replace(" ", "")
                            if (StringUtils.isValidPhone(phone)) {
                                viewModel.sendMessage(phone, validate)
                            }
                        }
                    }
                }

                // On error the loader is dismissed and captchaToken keeps its previous value.
                override fun onError(errorCode: Int, message: String?) {
                    GlobalScope.launch(Dispatchers.Main) {
                        LoadingManager.dismiss()
                    }
                }

                // Closing the captcha also dismisses the loader, so no spinner is left on screen.
                override fun onClose(closeType: Captcha.CloseType) {
                    GlobalScope.launch(Dispatchers.Main) {
                        LoadingManager.dismiss()
                    }
                }
            }).backgroundDimAmount(0.6f).build(this)

        // The shared Captcha instance is set up here and destroyed in onDestroy.
        Captcha.getInstance().init(configuration).apply {
            validate()
        }
    }

    /**
     * Shows the school online-limit dialog; when onlineList is null or empty only the title or
     * message is shown, otherwise the accounts follow, one per line, in a scroll view capped at
     * 240 dp.
     */
    private fun buildOnlineLimitDialog(check: SchoolOnlineCheck) {
        val onlineList = check.onlineList?.takeIf { it.isNotEmpty() }
        val container = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
        }
        if (onlineList != null) {
            val title = AppCompatTextView(this).apply {
                text = "当前在线账号（${onlineList.size}"
            }
            container.addView(title)
            val scrollView = MaxHeightNestedScrollView(this).apply {
                setMaxHeightDp(240)
            }
            val listView = AppCompatTextView(this).apply {
                text = onlineList.joinToString("\n")
            }
            scrollView.addView(listView)
            container.addView(scrollView)
        }
        // Auto-dismiss is off, so the dialog closes only through dismissDialog on the positive
        // button.
        CustomDialog.Builder2(this)
            .setAutoDismiss(false)
                .setTitle(check.message ?: "当前账号所在学校已超出最大同时在线数")
            .setCustomView(container, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
            .setPositiveButton("", callback = this::dismissDialog)
            .create().show()
    }

    private fun dismissDialog(p0: DialogInterface, p1: Int) {
        p0.dismiss()
    }

    /**
     * Returns window coordinates as [left, top, right, bottom]; a 1000x120 view at (40, 600) gives
     * [40, 600, 1040, 720].
     */
    private fun getViewBounds(targetView: View): IntArray {
        val pos = intArrayOf(0, 0)
        targetView.getLocationInWindow(pos)
        return intArrayOf(
            pos[0],
            pos[1],
            pos[0] + targetView.width,
            pos[1] + targetView.height
        )
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, and the event is still passed on, so the tapped view gets
        // the touch too.
        if (ev.action == MotionEvent.ACTION_DOWN && isTouchOutsideInputs(ev)) {
            ActivityUtils.hideSoftInput(this)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun initObserver() {
        // Finishes every other activity in the stack, leaving only this login screen.
        ActivityStackManager.getInstance().finishAllExcept(this)
        binding.setViewModel(viewModel)
        binding.setClickListener(this)

        // The phone field reports each change to accountInput, which doLogin reads in SMS mode.
        binding.oldPhoneEdit.setTextChangeListener(
            PhoneEditTextOld.TextChangeListener { phone, _ ->
                viewModel.accountInput.value = phone
                viewModel.isLoginButtonEnabled
            })

        viewModel.passwordInput.observe(this) { viewModel.isLoginButtonEnabled }

        // Emptying the password field clears passwordFilled, so a later reveal does not wipe a
        // password the user has typed.
        viewModel.codeInput.observe(this) {
            if (passwordFilled && it.isNullOrEmpty()) passwordFilled = false
            viewModel.isLoginButtonEnabled
        }

        viewModel.smsCodeInput.observe(this) { viewModel.isLoginButtonEnabled }

        // On success the countdown starts at 60; each tick posts to Main, lowers the count and
        // shows it, so the first tick shows 59 and the sixtieth shows 0, then cancels the timer
        // and clears the text.
        viewModel.messageResult.observe(this) {
            if (it.isSuccess) {
                ToastUtils.showSuccess("验证码已经发送到您的手机")
                countdownSeconds = 60
                countDownTimer = TaskScheduler().startRepeating(1000, 1000) {
                    GlobalScope.launch(Dispatchers.Main) {
                        countdownSeconds--
                        binding.agreementText.text = "$countdownSeconds"
                        if (countdownSeconds <= 0) {
                            countDownTimer?.cancel()
                            binding.agreementText.text = ""
                        }
                    }
                }
            } else {
                // Either of these codes opens the captcha with needCaptcha true, so onValidate
                // sends the SMS again with the token.
                if (it.exception()?.code == 100009001
                    || it.exception()?.code == 100009002
                ) {
                    needCaptcha = true
                    showCaptcha()
                } else {
                    ToastUtils.showToast(it.exception()?.message)
                }
            }
        }

        viewModel.tipMessage.observe(this) { message ->
            message ?: return@observe
            // The value is reset to null before it is handled, so a re-delivered LiveData value
            // does not open the password screen twice.
            viewModel.tipMessage.value = null
            LoadingManager.dismiss()
            //清空密码输入框
            viewModel.codeInput.value = ""
            PwdChangeActivity.start(this, false, message)
        }

        viewModel.lastError.observe(this) { error ->
            //非-10008时取消加载框
            if (error.code != -10008) LoadingManager.dismiss()
            when (error.code) {
                -10005 ->
                    if (DeviceInfo.isT8Device()) MainUtil.startMain(this)
                    else SupplementUserInfoActivity.start(this, viewModel.splashAdvert)

                -10003 -> AdvertActivity.start(this, viewModel.splashAdvert)

                -10001 -> MainUtil.startMain(this)

                -10008 -> {
                    needCaptcha = false
                    showCaptcha()
                }

                -10006 -> {
                    // Non-T8 devices go to auto-registration with the phone number and SMS code,
                    // both stripped of spaces.
                    if (DeviceInfo.isT8Device()) {
                        CustomAlertDialog.AlertDialogBuilder(this)
                            .setTitle("")
                            .setMessage("")
                            .setNegativeButton("") { _, _ -> }
                            .create().show()
                    } else OldPhoneAutoRegisterActivity.startWithPhone(
                        this,
                        viewModel.accountInput.value?.replace(" ", "") ?: "",
                        viewModel.smsCodeInput.value?.replace(" ", "") ?: ""
                    )
                }

                -100014 -> {
                    // Does nothing if schoolCheckResult has no value.
                    viewModel.schoolCheckResult.value?.let { buildOnlineLimitDialog(it) }
                }

                -100010 -> {
                    // Exit finishes this screen; update shows a loader and calls updateHdLogin.
                    CustomAlertDialog.AlertDialogBuilder(this)
                        .setTitle(R.string.hd_info_update)
                        .setMessage(error.message)
                        .setPositiveButton(R.string.exit) { _, _ -> finish() }
                        .setNegativeButton(R.string.update) { _, _ ->
                            LoadingManager.attach(this).showLoadingText("")
                            viewModel.updateHdLogin()
                        }
                        .create().show()
                }

                else -> ToastUtils.showToast(error.message)
            }
        }

        viewModel.qrCodeResult.observe(this) {
            if (it.isSuccess) {
                // The help text becomes visible only after a successful QR code result.
                binding.helpText.visibility = View.VISIBLE// 改为显示
            }
        }
    }

    override fun initListener() {
        // Disables ElveRelSwitch and suspends the session before any token is taken.
        ElveRelSwitch.enabled = false
        val glManager = ElveRelManager
        glManager.suspendSession()

        val savedUser = UserUtils.instance.loadUser()
        val tempSessionToken = glManager.takeToken()
        // A token taken from ElveRelManager wins over the saved username; with no token, a saved
        // user named 13800000000 fills the account with that name.
        val sessionToken = tempSessionToken ?: savedUser?.username

        // With no token and no saved user, the mode keeps the view model's default.
        if (!sessionToken.isNullOrBlank()) {
            // 预填密码登录界面的账号/原登录界面的手机号
            viewModel.passwordInput.value = sessionToken

            // 同步原登录界面的手机号（如果为空）
            if (binding.oldPhoneEdit.text.isNullOrEmpty() &&
                StringUtils.isNotEmpty(viewModel.passwordInput.value)) {
                binding.oldPhoneEdit.setText(viewModel.passwordInput.value)
            }

            // 判断是本地用户还是临时 token
            val isLocalUser = (sessionToken == savedUser?.username)
            // The password is decrypted only when the account is the saved user's and a stored
            // password exists; it then fills the password field and switches to password mode.
            if (isLocalUser && !savedUser?.passwordEncrypt.isNullOrEmpty()) {
                // 有已保存的密码：填入解密后的密码，切换到密码登录
                val password = AESCrypt.cryptString(
                    applicationContext,
                    savedUser!!.passwordEncrypt,
                    1
                )
                passwordFilled = true
                viewModel.codeInput.value = password
                viewModel.autoLoginEnabled.value = true
            } else {
                // 没有已保存的密码：切换到验证码登录
                viewModel.autoLoginEnabled.value = false
            }
        }

        // 自动弹出软键盘（根据登录模式聚焦正确的输入框）
        if (viewModel.autoLoginEnabled.value == true) {
            binding.phoneEdit.requestFocus()
            // Shows the keyboard on the field for the chosen mode, after a 500 ms delay.
            ActivityUtils.showSoftInput(binding.phoneEdit, 500)
        } else {
            binding.oldPhoneEdit.requestFocus()
            ActivityUtils.showSoftInput(binding.oldPhoneEdit, 500)
        }

        if (passwordFilled) {
            // The visibility toggle is attached only when a saved password was filled in.
            binding.passwordInput.setEndIconOnClickListener { v -> togglePasswordVisibility(v) }
        }

        // On T8 devices some views are hidden or shown, then the constraints are cloned, changed
        // and applied to rootLayout.
        if (DeviceInfo.isT8Device()) {
            binding.separatorView.visibility = View.GONE
            binding.countdownText.visibility = View.GONE
            binding.verifyText.visibility = View.VISIBLE

            // 调整约束
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.rootLayout)
            constraintSet.setVisibility(binding.countdownText.id, View.VISIBLE)
            constraintSet.applyTo(binding.rootLayout)
        }

        // Registered once; keyboardVisible is refreshed on every layout pass for the rest of the
        // activity's life.
        binding.rootLayout.viewTreeObserver.addOnGlobalLayoutListener {
            updateKeyboardVisibility()
        }

        // A token passed to start() goes straight to auto-registration.
        val token = intent.getStringExtra("token")
        if (token != null) {
            OldPhoneAutoRegisterActivity.startWithAccessToken(this, token)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.agreement_tv,
            R.id.check_box -> {
                // Tapping either the agreement text or the checkbox flips the flag, and the icon
                // is updated to match.
                viewModel.hdLoginEnabled = !viewModel.hdLoginEnabled
                binding.iconView.setImageResource(
                    if (viewModel.hdLoginEnabled) R.drawable.ic_radio_round_checked_tick
                    else R.drawable.ic_radio_round_unchecked
                )
            }

            R.id.captcha_login_title_tv -> {
                viewModel.autoLoginEnabled.value = false
                focusInputAndMoveCursor()
            }

            R.id.forget_password_tv,
            R.id.pad_forget_password_tv -> {
                PwdChangeActivity.start(this, true)
            }

            R.id.get_captcha_tv -> {
                if (countdownSeconds > 0) return

                if (viewModel.sendingMessage) {
                    ToastUtils.showToast("")
                    return
                }

                val phoneText = binding.oldPhoneEdit.text.toString().replace(" ", "")
                if (!StringUtils.isValidPhone(phoneText)) {
                    ToastUtils.showToast("请输入正确的手机号")
                    return
                }

                // The first send may carry a null token; if the server asks for a captcha, the
                // messageResult observer opens it.
                viewModel.sendMessage(phoneText, captchaToken)
            }

            R.id.login_btn -> {
                doLogin()
            }

            R.id.one_key_login_tv -> {
                oneKeyLoginUtils?.release()
                // lateinit lets the callback compare against the helper it belongs to; a late
                // callback from a replaced helper does not clear a newer one.
                lateinit var currentOldOneKeyLoginUtils: OldOneKeyLoginUtils
                currentOldOneKeyLoginUtils = OldOneKeyLoginUtils(this, true) {
                    if (oneKeyLoginUtils === currentOldOneKeyLoginUtils) {
                        oneKeyLoginUtils = null
                    }
                }
                oneKeyLoginUtils = currentOldOneKeyLoginUtils
                currentOldOneKeyLoginUtils.startOneKeyLogin()
            }

            R.id.password_login_title_tv -> {
                viewModel.autoLoginEnabled.value = true
                focusInputAndMoveCursor()
            }

            R.id.privacy_agreement_tv -> {
                AgreementActivity.start(this, type = com.dalbevel.ui.splash.AgreementType.PRIVACY_POLICY)
            }

            R.id.qr_login_tv -> {
                QrLoginActivity.start(this)
            }

            R.id.use_agreement_tv -> {
                AgreementActivity.start(this, type = com.dalbevel.ui.splash.AgreementType.USER_AGREEMENT)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the one-key-login helper, stops the countdown, detaches the phone watcher and
        // destroys the captcha instance that showCaptcha set up.
        oneKeyLoginUtils?.release()
        oneKeyLoginUtils = null
        countDownTimer?.cancel()
        binding.oldPhoneEdit.removeWatcher()
        Captcha.getInstance().destroy()
    }
}
