package com.dalbevel.ui.hdplayer.hdcontrol

import android.app.Activity
import androidx.databinding.ObservableBoolean
import com.zenvaro.player.IVideoPlayer
import com.dalbevel.model.video.Section

/**
 * The control layer of the older pad player (HdVideoControl), as its host drives it, and the
 * callbacks it sends back.
 */
interface VideoController {
    fun changeVolume(isUp: Boolean)
    fun getPlayer(): IVideoPlayer
    fun setFullScreenObserver(fullScreen: ObservableBoolean)
    fun isPlayable(): Boolean
    fun showTrial(trial: Boolean)
    fun play()
    fun pause()
    fun showPlusVideo(isPlused: Boolean, wordVideoUrl: String?, engVideoUrl: String?, type: Int)
    fun onPause()
    fun onResume()
    fun setPlayState(state: Int, stateText: String?)
    fun initPlayer(
        activity: Activity,
        playerType: IVideoPlayer.MediaPlayerType,
        username: String,
        control: ControlListener
    )
    fun playSection(currentSection: Section)
    fun onFullScreenChanged(isFullScreen: Boolean)
    fun setPlayTitle(playTitle: String, type: Int)
    fun showCheckMessage(message: String, onCheckMessage: () -> Unit)
    fun setAskButton(quickAsk: Boolean, visible: Boolean)
    fun prepareSection(section: Section?)
    fun setSectionSwitchState(hasPrevious: Boolean, hasNext: Boolean)
    fun release()
    fun hidePopup()

    /** Buttons of the top bar. */
    interface HdControlHeadListener {
        fun onBack(fromUser: Boolean)
        fun onProjection()
    }

    /** What the control reports to its host. */
    interface ControlListener : HdControlHeadListener {
        fun onError(state: Int)
        fun onExit()
        fun onPlayCompleted()
        fun onPlayPause(pausedByUser: Boolean)
        fun onPrepared(pausedByUser: Boolean)
        fun onPlayProgress(curPos: Int, bufferPercentage: Int)
        fun onPlayError(what: Int, extra: String)
        fun onAsk()
    }
}
