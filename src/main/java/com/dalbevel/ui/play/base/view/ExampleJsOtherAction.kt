/*
 * Dispatches actions posted from the page script to the example layout: each action string picks a
 * branch that updates playback state, forwards to the interaction or listener, or evaluates
 * JavaScript back into a WebView. qIndex, sameOrder and sectionId are read once from the request's
 * data object and shared by the branches. The stepActive flag links branches: get_summary,
 * get_sames and get_section set it, and player_next or a replay runs only while it is set,
 * clearing it so each request allows one advance. Unmatched actions fall through to substring
 * matching.
 */
package com.dalbevel.ui.play.base.view

import app.util2.BitmapUtils
import app.util.Logger
import com.jeremyliao.liveeventbus.LiveEventBus
import org.json.JSONObject
import app.util2.JsonSerializer

internal fun HdExampleLayout.runOtherAction(action: String?, request: JSONObject?, interaction: HdExampleLayout.ExampleJsInteraction) {
        // Once the layout is destroyed every action is ignored, so late script messages touch no
        // views.
        if (this.isDestroyed()) return
        Logger.d("HdExampleLayout: otherAction -> $action")
        val data = request?.optJSONObject("data")
        // A missing qIndex becomes 0, and a present but non-numeric one also yields 0 through
        // optInt.
        val qIndex = if (data?.has("qIndex") == true) {
            data.optInt("qIndex", 0)
        } else {
            0
        }
        // -1 means no sameOrder; the replay and micro branches test for >= 0.
        val sameOrder = data?.optInt("sameOrder", -1) ?: -1
        val sectionId = data?.optString("sectionId") ?: ""

        when (action) {
            "get_summary" -> {
                this.stepActive = true
                interaction.sendSummary()
            }

            "get_sames" -> {
                this.stepActive = true
                interaction.sendSames(data)
            }

            "get_section" -> {
                this.stepActive = true
                interaction.sendSectionInfo()
            }

            "get_knowledge" -> this.sendKnowledgeInfo()
            "knowledgeQuiz_ready" -> this.startSolidifyBasic()
            "knowledgeQuiz_end" -> this.finishKnowledgeQuiz()
            "player_next" -> {
                // A repeated player_next is ignored until another get_* request sets stepActive
                // again.
                if (!this.stepActive) return
                this.stepActive = false
                this.replayPoint = null
                // A saved backupTag is moved into exampleTag and consumed, so it applies to one
                // advance only.
                if (!this.backupTag.isNullOrEmpty()) {
                    this.exampleTag = this.backupTag
                    this.backupTag = null
                }
                this.playNext()
            }
            "send_close" -> {
                if (this.quizContext != null) {
                    this.finishKnowledgeQuiz()
                } else {
                    this.setPanelVisible(true)
                }
            }

            "finish_play" -> doExampleListener.finish(nextType == 0)
            "player_replay", "player_example_replay" -> {
                if (!this.stepActive) return
                this.stepActive = false
                // Example: playType2 1, sameOrder 2 and qIndex 0 build the tag from (0, 2); a
                // negative qIndex passes null instead.
                if (this.playType2 == 1 && sameOrder >= 0) {
                    this.exampleTag = this.buildReflectionUrl(if (qIndex >= 0) qIndex else null, sameOrder)
                    this.recordReplayPointIfNeeded(this.groupFirstSection)
                } else {
                    var replayStartTime: String? = null
                    // Only a plain player_replay carrying a non-negative qIndex replays from that
                    // question; otherwise exampleTag ends null and the group's first section is
                    // recorded.
                    if (action != "player_example_replay" && data?.has("qIndex") == true && qIndex >= 0) {
                        this.replayPoint = null
                        replayStartTime = this.buildReflectionUrl(qIndex, null)
                    } else {
                        this.recordReplayPointIfNeeded(this.groupFirstSection)
                    }
                    this.exampleTag = replayStartTime
                }
                doExampleListener.exampleLoading("即将重听")
                this.replay()
            }

            "refreshWrongBook" -> LiveEventBus.get<Boolean>("refresh_wrong_book").post(true)
            "answerResultsPage_ready" -> {}
            "execScript" -> {
                val methodName = request?.optJSONObject("data")?.optString("methodName") ?: ""
                val methodParam = request?.optJSONObject("data")?.optString("methodParam") ?: ""
                // Calls the named global function with methodParam as one single-quoted string
                // argument; the result is discarded.
                this.binding.scriptWebView.evaluateJavascript("$methodName('" + methodParam + "')", null)
            }

            "photoView" -> this.showPhotoView(request)
            "goAiExplainQuestion" -> this.showExplain()
            "doqExplainScript" -> {
                val methodName2 = request?.optJSONObject("data")?.optString("methodName") ?: ""
                val methodParam2 = request?.optJSONObject("data")?.optString("methodParam") ?: ""
                // Same call shape as execScript, but on the explanation WebView, and skipped when
                // that view is null.
                this.explainWebView?.evaluateJavascript("$methodName2('" + methodParam2 + "')", null)
            }
            "showAIAsk" -> {
                this.showAiChat(request?.optJSONObject("data")?.toString())
                this.showAiChatPanel()
            }
            "hideAIAsk" -> this.hideAiChat()
            "screenShot" -> {
                val script = try {
                    // Fractions 0 to 1 on each edge capture the whole area.
                    val bitmap = this.captureRegion(0.0, 0.0, 1.0, 1.0)
                    val base64 = try {
                        "data:image/jpeg;base64," + BitmapUtils.toJpegBase64(bitmap)
                    } finally {
                        // Recycled even when encoding throws, so the bitmap is freed before the
                        // exception reaches the catch.
                        bitmap.recycle()
                    }
                    // The JSON text is quoted again so the script receives it as one string
                    // literal.
                    val json = JsonSerializer().toJson(mapOf("base64" to base64))
                    "sendScreenShot(${JSONObject.quote(json)})"
                } catch (ex: Exception) {
                    // 失败时执行空参数 JS
                    Logger.d("HdExampleLayout: screenShot fail ${ex.message}")
                    "sendScreenShot()"
                }
                Logger.d("script $script ")
                this.binding.webView.evaluateJavascript(script, null)
            }
            "goAskQuestion" -> {
                this.handleSameStep("sameRethink_end", request, qIndex)
                // Without a data object the step is still ended but nothing is captured or
                // recorded.
                val pos = request?.optJSONObject("data") ?: return
                val bl = this.captureRegion(
                    pos.optDouble("left"),
                    pos.optDouble("top"),
                    pos.optDouble("right"),
                    pos.optDouble("bottom")
                )
                doExampleListener.exampleAsk(bl)
                this.askQuestionIndex = qIndex
                // Clearing pendingSameIndex separates this question path from the micro path,
                // which sets it.
                this.pendingSameIndex = null
                this.pendingMicroTag = sectionId
            }

            "micro_goAskQuestion" -> {
                this.handleMicroStep("micro_sameRethink_end", request, sameOrder, sectionId)
                val pos = request?.optJSONObject("data") ?: return
                val bl = this.captureRegion(
                    pos.optDouble("left"),
                    pos.optDouble("top"),
                    pos.optDouble("right"),
                    pos.optDouble("bottom")
                )
                doExampleListener.exampleAsk(bl)
                // A negative sameOrder is stored as null.
                this.pendingSameIndex = sameOrder.takeIf { it >= 0 }
                this.pendingMicroTag = sectionId
            }

            else -> {
                // Order matters: micro_same is tested before same because every micro_same action
                // also contains same, and anything containing example wins over both. Actions
                // matching none are dropped.
                if (action != null && action.contains("example")) {
                    this.handleExampleStep(action, request, qIndex)
                    return
                }
                if (action != null && action.contains("micro_same")) {
                    this.handleMicroStep(action, request, sameOrder, sectionId)
                    return
                }
                if (action != null && action.contains("same")) {
                    this.handleSameStep(action, request, qIndex)
                    return
                }
            }
        }
    }
