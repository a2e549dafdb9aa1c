/*
 * Runs a voice-interaction overlay on top of a playing video: it either plays a short prompt sound
 * with the video muted, or asks for record permission and then records, scores and reports the
 * user's speech. showInteract starts each round. From there, control passes through the helper's
 * permission callbacks, the fade-in, the prompt sound, recording and the taps on submit or retry.
 * The score is reported and the overlay fades out, which starts the video again where needed and
 * resets the helper. The released flag is checked at every asynchronous re-entry, so nothing acts
 * once release has run.
 */
package com.dalbevel.ui.play.base.voice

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
import app.util2.ClickThrottle
import app.databinding.VoiceRecordBinding
import app.player.VideoItem
import app.listen.TimeStatsUtils
import app.util2.ToastUtils
import app.util.Logger
import app.voice.VoiceScoreManager
import app.voice.VoiceScoreResult
import com.zenvaro.jd100.R
import com.dalbevel.model.VoiceInteractModel
import com.dalbevel.ui.note.AudioPlayer
import com.dalbevel.ui.play.base.videocontrol.VideoControlView

class VoiceInteractionLayout(context: Context, set: AttributeSet?) : ConstraintLayout(context, set),
    View.OnClickListener {

    private lateinit var binding: VoiceRecordBinding
    private val handler = Handler(Looper.getMainLooper())

    private lateinit var interact: VoiceInteractModel
    private lateinit var helper: VoiceInteractHelper
    private lateinit var control: VideoControlView
    /**
     * Holds a score that arrived before submit was pressed. Otherwise it is null, and the
     * evaluation callback shows the result directly.
     */
    private var scoreResult: VoiceScoreResult? = null
    /**
     * Set once by release and never cleared. Every callback, animation end and posted runnable
     * checks it first, so a torn-down view stays inert.
     */
    private var released: Boolean = false

    lateinit var timeStatsUtils: TimeStatsUtils

    init {
        initView(context)
    }

    /**
     * Without permission the round is skipped: the video plays on and the helper is reset.
     */
    private fun onPermissionDenied() {
        if (released) return
        control.play()
        helper.reset()
    }

    /**
     * Starts the helper's time stats and shows the idle record view. After the 300 ms fade-in, it
     * wires up the prompt and the click targets.
     */
    private fun onPermissionGranted() {
        if (released) return
        helper.startTimeStats()
        binding.scoreView.visibility = GONE
        binding.scaleSound.visibility = VISIBLE
        binding.voiceRecordView.visibility = VISIBLE
        binding.voiceRecordView.applyState(VoiceRecordView.State.IDLE)
        visibility = VISIBLE
        val aa = AlphaAnimation(0f, 1f)
        aa.duration = 300
        aa.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                if (released) return
                showVoiceInteractionPause()
            }
        })
        startAnimation(aa)
    }

    /**
     * Reports -998 for a failed start or stop, then fades out and resumes playback.
     */
    private fun talkBackError() {
        if (released) return
        ToastUtils.show("评测开启失败，请联系客服！")
        helper.reportVoiceInteract(interact, -998)
        hideWithFade(control, helper, true)
    }

    fun initView(context: Context) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_hd_voice_interaction,
            this,
            true
        )
        setOnClickListener(::noOpClick)
        visibility = GONE
    }

    /**
     * The width is applied to the divider in both branches. Only the recording branch stores the
     * model, helper and control into the lateinit fields that the later steps read.
     */
    fun showInteract(
        interact: VoiceInteractModel,
        width: Int,
        control: VideoControlView,
        helper: VoiceInteractHelper
    ) {
        if (released) return
        binding.divider.layoutParams.width = width

        // 4002: only play the prompt sound, no recording
        if (interact.inspiring.interactionType == 4002) {
            control.player.setVolume(0.0f)
            binding.scaleSound.visibility = GONE
            binding.scoreView.visibility = GONE
            binding.voiceRecordView.applyState(VoiceRecordView.State.IDLE, true)
            binding.voiceRecordView.visibility = VISIBLE
            visibility = VISIBLE
            val aa = AlphaAnimation(0f, 1f)
            aa.duration = 200
            startAnimation(aa)

            // The prompt plays from a raw resource, so the URL stays empty.
            val videoItem = VideoItem(videoUrls = "", rawId = R.raw.continue_read)
            AudioPlayer.videoPlayer.openVideo(videoItem)
            // The overlay closes 200 ms before the interaction ends. For example, showTime 2000
            // and endTime 5000 resume after 2800 ms. A span under 200 gives a negative delay,
            // which the handler runs as soon as it can.
            val playTime =
                interact.inspiring.endTime - interact.inspiring.showTime - 200
            handler.postDelayed({
                resumeAfterIntro(control, helper)
            }, playTime.toLong())
        } else {
            this.interact = interact
            this.helper = helper
            this.control = control

            helper.setOnPermissionGranted {
                onPermissionGranted()
            }
            helper.setOnPermissionDenied {
                onPermissionDenied()
            }
            // A pause during recording stops it, the same way a tap on the ring does.
            helper.setOnPause {
                if (released) return@setOnPause
                if (binding.voiceRecordView.state == VoiceRecordView.State.RECORDING) {
                    binding.voiceRecordView.applyState(VoiceRecordView.State.STOP)
                    if (!VoiceScoreManager.stopEvaluation()) {
                        talkBackError()
                    }
                }
            }
            helper.setOnRelease {
                if (released) return@setOnRelease
                binding.voiceRecordView.stopTimer()
            }
            // The result arrives through the onPermissionGranted or onPermissionDenied callback
            // set above.
            helper.requestRecordPermission()
        }
    }

    /**
     * Undoes the muting from the prompt-only branch, but does not call play, unlike hideWithFade.
     */
    private fun fadeOutAndResume(videoControl: VideoControlView, voiceInteractHelper: VoiceInteractHelper) {
        val aa = AlphaAnimation(1f, 0f)
        aa.duration = 200
        aa.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                if (released) return
                visibility = GONE
                videoControl.player.setVolume(1.0f)
                voiceInteractHelper.reset()
            }
        })
        startAnimation(aa)
    }

    private fun resumeAfterIntro(videoControl: VideoControlView, voiceInteractHelper: VoiceInteractHelper) {
        if (released) return
        AudioPlayer.videoPlayer.pause()
        fadeOutAndResume(videoControl, voiceInteractHelper)
    }

    /**
     * Runs only after the fade-in has ended. When the scale sound finishes, recording starts, and
     * the record view's own countdown end stops evaluation just as a manual stop does.
     */
    private fun showVoiceInteractionPause() {
        if (released) return
        binding.voiceRecordView.onRecordFinish = setOnRecordFinish@{
            if (released) return@setOnRecordFinish
            if (!VoiceScoreManager.stopEvaluation()) {
                talkBackError()
            }
        }
        binding.scaleSound.play {
            if (released) return@play
            startRecord(interact, control, helper)
        }
        binding.voiceRecordView.circleBgView.setOnClickListener(this)
        binding.voiceRecordView.recordTipLabel.setOnClickListener(this)
        binding.voiceRecordView.submitView.setOnClickListener(this)
        binding.voiceRecordView.retryView.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // Taps on the same target within 500 ms of each other are dropped.
        if (ClickThrottle.isThrottled("com/dalbevel/ui/play/base/voice/VoiceInteractionLayoutonClick(Landroid/view/View;)V", 500)) {
            return
        }
        if (released) return
        when (view.id) {
            R.id.voice_circle_bg, R.id.voice_tips -> {
                // Only an active recording can be stopped; otherwise the tap is ignored.
                if (binding.voiceRecordView.state != VoiceRecordView.State.RECORDING) return
                // The score from this stop arrives later through startRecord's callback. The state
                // is STOP rather than LOADING at that point, so the score is kept until submit is
                // pressed.
                scoreResult = null
                binding.voiceRecordView.applyState(VoiceRecordView.State.STOP)
                if (!VoiceScoreManager.stopEvaluation()) {
                    talkBackError()
                }
            }
            R.id.voice_submit -> {
                // If the score has not arrived yet, scoreResult is null and nothing is shown here.
                // The LOADING state makes the pending callback in startRecord show it instead.
                binding.voiceRecordView.applyState(VoiceRecordView.State.LOADING)
                Logger.log("VoiceScore  submitView")
                scoreResult?.let {
                    showVoiceResult(it, interact, control, helper)
                }
            }
            R.id.voice_retry -> {
                Logger.log("VoiceScore  retryView")
                startRecord(interact, control, helper)
            }
        }
    }

    /**
     * There are three outcomes. A pass reports the negated tipId and resumes the video. A nonzero
     * tipId (3 reports -3) either resumes the video, when there is no text, or toasts the text and
     * hides without playing while showing the control bar. Any other result reports the raw score
     * and shows it before fading out.
     */
    private fun showVoiceResult(
        it: VoiceScoreResult,
        interactModel: VoiceInteractModel,
        videoControl: VideoControlView,
        voiceInteractHelper: VoiceInteractHelper
    ) {
        if (released) return
        if (it.isPassed) {
            voiceInteractHelper.reportVoiceInteract(interactModel, -it.tipId)
            hideWithFade(videoControl, voiceInteractHelper, true)
            return
        }
        if (it.tipId != 0) {
            voiceInteractHelper.reportVoiceInteract(interactModel, -it.tipId)
            if (it.tipText.isNullOrEmpty()) {
                hideWithFade(videoControl, voiceInteractHelper, true)
                return
            }
            ToastUtils.show(it.tipText)
            hideWithFade(videoControl, voiceInteractHelper, false)
            videoControl.showControlBar(true)
            return
        }
        voiceInteractHelper.reportVoiceInteract(interactModel, it.score)
        binding.voiceRecordView.visibility = GONE
        binding.scoreView.visibility = VISIBLE
        binding.scoreView.showScore(it.score) {
            hideWithFade(videoControl, voiceInteractHelper, true)
        }
    }

    private fun startRecord(
        interactModel: VoiceInteractModel,
        videoControl: VideoControlView,
        voiceInteractHelper: VoiceInteractHelper
    ) {
        if (released) return
        // Clears any score from an earlier attempt, so a retry never submits a stale result.
        scoreResult = null
        // Requires voiceInteract to be non-null; a null value throws here.
        val startSuccess = VoiceScoreManager.startEvaluation(interactModel.voiceInteract!!) {
            if (released) return@startEvaluation
            // submit was already pressed: show the result right away, otherwise keep it for later
            if (binding.voiceRecordView.state == VoiceRecordView.State.LOADING) {
                scoreResult = null
                showVoiceResult(it, interactModel, videoControl, voiceInteractHelper)
            } else {
                scoreResult = it
            }
        }
        if (!startSuccess) {
            // No recording shows for a start the engine refused: its countdown's end would report the
            // failure again (and its ring's animation would run on for the whole recording time).
            talkBackError()
            return
        }
        // If the score type gives no duration, the recording is capped at 1000.
        binding.voiceRecordView.startRecording(
            interactModel.voiceInteract?.voiceScoreType?.getMaxDuration() ?: 1000
        )
    }

    /**
     * When autoPlay is false, the video stays paused after the overlay hides. The helper is reset
     * in either case, after the 300 ms fade.
     */
    private fun hideWithFade(
        videoControl: VideoControlView,
        voiceInteractHelper: VoiceInteractHelper,
        autoPlay: Boolean
    ) {
        val aa = AlphaAnimation(1f, 0f)
        aa.duration = 300
        aa.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                if (released) return
                visibility = GONE
                if (autoPlay) {
                    videoControl.play()
                }
                voiceInteractHelper.reset()
            }
        })
        startAnimation(aa)
    }

    // swallows clicks on the overlay itself
    private fun noOpClick(@Suppress("UNUSED_PARAMETER") view: View) {}

    /**
     * Safe to call repeatedly, since only the first call acts. Removing the handler callbacks
     * drops a pending resumeAfterIntro. The helper is checked first because the prompt-only branch
     * never assigns it.
     */
    fun release() {
        if (released) return
        released = true
        handler.removeCallbacksAndMessages(null)
        clearAnimation()
        AudioPlayer.videoPlayer.pause()
        VoiceScoreManager.cancelEvaluation()
        binding.voiceRecordView.release()
        binding.scaleSound.release()
        binding.scoreView.release()
        if (::helper.isInitialized) {
            helper.clearCallbacks()
        }
        scoreResult = null
        visibility = GONE
    }
}
