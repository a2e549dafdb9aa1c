package com.dalbevel.ui.player

import network.ApiClient
import api.ApiService

/**
 * Return type follows getVideoHost, and its errors reach the caller.
 */
suspend fun loadVideoHost() = ApiClient.create(ApiService::class.java).getVideoHost()
