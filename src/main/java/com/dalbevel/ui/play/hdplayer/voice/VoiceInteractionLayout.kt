/*
 * Runs a spoken-answer step as an overlay on top of a video player. showInteract takes one of two
 * paths. For type 4002 it mutes the video, plays a sound cue and closes itself when the
 * interaction window ends. For any other type it stores the model, control and helper, then asks
 * the helper for record permission. When permission is granted the overlay fades in, and only then
 * are the record and submit taps wired up. The scoring result can arrive before or after the user
 * taps submit, so it is cached until the record view reaches LOADING. Every exit fades the view
 * out and resets the helper.
 */
package com.dalbevel.ui.play.hdplayer.voice

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.zenvaro.jd100.R
import com.dalbevel.model.VoiceInteractModel
import com.dalbevel.ui.note.AudioPlayer
import com.dalbevel.ui.play.base.videocontrol.VideoControlView as VideoControl
import databinding.ViewHdVoiceInteractionBinding
import app.util2.ClickThrottle as ClickUtils
import app.player.VideoItem as VideoOpenParams
import voice.score.VoiceScoreResult
import app.util2.ToastUtils as ToastUtil
import app.util.Logger as LogUtils
import app.listen.TimeStatsUtils

class VoiceInteractionLayout(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), View.OnClickListener {

    /**
     * Main-thread handler, used only for the delayed close in the 4002 path.
     */
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var binding: ViewHdVoiceInteractionBinding
    private lateinit var playerControl: VideoControl
    /**
     * Holds a score that arrived before submit was tapped; it is cleared when a new recording
     * starts, on a stop tap, and when it is consumed.
     */
    private var pendingScoreResult: VoiceScoreResult? = null
    /**
     * These lateinit fields are set only in the non-4002 branch of showInteract, so a permission
     * callback or tap that comes earlier would throw.
     */
    private lateinit var interactModel: VoiceInteractModel

    lateinit var timeStatsUtils: TimeStatsUtils
    private lateinit var interactHelper: VoiceInteractHelper

    init {
        initView(context)
    }

