/*
 * Shows a timed voice-answer prompt over video playback, driven by the play time the caller polls
 * with. bindSection fills a prompt list sorted by show time, starts the embedded web page while no
 * base URL is set, and fetches each prompt's text. getInspiringAt then moves through stages on
 * each poll: it arms on an upcoming prompt, refetches missing text, reloads a failed page, pushes
 * the text to the page, and shows the overlay once a prompt is due. While shown, a one-second
 * timer counts down and the record widget and player callbacks switch the panel between states.
 * resetState, reached by skip, submit or countdown end, hides the overlay and clears the
 * per-prompt flags; release2 tears down the player and web view.
 */
package com.dalbevel.ui.play.hdplayer.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.zenvaro.jd100.R
import com.zenvaro.http.HttpRequest
import com.zenvaro.player.IVideoPlayer
import com.zenvaro.player.VideoPlayer
import app.drag.SimpleAnimatorListener
import app.network.ApiService as InspiringApi
import com.zenvaro.webview.JsBridge
import com.microsoft.clarity.databinding.LayoutInspiringBinding
import app.util2.DensityUtils
import app.util2.JsonSerializer as JsonConverter
import listener.InspiringListener
import player.VideoInfo
import result.RetrofitClient as ApiFactory
import player.VideoPlayListener
import com.lanvatia.aiengine.RecordListener
import app.listen.TimeStatsUtils
import app.util2.ToastUtils
import utils.AppManager
import utils.IntervalTimer
import app.util.Logger
import app.util2.TimeUtil as TimeUtils
import app.webevent.WebViewCallback as JsLoadListener
import com.dalbevel.MainApplication
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.video.Inspiring
import com.dalbevel.model.video.Section
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Built only with a non-null AttributeSet; init inflates the binding first, so every other member
 * can rely on it. It receives clicks from the bound views through binding.click and recording
 * events from the record widget.
 */
class InspiringLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs), View.OnClickListener, RecordListener {
    private lateinit var binding: LayoutInspiringBinding
    private var section: Section? = null

    private var loadState = 0 //0 未开始 1 加载中 2 成功 3 失败

    /**
     * Set when a due prompt is shown, so later polls inside the same due window do not show it
     * again; only resetState clears it.
     */
    private var isInspiringShown = false
    /**
     * Until this is true, getInspiringAt only checks the 5000 lead window and returns null, so
     * arming always costs one poll.
     */
    private var hasPendingInspiring = false

    /**
     * Showing waits on this; it becomes true once the current prompt's text has been pushed to the
     * page.
     */
    private var isContentSent = false
    private var timer: IntervalTimer? = null
    /**
     * Seconds left for the shown prompt, taken from Inspiring.time and lowered by one per unpaused
     * tick.
     */
    private var countdown = 0

    /**
     * Empty means the web page has not been set up; bindSection checks this before calling
     * initWebView.
     */
    private var baseUrl = ""
    var inspiringListener: InspiringListener? = null
    /**
     * Created on first use with the application context and used to play back the recorded answer;
     * release2 releases it.
     */
    val videoPlayer: VideoPlayer by lazy {
        VideoPlayer(MainApplication.getInstance(), IVideoPlayer.MediaPlayerType.ANDROID_PLAYER)
    }


    /**
     * Set only by onRecordFinish for a non-empty file and cleared by show, so a null value at
     * countdown end means nothing was recorded.
     */
    private var recordFilePath: String? = null

    private var inspiringList: MutableList<Inspiring> = mutableListOf()
    /**
     * Result of onInspiringShow, handed back unchanged in every onInspiringClose call.
     */
    private var isAnswerCorrect = false

    var webViewRightMargin = 0
    /**
     * Must be assigned by the owner before show, onPause or onResume run, or the lateinit access
     * throws.
     */
    lateinit var timeStatsUtils: TimeStatsUtils
    /**
     * Throttles the text refetch in getInspiringAt to one call per 1000 of TimeUtils.now()'s
     * units.
     */
    private var lastRequestTime = 0L
    private var isAnimating = false

    init {
        initView(context)
    }

