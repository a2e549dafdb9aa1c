/*
 * Shows the installed version name and checks for a newer one. initView paints the version text
 * neutral and starts an automatic check with checkUpdate(false). The versionInfoResult observer
 * handles every result: on success it recolors the text, shows the tip and opens an UpdateDialog;
 * on failure it toasts only when the result's tag is true. The checkingUpdate flag is set before
 * each check and cleared on each result, so taps on the version row are ignored while a check is
 * pending.
 */
package com.dalbevel.ui.setting

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import app.base.BaseActivity
import com.zenvaro.jd100.R
import com.dalbevel.model.VersionInfo
import com.dalbevel.ui.splash.UpdateDialog
import app.databinding.AboutBinding
import result.ApiResult as ResponseResult
import app.util2.ToastUtils
import app.util2.AppUtils

class AboutActivity : BaseActivity<AboutBinding, SettingViewModel>() {
    /**
     * True from the moment a check starts until the observer receives its result.
     */
    private var checkingUpdate = false

    override fun getLayoutId2(): Int
        = R.layout.activity_about

    override fun getViewModelClass(): Class<SettingViewModel>
        = SettingViewModel::class.java


    override fun initObserver() {
        viewModel.versionInfoResult.observe(this) { result: ResponseResult<VersionInfo> ->
            checkingUpdate = false
            // A successful result is always presented as a new version being available, whatever
            // the data holds.
            if (result.isSuccess()) {
                binding.versionTv.setTextColor(
                    ContextCompat.getColor(
                        this@AboutActivity,
                        R.color.orange
                    )
                )
                binding.versionTv.text = getString(R.string.new_version)
                binding.newVersionTip.visibility = View.VISIBLE
                // The dialog opens only when the result carries data, and its callback does
                // nothing.
                result.data()?.also { updateInfo ->
                    UpdateDialog.Builder(
                        this@AboutActivity,
                        updateInfo
                    ) { }.build().show()
                }

            } else {
                // only a manual check reports its failure
                if (result.tag == true) {
                    ToastUtils.showError(result.exception()?.msg)
                }
            }
        }
    }

    override fun initView() {
        binding.versionTv.setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.textBlackMiddle
            )
        )
        binding.versionTv.text = AppUtils.getVersionName(applicationContext)
        checkingUpdate = true
        // This check passes false, while a tap on the version row passes true.
        viewModel.checkUpdate(false)
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.version_msg_rl -> {
                // Drops the tap while the automatic or an earlier manual check is still pending.
                if (checkingUpdate)
                    return
                checkingUpdate = true
                viewModel.checkUpdate(true)
            }

            R.id.company_filing -> try {
                val uri = Uri.parse("https://beian.miit.gov.cn")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            } catch (e: Exception) {
                ToastUtils.showError("未找到可用的浏览器")
            }

            else -> {
            }
        }
    }
}
