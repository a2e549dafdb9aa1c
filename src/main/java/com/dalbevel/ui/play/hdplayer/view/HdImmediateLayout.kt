/*
 * Overlays a transparent web page on a video player and shows an interactive question shortly
 * before each question's scheduled time. bindSection loads the page once and stores the section's
 * questions sorted by showTime. The player then calls updateImmediate on each position update,
 * which picks a pending question, sends its data to the page and later asks the page to show it.
 * The flags loadState, isDataSent, isShowing and currentImmediate are shared by this polling path,
 * the page callbacks and the JavaScript bridge.
 */
package com.dalbevel.ui.play.hdplayer.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.zenvaro.jd100.R
import app.databinding.ViewHdImmediateBinding
import app.util2.DensityUtils
import app.listen.TimeStatsUtils
import app.util.Logger
import com.dalbevel.widget.webview.TbsPageListener
import com.dalbevel.model.video.Immediate
import com.dalbevel.model.video.Section
import com.dalbevel.utils.UserUtils
import com.dalbevel.widget.webview.TbsWebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class HdImmediateLayout(context: Context, set: AttributeSet?) : ConstraintLayout(context, set) {

    /**
     * Must be assigned before a question is shown, or before the view is paused or resumed while
     * visible, because those paths use it without a check.
     */
    lateinit var timeStatsUtils: TimeStatsUtils
    private var loadState = 0 //未加载 1加载中 2加载成功 3加载失败
    private lateinit var binding: ViewHdImmediateBinding
    private var isDataSent = false //数据是否发送 或 发送成功
    private var isShowing = false //是否正在展示


    private lateinit var section: Section   //当前节点
    private val immediates = mutableListOf<Immediate>() //本节动态插入
    private var currentImmediate: Immediate? = null     //当前正在展示的
    private var url = ""  //js 加载地址


    var immediateListener: ImmediateListener? = null


    init {
        initView(context)
    }

    /**
     * Orders questions by ascending showTime, so the first match found in the list is the earliest
     * one.
     */
    class ShowTimeComparator : Comparator<Immediate> {
        override fun compare(o1: Immediate, o2: Immediate): Int {
            return compareValues(o1.showTime, o2.showTime)
        }
    }

    /**
     * Builds the question's payload from its ids, section, video, user and screen fields. The map
     * is serialized to JSON in insertion order and Base64-encoded with NO_WRAP, so the result is a
     * single line that fits inside a quoted JavaScript string.
     */
    private fun getEncodedData(immediate: Immediate, width: Int, height: Int): String {
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["interactionDataId"] = immediate.interactionDataId
        params["interactionContentId"] = immediate.interactionContentId
        params["interactionType"] = immediate.interactionType
        params["sectionId"] = section.sectionId
        params["subjectId"] = section.subjectId
        params["platformType"] = 1
        params["cellRand"] = section.cellRand
        params["lessonRand"] = section.lessonRand
        params["client"] = "5"
        params["businessType"] = section.businessType()
        params["courseType"] = section.courseType()
        params["authType"] = section.authType
        params["cGuid"] = section.cGuid()
        params["sGuid"] = section.sGuid()
        params["lGuid"] = section.lGuid()
        params["cellId"] = section.sectionId
        params["cellChildId"] = section.video?.cellChildId ?: ""
        params["cellChildRef"] = section.video?.cellChildRef ?: ""
        params["cellChildRefType"] = section.video?.cellChildType ?: 0
        params["level"] = section.level
        params["isBack"] = if (section.isPlayBack()) 1 else 0
        params["trainingId"] = section.trainingId
        params["customId"] = section.customId ?: 0
        params["customCourseId"] = section.customPlayId
        params["sectionRef"] = section.video?.sectionRef ?: ""
        params["textbookOrder"] = section.textbookOrder
        params["userName"] = UserUtils.getInstance().getUser().username
        params["userId"] = UserUtils.getInstance().getUser().userID
        params["width"] = width
        params["height"] = height
        params["showTime"] = immediate.showTime
        val jsonStr = Gson().toJson(params)
        val bytes = jsonStr.toByteArray(Charsets.UTF_8)
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    /**
     * Registers the bridge as "android" before the first load so the page can call back into
     * JsAndroidImmediate.
     */
    private fun loadWebView(activity: Activity, url: String) {
        binding.immediateWebView.addJavascriptInterface(
            JsAndroidImmediate(
                binding.immediateWebView, activity
            ), "android"
        )
        this.url = url
        loadBaseUrl()
    }

    /**
     * True when time falls in the five seconds before showTime, with showTime itself excluded: for
     * showTime 60000 that is 55000 to 59999. A null question gives false.
     */
    private fun isInWindow5s(cur: Immediate?, time: Int): Boolean {
        cur?.let {
            val start = it.showTime - 5000
            val end = it.showTime
            return time in start until end
        }
        return false
    }

    /**
     * The same check for the last 500 ms before the current question's showTime, for example 59500
     * to 59999.
     */
    private fun isInWindow500ms(time: Int): Boolean {
        currentImmediate?.let {
            return time >= it.showTime - 500 && time < it.showTime
        }
        return false
    }

    private fun loadBaseUrl() {
        Logger.d("互动设问 loadBaseUrl:$url")
        loadState = 1
        binding.immediateWebView.loadUrl(url)
    }

    /**
     * Context must be a LifecycleOwner or the cast throws. isDataSent turns true only when the
     * queued coroutine runs, not during this call.
     */
    private fun sendData(cur: Immediate) {
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
            val encodedData = getEncodedData(
                cur, DensityUtils.getScreenWidth(context), DensityUtils.getScreenHeight(context)
            )
            binding.immediateWebView.loadUrl("javascript:send_askquestion_info('$encodedData')")
            isDataSent = true
        }
    }

    /**
     * Shows the overlay, restarts the time stats from zero and tells the page to display the
     * question it was sent.
     */
    private fun startShow() {
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
            visibility = View.VISIBLE
            timeStatsUtils.reset()
            timeStatsUtils.resume()
            Logger.d("互动设问 展示  startShow_askquestion")
            binding.immediateWebView.loadUrl("javascript:startShow_askquestion()")
        }
    }

    /**
     * Takes the playback position and returns the question only on the call that starts showing
     * it; every other call returns null.
     */
    fun updateImmediate(playTime: Int): Immediate? {
        // With nothing pending, picks the first sorted question whose window from showTime-5000 up
        // to showTime-500 holds playTime. For showTime 60000, position 56000 picks it but 59600
        // does not.
        currentImmediate ?: run {
            currentImmediate = immediates.find {
                val intStart = it.showTime - 5000
                val intEnd = it.showTime - 500
                playTime in intStart until intEnd
            }
            currentImmediate?.let {
                Logger.d("互动设问  即将展示 ${it.interactionContentId}")
            }
            return null
        }
        // A pending question outside its five-second window, for example after a seek, is dropped
        // so a later call can pick again.
        if (!isInWindow5s(currentImmediate, playTime)) {
            currentImmediate?.let {
                Logger.d("互动设问  当前immediate无效 ${it.interactionContentId}")
            }
            currentImmediate = null
            isDataSent = false
            return null
        }
        currentImmediate?.let { cur ->
            if (loadState == 3) {
                Logger.d("互动设问加载失败 再次加载")
                loadBaseUrl()
                return null
            } else if (loadState == 1) {
                Logger.d("互动设问还在 加载中")
                return null
            }
            if (!isDataSent) {
                currentImmediate?.let {
                    Logger.d("互动设问发送数据 ${it.interactionContentId}")
                    sendData(cur)
                }
            }
            // Checked again because sendData sets the flag later, so sending and showing happen on
            // different calls.
            if (!isDataSent) return null
            if (!isInWindow500ms(playTime)) return null
            // isShowing stays true until the page reports goOnListen or reset runs, so a question
            // is started only once.
            if (isShowing) return null
            isShowing = true
            Logger.d(StringBuilder().apply {
                append("互动设问展示")
                append(" showTime:${cur.showTime}")
                append(" and playTime:$playTime")
                currentImmediate?.let {
                    append(" ")
                    append(" contentId ${it.interactionContentId}")
                }
            }.toString())
            startShow()
            return currentImmediate
        }
        return null
    }

    /**
     * Hides the overlay and clears the per-question flags. loadState and the loaded page are kept.
     */
    fun reset() {
        visibility = View.INVISIBLE
        isShowing = false
        isDataSent = false
        currentImmediate = null
    }

    fun initView(context: Context) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.view_hd_immediate, this, true
        )
        // The page callbacks set loadState to 2 when the script loads or to 3 on timeout, and
        // updateImmediate uses this to decide whether to reload.
        binding.immediateWebView.let {
            it.pageListener = object : TbsPageListener() {
                override fun onJsLoaded() {
                    Logger.d("互动设问: onJsLoadSuccess")
                    loadState = 2
                }

                override fun onJsTimeout(errorCode: Int) {
                    Logger.d("互动设问: onJsLoadError")
                    loadState = 3
                }
            }
            it.setBackgroundColor(0)
            it.jsTimeoutEnabled = true
        }
        // A click listener makes the overlay clickable, so taps on it are consumed and do not
        // reach the views beneath.
        setOnClickListener(::ignoreClick)
    }

    fun onPause() {
        if (visibility == View.VISIBLE) {
            timeStatsUtils.pause()
        }
    }

    fun onResume() {
        if (visibility == View.VISIBLE) {
            timeStatsUtils.resume()
        }
    }

    /**
     * Detaches the web view from its container before blanking and destroying it. The view cannot
     * be used afterwards.
     */
    fun release() {
        binding.webViewContainer.removeView(binding.immediateWebView)
        binding.immediateWebView.loadBlank()
        binding.immediateWebView.removeAllViews()
        binding.immediateWebView.destroy()
    }

    /**
     * Replaces the question list. The page loads only while url is empty, so later sections reuse
     * it. This must run before updateImmediate, because getEncodedData reads section.
     */
    fun bindSection(section: Section, activity: Activity) {
        this.section = section
        immediates.clear()
        if (url.isEmpty()) {
            loadWebView(activity, "https://interaction.courseware.example/v3/askquestion")
        }
        val list = section.video?.immediate
        list?.let {
            Logger.d(it)
            immediates.addAll(it)
        }
        if (immediates.size > 1) {
            immediates.sortWith(ShowTimeComparator())
        }
        Logger.d("互动设问 数据: $immediates")
    }

    private fun ignoreClick(view: View) {
    }

    inner class JsAndroidImmediate(webView: TbsWebView, activity: Activity) :
        com.zenvaro.webview.JsBridge(activity) {
        /**
         * Handles only goOnListen: it hides the overlay, pauses the stats, notifies the listener
         * and clears the state after 500 ms. During that delay isShowing stays true, so no new
         * question starts. A position at or past showTime-500 no longer fits the pick window, so
         * the same question is not picked again.
         */
        override fun otherAction(m: String?, params: JSONObject?, cb: String?) {
            (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
                if (m == "goOnListen") {
                    if (visibility != View.VISIBLE) return@launch
                    Logger.d("互动设问展示 goOnListen")
                    immediateListener?.onImmediateEnd()
                    visibility = View.INVISIBLE
                    timeStatsUtils.pause()
                    delay(500)
                    isShowing = false
                    isDataSent = false
                    currentImmediate = null
                }
            }
        }
    }


    interface ImmediateListener {
        fun onImmediateEnd()
    }
}
