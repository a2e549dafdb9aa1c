/*
 * Calls send_speech_status('end') in the web view so the page learns that speech has finished.
 */
package com.dalbevel.ui.play.hdplayer.view

private fun HdExampleLayout.onTTSSpeechEndBody() {
    overlayView.webView.evaluateJavascript("send_speech_status('end')", null)
}
