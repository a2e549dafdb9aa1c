/*
 * Handles the "showContactTeacher" bridge action by calling ContactTeacherHelper.show with the
 * host activity. The payload and callback id are ignored.
 */
package com.dalbevel.base.webview.jsbridge

import app.webview.jsbridge.WebViewJsHandler
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import com.dalbevel.ui.contact_teacher.ContactTeacherHelper
import org.json.JSONObject

class ShowContactTeacherJsActionHandler : WebViewJsHandler {
    override fun handle(
        host: WebViewHeadImmersiveActivity,
        action: String?,
        actionObject: JSONObject?,
        callbackId: String?
    ): Boolean {
        // Other actions return false so another handler can take them.
        if (action != "showContactTeacher") return false
        ContactTeacherHelper.show(host)
        return true
    }
}
