package com.dalbevel.statistics

import app.network.ApiService
import result.RetrofitClient
import app.util.Logger

object StUploader {
    /**
     * Built lazily on the first upload, so no client exists until a report is sent.
     */
    private val api: ApiService by lazy {
        RetrofitClient.newBuilder()
            .setBaseUrl(Logger.baseUrl)
            .setConnectTimeout(5)
            .retry(false)
            .create(ApiService::class.java)
    }

    suspend fun upload(map: Map<String, Any>) {
        api.reportStats(map)
    }
}
