/*
 * Handles the bridge action "pageChange" by reading two flags from the message's "data" object and
 * passing the host one of four immersive-state codes, one code for each combination of the flags.
 */
package com.dalbevel.base.webview.defaultJs

import app.util.Logger
import app.webview.jsbridge.WebViewJsHandler
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import org.json.JSONObject

class ChangeImmersiveStateJsActionHandler : WebViewJsHandler {
    override fun handle(
        host: WebViewHeadImmersiveActivity, action: String?, json: JSONObject?, pageUrl: String?
    ): Boolean {
        if (action == "pageChange") {
            Logger.d("ChangeImmersiveStateJsActionHandler $action  $pageUrl ")
            val data = json?.optJSONObject("data")
            data?.let {
                // getBoolean throws when "immersive" is missing or is not a boolean, while a
                // missing "appHead" counts as false; so data of {"immersive":true} alone yields
                // -1003.
                val immersive = it.getBoolean("immersive")
                val appHead = it.optBoolean("appHead", false)
                if (immersive && appHead) {
                    host.setImmersiveState(-1001)
                }
                if (!immersive && appHead) {
                    host.setImmersiveState(-1000)
                }
                if (immersive && !appHead) {
                    host.setImmersiveState(-1003)
                }
                if (!immersive && !appHead) {
                    host.setImmersiveState(-1002)
                }
                // Returns true whenever a data object exists, but a matching action without one
                // still returns false.
                return true
            }
        }
        return false
    }
}
