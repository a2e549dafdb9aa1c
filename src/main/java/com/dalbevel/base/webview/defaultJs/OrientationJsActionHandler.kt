/*
 * Maps the bridge actions "goLandscape" and "goPortrait" to the host's landscape enter and exit
 * calls, and returns true only for those two so other handlers can claim any other action.
 */
package com.dalbevel.base.webview.defaultJs

import app.webview.jsbridge.WebViewJsHandler
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import org.json.JSONObject

class OrientationJsActionHandler : WebViewJsHandler {
    override fun handle(
        host: WebViewHeadImmersiveActivity, action: String?, json: JSONObject?, pageUrl: String?
    ): Boolean {
        return if (action == "goLandscape") {
            host.enterLandscape()
            true
        } else if (action == "goPortrait") {
            host.exitLandscape()
            true
        } else {
            false
        }
    }
}
