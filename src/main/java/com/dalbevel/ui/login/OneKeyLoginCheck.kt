/*
 * Requests a one-key login with the name and secret, then passes the captured result to
 * handleLoginResult as login type 4.
 */
package com.dalbevel.ui.login

import com.zenvaro.http.exception.ApiException
import org.json.JSONObject

suspend fun LoginViewModel.oneKeyLoginCheck(
    loginName: String,
    secret: String,
    onError: (ApiException) -> Unit
) {
    val result = requestResultCatching { oneKeyLoginData(loginName, secret) }
    val error = result.exception
    // Only for error code 101000023 is the message taken from the raw body's "data" field. An
    // unparseable body gives null.
    val msg = if (error?.code == 101000023) {
        runCatching { JSONObject(error.rawBody ?: "").optString("data") }.getOrNull()
    } else {
        null
    }
    handleLoginResult(result, 4, onError = onError, msg = msg)
}
