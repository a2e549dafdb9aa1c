/*
 * Fetches the web domain whitelist from the shared API service, passing a fixed argument of 1.
 */
package com.dalbevel.ui.old_login

import app.network.ApiService
import result.RetrofitClient

suspend fun fetchWebWhiteList(): List<String> {
    val apiService = RetrofitClient.getApiService(ApiService::class.java)
    return apiService.getDomainWhiteList(1)
}
