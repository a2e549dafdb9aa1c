package com.dalbevel.ui.play.base.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.video.Section

/**
 * 播放器底部控制条抽象
 */
abstract class BottomControlBar(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    // --- 基础能力 ---
    abstract fun setPlaying(playing: Boolean)
    /**
     * Every abstract member must be implemented by each concrete bar.
     */
    abstract fun setBuffering(bufferring: Boolean)
    abstract fun setSpeed(speed: Float)
    abstract fun onPause()
    abstract fun resetControls()
    open fun showControls() {}
    abstract fun setLocked(locked: Boolean)
    abstract fun isFullscreen(): Boolean
    abstract fun setVideoState(playing: Boolean, paused: Boolean)

    // --- 清晰度 / 音量 ---
    abstract fun setResolution(resolution: String)
    /**
     * The open no-op members here let a bar ignore volume and drag notifications it does not show.
     */
    open fun setVolume(volume: Int) {}

    // --- 小节 ---
    abstract fun loadSection(section: Section, sectionType: Int)
    abstract fun setSection(section: Section, sectionType: Int)
    abstract fun getSeekPosition(section: Section, sectionType: Int, position: Int, interception: Boolean): Int

    // --- 功能标签（题目 / 字幕）---
    abstract fun setPlayControls(enable: Boolean, visibleSjt: Boolean)

    abstract fun setQuestionBtnText(questionBtnStr: String)
    abstract fun setUsePauseAndSubtitleIsShow(pauseShow: Boolean)

    // --- 字幕 ---
    abstract fun setSubtitleEnabled(enable: Boolean, isEnable: Boolean)

    // --- 拖动期间通知 ---
    open fun onSeekStart() {}
    /**
     * Position and duration are passed as Float milliseconds.
     */
    open fun onSeekProgress(progressMs: Float, totalMs: Float) {}
    open fun onSeekEnd() {}

    // --- 播放器控制（BaseVideoControl 调用；各控制条按需覆盖）---
    /** True while the bar shows a teacher panel; the controls then stay as they are. */
    open fun isTeacherViewShowing(): Boolean = false

    /** Shows the example button when the section has examples; bars without one ignore it. */
    open fun setExampleButtonVisible(visible: Boolean) {}

    /** The danmaku switch (shown when the lesson's settings allow it) and its on/off state. */
    open fun updateDanmakuState(enabled: Boolean, rows: Int) {
        setPlayControls(enabled, DataStoreProperty.userCanUseBarrage)
    }

    /** Enables or disables every control of the bar. */
    open fun setBarEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    // --- 控制回调 ---
    abstract class ControlListener {
        abstract fun onPlayClick()
        abstract fun onPauseClick()
        abstract fun onPrevClick()
        abstract fun onNextClick()
        abstract fun onReplayClick()
        abstract fun onSubtitleClick()
        abstract fun onResolutionClick()
        abstract fun onSpeedClick()
        abstract fun onVolumeClick()
        abstract fun onFullscreenClick()
        abstract fun onQuestionClick()
        abstract fun onLockClick()
        abstract fun onBackClick()

        /**
         * The owner learns about section changes through onSectionChanged, and about picks by
         * index through onSectionSelected.
         */
        abstract fun onSectionChanged(section: Section, sectionType: Int)
        abstract fun onSectionSelected(sectionIndex: Int)
        abstract fun onStart()
        abstract fun onFinish()
        abstract fun onSpeedChanged(speed: Float)

        abstract fun onFullscreenChanged(isFullscreen: Boolean)
        abstract fun onPlayStateChanged(isPlaying: Boolean)
        abstract fun onTabSelected(tabIndex: Int, isFullscreen: Boolean)
    }

}
