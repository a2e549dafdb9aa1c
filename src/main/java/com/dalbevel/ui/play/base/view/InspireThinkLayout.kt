/*
 * Runs a web page that shows "inspire think" prompts at set play times during a video, as an
 * overlay. bindSection loads the section's items sorted by showTime, resets state and starts
 * loading the page if its scripts are not loaded. The player then calls onPlayTimeUpdate on each
 * tick. From 5000 to 500 before an item's showTime, the item's id is sent to the page. Once the
 * page reports inspireThinkSuccess, the final 500 before showTime make the view visible and start
 * the prompt. When the page reports inspireThinkFinish, the view is hidden and the listener is
 * told.
 */
package com.dalbevel.ui.play.base.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.databinding.WebViewBinding as WebViewBinding7
import app.util.Logger
import app.webevent.WebViewCallback
import com.zenvaro.jd100.R
import com.zenvaro.webview.JDWebView
import com.zenvaro.webview.JsBridge
import com.dalbevel.model.video.Inspiring
import com.dalbevel.model.video.Section
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util2.JsonSerializer
import org.json.JSONObject
import app.listen.TimeStatsUtils

class InspireThinkLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private lateinit var binding: WebViewBinding7
    private var currentInspiring: Inspiring? = null
    private var currentSection: Section? = null
    private val inspiringList = mutableListOf<Inspiring>()
    /**
     * Checked inside each launched coroutine, because work queued before destroy can still run
     * after it.
     */
    private var destroyed = false
    private var shown = false // 是否已经展示
    private var jsInterfaceAdded = false
    /**
     * Set by loadDefaultPage and cleared by either load callback, so only one page load is in
     * flight at a time.
     */
    private var defaultPageLoading = false
    /**
     * Set only by the page's inspireThinkSuccess action; showing waits for it.
     */
    private var inspireLoaded = false

    var inspireThinkListener: InspireThinkListener? = null

    private fun showInspire() {
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
            if (destroyed) return@launch
            visibility = View.VISIBLE
            timeStatsUtils.reset()
            timeStatsUtils.start()
            Logger.d("启发思考 展示  start_inspire_think_show")
            binding.webView.evaluateJavascript("start_inspire_think_show()", null)
        }
    }

    /**
     * Returns true only once the page scripts are loaded. Otherwise it starts a load unless one is
     * already running, and returns false.
     */
    private fun ensureReady(): Boolean {
        if (binding.webView.isJsLoaded) return true
        if (!defaultPageLoading) loadDefaultPage()
        return false
    }

    /**
     * With showTime 10000, this matches a time from 5000 up to 9499. The list is sorted, so the
     * earliest such item wins.
     */
    private fun findInspiringForTime(time: Int): Inspiring? {
        return inspiringList.find {
            time < it.showTime - 500 && it.showTime - 5000 <= time
        }
    }

    /**
     * With showTime 10000, this is true for a time from 9500 up to 9999, and only after the page
     * has confirmed the content loaded.
     */
    private fun isCurrentInspiringDue(time: Int): Boolean {
        if (!inspireLoaded) return false
        val inspiring = currentInspiring ?: return false
        return time < inspiring.showTime && inspiring.showTime - 500 <= time
    }

    private fun loadDefaultPage() {
        defaultPageLoading = true
        Logger.d("启发思考 loadDefaultPage")
        binding.webView.loadUrl("https://interaction.lessons.example/v2/inspirethink")
    }

    private fun sendInspiringInfo(inspiring: Inspiring) {
        Logger.d("启发思考 send_inspire_think_info")
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
            if (destroyed) return@launch
            val map = mutableMapOf<String, Any>()
            map["interactionContentId"] = inspiring.interactionContentId
            val json = JsonSerializer().toJson(map)
            Logger.d("json $map")
            // NO_WRAP keeps the output on one line, and the Base64 alphabet has no quotes, so the
            // value fits in the single-quoted JS literal.
            val result = Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP)
            binding.webView.evaluateJavascript("send_inspire_think_info('$result')", null)
        }
    }

    fun destroy() {
        if (destroyed) return
        destroyed = true
        inspireThinkListener = null
        binding.webView.loadListener = null
        binding.webView.destroy()
    }

    fun onPause() {
        if (visibility == View.VISIBLE) {
            timeStatsUtils.pause()
        }
    }

    fun onResume() {
        if (visibility == View.VISIBLE) {
            timeStatsUtils.start()
        }
    }

    /**
     * Returns the item only on the tick that shows it. Every other tick returns null, including
     * the tick that only preloads the item.
     */
    fun onPlayTimeUpdate(playTime: Int): Inspiring? {
        if (destroyed) return null
        if (shown) return null
        if (!binding.webView.isJsLoaded) return null
        if (isCurrentInspiringDue(playTime)) {
            shown = true
            Logger.d("启发思考展示 showTime:${currentInspiring?.showTime} and playTime:$playTime")
            showInspire()
            return currentInspiring
        }
        val inspiringItem = findInspiringForTime(playTime)
        if (inspiringItem != null) {
            // Comparing ids stops the same item from being resent on every tick inside its window.
            if (inspiringItem.id != currentInspiring?.id) {
                currentInspiring = inspiringItem
                sendInspiringInfo(inspiringItem)
            }
        }
        return null
    }

    /**
     * The pause only happens while a prompt is actually on screen, so it matches the start call in
     * showInspire.
     */
    fun reset() {
        if (destroyed) return
        if (shown && visibility == View.VISIBLE) {
            timeStatsUtils.pause()
        }
        visibility = View.INVISIBLE
        shown = false
        currentInspiring = null
        inspireLoaded = false
        // The page is only told to finish when its scripts can receive the call.
        if (binding.webView.isJsLoaded) {
            binding.webView.evaluateJavascript("finish_inspire_think()", null)
        }
    }

    // Empty handler: the layout consumes clicks itself
    private fun ignoreClick(view: View?) {}


    interface InspireThinkListener {
        fun onFinish()
    }

    /**
     * Must be assigned before showInspire, onPause, onResume or a finish from the page runs, or
     * access throws.
     */
    lateinit var timeStatsUtils: TimeStatsUtils

    init {
        initView(context)
    }

    fun initView(context: Context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.video_webview, this, true)
        binding.webView.loadListener = object : WebViewCallback {
            override fun onJsLoadError(i: Int) {
                Logger.d("启发思考: onJsLoadError")
                defaultPageLoading = false
            }

            override fun onJsLoadSuccess() {
                Logger.d("启发思考: onJsLoadSuccess")
                defaultPageLoading = false
            }
        }
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        binding.webView.jsTimeoutOverride = true
        // A no-op listener makes the layout consume taps rather than pass them to views below.
        setOnClickListener { ignoreClick(it) }
    }

    fun bindSection(section: Section, activity: Activity) {
        if (destroyed) return
        currentSection = section
        inspiringList.clear()
        section.video?.rethinkList?.let { inspiringList.addAll(it) }
        // Sorting matters because findInspiringForTime takes the first match.
        if (inspiringList.size > 1) {
            inspiringList.sortWith(ShowTimeComparator())
        }
        Logger.d("启发思考 数据: $inspiringList")
        // The bridge is added once, under the name "android", and is reused for later sections.
        if (!jsInterfaceAdded) {
            jsInterfaceAdded = true
            binding.webView.addJavascriptInterface(JsAndroidInspiring(binding.webView, activity), "android")
        }
        reset()
        ensureReady()
    }

    /**
     * Actions from the page are moved onto the main thread before they touch view state.
     */
    private inner class JsAndroidInspiring(webView: JDWebView, activity: Activity) : JsBridge(webView, activity) {
        override fun otherAction(action: String, data: JSONObject, extra: String) {
            (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
                if (destroyed) return@launch
                if (action == "inspireThinkSuccess") {
                    inspireLoaded = true
                    Logger.d("启发思考 加载成功")
                } else if (action == "inspireThinkFinish") {
                    // A finish is ignored unless a prompt is showing.
                    if (visibility != VISIBLE) return@launch
                    inspireLoaded = false
                    Logger.d("启发思考展示 关闭")
                    inspireThinkListener?.onFinish()
                    visibility = INVISIBLE
                    timeStatsUtils.pause()
                    shown = false
                    currentInspiring = null
                }
            }
        }
    }

    /**
     * Orders items by ascending showTime.
     */
    class ShowTimeComparator : Comparator<Inspiring> {
        override fun compare(p0: Inspiring, p1: Inspiring): Int {
            return p0.showTime.compareTo(p1.showTime)
        }
    }
}
