/*
 * Runs timed interactions inside an embedded web page as a video plays, overlaid on the player.
 * bindSection loads the section's interactions sorted by show time, registers the script bridge
 * once, resets state and starts loading the page if its scripts are not loaded yet. The player
 * then calls onPlayTimeUpdate on each tick: an interaction due soon has its encoded parameters
 * sent to the page, and once the page reports readiness through the bridge, a later tick close to
 * the show time makes the layout visible. The page's finish action, or resetState, hides the
 * layout and clears interactionShown, currentImmediate and pageReady, so the next interaction can
 * be prepared.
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
import com.zenvaro.webview.JsBridge as JsAndroid
import com.dalbevel.model.video.Immediate
import com.dalbevel.model.video.Section
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.getScreenHeight
import com.dalbevel.utils.getScreenWidth
import databinding.VideoWebviewBinding
import com.google.gson.Gson
import app.util.Logger as LogUtils
import app.listen.TimeStatsUtils
import app.webevent.WebViewCallback as JsLoadListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The context must be a LifecycleOwner, because sendData, show and the bridge cast it to launch
 * coroutines. timeStatsUtils must be assigned before the first show, since show calls it without a
 * check.
 */
class InspireInteractionLayout(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    interface ImmediateListener {
        fun onFinish()
    }

    /**
     * Kept sorted by ascending showTime, so findImmediate returns the earliest interaction whose
     * window contains the play time.
     */
    private val immediates = mutableListOf<Immediate>()

    private lateinit var section: Section

    /**
     * While true, onPlayTimeUpdate does nothing until the page finishes or resetState runs.
     */
    private var interactionShown = false
    private var currentImmediate: Immediate? = null
    /**
     * Stops checkWebReady from calling loadUrl again while a load is pending. Both load callbacks
     * clear it, so a failed load can be retried on the next bind.
     */
    private var defaultPageLoading = false
    private var jsInterfaceAdded = false
    /**
     * Set only when the page sends the "inspireInteractionSuccess" action, and cleared on finish
     * or reset.
     */
    private var pageReady = false

    private var immediateListener: ImmediateListener? = null
    private lateinit var binding: VideoWebviewBinding
    lateinit var timeStatsUtils: TimeStatsUtils

    init {
        initView(context)
    }

    fun getImmediateListener(): ImmediateListener? = immediateListener

    fun setImmediateListener(listener: ImmediateListener?) {
        immediateListener = listener
    }

    /**
     * Pauses the time stats only when visible, so a hidden layout is not paused twice.
     */
    fun resetState() {
        if (visibility == VISIBLE) {
            timeStatsUtils.pause()
        }
        visibility = INVISIBLE
        interactionShown = false
        currentImmediate = null
        pageReady = false
        // The page is told to finish only when its scripts are loaded, because the function would
        // not exist otherwise.
        if (binding.webView.isJsLoaded()) {
            binding.webView.evaluateJavascript("finish_inspire_interaction()", null)
        }
    }

    fun bindSection(section: Section, activity: Activity) {
        this.section = section
        immediates.clear()
        section.video?.immediate?.let {
            immediates.addAll(it)
        }
        immediates.sortWith(ShowTimeComparator())
        LogUtils.d("启发互动 数据: $immediates")
        if (!jsInterfaceAdded) {
            jsInterfaceAdded = true
            // Added only once, so the bridge keeps the activity from the first bind.
            binding.webView.addJavascriptInterface(JsAndroidImmediate(binding.webView, activity), "android")
        }
        resetState()
        // The result is ignored here; the call is made to start loading the page when needed.
        checkWebReady()
    }

    /**
     * Returns the interaction only on the tick that shows it, and null otherwise. Example with
     * showTime 10000: ticks from 5000 to 9799 prepare it by sending data, and if the page is
     * ready, a tick from 9800 to 9999 shows it. The show check runs first, so an interaction
     * inside its last 200 ms is not sent again.
     */
    fun onPlayTimeUpdate(playTime: Int): Immediate? {
        if (interactionShown) return null
        if (!binding.webView.isJsLoaded()) return null

        if (shouldShowInteraction(playTime)) {
            interactionShown = true
            LogUtils.d("启发互动展示 showTime:${currentImmediate?.showTime} and playTime:$playTime")
            show()
            return currentImmediate
        }

        val immediate = findImmediate(playTime)
        // Comparing ids stops the same data from being sent again on every tick inside the window.
        if (immediate != null && immediate.id != currentImmediate?.id) {
            currentImmediate = immediate
            sendData(immediate)
        }
        return null
    }

    fun onPause() {
        if (visibility == VISIBLE) {
            timeStatsUtils.pause()
        }
    }

    fun onResume() {
        if (visibility == VISIBLE) {
            timeStatsUtils.start()
        }
    }

    fun destroyWebView() {
        // The view is detached from its container before it is released and destroyed.
        binding.container.removeView(binding.webView)
        binding.webView.release()
        binding.webView.removeAllViews()
        binding.webView.destroy()
    }

    fun initView(context: Context) {
        binding = DataBindingUtil.inflate<VideoWebviewBinding>(
            LayoutInflater.from(context),
            R.layout.video_webview,
            this,
            true
        )
        binding.webView.logTag = "启发互动"
        binding.webView.jsLoadListener = object : JsLoadListener {
            override fun onJsLoadError(code: Int) {
                LogUtils.d("启发互动: onJsLoadError")
                // Load errors also clear the flag, so checkWebReady can try the load again.
                defaultPageLoading = false
            }

            override fun onJsLoadSuccess() {
                LogUtils.d("启发互动: onJsLoadSuccess")
                defaultPageLoading = false
            }
        }
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        binding.webView.transparentBackground = true
        // Registering a click listener makes the layout consume taps, even with an empty handler.
        setOnClickListener { onRootClick(it) }
    }

    // Consumes clicks so they do not reach the views underneath.
    private fun onRootClick(v: View) {
    }

    private fun checkWebReady(): Boolean {
        if (binding.webView.isJsLoaded()) {
            return true
        }
        if (!defaultPageLoading) {
            loadDefaultPage()
        }
        return false
    }

    private fun loadDefaultPage() {
        defaultPageLoading = true
        LogUtils.d("启发互动 loadDefaultPage")
        binding.webView.loadUrl("https://interaction.example/v4/inspireinteraction")
    }

    // Finds an interaction due between 5000 ms and 200 ms after the given play time.
    private fun findImmediate(playTime: Int): Immediate? {
        for (immediate in immediates) {
            val start = immediate.showTime - 5000
            val end = immediate.showTime - 200
            // until excludes the end, so with showTime 10000 a play time of 9800 falls to
            // shouldShowInteraction and is not resent here.
            if (playTime in start until end) {
                return immediate
            }
        }
        return null
    }

    // True once the prepared interaction is within 200 ms of its show time.
    private fun shouldShowInteraction(playTime: Int): Boolean {
        if (!pageReady) return false
        val target = currentImmediate ?: return false
        val end = target.showTime - 200
        // A tick that jumps past the window, for example from 9700 to 10050, never shows the
        // interaction, and findImmediate will not match it again.
        return playTime < target.showTime && playTime >= end
    }

    private fun sendData(immediate: Immediate) {
        LogUtils.d("启发互动 send_inspire_interaction_info")
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
            // The parameters are built on the main thread just before the script call, using the
            // current screen size.
            val value = buildEncodedParams(immediate, getScreenWidth(), getScreenHeight())
            // Base64 output has no quotes or line breaks, so it can sit inside the single-quoted
            // script string.
            binding.webView.evaluateJavascript("send_inspire_interaction_info('$value')", null)
        }
    }

    private fun show() {
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
            visibility = VISIBLE
            // The stats are reset before they start, so each display is timed from zero.
            timeStatsUtils.reset()
            timeStatsUtils.start()
            LogUtils.d("启发互动 展示  send_ask_question_info")
            binding.webView.evaluateJavascript("start_inspire_interaction_show()", null)
        }
    }

    private fun buildEncodedParams(immediate: Immediate, width: Int, height: Int): String {
        // A linked map keeps the keys in insertion order in the JSON. cellId repeats the sectionId
        // value.
        val params = linkedMapOf<String, Any?>(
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
            "trainingId" to section.trainingId,
        )
        // fixTimeTraining is added only when present, and it is converted to an Int.
        section.fixTimeTraining?.let { params["fixTimeTraining"] = it.toInt() }
        params["customId"] = section.customId ?: 0
        params["customCourseId"] = section.customPlayId
        params["sectionRef"] = section.video?.sectionRef ?: ""
        params["textbookOrder"] = section.textbookOrder
        params["userName"] = UserUtils.getInstance().getUser().username
        params["userId"] = UserUtils.getInstance().getUser().userID
        params["width"] = width
        params["height"] = height
        params["showTime"] = immediate.showTime
        val raw = Gson().toJson(params)
        // NO_WRAP keeps the whole value on one line for the script call.
        val encoded = Base64.encodeToString(raw.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        return encoded
    }

    /**
     * Receives actions from the page. Each one is handled on the main thread, where the layout's
     * state is changed.
     */
    private inner class JsAndroidImmediate(webView: JDWebView, activity: Activity) :
        JsAndroid(webView, activity) {

        override fun otherAction(action: String?, obj: JSONObject?, param: String?) {
            (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
                when (action) {
                    "inspireInteractionSuccess" -> {
                        pageReady = true
                        LogUtils.d("启发互动 加载成功")
                    }

                    "inspireInteractionFinish" -> {
                        // A finish that arrives while hidden is ignored, so the listener is not
                        // notified twice and the stats are not paused again.
                        if (visibility != VISIBLE) return@launch
                        LogUtils.d("启发互动展示 关闭")
                        immediateListener?.onFinish()
                        visibility = INVISIBLE
                        timeStatsUtils.pause()
                        interactionShown = false
                        currentImmediate = null
                        pageReady = false
                    }
                }
            }
        }
    }

    /**
     * sortWith is stable, so interactions with equal show times keep their original list order.
     */
    private class ShowTimeComparator : Comparator<Immediate> {
        override fun compare(o1: Immediate, o2: Immediate): Int {
            return compareValues(o1.showTime, o2.showTime)
        }
    }
}
