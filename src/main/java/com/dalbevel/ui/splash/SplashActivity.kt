/*
 * Shows the launch screen with the app version, asks the view model to load splash data, and
 * routes the user by the code that arrives on loginErrorLiveData. Depending on that code it opens
 * the main screen, an advert, the login or profile screens, the consent dialogs or the one-key
 * login helper, or it shows a recovery dialog. Network and offline dialogs are kept in the dialog
 * field and register a network callback that retries loading when a connection comes back. The
 * time dialog polls once a second until the device clock is close to server time. onDestroy
 * releases the callback, the timer and the login helper.
 */
package com.dalbevel.ui.splash

import agreement.AppAgreementDialog
import agreement.AppChildAgreementDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Network
import android.os.Build
import android.provider.Settings
import android.view.View
import app.base.BaseActivity
import com.zenvaro.jd100.R
import com.dalbevel.MainApplication
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.ui.login.LoginActivity
import com.dalbevel.ui.login.SupplementUserInfoActivity
import com.dalbevel.ui.main.phone.MainUtil
import com.dalbevel.ui.offline.CourseOfflineActivity
import com.dalbevel.ui.old_login.OldOneKeyLoginUtils
import com.dalbevel.utils.Utils
import com.dalbevel.utils.initThirdSdk
import com.umeng.commonsdk.UMConfigure
import app.common.DeviceInfo
import app.common.NotchHeightUtils
import app.core.OneKeyLoginUtils
import app.databinding.TitleTextBinding
import app.dialog4.CustomAlertDialog
import elverel.ElveRelSwitch
import java.util.Date
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.util2.ToastUtils
import app.util2.AppUtils
import app.util.Logger
import app.util2.NetworkUtils
import app.util2.StatusBarUtil
import app.util2.TaskScheduler
import app.util2.TimeUtil

class SplashActivity : BaseActivity<TitleTextBinding, SplashViewModel>() {

    // 网络状态回调
    private var networkCallback: NetworkUtils.NetworkCallback? = null

    // 提示框
    private var dialog: Dialog? = null

    // 定时检查系统时间是否恢复正常
    private var timer: TaskScheduler? = null

    /**
     * Holds the one-key login helper started by code -100013; it is replaced each time that code
     * arrives and cleared by the helper's own finish callback.
     */
    private var oldOneKeyLoginUtils: OldOneKeyLoginUtils? = null

