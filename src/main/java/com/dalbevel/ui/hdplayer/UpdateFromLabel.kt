package com.dalbevel.ui.hdplayer

import com.dalbevel.model.StEventMap
import result.RetrofitClient as ServiceLocator
import app.network.ApiService

internal suspend fun updateFromLabelInfo(eventLabel: Int, labelId: Int, reqTime: Long) {
    val eventMap =
        StEventMap().labelInfo(eventLabel, labelId, "L${reqTime}")
    // Three retries, with errors hidden.
    ServiceLocator.newBuilder().retryCount(3).showError(false).create(ApiService::class.java).uploadEvent(eventMap.map)
}
