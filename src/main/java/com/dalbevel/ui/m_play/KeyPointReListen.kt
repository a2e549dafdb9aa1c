/*
 * Seeks the player to a key-point position and notifies the control. It then waits 300 ms and
 * pauses with KEY_POINT.
 */
package com.dalbevel.ui.m_play

import com.dalbevel.ui.play.base.PauseEvent
import kotlinx.coroutines.delay

suspend fun PhoneMPlayerActivity.keyPointReListen(position: Int) {
    videoControl.player.seekToTime(position)
    videoControl.onKeyPointSeek(position)
    delay(300)
    videoControl.pause(PauseEvent.KEY_POINT)
}
