/*
 * Posts a label event for a section with retryStrategy(3) and handleError(false).
 */
package com.dalbevel.ui.player

import com.dalbevel.model.StEventMap
import result.RetrofitClient as ApiClient
import app.network.ApiService

suspend fun updateFromLabel(labelId: Int, sectionId: Int, startTime: Long) {
    val map = StEventMap()
        .labelInfo(labelId, sectionId, "L$startTime")
    ApiClient.newBuilder().retryStrategy(3)
        .handleError(false).create(ApiService::class.java)
        .postStEvent(map.map)
}
