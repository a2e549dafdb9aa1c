/*
 * Shows the phone player's bottom control bar, which forwards the user's touches to a
 * BottomControlBar.ControlListener and slides itself in or out of view. It inflates a data-bound
 * layout and binds a set of ObservableBoolean flags into it, so setting a flag updates the bound
 * views. The playback seek bar, click handling and an optional volume seek bar all report through
 * the same listener field. That field stays null until setBottomControlBarListener is called, and
 * every forward uses a safe call, so events before then are dropped. Subtitle state is combined in
 * refreshControlStates, and slide animations are tracked through the animating flag and
 * translationAnimator.
 */
package com.dalbevel.ui.play.phonePlayer.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import app.common.DeviceInfo
import app.databinding.VideoControlBinding
import app.drag.SimpleAnimatorListener
import app.util2.ClickThrottle
import app.util2.TimeUtil
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.base.view.BottomControlBar
import com.dalbevel.ui.play.base.view.EnableSeekBar
import com.dalbevel.utils.dpToPx

class PhoneBottomControlBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : BottomControlBar(context, attrs), View.OnClickListener {
    /**
     * Assigned in inflateLayout, which runs from init. Nearly every method reads it, so nothing
     * may touch it before construction finishes.
     */
    private lateinit var binding: VideoControlBinding
    /**
     * Holds the slide animation that is running, or null. VisibilityAnimatorListener clears it
     * when the animation ends or is cancelled.
     */
    private var translationAnimator: ObjectAnimator? = null

    /**
     * One of three conditions that must all hold for subtitleOptionsEnabled to become true in
     * refreshControlStates.
     */
    private var usePauseAndSubtitle = false
    /**
     * True from the start of setVideoState until onAnimationEnd. While true, unforced
     * setVideoState calls and several clicks are ignored.
     */
    private var animating = false
    private var bottomControlListener: BottomControlBar.ControlListener? = null

    /**
     * These flags are bound to layout variables in inflateLayout; setting one updates the views
     * that read it.
     */
    private val subtitleVisible = ObservableBoolean(false)
    private val learnProgressVisible = ObservableBoolean(true)
    private val noteVisible = ObservableBoolean(true)
    private val subtitleOn = ObservableBoolean(false)
    private val barrageOn = ObservableBoolean(false)
    private val barrageEnabled = ObservableBoolean(false)
    private val qaVisible = ObservableBoolean(true)
    /**
     * Derived state: refreshControlStates overwrites both of these from the other flags.
     */
    private val subtitleOptionsEnabled = ObservableBoolean(false)
    private val subtitleCorrectionEnabled = ObservableBoolean(false)
    /**
     * Counts user-driven progress changes within one touch; reset when tracking starts.
     */
    private var seekCount = 0
    /**
     * The literal exceeds Int.MAX_VALUE, so it is a Long; toInt keeps the same ARGB bits, with an
     * alpha of 230/255, about 90% opaque white. inactiveColor has alpha 0x60, about 38%.
     */
    private var activeColor = 0xE6FFFFFF.toInt()
    private var inactiveColor = 0x60FFFFFF

    init {
        // Inflate right away so binding is ready before any override is called.
        inflateLayout(context)
    }

