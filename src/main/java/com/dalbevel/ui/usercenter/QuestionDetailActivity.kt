/*
 * Shows one question in a web page with a header and reports to the caller whether its collection
 * was removed. The page sends deleteCollection or addCollection, and the last one received sets
 * isDeleted. finish turns that flag into the activity result: RESULT_OK with the questionId, or
 * RESULT_CANCELED otherwise. createIntent only returns an intent for the caller to launch and
 * collect a result from. startWithQuery starts the screen directly with a string id and sets no
 * questionId extra.
 */
package com.dalbevel.ui.usercenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zenvaro.webview.JsBridge
import com.dalbevel.base.webview.WebViewHeadActivity
import org.json.JSONObject

class QuestionDetailActivity : WebViewHeadActivity() {

    private var questionId: Int = 0
    private var isDeleted = false

    override fun init() {
        super.init()
        // Stays 0 when the extra is absent, as it is for screens started through startWithQuery.
        questionId = intent.getIntExtra("questionId", 0)
    }

    /**
     * Setting the result inside finish covers back presses and every other close path. The result
     * must be set before super.finish for the caller to receive it.
     */
    override fun finish() {
        if (isDeleted) {
            setResult(Activity.RESULT_OK, Intent().putExtra("questionId", questionId))
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        super.finish()
    }

    inner class JsAndroidInteraction : JsBridge(this@QuestionDetailActivity) {
        override fun otherAction(action: String?, data: JSONObject?, callback: String?) {
            super.otherAction(action, data, callback)
            // Only flips a flag, so there is no switch to the main thread here.
            when (action) {
                "deleteCollection" -> isDeleted = true
                "addCollection" -> isDeleted = false
            }
        }
    }

    override fun getJavascriptBridge(): JsAndroidInteraction = JsAndroidInteraction()

    companion object {
        fun createIntent(context: Context, questionId: Int): Intent {
            return Intent(context, QuestionDetailActivity::class.java).apply {
                putExtra("url", "https://answers.example/client/qaContent/$questionId")
                putExtra("questionId", questionId)
                putExtra("title", "我的提问")
                putExtra("white", true)
            }
        }

        fun startWithQuery(context: Context, questionId: String) {
            val intent = Intent(context, QuestionDetailActivity::class.java).apply {
                putExtra("url", "https://answers.example/mobile/question/?q=$questionId")
                putExtra("title", "我的提问")
                putExtra("white", true)
            }
            context.startActivity(intent)
        }
    }
}
