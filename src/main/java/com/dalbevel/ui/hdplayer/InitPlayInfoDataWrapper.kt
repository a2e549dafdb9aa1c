/*
 * Runs the lesson play-info setup inside safeRequest and returns its result.
 */
package com.dalbevel.ui.hdplayer

internal suspend fun HdPlayerViewModel.initPlayInfoDataWrapper() = safeRequest {
    initPlayInfoLesson()
}
