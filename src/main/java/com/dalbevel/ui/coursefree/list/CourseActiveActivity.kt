/*
 * Shows an activation page in an immersive WebView. start passes the url, the title and a header
 * background drawable as intent extras. The page's JavaScript bridge reacts to one action type,
 * "activateSuccess": it broadcasts a course-list refresh over LiveEventBus and closes the
 * activity.
 */
package com.dalbevel.ui.coursefree.list

import android.content.Context
import android.content.Intent
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.zenvaro.webview.JsBridge
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import org.json.JSONObject

class CourseActiveActivity : WebViewHeadImmersiveActivity() {
    companion object {
        fun start(context: Context, url: String, title: String) {
            val intent = Intent(context, CourseActiveActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            intent.putExtra("titleBackground", R.drawable.active_webview_bg)
            context.startActivity(intent)
        }
    }

    override fun getJavascriptBridge(): ActiveJsBridge {
        return ActiveJsBridge()
    }

    inner class ActiveJsBridge : JsBridge(this@CourseActiveActivity) {
        override fun otherAction(type: String?, data: JSONObject?, callbackId: String?) {
            // The base bridge handles each action first, so this override only adds behaviour for
            // the one type matched below and ignores the rest.
            super.otherAction(type, data, callbackId)
            when (type) {
                "activateSuccess" -> {
                    // The event is posted before finish, so any screen observing
                    // "refresh_course_list" can reload once this page closes.
                    LiveEventBus.get<Any>("refresh_course_list").post(true)
                    finish()
                }
            }
        }
    }
}
