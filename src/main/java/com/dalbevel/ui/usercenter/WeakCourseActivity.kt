/*
 * Hosts the weak-course application web page under a title header and reacts to actions the page
 * sends through a JS bridge. "goToUserCenter" makes back finish the screen instead of the base
 * behaviour, "updateUserInfo" posts a user-info refresh, and "weakCourseSuccess" finishes the
 * screen, selects home tab 0 and asks the course and plan lists to refresh.
 */
package com.dalbevel.ui.usercenter

import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.webview.JsBridge
import com.dalbevel.base.webview.WebViewHeadActivity
import org.json.JSONObject

class WeakCourseActivity : WebViewHeadActivity() {

    private var returnToUserCenter = false

    override fun getPageUrl(): String = "https://m.studysite.example/weak/userInfo?isApp=1"

    override fun getTitleText(): String = "弱科申请"

    override fun getJavascriptBridge() = WeakCourseJsBridge()

    /**
     * Before the page sends goToUserCenter, back uses the base class's handling.
     */
    override fun onBackPressed() {
        if (returnToUserCenter) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    fun setReturnToUserCenter(returnToUserCenter: Boolean) {
        this.returnToUserCenter = returnToUserCenter
    }

    inner class WeakCourseJsBridge : JsBridge(this@WeakCourseActivity) {
        private fun handleJsAction(action: String?, activity: WeakCourseActivity) {
            // Any other action string is ignored here after the base bridge has handled it.
            when (action) {
                "goToUserCenter" -> activity.setReturnToUserCenter(true)
                "updateUserInfo" -> LiveEventBus.get<Boolean>("update_user_info").post(true)
                "weakCourseSuccess" -> {
                    activity.finish()
                    LiveEventBus.get<Int>("home_navigation_tab").post(0)
                    LiveEventBus.get<Boolean>("refresh_course_list").post(true)
                    LiveEventBus.get<Boolean>("refresh_course_plan_list").post(true)
                }
            }
        }

        override fun otherAction(action: String?, jsonObject: JSONObject?, param: String?) {
            super.otherAction(action, jsonObject, param)
            // The action is handled on the UI thread, where finish and the back flag are used.
            runOnUiThread { handleJsAction(action, this@WeakCourseActivity) }
        }
    }
}
