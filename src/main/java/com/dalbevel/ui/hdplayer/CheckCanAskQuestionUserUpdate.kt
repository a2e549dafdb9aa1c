/*
 * Fetches whether the user may ask a question and stores the answer on the current user.
 */
package com.dalbevel.ui.hdplayer

import app.network.ApiService as LessonApi
import com.dalbevel.utils.UserUtils
import result.RetrofitClient as ServiceLocator

internal suspend fun checkCanAskQuestionUserUpdate() {
    val canAskQuestion = ServiceLocator.get(LessonApi::class.java).checkUserQuiz()
    // When no user is loaded, the fetched value is dropped.
    UserUtils.instance.getUserOrNull()?.canAskQuestion = canAskQuestion
}
