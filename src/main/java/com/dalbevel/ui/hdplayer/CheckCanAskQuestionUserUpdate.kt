package com.dalbevel.ui.hdplayer

import api.LessonApi
import com.dalbevel.utils.UserUtils
import network.ServiceLocator

internal suspend fun checkCanAskQuestionUserUpdate() {
    val canAskQuestion = ServiceLocator.get(LessonApi::class.java).canAskQuestion()
    // If no user is logged in, the fetched result is discarded.
    UserUtils.instance.user?.canAskQuestion = canAskQuestion
}
