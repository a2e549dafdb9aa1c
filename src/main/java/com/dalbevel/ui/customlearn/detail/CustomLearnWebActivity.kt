/*
 * Shows a custom-learning web page inside an immersive-header WebView activity and lets that page
 * start video playback. Before the base onCreate runs, the left notch inset is written into a
 * cookie and immersive flags are applied. A "playVideo" call from the page's JS bridge is parsed
 * into PlayLesson objects and passed to PlayerUtils on the UI thread. A
 * "refresh_lesson_segment_list" bus event makes the page run its refresh() function one second
 * later. A progress listener switches the state layout between loading and content.
 */
package com.dalbevel.ui.customlearn.detail

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.webview.CookieHelper
import com.zenvaro.webview.JsBridge
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.ui.play.utils.PlayerUtils
import com.dalbevel.utils.spToPx
import com.google.gson.Gson
import org.json.JSONObject
import app.util.Logger
import app.util2.StatusBarUtil
import app.webevent.WebViewCallback

class CustomLearnWebActivity : WebViewHeadImmersiveActivity() {

    companion object

    // 通过 cookie 把安全区域的左边距传给网页
    private fun setupSafeArea() {
        // 内容延伸至刘海区
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and above, short-edges cutout mode lets the window draw into the notch
            // area, which is why the page needs the left inset.
            getWindow().attributes = window.attributes.apply {
                layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
        val durInfo = mutableMapOf<String, String>()
        // Only Left carries a value: notchHeight is converted from sp to px and truncated, so 88.7
        // px becomes "88". Gson then writes {"Left":"88","Top":"0","Right":"0","Bottom":"0"}, with
        // every value as a string.
        durInfo["Left"] = "${spToPx(DataStoreProperty.notchHeight).toInt()}"
        durInfo["Top"] = "0"
        durInfo["Right"] = "0"
        durInfo["Bottom"] = "0"
        val json = Gson().toJson(durInfo)
        Logger.log("safeArea='$json'")
        // The raw JSON is stored as the safeArea cookie for the ".lessons.example" domain.
        CookieHelper.setCookie(".lessons.example", "safeArea=$json")
    }

    inner class JsActionBridge(private val activity: Activity) :
        JsBridge(activity) {
        /**
         * Only "playVideo" is handled, and any other action does nothing. The work is posted to
         * the UI thread because it starts playback from the activity.
         */
        override fun otherAction(action: String?, data: JSONObject?, callback: String?) {
            activity.runOnUiThread {
                when (action) {
                    "playVideo" -> {
                        val playLessonList = data.parserLessonList()
                        PlayerUtils.playLessons(this@CustomLearnWebActivity, playLessonList)
                    }
                }
            }
        }
    }

    override fun getJavascriptBridge(): JsBridge {
        return JsActionBridge(this)
    }


    /**
     * A null receiver or a missing data.list yields an empty list, and entries that are not
     * objects are skipped. Absent fields default to subjectId 0, customId 0 and levelId -1. For
     * example, {"courseId":"c1","playId":"p9","levelId":2} gives a lesson with courseId "c1" in
     * both positional slots, customPlayId "p9", customLearnLevel 2 and subjectId 0.
     */
    fun JSONObject?.parserLessonList(): ArrayList<PlayLesson> {
        val list = this?.optJSONObject("data")?.optJSONArray("list") ?: return arrayListOf()
        return arrayListOf<PlayLesson>().apply {
            for (index in 0 until list.length()) {
                list.optJSONObject(index)?.let {
                    val courseId = it.optString("courseId")
                    val customPlayId = it.optString("playId")
                    val subjectId = it.optInt("subjectId", 0)
                    val playName = it.optString("playName", "")
                    val gradeName = it.optString("gradeName", "")
                    val customId = it.optInt("customId", 0)
                    val levelId = it.optInt("levelId", -1)
                    add(
                        PlayLesson(
                            courseId,
                            "",
                            0,
                            courseId,
                            "",
                            9,
                            60,
                            -1,
                            subjectId = subjectId,
                            playName = playName,
                            gradeName = gradeName,
                            customLearnLevel = levelId,
                            customPlayId = customPlayId,
                            customId = customId
                        )
                    )
                }
            }
        }.apply {
            // The data.sectionId value is set only on the first lesson, and nothing is set when
            // the list is empty. The empty-string fallback applies only when the receiver or data
            // is null, because optString already returns "" for an absent key.
            val startSectionId =
                this@parserLessonList?.optJSONObject("data")?.optString("sectionId") ?: ""
            firstOrNull()?.startSectionId = startSectionId
        }
    }

    override fun initView() {
        super.initView()
        // The observer is bound to this activity's lifecycle. Each event schedules one
        // javascript:refresh() call on the page after 1000 ms, whatever Int it carries.
        LiveEventBus
            .get("refresh_lesson_segment_list", Int::class.java)
            .observe(this) {
                binding
                    .webView.postDelayed({
                        Logger.log("refresh")
                        binding.webView.loadUrl("javascript:refresh()")
                    }, 1000)
            }
    }

    override fun initListener() {

        binding.webView.jsTimeoutOverride = true
        binding.webView.logTag = "CustomLearnWebActivity"
        super.initListener()
        binding.webView.loadListener = object : WebViewCallback {
            override fun onProgressChanged(progress: Int) {
                // A progress update below 100 shows the loading state, and 100 or onPageFinished
                // switches back to the content.
                if (progress < 100) binding.stateLayout.showLoading()
                else binding.stateLayout.showContent()
            }

            override fun onPageFinished() {
                binding.stateLayout.showContent()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The safe-area cookie and the immersive flags are set before super.onCreate, so they are
        // already in place when the base class's setup runs.
        setupSafeArea()
        StatusBarUtil.setImmersiveFlags(window)
        super.onCreate(savedInstanceState)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The immersive flags are applied again each time the window regains focus.
        if (hasFocus)
            StatusBarUtil.setImmersiveFlags(window)
    }
}
