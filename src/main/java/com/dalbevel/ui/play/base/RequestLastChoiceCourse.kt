/*
 * Saves the lesson's last chosen course through the saveLastChoiceCourse endpoint. It sends only
 * the identifier that matches the lesson's play type.
 */
package com.dalbevel.ui.play.base

import com.dalbevel.model.video.PlayLesson
import app.network.ApiService
import result.RetrofitClient

/**
 * A playType of 1 sends salesCourseGuid, 2 sends textbookId, and any other value sends neither.
 * labelId is passed only when fromPage is 0; otherwise -1 is sent.
 */
internal suspend fun requestLastChoiceCourse(lesson: PlayLesson) = RetrofitClient.getApiService(ApiService::class.java).saveLastChoiceCourse(
    salesCourseGuid = if (1 == lesson.playType) lesson.salesCourseGuid else null,
    textbookId = if (2 == lesson.playType) lesson.textbookId else null,
    level = lesson.level,
    authCourseId = lesson.authCourseId,
    playId = lesson.playId,
    courseCode = lesson.courseCode,
    labelId = if (0 == lesson.fromPage) lesson.labelId else -1,
)
