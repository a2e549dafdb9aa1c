/*
 * A web-view screen that turns messages from its page into native actions: playing a lesson,
 * opening a question page or a store page, posting collection changes to an event bus, and setting
 * what the back key does. The page's action name and JSON arrive in otherAction, which dispatches
 * on the UI thread. The goTo handlers drop repeat calls that come within 2000 ms. The page sets
 * finishOnBack through "pressBackToClose" and "pressBackToBack", and onBackPressed reads that flag
 * to either close the screen or pass the key to the page.
 */
package com.dalbevel.ui.main

import android.content.Context
import android.content.Intent
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.webview.JsBridge
import com.dalbevel.base.webview.WebViewActivity
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.ui.coursefree.horizontal_course_info.store.StoreCommonActivity
import com.dalbevel.ui.play.utils.PlayerUtils
import com.dalbevel.ui.usercenter.MyQuestionWebActivity
import app.util2.ClickThrottle
import app.util2.ToastUtils
import org.json.JSONObject

class FeaturedWrongBookDetailActivity : WebViewActivity() {

    /**
     * Starts true, so the back key closes the screen until the page sends "pressBackToBack"; it is
     * written only inside the UI-thread block of otherAction.
     */
    private var finishOnBack = true

    companion object {
        fun start(context: Context, url: String, iconIsBlack: Boolean) {
            val intent = Intent(context, FeaturedWrongBookDetailActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("white", iconIsBlack)
            context.startActivity(intent)
        }
    }

    override fun onBackPressed() {
        if (finishOnBack) {
            finish()
        } else {
            // Hands back navigation to the page's own pressGoBack script, and the screen stays
            // open until the page sends "pressBackToClose".
            binding.webView.loadUrl("javascript:pressGoBack()")
        }
    }

    override fun getJavascriptBridge(): JsAndroidInteraction {
        return JsAndroidInteraction()
    }

    inner class JsAndroidInteraction : JsBridge(this@FeaturedWrongBookDetailActivity) {

        private fun goToVideo(obj: JSONObject) {
            // Each handler throttles under its own key, so a tap on one action never blocks a
            // different action; only a repeat of the same action within 2000 ms is dropped.
            if (ClickThrottle.isFastDoubleClick("com/dalbevel/ui/main/FeaturedWrongBookDetailActivity\$JsAndroidInteractiongoToVideo(Lorg/json/JSONObject;)V", 2000L))
                return
            val data = obj.optJSONObject("data")
            if (data == null) {
                ToastUtils.showToast("视频信息错误")
                return
            }
            val courseGuid = data.optString("salesCourseGuid")
            val realCourseGuid = data.optString("realCourseGuid")
            // The opt getters return 0 or an empty string for missing fields instead of throwing,
            // so a partial payload still builds a lesson.
            val textbookId = data.optInt("textbookId")
            val lessonGuid = data.optString("playId")
            val lessonType = data.optInt("playType")
            val bindFlag = data.optInt("authType")
            val levelId = data.optInt("level")
            val levelName = data.optString("levelName")
            val lessonName = data.optString("playName")
            val subjectSrlno = data.optInt("subjectCode")
            val authCourseId = data.optInt("authCourseId")
            val sectionId = data.optString("sectionId")
            val playCover = data.optString("lessonCover")
            val courseCode = data.optString("courseCode")
            // For example, playType 1 with realCourseGuid "c9" and playId "L3" gives "1-c9-L3",
            // while any other type with textbookId 5 and level 2 gives "2-5-2-L3".
            val uid =
                if (lessonType == 1) "1-" + realCourseGuid + "-" + lessonGuid else "2-" + textbookId + "-" + levelId + "-" + lessonGuid
            val lesson = PlayLesson(
                courseGuid, realCourseGuid, textbookId, lessonGuid, uid, lessonType, bindFlag,
                levelId, levelName, lessonName, subjectId = subjectSrlno,
                authCourseId = authCourseId, courseCode = courseCode, fromPage = 1001, startSectionId = sectionId
                , lessonCover = playCover
            )
            PlayerUtils.playLesson(this@FeaturedWrongBookDetailActivity, lesson)
        }

        private fun goToQuestion(obj: JSONObject) {
            if (ClickThrottle.isFastDoubleClick("com/dalbevel/ui/main/FeaturedWrongBookDetailActivity\$JsAndroidInteractiongoToQuestion(Lorg/json/JSONObject;)V", 2000L))
                return
            val intent = Intent(this@FeaturedWrongBookDetailActivity, MyQuestionWebActivity::class.java)
            intent.putExtra("isWrongBookQuestion", true)
            startActivity(intent)
        }

        private fun goToStore(obj: JSONObject) {
            if (ClickThrottle.isFastDoubleClick("com/dalbevel/ui/main/FeaturedWrongBookDetailActivity\$JsAndroidInteractiongoToStore(Lorg/json/JSONObject;)V", 2000L))
                return
            val data = obj.optJSONObject("data")
            // Unlike goToVideo, a missing data object is ignored without a toast.
            if (data == null)
                return
            val gradeName = data.optString("gradeName")
            val subjectName = data.optString("subjectName")
            val url = StoreCommonActivity.buildUrl(subjectName, gradeName)
            StoreCommonActivity.start(this@FeaturedWrongBookDetailActivity, url, "购课")
        }

        override fun otherAction(action: String?, obj: JSONObject?, packageName: String?) {
            // The superclass handling runs on the calling thread, and the dispatch below is posted
            // to the UI thread, so the activity and finishOnBack are only touched there.
            super.otherAction(action, obj, packageName)
            runOnUiThread {
                when (action) {
                    "goto_question" -> {
                        if (obj == null)
                            return@runOnUiThread
                        goToQuestion(obj)
                    }
                    "play_video" -> {
                        // The message passed in depends on whether the page URL contains
                        // "selectiveNotesDetail". goToVideo runs only inside the callback given to
                        // checkCanPlayFreeCourse.
                        PlayerUtils.checkCanPlayFreeCourse(this@FeaturedWrongBookDetailActivity, if (getPageUrl().contains("selectiveNotesDetail")) { "精选笔记的课程试听权限未开通，\n请先联系老师开通权限。" } else { "精选错题的课程试听权限未开通，\n请先联系老师开通权限。" }) {
                            if (obj != null)
                                goToVideo(obj)
                        }
                    }
                    "pressBackToClose" -> finishOnBack = true
                    "pressBackToBack" -> finishOnBack = false
                    "notifyCollection" -> {
                        // A null obj or a missing data object ends the block without posting. A
                        // missing collections field still posts, because optString returns its
                        // default instead of null.
                        val collections = obj?.optJSONObject("data")?.optString("collections") ?: return@runOnUiThread
                        LiveEventBus.get<Any>("notify_collection").post(collections)
                    }
                    "goToStore" -> {
                        if (obj == null)
                            return@runOnUiThread
                        goToStore(obj)
                    }
                }
            }
        }
    }
}
