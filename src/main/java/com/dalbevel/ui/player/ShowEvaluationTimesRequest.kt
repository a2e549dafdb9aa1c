package com.dalbevel.ui.player

import com.dalbevel.model.ShowEvaluationTimes
import http.ApiClient
import api.ApiService

/**
 * There is no error handling here, so service failures propagate to the caller.
 */
internal suspend fun requestShowEvaluationTimes(): ShowEvaluationTimes {
    val service = ApiClient.create(ApiService::class.java)
    return service.showEvaluationTimes()
}
