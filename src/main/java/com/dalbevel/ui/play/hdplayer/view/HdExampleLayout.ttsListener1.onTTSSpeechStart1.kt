/*
 * Calls send_speech_status('begin') in the web view so the page learns that speech has started.
 */
package com.dalbevel.ui.play.hdplayer.view

private fun HdExampleLayout.onTTSSpeechStartBody() {
    overlayView.webView.evaluateJavascript("send_speech_status('begin')", null)
}
