/*
 * Renders a video player's bottom control bar: it inflates a data-binding layout, drives its
 * visibility through ObservableBoolean flags and relays button clicks and seek gestures to one
 * BottomControlBarListener. The host sets sections and play times. The section seek layout reports
 * seek start, previews and end, which update the time labels and the neighbouring-section preview.
 * When a seek lands in a section other than currentSection, the bar also fires onSectionChanged.
 * Shared state (currentSection, totalPlayTime, seekCount, animating) lives in fields. Every
 * callback goes through listener?., so events before setBottomControlBarListener are dropped
 * silently.
 */
package com.dalbevel.ui.m_play.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import android.animation.AnimatorListenerAdapter
import app.util2.ClickThrottle as OnMultiClickUtils
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.video.Section
import databinding.LayoutMBottomBarBinding
import app.util2.TimeUtil as TimeUtils

/**
 * Only the two-argument constructor exists, so the view is built from XML inflation or an explicit
 * AttributeSet.
 */
class PhoneMBottomControlBar constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs), View.OnClickListener {

    private lateinit var binding: LayoutMBottomBarBinding
    private var listener: BottomControlBarListener? = null
    /**
     * ARGB white at a higher alpha; setControlsClickable paints clickable controls with it and
     * non-clickable ones with disabledColor.
     */
    private var enabledColor = 0xE6FFFFFF.toInt()
    private var disabledColor = 0x60FFFFFF.toInt()

    /**
     * Each flag is handed to the binding in initViews, so calling set() on it updates the bound
     * views without touching them directly.
     */
    private val headerVisible = ObservableBoolean(false)
    private val barrageVisible = ObservableBoolean(false)
    private val questionBtnVisible = ObservableBoolean(false)
    private val seeking = ObservableBoolean(false)
    private val subtitleEnabled = ObservableBoolean(false)
    private val barrageSwitchVisible = ObservableBoolean(false)
    private val barrageSwitchEnabled = ObservableBoolean(false)
    private val danmakuInputVisible = ObservableBoolean(false)
    private val subtitleShown = ObservableBoolean(false)
    private val subtitleCorrectionOpen = ObservableBoolean(false)

    /**
     * Held by reference: updateTotalPlayTime replaces it, and updateSectionPlayTime writes
     * playTime into the section it is given before re-summing every element.
     */
    var sections: MutableList<Section>? = null

    //总播放时间
    private var totalPlayTime = 0
    /**
     * Compared by sectionId in onSeekEnd to decide whether a seek crossed into another section;
     * only the public setters update it.
     */
    private var currentSection: Section? = null

    //跳转次数
    private var seekCount = 0

    //进度
    private var seekProgress = 0

    //是否显示暂停、字幕和标注
    private var usePauseAndSubtitle = false

    //动画
    private var animator: ObjectAnimator? = null

    fun getAnim() = animator
    fun setAnim(animator: ObjectAnimator?) {
        this.animator = animator
    }

    /**
     * True from the start of setVisibleAnimated until that animator's end callback; onClick checks
     * it to block panel-opening buttons mid-fade.
     */
    private var animating = false

    //--------------------------------------------初始化相关方法------------------------------------------------//
    init {
        // Runs after the field initializers above, so the ObservableBoolean fields already exist
        // when initViews binds them; declaring any of them below this block would bind null.
        initViews(context)
    }

    private fun updatePlayButton(isPlaying: Boolean) {
        // true selects player_play and false player_pause; onPause passes true and resetPlayState
        // false.
        binding.play.setImageResource(if (isPlaying) R.drawable.player_play else R.drawable.player_pause)
    }

    private fun updateSubtitleState() {
        // Subtitles show only when all three hold. For example, enabled=true and the stored
        // preference true but usePauseAndSubtitle=false gives false. The correction panel can stay
        // open only while shown; this method can close it but never opens it.
        val canShow = subtitleEnabled.get() && DataStoreProperty.subtitleEnabled && usePauseAndSubtitle
        subtitleShown.set(canShow)
        subtitleCorrectionOpen.set(canShow && subtitleCorrectionOpen.get())
    }

