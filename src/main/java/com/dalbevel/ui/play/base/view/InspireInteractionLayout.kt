/*
 * Runs a transparent web view overlay that shows timed interactions during video playback.
 * loadSection copies the section's interactions and sorts them by showTime, registers the
 * JavaScript bridge once, resets the overlay and starts loading the page if its scripts are not
 * ready. The player then calls onPlayTimeChanged on each progress tick. In the preload window it
 * sends the next interaction's Base64 JSON payload to the page. Once the bridge confirms that
 * content id, the show window makes the overlay visible and starts timing. The page's finish
 * action or finishInteraction hides it again, and the destroyed flag stops every entry point and
 * queued coroutine.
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
import com.zenvaro.jd100.R
import com.zenvaro.webview.JDWebView
import com.zenvaro.webview.JsBridge
import com.dalbevel.model.video.Immediate
import com.dalbevel.model.video.Section
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth
import app.databinding.WebViewBinding
import app.util2.JsonSerializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.Logger
import org.json.JSONObject
import app.listen.TimeStatsUtils
import app.webevent.WebViewCallback

/**
 * The context must be a LifecycleOwner, because showInteraction, sendData and the bridge cast it
 * to launch coroutines, and any other context fails with a ClassCastException there.
 */
class InspireInteractionLayout(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    private lateinit var binding: WebViewBinding

    /**
     * The interaction whose payload was last sent to the page; it stays null until a preload
     * window is reached and is cleared on every finish.
     */
    private var currentImmediate: Immediate? = null
    /**
     * This holds a copy of the section's interactions in ascending showTime order, which
     * findImmediateForTime depends on.
     */
    private val immediateList = mutableListOf<Immediate>()

    private lateinit var section: Section
    /**
     * Must be assigned before the overlay is shown or resumed; onPause, onResume and
     * finishInteraction touch it only while the overlay is visible.
     */
    lateinit var timeStatsUtils: TimeStatsUtils

    /**
     * 启发互动是否正在显示。
     */
    private var showing = false
    var immediateListener: ImmediateListener? = null
    /**
     * This stays true while the page load is in flight so ensureWebViewReady starts no second
     * load; either load callback clears it.
     */
    private var defaultPageLoading = false
    private var jsInterfaceAdded = false
    /**
     * This is set only by the page's success action, and shouldShowNow compares it with
     * currentImmediate, so an interaction is shown only after the page has accepted its payload.
     */
    private var currentContentId: String? = null
    private var destroyed = false

    init {
        initView(context)
    }

    fun initView(context: Context) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.video_webview,
            this,
            true
        )
        binding.webView.logTag = "启发互动"
        binding.webView.loadListener = object : WebViewCallback {
            override fun onJsLoadError(errorCode: Int) {
                Logger.d("启发互动: onJsLoadError")
                defaultPageLoading = false
            }

            override fun onJsLoadSuccess() {
                Logger.d("启发互动: onJsLoadSuccess")
                defaultPageLoading = false
            }
        }
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        binding.webView.jsTimeoutOverride = true
        setOnClickListener {
            onClick(it)
        }
    }

    // Swallows clicks so they don't reach the views underneath.
    private fun onClick(view: View?) {

    }

    /**
     * Later calls reuse the bridge built with the first activity. finishInteraction runs before
     * the readiness check so a previous interaction is hidden and its ids cleared.
     */
    fun loadSection(section: Section, activity: Activity) {
        if (destroyed) return
        this.section = section
        immediateList.clear()
        section.video?.immediate?.let {
            immediateList.addAll(it)
        }
        if (immediateList.size > 1) {
            immediateList.sortWith(ShowTimeComparator())
        }
        Logger.d("启发互动 数据: $immediateList")
        if (!jsInterfaceAdded) {
            jsInterfaceAdded = true
            binding.webView.addJavascriptInterface(
                JsAndroidImmediate(binding.webView, activity), "android"
            )
        }
        finishInteraction()
        ensureWebViewReady()
    }

    /**
     * sortWith is stable, so interactions with equal showTime keep their section order.
     */
    internal class ShowTimeComparator : Comparator<Immediate> {
        override fun compare(o1: Immediate, o2: Immediate): Int {
            return o1.showTime.compareTo(o2.showTime)
        }
    }

    /**
     * Repeated calls do nothing. Coroutines already queued check destroyed before they touch the
     * web view.
     */
    fun destroy() {
        if (destroyed) {
            return
        }
        destroyed = true
        immediateListener = null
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
     * Returns the interaction only on the tick that shows it, and null otherwise. With showTime
     * 10000, a tick at 5000 sends its payload; after the page confirms, a tick at 9500 shows it. A
     * confirmation that arrives after 9999 is too late, because both windows have then passed.
     */
    fun onPlayTimeChanged(playTime: Int): Immediate? {
        if (destroyed) {
            return null
        }
        if (showing) {
            return null
        }
        if (!binding.webView.isJsLoaded) {
            return null
        }
        if (shouldShowNow(playTime)) {
            showing = true
            Logger.d("启发互动展示 showTime:${currentImmediate?.showTime} and playTime:$playTime")
            showInteraction()
            return currentImmediate
        }

        val target = findImmediateForTime(playTime)
        // Comparing ids keeps the same payload from being resent on every tick of its preload
        // window.
        if (target != null && target.id != currentImmediate?.id) {
            currentImmediate = target
            // Clearing the id makes an older confirmation unable to open the new interaction.
            currentContentId = null
            sendData(target)
        }
        return null
    }

    private fun shouldShowNow(playTime: Int): Boolean {
        val target = currentImmediate ?: return false
        if (currentContentId != target.interactionContentId.toString()) {
            return false
        }

        val showAdvanceTime = target.showTime - 500
        // Show window is [showTime - 500, showTime), one progress tick (500 ms) wide: with showTime
        // 10000 the interaction opens for any playTime from 9500 to 9999.
        return playTime in showAdvanceTime until target.showTime
    }

    /**
     * showing is already true when this is queued, so the visibility change and timer restart
     * follow one main-thread hop later.
     */
    private fun showInteraction() {
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
            if (destroyed) {
                return@launch
            }
            visibility = View.VISIBLE
            timeStatsUtils.reset()
            timeStatsUtils.start()
            Logger.d("启发互动 展示  send_ask_question_info")
            binding.webView.evaluateJavascript("start_inspire_interaction_show()", null)
        }
    }

    /**
     * The map keeps insertion order. NO_WRAP leaves only Base64 characters with no line breaks, so
     * the result can sit inside the single-quoted JavaScript literal in sendData without escaping.
     */
    private fun encodePayload(immediate: Immediate, width: Int, height: Int): String {
        val data = linkedMapOf<String, Any?>(
            "interactionDataId" to immediate.interactionDataId,
            "interactionContentId" to immediate.interactionContentId,
            "interactionType" to immediate.interactionType,
            "sectionId" to section.sectionId,
            "subjectId" to section.subjectId,
            "platformType" to 1,
            "cellRand" to section.cellRand,
            "lessonRand" to section.lessonRand,
            "client" to "5",
            "businessType" to section.businessType(),
            "courseType" to section.courseType(),
            "authType" to section.authType,
            "cGuid" to section.cGuid(),
            "sGuid" to section.sGuid(),
            "lGuid" to section.lGuid(),
            "cellId" to section.sectionId,
            "cellChildId" to (section.video?.cellChildId ?: ""),
            "cellChildRef" to (section.video?.cellChildRef ?: ""),
            "cellChildRefType" to (section.video?.cellChildType ?: 0),
            "level" to section.level,
            "isBack" to if (section.isPlayBack()) 1 else 0,
            "trainingId" to section.trainingId
        )
        // fixTimeTraining is only sent when present
        section.fixTimeTraining?.let { data["fixTimeTraining"] = it.toInt() }
        // These keys follow the optional fixTimeTraining entry in the serialized order.
        data.putAll(
            listOf(
                "customId" to (section.customId ?: 0),
                "customCourseId" to section.customPlayId,
                "sectionRef" to (section.video?.sectionRef ?: ""),
                "textbookOrder" to section.textbookOrder,
                "userName" to UserUtils.instance.user.username,
                "userId" to UserUtils.instance.user.userID,
                "width" to width,
                "height" to height,
                "showTime" to immediate.showTime
            )
        )
        val jsonString = JsonSerializer().toJson(data)
        return Base64.encodeToString(
            jsonString.toByteArray(Charsets.UTF_8),
            Base64.NO_WRAP
        )
    }

    /**
     * Returns true only once the page scripts report loaded. loadSection ignores the result, and
     * onPlayTimeChanged checks isJsLoaded itself.
     */
    private fun ensureWebViewReady(): Boolean {
        if (binding.webView.isJsLoaded) {
            return true
        }
        if (!defaultPageLoading) {
            loadDefaultPage()
        }
        return false
    }

    private fun loadDefaultPage() {
        defaultPageLoading = true
        Logger.d("启发互动 loadDefaultPage")
        binding.webView.loadUrl("https://interaction.platform.example/v4/inspireinteraction")
    }

    /**
     * Screen width and height are read when the coroutine runs on the main thread, not when the
     * send is requested.
     */
    private fun sendData(immediate: Immediate) {
        currentContentId = null
        Logger.d("启发互动 send_inspire_interaction_info contentId:${immediate.interactionContentId}")
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
            if (destroyed) {
                return@launch
            }
            val height = getDisplayHeight()
            val width = getDisplayWidth()
            val info = encodePayload(immediate, width, height)
            binding.webView.evaluateJavascript("send_inspire_interaction_info('$info')", null)
        }
    }

    /**
     * Returns null when no interaction's preload window contains playTime, for example before the
     * first showTime minus 5000 or inside a show window.
     */
    private fun findImmediateForTime(playTime: Int): Immediate? {
        immediateList.forEach { immediate ->
            val start = immediate.showTime - 5000
            val throughTime = immediate.showTime - 500
            // Preload window is [showTime - 5000, showTime - 500): with showTime 10000 it covers
            // 5000 to 9499 and ends where the show window starts. The first match wins, so the
            // list must be sorted.
            if (playTime < throughTime && start <= playTime) {
                return immediate
            }
        }
        return null
    }

    /**
     * Timing is paused only if an interaction was actually on screen. The page is told to finish
     * only when its scripts are loaded. immediateListener is not called from here.
     */
    fun finishInteraction() {
        if (destroyed) {
            return
        }
        if (showing && visibility == View.VISIBLE) {
            timeStatsUtils.pause()
        }
        visibility = INVISIBLE
        showing = false
        currentImmediate = null
        currentContentId = null
        if (binding.webView.isJsLoaded) {
            binding.webView.evaluateJavascript("finish_inspire_interaction()", null)
        }
    }

    /**
     * onFinish fires only when the page reports finishing an interaction that is visible.
     */
    interface ImmediateListener {
        fun onFinish()
    }

    /**
     * An inner class so the bridge can read and reset the layout's state. Each action hops to the
     * main thread before touching views.
     */
    private inner class JsAndroidImmediate(webView: JDWebView, activity: Activity) :
        JsBridge(webView, activity) {
        override fun otherAction(action: String?, jsonObject: JSONObject?, clientID: String?) {
            (this@InspireInteractionLayout.context as LifecycleOwner).lifecycleScope.launch(
                Dispatchers.Main
            ) {
                if (destroyed) {
                    return@launch
                }
                if (action == "inspireInteractionSuccess") {
                    // The content id may sit under a data object or directly in the message, and
                    // both shapes are accepted.
                    val data = jsonObject?.optJSONObject("data") ?: jsonObject
                    val finishedContentId = data
                        ?.optString("interactionContentId")
                        ?.takeIf { it.isNotBlank() && it != "null" }
                    val expectedContentId = currentImmediate?.interactionContentId?.toString()
                    // With no id the confirmation is taken for the current interaction. With
                    // expected 42 and actual 41 it is ignored, and the interaction stays hidden
                    // until a matching confirmation arrives.
                    if (finishedContentId == null) {
                        currentContentId = expectedContentId
                        Logger.d("启发互动 加载成功未返回contentId，按旧逻辑放行 current:$expectedContentId")
                    } else if (finishedContentId != expectedContentId) {
                        currentContentId = null
                        Logger.d("启发互动 忽略加载成功 expected:$expectedContentId, actual:$finishedContentId")
                    } else {
                        currentContentId = finishedContentId
                        Logger.d("启发互动 加载成功 contentId:$finishedContentId")
                    }
                } else if (action == "inspireInteractionFinish") {
                    // A finish that arrives while the overlay is hidden is dropped, so onFinish is
                    // never called for an interaction that was not shown.
                    if (visibility != View.VISIBLE) {
                        return@launch
                    }
                    Logger.d("启发互动展示 关闭")
                    immediateListener?.onFinish()
                    visibility = View.INVISIBLE
                    timeStatsUtils.pause()
                    showing = false
                    currentImmediate = null
                    currentContentId = null
                }
            }
        }
    }
}
