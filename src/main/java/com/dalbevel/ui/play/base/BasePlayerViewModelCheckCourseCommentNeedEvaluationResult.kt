/*
 * Sends the section's sales course guid and play id with the caller's flag to checkCourseCommentV1
 * and returns the response unchanged.
 */
package com.dalbevel.ui.play.base

import app.network.ApiService as JdApiService
import result.RetrofitClient
import app.network.ApiResponse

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
