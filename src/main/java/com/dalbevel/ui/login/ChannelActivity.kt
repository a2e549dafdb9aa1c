package com.dalbevel.ui.login

import android.webkit.JavascriptInterface
import com.zenvaro.jd100.R
import channel.ChannelUtils
import config.AppConfig
import app.util2.ToastUtils
import app.util2.NetworkUtils
import com.dalbevel.base.webview.WebViewActivity

class ChannelActivity : WebViewActivity() {

    override fun getUrl(): String {
        binding.webView.setPullRefreshEnabled = false
        return "https://wap.school.example/pages/Questionnaire/Questionnaire?sourcechannel=${ChannelUtils.getChannelName()}"
    }

    override fun createBridge(): ChannelJsBridge {
        return ChannelJsBridge()
    }

    inner class ChannelJsBridge {
        @JavascriptInterface
        fun onSubmit(color: String) {
            // JavascriptInterface calls arrive off the main thread, so the login flow is posted to
            // it.
            runOnUiThread {
                // If the current channel is not in the list, no code is set and login never
                // starts. Any color other than "blue" picks the red code.
                ChannelUtils.getChannelList().find { it.channelName == ChannelUtils.getChannelName() }?.run {
                    AppConfig.setChannelCode(if (color == "blue") blueChannelCode else redChannelCode)
                    OneKeyLoginUtils(this@ChannelActivity).startLogin()
                }
            }
        }

        @JavascriptInterface
        fun onSuccess() {
            runOnUiThread {
                // Content is shown only while connected. Otherwise the network error state is
                // shown, even after the page has loaded.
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
