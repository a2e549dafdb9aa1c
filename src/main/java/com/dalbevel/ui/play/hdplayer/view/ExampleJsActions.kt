/*
 * Calls a named function in the AI web view.
 */
package com.dalbevel.ui.play.hdplayer.view

import org.json.JSONObject

internal fun evaluateExampleScript(layout: HdExampleLayout, methodName: String, methodParam: String?) {
    // A null param becomes the literal string "null".
    val quotedParam = JSONObject.quote(methodParam.toString())
    layout.overlayView.aiWebView.evaluateJavascript("$methodName($quotedParam)", null)
}
