/*
 * Fetches a list of domain strings from the API's domain whitelist endpoint with argument 1.
 */
package com.dalbevel.ui.login

import app.network.ApiService
import result.RetrofitClient

private suspend fun fetchWebWhiteList(): List<String> {
    val myService = RetrofitClient.getApiService(ApiService::class.java)
    return myService.getDomainWhiteList(1)
}
