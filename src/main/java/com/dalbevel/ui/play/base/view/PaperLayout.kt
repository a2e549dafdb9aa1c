/*
 * A ConstraintLayout that slides a WebView exam page up over the screen, loads a URL built from a
 * PlayLesson, and slides it back down when closed. showPaper builds the URL, starts timing and
 * animates the panel in. When the slide-in ends, loadPaperUrl loads the page and arms a 10-second
 * timer that shows the back button if the page has not reported documentReady. The page reports
 * back through the "android" JavaScript bridge, whose actions set testPassed and documentReady or
 * close the panel. Closing notifies the server, slides the panel out, adds the elapsed time to
 * accumulatedTime and passes testPassed to PaperListener, while release tears everything down once
 * and sets destroyed.
 */
package com.dalbevel.ui.play.base.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.dialog4.CustomAlertDialog
import app.drag.SimpleAnimatorListener
import app.network.ApiService
import app.runtime.CoroutineLauncher
import app.util.Logger
import app.webevent.WebViewCallback
import app.databinding.WebViewBinding2 as ViewPaperBinding
import com.google.gson.Gson
import com.zenvaro.http.HttpRequest
import com.zenvaro.jd100.R
import com.dalbevel.model.WebReturnData
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.getDisplayHeight
import java.util.Timer
import java.util.TimerTask
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.RetrofitClient
import app.util2.ClickThrottle

