/*
 * Routes an action name sent from web content to the matching UI operation on an HdExampleLayout.
 * Depending on the action, it opens input or ask dialogs, shows voice input, captures screen
 * regions into the sketch view, or controls speech playback. It can also return a screenshot to
 * the AI web view or call a named function in the script web view. Fields are read from the
 * payload's nested "data" object, and text fields arrive Base64-encoded. A null or unknown action
 * does nothing.
 */
package com.dalbevel.ui.play.hdplayer.view

import android.app.Activity
import android.util.Base64
import android.view.View
import com.google.gson.Gson
import com.dalbevel.ui.play.hdplayer.aiask.HumanAskDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import utils.ImageUtils

internal fun handleAiJsAction(action: String?, layout: HdExampleLayout, payload: JSONObject?) {
    when (action) {
        "textInput" -> {
            // A missing "data" object gives "" and skips decoding; otherwise the NO_WRAP Base64
            // text is decoded as UTF-8, and malformed input throws from Base64.decode.
            val inputText = (payload?.optJSONObject("data")?.optString("text") ?: "")
                .let { if (it.isEmpty()) it else String(Base64.decode(it, Base64.NO_WRAP)) }
            // false opens a plain text input; the feedback branch passes true for the same dialog.
            HdExampleLayout.showInputDialogFromCallback(layout, inputText, false)
        }

        "feedbackInput" -> {
            val inputText = (payload?.optJSONObject("data")?.optString("text") ?: "")
                .let { if (it.isEmpty()) it else String(Base64.decode(it, Base64.NO_WRAP)) }
            HdExampleLayout.showInputDialogFromCallback(layout, inputText, true)
        }

        "voiceInput" -> {
            layout.overlayView.voiceInput.setVoiceType(0)
            layout.overlayView.voiceInput.visibility = View.VISIBLE
        }

        "showDrawing" -> {
            // Without a data object the action stops before any capture.
            val data = payload?.optJSONObject("data") ?: return
            // Missing coordinates come through optDouble as NaN; the result is kept on the layout
            // so clearDrawing can restore it later.
            layout.capturedBitmap = HdExampleLayout.captureRegionFromCallback(
                layout = layout,
                left = data.optDouble("left"),
                top = data.optDouble("top"),
                right = data.optDouble("right"),
                bottom = data.optDouble("bottom"),
            )
            // The loading view and sketch appear only when the capture returned a bitmap.
            layout.capturedBitmap?.let {
                HdExampleLayout.loadingView(layout)?.visibility = View.VISIBLE
                layout.overlayView.sketch.showBitmap(it, layout.context as Activity, true)
            }
        }

        "imageEdit" -> {
            HdExampleLayout.loadingView(layout)?.visibility = View.VISIBLE
            layout.overlayView.sketch.resetSketch()
        }

        "clearDrawing" -> {
            // Resets the sketch source to the region last captured by showDrawing; does nothing if
            // none was captured.
            layout.capturedBitmap?.let {
                layout.overlayView.sketch.setSourceBitmap(it)
            }
        }

        "photoView" -> {
            HdExampleLayout.showPhotoViewFromCallback(layout, payload)
        }

        "textSpeech" -> {
            // optString returns "" for a missing "text", so only an absent data object stops here;
            // an empty string still reaches speak.
            val text = payload?.optJSONObject("data")?.optString("text") ?: return
            HdExampleLayout.speechPlayer(layout).speak(text)
        }

        "textSpeechPause" -> {
            HdExampleLayout.speechPlayer(layout).pause()
        }

        "textSpeechResume" -> {
            HdExampleLayout.speechPlayer(layout).resume()
        }

        "getAIChatInfo" -> {
            HdExampleLayout.sendAiChatInfoFromCallback(layout)
        }

        "webViewShot" -> {
            val data = payload?.optJSONObject("data") ?: return
            val shotBitmap = HdExampleLayout.captureRegionFromCallback(
                layout = layout,
                left = data.optDouble("left"),
                top = data.optDouble("top"),
                right = data.optDouble("right"),
                bottom = data.optDouble("bottom"),
            )
            val base64 = ImageUtils.toBase64(shotBitmap)
            // Builds {"base64":"data:image/jpeg;base64,…"}, which is passed to the page function
            // as a single-quoted string argument.
            val data2 = Gson().toJson(mapOf("base64" to "data:image/jpeg;base64,$base64"))
            // WebView calls must run on the main thread, so evaluation is posted there.
            GlobalScope.launch(Dispatchers.Main) {
                layout.overlayView.aiWebView.evaluateJavascript("send_doquestion_screenshot_info('${data2}')", null)
            }
        }

        "execScript" -> {
            val methodName = payload?.optJSONObject("data")?.optString("methodName") ?: ""
            val methodParam = payload?.optJSONObject("data")?.optString("methodParam") ?: ""
            // Accepts only a dotted identifier path such as "app.onResult" or "$cb"; an empty or
            // other name returns without evaluating anything.
            if (!methodName.matches(Regex("""^[A-Za-z_$][\w$]*(\.[A-Za-z_$][\w$]*)*$"""))) return
            // quote wraps and escapes the parameter as one JS string literal, e.g. abc becomes
            // "abc".
            val quotedParam = JSONObject.quote(methodParam)
            GlobalScope.launch(Dispatchers.Main) {
                layout.overlayView.scriptWebView.evaluateJavascript("$methodName($quotedParam)", null)
            }
        }

        "teacherAsk" -> {
            val data = payload?.optJSONObject("data") ?: return
            val text = data.optString("text", "")
                .let { if (it.isEmpty()) it else String(Base64.decode(it, Base64.NO_WRAP)) }
            val imgUrl = data.optString("url")
            val messageId = data.optString("messageId")
            val subjectId = data.optInt("subjectId")
            val gradeName = data.optString("gradeName")
            // section()!! throws if the layout has no section; a successful ask is forwarded to
            // onHumanAskSuccess.
            HumanAskDialog.Builder(
                context = layout.context as Activity,
                gradeName = gradeName,
                subjectId = subjectId,
                section = layout.section()!!,
                askType = layout.askType(),
                imgUrl = imgUrl,
                text = text,
                isTeacher = true,
                aiChatGroup = 2,
                aiChatMessageId = messageId,
            ) { questionId, askId, teacherId, notifyStatus, imageUrl ->
                layout.onHumanAskSuccess(questionId, askId, teacherId, notifyStatus, imageUrl)
            }.build().show()
        }

        else -> Unit
    }
}
