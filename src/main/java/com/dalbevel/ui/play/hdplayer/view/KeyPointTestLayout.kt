/*
 * Shows a web quiz overlay on top of a video player at set play positions, and hides it again when
 * the page reports the user's choice. bindSection stores the section's interactions and starts
 * loading the quiz page. The player then calls onPlayTimeChanged with each position. That call
 * sends an interaction's data to the page up to 5 seconds ahead and shows the overlay once its
 * show time arrives. The page replies through the JavaScript interface with reListen or
 * goOnListen, which notify keyPointListener and hide the overlay. interactionShown and
 * currentInteraction carry this state between calls, and timeStatsUtils times only the periods
 * when the overlay is visible.
 */
package com.dalbevel.ui.play.hdplayer.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import binding.LayoutKeyPointTestBinding
import com.zenvaro.jd100.R
import com.zenvaro.webview.JsBridge as BaseJsInterface
import com.zenvaro.webview.JDWebView
import com.dalbevel.model.video.Interaction
import com.dalbevel.model.video.Section
import com.dalbevel.statistics.LoadTimeStatistic
import app.util2.JsonSerializer as JsonConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.Logger as LogUtils
import org.json.JSONObject
import player.KeyPointListener
import app.listen.TimeStatsUtils
import app.webevent.WebViewCallback as JsLoadListener

