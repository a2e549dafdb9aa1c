/*
 * Opens a web page in the standard web view with white set to false, and lets the page ask for an
 * exam paper video through the bridge. Each bridge call first goes to the base JsBridge handling,
 * then, on the UI thread, "examVideo" reads four strings from the call's "data" object. Only when
 * all four are non-empty does it build an EXAM PlayLesson and start playback.
 */
package com.dalbevel.ui.webview

import android.content.Context
import android.content.Intent
import com.zenvaro.webview.JsBridge
import com.dalbevel.base.webview.WebViewActivity
import com.dalbevel.model.getSubjectTypeByName
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.ui.play.utils.PlayerUtils
import org.json.JSONObject

class ExamWebViewActivity: WebViewActivity() {
    companion object {
        fun openUrl(context: Context, url: String) {
            Intent(context, ExamWebViewActivity::class.java).apply {
                putExtra("url", url)
                putExtra("white", false)
            }.let {
                context.startActivity(it)
            }
        }
    }

    inner class ExamJavaScriptInterface : JsBridge(this@ExamWebViewActivity) {
        private fun playExamVideo(examId: String, paperId: String, paperName: String, subject: String) {
            // examId fills both course guids, the subject name is turned into an id through
            // getSubjectTypeByName, and textbookId 0, authType 12, level -1 and authCourseId 0 are
            // fixed for every exam video.
            val lesson = PlayLesson(
                salesCourseGuid = examId,
                realCourseGuid = examId,
                textbookId = 0,
                playId = paperId,
                "",
                playType = PlayLesson.EXAM,
                authType = 12,
                level = -1,
                playName = paperName,
                subjectId = getSubjectTypeByName(subject).subjectId,
                authCourseId = 0,
            )
            PlayerUtils.playLesson(this@ExamWebViewActivity, lesson)
        }

        override fun otherAction(methodName: String?, data: JSONObject?, callback: String?) {
            // super runs first for every method name, including "examVideo", before this class's
            // own branch.
            super.otherAction(methodName, data, callback)
            runOnUiThread {
                when(methodName) {
                    "examVideo" -> {
                        val jsonData = data?.optJSONObject("data")
                        val examId = jsonData?.optString("examId")
                        val paperId = jsonData?.optString("paperId")
                        val paperName = jsonData?.optString("paperName")
                        val subject = jsonData?.optString("subject")
                        // A null data or "data" object gives null values, and a missing key gives
                        // "" from optString; either case stops here.
                        if (examId.isNullOrEmpty() || paperId.isNullOrEmpty() ||
                                                paperName.isNullOrEmpty() || subject.isNullOrEmpty()) {
                            // The labelled return leaves only the runOnUiThread lambda, so no
                            // video starts.
                            return@runOnUiThread
                        }
                        playExamVideo(examId, paperId, paperName, subject)
                    }
                }
            }
        }
    }

    override fun getJavascriptBridge(): ExamJavaScriptInterface
        = ExamJavaScriptInterface()
}
