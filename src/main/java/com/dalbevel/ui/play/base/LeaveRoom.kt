/*
 * Looks only at the first play lesson and sends leave (false) reports. A plan course that is not a
 * playback and has a training gets a training leave. A custom-learn lesson gets a custom-learn
 * leave. The two checks are independent.
 */
package com.dalbevel.ui.play.base

suspend fun BasePlayerViewModel.leaveRoom() {
    if (playLessons != null && playLessons[0].isPlanCourse() && !playLessons[0].isPlayBack()) {
        val training = playLessons[0].getTraining()
        if (training != null) {
            val isFixTime = training.isFixTime()

            enterLeaveTrainingEntry(training, false, isFixTime)
        }
    }

    if (playLessons != null && playLessons[0].isCustomLearn()) {
        val lesson = playLessons[0]
        enterLeaveCustomLearnEntry(lesson, false)
    }
}
