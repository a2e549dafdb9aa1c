/*
 * Overlays timed web interactions on a video player, using two WebViews: one for exercise
 * interactions and one for a slide-in summary tip panel. The player calls showInteractionAtTime
 * repeatedly with the play position. For each kind, it preloads the next due interaction up to
 * 5000 units before its show time. It reveals that interaction once its page has reported ready
 * and the position is within 1000 units after the show time. Pages call back through a JavaScript
 * bridge, and the layout turns those calls into finish and seek requests on InteractionListener.
 * setInteractions must run before any tick, and timeStatsUtils must be assigned before any show,
 * hide, pause or resume, because both feed lateinit state.
 */
package com.dalbevel.ui.player.view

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
import app.webevent.WebViewCallback as TimerCallback
import app.util2.ClickThrottle as ClickFilter
import com.zenvaro.jd100.R
import com.dalbevel.model.video.Interaction
import com.dalbevel.model.video.Section
import config.AppConfig
import app.databinding.TipsWebBinding as ViewVideoInteractionBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.listen.TimeStatsUtils
import app.util2.DensityUtils
import app.util.Logger as LogUtils
import com.google.gson.Gson

class InteractionLayout(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    /**
     * Set only by setInteractions; buildQueryParams reads it, so an interaction URL can be built
     * only after that call.
     */
    private lateinit var section: Section
    private lateinit var pointTestUrl: String
    /**
     * Assigned from outside; it times how long the exercise page is on screen and is reset on
     * every exercise show.
     */
    lateinit var timeStatsUtils: TimeStatsUtils
    /**
     * The ready flags are set from page JavaScript via documentReady and cleared whenever a new
     * page starts preloading; a page is shown only while its flag is true.
     */
    private var tipsReady = false
    private var interactionReady = false
    /**
     * The show flags make each preloaded interaction appear at most once per load, even though
     * many ticks fall inside its 1000-unit show window.
     */
    private var tipsShow = false
    private var interactionShow = false
    /**
     * Exercise interaction loaded in contentWeb; comparing its id with each tick's match prevents
     * reloading the same page.
     */
    private var currentInteraction: Interaction? = null
    private val interactions = mutableListOf<Interaction>()
    /**
     * Non-exercise interaction loaded in tipsWebView.
     */
    private var tipsInteraction: Interaction? = null
    /**
     * Holds the isOpen value of the last slide, so the icon click handler toggles by negating it;
     * starting at true makes the first click slide the panel out.
     */
    private var isClose = true

    private lateinit var binding: ViewVideoInteractionBinding

    init {
        initView(context)
    }

    /**
     * Receives onFinished when an interaction page is dismissed and onSeek with the jump time when
     * the user chooses to replay.
     */
    var interactionListener: InteractionListener? = null

    /**
     * Replaces the interaction list, so calling it again drops interactions from the previous
     * section.
     */
    fun setInteractions(section: Section) {
        this.section = section
        pointTestUrl = section.video?.pointTestUrl ?: "https://vip.school.example/client/interaction"
        interactions.clear()
        section.video?.pointTest?.let {
            LogUtils.d("Interaction", it)
            interactions.addAll(it)
        }
        // The ascending showTime order is what lets getInteractionAtTime return the earliest due
        // interaction.
        if (interactions.size > 1)
            interactions.sortWith(InteractionTimeComparator())
    }

    /**
     * Serialises the section and interaction identifiers to JSON with Gson, then Base64-encodes
     * them without line breaks so the result fits in one query parameter. cGuid takes
     * realCourseGuid for playType 1 or 6 and textbookId otherwise. isBack is 1 for playback
     * sections.
     */
    private fun buildQueryParams(interaction: Interaction): String {
        val isBack = if (section.isPlayBack()) 1 else 0
        val queryObject = mapOf(
            "height" to DensityUtils.getScreenHeight(context),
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
            "sGuid" to section.salesCourseGuid,                      // 添加sGuid
            "cGuid" to (if (section.playType == 1 || section.playType == 6) section.realCourseGuid else section.textbookId.toString()), // 添加cGuid
            "lGuid" to section.playId,                      // 添加lGuid
            "cellId" to section.sectionId,                  // 添加cellId
            "cellChildId" to (section.video?.cellChildId ?: ""),            // 添加cellChildId
            "cellChildRef" to (section.video?.cellChildRef ?: ""),        // 添加cellChildRef
            "cellChildRefType" to (section.video?.cellChildType ?: 0),   // 添加cellChildRefType
            "level" to section.level,                        // 添加level
            "isBack" to isBack,                             // 添加isBack
            "trainingId" to section.trainingId,             // 添加trainingId
            "sectionRef" to (section.video?.sectionRef ?: ""),                // 添加sectionRef
            "textbookOrder" to section.textbookOrder

        )

        LogUtils.e("businessType" + section.businessType() + "   courseType" + section.courseType())

        val json = Gson().toJson(queryObject)
        return Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP)
    }

    /**
     * The timer is paused or resumed only while the exercise page is visible, so lifecycle calls
     * between interactions leave it untouched.
     */
    fun onPause() {
        if (binding.contentWeb.visibility == View.VISIBLE) {
            timeStatsUtils.pause()
        }
    }

    fun onResume() {
        if (binding.contentWeb.visibility == View.VISIBLE) {
            timeStatsUtils.resume()
        }
    }

    /**
     * Inflating with attachToRoot true makes the bound views children of this ConstraintLayout.
     */
    private fun initView(context: Context) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.view_video_intraction,
            this, true
        )

        binding.tipsImg.setOnClickListener {
            val isOpen = !isClose
            slide(isOpen, binding.tipsWebView)
            slide(isOpen, binding.tipsImg)
        }

        // Both pages see the bridge under the same name; the isTips flag tells each bridge
        // instance which WebView and state it acts on.
        binding.tipsWebView.addJavascriptInterface(InteractionJavascriptInterface(true), "Android")
        binding.contentWeb.addJavascriptInterface(
            InteractionJavascriptInterface(false),
            "Android"
        )
        binding.tipsWebView.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Animates a view horizontally by the tip panel's width. Opening runs from that width to 0, so
     * the view slides in from the right; closing runs back out.
     */
    private fun slide(isOpen: Boolean, view: View) {
        var tipsViewWitdth = binding.tipsWebView.width.toFloat()
        // Before layout the WebView width is 0, so a third of this layout's width is used instead;
        // for example, 900 px gives 297 px.
        if (tipsViewWitdth == 0f) {
            tipsViewWitdth = width * 0.33f
        }
        val animator: ObjectAnimator? = if (isOpen) {
            ObjectAnimator.ofFloat(view, "translationX", tipsViewWitdth, 0f)
        } else {
            ObjectAnimator.ofFloat(view, "translationX", 0f, tipsViewWitdth)
        }
        animator?.duration = 400
        if (isOpen) {
            binding.tipsImg.setImageResource(R.drawable.player_interaction_open)
        } else {
            binding.tipsImg.setImageResource(R.drawable.player_interaction_close)
        }
        animator?.start()
        isClose = isOpen
    }

    /**
     * Both hide paths pause the timer, so timeStatsUtils must be set before calling this.
     */
    fun hideAll() {
        hideTipsView()
        hideInteractionView()
    }

    /**
     * Order matters. First an expired tip is hidden. Then the next interaction of each kind is
     * preloaded. Then the tip is shown, and finally the exercise. The tip check returns early, so
     * when both are due on the same tick the exercise appears on a later tick, as long as the
     * position is still inside its window.
     */
    fun showInteractionAtTime(time: Int): Interaction? {
        tipsInteraction?.let {
            // An endTime of 0 or less never hides the tip. With endTime 30000, a tick at 30001
            // hides it.
            if (it.endTime in 1..(time - 1)) {
                if (binding.tipsWebView.visibility == View.VISIBLE) {
                    LogUtils.d("Interaction", "要点小测总结提示 结束显示-----")
                    GlobalScope.launch(Dispatchers.Main) {
                        hideTipsView()
                    }
                }
            }
        }
        // true selects exercise interactions for contentWeb; false selects tips for tipsWebView.
        val currInteraction = getInteractionAtTime(time, true)
        val exerciseInteraction = getInteractionAtTime(time, false)
        currInteraction?.let {
            if (it.id != currentInteraction?.id) {
                currentInteraction = it
                val newUrl = buildUrl(it);
                LogUtils.d("Interaction", "要点小测 预加载开始  playTime:$time $currentInteraction")
                binding.contentWeb.loadListener = null
                // Clearing both flags makes the new page wait for its own documentReady before it
                // can be shown.
                interactionReady = false
                interactionShow = false
                GlobalScope.launch(Dispatchers.Main) {
                    binding.contentWeb.loadUrl(newUrl)
                }
            }
        }

        exerciseInteraction?.let {
            if (it.id != tipsInteraction?.id) {
                tipsInteraction = it
                val newUrl = buildUrl(it)
                LogUtils.d("Interaction", "要点小测总结提示 预加载开始 playTime:$time $tipsInteraction")
                binding.contentWeb.loadListener = null
                tipsReady = false
                tipsShow = false
                GlobalScope.launch(Dispatchers.Main) {
                    binding.tipsWebView.loadUrl(newUrl)
                }
            }
        }
        tipsInteraction?.let {
            // For example, with showTime 60000 the tip can appear at any tick from 60000 to 61000
            // once its page is ready. If the page is not ready by 61000, this load never shows it.
            if (time in it.showTime..(it.showTime + 1000) && tipsReady && !tipsShow) {
                tipsShow = true
                LogUtils.d(
                    "Interaction",
                    "要点小测总结提示 展示 showTime:${it.showTime} and playTime:${time}"
                )
                GlobalScope.launch(Dispatchers.Main) {
                    binding.tipsWebView.visibility = View.VISIBLE
                    binding.tipsImg.visibility = View.VISIBLE
                    slide(true, binding.tipsWebView)
                    slide(true, binding.tipsImg)
                    LogUtils.log("interactionTips startTimer")
                    binding.tipsWebView.loadUrl("javascript:startTimer()")
                }
                // Returning the shown interaction tells the caller which one was displayed on this
                // tick.
                return it
            }
        }
        currentInteraction?.let {
            if (time in it.showTime..(it.showTime + 1000) && interactionReady && !interactionShow) {
                interactionShow = true
                LogUtils.d("Interaction", "要点小测展示 showTime:${it.showTime} and playTime:${time}")
                GlobalScope.launch(Dispatchers.Main) {
                    binding.contentWeb.visibility = View.VISIBLE
                    // Resetting before resuming makes the timer count only this interaction's
                    // display time.
                    timeStatsUtils.reset()
                    timeStatsUtils.resume()
                    LogUtils.log("interaction startTimer")
                    binding.contentWeb.loadUrl("javascript:startTimer()")
                }
                return it
            }
        }
        return null
    }

    /**
     * Joins the base URL, the interaction type and a path segment, then appends the encoded
     * parameters as data. The segment is ydbox only in box mode for type 1001; otherwise it is
     * ydnew.
     */
    private fun buildUrl(interaction: Interaction): String {
        return "$pointTestUrl${interaction.interactionType}${if (AppConfig.isBoxMode() && interaction.interactionType == 1001) "ydbox" else "ydnew"}/?data=${
            buildQueryParams(
                interaction
            )
        }"
    }

    /**
     * Matches the first interaction of the requested kind whose showTime lies after time but at
     * most 5000 ahead. For example, showTime 60000 matches ticks 55000 to 59999.
     */
    private fun getInteractionAtTime(time: Int, isExercise: Boolean): Interaction? {
        for (i in interactions) {
            if (i.isExercise() == isExercise && time < i.showTime && i.showTime - 5000 <= time) {
                return i
            }
        }
        return null
    }

    /**
     * Clearing currentInteraction lets the same interaction be matched and loaded again if its
     * window is reached once more.
     */
    private fun hideInteractionView() {
        currentInteraction = null
        timeStatsUtils.pause()
        interactionShow = false
        binding.contentWeb.visibility = View.GONE
        binding.contentWeb.loadUrl("")
    }

    private fun hideTipsView() {
        tipsInteraction = null
        tipsShow = false
        binding.tipsWebView.visibility = View.GONE
        binding.tipsImg.visibility = View.GONE
        binding.tipsWebView.loadUrl("")
    }

    /**
     * A destroyed WebView must not be used again, so no other method of this layout should run
     * afterwards.
     */
    fun destroyWebViews() {
        binding.tipsWebView.destroy()
        binding.contentWeb.destroy()
    }

    /**
     * JavaScriptInterface methods run on a WebView background thread, which is why every view
     * change is posted to the main dispatcher.
     */
    private inner class InteractionJavascriptInterface(val isTips: Boolean) {
        /**
         * Each bridge method passes its own throttle key, so repeated taps within 500 ms are
         * dropped without affecting the other methods.
         */
        @JavascriptInterface
        fun closeSummary() {
            // ignore repeated calls within 500 ms
            if (ClickFilter.isFastClick(
                    "com/dalbevel/ui/player/view/InteractionLayout\$InteractionJavascriptInterfacecloseSummary()V",
                    500L
                )
            ) return
            LogUtils.d("Interaction", "closeSummary-----$isTips")
            if (isTips) {
                tipsInteraction = null
            } else {
                currentInteraction = null;
            }
            GlobalScope.launch(Dispatchers.Main) {
                if (isTips) hideTipsView() else hideInteractionView()
                // Closing the tip while the exercise page is still visible does not notify the
                // listener, which keeps the exercise in charge of finishing.
                if (isTips && binding.contentWeb.visibility == View.VISIBLE) {
                    return@launch
                }
                interactionListener?.onFinished()
            }
        }

        /**
         * This is the only place the ready flags become true, and it is what showInteractionAtTime
         * waits on.
         */
        @JavascriptInterface
        fun documentReady() {
            LogUtils.d("Interaction", "documentReady-----")
            if (isTips) {
                tipsReady = true
            } else {
                interactionReady = true
            }
        }

        /**
         * Stops timing, reports completion and hides the exercise page.
         */
        @JavascriptInterface
        fun goOnListen() {
            if (ClickFilter.isFastClick(
                    "com/dalbevel/ui/player/view/InteractionLayout\$InteractionJavascriptInterfacegoOnListen()V",
                    500L
                )
            ) return
            LogUtils.d("Interaction", "goOnListen-----")
            currentInteraction = null
            GlobalScope.launch(Dispatchers.Main) {
                timeStatsUtils.pause()
                interactionListener?.onFinished()
                hideInteractionView()
            }
        }

        /**
         * jumpTime is read before the coroutine runs because currentInteraction is cleared
         * synchronously right after scheduling it.
         */
        @JavascriptInterface
        fun reListen() {
            if (ClickFilter.isFastClick(
                    "com/dalbevel/ui/player/view/InteractionLayout\$InteractionJavascriptInterfacereListen()V",
                    500L
                )
            ) return
            LogUtils.d("Interaction", "reListen-----")
            currentInteraction?.let {
                val jumpTime = it.jumpTime
                GlobalScope.launch(Dispatchers.Main) {
                    timeStatsUtils.pause()
                    interactionListener?.onSeek(jumpTime)
                    hideInteractionView()
                }
            }
            currentInteraction = null
        }

        /**
         * Rebuilds the URL from the current interaction of this bridge's WebView, reloads it, and
         * installs a callback whose onJsReady restarts the page timer. If no interaction is held,
         * nothing is reloaded, but the callback is still installed.
         */
        @JavascriptInterface
        fun reLoad() {
            if (ClickFilter.isFastClick(
                    "com/dalbevel/ui/player/view/InteractionLayout\$InteractionJavascriptInterfacereLoad()V",
                    500L
                )
            ) return
            GlobalScope.launch(Dispatchers.Main) {
                if (isTips) {
                    tipsInteraction?.let {
                        val newUrl = buildUrl(it);
                        LogUtils.d("Interaction", "要点小测 重新载开始-----$currentInteraction $newUrl")
                        binding.tipsWebView.loadUrl(newUrl)
                    }
                    binding.tipsWebView.loadListener = object : TimerCallback {
                        override fun onJsReady() {
                            super.onJsReady()
                            binding.tipsWebView.loadUrl("javascript:startTimer()")
                        }
                    }
                } else {
                    currentInteraction?.let {
                        val newUrl = buildUrl(it);
                        LogUtils.d("Interaction", "要点小测总结提示 重新载开始-----$currentInteraction $newUrl")
                        binding.contentWeb.loadUrl(newUrl)
                    }
                    binding.contentWeb.loadListener = object : TimerCallback {
                        override fun onJsReady() {
                            super.onJsReady()
                            binding.contentWeb.loadUrl("javascript:startTimer()")
                        }
                    }
                }
            }
        }
    }

    /**
     * Implemented by the player; onSeek receives the interaction's jumpTime.
     */
    interface InteractionListener {
        fun onFinished()
        fun onSeek(time: Int)
    }

    /**
     * Sorts by showTime ascending; interactions with equal showTime compare as equal.
     */
    class InteractionTimeComparator : Comparator<Interaction> {
        override fun compare(o1: Interaction, o2: Interaction): Int {
            return o1.showTime.compareTo(o2.showTime)
        }
    }
}
