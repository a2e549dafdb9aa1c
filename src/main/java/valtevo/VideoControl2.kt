package valtevo

import android.app.Activity
import com.zenvaro.player.IVideoPlayer
import com.dalbevel.model.video.Section

/**
 * Contract for a player control that owns the player, the playlist and the current section, and
 * reports user actions through `VideoControlListener`.
 */
interface VideoControl2 {
    interface VideoControlListener {
        fun onPlayPause()
        fun onReplay()
        fun onStateChanged(isPlaying: Boolean, isBuffering: Boolean)
        fun onError(errorCode: Int, message: String)
        fun onSeek(currentPosition: Int, totalPosition: Int)
        fun onFullscreenChanged(isFullscreen: Boolean)
        fun onLockChanged(isLocked: Boolean)
        fun onSpeedChanged(rate: Int)
        fun onMuteChanged(isMute: Boolean)
        fun onNextClick()
        fun onPrevClick()
        fun onDownloadClick()
        fun onCollectChanged(isCollect: Boolean)
        fun onBack()
        fun onSectionChanged(section: Section, isAuto: Boolean)
        fun onSectionClick(section: Section)
    }

    /**
     * Gives empty defaults for optional callbacks only. Subclasses must still implement
     * `onReplay`, `onStateChanged`, `onSeek`, `onFullscreenChanged`, `onLockChanged`,
     * `onSpeedChanged`, `onBack` and `onSectionChanged`.
     */
    abstract class VideoControlListenerAdapter : VideoControlListener {
        override fun onPlayPause() {}
        override fun onMuteChanged(isMute: Boolean) {}
        override fun onNextClick() {}
        override fun onPrevClick() {}
        override fun onCollectChanged(isCollect: Boolean) {}
        override fun onSectionClick(section: Section) {}
        override fun onDownloadClick() {}
        override fun onError(errorCode: Int, message: String) {}
    }

    fun initPlayer(activity: Activity, playerType: IVideoPlayer.MediaPlayerType)
    fun release()
    fun pause()
    fun onResume()
    fun onPause()
    fun setControlsVisible(visible: Boolean)
    fun showTitle(title: CharSequence, durationMillis: Int)
    fun setFullscreen(isFullscreen: Boolean)
    fun setLocked(isLocked: Boolean)
    fun setErrorState(errorCode: Int, message: String)
    fun hideLoading()
    fun getPlayer(): IVideoPlayer
    fun setPlaylist(
        type: String,
        sections: List<Section>,
        businessType: String
    )

    fun setCurrentSection(section: Section)
    fun setMuted(isMute: Boolean)
    /**
     * `nextSection` and `finish` may both be omitted.
     */
    fun showNextPlay(isInit: Boolean, nextSection: Section? = null, finish: (() -> Unit)? = null)
    fun setOnVideoControlListener(listener: VideoControlListener?)
}
