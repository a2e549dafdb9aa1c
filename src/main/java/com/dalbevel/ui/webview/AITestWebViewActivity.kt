package com.dalbevel.ui.webview

import android.content.Context
import android.content.Intent
import com.dalbevel.base.webview.WebViewActivity

/**
 * The AI test's web page, opened from the AI-test banner, menu tiles, the main screen's pending
 * jump and the WeChat "aiTest" message. The page comes from the "url" extra, as in WebViewActivity;
 * "white" asks for the immersive (white) status bar.
 */
class AITestWebViewActivity : WebViewActivity() {

    companion object {
        fun start(context: Context, url: String, white: Boolean = true) {
            val intent = Intent(context, AITestWebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("white", white)
            context.startActivity(intent)
        }
    }
}
