/*
 * Sends event maps to the stats API through one shared client.
 */
package com.dalbevel.statistics

import app.network.ApiService
import result.RetrofitClient
import app.network.ApiConfig

object StUploader {
    /**
     * Built on the first upload, with a connect timeout of 5 and retries turned off.
     */
    private val api: ApiService by lazy {
        RetrofitClient.newBuilder()
            .setBaseUrl(ApiConfig.BASE_URL)
            .setConnectTimeout(5)
            .retryOnFailure(false)
            .create(ApiService::class.java)
    }

    suspend fun upload(map: Map<String, Any>) {
        api.reportStats(map)
    }
}
