/*
 * Declares the contract between the play screen and its video control, along with
 * VideoControlListener for callbacks back to the host. The control exposes the player, the
 * transformation layout and the teacher view, and takes commands to load, play, pause and seek
 * sections. It also takes commands for danmaku, locking, landscape, loading and play state.
 * Implementations receive the listener through initPlayer.
 */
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
import com.bytedance.danmaku.render.engine.data.DanmakuData
import subtitle.Subtitle

interface VideoControlView {
    val transformationLayout: TransformationLayout
    val player: PreloadVideoPlayer
    val teacherView: AppCompatImageView?
    fun showControlBar(show: Boolean)
    fun isControlBarShow(): Boolean

    fun setControlLocked(locked: Boolean)

    fun seekToTime(seekTime: Int)
    fun showLoading(show: Boolean)
    fun showLoading(visible: Boolean, clear: Boolean)

    /** True once the player has played the section to its end. */
    fun isFinished(): Boolean = player.duration > 0 && !player.isPlaying && player.currentPosition >= player.duration
    fun setDanmakuList(danmakuData: List<DanmakuData>)
    fun addDanmaku(danmakuData: DanmakuData)
    fun updateDanmakuTime(time: Long)
    fun onDanmakuOperate(operation: Int, danmakuData: DanmakuData)
    fun refreshDanmakuSetting()
    /**
     * play and pause both default to PauseEvent.FORCE when called without an event.
     */
    fun play(pauseEvent: PauseEvent = PauseEvent.FORCE)
    fun loadSection(section: Section?)
    fun playSection(section: Section)
    fun stopPlay(section: Section?)
    fun setLandscape(locked: Boolean)
    /**
     * When omitted, listenTime defaults to -1 and the text arguments default to null.
     */
    fun showNextStep(
        visible: Boolean, nextStep: String? = null,
        nextContent: String? = null, listenTime: Int = -1
    )

    fun setPaused(isPause: Boolean)
    fun destroy()
    fun setSeekable(seekable: Boolean, firstLoad: Boolean)
    fun setBottomBarEnabled(enabled: Boolean)
    fun updateReadTime(readTime: Int)
    fun setFree(isFree: Boolean)
    /**
     * Play state is a plain number: PlayerEventListener sets 8 on render start and 9 with a
     * message on error.
     */
    fun setPlayState2(state: Int, message: String? = null)
    fun isPlayStateControllable(): Boolean
    fun pause(pauseEvent: PauseEvent = PauseEvent.FORCE)
    fun initPlayer(
        activity: Activity,
        mediaPlayerType: IVideoPlayer.MediaPlayerType,
        userName: String,
        onVideoControlListener: VideoControlListener
    )

    fun changeVolume(isUp: Boolean)
    fun onPause()
    fun onResume()
    fun showCheckMessage(message: String, onCheckMessage: () -> Unit)
    fun showToast(msg: String)
    fun logEvent(playTitle: String, videoType: Int, highLightTitle: String?)
    fun isPlaybackActive(): Boolean
    fun onEvaluationLayoutShow(show: Boolean)
    fun resetVideo()
    fun setAIAskUnRead(read: Boolean)
    fun setFullScreenObserver(isFullScreen: ObservableBoolean)
    fun setMicroSections(sections: List<Section>)
    fun setTeacherImg(teacherImg: TeacherIntroduceInfo?)

    /**
     * BottomBarCallback, TopBarCallback, PlayerEventListener and ErrorListener reach this listener
     * through the control's nullable field, so no callback fires while it is unset.
     */
    interface VideoControlListener {
        val currentSectionInfo: Section
        fun onLockChanged(locked: Boolean)
        fun onRenderStart()
        fun onPlayError(code: Int, reason: String)
        fun onRetryPlay()
        fun onSpeedChanged()
        fun onSectionSelected(section: Section)
        // sectionId receives the bar's paperItemId, and allSubtitles is the subtitle engine's
        // list, which is never empty when passed.
        fun onSubtitleSelected(subtitle: Subtitle, sectionId: Int, allSubtitles: List<Subtitle>)
        fun onNextClick()
        fun onProgressUpdate(position: Int, duration: Int)
        // needSubtitle receives control.userPause in both onPlayResumed and onPlayPaused.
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
        // The action is the control's raw play state, as forwarded by ErrorListener.
        fun onStateChanged(action: Int)
        fun onQualitySelect(definition: Int)
        fun onTransitionStart(layout: TransformationLayout)
        fun onNextVideo()
        fun onControllerVisibilityChanged(visible: Boolean)
        /** The section to preload while the current one plays, if any. */
        fun getPreloadSection(): Section?
        fun onSubtitleEnabledChanged(enabled: Boolean)
    }
}
