/*
 * Runs a course-purchase web screen. Companion helpers build an Intent with the page URL, a
 * white-header flag and a title, then start it directly or through a result launcher. Each resume
 * either asks the NextGrade page to refresh its cart through JavaScript or reloads the page. The
 * bridge handles events from the page: finishing an order broadcasts on the event bus, returns
 * RESULT_OK and closes, while newPage opens another store screen.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info.store

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.webview.JsBridge as BaseJsBridge
import com.dalbevel.base.webview.WebViewHeadActivity
import com.dalbevel.ui.advert.StoreWithBannerImmersiveActivity
import org.json.JSONObject

class CourseInfoStoreActivity : WebViewHeadActivity() {

    companion object {

        fun startWithUrl(context: Context, url: String) {
            context.startActivity(Intent(context, CourseInfoStoreActivity::class.java).apply {
                putExtra("url", url)
                putExtra("white", true)
                putExtra("title", "购课")
            })
        }

        /**
         * [launcher] 使用 ActivityResultLauncher 启动时必须显示的传递该参数
         */
        fun startWithSubject(
            context: Context,
            gradeName: String,
            subjectName: String,
            launcher: androidx.activity.result.ActivityResultLauncher<Intent>? = null
        ) {
            Intent(context, CourseInfoStoreActivity::class.java).run {
                putExtra("url", "https://wap.school.example/pages/NextGrade/NextGrade?subjectName=${subjectName}&gradeName=${gradeName}&isAppHead=1")
                putExtra("white", true)
                putExtra("title", "购课")
                // Only the launcher path lets the caller receive the RESULT_OK that finishOrder
                // sets.
                if (launcher != null) {
                    launcher.launch(this)
                } else {
                    context.startActivity(this)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding.webView.let { wv ->
            if (wv.url?.contains("/pages/NextGrade/NextGrade") == true) {
                wv.loadUrl("javascript:cartChange()")
            } else {
                wv.reload()
            }
        }

    }

    override fun getJavascriptBridge(): StoreJsBridge {
        return StoreJsBridge()
    }

    inner class StoreJsBridge : BaseJsBridge(this@CourseInfoStoreActivity) {

        override fun otherAction(event: String?, data: JSONObject?, callBackId: String?) {
            // Posts the work to the main thread, so the activity and WebView calls run there
            // whatever thread calls in.
            runOnUiThread {
                when (event) {
                    "finishOrder" -> {
                        // Broadcasts before finishing, so observers of "bought_course" learn of
                        // the purchase even when no launcher is waiting.
                        LiveEventBus.get<Any>("bought_course").post(Unit)
                        setResult(Activity.RESULT_OK)
                        finish()
                    }

                    "pageChange" -> {
                        data?.optJSONObject("data")?.getBoolean("immersive")
                    }

                    "newPage" -> {
                        // A missing "data" object or "url" ends handling quietly. A missing
                        // "immersiveStatusBar" key is read as false.
                        val data = data?.optJSONObject("data") ?: return@runOnUiThread
                        // optString with a null fallback returns null for a missing key, which
                        // ends handling here.
                        val url = data.optString("url", null) ?: return@runOnUiThread
                        val immersive = data.optBoolean("immersiveStatusBar")
                        StoreWithBannerImmersiveActivity.start(this@CourseInfoStoreActivity, url, immersive)
                    }
                }
            }
        }

        @JavascriptInterface
        fun goBack() {
            finish()
        }
    }
}
