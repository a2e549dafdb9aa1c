/*
 * Shows summary tips from the bound section's video over the player, using an H5 page that is
 * driven by playback time. bindSection stores the section and lesson, reads their tips and resets
 * state. After that, checkShowSummaryTips is polled with the current time, in the same units as
 * each tip's showTime. Shortly before a tip, it routes the page to the summary screen. The page
 * then asks for data through the JS bridge, which sets canShow and answers with a Base64 JSON
 * payload. Once the time enters the tip's window, the tip is revealed, and it is hidden again when
 * its endTime passes or playback moves back.
 */
package com.dalbevel.ui.play.hdplayer.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Base64
import android.view.View
import com.zenvaro.webview.JsBridge as BaseJsInteraction
import com.zenvaro.webview.JDWebView
import com.dalbevel.model.getSubjectTypeById
import com.dalbevel.model.video.Interaction
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.Section
import j7.JsonEncoder
import app.util2.ClickThrottle as RepeatCallGuard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import pd.SummaryTipsListener
import app.util.Logger as LogUtils
import app.webevent.WebViewCallback as JsLoadListener

class SummaryTipsWebView : JDWebView {

    /**
     * Set by bindSection and read by sendSummaryTips, so bindSection must run before the page
     * requests tip data.
     */
    private lateinit var section: Section

    private lateinit var playLesson: PlayLesson

    /**
     * Tips of the bound section, searched in list order so that the first match wins; the list is
     * empty when the video or its summaryTips is null.
     */
    private var tips = listOf<Interaction>()

    /**
     * Set only when the page sends get_summary_tips and cleared by hideSummaryTips, so a tip can
     * show only after its page has asked for data since the last hide.
     */
    private var canShow: Boolean = false

    /**
     * Set as soon as a show is scheduled; while it is true, checkShowSummaryTips only watches for
     * the end of the tip.
     */
    private var isShowing: Boolean = false

    /**
     * The tip last routed to the summary page; an active tip is shown only if its id matches this
     * one.
     */
    private var currentInteraction: Interaction? = null

    var summaryTipsListener: SummaryTipsListener? = null

    /**
     * True from the moment a blank-page load is issued until an error or a JS load success, so
     * ensureBlankPage does not issue the load twice.
     */
    private var isBlankLoaded: Boolean = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    fun init(context: Context) {
        logTag = "SummaryTips"
        // The context is cast to Activity, so the view must be created with an Activity context or
        // construction throws.
        addJavascriptInterface(SummaryTipsJsInteraction(this, context as Activity), "android")
        enableJdBridge = true
        setBackgroundColor(Color.TRANSPARENT)
        settings.mediaPlaybackRequiresUserGesture = false
        // Returning true marks every long press as handled.
        setOnLongClickListener {
            consume(it)
        }
        call = object : JsLoadListener {
            override fun onStatusError(code: Int) {
                isBlankLoaded = false
            }

            override fun onLoadError(code: Int, description: String?) {
                isBlankLoaded = false
            }

            override fun onJsLoadSuccess() {
                // ignore repeated callbacks within 500 ms
                if (RepeatCallGuard.isRepeated(
                        "com/dalbevel/ui/play/hdplayer/view/SummaryTipsWebView\$init\$2onJsLoadSuccess()V",
                        500L
                    )
                ) {
                    return
                }
                isBlankLoaded = false
            }
        }
        // The blank page is requested at construction, before any section is bound.
        loadBlankPage()
    }

    private fun consume(view: View): Boolean {
        return true
    }

    fun bindSection(section: Section, playLesson: PlayLesson) {
        this.section = section
        this.playLesson = playLesson
        tips = section.video?.summaryTips ?: emptyList()
        LogUtils.d("SummaryTips:$tips")
        // Resets any tip left from the previous section and reports a dismissal with isClose
        // false.
        hideSummaryTips(false)
        ensureBlankPage()
    }

    override fun destroyWebView() {
        release()
        super.destroyWebView()
        destroy()
    }

