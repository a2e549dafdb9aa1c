package com.dalbevel.ui.play.base.view

import app.util2.BitmapUtils
import app.util.Logger
import com.jeremyliao.liveeventbus.LiveEventBus
import org.json.JSONObject
import app.util2.JsonSerializer

private fun HdExampleLayout.runOtherAction(action: String?, request: JSONObject?, interaction: HdExampleLayout.ExampleJsInteraction) {
        if (this.isDestroyed()) return
        Logger.d("HdExampleLayout: otherAction -> $action")
        val data = request?.optJSONObject("data")
        val qIndex = if (data?.has("qIndex") == true) {
            data.optInt("qIndex", 0)
        } else {
            0
        }
        val sameOrder = data?.optInt("sameOrder", -1) ?: -1
        val sectionId = data?.optString("sectionId") ?: ""

        when (action) {
            "get_summary" -> {
                this.setStepActive(true)
                interaction.callSendSummary()
            }

            "get_sames" -> {
                this.setStepActive(true)
                interaction.callSendSames(data)
            }

            "get_section" -> {
                this.setStepActive(true)
                interaction.callSendSectionInfo()
            }

            "get_knowledge" -> this.callSendKnowledgeInfo()
            "knowledgeQuiz_ready" -> this.callStartSolidifyBasic()
            "knowledgeQuiz_end" -> this.callFinishKnowledgeQuiz()
            "player_next" -> {
                if (!this.isStepActive()) return
                this.setStepActive(false)
                this.setReplayPoint(null)
                if (!this.getBackupTag().isNullOrEmpty()) {
                    this.setExampleTag(this.getBackupTag())
                    this.setBackupTag(null)
                }
                this.callPlayNext()
            }
            "send_close" -> {
                if (this.getQuizContext() != null) {
                    this.callFinishKnowledgeQuiz()
                } else {
                    this.callSetPanelVisible(true)
                }
            }

            "finish_play" -> doExampleListener.finish(nextType == 0)
            "player_replay", "player_example_replay" -> {
                if (!this.isStepActive()) return
                this.setStepActive(false)
                if (this.getPlayType2() == 1 && sameOrder >= 0) {
                    this.setExampleTag(this.callBuildReflectionUrl(if (qIndex >= 0) qIndex else null, sameOrder))
                    this.callRecordReplayPointIfNeeded(this.groupFirstSection)
                } else {
                    var replayStartTime: String? = null
                    if (action != "player_example_replay" && data?.has("qIndex") == true && qIndex >= 0) {
                        this.setReplayPoint(null)
                        replayStartTime = this.callBuildReflectionUrl(qIndex, null)
                    } else {
                        this.callRecordReplayPointIfNeeded(this.groupFirstSection)
                    }
                    this.setExampleTag(replayStartTime)
                }
                doExampleListener.g("即将重听")
                this.callReplay()
            }

            "refreshWrongBook" -> LiveEventBus.get("refresh_wrong_book").post(true)
            "answerResultsPage_ready" -> {}
            "execScript" -> {
                val methodName = request?.optJSONObject("data")?.optString("methodName") ?: ""
                val methodParam = request?.optJSONObject("data")?.optString("methodParam") ?: ""
                this.binding.scriptWebView.evaluateJavascript("$methodName('" + methodParam + "')", null)
            }

            "photoView" -> this.callShowPhotoView(request)
            "goAiExplainQuestion" -> this.callShowExplain()
            "doqExplainScript" -> {
                val methodName2 = request?.optJSONObject("data")?.optString("methodName") ?: ""
                val methodParam2 = request?.optJSONObject("data")?.optString("methodParam") ?: ""
                this.getExplainBinding()?.webView?.evaluateJavascript("$methodName2('" + methodParam2 + "')", null)
            }
            "showAIAsk" -> {
                this.callShowAiChat(request?.optJSONObject("data").toString())
                this.callShowAiChatPanel()
            }
            "hideAIAsk" -> this.callHideAiChat()
            "screenShot" -> {
                val script = try {
                    val bitmap = this.callCaptureRegion(0.0, 0.0, 1.0, 1.0)
                    val base64 = try {
                        "data:image/jpeg;base64," + BitmapUtils.toJpegBase64(bitmap)
                    } finally {
                        bitmap.recycle()
                    }
                    val json = JsonSerializer().toJson(mapOf("base64" to base64))
                    "sendScreenShot(${JSONObject.quote(json)})"
                } catch (ex: Exception) {
                    // 失败时执行空参数 JS
                    Logger.f("HdExampleLayout: screenShot fail ${ex.message}")
                    "sendScreenShot()"
                }
                Logger.f("script $script ")
                this.binding.webView.evaluateJavascript(script, null)
            }
            "goAskQuestion" -> {
                this.callHandleSameStep("sameRethink_end", request, qIndex)
                val pos = request?.optJSONObject("data") ?: return
                val bl = this.callCaptureRegion(
                    pos.optDouble("left"),
                    pos.optDouble("top"),
                    pos.optDouble("right"),
                    pos.optDouble("bottom")
                )
                doExampleListener.i(bl)
                this.setAskQuestionIndex(qIndex)
                this.setPendingSameIndex(null)
                this.setPendingMicroTag(sectionId)
            }

            "micro_goAskQuestion" -> {
                this.callHandleMicroStep("micro_sameRethink_end", request, sameOrder, sectionId)
                val pos = request?.optJSONObject("data") ?: return
                val bl = this.callCaptureRegion(
                    pos.optDouble("left"),
                    pos.optDouble("top"),
                    pos.optDouble("right"),
                    pos.optDouble("bottom")
                )
                doExampleListener.i(bl)
                this.setPendingSameIndex(sameOrder.takeIf { it >= 0 })
                this.setPendingMicroTag(sectionId)
            }

            else -> {
                if (action != null && action.contains("example")) {
                    this.callHandleExampleStep(action, request, qIndex)
                    return
                }
                if (action != null && action.contains("micro_same")) {
                    this.callHandleMicroStep(action, request, sameOrder, sectionId)
                    return
                }
                if (action != null && action.contains("same")) {
                    this.callHandleSameStep(action, request, qIndex)
                    return
                }
            }
        }
    }
