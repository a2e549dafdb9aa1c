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
    fun showPlusVideo(isPlused: Boolean, wordVideoUrl: String? = null, engVideoUrl: String? = null, type: Int = 0)
    fun onPause()
    fun onResume()
    fun setPlayState(state: Int, stateText: String? = null)
    fun initPlayer(
        activity: Activity,
        playerType: IVideoPlayer.MediaPlayerType,
        username: String,
        control: Listener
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
        fun onBackPressedAccess()
        fun onScreenShare()
    }

    /** What the control reports to its host (the player activity). */
    interface Listener : HdControlHeadListener {
        fun onPlayError(errorType: Int, errorMessage: String)
        fun onPlayCompleted()
        fun onPlayProgress(current: Int, duration: Int)
        fun onPlayResumed(alsoAction: Boolean)
        fun onPlayPaused(alsoAction: Boolean)
        fun onAskClick()
        fun onControlAction(action: Int)
        fun onCatalogClick()
        fun onNextClick()
        fun onReplayClick()
        fun onFullScreenChanged(isFullScreen: Boolean)
    }
}
