/*
 * Drives a password change or reset screen: the user enters an account, requests a verification
 * code and submits, while the view model makes both requests and reports through sendResult and
 * changeResult, observed here. The findPwd extra picks reset or change mode, which sets the title,
 * the button label and whether the account is prefilled. If either request fails with one of two
 * specific error codes, a captcha is shown, and its token is kept in captchaToken and sent with
 * the repeated request. captchaRequired records which request a passed captcha repeats, and
 * countdownSeconds blocks resending for 60 seconds.
 */
package com.dalbevel.ui.userinfo

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.base.BaseActivity
import app.databinding.PwdChangeBinding
import app.dialog4.LoadingManager
import app.util2.StringUtils
import app.util2.TaskScheduler
import com.zenvaro.jd100.R
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.Utils
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.util2.ToastUtils

class PwdChangeActivity : BaseActivity<PwdChangeBinding, PwdChangeViewModel>(), View.OnClickListener {
    companion object {
        /**
         * findPwd selects reset mode; a non-null securityAccount shows the help text and, in
         * change mode, prefills the account instead of the stored username.
         */
        fun start(context: Context, findPwd: Boolean, securityAccount: String? = null){
            val intent = Intent(context, PwdChangeActivity::class.java)
            intent.putExtra("findPwd", findPwd)
            intent.putExtra("securityAccount", securityAccount)
            context.startActivity(intent)
        }
    }

    /**
     * Stays null until a captcha passes, then goes with every later send and change request.
     */
    private var captchaToken: String? = null
    private var countdownTimer: TaskScheduler? = null
    /**
     * Zero means a code may be requested; onClick ignores send taps while it is above zero.
     */
    private var countdownSeconds = 0
    /**
     * Set by whichever observer saw the captcha error: true makes a passed captcha resend the
     * code, false makes it resubmit the change.
     */
    private var captchaRequired = false
    private var isFindPwd = false

    override fun getLayoutId2() = R.layout.activity_pwd_change

    override fun getViewModelClass(): Class<PwdChangeViewModel>  = PwdChangeViewModel::class.java

    /**
     * Defaults to reset mode when the extra is missing, matching initView.
     */
    override fun getTitleText() = if (intent.extras?.getBoolean("findPwd", true) == true) "找回密码" else "修改密码"

    override fun initObserver() {
        viewModel.sendResult.observe(this){
            if (it.isSuccess){
                ToastUtils.showSuccessToast("验证码已经发送到您的手机")
                countdownSeconds = 60
                // After a one-second delay it ticks every second, and each tick moves to the main
                // thread before touching the view; the label runs 59s, 58s and so on, and at 0 the
                // timer is cancelled and the label reset.
                countdownTimer = TaskScheduler().startRepeating(1000, 1000){
                    GlobalScope.launch (Dispatchers.Main){
                        countdownSeconds--
                        binding.sendCodeText.text = "${countdownSeconds}s"
                        if (countdownSeconds == 0){
                            countdownTimer?.cancel()
                            binding.sendCodeText.text = "重新获取"
                        }
                    }                }
                return@observe
            }else{
                // Either code shows a captcha instead of an error toast, and a passed captcha then
                // sends the code again.
                if(it.error()?.code == 100009001 || it.error()?.code == 100009002){
                    captchaRequired = true
                    showCaptcha()
                    return@observe
                }
            }
            ToastUtils.showErrorToast(it.error()?.message)
        }

        viewModel.changeResult.observe(this){
            if (it.isSuccess){
                LoadingManager.dismiss()
                ToastUtils.showSuccessToast("密码修改成功")
                finish()
                return@observe
            }else{
                // The same two codes route a passed captcha back into submitPasswordChange, with
                // the loading dialog still up until a captcha callback dismisses it.
                if(it.error()?.code == 100009001 || it.error()?.code == 100009002){
                    captchaRequired = false
                    showCaptcha()
                    return@observe
                }
            }
            LoadingManager.dismiss()
            ToastUtils.showErrorToast(it.error()?.message)
        }
    }

    override fun initView() {
        isFindPwd = intent.extras?.getBoolean("findPwd", true) ?: true
        binding.submitText.setText(if (isFindPwd) "重置密码" else "修 改")
        binding.setOnClickHandler(this)
        binding.setPwdChangeViewModel(viewModel)
        binding.setOnClickHandler(this)
        viewModel.isFindPwd.value = isFindPwd
        // Each field change recomputes submitEnabled, which submitPasswordChange checks first.
        viewModel.account.observe(this){ viewModel.refreshSubmitEnabled() }
        viewModel.verifyCode.observe(this){ viewModel.refreshSubmitEnabled() }
        viewModel.password.observe(this){ viewModel.refreshSubmitEnabled() }

        val securityAccount = intent.getStringExtra("securityAccount")
        binding.helpText.visibility = if(securityAccount != null) View.VISIBLE else View.GONE
        if(!isFindPwd){
            viewModel.account.value = securityAccount ?: UserUtils.getInstance().loadUser()?.username
        }

        bindPasswordToggle()
    }

