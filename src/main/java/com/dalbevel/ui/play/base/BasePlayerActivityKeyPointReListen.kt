package com.dalbevel.ui.play.base

import kotlinx.coroutines.delay

/**
 * Seeks both the player and the control to the same second before resuming.
 */
internal suspend fun BasePlayerActivity<*, *>.keyPointReListen(seconds: Int) {
    val videoPlayer = videoControl.player
    videoPlayer.seekToTime(seconds)
    videoControl.seekToTime(seconds)
    // Playback resumes only 300 ms after both seeks have been issued.
    delay(300)
    videoControl.play(PauseEvent.KEY_POINT)
}
