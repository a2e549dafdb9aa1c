package com.dalbevel.ui.play.base

import app.network.JdApiService
import result.RetrofitClient
import response.ApiResponse

/**
 * Sends flag unchanged, together with the current section's sales course and play ids.
 */
internal suspend fun BasePlayerViewModel.checkCourseCommentNeedEvaluationResult(
        flag: Int
): ApiResponse {
    return RetrofitClient.getService(JdApiService::class.java)
            .checkCourseCommentV1(
                    section.salesCourseGuid,
                    section.playId,
                    flag
            )
}
