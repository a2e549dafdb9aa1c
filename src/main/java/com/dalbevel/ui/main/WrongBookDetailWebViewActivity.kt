/*
 * Hosts the WrongBook detail web page and answers its bridge actions. Video and question requests
 * open native screens, page flags set how Back behaves, and the page can ask for the subject id.
 * start passes the subject both as an extra, which init reads into subjectId, and in the page URL.
 * closeOnBack and backUrl are the state that otherAction writes and onBackPressed reads, and
 * destroying the screen posts refresh_wrong_book.
 */
package com.dalbevel.ui.main

import android.content.Context
import android.content.Intent

import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.webview.JsBridge
import com.dalbevel.base.webview.WebViewActivity
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.ui.play.utils.PlayerUtils
import com.dalbevel.ui.usercenter.MyQuestionWebActivity

import org.json.JSONObject

import app.util2.ClickThrottle
import app.util2.ToastUtils

/**
 * 标题：错题详情
 */
class WrongBookDetailWebViewActivity : WebViewActivity() {

    /**
     * Falls back to 0 when the intent has no subjectId; it is sent back to the page on
     * getSubjectId.
     */
    var subjectId: Int = 0
        private set
    /**
     * Starts true, so Back closes the screen until the page sends pressBackToBack.
     */
    private var closeOnBack: Boolean = true
    private var backUrl: String? = null

    override fun init() {
        subjectId = intent.getIntExtra("subjectId", 0)
    }

    /**
     * With closeOnBack false, Back loads backUrl under the fixed host; if backUrl is null or
     * empty, nothing happens and the screen stays open.
     */
    override fun onBackPressed() {
        if (closeOnBack) {
            finish()
        } else {
            if (!backUrl.isNullOrEmpty()) {
                webViewDelegate.loadUrl("https://wrongbook.school.example/$backUrl")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted on every destroy, after super.onDestroy, so listeners on refresh_wrong_book are
        // told to refresh.
        LiveEventBus.get<Any>("refresh_wrong_book").post(true)
    }

    override fun getJavascriptBridge(): JsAndroidInteraction = JsAndroidInteraction()

    inner class JsAndroidInteraction : JsBridge(this@WrongBookDetailWebViewActivity) {

        private fun goToQuestion(json: JSONObject) {
            // Ignore repeated taps within 2 s
            if (ClickThrottle.isFastClick("com/dalbevel/ui/main/WrongBookDetailWebViewActivity\$JsAndroidInteractiongoToQuestion(Lorg/json/JSONObject;)V", 2000L)) return
            startActivity(
                Intent(this@WrongBookDetailWebViewActivity, MyQuestionWebActivity::class.java)
                    .apply {
                        putExtra("isWrongBookQuestion", true)
                    }
            )
        }

        private fun goToVideo(json: JSONObject) {
            if (ClickThrottle.isFastClick("com/dalbevel/ui/main/WrongBookDetailWebViewActivity\$JsAndroidInteractiongoToVideo(Lorg/json/JSONObject;)V", 2000L)) return
            // Without a data object a toast is shown and nothing plays; each other field falls
            // back to 0 or an empty string when absent.
            val data = json.optJSONObject("data")
            if (data == null) {
                ToastUtils.showText("视频信息错误")
                return
            }
            val salesCourse = data.optString("salesCourseGuid")
            val realCourse = data.optString("realCourseGuid")
            val textbookId = data.optInt("textbookId")
            val playId = data.optString("playId")
            val playType = data.optInt("playType")
            val authType = data.optInt("authType")
            val level = data.optInt("level")
            val levelName = data.optString("levelName")
            val playName = data.optString("playName")
            val subjectCode = data.optInt("subjectCode")
            val resAuthCourseId = data.optInt("authCourseId")
            val defaultSectionId = data.optString("sectionId")
            val pic = data.optString("lessonCover")
            val courseCode = data.optString("courseCode")

            // For example, playType 1 with realCourse "R" and playId "P" gives "1-R-P"; any other
            // playType with textbookId 5 and level 2 gives "2-5-2-P".
            val subjectKey = if (playType == 1) {
                "1-${realCourse}-${playId}"
            } else {
                "2-${textbookId}-${
                    level
                }-${playId}"
            }
            PlayerUtils.playLesson(
                this@WrongBookDetailWebViewActivity,
                PlayLesson(
                    salesCourse, realCourse, textbookId, playId,
                    subjectKey, playType, authType, level, levelName,
                    playName, subjectId = subjectCode,
                    authCourseId = resAuthCourseId,
                    courseCode = courseCode, fromPage = 1000,
                    startSectionId = defaultSectionId, lessonCover = pic
                )
            )
        }

        override fun otherAction(action: String?, json2: JSONObject?, json: String?) {
            when (action) {
                "pressBackToClose" -> {
                    closeOnBack = true
                }
                "pressBackToBack" -> {
                    closeOnBack = false
                    // A missing data object leaves backUrl null, and a missing key gives an empty
                    // string; in both cases Back then does nothing.
                    val data = json2?.optJSONObject("data")
                    backUrl = data?.optString("backUrl")
                }
                "play_video" -> {
                    goToVideo(json2 ?: return)
                }
                "goto_question" -> {
                    goToQuestion(json2 ?: return)
                }
                "jump2Course" -> {
                    // Switches home to tab 0 and posts change_2_free_course_page;
                    // home_navigation_tab is the same event the store bridge posts.
                    LiveEventBus.get<Any>("home_navigation_tab").post(0)
                    LiveEventBus.get<Unit>("change_2_free_course_page").post(Unit)
                }
                "getSubjectId" -> {
                    // Calls the page's send_subjectId function with the id quoted as a string; for
                    // example, subject 3 runs send_subjectId('3').
                    binding.webView.loadUrl("javascript:send_subjectId('${subjectId}')")
                }
            }
        }

    }

    companion object {

        /**
         * The same subject goes into the extra that init reads and into the subjectId query of the
         * page URL.
         */
        fun start(context: Context, subject: Int) {
            context.startActivity(
                Intent(context, WrongBookDetailWebViewActivity::class.java).apply {
                    putExtra("subjectId", subject)
                    putExtra("url", "https://wrongbook.school.example/v3/wrongbookdetail?subjectId=${subject}")
                    putExtra("white", true)
                }
            )
        }
    }

}
