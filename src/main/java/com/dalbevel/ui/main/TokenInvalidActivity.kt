/*
 * Handles an invalid login token. On start it sets isTokenInvalid, stops push and downloads,
 * suspends the ElveRelManager session, logs the user out, posts token_invalid and shows a dialog
 * whose only button opens LoginActivity. Back is swallowed, and the flag clears when the activity
 * is destroyed.
 */
package com.dalbevel.ui.main

import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.download.DownloadUtils
import com.dalbevel.ui.login.LoginActivity
import com.dalbevel.utils.PushUtils
import com.dalbevel.utils.UserUtils

import app.base.BaseActivity
import app.base.BaseViewModel
import app.databinding.BindingBase2
import app.dialog4.CustomAlertDialog
import elverel.ElveRelManager

class TokenInvalidActivity : BaseActivity<BindingBase2, BaseViewModel>() {

    companion object {
        /**
         * Any code can read this, but only this class writes it. It stays true from
         * showLoginExpired until onDestroy.
         */
        var isTokenInvalid = false
            private set
    }

    override fun getLayoutId2(): Int = R.layout.activity_token

    private fun showLoginExpired() {
        isTokenInvalid = true
        PushUtils.stopPush()
        DownloadUtils.stopDownloadService(this)
        ElveRelManager.suspendSession()
        UserUtils.getInstanceHolder().logout()
        LiveEventBus.get<Any>("token_invalid").post(true)
        CustomAlertDialog.Builder(this)
            .setTitle("登录过期")
            .setMessage("登录过期，请重新登录")
            .setNegativeButton(R.string.confirm) { _, _ ->
                LoginActivity.start(this, false)
            }
            .create().show()
    }

    override fun initListener() {
        showLoginExpired()
    }

    override fun onBackPressed() {
        // Back is blocked; the user has to log in again
    }

    override fun onDestroy() {
        super.onDestroy()
        isTokenInvalid = false
    }
}
