/*
 * Calls enterLeaveTraining with false for the first lesson's training, which must be non-null.
 */
package com.dalbevel.ui.hdplayer

internal suspend fun HdPlayerViewModel.leaveRoomTraining() =
    enterLeaveTraining(playLessons[0].training!!, false)