    /**
     * Only on devices where DeviceInfo.isT8Device() holds, a seek bar and a text label are built
     * in code and added to the root, which this cast expects to be a ConstraintLayout. setVolume
     * finds them again by the same ids.
     */
    private fun addVolumeControl(context: Context) {
        if (!DeviceInfo.isT8Device()) return
        val volumeSeekBar = EnableSeekBar(context).apply {
            id = R.id.video_control_volume_progress_bar
            // The listener divides progress by 100, so the range 0..100 maps to 0.0..1.0; progress
            // 40 gives 0.4f.
            max = 100
            setBarMaxHeight(dpToPx(2f))
            canSeek = true
            val padding = dpToPx(12f)
            setPadding(padding, 0, padding, 0)
            progress = 0
            progressDrawable = ContextCompat.getDrawable(context, R.drawable.player_seek_bar)
            splitTrack = false
            thumbOffset = dpToPx(3f)
            thumbTintList = ColorStateList.valueOf(Color.parseColor("#ffffff"))

        }
        // The bar is 100dp by 32dp, placed left of button_group and centred vertically on
        // btn_prev's row.
        val volumeBarParams = ConstraintLayout.LayoutParams(dpToPx(100f), dpToPx(32f)).apply {
            endToStart = R.id.button_group
            topToTop = R.id.btn_prev
            bottomToBottom = R.id.btn_prev
            marginEnd = dpToPx(16f)
        }
        (binding.root as ViewGroup).addView(volumeSeekBar, volumeBarParams)
        setVolumeSeekBarListener(volumeSeekBar)

        val volumeText = AppCompatTextView(context).apply {
            text = "音量"
            setTextColor(activeColor)
            textSize = 16f
            id = R.id.video_control_volume_text
        }
        val volumeTextParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // The label anchors to the seek bar's id, so that id and this constraint must stay in
            // step.
            endToStart = R.id.video_control_volume_progress_bar
            topToTop = R.id.btn_prev
            bottomToBottom = R.id.btn_prev
            marginEnd = dpToPx(5f)
        }
        (binding.root as ViewGroup).addView(volumeText, volumeTextParams)

    }

    override fun onPause() {
        updatePlayPauseIcon(true)
    }

    /**
     * Restores the pause icon and clears the flags. The refresh then sets subtitleOptionsEnabled
     * to false, which also forces correction off.
     */
    override fun resetControls() {
        updatePlayPauseIcon(false)
        usePauseAndSubtitle = false
        subtitleCorrectionEnabled.set(false)
        refreshControlStates()
    }

    /**
     * setSubtitleEnabled(false, false) turns subtitleOn off, and the last call refreshes again.
     * subtitleOptionsEnabled and subtitleCorrectionEnabled therefore end false.
     */
    fun hideSubtitleControls() {
        setSubtitleEnabled(false, false)
        subtitleOptionsEnabled.set(false)
        subtitleCorrectionEnabled.set(false)
        setUsePauseAndSubtitleIsShow(false)
    }

    override fun setBuffering(buffering: Boolean) {
        binding.lockText.visibility = if (buffering) View.VISIBLE else View.GONE
    }

    override fun setLocked(isLocked: Boolean) {
        binding.qualityText.visibility = if (isLocked) View.VISIBLE else View.GONE
    }

    override fun setPlaying(isPlaying: Boolean) {
        binding.progressBar.canSeek = isPlaying
    }

    override fun setResolution(resolution: String) {
        binding.qualityText.text = resolution
    }

    override fun setSection(section: Section, startProgress: Int) {
        binding.tipText.text = TimeUtil.formatClock(startProgress.toLong())
        binding.progressBar.progress = startProgress
        binding.progressBar.canSeek = false
    }

    /**
     * barrageEnabled is true only when both arguments are. The image changes only when displayMode
     * is true; with false, the previous image stays.
     */
    override fun setPlayControls(
        seekEnable: Boolean, displayMode: Boolean
    ) {
        barrageOn.set(displayMode)
        barrageEnabled.set(displayMode && seekEnable)
        if (displayMode) {
            binding.fullscreenButton.setImageResource(if (seekEnable) R.drawable.player_enable_switch_barrage else R.drawable.player_disable_switch_barrage)
        }
    }

    override fun setUsePauseAndSubtitleIsShow(isShow: Boolean) {
        this.usePauseAndSubtitle = isShow
        refreshControlStates()
    }

    /**
     * The icon follows hasCaption, while subtitleOn follows enabled; the refresh then recomputes
     * the subtitle option flags.
     */
    override fun setSubtitleEnabled(hasCaption: Boolean, enabled: Boolean) {
        subtitleOn.set(enabled)
        binding.playButton.setImageResource(if (hasCaption) R.drawable.player_enable_subtitle else R.drawable.player_disable_subtitle)
        refreshControlStates()
    }

    override fun setSpeed(speed: Float) {
        // A speed of 1f shows a fixed label. Other speeds use Float's toString: 1.5f gives "1.5X"
        // and 2f gives "2.0X".
        binding.muteText.text = if (speed == 1f) "倍速" else "${speed}X"
    }

    override fun setVolume(volume: Int) {
        // No-op on other devices, where addVolumeControl added no views to find.
        if (!DeviceInfo.isT8Device()) return
        val volumeProgressBar =
            findViewById<EnableSeekBar>(R.id.video_control_volume_progress_bar).apply {
                visibility = VISIBLE
            }
        findViewById<AppCompatTextView>(R.id.video_control_volume_text).apply {
            visibility = VISIBLE
        }
        volumeProgressBar.progress = volume
    }

    override fun onClick(v: View?) {
        // Ignore repeated clicks within 500 ms
        if (ClickThrottle.isThrottled(
                "com/dalbevel/ui/play/phonePlayer/view/PhoneBottomControlBaronClick(Landroid/view/View;)V",
                500L
            )
        ) return
        // A null view gives a null id, which matches no branch.
        val id = v?.id
        when (id) {
            R.id.btn_prev -> bottomControlListener?.onBackClick()
            R.id.play_btn -> bottomControlListener?.onVolumeClick()
            R.id.btn_next -> bottomControlListener?.onResolutionClick()
            R.id.img_subtitle -> bottomControlListener?.onReplayClick()
            // Toggles the correction flag. The next refresh keeps it only while
            // subtitleOptionsEnabled is true.
            R.id.subtitle_correction_img -> subtitleCorrectionEnabled.set(!subtitleCorrectionEnabled.get())
            // Picks option 1 or 2, closing the correction state first.
            R.id.subtitle_correction_text -> {
                subtitleCorrectionEnabled.set(false)
                bottomControlListener?.onSectionSelected(1)
            }

            R.id.subtitle_correction_voice -> {
                subtitleCorrectionEnabled.set(false)
                bottomControlListener?.onSectionSelected(2)
            }

            // While a slide animation runs, these ids return early and nothing is forwarded.
            R.id.img_barrage_switch -> if (animating) return else bottomControlListener?.onPrevClick()
            R.id.img_barrage_setting -> bottomControlListener?.onPauseClick()
            R.id.tv_barrage_input -> bottomControlListener?.onPlayClick()
            R.id.btn_speed -> if (animating) return else bottomControlListener?.onLockClick()
            R.id.btn_learn_progress -> if (animating) return else bottomControlListener?.onSubtitleClick()
            R.id.btn_resolution -> if (animating) return else bottomControlListener?.onQuestionClick()
            R.id.btn_note -> if (animating) return else bottomControlListener?.onSpeedClick()
            R.id.btn_qa -> if (animating) return else bottomControlListener?.onFullscreenClick()
            R.id.btn_catalog -> if (animating) return else bottomControlListener?.onNextClick()
        }
    }

    fun setLearnProgressVisible(visible: Boolean) {
        learnProgressVisible.set(visible)
    }

    /**
     * Sets the bar's max, shows max as the end time and enables seeking according to log. It
     * returns max unchanged.
     */
    override fun getSeekPosition(
        section: Section, max: Int, progress: Int, log: Boolean
    ): Int {
        binding.progressBar.canSeek = log
        binding.progressBar.max = max
        binding.tipCloseText.text = TimeUtil.formatClock(max.toLong())
        return max
    }

    /**
     * Updates the time text and progress without touching canSeek, whereas setSection also
     * disables seeking.
     */
    override fun loadSection(section: Section, progress: Int) {
        binding.tipText.text = TimeUtil.formatClock(progress.toLong())
        binding.progressBar.progress = progress
    }

    override fun isFullscreen(): Boolean {
        return animating
    }

    /**
     * With fullscreen true, the bar slides from measuredHeight up to 0, into view; false slides it
     * from 0 down by measuredHeight. For a height of 120px, showing animates 120→0 over 200ms. If
     * the bar has not been measured, both ends are 0.
     */
    override fun setVideoState(fullscreen: Boolean, force: Boolean) {
        if (animating && !force) return
        val oldTranY = if (fullscreen) measuredHeight.toFloat() else 0f
        val newTranY = if (fullscreen) 0f else measuredHeight.toFloat()
        // Cancelling the previous animator runs its listener's onAnimationEnd before the new one
        // is assigned; a cancelled hide sets GONE there, so visibility is set after it.
        translationAnimator?.cancel()
        visibility = VISIBLE
        translationAnimator = ObjectAnimator.ofFloat(this, "translationY", oldTranY, newTranY)
        translationAnimator!!.duration = 200
        translationAnimator!!.start()
        // The listener hears onFullscreenChanged as the slide starts and onPlayStateChanged from
        // VisibilityAnimatorListener when it ends.
        bottomControlListener?.onFullscreenChanged(fullscreen)
        animating = true
        translationAnimator!!.addListener(VisibilityAnimatorListener(fullscreen, this))
    }

    override fun setQuestionBtnText(name: String) {
        binding.rateText.text = name
    }

    /**
     * A nested class, so it reaches the bar through the explicit view reference. It runs on normal
     * end and after cancel. A hide also sets GONE and closes correction, and every end clears
     * animating and the animator reference.
     */
    class VisibilityAnimatorListener(
        private val isFullscreen: Boolean, private val view: PhoneBottomControlBar
    ) : SimpleAnimatorListener() {
        override fun onAnimationEnd(animation: Animator) {
            if (!isFullscreen) {
                view.visibility = View.GONE
                view.subtitleCorrectionEnabled.set(false)
            }
            view.bottomControlListener?.onPlayStateChanged(isFullscreen)
            view.animating = false
            view.translationAnimator = null
        }
    }

    /**
     * Inflates the layout attached to this view. Each setter pairs a field with a layout variable,
     * and that pairing decides which flag drives which view. The volume control is added last
     * because it adds to binding.root.
     */
    private fun inflateLayout(context: Context) {
        binding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_bottom_bar, this, true)
        binding.setClickListener(this)
        binding.setPlaying(subtitleVisible)
        binding.setShowControls(learnProgressVisible)
        binding.setPaused(noteVisible)
        binding.setLoading(subtitleOn)
        binding.setMuted(barrageOn)
        binding.setFullscreen(barrageEnabled)
        binding.setLocked(qaVisible)
        binding.setSpeedVisible(subtitleOptionsEnabled)
        binding.setSeeking(subtitleCorrectionEnabled)
        binding.progressBar.thumbTintList = ColorStateList.valueOf(Color.WHITE)
        bindSeekBarListener()
        addVolumeControl(context)
    }

    private fun bindSeekBarListener() {
        binding.progressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar, progress: Int, fromUser: Boolean
            ) {
                // Only user drags are forwarded, so progress set in code does not echo back.
                if (!fromUser) return
                seekCount++
                bottomControlListener?.onTabSelected(progress, seekCount > 1)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seekCount = 0
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Forwarded once, when the finger lifts.
                bottomControlListener?.onStart()
            }
        })
    }

    private fun updatePlayPauseIcon(paused: Boolean) {
        if (paused) {
            binding.pauseButton.setImageResource(R.drawable.player_play)
        } else {
            binding.pauseButton.setImageResource(R.drawable.player_pause)
        }
    }

    private fun setVolumeSeekBarListener(volumeSeekBar: EnableSeekBar) {
        volumeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar, progress: Int, fromUser: Boolean
            ) {
                // Only user changes are forwarded, so setVolume setting progress does not call
                // back.
                if (fromUser) {
                    bottomControlListener?.onSpeedChanged(progress / 100.0f)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    fun setSubtitleVisible(show: Boolean) {
        subtitleVisible.set(show)
    }

    /**
     * Each button's clickability and colour follow its own flag, using the active or inactive
     * colour.
     */
    fun updateImageButtonsEnabled(canCorrection: Boolean, canReplay: Boolean) {
        binding.volumeButton.apply {
            isClickable = canCorrection
            setNormalColor(if (canCorrection) activeColor else inactiveColor)
        }

        binding.backButton.apply {
            isClickable = canReplay
            setNormalColor(if (canReplay) activeColor else inactiveColor)
        }
    }

    /**
     * subtitleOptionsEnabled needs subtitleOn, the stored user setting and usePauseAndSubtitle
     * together. Correction is computed second, from the new options value, so it can only stay on,
     * never be switched on here.
     */
    private fun refreshControlStates() {
        subtitleOptionsEnabled.set(
            subtitleOn.get() && DataStoreProperty.userEnableSubtitle && usePauseAndSubtitle
        )
        subtitleCorrectionEnabled.set(
            subtitleOptionsEnabled.get() && subtitleCorrectionEnabled.get()
        )
    }

    /**
     * Replaces any earlier listener; all forwarding reads this field at the moment an event fires.
     */
    fun setBottomControlBarListener(onBottomControlBarEventListener: BottomControlBar.ControlListener) {
        this.bottomControlListener = onBottomControlBarEventListener
    }
}
