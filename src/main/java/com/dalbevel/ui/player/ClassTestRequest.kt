/*
 * Builds an API service and asks it to create a class test paper for the current user and the
 * lesson's training.
 */
package com.dalbevel.ui.player

import com.dalbevel.model.video.PaperTest
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.utils.UserUtils
import result.RetrofitClient as ApiClient
import app.network.ApiService

internal suspend fun PlayerViewModel.requestClassTestPaper(lesson: PlayLesson): PaperTest {
    val service = ApiClient.create(ApiService::class.java)
    val userId = UserUtils.getInstance().requireUser().userID
    // A lesson without training sends 0 as its id.
    val trainingId = lesson.training?.trainingId ?: 0
    return service.createClassTest(
        userId,
        trainingId
    )
}
