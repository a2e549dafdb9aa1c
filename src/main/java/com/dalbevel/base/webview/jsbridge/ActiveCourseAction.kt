/*
 * Handles "actionCourse" by opening a course-activation dialog for the URL in the message's data;
 * a missing or blank URL only shows a toast, yet the action still counts as handled.
 */
package com.dalbevel.base.webview.jsbridge

import app.activecourse.ActiveCourseDialog
import app.webview.jsbridge.WebViewJsHandler
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import com.dalbevel.utils.evaluateJs
import org.json.JSONObject
import app.util2.ToastUtils

class ActiveCourseAction : WebViewJsHandler {
    override fun handle(
        host: WebViewHeadImmersiveActivity, action: String?, json: JSONObject?, pageUrl: String?
    ): Boolean {
        if (action != "actionCourse") return false
        val data = json?.optJSONObject("data")
        val url = data?.optString("url")
        if (url.isNullOrBlank()) {
            ToastUtils.showToast("课程数据错误")
        } else {
            // Once activation reports back, a refresh signal is first posted on
            // "refresh_course_list"; then a true flag finishes the host, while false has the page
            // run refreshPageDisplay('activeCourseSuccess').
            ActiveCourseDialog.ActiveCourseController(context = host, url = url, onActivated = {
                LiveEventBus.get<Boolean>("refresh_course_list").post(true)
                if (it) {
                    host.finish()
                } else {
                    host.webView.evaluateJs("refreshPageDisplay('activeCourseSuccess')")
                }
            }).show().show()
        }

        return true
    }
}
