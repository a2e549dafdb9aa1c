/*
 * Asks the API whether an evaluation is needed for the current section's course, its play id and
 * the given level.
 */
package com.dalbevel.ui.player

import result.RetrofitClient as ApiClient
import result.ApiResult
import app.network.ApiService

internal suspend fun PlayerViewModel.requestNeedEvaluation(level: Int): ApiResult {
    val service = ApiClient.create(ApiService::class.java)
    return service.needEvaluation(section.salesCourseGuid, section.playId, level)
}
