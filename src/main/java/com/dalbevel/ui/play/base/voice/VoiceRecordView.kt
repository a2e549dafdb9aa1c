/*
 * Drives a record button widget through four states: IDLE, RECORDING, LOADING and STOP. The
 * children are built in code and stacked in this ConstraintLayout, and nearly all of them are
 * anchored to the microphone icon by its id. applyState is the one place that sets each child's
 * visibility, clickability and Lottie playback for a state. startRecording sets the target,
 * switches to RECORDING and starts a repeating scheduler that calls onRecordTick; once elapsed
 * time reaches the target, the tick moves to LOADING and fires onRecordFinish. Callers attach
 * click listeners to the exposed retry, submit, circle and tip views, and release stops the
 * scheduler and drops those listeners.
 */
package com.dalbevel.ui.play.base.voice

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.zenvaro.jd100.R
import com.zenvaro.widget.CircleBarView
import com.dalbevel.utils.dpToPx
import app.common.DeviceInfo
import app.util.Logger
import app.util2.TaskScheduler
import kotlin.math.ceil

/**
 * 录音
 * 状态:
 * 倒计时
 *      1.显示 由进度 的背景和文字
 * 待上传
 *      1.显示重新录制和上传图标
 *
 */
class VoiceRecordView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * Setting state alone changes no child view; applyState stores the value and then derives
     * every child's visibility and clickability from it.
     */
    enum class State { IDLE, RECORDING, LOADING, STOP }

    // region 子 View
    /** 麦克风图标 */
    private val recordIcon = AppCompatImageView(context).apply {
        setImageResource(R.drawable.voice_record)
        // The other children, except loadingAnim, are constrained to this id, so the icon is the
        // anchor for the whole layout.
        id = R.id.voice_record
    }

    /**
     * layoutChildren places this on the icon's start side and waveLeft on its end side; both loop
     * without limit while playing.
     */
    private val waveRight = LottieAnimationView(context).apply {
        setRepeatCount(ValueAnimator.INFINITE)
        setAnimation("voice_score_wave.json")
    }

    private val waveLeft = LottieAnimationView(context).apply {
        setRepeatCount(ValueAnimator.INFINITE)
        setAnimation("voice_score_wave.json")
    }

    private val loadingAnim = LottieAnimationView(context).apply {
        setRepeatCount(ValueAnimator.INFINITE)
        setAnimation("voice_score_loading.json")
    }

    /**
     * Clickable only in RECORDING; its listener is attached from outside through recordTipLabel
     * and cleared in release. Text is 16sp on pad devices and 14sp elsewhere.
     */
    private val tipLabel = AppCompatTextView(context).apply {
        text = "点击结束"
        setTextColor(Color.WHITE)
        setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            if (DeviceInfo.isPadDevice()) 16f else 14f
        )
        id = R.id.voice_tips
    }

    private val circleBg = View(context).apply {
        setBackgroundResource(R.drawable.voice_circle_background)
        id = R.id.voice_circle_bg
    }

    private val circleBgSmall = View(context).apply {
        setBackgroundResource(R.drawable.voice_circle_background_small)
    }

    /**
     * Shows the remaining count while recording and the recorded length in STOP; startRecording,
     * onRecordTick and applyState(STOP) set its text.
     */
    private val countdownLabel = AppCompatTextView(context).apply {
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
    }

    /**
     * Starts full at 100 with the arc beginning at -90 degrees, and startRecording resets it to
     * 100 before animating it.
     */
    private val progressRing = CircleBarView(context, null).apply {
        setBgColor(Color.TRANSPARENT)
        setStartAngle(-90f)
        setProgressColor(0xffff7d00.toInt())
        setShowText(false)
        setBarWidth(4f.dpToPx().toFloat())
        setProgress(100)
    }

    /** 重录按钮 */
    val retryView = AppCompatImageView(context).apply {
        setImageResource(R.drawable.voice_rerecord)
        id = R.id.voice_retry
    }

    /** 提交按钮 */
    val submitView = AppCompatImageView(context).apply {
        setImageResource(R.drawable.voice_submit_btn)
        id = R.id.voice_submit
    }
    // endregion

    var state = State.IDLE

    /**
     * Called from onRecordTick only after the view has already switched to LOADING; release sets
     * it to null.
     */
    var onRecordFinish: (() -> Unit)? = null

    /**
     * Time base from SystemClock.elapsedRealtime, taken in startRecording just before the
     * scheduler starts.
     */
    private var recordStartTime = 0L
    /**
     * Last measured time since recordStartTime, in elapsedRealtime milliseconds; applyState(STOP)
     * reads it to show the recorded length.
     */
    private var elapsedTime = 0L
    /**
     * The value passed to startRecording; onRecordTick compares elapsedTime with it and subtracts
     * elapsedTime from it for the label.
     */
    private var durationSeconds = 0L
    /**
     * Null until the first startRecording and again after release, which decides whether
     * startRecording reuses a scheduler or builds one.
     */
    private var countdownTimer: TaskScheduler? = null
    /**
     * One Runnable kept for the view's lifetime, so every startRepeating call receives the same
     * task.
     */
    private val tickRunnable = Runnable { onRecordTick() }

    init {
        layoutChildren(context)
    }

    /** 录音按钮 */
    val circleBgView: View get() = circleBg

    /** 「点击结束」提示 */
    val recordTipLabel: AppCompatTextView get() = tipLabel

    /**
     * Children are added in drawing order, and later views draw over earlier ones. The ring, inner
     * circle and countdown therefore sit above circleBg, and loadingAnim, retryView and submitView
     * end up on top. It ends by applying IDLE, so the first frame shows the idle views.
     */
    private fun layoutChildren(context: Context) {
        // recordIcon
        addView(recordIcon)
        // A 0x0 size means match-constraints, and 0 is the parent id, so the square icon is
        // centred horizontally at the parent's top.
        recordIcon.layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
            endToEnd = 0; topToTop = 0
            startToStart = 0
            matchConstraintPercentHeight = 0.6f
            dimensionRatio = "1:1"
        }

        // waveRight
        addView(waveRight)
        waveRight.layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
            endToStart = R.id.voice_record
            topToTop = R.id.voice_record
            bottomToBottom = R.id.voice_record
            matchConstraintPercentHeight = 0.5f
            dimensionRatio = "192:60"
            marginEnd = 20f.dpToPx()
        }

        // waveLeft
        addView(waveLeft)
        waveLeft.layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
            startToEnd = R.id.voice_record
            topToTop = R.id.voice_record
            bottomToBottom = R.id.voice_record
            matchConstraintPercentHeight = 0.5f
            dimensionRatio = "192:60"
            marginStart = 20f.dpToPx()
        }

        // circleBg
        addView(circleBg)
        // 录音背景
        circleBg.layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
            // With all four edges tied to the icon and a 0x0 size, this circle takes the icon's
            // bounds exactly; progressRing does the same, so the ring traces it.
            endToEnd = R.id.voice_record
            startToStart = R.id.voice_record
            topToTop = R.id.voice_record
            bottomToBottom = R.id.voice_record
        }

        // tipLabel
        addView(tipLabel)
        // 点击结束
        tipLabel.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            // Placed below the icon, within the space down to the parent's bottom; the 0.3
            // vertical bias keeps it nearer the icon than the bottom edge.
            startToStart = R.id.voice_record; endToEnd = R.id.voice_record
            topToBottom = R.id.voice_record; bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            verticalBias = 0.3f
        }

        // progressRing
        addView(progressRing)
        // 录音进度
        progressRing.layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
            endToEnd = R.id.voice_record
            startToStart = R.id.voice_record
            topToTop = R.id.voice_record
            bottomToBottom = R.id.voice_record
        }

        // circleBgSmall
        addView(circleBgSmall)
        // 录音中的内部背景
        circleBgSmall.layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
            endToEnd = R.id.voice_record
            startToStart = R.id.voice_record
            topToTop = R.id.voice_record
            bottomToBottom = R.id.voice_record
            // Both pairs of opposite edges point at the icon, so this smaller square is centred on
            // the icon's centre.
            matchConstraintPercentHeight = 0.28f
            dimensionRatio = "1:1"
        }

        // countdownLabel
        addView(countdownLabel)
        // 录音中的倒计时
        countdownLabel.layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
            // The square label box is centred on the icon, and its CENTER gravity puts the
            // countdown text in the middle of the circles.
            endToEnd = R.id.voice_record
            startToStart = R.id.voice_record
            topToTop = R.id.voice_record
            bottomToBottom = R.id.voice_record
            matchConstraintPercentHeight = 1f
            dimensionRatio = "1:1"
        }

        // loadingAnim
        addView(loadingAnim)
        // 加载动画
        loadingAnim.layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
            // Uses the same parent constraints as the icon, so in LOADING the spinner takes the
            // icon's place while the icon, only INVISIBLE, still holds the anchor.
            endToEnd = 0; topToTop = 0
            startToStart = 0
            matchConstraintPercentHeight = 0.7f
            dimensionRatio = "1:1"
        }

        // retryView
        addView(retryView)
        // 重录
        retryView.layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
            endToStart = R.id.voice_record
            topToTop = R.id.voice_record
            bottomToBottom = R.id.voice_record
            matchConstraintPercentHeight = 0.4f
            // Pad devices get a 60dp gap from the icon instead of 40dp; submitView mirrors this on
            // the other side.
            if (DeviceInfo.isPadDevice()) {
                marginEnd = 60f.dpToPx()
            } else {
                marginEnd = 40f.dpToPx()
            }
            dimensionRatio = "1:1"
        }

        // submitView
        addView(submitView)
        // 提交
        submitView.layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
            startToEnd = R.id.voice_record
            topToTop = R.id.voice_record
            bottomToBottom = R.id.voice_record
            matchConstraintPercentHeight = 0.4f
            if (DeviceInfo.isPadDevice()) {
                marginStart = 60f.dpToPx()
            } else {
                marginStart = 40f.dpToPx()
            }
            dimensionRatio = "1:1"
        }

        // 初始状态
        applyState(State.IDLE)
    }

    /**
     * Runs on every scheduler repeat. It measures the time since recordStartTime and writes the
     * remaining value rounded up, so a remainder of 1500 gives ceil(1.5) = 2, shown as "2s". Once
     * elapsedTime reaches durationSeconds, it cancels the scheduler and switches to LOADING.
     */
    private fun onRecordTick() {
        elapsedTime = SystemClock.elapsedRealtime() - recordStartTime
        countdownLabel.text = "${ceil((durationSeconds - elapsedTime) / 1000.0f).toInt()}s"
        if (elapsedTime >= durationSeconds) {
            countdownTimer?.cancel()
            Logger.log("结束")
            applyState(State.LOADING)
            // Invoked after applyState(LOADING), so the listener already sees state == LOADING.
            onRecordFinish?.invoke()
        }
    }

    /**
     * Sets every child's visibility and clickability from newState in one pass, then starts or
     * pauses the Lottie animations. animated matters only for IDLE, where it decides whether the
     * waves loop or stay paused.
     */
    fun applyState(newState: State, animated: Boolean = false) {
        state = newState
        // INVISIBLE rather than GONE, because the other children are constrained to this icon and
        // ConstraintLayout collapses a GONE widget, which would move them.
        recordIcon.visibility = if (newState == State.IDLE) View.VISIBLE else View.INVISIBLE
        waveRight.visibility =
            if (newState == State.IDLE || newState == State.RECORDING) View.VISIBLE else View.GONE
        waveLeft.visibility =
            if (newState == State.IDLE || newState == State.RECORDING) View.VISIBLE else View.GONE
        circleBg.visibility =
            if (newState == State.RECORDING || newState == State.STOP) View.VISIBLE else View.GONE
        progressRing.visibility = if (newState == State.RECORDING) View.VISIBLE else View.GONE
        countdownLabel.visibility =
            if (newState == State.RECORDING || newState == State.STOP) View.VISIBLE else View.GONE
        circleBgSmall.visibility =
            if (newState == State.RECORDING || newState == State.STOP) View.VISIBLE else View.GONE
        // Clickability is set per state: the circle and tip only in RECORDING, and the retry and
        // submit buttons only in STOP.
        circleBg.isClickable = newState == State.RECORDING
        tipLabel.isClickable = newState == State.RECORDING
        retryView.isClickable = newState == State.STOP
        submitView.isClickable = newState == State.STOP
        Logger.log("VoiceScore  setState:$newState")
        tipLabel.visibility = if (newState == State.RECORDING) View.VISIBLE else View.GONE
        loadingAnim.visibility = if (newState == State.LOADING) View.VISIBLE else View.GONE
        retryView.visibility = if (newState == State.STOP) View.VISIBLE else View.GONE
        submitView.visibility = if (newState == State.STOP) View.VISIBLE else View.GONE
        when (newState) {
            State.IDLE -> {
                if (animated) {
                    waveRight.playAnimation()
                    waveLeft.playAnimation()
                } else {
                    waveRight.pauseAnimation()
                    waveLeft.pauseAnimation()
                }
                loadingAnim.pauseAnimation()
            }

            State.RECORDING -> {
                waveRight.playAnimation()
                waveLeft.playAnimation()
                loadingAnim.pauseAnimation()
            }

            State.STOP -> {
                waveRight.pauseAnimation()
                waveLeft.pauseAnimation()
                loadingAnim.pauseAnimation()
                // Shows the recorded length rounded up, so an elapsedTime of 2300 gives "3s", and
                // then cancels the scheduler.
                countdownLabel.text = "${ceil((elapsedTime) / 1000.0f).toInt()}s"
                countdownTimer?.cancel()
            }

            State.LOADING -> {
                loadingAnim.playAnimation()
                waveRight.pauseAnimation()
                waveLeft.pauseAnimation()
            }
        }
    }

    /**
     * The label, state and ring are prepared before recordStartTime is taken, so the first tick
     * measures from the moment the scheduler starts. Calling it again restarts the count from a
     * fresh recordStartTime.
     */
    fun startRecording(seconds: Int) {
        countdownLabel.text = "${seconds}s"
        durationSeconds = seconds.toLong()
        applyState(State.RECORDING)
        progressRing.setProgress(100)
        recordStartTime = SystemClock.elapsedRealtime()
        // When countdownTimer is null, the safe call yields null, so a new TaskScheduler is
        // created and the result of its startRepeating is stored. Otherwise the existing scheduler
        // is restarted with the same runnable and the arguments 0 and 10, and a null return from
        // that call also leads to a new scheduler.
        if (countdownTimer?.startRepeating(0, 10, tickRunnable) == null) {
            countdownTimer = TaskScheduler().startRepeating(0, 10, tickRunnable)
        }
        progressRing.animateProgress(-100, 0, durationSeconds.toInt())
    }

    /**
     * Cancels ticking without changing state or views, so the countdown label keeps its last text.
     */
    fun stopTimer() {
        countdownTimer?.cancel()
    }

    /**
     * Tears down what this view started. The scheduler is set to null, so a later startRecording
     * builds a new one. The finish callback and all four externally set click listeners are
     * dropped, and the Lottie animations are cancelled.
     */
    fun release() {
        countdownTimer?.cancel()
        countdownTimer = null
        onRecordFinish = null
        circleBg.setOnClickListener(null)
        tipLabel.setOnClickListener(null)
        retryView.setOnClickListener(null)
        submitView.setOnClickListener(null)
        waveRight.cancelAnimation()
        waveLeft.cancelAnimation()
        loadingAnim.cancelAnimation()
        clearAnimation()
    }
}
