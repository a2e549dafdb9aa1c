/*
 * Resets the ask state and opens a listen record. The textbook id, video id and level it sends
 * depend on section.playType. On success it marks the learn room, syncs server time, publishes the
 * section and requests a course reply once. On failure it reports the error and publishes it.
 */
package com.dalbevel.ui.play.base

import app.network.ApiService
import result.ApiResult
import result.RetrofitClient
import app.util2.TimeUtil

internal suspend fun BasePlayerViewModel.startNewListenRecord() {
    initAskStateEntry(this)
    // For playType 1, level is sent as -1.
    val downloadLevel = if (section.playType == 1) -1 else section.level
    val result = requestResultCatching {
        val apiService = RetrofitClient.getApiService(ApiService::class.java)
        // For playTypes 7 and 11, subjectId serves as both ids and level is fixed at 1.
        val textbookId = if (section.playType == 7 || section.playType == 11) {
            section.subjectId.toString()
        } else {
            section.playId
        }
        val videoId = when (section.playType) {
            1 -> section.salesCourseGuid
            2 -> section.textbookId.toString()
            7, 11 -> section.subjectId.toString()
            6 -> section.salesCourseGuid
            // For example, playType 12 with authType 61 sends salesCourseGuid, while any other
            // authType sends textbookId.
            12 -> if (section.authType == 61) section.salesCourseGuid else section.textbookId.toString()
            else -> section.textbookId.toString()
        }
        val level = if (section.playType == 7 || section.playType == 11) 1 else downloadLevel
        // playLessons must hold at least one element here.
        apiService.getListenRecTime(
            textbookId, section.authType, videoId, level,
            trainingId = section.trainingId, lessonRand = section.lessonRand,
            planLevel = section.planLevel, specialTypeID = playLessons[0].specialTypeID
        )
    }
    if (result.isSuccess) {
        setInLearnRoom(true)
        val timeResponse = result.data
        if (timeResponse != null) {
            TimeUtil.setServerTime(timeResponse.currentTime)
        }
        sectionResultData.postValue(ApiResult(section))
        // The flag is set before the request, so later starts skip it.
        if (!isPromptShown(this)) {
            setPromptShownEntry(this, true)
            requestCourseReplyEntry(this)
        }
    } else {
        reportPlayErrorEntry(
            this,
            "player start listen fail",
            "开始听课失败",
            result.error
        )
        sectionResultData.postValue(ApiResult(result.error))
    }
}
