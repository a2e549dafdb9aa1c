/*
 * Creates an API service and returns its planComplete result for the given tryout test code.
 */
package com.dalbevel.ui.player

import com.dalbevel.model.PlanComplete
import result.RetrofitClient as ApiClient
import app.network.ApiService

internal suspend fun PlayerViewModel.requestPlanComplete(
    tryoutTestCode: String,
): PlanComplete {
    val service = ApiClient.create(ApiService::class.java)
    return service.planComplete(tryoutTestCode)
}
