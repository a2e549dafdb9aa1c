/*
 * Sets the contract between a playback screen and its video player control. The screen drives
 * setup, playback, section data, full screen and release through the outer methods. The control
 * reports back errors, progress, seeks, state changes and section picks through the nested
 * VideoControlListener.
 */
package jdl.catalog

import android.app.Activity
import com.zenvaro.player.IVideoPlayer
import com.dalbevel.jdl.model.JdlSection

interface VideoPlayerControl {

    fun initPlayer(activity: Activity, mediaPlayerType: IVideoPlayer.MediaPlayerType)

    fun play()

    fun pause()

    fun onResume()

    fun onPause()

    fun setVideoData(username: String, sections: List<JdlSection>, sectionId: String?)

    fun showError(errorCode: Int, message: String)

    fun hideControls()

    fun release()

    fun setFullScreen(isFullScreen: Boolean)

    fun getPlayer(): IVideoPlayer?

    fun playSection(section: JdlSection)

    /**
     * Both optional arguments default to null, so a call to hide the prompt needs only show =
     * false.
     */
    fun showNextPlay(show: Boolean, nextSection: JdlSection? = null, clickAction: (() -> Unit)? = null)

    fun setOnVideoControlListener(listener: VideoControlListener?)

    fun setPlayState(state: Int)

    /**
     * Callbacks from the control back to its owner, registered through setOnVideoControlListener.
     */
    interface VideoControlListener {

        fun onError(errorCode: Int, message: String)

        fun onComplete()

        fun onProgress(progress: Int, duration: Int)

        fun onFullScreenChanged(isFullScreen: Boolean)

        fun onPlayingChanged(isPlaying: Boolean)

        fun onSeek(progress: Int)

        fun onLoadingChanged(isLoading: Boolean)

        fun onNextClick()

        fun onSectionSelected(section: JdlSection)

    }

}
