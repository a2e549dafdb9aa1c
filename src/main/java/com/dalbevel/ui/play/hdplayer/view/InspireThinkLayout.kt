/*
 * Overlays a transparent web page on a video player and shows a thinking prompt when playback
 * reaches that prompt's show time. bindSection stores the section's prompts sorted by showTime,
 * registers the JS bridge once, hides the view and starts loading the page. The player then calls
 * onPlayTime repeatedly. Between 5000 and 500 ms before a prompt's showTime its id is sent to the
 * page, and once the page reports success the final 500 ms reveal the view and start time
 * tracking. A finish message from the page, or a call to hide, resets the shared flags so the next
 * prompt can trigger.
 */
package com.dalbevel.ui.play.hdplayer.view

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
import com.zenvaro.jd100.R
import com.zenvaro.webview.JDWebView
import com.zenvaro.webview.JsBridge as JsAndroidBase
import com.dalbevel.model.video.Inspiring
import com.dalbevel.model.video.Section
import databinding.VideoWebviewBinding
import app.util2.JsonSerializer as JsonConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.listen.TimeStatsUtils
import app.webevent.WebViewCallback as JsLoadListener
import app.util.Logger as LogUtils

class InspireThinkLayout(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * Runs on the main thread through the host's lifecycleScope, so the context must be a
     * LifecycleOwner. Tracking is started and resumed before the page is told to show.
     */
    private fun show() {
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
            visibility = View.VISIBLE
            timeStatsUtils.start()
            timeStatsUtils.resume()
            LogUtils.d("启发思考 展示  start_inspire_think_show")
            binding.webView.evaluateJavascript("start_inspire_think_show()", null)
        }
    }

    private lateinit var binding: VideoWebviewBinding
    private var section: Section? = null
    private val inspirings = arrayListOf<Inspiring>()

    /**
     * Set when the prompt is shown. While true, onPlayTime returns null immediately until hide or
     * the page's finish message clears it.
     */
    private var showTriggered = false
    private var currentInspiring: Inspiring? = null
    /**
     * Prevents a second page load while one is in flight. The load listener clears it on success
     * or error, so a failed load is retried on the next bindSection.
     */
    private var defaultLoading = false
    /**
     * True only after the page reports inspireThinkSuccess for the prompt last sent.
     */
    private var inspireLoaded = false
    /**
     * Keeps the bridge from being registered twice when bindSection is called for later sections.
     */
    private var jsInterfaceAdded = false

    private var inspireThinkListener: InspireThinkListener? = null
    /**
     * Must be assigned by the caller before a prompt is shown; only hide checks whether it is
     * initialized.
     */
    lateinit var timeStatsUtils: TimeStatsUtils

    init {
        init(context)
    }

    /** Returns true when the page is already loaded; otherwise starts loading it once. */
    private fun ensureWebViewReady(): Boolean {
        if (binding.webView.isJsLoaded()) return true
        if (!defaultLoading) {
            loadDefaultPage()
        }
        return false
    }

    /**
     * Finds the preload window [showTime-5000, showTime-500). For showTime 20000, play times 15000
     * through 19499 match. Because the list is sorted, the earliest matching prompt wins.
     */
    private fun findInspiringAt(playTime: Int): Inspiring? {
        return inspirings.firstOrNull {
            val showTimeStart = it.showTime - 5000
            val showTimeEnd = it.showTime - 500
            return@firstOrNull playTime < showTimeEnd && showTimeStart <= playTime
        }
    }

    /**
     * Finds the show window [showTime-500, showTime), e.g. 19500 through 19999 for showTime 20000.
     * It requires the page to have confirmed the prompt's data.
     */
    private fun isShowingAt(playTime: Int): Boolean {
        if (!inspireLoaded) return false
        val inspiring = currentInspiring ?: return false
        val showTimeStart = inspiring.showTime - 500
        val showTimeEnd = inspiring.showTime
        return playTime < showTimeEnd && showTimeStart <= playTime
    }

    private fun loadDefaultPage() {
        defaultLoading = true
        LogUtils.d("启发思考 loadDefaultPage")
        binding.webView.loadUrl("https://content.example/v2/inspirethink")
    }

    private fun sendData(inspiring: Inspiring) {
        LogUtils.d("启发思考 send_inspire_think_info")
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
            val data: MutableMap<String, Any> = LinkedHashMap()
            data["interactionContentId"] = inspiring.interactionContentId
            val dataJson = JsonConverter().toJson(data)
            LogUtils.d("json $data")
            // NO_WRAP yields a single line with no newlines, so the value can sit inside the
            // single-quoted JS argument.
            val encode = Base64.encodeToString(
                dataJson.toByteArray(Charsets.UTF_8),
                Base64.NO_WRAP
            )
            binding.webView.evaluateJavascript(
                "send_inspire_think_info('$encode')",
                null
            )
        }
    }

    fun bindSection(section: Section, activity: Activity) {
        this.section = section
        inspirings.clear()
        section.video?.rethinkList?.let {
            inspirings.addAll(it)
        }
        // Sorting ascending by showTime lets findInspiringAt's firstOrNull return the earliest
        // prompt whose window contains the play time.
        if (inspirings.size > 1) {
            inspirings.sortWith(ShowTimeComparator())
        }
        LogUtils.d("启发思考 数据: $inspirings")
        if (!jsInterfaceAdded) {
            jsInterfaceAdded = true
            binding.webView.addJavascriptInterface(
                JsAndroidInspiring(binding.webView, activity),
                "android"
            )
        }
        // Hiding first clears the flags and prompt left over from the previous section.
        hide()
        ensureWebViewReady()
    }

    fun getInspireThinkListener(): InspireThinkListener? = inspireThinkListener

    fun setInspireThinkListener(inspireThinkListener: InspireThinkListener?) {
        this.inspireThinkListener = inspireThinkListener
    }

    fun onPause() {
        if (visibility == View.VISIBLE) {
            timeStatsUtils.pause()
        }
    }

    fun onResume() {
        if (visibility == View.VISIBLE) {
            timeStatsUtils.resume()
        }
    }

    /**
     * Returns the prompt only on the call that reveals it; every other call returns null. It
     * checks the show window before the preload window.
     */
    fun onPlayTime(playTime: Int): Inspiring? {
        if (showTriggered) return null
        if (!binding.webView.isJsLoaded()) return null
        if (isShowingAt(playTime)) {
            showTriggered = true
            LogUtils.d("启发思考展示 showTime:${currentInspiring?.showTime} and playTime:$playTime")
            show()
            return currentInspiring
        }
        val inspiring = findInspiringAt(playTime) ?: return null
        // Data is sent only when the prompt changes, so repeated ticks inside one window do not
        // resend it. The flag is reset to wait for a fresh success message.
        if (inspiring.id != currentInspiring?.id) {
            currentInspiring = inspiring
            inspireLoaded = false
            sendData(inspiring)
        }
        return null
    }

    fun hide() {
        // hide also runs from bindSection, possibly before tracking is assigned, hence the
        // isInitialized check.
        if (visibility == View.VISIBLE && ::timeStatsUtils.isInitialized) {
            timeStatsUtils.pause()
        }
        visibility = View.INVISIBLE
        showTriggered = false
        currentInspiring = null
        inspireLoaded = false
        // The finish call is skipped when the page's script has not loaded.
        if (binding.webView.isJsLoaded()) {
            binding.webView.evaluateJavascript("finish_inspire_think()", null)
        }
    }

    private fun onLayoutClick(view: View) {

    }

    fun init(context: Context) {
        binding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.video_webview, this, true)
        binding.webView.jsLoadListener = object : JsLoadListener {
            override fun onJsLoadError(errorCode: Int) {
                LogUtils.d("启发思考: onJsLoadError")
                defaultLoading = false
            }

            override fun onJsLoadSuccess() {
                LogUtils.d("启发思考: onJsLoadSuccess")
                defaultLoading = false
            }
        }
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        binding.webView.transparentBackground = true
        setOnClickListener { onLayoutClick(it) }
    }

    fun destroy() {
        // The web view is detached from its container before being released and destroyed.
        binding.webViewContainer.removeView(binding.webView)
        binding.webView.release()
        binding.webView.removeAllViews()
        binding.webView.destroy()
    }

    private inner class JsAndroidInspiring(
        webView: JDWebView,
        activity: Activity
    ) : JsAndroidBase(webView, activity) {
        override fun otherAction(
            type: String?,
            data: JSONObject?,
            code: String?
        ) {
            (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
                if (type == "inspireThinkSuccess") {
                    inspireLoaded = true
                    LogUtils.d("启发思考 加载成功")
                } else if (type == "inspireThinkFinish") {
                    // A finish message is ignored while the prompt is not visible.
                    if (visibility != View.VISIBLE) return@launch
                    inspireLoaded = false
                    LogUtils.d("启发思考展示 关闭")
                    inspireThinkListener?.onFinish()
                    visibility = View.INVISIBLE
                    timeStatsUtils.pause()
                    showTriggered = false
                    currentInspiring = null
                }
            }
        }
    }

    internal class ShowTimeComparator : Comparator<Inspiring> {
        override fun compare(o1: Inspiring, o2: Inspiring): Int {
            // Orders prompts by ascending showTime.
            return o1.showTime.compareTo(o2.showTime)
        }
    }

    interface InspireThinkListener {
        fun onFinish()
    }
}
