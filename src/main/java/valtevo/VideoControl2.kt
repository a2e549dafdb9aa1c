/*
 * Declares the contract between a video playback view and its host. The host drives the player
 * through these methods: setup, playlist, section changes, play and pause, and UI states. User
 * actions and playback events come back through the VideoControlListener given to
 * setOnVideoControlListener. VideoControlListenerAdapter lets a listener skip the click and error
 * callbacks it does not need.
 */
package valtevo

import android.app.Activity
import com.zenvaro.player.IVideoPlayer
import com.dalbevel.model.video.Section

interface VideoControl2 {
    /**
     * Callbacks pass plain values such as error codes, messages, positions and paused-by-user
     * flags; onPlaySection and onSectionNoteClick also pass the Section involved.
     */
    interface VideoControlListener {
        fun onNoteClick()
        fun onBack()
        fun onSectionChange(lessonEnd: Boolean, allComplete: Boolean)
        fun onPlayError(errorCode: Int, message: String)
        fun onProgress(currentPosition: Int, totalPosition: Int)
        fun onPlayStart(pausedByUser: Boolean)
        fun onPlayPause(pausedByUser: Boolean)
        fun onHandleError(playState: Int)
        fun onExerciseSection(isExercise: Boolean)
        fun onPlanQaClick()
        fun onQaClick()
        fun onProjectionClick()
        fun onAskClick(isPlanCourse: Boolean)
        fun onPlayComplete()
        fun onPlaySection(section: Section, lessonEnd: Boolean)
        fun onSectionNoteClick(section: Section)
    }

    /**
     * Gives empty defaults for optional callbacks only. Subclasses must still implement
     * `onBack`, `onSectionChange`, `onProgress`, `onPlayStart`, `onPlayPause`,
     * `onHandleError`, `onPlayComplete` and `onPlaySection`.
     */
    abstract class VideoControlListenerAdapter : VideoControlListener {
        override fun onNoteClick() {}
        override fun onExerciseSection(isExercise: Boolean) {}
        override fun onPlanQaClick() {}
        override fun onQaClick() {}
        override fun onAskClick(isPlanCourse: Boolean) {}
        override fun onSectionNoteClick(section: Section) {}
        override fun onProjectionClick() {}
        override fun onPlayError(errorCode: Int, message: String) {}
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
    /**
     * sectionId may be null, so a playlist can be set without naming a section.
     */
    fun setPlaylist(
        username: String,
        sections: List<Section>,
        sectionId: String?
    )

    /**
     * Accepts null as well as a section.
     */
    fun changeSection(section: Section?)
    fun setMuted(isMute: Boolean)
    /**
     * `nextSection` and `countDownCallback` may both be omitted.
     */
    fun showNextButton(isShown: Boolean, nextSection: Section? = null, countDownCallback: (() -> Unit)? = null)
    fun setOnVideoControlListener(listener: VideoControlListener)
    fun setAskText(text: String)
    fun play()
    fun setPlayState(playState: Int)
    fun playSection(section: Section)
}
