package app.webevent

import android.content.Context
import android.webkit.WebResourceResponse

/**
 * Set on CookieHelper.webHandler; JDWebView asks it for a local answer to a request before
 * loading the url. Null lets the WebView load it.
 */
interface WebHandler {
    fun intercept(url: String, context: Context): WebResourceResponse?
}