    /**
     * Returns true when hasH5() does; otherwise it reloads the blank page unless a load is already
     * pending, and returns false.
     */
    private fun ensureBlankPage(): Boolean {
        if (hasH5()) return true
        if (!isBlankLoaded) {
            loadBlankPage()
        }
        return false
    }

    /**
     * Matches tips starting within the next 5000; for showTime 60000 this is any time from 55000
     * to 59999.
     */
    private fun findPreloadTip(time: Int): Interaction? {
        return tips.firstOrNull {
            time < it.showTime && it.showTime - 5000 <= time
        }
    }

    /**
     * Matches tips whose window has begun; for showTime 60000 this is any time from 60000 to 61000
     * inclusive.
     */
    private fun findActiveTip(time: Int): Interaction? {
        return tips.firstOrNull {
            time <= it.showTime + 1000 && it.showTime <= time
        }
    }

    private fun skipToTransition() {
        if (hasH5()) evaluateJavascript("skipTo('/hd/transitionPage')", null)
    }

    /**
     * Returns the interaction only on the call that starts showing it; every other path returns
     * null.
     */
    fun checkShowSummaryTips(time: Int): Interaction? {
        if (!hasH5()) return null
        if (isShowing) {
            currentInteraction?.let {
                // An endTime of 0 or less means the tip has no end time. Otherwise the tip hides
                // once time passes endTime, or when time drops more than 1000 below showTime, e.g.
                // a seek from 60500 back to 58000 with showTime 60000.
                if ((it.endTime in 1..<time) || time < it.showTime - 1000) {
                    LogUtils.d("SummaryTips: 总结提示 结束显示-----")
                    GlobalScope.launch(Dispatchers.Main) {
                        hideSummaryTips()
                    }
                }
            }
            return null
        }
        var interaction = findActiveTip(time)
        if (interaction != null) {
            // If the time jumps straight into a window without passing through its preload range,
            // the ids differ and nothing is shown.
            if (interaction.id != currentInteraction?.id) return null
            if (!canShow) return null
            // Set before the main-thread block runs, so that calls arriving in the meantime take
            // the isShowing branch and do not show the tip twice.
            isShowing = true
            LogUtils.d("SummaryTips: 总结展示 showTime:${interaction.showTime} and playTime:$time")
            GlobalScope.launch(Dispatchers.Main) {
                evaluateJavascript("showSummaryTips()", null)
                visibility = VISIBLE
            }
            return interaction
        }
        interaction = findPreloadTip(time)
        // The id check routes each tip to the summary page once, not on every poll inside its 5000
        // lead time.
        if (interaction != null && interaction.id != currentInteraction?.id) {
            LogUtils.d("SummaryTips: 总结预加载 skipTo: /hd/summary")
            currentInteraction = interaction
            evaluateJavascript("skipTo('/hd/summary')", null)
        }
        return null
    }

    /**
     * The page is routed to the transition screen only if a tip was visible. The flags are reset
     * and the listener is told on every call, even when nothing was showing.
     */
    fun hideSummaryTips(isClose: Boolean = false) {
        if (isShowing) {
            LogUtils.d("SummaryTips: hideSummaryTips")
            visibility = INVISIBLE
            skipToTransition()
        }
        canShow = false
        isShowing = false
        currentInteraction = null
        summaryTipsListener?.onDismiss(isClose)
    }

    private fun loadBlankPage() {
        LogUtils.d("SummaryTips: loadBlank")
        isBlankLoaded = true
        loadUrl("https://lesson.example/hd/blankpage")
    }

