/*
 * Marks the view model's current plan section as complete on the server, sending the section id as
 * an Int together with the training id.
 */
package com.dalbevel.ui.player

import result.RetrofitClient as ApiClient
import app.network.ApiResponse as BaseResponse
import app.network.ApiService

suspend fun planCompleteSection(model: PlayerViewModel): BaseResponse {
    return ApiClient.getApiService(ApiService::class.java)
        .completePlanSection(model.section.sectionId.toInt(), model.section.trainingId)
}
