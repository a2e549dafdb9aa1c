/*
 * Shows a centered dialog that cannot be cancelled, where the user enters a mobile number and an
 * SMS captcha to get a timed authorization, whose expiry is then stored and displayed. The nested
 * Builder owns the binding and routes clicks either to requesting a code or to submitting. Each
 * request runs on the IO dispatcher and comes back to the main thread to update views. The outer
 * dialog holds the resend countdown, its timer and the sending flag, and Builder reads and writes
 * them across calls. createDialog must run first, because it creates the binding that every other
 * step uses.
 */
package com.dalbevel.ui.coursefree.list

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.util2.ToastUtils
import com.zenvaro.http.HttpRequest
import com.zenvaro.jd100.R
import com.dalbevel.utils.UserUtils
import f8.CountDownTimer
import app.util2.DensityUtils
import app.util2.ActivityUtils as KeyboardUtils
import utils.PhoneUtils as RegexUtils
import app.util2.TimeUtil as TimeUtils
import result.RetrofitClient as ApiClient
import app.common.MmkvStore as SpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.ApiService
import w7.DialogListenAuthBinding
import app.util2.ClickThrottle as ClickFilter
import z6.BaseDialog

open class ListenAuthDialog protected constructor(context: Context) :
    BaseDialog(context, R.style.DialogTheme_Scale) {
    /**
     * Created on each successful code send, and cancelled on dismiss or when countdown reaches
     * zero.
     */
    private var timer: CountDownTimer? = null
    /**
     * Seconds left before another code may be requested; requestCaptcha returns silently while
     * this is above zero.
     */
    private var countdown = 0

    /**
     * True from the moment a send starts until its response reaches the main thread, so repeated
     * taps get a wait message instead of a second request.
     */
    var sendingCode = false

    /**
     * Cancels the timer after dismissal, so its ticks stop updating the label of a closed dialog.
     */
    override fun dismiss() {
        super.dismiss()
        timer?.cancel()
    }

    /**
     * The dialog is created up front; onAuthed runs only when the user taps the enter button after
     * a successful authorization.
     */
    class Builder(private val activity: Activity, private val onAuthed: () -> Unit) :
        View.OnClickListener {
        private lateinit var binding: DialogListenAuthBinding
        private val dialog = ListenAuthDialog(activity)
        /**
         * Chooses which number field is read: et when true, the prefilled et1 when false.
         */
        private var mobileUnbound = false

        /**
         * Set before the auth request and cleared on the main thread along with the response, so
         * submit ignores taps in between.
         */
        private var authing = false

        private fun auth(captcha: String, mobile: String) {
            authing = true
            GlobalScope.launch(Dispatchers.IO) {
                val authResource = HttpRequest.requestDataWrapper {
                    ApiClient.getService(ApiService::class.java)
                        .listenAuth(captcha, mobile)
                }
                // If the activity is gone, the response is dropped without touching any view.
                if (activity.isFinishing || activity.isDestroyed) return@launch
                withContext(Dispatchers.Main) {
                    authing = false
                    if (!authResource.isSuccess())
                        ToastUtils.show(authResource.exception()?.errorMsg)
                    else {
                        val data = authResource.data()
                        if (data != null) {
                            // An overdue result shows a failure toast and stores nothing; a
                            // success whose data is null shows nothing at all.
                            if (data.isOverdue) ToastUtils.show("验证失败，请联系客服")
                            else {
                                // The key includes the user id, so each account keeps its own
                                // expiry time.
                                SpUtils.putLong(
                                    "sp_listen_authorized_time" + UserUtils.instance.userId,
                                    data.expireAt
                                )
                                showAuthorized(data.expireAt)
                            }
                        }
                    }
                }
            }
        }

        @SuppressLint("SetTextI18n")
        private fun showAuthorized(expireAt: Long) {
            // Hides every input view and the submit button, leaving only the result text and the
            // enter button that triggers onAuthed.
            with(binding) {
                title.visibility = View.GONE
                line2.visibility = View.GONE
                et.visibility = View.GONE
                et1.visibility = View.GONE
                line3.visibility = View.GONE
                etCaptcha.visibility = View.GONE
                getCaptchaTv.visibility = View.GONE
                submitBtn.visibility = View.GONE
                gotoPath.visibility = View.GONE
                authResult.visibility = View.VISIBLE
                enterBtn.visibility = View.VISIBLE
                // expireAt is formatted as year-month-day hour:minute:second inside the message.
                authResult.text =
                    "你已开启临时学习正式资源权限\n有效期至${
                        TimeUtils.format(
                            expireAt,
                            "yyyy-MM-dd HH:mm:ss"
                        )
                    }"
            }
        }

        @SuppressLint("SetTextI18n")
        private fun requestCaptcha() {
            // Checks run in this order: an active countdown, then a send in flight, then the
            // number format.
            if (dialog.countdown > 0) return
            if (dialog.sendingCode) {
                ToastUtils.show("正在获取验证码，请稍等")
                return
            }
            val mobile = if (mobileUnbound) {
                binding.et.text.toString()
            } else {
                binding.et1.text.toString()
            }
            if (!RegexUtils.isMobile(mobile)) {
                ToastUtils.show("请输入正确的手机号")
                return
            }
            sendMsgCode(mobile)
        }

        private fun submit() {
            KeyboardUtils.hideKeyboard(activity)
            // The keyboard is hidden even when the tap is ignored because a request is already
            // running.
            if (authing) return
            val mobile = if (mobileUnbound) {
                binding.et.text.toString()
            } else {
                binding.et1.text.toString()
            }
            if (!RegexUtils.isMobile(mobile)) {
                ToastUtils.show("请输入正确的手机号")
                return
            }
            // Only emptiness is checked here; the code is passed to listenAuth exactly as typed.
            val captcha = binding.etCaptcha.text.toString()
            if (captcha.isEmpty()) {
                ToastUtils.show("请输入验证码")
                return
            }
            auth(captcha, mobile)
        }

        private fun sendMsgCode(mobile: String) {
            dialog.sendingCode = true
            GlobalScope.launch(Dispatchers.IO) {
                val sendCodeResource = HttpRequest.requestDataWrapper {
                    ApiClient.getService(ApiService::class.java).sendCode(mobile)
                }
                if (activity.isFinishing || activity.isDestroyed) return@launch
                withContext(Dispatchers.Main) {
                    dialog.sendingCode = false
                    if (!sendCodeResource.isSuccess()) ToastUtils.show(sendCodeResource.exception()?.errorMsg)
                    else {
                        ToastUtils.showSuccess("验证码已经发送到您的手机")
                        // Starting at 60, the first tick shows 59s, and the tick that brings it to
                        // 0 cancels the timer and puts the resend text back on the label.
                        dialog.countdown = 60
                        dialog.timer = CountDownTimer().start(1000, 1000) {
                            // Each tick is posted to the main thread because it changes both the
                            // countdown and a view.
                            GlobalScope.launch(Dispatchers.Main) {
                                dialog.countdown--
                                binding.getCaptchaTv.text = "${dialog.countdown}s"
                                if (dialog.countdown <= 0) {
                                    dialog.timer?.cancel()
                                    binding.getCaptchaTv.text = "重新获取"
                                }
                            }
                        }
                        ToastUtils.show("发送成功")
                    }
                }
            }
        }

        @SuppressLint("InflateParams")
        fun createDialog(): ListenAuthDialog {
            val inflater = LayoutInflater.from(activity)
            binding = DataBindingUtil.inflate(
                inflater, R.layout.dialog_listen_auth, null, false
            )
            // On a screen 1080 pixels wide this gives 864 pixels, and the height wraps the
            // content.
            val dialogWidth = 0.8f * DensityUtils.screenWidth(activity)
            dialog.setContentView(
                binding.root,
                ViewGroup.LayoutParams(dialogWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            val window = dialog.window
            window?.attributes?.gravity = Gravity.CENTER
            // Neither the back key nor an outside tap closes the dialog; only close_iv and
            // enter_btn dismiss it.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            binding.clickListener = this
            // The number has to be typed in unless a mobile number is bound to the account
            mobileUnbound =
                UserUtils.instance.user.mobilebind?.let {
                    // A null mobilebind or any value other than 1 gives true, and 1 with an empty
                    // mobile also gives true, so only a bound, non-empty number skips typing.
                    if (it == 1) {
                        UserUtils.instance.user.mobile.isNullOrEmpty()
                    } else {
                        true
                    }
                } ?: true
            // Only the field that will be read stays visible; et1 is filled with the bound number.
            if (mobileUnbound) {
                binding.et1.visibility = View.GONE
            } else {
                binding.et.visibility = View.GONE
                binding.et1.setText(UserUtils.instance.user.mobile)
            }
            return dialog
        }

        override fun onClick(v: View?) {
            // When check returns true, the click is dropped before any branch runs.
            if (ClickFilter.check(
                    "com/dalbevel/ui/coursefree/list/ListenAuthDialog\$BuilderonClick(Landroid/view/View;)V",
                    500
                )
            ) return
            v?.run {
                when (id) {
                    R.id.get_captcha_tv -> requestCaptcha()
                    R.id.submit_btn -> submit()
                    R.id.enter_btn -> {
                        // onAuthed runs before dismiss, while the dialog is still showing.
                        onAuthed()
                        dialog.dismiss()
                    }

                    R.id.close_iv -> dialog.dismiss()
                }
            }
        }
    }

}
