package com.dalbevel.ui.play.base

import kotlinx.coroutines.delay

/**
 * Seeks both the player and the control to the same time (the point's jumpTime, in ms) before resuming.
 */
internal suspend fun BasePlayerActivity<*, *>.keyPointReListen(timeMs: Int) {
    val videoPlayer = videoControl.player
    videoPlayer.seekToTime(timeMs)
    videoControl.seekToTime(timeMs)
    // Playback resumes only 300 ms after both seeks have been issued.
    delay(300)
    videoControl.play(PauseEvent.KEY_POINT)
}
