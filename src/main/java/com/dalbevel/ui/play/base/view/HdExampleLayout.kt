package com.dalbevel.ui.play.base.view

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding.HdExampleLayoutBinding
import app.drag.SimpleAnimatorListener
import app.listen.ListenTimeTracker
import app.listen.TimeStatsUtils
import app.util.Logger
import app.util2.ClickThrottle
import app.video.ui.ExampleFinder
import app.webevent.WebViewCallback
import com.dalbevel.model.video.Example
import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.statistics.ListenStepType
import com.dalbevel.utils.UserUtils
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.zenvaro.webview.JDWebView
import com.zenvaro.webview.JsBridge
import org.json.JSONObject
import pd.ExampleListener

/**
 * The player's example layer (this version's place of ui/hdplayer/view/HdExampleLayout): an H5
 * page over the video that walks the learner through a section's example when its time comes, and
 * talks to the page through JS calls.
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
    private var destroyed = false

    /** Follows the host's onResume and onPause; a ready page starts its timer only while shown. */
    private var isShow = true
    private var section: Section? = null
    private var example: Example? = null

    /** The example shown last, so its 2 s window (ExampleFinder) shows it once. */
    private var shownExample: Example? = null

    /** Set by get_section; the page's end is taken only after it asked for the section. */
    private var stepActive = false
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
        exampleTimeUtils = listenTimeTracker.getExampleCounter()
        binding.setClickListener(this)
        binding.webView.addJavascriptInterface(ExampleJsInteraction(binding.webView, context as Activity), "android")
        binding.webView.settings.mediaPlaybackRequiresUserGesture = false
        binding.webView.loadListener = object : WebViewCallback {
            override fun onJsLoadSuccess() {
                isJsLoadSuccess = true
                // An example waiting for the page goes to it now.
                if (example != null) skipTo()
            }
        }
        binding.webView.loadUrl(BLANK_PAGE)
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

    private fun skipTo() {
        Logger.d("HdExampleLayout: skipTo ${example?.guid}")
        binding.webView.loadUrl("javascript:skipTo('$EXAMPLE_PAGE')")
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
        if (exampleReady) exampleTimeUtils.pause()
    }

    fun onResume() {
        isShow = true
        if (exampleReady) exampleTimeUtils.resume()
    }

    override fun onClick(v: View?) {
        if (ClickThrottle.isFastClick("com/dalbevel/ui/play/base/view/HdExampleLayoutonClick(Landroid/view/View;)V", 500L)) return
        when (v?.id) {
            R.id.close_img -> endExample()
        }
    }

    fun destroyView() {
        destroyed = true
        objectAnimator?.cancel()
        removeCallbacks(readyTimeout)
        binding.webView.removeJavascriptInterface("android")
        binding.webView.destroy()
    }

    /** The page's calls (window.android.goApp); handled on the main thread. */
    inner class ExampleJsInteraction(webView: JDWebView, activity: Activity) : JsBridge(webView, activity) {
        override fun otherAction(action: String?, json: JSONObject?, str: String?) {
            post { runAction(action, json) }
        }

        private fun runAction(action: String?, json: JSONObject?) {
            if (destroyed) return
            Logger.d("HdExampleLayout: otherAction -> $action")
            val example = example ?: return
            when (action) {
                "get_section" -> {
                    stepActive = true
                    sendSectionInfo(section!!, example)
                }
                "example_ready" -> {
                    exampleReady = true
                    removeCallbacks(readyTimeout)
                    exampleTimeUtils.reset()
                    if (isShow) exampleTimeUtils.resume()
                    doExampleListener.exampleOnEvent(ListenStepType.EXAMPLE, true, example, section)?.let {
                        binding.webView.loadUrl("javascript:send_listenRand('${it.first}')")
                    }
                }
                // An end before the page asked for the section is dropped.
                "example_end" -> if (stepActive) endExample()
                "send_close" -> binding.blankView.visibility = View.VISIBLE
                "refreshWrongBook" -> LiveEventBus.get<Boolean>("refresh_wrong_book").post(true)
            }
        }

        private fun sendSectionInfo(section: Section, example: Example) {
            val info = Gson().toJson(linkedMapOf(
                "sectionId" to section.sectionId,
                "sectionName" to (section.sectionName ?: ""),
                "subjectCode" to section.subjectId,
                "lessonRand" to section.lessonRand,
                "cellRand" to section.cellRand,
                "client" to 5,
                "userId" to UserUtils.instance.userId,
                "examples" to listOf(example),
            ))
            binding.webView.loadUrl("javascript:send_sectionInfo('${Base64.encodeToString(info.toByteArray(), Base64.NO_WRAP)}')")
        }
    }

    private companion object {
        const val BLANK_PAGE = "https://webapp.example/hd/blankpage"
        const val EXAMPLE_PAGE = "/hd/example/question"
        const val READY_TIMEOUT = 10_000L
    }
}
