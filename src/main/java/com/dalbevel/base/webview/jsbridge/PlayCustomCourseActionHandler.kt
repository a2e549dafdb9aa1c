/*
 * Handles the web page's playLesson bridge message by building a PlayLesson from its data object,
 * reporting the training as entered, and then starting playback.
 */
package com.dalbevel.base.webview.jsbridge

import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import com.dalbevel.ui.play.utils.PlayerUtils
import app.webview.jsbridge.WebViewJsHandler
import org.json.JSONObject

class PlayCustomCourseActionHandler : WebViewJsHandler {

    override fun handle(host: WebViewHeadImmersiveActivity, from: String?, result: JSONObject?, actionName: String?): Boolean {
        if (from != "playLesson") {
            return false
        }
        // Bad data still returns true, so only messages that are not playLesson return false.
        val playLesson = buildPlayLesson(result?.optJSONObject("data")) ?: return true
        val trainingId = playLesson.training?.reservationId ?: 0
        val serviceId = playLesson.training?.serviceId ?: 0
        uploadEnterTraining(trainingId, serviceId)
        PlayerUtils.playLesson(host, playLesson)
        return true
    }
}
