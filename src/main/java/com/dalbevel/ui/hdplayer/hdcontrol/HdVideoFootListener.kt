package com.dalbevel.ui.hdplayer.hdcontrol

import listener.OnHdControlFootListener

/**
 * The bottom bar's buttons and seek bar, handled by the control: play/pause, volume and seeking
 * act on the player; the previous (replay), next, catalog and full-screen buttons go to the host.
 */
internal class HdVideoFootListener(private val control: HdVideoControl) : OnHdControlFootListener {
    override fun onPreClick() {
        control.controlListener?.onReplayClick()
    }

    override fun onPlayClick() {
        control.togglePlayPause()
    }

    override fun onNextClick() {
        control.controlListener?.onNextClick()
    }

    override fun onFullScreenClick(fullScreen: Boolean) {
        control.controlListener?.onFullScreenChanged(fullScreen)
    }

    override fun onCatalogClick() {
        control.controlListener?.onCatalogClick()
    }

    override fun onSpeedClick() {
        control.binding.speedLayout.showSpeedView()
    }

    override fun onVolumeChange(volume: Float) {
        control.setVolume(volume)
    }

    override fun onSeekProgressChanged(progress: Int, fromUser: Boolean) {
        control.seekTo(progress, fromUser)
    }

    override fun onSeekStop() {
        control.finishSeek()
    }
}
