/*
 * Handles explain actions: "doqExplainScript" calls a named page function with its parameter
 * quoted as one string, "hide" releases the explain view, and any other value does nothing.
 */
package com.dalbevel.ui.play.base.view

import org.json.JSONObject

fun aiExplainOtherAction(doqExplain: String?, json: JSONObject?, layout: HdExampleLayout) {
    when (doqExplain) {
        "doqExplainScript" -> {
            val methodName = json?.optJSONObject("data")?.optString("methodName") ?: ""
            val methodParam = json?.optJSONObject("data")?.optString("methodParam") ?: ""
            layout.binding.webView.evaluateJavascript(
                "$methodName(${JSONObject.quote(methodParam)})",
                null
            )
        }
        "hide" -> {
            layout.releaseExplainView()
        }
    }

}
