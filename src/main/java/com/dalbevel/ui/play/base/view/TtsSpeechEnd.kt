/*
 * Tells the page that speech has ended.
 */
package com.dalbevel.ui.play.base.view

fun HdExampleLayout.sendSpeechEnd() {
    binding.webView.evaluateJavascript("send_speech_status('end')", null)
}
