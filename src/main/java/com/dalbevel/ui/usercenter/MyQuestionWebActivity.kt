/*
 * Shows the question web page, opening either the wrong-book ask page or the question list
 * depending on an intent flag. Back on either start page closes the activity. Pausing tells the
 * page to stop audio. A "back_question" action from the page shows a success toast, posts an
 * "add_new_ask" event and closes the screen.
 */
package com.dalbevel.ui.usercenter

import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.webview.JsBridge
import com.dalbevel.base.webview.WebViewHeadActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.util2.ToastUtils

class MyQuestionWebActivity : WebViewHeadActivity() {
    private var wrongBookQuestion = false
    override fun getPageUrl() =
        if (wrongBookQuestion) "https://qa.site.example/mobile/ask/?sourceType=wrongBook" else "https://qa.site.example/mobile/questions/"

    override fun initListener() {
        // Until this runs the flag is false, so getPageUrl returns the question list URL.
        wrongBookQuestion = intent.getBooleanExtra("isWrongBookQuestion", false)
        super.initListener()
    }

    override fun onBackPressed() {
        // This is an exact string match. A start URL with any extra query or fragment counts as
        // another page and goes to the default back handling.
        if (binding.webView.url != "https://qa.site.example/mobile/questions/" && binding.webView.url != "https://qa.site.example/mobile/ask/?sourceType=wrongBook") {
            super.onBackPressed()
        } else {
            finish()
        }
    }

    override fun onPause() {
        //退出时就将音频停止
        binding.webView.loadUrl("javascript:stopMusic()")
        super.onPause()
    }

    override fun getJavascriptBridge(): JsAndroidInteraction {
        return JsAndroidInteraction()
    }

    inner class JsAndroidInteraction : JsBridge(this@MyQuestionWebActivity) {
        override fun otherAction(action: String?, data: JSONObject?, extra: String?) {
            super.otherAction(action, data, extra)
            GlobalScope.launch(Dispatchers.Main) {
                if (action == "back_question") {
                    ToastUtils.showToast("提问成功")
                    LiveEventBus.get<Unit>("add_new_ask").post(Unit)
                    finish()
                }
            }
        }
    }
}
