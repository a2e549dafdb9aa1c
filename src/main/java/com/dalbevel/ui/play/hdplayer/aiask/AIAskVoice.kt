/*
 * A press-and-hold voice input panel. Pressing the voice button checks the record-audio permission
 * and then starts speech recognition through SpeechUtils, showing the recognized text as it
 * arrives. Sliding switches between a finish state and a cancel state, and releasing stops
 * recording. Text goes to aiAskInputListener only when the stop is marked complete. Recording also
 * stops after 60 seconds or at 300 characters, and voiceType drives all visual state through
 * setVoiceType.
 */
package com.dalbevel.ui.play.hdplayer.aiask

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.zenvaro.jd100.R
import com.dalbevel.speech.SpeechUtils
import cb.AsrCallback
import cb.AsrRecogResult
import i9.ViewAiAskVoiceBinding
import ai.ask.InputCallback as AiAskInputListener
import ai.ask.AiAskPermissionListener
import voice.VoiceListener as VoiceButtonListener
import permission.PermissionUtils
import app.util2.ToastUtils as ToastUtil
import app.util2.TaskScheduler as CountTimer
import app.util.Logger as LogUtils

/**
 * Also receives clicks for views bound through binding.setClickListener, but only voice_hint_tv
 * clicks do anything.
 */
class AIAskVoice(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), View.OnClickListener {

    lateinit var binding: ViewAiAskVoiceBinding
    var aiAskPermissionListener : AiAskPermissionListener? = null
    // 标记权限获取状态，true 表示已获取权限
    private var permissionGranted = false
    // 录音计时器，每秒一次，最长支持 60 秒
    private var timer: CountTimer? = null
    /**
     * Holds every final result of the current session, joined in order, and is cleared in
     * startSpeech.
     */
    private val asrBuilder = StringBuilder()
    private var confirmedText = ""
    /**
     * Mirrors the text shown in speechTextView, and finishInput submits it only when it is
     * non-empty.
     */
    private var speechText = ""
    // 停止录音后是否提交识别结果
    private var stopped = false
    // 已请求停止，之后忽略按钮的松开和移动事件
    private var stopRequested = false
    var aiAskInputListener : AiAskInputListener? = null

    private var elapsedTime = 0L       // 已录音的时间，每秒更新
    private var startTime = 0L         // 开始录音时的 elapsedRealtime（毫秒）
    // 录音计时任务：每个时间单位（1秒）回调，更新已录音时间，若超过或等于 60 秒则停止录音
    private val timerTask = Runnable {
        // Elapsed time is measured from elapsedRealtime, not counted in ticks, so a late tick
        // still gives the real duration. For example, startTime 1000 and a current time of 61000
        // give 60000, which stops the recording as complete.
        elapsedTime = SystemClock.elapsedRealtime() - startTime
        if (elapsedTime >= 60 * 1000) {
            ToastUtil.showToast("已达60s上限")
            stopRecording(true)
        }
    }
    /**
     * Indexed directly by the recognizer error code. onAsrFinishError only shows codes 1 to 10, so
     * the empty entry at index 0 never appears; code 7, for example, shows the noisy-environment
     * message.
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
        "其它错误",
    )

    private var voiceType = 0   //0表示未触发 1 表示已触发 2表示已触发 取消
    init {
        initView(context)
    }

    private fun initView(context: Context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_ai_ask_voice, this, true)
        setOnClickListener{onRootClick(it)}
        binding.setClickListener(this)

        binding.voiceButton.setListener(object: VoiceButtonListener{
            override fun onRelease(complete: Boolean) {
                // Events count only after a press that found permission and before any stop.
                // stopRequested is set in stopRecording, so a release after an automatic stop does
                // not stop a second time.
                if (permissionGranted && !stopRequested) {
                    LogUtils.log("松开----$complete")
                    stopRecording(complete)
                }
            }

            override fun onMove(left: Boolean) {
                if (permissionGranted && !stopRequested) {
                    LogUtils.log("移动----$left")
                    // A true value goes back to state 1, while false enters state 2 with the red
                    // cancel look.
                    if (left) {
                        binding.voiceButton.setSelected(false)
                        setVoiceType(1)
                    } else {
                        binding.voiceButton.setSelected(true)
                        setVoiceType(2)
                    }
                }
            }

            override fun onPress() {
                // Permission is checked again on every press. Without it, the listener is asked to
                // request permission and no recording starts.
                permissionGranted = PermissionUtils.hasPermission(context, android.Manifest.permission.RECORD_AUDIO)
                if (permissionGranted) {
                    binding.voiceButton.setSelected(true)
                    setVoiceType(1)
                    startSpeech()
                } else {
                    aiAskPermissionListener?.onRequestPermission()
                }
            }
        })
    }

    // 根布局的点击不做处理，仅拦截点击
    private fun onRootClick(view: View) {
    }

    private fun showErrorToast(errorCode: Int) {
        ToastUtil.showToast(errorMessages[errorCode])
    }



    /**
     * True from the press until a stop, cancel or error, because each of those paths calls
     * setVoiceType(0).
     */
    val isVoiceActive : Boolean
        get() = voiceType != 0

