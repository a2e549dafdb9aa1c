/*
 * Shows a login QR code and sends the user on once a login result arrives. initView shows the
 * spinner and asks the view model for a code. The qrInfoLiveData observer hides the spinner, then
 * either draws the URL as a bitmap or shows a refresh prompt through showQrError. Tapping the
 * cover view requests a new code unless one is already loading, which isLoading tracks between
 * showQrLoading and hideQrLoading. The code on each loginErrorLiveData value picks the next
 * screen, a dialog or a toast.
 */
package com.dalbevel.ui.login

import android.content.Context
import android.content.Intent
import android.view.View
import app.base.BaseActivity
import app.util2.ClickThrottle
import com.zenvaro.jd100.R
import com.dalbevel.ui.main.phone.MainUtil
import com.dalbevel.ui.splash.AdvertActivity
import com.dalbevel.utils.getDisplayWidth
import app.common.DeviceInfo
import app.databinding.ActionBarBinding
import app.dialog4.CustomAlertDialog
import app.dialog4.LoadingManager
import app.qrcode.QrCodeUtils
import app.util2.ToastUtils

class QrLoginActivity : BaseActivity<ActionBarBinding, LoginViewModel>(), View.OnClickListener {

    /**
     * 防止刷新二维码时重复点击
     */
    private var isLoading = false

    override fun shouldUseImmersive(): Boolean = true

    override fun getViewModelClass() = LoginViewModel::class.java

    override fun getLayoutId2() = R.layout.activity_qr_login

    override fun initObserver() {
        // hideQrLoading runs first on every result, so the refresh tap works again whatever the
        // outcome; showQrError then turns the divider, arrow and subtitle back on, so this order
        // matters.
        viewModel.qrInfoLiveData.observe(this) { result ->
            hideQrLoading()
            if (result.isSuccess) {
                // A failed data call, a null url and an empty string all lead to the error prompt.
                val url = result.data()?.url?.takeIf { it.isNotEmpty() }
                if (url == null) {
                    showQrError("获取二维码失败")
                    return@observe
                }

                // The side length is a third of the display width, e.g. 360 px on a screen 1080 px
                // wide.
                val qrCode = QrCodeUtils.encodeText(
                    url,
                    getDisplayWidth() / 3
                )
                binding.iconImage.setImageBitmap(qrCode)
            } else {
                showQrError(result.error()?.msg)
            }
        }

        // Errors with a null or empty message are ignored here and leave the view unchanged.
        viewModel.errorLiveData.observe(this) { error ->
            if (!error.msg.isNullOrEmpty()) {
                showQrError(error.msg)
            }
        }

        viewModel.loginErrorLiveData.observe(this) { err ->
            when (err.code) {
                -100010 -> {
                    // Exit closes the screen, while update shows loading text and calls
                    // updateHdLogin.
                    CustomAlertDialog.AlertDialogBuilder(this)
                        .setTitle(R.string.hd_info_update)
                        .setMessage(err.msg)
                        .setPositiveButton(R.string.exit) { _, _ ->
                            finish()
                        }
                        .setNegativeButton(R.string.update) { _, _ ->
                            LoadingManager.attach(this).showLoadingText("登录中")
                            viewModel.updateHdLogin()
                        }
                        .create()
                        .show()

                }

                -10006 -> {
                    // Devices where isT8Device is true only get a dialog. Others open
                    // PhoneAutoRegisterActivity with the account and hint values stripped of
                    // spaces, e.g. "138 0000 0000" becomes "13800000000", and a null value becomes
                    // an empty string.
                    if (DeviceInfo.isT8Device()) {
                        CustomAlertDialog.AlertDialogBuilder(this)
                            .setTitle("账号未注册")
                            .setMessage("请到网站注册账号：https://www.lessons.example")
                            .setNegativeButton("确定") { _, _ -> }
                            .create()
                            .show()
                    } else {
                        val accountNum = viewModel.accountLiveData.value?.replace(" ", "") ?: ""
                        val firstMessage =
                            viewModel.loginHintLiveData.value?.replace(" ", "") ?: ""
                        PhoneAutoRegisterActivity.launchWithPhone(
                            this,
                            accountNum,
                            firstMessage
                        )
                    }
                }

                -10005 -> {
                    // Devices where isT8Device is true go straight to the main screen, and others
                    // go to SupplementUserInfoActivity with the splash advert.
                    if (DeviceInfo.isT8Device()) {
                        MainUtil.startMain(this)
                        return@observe
                    }
                    SupplementUserInfoActivity.start(this, viewModel.splashAdvert)
                }

                -10001 -> {
                    MainUtil.startMain(this)
                }

                -10003 -> {
                    AdvertActivity.start(this, viewModel.splashAdvert)
                }

                else -> {
                    ToastUtils.showToast(err.msg)
                }
            }
        }
    }


    /**
     * A null or empty message falls back to the default tip, and the second line always asks the
     * user to tap and scan again.
     */
    private fun showQrError(message: String?) {
        binding.dividerView.visibility = View.VISIBLE
        binding.arrowImage.visibility = View.VISIBLE
        binding.subtitleText.visibility = View.VISIBLE
        val tip = message?.takeIf { it.isNotEmpty() } ?: "二维码失效"
        binding.subtitleText.text = "$tip\n请点击刷新并重新扫描"
    }

    private fun showQrLoading() {
        isLoading = true
        binding.dividerView.visibility = View.VISIBLE
        binding.progressRing.visibility = View.VISIBLE
    }

    private fun hideQrLoading() {
        isLoading = false
        binding.dividerView.visibility = View.GONE
        binding.progressRing.visibility = View.GONE
        binding.arrowImage.visibility = View.GONE
        binding.subtitleText.visibility = View.GONE
    }

    override fun initView() {
        binding.setClickListener(this)
        showQrLoading()
        viewModel.getLoginQr(true)
    }

    override fun onClick(v: View?) {
        // 短时间内的重复点击直接忽略
        if (ClickThrottle.isFastClick("com/dalbevel/ui/login/QrLoginActivityonClick(Landroid/view/View;)V", 500L)) {
            return
        }
        // The throttle check runs before this switch, so a back tap within 500 ms of any earlier
        // tap is also ignored.
        when (v?.id) {
            R.id.back_tv -> finish()
            R.id.qr_cover_view -> {
                // isLoading stays true from showQrLoading until the next qrInfoLiveData result, so
                // taps in between send no second request.
                if (isLoading) return
                showQrLoading()
                viewModel.getLoginQr(true)
            }
        }
    }

    companion object Launcher {
        /**
         * Starts the screen with a plain intent and no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, QrLoginActivity::class.java))
        }
    }
}
