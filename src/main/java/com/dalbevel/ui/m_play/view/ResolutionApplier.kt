/*
 * Switches playback to another resolution by rebuilding the player at the current position.
 */
package com.dalbevel.ui.m_play.view

import com.dalbevel.model.video.VideoResolution

internal class ResolutionApplier(
    private val control: PhoneMVideoControl,
) {

    fun applyResolution(item: VideoResolution) {
        // An empty url gives nothing to play, so the method returns without changes.
        if (item.url.isEmpty()) return
        // Acts only while playing or when playState is -1; otherwise even the speed-layout label
        // stays unchanged.
        if (control.isPlayingState() || control.videoPlayer.playState == -1) {
            val encodedVideoUrl = control.getEncodedUrl(item.url)
            // Read before release so the reopened section starts where the old player stopped.
            val currentPlayTime = control.videoPlayer.currentPosition

            control.currentSection?.let { section ->
                control.switchResolution(section, item)
                control.videoPlayer.release()

                val danmakuPosition = control.danmakuManager.currentItem?.position
                // Saved before the danmaku reset, falling back to 0 when there is no current item.
                control.danmakuTime = danmakuPosition?.time ?: 0L

                control.danmakuManager.reset()
                control.phoneBinding.speedLayout.onPause()
                control.openSection(section, currentPlayTime, encodedVideoUrl)
            }
            control.phoneBinding.speedLayout.setResolution(item.resolutionName())
        }
    }
}
