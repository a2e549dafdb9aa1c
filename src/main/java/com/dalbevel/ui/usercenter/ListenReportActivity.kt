/*
 * Shows a hint to follow a WeChat service account, with part of it coloured red. The action button
 * copies an account name to the clipboard and opens WeChat so the user can paste it. If WeChat is
 * missing or cannot be opened, the user gets a toast instead.
 */
package com.dalbevel.ui.usercenter

import android.content.ClipboardManager
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import app.base.BaseActivity
import app.base.BaseViewModel
import app.databinding.HeadLayoutBinding2
import com.zenvaro.jd100.R
import app.util2.ToastUtils

class ListenReportActivity : BaseActivity<HeadLayoutBinding2, BaseViewModel>() {

    override fun getLayoutId2(): Int = R.layout.activity_listen_report

    override fun initListener() {
        binding.subtitleText.text = buildFollowHint()
        binding.actionText.setOnClickListener { onShareClick() }
    }

    private fun buildFollowHint(): SpannableString {
        val hint = "请关注晨光学堂名师课微信服务号，绑定学习账号"
        return SpannableString(hint).apply {
            // Start 3 is inclusive and end 8 is exclusive, so the five characters at indices 3 to
            // 7 are coloured; the inclusive flags only govern text later inserted at those edges.
            setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(applicationContext, R.color.spanned_color_red)
                ),
                3,
                8,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }

    private fun onShareClick() {
        if (isWeChatInstalled(this)) {
            try {
                // Any exception from the clipboard or the launch, including a launch intent that
                // cannot be started, ends in the failure toast.
                val cmb =
                    getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.text = "晨光学堂名师课"
                val intent = packageManager.getLaunchIntentForPackage("com.tencent.mm")
                startActivity(intent)
            } catch (e: Exception) {
                ToastUtils.showToast("打开微信失败")
            }
        } else {
            ToastUtils.showToast("微信尚未安装")
        }
    }

    private fun isWeChatInstalled(context: Context): Boolean {
        val packageManager = context.packageManager
        // Flags 0 lists packages without extra details; only package names are compared.
        val packages = packageManager.getInstalledPackages(0)
        for (pn in packages) {
            if (pn.packageName == "com.tencent.mm") return true
        }
        return false
    }
}
