/*
 * Shows a web page under a transparent status bar and lets the page open a recommended-section
 * list, a free listening player, or the contact-teacher helper. launch puts the url, subject name
 * and recommended section list into the intent. It starts the screen through the given
 * ActivityResultLauncher when there is one, so the caller gets a result, and through startActivity
 * otherwise. initView copies the extras into fields before the base setup, and the bridge's
 * otherAction reads them when the page calls.
 */
package com.dalbevel.ui.webview

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.course.PlayerLauncher
import app.util2.StatusBarUtil
import com.zenvaro.webview.JsBridge
import com.dalbevel.base.webview.WebViewActivity
import com.dalbevel.model.RecommendSection
import com.dalbevel.ui.contact_teacher.ContactTeacherHelper
import com.dalbevel.ui.coursefree.list.CourseRecommendActivity
import com.dalbevel.ui.play.utils.PlayerUtils
import org.json.JSONObject

class JDLExampleWebViewActivity : WebViewActivity() {

    companion object {
        fun launch(context: Context, url: String, subjectName: String? = null, list: ArrayList<RecommendSection>?, launcher: ActivityResultLauncher<Intent>? = null) {
            val intent = Intent(context, JDLExampleWebViewActivity::class.java).apply {
                putExtra("url", url)
                putExtra("subjectName", subjectName)
                putExtra("recommendList", list)
                putExtra("white", true)
            }
            if (launcher != null) {
                launcher.launch(intent)
            } else {
                context.startActivity(intent)
            }
        }
    }

    /**
     * Null when the caller passed no list, and "openJd100Recommend" then does nothing.
     */
    private var recommendList: ArrayList<RecommendSection>? = null
    private var subjectName = ""

    override fun getPageUrl(): String
        {
            // A missing url extra gives an empty page url rather than null.
            return intent.getStringExtra("url") ?: ""
        }

    override fun initView() {
        StatusBarUtil.setStatusBarTransparent(this)
        recommendList = intent.getParcelableArrayListExtra("recommendList")
        // A missing subjectName extra leaves "", which is what CourseRecommendActivity then
        // receives.
        subjectName = intent.getStringExtra("subjectName") ?: ""
        // The status bar and fields are set before super.initView, so they are ready before the
        // base view setup runs.
        super.initView()
    }

    override fun getJavascriptBridge(): JsAndroidInteraction
        = JsAndroidInteraction()

    inner class JsAndroidInteraction : JsBridge(this@JDLExampleWebViewActivity) {

        override fun otherAction(methodName: String?, data: JSONObject?, callback: String?) {
            runOnUiThread {
                when (methodName) {
                    "openJd100Recommend" -> {
                        recommendList?.let {
                            CourseRecommendActivity.start(this@JDLExampleWebViewActivity, it, subjectName)
                        }
                    }

                    "goListen" -> {
                        // The player opens only from onSuccess, after the free-course permission
                        // check passes.
                        PlayerUtils.checkCanPlayFreeCourse(this@JDLExampleWebViewActivity,
                            "刷知识小题的课程试听权限未开通，\n请先联系老师开通权限。",
                            onSuccess = {
                                data?.optJSONObject("data")?.optString("subjectId")?.takeIf { it.isNotEmpty() }?.let {
                                    // A missing "data" object or subjectId (optString gives "")
                                    // opens no player; sectionId may be null.
                                    PlayerLauncher.open(this@JDLExampleWebViewActivity, it, data.optJSONObject("data")?.optString("sectionId"))
                                }
                        })
                    }
                    "showContactTeacher" -> {
                        // Opens the contact-teacher helper without reading any data from the call.
                        ContactTeacherHelper.show(this@JDLExampleWebViewActivity)
                    }
                }
            }
        }
    }
}
