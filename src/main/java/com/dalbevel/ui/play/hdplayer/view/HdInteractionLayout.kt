/*
 * Shows timed web panels over a section's video: summary tips that slide in horizontally, and
 * exercises, each preloaded shortly before its show time and revealed only once its page reports
 * ready. setInteractions stores the section and a showTime-sorted list. After that, a caller
 * passes playback positions to checkShowInteraction, which preloads, reveals or ends panels and
 * returns the interaction that just appeared. The summary page is loaded into binding.F and the
 * exercise page into binding.B, and their callbacks arrive through
 * InteractionTipJavascriptInterface. The load, shown and current-interaction fields are shared
 * between the position checks and those callbacks, and view changes are posted to the main
 * dispatcher.
 */
package com.dalbevel.ui.play.hdplayer.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import com.zenvaro.jd100.R
import app.util.Logger as Logger
import app.util2.DensityUtils as DisplayUtils
import app.webevent.WebViewCallback as TimerCallback
import app.listen.TimeStatsUtils as TimeStatsUtils
import app.common.DeviceInfo as ClientConfig
import com.dalbevel.config.DataStoreProperty as AppConfigHolder
import com.google.gson.Gson as JsonSerializer
import com.dalbevel.ui.hdplayer.view.HdInteractionLayout.InteractionListener as InteractionListener
import kotlin.text.Charsets as CharsetConstants
import com.microsoft.clarity.wb.so as ViewHdInteractionBinding
import app.util2.ClickThrottle as ClickThrottle
import com.dalbevel.model.video.Interaction
import com.dalbevel.model.video.Section
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 要点小测控件布局
 */
