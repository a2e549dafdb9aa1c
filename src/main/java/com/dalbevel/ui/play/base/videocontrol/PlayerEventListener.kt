/*
 * Keeps BaseVideoControl's views, flags and danmaku in step with player callbacks. The state it
 * shares with the other callbacks includes isBufferIng, isSeeking, isGestureStart, videoTotalTime
 * and the play state. onPrepared stores the total time and loads subtitles. onProgress then drives
 * the subtitle time, the TCP speed display, the danmaku sync and the bar's section progress.
 * onRenderStart sets state 8, and onError either switches the player engine or sets state 9.
 */
package com.dalbevel.ui.play.base.videocontrol

import android.view.View
import com.zenvaro.player.IVideoPlayer
import com.dalbevel.statistics.LoadTimeStatistic
import com.dalbevel.ui.play.microPlayer.view.MicroBottomControlBar
import app.util.Logger

class PlayerEventListener(private val control: BaseVideoControl) : IVideoPlayer.OnVideoPlayListener {
    override fun onBuffering() {
        // onCompletion sets the buffering flag and onBuffering clears it. onProgress refreshes the
        // TCP speed only between those two calls.
        control.isBufferIng = false
        control.baseBinding.tcpLoadLayout.setLoadingVisible(false)
    }

    override fun onBufferingUpdate(percent: Int, secondary: Int) {
    }

    override fun onCompletion() {
        control.isBufferIng = true
        control.baseBinding.tcpLoadLayout.setLoadingVisible(true)
        control.updateTcpSpeed()
    }

    override fun onError(code: Int, msg: String) {
        // Only code 4001 on the EXO engine is handled by switching to IJK. It returns before any
        // error state is set, so the UI stays unchanged and the listener is not notified.
        if (code == 4001 && control.player.mediaPlayerType() == IVideoPlayer.MediaPlayerType.EXO_PLAYER) {
            //切换到IJK播放
            control.player.switchPlayerType(IVideoPlayer.MediaPlayerType.IJK_PLAYER, true)
            return
        }

        // The message travels with state 9, which ErrorListener checks to replay the section on
        // retry.
        control.setPlayState2(9, msg)
        control.baseBinding.gestureLayout.reset()
        control.setScrollSeekLayoutVisible(false)
        control.baseBinding.subtitleLayout.visibility = View.GONE
        control.baseBinding.tcpLoadLayout.setLoadingVisible(false, true)
        control.isGestureStart = false
        control.getBottomControlBar()?.onPause()
        control.danmakuManager.pause()
        control.onVideoControlListener?.onPlayError(code, msg)

        LoadTimeStatistic.onLoadFailed(
            "video_ready",
            control.player.mediaPlayerType()?.name
        )
    }

    override fun onPlayStart() {
        val section = control.currentSection
        // Without a current section nothing is reset, and the listener's onPlayComplete is not
        // called.
        if (section == null) return
        control.getBottomControlBar()?.apply {

            // The micro bar gets the section's own playTime, or 0 when it is null; other bars get
            // the videoTotalTime stored by onPrepared.
            if (this is MicroBottomControlBar) {
                this.setSection(section, section.playTime?.toInt() ?: 0)
            } else {
                this.setSection(section, control.videoTotalTime)
            }

            this.setPlaying(false)
            this.onPause()
        }

        control.resolutionLayout?.hide()
        control.applySpeedChange()
        control.baseBinding.gestureLayout.reset()
        control.setScrollSeekLayoutVisible(false)
        control.baseBinding.subtitleLayout.visibility = View.GONE
        control.baseBinding.tcpLoadLayout.setLoadingVisible( false, true)
        control.isGestureStart = false

        // The pause time and the danmaku saved position are both zeroed, so nothing is restored
        // from the finished play.
        control.currentPauseTime = 0
        control.danmakuManager.pause()
        control.danmakuManager.setSavedPosition(0)

        control.onVideoControlListener?.onPlayComplete()
    }

    override fun onPrepared(position: Int) {
        // For a try section, playTime replaces the prepared position when it is set. For example,
        // playTime 30 and position 120 seek to 30, while a null playTime keeps 120.
        val seekPosition =
            if (control.currentSection?.isTry() == true) control.currentSection?.playTime ?: position else position

        // The elvis return exits onPrepared when currentSection is null, so videoTotalTime stays
        // unchanged and subtitles are not loaded. A missing bar stores 0.
        control.videoTotalTime = (
            control.getBottomControlBar()?.getSeekPosition(
                control.currentSection
                    ?: return,
                seekPosition,
                control.player.currentPosition,
                interception = true
            ) ?: 0
        )
        control.loadSubtitle()
    }

    override fun onPause() {
        // A pause ends any gesture, and a pending seek is committed here.
        if (control.isGestureStart)
            control.isGestureStart = false

        if (control.isSeeking)
            control.showPlayerSeekCommit()

        control.baseBinding.subtitleLayout.setUserPause( control.userPause)
        control.onVideoControlListener?.onPlayPaused(control.userPause)
        control.danmakuManager.pause()
        control.getTopControlBar()?.hideTeacherInfo()

        control.applySpeedChange()
    }

    override fun onProgress(position: Int, duration: Int) {
        // Subtitle time advances only while the layout is visible. The bar's pause-with-subtitle
        // state is pushed only while the player is not playing.
        if (control.baseBinding.subtitleLayout.visibility == View.VISIBLE) {
            control.baseBinding.subtitleLayout.setSubtitleTime(position.toLong())
            if (!control.player.isPlaying) {
                control.getBottomControlBar()?.setUsePauseAndSubtitleIsShow( control.userPause && control.baseBinding.subtitleLayout.isSubtitleEnabled())
            }
        }
        if (control.isBufferIng)
            control.updateTcpSpeed()

        if (control.player.isPlaying) {
            control.danmakuManager.syncPlayback(position)
        }

        // While seeking, the bar's position is left to the user. A null currentSection returns
        // early and also skips onProgressUpdate.
        if (!control.isSeeking) {
            control.getBottomControlBar()?.loadSection(
                control.currentSection ?: return,
                position
            )
        }
        control.onVideoControlListener?.onProgressUpdate(position, duration)
    }

    override fun onRenderStart() {
        control.baseBinding.coverView.visibility = View.GONE
        control.setPlayState2(8)
        control.baseBinding.tcpLoadLayout.setLoadingVisible(false, true)
        control.getBottomControlBar()?.resetControls()
        LoadTimeStatistic.onLoadSucceeded(
            "video_ready",
            control.player.mediaPlayerType()?.name
        )
        control.onVideoControlListener?.onRenderStart()

        //解决如果在onPlayEnd和onPlayStart之间拖动进度条导致的bug
        if (control.player.playState == 5) {
            Logger.log("拖动太快提前结束，onPlayStart 在onPlayEnd之后调起，并且此时正在播放")
            // The pause comes before loadSection, which receives currentSection even when it is
            // null.
            control.pause()
            control.loadSection(control.currentSection)
        }
    }

    override fun onSeekComplete() {
        // The danmaku position is restored and the listener is told before the subtitle layout's
        // user-pause flag is cleared.
        control.danmakuManager.restorePosition()
        control.onVideoControlListener?.onPlayResumed(control.userPause)
        control.baseBinding.subtitleLayout.setUserPause( false)
    }
}