    override fun onClick(v: View) {
        when(v.id){
            R.id.voice_hint_tv->{
                visibility = View.GONE
            }
        }
    }

    /**
     * The update is posted so that width is read after layout. On a 400 px view, a percent of 0.25
     * gives a 300 px left margin, and 1.0 gives zero.
     */
    fun setPercent(percent: Double) {
        post {
            applyPercent(percent)
        }
    }

    private fun applyPercent(percent: Double) {
        val margin = width * (1 - percent)
        val params = binding.bgLayout.layoutParams as LayoutParams
        params.setMargins(margin.toInt(), 0, 0, 0)
        binding.bgLayout.layoutParams = params
    }

    /**
     * Type 0 is idle, 1 is recording where release finishes, and 2 is recording where release
     * cancels. Each call sets text, color, selection and visibility for the type, so nothing is
     * left over from the previous state.
     */
    fun setVoiceType(type: Int) {
        binding.cancelText.text = when(type) {
            0 -> {
                "取消"
            }
            1 -> {
                "松手完成，上滑取消"
            }
            else -> {
                "松手 取消"
            }
        }
        binding.cancelText.setTextColor(if (type ==2 ) 0xFFF53F3F.toInt() else 0xFF4E5969.toInt())
        binding.voiceButton.isSelected = type == 2
        binding.voiceButton.text = if (type == 0) "按住说话" else ""
        binding.cancelText.isClickable = type == 0
        binding.speechTextView .visibility = if (type == 0) View.GONE else View.VISIBLE
        binding.animView .visibility = if (type == 0) View.GONE else View.VISIBLE
        binding.hintView.visibility = if (type == 0) View.GONE else View.VISIBLE
        if (type == 0) {
            binding.speechTextView.text = "请说出你的问题…"
            binding.bgLayout.setBackgroundResource(R.drawable.ai_ask_voice_bg)
            binding.animView.setAnimation("ai_ask_voice_blue.json")
            binding.animView.q()
        }
        if (type == 1) {
            // Only a return from the red state needs the blue background and animation put back.
            if (voiceType == 2) {
                binding.bgLayout.setBackgroundResource(R.drawable.ai_ask_voice_bg)
                binding.animView.setAnimation("ai_ask_voice_blue.json")
            }
            binding.animView.r()
        }
        if (type == 2) {
            binding.bgLayout.setBackgroundResource(R.drawable.ai_ask_voice_bg_red)
            binding.animView.setAnimation("ai_ask_voice_red.json")
            binding.animView.r()
        }

        // The type is stored last so the check above can still see the previous type.
        this.voiceType = type
    }

    /**
     * Resetting stopped makes any later finish path do nothing, so text is submitted once.
     */
    private fun finishInput() {
        stopped = false
        visibility = View.GONE
        setVoiceType(0)
        if (!TextUtils.isEmpty(speechText)) {
            // 提交识别出的文字
            aiAskInputListener?.onTextConfirmed(speechText, false)
        }
    }

