/*
 * Handles the "openJDL" action by opening an example web page from the URL in the message's "data"
 * object. It uses a result launcher that onAttach registers on the host.
 */
package com.dalbevel.base.webview.jsbridge

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.webview.jsbridge.WebViewJsHandler
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import com.dalbevel.ui.webview.JDLExampleWebViewActivity
import org.json.JSONObject
import app.util2.ToastUtils

class GoJdExampleActionHandler : WebViewJsHandler {
    /**
     * Set only in onAttach, so handle must not run before onAttach or this property throws when
     * first read.
     */
    private lateinit var startActivityResult: ActivityResultLauncher<Intent>

    override fun handle(host: WebViewHeadImmersiveActivity, action: String?, json: JSONObject?, extra: String?): Boolean {
        if (action != "openJDL") return false
        // With no JSON or no "data" object, the elvis branch shows a toast and returns false, so
        // the action counts as unhandled.
        json?.optJSONObject("data")
            ?.let { JDLExampleWebViewActivity.launch(host, it.optString("url"), list = null, launcher = startActivityResult) }
            ?: run {
                ToastUtils.showToast("信息错误")
                return false
            }
        return true
    }

    override fun onAttach(host: WebViewHeadImmersiveActivity) {
        // The result callback is empty; registering still has to happen before the host activity
        // is started, as the Activity Result API requires.
        startActivityResult = host.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
        }
    }
}
