/*
 * Shows a web page in an immersive-header web view and answers calls the page makes through a JS
 * bridge. openUrl starts the screen with the page url, an immersive state of -1003 and a
 * document-ready flag, and getJavascriptBridge hands the base activity the inner bridge. Its
 * otherAction switches on the method name on the UI thread. The page can switch between landscape
 * and portrait, open the contact-teacher helper, or, after a free-course permission check, build
 * one PlayLesson from its "data" object and start playback. Method names it does not match are
 * ignored.
 */
package com.dalbevel.ui.webview

import android.content.Context
import android.content.Intent
import com.zenvaro.webview.JsBridge
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.ui.contact_teacher.ContactTeacherHelper
import com.dalbevel.ui.play.utils.PlayerUtils
import org.json.JSONObject

class ExamHotQuestionsWebViewActivity : WebViewHeadImmersiveActivity() {

    companion object {
        fun openUrl(context: Context, url: String) {
            Intent(context, ExamHotQuestionsWebViewActivity::class.java).apply {
                putExtra("url", url)
                putExtra("immersiveState", -1003)
                putExtra("useDocumentReady", true)
            }.let {
                context.startActivity(it)
            }
        }
    }

    inner class ExamHotQuestionsJavaScriptInterface : JsBridge(this@ExamHotQuestionsWebViewActivity) {
        override fun otherAction(methodName: String?, data: JSONObject?, callback: String?) {
            // Every branch runs inside runOnUiThread, so orientation changes, dialogs and player
            // launches happen on the main thread whichever thread the bridge call arrives on.
            runOnUiThread {
                when(methodName) {
                    "goLandscape" -> {
                        enterLandscape()
                    }
                    "goPortrait" -> {
                        exitLandscape()
                    }
                    "playVideo" -> {
                        // The lesson is parsed and played only inside onSuccess, so nothing is
                        // read from data unless the permission check calls it back.
                        PlayerUtils.checkCanPlayFreeCourse(
                            this@ExamHotQuestionsWebViewActivity,
                            "练常考题的课程试听权限未开通，\n请先联系老师开通权限。",
                            onSuccess = {
                                val list = arrayListOf<PlayLesson>()
                                try {
                                    // A missing data argument or "data" object leaves the list
                                    // empty, and the isNotEmpty check below then skips playback.
                                    data?.optJSONObject("data")?.let {
                                        // optString returns "" when sectionId is absent, and that
                                        // empty value is passed on as startSectionId.
                                        val sectionId = it.optString("sectionId")
                                        // The getString and getInt fields throw when missing or
                                        // not convertible, and the catch below then ends the
                                        // branch with nothing played; the optString and optInt
                                        // fields fall back to "" and 0 instead.
                                        list.add(PlayLesson(
                                            salesCourseGuid = it.optString("salesCourseGuid"),
                                            realCourseGuid = it.optString("realCourseGuid"),
                                            textbookId = it.optInt("textbookId"),
                                            playId = it.getString("playId"),
                                            playType = PlayLesson.EXAM_HOT_QUESTION,
                                            authType = it.getInt("authType"),
                                            level = -1,
                                            playName = it.getString("playName"),
                                            subjectId = it.getInt("subjectId"),
                                            authCourseId = it.getInt("authCourseId"),
                                            fromPage = 1003,
                                            startSectionId = sectionId
                                        ))
                                    }
                                    // The list holds at most one lesson, since only the single
                                    // "data" object is read.
                                    if (list.isNotEmpty())  PlayerUtils.playLessons(this@ExamHotQuestionsWebViewActivity, list)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            })
                    }
                    "showContactTeacher" -> {
                        ContactTeacherHelper.show(this@ExamHotQuestionsWebViewActivity)
                    }
                }
            }
        }
    }

    override fun getJavascriptBridge(): ExamHotQuestionsJavaScriptInterface
        = ExamHotQuestionsJavaScriptInterface()
}