    /**
     * Does nothing when no tip is preloaded. Otherwise it sends the tip, section and lesson fields
     * to the page as JSON.
     */
    private fun sendSummaryTips() {
        val interaction = currentInteraction ?: return
        val requestMap = mutableMapOf<String, Any?>()
        requestMap["id"] = interaction.id
        requestMap["interactionDataId"] = interaction.interactionDataId
        requestMap["interactionContentId"] = interaction.interactionContentId
        requestMap["interactionType"] = interaction.interactionType
        requestMap["sectionId"] = section.sectionId
        requestMap["platformType"] = 1
        requestMap["cellRand"] = section.cellRand
        requestMap["lessonRand"] = section.lessonRand
        requestMap["client"] = "5"

        requestMap["businessType"] = section.businessType()
        requestMap["courseType"] = section.courseType()
        requestMap["authType"] = section.authType
        requestMap["cGuid"] = section.cGuid()
        requestMap["sGuid"] = section.sGuid()
        requestMap["lGuid"] = section.lGuid()
        requestMap["cellId"] = section.sectionId
        requestMap["cellChildId"] = section.video?.cellChildId ?: ""
        requestMap["cellChildRef"] = section.video?.cellChildRef ?: ""
        requestMap["cellChildRefType"] = section.video?.cellChildType ?: 0

        requestMap["level"] = section.level
        val isBack = section.isPlayBack()
        requestMap["isBack"] = if (isBack) 1 else 0
        requestMap["trainingId"] = section.trainingId
        requestMap["customId"] = section.customId ?: 0
        requestMap["customCourseId"] = section.customPlayId
        requestMap["sectionRef"] = section.video?.sectionRef ?: ""
        requestMap["textbookOrder"] = section.textbookOrder

        // A playType of 2 fills the segment fields and leaves the lesson fields null; any other
        // type does the reverse. bookType is 1 only for playType 1.
        val isVlesson = playLesson.playType == 2
        requestMap["subjectName"] = getSubjectTypeById(playLesson.subjectId).subjectName
        requestMap["subjectId"] = playLesson.subjectId
        requestMap["bookType"] = if (playLesson.playType == 1) 1 else 0
        requestMap["authId"] = playLesson.authCourseId
        requestMap["levelId"] = section.level
        requestMap["levelName"] = playLesson.levelName ?: ""
        requestMap["textbookId"] = section.textbookId
        requestMap["realCourseGuid"] = section.realCourseGuid

        requestMap["lessonId"] = if (isVlesson) null else playLesson.playId
        requestMap["segmentId"] = if (!isVlesson) null else playLesson.playId
        requestMap["lessonName"] = if (isVlesson) null else playLesson.playName
        requestMap["segmentName"] = if (isVlesson) playLesson.playName else null

        requestMap["sectionId"] = section.sectionId
        requestMap["salesCourseGuid"] = section.salesCourseGuid
        requestMap["authType"] = section.authType
        requestMap["videoTimes"] = interaction.showTime

        section.microLesson?.let {
            requestMap["microLessonID"] = it.id
        }

        // One entry per section of the lesson, or an empty list when allSectionList is null.
        val sections = mutableListOf<Any>()
        playLesson.allSectionList?.forEach {
            val tempMap = mutableMapOf<String, Any?>()
            tempMap["sectionId"] = it.sectionId
            tempMap["sectionName"] = it.sectionName
            tempMap["imageUrl"] = it.cover
            sections.add(tempMap)
        }
        requestMap["sections"] = sections
        val map = JsonEncoder().toJson(requestMap)
        // NO_WRAP Base64 has no line breaks or quote characters, so the string fits inside the
        // single-quoted JS argument.
        val baseStr =
            Base64.encodeToString(map.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        evaluateJavascript("send_summary_tips('$baseStr')", null)
    }

    inner class SummaryTipsJsInteraction(webView: JDWebView, activity: Activity) :
        BaseJsInteraction(webView, activity) {
        /**
         * Every action is handled on the main thread. get_summary_tips sets canShow before sending
         * the data, and closeSummaryTips only acts while the view is visible, reporting isClose as
         * true.
         */
        override fun otherAction(action: String?, params: JSONObject?, ext: String?) {
            GlobalScope.launch(Dispatchers.Main) {
                LogUtils.d("SummaryTips: otherAction -> $action")
                if (action == "get_summary_tips") {
                    canShow = true
                    this@SummaryTipsWebView.sendSummaryTips()
                } else if (action == "closeSummaryTips" && visibility == View.VISIBLE) {
                    hideSummaryTips(true)
                } else if (action == "noteRefresh") {
                }
            }
        }
    }
}
