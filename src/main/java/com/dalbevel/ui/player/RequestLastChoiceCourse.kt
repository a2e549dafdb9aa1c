/*
 * Sends the lesson's last chosen course to the server through updateLastChoice.
 */
package com.dalbevel.ui.player

import com.dalbevel.model.video.PlayLesson
import result.RetrofitClient as ApiClient
import app.network.ApiResponse as BaseResponse
import app.network.ApiService

suspend fun requestLastChoiceCourse(lesson: PlayLesson): BaseResponse {
    // Only type 1 sends salesCourseGuid and only type 2 sends textbookId. Other types send null
    // for both.
    return ApiClient.getApiService(ApiService::class.java).updateLastChoice(
        if (lesson.playType == 1) lesson.salesCourseGuid else null,
        if (lesson.playType == 2) lesson.textbookId else null,
        lesson.level,
        lesson.authCourseId, lesson.playId, lesson.courseCode,
        if (lesson.fromPage == 0) {
            // labelId is sent only when fromPage is 0. Otherwise -1 is sent.
            lesson.labelId
        } else {
            -1
        }
    )
}
