/*
 * Shows a voice-recording control with four states: idle, recording with a countdown ring, loading
 * once the time is up, and stopped with retry and submit buttons. The init block builds every
 * child in code around the record icon. applyState then sets each child's visibility, clickability
 * and Lottie playback for the chosen State. startRecording stores the duration, switches to
 * RECORDING and schedules tickRunnable; once the elapsed time reaches the duration, tickRunnable
 * cancels the timer, moves to LOADING and fires onRecordFinish.
 */
package com.dalbevel.ui.play.hdplayer.voice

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
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.zenvaro.jd100.R
import com.zenvaro.widget.CircleBarView
import com.dalbevel.utils.dp
import app.util2.DeviceIdHelper
import app.util.Logger as LogUtils
import util.TickTimer
import kotlin.math.ceil

class VoiceRecordView(context: Context, set: AttributeSet?) : ConstraintLayout(context, set) {
    /**
     * Anchor of the layout: most children are constrained to R.id.voice_record, so this id must
     * stay on this view.
     */
    private val recordIcon = AppCompatImageView(context).apply {
        setImageResource(R.drawable.voice_record)
        id = R.id.voice_record
    }
    private val leftWaveView = LottieAnimationView(context).apply {
        repeatCount = ValueAnimator.INFINITE
        setAnimation("voice_score_wave.json")
    }
    private val rightWaveView = LottieAnimationView(context).apply {
        repeatCount = ValueAnimator.INFINITE
        setAnimation("voice_score_wave.json")
    }
    private val loadingView = LottieAnimationView(context).apply {
        repeatCount = ValueAnimator.INFINITE
        setAnimation("voice_score_loading.json")
    }
    /**
     * Public so the host can attach a listener; applyState makes it clickable and visible only
     * while RECORDING. Text is 16sp on a pad and 14sp otherwise.
     */
    val recordTipLabel = AppCompatTextView(context).apply {
        text = "点击结束"
        setTextColor(Color.WHITE)
        setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            if (DeviceIdHelper.isPad()) 16f else 14f
        )
        id = R.id.voice_tips
    }
    val circleBgView = View(context).apply {
        setBackgroundResource(R.drawable.voice_circle_background)
        id = R.id.voice_circle_bg
    }
    private val circleBgSmallView = View(context).apply {
        setBackgroundResource(R.drawable.voice_circle_background_small)
    }
    private val countdownLabel = AppCompatTextView(context).apply {
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
    }
    /**
     * The ring starts at the top (-90 degrees) and begins full; startRecording resets it to 100
     * before animating it.
     */
    private val circleProgressView = CircleBarView(context, null).apply {
        setBgColor(Color.TRANSPARENT)
        setStartAngle(-90f)
        setProgressColor(0xFFFF7D00.toInt())
        setShowText(false)
        setBarWidth(4f.dp.toFloat())
        setProgress(100)
    }
    /**
     * Public like submitView; both are clickable and visible only in STOP.
     */
    val retryView = AppCompatImageView(context).apply {
        setImageResource(R.drawable.voice_rerecord)
        id = R.id.voice_retry
    }
    val submitView = AppCompatImageView(context).apply {
        setImageResource(R.drawable.voice_submit_btn)
        id = R.id.voice_submit
    }
    private var startTime: Long = 0L //开始录音时间
    private var durationSeconds: Long = 0L //录音时长,毫秒级
    private var timer: TickTimer? = null
    /**
     * Milliseconds since startTime as of the last tick; STOP shows this value rounded up to whole
     * seconds.
     */
    private var elapsedTime: Long = 0L

    // 定时刷新倒计时,时长到达后结束录音
    private val tickRunnable: Runnable = Runnable {
        // elapsedRealtime is monotonic, so changing the wall clock does not disturb the countdown.
        elapsedTime = SystemClock.elapsedRealtime() - startTime
        // Rounds up, so any fraction of a second still left shows as a full second.
        val toInt = ceil(((durationSeconds - elapsedTime) / 1000f)).toInt()
        countdownLabel.text = "${toInt}s"
        if (elapsedTime >= durationSeconds) {
            // Cancelling first stops further ticks. The state is set before the callback, so the
            // callback sees LOADING and may move the view on.
            timer?.cancel()
            LogUtils.log("结束")
            applyState(State.LOADING)
            onRecordFinish?.invoke()
        }
    }
    /**
     * Called when the countdown runs out, after the switch to LOADING; STOP cancels the timer
     * first, so it does not fire after a manual stop.
     */
    var onRecordFinish: (() -> Unit)? = null
    private fun initLayout(context: Context) {
        // The icon is 60% of the parent's height, square, and centred horizontally at the top.
        addView(recordIcon, LayoutParams(0, 0).apply {
            endToEnd = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            matchConstraintPercentHeight = 0.6f
            dimensionRatio = "1:1"
        })
        // Half the parent's height with a 192:60 shape, 20dp left of the icon; the right wave
        // mirrors it.
        addView(leftWaveView, LayoutParams(0, 0).apply {
            endToStart = R.id.voice_record
            topToTop = R.id.voice_record
            bottomToBottom = R.id.voice_record
            matchConstraintPercentHeight = 0.5f
            dimensionRatio = "192:60"
            marginEnd = 20f.dp
        })
        addView(rightWaveView, LayoutParams(0, 0).apply {
            startToEnd = R.id.voice_record
            topToTop = R.id.voice_record
            bottomToBottom = R.id.voice_record
            matchConstraintPercentHeight = 0.5f
            dimensionRatio = "192:60"
            marginStart = 20f.dp
        })
        addView(circleBgView, LayoutParams(0, 0).apply {
            endToEnd = R.id.voice_record
            startToStart = R.id.voice_record
            topToTop = R.id.voice_record
            bottomToBottom = R.id.voice_record
        })
        // Centred under the icon, 30% of the way down the gap between the icon's bottom and the
        // parent's bottom.
        addView(recordTipLabel, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            startToStart = R.id.voice_record
            endToEnd = R.id.voice_record
            topToBottom = R.id.voice_record
            bottomToBottom = LayoutParams.PARENT_ID
            verticalBias = 0.3f
        })
        // Covers the icon's bounds; it is added after circleBgView, so it draws on top of it.
        addView(circleProgressView, LayoutParams(0, 0).apply {
            endToEnd = R.id.voice_record
            startToStart = R.id.voice_record
            topToTop = R.id.voice_record
            bottomToBottom = R.id.voice_record
        })
        addView(circleBgSmallView, LayoutParams(0, 0).apply {
            endToEnd = R.id.voice_record
            startToStart = R.id.voice_record
            topToTop = R.id.voice_record
            bottomToBottom = R.id.voice_record
            matchConstraintPercentHeight = 0.28f
            dimensionRatio = "1:1"
        })
        // Percent height is measured against the parent, so this square is as tall as the whole
        // view and is centred over the icon. Its gravity centres the text.
        addView(countdownLabel, LayoutParams(0, 0).apply {
            endToEnd = R.id.voice_record
            startToStart = R.id.voice_record
            topToTop = R.id.voice_record
            bottomToBottom = R.id.voice_record
            matchConstraintPercentHeight = 1f
            dimensionRatio = "1:1"
        })
        // Tied to the parent rather than the icon: 70% of the parent's height, square, at the top.
        addView(loadingView, LayoutParams(0, 0).apply {
            endToEnd = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            matchConstraintPercentHeight = 0.7f
            dimensionRatio = "1:1"
        })
        // 40% of the parent's height, square, left of the icon; the gap is 60dp on a pad and 40dp
        // otherwise. submitView mirrors it on the right.
        addView(retryView, LayoutParams(0, 0).apply {

            endToStart = R.id.voice_record
            topToTop = R.id.voice_record
            bottomToBottom = R.id.voice_record
            matchConstraintPercentHeight = 0.4f
            marginEnd = if (DeviceIdHelper.isPad()) 60f.dp else 40f.dp
            dimensionRatio = "1:1"
        })
        addView(submitView, LayoutParams(0, 0).apply {
            startToEnd = R.id.voice_record
            topToTop = R.id.voice_record
            bottomToBottom = R.id.voice_record
            matchConstraintPercentHeight = 0.4f
            marginStart = if (DeviceIdHelper.isPad()) 60f.dp else 40f.dp
            dimensionRatio = "1:1"
        })
        // Sets the starting visibility; animate is false, so the waves start paused.
        applyState(State.IDLE)
    }

    /**
     * Only applyState writes this in this class; assigning it directly changes no child view.
     */
    var state: State = State.IDLE

    /**
     * Stops the ticks without changing state or views; a later startRecording schedules them
     * again.
     */
    fun cancelTimer() {
        timer?.cancel()
    }

    fun applyState(state: State, animate: Boolean = false) {
        this.state = state
        // isInvisible keeps the icon's bounds in layout. GONE would collapse it, and every view
        // constrained to it would move.
        recordIcon.isInvisible = state != State.IDLE
        leftWaveView.isVisible = state == State.IDLE || state == State.RECORDING
        rightWaveView.isVisible = state == State.IDLE || state == State.RECORDING
        circleBgView.isVisible = state == State.RECORDING || state == State.STOP
        circleProgressView.isVisible = state == State.RECORDING
        countdownLabel.isVisible = state == State.RECORDING || state == State.STOP
        circleBgSmallView.isVisible = state == State.RECORDING || state == State.STOP
        circleBgView.isClickable = state == State.RECORDING
        recordTipLabel.isClickable = state == State.RECORDING
        retryView.isClickable = state == State.STOP
        submitView.isClickable = state == State.STOP
        LogUtils.log("VoiceScore  setState:$state")
        recordTipLabel.isVisible = state == State.RECORDING
        loadingView.isVisible = state == State.LOADING
        retryView.isVisible = state == State.STOP
        submitView.isVisible = state == State.STOP
        when (state) {
            State.IDLE -> {
                // The animate flag matters only for IDLE; every other state decides playback on
                // its own.
                if (animate) {
                    leftWaveView.playAnimation()
                    rightWaveView.playAnimation()
                } else {
                    leftWaveView.pauseAnimation()
                    rightWaveView.pauseAnimation()
                }
                loadingView.pauseAnimation()
            }
            State.RECORDING -> {
                leftWaveView.playAnimation()
                rightWaveView.playAnimation()
                loadingView.pauseAnimation()
            }
            State.LOADING -> {
                loadingView.playAnimation()
                leftWaveView.pauseAnimation()
                rightWaveView.pauseAnimation()
            }
            State.STOP -> {
                leftWaveView.pauseAnimation()
                rightWaveView.pauseAnimation()
                loadingView.pauseAnimation()
                // Shows the time actually recorded: for example, elapsedTime 2300 gives ceil(2.3)
                // = 3, so the label shows "3s".
                countdownLabel.text = "${ceil(elapsedTime / 1000f).toInt()}s"
                // Stops the ticks, so they cannot overwrite this label or later push the view into
                // LOADING.
                timer?.cancel()
            }
        }
    }

    fun startRecording(seconds: Int) {
        countdownLabel.text = "${seconds}s"
        durationSeconds = seconds.toLong()
        // The state is applied before startTime is taken, so the first tick measures from a point
        // after the view update.
        applyState(State.RECORDING)
        circleProgressView.setProgress(100)
        startTime = SystemClock.elapsedRealtime()
        // Reuses an existing timer. If none exists, or schedule returns null, a new TickTimer is
        // created and the value it returns is kept, with the same zero delay and period of 10.
        timer?.schedule(0, 10, tickRunnable) ?: {
            timer = TickTimer().schedule(0, 10, tickRunnable)
        }()
        circleProgressView.animateProgress(-100, 0, durationSeconds.toInt())
    }

    enum class State {
        IDLE,
        RECORDING,
        LOADING,
        STOP
    }


    /**
     * Placed last, so all view fields, tickRunnable and state are initialised before initLayout
     * adds the views and calls applyState.
     */
    init {
        initLayout(context)
    }
}