    // 注册网络状态监听
    private fun registerNetworkCallback() {
        // Registers at most one callback per activity, even when network or offline dialogs are
        // shown several times.
        if (networkCallback != null) return

        // 只监听 onAvailable（连接成功）
        networkCallback = object : NetworkUtils.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                Logger.d("网络连接成功")
                // Acts only while a network or offline dialog is pending; the dismissal and reload
                // run on the main dispatcher because the callback is not run from the UI code.
                if (dialog != null) {
                    GlobalScope.launch(Dispatchers.Main) {
                        dialog?.dismiss()
                        dialog = null
                        viewModel.loadSplashData()
                    }
                }
            }
        }
        // The callback is registered on the application context, so onDestroy must unregister it.
        NetworkUtils.registerCallback(applicationContext, networkCallback!!)
    }

    // 获取刘海屏高度
    private fun updateNotchHeight() {
        // From API 28 the status bar height is stored as the notch height only when the cutout has
        // bounding rects; without a cutout the stored value is left as it was.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // rootWindowInsets is read after the window is attached, which is why this runs from
            // onAttachedToWindow.
            val displayCutout = window.decorView.rootWindowInsets?.displayCutout
            if (displayCutout?.boundingRects?.isNotEmpty() == true)
                DataStoreProperty.notchHeight = (
                    StatusBarUtil.getStatusBarHeight(
                        this
                    )
                )
        } else {
            DataStoreProperty.notchHeight = NotchHeightUtils.getNotchHeight(this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateNotchHeight()
    }

    override fun initView() {
        // 闪屏页被重复带到前台时直接关闭
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }
        ElveRelSwitch.enabled = false
        binding.titleText.text = AppUtils.getVersionName(applicationContext)

        // Each versionInfo value shows an update dialog, and its click listener reloads the splash
        // data with false as the argument.
        viewModel.versionInfo.observe(this) {
            val listener = View.OnClickListener {
                viewModel.loadSplashData(false)
            }
            UpdateDialog.Builder(this, it, listener).build().show()
        }

        viewModel.loginErrorLiveData.observe(this) {
            when (it.code) {
                -10005 -> {
                    // -10005 sends T8 devices straight to the main screen; other devices go to the
                    // profile supplement screen with the loaded advert.
                    if (DeviceInfo.isT8Device()) MainUtil
                        .startMain(this)
                    else SupplementUserInfoActivity.start(this, viewModel.splashAdvert)
                }
                -10001 -> MainUtil.startMain(this)
                -10003 -> AdvertActivity.start(this, viewModel.splashAdvert)
                -100011 -> showNetworkErrorDialog()
                -100012 -> showOfflineErrorDialog()
                -100010 -> showUpdateDialog(it.msg)
                -100013 -> {
                    // The previous helper is released before a new one replaces it.
                    oldOneKeyLoginUtils?.release()
                    var currentOldOneKeyLoginUtils: OldOneKeyLoginUtils? = null
                    currentOldOneKeyLoginUtils =
                        OldOneKeyLoginUtils(this, finishCallback = object :
                            OldOneKeyLoginUtils.FinishCallback {
                            override fun onFinish() {
                                // The identity check stops a late finish from an older helper from
                                // clearing the newer one.
                                if (oldOneKeyLoginUtils == currentOldOneKeyLoginUtils) {
                                    oldOneKeyLoginUtils = null
                                }
                            }

                        })
                    oldOneKeyLoginUtils = currentOldOneKeyLoginUtils
                    oldOneKeyLoginUtils!!.startOneKeyLogin(true)
                }
                -10009 -> showTimeErrorDialog()
                -10007 -> {
                    // A two-step consent: declining either dialog finishes the activity, while
                    // accepting both reports the grant to UMConfigure, starts the third-party
                    // SDKs, sets cookies and reloads with an IM login request.
                    AppAgreementDialog(this, {
                        finish()
                    }, {
                        AppChildAgreementDialog(this, {
                            finish()
                        }, {
                            UMConfigure.submitPolicyGrantResult(
                                MainApplication.getInstance(),
                                true
                            )
                            // 同意协议后初始化第三方 SDK
                            initThirdSdk()
                            Utils.setDefaultCookies()
                            viewModel.loadSplashData(needRequestIMLogin = true)
                        }).createDialog()?.show()
                    }).createDialog()?.show()
                }
                else ->
                    if (DataStoreProperty.beforeConfig.isNewReg == 1)
                        OneKeyLoginUtils.checkOneKeyLogin {
                            LoginActivity.start(this, true)
                            finish()
                        }
                    else {
                        LoginActivity.start(this, true)
                        finish()
                    }
            }
        }
    }

    override fun initListener() {
        // 闪屏页被重复带到前台时不再处理
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            return
        }
        // The app's signing certificate MD5 is compared with a fixed value, ignoring case. On a
        // mismatch a dialog that does not close itself is shown, its only button ends the process,
        // and loading is skipped.
        if (!AppUtils.getAppSignatureMd5(this).equals("D75BB88AD3ECB46FCE3F01A8584707F7", true)) {
            val errorDialog = CustomAlertDialog.AlertDialogBuilder(this)
                .setMessageRes(R.string.app_sign_error)
                .setAutoDismiss(false)
                .setNegativeButton(R.string.exit) { i, i1 ->
                    System.exit(0)
                }
                .create()
            errorDialog.show()
            return
        }
        // Default cookies are set before loading only when updateAppStatementStatus is true.
        if (DataStoreProperty.updateAppStatementStatus)
            Utils.setDefaultCookies()
        viewModel.loadSplashData()
    }

    // 版本更新提示
    private fun showUpdateDialog(message: String?) {
        // The positive button closes the activity and the negative button calls updateHdLogin.
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.hd_info_update)
            .setMessage(message)
            .setPositiveButton(R.string.exit) { _, _ -> finish() }
            .setNegativeButton(R.string.update) { _, _ ->
                viewModel.updateHdLogin()
            }
            .create()
            .show()
    }

    // 网络异常处理
    private fun showNetworkErrorDialog() {
        // The dialog is kept in the field so the network callback can dismiss it and reload.
        dialog = CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.prompt)
            .setMessageRes(R.string.check_connection)
            .setAutoDismiss(false)
            .setNegativeButton(R.string.got_it) { dialog: DialogInterface, i: Int ->
                finish()
            }
            .setPositiveButton(R.string.now_setting) { dialog: DialogInterface, i: Int ->
                try {
                    // Opening Wi-Fi settings can throw if nothing handles the intent; a toast is
                    // shown and the dialog stays open.
                    val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                    startActivity(intent)
                } catch (e: Exception) {
                    ToastUtils.show("跳转设置失败，请手动打开网络")
                }
            }
            .create()
        dialog?.show()
        registerNetworkCallback()
    }

    // 离线异常处理
    private fun showOfflineErrorDialog() {
        // This offline variant also offers the offline course screen and closes the splash screen
        // when that is chosen.
        dialog = CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.prompt)
            .setMessageRes(R.string.check_connection_offline)
            .setAutoDismiss(false)
            .setPositiveButton(R.string.now_setting) { dialog: DialogInterface, i: Int ->
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                startActivity(intent)
            }
            .setNegativeButton(R.string.listen_offline) { dialog: DialogInterface, i: Int ->
                startActivity(Intent(this, CourseOfflineActivity::class.java))
                finish()
            }
            .create()
        dialog?.show()
        registerNetworkCallback()
    }

    // 系统时间异常处理
    private fun showTimeErrorDialog() {
        // This dialog is a local value rather than the field, so only the timer closes it and the
        // network callback ignores it.
        val dialog: CustomAlertDialog = CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.error_system_time)
            .setMessageRes(R.string.error_system_time_info)
            .setAutoDismiss(false)
            .setPositiveButton(R.string.exit) { dialog: DialogInterface, i: Int ->
                finish()
            }
            .setNegativeButton(R.string.now_setting) { dialog: DialogInterface, i: Int ->
                startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
            }
            .create()
        dialog.show()
        // The check runs at once and then every 1000 ms until the clock passes it.
        timer = TaskScheduler().startRepeating(
            0L,
            1000L,
            checkSystemTime(dialog)
        )
    }

    private fun checkSystemTime(dialog: CustomAlertDialog): () -> Unit {
        return {
            // The threshold is 7 days, 604,800,000 ms, which still fits in an Int. A clock 3 days
            // off (259,200,000 ms) passes and reloads; one 8 days off (691,200,000 ms) keeps the
            // polling going.
            val timeDiff = abs(TimeUtil.getServerTimeMillis() - Date().time)
            if (timeDiff <= 7 * 24 * 60 * 60 * 1000) {
                // The timer is cancelled before the reload so that the reload is started only
                // once.
                timer?.cancel()
                // The dismissal and reload are moved onto the main dispatcher because the UI and
                // view model must be updated there.
                GlobalScope.launch(Dispatchers.Main) {
                    dialog.dismiss()
                    viewModel.loadSplashData()
                }
            }
        }
    }

    // 闪屏页不响应返回键
    override fun onBackPressed() {

    }

    /**
     * Releases everything this activity started: the network callback, the time polling and the
     * one-key login helper.
     */
    override fun onDestroy() {
        super.onDestroy()
        networkCallback?.let {
            NetworkUtils.unregisterCallback(applicationContext, it)
        }
        timer?.cancel()
        oldOneKeyLoginUtils?.release()
        oldOneKeyLoginUtils = null
        // Clears the window background drawable when the activity is destroyed.
        window.setBackgroundDrawable(null)
    }

    override fun getLayoutId2(): Int = R.layout.activity_splash

    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java
}
