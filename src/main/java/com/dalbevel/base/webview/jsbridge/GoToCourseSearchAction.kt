/*
 * Opens course search for the "goToSearch" action and, when the search returns a course code,
 * opens that course's info page. onAttach registers the launcher, and handle later uses it.
 */
package com.dalbevel.base.webview.jsbridge

import android.app.Activity.RESULT_OK
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.webview.jsbridge.WebViewJsHandler
import com.zenvaro.jd100.R
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import com.dalbevel.model.video.Course
import com.dalbevel.ui.coursefree.horizontal_course_info.HorizontalCourseInfoActivity
import com.dalbevel.ui.search.CourseSearchActivity
import org.json.JSONObject

/**
 * 跳转到课程搜索页面
 */
class GoToCourseSearchAction : WebViewJsHandler {
    private lateinit var searchResult: ActivityResultLauncher<Intent>

    override fun handle(host: WebViewHeadImmersiveActivity, action: String?, json: JSONObject?, extra: String?): Boolean {
        if (action != "goToSearch") return false
        val data = json?.optJSONObject("data")
        // orEmpty covers a missing "data" object; then subject and grade both go to the search as
        // empty strings.
        val subjectName = data?.optString("subjectName").orEmpty()
        val gradeName = data?.optString("gradeName").orEmpty()
        searchResult.launch(CourseSearchActivity.createIntent(host, subjectName, gradeName))
        // Applies the fade animation to the transition just started by the launch above.
        host.overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out)
        return true
    }

    override fun onAttach(host: WebViewHeadImmersiveActivity) {
        // Only RESULT_OK with a non-null "courseCode" extra opens HorizontalCourseInfoActivity; a
        // cancel or a missing code does nothing.
        searchResult = host.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                val courseCode = it.data?.getStringExtra("courseCode")
                courseCode?.let { code -> HorizontalCourseInfoActivity.launch(host, Course(code)) }
            }
        }
    }
}