    private fun startSpeech() {
        // Clears all state from the last session so that old text never carries over.
        asrBuilder.clear()
        stopRequested = false
        speechText = ""
        confirmedText = ""
        // 开始录音，输出引擎准备识别的回调
        var speech = SpeechUtils.getInstance()
        speech.startAsr(context,null, object : AsrCallback {
            override fun onAsrBegin() {
                LogUtils.d("onAsrBegin ------ ")
            }

            override fun onAsrEnd() {
                LogUtils.d("onAsrEnd ------ ")
            }

            override fun onAsrPartialResult(results: Array<String?>?, recogResult: AsrRecogResult?) {
                LogUtils.d("onAsrPartialResult ------ ")
                LogUtils.d("临时识别结果:results = $results")
                LogUtils.d("临时识别结果:recogResult = $recogResult")
                // Shows the final results so far plus the newest partial hypothesis, which
                // replaces the previous partial instead of being appended to it.
                val partialResultNew: String = asrBuilder.toString() + (recogResult?.results?.firstOrNull() ?: "")
                setSpeechText(partialResultNew)
                // 当识别文字长度达到300时，自动停止录音
                if (!stopRequested && (confirmedText+partialResultNew).length >= 300) {
                    // The stopRequested check keeps partials that arrive after a stop from
                    // repeating the toast and the stop.
                    ToastUtil.showToast("已达字数上限")
                    stopRecording(true)
                }
            }

            override fun onAsrFinalResult(results: Array<String?>?, recogResult: AsrRecogResult?) {
                LogUtils.d("onAsrFinalResult ------ ")
                LogUtils.d("最终识别结果:results = $results")
                LogUtils.d("最终识别结果:recogResult = $recogResult")
                var finalResult = results?.get(0) ?: ""
                // Each final result is kept for good, and later partials are shown after it.
                asrBuilder.append(finalResult)
                val partialResultNew: String = asrBuilder.toString()
                setSpeechText(partialResultNew)
            }

            override fun onAsrFinish(recogResult: AsrRecogResult?) {
                LogUtils.d("onAsrFinish ------ ")
                LogUtils.d("识别结束:recogResult = $recogResult")
            }

            // Cancels the timer and resets the view to idle, but does not hide the panel or submit
            // any text.
            override fun onAsrFinishError(recogResult: AsrRecogResult?) {
                timer?.cancel()
                setVoiceType(0)
                var errorCode = recogResult?.errorCode
                LogUtils.d("onAsrFinishError ------ ")
                LogUtils.d("识别结束错误:recogResult = $recogResult")
                // A null code, or one outside 1..10, shows no toast.
                if (null != errorCode && errorCode in 1..10) {
                    showErrorToast(errorCode)
                }
            }

            override fun onAsrOnlineNluResult(results: String?) {
                LogUtils.d("onAsrOnlineNluResult ------ ")
                LogUtils.d("语义理解结果:results = $results")
            }

            // Another submission path. When a complete stop is pending, this submits at once, and
            // finishInput clears stopped so the delayed finish then does nothing.
            override fun onAsrLongFinish() {
                LogUtils.d("onAsrLongFinish ------ ")
                timer?.cancel()
                if (stopped) {
                    finishInput()
                }
            }

            override fun onAsrVolume(volumePercent: Int, volume: Int) {
            }

            override fun onAudioFile(filePath: String) {}

            // The timer starts only once the engine is ready, so start-up time does not count
            // toward the 60 seconds.
            override fun onReady() {
                LogUtils.d("onReady ------ ")
                startTimer()
            }

            override fun onAsrCancel() {
                super.onAsrCancel()
                setVoiceType(0)
                LogUtils.d("onAsrCancel ------ ")
            }
        })
    }

    /**
     * Reuses an existing scheduler if there is one, and resets startTime so elapsed time counts
     * from this session.
     */
    private fun startTimer() {
        elapsedTime = 0L
        startTime = SystemClock.elapsedRealtime()
        val timer = this.timer
        if (timer != null) {
            timer.startRepeating(0, 1000, timerTask)
        } else {
            this.timer = CountTimer().startRepeating(0, 1000, timerTask)
        }
    }

    private fun setSpeechText(display: String?) {
        binding.speechTextView.text = (confirmedText + display)
        speechText = (confirmedText + display)
    }

    /**
     * A true argument means the text will be submitted, and false means it is discarded. The view
     * is hidden and reset before the engine is stopped.
     */
    private fun stopRecording(stopped: Boolean) {
        this.stopped = stopped
        this.stopRequested = true
        visibility = View.GONE
        setVoiceType(0)
        SpeechUtils.getInstance().stop()
        timer?.cancel()
        if (stopped) {
            // Waits 500 ms so late final results can arrive before submitting. Whichever runs
            // first, this or onAsrLongFinish, does the submitting.
            Handler(Looper.getMainLooper()).postDelayed({
                finishDelayed()
            }, 500)
        }
    }

    /**
     * Reads the field rather than the argument, so nothing is submitted if onAsrLongFinish already
     * finished the input.
     */
    private fun finishDelayed() {
        if(stopped){
            finishInput()
        }
    }

}
