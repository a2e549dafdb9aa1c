package com.dalbevel.speech

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import app.audio.RecogResult
import app.audio.RecorderListener

/**
 * Speech input of the note editor and the AI ask box, over the platform recogniser
 * (android.speech.SpeechRecognizer, Mandarin, partial results on). Its events reach the
 * RecorderListener as the callers read them: ready, begin (onPause), partial text (onMerge),
 * final text (onSplit, onRecordFinished), end of speech (onStart), finish with error code
 * (onProgress; 0 = none), end of the session (onStop). Must be called on the main thread.
 */
class SpeechUtils private constructor() {

    companion object {
        @get:JvmName("sharedInstance")
        val instance: SpeechUtils by lazy { SpeechUtils() }

        @JvmStatic
        fun getInstance(): SpeechUtils = instance
    }

    private var recognizer: SpeechRecognizer? = null

    /** Starts listening; [filePath] names where the caller keeps the voice of this session. */
    fun start(context: Context, filePath: String?, listener: RecorderListener) {
        cancel()
        val speech = SpeechRecognizer.createSpeechRecognizer(context.applicationContext)
        recognizer = speech
        speech.setRecognitionListener(object : RecognitionListener {
            override fun onReadyForSpeech(params: Bundle?) = listener.onReady()

            override fun onBeginningOfSpeech() = listener.onPause()

            override fun onRmsChanged(rmsdB: Float) =
                listener.onVolumeChanged(rmsdB.toInt().coerceIn(0, 100), 100)

            override fun onBufferReceived(buffer: ByteArray?) {}

            override fun onEndOfSpeech() = listener.onStart()

            override fun onError(error: Int) {
                listener.onProgress(RecogResult(errorCode = error))
                finish(listener)
            }

            override fun onResults(results: Bundle?) {
                val texts = texts(results)
                val result = RecogResult(texts)
                listener.onSplit(texts, result)
                listener.onRecordFinished(result)
                listener.onProgress(RecogResult(texts, 0))
                finish(listener)
            }

            override fun onPartialResults(partialResults: Bundle?) {
                val texts = texts(partialResults)
                if (!texts.isNullOrEmpty()) listener.onMerge(texts, RecogResult(texts))
            }

            override fun onEvent(eventType: Int, params: Bundle?) {}
        })
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN")
            .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
        speech.startListening(intent)
    }

    /** Stops listening; the text heard so far still arrives as the final result. */
    fun stop() {
        recognizer?.stopListening()
    }

    private fun cancel() {
        recognizer?.destroy()
        recognizer = null
    }

    private fun finish(listener: RecorderListener) {
        listener.onStop()
        cancel()
    }

    private fun texts(bundle: Bundle?): Array<String>? =
        bundle?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.toTypedArray()
}
