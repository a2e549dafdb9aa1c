/*
 * Overlays two web views on a video: contentWeb shows exercise interactions and tipsWebView shows
 * summary tips, and each interaction's isExercise() picks which one it goes to. The host calls
 * setInteractions once per section, then calls isTimeToShowInteraction with the play position over
 * and over. That call preloads the next interaction of each kind up to 5000 ms ahead. It reveals
 * the interaction once its page has reported documentReady and playback is within 1000 ms after
 * showTime. Pages call back through the "Android" bridge to close, continue, replay from jumpTime
 * or reload; those calls reset the shared current, ready and shown state and notify
 * interactionListener. All view work is posted to the main dispatcher, because JavascriptInterface
 * methods run off the main thread.
 */
package com.dalbevel.jdl.view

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
import app.util2.ClickThrottle
import com.zenvaro.jd100.R
import com.dalbevel.MainApplication
import com.dalbevel.jdl.model.JdlSection
import com.dalbevel.model.video.Interaction
import app.databinding.DualWebBinding
import app.common.DeviceInfo
import app.util2.JsonSerializer
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.listen.TimeStatsUtils
import app.util.Logger
import app.util2.ScreenUtils
import app.webevent.WebViewCallback

class JdlInteractionLayout(context: Context, attr: AttributeSet?) :
    ConstraintLayout(context, attr) {
    private lateinit var binding: DualWebBinding
    /**
     * Must be assigned before hideAll, onPause, onResume or any exercise show or hide, because
     * those paths call it without a check.
     */
    lateinit var timeStatsUtils: TimeStatsUtils
    /**
     * The interaction loaded in each web view. Its id is compared on every poll so the same page
     * is not reloaded, and it is set to null whenever that view is hidden or closed.
     */
    private var exerciseInteraction: Interaction? = null
    private var summaryInteraction: Interaction? = null
    /**
     * Set only by the matching page's documentReady callback and cleared each time a new URL is
     * preloaded, so a stale page can never satisfy the show check.
     */
    private var summaryDocumentReady = false
    private var exerciseDocumentReady = false

    /**
     * Stops the show branch from firing again on later polls that fall inside the same 1000 ms
     * window.
     */
    private var summaryShown = false
    private var exerciseShown = false

    /**
     * Kept sorted by showTime in setInteractions, so findInteractionAt returns the earliest match.
     */
    private val interactions: MutableList<Interaction> = mutableListOf()
    private lateinit var section: JdlSection
    private lateinit var pointTestUrl: String
    private var tipsOpen = true

    var interactionListener: InteractionListener? = null

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        binding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_video_intraction, this, true)
        binding.tipsImg.setOnClickListener { v: View? -> toggleTips(v) }
        // Each web view gets its own bridge instance under the same name; the flag tells the
        // shared callbacks which view's state to change.
        binding.tipsWebView.addJavascriptInterface(InteractionJavascriptInterface(true), "Android")
        binding.contentWeb.addJavascriptInterface(InteractionJavascriptInterface(false), "Android")
        binding.tipsWebView.setBackgroundColor(Color.TRANSPARENT)
    }

    private fun toggleTips(view: View?) {
        // slideTips stores its argument in tipsOpen, so calling it twice with the same value
        // leaves that value in place.
        val open = !tipsOpen
        slideTips(open, binding.tipsWebView)
        slideTips(open, binding.tipsImg)
    }

    private fun slideTips(open: Boolean, view: View?) {
        var translationWidth = binding.tipsWebView.width.toFloat()
        // Falls back to a third of this layout's width when the tips view has not been measured
        // yet; for example, a 900 px layout gives 297 px.
        if (translationWidth == 0f) {
            translationWidth = width * 0.33f
        }
        // Opening animates from the offset to 0 so the view slides in from the right. Closing
        // animates from 0 to the offset. The icon moves by the same distance so it stays next to
        // the panel.
        val valueAnimator = ObjectAnimator.ofFloat(
            view, "translationX",
            if (open) translationWidth else 0f, if (!open) translationWidth else 0f
        )
        valueAnimator.duration = 400
        // The icon changes at once, not when the animation ends.
        binding.tipsImg.setImageResource(if (open) R.drawable.player_interaction_open else R.drawable.player_interaction_close)
        valueAnimator.start()
        tipsOpen = open
    }

    private fun buildUrl(interaction: Interaction): String {
        // Result is base + interactionType + suffix + "/?data=" + Base64 JSON; for example, type
        // 1001 on a device where isT8Device() is true gives base + "1001ydbox/?data=…".
        return pointTestUrl + interaction.interactionType +
                (if (DeviceInfo.isT8Device() && interaction.interactionType == 1001) "ydbox" else "ydnew")+"/?data=" +
                buildQueryData(interaction)
    }

    private fun buildQueryData(interaction: Interaction): String {
        // LinkedHashMap keeps keys in insertion order when the map is iterated.
        val map: MutableMap<String, Any?> = LinkedHashMap()
        map["height"] = ScreenUtils.getScreenHeight(MainApplication.getInstance())
        map["interactionDataId"] = interaction.interactionDataId
        map["interactionContentId"] = interaction.interactionContentId
        map["interactionType"] = interaction.interactionType
        map["sectionId"] = section.sectionId
        map["platformType"] = 102101
        map["cellRand"] = section.lessonRand
        // cellRand and lessonRand both take section.lessonRand, and cellId repeats sectionId.
        map["lessonRand"] = section.lessonRand
        map["client"] = "5"
        map["cellId"] = section.sectionId
        val video = section.video
        // Without a video, these keys still appear, as empty strings or 0.
        map["cellChildId"] = video?.cellChildId ?: ""
        map["cellChildRef"] = video?.cellChildRef ?: ""
        map["cellChildRefType"] = if (video != null) video.cellChildType else 0
        map["sectionRef"] = video?.sectionRef ?: ""
        val jsonStr: String = JsonSerializer().toJson(map)
        // NO_WRAP keeps the encoded data on one line for the query string.
        return Base64.encodeToString(jsonStr.toByteArray(), Base64.NO_WRAP)
    }

    // First interaction of the requested kind that starts within the next 5 seconds.
    private fun findInteractionAt(playTime: Int, exercise: Boolean): Interaction? {
        for (item in interactions) {
            // Skips interactions already in the past and those of the other kind. For example, at
            // playTime 10000 an exercise at 12000 returns with delta 2000, while one at 16000
            // (delta 6000) is passed over.
            if (item.showTime < playTime) continue
            if (exercise && !item.isExercise()) continue
            if (!exercise && item.isExercise()) continue
            val delta = item.showTime - playTime
            if (delta > 5000) continue
            return item
        }
        return null
    }

    fun isTimeToShowInteraction(playTime: Int): Interaction? {
        // An endTime of 0 never matches. Otherwise the tips are hidden once playback passes
        // endTime, for example endTime 30000 at playTime 30500, but only if the tips view is still
        // visible.
        if (summaryInteraction != null && summaryInteraction!!.endTime in 1 until playTime) {
            if (binding.tipsWebView.visibility == VISIBLE) {
                Logger.e("Interaction", "要点小测总结提示 结束显示-----")
                GlobalScope.launch(Main) { hideSummary() }
            }
        }
        val nextExerciseInteraction = findInteractionAt(playTime, true)
        val nextSummaryInteraction = findInteractionAt(playTime, false)

        if (nextExerciseInteraction != null) {
            // Only a new id triggers a preload. The flags are reset at once while the load itself
            // is posted, and the loadListener left by reLoad is cleared so it cannot start a timer
            // on the new page.
            if (nextExerciseInteraction.id != exerciseInteraction?.id) {
                exerciseInteraction = nextExerciseInteraction
                val url = buildUrl(nextExerciseInteraction)
                Logger.e("Interaction", "要点小测 预加载开始  playTime:$playTime $exerciseInteraction")
                binding.contentWeb.loadListener = null
                exerciseDocumentReady = false
                exerciseShown = false
                GlobalScope.launch(Main) { binding.contentWeb.loadUrl(url) }
            }
        }
        if (nextSummaryInteraction != null) {
            if (nextSummaryInteraction.id != summaryInteraction?.id) {
                summaryInteraction = nextSummaryInteraction
                val url = buildUrl(nextSummaryInteraction)
                Logger.e("Interaction", "要点小测总结提示 预加载开始 playTime:$playTime $summaryInteraction")
                binding.tipsWebView.loadListener = null
                summaryDocumentReady = false
                summaryShown = false
                GlobalScope.launch(Main) { binding.tipsWebView.loadUrl(url) }
            }
        }
        // The show window is showTime ≤ playTime ≤ showTime + 1000. A showTime of 12000 can show
        // on polls from 12000 to 13000, and a page that reports ready later than that is not shown
        // here.
        val buffer = 1000
        val currentSummary = summaryInteraction
        // The summary is checked first, so when both qualify on one poll the exercise waits for a
        // later poll that still falls inside its window.
        if (currentSummary != null && currentSummary.showTime <= playTime && playTime <= currentSummary.showTime + buffer && summaryDocumentReady
            && !summaryShown
        ) {
            summaryShown = true
            Logger.e("Interaction", "要点小测总结提示 展示 showTime:" + currentSummary.showTime + " and playTime:" + playTime)
            GlobalScope.launch(Main) {
                binding.tipsWebView.visibility = VISIBLE
                binding.tipsImg.visibility = VISIBLE
                slideTips(true, binding.tipsWebView)
                slideTips(true, binding.tipsImg)
                Logger.d("interactionTips startTimer")
                // Calls startTimer on the page that was already preloaded instead of loading it
                // again.
                binding.tipsWebView.loadUrl("javascript:startTimer()")
            }
            // A non-null return means an interaction has just been revealed; later polls return
            // null while it stays on screen.
            return currentSummary
        }

        if (exerciseInteraction != null && exerciseInteraction!!.showTime <= playTime && playTime <= exerciseInteraction!!.showTime + buffer && exerciseDocumentReady
            && !exerciseShown
        ) {
            exerciseShown = true
            Logger.e(
                "Interaction",
                "要点小测展示 showTime:" + exerciseInteraction!!.showTime + " and playTime:" + playTime
            )
            GlobalScope.launch(Main) {
                binding.contentWeb.visibility = VISIBLE
                // The exercise's time statistics restart from zero each time an exercise is shown.
                timeStatsUtils.reset()
                timeStatsUtils.start()
                Logger.d("interaction startTimer")
                binding.contentWeb.loadUrl("javascript:startTimer()")
            }
            return exerciseInteraction
        }

        return null
    }

    fun destroyWebViews() {
        binding.tipsWebView.destroy()
        // After this the web views must not be used again, including by hideAll or a pending poll.
        binding.contentWeb.destroy()
    }

    fun onPause() {
        // Time is only counted while an exercise page is visible.
        if (binding.contentWeb.visibility == VISIBLE) {
            timeStatsUtils.pause()
        }
    }

    fun onResume() {
        if (binding.contentWeb.visibility == VISIBLE) {
            timeStatsUtils.start()
        }
    }

    /**
     * Must run before isTimeToShowInteraction, because buildUrl reads the lateinit section and
     * pointTestUrl.
     */
    fun setInteractions(section: JdlSection) {
        this.section = section
        val video = section.video
        // A built-in base URL is used when the video has no pointTestUrl.
        pointTestUrl = video?.pointTestUrl ?: "https://vip.courses.example/client/interaction"
        // Only the list is replaced; the current interactions and their flags stay until hideAll
        // or a close callback clears them.
        interactions.clear()
        video?.pointTest?.let {
            Logger.e("Interaction", it)
            interactions.addAll(it)
        }
        if (interactions.size > 1) {
            // sortWith is stable, so interactions with equal showTime keep their source order.
            interactions.sortWith(ShowTimeComparator())
        }
    }

    fun hideAll() {
        // Touches views directly, so callers must be on the main thread.
        hideSummary()
        hideExercise()
    }

    private fun hideSummary() {
        // Once this is cleared, a later poll can preload the interaction again only if its
        // showTime is still ahead of playback.
        summaryInteraction = null
        summaryShown = false
        binding.tipsWebView.visibility = GONE
        binding.tipsImg.visibility = GONE
        binding.tipsWebView.loadUrl("")
    }

    private fun hideExercise() {
        exerciseInteraction = null
        // Stops counting exercise time before the view is hidden.
        timeStatsUtils.pause()
        exerciseShown = false
        binding.contentWeb.visibility = GONE
        binding.contentWeb.loadUrl("")
    }

    /**
     * onContinue is called after an interaction is closed or continued past; onReListen receives
     * the exercise's jumpTime.
     */
    interface InteractionListener {
        fun onContinue()
        fun onReListen(startTime: Int)
    }

    // Bridge exposed to the interaction pages as "Android"; summary selects the tips web view.
    private inner class InteractionJavascriptInterface(val summary: Boolean) {

        @JavascriptInterface
        fun closeSummary() {
            // ClickThrottle drops repeat calls to this method that arrive within 500 ms, keyed by
            // the method-specific string.
            if (ClickThrottle.isFastClick("com/dalbevel/jdl/view/JdlInteractionLayout\$InteractionJavascriptInterfacecloseSummary()V", 500L)) return
            Logger.e("Interaction", "closeSummary-----$summary")
            // Cleared on the bridge thread right away, so a poll that runs before the posted hide
            // cannot treat it as current.
            if (summary) summaryInteraction = null else exerciseInteraction = null
            GlobalScope.launch(Main) {
                if (summary) {
                    hideSummary()
                } else {
                    hideExercise()
                }
                // Closing the summary while an exercise is on screen does not call onContinue;
                // closing an exercise always does.
                if (summary && binding.contentWeb.visibility == VISIBLE) return@launch
                interactionListener?.onContinue()
            }
        }

        @JavascriptInterface
        fun documentReady() {
            Logger.e("Interaction", "documentReady-----")
            if (summary) summaryDocumentReady = true else exerciseDocumentReady = true
        }

        @JavascriptInterface
        fun goOnListen() {
            if (ClickThrottle.isFastClick("com/dalbevel/jdl/view/JdlInteractionLayout\$InteractionJavascriptInterfacegoOnListen()V", 500L)) return
            Logger.e("Interaction", "goOnListen-----")
            // Always acts on the exercise, whichever web view made the call.
            exerciseInteraction = null
            GlobalScope.launch(Main) {
                timeStatsUtils.pause()
                interactionListener?.onContinue()
                hideExercise()
            }
        }

        @JavascriptInterface
        fun reListen() {
            if (ClickThrottle.isFastClick("com/dalbevel/jdl/view/JdlInteractionLayout\$InteractionJavascriptInterfacereListen()V", 500L)) return
            Logger.e("Interaction", "reListen-----")
            // jumpTime is read before the field is cleared. When it is null, nothing is hidden and
            // no callback runs, but the exercise is still cleared.
            val jumpTime = exerciseInteraction?.jumpTime
            if (jumpTime != null) {
                GlobalScope.launch(Main) {
                    timeStatsUtils.pause()
                    interactionListener?.onReListen(jumpTime)
                    hideExercise()
                }
            }
            exerciseInteraction = null
        }

        @JavascriptInterface
        fun reLoad() {
            if (ClickThrottle.isFastClick("com/dalbevel/jdl/view/JdlInteractionLayout\$InteractionJavascriptInterfacereLoad()V", 500L)) return
            // Rebuilds the URL for the current interaction and installs a listener that calls
            // startTimer when loading finishes. The listener is set even when there is no
            // interaction, and it stays until the next preload clears it.
            GlobalScope.launch(Main) {
                if (summary) {
                    summaryInteraction?.let {
                        val url = buildUrl(it)
                        Logger.e("Interaction", "要点小测 重新载开始-----$exerciseInteraction $url")
                        binding.tipsWebView.loadUrl(url)
                    }
                    binding.tipsWebView.loadListener = object : WebViewCallback {
                        override fun onLoadFinished() {
                            super.onLoadFinished()
                            binding.tipsWebView.loadUrl("javascript:startTimer()")
                        }
                    }
                } else {
                    exerciseInteraction?.let {
                        val url = buildUrl(it)
                        Logger.e(
                            "Interaction",
                            "要点小测总结提示 重新载开始-----" + exerciseInteraction + " " + url
                        )
                        binding.contentWeb.loadUrl(url)
                    }
                    binding.contentWeb.loadListener = object : WebViewCallback {
                        override fun onLoadFinished() {
                            super.onLoadFinished()
                            binding.contentWeb.loadUrl("javascript:startTimer()")
                        }
                    }
                }
            }
        }
    }

    /**
     * Orders interactions by ascending showTime for setInteractions.
     */
    internal class ShowTimeComparator : Comparator<Interaction> {
        override fun compare(s1: Interaction, s2: Interaction): Int {
            return compareValues(s1.showTime, s2.showTime)
        }
    }

    companion object
}
