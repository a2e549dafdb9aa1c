package com.dalbevel.ui.hdplayer

import api.LessonApi
import network.ServiceLocator

/**
 * Returns the API result as is; no section or user data is sent.
 */
private suspend fun checkCourseCommentShowEvaluationTimes() =
    ServiceLocator.get(LessonApi::class.java).showEvaluationTimes()
