/*
 * Shows an alert asking the user to rest. On confirm it passes 1800000 to
 * MainApplication.scheduleShutdown and then finishes. A companion flag marks while the activity is
 * on screen so other code can query isShowing(). The flag is set only after the token check passes
 * and is cleared in onDestroy.
 */
package com.dalbevel.ui.main

import android.content.DialogInterface

import app.base.BaseActivity
import app.base.BaseViewModel
import app.databinding.BindingBase2
import app.dialog4.CustomAlertDialog

import com.zenvaro.jd100.R
import com.dalbevel.MainApplication

class ShutdownActivity : BaseActivity<BindingBase2, BaseViewModel>() {
    override fun getLayoutId2(): Int
        = R.layout.activity_token

    override fun initListener() {
        // When the token is already invalid, the activity closes at once without showing the
        // dialog or setting the flag.
        if (TokenInvalidActivity.isTokenInvalid) {
            finish()
            return
        }
        isShutdownShowing = true
        showShutdownDialog()
    }

    private fun showShutdownDialog() {
        val dialog = CustomAlertDialog.Builder(this).setTitle("温馨提示")
            .setMessage("连续长时间学习会影响学习效率，盒子也累了，拔下电源、休息10分钟吧~")
            .setNegativeButton(R.string.confirm) { _: DialogInterface, _: Int ->
                // 30 minutes
                MainApplication.scheduleShutdown(1800000)
                finish()
            }.create()
        dialog.show()
    }

    /**
     * Left empty without calling super, so the back key does nothing and the confirm button is the
     * only way out.
     */
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        super.onDestroy()
        isShutdownShowing = false
    }

    companion object {
        private  var isShutdownShowing = false;

        fun isShowing(): Boolean  {
            return isShutdownShowing
        }
    }
}
