/*
 * Scores spoken answers with a cloud evaluation engine whose state lives in this object:
 * installEngine must succeed before start, which records from the microphone, sends a request
 * built by VoiceScoreRequestParser and delivers parsed results on the main thread. The engine, the
 * current and previous recording paths, the player and the evaluating flag are shared by every
 * call. stop, cancel and release each end an evaluation differently, and cancel also puts back the
 * previous recording path so playback still finds the last recording. play replays a recording
 * through a lazily created player, and clearEvalRecords deletes recordings by their file-name
 * suffix in the background.
 */
package com.dalbevel.ui.jianeryou.voiceUtil

import android.content.Context
import audio.AudioPlayer2
import com.lanvatia.aiengine.AudioSource as AudioSrc
import com.lanvatia.aiengine.LanvatiaEngine as Engine
import com.lanvatia.aiengine.EvalResult
import com.lanvatia.aiengine.EvalReturnValue as RetValue
import com.dalbevel.MainApplication
import com.dalbevel.model.VoiceInteract
import com.dalbevel.model.VoiceScoreType
import com.lanvatia.aiengine.EvalListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import app.util2.FileUtils
import app.util.Logger
import app.util2.TimeUtil
import app.voice.ProvisionReader as AiEngineConfig
import voice.score.VoiceScoreRequestParser
import voice.score.VoiceScoreResult
import java.io.File

object JianeryouVoiceScoreUtils {
    /**
     * Set only by the creation callback and cleared by release; start reports an error while it is
     * null.
     */
    private var engine: Engine? = null
    /**
     * Path of the recording made by the current start call; null when that call saved no file.
     * play uses it by default.
     */
    private var recordPath: String? = null
    /**
     * Path from the call before the current one, kept so cancel can put it back.
     */
    private var lastRecordPath: String? = null
    private var player: AudioPlayer2? = null
    /**
     * True from a start whose engine call returned errId 0 until a final result, an error, stop,
     * cancel or release.
     */
    private var evaluating = false

    /**
     * Names the file with the server time, so 1700 millis gives 1700_evalRecord.wav in the record
     * dir, and stores its path in recordPath as a side effect; clearEvalRecords matches the same
     * suffix.
     */
    private fun createRecordFile(context: Context): File {
        val name = TimeUtil.getServerTimeMillis().toString() + "_evalRecord.wav"
        recordPath = FileUtils.getRecordDir(context) + "/" + name
        return File(recordPath!!)
    }

    private fun installEngineWithRetry(
        attempt: Int,
        onCreateEngineFail: (RetValue) -> Unit,
    ) {
        // Returns early so repeated installs keep the existing engine; release must run first to
        // build a new one.
        if (engine != null) {
            return
        }
        val args = JSONObject()
        args.put("appKey", "YOUR_APP_KEY")
        args.put("secretKey", "YOUR_SECRET_KEY")
        args.put(
            "provision",
            AiEngineConfig.read(MainApplication.getInstance(), "aiengine.provision", false),
        )
        val cloud = JSONObject()
        cloud.put("enable", 1)
        cloud.put("connectTimeout", 5)
        cloud.put("serverTimeout", 10)
        cloud.put("server", "wss://cloud.lanvatia.com:443")
        args.put("cloud", cloud)
        // Creation is asynchronous: onCreated stores the engine, so a start made before it fires
        // still sees null.
        Engine.createEngine(
            MainApplication.getInstance(),
            args,
            object : Engine.CreateCallback {
                override fun onCreated(engine: Engine) {
                    JianeryouVoiceScoreUtils.engine = engine
                }

                override fun onError(err: RetValue) {
                    Logger.info(java.lang.String.valueOf(err.errId) + ", " + err.errorMessage)
                    // Retry engine creation up to three times before reporting the failure
                    if (attempt < 3) {
                        // attempt starts at 0, so failures at 0, 1 and 2 retry and the failure at
                        // 3 is reported, giving four creation attempts in all.
                        installEngineWithRetry(attempt + 1, onCreateEngineFail)
                    } else {
                        // The failure callback runs on the main thread, like every callback this
                        // object delivers.
                        GlobalScope.launch(Dispatchers.Main) {
                            onCreateEngineFail.invoke(err)
                        }
                    }
                }
            },
        )
    }

    fun installEngine(onCreateEngineFail: (RetValue) -> Unit) {
        installEngineWithRetry(0, onCreateEngineFail)
    }