    /**
     * Marks the page as loading before the load starts, so getInspiringAt holds back data until
     * the load listener sets state 2 or 3.
     */
    private fun loadBaseUrl() {
        Logger.log("互动启发 loadBaseUrl:$baseUrl")
        loadState = 1
        binding.jdWebView.loadUrl(baseUrl)
    }

    /**
     * The layout is inflated straight into this view; the root's own clicks reach onClick but
     * match no branch, so they are only consumed.
     */
    fun initView(context: Context) {
        binding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_inspiring, this, true)
        binding.jdWebView.setBackgroundColor(Color.TRANSPARENT)
        binding.jdWebView.jsLoadListener = object : JsLoadListener {
            override fun onJsLoadSuccess() {
                Logger.log("互动启发: onJsLoadSuccess")
                loadState = 2
            }

            override fun onJsLoadError(errorCode: Int) {
                Logger.log("互动启发: onJsLoadError")
                loadState = 3
            }
        }
        binding.jdWebView.isOverlay = true
        binding.record.setRecordListener(this)
        setOnClickListener(this)
        binding.click = this
        isClickable = true
    }

    /**
     * Acts on the window of the activity AppManager reports as current; used to keep the screen on
     * only while a recording plays back.
     */
    fun setScreenAlwaysOn(isKeep: Boolean) {
        if (isKeep) {
            AppManager.getInstance().currentActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            AppManager.getInstance().currentActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }


    /**
     * Panel while the recorded answer plays: running indicator, stop tip and submit button;
     * playRecording switches to it once playback opens.
     */
    private fun showRecordingState() {
        binding.playVoiceBtn.visibility = INVISIBLE
        binding.recording.visibility = VISIBLE
        binding.recording.start()
        binding.tips.visibility = VISIBLE
        binding.tips.text = "停止"
        binding.divider1.visibility = VISIBLE
        binding.submitRecordBtn.visibility = VISIBLE
        binding.skipTitle.text = "重新录音"
    }

    /**
     * Panel after a recording finishes or playback ends, fails or is stopped: play button, replay
     * tip and submit button.
     */
    private fun showReplayState() {
        binding.playVoiceBtn.visibility = VISIBLE
        binding.recording.visibility = GONE
        binding.recording.stop()
        binding.tips.visibility = VISIBLE
        binding.tips.text = "重听"
        binding.divider1.visibility = VISIBLE
        binding.submitRecordBtn.visibility = VISIBLE
        binding.skipTitle.text = "重新录音"
    }

    /**
     * Panel while recording: play and submit hidden, only the title text changes.
     */
    private fun showEndState() {
        binding.playVoiceBtn.visibility = INVISIBLE
        binding.recording.visibility = GONE
        binding.recording.stop()
        binding.tips.text = ""
        binding.tips.visibility = GONE
        binding.divider1.visibility = GONE
        binding.submitRecordBtn.visibility = GONE
        binding.skipTitle.text = "结束录音"
    }

    /**
     * The loadingContent flag blocks a second fetch for the same prompt. Up to three attempts run,
     * stopping at the first success, and the flag is cleared either way so a later poll can retry.
     * Text and duration are written in place on the shared Inspiring object.
     */
    private fun requestContent(it: Inspiring) {
        if (it.loadingContent) return

        it.loadingContent = true

        (context as LifecycleOwner).lifecycleScope.launch {
            for (i in 3 downTo 1) {
                Logger.log("互动启发 请求题面  ${it.id}")
                val result = HttpRequest.request {
                    val service = ApiFactory.create(InspiringApi::class.java)
                    val answer = service.getInspiringContent(it.interactionContentId)
                    it.content = answer.questionContent
                    it.time = answer.duration
                }

                if (result.isSuccess()) {
                    it.loadingContent = false
                    Logger.log("content  $it")
                    return@launch
                }
            }

            it.loadingContent = false
        }
    }

    /**
     * Base64 output has no quote characters, so it fits inside the single-quoted JavaScript
     * argument.
     */
    private fun sendData(inspiring: Inspiring) {
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
            val encodedJson = buildEncodedJson(inspiring)
            binding.jdWebView.loadUrl("javascript:send_inspiringThink_info('$encodedJson')")
        }
    }

    /**
     * Returns without doing anything when no lifecycle owner is found. Otherwise it tells the page
     * to show, waits 500 ms, then loads the countdown, slides the panel in, asks the listener for
     * the answer flag, and restarts the stats and the timer.
     */
    private fun show(it: Inspiring) {
        val owner = findViewTreeLifecycleOwner() ?: return

        owner.lifecycleScope.launch(Dispatchers.Main) {
            visibility = VISIBLE
            binding.jdWebView.loadUrl("javascript:show_inspiringThink()")
            recordFilePath = null
            delay(500L)
            countdown = it.time
            binding.skipTitle.text = "点击语音回答"
            animateLayout(true)
            isAnswerCorrect = inspiringListener?.onInspiringShow() == true
            isPaused = false
            timeStatsUtils.reset()
            timeStatsUtils.start()
            startTimer()
        }
    }

    /**
     * Calls made while an animation runs are dropped. The keyframes go from start, overshoot 30 dp
     * above the end, bounce 15 dp below it, then settle. For example, showing with a record view
     * 300 px tall goes 300, then 0 minus 30 dp, then 0 plus 15 dp, then 0. The distance uses the
     * record view's height, not the panel's.
     */
    private fun animateLayout(isShow: Boolean) {
        if (isAnimating) {
            return
        }


        binding.answerLayout.visibility = VISIBLE
        binding.bgView.visibility = VISIBLE

        val layoutHeight = binding.record.measuredHeight.toFloat()
        val startY = if (isShow) layoutHeight else 0f
        val endY = if (isShow) 0f else layoutHeight

        val anim = ObjectAnimator.ofFloat(
            binding.answerLayout, "translationY",
            startY, endY - DensityUtils.dp2px(30f), endY + DensityUtils.dp2px(15f), endY
        )
        anim.duration = 400L
        anim.start()

        isAnimating = true

        anim.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                isAnimating = false
            }
        })
    }

    /**
     * Rejects a missing path or an empty file with a toast. A fresh play listener is registered on
     * each call, and its end and error paths release the screen-on flag and return to the replay
     * panel.
     */
    private fun playRecording() {
        val tempFilePath = recordFilePath
        if (tempFilePath.isNullOrEmpty()) {
            ToastUtils.show("录音失败")
            return
        }

        val file = File(tempFilePath)
        if (!file.exists() || file.length() == 0L) {
            ToastUtils.show("录音失败")
            return
        }

        val video2 = VideoInfo(path = tempFilePath)
        videoPlayer.setOnVideoPlayListener(object : VideoPlayListener() {
            override fun onPause() {
                super.onPause()
                Logger.log("--------onPause")
                setScreenAlwaysOn(false)
            }

            override fun onPlayError(errorType: Int, msg: String) {
                Logger.log("--------onPlayError")
                Logger.log("errorType:$errorType  ")
                Logger.log("msg:$msg")
                setScreenAlwaysOn(false)
                ToastUtils.showLong(msg)
                showReplayState()
            }

            override fun onPlayEnd() {
                Logger.log("--------onPlayEnd")
                setScreenAlwaysOn(false)
                showReplayState()
            }
        })

        videoPlayer.setIntervalTime(100)
        videoPlayer.openVideo(video2)
        setScreenAlwaysOn(true)
        showRecordingState()
    }


    /**
     * Cancels any earlier timer first so only one ever ticks. With time 3, ticks show 3s, 2s and
     * 1s, and the next tick sees 0 and ends the countdown.
     */
    private fun startTimer() {
        Logger.log("startTimer")
        timer?.cancel()
        binding.timer.visibility = VISIBLE
        binding.timer.text = ""
        timer = IntervalTimer().start(0, 1000L) {
            onTimerTick()
        }
    }

    /**
     * Paused ticks return before decrementing, so the countdown freezes instead of running on.
     */
    private fun onTimerTick() {
        if (isPaused) return

        Logger.log("timer $countdown")
        if (countdown <= 0) {
            onCountdownEnd()
            return
        }

        binding.timer.text = "${countdown}s"
        countdown--
    }

    /**
     * Three outcomes: recording still running is stopped and submitted, no recording closes
     * silently, and an existing recording is submitted.
     */
    private fun onCountdownEnd() {
        if (binding.record.isRecording()) {
            binding.record.stopRecord()
            onSubmitSuccess()
        } else {
            if (recordFilePath.isNullOrEmpty()) {
                resetState()
                inspiringListener?.onInspiringClose(isAnswerCorrect)
            } else {
                onSubmitSuccess()
            }
        }

        binding.timer.text = ""
        binding.timer.visibility = GONE
    }

    /**
     * Only shows a toast, resets and notifies the listener; the recording path is not passed on
     * here.
     */
    private fun onSubmitSuccess() {
        ToastUtils.show("提交成功")
        resetState()
        inspiringListener?.onInspiringClose(isAnswerCorrect)
    }

    private fun showInitialState() {
        binding.playVoiceBtn.visibility = INVISIBLE
        binding.recording.visibility = GONE
        binding.recording.stop()
        binding.tips.text = ""
        binding.tips.visibility = GONE
        binding.divider1.visibility = GONE
        binding.submitRecordBtn.visibility = GONE
        binding.skipTitle.text = "点击语音回答"
    }

    /**
     * Skip closes without the submit toast. The playing button only pauses playback and returns to
     * the replay panel.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.skip_cl -> {
                resetState()
                inspiringListener?.onInspiringClose(isAnswerCorrect)
            }

            R.id.submit_record_btn -> {
                onSubmitSuccess()
            }

            R.id.play_voice_btn -> {
                playRecording()
            }

            R.id.playing_voice_btn -> {
                if (videoPlayer.isPlaying) {
                    videoPlayer.pause()
                }
                showReplayState()
            }
        }
    }

    /**
     * An empty or missing file leaves the previous recordFilePath as it was and only shows a
     * toast.
     */
    override fun onRecordFinish(filePath: String, durationMillis: Long) {
        val file = File(filePath)
        if (file.exists() && file.length() != 0L) {
            showReplayState()
            recordFilePath = filePath
            return
        }

        ToastUtils.show("录音失败")
    }

    /**
     * Any playback of an earlier answer is paused and the player released before the recording
     * panel appears.
     */
    override fun onRecordStart() {
        if (videoPlayer.isPlaying) {
            videoPlayer.pause()
            videoPlayer.release()
        }

        showEndState()
    }

    override fun onRecordCancel() {
    }

    /**
     * Null text becomes an empty string. toByteArray encodes as UTF-8 before Base64 with NO_WRAP,
     * so the result has no line breaks.
     */
    private fun buildEncodedJson(inspiring: Inspiring): String {
        val dataMap = mutableMapOf<String, String>()
        dataMap["htText"] = inspiring.content ?: ""
        val json = JsonConverter().toJson(dataMap)
        Logger.log("json $dataMap")
        val encodeJson = Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP)
        return encodeJson
    }

    /**
     * The bridge is registered under the name "android" before the URL loads, so the page can
     * reach it once loaded.
     */
    private fun initWebView(activity: Activity, url: String) {
        binding.jdWebView.addJavascriptInterface(JsBridge(binding.jdWebView, activity), "android")

        baseUrl = url
        loadBaseUrl()
    }

    /**
     * The page is told to close only while the overlay is visible, so this runs before visibility
     * is set to GONE. All per-prompt flags are cleared so the next poll re-arms from scratch. The
     * lead window needs play time below showTime, so a prompt whose time has passed does not
     * re-arm.
     */
    fun resetState() {
        if (visibility == VISIBLE) {
            binding.jdWebView.loadUrl("javascript:close_inspiringThink()")
        }
        binding.record.stopRecord()
        if (videoPlayer.isPlaying) videoPlayer.pause()
        timer?.cancel()
        timer = null
        visibility = GONE
        this.showInitialState()
        isClickable = false
        isInspiringShown = false
        isContentSent = false
        hasPendingInspiring = false
    }

    /**
     * Does nothing when the user config disables this. A section without a rethink URL leaves the
     * list empty. Sorting by showTime makes the firstOrNull lookups pick the earliest match.
     */
    fun bindSection(section: Section, activity: Activity) {
        if (!DataStoreProperty.getUserConfig().showReThink) return
        this.section = section
        inspiringList.clear()
        section.video?.rethinkUrl?.let { rethinkUrl ->

            if (baseUrl.isEmpty()) {
                initWebView(activity, rethinkUrl)
            }

            section.video?.rethinkList?.let {
                inspiringList.addAll(it)
            }

            inspiringList.sortBy { it.showTime }

            inspiringList.forEach { requestContent(it) }
            Logger.log("互动启发 数据: $inspiringList")
        }
    }

    /**
     * Only acts while visible: freezes the countdown through isPaused, pauses the stats and stops
     * any recording.
     */
    fun onPause() {
        if (visibility == VISIBLE) {
            isPaused = true
            timeStatsUtils.pause()
            binding.record.stopRecord()
        }
    }

    /**
     * Only resumes while visible, so a hidden overlay keeps its stats stopped.
     */
    fun onResume() {
        if (visibility == VISIBLE) {
            isPaused = false
            timeStatsUtils.start()
        }
    }

    /**
     * The web view is removed from its wrapper and destroyed, so this view cannot show prompts
     * afterwards.
     */
    fun release2() {
        isPaused = false
        timer?.cancel()
        timer = null
        videoPlayer.release()

        binding.jdWebViewWrapper.removeView(binding.jdWebView)
        binding.jdWebView.loadBlank()
        binding.jdWebView.removeAllViews()
        binding.jdWebView.destroy()
    }

    /**
     * Read by onTimerTick; written by show, onPause, onResume and release2.
     */
    private var isPaused = false

    /**
     * Play time and showTime share units. With showTime 20000, polls from 15000 to 19999 arm and
     * prepare the text, and a poll from 20000 to 21000 shows the prompt once. Returns the prompt
     * only on the poll that shows it.
     */
    fun getInspiringAt(playTime: Int): Inspiring? {
        if (!DataStoreProperty.getUserConfig().showReThink) return null

        if (!hasPendingInspiring) {
            hasPendingInspiring = hasInspiringInWindow(playTime)
            if (hasPendingInspiring) {
                Logger.log("互动启发  有需要展示的互动启发")
            }
            return null
        }

        findCurrentInspiring(playTime)?.let { current ->
            if (current.content.isNullOrEmpty()) {
                if (current.loadingContent) {
                    return null
                }

                // The prompt has no text and no fetch running, so a new fetch is started at most
                // once per throttle period.
                if (TimeUtils.now() - lastRequestTime >= 1000) {
                    lastRequestTime = TimeUtils.now()
                    requestContent(current)
                    return null
                }
            }
        }

        // 页面内容加载逻辑
        findCurrentInspiring(playTime)?.let { current ->
            if (current.content.isNullOrEmpty()) {
                Logger.log("互动启发 题面内容未获取成功")
                return null
            }

            // A failed page is reloaded and a loading page is waited on. Any other state, 0
            // included, sends the text once.
            when (loadState) {
                3 -> {
                    Logger.log("互动设问加载失败 再次加载")
                    loadBaseUrl()
                }
                1 -> Logger.log("互动设问还在 加载中")
                else -> {
                    if (!isContentSent) {
                        isContentSent = true
                        sendData(current)
                    }
                }
            }
        }

        if (!isContentSent) return null
        findDueInspiring(playTime)?.let {
            if (!isInspiringShown) {
                isInspiringShown = true
                Logger.log("互动启发展示 showTime:${it.showTime} and playTime:${playTime}")
                show(it)
                return it
            }
        }

        return null
    }

    /**
     * True if any prompt starts within the next 5000; for showTime 20000 that is play time 15000
     * to 19999.
     */
    private fun hasInspiringInWindow(playTime: Int): Boolean {
        return inspiringList.any {
            playTime < it.showTime && it.showTime - 5000 <= playTime
        }
    }

    private fun findCurrentInspiring(playTime: Int): Inspiring? {
        return inspiringList.firstOrNull {
            playTime < it.showTime && it.showTime - 5000 <= playTime
        }
    }

    /**
     * Due from showTime to 1000 after it, both ends included; for 20000 that is 20000 to 21000.
     */
    private fun findDueInspiring(playTime: Int): Inspiring? {
        return inspiringList.firstOrNull {
            it.showTime <= playTime && playTime <= it.showTime + 1000
        }
    }
}
