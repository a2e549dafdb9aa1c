/*
 * Shows summary tips in a transparent web page that is timed against video playback. setPlayData
 * loads the section's interactions and resets state. The host then calls checkShowSummaryTips with
 * the play time on each tick. Within 5000 ms before an interaction's showTime, that method
 * switches the page to the summary route and marks the interaction as current. The page asks for
 * data through the "get_summary_tips" bridge action, which triggers sendSummaryTips. Only after
 * that request can the tip be shown, and only while play time is inside the interaction's window.
 * After destroy, every public path returns early.
 */
package com.dalbevel.ui.play.base.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Base64
import android.view.View
import app.util2.ClickThrottle
import app.util2.JsonSerializer
import app.util.Logger
import app.video.ui.ToggleCallback
import app.webevent.WebViewCallback
import com.zenvaro.webview.JDWebView
import com.zenvaro.webview.JsBridge
import com.dalbevel.model.getSubjectTypeById
import com.dalbevel.model.video.Interaction
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.Section
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject

class SummaryTipsWebView(context: Context, attrs: AttributeSet?) : JDWebView(context, attrs) {
    /**
     * Runs on the main dispatcher, and the SupervisorJob keeps one failed launch from cancelling
     * the others. destroy cancels it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Set when an interaction is preloaded and cleared by hideSummaryTips. A tip is shown only if
     * the active interaction has this same id.
     */
    private var currentInteraction: Interaction? = null
    private var interactions = listOf<Interaction>()
    /**
     * Set only in setPlayData. sendSummaryTips needs a currentInteraction, and that can only come
     * from the interactions loaded there.
     */
    private lateinit var section: Section
    private lateinit var playLesson: PlayLesson
    var summaryTipsListener: ToggleCallback? = null
    /**
     * True while the blank page is loading. The load callbacks clear it so that a later preload
     * can load the page again.
     */
    private var blankLoaded = false
    private var destroyed = false
    private var showing = false
    /**
     * Set when the page requests tip data. Showing a tip waits for it.
     */
    private var requested = false

    init {
        setupSummaryTips(context)
    }

    /**
    主动发起 加载空白页
     */
    private fun preloadIfNeeded(): Boolean {
        // 已销毁则直接返回
        if (destroyed) return false
        // 如果已加载，返回 true，表示无需加载
        if (isJsLoaded) return true
        // 空白页未在加载中，尝试加载blank
        if (!blankLoaded) {
            loadBlankPage()
        }
        // Returns false while the page's JS is not ready, including right after a blank load
        // starts.
        return false
    }

    /**
     * Matches when showTime - 5000 <= playTime < showTime. For example, showTime 20000 matches
     * play times 15000 to 19999. The first match in list order wins.
     */
    private fun findPreloadInteraction(playTime: Int) = interactions.firstOrNull {
        playTime < it.showTime && it.showTime - 5000 <= playTime
    }

    /**
     * Matches when showTime <= playTime <= showTime + 1000, so showTime 20000 matches 20000 to
     * 21000. This window never overlaps the preload window of the same interaction.
     */
    private fun findActiveInteraction(playTime: Int): Interaction? {
        return interactions.firstOrNull {
            playTime <= it.showTime + 1000 && it.showTime <= playTime
        }
    }

    /**
     * 主动采取措施 隐藏
     */
    fun hideSummaryTips(notify: Boolean = false) {
        if (destroyed) return
        if (showing) {
            Logger.d("SummaryTips: hideSummaryTips")
            visibility = View.INVISIBLE
            // Sends the page back to the transition route, so the next preload's skipTo starts
            // from a neutral page.
            jumpToTransition()
        }
        // Clears the state even when nothing is showing, so setPlayData can use this method as a
        // reset. The listener is notified on every call.
        requested = false
        showing = false
        currentInteraction = null
        summaryTipsListener?.onChecked(notify)
    }

    private fun jumpToTransition() {
        if (isJsLoaded) {
            evaluateJavascript("skipTo('/hd/transitionPage')", null)
        }
    }

    private fun loadBlankPage() {
        if (destroyed) return
        Logger.d("SummaryTips: loadBlank")
        // Set before loadUrl, so repeated preloadIfNeeded calls do not start a second load.
        blankLoaded = true
        loadUrl("https://lesson-host.example/hd/blankpage")
    }

