/*
 * Handles the "onGoBack" action by finishing the host activity and returns false for any other
 * action name.
 */
package com.dalbevel.base.webview.jsbridge

import app.webview.jsbridge.WebViewJsHandler
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import org.json.JSONObject

class OnGoBackJsActionHandler : WebViewJsHandler {
    override fun handle(host: WebViewHeadImmersiveActivity, action: String?, json: JSONObject?, extra: String?): Boolean {
        if (action != "onGoBack") return false
        host.finish()
        return true
    }
}
