/*
 * Holds raw JSON text; each getter re-parses it on every read, so a missing key yields 0 or an
 * empty string.
 */
package com.dalbevel.model

import org.json.JSONObject

data class InspiringContent(
    val content: String
){
    val duration: Int
        get() {
            return JSONObject(content).optInt("duration")
        }
    val questionContent: String
        get() {
            return JSONObject(content).optString("content")?:""
        }
}
