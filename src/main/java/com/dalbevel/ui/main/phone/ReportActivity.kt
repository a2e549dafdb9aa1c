/*
 * Shows a titled WebView page of learning data and answers actions sent by the page's JavaScript
 * bridge. Each bridge call is moved onto the UI thread before handleAction dispatches it.
 * "openJDL" opens a companion app by URL scheme, falling back to a download page in the browser
 * and then to a toast. "goListen" opens the player for the subject and section named in the
 * message.
 */
package com.dalbevel.ui.main.phone

import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import app.course.PlayerLauncher
import com.zenvaro.webview.JsBridge
import com.dalbevel.base.webview.WebViewHeadActivity
import org.json.JSONObject
import app.util2.ToastUtils

class ReportActivity : WebViewHeadActivity() {
    override fun getTitleText(): String = "学习数据"

    override fun getPageUrl(): String {
        return "https://studyreport.lessons.example/pages/personalReport/index"
    }

    override fun getJavascriptBridge(): WebBridge {
        return WebBridge()
    }

    inner class WebBridge : JsBridge(this@ReportActivity) {

        /**
         * Unknown actions are ignored; "goListen" reads json of the form
         * {"data":{"subjectId":..,"sectionId":..}}.
         */
        private fun handleAction(action: String?, activity: ReportActivity, json: JSONObject?) {
            when (action) {
                "openJDL" -> {
                    activity.openStudyApp()
                }
                "goListen" -> {
                    json?.apply {
                        optJSONObject("data")?.apply {
                            val subjectId = optString("subjectId")
                            // optString returns an empty string for a missing key, so a message
                            // without subjectId opens nothing; sectionId may still be empty or
                            // null.
                            if (subjectId.isNotEmpty()) {
                                PlayerLauncher.open(activity, subjectId, json.optJSONObject("data")?.optString("sectionId"))
                            }
                        }
                    }
                }
            }

        }

        override fun otherAction(action: String?, json: JSONObject?, param: String?) {
            // runOnUiThread makes handleAction, which starts activities, run on the main thread
            // whatever thread delivered the call.
            runOnUiThread {
                handleAction(action, this@ReportActivity, json)
            }

        }

    }

    fun openStudyApp() {
        try {
            // 尝试通过 URL Scheme 启动应用
            val intent =
                Intent(Intent.ACTION_VIEW, Uri.parse("ztd://companion.example/open/")).apply {
                    // Sets FLAG_ACTIVITY_NEW_TASK so the companion app starts in its own task.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            startActivity(intent)
        } catch (e: Exception) {
            try {
                // 备用方案：跳转到下载页
                val intent =
                    Intent(Intent.ACTION_VIEW, "https://vip.lessons.example/downjdl".toUri())
                startActivity(intent)
            } catch (e2: Exception) {
                // 如果浏览器也无法启动
                ToastUtils.showToast("未找到可用的浏览器")
            }
        }
    }

}
