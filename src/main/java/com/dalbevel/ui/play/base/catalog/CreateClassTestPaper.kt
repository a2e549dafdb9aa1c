/*
 * Asks the API service to create a test paper for the current user and the lesson's training, and
 * returns the created PaperTest.
 */
package com.dalbevel.ui.play.base.catalog

import com.dalbevel.model.video.PaperTest
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.utils.UserUtils
import app.network.ApiService
import result.RetrofitClient

@Suppress("NOTHING_TO_INLINE")
private suspend inline fun createClassTestPaper(lesson: PlayLesson): PaperTest {
    val apiService = RetrofitClient.getService(ApiService::class.java)
    return apiService.createPaper(
        UserUtils.getInstance().getUser().userID,
        lesson.training?.trainingId ?: 0
    )
}
