/*
 * Implements the micro player's bottom control bar: it inflates a data-bound layout, forwards
 * button clicks and seek-bar gestures to a ControlListener, and fades itself in and out. Flags are
 * ObservableBooleans bound once in inflateBinding, so most setters only flip a flag or set a
 * single view. Seeking can come from the seek bar's own listener or from scroll gestures through
 * onSeekStart, onSeekProgress and onSeekEnd, and both paths end in updateSeekPreview. Sections
 * must be stored (setSectionsAndGetTotal or the sections property) before getSeekPosition can
 * total their durations and lay out the seek bar.
 */
package com.dalbevel.ui.play.microPlayer.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import app.drag.SimpleAnimatorListener
import app.util2.ClickThrottle
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.base.view.BottomControlBar
import com.dalbevel.ui.play.base.view.ScrollSeekLayout
import app.databinding.PlayerControlBinding
import app.util2.TimeUtil

class MicroBottomControlBar : BottomControlBar, View.OnClickListener {

    /**
     * True from the start of a fade in setVideoState until that animation ends. While it is true,
     * the catalog, note, Q&A, resolution, speed and learn-progress clicks are dropped, and
     * setVideoState calls that do not come from play/pause return early. isFullscreen returns this
     * flag.
     */
    private var shown: Boolean = false
    private lateinit var binding: PlayerControlBinding
    private var listener: BottomControlBar.ControlListener? = null
    /**
     * Holds the running fade. It is cleared when the fade ends, and replaced when a
     * play/pause-triggered call cancels it.
     */
    var anim: ObjectAnimator? = null
    /**
     * onSeekStop compares this with the section under the drop point to decide whether
     * onSectionChanged fires. It is set by setSection, loadSection and getSeekPosition.
     */
    private var currentSection: Section? = null

    /**
     * Read by getSeekPosition. When it is null, the total is 0 and the seek bar gets no sections.
     */
    var sections: List<Section>? = null

    /**
     * Sum of every section's playTime, with a null playTime counted as 0.
     */
    private var totalPlayTime: Int = 0

    /**
     * Position accumulated across scroll gestures. onSeekEnd resyncs it from the seek bar, so the
     * next gesture continues from where the bar stopped.
     */
    private var seekProgress: Int = 0

    /**
     * Counts preview updates and is reset only in the seek bar listener's onSeekStart. The first
     * update after a reset is reported to onTabSelected as false, and every later one as true.
     */
    private var seekCount: Int = 0

    private val loading = ObservableBoolean(false)

    private val hasSections = ObservableBoolean(false)

    private val buffering = ObservableBoolean(false)

    private val seeking = ObservableBoolean(false)

    private val subtitleOn = ObservableBoolean(false)

    private val barrageSwitchVisible = ObservableBoolean(false)

    private val barrageEnabled = ObservableBoolean(false)

    /** The buttons no flag of this bar hides (note, Q&A, learn progress, resolution) show as the layout shows them. */
    private val layoutShown = ObservableBoolean(true)

    /**
     * Recomputed by updateSubtitleState. showControls also clears it directly.
     */
    private val correctionEnabled = ObservableBoolean(false)

    /**
     * Correction menu open state. updateSubtitleState forces it to false whenever
     * correctionEnabled is false, so the menu can stay open only while the entry is available.
     */
    private val subtitleCorrectionShown = ObservableBoolean(false)

    /**
     * Third condition of updateSubtitleState. resetControls and showControls set it back to false.
     */
    private var usePauseAndSubtitle = false

    /**
     * Given to the volume and replay images as their normalColor when those buttons are enabled.
     */
    private var normalColor = -419430401

