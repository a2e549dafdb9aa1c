/*
 * Tells the page that speech has begun.
 */
package com.dalbevel.ui.play.base.view

fun HdExampleLayout.sendSpeechStart() {
    binding.webView.evaluateJavascript("send_speech_status('begin')", null)
}
