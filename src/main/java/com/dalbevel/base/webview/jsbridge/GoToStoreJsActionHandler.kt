/*
 * Handles the "toStore" action by opening the store page for a subject and grade, unless the saved
 * user info marks the user as an agent or batch-class user. When the store returns RESULT_OK, the
 * handler calls a function in the page so the current web page refreshes.
 */
package com.dalbevel.base.webview.jsbridge

import android.app.Activity.RESULT_OK
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.webview.jsbridge.WebViewJsHandler
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.ui.coursefree.horizontal_course_info.store.AgentSaleDialog
import com.dalbevel.ui.coursefree.horizontal_course_info.store.StoreCommonActivity
import com.dalbevel.utils.evaluateJs
import org.json.JSONObject
import app.util2.ToastUtils

class GoToStoreJsActionHandler : WebViewJsHandler {
    private lateinit var storeResult: ActivityResultLauncher<Intent>

    override fun handle(host: WebViewHeadImmersiveActivity, action: String?, json: JSONObject?, extra: String?): Boolean {
        if (action != "toStore") return false

        val wechatInfo = DataStoreProperty.userWechatInfo
        // Either flag set to 1 shows the agent dialog instead of the store and still reports the
        // action as handled.
        if (wechatInfo.isAgent == 1 || wechatInfo.isBatchClass == 1) {
            AgentSaleDialog.Builder(host).build().show()
            return true
        }

        val data = json?.optJSONObject("data")
        // The "全科" default applies only when "data" is missing; optString returns an empty string
        // for an absent key.
        val subjectName = data?.optString("subjectName") ?: "全科"
        val gradeName = data?.optString("gradeName")

        // A missing or blank grade shows a message and still returns true, so the store is not
        // opened.
        if (gradeName.isNullOrBlank()) {
            ToastUtils.showMessage("无法打开商店")
            return true
        }

        StoreCommonActivity.start(
            context = host,
            url = StoreCommonActivity.buildUrl(subjectName, gradeName),
            title = "购课",
            launcher = storeResult
        )
        return true
    }

    override fun onAttach(host: WebViewHeadImmersiveActivity) {
        storeResult = host.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                // Tells the page that the user came back from buying.
                host.webView.evaluateJs("refreshPageDisplay('buyBack')")
            }
        }
    }
}
