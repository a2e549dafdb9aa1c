/*
 * Suspends while the API service returns the current server time as a ServerTime.
 */
package com.dalbevel.ui.login

import com.dalbevel.model.ServerTime
import app.network.ApiService
import result.RetrofitClient

private suspend fun fetchServerTime(): ServerTime {
    val myService = RetrofitClient.getApiService(ApiService::class.java)
    return myService.getServerTime()
}
