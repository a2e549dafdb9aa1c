/*
 * Passes a caller-built body to preCheckCanPublish and returns the ApiResponse without inspecting
 * it.
 */
package com.dalbevel.ui.play.base

import app.network.ApiService as JdApiService
import result.RetrofitClient
import app.network.ApiResponse

suspend fun checkCanPublishDataWrapper(body: Map<String, Any>): ApiResponse {
    return RetrofitClient.getService(JdApiService::class.java).preCheckCanPublish(body)
}