class HdInteractionLayout(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    /**
     * Filled by setInteractions and ordered by showTime, so the firstOrNull lookups pick the
     * earliest match.
     */
    private val interactions = mutableListOf<Interaction>()
    /**
     * True when the summary panels sit at translation 0; animateTipPanels flips it and
     * clearSummary resets it to true.
     */
    private var expanded = true
    /**
     * The summary whose page is loaded into binding.F; its id is compared on each position check,
     * so a page loads once per interaction.
     */
    private var summaryInteraction: Interaction? = null
    private var exerciseInteraction: Interaction? = null
    /**
     * Set by the page's documentReady callback and reset before every new load; a panel is
     * revealed only if this is true inside its show window.
     */
    private var summaryLoad = false
    private var exerciseLoad = false
    /**
     * Ensures the reveal steps run once per preloaded interaction.
     */
    private var summaryShow = false
    private var exerciseShow = false
    private lateinit var binding: ViewHdInteractionBinding
    var interactionListener: InteractionListener? = null
    /**
     * Must be assigned before onPause, onResume, clearAll or any exercise reveal, since all of
     * them call it.
     */
    lateinit var timeStatsUtils: TimeStatsUtils
    private lateinit var section: Section
    private lateinit var interactionUrl: String
    /**
     * Blocks another toggle until the running 400-long animation ends.
     */
    private var animating = false
    /**
     * Pixel width given to binding.F in initBinding; not the "tipWidth" param in encodeParams,
     * which is the screen width in dp.
     */
    private var tipWidth = 0

    init {
        initBinding(context)
    }

    /**
     * Moves binding.F, binding.D and binding.E together along x and turns binding.E. Expanding
     * runs from width to 0, collapsing from 0 to width; with a measured width of 372, a collapse
     * runs 0 to 372 while rotation goes -180 to 0.
     */
    private fun animateTipPanels(expand: Boolean) {
        // A call during a running animation is dropped, and expanded keeps its value.
        if (animating) return
        // Before layout, binding.F reports width 0, so a third of this layout's width is used
        // instead; a layout width of 1200 gives 396.
        val width =
            binding.F.width.toFloat().takeIf { it != 0f } ?: (this.width * 0.33f)
        animating = true
        val startOffset = if (expand) width else 0f
        val endOffset = if (expand) 0f else width
        val webViewAnim = ObjectAnimator.ofFloat(
            binding.F, "translationX", startOffset, endOffset
        )
        val tipAnim = ObjectAnimator.ofFloat(
            binding.D, "translationX", startOffset, endOffset
        )
        val expandAnim = ObjectAnimator.ofFloat(
            binding.E, "translationX", startOffset, endOffset
        )
        val rotationAnim = ObjectAnimator.ofFloat(
            binding.E, "rotation",
            if (expand) 0f else -180f, if (expand) -180f else 0f
        )
        AnimatorSet().apply {
            playTogether(webViewAnim, tipAnim, expandAnim, rotationAnim)
            duration = 400
            binding.E.rotation = if (expand) 180f else 0f
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animating = false
                }
            })
            start()
        }
        // expanded changes when the animation starts, not when it ends.
        expanded = expand
    }
    
    fun initBinding(context: android.content.Context) {
        // Inflates with attachToRoot true, so the binding's views become children of this layout.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_hd_interaction,
            this,
            true
        )
        // Tapping binding.D toggles the panels between expanded and collapsed.
        binding.D.setOnClickListener {
            animateTipPanels(!expanded)
        }
        val w = binding.F.layoutParams
        val screenWidth = DisplayUtils.getScreenWidth(context)
        val horizontalPadding = DisplayUtils.dp2px(context, 16f)
        // Panel width is 30% of the screen plus DisplayUtils.dp2px(context, 16f). For a 1080 screen
        // where that call yields 48, F is 372 wide.
        tipWidth = ((screenWidth * 0.3f) + horizontalPadding).toInt()
        w.width = tipWidth
        binding.F.layoutParams = w
        // Both pages get a bridge named "Android". The Boolean tells each callback whether it came
        // from binding.F (summary) or binding.B (exercise).
        binding.F.addJavascriptInterface(InteractionTipJavascriptInterface(true), "Android")
        binding.B.addJavascriptInterface(
            InteractionTipJavascriptInterface(false),
            "Android"
        )
        binding.F.setBackgroundColor(Color.TRANSPARENT)
        binding.B.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Detaches both pages from binding.A before destroying them. Nothing here recreates them, so
     * this belongs at the end of the layout's use.
     */
    fun release() {
        binding.A.run {
            removeView(binding.F)
            removeView(binding.B)
        }
        binding.F.release()
        binding.F.removeAllViews()
        binding.F.destroy()
        binding.B.release()
        binding.B.removeAllViews()
        binding.B.destroy()
    }

    /**
     * The time stats follow the exercise page: they run while binding.B is visible, matching the
     * reset and resume on reveal and the pause in clearExercise.
     */
    fun onPause() {
        if (binding.B.visibility == View.VISIBLE) {
            timeStatsUtils.pause()
        }
    }

    fun onResume() {
        if (binding.B.visibility == View.VISIBLE) {
            timeStatsUtils.resume()
        }
    }

    fun setFullScreenObserver(fullscreen: ObservableBoolean) {
        binding.b0(fullscreen)
        // On each change while binding.F is visible, the callback pushes fullScreen(1) or
        // fullScreen(0) into the summary page. A hidden page misses changes, but the reveal in
        // checkShowInteraction sends the current flag again.
        fullscreen.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(
                sender: Observable?,
                propertyId: Int
            ) {
                if (binding.F.visibility != View.VISIBLE) {
                    return
                }
                val isFullScreen = if (fullscreen.get()) 1 else 0
                binding.F.loadUrl("javascript:fullScreen($isFullScreen)")
            }
        })
    }

    /**
     * Must run before any interaction is preloaded, because buildUrl and encodeParams read
     * interactionUrl and section. A missing pointTestUrl falls back to a fixed address.
     */
    fun setInteractions(section: Section) {
        this.section = section
        interactionUrl =
            section.video?.pointTestUrl ?: "https://vip.lessons.example/client/interaction"
        interactions.clear()
        // With newKeyPoint on, exercises are filtered out, so findExerciseAt never matches and
        // only summaries appear.
        if (AppConfigHolder.commonConfig.styles.newKeyPoint) {
            section.video?.pointTest?.let { test ->
                test.filter { !it.isExercise() }.let { interactions.addAll(it) }
            }
        } else {
            section.video?.pointTest?.let { test ->
                Logger.d(test)
                interactions.addAll(test)
            }
        }
        if (interactions.size > 1) {
            interactions.sortWith { o1, o2 -> o1.showTime.compareTo(o2.showTime) }

        }
        Logger.d(interactions)
    }

    /**
     * Runs all panel timing for one position and returns the interaction revealed by this call, or
     * null. The steps are: end an expired summary, preload an exercise, preload a summary, then
     * reveal the summary or else the exercise. A summary reveal returns early, so an exercise due
     * on the same call waits for a later one. View work is launched on the main dispatcher and
     * happens after the return.
     */
    fun checkShowInteraction(position: Int): Interaction? {
        summaryInteraction?.let {
            // An endTime of 0 means no end. With endTime 90000, the summary is cleared once a
            // later position arrives while binding.F is visible.
            if (it.endTime in 1..<position && binding.F.visibility == View.VISIBLE) {
                Logger.d("要点小测总结提示 结束显示-----")
                GlobalScope.launch(Dispatchers.Main) {
                    clearSummary()
                }
            }
        }
        findExerciseAt(position)?.let {
            // A matching id means its page is already loading or loaded, so repeated positions
            // inside the window do not reload it.
            if (it.id != exerciseInteraction?.id) {
                exerciseInteraction = it
                val url = buildUrl(it)
                Logger.d(
                    "InteractionLayout",
                    "要点小测 预加载开始  playTime:$position $exerciseInteraction"
                )
                // Clearing the listener stops one installed by reLoad from starting the timer on
                // the newly preloaded page; the ready and shown flags restart for it.
                binding.B.loadListener = null
                exerciseLoad = false
                exerciseShow = false
                GlobalScope.launch(Dispatchers.Main) {
                    binding.B.loadUrl(url)
                }
            }
        }
        findSummaryAt(position)?.let {
            if (it.id != summaryInteraction?.id) {
                summaryInteraction = it
                val url = buildUrl(it)
                Logger.d(
                    "要点小测总结提示 预加载开始 playTime:$position $summaryInteraction"
                )
                binding.F.loadListener = null
                summaryLoad = false
                summaryShow = false
                GlobalScope.launch(Dispatchers.Main) {
                    binding.F.loadUrl(url)
                }
            }
        }
        summaryInteraction?.let {
            // The reveal window is showTime to showTime+1000 inclusive. With showTime 60000 and
            // preloading from 55000, a page that reports ready only after 61000 is not revealed.
            if (position >= it.showTime && position <= it.showTime + 1000 && summaryLoad && !summaryShow) {
                summaryShow = true

                Logger.d("要点小测总结提示 展示 showTime:${it.showTime} and playTime:$position")
                GlobalScope.launch(Dispatchers.Main) {
                    binding.F.visibility = View.VISIBLE
                    binding.D.visibility = View.VISIBLE
                    binding.E.visibility = View.VISIBLE
                    // clearSummary left translation 0 and expanded true, so this slides the panels
                    // in from their width to 0.
                    animateTipPanels(true)
                    val isFullScreen = if (binding.a0()?.get() == true) 1 else 0
                    binding.F.loadUrl("javascript:fullScreen($isFullScreen)")
                    Logger.d("Interaction tip startTimer")
                    binding.F.loadUrl("javascript:startTimer()")
                }
                return summaryInteraction
            }
        }
        exerciseInteraction?.let {
            if (position >= it.showTime && position <= it.showTime + 1000 && exerciseLoad && !exerciseShow) {
                exerciseShow = true

                Logger.d(
                    "InteractionLayout",
                    "要点小测展示 showTime:${it.showTime} and playTime:$position"
                )
                GlobalScope.launch(Dispatchers.Main) {
                    binding.B.visibility = View.VISIBLE
                    binding.C.visibility = View.VISIBLE
                    // Stats restart from zero for each exercise reveal.
                    timeStatsUtils.reset()
                    timeStatsUtils.resume()
                    binding.B.loadUrl("javascript:startTimer()")
                }
                return exerciseInteraction
            }
        }
        return null
    }

    fun clearAll() {
        clearSummary()
        clearExercise()
    }

    /**
     * Matches a summary whose showTime is ahead of position by at most 5000; for showTime 60000,
     * that is positions 55000 through 59999.
     */
    private fun findSummaryAt(position: Int): Interaction? {
        return interactions.firstOrNull {
            !it.isExercise() && position < it.showTime && it.showTime - 5000 <= position
        }
    }

    /**
     * Same window as findSummaryAt, but for exercises.
     */
    private fun findExerciseAt(position: Int): Interaction? {
        return interactions.firstOrNull {
            it.isExercise() && position < it.showTime && it.showTime - 5000 <= position
        }
    }

    /**
     * Tells the listener first, then returns the summary panels to hidden, translation 0, no
     * rotation and expanded, so the next reveal animates from a known state.
     */
    fun clearSummary() {
        interactionListener?.onSummaryHidden()
        summaryInteraction = null
        summaryShow = false
        binding.D.visibility = View.GONE
        binding.E.visibility = View.GONE
        binding.F.visibility = View.GONE
        binding.D.translationX = 0f
        binding.E.translationX = 0f
        binding.F.translationX = 0f
        binding.E.rotation = 0f
        expanded = true
        binding.F.loadUrl("")
    }

    /**
     * Pauses the time stats, so timeStatsUtils must be set even when no exercise was shown, as
     * when clearAll runs.
     */
    private fun clearExercise() {
        exerciseInteraction = null
        timeStatsUtils.pause()
        exerciseShow = false
        binding.B.visibility = View.GONE
        binding.C.visibility = View.GONE
        binding.B.loadUrl("")
    }

    /**
     * The result is interactionUrl, then interactionType, then "ydbox" or "ydnew", then "/?data="
     * and the encoded params. For type 1001 with ClientConfig.isT8Device() true, the path part reads
     * "1001ydbox/?data=".
     */
    private fun buildUrl(interaction: Interaction): String {
        val sb = StringBuilder()
        with(sb) {
            append(interactionUrl)
            append(interaction.interactionType)
            // "ydbox" is used only for type 1001 when ClientConfig.isT8Device() is true.
            if (ClientConfig.isT8Device() && interaction.interactionType == 1001)
                append("ydbox") else append("ydnew")
            append("/?data=")
            val params = encodeParams(interaction)
            append(params)
        }
        return sb.toString()
    }

          /**
           * Collects the page parameters into a map and serializes it with Gson. It then
           * Base64-encodes the UTF-8 bytes with NO_WRAP, so the URL value has no line breaks.
           */
          private fun encodeParams(interaction: Interaction): String {
        val params = mutableMapOf<String, Any?>()
        params["tipWidth"] = DisplayUtils.getScreenWidthDp(context)
        params["interactionDataId"] = interaction.interactionDataId
        params["interactionContentId"] = interaction.interactionContentId
        params["interactionType"] = interaction.interactionType
        params["sectionId"] = section.sectionId
        params["platformType"] = 1
        params["cellRand"] = section.cellRand
        params["lessonRand"] = section.lessonRand
        params["client"] = "5"
        params["businessType"] = section.businessType()
        params["courseType"] = section.courseType()
        params["authType"] = section.authType
        params["sGuid"] = section.salesCourseGuid
        // A playType of 1 or 6 sends realCourseGuid; any other playType sends textbookId as text,
        // so playType 2 gives textbookId.toString().
        params["cGuid"] =
            if (section.playType == 1 || section.playType == 6)
                section.realCourseGuid else section.textbookId.toString()
        params["lGuid"] = section.playId
        params["cellId"] = section.sectionId
        // Without a video, the child fields fall back to the defaults given here.
        params["cellChildId"] = section.video?.cellChildId ?: ""
        params["cellChildRef"] = section.video?.cellChildRef ?: ""
        params["cellChildRefType"] = section.video?.cellChildType ?: 0
        params["level"] = section.level
        params["isBack"] = if (section.isPlayBack()) 1 else 0
        params["trainingId"] = section.trainingId
        params["sectionRef"] = section.video?.sectionRef ?: ""
        params["textbookOrder"] = section.textbookOrder
        Logger.d("businessType ${section.businessType()}   courseType ${section.courseType()}")
        val json = JsonSerializer().toJson(params)
        val base64 = Base64.encodeToString(
            json.toByteArray(CharsetConstants.UTF_8),
            Base64.NO_WRAP
        )
        return base64
    }

    /**
     * One instance serves each page, and summary selects which fields and panel a callback acts
     * on. Bridge methods run off the UI thread, so view changes are launched on the main
     * dispatcher.
     */
    private inner class InteractionTipJavascriptInterface(val summary: Boolean) {

        /**
         * The throttle key names only the method, so closeSummary calls from both pages share one
         * 500 window.
         */
        @JavascriptInterface
        fun closeSummary() {
            // ignore repeated calls within 500 ms
            if (ClickThrottle.isFastClick(
                    "com/dalbevel/ui/play/hdplayer/view/HdInteractionLayout\$InteractionTipJavascriptInterfacecloseSummary()V",
                    500L
                )
            ) return
            Logger.d("InteractionLayout", "closeSummary-----$summary")
            // The interaction is cleared at once on the bridge thread, before the main-thread
            // clear runs.
            if (summary) {
                summaryInteraction = null
            } else {
                exerciseInteraction = null
            }
            GlobalScope.launch(Dispatchers.Main) {
                if (summary) {
                    clearSummary()
                } else {
                    clearExercise()
                }
                // Finished is reported when an exercise closes, or when a summary closes with no
                // exercise page visible.
                if (!summary || binding.B.visibility != View.VISIBLE) {
                    interactionListener?.onInteractionFinished()
                }
            }
        }

        @JavascriptInterface
        fun documentReady() {
            Logger.d("documentReady-----")
            // This flag is what lets checkShowInteraction reveal the page.
            if (summary) summaryLoad = true else exerciseLoad = true
        }

        /**
         * Drops the exercise, pauses stats and tells the listener before hiding the exercise page.
         */
        @JavascriptInterface
        fun goOnListen() {
            if (ClickThrottle.isFastClick(
                    "com/dalbevel/ui/play/hdplayer/view/HdInteractionLayout\$InteractionTipJavascriptInterfacegoOnListen()V",
                    500L
                )
            ) {
                return
            }
            Logger.d("goOnListen-----")
            exerciseInteraction = null
            GlobalScope.launch(Dispatchers.Main) {
                timeStatsUtils.pause()
                interactionListener?.onInteractionFinished()
                clearExercise()
            }
        }

        @JavascriptInterface
        fun reListen() {
            if (ClickThrottle.isFastClick(
                    "com/dalbevel/ui/play/hdplayer/view/HdInteractionLayout\$InteractionTipJavascriptInterfacereListen()V",
                    500L
                )
            ) return
            Logger.d("reListen-----")
            // jumpTime is captured before exerciseInteraction is nulled below, so the launched
            // block still has it; with no current exercise, nothing is launched.
            exerciseInteraction?.run {
                val jumpTime = this.jumpTime
                GlobalScope.launch(Dispatchers.Main) {
                    timeStatsUtils.pause()
                    interactionListener?.onJumpRequested(jumpTime)
                    clearExercise()
                }
            }
            exerciseInteraction = null
        }

        @JavascriptInterface
        fun reLoad() {
            if (ClickThrottle.isFastClick(
                    "com/dalbevel/ui/play/hdplayer/view/HdInteractionLayout\$InteractionTipJavascriptInterfacereLoad()V",
                    500L
                )
            ) {
                return
            }
            // Reloads the current page for this side and installs a listener that calls startTimer
            // when loading finishes. The listener is set even if the interaction is null, and it
            // stays until checkShowInteraction clears it on the next preload.
            GlobalScope.launch(Dispatchers.Main) {
            if (summary) {
                summaryInteraction?.run {
                    val url = buildUrl(this)
                    Logger.d(
                        "InteractionLayout", "要点小测总结提示 重新载开始----$summaryInteraction $url"
                    )
                    binding.F.loadUrl(url)
                }
                binding.F.loadListener = object : TimerCallback {
                    override fun onPageFinished() {
                        super.onPageFinished()
                        binding.F.loadUrl("javascript:startTimer()")
                    }
                }
            } else {
                exerciseInteraction?.run {
                    val url = buildUrl(this)
                    Logger.d(
                        "InteractionLayout",
                        "要点小测 重新载开始------$exerciseInteraction $url"
                    )
                    binding.B.loadUrl(url)
                }
                binding.B.loadListener = object : TimerCallback {
                    override fun onPageFinished() {
                        super.onPageFinished()
                        binding.B.loadUrl("javascript:startTimer()")
                    }
                }
            }
            }
        }
    }
}
