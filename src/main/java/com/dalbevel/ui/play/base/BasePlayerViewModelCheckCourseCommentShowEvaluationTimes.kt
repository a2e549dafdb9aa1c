/*
 * Fetches the course comment evaluation times from the service; it reads no section state and
 * takes no arguments.
 */
package com.dalbevel.ui.play.base

import app.network.ApiService as JdApiService
import com.dalbevel.model.ShowEvaluationTimes
import result.RetrofitClient

internal suspend fun checkCourseCommentShowEvaluationTimes():
        ShowEvaluationTimes {
    return RetrofitClient.getService(JdApiService::class.java)
            .getCourseCommentTimes()
}
