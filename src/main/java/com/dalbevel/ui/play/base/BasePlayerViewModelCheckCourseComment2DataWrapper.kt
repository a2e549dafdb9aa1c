/*
 * Sends the current section's course, play and subject data to checkCourseComment and returns the
 * response.
 */
package com.dalbevel.ui.play.base

import app.network.ApiService as JdApiService
import result.RetrofitClient
import app.network.ApiResponse

internal suspend fun BasePlayerViewModel.checkCourseComment2DataWrapper():
        ApiResponse {
    // When playType is 1 the level is sent as -1 and realCourseGuid takes the textbook's place;
    // otherwise level and textbookId as a string are used, and a null teacher becomes an empty
    // string.
    return RetrofitClient.getService(JdApiService::class.java).checkCourseComment(
            section.salesCourseGuid, section.playId,
            if (section.playType == 1) -1 else section.level,
            section.sectionId, section.subjectId,
            section.teacher ?: "",
            if (section.playType == 1) section.realCourseGuid else section.textbookId.toString()
    )
}
