/*
 * Passes the first lesson's training with false to callEnterLeaveTraining and returns its
 * RoomTime.
 */
package com.dalbevel.ui.player

import com.dalbevel.model.courseplanvideo.RoomTime

private suspend fun PlayerViewModel.leaveRoomTraining(): RoomTime {
    val training = playLessons[0].training!!
    return callEnterLeaveTraining(training, false)
}