class PaperLayout(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    /**
     * Main-thread scope with a SupervisorJob, so one failing launch does not cancel the others;
     * release cancels it, after which timer and bridge launches no longer run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private lateinit var binding: ViewPaperBinding

    /**
     * Whether the paper page has reported `documentReady` for the current page.
     *
     * Reset to false whenever a new URL is requested (see [loadPaperUrl]).
     */
    private var documentReady = false
    /**
     * Set only by the page's "testSuccess" action, reset by showPaper, and handed to onPaperClosed
     * when the panel finishes hiding.
     */
    private var testPassed = false
    /**
     * True from showPaper until the slide-out animation ends; release uses it to decide whether to
     * close the exam page and notify the server.
     */
    private var paperShown = false
    /**
     * Set once by release; most callbacks check it first so they do not touch a destroyed WebView
     * or bindings.
     */
    private var destroyed = false

    // Time tracking
    private var accumulatedTime = 0L
    /**
     * elapsedRealtime in milliseconds when the paper was shown; zero means no showing is being
     * timed, and accumulatedTime holds the finished milliseconds.
     */
    private var pauseStartTime = 0L

    // Timers / tasks
    private var loadTimer: Timer? = null
    private var loadTimeoutTask: TimerTask? = null
    private var slideAnimator: ObjectAnimator? = null

    private var paperListener: PaperListener? = null
    private var playLesson: PlayLesson? = null
    private var paperUrl: String? = null

    /**
     * Assigning this only replaces the reference that scheduleLoadTimeout and release cancel; it
     * does not schedule anything.
     */
    var timerTask: TimerTask?
        get() = loadTimeoutTask
        set(value) {
            loadTimeoutTask = value
        }

    /**
     * Whole seconds, rounded: 65,400 ms accumulated while hidden gives 65; 2,000 ms accumulated
     * plus 3,600 ms since showing gives 5.6, rounded to 6.
     */
    val totalTime: Int
        get() {
            return if (pauseStartTime > 0) {
                ((accumulatedTime + SystemClock.elapsedRealtime() - pauseStartTime) / 1000.0).roundToInt()
            } else {
                (accumulatedTime / 1000.0).roundToInt()
            }
        }

    init {
        initView(context)
    }

    // ==================== Initialization ====================

    private fun initView(context: Context) {
        // attachToRoot is true, so view_paper becomes a child of this layout.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.view_paper, this, true
        )
        binding.setClickListener(View.OnClickListener { onClick(it) })
        // The page reaches the bridge as window.android and calls android.goApp with a JSON
        // string.
        binding.webView.addJavascriptInterface(JsAndroidInteraction(), "android")
        setupWebChromeClient()
        setupWebViewClient()
        setupRetryListener()
        configureWebSettings()
    }

    private fun configureWebSettings() {
        binding.webView.settings?.apply {
            useWideViewPort = true
            loadWithOverviewMode = true
        }
    }

    /**
     * Cancels any earlier task and timer so only one timeout is pending per load; Timer runs on
     * its own thread, so the task hops back to the main thread through scope.
     */
    private fun scheduleLoadTimeout() {
        loadTimeoutTask?.cancel()
        loadTimer?.cancel()
        val timer = Timer()
        loadTimer = timer
        // After 10s, show it again if the paper has not reported ready yet.
        val task = object : TimerTask() {
            override fun run() {
                scope.launch {
                    if (destroyed) return@launch
                    // At ten seconds the back button becomes visible if the page is still not
                    // ready, and is hidden if it is.
                    setProgressVisible(!documentReady)
                }
            }
        }
        timer.schedule(task, 10_000L)
        loadTimeoutTask = task
    }

    private fun loadPaperUrl(url: String) {
        if (destroyed) return
        // Cleared before loading so a documentReady from a previous page cannot count for this
        // one.
        documentReady = false
        binding.stateLayout.showLoading()
        // The back button stays hidden until the timeout or a load error shows it.
        setProgressVisible(false)
        scheduleLoadTimeout()
        Logger.d(url)
        binding.webView.loadUrl(url)
    }

    private fun setupWebViewClient() {
        binding.webView.loadListener = object : WebViewCallback {
            override fun onReceivedError(errorCode: Int, description: String?) {
                super.onReceivedError(errorCode, description)
                if (destroyed) return
                // On a load error the back button and the error state with its retry action are
                // both shown.
                setProgressVisible(true)
                binding.stateLayout.showError()
            }

            override fun onPageFinished() {
                super.onPageFinished()
                if (destroyed) return
                binding.stateLayout.showContent()
                setProgressVisible(false)
            }
        }
    }

    /**
     * Retry reloads the WebView's current URL when it has one, which neither resets documentReady
     * nor re-arms the timeout; with no URL it goes through loadPaperUrl with the built paperUrl,
     * and with neither it stays in the error state.
     */
    private fun setupRetryListener() {
        binding.stateLayout.setRetryListener {
            setProgressVisible(false)
            if (binding.webView.url.isNullOrEmpty()) {
                paperUrl?.let { loadPaperUrl(it) } ?: binding.stateLayout.showError()
            } else {
                binding.webView.url?.let { binding.webView.loadUrl(it) }
            }
        }
    }

    private fun setupWebChromeClient() {
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(
                view: WebView, url: String, message: String, result: JsResult
            ): Boolean {
                // The JsResult is confirmed even after release so the page's alert call is not
                // left waiting.
                if (destroyed) { result.confirm(); return true }
                showAlert(message)
                result.confirm()
                return true
            }
        }
    }

    private fun setProgressVisible(visible: Boolean) {
        binding.backButton.visibility = if (visible) VISIBLE else GONE
    }

    // ==================== Animation ====================

    private fun animatePanel(show: Boolean, callback: () -> Unit) {
        // Cancelling an ObjectAnimator still calls onAnimationEnd, so the previous animation's
        // callback runs before the new one starts.
        if (slideAnimator?.isRunning == true) slideAnimator?.cancel()

        // Falls back to the display height while the root is unmeasured; with a height of 2000 a
        // show animates translationY from 2000 to 0 and a hide from 0 to 2000.
        val rootHeight = binding.root.rootView.height.takeIf { it != 0 } ?: getDisplayHeight()
        val targetY = if (show) floatArrayOf(rootHeight.toFloat(), 0f) else floatArrayOf(0f, rootHeight.toFloat())

        visibility = VISIBLE
        slideAnimator = ObjectAnimator.ofFloat(this, "translationY", *targetY)
        slideAnimator?.duration = 400
        slideAnimator?.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                // Only the slide-out leaves the panel GONE; the slide-in keeps it VISIBLE.
                if (!show) visibility = GONE
                callback()
            }
        })
        slideAnimator?.start()
    }

    // ==================== Close / release ====================

    private fun closePaperView() {
        // Order: hide the back button, slide out, notify the server, then stop any page load.
        if (destroyed) return
        setProgressVisible(false)
        hidePaper()
        notifyLeavePaper()
        // Stop all loading
        binding.webView.stopLoading()
    }

    /**
     * Tell the server the user is leaving the paper page by calling
     * `$paperUrl/api/leavePaper` with `paperId` + `username`.
     */
    private fun notifyLeavePaper() {
        // Returns without a request when the lesson lacks a paper URL or id; the request runs
        // through CoroutineLauncher, not this view's scope, so cancelling scope in release does
        // not stop it.
        val baseUrl = playLesson?.training?.paperUrl ?: return
        val paperId = playLesson?.training?.paperId ?: return
        val username = UserUtils.instance.username
        CoroutineLauncher.launch(Dispatchers.IO) {
            HttpRequest.requestSafe {
                RetrofitClient.getService(ApiService::class.java).submitPaper(
                    "$baseUrl/api/leavePaper",
                    paperId,
                    username
                )
            }
        }
    }

    private fun hidePaper() {
        // A second hide within 500 ms of the last is ignored.
        if (ClickThrottle.isFastClick("com/dalbevel/ui/play/base/view/PaperLayouthide()V", 500L)) return
        if (destroyed) return
        animatePanel(false) {
            if (destroyed) return@animatePanel
            // Capture accumulated time
            if (pauseStartTime > 0) {
                // Adds this showing's time, for example 30,000 ms, and zeroes pauseStartTime so
                // totalTime stops counting.
                accumulatedTime += (SystemClock.elapsedRealtime() - pauseStartTime)
            }
            pauseStartTime = 0
            paperListener?.onPaperClosed(testPassed)
            setProgressVisible(false)
            paperShown = false
            binding.webView.resetToBlank()
        }
    }

    // ==================== Public API ====================

    fun isPaperShown(): Boolean = paperShown

    /**
     * Full cleanup — breaks all references to prevent memory leaks.
     */
    fun release() {
        // Runs at most once; later calls return at once.
        if (destroyed) return
        destroyed = true

        // Cancel timers
        loadTimeoutTask?.cancel()
        loadTimeoutTask = null
        loadTimer?.cancel()
        loadTimer = null

        // Cancel coroutines
        scope.cancel()

        // Close the exam page and notify the server if the paper is still shown.
        if (paperShown) {
            // While the paper is still shown, the page's closeExam function is called and the
            // server is told before the WebView is destroyed.
            binding.webView.loadUrl("javascript:closeExam()")
            notifyLeavePaper()
        }

        // Cancel animation
        slideAnimator?.cancel()
        slideAnimator = null

        // Null out references
        paperListener = null
        binding.setClickListener(null)
        binding.webView.loadListener = null
        binding.webView.setWebChromeClient(null)
        binding.webView.destroy()
    }

    fun showPaper(playLesson: PlayLesson) {
        // Requires a non-empty paperId and paperUrl; otherwise nothing changes.
        if (ClickThrottle.isFastClick("com/dalbevel/ui/play/base/view/PaperLayoutshow(Lcom/dalbevel/model/video/PlayLesson;)V", 500L)) return
        if (destroyed) return
        if (playLesson.training?.paperId.isNullOrEmpty()) return
        if (playLesson.training?.paperUrl.isNullOrEmpty()) return
        this.playLesson = playLesson
        paperUrl = "${playLesson.training?.paperUrl}/?paperId=${playLesson.training?.paperId}&isApp=5&authType=${playLesson.authType}&businessType=12${playLesson.authType}&sGuid=${playLesson.salesCourseGuid}&fixTimeTraining=${if (playLesson.training?.isFixTime == true) "0" else "1"}&isPlayBack=${if (playLesson.isPlayBack()) "1" else "0"}&level=${playLesson.training?.planLevel ?: ""}"
        if (playLesson.isPlayBack()) paperUrl += "&isPlayBack=1"
        binding.stateLayout.showLoading()
        // The page loads only after the slide-in ends, while paperShown, testPassed and the timing
        // start are set at once.
        animatePanel(true) { paperUrl?.let { loadPaperUrl(it) } }
        paperShown = true
        testPassed = false
        // Starts timing this showing; hidePaper later folds it into accumulatedTime.
        pauseStartTime = SystemClock.elapsedRealtime()
    }

    /**
     * The dialog dismisses itself, and its confirm button does nothing more.
     */
    fun showAlert(message: String) {
        if (destroyed) return
        val builder =
            CustomAlertDialog.AlertDialogBuilder(context).setTitle(R.string.prompt).setMessage(message)
                .setAutoDismiss(true).setNegativeButton(R.string.confirm) { _, _ -> }
        builder.create().show()
    }

    fun onClick(view: View?) {
        if (destroyed) return
        when (view?.id) {
            // Only the close image is handled; other ids are ignored.
            R.id.close_img -> closePaperView()
        }
    }

    fun setDoPaperListener(doPaperListener: PaperListener) {
        this.paperListener = doPaperListener
    }

    // ==================== JS Bridge ====================

    inner class JsAndroidInteraction {
        /**
         * WebView calls this off the main thread, so work is moved onto the main scope, JSON is
         * parsed on Default, and destroyed is checked again after parsing because release may have
         * run meanwhile; unknown actions are ignored.
         */
        @JavascriptInterface
        fun goApp(action: String) {
            scope.launch {
                if (destroyed) return@launch
                val ret = withContext(Dispatchers.Default) {
                    Gson().fromJson(action, WebReturnData::class.java)
                }
                if (destroyed) return@launch
                Logger.d("OnClassTest : ---   ${ret.action}  ")
                (ret.action)?.let {
                    when (it) {
                        "testSuccess" -> {
                            testPassed = true
                        }

                        "documentReady" -> {
                            documentReady = true
                        }

                        "showClose" -> closePaperView()
                    }
                }
            }
        }
    }

    /**
     * Called once per finished slide-out, with whether the page sent testSuccess during this
     * showing.
     */
    interface PaperListener {
        fun onPaperClosed(testPassed: Boolean)
    }
}
