/*
 * Builds a RegisterBackInfo from a JSON response by reading the fields inside its "data" object.
 * Every path goes through from(), which trims the strings and turns missing ones into empty
 * strings and a missing flag into false, so the result never holds nulls. If obj or its "data"
 * object is absent, the result has all defaults.
 */
package com.dalbevel.model

import org.json.JSONObject

data class RegisterBackInfo(
    val token: String = "",
    val showDzx: Boolean = false,
    val addWeChatUrl: String = "",
    val workWechatUrl: String = "",
) {
    companion object {
        private fun normalize(value: String?): String = value?.trim().orEmpty()

        private fun stringOrNull(obj: JSONObject?, key: String): String? {
            // A missing key and an explicit JSON null both give null here, and normalize() then
            // turns that null into an empty string.
            val value = obj?.opt(key) ?: return null
            if (value == JSONObject.NULL) return null
            // Non-string values are turned into text rather than dropped, so a number 42 becomes
            // "42".
            return value as? String ?: value.toString()
        }

        fun from(token: String?, showDzx: Boolean?, addWeChatUrl: String?, workWechatUrl: String?): RegisterBackInfo {
            return RegisterBackInfo(
                token = normalize(token),
                showDzx = showDzx ?: false,
                addWeChatUrl = normalize(addWeChatUrl),
                workWechatUrl = normalize(workWechatUrl),
            )
        }

        fun fromJson(obj: JSONObject?): RegisterBackInfo {
            // Every field is read from this nested object and never from the top level.
            val dataObj = obj?.optJSONObject("data")
            return from(
                token = stringOrNull(dataObj, "token"),
                showDzx = dataObj?.optBoolean("showDzx", false),
                addWeChatUrl = stringOrNull(dataObj, "addWeChatUrl"),
                workWechatUrl = stringOrNull(dataObj, "workWechatUrl"),
            )
        }
    }
}
