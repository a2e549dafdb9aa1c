/*
 * Keeps one shared VideoPlayer using the Android media player type, created lazily on first
 * access.
 */
package com.dalbevel.ui.note

import com.zenvaro.player.IVideoPlayer
import com.zenvaro.player.VideoPlayer
import com.dalbevel.MainApplication

object AudioPlayer {

    val videoPlayer by lazy {
        VideoPlayer(
            MainApplication.getInstance(),
            IVideoPlayer.MediaPlayerType.ANDROID_PLAYER
        )
    }
}
