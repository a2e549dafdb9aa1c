package com.dalbevel.ui.login

import com.dalbevel.model.TaobaoTime
import app.network.ApiService
import result.RetrofitClient

/**
 * Each call builds a new client, so these timeout settings affect only this request.
 */
private suspend fun fetchTaobaoTime(): TaobaoTime {
    // Short timeouts and no retry, so a slow time server does not hold up login
    val myService = RetrofitClient.newSslBuilder(false)
        .setConnectTimeout(4)
        .setReadTimeout(4)
        .retryOnFailure(false)
        .create(ApiService::class.java)
    return myService.getTaobaoTime()
}
