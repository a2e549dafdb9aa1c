/*
 * Wraps a speech-scoring engine as a process-wide singleton. init() asks the engine library to
 * create an instance asynchronously, and the created engine is kept in a shared field that start,
 * cancel and stopEvaluation all read. start builds a JSON configuration for cloud scoring,
 * voice-activity detection and 16 kHz mono 16-bit audio, then records from the microphone. It
 * hands a VoiceScoreResult to the caller on the main thread for both the error and result
 * callbacks. Calls made before the engine exists return false or do nothing, so creation must have
 * completed first.
 */
package com.dalbevel.ui.play.hdplayer.voice

import com.lanvatia.aiengine.EvalResult
import com.lanvatia.aiengine.AudioSource
import com.lanvatia.aiengine.LanvatiaEngine
import com.lanvatia.aiengine.EvalReturnValue
import com.dalbevel.MainApplication
import com.dalbevel.model.VoiceInteract
import com.lanvatia.aiengine.EvalListener as EvalCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import app.util.Logger as LogUtils
import voice.AiEngineSettings
import voice.VoiceScoreParser
import voice.score.VoiceScoreResult

/**
 * 语音打分封装
 */
object VoiceScoreUtils {
    /**
     * Set only from InitCallback.onCreated; while it is null, start returns false and initEngine
     * attempts creation.
     */
    private var engine: LanvatiaEngine? = null

    /**
     * Set only when start2 reports errId 0; cancel acts only while it is true, and both cancel and
     * stopEvaluation clear it.
     */
    private var running = false

    /**
     * Receives the asynchronous creation outcome; retryCount is the number of attempts made before
     * this one, which limits how many times creation is retried.
     */
    private class InitCallback(private val retryCount: Int) : LanvatiaEngine.CreateCallback {
        override fun onCreated(engine: LanvatiaEngine) {
            VoiceScoreUtils.engine = engine
            LogUtils.log("aiengine$engine")
        }

        override fun onError(err: EvalReturnValue) {
            LogUtils.log("${err.errId}, ${err.errorMessage}")
            // Example: the first attempt runs with 0, so failures at 0, 1 and 2 each trigger
            // another attempt, and a failure at 3 is only logged.
            if (retryCount < 3) {
                initEngine(retryCount + 1)
            }
        }
    }

    /**
     * 初始化语音评测
     */
    fun init() {
        return initEngine(0)
    }

    private fun initEngine(i: Int) {
        // Returns early once an engine exists, so repeated init calls do not create a second
        // engine.
        if (engine != null) return

        val params = JSONObject()
        params.put("appKey", "YOUR_APP_KEY")
        params.put("secretKey", "YOUR_SECRET_KEY")
        // The provision value is read from stored settings under the key aiengine.provision, with
        // false as the default.
        params.put(
            "provision",
            AiEngineSettings.readValue(MainApplication.getInstance(), "aiengine.provision", false),
        )
        // Cloud connection settings: scoring runs against the given websocket server, with the
        // connect and server timeouts in whatever units the engine defines.
        val cloudParams = JSONObject()
        cloudParams.put("enable", 1)
        cloudParams.put("connectTimeout", 5)
        cloudParams.put("serverTimeout", 10)
        cloudParams.put("server", "wss://cloud.lanvatia.com:443")
        params.put("cloud", cloudParams)
        LanvatiaEngine.createEngine(MainApplication.getInstance(), params, InitCallback(i))
    }

