/*
 * Requests a one-key login result using both tokens and the current channel, then hands it to
 * handleLogin as login type 4. For error code 101000023 only, the error JSON's "data" field is
 * extracted and passed along.
 */
package com.dalbevel.ui.old_login

import app.common.ChannelConfig
import app.network.ApiService as JdApiService
import com.zenvaro.http.exception.ApiException
import org.json.JSONObject
import result.RetrofitClient

suspend fun oneKeyLoginResult(
    model: OldLoginViewModel,
    error: (e: ApiException) -> Unit,
    token: String,
    accessToken: String
) {
    val result = model.requestResultCatching {
        RetrofitClient.getService(JdApiService::class.java)
            .clickLoginDun(token, accessToken, ChannelConfig.getChannel())
    }
    // For success or any other error code, data stays null.
    val data =
        if (result.errorOrNull()?.errorCode == 101000023) JSONObject(result.errorOrNull()?.json ?: "").optString(
            "data"
        ) else null
    model.handleLogin(result, 4, error = error, data = data)
}
