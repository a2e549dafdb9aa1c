/*
 * Settings screen that loads stored preferences from DataStoreProperty into its switches and
 * labels, then changes them as rows are clicked. Playback, download-over-mobile, new-player and
 * log-view settings are written locally at once, while auto-skip-goal, auto-wrong-book and logout
 * go through SettingViewModel. For those, a loading indicator is shown before the call and
 * dismissed in the matching observer registered in initObserver, which also sets the switch to the
 * result. Enabling mobile traffic, clearing the cache and logging out first ask for confirmation,
 * and the H5 environment rows appear and respond only while UrlRewriteManager.isEnabled.
 */
package com.dalbevel.ui.setting

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import app.base.BaseActivity
import app.util2.ClickThrottle
import com.zenvaro.jd100.R
import com.dalbevel.base.webview.UrlRewriteManager
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.download.DownloadUtils
import com.dalbevel.model.ElveRelAccess
import com.dalbevel.ui.login.LoginActivity
import com.dalbevel.ui.splash.AgreementActivity
import com.dalbevel.ui.splash.AgreementType
import com.dalbevel.utils.UserUtils
import app.databinding.SettingsBinding
import app.common.DeviceInfo
import app.dialog4.CustomAlertDialog
import app.dialog4.LoadingManager
import elverel.ElveRelManager
import app.core.OneKeyLoginUtils
import app.dialog3.StorageDialog
import app.dialog3.UrlRuleDialog
import storage.StorageInfo
import app.storage.ExternalStorageHelper
import app.util2.ToastUtils
import app.util2.FileUtils
import app.util.Logger
import app.util2.NetworkUtils

class SettingActivity : BaseActivity<SettingsBinding, SettingViewModel>() {

    @SuppressLint("SetTextI18n")
    private fun clearCache() {
        val file = FileUtils.getCacheDirectory(this)
        // The size label is recomputed after the delete attempt, so it shows whatever is left even
        // when the delete reports failure.
        val isClear = FileUtils.deleteDirectory(file, false)
        binding.textItem6.text = getString(R.string.cache_size) + FileUtils.getFormattedSize(file, 3)
        if (isClear) {
            ToastUtils.showSuccess(R.string.clear_success)
        } else {
            ToastUtils.showFail(R.string.clear_fail)
        }
    }

    private fun handleMobileNetClick() {
        // Turning the option off takes effect at once; turning it on waits for the user to
        // confirm.
        if (DataStoreProperty.isAllowedMobileTrafficDownload) {
            DataStoreProperty.isAllowedMobileTrafficDownload = false
            binding.switchItem3.setChecked(false, true)
            // Download reason 2 is sent only when a network is connected, it is not Wi-Fi and it
            // is mobile; with no network nothing further is done.
            if (!NetworkUtils.isNetworkConnected(this)) {
                return
            }

            if (!NetworkUtils.isWifi(this)) {
                /*当前处于流量网络*/
                if (NetworkUtils.isMobile(this)) {
                    Logger.d("用户关闭流量下继续下载选项,此时暂停所有下载")
                    DownloadUtils.sendDownloadReason(this, 2)
                }
            }
        } else {
            showConfirmDialog(R.string.mobile_network_download_tips) {
                DataStoreProperty.isAllowedMobileTrafficDownload = true
                binding.switchItem3.setChecked(true, true)
            }
        }
    }

