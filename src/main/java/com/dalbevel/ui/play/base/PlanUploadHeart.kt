/*
 * Reports leaving the given training. isFixTime comes from the first lesson's training, or is null
 * when that lesson has none.
 */
package com.dalbevel.ui.play.base

import com.dalbevel.model.video.Training

suspend fun BasePlayerViewModel.planUploadHeart(training: Training) {
    val isFixTime = playLessons[0].getTraining()?.isFixTime()

    enterLeaveTrainingEntry(training, false, isFixTime)
}
