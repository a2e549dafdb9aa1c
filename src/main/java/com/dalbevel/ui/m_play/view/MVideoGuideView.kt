/*
 * Plays an ordered sequence of pre-lesson guide steps inside one overlay layout and reports
 * through videoGuideListener how the sequence ended. startGuide builds guideItems from the lesson
 * flags, resets all view and player state and calls playNextItem, which advances currentIndex and
 * hands each step to showGuideStep. A step ends when a player reports completion or the preview
 * page sends a finish action through the JavaScript bridge. Video steps alternate between two
 * players on stacked texture views, and whenever one player is prepared it opens the next pending
 * video step in the other and pauses it, so that step can start at once. Every exit goes through
 * fadeOutAndClose, which fades the layout out, hides it, reports a numeric end code and uploads a
 * statistics event.
 */
package com.dalbevel.ui.m_play.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.google.gson.Gson
import com.zenvaro.http.HttpRequest
import com.zenvaro.jd100.R
import com.zenvaro.player.IVideoPlayer
import com.zenvaro.player.VideoPlayer
import com.zenvaro.webview.JsBridge as BaseJsInteraction
import com.dalbevel.MainApplication
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.StEventMap
import com.dalbevel.model.video.MicroGroupWrapper
import com.dalbevel.model.video.Section
import com.dalbevel.utils.dp2px
import com.dalbevel.utils.getColor as getResColor
import app.network.ApiService
import com.dalbevel.statistics.StUploader
import com.dalbevel.ui.play.microPlayer.view.ProgressCallback as VideoGuideListener
import app.databinding.WebViewBinding as VideoPreviewBinding
import android.animation.AnimatorListenerAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.dialog4.CustomDialog as GuideDialogBuilder
import app.dialog4.LoadingManager as SkipDialogManager
import app.player.VideoItem as VideoOpenParams
import org.json.JSONObject
import result.RetrofitClient as ApiFactory
import app.util2.ToastUtils as ToastUtil
import app.util.Logger as LogUtils
import app.util2.TimeUtil as TimeUtils
import app.webevent.WebViewCallback as JsLoadListener
import kotlin.math.roundToInt

/**
 * Needs an Activity context, because the skip dialog's loading indicator casts context to
 * Activity. The host forwards its lifecycle through onPause and onResume.
 */
