/*
 * Shows a web page in an immersive web view activity, then logs in with a token when the page
 * sends a close command or the user presses back. start puts the token, the page URL and an
 * immersive-state value into the intent. loginWithToken reads the token back, shows a loading
 * dialog and asks LoginViewModel for a token login. Failures come back through loginErrorLiveData,
 * which dismisses the dialog and quits the quick-login screen before routing by error code.
 */
package com.dalbevel.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.zenvaro.webview.JsBridge as BaseJsBridge
import app.dialog4.LoadingManager as LoadingHelper
import com.dalbevel.ui.login.LoginActivity as LoginRouter
import app.util2.ToastUtils
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import com.dalbevel.ui.splash.AdvertActivity
import com.netease.nis.quicklogin.QuickLogin
import org.json.JSONObject

class RegisterCallActivity : WebViewHeadImmersiveActivity() {
    private lateinit var loginViewModel: LoginViewModel

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        loginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]
        // Only login errors are observed here: codes -10003 and -10001 open other screens, and any
        // other code shows its message as a toast.
        loginViewModel.loginErrorLiveData.observe(this) {
            LoadingHelper.dismiss()
            QuickLogin.getInstance().quitActivity()
            when (it.code) {
                -10003 -> {
                    AdvertActivity.start(this, loginViewModel.splashAdvert)
                }

                -10001 -> {
                    LoginRouter.start(this, false)
                }

                else -> ToastUtils.show(it.msg)
            }
        }
    }

    /**
     * Returns the inner bridge, so the page's close command reaches this activity.
     */
    override fun getJavascriptBridge(): JsBridge {
        return JsBridge()
    }

    private fun loginWithToken() {
        // A missing extra becomes an empty token, and that empty token is still sent to
        // tokenLogin.
        val token = intent.getStringExtra("token") ?: ""
        LoadingHelper.attach(this).showDefaultLoading()
        loginViewModel.tokenLogin(token, true)
    }

    /**
     * super is not called, so back skips the default handling and starts the token login instead.
     */
    override fun onBackPressed() {
        loginWithToken()
    }

    inner class JsBridge : BaseJsBridge(this@RegisterCallActivity) {
        override fun otherAction(command: String?, jsonObject: JSONObject?, result: String?) {
            super.otherAction(command, jsonObject, result)
            if (command == "close") {
                // The login shows a loading dialog, so it is moved onto the UI thread before it
                // runs.
                runOnUiThread {
                    loginWithToken()
                }
            }
        }
    }

    companion object {
        fun start(context: Context, token: String) {
            val intent = Intent(context, RegisterCallActivity::class.java).apply {
                putExtra("token", token)
                putExtra("url", "https://h5.lesson.example/callPhone")
                putExtra("immersiveState", -1003)
            }
            context.startActivity(intent)
        }
    }
}
