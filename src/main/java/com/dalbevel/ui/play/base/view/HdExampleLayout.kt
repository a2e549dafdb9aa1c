package com.dalbevel.ui.play.base.view

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import ai.ask.AiAskImage
import ai.ask.ImageSelectListener
import ai.ask.TextInputDialog
import app.common.DeviceInfo
import app.databinding.HdExampleLayoutBinding
import app.databinding.PhotoViewBinding
import app.drag.SimpleAnimatorListener
import app.listen.ListenTimeTracker
import app.listen.TimeStatsUtils
import app.tts.TtsListener
import app.util.Logger
import app.util2.ClickThrottle
import app.video.ui.ExampleFinder
import app.webevent.WebViewCallback
import com.dalbevel.model.video.KnowledgeQuestionData
import com.dalbevel.model.video.KnowledgeWordsData
import com.dalbevel.model.video.Example
import com.dalbevel.model.video.Section
import com.dalbevel.tts.TTSSynthesizer
import com.dalbevel.ui.play.knowledge.KnowledgeQuizEntry
import com.dalbevel.ui.play.statistics.ListenStepType
import com.dalbevel.utils.UserUtils
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.zenvaro.webview.JDWebView
import com.zenvaro.webview.JsBridge
import kotlinx.coroutines.GlobalScope
import org.json.JSONObject
import pd.ExampleListener

/**
 * The player's example layer (this version's place of ui/hdplayer/view/HdExampleLayout): an H5
 * page over the video that walks the learner through a section's example when its time comes, or
 * through the lesson's knowledge quiz, and talks to the page through JS calls (ExampleJsOtherAction).
 * The page may open an AI page over itself (scriptWebView, AIJsOtherAction), the AI explanation of
 * its question (AiExplainOtherAction) and a photo.
 */
class HdExampleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), View.OnClickListener {

