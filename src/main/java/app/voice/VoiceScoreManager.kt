/*
 * Keeps one speech-evaluation engine for the process and runs microphone evaluations on it.
 * initEngine must have produced an engine before startEvaluation can do anything, and engine
 * creation retries on error. startEvaluation builds the JSON session config, starts recording and
 * sets the evaluating flag, which cancelEvaluation and stopEvaluation both clear. Engine results
 * and errors are posted to the main thread before the caller's callback runs, and cancelEvaluation
 * drops any such post that has not yet run.
 */
package app.voice

import android.os.Handler
import android.os.Looper
import app.util.Logger
import com.lanvatia.aiengine.EvalResult
import com.lanvatia.aiengine.AudioSource
import com.lanvatia.aiengine.LanvatiaEngine
import com.lanvatia.aiengine.EvalReturnValue
import com.dalbevel.MainApplication
import com.dalbevel.model.VoiceInteract
import com.lanvatia.aiengine.EvalListener
import org.json.JSONException
import org.json.JSONObject

object VoiceScoreManager {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var engine: LanvatiaEngine? = null
    private var evaluating: Boolean = false

    private class EngineInitCallback(
        private val retryCount: Int
    ) : LanvatiaEngine.CreateCallback {
        override fun onCreated(engine: LanvatiaEngine) {
            VoiceScoreManager.engine = engine
            Logger.log("aiengine$engine")
        }

        override fun onError(err: EvalReturnValue) {
            Logger.log("${err.errId}, ${err.errorMessage}")
            // Attempt 0 comes from initEngine, and errors on attempts 0, 1 and 2 each start
            // another attempt, so createEngine runs at most four times when every attempt fails.
            if (retryCount < 3) {
                initEngineAttempt(retryCount + 1)
            }
        }
    }

    private fun initEngineAttempt(retryCount: Int) {
        // Returns at once if an engine already exists, so repeated initEngine calls never create a
        // second one.
        if (engine != null) return
        val config = JSONObject().apply {
            put("appKey", "YOUR_APP_KEY")
            put("secretKey", "YOUR_SECRET_KEY")
            val provision = ProvisionReader.read(
                MainApplication.getInstance(),
                "aiengine.provision",
                false
            )
            put("provision", provision)
            val cloudConfig = JSONObject().apply {
                put("enable", 1)
                put("connectTimeout", 5)
                put("serverTimeout", 10)
                put("server", "wss://cloud.lanvatia.com:443")
            }
            put("cloud", cloudConfig)
        }
        LanvatiaEngine.createEngine(
            MainApplication.getInstance(),
            config,
            EngineInitCallback(retryCount)
        )
    }

    fun initEngine() {
        initEngineAttempt(0)
    }

    fun cancelEvaluation() {
        // Removes every pending post on this handler, including result callbacks the engine has
        // delivered but the main thread has not yet run, so the caller's callback never fires for
        // those.
        mainHandler.removeCallbacksAndMessages(null)
        if (evaluating) {
            evaluating = false
            Logger.log("VoiceScore  cancel")

            engine?.cancel()
        }
    }

    private class VoiceEvalCallback(
        private val callback: (VoiceScoreResult) -> Unit,
        private val voiceInteract: VoiceInteract
    ) : EvalListener {
        fun onStart(sessionId: String, evalResult: EvalResult) {
        }

        fun onStop(sessionId: String, evalResult: EvalResult) {
        }

        fun onProgress(sessionId: String, evalResult: EvalResult) {
        }

        fun onEnd(sessionId: String, evalResult: EvalResult) {
        }

        override fun onError(sessionId: String, result: EvalResult) {
            // Defaults to tip id 100 and the built-in failure text. The error text is parsed as
            // JSON, and its errId and any non-empty error field replace those defaults, while text
            // that cannot be parsed keeps them.
            var tipText: String = "评测失败"
            Logger.log("语音评测失败 ---")
            var tipId = 100
            try {
                val jsonObject = JSONObject(result.text)
                tipId = jsonObject.optInt("errId", 100)
                jsonObject.optString("error").takeIf { it.isNotEmpty() }?.let { tipText = it }

            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val scoreResult = VoiceScoreResult().apply {
                this.tipId = tipId
                this.tipText = tipText
                isPassed = true
            }
            // Reaches the main thread through the shared handler, which is what lets
            // cancelEvaluation drop this callback before it runs.
            mainHandler.post {
                callback.invoke(scoreResult)
            }
        }

        override fun onResult(sessionId: String, result: EvalResult) {
            val voiceText = result.text
            // The score type from voiceInteract selects how VoiceRequestBuilder reads the engine's
            // text, and it is the same type used to build the request.
            val scoreResult = VoiceRequestBuilder.parseResult(type = voiceInteract.voiceScoreType, text = voiceText)
            Logger.log("语音评测成功 ---" + scoreResult.score + " " + scoreResult.tipText)
            mainHandler.post {
                callback.invoke(scoreResult)
            }
        }
    }

    fun startEvaluation(voiceInteract: VoiceInteract, callback: (VoiceScoreResult) -> Unit): Boolean {
        // With no engine, nothing starts and the evaluating flag keeps its previous value.
        if (engine == null) return false
        //评测参数设置
        val evalConfig = JSONObject()
        try {
            evalConfig.put("coreProvideType", "cloud") //设置使用云端引擎
            evalConfig.put("soundIntensityEnable", 1) //设置开启音量监听
            //下面表示语音时间超过3s后，如果有长时间的静音，会自动停止录音
            val vadConfig = JSONObject()
            vadConfig.put("vadEnable", 1)
            vadConfig.put("refDuration", 3)
            evalConfig.put("vad", vadConfig)

            //设置userId
            val appConfig = JSONObject()
            appConfig.put("userId", "Android-user")
            evalConfig.put("app", appConfig)

            //设置录音参数
            val audioConfig = JSONObject()
            audioConfig.put("audioType", "wav")
            audioConfig.put("channel", 1)
            audioConfig.put("sampleBytes", 2)
            // The config describes 16 kHz mono audio with 2 bytes per sample, and the recorder
            // below is set to the same rate and width, so the two must change together.
            audioConfig.put("sampleRate", 16000)
            audioConfig.put("compress", "speex")
            evalConfig.put("audio", audioConfig)

            //设置评测参数
            val requestConfig = VoiceRequestBuilder.buildRequest(voiceInteract.voiceScoreType, voiceInteract.content)
            // A null request is simply left out of the config rather than failing the start.
            if (requestConfig != null) {
                evalConfig.put("request", requestConfig)
            }
        } catch (e: JSONException) {
            return false
        }

        //使用Mic方式进行评测
        val audioSource = AudioSource.MicAudioSource()

        //关联录音设备参数
        val recorderInfo = audioSource.recorder
        recorderInfo.sampleBytes = 2
        recorderInfo.sampleRate = 16000

        //启动评测
        val sessionId = StringBuilder()
        val ret = engine?.start2(
            MainApplication.getInstance(),
            audioSource, sessionId,
            evalConfig, VoiceEvalCallback(callback, voiceInteract)
        )
        // The flag is true only when start2 returned errId 0; a null result means the engine was
        // null at call time.
        evaluating = ret != null && ret.errId == 0
        return ret != null && ret.errId == 0
    }

    fun stopEvaluation(): Boolean {
        // The flag is cleared before stop is called, so it reads false even when stop fails or no
        // engine exists, and in that last case the method returns false.
        evaluating = false
        val ret = engine?.stop()
        Logger.log("VoiceScore  stop${ret?.errId ?: 0}")
        return ret != null && ret.errId == 0
    }
}
