/*
 * Hosts a web view that runs a section's example, same-question, rethink and self-judge steps, and
 * reports when they end to a DoExampleListener. After setup, showSection and handleGroupSection
 * (which also runs after an example ends) set a route in path and call prepare when a step is to
 * be shown. prepare either routes the loaded page to path and fades the layout in, or loads the
 * blank page, whose JS-ready callback routes it later. Page actions arrive in
 * ExampleJsInteraction, which starts and stops three time counters, updates path and triggers next
 * or replay. onPause and onResume act on the counter that type selects.
 */
package com.dalbevel.ui.hdplayer.view

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.util.AttributeSet
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.util2.ClickThrottle
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.zenvaro.webview.JsBridge as BaseJsInteraction
import com.zenvaro.webview.JDWebView
import com.dalbevel.model.video.Example
import com.dalbevel.model.video.Section
import com.dalbevel.ui.player.statistics.ListenStepType
import com.dalbevel.utils.UserUtils
import app.databinding.HdExampleLayoutBinding
import app.listen.ListenTimeTracker as ListenTimeHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import android.animation.ObjectAnimator
import app.util.Logger as AppLog
import org.json.JSONObject
import app.listen.TimeStatsUtils
import app.webevent.WebViewCallback as WebViewStateListener

class HdExampleLayout(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr), View.OnClickListener {

