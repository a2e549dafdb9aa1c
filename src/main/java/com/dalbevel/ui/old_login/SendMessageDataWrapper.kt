/*
 * Requests an SMS code for the phone, returning the service call's result unchanged to the caller.
 */
package com.dalbevel.ui.old_login

import app.network.ApiService as JdApiService
import result.RetrofitClient

suspend fun sendMessageDataWrapper(phone: String, validToken: String) =
    RetrofitClient.getService(JdApiService::class.java)
        .getSmsCode(phone, 1, 1, validToken)
