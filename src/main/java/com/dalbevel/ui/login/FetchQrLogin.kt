/*
 * Logs in through the QR code endpoint with the view model's qrSecret, sending an empty string
 * when it is null.
 */
package com.dalbevel.ui.login

import com.dalbevel.model.User
import app.network.ApiService
import result.RetrofitClient

private suspend fun LoginViewModel.fetchQrLogin(): User {
    val myService = RetrofitClient.getApiService(ApiService::class.java)
    return myService.qrCodeLogin(qrSecret ?: "")
}
