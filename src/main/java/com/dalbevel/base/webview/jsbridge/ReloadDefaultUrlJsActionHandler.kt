/*
 * Handles the "reloadDefaultUrl" bridge action by passing the host's page URL to the web view
 * delegate's loadUrlOrDefault.
 */
package com.dalbevel.base.webview.jsbridge

import app.webview.jsbridge.WebViewJsHandler
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import org.json.JSONObject

class ReloadDefaultUrlJsActionHandler : WebViewJsHandler {
    override fun handle(
        host: WebViewHeadImmersiveActivity,
        action: String?,
        actionObject: JSONObject?,
        callbackId: String?
    ): Boolean {
        // Other actions return false so another handler can take them.
        if (action != "reloadDefaultUrl") return false
        host.webViewDelegate.loadUrlOrDefault(host.getPageUrl())
        return true
    }
}
