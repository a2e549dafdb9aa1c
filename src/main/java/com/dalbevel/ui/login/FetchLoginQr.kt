/*
 * Requests a login QR code from the API service, sending 1 when refreshing and null otherwise.
 */
package com.dalbevel.ui.login

import com.dalbevel.model.LoginQrInfo
import app.network.ApiService
import result.RetrofitClient

private suspend fun fetchLoginQr(fromRefresh: Boolean): LoginQrInfo {
    val myService = RetrofitClient.getApiService(ApiService::class.java)
    return myService.getLoginQrCode(if (fromRefresh) 1 else null)
}