    /**
     * Given to the volume and replay images as their normalColor when those buttons are disabled.
     */
    private var dimColor = 1627389951

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateBinding(context)
    }

    /**
     * The layout is attached to this view. Every other method reads the lateinit binding, so this
     * must run first, which the constructor ensures.
     */
    private fun inflateBinding(context: Context) {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            R.layout.layout_micro_bottom_bar,
            this,
            true
        ) as PlayerControlBinding
        binding.setClickListener(this)
        // Each ObservableBoolean is handed to the binding once. Later set() calls update the
        // layout without touching views here.
        // loading is the subtitle button's flag (setControlsVisible); the comment switch, input and
        // settings follow setPlayControls.
        binding.setLandscape(barrageEnabled)
        binding.setMuted(hasSections)
        binding.setSeeking(loading)
        binding.setDanmakuOn(seeking)
        binding.setShowControls(barrageSwitchVisible)
        binding.setLocked(layoutShown)
        binding.setPlaying(layoutShown)
        binding.setFullscreen(barrageEnabled)
        binding.setLoading(correctionEnabled)
        binding.setSubtitleOn(layoutShown)
        // Drag start calls onFinish, each progress step marks seeking and refreshes the preview,
        // and drag stop writes the final times, calls onStart, then reports a section change if
        // there is one.
        binding.seekBar.listener = object : SectionSeekListener {
            override fun onSeekStart() {
                seekCount = 0
                listener?.onFinish()
            }

            override fun onSeekProgress(
                progress: Int,
                time: Int,
                fromUser: Boolean,
                seekSection: SeekSection
            ) {
                seeking.set(true)
                updateSeekPreview(progress, time, seekSection)
            }

            override fun onSeekStop(progress: Int, time: Int, seekSection: SeekSection) {
                seeking.set(false)
                updateSeekPreview(progress, time, seekSection, true)
                listener?.onStart()
                // Dropping inside the current section only resumes. Dropping in another section
                // also passes that section and its playTime to onSectionChanged.
                if (currentSection?.sectionId != seekSection.section.sectionId) {
                    listener?.onSectionChanged(seekSection.section, seekSection.playTime)
                }
            }
        }
        // Note clicks coming from the seek bar are ignored here.
        binding.seekBar.noteListener = NoopNoteListener()
    }

    private fun updatePlayIcon(isPlay: Boolean) {
        // onPause passes true, so player_play is shown while paused; resetControls passes false
        // and shows player_pause.
        binding.danmakuImage.setImageResource(if (isPlay) R.drawable.player_play else R.drawable.player_pause)
    }

    override fun setPlaying(value: Boolean) {
        // This only toggles canSeek, and the three gesture methods below return early while it is
        // false.
        binding.seekBar.canSeek = value
    }

    override fun onSeekProgress(velocityX: Float, distanceX: Float) {
        if (!binding.seekBar.canSeek) return
        // The distance is scaled by 100 and truncated. For example, 500 plus 0.3 gives 530, while
        // 500 plus -10 gives -500, which is clamped to 0. Only the lower bound is enforced here.
        seekProgress = (seekProgress + (distanceX * 100).toInt()).coerceAtLeast(0)
        binding.seekBar.seekTo(seekProgress)
    }

    override fun onSeekStart() {
        if (!binding.seekBar.canSeek) return
        binding.seekBar.startSeek()
        seeking.set(true)
    }

    override fun onSeekEnd() {
        if (!binding.seekBar.canSeek) return
        binding.seekBar.finishSeek()
        // Copies the bar's final position back so gesture accumulation stays in step with the bar.
        seekProgress = binding.seekBar.progressInt
        seeking.set(false)
    }

    /**
     * Reports the fade-in-progress flag.
     */
    override fun isFullscreen(): Boolean = shown

    override fun showControls() {
        // Marks subtitles unavailable, shows the disabled subtitle drawable, and recomputes the
        // correction state.
        setSubtitleEnabled(false, false)
        correctionEnabled.set(false)
        subtitleCorrectionShown.set(false)
        // Clearing this also re-runs updateSubtitleState, so the correction entry and its menu end
        // up hidden.
        setUsePauseAndSubtitleIsShow(false)
    }

    override fun onClick(view: View?) {
        // ignore repeated clicks within 500 ms
        if (ClickThrottle.isThrottled(
                "com/dalbevel/ui/play/microPlayer/view/MicroBottomControlBaronClick(Landroid/view/View;)V",
                500L
            )
        ) return
        // Each id below forwards to one listener callback; ids not listed are ignored.
        if (view == null) return
        when (view.id) {
            R.id.play_btn -> {
                listener?.onVolumeClick()
            }
            R.id.btn_prev -> {
                listener?.onBackClick()
            }
            R.id.btn_next -> {
                listener?.onResolutionClick()
            }
            R.id.btn_catalog -> {
                // Ignored while a fade is running.
                if (shown) return
                listener?.onNextClick()
            }
            R.id.btn_note -> {
                if (shown) return
                listener?.onSpeedClick()
            }
            R.id.btn_qa -> {
                if (shown) return
                listener?.onFullscreenClick()
            }
            R.id.btn_resolution -> {
                if (shown) return
                listener?.onQuestionClick()
            }
            R.id.btn_speed -> {
                if (shown) return
                listener?.onLockClick()
            }
            R.id.img_barrage_setting -> {
                listener?.onPauseClick()
            }
            R.id.btn_learn_progress -> {
                if (shown) return
                listener?.onSubtitleClick()
            }
            R.id.img_barrage_switch -> {
                listener?.onPrevClick()
            }
            R.id.tv_barrage_input -> {
                listener?.onPlayClick()
            }
            R.id.img_subtitle -> {
                listener?.onReplayClick()
            }
            R.id.subtitle_correction_img -> {
                // Opens or closes the correction menu without notifying the listener.
                subtitleCorrectionShown.set(!subtitleCorrectionShown.get())
            }
            R.id.subtitle_correction_text -> {
                // Choosing an option closes the menu. The text option sends 1 to onSectionSelected
                // and the voice option sends 2.
                subtitleCorrectionShown.set(false)
                listener?.onSectionSelected(1)
            }
            R.id.subtitle_correction_voice -> {
                subtitleCorrectionShown.set(false)
                listener?.onSectionSelected(2)
            }
        }
    }

    override fun onPause() {
        updatePlayIcon(true)
    }

    override fun resetControls() {
        // Shows the pause drawable and withdraws the correction entry by clearing
        // usePauseAndSubtitle.
        updatePlayIcon(false)
        usePauseAndSubtitle = false
        updateSubtitleState()
    }

    // correction entry is only available when subtitles exist, are enabled in settings and the player allows it
    private fun updateSubtitleState() {
        // All three conditions must hold. For example, with subtitles present and the user setting
        // on but usePauseAndSubtitle false, the entry is hidden and the menu is forced closed.
        val visible = subtitleOn.get() && DataStoreProperty.userEnableSubtitle && usePauseAndSubtitle
        correctionEnabled.set(visible)
        subtitleCorrectionShown.set(visible && subtitleCorrectionShown.get())
    }

    override fun setSection(section: Section, nextDuration: Int) {
        this.currentSection = section
        // Moves the seek bar into the section; unlike loadSection, the returned duration is not
        // used.
        binding.seekBar.seekToSection(nextDuration, section.sectionId)
    }

    override fun setPlayControls(canDanmaku: Boolean, canSwitch: Boolean) {
        barrageSwitchVisible.set(canSwitch)
        barrageEnabled.set(canSwitch && canDanmaku)
        if (canSwitch) {
            binding.lockImage.setImageResource(if (canDanmaku) R.drawable.player_enable_switch_barrage else R.drawable.player_disable_switch_barrage)
        }

    }

    override fun setSubtitleEnabled(isList: Boolean, havSubtitle: Boolean) {
        subtitleOn.set(havSubtitle)
        binding.fullscreenImage.setImageResource(if (isList) R.drawable.player_enable_subtitle else R.drawable.player_disable_subtitle)
        updateSubtitleState()
    }

    override fun loadSection(section: Section, nextDuration: Int) {
        this.currentSection = section
        val periodDuration = binding.seekBar.seekToSection(nextDuration, section.sectionId)
        // Shows the duration returned by the seek bar in the left time label.
        binding.timeTextLeft.text = TimeUtil.formatClock(periodDuration.toLong())
    }

    override fun getSeekPosition(
        section: Section,
        nextDuration: Int,
        position: Int,
        canSeek: Boolean
    ): Int {
        // The section's playTime is updated before summing, so the total includes it only if this
        // object is also in sections. For example, with sections at 60 and 120 and the second one
        // set to 90, the total is 150.
        section.playTime = nextDuration
        totalPlayTime = sections?.sumOf { it.playTime ?: 0 } ?: 0
        currentSection = section
        binding.seekBar.canSeek = canSeek
        binding.durationText.text = TimeUtil.formatClock(totalPlayTime.toLong())
        // Passes the position and the section id through, so the seek bar lays out all sections
        // and marks the current one.
        sections?.let { binding.seekBar.setSections(it, position, section.sectionId) }
        return totalPlayTime
    }

    override fun setVideoState(isFullscreen: Boolean, isFromPlayPause: Boolean) {
        // While a fade is running, only play/pause-triggered calls get through.
        if (shown && !isFromPlayPause) return
        if (shown && anim?.isRunning == true) {
            // On Android, cancel() also runs the old listener's onAnimationEnd, so its callbacks
            // fire and shown and anim are cleared before the new fade starts.
            anim?.cancel()
            anim = null
        }
        // The bar is made visible first so a fade-out is seen, and this overrides any GONE set by
        // a cancelled fade.
        visibility = View.VISIBLE
        // A true argument fades alpha from 0 to 1, and false fades it from 1 to 0, each over 200
        // ms.
        val animator =
            ObjectAnimator.ofFloat(
                this, "alpha",
                if (isFullscreen) 0f else 1f,
                if (isFullscreen) 1f else 0f
            )
        animator.duration = 200
        animator.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                // Only a fade-out hides the bar and closes the correction menu.
                if (!isFullscreen) {
                    visibility = View.GONE
                    subtitleCorrectionShown.set(false)
                }
                shown = false
                anim = null
                listener?.onPlayStateChanged(isFullscreen)
            }
        })
        animator.start()
        anim = animator

        // onFullscreenChanged fires when the fade starts, and onPlayStateChanged fires when it
        // ends.
        listener?.onFullscreenChanged(isFullscreen)
        shown = true
    }

    override fun setLocked(isLocked: Boolean) {
        // Shows qualityText when the argument is true and hides it when false.
        binding.qualityText.visibility = if (isLocked) View.VISIBLE else View.GONE
    }

    override fun setBuffering(isBuffering: Boolean) {
        buffering.set(isBuffering)
    }

    fun setLoading(loading: Boolean) {
        this.loading.set(loading)
    }

    fun getScrollSeekLayout(): ScrollSeekLayout {
        return binding.scrollSeekLayout
    }

    fun setButtonsClickable(volumeEnabled: Boolean, replayEnabled: Boolean) {
        binding.volumeImage.apply {
            this.isClickable = volumeEnabled
            // The qualified name is needed because inside apply, a bare normalColor would refer to
            // the image's own property.
            this.normalColor = if (volumeEnabled) this@MicroBottomControlBar.normalColor else dimColor
        }

        binding.replayImage.apply {
            this.isClickable = replayEnabled
            this.normalColor = if (replayEnabled) this@MicroBottomControlBar.normalColor else dimColor
        }

    }

    fun setBottomControlBarListener(listener: BottomControlBar.ControlListener) {
        this.listener = listener
    }

    override fun setQuestionBtnText(btnName: String) {
        binding.titleText.text = btnName
    }

    override fun setResolution(resolution: String) {
        binding.timeText.text = resolution
    }


    /**
     * Stores the list and its total, with a null playTime counted as 0; an empty list gives 0.
     */
    fun setSectionsAndGetTotal(sections: List<Section>): Int {
        this.sections = sections
        val fullDuration = sections.sumOf { it.playTime ?: 0 }
        this.totalPlayTime = fullDuration
        return fullDuration
    }

    /**
     * Formats both values as clock strings. Only onSeekStop passes forSeek, which also writes them
     * to the main labels; every call refreshes the scroll overlay and the previous/next previews.
     */
    fun updateSeekPreview(progress: Int, time: Int, seekSection: SeekSection, forSeek: Boolean = false) {
        val currentTime = TimeUtil.formatClock(progress.toLong())
        val totalTime = TimeUtil.formatClock(time.toLong())
        if (forSeek) {
            binding.timeTextLeft.text = currentTime
            binding.durationText.text = totalTime
        }
        binding.scrollSeekLayout.setTimeText(currentTime, totalTime)
        // A missing neighbour hides its preview. contentType 2 selects seek_video, and any other
        // value selects seek_exam.
        binding.bottomLayout.visibility = if (seekSection.preSection == null) View.GONE else View.VISIBLE
        binding.shareImage.setImageResource(if (seekSection.preSection?.contentType == 2) R.drawable.seek_video else R.drawable.seek_exam)
        binding.sectionText.visibility = if (seekSection.nextSection == null) View.GONE else View.VISIBLE
        binding.moreImage.visibility = if (seekSection.nextSection == null) View.GONE else View.VISIBLE
        binding.moreImage.setImageResource(if (seekSection.nextSection?.contentType == 2) R.drawable.seek_video else R.drawable.seek_exam)
        binding.percentText.text = seekSection.section.sectionName
        binding.backImage.setImageResource(if (seekSection.section.contentType == 2) R.drawable.seek_video else R.drawable.seek_exam)
        binding.prevSectionText.text = seekSection.preSection?.sectionName ?: ""
        binding.sectionText.text = seekSection.nextSection?.sectionName ?: ""
        // Each refresh counts toward seekCount, then the listener gets the section's playTime and
        // whether this is past the first update.
        seekCount++
        listener?.onTabSelected(seekSection.playTime, seekCount > 1)
    }

    fun setHasSections(haveSections: Boolean) {
        hasSections.set(haveSections)
    }

    override fun setSpeed(speed: Float) {
        // Exactly 1 shows a fixed label; any other speed shows its value, for example 1.5 becomes
        // "1.5X".
        binding.subtitleText.text = if (speed == 1f) "倍速" else "${speed}X"
    }

    override fun setUsePauseAndSubtitleIsShow(usePauseAndSubtitleIsShow: Boolean) {
        this.usePauseAndSubtitle = usePauseAndSubtitleIsShow
        // Recomputes the state so the correction entry follows the new flag at once.
        updateSubtitleState()
    }

    /**
     * No-op note listener given to the seek bar, so note clicks do nothing.
     */
    class NoopNoteListener : NoteClickListener {
        override fun onNoteClick(section: Section) {
        }
    }
}
