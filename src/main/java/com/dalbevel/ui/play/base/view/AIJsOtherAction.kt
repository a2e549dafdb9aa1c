/*
 * Routes an action name from a JSON message to an HdExampleLayout. The actions open a human-ask
 * dialog, show input panels, control speech synthesis, run a page function in the web view,
 * capture screen regions and drive the sketch view. Arguments come from the message's "data"
 * object, and several text fields arrive Base64-encoded and are decoded as UTF-8. A captured
 * region either goes back to the page as a JPEG data URL or is stored in layout.capturedBitmap,
 * which "clearDrawing" later reloads. A null or unknown action does nothing.
 */
package com.dalbevel.ui.play.base.view

import android.app.Activity
import android.util.Base64
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dalbevel.ui.play.base.aiask.HumanAskDialog
import app.util2.JsonSerializer
import org.json.JSONObject
import app.util2.BitmapUtils

fun aiJsOtherAction(doQuestionAction: String?, layout: HdExampleLayout, json: JSONObject?) {
    when (doQuestionAction) {
        "teacherAsk" -> {
            // The dialog opens only when a "data" object is present, so a message without one does
            // nothing.
            json?.optJSONObject("data")?.let {
                var text = it.optString("text")
                // optString gives an empty string for an absent key, and the empty check skips
                // decoding in that case.
                if (text != "") {
                    text = Base64.decode(text, Base64.NO_WRAP).toString(charset("UTF-8"))
                }
                val url = it.optString("url")
                val messageId = it.optString("messageId")
                val subjectId = it.optInt("subjectId")
                // The "gradeName" value is passed as the dialog's grade argument.
                val gradeId = it.optString("gradeName")
                // The cast needs layout.context to be an AppCompatActivity, and the !! needs
                // layout.section to be set, or this line throws. The callback passes the dialog's
                // result on to layout.onHumanAskSuccess.
                HumanAskDialog.Builder(
                    layout.context as AppCompatActivity,
                    gradeId,
                    subjectId,
                    layout.section!!,
                    layout.sectionIndex,
                    url,
                    text,
                    true,
                    2,
                    messageId,
                ) { messageId, imgUrl, message, subjectId, gradeName ->
                    layout.onHumanAskSuccess(messageId, imgUrl, message, subjectId, gradeName)
                }.build().show()
            }
        }

        "textInput" -> {
            // A null json or missing data gives an empty string, which opens the panel with no
            // preset text.
            var text = json?.optJSONObject("data")?.optString("text") ?: ""
            if (text != "") {
                text = Base64.decode(text, Base64.NO_WRAP).toString(charset("UTF-8"))
            }
            // false marks plain text input, while feedbackInput decodes the same way and passes
            // true.
            layout.setPanelVisible(text, false)
        }

        "feedbackInput" -> {
            var text = json?.optJSONObject("data")?.optString("text") ?: ""
            if (text != "") {
                text = Base64.decode(text, Base64.NO_WRAP).toString(charset("UTF-8"))
            }
            layout.setPanelVisible(text, true)
        }

        "voiceInput" -> {
            layout.binding.voiceView.setVoiceType(0)
            layout.binding.voiceView.visibility = View.VISIBLE
        }

        "textSpeech" -> {
            // The text is spoken as sent, with no Base64 decoding, unlike the input actions.
            json?.optJSONObject("data")?.optString("text")?.let {
                layout.ttsSynthesizer.batchSpeak(it)
            }
        }

        "textSpeechPause" -> {
            layout.ttsSynthesizer.pause()
        }

        "textSpeechResume" -> {
            layout.ttsSynthesizer.resume()
        }

        "getAIChatInfo" -> {
            layout.sendAiChatInfo()
        }

        "execScript" -> {
            // Missing fields become empty strings. JSONObject.quote turns the parameter into one
            // JS string literal, so methodName f with param a"b runs f("a\"b").
            val methodName = json?.optJSONObject("data")?.optString("methodName") ?: ""
            val methodParam = json?.optJSONObject("data")?.optString("methodParam") ?: ""
            layout.binding.webView.evaluateJavascript(
                "$methodName(${JSONObject.quote(methodParam)})",
                null
            )
        }

        "photoView" -> {
            layout.showPhotoView(json)
        }

        "imageEdit" -> {
            layout.extraWebView?.visibility = View.VISIBLE
            layout.binding.sketch.show()
        }

        "webViewShot" -> {
            json?.optJSONObject("data")?.let {
                // optDouble gives NaN for a missing key, and that value is passed to captureRegion
                // unchanged.
                val left = it.optDouble("left")
                val top = it.optDouble("top")
                val right = it.optDouble("right")
                val bottom = it.optDouble("bottom")
                val bitmap = layout.captureRegion(
                    left,
                    top,
                    right,
                    bottom
                )
                // The prefix turns the JPEG Base64 into a data URL, which is wrapped as {"base64":
                // ...} and handed to the page's send_doquestion_screenshot_info.
                val base64 = "data:image/jpeg;base64," + BitmapUtils.toJpegBase64(bitmap)
                val info = JsonSerializer().toJson(
                    mapOf(
                        "base64" to base64,
                    )
                )
                layout.binding.webView.evaluateJavascript(
                    "send_doquestion_screenshot_info('${info}')",
                    null
                )
            }
        }

        "showDrawing" -> {
            json?.optJSONObject("data")?.let {
                val left = it.optDouble("left")
                val top = it.optDouble("top")
                val right = it.optDouble("right")
                val bottom = it.optDouble("bottom")
                // The capture is kept on the layout so that clearDrawing can restore this image
                // later.
                layout.capturedBitmap = layout.captureRegion(
                    left,
                    top,
                    right,
                    bottom
                )
                // The extra view is shown and the sketch loaded only when the capture returned a
                // bitmap.
                layout.capturedBitmap?.let { bitmap ->
                    layout.extraWebView?.visibility = View.VISIBLE
                    layout.binding.sketch.setImage(bitmap, layout.context as Activity, true)
                }

            }
        }

        "clearDrawing" -> {
            // Reloads the bitmap saved by showDrawing into the sketch, and does nothing if none
            // was captured.
            layout.capturedBitmap?.let {
                layout.binding.sketch.loadBitmap(it)
            }
        }
    }
}
