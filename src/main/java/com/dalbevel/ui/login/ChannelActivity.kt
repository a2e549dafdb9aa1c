/*
 * Loads a questionnaire page tagged with the current channel name. Its bridge lets the page choose
 * a channel code by color and start one-key login. The page also reports when it has loaded, and
 * the screen then shows its content or a network-error state.
 */
package com.dalbevel.ui.login

import android.webkit.JavascriptInterface
import com.zenvaro.jd100.R
import app.common.ChannelConfig as ChannelUtils
import app.common.ChannelConfig as AppConfig
import app.util2.ToastUtils
import app.util2.NetworkUtils
import com.dalbevel.base.webview.WebViewActivity
import com.dalbevel.ui.old_login.OldOneKeyLoginUtils as OneKeyLoginUtils

class ChannelActivity : WebViewActivity() {

    override fun getPageUrl(): String {
        return "https://wap.school.example/pages/Questionnaire/Questionnaire?sourcechannel=${ChannelUtils.currentChannelName()}"
    }

    override fun getJavascriptBridge(): ChannelJsBridge {
        return ChannelJsBridge()
    }

    inner class ChannelJsBridge {
        @JavascriptInterface
        fun onSubmit(color: String) {
            // JavascriptInterface methods run on a WebView background thread, so UI and login work
            // is posted to the main thread.
            runOnUiThread {
                // Without a current channel, no code is set and login never
                // starts. Any color other than "blue" picks the red code.
                ChannelUtils.currentChannel()?.run {
                    AppConfig.setChannelCode(if (color == "blue") blueChannelCode else redChannelCode)
                    // Login starts only after the chosen code is stored.
                    OneKeyLoginUtils(this@ChannelActivity).startOneKeyLogin()
                }
            }
        }

        @JavascriptInterface
        fun onSuccess() {
            runOnUiThread {
                // A successful page load is shown only while online. Offline, a toast plus the
                // network-error state replaces the content.
                if (NetworkUtils.isConnected(this@ChannelActivity)) {
                    binding.stateLayout.showContent()
                } else {
                    ToastUtils.show(R.string.check_connection)
                    binding.stateLayout.showNetworkError()
                }
            }
        }
    }
}