    private fun sendSummaryTips() {
        if (destroyed) return
        val interaction = currentInteraction ?: return
        // Some keys, such as sectionId and authType, are written again below with the same values.
        val params = mutableMapOf<String, Any?>(
            "id" to interaction.id,
            "interactionDataId" to interaction.interactionDataId,
            "interactionContentId" to interaction.interactionContentId,
            "interactionType" to interaction.interactionType,
            "sectionId" to section.sectionId,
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
            "isBack" to (if (section.isPlayBack()) 1 else 0),
            "trainingId" to section.trainingId,
            "customId" to (section.customId ?: 0),
            "customCourseId" to section.customPlayId,
            "sectionRef" to (section.video?.sectionRef ?: ""),
            "textbookOrder" to section.textbookOrder
        )
        // For playType 2, playId and playName go into the segment fields and the lesson fields are
        // null. Otherwise the reverse applies. bookType is 1 only for playType 1.
        val isOther = playLesson.playType == 2
        params["subjectName"] = getSubjectTypeById(playLesson.subjectId).subjectName
        params["subjectId"] = playLesson.subjectId
        params["bookType"] = if (playLesson.playType == 1) 1 else 0
        params["authId"] = playLesson.authCourseId
        params["levelId"] = section.level
        params["levelName"] = playLesson.levelName ?: ""
        params["textbookId"] = section.textbookId
        params["realCourseGuid"] = section.realCourseGuid
        params["lessonId"] = if (isOther) null else playLesson.playId
        params["segmentId"] = if (isOther) playLesson.playId else null
        params["lessonName"] = if (isOther) null else playLesson.playName
        params["segmentName"] = if (isOther) playLesson.playName else null
        params["sectionId"] = section.sectionId
        params["salesCourseGuid"] = section.salesCourseGuid
        params["authType"] = section.authType
        params["videoTimes"] = interaction.showTime
        section.microLesson?.let {
            params["microLessonID"] = it.id
        }

        val sections = mutableListOf<Map<String, Any?>>()
        playLesson.allSectionList?.forEach {
            val sectionItem = mutableMapOf<String, Any?>()
            sectionItem["sectionId"] = it.sectionId
            sectionItem["sectionName"] = it.sectionName
            sectionItem["imageUrl"] = it.cover
            sections.add(sectionItem)
        }
        params["sections"] = sections

        val jsonString = JsonSerializer().serialize(params)
        //1.Base64编码转换
        val bytes = jsonString.toByteArray()
        // NO_WRAP gives a single line of Base64 characters, with no quotes or newlines, so it fits
        // safely inside the single-quoted JS string literal.
        val encoded = Base64.encodeToString(bytes, Base64.NO_WRAP)
        evaluateJavascript("send_summary_tips('$encoded')", null)
    }

    override fun destroy() {
        // Makes repeated destroy calls a no-op.
        if (destroyed) return
        destroyed = true
        summaryTipsListener = null
        loadListener = null
        // Cancelling the scope drops pending launches before the view is torn down. The launched
        // blocks also check destroyed.
        scope.cancel()
        super.destroy()
    }

