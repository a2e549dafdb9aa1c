/*
 * Asks the lesson API for the course-comment times and returns its result unchanged.
 */
package com.dalbevel.ui.hdplayer

import app.network.ApiService as LessonApi
import result.RetrofitClient as ServiceLocator

private suspend fun checkCourseCommentShowEvaluationTimes() =
    ServiceLocator.get(LessonApi::class.java).getCourseCommentTimes()
