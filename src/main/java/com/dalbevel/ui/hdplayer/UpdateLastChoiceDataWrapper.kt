/*
 * Saves the lesson's last-played choice through the lesson API, sending only the identifiers that
 * match how the lesson was opened, and returns the server's result.
 */
package com.dalbevel.ui.hdplayer

import com.dalbevel.model.video.PlayLesson
import result.RetrofitClient as ServiceLocator
import i5.LastChoiceResult
import app.network.ApiService as LessonApi

suspend fun PlayLesson.updateLastChoiceDataWrapper(): LastChoiceResult {
    val lessonApi = ServiceLocator.get(LessonApi::class.java)
    // A playType of 1 sends only salesCourseGuid and 2 sends only textbookId; any other value
    // sends both as null.
    val salesCourseGuid = if (playType == 1) {
        salesCourseGuid
    } else {
        null
    }

    val textbookId = if (playType == 2) {
        textbookId
    } else {
        null
    }

    val level = level

    val authCourseId = authCourseId

    val playId = playId

    val courseCode = courseCode

    // The label only applies when the lesson was opened from page 0
    val labelId = if (fromPage == 0) {
        labelId
    } else {
        -1
    }
    return lessonApi.saveLastChoice(
        salesCourseGuid,
        textbookId,
        level,
        authCourseId,
        playId,
        courseCode,
        labelId
    )
}
