/*
 * Reports the play status for the given id through the API service and returns its PlanComplete
 * response.
 */
package com.dalbevel.ui.play.base.catalog

import com.dalbevel.model.PlanComplete
import app.network.ApiService
import result.RetrofitClient

@Suppress("NOTHING_TO_INLINE")
private suspend inline fun reportPlanComplete(id: String): PlanComplete {
    val apiService = RetrofitClient.getService(ApiService::class.java)
    return apiService.reportPlayStatus(id)
}