    /**
     * The cancel button has a null listener and only closes the dialog; onConfirm runs only from
     * the button labelled confirm, which is registered through setNegativeButton.
     */
    private fun showConfirmDialog(messageRes: Int, onConfirm: () -> Unit) {
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.prompt)
            .setMessageRes(messageRes)
            .setAutoDismiss(true)
            .setPositiveButton(R.string.cancel, null)
            .setNegativeButton(R.string.confirm) { _, _ -> onConfirm() }
            .create()
            .show()
    }

    private fun showH5EnvSettingDialog() {
        if (!UrlRewriteManager.isEnabled) {
            return
        }

        UrlRuleDialog.show6(this) {
            refreshH5Env()
        }
    }

    private fun showAutoWrongBookDialog() {
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle("自动加入错题本")
            .setMessage("您确定要改为手动加入错题本吗？")
            .setPositiveButton("取消", null)
            .setNegativeButton("确定") { _, _ ->
                switchAutoWrongBook()
            }
            .create()
            .show()
    }

    private fun switchAutoWrongBook() {
        // The switch is not flipped here; the requested value is the inverse of its current state,
        // and autoWrongBookResult sets it once the view model answers.
        LoadingManager.attach(this).showDefaultLoading()
        viewModel.setAutoWrongBook(!binding.switchItem2.isOn())
    }

    override fun getLayoutId2() = R.layout.activity_setting

    override fun getViewModelClass() = SettingViewModel::class.java

    override fun initObserver() {
        // Fetches the current auto-wrong-book setting on start; the answer arrives through the
        // same autoWrongBookResult observer used by setAutoWrongBook, which dismisses this loading
        // indicator.
        LoadingManager.attach(this).showDefaultLoading()
        viewModel.isAutoAddWrongBook()
        viewModel.logoutResult.observe(this) {
            // Logout order: stop downloads, drop the stored encrypted password, clear the user,
            // and only inside the one-key-login callback dismiss loading, open login and finish
            // this screen.
            DownloadUtils.stopDownloadService(this)

            /*清除本地用户数据*/
            UserUtils.getInstance().user.passwordEncrypt = null
            UserUtils.getInstance().logout()

            OneKeyLoginUtils.checkOneKeyLogin {
                LoadingManager.dismiss()
                LoginActivity.start(this@SettingActivity, true)
                finish()
            }
        }

        viewModel.autoWrongBookResult.observe(this) {
            LoadingManager.dismiss()
            if (it.isSuccess) {
                // A missing data or userSetting falls back to on, matching the optimistic default
                // set in initListener.
                binding.switchItem2.setChecked(it.data?.userSetting ?: true, true)
            } else {
                ToastUtils.show(it.exception?.errorMsg)
            }
        }

        viewModel.autoSkipGoalResult.observe(this) {
            LoadingManager.dismiss()
            if (it.isSuccess) {
                // The old value is read before the update so the stored flag and the switch both
                // get its negation, e.g. canSkipGoal false becomes stored true and the switch on.
                val canSkipGoal = DataStoreProperty.commonConfig.config.canSkipGoal
                with(DataStoreProperty) { DataStoreProperty.commonConfig.edit() }.update {
                    it.config.canSkipGoal = !canSkipGoal
                }
                binding.switchItem1.setOn(!canSkipGoal)
            } else {
                ToastUtils.show(it.exception?.errorMsg)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initListener() {
        binding.setEnabledFlag(DeviceInfo.isT8Device())
        binding.switchItem3.setChecked(DataStoreProperty.isAllowedMobileTrafficDownload, true)
        binding.switchItem5.setChecked(DataStoreProperty.isAllowedMobileTrafficPlay, true)
        binding.switchItem4.setChecked(DataStoreProperty.useNewPlayer, true)
        binding.switchItem6.setOn(DataStoreProperty.showLogView)

        val file = FileUtils.getCacheDirectory(this)
        binding.textItem6.text = getString(R.string.cache_size) + FileUtils.getFormattedSize(file, 3)
        val storages = ExternalStorageHelper.listStorages(applicationContext)
        val downloadStorage = ExternalStorageHelper.chooseStorage(storages)
        // Labelled internal when the chosen storage is the first in the list; any other index,
        // including -1 when it is absent, gives the SD card label.
        binding.textItem10.text = if (storages.indexOf(downloadStorage) == 0) "内部存储" else "SD卡存储"
        // Shown on until isAutoAddWrongBook returns and the observer sets the real value.
        binding.switchItem2.setOn(true)
        binding.switchItem1.setOn(DataStoreProperty.commonConfig.config.canSkipGoal)
        if (UrlRewriteManager.isEnabled) {
            binding.textItem13.visibility = View.VISIBLE
            binding.textItem12.visibility = View.VISIBLE
            binding.textItem11.visibility = View.VISIBLE
            binding.dividerView.visibility = View.VISIBLE
            updateH5EnvLabel()
        }
    }

    fun onClick(view: View) {
        // Ignore repeated clicks within 500 ms
        if (ClickThrottle.isFastClick("com/dalbevel/ui/setting/SettingActivityonClick(Landroid/view/View;)V", 500L)) return
        when (view.id) {
            R.id.auto_skip_goal_tv -> {
                LoadingManager.attach(this).showDefaultLoading()
                // The switch changes only when autoSkipGoalResult reports success.
                viewModel.setAutoSkipGoal(!binding.switchItem1.isOn())
            }
            R.id.auto_wrong_book_tv -> {
                // Switching off needs confirmation through showAutoWrongBookDialog; switching on
                // is sent directly.
                if (binding.switchItem2.isOn()) {
                    showAutoWrongBookDialog()
                } else {
                    LoadingManager.attach(this).showDefaultLoading()
                    viewModel.setAutoWrongBook(!binding.switchItem2.isOn())
                }

            }
            // showH5EnvSettingDialog repeats this check, so either guard alone keeps the dialog
            // closed.
            R.id.h5_env_tv -> if (UrlRewriteManager.isEnabled) {
                showH5EnvSettingDialog()
            }

            R.id.download_path_tv -> {
                val storages = ExternalStorageHelper.listStorages(applicationContext)
                val downloadStorage = ExternalStorageHelper.chooseStorage(storages)
                // True when the current download storage is the first listed entry.
                val canChoseSdCard = storages.indexOf(downloadStorage) == 0
                val listener = object : StorageDialog.StorageSelectListener {
                    override fun onStorageSelected(storageInfo: StorageInfo, isFull: Boolean) {
                        // The label follows the isFull flag from the dialog, and the selected path
                        // becomes the video download path.
                        binding.textItem10.text = if (isFull) "内部存储" else "SD卡存储"
                        DataStoreProperty.videoDownloadPath = storageInfo.path
                    }

                }
                StorageDialog.StorageDialogBuilder(
                    this, canChoseSdCard, storages, listener
                ).create().show()
            }

            R.id.download_tv -> handleMobileNetClick()

            R.id.play_tv -> {
                if (DataStoreProperty.isAllowedMobileTrafficPlay) {
                    DataStoreProperty.isAllowedMobileTrafficPlay = false
                    binding.switchItem5.setChecked(false, true)
                } else {
                    showConfirmDialog(R.string.mobile_network_play_tips) {
                        DataStoreProperty.isAllowedMobileTrafficPlay = true
                        binding.switchItem5.setChecked(true, true)
                    }
                }
            }
            R.id.cache_tv -> showConfirmDialog(R.string.clear_cache_tips) { clearCache() }
            R.id.collect_tv -> startActivity(Intent(this, InfoCollectActivity::class.java))
            R.id.account_close_tv -> startActivity(Intent(this, AccountCloseActivity::class.java))
            R.id.privacy_tv -> AgreementActivity.start(this, type = AgreementType.PRIVACY_POLICY)
            R.id.share_sdk_tv -> AgreementActivity.start(this, type = AgreementType.SHARING_LIST)
            R.id.use_agreement_tv -> AgreementActivity.start(this, type = AgreementType.USER_AGREEMENT)
            R.id.about_tv -> startActivity(Intent(this, AboutActivity::class.java))
            R.id.advice_tv -> startActivity(Intent(this, FeedBackActivity::class.java))
            R.id.log_out_tv -> {
                // While the current ElveRel session forbids logout, a toast is shown and the
                // confirmation dialog is never opened.
                if (!ElveRelAccess.canLogout(ElveRelManager.getCurrentSession())) {
                    ToastUtils.show("请先退出带学模式，再退出登录")
                    return
                }
                showConfirmDialog(R.string.exit_logout_tips) {
                    LoadingManager.attach(this).showDefaultLoading()
                    viewModel.logout()
                }
            }

            R.id.new_core_tv -> {
                // Both lines read the switch before it changes, so the stored value and the new
                // switch state are the same inverse.
                DataStoreProperty.useNewPlayer = !binding.switchItem4.isOn()
                binding.switchItem4.setChecked(!binding.switchItem4.isOn(), true)
            }

            R.id.show_log_view_tv -> {
                // Computed once so the stored flag and the switch cannot disagree.
                val checked = !binding.switchItem6.isOn()
                DataStoreProperty.showLogView = checked
                binding.switchItem6.setOn(checked)
            }
        }
    }

    private fun updateH5EnvLabel() {
        if (!UrlRewriteManager.isEnabled) {
            return
        }
        // The label shows the rule summary; refreshH5Env calls this again after the rule dialog
        // closes.
        val title = UrlRuleDialog.getRuleSummary()
        binding.textItem12.text = title
    }

    private fun refreshH5Env() {
        updateH5EnvLabel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the loading indicator so it is not left showing when the screen closes before
        // a pending view model result arrives.
        LoadingManager.dismiss()
    }
}
