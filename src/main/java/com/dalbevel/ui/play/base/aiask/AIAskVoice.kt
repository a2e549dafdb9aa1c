/*
 * Shows a hold-to-talk voice input overlay that turns speech into text and hands the text to
 * aiAskInputListener. The press-button listener checks the audio permission and starts a
 * SpeechUtils session; the RecorderListener callbacks build the displayed text from final and
 * partial results and start a one-second timer. Recording ends on release, at 300 characters or
 * after 60 s, all through stopListening. stopListening sets the shared flags stopped and timedOut,
 * and these decide whether finishRecording later delivers the text. setVoiceType redraws the
 * overlay for state 0 (idle), 1 or 2.
 */
package com.dalbevel.ui.play.base.aiask

import android.Manifest
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.audio.RecogResult
import app.audio.RecorderListener
import com.zenvaro.jd100.R
import com.dalbevel.speech.SpeechUtils
import app.util2.ToastUtils
import app.databinding.ViewAiAskVoiceBinding
import ai.ask.AiAskPermissionListener
import ai.ask.InputCallback
import ai.ask.KeyboardStateListener
import permission.PermissionUtils
import app.util.Logger
import app.util2.TaskScheduler

class AIAskVoice constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs), android.view.View.OnClickListener {

    /**
     * Indexed directly by error code: onProgress only passes codes 1..10, which map to entries
     * 1..10 of this 11-entry list.
     */
    private val errorMessages = listOf(
        "",
        "网络超时",
        "网络连接失败",
        "音频错误",
        "协议错误",
        "客户端调用错误",
        "超时",
        "环境嘈杂，无法识别结果",
        "引擎忙",
        "缺少权限",
        "其它错误"
    )

    /**
     * errorCode must lie in 0..10, or the list lookup throws.
     */
    private fun showErrorMessage(errorCode: Int) {
        ToastUtils.show(errorMessages[errorCode])
    }

    lateinit var binding: ViewAiAskVoiceBinding

    /**
     * Receives the final text through onTextConfirmed, called only from finishRecording and only
     * when the text is non-empty.
     */
    var aiAskInputListener: InputCallback? = null

    var aiAskPermissionListener: AiAskPermissionListener? = null

    /**
     * Written only at the end of setVoiceType, which compares the new type against this previous
     * value before overwriting it.
     */
    private var voiceType = 0

    /**
     * Properties declared below are initialized after this block, but that is safe: initView only
     * registers listeners, and those read the properties later.
     */
    init {
        initView(context)
    }

    /**
     * Holds only the final segments of the current session; partial text is shown on top of it but
     * never stored here.
     */
    private val asrBuilder = StringBuilder()
    /**
     * Once true, the press-button callbacks are ignored until startSpeech clears it for the next
     * session.
     */
    private var stopped = false
    /**
     * When true, whichever runs first (onStop or the delayed check) calls finishRecording, which
     * clears the flag, so the other does nothing.
     */
    private var timedOut = false
    private val handler = Handler(Looper.getMainLooper())
    private var committedText = "" // prefix put before every recognition result
    private var resultText = "" // 语音转文字结果
    private var elapsedTime = 0L
    private var startTime = 0L
    private var timer: TaskScheduler? = null
    /**
     * One Runnable instance is reused each time the scheduler is restarted.
     */
    private val tickRunnable = Runnable { onTimerTick() }

