/*
 * A sliding overlay that hosts an exam page in a web view. `showPaper` builds the page address
 * from a lesson's training data and slides the view up from the bottom. Once the slide finishes,
 * it loads the page, with a 10-second readiness timeout. The page reports back through a
 * JavaScript bridge named "android", which sets the ready or passed flags or closes the overlay.
 * Closing slides the view down, reports leaving to the server, adds the open time to a running
 * total and hands the passed flag to the listener. `destroy` stops the shared timer and releases
 * the web view.
 */
package com.dalbevel.ui.player.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.drag.SimpleAnimatorListener
import com.google.gson.Gson
import com.zenvaro.http.HttpRequest
import com.zenvaro.jd100.R
import com.dalbevel.model.WebReturnData
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.utils.UserUtils
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import app.util2.DensityUtils
import app.util.Logger as LogUtils
import result.RetrofitClient as ApiClient
import web.TimerCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.network.ApiService
import w7.ViewVideoExampleBinding
import app.util2.ClickThrottle as ClickFilter
import app.dialog4.AlertDialogBuilder
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.schedule
import kotlin.math.roundToInt

class PaperLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private lateinit var binding: ViewVideoExampleBinding

    /**
     * Set to true in `showPaper` and back to false only when the hide animation ends; `destroy`
     * reads it to decide whether to tell the page and server that the exam was left.
     */
    private var paperOpen = false

    /**
     * Reset on each `showPaper`, set only by the page's "testSuccess" action, and passed to the
     * listener when the overlay is hidden.
     */
    private var testSuccess = false

    private var documentReady = false

    private var paperUrl: String? = null

    private var lesson: PlayLesson? = null

    @Suppress("UNCHECKED_CAST")
    @SuppressLint("JavascriptInterface")
    private fun initView(context: Context) {
        // Inflated with attachToRoot true, so the layout's root becomes a child of this view and
        // `binding.root` is not this view itself.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_video_example, this, true)
        binding.setClickListener { onClick(it) }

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

    inner class JsAndroidInteraction {

        @JavascriptInterface
        fun goApp(action: String) {
            // Parsing and flag writes happen on the main thread, so `closePaper` can touch views;
            // actions other than the three checked are only logged.
            GlobalScope.launch(Dispatchers.Main) {
                val json: WebReturnData = Gson().fromJson(action, WebReturnData::class.java)
                LogUtils.log("OnClassTest : ---   " + json.action + "  ")
                if (json.action == "documentReady") {
                    documentReady = true
                } else if (json.action == "testSuccess") {
                    testSuccess = true
                } else if (json.action == "showClose") {
                    closePaper()
                }
            }
        }
    }

    var timerTask: TimerTask? = null

    /**
     * Daemon timer shared by every page load; `destroy` cancels it for good, so no load can be
     * scheduled after that.
     */
    private val timer = Timer(true)

    private fun doPaperUrl(paperUrl: String) {
        documentReady = false
        binding.stateView.showLoading()
        // Hides the error layer left from any earlier failure while the new load starts.
        toggleLoading(false)
        setPaperUrlTimeout()
        LogUtils.log(paperUrl)
        binding.webView.loadUrl(paperUrl)
    }

    // After 10 s the error layer is shown unless the page reported that it is ready
    private fun setPaperUrlTimeout() {
        timerTask?.cancel()
        // Cancelling first keeps only the latest load's timeout alive; a retry at 7 s cancels the
        // first task and starts a fresh 10 s wait.
        timerTask = timer.schedule(10000) {
            GlobalScope.launch(Dispatchers.Main) {
                toggleLoading(!documentReady)
            }
        }
    }

    private fun toggleLoading(isLoading: Boolean) {
        // True shows `errorLayout` and false hides it; `stateView` is left as it is.
        binding.errorLayout.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    private fun setupWebViewClient() {
        binding.webView.loadCallback = object : TimerCallback() {
            override fun onLoadError(errorCode: Int, description: String?) {
                super.onLoadError(errorCode, description)
                toggleLoading(true)
                binding.stateView.showError()
            }

            override fun onLoadFinished() {
                super.onLoadFinished()
                binding.stateView.showContent()
                toggleLoading(false)
            }
        }
    }

    private fun setupRetryListener() {
        binding.stateView.setRetryListener {
            this@PaperLayout.toggleLoading(false)
            // With no URL yet in the web view, the load is rebuilt from `paperUrl`, which restarts
            // the timeout, or the error stays up if there is none; otherwise the current URL is
            // reloaded without a new timeout.
            if (binding.webView.url.isNullOrEmpty()) {
                paperUrl?.let { doPaperUrl(it) } ?: binding.stateView.showError()
            } else {
                binding.webView.loadUrl(binding.webView.url)
            }
        }
    }

    private fun setupWebChromeClient(){
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(webView: WebView, url: String, message: String, jsResult: JsResult): Boolean {
                showJsAlertMessage(message)
                // Confirming at once lets the page's alert call return while the native dialog
                // shows the message.
                jsResult.confirm()
                return true // 标明已消费JsAlert事件
            }
        }
    }

    fun showJsAlertMessage(message: String) {
        AlertDialogBuilder.Builder(context)
                .setTitle(R.string.prompt)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(R.string.confirm) { _, _ -> }
                .create()
                .show()
    }

    private var paperListener: PaperListener? = null

    fun setDoPaperListener(doPaperListener: PaperListener) {
        paperListener = doPaperListener
    }

    /**
     * System uptime when the overlay opened, or 0 while it is closed.
     */
    private var segmentStartTime: Long = 0
    /**
     * Milliseconds summed over all finished open periods.
     */
    private var accumulatedTime: Long = 0

    interface PaperListener {
        fun onPaperResult(paperResult: Boolean)
    }

    private var animator: ObjectAnimator? = null

    private fun animateSlide(isShow: Boolean, onEnd: () -> Unit) {
        if (animator?.isRunning == true) {
            // Cancelling makes Android call `onAnimationEnd`, so the previous slide's `onEnd`
            // still runs.
            animator?.cancel()
        }
        val parentView = binding.root.rootView
        // Before layout the root height is 0, so the screen height is used instead.
        val targetHeight = if (parentView.height == 0) DensityUtils.getScreenHeight(context) else parentView.height
        // Showing animates `translationY` from `targetHeight` to 0, and hiding goes from 0 to
        // `targetHeight`; with a height of 1920 a show runs 1920→0.
        animator = ObjectAnimator.ofFloat(this@PaperLayout, "translationY", (if (isShow) targetHeight else 0).toFloat(), (if (isShow) 0 else targetHeight).toFloat())
        // Made visible even when hiding, since a shown overlay may have been left GONE by a
        // cancelled hide.
        this.visibility = View.VISIBLE
        animator?.duration = 400
        animator?.addListener(HideAnimatorListener(isShow, this@PaperLayout, onEnd))
        animator?.start()
    }

    private fun closePaper() {
        toggleLoading(false)
        hidePaper()
        // Runs even when `hidePaper` is suppressed by its click filter.
        reportLeavePaper()

        binding.webView.stopLoading()
    }

    private fun reportLeavePaper(){
        // Does nothing before the first `showPaper`; the request runs in `GlobalScope`, so it
        // outlives this view.
        if (lesson == null) return
        GlobalScope.launch {
            HttpRequest.request {
                ApiClient.create(ApiService::class.java).leavePaper(lesson?.training?.paperUrl+"/api/leavePaper",lesson?.training?.paperId?:"",UserUtils.getInstance().getUserId())
            }
        }
    }

    private fun hidePaper() {
        // A second call within 500 ms returns early, which skips the time accumulation and the
        // listener callback for that close.
        if (ClickFilter.isFastClick("com/dalbevel/ui/player/view/PaperLayouthide()V", 500L)) {
            return
        }
        animateSlide(false) {
            // Opened at uptime 5000 and closed at 65000, this adds 60000 ms.
            if (segmentStartTime > 0) accumulatedTime += SystemClock.elapsedRealtime() - segmentStartTime
            segmentStartTime = 0
            paperListener?.onPaperResult(testSuccess)
            toggleLoading(false)
            paperOpen = false
            binding.webView.reset()
        }
    }

    fun isPaperOpen() = paperOpen

    fun destroy() {
        timerTask?.cancel()
        timer.cancel()
        animator?.cancel()
        binding.webView.removeJavascriptInterface("android")
        if(paperOpen){
            // Tells the page to end the exam before the web view is destroyed.
            binding.webView.loadUrl("javascript:closeExam()")
            reportLeavePaper()
        }
        binding.webView.destroy()
    }

    fun showPaper(lesson: PlayLesson){
        if (ClickFilter.isFastClick("com/dalbevel/ui/player/view/PaperLayoutshow(Lcom/dalbevel/model/video/PlayLesson;)V", 500L)) {
            return
        }
        // A lesson without a paper id or paper URL leaves every field unchanged and shows nothing.
        if(lesson.training?.paperId.isNullOrEmpty()){
            return
        }
        if(lesson.training?.paperUrl.isNullOrEmpty()){
            return
        }
        this.lesson=lesson
        testSuccess = false
        paperUrl = lesson.training?.paperUrl+"/?paperId=" + lesson.training?.paperId + "&isApp=5&authType="+lesson.authType +
            "&businessType=12"+lesson.authType+"&sGuid="+lesson.salesCourseGuid+ "&isPlayBack="+(if (lesson.isPlayBack())1 else 0)+"&level="+(lesson.training?.planLevel?:"")
        if(lesson.isPlayBack()){
            paperUrl=paperUrl+"&isPlayBack=1"
        }
        binding.stateView.showLoading()
        // The page loads only after the slide-in ends; until then the state view shows loading.
        animateSlide(true) {
            paperUrl?.apply {
                doPaperUrl(this)
            }
        }
        // The open flag and the time segment start at once, before the animation finishes.
        paperOpen = true
        segmentStartTime = SystemClock.elapsedRealtime()
    }

    fun onClick(view: View?) {
        if (view?.id == R.id.close_img) {
            closePaper()
        }
    }

    fun getTotalTime(): Int {
        return if (segmentStartTime > 0) {
            ((accumulatedTime + SystemClock.elapsedRealtime() - segmentStartTime) / 1000.0).roundToInt()
        } else {
            (accumulatedTime / 1000.0).roundToInt()
        }
    }

    /**
     * Sets GONE only after a hide, then runs the caller's `onEnd` in both directions.
     */
    private class HideAnimatorListener internal constructor(private val show: Boolean, private val layout: PaperLayout, private val onEnd: () -> Unit) : SimpleAnimatorListener() {
        override fun onAnimationEnd(animation: Animator) {
            if (!show) {
                layout.visibility = View.GONE
            }
            onEnd()
        }
    }

    init {
        // Placed after all property initializers, so the timer and other fields exist before
        // `initView` runs.
        initView(context)
    }
}
