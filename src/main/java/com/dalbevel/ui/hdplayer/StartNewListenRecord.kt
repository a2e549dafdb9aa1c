/*
 * Builds the newListenRecord request from the current section's fields and the given level.
 */
package com.dalbevel.ui.hdplayer

import result.RetrofitClient as ServiceLocator
import app.network.ApiService

internal suspend fun HdPlayerViewModel.startNewListenRecord(level: Int) =
    ServiceLocator.getApiService(ApiService::class.java).newListenRecord(
        section.playId,
        section.authType,
        if (section.playType == 1 || section.playType == 6) section.salesCourseGuid
        else section.textbookId.toString(),
        level,
        trainingId = section.trainingId,
        lessonRand = section.lessonRand,
        planLevel = section.planLevel
    )
