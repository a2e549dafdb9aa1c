package com.dalbevel.ui.play.base.videocontrol

import android.app.Activity
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.ObservableBoolean
import com.zenvaro.player.IVideoPlayer
import com.zenvaro.player.PreloadVideoPlayer
import com.dalbevel.model.TeacherIntroduceInfo
import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.base.PauseEvent
import com.skydoves.transformationlayout.TransformationLayout
import danmaku.DanmakuData
import subtitle.Subtitle

/**
 * Contract for a player control view. The defaults below apply when callers omit the arguments:
 * PauseEvent.FORCE, a null message, and listenTime -1.
 */
interface VideoControlView {
    val transformationLayout: TransformationLayout
    val player: PreloadVideoPlayer
    val teacherView: AppCompatImageView
    fun showControl(show:Boolean = true)

    fun setControlLocked(locked: Boolean)

    fun setCourse(course: DanmakuData)
    fun seekTo(position: Long)
    fun showLoading(visible: Boolean, clear: Boolean)
    fun isFinished(): Boolean
    fun setPlaylist(playlist: List<DanmakuData>)
    fun setAutoPlay(autoPlay: Boolean)
    fun play(pauseEvent: PauseEvent = PauseEvent.FORCE)
    fun loadSection(section: Section?)
    fun setSpeed(speed: Int)
    fun setLandscape(locked: Boolean)
    fun updateSection(playItemId: Int, course: DanmakuData)
    fun setControllerHidden(isHidden: Boolean)
    fun showNextStep(
        visible: Boolean, nextStep: String? = null,
        nextContent: String? = null, listenTime: Int = -1
    )

    fun setPaused(isPause: Boolean)
    fun destroy()
    fun setSeekable(seekable: Boolean, firstLoad: Boolean)
    fun replaySection(section: Section)
    fun setBackButtonVisible(visible: Boolean)
    /**
     * The callbacks here use states 2, 8 and 9. PlayerEventListener sets 9 with the player's
     * message on error, and 8 on first render.
     */
    fun setPlayState(state: Int, msg: String? = null)
    fun pause(pauseEvent: PauseEvent = PauseEvent.FORCE)
    fun initPlayer(
        activity: Activity,
        playerType: IVideoPlayer.MediaPlayerType,
        url: String,
        listener: VideoControlListener
    )

    fun setTeacherVisible(visible: Boolean)
    fun onPause()
    fun onResume()
    fun showConfirm(msg: String, callback: () -> Unit)
    fun showToast(msg: String)
    fun logEvent(type: String, ok: Int, info: String)
    fun isPlaybackActive(): Boolean
    fun releasePlayer()
    fun resetVideo()
    fun setNeedSubtitle(needSubtitle: Boolean)
    fun setAIAskUnRead(unRead: Boolean)
    fun setFullScreenObserver(fullScreen: ObservableBoolean)
    fun setMicroSections(sections: MutableList<Section>)
    fun setTeacherImg(info: TeacherIntroduceInfo)

    /**
     * The callbacks reach this listener through a nullable reference, so none of these methods
     * runs while no listener is set.
     */
    interface VideoControlListener {
        // Non-null, so an implementation must always have a section to return.
        val currentSectionInfo: Section
        fun onLockChanged(locked: Boolean)
        fun onRenderStart()
        fun onPlayError(code: Int, reason: String)
        fun onRetryPlay()
        fun onSpeedChanged()
        fun onSectionSelected(section: Section)
        fun onSubtitleSelected(subtitle: Subtitle, sectionId: Int, allSubtitles: List<Subtitle>)
        fun onNextClick()
        fun onProgressUpdate(position: Int, duration: Int)
        // PlayerEventListener passes control.userPause as this argument, and onPlayPaused receives
        // the same value.
        fun onPlayResumed(needSubtitle: Boolean)
        fun onPlayComplete()
        fun onVideoFinished()
        fun onPlayPaused(needSubtitle: Boolean)
        fun onPlayRestart()
        fun onSeekStart()
        fun onDanmakuToggle()
        fun onFullScreenChange(landscape: Boolean)
        fun onVideoStart()
        fun onPlayClick()
        fun onRewind()
        fun onShareClick()
        fun onBack()
        fun onSeekFinished()
        fun onStateChanged(action: Int)
        fun onQualitySelect(definition: Int)
        fun onTransitionStart(layout: TransformationLayout)
        fun onNextVideo()
        fun onControllerVisibilityChanged(visible: Boolean)
    }
}
