/*
 * Hosts the wrong-book web pages for one subject id, which the activity puts into the detail URL
 * and hands to the page on request. The page drives native behavior through JsBridge actions: it
 * switches the back-button mode, asks for the subject id, opens the question page, jumps to the
 * free course tab or plays a video. Back presses follow the mode the page last set. When
 * destroyed, the activity posts "refresh_wrong_book" so observers reload.
 */
package com.dalbevel.ui.main

import android.content.Context
import android.content.Intent
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.webview.JsBridge as WebViewBridge
import com.dalbevel.base.tbswebview.TbsWebViewActivity
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.ui.usercenter.MyQuestionWebActivity
import org.json.JSONObject
import com.dalbevel.ui.play.utils.PlayerUtils
import app.util2.ToastUtils

class WrongBookTbsWebViewActivity: TbsWebViewActivity() {

    /**
     * Set only from the intent extra, and 0 when the extra is missing.
     */
    var subjectId = 0
        private set

    // Set by the page: close the activity on back, or navigate to pendingBackUrl instead
    private var closeOnBack = true

    /**
     * A path relative to the wrong-book host. It is set only by the "pressBackToBack" action.
     */
    private var pendingBackUrl: String? = null

    override fun parseIntent() {
        subjectId = intent.getIntExtra("subjectId", 0)
    }

    /**
     * Returning this bridge routes page actions to otherAction below.
     */
    override fun createBridge(): JsBridge {
        return JsBridge()
    }

    /**
     * super is never called. In back-to-back mode with a null or empty path, a press does nothing.
     * With a path such as "v3/list", it loads that page on the wrong-book host.
     */
    override fun onBackPressed() {
        if (closeOnBack) finish() else {
            if (pendingBackUrl.isNullOrEmpty()) return
            webHelper.loadUrl("https://wrongbook.lessons.example/$pendingBackUrl")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The fragment's observer ignores the true payload and reloads on any post.
        LiveEventBus.get<Any>("refresh_wrong_book").post(true)
    }

    companion object {

        fun start(context: Context, subjectId: Int) {
            val intent = Intent(context, WrongBookTbsWebViewActivity::class.java)
            // The same id goes both into an extra, for parseIntent, and into the URL's subjectId
            // query parameter.
            intent.putExtra("subjectId", subjectId)
            intent.putExtra("url", "https://wrongbook.lessons.example/v3/wrongbookdetail?subjectId=$subjectId")
            intent.putExtra("white", true)
            context.startActivity(intent)
        }
    }

    inner class JsBridge: WebViewBridge(this@WrongBookTbsWebViewActivity){

        /**
         * A null or unknown action matches no branch and has no effect.
         */
        override fun otherAction(action: String?, data: JSONObject?, extra: String?) {
            when(action){
                "jump2Course"-> {
                    // Posts tab index 0 and then the free course switch; this activity is not
                    // finished here.
                    LiveEventBus.get<Any>("home_navigation_tab").post(0)
                    LiveEventBus.get<Any>("change_2_free_course_page").post(Unit)
                }
                "getSubjectId"->{
                    // Calls the page's send_subjectId function with the id as a quoted string.
                    binding.webView.loadUrl("javascript:send_subjectId('$subjectId')")
                }
                "pressBackToClose"->{
                    closeOnBack = true
                }
                "pressBackToBack"->{
                    closeOnBack = false
                    // If the nested "data" object is missing, the path becomes null; if it lacks
                    // backUrl, optString gives an empty string. In both cases back presses then do
                    // nothing.
                    pendingBackUrl = data?.optJSONObject("data")?.optString("backUrl")
                }
                "goto_question" -> {
                    val intent = Intent(this@WrongBookTbsWebViewActivity, MyQuestionWebActivity::class.java)
                    intent.putExtra("isWrongBookQuestion", true)
                    startActivity(intent)
                }
                "play_video"->{
                    // Video fields come from the nested "data" object, not from data itself.
                    val obj = data?.optJSONObject("data")
                    if (obj == null){
                        ToastUtils.show("视频信息错误")
                        return
                    }
                    val salesCourseGuid = obj.optString("salesCourseGuid")
                    val realCourseGuid = obj.optString("realCourseGuid")
                    // optInt and optString give 0 and an empty string for missing keys, so absent
                    // fields do not throw.
                    val textbookId = obj.optInt("textbookId")
                    val playId = obj.optString("playId")
                    val playType = obj.optInt("playType")
                    val authType = obj.optInt("authType")
                    val level = obj.optInt("level")
                    val levelName = obj.optString("levelName")
                    val playName = obj.optString("playName")
                    // subjectCode from the page becomes PlayLesson's subjectId; this activity's
                    // own subjectId is not used.
                    val subjectCode = obj.optInt("subjectCode")
                    val authCourseId = obj.optInt("authCourseId")
                    val sectionId = obj.optString("sectionId")
                    val lessonCover = obj.optString("lessonCover")
                    // Example: playType 1 with realCourseGuid "g" and playId "p" gives "1-g-p".
                    // Any other type with textbookId 3, level 2 and playId "p" gives "2-3-2-p".
                    val classId = if (playType == 1) "1-$realCourseGuid-${playId}" else "2-$textbookId-$level-${playId}"
                    PlayerUtils.playLesson(this@WrongBookTbsWebViewActivity,
                        PlayLesson(
                            salesCourseGuid = salesCourseGuid,
                            realCourseGuid = realCourseGuid,
                            textbookId = textbookId,
                            playId = playId,
                            combineLessonId = classId,
                            playType = playType,
                            authType = authType,
                            level = level,
                            levelName = levelName,
                            playName = playName,
                            subjectId = subjectCode,
                            authCourseId = authCourseId,
                            startSectionId = sectionId,
                            lessonCover = lessonCover
                        )
                    )
                }
            }
        }

    }
}