    fun initView(context: Context) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_hd_voice_interaction,
            this,
            true
        )
        setOnClickListener {
            //防止误触穿透
        }
        // The overlay stays hidden until showInteract or a permission grant shows it.
        visibility = View.GONE
    }

    private fun onPermissionDenied() {
        // On denial the overlay was never made visible, so only playback and the helper are reset.
        playerControl.stop()
        interactHelper.reset()
    }

    private fun onPermissionGranted() {
        interactHelper.startTimeStats()

        binding.voiceResult.visibility = View.GONE
        binding.voiceStart.visibility = View.VISIBLE
        binding.voiceRecordView.visibility = View.VISIBLE
        // The record view is forced back to IDLE so state from an earlier round does not carry
        // over.
        binding.voiceRecordView.applyState(VoiceRecordView.State.IDLE)
        visibility = View.VISIBLE

        val alphaAnimation = AlphaAnimation(0F, 1F).apply {
            duration = 300
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    // Listeners are bound only after the 300 ms fade-in, so taps during the fade
                    // do nothing.
                    bindRecordListeners()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
        startAnimation(alphaAnimation)
    }

    private fun handleScoreStartFailure() {
        ToastUtil.show("评测开启失败，请联系客服！")
        interactHelper.reportVoiceInteract(interactModel, -998)
        fadeOutAndDismiss(playerControl, interactHelper, true)
    }

    /**
     * Chooses the exit from the result. Success reports the negated code and stops the video. A
     * non-zero failure code, for example 3, reports -3. It then either shows the message and keeps
     * the video running, or stops the video if there is no message. A failure with code 0 reports
     * the score itself and shows it, then closes once the result view calls back.
     */
    private fun submitScore(
        result: VoiceScoreResult,
        model: VoiceInteractModel,
        control: VideoControl,
        helper: VoiceInteractHelper
    ) {
        if (result.isSuccess()) {
            helper.reportVoiceInteract(model, -result.code())
            fadeOutAndDismiss(control, helper, true)
        } else {
            if (result.code() != 0) {
                helper.reportVoiceInteract(model, -result.code())
                if (!result.message().isNullOrEmpty()) {
                    ToastUtil.show(result.message())
                    fadeOutAndDismiss(control, helper, false)
                    // The fade has only started at this point, so auto-play is set before the
                    // fade-end handler runs.
                    control.isAutoPlay = true
                } else {
                    fadeOutAndDismiss(control, helper, true)
                }
            } else {
                helper.reportVoiceInteract(model, result.score())
                binding.voiceRecordView.visibility = View.GONE
                binding.voiceResult.visibility = View.VISIBLE
                binding.voiceResult.showResult(result.score()) {
                    fadeOutAndDismiss(control, helper, true)
                }
            }
        }
    }

    private fun startRecord(
        model: VoiceInteractModel,
        control: VideoControl,
        helper: VoiceInteractHelper
    ) {
        pendingScoreResult = null
        // Falls back to 1000 when voiceInteract, voiceScoreType or maxDuration is null.
        val duration = model.voiceInteract?.voiceScoreType?.maxDuration ?: 1000
        binding.voiceRecordView.startRecording(duration)

        // The !! throws if voiceInteract is null, even though the line above tolerates null.
        val started = VoiceScoreUtils.startEvaluation(model.voiceInteract!!) { result ->
            // 已点提交则直接展示结果，否则先缓存等待提交
            if (binding.voiceRecordView.state == VoiceRecordView.State.LOADING) {
                // The result is used at once, so it is not cached and is not submitted a second
                // time.
                pendingScoreResult = null
                submitScore(result, model, control, helper)
            } else {
                pendingScoreResult = result
            }
        }
        // If evaluation cannot start, the overlay closes and the video is stopped.
        if (!started) {
            handleScoreStartFailure()
        }
    }

    /**
     * Used only by the 4002 path. It restores full volume because showInteract muted the player,
     * and it never stops the video.
     */
    private fun fadeOutAndRelease(
        control: VideoControl,
        helper: VoiceInteractHelper
    ) {
        val alphaAnimation = AlphaAnimation(1F, 0F).apply {
            duration = 200
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    visibility = View.GONE
                    control.player.setVolume(1F)
                    helper.reset()
                }
                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
        startAnimation(alphaAnimation)
    }

    /**
     * Hides the view, optionally stops playback, and resets the helper, all after a 300 ms fade.
     */
    private fun fadeOutAndDismiss(
        control: VideoControl,
        helper: VoiceInteractHelper,
        stopVideo: Boolean
    ) {
        val alphaAnimation = AlphaAnimation(1F, 0F).apply {
            duration = 300
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    visibility = View.GONE
                    if (stopVideo) {
                        control.stop()
                    }
                    helper.reset()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
        startAnimation(alphaAnimation)
    }

    fun showInteract(
        interact: VoiceInteractModel,
        width: Int,
        control: VideoControl,
        helper: VoiceInteractHelper
    ) {
        binding.voiceContainer.layoutParams.width = width

        // 4002 类型只播放提示音，到时自动关闭
        if (interact.inspiring.interactionType == 4002) {
            // The video is muted while the cue sound plays; fadeOutAndRelease restores the volume.
            control.player.setVolume(0F)
            binding.voiceStart.visibility = View.GONE
            binding.voiceResult.visibility = View.GONE
            binding.voiceRecordView.applyState(VoiceRecordView.State.IDLE, true)
            binding.voiceRecordView.visibility = View.VISIBLE
            visibility = View.VISIBLE

            val alphaAnimation = AlphaAnimation(0F, 1F).apply {
                duration = 200
            }
            startAnimation(alphaAnimation)

            // The only real source here is the raw continue_read resource.
            val params = VideoOpenParams(
                null, null, null, null, 0, 0f, "",
                R.raw.continue_read, null
            )
            val audioPlayer = AudioPlayer()
            audioPlayer.openVideo(params)

            // For example, showTime 1000 and endTime 4000 give 3000. The close is posted at 2800,
            // so the 200 ms fade ends at the window's end. A window shorter than 200 gives a
            // negative delay, which postDelayed treats as no delay.
            val delay = interact.inspiring.run { endTime - showTime }
            handler.postDelayed(
                {
                    audioPlayer.pause()
                    fadeOutAndRelease(control, helper)
                },
                (delay - 200).toLong()
            )
        } else {
            // These are kept for the permission callbacks and the tap handlers that run later.
            interactModel = interact
            interactHelper = helper
            playerControl = control
            
            helper.grantedCallback = ::onPermissionGranted
            helper.deniedCallback = ::onPermissionDenied
            // If the helper pauses mid-recording, recording is stopped and evaluation ended, and a
            // failed stop closes the overlay.
            helper.pauseCallback = {
                if (binding.voiceRecordView.state == VoiceRecordView.State.RECORDING) {
                    binding.voiceRecordView.applyState(VoiceRecordView.State.STOP)
                    if (!VoiceScoreUtils.stopEvaluation()) {
                        handleScoreStartFailure()
                    }
                }
            }
            // Cancels the record view's timer so it does not fire onRecordFinish afterwards.
            helper.completeCallback = {
                binding.voiceRecordView.cancelTimer()
            }

            // The outcome comes back through grantedCallback or deniedCallback.
            helper.requestRecordPermission()
        }
    }

    private fun bindRecordListeners() {
        // Fires when the record view finishes on its own; stopping evaluation is what produces the
        // scoring result.
        binding.voiceRecordView.onRecordFinish = {
            if (!VoiceScoreUtils.stopEvaluation()) {
                handleScoreStartFailure()
            }
        }
        binding.voiceStart.setOnStartClick {
            startRecord(interactModel, playerControl, interactHelper)
        }

        binding.voiceRecordView.circleBgView.setOnClickListener(this)
        binding.voiceRecordView.recordTipLabel.setOnClickListener(this)
        binding.voiceRecordView.submitView.setOnClickListener(this)
        binding.voiceRecordView.retryView.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // Taps within 500 ms of the previous one for this key are dropped.
        if (ClickUtils.isFastClick(
                "com/dalbevel/ui/play/hdplayer/voice/VoiceInteractionLayoutonClick(Landroid/view/View;)V",
                500L
            )
        ) return
        when (view.id) {
            // Stops recording by hand. A result that arrives later is cached, because the state is
            // STOP and not LOADING.
            R.id.voice_tips,
            R.id.voice_circle_bg -> {
                pendingScoreResult = null
                binding.voiceRecordView.applyState(VoiceRecordView.State.STOP)
                if (!VoiceScoreUtils.stopEvaluation()) {
                    handleScoreStartFailure()
                }
            }

            R.id.voice_submit -> {
                // LOADING is set first so that a result arriving later goes straight to
                // submitScore in the evaluation callback.
                binding.voiceRecordView.applyState(VoiceRecordView.State.LOADING)
                LogUtils.d("VoiceScore  submitView")
                // If no result is cached yet, nothing more happens here and submission waits for
                // the callback.
                pendingScoreResult?.let {
                    submitScore(it, interactModel, playerControl, interactHelper)
                }
            }

            R.id.voice_retry -> {
                LogUtils.d("VoiceScore  retryView")
                val duration = interactModel.voiceInteract?.voiceScoreType?.maxDuration ?: 1000
                binding.voiceRecordView.startRecording(duration)
                // startRecord clears any cached result and begins a fresh evaluation with the same
                // model.
                startRecord(interactModel, playerControl, interactHelper)
            }
        }
    }
}
