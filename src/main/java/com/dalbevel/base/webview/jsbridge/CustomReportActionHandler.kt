/*
 * Handles "reportDialog" by opening a report dialog for the training ID in the message's data, and
 * shows a tip instead when the data or the ID cannot be used.
 */
package com.dalbevel.base.webview.jsbridge

import app.webview.jsbridge.WebViewJsHandler
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import com.dalbevel.ui.coursecustom.cutom_info.CustomReportDialog
import org.json.JSONObject
import app.util2.ToastUtils

class CustomReportActionHandler : WebViewJsHandler {
    override fun handle(
        host: WebViewHeadImmersiveActivity, action: String?, json: JSONObject?, page: String?
    ): Boolean {
        if (action != "reportDialog") return false
        val data = json?.optJSONObject("data")
        if (data == null) {
            ToastUtils.showTip("信息错误")
            return true
        }
        // optInt gives 0 for a missing or non-numeric field, so an absent ID fails the same
        // non-positive check as 0 or -5.
        val trainingId = data.optInt("trainingId")
        if (trainingId <= 0) {
            ToastUtils.showTip("信息错误")
            return true
        }
        // The dialog is built and shown in a block posted to the host's UI thread.
        host.runOnUiThread {
            CustomReportDialog.Builder(activity = host, trainingId = trainingId).createDialog()
                .show()
        }

        return true
    }
}
