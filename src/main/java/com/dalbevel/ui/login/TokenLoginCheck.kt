/*
 * Logs in with a stored token by delegating to loginCheck with login type 3 and forwarding the
 * market-upload and offline-listen flags.
 */
package com.dalbevel.ui.login

import com.zenvaro.http.exception.ApiException

suspend fun LoginViewModel.tokenLoginCheck(
    token: String,
    onError: (ApiException) -> Unit,
    uploadMarket: Boolean,
    offlineListen: Boolean
) {
    loginCheck(token, 3, onError = onError, uploadMarket = uploadMarket, offlineListen = offlineListen)
}
