package com.dalbevel.ui.player

import http.ApiClient
import httpdata.ApiResult
import api.ApiService

internal suspend fun PlayerViewModel.requestNeedEvaluation(level: Int): ApiResult {
    val service = ApiClient.create(ApiService::class.java)
    // Course and play ids come from the current section; only level varies.
    return service.needEvaluation(section.salesCourseGuid, section.playId, level)
}
