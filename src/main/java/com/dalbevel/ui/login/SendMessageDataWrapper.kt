/*
 * Requests an SMS code for the phone through getSmsCode, passing the code along with the fixed
 * arguments 1 and 1.
 */
package com.dalbevel.ui.login

import app.network.ApiService as JdApiService
import result.RetrofitClient

internal suspend fun sendMessageData(phone: String, code: String) = RetrofitClient
    .getService(JdApiService::class.java)
    .getSmsCode(phone, 1, 1, code)
