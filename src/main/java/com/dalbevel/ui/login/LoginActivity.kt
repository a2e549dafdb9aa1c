/*
 * Runs a login screen that moves between a one-key quick mode and phone, SMS-code and password
 * panels, using mode numbers 1 to 4 recorded in viewModel.loginTypes. Clicks from the bound layout
 * reach onClick, which throttles each one and sends it to a handler. Handlers switch panels
 * through switchLoginMode, or call handleGetCaptchaClick or login, and both of those pass through
 * requireAgreement. Results return through the LiveData observers set up in initObserver: an SMS
 * success starts a 60-second countdown, and some error codes open a slider captcha whose
 * onValidate either re-sends the SMS or retries the login. onDestroy releases the one-key helper,
 * the countdown timer and the captcha instance.
 */
package com.dalbevel.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.Observable
import app.base.BaseActivity
import app.util2.ClickThrottle as FastClickChecker
import com.zenvaro.jd100.R
import com.zenvaro.utils.AESCrypt
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.SchoolOnlineCheck
import com.dalbevel.ui.main.phone.MainUtil
import com.dalbevel.ui.old_login.OldLoginActivity
import com.dalbevel.ui.splash.AdvertActivity
import com.dalbevel.ui.splash.AgreementActivity
import com.dalbevel.ui.splash.AgreementType
import com.dalbevel.ui.userinfo.PwdChangeActivity
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.parseColor
import com.dalbevel.utils.resColor
import com.dalbevel.widget.CaptchaInputView
import com.dalbevel.widget.MaxHeightNestedScrollView
import com.dalbevel.widget.PhoneEditText
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import app.common.ChannelConfig
import app.common.DeviceInfo
import app.common.setupWindowInsets
import app.databinding.LoginBinding
import app.dialog4.CustomAlertDialog
import app.dialog4.CustomDialog
import app.dialog4.LoadingManager
import app.dialog4.MessageDialog
import elverel.ElveRelManager
import elverel.ElveRelSwitch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.core.OneKeyLoginUtils as OneKeyLoginChecker
import app.util2.ToastUtils
import app.util2.ActivityStackManager
import app.util2.ActivityUtils
import app.util.Logger
import app.util2.StatusBarUtil
import app.util2.StringUtils
import app.util2.TaskScheduler

/**
 * The class is passed to the layout by binding.setClickListener(this), so every clickable view in
 * the layout reports to onClick below.
 */
