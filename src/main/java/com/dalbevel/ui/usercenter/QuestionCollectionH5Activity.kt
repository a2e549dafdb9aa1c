/*
 * Hosts a web page of the user's collected questions and lets the page's script drive native
 * behaviour through a bridge. Each named action from the page is switched on the main thread to
 * one of five outcomes: change how back behaves, open the wrong-question list, open a store page,
 * start lesson playback from a JSON payload, or broadcast collection ids on the
 * "notify_collection" bus channel. closeOnBack is the state shared between the bridge and
 * onBackPressed; when it is false, back is forwarded to the page instead of closing the screen.
 * start builds the launching intent, with the tab index placed in the page's query string.
 */
package com.dalbevel.ui.usercenter

import android.content.Context
import android.content.Intent
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.webview.JsBridge
import com.dalbevel.base.webview.WebViewActivity
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.ui.coursefree.horizontal_course_info.store.StoreCommonActivity
import com.dalbevel.ui.play.utils.PlayerUtils
import org.json.JSONObject
import app.util2.ClickThrottle
import app.util2.ToastUtils

class QuestionCollectionH5Activity : WebViewActivity() {

    /**
     * Starts true, so back closes the screen until the page sends "pressBackToBack". The bridge
     * writes it inside runOnUiThread and onBackPressed reads it, so both sides run on the main
     * thread.
     */
    private var closeOnBack = true

    inner class JsAndroidInteraction : JsBridge(this@QuestionCollectionH5Activity) {

        override fun otherAction(action: String?, data: JSONObject?, callback: String?) {
            // The base handling runs first. Actions that match no branch of the when below have no
            // further effect here.
            super.otherAction(action, data, callback)
            // Switches to the main thread because these branches start activities, write
            // closeOnBack and post to the bus.
            runOnUiThread {
                when (action) {
                    "pressBackToClose" -> closeOnBack = true
                    "pressBackToBack" -> closeOnBack = false
                    "goto_question" -> goToQuestionPage()
                    "play_video" -> {
                        // A play_video action with a null payload is dropped silently. goToVideo
                        // shows a toast only when the inner "data" object is missing.
                        data?.let {
                            goToVideo(it)
                        }
                    }
                    "goToStore" -> {
                        data?.let { goToStore(it) }
                    }
                    "notifyCollection" -> {
                        // Expects a payload shaped like {"data":{"collections":...}}. The result
                        // is null only when the outer or inner object is absent. An inner object
                        // without the key still posts, because optString never returns null.
                        val collectionIds = data?.optJSONObject("data")?.optString("collections")
                        if(collectionIds!=null) {
                            // Subscribers to "notify_collection" receive the ids as the raw string
                            // the page sent, with no parsing here.
                            LiveEventBus.get<String>("notify_collection")
                                .post(collectionIds)
                        }
                    }
                }
            }
        }

        /**
         * The throttle key is unique to this method, so a tap here does not block goToStore or
         * goToVideo. A second call within 2000 ms of the first is ignored.
         */
        private fun goToQuestionPage() {
            // Ignore repeated taps within 2 seconds
            if (ClickThrottle.isFastClick(
                    "com/dalbevel/ui/usercenter/QuestionCollectionH5Activity\$JsAndroidInteractiongoToQuestionPage()V",
                    2000L
                )
            ) {
                return
            }
            val intent = Intent(this@QuestionCollectionH5Activity, MyQuestionWebActivity::class.java)
            // The isWrongBookQuestion flag is always true when the list is opened from this
            // screen.
            intent.putExtra("isWrongBookQuestion", true)

            this@QuestionCollectionH5Activity.startActivity(intent)
        }

        private fun goToStore(data: JSONObject) {
            if (ClickThrottle.isFastClick(
                    "com/dalbevel/ui/usercenter/QuestionCollectionH5Activity\$JsAndroidInteractiongoToStore(Lorg/json/JSONObject;)V",
                    2000L
                )
            ) {
                return
            }
            // A missing inner object returns silently, unlike goToVideo, which shows a toast.
            val body = data.optJSONObject("data") ?: return
            val gradeName = body.optString("gradeName")
            val subjectName = body.optString("subjectName")
            // The subject and grade names are passed to buildUrl exactly as optString returned
            // them, including when the keys are absent.
            StoreCommonActivity.start(
                this@QuestionCollectionH5Activity,
                StoreCommonActivity.buildUrl(subjectName, gradeName),
                "购课"
            )
        }

        private fun goToVideo(data: JSONObject) {
            if (ClickThrottle.isFastClick(
                    "com/dalbevel/ui/usercenter/QuestionCollectionH5Activity\$JsAndroidInteractiongoToVideo(Lorg/json/JSONObject;)V",
                    2000L
                )
            ) {
                return
            }
            val body = data.optJSONObject("data")
            if (body == null) {
                ToastUtils.showToast("视频信息错误")
                return
            }
            val salesCourseGuid = body.optString("salesCourseGuid")
            val realCourseGuid = body.optString("realCourseGuid")
            // optInt yields 0 for missing or non-numeric values, so an absent playType falls into
            // the second key format below.
            val textbookId = body.optInt("textbookId")
            val playId = body.optString("playId")
            val videoType = body.optInt("playType")
            val playAuthStatus = body.optInt("authType")
            val gradeCode = body.optInt("level")
            val gradeName = body.optString("levelName")
            val playName = body.optString("playName")
            val subjectCode = body.optInt("subjectCode")
            val courseId = body.optInt("authCourseId")
            val sectionId = body.optString("sectionId")
            val image = body.optString("lessonCover")
            val courseCode = body.optString("courseCode")
            // Builds the combined lesson id. For example, playType 1 with realCourseGuid "abc" and
            // playId "p9" gives "1-abc-p9". Any other playType with textbookId 12, level 3 and
            // playId "p9" gives "2-12-3-p9".
            val key = if (videoType == 1) {
                "1-$realCourseGuid-$playId"
            } else {
                "2-$textbookId-$gradeCode-$playId"
            }
            // Several JSON names differ from the PlayLesson fields they fill: authCourseId becomes
            // authCourseId through courseId, authType becomes playAuthStatus, level feeds both
            // level and the key, and subjectCode feeds subjectId. fromPage is fixed at 1001 for
            // every launch from here.
            PlayerUtils.playLesson(
                this@QuestionCollectionH5Activity,
                PlayLesson(
                    salesCourseGuid, realCourseGuid, authCourseId = courseId,
                    textbookId = textbookId, playId = playId, playType = videoType,
                    authType = playAuthStatus, level = gradeCode,
                    gradeName = gradeName, playName = playName,
                    subjectId = subjectCode,
                    courseCode = courseCode, fromPage = 1001,
                    startSectionId = sectionId, lessonCover = image, combineLessonId = key
                )
            )
        }

    }

    /**
     * Returns a new bridge instance on every call. Each instance reads and writes this activity's
     * closeOnBack.
     */
    override fun getJavascriptBridge(): JsAndroidInteraction = JsAndroidInteraction()

    override fun onBackPressed() {
        if (closeOnBack) {
            finish()
        } else {
            // Let the page handle its own back navigation
            binding.webView.loadUrl("javascript:pressGoBack()")
        }
    }

    companion object {
        /**
         * type becomes the tabCurrent query value, so the default of 1 opens that tab.
         */
        fun start(context: Context, type: Int = 1) {
            val intent = Intent(context, QuestionCollectionH5Activity::class.java).apply {
                putExtra("url", "https://wrongbook.example/v3/myCollection?tabCurrent=$type")
                putExtra("white", true)
            }
            context.startActivity(intent)
        }
    }
}
