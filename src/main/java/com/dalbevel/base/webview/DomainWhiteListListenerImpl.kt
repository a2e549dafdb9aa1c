/*
 * Handles web page-load events. When the allowed-domain list is empty, it fetches the list from
 * the API on an IO coroutine and stores it in CookieHelper.cookieList. Failed app launches and
 * forbidden domains each show a fixed toast message.
 */
package com.dalbevel.base.webview

import app.network.ApiService
import com.zenvaro.http.HttpRequest
import com.zenvaro.webview.CookieHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.webevent.PageLoadListener
import result.RetrofitClient
import app.util2.ToastUtils

class DomainWhiteListListenerImpl() : PageLoadListener {

    override fun onDomainListEmpty() {
        // Reload the allowed domains in the background
        GlobalScope.launch(Dispatchers.IO) {
            HttpRequest.withDataWrapper {
                // The fetched list replaces CookieHelper.cookieList as a whole rather than merging
                // into it.
                CookieHelper.cookieList = RetrofitClient.getService(ApiService::class.java).getDomainWhiteList(1)
            }
        }
    }

    override fun onOpenAppFailed(url: String) {
        ToastUtils.showToast("打开应用失败")
    }

    override fun onAccessForbidden(domain: String) {
        ToastUtils.showMessage("禁止访问与示例学堂无关页面")
    }
}
