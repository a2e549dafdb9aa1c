/*
 * Builds the AI chat check from the first entry in playLessons and returns the service's
 * AIChatCheck.
 */
package com.dalbevel.ui.play.base

import app.network.ApiService as JdApiService
import com.dalbevel.model.AIChatCheck
import com.dalbevel.model.getSubjectTypeById
import result.RetrofitClient

suspend fun BasePlayerViewModel.checkCanSkipAIAskDataWrapper(userId: String): AIChatCheck {
    // playLessons must not be empty; a null grade name is sent as an empty string, and the subject
    // id is mapped to its subject name.
    return RetrofitClient.getService(JdApiService::class.java)
            .checkAiChat(
                    playLessons[0].authCourseId,
                    userId, "jd100",
                    playLessons[0].gradeName ?: "",
                    getSubjectTypeById(playLessons[0].subjectId).subjectName
            )
}