class KeyPointTestLayout(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    private lateinit var binding: LayoutKeyPointTestBinding
    private var interactions: List<Interaction> = emptyList()
    /**
     * While true, onPlayTimeChanged does nothing, so a shown interaction is not shown again until
     * the page or reset clears this flag.
     */
    private var interactionShown = false
    /**
     * Holds the interaction whose data was already sent to the page; only this one can later be
     * shown.
     */
    private var currentInteraction: Interaction? = null
    /**
     * Set by loadDefaultPage and cleared by either JS load callback, so a second load is not
     * started while one is running.
     */
    private var pageLoading = false
    /**
     * Makes sure the interface named "android" is registered on the WebView only once, even when
     * bindSection runs for several sections.
     */
    private var jsInterfaceAdded = false
    private lateinit var section: Section
    /**
     * Must be assigned before the overlay is shown, paused or resumed, because it is lateinit.
     */
    lateinit var timeStatsUtils: TimeStatsUtils
    var keyPointListener: KeyPointListener? = null

    private inner class JsAndroidImmediate(webView: JDWebView, activity: Activity) : BaseJsInterface(webView, activity) {
        override fun otherAction(action: String?, data: JSONObject?, extra: String?) {
            (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
                if (action == "reListen") {
                    // Ignores page actions that arrive while the overlay is hidden, for example
                    // after reset.
                    if (visibility != VISIBLE)
                        return@launch
                    LogUtils.d("要点小测展示 reListen $currentInteraction")
                    // The jump target is the current interaction's jumpTime. With no current
                    // interaction, the block ends here and no state changes.
                    keyPointListener?.keyPointReListen(currentInteraction?.jumpTime ?: return@launch)
                    interactionShown = false
                    currentInteraction = null
                    visibility = INVISIBLE
                    isClickable = false
                    timeStatsUtils.pause()
                }
                if (action == "goOnListen") {
                    if (visibility != VISIBLE)
                        return@launch
                    keyPointListener?.goOnListen()
                    LogUtils.d("要点小测展示 goOnListen")
                    interactionShown = false
                    currentInteraction = null
                    visibility = INVISIBLE
                    isClickable = false
                    timeStatsUtils.pause()
                }
            }
        }

    }

    /**
     * The binding is inflated here, before any other member can use it.
     */
    init {
        init(context)
    }

    private fun sendData(interaction: Interaction) {
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
            val sData = buildJsonData(interaction)
            LogUtils.d("要点小测 发送数据")
            binding.keyPointWebView.loadUrl("javascript:send_key_point_info('$sData')")
        }
    }

    /**
     * The view changes run on the main thread. The stats are reset and then resumed, so each
     * showing is timed from zero.
     */
    private fun show() {
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
            visibility = VISIBLE
            isClickable = true
            timeStatsUtils.reset()
            timeStatsUtils.resume()
            LogUtils.d("要点小测 展示")
            binding.keyPointWebView.loadUrl("javascript:startTimer()")
        }
    }

    // Interaction whose show time lies within the next 5 seconds
    private fun findPendingInteraction(position: Int): Interaction? {
        return interactions.firstOrNull {
            position in (it.showTime - 5000) until it.showTime
        }
    }

    // Interaction whose show time was reached at most 1 second ago
    private fun findDueInteraction(position: Int): Interaction? {
        return interactions.firstOrNull {
            position in (it.showTime..it.showTime + 1000)
        }
    }

    /**
     * Keys keep their insertion order because of the LinkedHashMap. Null video fields fall back to
     * "" or 0, and the fixTimeTraining and microLesson keys are only added when those values are
     * non-null.
     */
    private fun buildJsonData(interaction: Interaction): String {
        val map = LinkedHashMap<String, Any?>()
        map["interactionDataId"] = interaction.interactionDataId
        map["interactionContentId"] = interaction.interactionContentId
        map["interactionType"] = interaction.interactionType
        map["sectionId"] = section.sectionId
        map["platformType"] = 1
        map["cellRand"] = section.cellRand
        map["lessonRand"] = section.lessonRand
        map["client"] = "5"
        map["businessType"] = section.businessType()
        map["courseType"] = section.courseType()
        map["authType"] = section.authType
        map["cGuid"] = section.cGuid()
        map["sGuid"] = section.sGuid()
        map["lGuid"] = section.lGuid()
        map["cellId"] = section.sectionId
        map["cellChildId"] = section.video?.cellChildId ?: ""
        map["cellChildRef"] = section.video?.cellChildRef ?: ""
        map["cellChildRefType"] = section.video?.cellChildType ?: 0
        map["level"] = section.level
        map["isBack"] = if (section.isPlayBack()) 1 else 0
        map["trainingId"] = section.trainingId
        section.fixTimeTraining?.apply {
            map["fixTimeTraining"] = this.toInt()
        }
        map["customId"] = section.customId ?: 0
        map["customCourseId"] = section.customPlayId
        section.microLesson?.run {
            map["microLessonId"] = this.id
            map["microLessonType"] = this.contentType
            map["microLessonSource"] = this.source
        }
        map["sectionRef"] = section.video?.sectionRef ?: ""
        map["textbookOrder"] = section.textbookOrder
        // NO_WRAP gives a single line, and the Base64 alphabet has no quote characters, so the
        // result can sit inside the single-quoted JS string built in sendData.
        return Base64.encodeToString(
            JsonConverter().toJson(map).toByteArray(),
            Base64.NO_WRAP
        )
    }

    private fun loadDefaultPage() {
        LoadTimeStatistic.markLoadStart("test_ready")
        // Set before loadUrl, so calling tryLoadPage again while the page loads does not start a
        // second load.
        pageLoading = true
        "https://interaction.lessons-host.example/v1/keypoint".run {
            LogUtils.d("要点小测 loadDefaultPage : $this")
            binding.keyPointWebView.loadUrl(this)
        }
    }

    /**
     * Returns true only when the page's JS is ready. Otherwise it starts a load if none is running
     * and returns false.
     */
    private fun tryLoadPage(): Boolean {
        return if (binding.keyPointWebView.isJsLoaded()) {
            true
        } else {
            if (!pageLoading) {
                loadDefaultPage()
            }
            false
        }
    }

    fun release() {
        // The WebView is removed from its parent before it is released and destroyed.
        binding.container.removeView(binding.keyPointWebView)
        binding.keyPointWebView.release()
        binding.keyPointWebView.removeAllViews()
        binding.keyPointWebView.destroy()
    }

    fun bindSection(section: Section, activity: Activity) {
        interactionShown = false
        currentInteraction = null
        this.section = section
        interactions = section.video?.pointTest ?: emptyList()
        // A section without point tests never registers the interface or loads the page.
        if (interactions.isNotEmpty()) {
            if (!jsInterfaceAdded) {
                jsInterfaceAdded = true
                binding.keyPointWebView.addJavascriptInterface(JsAndroidImmediate(binding.keyPointWebView, activity), "android")
            }
            tryLoadPage()
        }
        LogUtils.d("要点小测 数据: $interactions")
    }

    fun onPause() {
        // The stats run only while the overlay is visible, so pausing and resuming are limited to
        // that state.
        if (visibility == VISIBLE)
            timeStatsUtils.pause()
    }

    fun onResume() {
        if (visibility == VISIBLE)
            timeStatsUtils.resume()
    }

    public fun onPlayTimeChanged(position: Int): Interaction? {
        if (interactionShown)
            return null
        // Until the page's JS is ready, no data can be sent and nothing is shown.
        if (!binding.keyPointWebView.isJsLoaded())
            return null
        var result: Interaction? = null
        val dueInteraction = findDueInteraction(position)
        // An interaction is shown only if it was already prepared as currentInteraction. With
        // showTime 60000, a prepare call between 55000 and 59999 followed by a position between
        // 60000 and 61000 shows it. Jumping straight to 60500 with no prepare call shows nothing.
        if (dueInteraction != null && dueInteraction.id == currentInteraction?.id) {
            interactionShown = true
            LogUtils.d("要点小测展示 showTime:${dueInteraction.showTime} and playTime:$position")
            show()
            result = dueInteraction
        } else if (dueInteraction == null) {
            val pendingInteraction = findPendingInteraction(position)
            // Data is sent only once for each interaction, because later positions in the same
            // window match currentInteraction.
            if (pendingInteraction != null && pendingInteraction.id != currentInteraction?.id) {
                currentInteraction = pendingInteraction
                sendData(pendingInteraction)
            }
        }
        return result
    }

    public fun reset() {
        // Pauses only if the overlay was visible, matching the resume done in show.
        if (visibility == VISIBLE)
            timeStatsUtils.pause()
        visibility = INVISIBLE
        isClickable = false
        interactionShown = false
        currentInteraction = null
    }

    fun init(context: Context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_key_point_test, this, true)
        with(binding.keyPointWebView) {
            setBackgroundColor(Color.TRANSPARENT)
            checkJsLoad = true
            jsLoadListener = object : JsLoadListener {
                override fun onJsLoadSuccess() {
                    pageLoading = false
                    LoadTimeStatistic.onLoadSucceeded("test_ready")
                    LogUtils.d("要点小测: onJsLoadSuccess")
                }

                override fun onJsLoadError(errCode: Int) {
                    pageLoading = false
                    LoadTimeStatistic.onLoadFailed("test_ready")
                    LogUtils.d("要点小测: onJsLoadError")
                }
            }
        }
        // setOnClickListener makes the view clickable, so the next line turns that off again. Once
        // show sets clickable, the visible overlay takes the touches instead of the views beneath
        // it.
        setOnClickListener { onLayoutClick(it) }
        isClickable = false
    }

    private fun onLayoutClick(v: View) {
        // Intentionally empty
    }

}
