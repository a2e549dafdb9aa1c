/*
 * Shows a fixed reservation page through WebViewHeadActivity. After super.init(), it installs its
 * own load listener so that load errors and completion drive headLayout's error and content
 * states.
 */
package com.dalbevel.ui.usercenter

import com.dalbevel.base.webview.WebViewHeadActivity
import com.dalbevel.config.DataStoreProperty
import app.webevent.WebViewCallback as JsLoadListener

class MyReserveActivity : WebViewHeadActivity() {

    override fun getPageUrl(): String {
        return "https://vip.example/appuserplanNew"
    }
    override fun init() {
        super.init()
        // Replaces any listener set by super.init().
        binding.webView.loadListener = object :JsLoadListener{
            override fun onError(errorCode: Int, message: String?) {
                binding.headLayout.showError()

            }

            override fun onPageFinished() {
                // The viewed flag is set only when a page finishes loading, never on error.
                DataStoreProperty.reserveViewed = true
                binding.headLayout.showContent()
            }

        }


    }

}
