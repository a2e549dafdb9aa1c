/*
 * Routes one named callback from the web page to player, photo, AI chat, script and event-bus
 * actions on the layout. qIndex and sectionId are read from the JSON "data" object before the
 * switch, so every branch shares them. Fixed names go to their own branches. Any other name is
 * matched by fragment and forwarded with the JSON to the example, same or micro-same dispatchers.
 * Branches that replay, go next or open a question return early; the rest fall through to the end
 * of the function.
 */
package com.dalbevel.ui.play.hdplayer.view

import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.util.Logger as LogUtils

private fun HdExampleLayout.otherAction(
    interaction: HdExampleLayout.ExampleJsInteraction,
    handlerName: String?,
    json: JSONObject?
) {
    LogUtils.d("HdExampleLayout: otherAction -> $handlerName")
    // A missing "data" object or key gives 0 for qIndex and an empty string for sectionId, so
    // later branches never see null for either.
    val qIndex = json?.optJSONObject("data")?.optInt("qIndex")?:0
    val secionId = json?.optJSONObject("data")?.optString("sectionId")?:""
    when (handlerName) {
        "get_section" -> {
            setEndEnabled(true)
            interaction.sendSectionInfoFromCallback()
        }

        "get_sames" -> {
            setEndEnabled(true)
            interaction.sendSamesFromCallback()
        }

        "get_summary" -> {
            setEndEnabled(true)
            interaction.sendSummaryFromCallback()
        }

        "finish_play" -> doExampleListener.finish(askQuestionIndex==0)

        "player_next" -> {
            // When onAskSuccess returns false, nothing changes: the end control, the tag and
            // playback stay as they are.
            if (!onAskSuccess()) return
            setEndEnabled(false)
            // A saved previous tag is applied once and then cleared, so a later "player_next" does
            // not apply it again.
            if (!previousTag.isNullOrEmpty()) {
                setExampleTag(previousTag)
                previousTag = null
            }
            playNextFromCallback()
            return
        }

        "player_replay" -> {
            if (!onAskSuccess()) return
            setEndEnabled(false)
            // For example, qIndex 3 gives "/hd/reflection?type=same&qindex=3".
            val questionTag = "/hd/reflection?type=same&qindex=$qIndex"
            setExampleTag(questionTag)
            replayFromCallback()
            return
        }

        "send_close" -> setPhotoVisibilityFromCallback(true)

        "refreshWrongBook" -> {
            LiveEventBus.get("refresh_wrong_book").post(true)
        }

        "answerResultsPage_ready" -> {
        }

        "micro_goAskQuestion" -> {
            // The end event is sent before the data check, so it still fires when "data" is absent
            // and the region capture is skipped.
            dispatchMicroSameEvent("sameRethink_end", json, secionId)
            val dataObj = json?.optJSONObject("data") ?: return
            val left = dataObj.optDouble("left")
            val top = dataObj.optDouble("top")
            val right = dataObj.optDouble("right")
            val bottom = dataObj.optDouble("bottom")
            // Android's JSONObject.optDouble returns NaN for a missing edge, and that value is
            // passed on to the capture as it is.
            doExampleListener.onGoAskQuestion(captureRegionFromCallback(left, top, right, bottom))

            // Only the section id is stored here, unlike "goAskQuestion", which also stores the
            // question index.
            setAskQuestionSectionId(secionId)
            return
        }

        "goAskQuestion" -> {
            dispatchSameEvent("sameRethink_end", json, qIndex)

            val dataObj = json?.optJSONObject("data") ?: return

            val left = dataObj.optDouble("left")
            val top = dataObj.optDouble("top")
            val right = dataObj.optDouble("right")
            val bottom = dataObj.optDouble("bottom")
            doExampleListener.onGoAskQuestion(captureRegionFromCallback(left, top, right, bottom))

            setAskQuestionIndex(qIndex)
            setAskQuestionSectionId(secionId)
        }

        "photoView" -> {
            showPhotoViewFromCallback(json)
        }

        "showAIAsk" -> {
            setPendingAiChatInfo(json?.optJSONObject("data")?.toString().orEmpty())
            reloadAiChat()
        }

        "hideAIAsk" -> {
            resetAndHide()
        }

        "execScript" -> {
            val methodName = json?.optJSONObject("data")?.optString("methodName").orEmpty()
            val methodParam = json?.optJSONObject("data")?.optString("methodParam").orEmpty()
            // Missing fields become empty strings, and the handler runs on the main dispatcher.
            GlobalScope.launch(Dispatchers.Main) {
                execScriptHandler(methodName, methodParam)
            }
        }

        else -> {
            // Example and same-question events are matched by name fragment
            if (handlerName != null && handlerName.contains("example")) {
                // The example check comes first, so a name that contains both "example" and "same"
                // goes to dispatchExampleEvent.
                dispatchExampleEvent(handlerName, json, qIndex)
            } else if (handlerName != null && handlerName.contains("same")) {
                if (handlerName.contains("micro_same")) {
                    // Micro-same names carry the section id, while other same names carry qIndex.
                    dispatchMicroSameEvent(handlerName, json, secionId)
                } else {
                    dispatchSameEvent(handlerName, json, qIndex)
                }
            }
        }
    }
}
