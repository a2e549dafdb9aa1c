/*
 * Builds a player control bar entirely in code: previous, play and next buttons on the left,
 * full-screen, catalog, speed and optional volume controls on the right, and the time texts and a
 * progress seek bar between them. Every control and bar sends user actions to one
 * OnHdControlFootListener, and events are dropped until one is set. The host pushes playback state
 * back in through the public setters. setFullScreen moves the time texts and seek bar between the
 * button row and a row above it. fadeControls animates alpha with FadeAnimatorListener, and the
 * shared inAnim flag keeps overlapping non-forced fades out.
 */
package com.dalbevel.ui.hdplayer.hdcontrol.view

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.util2.AppStatusHelper
import com.zenvaro.jd100.R
import com.zenvaro.widget.StateImageView
import com.zenvaro.widget.StateTextView
import com.dalbevel.ui.play.base.view.EnableSeekBar
import app.util2.DensityUtils as DensityUtil
import app.util2.TimeUtil as TimeUtils
import listener.OnHdControlFootListener

class HdPlayerControlFoot(context: Context, attr: AttributeSet?) :
    ConstraintLayout(context, attr) {
    /**
     * Inner padding shared by every icon button, converted from dp once at construction; the text
     * buttons reuse the horizontal value.
     */
    private val paddingHorizontal = DensityUtil.dp2px(context, 8f)
    private val paddingVertical = DensityUtil.dp2px(context, 10f)
    private var normalColor = Color.WHITE
    /**
     * Semi-transparent white (alpha 0x60) ARGB color, passed as the second color to every icon and
     * used by setPreNextEnabled as the normal color of a disabled button.
     */
    private var readyColor = 0x60ffffff
    private var footListener: OnHdControlFootListener? = null
    /**
     * True from the start of a fade until FadeAnimatorListener clears it at the end; while it is
     * true, fadeControls ignores calls that are not forced.
     */
    private var inAnim = false
    /**
     * The last fade that was started, kept so the next fade can cancel it first.
     */
    private var fadeAnimator: ObjectAnimator? = null
    /**
     * Counts user-driven progress changes since the current drag began; reset in
     * onStartTrackingTouch.
     */
    private var seekTouchCount = 0

    //全屏相关
    private var fullScreen = false
    /**
     * Assigned during init by createTimeViews and createSeekBar, so they exist before any public
     * setter can run.
     */
    lateinit var totalTimeTextView: AppCompatTextView
    lateinit var playedTimeTextView: AppCompatTextView
    lateinit var seekBarView: EnableSeekBar
    /**
     * Assigned in createPlaybackButtons; setPlaying and setPreNextEnabled restyle them later.
     */
    private lateinit var preBtnView: StateImageView
    private lateinit var playBtnView: StateImageView
    private lateinit var nextBtnView: StateImageView

    init {
        initViews(context)
    }

    /**
     * ConstraintLayout resolves sibling ids only when it lays out, so a view may be constrained to
     * a sibling added later. Every lateinit field is set here. The 30dp top padding sits above the
     * button row, where applyFullScreenLayout later places the time texts.
     */
    private fun initViews(context: Context) {
        setPadding(0, DensityUtil.dp2px(context, 30f), 0, 0)
        createPlaybackButtons(context)
        createFullScreenButton(context)
        createCatalogButton(context)
        createSpeedButton(context)
        createVolumeViews(context)
        createTimeViews(context)
        createSeekBar(context)
    }

    /**
     * Three 48dp square icon buttons. Previous is pinned to the parent's start and bottom, and
     * play and next copy its top and bottom. Every other control on the row also aligns to
     * hd_control_pre, so moving previous moves the whole row.
     */
    private fun createPlaybackButtons(context: Context) {
        preBtnView = StateImageView(context).apply {
            setIconColors(R.drawable.player_pre, normalColor, readyColor, 1f)
            id = R.id.hd_control_pre
            setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        }
        LayoutParams(DensityUtil.dp2px(context, 48f), DensityUtil.dp2px(context, 48f)).apply {
            startToStart = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            rightToLeft = R.id.hd_control_play
            leftMargin = paddingHorizontal
            addView(preBtnView, this)
        }
        // footListener is null-checked on every event, so clicks made before
        // setHdControlFootListener are dropped silently.
        preBtnView.setOnClickListener {
            footListener?.onPreClick()
        }

        playBtnView = StateImageView(context).apply {
            setIconColors(R.drawable.player_play, normalColor, readyColor, 1f)
            id = R.id.hd_control_play
            setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        }
        LayoutParams(DensityUtil.dp2px(context, 48f), DensityUtil.dp2px(context, 48f)).apply {
            leftToRight = R.id.hd_control_pre
            topToTop = R.id.hd_control_pre
            bottomToBottom = R.id.hd_control_pre
            // Previous, play and next constrain to each other side by side, starting from the
            // parent's start edge.
            rightToLeft = R.id.hd_control_next
            addView(playBtnView, this)
        }
        playBtnView.setOnClickListener {
            footListener?.onPlayClick()
        }

        nextBtnView = StateImageView(context).apply {
            setIconColors(R.drawable.player_next, normalColor, readyColor, 1f)
            id = R.id.hd_control_next
            setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)

        }
        LayoutParams(DensityUtil.dp2px(context, 48f), DensityUtil.dp2px(context, 48f)).apply {
            leftToRight = R.id.hd_control_play
            topToTop = R.id.hd_control_pre
            bottomToBottom = R.id.hd_control_pre
            addView(nextBtnView, this)
        }
        nextBtnView.setOnClickListener {
            footListener?.onNextClick()
        }
    }

    /**
     * Rightmost item of the button row, pinned to the parent's right edge; the layout methods swap
     * its icon between enter and exit full screen.
     */
    private fun createFullScreenButton(context: Context) {
        val imageView = StateImageView(context).apply {
            setIconColors(R.drawable.ic_video_full_screen, normalColor, readyColor, 1f)
            id = R.id.hd_control_full_screen
            setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        }
        LayoutParams(DensityUtil.dp2px(context, 48f), DensityUtil.dp2px(context, 48f)).apply {
            rightToRight = LayoutParams.PARENT_ID
            topToTop = R.id.hd_control_pre
            bottomToBottom = R.id.hd_control_pre
            addView(imageView, this)
        }
        imageView.setOnClickListener {
            // Asks for the opposite of the stored mode. The icon and layout change only when the
            // host answers with setFullScreen.
            footListener?.onFullScreenClick(!fullScreen)
        }
    }

    /**
     * Placed left of the full-screen button. Nothing hides it here, so it shows until
     * setFullScreen(false) sets it GONE.
     */
    private fun createCatalogButton(context: Context) {
        val textView = StateTextView(context).apply {
            id = R.id.hd_control_catalog_btn
            text = "目录"
            setTextColor(normalColor)
            textSize = 16f
            gravity = Gravity.CENTER
            setPadding(paddingHorizontal, 0, paddingHorizontal, 0)
        }
        LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(context, 48f)).apply {
            rightToLeft = R.id.hd_control_full_screen
            topToTop = R.id.hd_control_pre
            bottomToBottom = R.id.hd_control_pre
            rightMargin = DensityUtil.dp2px(context, 16f)
            addView(textView, this)
        }
        textView.setOnClickListener {
            footListener?.onCatalogClick()
        }
    }

    /**
     * Anchored left of the catalog button, and setSpeed rewrites its label. While the catalog
     * button is GONE, ConstraintLayout collapses it to its anchor point, so speed moves up next to
     * the full-screen button.
     */
    private fun createSpeedButton(context: Context) {
        val textView = StateTextView(context).apply {
            id = R.id.hd_control_speed_btn
            text = "倍速"
            setTextColor(normalColor)
            textSize = 16f
            gravity = Gravity.CENTER
            setPadding(paddingHorizontal, 0, paddingHorizontal, 0)
        }
        LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(context, 48f)).apply {
            rightToLeft = R.id.hd_control_catalog_btn
            topToTop = R.id.hd_control_pre
            bottomToBottom = R.id.hd_control_pre
            rightMargin = DensityUtil.dp2px(context, 16f)
            addView(textView, this)
        }
        textView.setOnClickListener {
            footListener?.onSpeedClick()
        }
    }

    /**
     * Builds the bar and label only if AppStatusHelper.isVolumeControlEnabled() is true at
     * construction. Otherwise neither view exists, and the total time is anchored to the speed
     * button instead. The bar runs 0..100 and sits left of the speed button, with its label to its
     * left.
     */
    private fun createVolumeViews(context: Context) {
        if (!AppStatusHelper.isVolumeControlEnabled()) return
        val seekBar = EnableSeekBar(context).apply {
            id = R.id.hd_control_volume_progress_bar
            max = 100
            setBarMaxHeight(DensityUtil.dp2px(context, 2f))
            canSeek = true
            setPadding(DensityUtil.dp2px(context, 12f), 0, DensityUtil.dp2px(context, 12f), 0)
            progress = 0
            progressDrawable = ContextCompat.getDrawable(context, R.drawable.player_seek_bar)
            splitTrack = false
            setThumbOffset(DensityUtil.dp2px(context, 3f))
            thumbTintList = ColorStateList.valueOf(Color.parseColor("#ffffff"))
        }
        LayoutParams(DensityUtil.dp2px(context, 100f), DensityUtil.dp2px(context, 32f)).apply {
            rightToLeft = R.id.hd_control_speed_btn
            topToTop = R.id.hd_control_pre
            bottomToBottom = R.id.hd_control_pre
            rightMargin = DensityUtil.dp2px(context, 24f)
            addView(seekBar, this)
        }
        this.setVolumeSeekBarListener(seekBar)

        val volumeTextView = AppCompatTextView(context).apply {
            text = "音量"
            setTextColor(normalColor)
            textSize = 16f
            id = R.id.hd_control_volume_text
        }
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            rightToLeft = R.id.hd_control_volume_progress_bar
            topToTop = R.id.hd_control_pre
            bottomToBottom = R.id.hd_control_pre
            rightMargin = DensityUtil.dp2px(context, 5f)
            addView(volumeTextView, this)
        }
    }

    /**
     * Lays out played / total from right to left: total time first, then the separator, then the
     * played time. Both texts show 00:00 until the host sets values.
     */
    private fun createTimeViews(context: Context) {
        totalTimeTextView = AppCompatTextView(context).apply {
            id = R.id.hd_total_time_tv
            text = "00:00"
            setTextColor(normalColor)
            textSize = 14f
        }
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            // This check has to give the same answer as the one in createVolumeViews, because the
            // volume label exists only when that method built it.
            rightToLeft =
                if (AppStatusHelper.isVolumeControlEnabled()) R.id.hd_control_volume_text
                else R.id.hd_control_speed_btn
            topToTop = R.id.hd_control_pre
            bottomToBottom = R.id.hd_control_pre
            rightMargin = DensityUtil.dp2px(context, 24f)
            addView(totalTimeTextView, this)
        }

        val splitTextView = AppCompatTextView(context).apply {
            id = R.id.hd_played_time_split_tv
            text = " / "
            setTextColor(normalColor)
            textSize = 14f
        }
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            rightToLeft = R.id.hd_total_time_tv
            topToTop = R.id.hd_total_time_tv
            bottomToBottom = R.id.hd_total_time_tv
            addView(splitTextView, this)
        }

        playedTimeTextView = AppCompatTextView(context).apply {
            id = R.id.hd_played_time_tv
            text = "00:00"
            setTextColor(normalColor)
            textSize = 14f
        }
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            rightToLeft = R.id.hd_played_time_split_tv
            topToTop = R.id.hd_total_time_tv
            bottomToBottom = R.id.hd_total_time_tv
            addView(playedTimeTextView, this)
        }
    }

    /**
     * Reports only user drags, scaled from the 0..100 bar to a fraction: progress 35 reaches the
     * listener as 0.35f. Updates made by setVolume arrive with fromUser false and are not sent
     * back.
     */
    private fun setVolumeSeekBarListener(seekBar: EnableSeekBar) {
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    footListener?.onVolumeChange(progress / 100f)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    /**
     * Width 0 with constraints on both sides stretches the bar between the next button and the
     * played time. setTotalDuration replaces the max of 100. Height is WRAP_CONTENT below API 23
     * (M) and 48dp from API 23 on.
     */
    private fun createSeekBar(context: Context) {
        seekBarView = EnableSeekBar(context).apply {
            max = 100
            setBarMaxHeight(DensityUtil.dp2px(context, 2f))
            setPadding(DensityUtil.dp2px(context, 16f), 0, DensityUtil.dp2px(context, 16f), 0)
            progress = 0
            progressDrawable = ContextCompat.getDrawable(context, R.drawable.player_seek_bar)
            splitTrack = false
            setThumbOffset(DensityUtil.dp2px(context, 3f))
            // 将 thumb 颜色设为白色
            thumbTintList = ColorStateList.valueOf(Color.parseColor("#ffffff"))
            id = R.id.hd_control_progress_bar
        }

        LayoutParams(
            0, if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) LayoutParams.WRAP_CONTENT
            else DensityUtil.dp2px(context, 48f)
        ).apply {
            leftToRight = R.id.hd_control_next
            rightToLeft = R.id.hd_played_time_tv
            topToTop = R.id.hd_control_pre
            bottomToBottom = R.id.hd_control_pre
            addView(seekBarView, this)
        }

        bindSeekBarListener()
    }

    /**
     * Only user changes reach the listener. A drag resets the count, and each user change
     * increments it, so the flag is false for the first change and true after that. Touching at 40
     * and dragging to 41 and 42 sends (40,false), (41,true), (42,true). onSeekStop fires on every
     * release.
     */
    private fun bindSeekBarListener() {
        this.seekBarView.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    seekTouchCount++
                    footListener?.onSeekProgressChanged(progress, seekTouchCount > 1)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seekTouchCount = 0
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                footListener?.onSeekStop()
            }
        })
    }

    fun setHdControlFootListener(listener: OnHdControlFootListener) {
        this.footListener = listener
    }

    fun isInAnim(): Boolean = inAnim

    /**
     * FadeAnimatorListener calls this with false when a fade ends, which lets non-forced
     * fadeControls calls through again.
     */
    fun setInAnim(inAnim: Boolean) {
        this.inAnim = inAnim
    }

    /**
     * Progress uses the same units as the duration passed to setTotalDuration, since that duration
     * became the bar's max. Unlike setProgressNoSeek, this leaves canSeek as it is.
     */
    fun setPlayProgress(progress: Int) {
        this.playedTimeTextView.text = TimeUtils.formatTime(progress)
        this.seekBarView.progress = progress
    }

    /**
     * Only the image changes; a click calls onPlayClick in both states.
     */
    fun setPlaying(isPlaying: Boolean) {
        if (isPlaying) this.playBtnView.setImageResource(R.drawable.player_play)
        else this.playBtnView.setImageResource(R.drawable.player_pause)
    }

    /**
     * Stores the mode that the full-screen button will invert next, then re-anchors the time texts
     * and the seek bar. Until applyNormalLayout first runs, the catalog button is visible and the
     * played time has no left margin.
     */
    fun setFullScreen(fullScreen: Boolean) {
        this.fullScreen = fullScreen
        if (this.fullScreen) {
            applyFullScreenLayout()
        } else {
            applyNormalLayout()
        }
    }

    /**
     * Puts played time, separator and total time back on the button row between the seek bar and
     * the right-side controls, and undoes every constraint that applyFullScreenLayout set.
     */
    private fun applyNormalLayout() {
        this.findViewById<AppCompatTextView>(R.id.hd_played_time_split_tv).visibility = View.VISIBLE
        this.findViewById<StateTextView>(R.id.hd_control_catalog_btn).visibility = View.GONE
        this.findViewById<StateImageView>(R.id.hd_control_full_screen).setIconColors(
            R.drawable.ic_video_full_screen,
            normalColor,
            readyColor,
            1f
        )
        (totalTimeTextView.layoutParams as LayoutParams).apply {
            rightToLeft =
                if (AppStatusHelper.isVolumeControlEnabled()) R.id.hd_control_volume_text
                else R.id.hd_control_speed_btn
            topToTop = R.id.hd_control_pre
            bottomToBottom = R.id.hd_control_pre
            rightMargin = DensityUtil.dp2px(context, 24f)
            // -1 is ConstraintLayout's UNSET, so these lines clear the full-screen anchors to the
            // parent's right edge and above the buttons.
            rightToRight = -1
            bottomToTop = -1
            bottomMargin = 0
            // Reassigning the mutated params makes the view request a new layout.
            totalTimeTextView.layoutParams = this
        }

        (playedTimeTextView.layoutParams as LayoutParams).apply {
            // Clears the full-screen anchor to the parent's left edge.
            leftToLeft = -1
            rightToLeft = R.id.hd_played_time_split_tv
            topToTop = R.id.hd_total_time_tv
            bottomToBottom = R.id.hd_total_time_tv
            leftMargin = DensityUtil.dp2px(context, 8f)
            playedTimeTextView.layoutParams = this
        }
        (seekBarView.layoutParams as LayoutParams).apply {
            leftToRight = R.id.hd_control_next
            rightToLeft = R.id.hd_played_time_tv
            topToTop = R.id.hd_control_pre
            bottomToBottom = R.id.hd_control_pre
            seekBarView.layoutParams = this
        }
    }

    /**
     * Moves the time row above the buttons. Total time goes to the parent's right edge and played
     * time to its left edge, both 16dp in, with the seek bar stretched between them. The separator
     * is hidden and the catalog button is shown.
     */
    private fun applyFullScreenLayout() {
        this.findViewById<AppCompatTextView>(R.id.hd_played_time_split_tv).visibility =
            View.GONE
        this.findViewById<StateTextView>(R.id.hd_control_catalog_btn).visibility = View.VISIBLE
        this.findViewById<StateImageView>(R.id.hd_control_full_screen).setIconColors(
            R.drawable.ic_video_exit_full_screen,
            normalColor,
            readyColor,
            1f
        )
        totalTimeTextView.layoutParams = (totalTimeTextView.layoutParams as LayoutParams).apply {
            rightToLeft = -1
            topToTop = -1
            bottomToBottom = -1
            rightMargin = DensityUtil.dp2px(context, 16f)
            // 0 is ConstraintLayout's PARENT_ID, so this pins total time to the parent's right
            // edge after the row anchors above were cleared with -1.
            rightToRight = 0
            // Places total time 16dp above the previous button, and the rest of the time row
            // aligns to it.
            bottomToTop = R.id.hd_control_pre
            bottomMargin = DensityUtil.dp2px(context, 16f)
        }

        playedTimeTextView.layoutParams = (playedTimeTextView.layoutParams as LayoutParams).apply {
            rightToLeft = -1
            leftToLeft = 0
            topToTop = R.id.hd_total_time_tv
            bottomToBottom = R.id.hd_total_time_tv
            leftMargin = DensityUtil.dp2px(context, 16f)
        }

        seekBarView.layoutParams = (seekBarView.layoutParams as LayoutParams).apply {
            leftToRight = R.id.hd_played_time_tv
            rightToLeft = R.id.hd_total_time_tv
            topToTop = R.id.hd_total_time_tv
            bottomToBottom = R.id.hd_total_time_tv
        }
    }

    /**
     * Exactly 1.0f restores the plain label. Any other speed shows Kotlin's Float text followed by
     * X, so 1.5f gives 1.5X and 2f gives 2.0X.
     */
    fun setSpeed(speed: Float) {
        val speedButton = this.findViewById<AppCompatTextView>(R.id.hd_control_speed_btn)
        speedButton.text = if (speed == 1.0f) "倍速" else "${speed}X"
    }

    /**
     * Returns at once when volume control is disabled, since those views were never added. volume
     * is a position on the bar's 0..100 scale, not the 0..1 fraction that onVolumeChange reports.
     */
    fun setVolume(volume: Int) {
        if (!AppStatusHelper.isVolumeControlEnabled()) return
        this.findViewById<EnableSeekBar>(R.id.hd_control_volume_progress_bar).apply {
            visibility = View.VISIBLE
            this.progress = volume
        }

        this.findViewById<AppCompatTextView>(R.id.hd_control_volume_text).apply {
            visibility = View.VISIBLE
        }
    }

    /**
     * Ignored while a fade is running unless force is true. isFade true animates alpha from 0 to 1
     * and leaves the bar visible. False animates from 1 to 0, and FadeAnimatorListener then sets
     * the bar GONE. Each fade lasts 400ms.
     */
    fun fadeControls(isFade: Boolean, force: Boolean) {
        if (inAnim && !force) return
        // Cancelling ends the old animator, so its listener runs now. It clears inAnim and, for an
        // old isFade-false fade, sets the bar GONE, which the next line overrides with VISIBLE.
        fadeAnimator?.cancel()
        this@HdPlayerControlFoot.visibility = View.VISIBLE
        val playAnim = ObjectAnimator.ofFloat(
            this@HdPlayerControlFoot, "alpha", if (isFade) 0f else 1f,
            if (isFade) 1f else 0f
        )
        playAnim.duration = 400
        fadeAnimator = playAnim
        playAnim.start()
        inAnim = true
        // The listener is added after start, but it only uses onAnimationEnd, which still reaches
        // it.
        playAnim.addListener(FadeAnimatorListener(isFade, this@HdPlayerControlFoot))
    }

    /**
     * Shows a position and also turns seeking off; a later setTotalDuration with canSeek true
     * turns it back on.
     */
    fun setProgressNoSeek(progress: Int) {
        playedTimeTextView.text = TimeUtils.formatTime(progress)
        seekBarView.progress = progress
        seekBarView.canSeek = false
    }

    /**
     * The duration becomes the seek bar's max, so later progress values share its units. The text
     * view found by id is the same view as totalTimeTextView.
     */
    fun setTotalDuration(duration: Int, canSeek: Boolean) {
        seekBarView.canSeek = canSeek
        seekBarView.max = duration
        findViewById<AppCompatTextView>(R.id.hd_total_time_tv).text =
            TimeUtils.formatTime(duration)
    }

    /**
     * Disabled buttons stop taking clicks and use readyColor as their normal color; enabling them
     * restores normalColor.
     */
    fun setPreNextEnabled(preEnabled: Boolean, nextEnabled: Boolean) {
        this.preBtnView.isClickable = preEnabled
        this.preBtnView.setNormalColor(if (preEnabled) normalColor else readyColor)
        this.nextBtnView.isClickable = nextEnabled
        this.nextBtnView.setNormalColor(if (nextEnabled) normalColor else readyColor)
    }
}