    /**
     * 开始语音评测
     *
     * @param voiceInteract 互动的信息
     * @param callback 回调
     * @return true: 启动成功， false: 启动失败
     */
    fun start(
        voiceInteract: VoiceInteract, callback: (result: VoiceScoreResult) -> Unit,
    ): Boolean {
        // With no engine yet, the whole block is skipped and start returns false.
        engine?.let {
            val cfgJson = JSONObject()
            try {
                cfgJson.put("coreProvideType", "cloud")// 选择本地计算还是云端计算
                cfgJson.put("soundIntensityEnable", 1)
                val vadObj = JSONObject()
                vadObj.put("vadEnable", 1)
                vadObj.put("refDuration", 3)
                cfgJson.put("vad", vadObj)
                val appObj = JSONObject()
                appObj.put("userId", "Android-user")// 用户id
                cfgJson.put("app", appObj)
                val audioObj = JSONObject()
                audioObj.put("audioType", "wav")
                audioObj.put("channel", 1)
                // The declared format matches the recorder settings on audioParams below: 2 bytes
                // per sample at 16000 Hz.
                audioObj.put("sampleBytes", 2)

                audioObj.put("sampleRate", 16000)
                audioObj.put("compress", "speex")
                cfgJson.put("audio", audioObj)

                // The request section depends on the interaction's score type and text; when the
                // parser yields null, the configuration is sent without it.
                val request = VoiceScoreParser.buildRequest(
                    voiceInteract.voiceScoreType, voiceInteract.content
                )
                if (request != null) {
                    cfgJson.put("request", request)
                }
            } catch (e: JSONException) {
                return false
            }

            val audioParams = AudioSource.MicAudioSource()
            audioParams.recorder.sampleBytes = 2
            audioParams.recorder.sampleRate = 16000
            // Passed to start2 and not read again here.
            val evalId = StringBuilder()
            val result = engine?.start2(
                MainApplication.getInstance(), audioParams, evalId, cfgJson,
                object : EvalCallback {
                    fun onStart(s: String, evalResult: EvalResult) {
                    }

                    fun onProgress(s: String, evalResult: EvalResult) {
                    }

                    fun onStop(s: String, evalResult: EvalResult) {
                    }

                    // Falls back to code 100 and the default message when the engine text is not
                    // JSON or lacks these fields, and also when the error string is empty; the
                    // failure result is posted to the main thread.
                    override fun onError(s: String, evalResult: EvalResult) {
                        var errCode = 100
                        var errMsg = "评测失败"
                        LogUtils.log("语音评测失败 ---")
                        try {
                            val resultJson = JSONObject(evalResult.text)
                            errCode = resultJson.optInt("errId", 100)
                            errMsg = resultJson.optString("error").ifEmpty { "评测失败" }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        val scoreResult = VoiceScoreResult()
                        scoreResult.errorCode = errCode
                        scoreResult.errorMessage = errMsg
                        scoreResult.error = true
                        GlobalScope.launch(Dispatchers.Main) {
                            callback(scoreResult)
                        }
                    }

                    fun onFinish(s: String, evalResult: EvalResult) {
                    }

                    // Parses the engine text using the same score type that built the request,
                    // then hands the result to the caller on the main thread.
                    override fun onResult(s: String, evalResult: EvalResult) {
                        val voiceScoreResult =
                            VoiceScoreParser.parseResult(voiceInteract.voiceScoreType, evalResult.text)
                        LogUtils.log("语音评测成功 ---" + voiceScoreResult.score + " " + voiceScoreResult.text)
                        GlobalScope.launch(Dispatchers.Main) {
                            callback(voiceScoreResult)
                        }
                    }
                }
            )
            // Success means start2 returned a value with errId 0; any other outcome leaves running
            // false.
            running = result != null && result.errId == 0
            return result != null && result.errId == 0
        }
        return false
    }

    /**
     * Abandons an evaluation only if start succeeded and it has not been stopped or cancelled
     * since; otherwise nothing happens.
     */
    fun cancel() {
        if (running) {
            running = false
            LogUtils.log("VoiceScore  cancel")
            engine?.cancel()
        }
    }

    /**
     * 语音评测停止
     */
    fun stopEvaluation(): Boolean {
        // Clears running unconditionally and asks the engine to stop; with no engine the log shows
        // 0, but the method returns false.
        running = false
        val result = engine?.stop()
        LogUtils.log("VoiceScore  stop${result?.errId ?: 0}")
        return result != null && result.errId == 0
    }
}
