/*
 * Uploads a label event built from eventLabel, labelId and an "L"-prefixed request time.
 */
package com.dalbevel.ui.hdplayer

import com.dalbevel.model.StEventMap
import result.RetrofitClient as ServiceLocator
import app.network.ApiService

internal suspend fun updateFromLabelInfo(eventLabel: Int, labelId: Int, reqTime: Long) {
    val eventMap =
        StEventMap().labelInfo(eventLabel, labelId, "L${reqTime}")
    // Retried on failure by the builder.
    ServiceLocator.newBuilder().retryOnFailure(true).create(ApiService::class.java).uploadEvent(eventMap.map)
}
