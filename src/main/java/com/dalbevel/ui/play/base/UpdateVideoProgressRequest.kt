/*
 * Reports playback progress for a section through the updateListenInfo endpoint. It derives a
 * user-listen flag and a numeric training status from the section before sending.
 */
package com.dalbevel.ui.play.base

import com.dalbevel.model.video.Section
import app.network.ApiService
import result.RetrofitClient

/**
 * userListen is the negation of isTry. The micro-lesson id and source are null when the section
 * has no microLesson.
 */
internal suspend fun updateVideoProgressRequest(
    currentVideoTime: Int,
    videoTotalTime: Int,
    finishStatus: Int,
    section: Section,
    labelId: Int?,
) = RetrofitClient.getApiService(ApiService::class.java)
    .updateListenInfo(
        listenTime = currentVideoTime,
        videoLength = videoTotalTime,
        finishStatus = finishStatus,
        userListen = !section.isTry(),
        labelId = labelId,
        miniVideoId = section.microLesson?.id,
        miniVideoCourseSource = section.microLesson?.source,
        trainStatus = when {
            // This check runs first, so a playType of 9 yields 1 even for a plan course.
            9 == section.playType -> 1

            section.isPlanCourse() -> {
                // For plan courses, fixTimeTraining 1 yields 2 whatever the trainingType is.
                if (section.fixTimeTraining == 1) {
                    2
                } else {
                    // trainingType 2 maps to 4 and 3 maps to 5; any other value, for example 7,
                    // maps to 3. Sections that are not plan courses fall through to 0.
                    when (section.trainingType) {
                        2 -> 4
                        3 -> 5
                        else -> 3
                    }
                }
            }

            else -> 0
        },
    )
