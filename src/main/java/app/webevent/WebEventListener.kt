package app.webevent

import com.zenvaro.webview.JDWebView

/**
 * Set on CookieHelper.eventListener; JDWebView reports to it, for every web view, a JS-ready timeout
 * (url, timeout in ms), a load error (url, load state, message) and a render process that went away
 * (url, whether it crashed).
 */
interface WebEventListener {
    fun onProgress(webView: JDWebView, url: String?, timeoutMillis: Int)

    fun onError(webView: JDWebView, url: String?, state: Int, message: String?)

    fun onFlagChanged(webView: JDWebView, url: String?, didCrash: Boolean)
}
