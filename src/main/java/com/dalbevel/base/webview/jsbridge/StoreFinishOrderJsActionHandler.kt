/*
 * Handles the "finishOrder" bridge action. It posts refresh events on the course list, course plan
 * list and course info keys, then closes the host activity with RESULT_OK.
 */
package com.dalbevel.base.webview.jsbridge

import android.app.Activity
import app.webview.jsbridge.WebViewJsHandler
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import org.json.JSONObject

class StoreFinishOrderJsActionHandler : WebViewJsHandler {
    override fun handle(
        host: WebViewHeadImmersiveActivity,
        action: String?,
        actionObject: JSONObject?,
        callbackId: String?
    ): Boolean {
        if (action != "finishOrder") return false
        LiveEventBus.get<Boolean>("refresh_course_list").post(true)
        LiveEventBus.get<Boolean>("refresh_course_plan_list").post(true)
        LiveEventBus.get<Unit>("refresh_course_info").post(Unit)
        // The result is set before finish() so that the host closes with RESULT_OK.
        host.setResult(Activity.RESULT_OK)
        host.finish()
        return true
    }
}