    /**
     * 检查 visibility 状态
     */
    fun checkShowSummaryTips(playTime: Int): Interaction? {
        // Nothing can be preloaded or shown until the page's JS has loaded.
        if (destroyed || !isJsLoaded) return null
        if (showing) {
            val current = currentInteraction
            if (current != null) {
                // 如果已显示，如果播放时间超出已显示内容的时间范围，则立即隐藏
                val endTime = current.endTime
                // Hides the tip when endTime is positive and already passed (1 <= endTime <
                // playTime), or when the user seeks back more than 1000 ms before showTime. With
                // showTime 20000 and endTime 30000, the tip hides at 30001 or below 19000. An
                // endTime of 0 never ends it.
                if ((endTime in 1 until playTime) || playTime < current.showTime - 1000) {
                    Logger.d("SummaryTips: 总结提示 结束显示-----")
                    scope.launch {
                        if (destroyed) return@launch
                        hideSummaryTips()
                    }
                }
            }
            // While a tip is showing, no new interaction is reported.
            return null
        }
        /**
         * 如果 当前没在显示
         * 则检查当前是否应该展示 或 预加载
         */
        val interaction = findActiveInteraction(playTime)
        // 当前应该显示
        if (interaction != null) {
            // 判断是否是当前的展示
            if (interaction.id != currentInteraction?.id) {
                // The window was reached without a preload, for example after seeking straight
                // into it, so the tip is skipped.
                return null
            }
            // 展示前 检查是否已发送过 已发送过才可展示
            if (!requested) {
                // The page has not yet asked for the data, so this waits for a later tick.
                return null
            }
            // 展示逻辑
            showing = true
            Logger.d("SummaryTips: 总结展示 showTime:${interaction.showTime} and playTime:$playTime")
            scope.launch {
                if (destroyed) return@launch
                // The JS is called before the view becomes visible.
                evaluateJavascript("showSummaryTips()", null)
                visibility = View.VISIBLE
            }
            summaryTipsListener?.onIndexChanged(interaction.id)
            return interaction
        } else {
            val preload = findPreloadInteraction(playTime)
            //查找到预加载的 则加载
            preload?.let { item ->
                // 进行预加载操作
                if (item.id != currentInteraction?.id) {
                    // Recorded before skipTo. The page's later "get_summary_tips" request then
                    // sends the data for this interaction.
                    currentInteraction = item
                    Logger.d("SummaryTips: 总结预加载 skipTo: /hd/summary")
                    evaluateJavascript("skipTo('/hd/summary')", null)
                }
            }
        }
        return null
    }

    fun setupSummaryTips(context: Context) {
        logTag = "SummaryTips"
        addJavascriptInterface(
            SummaryTipsJsInteraction(this, context as Activity),
            "android"
        )
        jsTimeoutOverride = true
        setBackgroundColor(Color.TRANSPARENT)
        settings.mediaPlaybackRequiresUserGesture = false
        // Consumes long clicks, so the web view's default long-press handling never runs.
        setOnLongClickListener {
            true
        }
        loadListener = object : WebViewCallback {
            override fun onJsLoadSuccess() {
                // 500ms 内的重复回调忽略
                if (ClickThrottle.isThrottled(
                        "com/dalbevel/ui/play/base/view/SummaryTipsWebView\$init\$2onJsLoadSuccess()V",
                        500L
                    )
                ) return
                // Any finished blank load, whether success or failure, clears the flag so
                // preloadIfNeeded can retry.
                blankLoaded = false
            }

            override fun onStatusError(statusCode: Int) {
                blankLoaded = false
            }

            override fun onLoadFailed(errorCode: Int, description: String?) {
                blankLoaded = false
            }
        }
        // 加载空白页
        loadBlankPage()
    }

    fun setPlayData(section: Section, playLesson: PlayLesson) {
        if (destroyed) return
        this.section = section
        this.playLesson = playLesson
        // A section without video gives an empty list, so nothing is ever preloaded.
        interactions = section.video?.summaryTips ?: emptyList()
        Logger.d("SummaryTips:$interactions")
        // 重置
        hideSummaryTips()
        // 准备 预加载
        preloadIfNeeded()
    }

    /**
     * An inner class, so bridge actions can use the view's scope and flags.
     */
    inner class SummaryTipsJsInteraction(
        webView: JDWebView,
        activity: Activity
    ) :
        JsBridge(webView, activity) {
        override fun otherAction(action: String?, json: JSONObject?, extra: String?) {
            // Moves to the main-thread scope before touching view state.
            scope.launch {
                if (destroyed) return@launch
                Logger.d("SummaryTips: otherAction -> $action")
                when (action) {
                    "get_summary_tips" -> {
                        // Set before sending, so the next checkShowSummaryTips tick can show the
                        // tip.
                        requested = true
                        sendSummaryTips()
                    }

                    "closeSummaryTips" -> {
                        // Acts only when the tip is visible, and passes true so the listener is
                        // notified as a user close.
                        if (visibility == View.VISIBLE) {
                            hideSummaryTips(true)
                        }
                    }

                    "noteRefresh" -> {}
                }
            }
        }
    }
}
