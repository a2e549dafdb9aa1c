/*
 * Suspends to fetch the server time through the shared API service instance.
 */
package com.dalbevel.ui.old_login

import com.dalbevel.model.ServerTime
import app.network.ApiService
import result.RetrofitClient

suspend fun fetchServerTime(): ServerTime =
    RetrofitClient.getApiService(ApiService::class.java).getServerTime()
