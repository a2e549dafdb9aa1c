/*
 * Schedules in-video quiz pages (exercises) and summary tips against the playback clock, showing
 * each in its own WebView over the player. The host calls setInteractions with a section first,
 * then calls checkShowInteraction repeatedly with the play position. Each call preloads the next
 * item up to five seconds ahead and shows it once its page reports ready. The JavaScript bridge
 * reports page readiness and user actions back into this layout, and the InteractionListener
 * passes close, finish and jump requests on to the host.
 */
package com.dalbevel.ui.hdplayer.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Base64
import android.view.LayoutInflater
import android.webkit.JavascriptInterface
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import app.util2.AppStatusHelper
import com.zenvaro.jd100.R
import com.dalbevel.model.video.Interaction
import com.dalbevel.model.video.Section
import app.util.Logger as AppLog
import app.util2.DensityUtils as DensityUtil
import app.webevent.WebViewCallback as WebViewStateListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.listen.TimeStatsUtils
import app.drag.SimpleAnimatorListener
import app.databinding.HdInteractionBinding
import app.util2.JsonSerializer as JsonConverter
import app.util2.ClickThrottle

class HdInteractionLayout(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private lateinit var binding: HdInteractionBinding
    /**
     * Kept sorted by showTime so the firstOrNull lookups pick the earliest entry in the
     * five-second window.
     */
    private val interactions = mutableListOf<Interaction>()
    private lateinit var interactionUrl: String
    /**
     * Must be assigned by the owner before an exercise is shown or hidden, since both paths start
     * or stop it.
     */
    lateinit var timeStatsUtils: TimeStatsUtils
    /**
     * The item currently preloaded or shown in each WebView; comparing ids against these stops the
     * same page from being reloaded on every tick.
     */
    private var summaryInteraction: Interaction? = null
    private var exerciseInteraction: Interaction? = null
    /**
     * Set by documentReady from the page's bridge and cleared on each new preload, so nothing is
     * shown until the new page has loaded.
     */
    private var summaryReady = false
    private var exerciseReady = false
    /**
     * Guards against showing the same item twice while playTime stays inside its one-second show
     * window.
     */
    private var summaryShown = false
    private var exerciseShown = false
    private lateinit var section: Section
    var interactionListener: InteractionListener? = null
    /**
     * Updated as soon as an animation starts, so a toggle tap always flips to the opposite of the
     * last requested state.
     */
    private var tipsExpanded = true
    /**
     * True for the 400 ms of a slide animation; animateTipPanel ignores calls while it is set.
     */
    private var animating = false
    private var tipWidth: Int = 0

    init {
        initViews(context)
    }

    fun setInteractions(section: Section) {
        this.section = section
        // Must run before checkShowInteraction, because buildInteractionUrl reads both section and
        // interactionUrl.
        interactionUrl = section.video?.pointTestUrl ?: "https://vip.lessons.example/client/interaction"
        interactions.clear()
        section.video?.pointTest?.let {
            AppLog.log(it)
            interactions.addAll(it)
        }
        // Sorting by ascending showTime keeps items with the same showTime in their original
        // order.
        if (interactions.size > 1) {
            interactions.sortWith(ShowTimeComparator())
        }
    }

    // 检查可显示的tip
    fun checkShowInteraction(playTime: Int): Interaction? {
        summaryInteraction?.let {
            // An endTime of 0 or below never matches the range 1..<playTime, so such summaries
            // stay until they are closed or reset.
            if (it.endTime in 1..<playTime && binding.tipsWebView.visibility == VISIBLE) {
                AppLog.log("要点小测总结提示 结束显示-----")
                GlobalScope.launch(Dispatchers.Main) {
                    hideSummaryTip()
                }
            }
        }
        val exercise = findExerciseAt(playTime)
        val summary = findSummaryAt(playTime)
        // 预加载
        exercise?.let {
            if (it.id != exerciseInteraction?.id) {
                exerciseInteraction = it
                val url = buildInteractionUrl(it)
                AppLog.log("InteractionLayout", "要点小测 预加载开始  playTime:$playTime $exerciseInteraction")
                // Clears any startTimer listener that reLoad attached, so the new page does not
                // start its timer as soon as it loads.
                binding.exerciseWebView.loadListener = null
                exerciseReady = false
                exerciseShown = false
                GlobalScope.launch(Dispatchers.Main) {
                    binding.exerciseWebView.loadUrl(url)
                }
            }
        }
        summary?.let {
            if (it.id != summaryInteraction?.id) {
                summaryInteraction = it
                val url = buildInteractionUrl(it)
                AppLog.log("要点小测总结提示 预加载开始 playTime:$playTime $summaryInteraction")
                binding.tipsWebView.loadListener = null
                summaryReady = false
                summaryShown = false
                GlobalScope.launch(Dispatchers.Main) {
                    binding.tipsWebView.loadUrl(url)
                }
            }
        }
        // 展示
        summaryInteraction?.let {
            // The one-second window lets a tick that lands slightly after showTime still trigger
            // the display. A page that becomes ready after the window has passed is never shown by
            // this path.
            if (playTime <= it.showTime + 1000 &&
                it.showTime <= playTime &&
                summaryReady && !summaryShown
            ) {
                summaryShown = true
                AppLog.log("要点小测总结提示 展示 showTime:${it.showTime} and playTime:$playTime")
                GlobalScope.launch(Dispatchers.Main) {
                    binding.tipsWebView.isVisible = true
                    binding.tipExpandLayout.isVisible = true
                    binding.tipExpandIcon.isVisible = true
                    animateTipPanel(true)
                    // The page gets the current fullscreen state at display time, and
                    // setFullScreenObserver sends later changes.
                    binding.tipsWebView.loadUrl(
                        "javascript:fullScreen(${
                            if (binding.fullScreen?.get() == true) 1 else 0
                        })"
                    )
                    AppLog.log("Interaction tip startTimer")
                    binding.tipsWebView.loadUrl("javascript:startTimer()")
                }
                // The early return means an exercise that is due on the same tick is shown on a
                // later call, while its window is still open.
                return summaryInteraction
            }
        }
        exerciseInteraction?.let {
            if (playTime <= it.showTime + 1000 &&
                it.showTime <= playTime &&
                exerciseReady && !exerciseShown
            ) {
                exerciseShown = true
                AppLog.log("InteractionLayout", "要点小测展示 showTime:${it.showTime} and playTime:$playTime")
                GlobalScope.launch(Dispatchers.Main) {
                    binding.exerciseWebView.isVisible = true
                    binding.exerciseContainer.isVisible = true
                    // Time is counted only while the exercise is on screen; onPause and onResume
                    // stop and restart the same counter.
                    timeStatsUtils.reset()
                    timeStatsUtils.start()
                    binding.exerciseWebView.loadUrl("javascript:startTimer()")
                }
                return exerciseInteraction
            }
        }
        return null
    }

    fun onPause() {
        if (binding.exerciseWebView.isVisible)
            timeStatsUtils.stop()
    }

    fun onResume() {
        if (binding.exerciseWebView.isVisible)
            timeStatsUtils.start()
    }

    /**
     * Hides both panels and clears their current items. The next checkShowInteraction call can
     * then preload and show them again if the position is still in range.
     */
    fun resetAll() {
        hideSummaryTip()
        hideExerciseTip()
    }

    /**
     * Stores the flag in the binding so checkShowInteraction can read it at display time. The
     * callback only forwards changes while the tip page is visible.
     */
    fun setFullScreenObserver(fullscreen: ObservableBoolean) {
        binding.fullScreen = fullscreen
        fullscreen.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (binding.tipsWebView.visibility != VISIBLE) return
                binding.tipsWebView.loadUrl(
                    "javascript:fullScreen(${if (fullscreen.get()) 1 else 0})"
                )
            }
        })
    }

    fun initViews(context: Context) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.view_hd_interaction, this, true
        )
        binding.tipExpandLayout.setOnClickListener { onToggleClickHandler() }
        val layoutParams = binding.tipsWebView.layoutParams
        // Tip width is 30% of the screen plus 16 dp. For example, a 1080 px screen at 3x density
        // gives 324 + 48 = 372 px.
        tipWidth = (DensityUtil.getScreenWidth(context) * 0.3f + DensityUtil.dp2px(
            context,
            16f
        )).toInt()
        layoutParams.width = tipWidth
        binding.tipsWebView.layoutParams = layoutParams
        // Both pages see an object named Android. The constructor flag tells the shared bridge
        // class which panel's state a call should change.
        binding.tipsWebView.addJavascriptInterface(InteractionTipJavascriptInterface(true), "Android")
        binding.exerciseWebView.addJavascriptInterface(
            InteractionTipJavascriptInterface(false),
            "Android"
        )
        binding.tipsWebView.setBackgroundColor(Color.TRANSPARENT)
        binding.exerciseWebView.setBackgroundColor(Color.TRANSPARENT)
    }

    private fun onToggleClickHandler() {
        animateTipPanel(!tipsExpanded)
    }

    /**
     * Slides the tip WebView and its toggle handle together by the WebView width, and turns the
     * icon. Expanding moves from an offset of width to 0, and collapsing does the reverse.
     */
    private fun animateTipPanel(expand: Boolean) {
        if (animating) return
        // Before the first layout pass the WebView width is 0, so a third of this layout's width
        // is used instead.
        val webViewW = if (binding.tipsWebView.width == 0) (width * 0.33f) else binding.tipsWebView.width
        animating = true
        val startX = if (expand) webViewW.toFloat() else 0f
        val endX = if (expand) 0f else webViewW.toFloat()
        val webAni = ObjectAnimator.ofFloat(binding.tipsWebView, "translationX", startX, endX)
        val toggleAni =
            ObjectAnimator.ofFloat(binding.tipExpandLayout, "translationX", startX, endX)
        val toggleIconAni =
            ObjectAnimator.ofFloat(binding.tipExpandIcon, "translationX", startX, endX)
        val toggleIconAni1 = ObjectAnimator.ofFloat(
            binding.tipExpandIcon,
            "rotation",
            if (expand) 0f else -180f,
            if (expand) -180f else 0f
        )
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(webAni, toggleAni, toggleIconAni, toggleIconAni1)
        animatorSet.duration = 400
        binding.tipExpandIcon.rotation = if (expand) 180f else 0f
        animatorSet.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                animating = false
            }
        })
        animatorSet.start()
        tipsExpanded = expand
    }

    private fun buildInteractionUrl(it: Interaction): String {
        // Joins the base URL, the numeric interactionType and a suffix chosen by device check and
        // type 1001, then adds the encoded parameters as the data query value.
        return "${interactionUrl}${it.interactionType}${
            if (AppStatusHelper.isYdBox() && it.interactionType == 1001) "ydbox" else "ydhd"
        }/?data=${encodeInteractionParams(it)}"
    }

    /**
     * Builds the page's parameter map, turns it into JSON and Base64-encodes it. NO_WRAP keeps the
     * result on one line so it can sit in a query string.
     */
    private fun encodeInteractionParams(it: Interaction): String {
        val params = mapOf(
            "tipWidth" to DensityUtil.getScreenWidthDp(context),
            "interactionDataId" to it.interactionDataId,
            "interactionContentId" to it.interactionContentId,
            "interactionType" to it.interactionType,
            "sectionId" to section.sectionId,
            "platformType" to 1,
            "cellRand" to section.cellRand,
            "lessonRand" to section.lessonRand,
            "client" to "5",
            "businessType" to section.businessType(),
            "courseType" to section.courseType(),
            "authType" to section.authType,
            "sGuid" to section.salesCourseGuid,
            "cGuid" to if (section.playType == 1 || section.playType == 6) {
                // For playType 1 or 6 the course id sent is realCourseGuid. For every other
                // playType it is textbookId turned into a string.
                section.realCourseGuid
            } else section.textbookId.toString(),
            "lGuid" to section.playId,
            "cellId" to section.sectionId,
            "cellChildId" to (section.video?.cellChildId ?: ""),
            "cellChildRef" to (section.video?.cellChildRef ?: ""),
            "cellChildRefType" to (section.video?.cellChildType ?: 0),
            "level" to section.level,
            "isBack" to if (section.isPlayBack()) 1 else 0,
            "trainingId" to section.trainingId,
            "sectionRef" to (section.video?.sectionRef ?: ""),
            "textbookOrder" to section.textbookOrder
        )
        AppLog.log("businessType ${section.businessType()}   courseType ${section.courseType()}")
        return Base64.encodeToString(
            JsonConverter().toJson(params).toByteArray(), Base64.NO_WRAP
        )
    }

    /**
     * Matches exercises whose showTime falls between playTime and 5000 past it, inclusive at both
     * ends. This window is what makes preloading start before display.
     */
    private fun findExerciseAt(playTime: Int): Interaction? {
        return interactions.firstOrNull {
            it.isExercise() && it.showTime in playTime..playTime + 5000
        }
    }

    private fun findSummaryAt(playTime: Int): Interaction? {
        return interactions.firstOrNull {
            !it.isExercise() && it.showTime in playTime..playTime + 5000
        }
    }

    /**
     * Public so the host can dismiss the tip. It notifies the listener first, then puts the
     * translation, rotation and expanded flag back, so the next tip starts fully expanded.
     */
    fun hideSummaryTip() {
        interactionListener?.onSummaryHidden()
        summaryInteraction = null
        summaryShown = false
        binding.tipExpandLayout.isVisible = false
        binding.tipExpandIcon.isVisible = false
        binding.tipsWebView.isVisible = false
        binding.tipExpandLayout.translationX = 0f
        binding.tipExpandIcon.translationX = 0f
        binding.tipsWebView.translationX = 0f
        binding.tipExpandIcon.rotation = 0f
        tipsExpanded = true
        binding.tipsWebView.loadUrl("")
    }

    private fun hideExerciseTip() {
        exerciseInteraction = null
        // Stopping here ends the time count whichever path closes the exercise.
        timeStatsUtils.stop()
        exerciseShown = false
        binding.exerciseWebView.isVisible = false
        binding.exerciseContainer.isVisible = false
        binding.exerciseWebView.loadUrl("")
    }

    /**
     * WebView.destroy leaves both views unusable, so this should be the last call made on the
     * layout.
     */
    fun destroyWebViews() {
        binding.tipsWebView.destroy()
        binding.exerciseWebView.destroy()
    }

    /**
     * Callbacks to the host. They are called on the main thread from the bridge handlers and from
     * hideSummaryTip.
     */
    interface InteractionListener {
        fun onSummaryHidden() // 总结提示已隐藏
        fun onJumpRequested(time: Int) // 要求跳转
        fun onInteractionFinished() // 小测完成
    }

    private inner class InteractionTipJavascriptInterface(val summary: Boolean) {
        @JavascriptInterface
        fun closeSummary() {
            // Each action has its own throttle key. A repeat call within 500 ms of the last one is
            // dropped.
            if (ClickThrottle.isThrottled(
                    "com/dalbevel/ui/hdplayer/view/HdInteractionLayout\$InteractionTipJavascriptInterfacecloseSummary()V",
                    500L
                )
            ) return
            AppLog.log("InteractionLayout", "closeSummary-----$summary")
            if (summary) {
                // The item is cleared at once on the bridge thread. This lets a
                // checkShowInteraction call made before the main-thread hide runs see that it is
                // gone.
                summaryInteraction = null
            } else {
                exerciseInteraction = null
            }
            GlobalScope.launch(Dispatchers.Main) {
                if (summary) {
                    hideSummaryTip()
                } else {
                    hideExerciseTip()
                }
                // Closing the exercise always reports finished. Closing the summary reports
                // finished only if no exercise is on screen.
                if (!summary || binding.exerciseWebView.visibility != VISIBLE) {
                    interactionListener?.onInteractionFinished()
                }
            }
        }

        @JavascriptInterface
        fun documentReady() {
            AppLog.log("documentReady-----")
            if (summary) {
                summaryReady = true
            } else {
                exerciseReady = true
            }
        }

        @JavascriptInterface
        fun goOnListen() {
            if (ClickThrottle.isThrottled(
                    "com/dalbevel/ui/hdplayer/view/HdInteractionLayout\$InteractionTipJavascriptInterfacegoOnListen()V",
                    500L
                )
            ) return
            AppLog.log("goOnListen-----")
            exerciseInteraction = null
            GlobalScope.launch(Dispatchers.Main) {
                // This stop happens before hideExerciseTip stops the counter again, so the time
                // count is already ended when the listener receives the finish.
                timeStatsUtils.stop()
                interactionListener?.onInteractionFinished()
                hideExerciseTip()
            }
        }

        @JavascriptInterface
        fun reListen() {
            if (ClickThrottle.isThrottled(
                    "com/dalbevel/ui/hdplayer/view/HdInteractionLayout\$InteractionTipJavascriptInterfacereListen()V",
                    500L
                )
            ) return
            AppLog.log("reListen-----")
            exerciseInteraction?.let { interaction ->
                val jumpTime = interaction.jumpTime
                GlobalScope.launch(Dispatchers.Main) {
                    timeStatsUtils.stop()
                    interactionListener?.onJumpRequested(jumpTime)
                    hideExerciseTip()
                }
            }
            exerciseInteraction = null
        }

        @JavascriptInterface
        fun reLoad() {
            if (ClickThrottle.isThrottled(
                    "com/dalbevel/ui/hdplayer/view/HdInteractionLayout\$InteractionTipJavascriptInterfacereLoad()V",
                    500L
                )
            ) return
            GlobalScope.launch(Dispatchers.Main) {
                if (summary) {
                    summaryInteraction?.let {
                        val url = buildInteractionUrl(it)
                        AppLog.log("InteractionLayout", "要点小测总结提示 重新载开始----$summaryInteraction $url")
                        binding.tipsWebView.loadUrl(url)
                    }
                    // The listener is attached whether or not there was an item to reload. It
                    // restarts the page timer after loading finishes, and stays until
                    // checkShowInteraction clears it on the next preload.
                    binding.tipsWebView.loadListener = object : WebViewStateListener {
                        override fun onPageFinished() {
                            super.onPageFinished()
                            binding.tipsWebView.loadUrl("javascript:startTimer()")
                        }
                    }
                } else {
                    exerciseInteraction?.let {
                        val url = buildInteractionUrl(it)
                        AppLog.log("InteractionLayout", "要点小测 重新载开始------$exerciseInteraction $url")
                        binding.exerciseWebView.loadUrl(url)
                    }
                    binding.exerciseWebView.loadListener = object : WebViewStateListener {
                        override fun onPageFinished() {
                            super.onPageFinished()
                            binding.exerciseWebView.loadUrl("javascript:startTimer()")
                        }
                    }
                }
            }
        }
    }

    /**
     * Orders by showTime ascending through compareValues, returning 0 for equal times.
     */
    private class ShowTimeComparator : Comparator<Interaction> {
        override fun compare(o1: Interaction, o2: Interaction): Int {
            return compareValues(o1.showTime, o2.showTime)
        }
    }
}
