/*
 * Runs the setup steps in order, then fetches plan info for playLessons[0].
 */
package com.dalbevel.ui.hdplayer

internal suspend fun HdPlayerViewModel.initPlayInfoLesson() {
    checkVersion()
    loadVideoHost()
    loadUserPerm()
    checkCanAskQuestion()
    fetchPlanCourseInfo(playLessons[0])
}
