/*
 * Shows a web page in a panel over the lesson player, where the learner works through the example,
 * same-type, self-judgment and reflection steps of a section. The player calls attach once and
 * then calls playExampleSection or playReviewSection. Each of these picks a page address in
 * currentUrl, fades the panel in and loads that page. The page talks back through the JavaScript
 * bridge: goApp handles each action on the main thread, answers get_section with the section data,
 * and starts or pauses one of three study timers chosen through currentStep. When a step finishes
 * or is closed, the panel fades out and control returns to DoExampleListener through completeStep,
 * skipToNext or replay.
 */
package com.dalbevel.ui.player.view

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.util2.ClickThrottle as ClickFilter
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.model.WebReturnData
import com.dalbevel.model.video.Example
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.Section
import com.dalbevel.ui.main.TokenInvalidActivity
import com.dalbevel.ui.player.statistics.ListenStepType
import com.dalbevel.utils.UserUtils
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import config.ListenConfig
import databinding.ViewVideoExampleBinding
import app.dialog4.AlertDialogBuilder
import example.DoExampleListener
import example.RandUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import listentime.StudyTimer
import app.util.Logger as LogUtils
import app.listen.TimeStatsUtils
import web.TimerCallback
import java.util.Timer
import java.util.TimerTask

/**
 * attach must run before any play method or bridge call, because the listener and the three timers
 * are lateinit and attach is the only place that sets them.
 */
class ExampleLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * ConstraintLayout itself.
     */
    private val binding: ViewVideoExampleBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_video_example, this, true)
    private lateinit var doExampleListener: DoExampleListener
    private lateinit var exampleTimeUtils: TimeStatsUtils
    private lateinit var reviewTimeUtils: TimeStatsUtils
    private lateinit var selfJudgmentTimeUtils: TimeStatsUtils
    private var currentUrl: String? = null
    /**
     * section and groupFirstSection are set only by showSections, and showSections is the only
     * path that first loads a page, so the bridge always sees them set.
     */
    private lateinit var section: Section
    private lateinit var groupFirstSection: Section
    private var nextSection: Section? = null
    private var lesson: PlayLesson? = null
    /**
     * True when the page was opened by playExampleSection and false when it was opened by
     * playReviewSection. dispatchNextStep uses it to choose between completeStep and skipToNext.
     */
    private var isExampleFlow = true
    /**
     * 1 means the example timer is running (also used for same-type questions), 2 the review
     * timer, 3 the self-judgment timer, and -1 means none. onPause and onResume use this value to
     * pick which timer to touch.
     */
    private var currentStep = -1
    /**
     * Mirrors the host lifecycle. A step whose ready message arrives while paused resets its timer
     * but leaves it paused until onResume.
     */
    var hasResume = false
    /**
     * Set only by release. The timeout task, dispatchNextStep and updatePanelVisibility check it
     * so they do nothing after the web view is destroyed.
     */
    var hasDestroy = false
    /**
     * One lazily created Timer thread is shared by every load timeout, and release cancels it.
     */
    val timer: Timer by lazy { Timer() }
    var timerTask: TimerTask? = null
    private var alphaAnimator: ObjectAnimator? = null
    /**
     * Becomes true only when the page sends documentReady, and is reset at the start of each
     * loadExample.
     */
    private var pageLoaded = false

    private fun initListeners() {
        binding.clickHandler = OnClickListener { onClick(it) }
        // Registers the bridge under the name "android". The page can then call
        // android.goApp(json), and the web view sends every action to goApp.
        binding.webView.addJavascriptInterface(JsAndroidInteraction(), "android")
        initWebChromeClient()
        initWebViewCallback()
        initRetryListener()
    }

    // After 10 seconds, show the overlay unless the page has reported documentReady
    private fun startLoadTimeout() {
        // Cancels any pending check so only the latest load is judged. For example, two loads 3 s
        // apart leave a single check, 10 s after the second load.
        timerTask?.cancel()
        timerTask = null
        val task = object : TimerTask() {
            override fun run() {
                // TimerTask runs on the Timer's background thread, so the visibility change is
                // posted to the main dispatcher.
                if (hasDestroy) return
                GlobalScope.launch(Dispatchers.Main) { showLoading(!pageLoaded) }
            }
        }
        timer.schedule(task, 10000)
        timerTask = task
    }

    private fun loadExample() {
        // Resets the ready flag, shows progress, hides the overlay and arms the timeout before
        // loading, so a stale documentReady or overlay from the previous page cannot carry over.
        pageLoaded = false
        binding.progressView.visibility = VISIBLE
        showLoading(false)
        startLoadTimeout()
        LogUtils.error("loadUrl$currentUrl")
        binding.webView.loadUrl(currentUrl)
    }

    /**
     * Clears currentUrl so that a later playReviewSection falls back to its default page instead
     * of reopening this one.
     */
    private fun dispatchNextStep() {
        if (hasDestroy) return
        currentUrl = null
        if (isExampleFlow) {
            doExampleListener.completeStep()
        } else {
            doExampleListener.skipToNext()
        }
    }

    /**
     * Stores the sections that get_section, playExample, playSame and exampleFinish read, then
     * fades the panel in and loads currentUrl. Callers must set currentUrl before calling this.
     */
    private fun showSections(
        section: Section,
        nextSection: Section?,
        groupFirstSection: Section,
    ) {
        this.section = section
        this.nextSection = nextSection
        this.groupFirstSection = groupFirstSection
        updatePanelVisibility(true)
        loadExample()
    }

    private fun initWebViewCallback() {
        binding.webView.timerCallback = object : TimerCallback() {
            // A load error shows both the loading overlay and the error view, and the error view's
            // retry listener undoes this.
            override fun onReceivedError(errorCode: Int, s: String?) {
                super.onReceivedError(errorCode, s)
                showLoading(true)
                binding.errorView.showError()
            }

            // Hides the overlay but does not set pageLoaded. If documentReady never arrives, the
            // 10 s check still shows the overlay again.
            override fun onPageFinished() {
                super.onPageFinished()
                binding.errorView.hideError()
                binding.progressView.visibility = GONE
                showLoading(false)
            }
        }
    }

    private fun initRetryListener() {
        // When the web view already holds an address, retry reloads that address directly, without
        // rearming the timeout or resetting pageLoaded. Only an empty address goes back through
        // loadExample with currentUrl.
        binding.errorView.setRetryListener {
            showLoading(false)
            val url = binding.webView.url
            if (url.isNullOrEmpty()) {
                loadExample()
            } else {
                binding.webView.loadUrl(binding.webView.url)
            }
        }
    }

    private fun initWebChromeClient() {
        binding.webView.webChromeClient = object : WebChromeClient() {
            // Shows the page's alert text in a native dialog and confirms the JsResult straight
            // away, so the script keeps running without waiting for the dialog. Returning true
            // tells the web view the alert has been handled.
            override fun onJsAlert(
                view: WebView,
                url: String,
                message: String,
                result: JsResult,
            ): Boolean {
                showAlert(message)
                result.confirm()
                return true
            }
        }
    }

    /**
     * Controls only the loading overlay. The progress view and the error view are switched
     * separately.
     */
    private fun showLoading(isLoading: Boolean) {
        binding.loadingView.visibility = if (isLoading) VISIBLE else GONE
    }

    fun showAlert(message: String) {
        AlertDialogBuilder.Builder(context)
            .setTitle(R.string.prompt)
            .setMessage(message)
            .setCancelable(true)
            .setPositiveButton(R.string.confirm) { _, _ -> }
            .create().show()
    }

    /**
     * A hide also stops the page and loads an empty address, so the old page's script stops
     * sending bridge messages while the panel is gone.
     */
    private fun updatePanelVisibility(visible: Boolean) {
        if (hasDestroy) return
        animateAlpha(visible)
        if (!visible) {
            showLoading(false)
            binding.webView.stopLoading()
            binding.webView.loadUrl("")
        }
    }

    private fun animateAlpha(visible: Boolean) {
        alphaAnimator?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }
        // A fade-in runs alpha from 0.6 to 1, and a fade-out runs from 1 to 0.
        alphaAnimator =
            ObjectAnimator.ofFloat(this, "alpha", if (visible) 0.6f else 1f, if (visible) 1f else 0f)

        // Kept VISIBLE during a fade-out so the fade can be seen. ExampleLayoutAnimationListener
        // sets GONE once a fade-out ends.
        this.visibility = VISIBLE
        alphaAnimator?.duration = 400
        alphaAnimator?.removeAllListeners()
        alphaAnimator?.addListener(ExampleLayoutAnimationListener(visible, this))
        alphaAnimator?.start()
    }

    /**
     * Completes the step without opening any page, and clears the replay flag first so it does not
     * affect a later call.
     */
    private fun skipSection(section: Section) {
        if (section.isRePlay) {
            section.isRePlay = false
        }
        doExampleListener.completeStep()
    }

    val isSelfJudgeUrl: Boolean
        get() = currentUrl == "https://newsystemjudge.jd100.com/v2/selfjudge?type=example"

    /**
     * Cancels the pending timeout, the timer thread and the animator before destroying the web
     * view. hasDestroy stops any callback already queued from touching views.
     */
    fun release() {
        timerTask?.cancel()
        timerTask = null
        timer.cancel()
        timer.purge()
        alphaAnimator?.cancel()
        hasDestroy = true
        binding.webView.removeJavascriptInterface("android")
        binding.webView.destroy()
    }

    fun goToLogin() {
        context.startActivity(Intent(context, TokenInvalidActivity::class.java))
    }

    fun onClick(view: View?) {
        // Clicks closer than 500 ms together are dropped.
        if (ClickFilter.isRepeatClick("com/dalbevel/ui/player/view/ExampleLayoutonClick(Landroid/view/View;)V", 500L)) return
        when (view?.id) {
            // Closing hides the panel, then hands control back the same way the flow that opened
            // it would.
            R.id.close_img -> {
                updatePanelVisibility(false)
                dispatchNextStep()
            }
        }
    }

    fun onPause() {
        hasResume = false
        // Only the timer for the current step is paused. With currentStep at -1, none is.
        if (currentStep == 1) {
            exampleTimeUtils.pause()
        }
        if (currentStep == 2) {
            reviewTimeUtils.pause()
        }
        if (currentStep == 3) {
            selfJudgmentTimeUtils.pause()
        }
    }

    fun onResume() {
        hasResume = true
        if (currentStep == 1) {
            exampleTimeUtils.resume()
        }
        if (currentStep == 2) {
            reviewTimeUtils.resume()
        }
        if (currentStep == 3) {
            selfJudgmentTimeUtils.resume()
        }
    }

    /**
     * The checks run in a fixed order: a group change clears any pending review address; a new
     * section id resets all three timers; a visible panel starts fading out; then filter state 1
     * skips, a replay flag completes the step, and a section needing examples with a non-empty
     * list opens the question page. Every other case completes the step at once.
     */
    fun playExampleSection(
        section: Section,
        groupFirstSection: Section,
        nextSection: Section?,
        lesson: PlayLesson?,
    ) {
        this.lesson = lesson
        if (this::section.isInitialized) {
            // Drops a pending review address, such as the reflection address left by
            // exampleJudge_end, when playback moves to another group.
            if (this.section.sectionGroup != section.sectionGroup) currentUrl = null
        }
        if (this::section.isInitialized) {
            if (section.sectionId != this.section.sectionId) {
                exampleTimeUtils.reset()
                reviewTimeUtils.reset()
                selfJudgmentTimeUtils.reset()
            }
        }
        // Fades out the previous panel. If showSections runs next, its fade-in cancels this
        // fade-out.
        if (visibility == VISIBLE) {
            animateAlpha(false)
        }
        if (ListenConfig.instance.filterSectionState == 1) {
            skipSection(section)
        } else if (section.isRePlay) {
            section.isRePlay = false
            doExampleListener.completeStep()
        } else if (section.needExample()) {
            // 做题
            val examples = section.examples
            if (examples.isNullOrEmpty()) {
                LogUtils.error("section 做题type设置错误")
                doExampleListener.completeStep()
            } else {
                isExampleFlow = true
                currentUrl = "https://newsystemjudge.jd100.com/v2/example/question"
                showSections(section, nextSection, groupFirstSection)
            }
        } else {
            // 不做题
            doExampleListener.completeStep()
        }
    }

    /**
     * Examples are read from the group's first section, not from this one. Without them the step
     * is skipped. The last section of a group reopens a pending self-judgment page. Otherwise a
     * section needing review keeps any pending address, or defaults to the reflection page.
     */
    fun playReviewSection(
        section: Section,
        groupFirstSection: Section,
        nextSection: Section?,
        lesson: PlayLesson?,
    ) {
        this.lesson = lesson
        val examples = groupFirstSection.examples
        if (examples.isNullOrEmpty()) {
            currentUrl = null
            doExampleListener.skipToNext()
        } else {
            if (section.isGroupLast && currentUrl == "https://newsystemjudge.jd100.com/v2/selfjudge?type=example") {
                isExampleFlow = false
                showSections(section, nextSection, groupFirstSection)
            } else if (section.needReview()) {
                if (currentUrl == null) {
                    currentUrl = "https://newsystemjudge.jd100.com/v2/reflection?type=example"
                }
                isExampleFlow = false
                showSections(section, nextSection, groupFirstSection)
            } else {
                doExampleListener.skipToNext()
            }
        }
    }

    /**
     * Gets the three step timers from the StudyTimer and wires the click, bridge, alert, load and
     * retry handlers. Calling it twice would register them again.
     */
    fun attach(
        doExampleListener: DoExampleListener,
        listenTimeHelper: StudyTimer,
    ) {
        this.doExampleListener = doExampleListener
        exampleTimeUtils = listenTimeHelper.exampleTimer()
        reviewTimeUtils = listenTimeHelper.reviewTimer()
        selfJudgmentTimeUtils = listenTimeHelper.selfJudgmentTimer()
        initListeners()
    }

    /**
     * The web view may call goApp off the main thread, so goApp posts all its work to
     * Dispatchers.Main, where views and shared fields are touched.
     */
    inner class JsAndroidInteraction {

        /**
         * Set by get_section. Every *_end, player_next and player_replay message is ignored until
         * it is true. player_next and player_replay clear it, so a repeated message is dropped
         * until the page asks for the section again.
         */
        private var jsEnabled = false

        private fun playExample(type: ListenStepType, isStart: Boolean, index: Int) {
            // Indexes the examples of the group's first section. A null list logs and returns
            // without notifying the listener.
            val example = groupFirstSection.examples?.get(index)
            if (example == null) {
                LogUtils.error("例题Type设置错误")
                return
            }
            sendListenRand(type, isStart, example)
        }

        private fun playSame(type: ListenStepType, isStart: Boolean, index: Int) {
            // Same-type questions come from the current section's sames, not from the group's
            // first section.
            val example = section.sames?.get(index)
            if (example == null) {
                LogUtils.error("同类题Type设置错误")
                return
            }
            sendListenRand(type, isStart, example)
        }


        private fun sendListenRand(type: ListenStepType, isStart: Boolean, example: Example) {
            // The listener is told about both the start and the end of a step, but only a start
            // pushes the value back to the page.
            val listenRand = doExampleListener.listenRand(type, isStart, example)
            if (isStart) {
                binding.webView.loadUrl("javascript:send_listenRand('$listenRand')")
            }
        }

        @JavascriptInterface
        fun goApp(action: String) {
            LogUtils.info("OnDoExampleListener : ---   $action   --- hasResume$hasResume")
            GlobalScope.launch(Dispatchers.Main) {
                val webReturnData = Gson().fromJson(action, WebReturnData::class.java)
                when (webReturnData.action) {
                    "documentReady" -> {
                        pageLoaded = true
                    }

                    "get_section" -> {
                        // Review and self-judgment pages inside a group receive a copy of the
                        // group's first section, carrying this section's rand values, topic type
                        // and sames. For example, for section C in a group that starts at A, the
                        // map is built from A's copy holding C's lessonRand, cellRand, topicType
                        // and sames.
                        jsEnabled = true
                        val sectionMap = mutableMapOf<String, Any?>()
                        if (currentUrl == "https://newsystemjudge.jd100.com/v2/selfjudge?type=example"
                            || currentUrl == "https://newsystemjudge.jd100.com/v2/reflection?type=example"
                        ) {
                            if (groupFirstSection != section) {
                                val newSection = groupFirstSection.copy()
                                newSection.lessonRand = section.lessonRand
                                newSection.cellRand = section.cellRand
                                newSection.topicType = section.topicType
                                newSection.sames = section.sames
                                sectionMap.putAll(buildSectionMap(newSection))
                            } else {
                                sectionMap.putAll(buildSectionMap(section))
                            }
                        } else {
                            sectionMap.putAll(buildSectionMap(section))
                        }
                        val jsonValue = Gson().toJson(sectionMap)
                        // Base64 with NO_WRAP has no quotes or line breaks, so the JSON can sit
                        // inside the single-quoted javascript: call.
                        val encode = Base64.encodeToString(jsonValue.toByteArray(), Base64.NO_WRAP)
                        binding.webView.loadUrl("javascript:send_sectionInfo('$encode')")
                    }

                    "example_ready" -> {
                        // Each *_ready message sets the step, restarts its timer from zero, runs
                        // it only while the host is resumed and reports the start. A missing
                        // qIndex means index 0.
                        currentStep = 1
                        exampleTimeUtils.reset()
                        if (hasResume) exampleTimeUtils.resume()
                        playExample(ListenStepType.EXAMPLE, true, webReturnData.data?.qIndex ?: 0)
                    }

                    "example_end" -> {
                        if (!jsEnabled) return@launch
                        exampleTimeUtils.pause()
                        playExample(ListenStepType.EXAMPLE, false, webReturnData.data?.qIndex ?: 0)
                        // exampleFinish decides whether a self-judgment or reflection page
                        // follows, or whether the page stays for same-type questions.
                        webReturnData.data?.let { exampleFinish(it) }
                        currentStep = -1
                    }

                    "exampleRethink_ready" -> {
                        currentStep = 2
                        reviewTimeUtils.reset()
                        if (hasResume) reviewTimeUtils.resume()
                        playExample(
                            ListenStepType.RETHINK,
                            true,
                            webReturnData.data?.qIndex ?: 0
                        )
                    }

                    "exampleRethink_end" -> {
                        if (!jsEnabled) return@launch
                        reviewTimeUtils.pause()
                        playExample(
                            ListenStepType.RETHINK,
                            false,
                            webReturnData.data?.qIndex ?: 0
                        )
                        currentStep = -1
                        // Clearing the address makes the next review section fall back to the
                        // reflection page.
                        currentUrl = null
                    }

                    "exampleJudge_ready" -> {
                        currentStep = 3
                        selfJudgmentTimeUtils.reset()
                        if (hasResume) selfJudgmentTimeUtils.resume()
                        playExample(
                            ListenStepType.EXAMPLE_SELF_JUDGMENT,
                            true,
                            webReturnData.data?.qIndex ?: 0
                        )
                    }

                    "exampleJudge_end" -> {
                        if (!jsEnabled) return@launch
                        selfJudgmentTimeUtils.pause()
                        playExample(
                            ListenStepType.EXAMPLE_SELF_JUDGMENT,
                            false,
                            webReturnData.data?.qIndex ?: 0
                        )
                        currentStep = -1
                        // After self-judgment the pending address becomes the reflection page when
                        // the section needs review, and otherwise it is cleared.
                        currentUrl = if (section.needReview()) {
                            "https://newsystemjudge.jd100.com/v2/reflection?type=example"
                        } else {
                            null
                        }
                    }

                    "same_ready" -> {
                        // Same-type questions share the example timer and step 1.
                        currentStep = 1
                        exampleTimeUtils.reset()
                        if (hasResume) exampleTimeUtils.resume()
                        playSame(ListenStepType.SAME, true, webReturnData.data?.qIndex ?: 0)
                    }

                    "same_end" -> {
                        if (!jsEnabled) return@launch
                        exampleTimeUtils.pause()
                        playSame(ListenStepType.SAME, false, webReturnData.data?.qIndex ?: 0)
                        currentStep = -1
                    }


                    "sameRethink_ready" -> {
                        currentStep = 2
                        reviewTimeUtils.reset()
                        if (hasResume) reviewTimeUtils.resume()
                        playSame(ListenStepType.SAME_RETHINK, true, webReturnData.data?.qIndex ?: 0)
                    }

                    "sameRethink_end" -> {
                        if (!jsEnabled) return@launch
                        reviewTimeUtils.pause()
                        playSame(ListenStepType.SAME_RETHINK, false, webReturnData.data?.qIndex ?: 0)
                        currentStep = -1
                    }

                    "sameJudge_ready" -> {
                        currentStep = 3
                        selfJudgmentTimeUtils.reset()
                        if (hasResume) selfJudgmentTimeUtils.resume()
                        playSame(
                            ListenStepType.SAME_SELF_JUDGMENT,
                            true,
                            webReturnData.data?.qIndex ?: 0
                        )
                    }

                    "sameJudge_end" -> {
                        if (!jsEnabled) return@launch
                        selfJudgmentTimeUtils.pause()
                        playSame(
                            ListenStepType.SAME_SELF_JUDGMENT,
                            false,
                            webReturnData.data?.qIndex ?: 0
                        )
                        currentStep = -1
                        currentUrl = null
                    }

                    "answerResultsPage_ready" -> {

                    }

                    "player_next" -> {
                        if (!jsEnabled) return@launch
                        // Clears the flag before acting so a duplicate message from the page is
                        // ignored.
                        jsEnabled = false
                        playNext()
                    }

                    "player_replay" -> {
                        if (!jsEnabled) return@launch
                        jsEnabled = false
                        // currentUrl is overwritten before the group is replayed.
                        webReturnData.data?.let { data ->
                            currentUrl = RandUtils.nextRand() + data.qIndex
                        }
                        replay()
                    }

                    "send_close" -> {
                        // Shows only the loading overlay. The panel stays and no step is
                        // completed.
                        showLoading(true)
                    }

                    "goToLogin" -> {
                        goToLogin()
                    }

                    /**
                     * 如果作答界面删除了错题，客户端收到消息需要刷新错题本中的数据
                     */
                    "refreshWrongBook" -> {
                        // Posts true on the refresh_wrong_book event channel so screens listening
                        // for it can reload their data.
                        LiveEventBus.get("refresh_wrong_book").post(true)
                    }
                }
            }
        }

        /**
         * Flattens the section, the nextSection field and lesson into the keys the page reads.
         * courseId uses salesCourseGuid for playType 1, textbookId as text for playType 2, and an
         * empty value otherwise. cGuid uses realCourseGuid for playTypes 1 and 6, subjectId as
         * text for playType 7, and textbookId for all others.
         */
        private fun buildSectionMap(section: Section): Map<String, Any?> {
            return mutableMapOf<String, Any?>().apply {
                put("sectionId", section.sectionId)
                put("sectionName", section.sectionName ?: "")
                put("indent", section.indent ?: 0)
                put("topicType", section.topicType)
                put("playTime", section.playTime ?: 0)
                put("suggestTime", section.suggestTime ?: 0)
                put("subjectCode", section.subjectId)
                put("courseId", when (section.playType) {
                    1 -> section.salesCourseGuid
                    2 -> section.textbookId.toString()
                    else -> ""
                })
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
                put("cGuid", when (section.playType) {
                    1, 6 -> section.realCourseGuid
                    7 -> section.subjectId.toString()
                    else -> section.textbookId.toString()
                })
                // For playType 7, sGuid and lGuid both carry subjectId and level is fixed at 1.
                put("sGuid", if (section.playType == 7) section.subjectId else section.salesCourseGuid)
                put("lGuid", if (section.playType == 7) section.subjectId else section.playId)
                put("level", if (section.playType == 7) 1 else section.level)
                put("examples", section.examples?: emptyList<Example>())
                put("sames", section.sames?: emptyList<Example>())
                put("nextName", nextSection?.sectionName ?: "")
                put("nextTime", nextSection?.playTime ?: 0)
                // Lesson keys are added only when lesson and the individual field are non-null, so
                // the page may receive the map without them.
                lesson?.let { it1 -> it1.lessonCover?.let { put("lessonCover", it) } }
                lesson?.let { it1 -> it1.playName?.let { put("playName", it) } }
                lesson?.let { it1 -> it1.levelName?.let { put("levelName", it) } }
                lesson?.let { it1 -> put("authCourseId", it1.authCourseId) }
                put("playId", section.playId)
                put("playType", section.playType)
                put("salesCourseGuid", section.salesCourseGuid)
                put("textbookId", section.textbookId)
                put("realCourseGuid", section.realCourseGuid)
            }

        }

        /**
         * Marks groupFirstSection so that when the same object comes back through
         * playExampleSection, the flag is cleared and the step completes without reopening the
         * page.
         */
        private fun replay() {
            if (ClickFilter.isRepeatClick("com/dalbevel/ui/player/view/ExampleLayout\$JsAndroidInteractionreplay()V", 500L)) return
            groupFirstSection.isRePlay = true
            updatePanelVisibility(false)
            doExampleListener.replay(groupFirstSection)
        }

        private fun playNext() {
            // Repeated calls within 500 ms are ignored. Otherwise the panel fades out and the
            // player moves past the example steps.
            if (ClickFilter.isRepeatClick("com/dalbevel/ui/player/view/ExampleLayout\$JsAndroidInteractionplayNext()V", 500L)) return
            updatePanelVisibility(false)
            doExampleListener.skipToNext()
        }

        private fun exampleFinish(data: WebReturnData.JsData) {
            if (ClickFilter.isRepeatClick(
                    "com/dalbevel/ui/player/view/ExampleLayout\$JsAndroidInteractionexampleFinish(Lcom/dalbevel/model/WebReturnData\$JsData;)V",
                    500L
                )
            ) return
            // When goSame is set, nothing else happens and the page stays open for same-type
            // questions. Otherwise self-judgment takes priority over reflection; with both flags
            // set, the self-judgment page is chosen and reflection follows later through
            // exampleJudge_end.
            currentUrl = null
            if (!data.goSame) {
                if (data.needJudge) {
                    currentUrl = "https://newsystemjudge.jd100.com/v2/selfjudge?type=example"
                } else if (data.needRethink) {
                    currentUrl = "https://newsystemjudge.jd100.com/v2/reflection?type=example"
                }
                updatePanelVisibility(false)
                // A sectionType 2 section opens its review page at once. Any other type completes
                // the step and leaves the pending address for a later playReviewSection.
                if (section.sectionType == 2) {
                    playReviewSection(section, groupFirstSection, nextSection, lesson)
                } else {
                    doExampleListener.completeStep()
                }
            }
        }
    }
}
