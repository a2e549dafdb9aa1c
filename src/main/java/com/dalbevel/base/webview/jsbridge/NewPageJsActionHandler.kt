/*
 * Handles the "newPage" action by opening another WebViewHeadImmersiveActivity with a URL, title,
 * header style and orientation taken from the message's "data" object. The new page gets only the
 * newPage and onGoBack handlers, so it can open more pages and close itself.
 */
package com.dalbevel.base.webview.jsbridge

import app.util.Logger
import app.webview.jsbridge.WebViewJsHandler
import app.webview.jsbridge.newPageActionName
import app.webview.jsbridge.onGoBackActionName
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import org.json.JSONObject

class NewPageJsActionHandler : WebViewJsHandler {
    override fun handle(host: WebViewHeadImmersiveActivity, action: String?, json: JSONObject?, extra: String?): Boolean {
        if (action != "newPage") return false
        Logger.d("NewPageJsActionHandler $action  $extra ")
        // A missing "data" object or an empty "url" ends the call quietly and still returns true.
        val data = json?.optJSONObject("data") ?: return true
        val url = data.optString("url").takeIf { it.isNotEmpty() } ?: return true
        val title = data.optString("defaultTitle") ?: return true
        val immersiveStatusBar = data.optBoolean("immersiveStatusBar", false)
        val useAppHead = data.optBoolean("appHead", true)
        val isLandscape = data.optBoolean("isLandscape", false)
        // Example: with both flags absent, appHead is true and immersiveStatusBar is false, so the
        // first branch gives -1000; appHead false with immersiveStatusBar true reaches the else
        // and gives -1003.
        val headStyle = when {
            useAppHead && !immersiveStatusBar -> -1000
            useAppHead -> -1001
            !immersiveStatusBar -> -1002
            else -> -1003
        }
        WebViewHeadImmersiveActivity.start(
            context = host,
            url = url,
            title = title,
            immersiveState = headStyle,
            isLandscape = isLandscape,
            jsActionHandlerKeys = listOf(newPageActionName(NewPageJsActionHandler::class), onGoBackActionName(OnGoBackJsActionHandler::class))
        )
        return true
    }
}
