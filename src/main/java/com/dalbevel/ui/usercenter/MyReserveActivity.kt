package com.dalbevel.ui.usercenter

import com.dalbevel.base.webview.WebViewHeadActivity
import com.dalbevel.config.DataStoreProperty
import app.webevent.WebViewCallback as JsLoadListener

class MyReserveActivity : WebViewHeadActivity() {

    override fun getPageUrl(): String {
        return "https://vip.example/appuserplanNew"
    }
    override fun initViews() {
        super.initViews()
        // Replaces any listener set by super.initViews().
        getBinding().webView.loadListener = object :JsLoadListener{
            override fun onError(errorCode: Int, message: String?) {
                getBinding().stateView.showError()

            }

            override fun onPageFinished() {
                // Recorded only once the page finishes; a load error leaves the viewed flag
                // unchanged.
                DataStoreProperty.setReserveViewed(true)
                getBinding().stateView.showContent()
            }

        }


    }

}
