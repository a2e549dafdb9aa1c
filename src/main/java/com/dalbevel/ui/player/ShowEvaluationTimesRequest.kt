/*
 * Creates an API service and returns its showEvaluationTimes result, using no arguments or view
 * model state.
 */
package com.dalbevel.ui.player

import com.dalbevel.model.ShowEvaluationTimes
import result.RetrofitClient as ApiClient
import app.network.ApiService

internal suspend fun requestShowEvaluationTimes(): ShowEvaluationTimes {
    val service = ApiClient.create(ApiService::class.java)
    return service.showEvaluationTimes()
}
