/*
 * Requests course comments for the view model's current section, using that section's fields as
 * arguments.
 */
package com.dalbevel.ui.player

import result.RetrofitClient as ApiClient
import result.ApiResult
import app.network.ApiService

internal suspend fun PlayerViewModel.requestCourseCommentData(): ApiResult {
    val service = ApiClient.create(ApiService::class.java)
    with(section) {
        // When playType is 1, the level is sent as -1 and realCourseGuid replaces textbookId; a
        // null teacher is sent as an empty string.
        return service.courseComment(
            salesCourseGuid,
            playId,
            if (playType == 1) -1 else level,
            sectionId,
            subjectId,
            teacher ?: "",
            if (playType == 1) {
                realCourseGuid
            } else textbookId.toString()
        )
    }
}
