/*
 * Sends 'begin' and 'end' speech status to the web page in AIAskView through its
 * send_speech_status JavaScript function, posting each call to the view's mainHandler. Only
 * segment callbacks with progress true are forwarded; the progress, completion and error callbacks
 * do nothing.
 */
package com.dalbevel.ui.play.base.aiask

import app.tts.TtsListener

class AskViewSpeechListener(private val view: AIAskView) : TtsListener {

    private fun sendSpeechEnd(view: AIAskView) {
        // The check runs when the posted runnable executes, so a view destroyed while the runnable
        // was queued is skipped.
        if (view.isDestroyed()) {
            return
        }
        view.binding.webView.evaluateJavascript(
            "send_speech_status('end')",
            null
        )
    }

    private fun sendSpeechBegin(view: AIAskView) {
        if (view.isDestroyed()) {
            return
        }
        view.binding.webView.evaluateJavascript(
            "send_speech_status('begin')",
            null
        )
    }

    override fun onSegmentStart(text: String?, progress: Boolean) {
        if (progress) {
            view.mainHandler.post(Runnable { sendSpeechBegin(view) })
        }
    }

    override fun onSegmentEnd(text: String?, progress: Boolean) {
        if (progress) {
            view.mainHandler.post(Runnable { sendSpeechEnd(view) })
        }
    }

    override fun onProgress(process: Int) {

    }

    override fun onComplete() {

    }

    override fun onError(code: Int?, effect: String?) {

    }
}