    fun start(
        context: Context,
        voiceInteract: VoiceInteract,
        saveRecord: Boolean = false,
        longEval: Boolean = false,
        callback: (VoiceScoreResult) -> Unit,
    ): Boolean {
        // Shifts the previous path aside before this call decides whether to record; if no file is
        // saved, recordPath stays null.
        lastRecordPath = recordPath
        recordPath = null
        // Without an engine the caller still gets a result, flagged as an SDK error with tipId -1,
        // and start returns false.
        if (engine == null) {
            val result = VoiceScoreResult().apply {
                tipId = -1
                tips = "评测引擎为null"
                errorSdk = true
            }
            GlobalScope.launch(Dispatchers.Main) {
                callback.invoke(result)
            }
            return false
        }

        val args: JSONObject
        try {
            args = JSONObject().apply {
                put("coreProvideType", "cloud")
                put(
                    "audio",
                    JSONObject().apply {
                        put("audioType", "wav")
                        put("channel", 1)
                        put("sampleBytes", 2)
                        put("sampleRate", 16000)
                        put("compress", "speex")
                    },
                )
                // The request entry is added only when the parser returns non-null.
                VoiceScoreRequestParser.buildRequestJson(
                    voiceInteract.voiceScoreType,
                    voiceInteract.content,
                    longEval,
                    longEval,
                )?.let { put("request", it) }
            }
        } catch (e: JSONException) {
            // A JSON failure is reported the same way as a missing engine, with the exception
            // message as the tip.
            val result = VoiceScoreResult().apply {
                tipId = -1
                tips = e.message
                errorSdk = true
            }
            GlobalScope.launch(Dispatchers.Main) {
                callback.invoke(result)
            }
            return false
        }

        val audioSource = AudioSrc.MicAudioSource()
        audioSource.recorder.apply {
            sampleBytes = 2
            sampleRate = 16000
            // A file is written only when saving or long evaluation is requested.
            if (saveRecord || longEval) {
                saveFile = createRecordFile(context)
            }
            // The long-evaluation branch below runs later and overrides this, so saveRecord and
            // longEval with PARAGRAPH end at 300000, while other types keep 19000 or the recorder
            // default.
            if (saveRecord) {
                duration = 19000
            }
            if (longEval) {
                when (voiceInteract.voiceScoreType) {
                    VoiceScoreType.SENT_PRON -> duration = 40000
                    VoiceScoreType.RLTM -> duration = 40000
                    VoiceScoreType.PARAGRAPH -> duration = 300000
                    else -> {}
                }
            }
        }

        val evalResult = engine?.start2(
            MainApplication.getInstance(),
            audioSource,
            StringBuilder(),
            args,
            object : EvalListener {
                fun onStart(
                    s: String,
                    evalResult: EvalResult,
                ) {
                }

                fun onProgress(
                    s: String,
                    evalResult: EvalResult,
                ) {
                }

                override fun onError(
                    s: String,
                    evalResult: EvalResult,
                ) {
                    // These defaults survive when the engine text is not JSON or lacks errId or
                    // error, giving tipId 100.
                    var error = "评测失败"
                    Logger.info("语音评测失败---------evalResult----=$evalResult")
                    var errorId = 100
                    try {
                        val json = JSONObject(evalResult.text)
                        errorId = json.optInt("errId", 100)
                        error = json.optString("error", error)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    val failedResult = VoiceScoreResult().apply {
                        tipId = errorId
                        tips = error
                        errorSdk = true
                    }
                    // evaluating is cleared on the main thread together with delivery.
                    GlobalScope.launch(Dispatchers.Main) {
                        evaluating = false
                        callback.invoke(failedResult)
                    }
                }

                override fun onResult(
                    s: String,
                    evalResult: EvalResult,
                ) {
                    Logger.debug("语音评测成功---------evalResult----=$evalResult")
                    val bean = VoiceScoreRequestParser.parseResponse(
                        voiceInteract.voiceScoreType,
                        evalResult.text,
                        longEval,
                    )
                    Logger.debug("语音评测成功---------wordDetails----=" + bean.wordDetailLists)
                    GlobalScope.launch(Dispatchers.Main) {
                        val eof = bean.eof
                        // Only an eof of 1 marks the final result: it ends the evaluation and
                        // attaches the recording path, while earlier partial results reach the
                        // callback without a path.
                        if (eof != null && eof == 1) {
                            evaluating = false
                            bean.localPath = recordPath
                        }
                        callback.invoke(bean)
                    }
                }

                fun onIntermediate(
                    s: String,
                    evalResult: EvalResult,
                ) {
                }

                fun onStop(
                    s: String,
                    evalResult: EvalResult,
                ) {
                }
            },
        )
        // A null engine result counts as failure, so start returns false and evaluating stays
        // false.
        evaluating = evalResult?.errId == 0
        return evaluating
    }

    fun cancel() {
        // Does nothing unless an evaluation is running.
        if (!evaluating) {
            return
        }
        evaluating = false
        Logger.info("VoiceScore  cancel")
        engine?.cancel()
        // Restoring the earlier path lets play replay the last kept recording rather than the
        // cancelled one.
        recordPath = lastRecordPath
    }

    fun releasePlayer() {
        // Only stops playback; the player is kept for reuse until release.
        player?.stop()
    }

    fun clearEvalRecords() {
        GlobalScope.launch(Dispatchers.IO) {
            // Failures while scanning the record folder are ignored
            try {
                // Runs on the IO dispatcher; a null or empty dir, a missing folder or a null
                // listing each end the job quietly.
                val dir = FileUtils.getRecordDir(MainApplication.getInstance()) ?: return@launch
                if (dir.isEmpty()) {
                    return@launch
                }
                val folder = File(dir)
                if (!folder.exists() || !folder.isDirectory) {
                    return@launch
                }
                val files = folder.listFiles() ?: return@launch
                for (file in files) {
                    // Only files with the suffix createRecordFile uses are deleted; other files in
                    // the folder stay.
                    if (!file.isFile || !file.name.endsWith("_evalRecord.wav")) {
                        continue
                    }
                    try {
                        file.delete()
                    } catch (e: Exception) {
                        Logger.info("Clear eval record error: ${e.message}")
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    fun resetPaths() {
        recordPath = null
        lastRecordPath = null
    }

    fun release() {
        // The engine is destroyed and playback stopped before the references are dropped, and
        // clearing engine lets a later installEngine create a new one.
        evaluating = false
        engine?.destroy()
        releasePlayer()
        resetPaths()
        engine = null
        player = null
    }

    fun play(
        useGivenPath: Boolean = false,
        path: String? = null,
        fallbackPath: String? = null,
        onPlayingStopped: () -> Unit,
        onError: ((String) -> Unit)?,
    ) {
        // The player is created on first use and kept until release.
        if (player == null) {
            player = AudioPlayer2.create()
        }

        // With useGivenPath, a blank or null path falls back to fallbackPath, so path "  " with
        // fallbackPath "a.wav" plays a.wav; otherwise the recording of the latest start is used.
        val filePath = if (useGivenPath) {
            path?.takeIf { it.trim().isNotEmpty() }
                ?: fallbackPath?.takeIf { it.trim().isNotEmpty() }
        } else {
            recordPath
        }
        // This also covers a start that saved no file, since start clears recordPath.
        if (filePath == null) {
            onError?.invoke("录音不存在，请录音")
            return
        }

        player?.play(filePath, PlayCallback(onPlayingStopped, onError))
    }

    /** The web page's playEvalRecord: [play] with the page's paths. */
    fun playEvalRecord(
        useGivenPath: Boolean,
        path: String?,
        fallbackPath: String?,
        onPlayingStopped: () -> Unit,
        onError: ((String) -> Unit)?,
    ) = play(useGivenPath, path, fallbackPath, onPlayingStopped, onError)

    /** The web page's stopEval. */
    fun stopEval(): Boolean = stop()

    /** The web page's cancelEval. */
    fun cancelEval() = cancel()

    fun stop(): Boolean {
        // Clears evaluating even with no engine; the result is true only when the engine returns
        // errId 0, and the log shows 0 when there is no engine.
        evaluating = false
        val result = engine?.stop()
        Logger.info("VoiceScore  stop" + (result?.errId ?: 0))
        return result?.errId == 0
    }

    /**
     * Forwards playback errors and completion to the callbacks given to play; start events are
     * ignored.
     */
    class PlayCallback(
        private val stopCallback: () -> Unit,
        private val errorCallback: ((String) -> Unit)?,
    ) : AudioPlayer2.PlayerListener {
        override fun onStart(player: AudioPlayer2) {}

        override fun onError(player: AudioPlayer2, message: String) {
            errorCallback?.invoke(message)
        }

        override fun onCompletion(player: AudioPlayer2) {
            stopCallback.invoke()
        }
    }
}