class LoginActivity : BaseActivity<LoginBinding, LoginViewModel>(),
    View.OnClickListener {

    /**
     * Seconds left before another SMS may be requested, where 0 means idle. startCountdownTimer
     * sets it to 60 and each tick takes one off. handleGetCaptchaClick refuses to send while it is
     * above 0.
     */
    private var countdownSeconds = 0

    /**
     * Repeating one-second tick that drives countdownSeconds. It is cancelled when it reaches
     * zero, when a code is requested for a different number, and in onDestroy.
     */
    private var countdownTimer: TaskScheduler? = null

    /**
     * Lock that drops a panel switch requested while a 300 ms slide is still running.
     * resetViewAnimation clears it at the end of each slide, and switchLoginMode clears it at once
     * when the panel does not change.
     */
    private var animating = false

    /**
     * Validate string from the most recent successful slider captcha. It is sent with every later
     * SMS request and login, and nothing shown here resets it.
     */
    private var captchaToken: String? = null

    /**
     * Chooses what a passed slider captcha does next. It is true after the SMS error codes, so the
     * SMS is re-sent. It is false after login error -10008, so login runs again.
     */
    private var needCaptchaValidate = false

    /**
     * Read from the launch intent in initListener and used only by decideInitialLoginMode.
     */
    private var needQuickLogin = false

    /**
     * Updated on each layout pass from the IME inset. isTouchOutsideInput reads it so that taps
     * hide the keyboard only while it is up.
     */
    private var keyboardVisible = false

    /**
     * True while the password field holds a value restored from the stored user. The first switch
     * to plain text then clears the field so the restored password is never shown. It also resets
     * once the field becomes empty.
     */
    private var passwordAutoFilled = false

    /**
     * One-key login helper currently in use. showQuickLogin replaces and releases it. Its own
     * callbacks set it to null only if it is still the current instance, so an older helper cannot
     * clear a newer one.
     */
    private var oneKeyLoginUtils: OneKeyLoginUtils? = null

    /**
     * Space-free phone number that the running countdown belongs to. handleGetCaptchaClickView
     * uses it to avoid re-sending to the same number, and it is cleared when the countdown ends.
     */
    private var lastRequestPhone = ""

    companion object {

        /**
         * Repeated calls within 1000 ms of the last one are ignored. The new flow opens only when
         * beforeConfig.isNewReg is 1; any other value goes to OldLoginActivity. context must be an
         * Activity, because it is cast to one to set the fade transition.
         */
        fun start(context: Context, acceptSmsJump: Boolean) {
            if (FastClickChecker.isFastClick(
                    "com/dalbevel/ui/login/LoginActivity\$Companionstart(Landroid/content/Context;Z)V",
                    1000L
                )
            ) return
            if (DataStoreProperty.beforeConfig.isNewReg == 1) {
                val intent = Intent(context, LoginActivity::class.java)
                intent.putExtra("needQuickLogin", acceptSmsJump)
                context.startActivity(intent)
                (context as Activity).overridePendingTransition(
                    R.anim.activity_alpha_in,
                    R.anim.activity_alpha_out
                )
            } else {
                OldLoginActivity.start(context)
            }
        }
    }

    override fun getLayoutId2(): Int = R.layout.activity_login

    override fun getViewModelClass(): Class<LoginViewModel> = LoginViewModel::class.java

    private fun setupGlobalLayoutListener() {
        // Runs on every layout pass of bottomLayout. It reads the bottom IME inset of the content
        // root and uses 0 when no insets are available, which counts as the keyboard being hidden.
        binding.bottomLayout.viewTreeObserver.addOnGlobalLayoutListener {
            val insets =
                ViewCompat.getRootWindowInsets(window.decorView.findViewById<FrameLayout>(android.R.id.content))
                    ?.getInsets(WindowInsetsCompat.Type.ime())
            val keyboardHeight = insets?.bottom ?: 0
            // An IME inset above 200px is treated as the soft keyboard being shown
            if (keyboardHeight > 200) {
                keyboardVisible = true
                binding.backIcon?.visibility = View.GONE
                binding.bottomDivider?.visibility = View.GONE
                binding.codeDivider?.visibility = View.GONE
                binding.passwordToggleIcon.visibility = View.GONE
            } else {
                keyboardVisible = false
                binding.bottomDivider?.visibility = View.VISIBLE
                binding.codeDivider?.visibility = View.VISIBLE
                // The toggle icon is shown when the history holds quick mode 1 plus at least one
                // other mode, or holds captcha mode 3. Otherwise it is INVISIBLE rather than GONE,
                // so it keeps its space in the layout.
                binding.passwordToggleIcon.visibility =
                    if (viewModel.loginTypes.contains(1) && viewModel.loginTypes.size() > 1
                        || viewModel.loginTypes.contains(3)
                    ) View.VISIBLE else View.INVISIBLE
            }
        }
        setupWindowInsets(binding.root)
    }

    private fun setupGlobalLayoutListener2() {
        // Fires on every change to loginTypes. In captcha mode 3 the icon becomes a back arrow,
        // and in every other mode a close icon; visibility follows the same rule as the keyboard
        // listener. Because it is registered before decideInitialLoginMode, it is already active
        // for the first mode.
        viewModel.loginTypes.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val type = viewModel.loginTypes
                binding.passwordToggleIcon.setIconColors(
                    when (type.current()) {
                        3 -> R.drawable.ic_arrow_back
                        else -> R.drawable.ic_close
                    },
                    -7958372,
                    -863596388,
                    1f
                )
                binding.passwordToggleIcon.visibility =
                    if (type.contains(1) && type.size() > 1
                        || type.contains(3)
                    ) View.VISIBLE else View.INVISIBLE
            }
        })
    }

    private fun setupPasswordVisibilityToggle() {
        // Any checked-state change of agreeCheckBox flips the password field between masked and
        // plain text; isChecked itself is not read. When an auto-filled password is about to be
        // revealed, the field is emptied first.
        binding.agreeCheckBox.setOnCheckedChangeListener { _, isChecked ->
            val pos = binding.passwordEt.selectionEnd
            val isPasswordHidden = binding.passwordEt.transformationMethod is PasswordTransformationMethod
            if (isPasswordHidden) {
                if (passwordAutoFilled) {
                    passwordAutoFilled = false
                    binding.passwordEt.setText("")
                }
                binding.passwordEt.transformationMethod = null
            } else {
                binding.passwordEt.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Changing the transformation can move the cursor, so the saved position is put back
            // only if it still fits the text. For example, position 8 is skipped when the
            // auto-fill clear has shortened the text to 0.
            if (pos >= 0 && pos <= (binding.passwordEt.text?.length ?: 0))
                binding.passwordEt.setSelection(pos)
        }
    }

    /**
     * Back works in this order. In captcha mode it returns to the phone panel. With a single mode
     * in the history it leaves the screen. If quick mode 1 is in the history it reopens quick
     * login. Otherwise it falls back to default handling.
     */
    override fun onBackPressed() {
        if (viewModel.loginTypes.current() == 3) switchToPhoneMode()
        else if (viewModel.loginTypes.size() == 1) {
            super.onBackPressed()
        } else if (viewModel.loginTypes.contains(1)) {
            showQuickLogin()
        } else super.onBackPressed()
    }

    /**
     * Returns the first visible panel, checked in the order phone, code, then thirdPartyLayout, or
     * null when none is visible.
     */
    private fun findVisibleLoginTab(): View? {
        val tabs = listOf(binding.phoneCard, binding.codeCard, binding.thirdPartyLayout)
        return tabs.firstOrNull { it.visibility == View.VISIBLE }
    }

    /**
     * Returns left, top, right and bottom in window coordinates, built from the view's window
     * position plus its current size.
     */
    private fun getViewBoundsInWindow(view: View): IntArray {
        val loc = intArrayOf(0, 0)
        view.getLocationInWindow(loc)
        val x = loc[0]
        val y = loc[1]
        return intArrayOf(x, y, x + view.width, y + view.height)
    }

    /**
     * The comparisons are strict, so a touch exactly on an edge counts as outside.
     */
    private fun isTouchInsideView(event: MotionEvent, bounds: IntArray): Boolean {
        return event.x > bounds[0] && event.x < bounds[2] &&
                event.y > bounds[1] && event.y < bounds[3]
    }

    /**
     * Returns false while the keyboard is hidden. In password mode 4, a touch on the account or
     * password field keeps the keyboard open. In every other mode, the phone field and the code
     * input count instead.
     */
    private fun isTouchOutsideInput(event: MotionEvent): Boolean {
        if (!keyboardVisible) return false
        if (viewModel.loginTypes.current() == 4) {
            if (isTouchInsideView(
                    event,
                    getViewBoundsInWindow(binding.accountEt)
                )
            ) return false
            if (isTouchInsideView(event, getViewBoundsInWindow(binding.passwordEt))) return false
            return true
        }
        // Phone tab or captcha tab
        if (isTouchInsideView(
                event,
                getViewBoundsInWindow(binding.mobileEt)
            )
        ) return false
        if (isTouchInsideView(
                event,
                getViewBoundsInWindow(binding.captchaInputView)
            )
        ) return false
        return true
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, and the event is always passed on, so the tap still reaches
        // the view under it after the keyboard is hidden.
        if (ev.action == MotionEvent.ACTION_DOWN && isTouchOutsideInput(ev)) {
            ActivityUtils.hideKeyboard(this)
        }
        return super.dispatchTouchEvent(ev)
    }


    /**
     * Both text views get the same privacy text. LinkMovementMethod makes its link spans
     * clickable, and the transparent highlight hides the tap highlight on those spans.
     */
    private fun setupAgreementText() {
        binding.protocolText.highlightColor = Color.TRANSPARENT
        binding.protocolText.text = viewModel.getPrivacyText()
        binding.protocolText.movementMethod = LinkMovementMethod.getInstance()

        binding.tipText.highlightColor = Color.TRANSPARENT
        binding.tipText.text = viewModel.getPrivacyText()
        binding.tipText.movementMethod = LinkMovementMethod.getInstance()
    }


    override fun initObserver() {
        // Registers the screen with the activity stack, then hands the view model and this click
        // listener to the layout bindings.
        ActivityStackManager.getInstance().push(this)
        binding.setViewModel(viewModel)
        binding.setClickListener(this)

        // Only the formatted phone is stored and realText is ignored, so later readers strip
        // spaces from accountLiveData themselves.
        binding.mobileEt.setTextChangeListener(object : PhoneEditText.TextChangeListener {
            override fun onTextChange(phone: String, realText: String) {
                viewModel.accountLiveData.setValue(phone)
            }
        })
        // Clearing the flag once the password is empty means a later reveal will not wipe a
        // password the user typed.
        viewModel.passwordLiveData.observe(this) { text ->
            if (passwordAutoFilled && text.isNullOrEmpty()) {
                passwordAutoFilled = false
            }
        }
        // Each keystroke updates the code. Filling the last digit also hides the keyboard and
        // starts login without a button press.
        binding.captchaInputView.setOnCaptchaCompleteListener(object : CaptchaInputView.OnCaptchaListener {
            override fun onInput(captcha: String, isAllDigits: Boolean) {
                viewModel.verifyCodeLiveData.setValue(captcha)
            }
            override fun onComplete(captcha: String) {
                viewModel.verifyCodeLiveData.setValue(captcha)
                ActivityUtils.hideKeyboard(this@LoginActivity)
                login()
            }
        })
        // On success, a 60-second countdown starts and the code panel opens. Codes 100009001 and
        // 100009002 set needCaptchaValidate and open the slider, so a passed slider re-sends the
        // SMS with its token. Any other failure shows the error message.
        viewModel.smsResultLiveData.observe(this) {
            if (it.isSuccess()) {
                ToastUtils.showSuccess("验证码已经发送到您的手机")
                startCountdownTimer()
                switchToCaptchaMode()
            } else if (it.exception()?.code == 100009001 || it.exception()?.code == 100009002) {
                needCaptchaValidate = true
                showCaptcha()
            }else ToastUtils.show(it.exception()?.msg)
        }
        viewModel.messageLiveData.observe(this) {
            // The value is consumed once: it is set back to null, and null returns early, so the
            // screen does not reopen when the observer fires again.
            it?:return@observe
            viewModel.messageLiveData.setValue(null)
            LoadingManager.dismiss()
            viewModel.passwordLiveData.setValue("")
            PwdChangeActivity.start(this, false, it)
        }
        // Loading is left up for -10008 because that code opens the slider, and the slider's
        // onReady, onClose and onError callbacks dismiss it.
        viewModel.loginErrorLiveData.observe(this) {
            if (it.code != -10008)
                LoadingManager.dismiss()
            when (it.code) {
                -10008 -> {
                    needCaptchaValidate = false
                    showCaptcha()
                }
                -10006 -> handleAutoRegisterClick()
                -10005 -> navigateAfterLogin()
                -10003 -> AdvertActivity.start(this, viewModel.splashAdvert)
                -10001 -> MainUtil.startMain(this)
                -100010 -> showUpdateDialog(it.msg)
                -100014 -> {
                    // The online-limit dialog appears only if a school check result has already
                    // been stored; otherwise nothing is shown.
                    viewModel.schoolCheckLiveData.value?.let { info ->
                        showOnlineLimitDialog(info)
                    }
                }
                else -> ToastUtils.show(it.msg)
            }

        }
        viewModel.qrInfoLiveData.observe(this) {
            // subtitleText exists only in some layouts. Setting endToEnd to -1 removes
            // forgotText's end constraint so the subtitle can take that space.
            if (it.isSuccess() && binding.subtitleText != null) {
                val lp = binding.forgotText.layoutParams as ConstraintLayout.LayoutParams
                lp.endToEnd = -1
                binding.forgotText.layoutParams = lp
                binding.subtitleText?.visibility = View.VISIBLE
            }
        }
    }

    private fun navigateAfterLogin() {
        // T8 devices go straight to the main screen instead of the supplementary-info screen.
        if (DeviceInfo.isT8Device()) {
            MainUtil.startMain(this)
            return
        }
        SupplementUserInfoActivity.start(this, viewModel.splashAdvert)
    }

    private fun handleAutoRegisterClick() {
        if (DeviceInfo.isT8Device()) {
            CustomAlertDialog.AlertDialogBuilder(this)
                .setTitle("")
                .setMessage("")
                .setPositiveButton("") { _, _ -> }.create()
                .show()
            return
        }
        // Spaces are stripped from the phone and code before they are passed on. The code input is
        // then cleared so returning to this screen does not resubmit it.
        val phone = viewModel.accountLiveData.value?.replace(" ", "") ?: ""
        val hint = viewModel.verifyCodeLiveData.value?.replace(" ", "") ?: ""
        PhoneAutoRegisterActivity.launchWithPhone(this, phone, hint)
        binding.captchaInputView.clear()
    }

    /**
     * Quick login is tried only when the launch requested it and OneKeyLoginChecker reports a
     * recent login. Otherwise the phone panel opens, and if the saved user last used loginType 4
     * the screen moves on to the password panel.
     */
    private fun decideInitialLoginMode() {
        if (needQuickLogin) {
            if (OneKeyLoginChecker.isRecentLogin()) {
                showQuickLogin()
            } else {
                switchToPhoneMode()
            }
        } else {
            switchToPhoneMode()
            UserUtils.instance.loadUser()?.let {
                if (it.loginType == 4)
                    switchToPasswordLogin()
            }
        }
    }

    /**
     * Called at the end of both slideIn and slideOut. It returns the view to its resting offset
     * and opacity and releases the animating lock.
     */
    private fun resetViewAnimation(view: View) {
        view.translationX = 0f
        view.alpha = 1f
        animating = false
    }

    /**
     * Mode 1 has no panel and returns null, so switching to quick mode only slides the current
     * panel out.
     */
    private fun getTabForMode(mode: Int): View? = when (mode) {
        2 -> binding.phoneCard
        3 -> binding.codeCard
        4 -> binding.thirdPartyLayout
        else -> null
    }

    override fun initListener() {
        // The extra is read first because decideInitialLoginMode, later in this method, depends on
        // it.
        needQuickLogin = intent.getBooleanExtra("needQuickLogin", false)
        StatusBarUtil.setStatusBar(this)
        setupGlobalLayoutListener2()
        ElveRelSwitch.enabled = false
        autoFillAccount()
        setupNothing()
        setupGlobalLayoutListener()
        setupAgreementText()
        setupPasswordVisibilityToggle()
        decideInitialLoginMode()
        scheduleTopicImageUpdate()
        // These channels show no login tip text.
        if (ChannelConfig.isPadChannel() || ChannelConfig.isOemChannel()
            || ChannelConfig.isSchoolChannel() || ChannelConfig.isReviewChannel()
        ) {
            binding.loginTipText.text = ""
        }
    }


    private fun autoFillAccount() {
        // The session is suspended before takeToken is read. A token from ElveRelManager takes
        // precedence over the saved user's username.
        val elveRelManager = ElveRelManager
        elveRelManager.suspendSession()
        val user = UserUtils.instance.loadUser()
        val username = elveRelManager.takeToken() ?: user?.username
        if (!username.isNullOrBlank()) {
            viewModel.loginHintLiveData.setValue(username)
            // The phone field is pre-filled only when it is empty and the hint looks like a phone
            // number, so account names never land in it.
            if (binding.mobileEt.text.isNullOrEmpty()
                && StringUtils.isPhoneNumber(viewModel.loginHintLiveData.value)
            ) {
                binding.mobileEt.setText(viewModel.loginHintLiveData.value)
            }
            // The stored password is restored only when the chosen username is the saved user's
            // own, so a token-supplied name never receives another user's password. The stored
            // passwordEncrypt value is passed through AESCrypt.cryptString.
            if (username == user?.username) {
                val passwordEncrypt = user?.passwordEncrypt
                if (!passwordEncrypt.isNullOrEmpty()) {
                    val password = AESCrypt.cryptString(
                        applicationContext,
                        passwordEncrypt,
                        1
                    )
                    viewModel.passwordLiveData.setValue(password)
                    passwordAutoFilled = true
                }
            }
        }
    }

    private fun scheduleTopicImageUpdate() {
        // The update is posted so that phoneLayout has been laid out before updateTopicImage reads
        // its screen position and the icon width.
        binding.phoneLayout.post {
            updateTopicImage()
        }
    }

    private fun setupNothing() {
    }

    /**
     * A null or empty online list gives a dialog with only the title and button. Otherwise it adds
     * a count line and the accounts, one per line, in a scroll view capped at 240dp. The dialog
     * cannot be cancelled, so the button is the only way to close it.
     */
    private fun showOnlineLimitDialog(info: SchoolOnlineCheck) {
        val onlineList = info.onlineList?.takeIf { it.isNotEmpty() }
        val contentLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            if (onlineList != null) {
                addView(AppCompatTextView(this@LoginActivity).apply {
                    text = "当前在线账号（${onlineList.size}"
                })
                val scrollView =
                    MaxHeightNestedScrollView(this@LoginActivity).apply {
                        setMaxHeightDp(240)
                        val tv = AppCompatTextView(this@LoginActivity).apply {
                            text = onlineList.joinToString("\n")
                        }
                        addView(tv)
                    }
                addView(scrollView)
            }
        }

        CustomDialog.Builder2(this)
            .setCancelable(false)
            .setTitle(info.message ?: "当前账号所在学校已超出最大同时在线数")
            .setCustomView(
                contentLayout,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
            .setPositiveButton("") { dialog, _ ->
                dialog?.dismiss()
            }
            .create()
            .show()
    }

    private fun showQuickLogin() {
        // The slide-in animation is requested only the first time quick mode enters the history.
        val needSlideIn = !viewModel.loginTypes.contains(1)
        binding.backIcon?.visibility = View.GONE
        switchLoginMode(
            1,
            viewModel.loginTypes.current() ?: 0
        )
        // Sizes are read in a posted block, after the mode switch has been laid out, so the
        // positions are current.
        binding.phoneLayout.post {
            val location = IntArray(2)
            window.decorView.getLocationOnScreen(location)
            val statusBarHeight = location[1]
            val leftSpace = location[0]
            val decorWidth = window.decorView.width
            val pageHeight = window.decorView.height

            var phoneLayoutLocation = IntArray(2)
            binding.phoneLayout.getLocationOnScreen(phoneLayoutLocation)
            var targetLeft = phoneLayoutLocation[0]
            var targetTop = phoneLayoutLocation[1]
            val targetWidth = binding.phoneLayout.width
            val targetHeight = binding.phoneLayout.height
            // The position passed below is phoneLayout's center relative to the window's center.
            // For example, a window 1080 px wide at x 0 and a layout at x 90 that is 900 px wide
            // give 90 + 450 − 540 = 0. The vertical offset is worked out the same way, using the
            // decor's top in place of its left.
            OneKeyLoginChecker.checkOneKeyLogin {
                if (isFinishing || isDestroyed) return@checkOneKeyLogin
                // Any earlier helper is released before a new one starts, so at most one is active
                // at a time.
                oneKeyLoginUtils?.release()
                // Declared lateinit so the listener can compare oneKeyLoginUtils against this
                // exact instance.
                lateinit var currentOneKeyLoginUtils: OneKeyLoginUtils
                currentOneKeyLoginUtils = OneKeyLoginUtils(
                    this@LoginActivity,
                    object : OneKeyLoginUtils.QuickLoginListener {
                        override fun onCancel() {
                            if (oneKeyLoginUtils === currentOneKeyLoginUtils) oneKeyLoginUtils = null
                        }

                        override fun onResult(fromAccelerate: Boolean) {
                            if (oneKeyLoginUtils === currentOneKeyLoginUtils) oneKeyLoginUtils = null
                            // When the result is not from accelerate, mode 1 is removed from the
                            // history, so back and close no longer reopen quick login. The phone
                            // panel then follows after 50 ms.
                            if (!fromAccelerate) viewModel.loginTypes.remove(1)
                            binding.bottomLayout.postDelayed({ switchToPhoneMode() }, 50)
                        }

                        override fun onFinish() {
                            if (oneKeyLoginUtils === currentOneKeyLoginUtils) oneKeyLoginUtils = null
                            if (isFinishing || isDestroyed) return
                            // The finish is posted rather than called inside the callback.
                            binding.bottomLayout.post { finish() }
                        }
                    })
                oneKeyLoginUtils = currentOneKeyLoginUtils
                currentOneKeyLoginUtils.startOneKeyLogin(
                    (targetLeft - leftSpace + targetWidth / 2f - decorWidth / 2f),
                    (targetTop - statusBarHeight + targetHeight / 2f - pageHeight / 2f),
                    targetHeight.toFloat(),
                    targetWidth.toFloat(),
                    needSlideIn
                )
            }
        }
    }

    private fun switchToPasswordLogin() {
        switchLoginMode(
            4,
            viewModel.loginTypes.current() ?: 0
        )
    }

    private fun switchToPhoneMode() {
        switchLoginMode(2, viewModel.loginTypes.current() ?: 0)
    }

    private fun switchToCaptchaMode() {
        switchLoginMode(3, viewModel.loginTypes.current() ?: 0)
    }

    /**
     * The view starts one offset away and animates to its resting place and full opacity over 300
     * ms. switchTab has already set its alpha to 0.
     */
    private fun slideIn(view: View, offset: Float) {
        view.translationX = offset
        view.animate().translationX(0f).alpha(1f)
            .setDuration(300)
            .withEndAction { resetViewAnimation(view) }
            .start()
    }

    /**
     * Once the view is off screen it is made GONE and reset, so a later slideIn starts from clean
     * values.
     */
    private fun slideOut(view: View, offset: Float) {
        view.animate().translationX(offset)
            .setDuration(300)
            .withEndAction {
                view.visibility = View.GONE
                resetViewAnimation(view)
            }
            .start()
    }

    /**
     * The mode is added to loginTypes before the panels are compared, so the history and the
     * observers update even when the visible panel stays the same. lastMode is the current mode
     * read by the caller before that add.
     */
    private fun switchLoginMode(mode: Int, lastMode: Int) {
        if (animating) return

        animating = true
        val fromTab = findVisibleLoginTab()
        val toTab = getTabForMode(mode)
        viewModel.loginTypes.add(mode)
        if (fromTab == toTab) {
            animating = false
            return
        }

        switchTab(fromTab, toTab, lastMode, mode)
    }

    // Slides the tabs left when moving to a higher mode, right otherwise
    private fun switchTab(fromTab: View?, toTab: View?, lastMode: Int, mode: Int) {
        // The target is made visible at alpha 0 and its slide is posted, so it has been measured
        // and width is non-zero when the offset is taken. For example, going from 2 to 3, the old
        // panel leaves to −width and the new one enters from +width.
        toTab?.alpha = 0f
        toTab?.visibility = View.VISIBLE
        if (lastMode < mode) {
            fromTab?.let { slideOut(it, -it.width.toFloat()) }
            toTab?.let { view ->
                view.post { slideIn(view, view.width.toFloat()) }
            }
        } else {
            fromTab?.let { slideOut(it, it.width.toFloat()) }
            toTab?.let { view ->
                view.post { slideIn(view, -view.width.toFloat()) }
            }
        }
    }

    override fun onClick(view: View) {
        // Every handler below ignores a repeat within 500 ms, each using its own throttle key.
        when (view.id) {
            R.id.check_box -> handleAgreeProtocolClick()
            R.id.get_captcha_tv -> handleGetCaptchaClickView()
            R.id.captcha_login_tv -> handleCaptchaLoginClick()
            R.id.pwd_login_check_box_iv -> handleAgreeProtocolClick()
            R.id.forget_password_tv -> handleForgetPasswordClick()
            R.id.login_btn -> handleLoginBtnClick()
            R.id.close_iv -> handleCloseClick()
            R.id.resend_captcha_code_tv -> handleResendCaptchaCodeClick()
            R.id.password_login_title_tv -> handlePasswordLoginTitleClick()
            R.id.clean_password_iv -> handleCleanPasswordClick()
            R.id.privacy_agreement_tv -> handlePrivacyAgreementClick()
            R.id.use_agreement_tv -> handleUseAgreementClick()
            R.id.qr_login_tv -> handleQrLoginClick()
            R.id.course_bubble_tv, R.id.tip_view -> handleCourseBubbleClick()

        }
    }

    private fun handleAgreeProtocolClick() {
        if (FastClickChecker.isFastClick("com/dalbevel/ui/login/LoginActivityhandleAgreeProtocolClick()V", 500L)) return
        // Flips the observable agreement flag; requireAgreement checks it before any SMS or login.
        viewModel.protocolChecked.set(!viewModel.protocolChecked.get())
    }

    private fun handleGetCaptchaClickView() {
        if (FastClickChecker.isFastClick("com/dalbevel/ui/login/LoginActivityhandleGetCaptchaClickView()V", 500L)) return
        // If the countdown is still running for the same space-free number, no new SMS is sent and
        // the code panel opens again instead.
        if (countdownSeconds > 0 && binding.mobileEt.text.toString().replace(
                " ",
                ""
            ) == lastRequestPhone
        ) {
            ToastUtils.show("")
            switchToCaptchaMode()
            return
        }
        // A running countdown for another number is cancelled and zeroed here, so
        // handleGetCaptchaClick will not refuse the new request.
        countdownTimer?.cancel()
        countdownTimer = null
        countdownSeconds = 0
        handleGetCaptchaClick()
    }

    private fun handleCaptchaLoginClick() {
        if (FastClickChecker.isFastClick("com/dalbevel/ui/login/LoginActivityhandleCaptchaLoginClick()V", 500L)) return
        switchToPhoneMode()
        focusInput()
    }

    private fun handleForgetPasswordClick() {
        if (FastClickChecker.isFastClick("com/dalbevel/ui/login/LoginActivityhandleForgetPasswordClick()V", 500L)) return
        PwdChangeActivity.start(this, true)
    }

    private fun handleLoginBtnClick() {
        if (FastClickChecker.isFastClick("com/dalbevel/ui/login/LoginActivityhandleLoginBtnClick()V", 500L)) return
        login()
    }

    private fun handleCloseClick() {
        if (FastClickChecker.isFastClick("com/dalbevel/ui/login/LoginActivityhandleCloseClick()V", 500L)) return
        // With no mode recorded nothing happens. Captcha mode goes back to the phone panel, and
        // every other mode opens quick login.
        when (viewModel.loginTypes.current()) {
            null -> return
            3 -> switchToPhoneMode()
            else -> showQuickLogin()
        }
    }

    private fun handleResendCaptchaCodeClick() {
        if (FastClickChecker.isFastClick("com/dalbevel/ui/login/LoginActivityhandleResendCaptchaCodeClick()V", 500L)) return
        handleGetCaptchaClick()
    }

    private fun handlePasswordLoginTitleClick() {
        if (FastClickChecker.isFastClick("com/dalbevel/ui/login/LoginActivityhandlePasswordLoginTitleClick()V", 500L)) return
        switchToPasswordLogin()
        focusInput()
    }

    private fun handleCleanPasswordClick() {
        if (FastClickChecker.isFastClick("com/dalbevel/ui/login/LoginActivityhandleCleanPasswordClick()V", 500L)) return
        viewModel.passwordLiveData.setValue("")
    }

    private fun handlePrivacyAgreementClick() {
        if (FastClickChecker.isFastClick("com/dalbevel/ui/login/LoginActivityhandlePrivacyAgreementClick()V", 500L)) return
        AgreementActivity.start(this, type = AgreementType.PRIVACY_POLICY)
    }

    private fun handleUseAgreementClick() {
        if (FastClickChecker.isFastClick("com/dalbevel/ui/login/LoginActivityhandleUseAgreementClick()V", 500L)) return
        AgreementActivity.start(this, type = AgreementType.USER_AGREEMENT)
    }

    private fun handleQrLoginClick() {
        if (FastClickChecker.isFastClick("com/dalbevel/ui/login/LoginActivityhandleQrLoginClick()V", 500L)) return
        QrLoginActivity.start(this)
    }

    private fun handleCourseBubbleClick() {
        if (FastClickChecker.isFastClick("com/dalbevel/ui/login/LoginActivityhandleCourseBubbleClick()V", 500L)) return
        // Only panel modes above 1 toggle the back icon; quick mode ignores the tap.
        if ((viewModel.loginTypes.current() ?: 0) > 1) {
            if (binding.backIcon?.visibility == View.VISIBLE) {
                binding.backIcon?.visibility = View.GONE
            } else {
                binding.backIcon?.visibility = View.VISIBLE
            }
        }
    }

    private fun showUpdateDialog(msg: String?) {
        // The negative button closes the screen. The positive button shows loading and asks the
        // view model to run updateHdLogin.
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.hd_info_update).setMessage(msg).setNegativeButton(R.string.exit) { dialog, which ->
                finish()
            }.setPositiveButton(
                R.string.update
            ) { dialog, which ->
                LoadingManager.attach(this).showLoadingText("")
                viewModel.updateHdLogin()
            }.create().show()
    }

    private fun handleGetCaptchaClick() {
        // The checks run in a fixed order: no request during a countdown (this also covers
        // resend), none while the view model is busy, then the phone is validated, then agreement
        // is required. captchaToken is null until a slider has passed.
        if (countdownSeconds > 0) return
        if (viewModel.loading) {
            ToastUtils.show("")
            return
        }
        val phone = binding.mobileEt.text.toString().replace(" ", "")
        if (!StringUtils.isValidPhone(phone)) {
            ToastUtils.show("请输入正确的手机号")
            return
        }
        requireAgreement {
            viewModel.sendMessage(phone, captchaToken)
        }
    }

    private fun startCountdownTimer() {
        // The phone number is recorded now so handleGetCaptchaClickView can match later taps to
        // this countdown.
        countdownSeconds = 60
        lastRequestPhone = binding.mobileEt.text.toString().replace(" ", "")
        binding.getCaptchaTv.text = ""
        binding.getCaptchaTv.setTextColor(parseColor(""))
        binding.getCaptchaTv.isClickable = false
        // The first tick arrives 1000 ms after start and then one arrives every 1000 ms, each
        // applied on the main dispatcher. Starting from 60, the 60th tick reaches 0, which cancels
        // the timer, clears lastRequestPhone and makes the button clickable again.
        countdownTimer = TaskScheduler().startRepeating(1000L, 1000L) {
            GlobalScope.launch(Dispatchers.Main) {
                countdownSeconds -= 1
                binding.getCaptchaTv.text = "" + countdownSeconds + ""
                binding.getCaptchaTv.setTextColor(parseColor(""))
                binding.getCaptchaTv.isClickable = false
                if (countdownSeconds <= 0) {
                    countdownTimer?.cancel()
                    countdownTimer = null
                    lastRequestPhone = ""
                    binding.getCaptchaTv.text = ""
                    binding.getCaptchaTv.setTextColor(resColor(R.color.colorPrimary))
                    binding.getCaptchaTv.isClickable = true
                }
            }
        }
    }

    fun requireAgreement(login: () -> Unit) {
        // If already agreed, the action runs immediately. Otherwise a dialog shows the clickable
        // terms, with a centered style in landscape and a start-aligned one in portrait.
        // Confirming sets the flag and runs the action; cancelling drops the action.
        if (viewModel.protocolChecked.get()) return login()
        val tv = AppCompatTextView(this).apply {
            highlightColor = Color.TRANSPARENT
            text = viewModel.getDialogPrivacyText()
            movementMethod = LinkMovementMethod.getInstance()
        }
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            tv.gravity = Gravity.CENTER
            CustomDialog.Builder2(this).setCancelable(true)
                .setTitle("您需要同意以下条款才能继续哦")
                .setCustomView(
                    tv,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                )
                .setPositiveButton("") { dialog, _ ->
                    viewModel.protocolChecked.set(true)
                    login()
                }
                .create()
                .show()
        } else {
            tv.gravity = Gravity.START
            MessageDialog.Builder2(this)
                .setCancelable(true)
                .setTitle("您需要同意以下条款才能继续哦")
                .setCustomView(
                    tv,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                )
                .setPositiveButton("") { dialog, _ ->
                    viewModel.protocolChecked.set(true)
                    login()
                }
                .create()
                .show()
        }
    }

    /**
     * All three of onError, onClose and onReady dismiss the loading shown by login, on the main
     * dispatcher.
     */
    private fun showCaptcha() {
        val config =
            CaptchaConfiguration.Builder()
                .captchaId("")
                .isCloseButtonBottom(true)
                .touchOutsideDisappear(false)
                .listener(object : CaptchaListener {
                    override fun onError(code: Int, msg: String?) {
                        GlobalScope.launch(Dispatchers.Main) {
                            LoadingManager.dismiss()
                        }
                    }

                    override fun onClose(closeType: Captcha.CloseType?) {
                        GlobalScope.launch(Dispatchers.Main) {
                            LoadingManager.dismiss()
                        }
                    }

                    override fun onReady() {
                        GlobalScope.launch(Dispatchers.Main) {
                            LoadingManager.dismiss()
                        }
                    }

                    override fun onValidate(
                        result: String,
                        validate: String,
                        message: String
                    ) {
                        // An empty validate is ignored. Otherwise the token is stored, and
                        // needCaptchaValidate chooses between re-sending the SMS for a valid phone
                        // and retrying login.
                        if (!TextUtils.isEmpty(validate)) {
                            captchaToken = validate
                            if (needCaptchaValidate) {
                                val phone = binding.mobileEt.text.toString().replace(" ", "")
                                if (StringUtils.isValidPhone(phone)) {
                                    viewModel.sendMessage(phone, validate)
                                }
                            } else {
                                GlobalScope.launch(Dispatchers.Main) {
                                    login()
                                }
                            }
                        }
                    }
                })
                .backgroundDimAmount(0.6f)
        val captcha = Captcha.getInstance().init(config.build(this))
        captcha.validate()
    }

    override fun onDestroy() {
        // Releases the one-key helper, stops the countdown, detaches the phone watcher and
        // destroys the captcha instance, so no callback reaches this screen after it is destroyed.
        super.onDestroy()
        oneKeyLoginUtils?.release()
        oneKeyLoginUtils = null
        countdownTimer?.cancel()
        binding.mobileEt.removeWatcher()
        Captcha.getInstance().destroy()
    }

    private fun login() {
        // The failure message depends on the mode: the password mode message for mode 4, the phone
        // message for all others.
        if (!viewModel.canLogin()) {
            if (viewModel.loginTypes.current() == 4) {
                ToastUtils.show("请输入正确的账号和密码")
            } else ToastUtils.show("请输入正确的手机号")
            return
        }
        requireAgreement {
            // Password mode sends the login hint and the typed password. Every other mode sends
            // the space-free phone and the entered code, and passes true as the first argument.
            val isPassword = viewModel.loginTypes.current() == 4
            val username = if (isPassword)
                viewModel.loginHintLiveData.value
            else viewModel.accountLiveData.value?.replace(" ", "")

            val password = if (isPassword) viewModel.passwordLiveData.value
            else binding.captchaInputView.captcha

            // Loading and the request start 300 ms after agreement is confirmed. Missing values
            // are sent as empty strings.
            binding.bottomLayout.postDelayed({
                LoadingManager.attach(this).showLoadingText("")
                viewModel.login(
                    !isPassword,
                    username ?: "",
                    password ?: "",
                    captchaToken,
                    ChannelConfig.channelId()
                )
            }, 300)
        }
    }

    private fun updateTopicImage() {
        val orientation = resources.configuration.orientation
        Logger.debug("orientation$orientation")
        // Landscape keeps the current image. In portrait, divide[1] is phoneLayout's top edge on
        // screen.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) return
        val divide = IntArray(2)
        val qqIconHeight: Int
        binding.phoneLayout.getLocationOnScreen(divide)
        val dividerHeight = divide[1]
        qqIconHeight = binding.qqIcon.width
        // Use the smaller topic image when the space above the layout is short relative to the image width
        if (qqIconHeight > 0 && dividerHeight.toFloat() / qqIconHeight < 0.75f) {
            binding.qqIcon.setImageResource(R.drawable.login_topic_small_img)
        } else {
            binding.qqIcon.setImageResource(R.drawable.login_topic_img)
        }
    }

    private fun focusInput() {
        // In password mode an empty account field takes the trimmed phone text. In other modes an
        // empty phone field takes the account text, but only when the hint looks like a phone
        // number. In both cases the focused field gets its cursor at the end.
        if (viewModel.loginTypes.current() == 4) {
            if (binding.accountEt.text.isNullOrEmpty()
                && binding.mobileEt.text.isNullOrEmpty().not()
            ) {
                binding.accountEt.setText(binding.mobileEt.getTextTrim())
            }
            binding.accountEt.requestFocus()
            binding.accountEt.setSelection(binding.accountEt.text?.length ?: 0)
        } else {
            if (binding.mobileEt.text.isNullOrEmpty()
                && StringUtils.isPhoneNumber(viewModel.loginHintLiveData.value)
            ) {
                binding.mobileEt.setText(binding.accountEt.text)
            }
            binding.mobileEt.requestFocus()
            binding.mobileEt.setSelection(binding.mobileEt.text?.length ?: 0)
        }
    }
}
