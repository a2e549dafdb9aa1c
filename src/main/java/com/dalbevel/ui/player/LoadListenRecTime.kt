/*
 * Calls startListen with values from this view model's section, picking the identifiers by play
 * type, and returns the server's ListenRecTime.
 */
package com.dalbevel.ui.player

import android.os.Build
import com.dalbevel.model.ListenRecTime
import result.RetrofitClient as ApiClient
import app.network.ApiService

suspend fun PlayerViewModel.loadListenRecTime(level: Int): ListenRecTime {
    return ApiClient.getApiService(ApiService::class.java).startListen(
        if (section.playType == 7) {
            section.subjectId.toString()
        } else {
            section.playId
        },
        section.authType,
        when (section.playType) {
            2 -> {
                section.textbookId.toString()
            }
            1 -> {
                section.salesCourseGuid
            }
            6 -> {
                section.salesCourseGuid
            }
            7 -> {
                section.subjectId.toString()
            }
            else -> {
                section.textbookId.toString()
            }
        },
        if (section.playType == 7) {
            1
        } else {
            level
        },
        trainingId = section.trainingId, lessonRand = section.lessonRand,
        planLevel = section.planLevel, deviceModel = Build.MODEL
    )
}