    private fun initView(context: Context) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.view_ai_ask_voice, this, true
        )
        // An empty listener keeps taps from reaching the views behind this one
        setOnClickListener {
            onViewClick(it)
        }
        binding.setClickListener(this)
        binding.pressTalkBtn.listener = (object : KeyboardStateListener {
            override fun onKeyboardShown(isPortrait: Boolean) {
                if (!hasAudioPermission || stopped) return
                Logger.i("松开----${isPortrait}")
                // With false, timedOut stays false, so recording stops without delivering the
                // text.
                stopListening(allowFinishOnIdle = isPortrait)
            }

            override fun onFocusChanged(inConfirmArea: Boolean) {
                if (!hasAudioPermission || stopped) return
                Logger.i("移动----${inConfirmArea}")
                binding.pressTalkBtn.setSelected(!inConfirmArea)
                // Inside the confirm area the state is 1 with the button unselected; outside it,
                // the state is 2 and setVoiceType selects the button.
                setVoiceType(if (inConfirmArea) 1 else 2)
            }

            override fun onDismissed() {
                // Rechecked on every press, so a permission granted since the last press takes
                // effect right away.
                hasAudioPermission = PermissionUtils.hasPermission(context, Manifest.permission.RECORD_AUDIO)
                if (hasAudioPermission) {
                    binding.pressTalkBtn.setSelected(true)
                    setVoiceType(1)
                    startSpeech()
                } else {
                    aiAskPermissionListener?.onRequestPermission()
                }
            }
        })
    }

    private fun finishRecording() {
        timedOut = false
        visibility = View.GONE
        setVoiceType(0)
        if (resultText.isNotEmpty()) aiAskInputListener?.onTextConfirmed(resultText, false)
    }

    private fun applyPercentMargin(percent: Double) {
        // The background fills the rightmost part of the view: width 1000 and percent 0.3 give a
        // start margin of 700.
        val startMargin = width * (1 - percent)
        val layoutParams = (binding.voiceBgLayout.layoutParams as ConstraintLayout.LayoutParams)
        layoutParams.setMargins(startMargin.toInt(), 0, 0, 0)
        binding.voiceBgLayout.layoutParams = layoutParams
    }

    fun setPercent(percent: Double) {
        // Posting defers the margin until after layout; run earlier, width would be 0 and the
        // margin 0.
        post { applyPercentMargin(percent) }
    }

    private fun startSpeech() {
        // Clears all per-session text and flags before the engine starts delivering callbacks.
        asrBuilder.clear()
        stopped = false
        resultText = ""
        committedText = ""
        SpeechUtils.getInstance().start(this.context, null, object : RecorderListener {
            override fun onStart() {
                Logger.d("onAsrBegin ------ ")
            }

            override fun onReady() {
                Logger.d("onReady ------ ")
                // The timer starts at readiness, so the 60 s limit counts from there, not from the
                // start call.
                startTimer()
            }

            override fun onPause() {
                Logger.d("onAsrEnd ------ ")
            }

            override fun onResume() {
                super.onResume()
                setVoiceType(0)
                Logger.d("onAsrCancel ------ ")
            }

            override fun onStop() {
                Logger.d("onAsrLongFinish ------ ")
                timer?.cancel()
                // When finishing was allowed, this finishes before the 500 ms fallback in
                // stopListening fires.
                if (timedOut) finishRecording()
            }

            override fun onVolumeChanged(volume: Int, max: Int) {
            }

            override fun onSplit(results: Array<String>?, recogResult: RecogResult?) {
                Logger.d("onAsrFinalResult ------ ")
                Logger.d("最终识别结果:results = $results")
                Logger.d("最终识别结果:recogResult = $recogResult")
                // Only the first candidate is used; null results append nothing.
                val result = results?.let {
                    it[0]
                } ?: ""
                asrBuilder.append(result)
                setSpeechText(asrBuilder.toString())
            }

            override fun onMerge(results: Array<String>?, recogResult: RecogResult?) {
                Logger.d("onAsrPartialResult ------ ")
                Logger.d("临时识别结果:results = $results")
                Logger.d("临时识别结果:recogResult = $recogResult")
                // Shows the stored final text plus the first partial candidate without storing the
                // partial: finals "ab" and partial "c" display "abc".
                val partial = asrBuilder.toString() + (recogResult?.results?.get(0) ?: "")
                setSpeechText(partial)
                // The 300-character limit counts the prefix too; reaching it stops recording and
                // allows the text to be delivered.
                if ((committedText + partial).length >= 300) {
                    ToastUtils.show("已达字数上限")
                    stopListening(allowFinishOnIdle = true)
                }
            }

            override fun onError(filePath: String) {
            }

            override fun onRecordFinished(recogResult: RecogResult?) {
                Logger.d("onAsrFinish ------ ")
                Logger.d("识别结束:recogResult = $recogResult")
            }

            override fun onProgress(recogResult: RecogResult?) {
                // On error, the timer stops and the UI returns to idle; a null code or one outside
                // 1..10 shows no toast, because null is not in the range.
                timer?.cancel()
                setVoiceType(0)
                val errorCode = recogResult?.errorCode
                Logger.d("onAsrFinishError ------ ")
                Logger.d("识别结束错误:recogResult = $recogResult")
                if (errorCode in 1..10) {
                    showErrorMessage(errorCode!!)
                }
            }

            override fun onFileChanged(filePath: String?) {
                Logger.d("onAsrOnlineNluResult ------ ")
                Logger.d("语义理解结果:results = $filePath")
            }
        })
    }

    private fun startTimer() {
        elapsedTime = 0L
        startTime = SystemClock.elapsedRealtime()
        if (timer != null) {
            // Reuses the existing scheduler: the first tick runs at once, then one runs every 1000
            // ms.
            timer!!.startRepeating(0L, 1_000L, tickRunnable)
        } else {
            timer = TaskScheduler().startRepeating(0L, 1_000L, tickRunnable)
        }
    }

    private fun stopListening(allowFinishOnIdle: Boolean) {
        // The flag is set before stop() so an onStop fired by the engine already sees it.
        timedOut = allowFinishOnIdle
        stopped = true
        visibility = View.GONE
        setVoiceType(0)
        SpeechUtils.getInstance().stop()
        timer?.cancel()
        if (allowFinishOnIdle) {
            // Fallback in case onStop does not arrive; finishIfTimedOut does nothing if onStop has
            // already finished.
            handler.postDelayed({ finishIfTimedOut() }, 500)
        }
    }

    private fun finishIfTimedOut() {
        if (timedOut) finishRecording()
    }

    private fun onTimerTick() {
        // SystemClock.elapsedRealtime is monotonic, so a wall-clock change cannot shorten or
        // stretch the limit; a tick reading 60000 ms or more stops recording.
        elapsedTime = SystemClock.elapsedRealtime() - startTime
        if (elapsedTime >= 60_000L) {
            ToastUtils.show("已达60s上限")
            stopListening(allowFinishOnIdle = true)
        }
    }

    private fun setSpeechText(text: String) {
        // The displayed text and the delivered text always match.
        binding.speechTextTv.text = "${committedText}$text"
        resultText = "${committedText}$text"
    }

    private var hasAudioPermission = false

    fun hasVoiceType(): Boolean {
        return voiceType != 0
    }

    fun setVoiceType(type: Int) {
        binding.voiceHintTv.text = when (type) {
            0 -> "取消"
            1 -> "松手完成，上滑取消"
            else -> "松手 取消"
        }

        // State 2 uses its own hint color; states 0 and 1 share the other.
        binding.voiceHintTv.setTextColor(if (type == 2) -704705 else -11642519)
        binding.pressTalkBtn.setSelected(type == 2)
        binding.pressTalkBtn.setText(if (type == 0) "按住说话" else "")
        // The hint is clickable only when idle, so onClick can hide the overlay only in state 0.
        binding.voiceHintTv.setClickable(type == 0)

        binding.speechTextTv.setVisibility(if (type == 0) View.GONE else View.VISIBLE)
        binding.voiceAnimView.setVisibility(if (type == 0) View.GONE else View.VISIBLE)
        binding.recordingView.setVisibility(if (type == 0) View.GONE else View.VISIBLE)

        // Idle restores the placeholder text, the normal background and the blue animation,
        // stopped.
        if (type == 0) {
            binding.speechTextTv.text = "请说出你的问题…"
            binding.voiceBgLayout.setBackgroundResource(R.drawable.ai_ask_voice_bg)
            binding.voiceAnimView.setAnimation("ai_ask_voice_blue.json")
            binding.voiceAnimView.cancelAnimation()
        }

        if (type == 1) {
            // The blue animation is reloaded only when coming from state 2, which had swapped in
            // the red one; from state 0 the blue one is already set.
            if (voiceType == 2) {
                binding.voiceBgLayout.setBackgroundResource(R.drawable.ai_ask_voice_bg)
                binding.voiceAnimView.setAnimation("ai_ask_voice_blue.json")
            }
            binding.voiceAnimView.playAnimation()
        }

        if (type == 2) {
            binding.voiceBgLayout.setBackgroundResource(R.drawable.ai_ask_voice_bg_red)
            binding.voiceAnimView.setAnimation("ai_ask_voice_red.json")
            binding.voiceAnimView.playAnimation()
        }

        voiceType = type
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.voice_hint_tv -> {
                visibility = View.GONE
            }
        }
    }

    /**
     * Drops any pending delayed finish, the timer and both listeners, then stops the engine; a
     * later callback that calls finishRecording finds no input listener.
     */
    fun release() {
        handler.removeCallbacksAndMessages(null)
        timer?.cancel()
        timer = null
        aiAskPermissionListener = null
        aiAskInputListener = null
        SpeechUtils.getInstance().stop()
    }

    private fun onViewClick(v: View?) {

    }
}
