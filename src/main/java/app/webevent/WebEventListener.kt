package app.webevent

import com.zenvaro.webview.JDWebView

/**
 * Set on CookieHelper.eventListener; CookieHelper hands it a web view's load events.
 */
interface WebEventListener {
    fun onProgress(web: JDWebView, type: String, progress: Int)

    fun onError(web: JDWebView, type: String, code: Int, message: String)

    fun onFlagChanged(web: JDWebView, name: String, value: Boolean)
}