    override fun onClick(v: View) {
        //处理提交事件
        if (v.id == R.id.change_btn){
            submitPasswordChange()
        }

        //获取验证码
        if (v.id == R.id.get_captcha_tv){
            if (countdownSeconds > 0){
                return
            }

            if (viewModel.sending){
                ToastUtils.showErrorToast("正在获取验证码，请稍等")
                return
            }

            // Spaces are stripped first, so "138 0000 0000" is checked and sent as "13800000000";
            // the account must pass either the phone check or the username check.
            var account = viewModel.account.value?.replace(" ","") ?: ""
            if (!StringUtils.isValidPhone(account) && !Utils.isValidUsername(account)){
                ToastUtils.showToast(R.string.input_account_correct)
                return
            }

            viewModel.sendMessage(account, captchaToken)
        }
    }

    private fun submitPasswordChange(){
        if (viewModel.submitEnabled.value != true) return
        val account = viewModel.account.value?.replace(" ","")
        // The text checked below as the new password is read from verifyCode, and changePwd
        // receives it as its third argument, after password.value.
        val pwd = viewModel.verifyCode.value?.replace(" ","")

        // Checks run in order and stop at the first failure: all digits, all letters, equal to the
        // account, then isValidPassword, so "12345678" fails on digits before length is checked.
        if (StringUtils.isAllDigits(pwd)){
            ToastUtils.showErrorToast("密码不能为纯数字")
            return
        }

        if (StringUtils.isAllLetters(pwd)){
            ToastUtils.showErrorToast("密码不能为纯字母")
            return
        }

        if (!isFindPwd && pwd == account){
            ToastUtils.showErrorToast("密码不能跟用户名相同")
            return
        }

        if (isFindPwd && pwd == account){
            ToastUtils.showErrorToast("密码不能跟用户名相同")
            return
        }

        if (!Utils.isValidPassword(pwd)){
            ToastUtils.showErrorToast("密码长度为8~20位字母、数字组合")
            return
        }

        // changeResult or one of the captcha callbacks dismisses this dialog.
        LoadingManager.attach(this).showDefaultLoading()
        viewModel.changePwd(account ?: "", viewModel.password.value ?: "", pwd ?: "", captchaToken, isFindPwd)
    }

    private fun bindPasswordToggle(){
        binding.showPwdCheckBox.setOnCheckedChangeListener { _, _ ->
            val post = binding.passwordEdit.selectionEnd
            if (binding.passwordEdit.transformationMethod is PasswordTransformationMethod) {
                binding.passwordEdit.transformationMethod = null
            } else {
                binding.passwordEdit.transformationMethod = PasswordTransformationMethod.getInstance()
            }

            if (post >= 0 && post <= binding.passwordEdit.text?.length ?: 0 ){
                binding.passwordEdit.setSelection(post)
            }
        }
    }

    /**
     * Builds a new configuration on each call and starts validation at once; touching outside does
     * not close the captcha.
     */
    private fun showCaptcha(){
        val configuration = CaptchaConfiguration.Builder()
            .captchaId("YOUR_CAPTCHA_ID")
            .isCloseButtonBottom(true)
            .touchOutsideDisappear(false)
            .listener(object : CaptchaListener{
                override fun onValidate(result: String?, token: String?, message: String?) {
                    // The callback moves to the main thread before touching the view model or
                    // views; an empty token does nothing, so no request is repeated.
                    GlobalScope.launch (Dispatchers.Main){
                        if (!TextUtils.isEmpty(token)){
                            captchaToken = token
                            if (captchaRequired){
                                val account = viewModel.account.value?.replace(" ","") ?: ""
                                if (account.isBlank()){
                                    ToastUtils.showToast(R.string.input_account)
                                    return@launch
                                }
                                viewModel.sendMessage(account, captchaToken)
                            }else{
                                submitPasswordChange()
                            }
                        }
                    }

                }

                // Error, close and ready only dismiss the loading dialog.
                override fun onError(code: Int, message: String?) {
                    GlobalScope.launch (Dispatchers.Main){
                        LoadingManager.dismiss()
                    }
                }

                override fun onClose(type: Captcha.CloseType?) {
                    GlobalScope.launch (Dispatchers.Main){
                        LoadingManager.dismiss()
                    }
                }

                override fun onReady() {
                    GlobalScope.launch (Dispatchers.Main){
                        LoadingManager.dismiss()
                    }
                }

            })
            .backgroundDimAmount(0.6f)
            .build(this)

        val captcha = Captcha.getInstance().init(configuration)
        captcha.validate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the captcha instance obtained through getInstance and stops the countdown
        // timer.
        Captcha.getInstance().destroy()
        countdownTimer?.cancel()
    }
}