class MVideoGuideView(
    context: Context,
    attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet) {
    /**
     * Inflated in initViews from the init block, so it is set before any other member uses it.
     */
    private lateinit var binding: VideoPreviewBinding

    private var videoGuideFlag: Boolean? = null

    /**
     * Set when either player reports an error while it is not the player showing the current step,
     * such as a failed preload. The next playNextItem then closes with code 3 instead of
     * advancing.
     */
    private var firstPlayerError = false

    /**
     * 是否手动点击了关闭
     */
    private var skipped = false

    /**
     * True while that player's content is the step on screen rather than a preload. This decides
     * whether an error closes the guide at once or is deferred through firstPlayerError.
     */
    private var firstPlayerPlaying = false
    private var nextPlayerPlaying = false
    private var imageId = 0
    /**
     * Makes sendImageToWeb deliver the image at most once.
     */
    private var imageSent = false
    private var currentItem: GuideStep? = null
    /**
     * The step shown before currentItem; the goal-video step reads it to skip the cross-fade after
     * a web preview page.
     */
    private var previousItem: GuideStep? = null
    /**
     * Is -1 before the first step. playNextItem increments before indexing, so its first call
     * shows index 0.
     */
    private var currentIndex = 0
    /**
     * The view visible for the current step, which cross-fades fade out; null until the first step
     * is shown.
     */
    private var currentView: View? = null
    /**
     * Receives the end code from fadeOutAndClose: 1 after the last step, 2 when closed from the
     * close button, 3 after a player error, and 4 when a web step finds the page not loaded.
     */
    var videoGuideListener: VideoGuideListener? = null
    /**
     * True during the fade-out; the close button ignores clicks meanwhile.
     */
    private var isClosing = false
    /**
     * Two players let the next video step be opened and paused on one while the other is on
     * screen. Both are created on first use, which happens in initViews.
     */
    private val videoPlayer by lazy {
        VideoPlayer(
            MainApplication.getInstance(),
            IVideoPlayer.MediaPlayerType.EXO_PLAYER
        )
    }
    private val nextPlayer by lazy {
        VideoPlayer(
            MainApplication.getInstance(),
            IVideoPlayer.MediaPlayerType.EXO_PLAYER
        )
    }

    init {
        initViews(context)
    }

    /**
     * Counts close-button skips of the goal video per calendar day and can offer a dialog that
     * turns on permanent skipping. The counter is incremented and saved with today's date. Only
     * when the count read back equals 3 does the dialog appear. In every other case the guide
     * closes directly, and after the dialog is dismissed by any button the guide also closes.
     */
    private fun checkSkipDialog() {
        val times = DataStoreProperty.skipGuideVideoTimes
        val date = TimeUtils.formatNow("yyyy-MM-dd")
        // A count from an earlier day does not carry over. For example, two skips yesterday and
        // one today give a count of 1, not 3.
        if (times.date != date) {
            times.times = 0
        }
        with(DataStoreProperty) { times.edit() }.update {
            it.times++
            it.date = date
        }
        if (times.times == 3) {
            // Both players are paused so nothing keeps playing behind the dialog.
            videoPlayer.pause()
            nextPlayer.pause()
            GuideDialogBuilder.Builder2(context)
                .setIcon(
                    iconResId = R.drawable.skip_goal_dialog_img,
                    overlayAlpha = 70f,
                    titleTextSize = -54.toFloat()
                )
                .setTitleWithTypeface("后续是否都始终跳过片头？")
                .setTitle(
                    "检测到你已连续多次跳过小简片头\n可在 【我的】—【设置】 中重新打开",
                    textColor = -11642519
                )
                .setCancelable(true)
                .setMargins(-1510401, -857148417)
                .setPositiveButton("", buttonColor = getResColor(R.color.colorPrimary)) { di: DialogInterface, i ->
                    SkipDialogManager.attach(context as Activity).showDefaultLoading()
                    // Shows a loading indicator while setSkipGuide calls the server; its callback
                    // dismisses the indicator whether or not the call succeeded.
                    setSkipGuide {
                        SkipDialogManager.dismiss()
                    }
                }
                .setBottomPadding(-16016389.toInt(), -871654405.toInt())
                .setTopPadding(-15102722.toInt(), -870740738.toInt())
                .setNegativeButton("") { di: DialogInterface, i ->
                }
                .create()
                .withDismissListener { di ->
                    closeGuideView()
                }?.show()
        } else closeGuideView()
    }

    /**
     * Close path for a user skip. It marks skipped first so no later callback advances, frees both
     * players and the web view, and then fades out with code 2, which fadeOutAndClose also reports
     * to statistics as a skip.
     */
    private fun closeGuideView() {
        skipped = true
        LogUtils.d("MVideoGuide: 跳过")
        releasePlayers()
        if (binding.webView.isJsLoaded()) {
            binding.webView.loadUrl("javascript:close()")
        }
        fadeOutAndClose(2) {
        }
    }

    /**
     * The end code i reaches videoGuideListener only after the 1600 ms fade finishes, when the
     * layout is already GONE. The statistics upload starts at once, with isSkip true only for code
     * 2. The close button is hidden immediately, and isClosing blocks it until the animation ends.
     */
    private fun fadeOutAndClose(i: Int, onEnd: (() -> Unit)? = null) {
        binding.errorText.visibility = GONE
        isClosing = true
        val alphaOutAnim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).apply {
            duration = 1600
        }
        alphaOutAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onEnd?.invoke()
                isClosing = false
                visibility = GONE
                videoGuideListener?.onProgress(i)
            }
        })
        alphaOutAnim.start()
        uploadSt(i == 2)
    }

    /**
     * Receives actions posted by the preview page; both finish actions end the current web step
     * and move to the next one. The step change runs on the main thread because it touches views
     * and players.
     */
    inner class JsAndroidInteraction : BaseJsInteraction() {
        override fun otherAction(action: String?, jsonObject: JSONObject?, json: String?) {
            super.otherAction(action, jsonObject, json)
            LogUtils.d("MVideoGuide: $json")
            GlobalScope.launch(Dispatchers.Main) {
                if (action == "lessonPreviewFinish") {
                    playNextItem()
                }
                if (action == "microLessonPreviewFinish") {
                    playNextItem()
                }
            }
        }
    }

    /**
     * Wires the two players to their texture views, sets up the web view bridge and starts loading
     * the preview page at construction, so web steps can find it already loaded. If it has not
     * loaded by the time a web step comes, the guide closes with code 4.
     */
    private fun initViews(context: Context) {
        // A click listener makes the layout clickable, so taps on the guide do not reach views
        // beneath it; the handler itself does nothing.
        setOnClickListener { onRootClick(it) }
        binding = DataBindingUtil.inflate<VideoPreviewBinding>(
            LayoutInflater.from(context),
            R.layout.view_video_preview, this, true
        )
        videoPlayer.setTextureView(binding.textureView)
        nextPlayer.setTextureView(binding.textureViewNext)
        videoPlayer.setOnVideoPlayListener(object : IVideoPlayer.OnVideoPlayListener {
            override fun onBufferingUpdate(bufferedSize: Int, totalTime: Int) {
            }

            override fun onBuffering() {
            }

            override fun onSeekComplete() {
            }

            override fun onProgress(progress: Int, totalTime: Int) {
            }

            override fun onRenderStart() {
                // The overlay covers the texture view until the first frame renders.
                binding.overlayView.visibility = GONE
            }

            override fun onError(code: Int, msg: String) {
                LogUtils.d("MVideoGuide: 播放出错----> $msg")
                // An error on the step being shown ends the guide at once; an error on a preload
                // is deferred until the current step ends.
                if (firstPlayerPlaying) fadeOutAndClose(3)
                else firstPlayerError = true
            }

            override fun onCompletion() {
                LogUtils.d("MVideoGuide: 播放结束---->")
                playNextItem()
            }

            // When this player is ready, the next pending video step is opened on the other player
            // and paused right away, so it is ready when its turn comes. A step with no videoUrl
            // falls back to the bundled raw video. Marking the step loadState 1 with isFirstPlayer
            // false makes showGuideStep call play() on nextPlayer instead of opening the video
            // again.
            override fun onPrepared(totalTime: Int) {
                findPlayableItem()?.let {
                    it.loadState = 1
                    it.isFirstPlayer = false
                    LogUtils.d("MVideoGuide: 预加载下一个视屏 $it")
                    if (it.videoUrl != "") {
                        nextPlayer.openVideo(
                            VideoOpenParams(
                                videoUrls = it.videoUrl
                            )
                        )
                    } else {
                        nextPlayer.openVideo(
                            VideoOpenParams(
                                videoUrls = "",
                                rawId = R.raw.jd100
                            )
                        )
                    }
                    // The preloaded player is not yet the visible one, so an error from it is
                    // deferred.
                    nextPlayerPlaying = false
                    nextPlayer.pause()
                }
            }

            override fun onPause() {
            }

            override fun onPlayStart() {
            }

        })
        nextPlayer.setOnVideoPlayListener(object : IVideoPlayer.OnVideoPlayListener {
            override fun onBufferingUpdate(bufferedSize: Int, totalTime: Int) {
            }

            override fun onBuffering() {
            }

            override fun onSeekComplete() {
            }

            override fun onProgress(progress: Int, totalTime: Int) {
            }

            override fun onRenderStart() {
            }

            override fun onError(code: Int, msg: String) {
                LogUtils.d("MVideoGuide: 播放出错1----> $msg")
                // Same rule as the first player, keyed on nextPlayerPlaying; a deferred error from
                // this player also sets firstPlayerError.
                if (nextPlayerPlaying) fadeOutAndClose(3)
                else firstPlayerError = true
            }

            override fun onCompletion() {
                LogUtils.d("MVideoGuide: 播放结束1---->")
                playNextItem()
            }

            override fun onPrepared(totalTime: Int) {
                // Mirror of the first player's preload: the next pending step is opened on
                // videoPlayer and paused.
                findPlayableItem()?.let {
                    it.loadState = 1
                    it.isFirstPlayer = true
                    LogUtils.d("MVideoGuide: 播放器1 预加载下一个视屏 $it")
                    if (it.videoUrl != "") {
                        videoPlayer.openVideo(
                            VideoOpenParams(
                                videoUrls = it.videoUrl
                            )
                        )
                    } else {
                        videoPlayer.openVideo(
                            VideoOpenParams(
                                videoUrls = "",
                                rawId = R.raw.jd100
                            )
                        )
                    }
                    firstPlayerPlaying = false
                    videoPlayer.pause()
                }
            }

            override fun onPause() {
            }

            override fun onPlayStart() {
            }
        })
        // errorText acts as the close button.
        binding.errorText.setOnClickListener { onCloseButtonClick(it) }
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        binding.webView.addJavascriptBridge(JsAndroidInteraction())
        // Web content debugging is enabled only in debuggable builds.
        android.webkit.WebView.setWebContentsDebuggingEnabled(
            (context.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )
        binding.webView.logTag = "MVideoGuide"
        binding.webView.loadListener = object : JsLoadListener {
            override fun onJsLoadSuccess() {
                LogUtils.d("MVideoGuide: 预告页面: onJsLoadSuccess")
                // The image is sent by whichever comes last, this page load or startGuide.
                sendImageToWeb()
            }

            override fun onJsLoadError(code: Int) {
                LogUtils.d("MVideoGuide: 预告页面: onJsLoadError")
            }
        }
        binding.webView.loadUrl("https://guide.example/hd/v1/preview")
    }

    private fun onRootClick(view: View) {
    }

    /**
     * Ignored while the fade-out runs. A skip during the goal-video step (type 5) goes through the
     * daily skip counter; any other step closes at once.
     */
    private fun onCloseButtonClick(view: View) {
        if (isClosing) return
        if (currentItem?.type == 5) checkSkipDialog()
        else closeGuideView()
    }

    /**
     * These JSON payloads are spliced inside single quotes into javascript: URLs by the show…Js
     * methods and showGuideStep.
     */
    private var lessonPreviewJson: String = ""
    private var microPreviewJson: String = ""
    /**
     * Shown in titleText and statusText on the goal-video step. They stay empty unless startGuide
     * had hasMicroTime, and an empty name keeps both texts hidden.
     */
    private var microLessonName: String = ""
    private var microLessonTime: String = ""
    private var imageUrl: String = ""
    /**
     * Steps in play order, where type selects the handling in showGuideStep. Types 1 and 3 play
     * the bundled raw video, type 5 plays the step's videoUrl, and types 2 and 4 call
     * showLessonPreview and showMicroLessonPreview on the page.
     */
    private val guideItems = arrayListOf<GuideStep>()

    // First video step that is not playing yet; null when it is already preloaded
    private fun findPlayableItem() = guideItems.find { item ->
        (item.type == 1 || item.type == 3 || item.type == 5) && item.loadState != 2
    }?.let { if (it.loadState == 1) null else it }

    /**
     * Needs both a loaded page and a non-empty image URL. It is called from startGuide and from
     * onJsLoadSuccess and acts on whichever call finds both true. The Gson JSON is embedded in
     * single quotes in the javascript: URL.
     */
    private fun sendImageToWeb() {
        if (binding.webView.isJsLoaded() && imageUrl.isNotEmpty() && !imageSent) {
            imageSent = true
            val data = mapOf(
                "imgId" to imageId,
                "imgUrl" to imageUrl,
            )
            val json = Gson().toJson(data)
            binding.webView.loadUrl("javascript:sendImage('$json')")
        }
    }

    /**
     * Keeps the title 220 dp narrower than the web view. For example, a 1080-pixel web view where
     * dp2px(220f) gives 660 caps the title at 420 pixels. It is run through post so the web view
     * has been measured.
     */
    private fun updateTitleMaxWidth() {
        val mWidth = binding.webView.width
        val padding = dp2px(220f)
        val maxWidth = mWidth - padding
        binding.titleText.maxWidth = maxWidth
    }

    /**
     * The single entry for advancing, called by startGuide, by either player's completion and by
     * the page's finish actions. A deferred player error ends the guide with code 3 before the
     * index changes. Running past the last step ends it with code 1, so an empty step list closes
     * on the first call.
     */
    private fun playNextItem() {
        if (skipped) return
        if (firstPlayerError) {
            LogUtils.d("")
            fadeOutAndClose(3)
            return
        }
        currentIndex++
        previousItem = currentItem
        if (currentIndex >= guideItems.size) {
            LogUtils.file("")
            fadeOutAndClose(1)
            return
        }
        val item = guideItems[currentIndex]
        currentItem = item
        showGuideStep(item)
    }

    /**
     * Makes the step's view visible and on top, cross-fading from currentView over 1000 ms when
     * there is one, then records the new currentView. errorText is brought to the front after each
     * reorder so the close button stays above the content.
     */
    private fun showGuideStep(item: GuideStep) {
        when (item.type) {
            1 -> {
                // The intro always runs on the first player and is marked loadState 2 before
                // opening. As a result, the preload triggered by its onPrepared passes over it and
                // picks the next video step.
                currentView = binding.textureView
                binding.textureView.bringToFront()
                binding.overlayView.bringToFront()
                binding.errorText.bringToFront()
                binding.overlayView.visibility = VISIBLE
                binding.textureView.visibility = VISIBLE
                item.loadState = 2
                item.isFirstPlayer = true
                firstPlayerPlaying = true
                videoPlayer.openVideo(
                    VideoOpenParams(
                        videoUrls = "",
                        rawId = R.raw.jd100
                    )
                )

            }

            2 -> {
                // Without a loaded page the step cannot run: a reload is started and the guide
                // closes with code 4.
                if (!binding.webView.isJsLoaded()) {
                    LogUtils.d("MVideoGuide: webView 没有加载成功")
                    binding.webView.loadUrl("https://guide.example/hd/v1/preview")
                    fadeOutAndClose(4)
                    return
                }
                binding.webView.visibility = VISIBLE
                binding.errorText.visibility = VISIBLE
                binding.webView.bringToFront()
                binding.errorText.bringToFront()
                // currentView is set here because startGuide only adds step 2 directly after step
                // 1.
                val alphaOutAnim = ObjectAnimator.ofFloat(currentView!!, "alpha", 1f, 0f)
                val alphaInAnim = ObjectAnimator.ofFloat(binding.webView, "alpha", 0f, 1f)
                AnimatorSet().let {
                    it.playTogether(alphaOutAnim, alphaInAnim)
                    it.duration = 1000L
                    it.start()
                }
                // The JavaScript call waits 800 ms, inside the 1000 ms fade, and
                // showLessonPreviewJs does nothing if the guide was skipped meanwhile.
                postDelayed({ showLessonPreviewJs() }, 800)
                currentView = binding.webView
            }

            3 -> {
                val isFirstPlayer = isFirstPlayer(item)
                item.isFirstPlayer = isFirstPlayer
                val player1 = if (isFirstPlayer) videoPlayer else nextPlayer
                val playerView = if (isFirstPlayer) binding.textureView else binding.textureViewNext
                // loadState picks how to start: 0 opens the video now, 1 plays the paused preload,
                // and 2 means it is already open and needs nothing.
                when (item.loadState) {
                    0 -> {
                        item.loadState = 2
                        if (isFirstPlayer) firstPlayerPlaying = true
                        else nextPlayerPlaying = true
                        player1.openVideo(
                            VideoOpenParams(
                                videoUrls = "",
                                rawId = R.raw.jd100
                            )
                        )
                    }

                    1 -> {
                        if (isFirstPlayer) firstPlayerPlaying = true
                        else nextPlayerPlaying = true
                        player1.play()
                    }

                    else -> {

                    }
                }
                // With a previous view, the player fades in over it. With none, this is the first
                // step, and the player and its overlay are shown directly.
                var ok = false
                currentView?.let { cView ->
                    cView.bringToFront()
                    binding.errorText.bringToFront()
                    val alphaOutAnim = ObjectAnimator.ofFloat(playerView, "alpha", 0f, 1f)
                    val alphaInAnim = ObjectAnimator.ofFloat(cView, "alpha", 1f, 0f)
                    AnimatorSet().let {
                        it.playTogether(alphaOutAnim, alphaInAnim)
                        it.duration = 1000L
                        it.start()
                    }
                    ok = true
                }
                if (!ok) {
                    playerView.bringToFront()
                    binding.overlayView.bringToFront()
                    binding.errorText.bringToFront()
                    binding.overlayView.visibility = VISIBLE
                    playerView.visibility = VISIBLE
                    binding.errorText.visibility = VISIBLE
                }
                currentView = playerView
            }

            4 -> {
                if (!binding.webView.isJsLoaded()) {
                    LogUtils.d("MVideoGuide: webView 没有加载成功")
                    binding.webView.loadUrl("https://guide.example/hd/v1/preview")
                    fadeOutAndClose(4)
                    return
                }
                var ok = false
                // Coming from the lesson preview page, the same page is reused and the
                // micro-lesson preview is requested at once. Coming from a video, it cross-fades
                // first and calls after 800 ms. As the first step, it is shown directly.
                currentView?.let { cView ->
                    if (cView == binding.webView) {
                        ok = true
                        LogUtils.d("")
                        binding.webView.loadUrl("javascript:showMicroLessonPreview('$microPreviewJson')")
                    } else {
                        LogUtils.d("MVideoGuide: 动画微课预告页")
                        binding.webView.visibility = VISIBLE
                        binding.errorText.visibility = VISIBLE
                        binding.webView.bringToFront()
                        binding.errorText.bringToFront()
                        val alphaOutAnim = ObjectAnimator.ofFloat(cView, "alpha", 1f, 0f)
                        val alphaInAnim = ObjectAnimator.ofFloat(binding.webView, "alpha", 0f, 1f)
                        AnimatorSet().let {
                            it.playTogether(alphaOutAnim, alphaInAnim)
                            it.duration = 1000L
                            it.start()
                        }
                        postDelayed({ showMicroLessonPreviewJs() }, 800)
                        ok = true
                    }
                }
                if (!ok) {
                    binding.webView.visibility = VISIBLE
                    binding.errorText.visibility = VISIBLE
                    binding.webView.bringToFront()
                    binding.errorText.bringToFront()
                    LogUtils.d("$microPreviewJson")
                    binding.webView.loadUrl("javascript:showMicroLessonPreview('$microPreviewJson')")
                }
                currentView = binding.webView
            }

            // Plays the step's own videoUrl rather than the raw video; starting by loadState
            // follows the same rules as step 3.
            5 -> {
                val isFirstPlayer = isFirstPlayer(item)
                item.isFirstPlayer = isFirstPlayer
                val player1 = if (isFirstPlayer) videoPlayer else nextPlayer
                val playerView = if (isFirstPlayer) binding.textureView else binding.textureViewNext
                when (item.loadState) {
                    0 -> {
                        item.loadState = 2
                        if (isFirstPlayer) firstPlayerPlaying = true
                        else nextPlayerPlaying = true
                        player1.openVideo(
                            VideoOpenParams(
                                videoUrls = item.videoUrl
                            )
                        )
                    }

                    1 -> {
                        if (isFirstPlayer) firstPlayerPlaying = true
                        else nextPlayerPlaying = true
                        player1.play()
                    }

                    else -> {

                    }
                }
                var ok = false
                currentView?.let { cView ->
                    playerView.visibility = VISIBLE
                    binding.errorText.visibility = VISIBLE
                    if (microLessonName.isNotEmpty()) {
                        binding.titleText.visibility = VISIBLE
                        binding.statusText.visibility = VISIBLE
                    }
                    playerView.bringToFront()
                    if (microLessonName.isNotEmpty()) {
                        binding.titleText.bringToFront()
                        binding.statusText.bringToFront()
                    }
                    binding.errorText.bringToFront()
                    // After a lesson preview page, the player is placed on top at full alpha with
                    // no fade; after a video, it cross-fades.
                    previousItem?.let { pItem ->
                        if (pItem.type == 2) {
                            playerView.alpha = 1.0f
                            ok = true
                            LogUtils.d("")
                        }
                    }
                    if (!ok) {
                        LogUtils.d("")
                        val alphaOutAnim = ObjectAnimator.ofFloat(playerView, "alpha", 0f, 1f)
                        val alphaInAnim = ObjectAnimator.ofFloat(cView, "alpha", 1f, 0f)
                        AnimatorSet().let {
                            it.playTogether(alphaOutAnim, alphaInAnim)
                            it.duration = 1000L
                            it.start()
                        }
                    }
                    ok = true
                }
                // First step: the overlay covers the player until its first frame renders.
                if (!ok) {
                    LogUtils.d("$item")
                    playerView.bringToFront()
                    if (microLessonName.isNotEmpty()) {
                        binding.titleText.bringToFront()
                        binding.statusText.bringToFront()
                    }
                    binding.overlayView.bringToFront()
                    binding.errorText.bringToFront()
                    binding.overlayView.visibility = VISIBLE
                    playerView.visibility = VISIBLE
                    if (microLessonName.isNotEmpty()) {
                        binding.titleText.visibility = VISIBLE
                        binding.statusText.visibility = VISIBLE
                    }
                    binding.errorText.visibility = VISIBLE
                }
                currentView = playerView
            }
        }
    }

    // Alternates players: a step without an assigned player takes the other one than the last video step
    private fun isFirstPlayer(item: GuideStep): Boolean {
        // A preload has already fixed isFirstPlayer, so that choice is kept. Otherwise the latest
        // earlier video step decides. For example, in steps [3, 4, 5] where step 3 ran on the
        // first player, step 5 gets false and uses nextPlayer. With no earlier video step the scan
        // leaves false, and the result is true.
        return item.isFirstPlayer ?: run {
            var isFirstPlayer = false
            for (i in 0 until currentIndex) {
                val it = guideItems[i]
                if (it.type == 1 || it.type == 3 || it.type == 5) {
                    isFirstPlayer = it.isFirstPlayer == true
                }
            }
            !isFirstPlayer
        }
    }

    /**
     * Frees both players, stops and destroys the web view, and removes the JavaScript interface
     * registered as android.
     */
    fun releasePlayers() {
        videoPlayer.release()
        nextPlayer.release()
        binding.webView.stopLoading()
        binding.webView.removeAllViews()
        binding.webView.removeJavascriptInterface("android")
        binding.webView.destroy()
    }

    /**
     * Runs 800 ms after the cross-fade to the page starts; the skipped check keeps it from
     * reaching a page that was closed meanwhile.
     */
    private fun showLessonPreviewJs() {
        if (skipped) return
        LogUtils.d("MVideoGuide: 展示Lesson 预告页")
        binding.webView.loadUrl("javascript:showLessonPreview('$lessonPreviewJson')")
    }

    private fun showMicroLessonPreviewJs() {
        if (skipped) return
        binding.webView.loadUrl("javascript:showMicroLessonPreview('$microPreviewJson')")
    }

    /**
     * Sends the guide statistics event on an IO coroutine with lessonId and whether the close was
     * a skip. The result is not awaited or checked.
     */
    private fun uploadSt(isSkip: Boolean) {
        GlobalScope.launch(Dispatchers.IO) {
            val map = StEventMap().videoGuide(lessonId, videoGuideFlag == false, isSkip)
            HttpRequest.withDataWrapper {
                StUploader.upload(map.map)
            }
        }
    }

    /**
     * Forwarded from the host's lifecycle to both players.
     */
    fun onPause() {
        videoPlayer.onPause()
        nextPlayer.onPause()
    }

    fun onResume() {
        videoPlayer.onResume()
        nextPlayer.onResume()
    }

    /**
     * Asks the server to allow skipping the goal video. Only on success is the local config
     * updated and the daily counter reset, which makes startGuide stop adding the goal-video step.
     * function runs on the main thread in both outcomes.
     */
    private fun setSkipGuide(function: () -> Unit) {
        GlobalScope.launch {
            val result = HttpRequest.withDataWrapper {
                ApiFactory.create(ApiService::class.java).setConfig(canSkipGoal = true)
            }
            withContext(Dispatchers.Main) {
                if (result.isSuccess()) {
                    with(DataStoreProperty) { commonConfig.edit() }.update {
                        it.config.canSkipGoal = true
                    }
                    with(DataStoreProperty) { skipGuideVideoTimes.edit() }.update {
                        it.times = 0
                    }
                } else {
                    ToastUtil.show("设置失败，请在设置中修改")
                }
                function.invoke()
            }
        }
    }


    /**
     * Read only by uploadSt, for the statistics event.
     */
    var lessonId = ""
    var microId = -1
    /**
     * Builds the step list, resets all state and shows the first step. Lesson mode adds the intro
     * video and, with an image, the lesson preview page; otherwise isVideoPreview adds the preview
     * video. Mode 0 then adds the goal video when one exists and skipping is not allowed, and any
     * other mode adds the micro-lesson preview page when an image is given. Example: isLesson
     * true, an image, mode 0 and a goal video give steps [1, 2, 5].
     */
    fun startGuide(
        isLesson: Boolean,
        imageUrl: String?,
        imageId: Int,
        hasMicroTime: Boolean,
        isVideoPreview: Boolean,
        section: Section,
        microGroupInfo: MutableList<MicroGroupWrapper>,
        mode: Int,
        guideFlag: Boolean?
    ) {
        microId = section.microLesson?.id ?: -1
        microLessonName = ""
        microLessonTime = ""
        this.imageUrl = imageUrl ?: ""
        this.imageId = imageId
        guideItems.clear()
        if (isLesson) {
            lessonPreviewJson = Gson().toJson(buildMap<String, Any?> {
                val simpleList = arrayListOf<Map<String, Any?>>()
                microGroupInfo.forEach {
                    // Groups without a micro lesson are left out of the preview list.
                    val microLesson = it.rootSection.microLesson ?: return@forEach
                    simpleList.add(
                        mapOf(
                            "playtime" to (it.rootSection.playTime ?: 0),
                            "name" to microLesson.name
                        )
                    )
                }
                put("lessonName", section.lessonName)
                put("list", simpleList)
                put("imgId", imageId)
                put("imgUrl", imageUrl ?: "")
                put("mode", mode)
            })
            LogUtils.d("MVideoGuide: 添加Lesson 片头")
            guideItems.add(GuideStep(1))
            if (!imageUrl.isNullOrEmpty()) {
                LogUtils.d("MVideoGuide: 添加Lesson 预告页")
                guideItems.add(GuideStep(2))
            }
        } else if (isVideoPreview) {
            LogUtils.d("")
            guideItems.add(GuideStep(3))
        }
        if (mode == 0) {
            section.microLesson?.goalVideo?.let {
                if (it.isNotEmpty() && !DataStoreProperty.commonConfig.config.canSkipGoal) {
                    LogUtils.d("")
                    if (hasMicroTime) {
                        val currentMode =
                            microGroupInfo.find { it.microLessonId == section.microLesson?.id }
                        val playTime = currentMode?.rootSection?.playTime ?: 0
                        microLessonName = section.microLesson?.name ?: ""
                        // Shown as playTime / 60000 rounded to a whole number; for example, 200000
                        // gives 3.33, shown as 3.
                        microLessonTime = "${(playTime / 60000.0).roundToInt()}"
                    }
                    guideItems.add(GuideStep(5, it))
                }
            }
        } else {
            if (!imageUrl.isNullOrEmpty()) {
                microPreviewJson = Gson().toJson(buildMap<String, Any?> {
                    // The list holds only the section's own micro lesson, or is empty when no
                    // group matches it.
                    put("list", microGroupInfo.find {
                        it.microLessonId == section.microLesson?.id
                    }?.let {
                        arrayListOf<Map<String, Any?>>().apply {
                            add(
                                mapOf(
                                    "playtime" to (it.rootSection.playTime ?: 0),
                                    "name" to section.microLesson?.name
                                )
                            )
                        }
                    } ?: arrayListOf<Map<String, Any?>>())
                    put("imgId", imageId)
                    put("imgUrl", imageUrl)
                    put("mode", mode)
                    put(
                        "fromLesson",
                        isLesson
                    )
                })
                LogUtils.d("")
                guideItems.add(GuideStep(4))
            }
        }
        // Sends the image now if the page is already loaded; otherwise onJsLoadSuccess does.
        sendImageToWeb()
        // Reset so a repeated call starts clean; currentIndex -1 makes playNextItem show index 0.
        currentItem = null
        currentIndex = -1
        currentView = null
        firstPlayerError = false
        firstPlayerPlaying = false
        nextPlayerPlaying = false
        isClosing = false
        skipped = false
        // Animations are cleared and alphas restored because an earlier run may have ended
        // mid-fade or left views at alpha 0.
        clearAnimation()
        binding.textureViewNext.clearAnimation()
        binding.textureView.clearAnimation()
        binding.webView.clearAnimation()
        // Restores the starting stack: second texture view lowest, then the first texture view,
        // the overlay, the web view, and errorText on top.
        binding.textureViewNext.bringToFront()
        binding.textureView.bringToFront()
        binding.overlayView.bringToFront()
        binding.webView.bringToFront()
        binding.errorText.bringToFront()
        binding.textureViewNext.alpha = 1f
        binding.textureView.alpha = 1f
        binding.webView.alpha = 1f
        this.alpha = 1f
        // All content starts INVISIBLE; showGuideStep reveals only what each step needs.
        binding.textureViewNext.visibility = INVISIBLE
        binding.textureView.visibility = INVISIBLE
        binding.overlayView.visibility = INVISIBLE
        binding.webView.visibility = INVISIBLE
        binding.titleText.visibility = INVISIBLE
        binding.statusText.visibility = INVISIBLE

        binding.titleText.text = microLessonName
        binding.statusText.text = microLessonTime
        // guideFlag sets only the initial close-button visibility; several branches of
        // showGuideStep make it visible again.
        if (guideFlag == true) binding.errorText.visibility = VISIBLE
        else binding.errorText.visibility = GONE
        visibility = VISIBLE
        binding.webView.post { updateTitleMaxWidth() }
        playNextItem()
    }

}
