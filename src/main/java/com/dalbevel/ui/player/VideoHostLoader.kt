/*
 * Fetches the video host from the API and returns the response unchanged.
 */
package com.dalbevel.ui.player

import result.RetrofitClient as ApiClient
import app.network.ApiService

suspend fun loadVideoHost() = ApiClient.create(ApiService::class.java).getVideoHost()
