/*
 * Wraps an online speech synthesizer behind one background HandlerThread. initialize posts a
 * create or recreate message, and the worker thread tears down any old engine, builds a new one
 * and reports success or failure to the config's listener on the main thread. batchSpeak splits
 * text into bags of at most 120 bytes, cut at punctuation where it can, and numbers them from "0".
 * It records the first and last ids so the engine callbacks can flag the first segment start and
 * the last segment end. The speaking flag is set by batchSpeak and resume, and cleared by pause or
 * by the last segment finishing; it gates pauseIfSpeaking and resumeIfSpeaking.
 */
package com.dalbevel.tts

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.util.Log
import app.tts.TTSConfig as TtsConfig
import app.tts.TtsListener
import app.util.Logger
import com.baidu.tts.client.SpeechError
import com.baidu.tts.client.SpeechSynthesizeBag
import com.baidu.tts.client.SpeechSynthesizer
import com.baidu.tts.client.SpeechSynthesizerListener
import com.baidu.tts.client.TtsMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TTSSynthesizer {
    private val TAG = "TTSSynthesizer"
    private var synthesizer: SpeechSynthesizer? = null
    /**
     * Read only by pauseIfSpeaking and resumeIfSpeaking.
     */
    private var speaking = false
    private var workerThread: HandlerThread? = null
    private var context: Context? = null
    private val msgNew = 1
    private val msgRenew = 2
    private val msgRelease = 11
    private var handler: Handler? = null
    /**
     * Ids of the first and last bag of the most recent batchSpeak, compared against engine
     * callback ids.
     */
    private var lastUtteranceId: String = ""
    private var firstUtteranceId: String = ""

    /**
     * Written on the caller thread in initialize and on the worker thread in releaseEngine, hence
     * volatile.
     */
    @Volatile
    var initialized = false

    // 初始化语音合成引擎
    private fun initEngine(config: TtsConfig): Boolean {
        // The listener, app id and keys are set before applyParams and initTts, so the engine
        // starts with them in place.
        synthesizer = SpeechSynthesizer.getInstance()?.apply {
            setContext(context)
            setSpeechSynthesizerListener(object : SpeechSynthesizerListener{
                override fun onSynthesizeStart(utteranceId: String?) {

                }

                override fun onSynthesizeDataArrived(
                    utteranceId: String?,
                    data: ByteArray?,
                    progress: Int,
                    extra: Int
                ) {

                }

                override fun onSynthesizeFinish(utteranceId: String?) {

                }

                override fun onSpeechStart(utteranceId: String?) {
                    // The flag is true only for the batch's first bag, whose id is "0".
                    config.listener.onSegmentStart(utteranceId, firstUtteranceId == utteranceId)
                }

                override fun onSpeechProgressChanged(utteranceId: String?, progress: Int) {

                }

                override fun onSpeechFinish(utteranceId: String?) {
                    // Finishing an earlier segment leaves speaking true; only the last bag ends
                    // it.
                    if (lastUtteranceId == utteranceId) {
                        speaking = false
                    }
                    config.listener.onSegmentEnd(utteranceId, lastUtteranceId == utteranceId)
                }

                override fun onError(utteranceId: String?, error: SpeechError?) {
                    // A missing error object is reported as code 0 with the fallback text.
                    config.listener.onError(error?.code ?: 0, error?.description ?: "出错了")
                }

            })
            setAppId(config.appId)
            setApiKey(config.appKey, config.secretKey)
        }
        applyParams(config.params)

        // Zero means success; a null result (no instance) or any other code is failure.
        val result = synthesizer?.initTts(TtsMode.ONLINE)

        if (null != result && result == 0) {
            Logger.i("合成引擎初始化成功")
            // This runs on the worker thread, so listener calls are moved to the main thread.
            GlobalScope.launch(Dispatchers.Main) {
                config.listener.onComplete()
            }
            return true
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                // Failure goes through onProgress with the error code, or 0 when there was no
                // engine.
                config.listener.onProgress(result ?: 0)
            }
            Logger.i("【error】initTts 初始化失败 + errorCode：$result")
            return false
        }
    }

    private fun startWorkerThread() {
        val newWorkerThread = HandlerThread("NonBlockSynthesizer-thread").also {
            it.start()
        }
        workerThread = newWorkerThread
        val looper = newWorkerThread.looper


        // Handling every engine create and release on this looper runs them one at a time, in
        // posting order.
        val workerHandler = object : Handler(looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val msgWhat = msg.what
                when (msgWhat) {
                    msgNew -> {
                        val config = msg.obj as TtsConfig
                        initEngine(config)
                    }
                    msgRenew -> {
                        releaseEngine()
                        // releaseEngine has just set initialized to false, so it is set back so
                        // batchSpeak accepts calls again.
                        initialized = true
                        val config = msg.obj as TtsConfig
                        initEngine(config)
                    }
                    msgRelease -> {
                        releaseEngine()
                        // Stops the worker looper after release, so later messages are not
                        // handled.
                        looper.quit()
                    }
                }

            }

        }
        handler = workerHandler
    }

    private fun releaseEngine() {
        Log.i("MySynthesizer", "MySynthesizer release called")
        // Already released: nothing to stop, and the success message is still logged.
        if (!initialized) {
            Logger.i("合成引擎release成功")
            return
        }
        synthesizer?.stop()
        synthesizer?.release()
        synthesizer = null
        initialized = false
    }

    private fun postMessage(msgWhat: Int, data: Any?) {
        val message = Message.obtain()
        message.what = msgWhat
        message.obj = data
        // Dropped if no worker thread has been started yet.
        handler?.sendMessage(message)
    }

    // 配置键值对参数
    private fun applyParams(params: Map<String, String>?) {
        // A null map applies nothing, and each pair is passed to the engine as strings.
        params?.forEach { (k, v) ->
            synthesizer?.setParam(k, v)
        }
    }

    fun initialize(ctx: Context?, config: TtsConfig) {
        // On a repeat call the worker thread is reused if alive, and renew releases the old engine
        // before building the new one.
        if (initialized) {
            Logger.w(TAG, "MySynthesizer 对象里面 SpeechSynthesizer还未释放，请勿新建一个新对象。")
            this.context = ctx
            if (workerThread?.isAlive != true) startWorkerThread()
            postMessage(msgRenew, config)
        } else {
            Log.i("MySynthesizer", "MySynthesizer new called")
            this.context = ctx
            initialized = true
            startWorkerThread()
            postMessage(msgNew, config)
        }
    }

    fun initWithDefaults(ctx: Context?, listener: TtsListener) {
        val params = HashMap<String, String>()
        params[SpeechSynthesizer.PARAM_SPEAKER] = "4"
        params[SpeechSynthesizer.PARAM_VOLUME] = "15"
        params[SpeechSynthesizer.PARAM_SPEED] = "5"
        params[SpeechSynthesizer.PARAM_PITCH] = "5"
        initialize(
            ctx,
            TtsConfig(
                appId = "YOUR_APP_ID",
                appKey = "YOUR_API_KEY",
                secretKey = "YOUR_SECRET_KEY",
                params = params,
                listener = listener
            )
        )
    }

    fun pauseIfSpeaking() {
        if (speaking) {
            synthesizer?.pause()
        }
    }

    fun resumeIfSpeaking() {
        if (speaking) {
            synthesizer?.resume()
        }
    }

    /**
     * Pauses the currently playing speech.
     *
     */
    fun pause(): Int? {
        // Clearing speaking makes pauseIfSpeaking and resumeIfSpeaking no-ops until resume or a
        // new batchSpeak. It returns null when no engine exists.
        this.speaking = false
        return synthesizer?.pause()
    }

    fun shutdown() {
        // The release message is queued before quitSafely, so it is still handled first.
        postMessage(msgRelease, null)
        workerThread?.quitSafely()
    }

    /**
     * Resumes the paused speech.
     *
     */
    fun resume(): Int? {
        this.speaking = true
        return synthesizer?.resume()
    }

    /**
     * index counts encoded bytes, 3 per Chinese character in UTF-8, so 40 characters fill 120.
     * Example: 41 Chinese characters with "，" as the 10th. The 41st character makes index 123, so
     * the first 10 characters become a bag, and the other 30 plus the 41st start the next piece at
     * 93 bytes.
     */
    private fun splitIntoBags(text: String): List<SpeechSynthesizeBag> {
        // 按标点拆分成不超过120字节的片段
        val arr = mutableListOf<SpeechSynthesizeBag>()
        var piece = StringBuilder()
        var lastNonPuncSeg = StringBuilder()
        var index = 0
        var segIndex = 0
        for (char in text) {
            val byteArray = char.toString().toByteArray()
            index += byteArray.size
            // A character is appended only while the running total stays within 120 bytes.
            if (index <= 120) {
                piece.append(char)
                val str = char.toString()
                if (str == "！" || str == "!"
                    || str == "，" || str == ","
                    || str == "？" || str == "?"
                    || str == "、"
                    || str == "："
                    || str == ":"
                    || str == "\n"
                    || str == "。"
                ) {
                    // Holds a copy of piece up to and including its latest punctuation mark.
                    lastNonPuncSeg = StringBuilder()
                    lastNonPuncSeg.append(piece)
                }
            } else {
                val bag = SpeechSynthesizeBag()
                // No punctuation in the piece, so it is cut exactly where the byte limit was
                // reached.
                if (lastNonPuncSeg.isEmpty()) {
                    bag.setText(piece.toString())
                    piece = StringBuilder()
                    piece.append(char)
                    index = char.toString().toByteArray().size
                } else {
                    bag.setText(lastNonPuncSeg.toString())
                    // lastNonPuncSeg is a prefix of piece, so cutting by its character length
                    // leaves the text after the punctuation.
                    val subStr = piece.substring(lastNonPuncSeg.toString().length)
                    lastNonPuncSeg = StringBuilder()
                    piece = StringBuilder()
                    piece.append(subStr)
                    piece.append(char)
                    index = piece.toString().toByteArray().size
                }
                // Ids are consecutive decimal strings starting at "0".
                bag.setUtteranceId("$segIndex")
                arr.add(bag)
                segIndex++
            }
        }
        // After any split, piece holds at least the current character, so non-empty input always
        // yields at least one bag.
        if (piece.isNotEmpty()) {
            val bag = SpeechSynthesizeBag().apply {
                setText(piece.toString())
                setUtteranceId("$segIndex")
            }
            arr.add(bag)
        }
        return arr
    }

    fun batchSpeak(text: String): Int? {
        if (!initialized) {
            Logger.w(TAG, "TTS 还未初始化")
            return -1
        }
        if (text.isEmpty()) {
            Logger.w(TAG, "TTS batchSpeak input is empty")
            return -1
        }
        // Set before speaking starts, even if the engine is null.
        speaking = true
        val bags = splitIntoBags(text)
        // Safe to call first() and last() because the input is not empty, so at least one bag
        // exists.
        lastUtteranceId = bags.last().utteranceId
        firstUtteranceId = bags.first().utteranceId

        // Null when no engine exists, for example while initialization is still pending on the
        // worker thread or after it failed.
        return synthesizer?.batchSpeak(bags)
    }
}