    private fun initViews(context: Context) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.layout_m_bottom_bar, this, true
        )
        binding.listener = this
        binding.headerVisible = headerVisible
        binding.barrageVisible = barrageVisible
        binding.questionBtnVisible = questionBtnVisible
        binding.seeking = seeking
        binding.subtitleEnabled = subtitleEnabled
        binding.barrageSwitchVisible = barrageSwitchVisible
        binding.barrageSwitchEnabled = barrageSwitchEnabled
        binding.danmakuInputVisible = danmakuInputVisible
        binding.subtitleShown = subtitleShown
        binding.subtitleCorrectionOpen = subtitleCorrectionOpen
        binding.seekLayout.listener = object : SectionSeekListener {
            override fun onSeekStart() {
                seekCount = 0
                listener?.onSeekStart()
            }

            // Clears seeking, then passes isSeekEnd=true so the played and total labels are
            // rewritten, notifies the host, and finally reports a section change. currentSection
            // is not updated here.
            override fun onSeekEnd(time: Int, duration: Int, seekSectionMatch: SectionMatch) {
                seeking.set(false)
                showSeekPreview(time, duration, seekSectionMatch, true)
                listener?.onSeekEnd()
                val lastSectionVO = currentSection
                val newSectionVO = seekSectionMatch.section
                // With no currentSection the left side is null, so a change is reported unless the
                // new id is null too.
                if (lastSectionVO?.sectionId != newSectionVO.sectionId) {
                    listener?.onSectionChanged(newSectionVO, seekSectionMatch.time)
                }
            }

            override fun onSeekPreview(
                time: Int,
                duration: Int,
                isSeekStart: Boolean,
                seekSectionMatch: SectionMatch
            ) {
                // Marks seeking for the layout, then renders the preview; the played and total
                // labels stay untouched until onSeekEnd.
                seeking.set(true)
                showSeekPreview(time, duration, seekSectionMatch)
            }
        }
        binding.seekLayout.noteListener = object : SectionNoteListener {
            override fun onSectionNote(s: Section) {

            }
        }
    }

    //-------------------------------------------供Activity调用的公共方法---------------------------------------//
    /**
     * 设置章节和己播放时间
     */
    fun setSectionAndTime(sectionVO: Section, playTime: Int) {
        currentSection = sectionVO
        // seekToSection returns the progress the seek layout settled on, and that value, not
        // playTime, becomes the played label.
        val progress = binding.seekLayout.seekToSection(playTime, sectionVO.sectionId)

        binding.played.text = TimeUtils.formatTime(progress.toLong())
    }

    /**
     * Same positioning as setSectionAndTime but leaves the played label unchanged.
     */
    fun setSectionAndProgress(sectionVO: Section, progress: Int) {
        currentSection = sectionVO
        binding.seekLayout.seekToSection(progress, sectionVO.sectionId)
    }

    /**
     * 设置跳转进度
     */
    fun showSeekPreview(
        time: Int,
        duration: Int,
        seekSectionMatch: SectionMatch,
        isSeekEnd: Boolean = false
    ) {
        val playTime = TimeUtils.formatTime(time)
        val totalTime = TimeUtils.formatTime(duration)
        // Only a finished seek rewrites the main time labels; previews show time solely in
        // scrollSeekLayout.
        if (isSeekEnd) {
            binding.played.text = playTime
            binding.all.text = totalTime
        }
        binding.scrollSeekLayout.setTimeText(playTime, totalTime)
        binding.seekLastSectionLayout.visibility =
            if (seekSectionMatch.lastSection == null) View.GONE else View.VISIBLE
        // contentType 2 selects the seek_video icon; any other value, or a null neighbour, selects
        // seek_exam.
        binding.seekLastSectionTypeImg.setImageResource(if (seekSectionMatch.lastSection?.contentType == 2) R.drawable.seek_video else R.drawable.seek_exam)
        binding.seekNextSectionName.visibility =
            if (seekSectionMatch.nextSection == null) View.GONE else View.VISIBLE
        binding.seekNextSectionTypeImg.visibility =
            if (seekSectionMatch.nextSection == null) View.GONE else View.VISIBLE
        binding.seekNextSectionTypeImg.setImageResource(if (seekSectionMatch.nextSection?.contentType == 2) R.drawable.seek_video else R.drawable.seek_exam)
        binding.seekCurrentSectionName.text = seekSectionMatch.section.sectionName
        binding.seekCurrentSectionTypeImg.setImageResource(if (seekSectionMatch.section.contentType == 2) R.drawable.seek_video else R.drawable.seek_exam)
        // Empty text when there is no neighbour; the views are hidden in that case anyway.
        val seekLastSectionName = seekSectionMatch.lastSection?.sectionName ?: ""
        binding.seekLastSectionName.text = seekLastSectionName
        val seekNextSectionName = seekSectionMatch.nextSection?.sectionName ?: ""
        binding.seekNextSectionName.text = seekNextSectionName
        // Reset to 0 by onSeekStart. The first preview reports false, later ones true, and the
        // end-of-seek call also counts.
        seekCount++
        listener?.onSeekPreview(seekSectionMatch.time, time, seekCount > 1)
    }

    /**
     * 设置总播放时间
     */
    fun updateSectionPlayTime(
        sectionVO: Section, time: Int, playTime: Int, canSeek: Boolean
    ): Int {
        // Sums playTime over all sections, treating null as 0. For example, 120, null and 300 give
        // 420. If sectionVO is not in the list, its new time is not counted. With no sections the
        // total is 0, the label shows zero and the seek layout is not refreshed.
        sectionVO.playTime = time
        totalPlayTime = 0
        sections?.forEach {
            totalPlayTime += it.playTime ?: 0
        }
        currentSection = sectionVO
        binding.seekLayout.canSeek = canSeek
        binding.all.text = TimeUtils.formatTime(totalPlayTime)
        if (sections != null) binding.seekLayout.updateSections(
            sections!!, playTime, sectionVO.sectionId
        )
        return totalPlayTime
    }

    /**
     * 设置显隐状态（带动画）
     */
    fun setVisibleAnimated(visible: Boolean, immediately: Boolean) {
        // A call during a running fade is ignored unless immediately is true.
        if (animating && !immediately) return
        if (animating && animator?.isRunning == true) {
            // Cancelling an Android Animator also invokes its onAnimationEnd, so the old listener
            // runs first: it clears animating and may hide the bar and report the old visibility.
            animator?.cancel()
            animator = null
        }
        // Made visible first so a fade-out is seen; the end callback sets GONE.
        visibility = View.VISIBLE
        // Alpha starts from a fixed 0 or 1, not the current value, so an interrupted fade restarts
        // from that end.
        animator = ObjectAnimator.ofFloat(
            this, "alpha", if (visible) 0F else 1F, if (visible) 1F else 0F
        )
        animator?.run {
            duration = 200
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Hiding also closes the subtitle correction panel, so it reopens closed.
                    if (!visible) {
                        visibility = View.GONE
                        subtitleCorrectionOpen.set(false)
                    }
                    animating = false
                    animator = null
                    listener?.onVisibilityChanged(visible)
                }
            })
            start()
        }
        listener?.onVisibilityChanging(visible)
        // Set after start(); the 200 ms end callback clears it later.
        animating = true
    }

    fun setBarrageVisible(visible: Boolean) {
        barrageVisible.set(visible)
    }

    fun setBarrageState(enabled: Boolean, switched: Boolean) {
        barrageSwitchVisible.set(switched)
        // The switch counts as enabled only when it is shown; the icon changes only in that case.
        barrageSwitchEnabled.set(switched && enabled)
        if (switched) binding.imgBarrageSwitch.setImageResource(if (enabled) R.drawable.player_enable_switch_barrage else R.drawable.player_disable_switch_barrage)
    }

    fun setSubtitleState(alive: Boolean, enabled: Boolean) {
        subtitleEnabled.set(enabled)
        // alive picks the icon, while enabled feeds the flag used by updateSubtitleState.
        binding.imgSubtitle.setImageResource(if (alive) R.drawable.player_enable_subtitle else R.drawable.player_disable_subtitle)
        updateSubtitleState()
    }

    fun updateTotalPlayTime(sections: MutableList<Section>): Int {
        // Stores the list and returns its total but updates neither the total label nor the seek
        // layout; updateSectionPlayTime does that.
        this.sections = sections
        totalPlayTime = 0
        sections.forEach {
            totalPlayTime += it.playTime ?: 0
        }
        return totalPlayTime
    }

    fun resetState() {
        setSubtitleState(alive = false, enabled = false)
        subtitleShown.set(false)
        subtitleCorrectionOpen.set(false)
        setUsePauseAndSubtitleIsShow(false)
    }

    fun resetPlayState() {
        updatePlayButton(false)
        usePauseAndSubtitle = false
        updateSubtitleState()
    }

    fun setControlsVisible(visible: Boolean) {
        headerVisible.set(visible)
    }

    fun setControlsClickable(leftEnable: Boolean, rightEnable: Boolean) {
        // leftEnable drives the view bound as right, and rightEnable drives btnResolution, both
        // clickability and colour.
        binding.right.isClickable = leftEnable
        binding.right.setNormalColor(if (leftEnable) enabledColor else disabledColor)
        binding.btnResolution.isClickable = rightEnable
        binding.btnResolution.setNormalColor(if (rightEnable) enabledColor else disabledColor)
    }

    fun setQuestionBtnVisible(visible: Boolean) {
        questionBtnVisible.set(visible)
    }

    fun setQuestionBtnText(btnName: String) {
        binding.qaText.text = btnName
    }

    fun setResolution(resolution: String) {
        binding.resolution.text = resolution
    }

    fun setSpeed(speed: Float) {
        // Exact float comparison: 1F shows the 倍速 label, and 1.5F shows "1.5X".
        binding.speed.text = if (speed == 1F) "倍速" else "${speed}X"
    }

    fun setUsePauseAndSubtitleIsShow(show: Boolean) {
        usePauseAndSubtitle = show
        updateSubtitleState()
    }

    fun setBottomControlBarListener(listener: BottomControlBarListener) {
        this.listener = listener
    }

    fun isAnimating() = animating

    fun onPause() {
        updatePlayButton(true)
    }

    //----------------------------------------跳转相关方法----------------------------------------//
    fun setCanSeek(canSeek: Boolean) {
        binding.seekLayout.canSeek = canSeek
    }

    fun startSeeking() {
        // Every gesture-seek step returns early while seeking is disabled, so a drag started
        // before canSeek turns false never finishes here.
        if (!binding.seekLayout.canSeek) return
        binding.seekLayout.startSeek()
        seekProgress = binding.seekLayout.getIntProgress()
        seeking.set(true)
    }

    fun onSeekDrag(dx: Float, dy: Float) {
        if (!binding.seekLayout.canSeek) return
        // dy adds 100 progress units per unit, and dx is ignored. From 500, dy=0.3 gives 530, and
        // dy=-6 clamps to 0; no upper bound is applied here.
        seekProgress = (seekProgress + (dy * 100).toInt()).coerceAtLeast(0)
        binding.seekLayout.seekTo(seekProgress)
    }

    fun stopSeeking() {
        if (!binding.seekLayout.canSeek) return
        binding.seekLayout.finishSeek()
        seeking.set(false)
    }

    //------------------------------------------视图监听相关方法--------------------------------------//
    /**
     * 点击事件响应
     */
    override fun onClick(v: View?) {
        // One fixed key and a 500 ms window are used for every button, and a click inside the
        // window returns before the id is inspected.
        if (OnMultiClickUtils.isFastClick(
                "com/dalbevel/ui/m_play/view/PhoneMBottomControlBaronClick(Landroid/view/View;)V",
                500L
            )
        ) return
        if (v == null) return
        when (v.id) {
            // Panel-opening buttons (catalog, QA, speed, resolution, note) are ignored while a
            // fade runs; playback and barrage buttons are not.
            R.id.btn_catalog -> if (!animating) listener?.onCatalogClick()
            R.id.btn_prev -> listener?.onPrevClick()
            R.id.btn_next -> listener?.onNextClick()
            R.id.play_btn -> listener?.onPlayClick()
            R.id.btn_qa -> if (!animating) listener?.onQaClick()
            R.id.btn_speed -> if (!animating) listener?.onSpeedClick()
            R.id.tv_barrage_input -> listener?.onBarrageInputClick()
            R.id.btn_resolution -> if (!animating) listener?.onResolutionClick()
            R.id.img_barrage_switch -> listener?.onBarrageSwitchClick()
            R.id.img_barrage_setting -> listener?.onBarrageSettingClick()
            R.id.img_subtitle -> listener?.onSubtitleClick()
            // Toggled locally with no callback; choosing an option below closes it and reports 1
            // for text or 2 for voice.
            R.id.subtitle_correction_img -> subtitleCorrectionOpen.set(!subtitleCorrectionOpen.get())
            R.id.subtitle_correction_text, R.id.subtitle_correction_voice -> {
                subtitleCorrectionOpen.set(false)
                listener?.onSubtitleCorrectionSelected(if (v.id == R.id.subtitle_correction_text) 1 else 2)
            }

            R.id.btn_note -> if (!animating) listener?.onNoteClick()
        }
    }

    //--------------------------------------------回调监听器-----------------------------------------//
    /**
     * 视图改变监听器
     */
    abstract class BottomControlBarListener {
        abstract fun onCatalogClick()
        abstract fun onNextClick()
        abstract fun onPlayClick()
        abstract fun onQaClick()
        abstract fun onSpeedClick()
        abstract fun onResolutionClick()
        abstract fun onPrevClick()
        abstract fun onNoteClick()
        abstract fun onBarrageInputClick()
        abstract fun onBarrageSwitchClick()
        abstract fun onBarrageSettingClick()
        abstract fun onSectionChanged(sectionVO: Section, position: Int)
        abstract fun onVisibilityChanging(visible: Boolean)
        abstract fun onVisibilityChanged(visible: Boolean)
        /**
         * Filled from showSeekPreview: playTime gets seekSectionMatch.time, duration gets the
         * overall seek time, and isSeekStart gets seekCount > 1.
         */
        abstract fun onSeekPreview(playTime: Int, duration: Int, isSeekStart: Boolean)
        abstract fun onSubtitleClick()
        abstract fun onSubtitleCorrectionSelected(type: Int)
        abstract fun onSeekEnd()
        abstract fun onSeekStart()
    }
}
