package com.dalbevel.ui.player

import com.dalbevel.utils.UserUtils
import result.RetrofitClient as ApiClient
import app.network.ApiService

internal suspend fun checkCanAskQuestionRequest() {
    val service = ApiClient.create(ApiService::class.java)
    val status = service.canAskQuestion()
    // If getUserOrNull() returns null, the fetched status is dropped.
    UserUtils.getInstance().getUserOrNull()?.canAskQuestion = status
}