    internal val binding: HdExampleLayoutBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.hd_example_layout, this, true
    )
    internal lateinit var doExampleListener: ExampleListener
    private lateinit var exampleTimeUtils: TimeStatsUtils
    private lateinit var listenTimeTracker: ListenTimeTracker
    private var destroyed = false

    /** Follows the host's onResume and onPause; a ready page starts its timer only while shown. */
    private var isShow = true
    internal var section: Section? = null
    private var example: Example? = null

    /** The example shown last, so its 2 s window (ExampleFinder) shows it once. */
    private var shownExample: Example? = null

    /** Set by get_section (get_sames, get_summary); the page's end is taken only after it asked for the section. */
    internal var stepActive = false
    private var exampleReady = false
    private var isJsLoadSuccess = false
    private var objectAnimator: ObjectAnimator? = null

    /** The page did not report example_ready in time: the layer goes and the video goes on. */
    private val readyTimeout = Runnable { if (!exampleReady) endExample() }

    /** Run when the page reports that the learner closed the evaluate dialog. */
    var onEvaluateDialogClosed: (() -> Unit)? = null

    init {
        visibility = View.GONE
    }

    /** Must be called before showExample: the host's listener, the example timer, and the page. */
    fun init(listener: ExampleListener, listenTimeTracker: ListenTimeTracker) {
        doExampleListener = listener
        this.listenTimeTracker = listenTimeTracker
        exampleTimeUtils = listenTimeTracker.getExampleCounter()
        binding.setClickListener(this)
        binding.webView.addJavascriptInterface(ExampleJsInteraction(binding.webView, context as Activity), "android")
        binding.webView.settings.mediaPlaybackRequiresUserGesture = false
        binding.webView.loadListener = object : WebViewCallback {
            override fun onJsLoadSuccess() {
                isJsLoadSuccess = true
                // An example or knowledge quiz waiting for the page goes to it now.
                if (example != null || quizContext != null) skipTo()
            }
        }
        binding.webView.loadUrl(BLANK_PAGE)
        binding.scriptWebView.addJavascriptInterface(AiJsInteraction(binding.scriptWebView, context as Activity), "android")
        // The AI page's voice input and framed picture go to the AI page (as in AIAskView).
        binding.voiceView.aiAskInputListener = ai.ask.InputCallback { text, _ ->
            sendToAiPage("send_voice_value", mapOf("text" to Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)))
        }
        binding.sketch.aiAskSketchListener = object : ImageSelectListener {
            override fun onImageSelected(image: AiAskImage) {
                extraWebView?.visibility = View.GONE
                sendToAiPage("send_img_value", linkedMapOf("cutoutBase64" to image.cutoutBase64, "markBase64" to image.markBase64, "smallBase64" to image.smallBase64))
            }

            override fun onCancel() {
                extraWebView?.visibility = View.GONE
            }
        }
    }

    fun isDestroyed(): Boolean = destroyed

    /** The section's example whose time is [position] (ms), unless it was just shown. */
    fun findExample(position: Int, section: Section): Example? =
        ExampleFinder.findActiveExample(section.examples, position)?.takeIf { it != shownExample }

    /**
     * Shows [example] of [section] over the video; the host pauses the video when this returns
     * true. The page has READY_TIMEOUT to report example_ready.
     */
    fun showExample(section: Section, example: Example): Boolean {
        if (destroyed) return false
        this.section = section
        this.example = example
        shownExample = example
        stepActive = false
        exampleReady = false
        binding.blankView.visibility = View.GONE
        callSetStateLayoutAlpha(true)
        if (isJsLoadSuccess) skipTo()
        removeCallbacks(readyTimeout)
        postDelayed(readyTimeout, READY_TIMEOUT)
        return true
    }

    /** Fades the layer in or out; hidden, the page goes back to its transition page. */
    internal fun callSetStateLayoutAlpha(show: Boolean) {
        objectAnimator?.cancel()
        objectAnimator = ObjectAnimator.ofFloat(this, "alpha", if (show) 0.6f else 1f, if (show) 1f else 0f)
        visibility = View.VISIBLE
        objectAnimator?.duration = 400
        objectAnimator?.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                if (!show) visibility = View.GONE
            }
        })
        objectAnimator?.start()
        if (!show && isJsLoadSuccess) binding.webView.loadUrl("javascript:skipTo('/hd/transitionPage')")
    }

    /** The page goes to the example's question, or to the page a replay asked for (exampleTag), or to the knowledge quiz. */
    private fun skipTo() {
        Logger.d("HdExampleLayout: skipTo ${example?.guid}")
        val page = if (quizContext != null) KNOWLEDGE_PAGE else exampleTag ?: EXAMPLE_PAGE
        binding.webView.loadUrl("javascript:skipTo('$page')")
    }

    /** The example is over (the page's end, close, or no ready page): the layer goes, the video goes on. */
    private fun endExample() {
        if (destroyed || example == null) return
        removeCallbacks(readyTimeout)
        if (exampleReady) {
            exampleTimeUtils.pause()
            doExampleListener.exampleOnEvent(ListenStepType.EXAMPLE, false, example!!, section)
        }
        example = null
        exampleTag = null
        stepActive = false
        exampleReady = false
        callSetStateLayoutAlpha(false)
        doExampleListener.exampleContinuePlay()
    }

    /** Tells the page how many questions the learner may still ask today. */
    fun sendAskTimes(askTimes: Int, refresh: Boolean) {
        if (destroyed) return
        Logger.d("HdExampleLayout: send_ask_times $askTimes $refresh")
        binding.webView.loadUrl("javascript:send_ask_times('$askTimes', $refresh)")
    }

    /** The page's rating is done: the page goes on. */
    fun finishEvaluate() {
        if (destroyed) return
        binding.webView.loadUrl("javascript:send_evaluate_close()")
    }

    /** The five-step rating dialog closed: the page goes on, and the listener hears of it. */
    fun notifyEvaluateDialogClosed() {
        if (destroyed) return
        finishEvaluate()
        onEvaluateDialogClosed?.invoke()
    }

    /** The host leaves the screen: a running example stops counting its time. */
    fun onPause() {
        isShow = false
        if (exampleReady) stepTimer.pause()
    }

    fun onResume() {
        isShow = true
        if (exampleReady) stepTimer.resume()
    }

    /** The running step's counter: the knowledge quiz's or the example's. */
    private val stepTimer: TimeStatsUtils
        get() = if (quizContext != null) listenTimeTracker.getSolidifyCounter() else exampleTimeUtils

    override fun onClick(v: View?) {
        if (ClickThrottle.isFastClick("com/dalbevel/ui/play/base/view/HdExampleLayoutonClick(Landroid/view/View;)V", 500L)) return
        when (v?.id) {
            R.id.close_img -> if (quizContext != null) finishKnowledgeQuiz() else endExample()
        }
    }

    fun destroyView() {
        destroyed = true
        objectAnimator?.cancel()
        removeCallbacks(readyTimeout)
        releaseExplainView()
        if (ttsStarted) ttsSynthesizer.shutdown()
        binding.voiceView.release()
        binding.sketch.release()
        binding.scriptWebView.removeJavascriptInterface("android")
        binding.scriptWebView.destroy()
        binding.webView.removeJavascriptInterface("android")
        binding.webView.destroy()
        (extraWebView as? JDWebView)?.destroy()
    }

    /** The page's calls (window.android.goApp); handled on the main thread (ExampleJsOtherAction). */
    inner class ExampleJsInteraction(webView: JDWebView, activity: Activity) : JsBridge(webView, activity) {
        override fun otherAction(action: String?, json: JSONObject?, str: String?) {
            post { runOtherAction(action, json, this) }
        }

        /** The section and its example (and sames) for the page, as send_sectionInfo. */
        fun sendSectionInfo() {
            val section = section ?: return
            val info = Gson().toJson(linkedMapOf(
                "sectionId" to section.sectionId,
                "sectionName" to (section.sectionName ?: ""),
                "subjectCode" to section.subjectId,
                "lessonRand" to section.lessonRand,
                "cellRand" to section.cellRand,
                "client" to 5,
                "userId" to UserUtils.instance.userId,
                "examples" to listOfNotNull(example),
                "sames" to (section.sames ?: emptyList<Example>()),
            ))
            binding.webView.loadUrl("javascript:send_sectionInfo('${Base64.encodeToString(info.toByteArray(), Base64.NO_WRAP)}')")
        }

        /** The sames' page reads them from the section info. */
        fun sendSames(data: JSONObject?) = sendSectionInfo()

        /** The summary page reads the section from the section info. */
        fun sendSummary() = sendSectionInfo()
    }

    /** The AI page's calls (AIJsOtherAction); handled on the main thread. */
    inner class AiJsInteraction(webView: JDWebView, activity: Activity) : JsBridge(webView, activity) {
        override fun otherAction(action: String?, json: JSONObject?, str: String?) {
            post { if (!destroyed) aiJsOtherAction(action, this@HdExampleLayout, json) }
        }
    }

    /** The explanation page's calls (AiExplainOtherAction); handled on the main thread. */
    inner class ExplainJsInteraction(webView: JDWebView, activity: Activity) : JsBridge(webView, activity) {
        override fun otherAction(action: String?, json: JSONObject?, str: String?) {
            post { if (!destroyed) aiExplainOtherAction(action, json, this@HdExampleLayout) }
        }
    }

    // --- The example page's steps (ExampleJsOtherAction)

    /** The example's steps: its page is ready (its time counts) or ends (an end before get_section is dropped). */
    internal fun handleExampleStep(action: String, request: JSONObject?, qIndex: Int) {
        val example = example ?: return
        when (action) {
            "example_ready" -> {
                exampleReady = true
                removeCallbacks(readyTimeout)
                exampleTimeUtils.reset()
                if (isShow) exampleTimeUtils.resume()
                doExampleListener.exampleOnEvent(ListenStepType.EXAMPLE, true, example, section)?.let {
                    binding.webView.loadUrl("javascript:send_listenRand('${it.first}')")
                }
            }
            "example_end" -> if (stepActive) endExample()
        }
    }

    /** A same question's steps (qIndex in the section's sames): ready starts its step, end ends it. */
    internal fun handleSameStep(action: String, request: JSONObject?, qIndex: Int) {
        val same = section?.sames?.getOrNull(qIndex) ?: return
        val type = when {
            action.startsWith("sameRethink") -> ListenStepType.SAME_RETHINK
            action.startsWith("sameJudge") -> ListenStepType.SAME_SELF_JUDGMENT
            else -> ListenStepType.SAME
        }
        if (action.endsWith("_ready")) {
            exampleTimeUtils.reset()
            if (isShow) exampleTimeUtils.resume()
            doExampleListener.exampleOnEvent(type, true, same, section)?.let {
                binding.webView.loadUrl("javascript:send_listenRand('${it.first}')")
            }
        } else if (action.endsWith("_end")) {
            exampleTimeUtils.pause()
            doExampleListener.exampleOnEvent(type, false, same, section)
        }
    }

    /** A micro lesson's same question (its sameOrder) goes through the same steps. */
    internal fun handleMicroStep(action: String, request: JSONObject?, sameOrder: Int, sectionId: String) =
        handleSameStep(action.removePrefix("micro_"), request, sameOrder)

    /** What follows the learner's finish: 0 when nothing follows. */
    internal var nextType = 0

    /** 1 when the page plays a micro lesson's sames (their reflection goes by sameOrder). */
    internal var playType2 = 0

    /** The page a replay of the section opens at the example's time (a reflection), and the one kept for after it. */
    internal var exampleTag: String? = null
    internal var backupTag: String? = null

    /** The section a replay goes back to. */
    internal var replayPoint: Section? = null

    internal val groupFirstSection: Section get() = section!!

    /** Where the learner asked from: the question, the same, the micro lesson's section. */
    internal var askQuestionIndex = 0
    internal var pendingSameIndex: Int? = null
    internal var pendingMicroTag: String? = null

    /** The reflection page of question qIndex (or of the micro lesson's same sameOrder). */
    internal fun buildReflectionUrl(qIndex: Int?, sameOrder: Int?): String =
        "/hd/reflection?type=same" + (qIndex?.let { "&qindex=$it" } ?: "") + (sameOrder?.let { "&sameOrder=$it" } ?: "")

    internal fun recordReplayPointIfNeeded(section: Section) {
        if (replayPoint == null) replayPoint = section
    }

    /** The learner goes on: the layer goes and the next section plays. */
    internal fun playNext() {
        endExample()
        doExampleListener.exampleNextSection()
    }

    /** The learner listens again: the layer goes and the section (the replay point) plays again. */
    internal fun replay() {
        val target = replayPoint ?: section ?: return
        replayPoint = null
        val tag = exampleTag
        endExample()
        exampleTag = tag
        shownExample = null
        doExampleListener.exampleSelectSection(target)
    }

    /** The page's blank cover (send_close). */
    internal fun setPanelVisible(visible: Boolean) {
        binding.blankView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The layer drawn into a bitmap and cut to the part between the fractions left..right, top..bottom of its size. */
    internal fun captureRegion(left: Double, top: Double, right: Double, bottom: Double): Bitmap {
        val full = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        draw(Canvas(full))
        val x = (left * full.width).toInt().coerceIn(0, full.width - 1)
        val y = (top * full.height).toInt().coerceIn(0, full.height - 1)
        val w = ((right * full.width).toInt() - x).coerceIn(1, full.width - x)
        val h = ((bottom * full.height).toInt() - y).coerceIn(1, full.height - y)
        return Bitmap.createBitmap(full, x, y, w, h)
    }

    // --- The lesson's knowledge quiz on the layer

    /** A knowledge quiz on show: where it was opened, its questions and words, and what runs when it ends. */
    class KnowledgeQuizContext(
        val entry: KnowledgeQuizEntry,
        val questions: KnowledgeQuestionData?,
        val words: KnowledgeWordsData?,
        val completion: () -> Unit,
    )

    internal var quizContext: KnowledgeQuizContext? = null
        private set

    /** Shows the knowledge quiz page; the host pauses the video when this returns true. */
    fun showKnowledgeQuiz(context: KnowledgeQuizContext): Boolean {
        if (destroyed || example != null || quizContext != null) return false
        quizContext = context
        stepActive = false
        exampleReady = false
        binding.blankView.visibility = View.GONE
        callSetStateLayoutAlpha(true)
        if (isJsLoadSuccess) skipTo()
        return true
    }

    /** get_knowledge: the quiz's questions and words for the page. */
    internal fun sendKnowledgeInfo() {
        val quiz = quizContext ?: return
        val info = Gson().toJson(linkedMapOf(
            "entry" to quiz.entry.getValue(),
            "sectionId" to section?.sectionId,
            "questionIds" to quiz.questions?.data?.map { it.questionId },
            "words" to quiz.words?.data,
            "userId" to UserUtils.instance.userId,
        ))
        binding.webView.loadUrl("javascript:send_knowledgeInfo('${Base64.encodeToString(info.toByteArray(), Base64.NO_WRAP)}')")
    }

    /** knowledgeQuiz_ready: the quiz's step (solidify basic) starts counting. */
    internal fun startSolidifyBasic() {
        if (quizContext == null || exampleReady) return
        exampleReady = true
        listenTimeTracker.getSolidifyCounter().reset()
        listenTimeTracker.beginSimpleStep(ListenStepType.SOLIDIFY_BASIC)
        if (isShow) listenTimeTracker.getSolidifyCounter().resume()
    }

    /** knowledgeQuiz_end (or the page's close during the quiz): the step ends, the layer goes, the quiz's completion runs. */
    internal fun finishKnowledgeQuiz() {
        val quiz = quizContext ?: return
        if (exampleReady) {
            listenTimeTracker.getSolidifyCounter().pause()
            listenTimeTracker.endStep()
        }
        exampleReady = false
        callSetStateLayoutAlpha(false)
        FinishKnowledgeQuizAction(quiz, this)()
    }

    internal fun clearQuizContext() {
        quizContext = null
    }

    // --- The pages the example page opens: photo, AI explanation, AI page

    internal var photoBinding: PhotoViewBinding? = null

    /** Shows the picture the page hands over (a base64 data address) over the page; a tap hides it. */
    internal fun showPhotoView(json: JSONObject?) {
        val url = json?.optJSONObject("data")?.optString("url") ?: return
        if (!binding.photoHolder.isInflated) {
            binding.photoHolder.viewStub?.inflate()?.let { photoBinding = DataBindingUtil.bind(it) }
            val hide = { photoBinding?.container?.visibility = View.GONE; extraWebView?.visibility = View.GONE }
            photoBinding?.icon?.setOnClickListener { hide() }
            photoBinding?.photoView?.setOnPhotoTapListener { _, _, _ -> hide() }
            photoBinding?.photoView?.setOnOutsidePhotoTapListener { hide() }
        }
        photoBinding?.container?.visibility = View.VISIBLE
        photoBinding?.photoView?.setImageResource(0)
        extraWebView?.visibility = View.VISIBLE
        GlobalScope.loadPhotoView(url, this)
    }

    /** The AI explanation of the page's question, a page over the example page while it is open. */
    internal var explainWebView: JDWebView? = null
        private set

    /** goAiExplainQuestion: opens the explanation page. */
    internal fun showExplain() {
        if (explainWebView != null) return
        explainWebView = JDWebView(context).also {
            it.settings.mediaPlaybackRequiresUserGesture = false
            it.addJavascriptInterface(ExplainJsInteraction(it, context as Activity), "android")
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            it.loadUrl(EXPLAIN_PAGE)
        }
    }

    /** The explanation page hides: it goes. */
    internal fun releaseExplainView() {
        val view = explainWebView ?: return
        explainWebView = null
        removeView(view)
        view.removeJavascriptInterface("android")
        view.destroy()
    }

    /** The data the example page hands to the AI page (showAIAsk), sent when the AI page asks for it. */
    private var aiChatInfo: String? = null
    private var aiPageLoaded = false

    /** showAIAsk: the AI page gets the example page's data (loaded once; later it goes back to its detail page). */
    internal fun showAiChat(data: String?) {
        aiChatInfo = data
        if (aiPageLoaded) {
            binding.scriptWebView.evaluateJavascript("goAichatPages('/v3/aichat/detail')", null)
        } else {
            aiPageLoaded = true
            binding.scriptWebView.loadUrl(AI_CHAT_PAGE)
        }
    }

    internal fun showAiChatPanel() {
        binding.scriptWebView.visibility = View.VISIBLE
    }

    /** hideAIAsk: the AI page, its voice input and sketch go, speech stops. */
    internal fun hideAiChat() {
        binding.scriptWebView.visibility = View.GONE
        binding.voiceView.visibility = View.GONE
        binding.sketch.visibility = View.GONE
        if (ttsStarted) ttsSynthesizer.pause()
    }

    /** getAIChatInfo: the AI page gets the example page's data. */
    internal fun sendAiChatInfo() {
        binding.scriptWebView.evaluateJavascript("send_aichat_info('${aiChatInfo ?: "{}"}')", null)
    }

    private fun sendToAiPage(function: String, info: Map<String, Any?>) {
        binding.scriptWebView.evaluateJavascript("$function('${Gson().toJson(info)}')", null)
    }

    /** textInput / feedbackInput: the text input dialog; its text goes to the AI page (as in AIAskView). */
    internal fun setPanelVisible(text: String, isFeedback: Boolean) {
        TextInputDialog.Builder2(context as AppCompatActivity, text, if (isFeedback) "完成" else "发送", if (isFeedback) 200 else 300) { inputText, isFast ->
            extraWebView?.visibility = View.GONE
            val info = linkedMapOf<String, Any?>("text" to Base64.encodeToString(inputText.toByteArray(Charsets.UTF_8), Base64.NO_WRAP))
            if (!isFeedback && isFast) info["send"] = "true"
            sendToAiPage(if (isFeedback) "send_feedback_value" else "send_text_value", info)
        }.build().show()
    }

    /** The teacher question the AI page opened is sent: the AI page is told. */
    internal fun onHumanAskSuccess(messageId: Int?, imgUrl: String, message: String, subjectId: Int, gradeName: String) {
        binding.scriptWebView.evaluateJavascript("send_teacher_ask_success()", null)
    }

    /** Where in the section the example stands (ms): the listen time of a teacher question asked from it. */
    internal val sectionIndex: Int get() = example?.showTime ?: 0

    /** The picture cut from the page for the sketch (showDrawing), kept for clearDrawing. */
    internal var capturedBitmap: Bitmap? = null

    /** T8 devices show a full-size web view under the sketch and photo while they are open (as in AIAskView). */
    internal val extraWebView: View? = if (DeviceInfo.isT8Device()) JDWebView(context).also {
        it.visibility = View.GONE
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    } else null

    /** The AI page's speech (textSpeech); its start and end go to the page. */
    private var ttsStarted = false
    internal val ttsSynthesizer: TTSSynthesizer by lazy {
        ttsStarted = true
        TTSSynthesizer().apply {
            initWithDefaults(context, object : TtsListener {
                override fun onProgress(progress: Int) {}
                override fun onError(errorCode: Int?, errorInfo: String?) {}
                override fun onComplete() {}
                override fun onSegmentEnd(info: String?, ttsStatus: Boolean) {
                    if (ttsStatus) post { if (!destroyed) sendSpeechEnd() }
                }

                override fun onSegmentStart(info: String?, ttsStatus: Boolean) {
                    if (ttsStatus) post { if (!destroyed) sendSpeechStart() }
                }
            })
        }
    }

    private companion object {
        const val BLANK_PAGE = "https://webapp.example/hd/blankpage"
        const val EXAMPLE_PAGE = "/hd/example/question"
        const val KNOWLEDGE_PAGE = "/hd/knowledgeQuiz"
        const val EXPLAIN_PAGE = "https://webapp.example/hd/doqExplain"
        const val AI_CHAT_PAGE = "https://ai-chat.example/v3/aichat/detail"
        const val READY_TIMEOUT = 10_000L
    }
}
