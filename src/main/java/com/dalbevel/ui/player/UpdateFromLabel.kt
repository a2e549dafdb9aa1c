package com.dalbevel.ui.player

import com.dalbevel.model.StEventMap
import g7.ApiClient
import n8.ApiService

suspend fun updateFromLabel(labelId: Int, sectionId: Int, startTime: Long) {
    val map = StEventMap()
        .labelInfo(labelId, sectionId, "L$startTime")
    ApiClient.newBuilder().retryStrategy(3)
        .handleError(false).create(ApiService::class.java)
        .postStEvent(map.map)
}
