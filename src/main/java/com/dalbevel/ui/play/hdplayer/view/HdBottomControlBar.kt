/*
 * Builds the bottom control strip of a video player entirely in code, as a ConstraintLayout-based
 * BottomControlBar: playback buttons sit on the left, label buttons and an optional volume slider
 * on the right, and time labels with a seek bar in a row above them. The init block runs
 * initViews, which creates every child and gives it the id that later constraints and findViewById
 * lookups depend on. User input flows out through the one eventListener set by
 * setBottomControlBarListener. The player pushes state back in through the overridden setters for
 * duration, progress, speed, resolution, subtitle, barrage and volume. animateVisibility fades the
 * whole bar in or out and records a running fade in isBarVisible.
 */
package com.dalbevel.ui.play.hdplayer.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.zenvaro.jd100.R
import com.zenvaro.widget.StateImageView
import com.zenvaro.widget.StateTextView
import com.dalbevel.ui.play.base.view.BottomControlBar
import com.dalbevel.ui.play.base.view.EnableSeekBar
import com.dalbevel.utils.dp

import app.util2.DeviceIdHelper

import app.drag.SimpleAnimatorListener

import app.util2.TimeUtil as TimeUtils

/**
 * All children are created in code by the add* methods, so the ids assigned there are the only
 * handles other members use to reach views that are not kept in fields.
 */