    /**
     * The primary constructor has defaults but no JvmOverloads, so this delegate keeps a
     * two-argument constructor available, passing defStyleAttr 0.
     */
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)

    private lateinit var binding: HdExampleLayoutBinding
    /**
     * Set in setup, and every step ending reports through it. setup must therefore run before
     * showSection, handleGroupSection or any page callback, or the lateinit access throws.
     */
    private lateinit var doExampleListener: DoExampleListener

    /**
     * These three counters come from the helper passed to setup: example/same time, rethink time
     * and self-judge time. type chooses which one onPause and onResume touch.
     */
    private lateinit var exampleTimeUtils: TimeStatsUtils
    private lateinit var reviewTimeUtils: TimeStatsUtils
    private lateinit var selfJudgmentTimeUtils: TimeStatsUtils

    /**
     * section is the current one. groupFirstSection supplies the examples indexed by qIndex and is
     * the section handed back on replay. nextSection only feeds nextName and nextTime in the
     * section info.
     */
    private lateinit var section: Section
    private lateinit var groupFirstSection: Section
    private var nextSection: Section? = null
    /**
     * Web route the page should show next. Null means no step is pending, which makes onLoadError
     * stop early and onJsLoadSuccess skip navigation.
     */
    private var path: String? = null

    /**
     * True for the example question step and false for group rethink or self-judge. It decides
     * whether dispatchStepFinished reports onExampleFinished or onPlayNext.
     */
    private var isExample = true

    /**
     * Active step for timing: 1 is example or same, 2 is rethink, 3 is self-judge and -1 is none.
     */
    private var type = -1
    /**
     * Follows onPause and onResume only, not visibility. A *_ready action starts its counter only
     * while this is true.
     */
    private var isShow = false

    /**
     * Set by destroyView. It turns setIsShow, onLoadError and dispatchStepFinished into no-ops.
     */
    private var isDestroy = false

    /**
     * isBlank is true while the blank page loads, so prepare does not start a second load. Once
     * isJsLoadSuccess is set, prepare and skipToBlank talk to the page directly.
     */
    private var isBlank = false
    private var isJsLoadSuccess = false

    /**
     * Kept so that a new fade can cancel one that is still running.
     */
    private var objectAnimator: ObjectAnimator? = null

    init {
        // Inflates and attaches to this layout so the binding's views exist before setup runs.
        binding = DataBindingUtil.inflate<HdExampleLayoutBinding>(
            LayoutInflater.from(context), R.layout.hd_example_layout, this, true
        )
    }

    /**
     * Call once before any other public method. It binds the listener and counters, then starts
     * loading the blank page.
     */
    fun setup(
        hdExampleListener: DoExampleListener, listenTimeHelper: ListenTimeHelper
    ) {
        doExampleListener = hdExampleListener
        exampleTimeUtils = listenTimeHelper.getExampleCounter()
        reviewTimeUtils = listenTimeHelper.getRethinkCounter()
        selfJudgmentTimeUtils = listenTimeHelper.getSelfJudgeCounter()
        webInit()
    }

    private fun webInit() {
        binding.setClickListener(this)

        val webView = binding.webView
        // Registered under the name android, which destroyView removes by the same name. The cast
        // requires an Activity context and throws ClassCastException otherwise. Remote debugging
        // is then enabled only in debuggable builds.
        webView.addJavascriptInterface(
            ExampleJsInteraction(webView, context as Activity),
            "android"
        )

        //开启调试
        WebView.setWebContentsDebuggingEnabled(
            (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )
        // The progress bar stays until the page's JS is ready, and onJsLoadSuccess turns it off.
        // The transparent background lets the fade show what lies behind.
        binding.webView.showLoading = true
        binding.webView.setBackgroundColor(Color.TRANSPARENT)

        //webview课自己获取视频播放
        binding.webView.settings.mediaPlaybackRequiresUserGesture = false

        // Consumes long presses so the web view's default long-press handling does not run.
        binding.webView.setOnLongClickListener { true }

        // The listener is set before loadBlank so the blank page's load callbacks are caught.
        setOnLoadListener()
        loadBlank()
    }

    private fun setOnLoadListener() {
        binding.webView.loadListener = object : WebViewStateListener {
            // Fires when the page's JS has loaded. A repeat inside the throttle window is dropped.
            override fun onJsLoadSuccess() {
                if (ClickThrottle.isFastClick(
                        "com/dalbevel/ui/hdplayer/view/HdExampleLayout\$setOnLoadListener\$1onJsLoadSuccess()V",
                        500L
                    )
                ) return
                AppLog.info("WebViewStateListener -> onJsLoadSuccess")
                binding.webView.showLoading = false
                isBlank = false
                isJsLoadSuccess = true
                // Navigates only if a step was requested while the page loaded. The fade-in runs
                // only when the layout is GONE, so a visible layout is not faded again.
                path?.let {
                    skipTo()
                    if (visibility == GONE) {
                        setIsShow(true)
                    }
                }
            }

            // Both kinds of load failure go to onLoadError, which ends the pending step.
            override fun onJsLoadError(i: Int) {
                AppLog.info("WebViewStateListener -> onJsLoadError" + i)
                onLoadError()
            }

            override fun onError(i: Int, s: String?) {
                AppLog.info("WebViewStateListener -> onError" + i + " " + s)
                onLoadError()
            }
        }
    }

    /**
     * The parameter shadows the isShow field, and this method leaves the field unchanged. Nothing
     * happens after destroyView. Hiding also removes the blank overlay and routes the page to the
     * transition route.
     */
    private fun setIsShow(isShow: Boolean) {
        if (isDestroy) return
        animateShow(isShow)
        if (!isShow) {
            setBlankVisibility(false)
            skipToBlank()
        }
    }

    /**
     * A running fade is cancelled first. Animator.cancel also calls onAnimationEnd, so a cancelled
     * hide may set GONE, which the VISIBLE below then overrides. Showing fades alpha from 0.6 to
     * 1, hiding from 1 to 0, over 400 ms, and AnimationEndListener sets GONE after a hide.
     */
    private fun animateShow(isShow: Boolean) {
        AppLog.debug("HdExampleLayout show: $isShow")
        if (objectAnimator != null && objectAnimator!!.isRunning) {
            objectAnimator!!.cancel()
        }
        objectAnimator = ObjectAnimator.ofFloat(
            this, "alpha",
            if (isShow) 0.6f else 1.0f,
            if (!isShow) 0.0f else 1.0f
        )
        visibility = VISIBLE
        objectAnimator?.duration = 400
        objectAnimator?.removeAllListeners()
        objectAnimator?.addListener(AnimationEndListener(isShow, this))
        objectAnimator?.start()
    }

    /**
     * browser skipTo：skipTo(path)
     */
    private fun skipTo() {
        AppLog.info("exampleTag $path")
        // Calls the page's skipTo function with path. Callers run this only after the page JS has
        // loaded (prepare checks the flag, and onJsLoadSuccess sets it).
        binding.webView.loadUrl("javascript:skipTo('$path')")
    }

    /**
     * Used when hiding or switching sections. Nothing is sent until the page JS has loaded.
     */
    private fun skipToBlank() {
        if (isJsLoadSuccess) {
            binding.webView.loadUrl("javascript:skipTo('/hd/transitionPage')")
        }
    }

    /**
     * isBlank is set first so prepare does not start another load, and the JS state is reset
     * before the blank page loads. Its JS-ready callback then routes to any pending path.
     */
    private fun loadBlank() {
        AppLog.info("loadBlank")
        isBlank = true
        binding.webView.resetJsState()
        binding.webView.loadUrl("https://webapp.example/hd/blankpage")
    }

    /**
     * Asks the listener for the listen value for this step and question. Only a step start is
     * pushed to the page; end steps still call the listener.
     */
    private fun sendListenRand(listenStepType: ListenStepType, isBegin: Boolean, example: Example) {
        val listenRand = doExampleListener.getListenRand(listenStepType, isBegin, example)
        AppLog.info("send_listenRand $listenRand")
        if (isBegin) binding.webView.loadUrl("javascript:send_listenRand('$listenRand')")
    }

    private fun setBlankVisibility(visibility: Boolean) {
        binding.blankView.visibility = if (visibility) VISIBLE else GONE
    }

    /**
     * The animator is cancelled and isDestroy set before the bridge is removed and the web view
     * destroyed. Later callbacks that check isDestroy then do nothing.
     */
    fun destroyView() {
        objectAnimator?.cancel()
        isDestroy = true
        binding.webView.resetJsState()
        binding.webView.removeJavascriptInterface("android")
        binding.webView.destroy()
    }

    /**
     * Ends the pending step after a page failure. It clears isBlank, then, if not destroyed and
     * path is set, clears path and dispatches the finish. A repeated error with path already null
     * does nothing.
     */
    fun onLoadError() {
        if (ClickThrottle.isFastClick(
                "com/dalbevel/ui/hdplayer/view/HdExampleLayoutonLoadError()V",
                500L
            )
        ) return
        isBlank = false

        if (isDestroy) return
        AppLog.info("onLoadError $path")
        if (path == null) {
            return
        } else {
            path = null
        }

        dispatchStepFinished()
    }

    /**
     * An example step ends with onExampleFinished. A rethink or self-judge step clears path and
     * moves to onPlayNext.
     */
    private fun dispatchStepFinished() {
        if (isDestroy) return
        if (isExample) {
            doExampleListener.onExampleFinished()
        } else {
            path = null
            doExampleListener.onPlayNext()
        }
    }

    /**
     * Runs for the page's player_next action: it hides the layout and lets the listener move on.
     */
    private fun playNext() {
        if (ClickThrottle.isFastClick(
                "com/dalbevel/ui/hdplayer/view/HdExampleLayoutplayNext()V",
                500L
            )
        ) {
            return
        }
        setIsShow(false)
        doExampleListener.onPlayNext()
    }

    /**
     * Marks the group's first section for replay before handing it to the listener. When a section
     * with isRePlay reaches showSection, the flag is cleared and onExampleFinished is reported
     * without asking questions.
     */
    private fun replay() {
        if (ClickThrottle.isFastClick(
                "com/dalbevel/ui/hdplayer/view/HdExampleLayoutreplay()V",
                500L
            )
        ) {
            return
        }
        groupFirstSection.isRePlay = true
        setIsShow(false)
        doExampleListener.onReplay(groupFirstSection)
    }

    /**
     * True while the pending step is the example self-judge page.
     */
    fun isSelfJudgmentPath() = path == "/hd/selfjudge?type=example"

    /**
     * Continues a group after its example step. If the group's first section has no examples, it
     * goes straight to the next item. The self-judge route runs only when section is last in the
     * group. Otherwise a section needing review gets the reflection route, unless a path is
     * already set, which is kept. Anything else hides the layout and plays next.
     */
    fun handleGroupSection(
        section: Section,
        groupFirstSection: Section,
        nextSection: Section?
    ) {
        val examples = groupFirstSection.examples
        if (examples.isNullOrEmpty()) {
            path = null
            doExampleListener.onPlayNext()
            return
        }

        if (section.isGroupLast && path == "/hd/selfjudge?type=example") {
            isExample = false
            prepare(section, nextSection, groupFirstSection)
            doExampleListener.showTip("即将自判")
        } else if (section.needReview()) {
            if (path == null) {
                path = "/hd/reflection?type=example"
            }
            isExample = false
            prepare(section, nextSection, groupFirstSection)
            doExampleListener.showTip("即将反思")
        } else {
            if (visibility == VISIBLE) {
                setIsShow(false)
            }
            doExampleListener.onPlayNext()
        }
    }

    /**
     * The first call only stores state. Later calls clear path when the group changes and reset
     * all three counters when the section id changes. The page is sent to the transition route,
     * and a visible layout fades out before the new step is chosen.
     */
    fun showSection(section: Section, groupFirstSection: Section, nextSection: Section?) {
        if (::section.isInitialized && this.section.sectionGroup != section.sectionGroup) {
            path = null
        }

        if (::section.isInitialized && this.section.sectionId != section.sectionId) {
            exampleTimeUtils.reset()
            reviewTimeUtils.reset()
            selfJudgmentTimeUtils.reset()
        }

        skipToBlank()
        if (visibility == VISIBLE) {
            animateShow(false)
        }

        // A replayed section consumes its flag and finishes at once, so its questions are not
        // asked again.
        if (section.isRePlay) {
            section.isRePlay = false
            doExampleListener.onExampleFinished()
        } else if (section.needExample()) {
            val examples = section.examples
            if (examples.isNullOrEmpty()) {
                AppLog.info("section 做题type设置错误")
                doExampleListener.onExampleFinished()
                return
            }
            isExample = true
            // Example mode with the question route; prepare shows it now or once the blank page
            // has loaded.
            path = "/hd/example/question"
            prepare(section, nextSection, groupFirstSection)
            doExampleListener.showTip("即将做题")
        } else {
            doExampleListener.onExampleFinished()
        }
    }

    /**
     * Stores the sections for the JS callbacks. With the page JS loaded, it navigates and fades in
     * at once. Otherwise it loads the blank page, unless a load is already running, and
     * onJsLoadSuccess completes the step using path.
     */
    private fun prepare(
        section: Section,
        nextSection: Section?,
        groupFirstSection: Section
    ) {
        this.section = section
        this.nextSection = nextSection
        this.groupFirstSection = groupFirstSection
        if (isJsLoadSuccess) {
            skipTo()
            setIsShow(true)
        } else if (!isBlank) {
            loadBlank()
        }
    }

    /**
     * Receives the page's actions. Each action is handled on the main thread, since the handlers
     * touch views and the layout's fields.
     */
    inner class ExampleJsInteraction(webView: JDWebView, activity: Activity) :
        BaseJsInteraction(webView, activity) {

        /**
         * Set by get_section and cleared by player_next or player_replay. *_end and player actions
         * are ignored until the page asks for section info, so each request allows a single next
         * or replay.
         */
        private var isReady = false

        override fun otherAction(action: String?, obj: JSONObject?, callback: String?) {
            GlobalScope.launch(Dispatchers.Main) {
                AppLog.debug("otherAction -> $action")

                // qIndex is read from obj.data.qIndex. A missing object, data or field gives 0.
                val data = if (obj != null) obj.optJSONObject("data") else null
                val qIndex = if (obj != null && data != null) data.optInt("qIndex") else 0

                when {
                    action == "get_section" -> {
                        isReady = true
                        // Self-judge and reflection pages get a copy of the group's first section,
                        // with lessonRand, cellRand, topicType and sames taken from the current
                        // section. Other routes, or a current section that is the same object, get
                        // section as is.
                        Gson().toJson(buildSectionParams(if (path == "/hd/selfjudge?type=example" || path == "/hd/reflection?type=example") {
                            if (groupFirstSection != section) {
                                groupFirstSection.copy().also {
                                    it.lessonRand = section.lessonRand
                                    it.cellRand = section.cellRand
                                    it.topicType = section.topicType
                                    it.sames = section.sames
                                }
                            } else {
                                section
                            }
                        } else {
                            section
                        })).let {
                            // The JSON is Base64 encoded so its quotes cannot end the
                            // single-quoted JavaScript string.
                            binding.webView.loadUrl(
                                "javascript:send_sectionInfo('${
                                    Base64.encodeToString(
                                        it.toByteArray(),
                                        2
                                    )
                                }')"
                            )
                        }
                    }
                    // The checks run in order, so get_section is matched first. Names containing
                    // example are handled here, and names containing same in the next branch.
                    action?.contains("example") == true -> {
                        when (action) {
                            "example_ready" -> {
                                // Each *_ready sets type for onPause and onResume, and restarts
                                // its counter. The counter resumes only if the host is resumed.
                                // The step start for question qIndex is then reported.
                                type = 1
                                exampleTimeUtils.reset()
                                if (isShow) {
                                    exampleTimeUtils.resume()
                                }
                                sendExampleStepToWeb(ListenStepType.EXAMPLE, true, qIndex)
                            }
                            "example_end" -> {
                                // Each *_end is ignored before get_section. It pauses its counter,
                                // reports the step end and clears type.
                                if (!isReady) return@launch
                                exampleTimeUtils.pause()
                                sendExampleStepToWeb(ListenStepType.EXAMPLE, false, qIndex)
                                // handleExampleEnd picks the next route and whether the group
                                // continues.
                                handleExampleEnd(obj)
                                type = -1
                            }
                            "exampleRethink_ready" -> {
                                type = 2
                                reviewTimeUtils.reset()
                                if (isShow) {
                                    reviewTimeUtils.resume()
                                }
                                sendExampleStepToWeb(ListenStepType.RETHINK, true, qIndex)
                            }
                            "exampleRethink_end" -> {
                                if (!isReady) return@launch
                                reviewTimeUtils.pause()
                                sendExampleStepToWeb(ListenStepType.RETHINK, false, qIndex)
                                type = -1
                                // Rethink is done and no route is pending.
                                path = null
                            }
                            "exampleJudge_ready" -> {
                                type = 3
                                selfJudgmentTimeUtils.reset()
                                if (isShow) {
                                    selfJudgmentTimeUtils.resume()
                                }
                                sendExampleStepToWeb(
                                    ListenStepType.EXAMPLE_SELF_JUDGMENT, true, qIndex
                                )
                            }
                            "exampleJudge_end" -> {
                                if (!isReady) return@launch
                                selfJudgmentTimeUtils.pause()
                                sendExampleStepToWeb(
                                    ListenStepType.EXAMPLE_SELF_JUDGMENT, false, qIndex
                                )
                                type = -1
                                // After self-judge, reflection follows only if the section needs
                                // review.
                                path = if (section.needReview()) "/hd/reflection?type=example" else null
                            }
                            else -> {
                            }
                        }
                    }
                    action?.contains("same") == true -> {
                        when (action) {
                            "same_ready" -> {
                                type = 1
                                exampleTimeUtils.reset()
                                if (isShow) {
                                    exampleTimeUtils.resume()
                                }
                                sendSameStepToWeb(ListenStepType.SAME, true, qIndex)
                            }
                            "same_end" -> {
                                if (!isReady) return@launch
                                exampleTimeUtils.pause()
                                sendSameStepToWeb(ListenStepType.SAME, false, qIndex)
                                type = -1
                            }
                            "sameRethink_ready" -> {
                                type = 2
                                reviewTimeUtils.reset()
                                if (isShow) {
                                    reviewTimeUtils.resume()
                                }
                                sendSameStepToWeb(ListenStepType.SAME_RETHINK, true, qIndex)
                            }
                            "sameRethink_end" -> {
                                if (!isReady) return@launch
                                reviewTimeUtils.pause()
                                sendSameStepToWeb(
                                    ListenStepType.SAME_RETHINK, false, qIndex
                                )
                                type = -1
                            }
                            "sameJudge_ready" -> {
                                type = 3
                                selfJudgmentTimeUtils.reset()
                                if (isShow) {
                                    selfJudgmentTimeUtils.resume()
                                }
                                sendSameStepToWeb(ListenStepType.SAME_SELF_JUDGMENT, true, qIndex)
                            }
                            "sameJudge_end" -> {
                                if (!isReady) return@launch
                                selfJudgmentTimeUtils.pause()
                                sendSameStepToWeb(
                                    ListenStepType.SAME_SELF_JUDGMENT, false, qIndex
                                )
                                type = -1
                                // The same self-judge step ends the same-question steps and leaves
                                // no route pending.
                                path = null
                            }
                            else -> {
                            }
                        }
                    }
                    action == "player_next" -> {
                        if (!isReady) return@launch
                        isReady = false
                        playNext()
                    }
                    action == "player_replay" -> {
                        if (!isReady) return@launch
                        isReady = false
                        // Set before replay. For example, qIndex 2 gives the reflection route for
                        // the same question with qindex=2.
                        path = "/hd/reflection?type=same&qindex=$qIndex"
                        replay()
                    }
                    action == "send_close" -> {
                        // setIsShow(false) hides this overlay again.
                        setBlankVisibility(true)
                    }
                    action == "answerResultsPage_ready" -> {
                    }
                    action == "refreshWrongBook" -> {
                        LiveEventBus.get<Boolean>("refresh_wrong_book").post(true)
                    }
                }
            }
        }

        /**
         * 初例讲解结束
         */
        private fun handleExampleEnd(obj: JSONObject?) {
            // path is cleared first, so missing data leaves no route. With goSame nothing more
            // happens here. needRethink is applied after needJudge, so when both are true the
            // reflection route wins. Group sections (sectionType 2) continue through
            // handleGroupSection; other sections hide and report the example finished.
            path = null
            val data = obj?.optJSONObject("data") ?: return
            if (data.optBoolean("goSame")) {
                //同类
            } else {
                if (data.optBoolean("needJudge")) {
                    path = "/hd/selfjudge?type=example"
                }
                if (data.optBoolean("needRethink")) {
                    path = "/hd/reflection?type=example"
                }

                if (section.sectionType == 2) { //group section
                    handleGroupSection(section, groupFirstSection, nextSection)
                } else {
                    setIsShow(false)
                    doExampleListener.onExampleFinished()
                }
            }
        }

        /**
         * A LinkedHashMap keeps the key order in the Gson output. Nullable name, indent, times and
         * lists default to empty values. nextName and nextTime come from the stored nextSection,
         * or are empty and 0 without one. listenRand is sent empty; the step value goes later
         * through send_listenRand.
         */
        private fun buildSectionParams(section: Section): Map<String, Any?> {
            return linkedMapOf<String, Any?>().apply {
                put("sectionId", section.sectionId)
                put("sectionName", section.sectionName ?: "")
                put("indent", section.indent ?: 0)
                put("topicType", section.topicType)
                put("playTime", section.playTime ?: 0)
                put("suggestTime", section.suggestTime ?: 0)
                put("subjectCode", section.subjectId)
                put(
                    "courseId",
                    when (section.playType) {
                        1 -> section.salesCourseGuid
                        2 -> section.textbookId.toString()
                        else -> ""
                    }
                )
                put("lessonRand", section.lessonRand)
                put("cellRand", section.cellRand)
                put("step", 1)
                put("businessType", section.businessTypeAuthType())
                put("trainingId", section.trainingId)
                put("textbookOrder", section.textbookOrder)
                put("client", 5)
                put("hasVideo", section.sectionType == 1)
                put("isPlayback", section.isPlayBack())
                put("listenRand", "")
                put("userName", UserUtils.instance.user.username)
                put("userId", UserUtils.instance.user.userID)
                put("courseType", section.courseType())
                put("authType", section.authType)
                put("sGuid", section.salesCourseGuid)
                put(
                    "cGuid",
                    if (section.playType == 1 || section.playType == 6) section.realCourseGuid else section.textbookId.toString()
                )
                put("lGuid", section.playId)
                put("level", section.level)
                put("examples", section.examples ?: emptyList<Example>())
                put("sames", section.sames ?: emptyList<Example>())
                put("nextName", nextSection?.sectionName ?: "")
                put("nextTime", nextSection?.playTime ?: 0)
            }
        }

        /**
         * Looks the example up by qIndex in the group's first section, not the current one. An
         * index at or past the size, or a missing list, returns silently. For example, with 3
         * examples qIndex 3 sends nothing.
         */
        private fun sendExampleStepToWeb(
            listenStepType: ListenStepType,
            isBegin: Boolean,
            index: Int
        ) {
            //防止越界
            if (index >= (groupFirstSection.examples?.size ?: 0)) return

            val example = groupFirstSection.examples?.get(index)
            if (example == null) {
                AppLog.info("例题Type设置错误")
                return
            }

            sendListenRand(listenStepType, isBegin, example)
        }

        /**
         * Does the same lookup in the current section's sames list.
         */
        private fun sendSameStepToWeb(listenStepType: ListenStepType, isBegin: Boolean, index: Int) {
            //防止越界
            if (index >= (section.sames?.size ?: 0)) return

            val example = section.sames?.get(index)
            if (example == null) {
                AppLog.info("同类题Type设置错误")
                return
            }

            sendListenRand(listenStepType, isBegin, example)
        }
    }

    /**
     * Marks the host paused and pauses only the counter of the active step. With type -1 nothing
     * is paused.
     */
    fun onPause() {
        isShow = false
        if (type == 1) {
            exampleTimeUtils.pause()
        }
        if (type == 2) {
            reviewTimeUtils.pause()
        }
        if (type == 3) {
            selfJudgmentTimeUtils.pause()
        }
    }

    /**
     * Reverses onPause. It also lets later *_ready actions start their counters.
     */
    fun onResume() {
        isShow = true
        if (type == 1) {
            exampleTimeUtils.resume()
        }
        if (type == 2) {
            reviewTimeUtils.resume()
        }
        if (type == 3) {
            selfJudgmentTimeUtils.resume()
        }
    }

    override fun onClick(v: View?) {
        // ignore repeated clicks within 500 ms
        if (ClickThrottle.isFastClick(
                "com/dalbevel/ui/hdplayer/view/HdExampleLayoutonClick(Landroid/view/View;)V",
                500L
            )
        ) {
            return
        }

        // Only close_img is handled. The layout hides and the current step is reported finished.
        when (v?.id) {
            R.id.close_img -> {
                setIsShow(false)
                dispatchStepFinished()
            }
        }
    }
}

/**
 * The page's loading bar: on while a page loads (the web view's progress bar in the primary
 * colour), removed once the page's JS is ready.
 */
private var JDWebView.showLoading: Boolean
    get() = !isJsLoaded()
    set(value) {
        // The getter ignores the last value set and reports only whether the JS has not loaded
        // yet.
        if (value) setProgressbarColor(ContextCompat.getColor(context, R.color.colorPrimary)) else removeProgressView()
    }
