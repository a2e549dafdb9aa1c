/*
 * Shows a web-based key-point quiz over a playing video, driven by the playback position. The host
 * calls initWithSection to store the section and its quizzes, register the "android" JS bridge
 * once, and start loading the default page. onPlayProgress then waits until the page's JS has
 * loaded. It sends a quiz's encoded data during the five seconds before its showTime, and shows
 * the layout from showTime to showTime plus one second, but only for the quiz it already sent. The
 * bridge's reListen and goOnListen actions hide the layout again and notify the listener, and
 * after destroy the guarded calls do nothing.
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
import com.dalbevel.model.video.Interaction
import com.dalbevel.model.video.Section
import com.dalbevel.statistics.LoadTimeStatistic
import app.databinding.WebViewBinding10
import app.util2.JsonSerializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.video.ui.InteractionListener
import org.json.JSONObject
import app.listen.TimeStatsUtils
import app.util.Logger
import app.webevent.WebViewCallback

class KeyPointTestLayout(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    //当前互动信息
    private var currentInteraction: Interaction? = null

    /**
     * Quizzes come from section.video?.pointTest and are scanned in order by both finder methods,
     * so the first match wins; the list is empty until initWithSection.
     */
    private var interactions = listOf<Interaction>()

    private var keyPointListener: InteractionListener? = null
    //避免重复显示
    private var interactionShown = false

    // 默认页是否正在加载
    private var defaultPageLoading = false
    // JS 桥是否已注册
    private var jsInterfaceAdded = false

    // 销毁后不再响应任何调用
    private var destroyed = false

    /**
     * Set only by initWithSection; encodeInteractionInfo reads it, so sending data before that
     * call throws.
     */
    private lateinit var section: Section

    /**
     * Never assigned in this class; the host must set it before hide, show, onPause or onResume
     * touch it, or access throws.
     */
    lateinit var timeStatsUtils: TimeStatsUtils

    private lateinit var binding: WebViewBinding10

    init {
        initView(context)
    }

    fun hide() {
        if (destroyed) return
        // Stats pause only if a quiz was actually on screen, so hiding an already hidden layout
        // does not pause again.
        if (interactionShown && visibility == View.VISIBLE) {
            timeStatsUtils.pause()
        }
        visibility = View.INVISIBLE
        isClickable = false
        interactionShown = false
        currentInteraction = null
    }

    fun initView(context: Context) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_key_point_test,
            this, true
        )
        binding.keyPointWebView.setBackgroundColor(Color.TRANSPARENT)
        binding.keyPointWebView.jsTimeoutOverride = true
        // Both callbacks clear defaultPageLoading, so after a failure ensurePageLoaded can start a
        // new load; results are reported under the same "test_ready" key that loadDefaultPage
        // marks.
        binding.keyPointWebView.loadListener = object : WebViewCallback {
            override fun onJsLoadError(errorCode: Int) {
                defaultPageLoading = false
                LoadTimeStatistic.onLoadFailed("test_ready")
                Logger.d("要点小测: onJsLoadError")
            }

            override fun onJsLoadSuccess() {
                defaultPageLoading = false
                LoadTimeStatistic.onLoadSucceeded("test_ready")
                Logger.d("要点小测: onJsLoadSuccess")
            }
        }
        setOnClickListener(::onLayoutClick)
        // Unclickable while hidden; show makes it clickable, so taps on the visible quiz are
        // consumed by the empty onLayoutClick instead of reaching views beneath.
        isClickable = false
    }

    private fun onLayoutClick(v: View) {
    }

    /**
     * Returns true only when the page JS is loaded; otherwise it starts a load unless one is in
     * flight and returns false, and initWithSection ignores the result.
     */
    private fun ensurePageLoaded(): Boolean {
        if (binding.keyPointWebView.isJsLoaded()) return true
        if (!defaultPageLoading) {
            loadDefaultPage()
        }
        return false
    }

    /**
     * otherAction runs its work in the host's lifecycleScope on Dispatchers.Main, so the layout's
     * context must be a LifecycleOwner.
     */
    private inner class JsAndroidImmediate(webView: JDWebView, activity: Activity) :
        JsBridge(webView, activity) {
        override fun otherAction(jsAction: String?, data: JSONObject?, callback: String?) {
            (this@KeyPointTestLayout.context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
                if (destroyed) return@launch
                // Both actions act only while the layout is visible.
                if (jsAction == "reListen") {
                    if (visibility != VISIBLE) {
                        return@launch
                    }
                    Logger.d("要点小测展示 reListen $currentInteraction")
                    // If the listener is non-null but currentInteraction is null, the elvis return
                    // leaves the coroutine before the layout is hidden; with a null listener the
                    // argument is not evaluated and hiding continues.
                    keyPointListener?.onSelect(
                        currentInteraction?.jumpTime ?: return@launch
                    )
                    interactionShown = false
                    currentInteraction = null
                    visibility = View.INVISIBLE
                    isClickable = false
                    timeStatsUtils.pause()
                }

                // Same hide steps as reListen, but needs no current quiz.
                if (jsAction == "goOnListen") {
                    if (visibility != VISIBLE) {
                        return@launch
                    }
                    keyPointListener?.onDismiss()
                    Logger.d("要点小测展示 goOnListen")
                    interactionShown = false
                    currentInteraction = null
                    visibility = View.INVISIBLE
                    isClickable = false
                    timeStatsUtils.pause()
                }
            }

        }
    }

    private fun sendData(interaction: Interaction) {
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
            if (destroyed) return@launch
            // NO_WRAP Base64 contains no quotes or line breaks, so it fits inside the
            // single-quoted JS string literal below.
            val param = encodeInteractionInfo(interaction)
            Logger.d("要点小测 发送数据")
            binding.keyPointWebView.loadUrl("javascript:send_key_point_info('$param')")
        }
    }

    private fun show() {
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
            if (destroyed) return@launch
            visibility = VISIBLE
            isClickable = true
            // Reset before resume, so each shown quiz is timed from zero.
            timeStatsUtils.reset()
            timeStatsUtils.resume()
            Logger.d("要点小测 展示")
            binding.keyPointWebView.loadUrl("javascript:startTimer()")
        }
    }

    // showTime 到 showTime + 1s 之间的题目
    private fun findInteractionAt(position: Int): Interaction? {
        for (interaction in interactions) {
            if (
                (interaction.showTime..interaction.showTime + 1000)
                    .contains(position)
            ) {
                return interaction
            }
        }
        return null
    }

    // showTime 前 5s 内的题目
    private fun findPendingInteraction(position: Int): Interaction? {
        for (interaction in interactions) {
            if (
                (interaction.showTime - 5000 until interaction.showTime)
                    .contains(position)
            ) {
                return interaction
            }
        }
        return null
    }

    private fun loadDefaultPage() {
        LoadTimeStatistic.markLoadStart("test_ready")
        // Set before loadUrl so repeated ensurePageLoaded calls during the load do not reload; the
        // loadListener callbacks clear it.
        defaultPageLoading = true
        Logger.d("要点小测 loadDefaultPage : https://interaction.lessons.example/v1/keypoint")
        binding.keyPointWebView.loadUrl("https://interaction.lessons.example/v1/keypoint")
    }

    /**
     * Collects quiz ids and section fields into a map, serializes it to JSON, then Base64-encodes
     * it. Missing video fields fall back to "" or 0.
     */
    private fun encodeInteractionInfo(interaction: Interaction): String {
        val map: MutableMap<String, Any?> = mutableMapOf()
        map["interactionDataId"] = interaction.interactionDataId
        map["interactionContentId"] = interaction.interactionContentId
        map["interactionType"] = interaction.interactionType
        map["sectionId"] = section.sectionId
        map["platformType"] = 1
        map["cellRand"] = section.cellRand
        map["lessonRand"] = section.lessonRand
        map["client"] = "5"
        map["businessType"] = section.businessType()
        map["courseType"] = section.courseType()
        map["authType"] = section.authType
        map["cGuid"] = section.cGuid()
        map["sGuid"] = section.sGuid()
        map["lGuid"] = section.lGuid()
        map["cellId"] = section.sectionId
        map["cellChildId"] = section.video?.cellChildId ?: ""
        map["cellChildRef"] = section.video?.cellChildRef ?: ""
        map["cellChildRefType"] = section.video?.cellChildType ?: 0
        map["level"] = section.level
        map["isBack"] = if (section.isPlayBack()) 1 else 0
        map["trainingId"] = section.trainingId
        // Without a value the key is left out of the payload rather than sent as null.
        section.fixTimeTraining?.let {
            map["fixTimeTraining"] = it.toInt()
        }
        map["customId"] = section.customId ?: 0
        map["customCourseId"] = section.customPlayId
        section.microLesson?.let {
            map["microLessonId"] = it.id
            map["microLessonType"] = it.contentType
            map["microLessonSource"] = it.source
        }
        map["sectionRef"] = section.video?.sectionRef ?: ""
        map["textbookOrder"] = section.textbookOrder

        val base64 = JsonSerializer().toJson(map)
        return Base64.encodeToString(base64.toByteArray(), Base64.NO_WRAP)
    }

    fun initWithSection(section: Section, activity: Activity) {
        if (destroyed) return
        // Clears shown state and the current quiz for the new section; the page load starts only
        // when the section has quizzes.
        interactionShown = false
        currentInteraction = null
        this.section = section
        /* 仅在有互动题目时初始化 JS 桥，addJavascriptInterface 只注册一次。 */
        interactions = section.video?.pointTest ?: emptyList()
        if (interactions.isNotEmpty()) {
            // The flag stays true across sections, so the bridge keeps the activity passed on the
            // first call.
            if (!jsInterfaceAdded) {
                jsInterfaceAdded = true
                binding.keyPointWebView.addJavascriptInterface(
                    JsAndroidImmediate(binding.keyPointWebView, activity), "android"
                )
            }
            ensurePageLoaded()
        }
        Logger.d("要点小测 数据: $interactions")
    }

    /** 释放监听与回调并销毁 WebView。 */
    fun destroy() {
        // Runs once; afterwards hide, initWithSection, onPlayProgress and the launched coroutines
        // return early.
        if (destroyed) return
        destroyed = true
        keyPointListener = null
        // Detaches this layout's load callbacks before the WebView itself is destroyed.
        binding.keyPointWebView.loadListener = null
        binding.keyPointWebView.destroy()
    }

    fun onPause() {
        // Pause and resume only while visible, matching show, which starts the stats only when a
        // quiz is displayed.
        if (visibility == VISIBLE) {
            timeStatsUtils.pause()
        }
    }

    fun onResume() {
        if (visibility == VISIBLE) {
            timeStatsUtils.resume()
        }
    }

    // 根据播放位置：showTime 起 1s 内展示已预发送的题目；
    // showTime 前 5s 内预发送题目数据。webview 未 jsLoaded 时跳过。
    fun onPlayProgress(position: Int): Interaction? {
        if (destroyed) return null

        // 题目已显示 → 等待用户交互，不处理其他
        if (interactionShown) return null

        if (!binding.keyPointWebView.isJsLoaded()) return null

        val interaction = findInteractionAt(position)
        if (interaction != null) {
            // A quiz is shown only if it was sent in its pending window: with showTime 30000,
            // position 26000 sends it, and 30500 shows and returns it. Seeking straight to 30500
            // skips it.
            if (interaction.id != currentInteraction?.id) return null
            interactionShown = true
            Logger.d("要点小测展示 showTime:${interaction.showTime} and playTime:$position")
            show()
            keyPointListener?.onInteraction(interaction)
            return interaction
        }

        val pending = findPendingInteraction(position)
        // The id check keeps a quiz from being re-sent on every progress tick inside its
        // five-second window.
        if (pending != null && pending.id != currentInteraction?.id) {
            currentInteraction = pending
            sendData(pending)
        }
        return null
    }

    fun setKeyPointListener(keyPointListener: InteractionListener?) {
        this.keyPointListener = keyPointListener
    }

    fun getKeyPointListener(): InteractionListener? = keyPointListener

}