class HdBottomControlBar(
    context: Context,
    attrs: AttributeSet?
) : BottomControlBar(context, attrs) {

    /**
     * Receives every user action. It stays null until setBottomControlBarListener is called, and
     * each call site uses ?., so taps and drags made before then are dropped.
     */
    private var eventListener: BottomControlBar.OnBottomControlBarEventListener? = null
    private var isFullScreen = false
    /**
     * True from the moment animateVisibility starts a fade until that fade's end callback runs.
     * isInAnimation reports it, and it makes non-forced animateVisibility calls return early.
     */
    private var isBarVisible = false
    /**
     * Holds the most recently started fade so that a forced fade can cancel it before starting its
     * own.
     */
    private var barAnimator: ObjectAnimator? = null
    /**
     * Counts user-driven progress changes within the current drag; onStartTrackingTouch resets it
     * to zero.
     */
    private var seekChangeCount = 0

    private lateinit var preBtnView: StateImageView
    private lateinit var playBtnView: StateImageView
    private lateinit var nextBtnView: StateImageView
    private lateinit var subtitleBtnView: StateImageView
    private lateinit var barrageSwitchBtnView: StateImageView
    private lateinit var barrageInputView: AppCompatTextView
    private lateinit var barrageSettingBtnView: StateImageView
    /**
     * Its range starts at 100 here and is replaced by the duration passed to setDuration.
     */
    lateinit var seekBarView: EnableSeekBar

    lateinit var totalTimeTextView: AppCompatTextView
    lateinit var playedTimeTextView: AppCompatTextView

    private val horizontalPadding = dp(8f)
    private val verticalPadding = dp(10f)
    private var enabledColor = Color.WHITE
    /**
     * Used as the disabled tint in every setStateImage call, and as the normal colour of pre or
     * next once setNavigationEnabled disables them.
     */
    private var disabledColor = 0x60FFFFFF

    init {
        initViews(context)
    }

    /**
     * Children are added in a fixed order, but ConstraintLayout resolves constraints by id at
     * layout time. That is why pre can point at play, and the seek bar at the time labels, before
     * those views are added. The 30dp top padding leaves room above the time row.
     */
    private fun initViews(context: Context) {
        setPadding(0, dp(30f), 0, 0)
        addPlayerButtons(context)
        addFullScreenButton(context)
        addCatalogButton(context)
        addSpeedButton(context)
        addResolutionButton(context)
        addVolumeControl(context)
        addTimeTextViews(context)
        addSeekBar(context)
    }

    /**
     * Lays out the left group as a horizontal chain. Pre is pinned to the parent's start and
     * bottom, play and next sit between their neighbours and copy pre's vertical alignment, and
     * subtitle, barrage switch, barrage setting and barrage input each hang off the view to their
     * left. The four views after next start GONE; setSubtitleState and setBarrageState reveal
     * them. A GONE view still anchors its neighbours in ConstraintLayout, so hiding one shifts the
     * views to its right leftwards without breaking the chain.
     */
    private fun addPlayerButtons(context: Context) {
        // Previous Button
        preBtnView = StateImageView(context).apply {
            setStateImage(R.drawable.player_pre, enabledColor, disabledColor, 1f)
            id = R.id.video_control_pre
            val padding = verticalPadding
            setPadding(horizontalPadding, padding, horizontalPadding, padding)
        }
        val preParams = ConstraintLayout.LayoutParams(dp(48f), dp(48f)).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            rightToLeft = R.id.video_control_play
            leftMargin = horizontalPadding
        }
        addView(preBtnView, preParams)
        // Like every button here, the click is only forwarded; what pre does is decided by the
        // listener.
        preBtnView.setOnClickListener { eventListener?.onPreClicked() }

        // Play Button
        playBtnView = StateImageView(context).apply {
            setStateImage(R.drawable.player_play, enabledColor, disabledColor, 1f)
            id = R.id.video_control_play
            val padding = verticalPadding
            setPadding(horizontalPadding, padding, horizontalPadding, padding)
        }
        val playParams = ConstraintLayout.LayoutParams(dp(48f), dp(48f)).apply {
            leftToRight = R.id.video_control_pre
            topToTop = R.id.video_control_pre
            bottomToBottom = R.id.video_control_pre
            rightToLeft = R.id.video_control_next
        }
        addView(playBtnView, playParams)
        playBtnView.setOnClickListener { eventListener?.onPlayClicked() }

        // Next Button
        nextBtnView = StateImageView(context).apply {
            setStateImage(R.drawable.player_next, enabledColor, disabledColor, 1f)
            id = R.id.video_control_next
            val padding = verticalPadding
            setPadding(horizontalPadding, padding, horizontalPadding, padding)
        }
        val nextParams = ConstraintLayout.LayoutParams(dp(48f), dp(48f)).apply {
            leftToRight = R.id.video_control_play
            topToTop = R.id.video_control_pre
            bottomToBottom = R.id.video_control_pre
            rightToLeft = R.id.video_control_subtitle
        }
        addView(nextBtnView, nextParams)
        nextBtnView.setOnClickListener { eventListener?.onNextClicked() }

        // Subtitle Button
        subtitleBtnView = StateImageView(context).apply {
            setStateImage(R.drawable.player_enable_subtitle, enabledColor, disabledColor, 1f)
            id = R.id.video_control_subtitle
            visibility = View.GONE
        }
        val subtitleParams = ConstraintLayout.LayoutParams(dp(58f), ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            leftToRight = R.id.video_control_next
            topToTop = R.id.video_control_next
            bottomToBottom = R.id.video_control_next
            leftMargin = dp(8f)
        }
        addView(subtitleBtnView, subtitleParams)
        subtitleBtnView.setOnClickListener { eventListener?.onSubtitleClicked() }

        // Barrage Switch Button
        barrageSwitchBtnView = StateImageView(context).apply {
            setStateImage(R.drawable.player_enable_switch_barrage, enabledColor, disabledColor, 1f)
            id = R.id.img_barrage_switch
            visibility = View.GONE
        }
        val switchParams = ConstraintLayout.LayoutParams(dp(28f), dp(26f)).apply {
            leftToRight = R.id.video_control_subtitle
            topToTop = R.id.video_control_subtitle
            bottomToBottom = R.id.video_control_subtitle
            leftMargin = dp(16f)
        }
        addView(barrageSwitchBtnView, switchParams)

        // Barrage Setting Button
        barrageSettingBtnView = StateImageView(context).apply {
            setStateImage(R.drawable.player_barrage_setting, enabledColor, disabledColor, 1f)
            id = R.id.img_barrage_setting
            visibility = View.GONE
        }
        val settingParams = ConstraintLayout.LayoutParams(dp(28f), dp(26f)).apply {
            leftToRight = R.id.img_barrage_switch
            topToTop = R.id.img_barrage_switch
            bottomToBottom = R.id.img_barrage_switch
            leftMargin = dp(16f)
        }
        addView(barrageSettingBtnView, settingParams)
        barrageSettingBtnView.setOnClickListener { onBarrageSettingClick(it) }

        // Barrage Input Button
        barrageInputView = AppCompatTextView(context).apply {
            text = "发个弹幕吧！"
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#FFFFFF"))
            textSize = 13f
            setPadding(dp(10f), dp(5f), dp(20f), dp(5f))
            id = R.id.img_barrage_input
        }
        val inputParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            leftToRight = R.id.img_barrage_setting
            topToTop = R.id.img_barrage_setting
            bottomToBottom = R.id.img_barrage_setting
            leftMargin = dp(16f)
        }
        // Pill-shaped background. The 13.5dp radius is converted to pixels and then to float, the
        // type GradientDrawable expects.
        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = dp(13.5f).toFloat()
            setColor(Color.parseColor("#80C9CDD4"))
        }
        // Dropping the font's extra top and bottom spacing keeps the text centred within the 5dp
        // vertical padding.
        barrageInputView.includeFontPadding = false
        barrageInputView.background = drawable
        barrageInputView.visibility = View.GONE
        addView(barrageInputView, inputParams)
        barrageInputView.setOnClickListener { onBarrageInputClick(it) }
    }

    private fun onBarrageSettingClick(view: View) {
    }


    private fun onBarrageInputClick(view: View) {
        eventListener?.onBarrageInputClicked()
    }

    /**
     * Pinned to the parent's right edge and vertically aligned with pre. setFullScreenMode later
     * swaps its icon between enter and exit, finding it by id.
     */
    private fun addFullScreenButton(context: Context) {
        val fullScreenBtnView = StateImageView(context).apply {
            setStateImage(R.drawable.ic_video_full_screen, enabledColor, disabledColor, 1f)
            id = R.id.video_control_full_screen
            val padding = verticalPadding
            setPadding(horizontalPadding, padding, horizontalPadding, padding)
        }
        val fullScreenParams = ConstraintLayout.LayoutParams(dp(48f), dp(48f)).apply {
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = R.id.video_control_pre
            bottomToBottom = R.id.video_control_pre
        }
        addView(fullScreenBtnView, fullScreenParams)
    }

    /**
     * Sits 16dp left of the full-screen button. It is visible as built; setNormalLayoutState hides
     * it and setFullScreenLayoutState shows it again.
     */
    private fun addCatalogButton(context: Context) {
        val catalogBtnView = StateTextView(context).apply {
            id = R.id.video_control_catalog_btn
            text = "目录"
            setTextColor(enabledColor)
            textSize = 16f
            gravity = Gravity.CENTER
            setPadding(horizontalPadding, 0, horizontalPadding, 0)
        }
        val catalogParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            dp(48f)
        ).apply {
            rightToLeft = R.id.video_control_full_screen
            topToTop = R.id.video_control_pre
            bottomToBottom = R.id.video_control_pre
            rightMargin = dp(16f)
        }
        addView(catalogBtnView, catalogParams)
        catalogBtnView.setOnClickListener { onCatalogClick(it) }
    }

    private fun onCatalogClick(view: View) {
        eventListener?.onCatalogClicked()
    }

    /**
     * Anchored 16dp left of the catalog label. When the catalog is GONE, ConstraintLayout
     * collapses it, so this label moves up beside the full-screen button.
     */
    private fun addSpeedButton(context: Context) {
        val speedBtnView = StateTextView(context).apply {
            id = R.id.video_control_speed_btn
            text = "倍速"
            setTextColor(enabledColor)
            textSize = 16f
            gravity = Gravity.CENTER
            setPadding(horizontalPadding, 0, horizontalPadding, 0)
        }
        val speedParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            dp(48f)
        ).apply {
            rightToLeft = R.id.video_control_catalog_btn
            topToTop = R.id.video_control_pre
            bottomToBottom = R.id.video_control_pre
            rightMargin = dp(16f)
        }
        addView(speedBtnView, speedParams)
        speedBtnView.setOnClickListener { onSpeedClick(it) }
    }

    private fun onSpeedClick(view: View) {
        eventListener?.onSpeedClicked()
    }

    /**
     * Anchored left of the speed label; the volume bar in turn anchors to this one. setResolution
     * replaces its text and setResolutionVisible toggles it.
     */
    private fun addResolutionButton(context: Context) {
        val resolutionBtnView = StateTextView(context).apply {
            id = R.id.video_control_resolution_btn
            text = "清晰度"
            setTextColor(enabledColor)
            textSize = 16f
            gravity = Gravity.CENTER
            setPadding(horizontalPadding, 0, horizontalPadding, 0)
        }
        val resolutionParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            dp(48f)
        ).apply {
            rightToLeft = R.id.video_control_speed_btn
            topToTop = R.id.video_control_pre
            bottomToBottom = R.id.video_control_pre
            rightMargin = dp(16f)
        }
        addView(resolutionBtnView, resolutionParams)
        resolutionBtnView.setOnClickListener { onResolutionClick(it) }
    }

    private fun onResolutionClick(view: View) {
        eventListener?.onResolutionClicked()
    }

    /**
     * A width of 0 with left and right constraints makes the bar stretch between the played and
     * total time labels. It also centres vertically on the total-time label.
     */
    private fun addSeekBar(context: Context) {
        seekBarView = EnableSeekBar(context).apply {
            max = 100
            setBarMaxHeight(dp(2f))
            setPadding(dp(16f), 0, dp(16f), 0)
            progress = 0
            progressDrawable = ContextCompat.getDrawable(context, R.drawable.player_seek_bar)
            splitTrack = false
            thumbOffset = dp(3f)
            thumbTintList = ColorStateList.valueOf(Color.parseColor("#ffffff"))
            id = R.id.video_control_progress_bar
        }
        // On API levels below M the bar wraps its content; from M on it gets a fixed 48dp row
        // height.
        val seekBarHeight = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        } else {
            dp(48f)
        }
        val seekParams = ConstraintLayout.LayoutParams(0, seekBarHeight).apply {
            leftToRight = R.id.video_played_time_tv
            rightToLeft = R.id.video_total_time_tv
            topToTop = R.id.video_total_time_tv
            bottomToBottom = R.id.video_total_time_tv
        }
        addView(seekBarView, seekParams)
        setupSeekBarListener()
    }

    /**
     * The total-time label is pinned to the right edge and 16dp above pre, which places the whole
     * time row above the button row. The played-time label mirrors it on the left and copies its
     * vertical constraints.
     */
    private fun addTimeTextViews(context: Context) {
        totalTimeTextView = AppCompatTextView(context).apply {
            id = R.id.video_total_time_tv
            text = "00:00"
            setTextColor(enabledColor)
            textSize = 14f
        }
        val totalParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToTop = R.id.video_control_pre
            rightMargin = dp(16f)
            bottomMargin = dp(16f)
        }
        addView(totalTimeTextView, totalParams)

        playedTimeTextView = AppCompatTextView(context).apply {
            id = R.id.video_played_time_tv
            text = "00:00"
            setTextColor(enabledColor)
            textSize = 14f
        }
        val playedParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = R.id.video_total_time_tv
            bottomToBottom = R.id.video_total_time_tv
            leftMargin = dp(16f)
        }
        addView(playedTimeTextView, playedParams)
    }

    /**
     * The volume bar and its label are added only when DeviceIdHelper.isSupported() returns true.
     * Otherwise neither view exists, which is why setVolume checks the same condition before
     * looking them up.
     */
    private fun addVolumeControl(context: Context) {
        if (!DeviceIdHelper.isSupported()) return

        val volumeSeekBar = EnableSeekBar(context).apply {
            id = R.id.video_control_volume_progress_bar
            max = 100
            setBarMaxHeight(dp(2f))
            setCanSeek(true)
            setPadding(dp(12f), 0, dp(12f), 0)
            progress = 0
            progressDrawable = ContextCompat.getDrawable(context, R.drawable.player_seek_bar)
            splitTrack = false
            thumbOffset = dp(3f)
            thumbTintList = ColorStateList.valueOf(Color.parseColor("#ffffff"))
        }
        // The bar is 100dp wide and sits 24dp left of the resolution label; its text label sits
        // 5dp further left.
        val volumeParams = ConstraintLayout.LayoutParams(dp(100f), dp(32f)).apply {
            rightToLeft = R.id.video_control_resolution_btn
            topToTop = R.id.video_control_pre
            bottomToBottom = R.id.video_control_pre
            rightMargin = dp(24f)
        }
        addView(volumeSeekBar, volumeParams)
        setVolumeSeekBarListener(volumeSeekBar)

        val volumeTextView = AppCompatTextView(context).apply {
            text = "音量"
            setTextColor(enabledColor)
            textSize = 16f
            id = R.id.video_control_volume_text
        }
        val textParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            rightToLeft = R.id.video_control_volume_progress_bar
            topToTop = R.id.video_control_pre
            bottomToBottom = R.id.video_control_pre
            rightMargin = dp(5f)
        }
        addView(volumeTextView, textParams)
    }

    /**
     * Only user drags are forwarded, scaled to the range 0 to 1: with max 100, progress 50 is sent
     * as 0.5f. Updates from setVolume arrive with fromUser false and are not echoed back to the
     * listener.
     */
    private fun setVolumeSeekBarListener(seekBar: EnableSeekBar) {
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    eventListener?.onVolumeChanged(progress / 100f)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    /**
     * onStartTrackingTouch zeroes the counter, each user change increments it, and the second
     * argument is false only for the first change. A drag producing 30, 35 and 40 reports
     * (30,false), (35,true) and (40,true); releasing calls onSeekBarStopTracking. Changes made
     * through setPlayProgress are not forwarded because fromUser is false.
     */
    private fun setupSeekBarListener() {
        seekBarView.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    seekChangeCount++
                    eventListener?.onSeekBarProgressChanged(progress, seekChangeCount > 1)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                seekChangeCount = 0
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                eventListener?.onSeekBarStopTracking()
            }
        })
    }

    /**
     * Normal mode hides the catalog label and shows the enter-full-screen icon.
     */
    private fun setNormalLayoutState() {
        findViewById<StateTextView>(R.id.video_control_catalog_btn).visibility = GONE
        findViewById<StateImageView>(R.id.video_control_full_screen)
            .setStateImage(R.drawable.ic_video_full_screen, enabledColor, disabledColor, 1f)
    }

    private fun setFullScreenLayoutState() {
        findViewById<StateTextView>(R.id.video_control_catalog_btn).visibility = VISIBLE
        findViewById<StateImageView>(R.id.video_control_full_screen)
            .setStateImage(R.drawable.ic_video_exit_full_screen, enabledColor, disabledColor, 1f)
    }

    /**
     * Entering full screen shows the catalog label and the exit icon; leaving hides the label and
     * restores the enter icon.
     */
    fun setFullScreenMode(fullScreen: Boolean) {
        isFullScreen = fullScreen
        if (isFullScreen) {
            setFullScreenLayoutState()
        } else {
            setNormalLayoutState()
        }
    }

    /**
     * setOnClickListener made these buttons clickable, so setting isClickable to false afterwards
     * stops clicks from reaching the listener. The normal colour switches to disabledColor so the
     * button looks dimmed. Passing true restores both.
     */
    fun setNavigationEnabled(preEnabled: Boolean, nextEnabled: Boolean) {
        preBtnView.isClickable = preEnabled
        preBtnView.setNormalColor(if (preEnabled) enabledColor else disabledColor)
        nextBtnView.isClickable = nextEnabled
        nextBtnView.setNormalColor(if (nextEnabled) enabledColor else disabledColor)
    }

    fun setBottomControlBarListener(listener: BottomControlBar.OnBottomControlBarEventListener) {
        eventListener = listener
    }

    /**
     * Reports isBarVisible, which is true only while a fade started by animateVisibility has not
     * yet reached its end callback.
     */
    override fun isInAnimation(): Boolean = isBarVisible

    override fun onPlayCompleted() {
        TODO("Not yet implemented")
    }

    override fun onPlaying() {
        updatePlayIcon(false)
    }

    /**
     * Does the same as setPlayProgress and then calls setCanSeek(false). In this class, only the
     * second argument of setDuration passes a value that can turn seeking back on.
     */
    override fun setProgressAndLockSeek(i: Int) {
        playedTimeTextView.text = TimeUtils.formatTime(i)
        seekBarView.progress = i
        seekBarView.setCanSeek(false)
    }

    /**
     * When visible is false, the switch and the input box are hidden. When visible is true, the
     * switch is shown and enabled picks its icon, and the input box appears only if enabled is
     * also true.
     */
    override fun setBarrageState(enabled: Boolean, visible: Boolean) {
        if (visible) {
            barrageSwitchBtnView.visibility = View.VISIBLE
            if (enabled) {
                barrageSwitchBtnView.setImageResource(R.drawable.player_enable_switch_barrage)
                setSecondaryViewsVisibility(View.VISIBLE)
            } else {
                barrageSwitchBtnView.setImageResource(R.drawable.player_disable_switch_barrage)
                setSecondaryViewsVisibility(View.GONE)
            }
        } else {
            barrageSwitchBtnView.visibility = View.GONE
            setSecondaryViewsVisibility(View.GONE)
        }
    }

    /**
     * True shows the play icon and false shows the pause icon; onPause and onPlaying are the
     * callers.
     */
    private fun updatePlayIcon(isPaused: Boolean) {
        if (isPaused) {
            playBtnView.setImageResource(R.drawable.player_play)
        } else {
            playBtnView.setImageResource(R.drawable.player_pause)
        }
    }

    override fun onPause() {
        updatePlayIcon(true)
    }

    /**
     * The icon follows enabled even while the button is hidden, so it is already correct when the
     * button is shown later.
     */
    override fun setSubtitleState(enabled: Boolean, visible: Boolean) {
        if (enabled) {
            subtitleBtnView.setImageResource(R.drawable.player_enable_subtitle)
        } else {
            subtitleBtnView.setImageResource(R.drawable.player_disable_subtitle)
        }
        subtitleBtnView.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Sets the seek bar's range to the duration, so later setPlayProgress values use the same
     * unit: after setDuration(600, true), progress 300 puts the thumb at the midpoint. z decides
     * whether the user may seek, and the total label shows i formatted by TimeUtils.formatTime.
     */
    override fun setDuration(i: Int, z: Boolean) {
        seekBarView.setCanSeek(z)
        seekBarView.max = i
        findViewById<AppCompatTextView>(R.id.video_total_time_tv).text = TimeUtils.formatTime(i)
    }

    /**
     * A non-forced call is ignored while a fade is still running. The previous animator is
     * cancelled before visibility is set to VISIBLE and isBarVisible to true, so the cancelled
     * fade's end callback, which may set GONE and clear the flag, cannot undo this call. The bar
     * is made visible even when hiding, so that the fade-out can be seen. Alpha runs from 0 to 1
     * to show, or from 1 to 0 to hide, over 400 ms.
     */
    override fun animateVisibility(show: Boolean, force: Boolean) {
        if (isBarVisible && !force) return
        barAnimator?.cancel()

        visibility = VISIBLE
        val animator = ObjectAnimator.ofFloat(
            this, "alpha",
            if (show) 0f else 1f,
            if (show) 1f else 0f
        ).apply {
            duration = 400L
        }
        barAnimator = animator
        animator.start()
        isBarVisible = true
        // The listener is told about the new state when the fade starts, not when it ends.
        eventListener?.onControlBarVisibilityChanged(show)

        // When the fade ends, the bar is set to GONE only after a hide, and the flag is cleared in
        // both directions.
        animator.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                if (!show) {
                    visibility = GONE
                }
                isBarVisible = false
            }
        })
    }

    /**
     * Updates the label and the thumb without changing whether seeking is allowed.
     */
    override fun setPlayProgress(i: Int) {
        playedTimeTextView.text = TimeUtils.formatTime(i)
        seekBarView.progress = i
    }

    override fun setResolution(resolution: String) {
        findViewById<AppCompatTextView>(R.id.video_control_resolution_btn).text = resolution
    }

    /**
     * Speed 1.0 shows the fixed label. Any other value shows the Float's text followed by X, so
     * 1.5f becomes 1.5X and 2f becomes 2.0X.
     */
    override fun setSpeed(f: Float) {
        findViewById<AppCompatTextView>(R.id.video_control_speed_btn).text =
            if (f == 1.0f) "倍速" else "${f}X"
    }

    override fun setUsePauseAndSubtitleIsShow(show: Boolean) {
        TODO("Not yet implemented")
    }

    /**
     * Returns early when the volume views were never added, because the lookups would find
     * nothing. Otherwise it shows the bar and its label and sets the bar's position, with i on the
     * bar's 0 to 100 scale.
     */
    override fun setVolume(i: Int) {
        if (!DeviceIdHelper.isSupported()) return

        findViewById<EnableSeekBar>(R.id.video_control_volume_progress_bar).apply {
            visibility = VISIBLE
            progress = i
        }
        findViewById<AppCompatTextView>(R.id.video_control_volume_text).visibility = VISIBLE
    }

    /**
     * The volume bar anchors to this label, so hiding it lets the volume controls move right
     * towards the speed label.
     */
    override fun setResolutionVisible(visible: Boolean) {
        findViewById<AppCompatTextView>(R.id.video_control_resolution_btn).visibility =
            if (visible) VISIBLE else GONE
    }

    /**
     * 设置弹幕输入框的可见性
     */
    private fun setSecondaryViewsVisibility(visibility: Int) {
        // Only the barrage input box is affected; setBarrageState is the only caller.
        barrageInputView.visibility = visibility
    }
}
