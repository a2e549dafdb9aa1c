package com.dalbevel.ui.player

import g7.ApiClient
import j7.BaseResponse
import n8.ApiService

suspend fun planCompleteSection(model: PlayerViewModel): BaseResponse {
    // The section id is converted to Int before the call.
    return ApiClient.getApiService(ApiService::class.java)
        .completePlanSection(model.section.sectionId.toInt(), model.section.trainingId)
}
