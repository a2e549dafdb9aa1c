/*
 * Turns bottom control bar events into actions on the shared BaseVideoControl. Most handlers
 * forward to its nullable onVideoControlListener or danmakuControlListener, or adjust its subtitle
 * layout. Several handlers check the control's live state first, such as the play state,
 * isPlaybackActive or isPlayStateControllable, and several hide the control bar before notifying
 * the listener. Because every listener call is a safe call, an unset listener leaves only the
 * local side effects.
 */
package com.dalbevel.ui.play.base.videocontrol

import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.base.view.BottomControlBar
import app.util.Logger

class BottomBarCallback(private val control: BaseVideoControl) :
    BottomControlBar.ControlListener() {

    /**
     * Only the hidden case reaches the subtitle layout here; it is told the controller is shown
     * again in onPlayStateChanged.
     */
    override fun onFullscreenChanged(visible: Boolean) {
        if (!visible) {
            control.baseBinding.subtitleLayout.setControllerHide(true)
        }
    }

    /**
     * The control updates itself before the listener hears of the change, and only a visible bar
     * clears the subtitle layout's hidden flag.
     */
    override fun onPlayStateChanged(visible: Boolean) {
        control.onControlBarVisibilityChanged(visible)
        control.onVideoControlListener?.onControllerVisibilityChanged(visible)
        if (visible) {
            control.baseBinding.subtitleLayout.setControllerHide(false)
        }
    }

    override fun onSpeedChanged(volume: Float) {
        control.setVolume(volume)
    }

    override fun onPlayClick() {
        control.danmakuControlListener?.onClose()
    }

    override fun onPauseClick() {
        control.showHideControlBar(false)
        control.onVideoControlListener?.onPlayRestart()
        // The row count is read again from the stored user preference on every call, so a changed
        // setting applies on the next restart.
        control.barrageLineLayout?.setBarrageLine(DataStoreProperty.userBarrageRows)
    }

    override fun onPrevClick() {
        control.danmakuControlListener?.onOpen()
        control.toggleDanmaku()
    }

    override fun onNextClick() {
        // Play states 1 and 2 suppress the seek-start notification; any other value, negatives
        // included, forwards it.
        if (control.playState != 1 && control.playState != 2)
            control.onVideoControlListener?.onSeekStart()
    }

    override fun onSubtitleClick() {
        control.showHideControlBar(false)
        control.onVideoControlListener?.onRewind()
    }

    override fun onResolutionClick() {
        if (control.isPlaybackActive()) {
            control.onVideoControlListener?.onVideoStart()
        }
    }

    override fun onSpeedClick() {
        control.onVideoControlListener?.onSeekFinished()
    }

    override fun onVolumeClick() {
        control.togglePlayPause()
    }

    override fun onBackClick() {
        if (control.isPlaybackActive()) {
            control.onVideoControlListener?.onVideoFinished()
        }
    }

    override fun onFullscreenClick() {
        control.onVideoControlListener?.onNextVideo()
    }


    override fun onQuestionClick() {
        // A player playState of -1 also lets the resolution reset through, even when the control
        // reports an uncontrollable state.
        if (control.isPlayStateControllable() || control.player.playState == -1) {
            control.showHideControlBar(false)
            control.resetResolution()
        }
    }

    override fun onLockClick() {
        if (control.isPlayStateControllable()) {

            // The speed check runs before the bar is hidden, so an unsupported player only shows a
            // toast and leaves the bar as it was.
            if (!control.player.supportSpeed()) {
                control.showToast("当前系统不支持倍速播放，请切换到新内核")
                return
            }

            control.showHideControlBar(false)
            control.onVideoControlListener?.onSpeedChanged()
        }
    }

    override fun onReplayClick() {
        control.toggleSubtitle()
    }

    override fun onTabSelected(tabIndex: Int, fromSeek: Boolean) {
        control.handleSeek(tabIndex, fromSeek)
    }

    override fun onSectionSelected(paperItemId: Int) {
        // The log line is reached when the subtitle is null, when the engine's subtitle list is
        // empty, or when no listener is set, because each case makes the let chain yield null.
        control.baseBinding.subtitleLayout.subtitle?.let {
            control.baseBinding.subtitleLayout.subtitleEngine.subtitles.takeIf { it.isNotEmpty() }?.let { subtitles ->
                control.onVideoControlListener?.onSubtitleSelected(it, paperItemId, subtitles)
            }
        } ?: Logger.log("error--->")
    }

    override fun onStart() {
        control.showPlayerSeekCommit()
    }

    override fun onFinish() {
        if (control.isPlayStateControllable())
            // The flag is set only in a controllable state; while it is set,
            // PlayerEventListener.onProgress stops pushing progress into the bar, and onPause
            // commits the seek.
            control.isSeeking = true
    }

    override fun onSectionChanged(section: Section, progress: Int) {
        // The section is changed in place before the listener sees it, and the pending seekTime is
        // cleared, so a later seek starts from 0.
        section.listenTime = progress
        control.seekTime = 0
        control.onVideoControlListener?.onSectionSelected(section)
    }

}
