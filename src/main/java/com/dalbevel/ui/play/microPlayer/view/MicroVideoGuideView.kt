/*
 * Plays a short guide sequence before a micro lesson. showGuide builds an ordered list of ItemData
 * steps (opening videos, a goal video and web preview pages), resets every child view, and then
 * playNextItem walks the list one step at a time. Two VideoPlayer instances take turns on two
 * texture views. While one plays, its progress callback opens the next video step in the other
 * player and holds it paused, so the switch can crossfade. Preview steps run in a WebView through
 * javascript calls, and the page reports back through JsAndroidInteraction to advance. Each run
 * ends in fadeOutAndClose, which fades the view out and passes a numeric reason to
 * videoGuideListener; destroy stops players, coroutines, handler posts and the WebView.
 */
package com.dalbevel.ui.play.microPlayer.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.drag.SimpleAnimatorListener
import app.network.ApiService as JdApiService
import com.google.gson.Gson
import com.zenvaro.http.HttpRequest
import com.zenvaro.jd100.R
import com.zenvaro.player.IVideoPlayer
import com.zenvaro.player.VideoPlayer
import com.zenvaro.webview.JsBridge
import com.dalbevel.MainApplication
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.StEventMap
import com.dalbevel.model.video.MicroGroupWrapper
import com.dalbevel.model.video.Section
import com.dalbevel.statistics.StUploader
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getColor
import app.runtime.CoroutineLauncher
import app.databinding.WebViewBinding
import app.dialog4.CustomDialog
import app.dialog4.LoadingManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt
import result.RetrofitClient
import org.json.JSONObject
import app.player.VideoItem
import app.util2.ToastUtils
import app.util.Logger
import app.util2.TimeUtil
import app.webevent.WebViewCallback

/**
 * The host sets lessonId and videoGuideListener, calls showGuide for each run, forwards onPause
 * and onResume, and calls destroy once. The handler and the coroutine scope both use the main
 * thread.
 */
class MicroVideoGuideView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private lateinit var binding: WebViewBinding

    /**
     * Both players are built on the application instance, not on this view's context, and are
     * first touched in initView when their texture views are attached.
     */
    private val videoPlayer: VideoPlayer by lazy {
        VideoPlayer(MainApplication.getInstance(), IVideoPlayer.MediaPlayerType.EXO_PLAYER)
    }

    /**
     * Second player, paired with textureViewNext. isFirstPlayer alternates video steps between the
     * two players so one can preload while the other plays.
     */
    private val nextPlayer: VideoPlayer by lazy {
        VideoPlayer(MainApplication.getInstance(), IVideoPlayer.MediaPlayerType.EXO_PLAYER)
    }

    /**
     * Carries the delayed javascript calls for preview pages and the title width post; destroy
     * clears all of its pending messages.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set when a player errors while its failed flag is false, which means the error came from a
     * pre-opened, not yet shown video. The next playNextItem then closes with reason 3 instead of
     * advancing.
     */
    private var loadError: Boolean = false
    private var closed = false
    /**
     * True while videoPlayer carries the step on screen, so an error from it closes at once. It is
     * cleared when that player is only used for preloading.
     */
    private var firstPlayerFailed = false
    private var nextPlayerFailed = false
    /**
     * Built by showGuide and passed into the page's showLessonPreview call when step 2 is shown.
     */
    private var lessonPreviewJson = ""
    private var microLessonPreviewJson = ""
    /**
     * One-way flag set in destroy. Every callback, post and coroutine checks it first, because the
     * players, page and animations may still call back after destruction.
     */
    private var destroyed = false
    /**
     * SupervisorJob keeps a failed child from cancelling the rest. The main dispatcher lets the
     * bridge and skip-setting coroutines touch views directly.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var alphaAnimator: ObjectAnimator? = null
    /**
     * Steps for the current run, rebuilt by each showGuide. Players, listeners and the bridge
     * mutate the preload and firstPlayer fields of these items.
     */
    private val items = arrayListOf<ItemData>()

    /**
     * showGuide sets this to -1 so that its own playNextItem call moves to index 0.
     */
    private var itemIndex = 0
    private var currentItem: ItemData? = null
    /**
     * Saved by playNextItem so that a goal video shown right after a lesson preview page appears
     * without a crossfade.
     */
    private var previousItem: ItemData? = null
    /**
     * The view currently on top: one of the two texture views or the webView. Transitions fade it
     * out, and null means nothing has been shown in this run yet.
     */
    private var currentView: View? = null
    private var lessonName = ""
    private var durationText = ""
    private var imageUrl = ""
    private var imageId = 0
    private var skipJob: Job? = null

    /**
     * -1 when the section passed to showGuide has no microLesson.
     */
    var microId = -1

    var videoGuideListener: ProgressCallback? = null

    init {
        initView(context)
    }


    /**
     * Wires both players' listeners, the close button and the WebView bridge, then starts loading
     * the preview page. The page is loaded up front so preview steps can use it later if it has
     * finished by then.
     */
    private fun initView(context: Context) {

        // An empty listener still makes the view clickable, so taps on the guide are consumed and
        // do not reach views beneath it.
        setOnClickListener { }

        // Inflates with attachToParent true, so the layout's views become children of this
        // ConstraintLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_video_preview, this, true)
        this.videoPlayer.setTextureView(binding.textureView)
        this.nextPlayer.setTextureView(binding.textureViewNext)
        videoPlayer.setOnVideoPlayListener(object : IVideoPlayer.OnVideoPlayListener {

            // The first player's playback-start callback advances the sequence; both players route
            // this callback to playNextItem.
            override fun onPlayStart() {
                if (destroyed || closed) return
                Logger.d("MVideoGuide: 播放结束---->")
                playNextItem()
            }

            override fun onBuffering() {}

            override fun onBufferingUpdate(progress: Int, duration: Int) {}

            override fun onRenderStart() {}

            override fun onCompletion() {}

            override fun onSeekComplete() {}

            // When videoPlayer is showing the current step (firstPlayerFailed true), the guide
            // fades out with reason 3. An error on a preloaded video only marks loadError, and the
            // sequence stops at the next step change.
            override fun onError(what: Int, error: String) {
                if (destroyed || closed) return
                Logger.d("MVideoGuide: 播放出错----> $error")
                if (firstPlayerFailed) {
                    fadeOutAndClose(3)
                } else {
                    loadError = true
                }
            }

            // Called on every progress tick, but findPlayableItem returns an item only once per
            // step: after preload is set to 1 here, later calls return null. The step is bound to
            // nextPlayer, opened from its url or from the bundled raw video when url is empty
            // (steps 1 and 3), and paused until showItem plays it.
            override fun onProgress(duration: Int, currentPosition: Int) {
                if (destroyed || closed) return
                val item = findPlayableItem()
                item?.let {
                    item.preload = 1
                    item.firstPlayer = false
                    Logger.d("MVideoGuide: 预加载下一个视屏 $it")
                    if (item.url != "") {
                        nextPlayer.openVideo(VideoItem(videoUrls = item.url))
                    } else {
                        nextPlayer.openVideo(VideoItem(videoUrls = "", rawId = R.raw.jd100))
                    }
                    // Cleared so that an error while pre-opening counts as loadError rather than
                    // an immediate close of the step on screen.
                    nextPlayerFailed = false
                    nextPlayer.pause()
                }
            }

            override fun onPrepared(repeat: Int) {
                if (destroyed || closed) return
                // Only videoPlayer's prepared callback hides the overlay; nextPlayer's onPrepared
                // does nothing.
                binding.overlayView.visibility = View.GONE
            }

            override fun onPause() {}

        })

        // Mirror of the first listener with the roles of the two players swapped: this one
        // preloads into videoPlayer and checks nextPlayerFailed.
        nextPlayer.setOnVideoPlayListener(object : IVideoPlayer.OnVideoPlayListener {

            override fun onPlayStart() {
                if (destroyed || closed) return
                Logger.d("MVideoGuide: 播放结束1---->")
                playNextItem()
            }

            override fun onBuffering() {}

            override fun onBufferingUpdate(progress: Int, duration: Int) {}

            override fun onRenderStart() {}

            override fun onCompletion() {}

            override fun onSeekComplete() {}

            override fun onError(index: Int, error: String) {
                if (destroyed || closed) return
                Logger.d("MVideoGuide: 播放出错1----> $error")
                if (nextPlayerFailed) {
                    fadeOutAndClose(3)
                } else {
                    loadError = true
                }
            }

            override fun onProgress(duration: Int, currentPosition: Int) {
                if (destroyed || closed) return
                val item = findPlayableItem()
                item?.let {
                    item.preload = 1
                    // Binds the preloaded step to videoPlayer, the opposite of the player that is
                    // now playing.
                    item.firstPlayer = true
                    Logger.d("MVideoGuide: 播放器1 预加载下一个视屏 $it")
                    if (item.url != "") {
                        videoPlayer.openVideo(VideoItem(videoUrls = item.url))
                    } else {
                        videoPlayer.openVideo(VideoItem(videoUrls = "", rawId = R.raw.jd100))
                    }
                    firstPlayerFailed = false
                    videoPlayer.pause()

                }
            }

            override fun onPrepared(repeat: Int) {}

            override fun onPause() {}

        })
        // errorText acts as the close button. During a goal video step the press first goes
        // through the per-day skip counter, and any other step closes at once. Presses are ignored
        // while a fade-out is running.
        binding.errorText.setOnClickListener {
            if (closing) return@setOnClickListener

            if (currentItem?.taskType == 5) {
                checkSkipDialog()
            } else {
                closeGuideView()
            }
        }
        // A transparent background lets the view underneath show through while the webView fades
        // in over a video.
        binding.webView.setBackgroundColor(0)
        binding.webView.addJavascriptBridge(JsAndroidInteraction())
        // Remote WebView debugging is switched on only when the app is built debuggable.
        android.webkit.WebView.setWebContentsDebuggingEnabled(
            (context.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )
        binding.webView.logTag = "MVideoGuide"
        binding.webView.loadListener = object : WebViewCallback {
            override fun onError(code: Int) {
                if (destroyed) return
                Logger.d("MVideoGuide: 预告页面: onJsLoadError")
            }

            // The image can only be sent once the page's script has loaded. showGuide also calls
            // sendImage2, so whichever of the two happens last delivers it.
            override fun onSuccess() {
                if (destroyed) return
                Logger.d("MVideoGuide: 预告页面: onJsLoadSuccess")
                sendImage2()
            }
        }
        binding.webView.loadUrl("https://app.example/hd/v1/preview")
    }

    /**
     * True from the start of a fade-out until its animation ends. It blocks a second fade and
     * further close presses, and showGuide resets it.
     */
    private var closing = false

    /**
     * Counts goal-video skips per day. The counter is zeroed when the stored date is not today's
     * yyyy-MM-dd, then incremented and stamped with today. When skipTimes.times reads 3 after the
     * update, both players pause and a dialog offers to always skip the goal video. Dismissing
     * that dialog in any way closes the guide. With any other count the guide closes at once.
     */
    private fun checkSkipDialog() {
        val skipTimes = DataStoreProperty.skipGuideVideoTimes
        val nowDate = TimeUtil.formatNow("yyyy-MM-dd")
        if (skipTimes.date != nowDate) {
            skipTimes.times = 0
        }
        with(DataStoreProperty) { skipTimes.edit() }.update {
            it.times += 1
            it.date = nowDate
        }
        if (skipTimes.times == 3) {
            videoPlayer.pause()
            nextPlayer.pause()
            CustomDialog.Builder2(context)
                    .setIcon(iconResId = R.drawable.skip_goal_dialog_img, overlayAlpha = 70f, titleTextSize = -54f)
                    .setTitleWithTypeface("后续是否都始终跳过片头？")
                    .setTitle("检测到你已连续多次跳过小简片头\n可在 【我的】—【设置】 中重新打开", textColor = -11642519)
                    .setCancelable(true)
                    .setMargins(-1510401, -857148417)
                    .setPositiveButton("", buttonColor = getColor(R.color.colorPrimary), callback = { _, _ ->
                        if (destroyed) return@setPositiveButton
                        LoadingManager.attach(context as Activity).showDefaultLoading()
                        setSkipGuide {
                            LoadingManager.dismiss()
                        }
                    })
                    .setBottomPadding(-16016389, -871654405)
                    .setTopPadding(-15102722, -870740738)
                    .setNegativeButton("", callback = { _, _ -> })
                    .create()
                    .withDismissListener { closeGuideView() }
                    .show()
            return
        }
        closeGuideView()
    }

    /**
     * Sets closed first so that pending player callbacks and handler posts return early. It then
     * releases both players and asks a loaded page to close. Reason 2 is the only one
     * fadeOutAndClose still accepts once closed is true.
     */
    private fun closeGuideView() {
        if (destroyed) return
        closed = true
        Logger.d("MVideoGuide: 跳过")
        releasePlayers()
        if (binding.webView.isJsLoaded) {
            binding.webView.loadUrl("javascript:close()")
        }
        fadeOutAndClose(2) {}
    }


    /**
     * index is the reason passed to videoGuideListener: 1 all steps finished, 2 closed by the
     * user, 3 player error, 4 preview page not loaded. The whole view fades over 1.6 s and is then
     * set GONE. The callback runs and the reason is reported only if the view was not destroyed
     * meanwhile. The statistics upload starts right away, with skip true only for reason 2.
     */
    private fun fadeOutAndClose(index: Int, callback: (() -> Unit)? = null) {
        if (destroyed || closing || (closed && index != 2)) return
        binding.errorText.visibility = View.GONE

        closing = true

        alphaAnimator?.cancel()

        val animation = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f)
        animation.duration = 1600
        animation.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                if (destroyed) return
                callback?.invoke()
                closing = false
                visibility = View.GONE
                alphaAnimator = null
                videoGuideListener?.onProgress(index)
            }
        })
        animation.start()
        alphaAnimator = animation
        uploadSt(index == 2)
    }

    /**
     * Returns the first video step (type 1, 3 or 5) not yet opened for display (preload is not 2),
     * but returns null when that step is already preloaded. Example: for [1 (preload 2), 2, 5
     * (preload 0)] it returns step 5; once 5 has preload 1 it returns null, so no further preload
     * starts.
     */
    private fun findPlayableItem(): ItemData? {
        val item = items.firstOrNull {
            (it.taskType == 1 || it.taskType == 3 || it.taskType == 5) && it.preload != 2
        }
        if (item != null && item.preload == 1)
            return null
        return item
    }

    /**
     * Moves to the next step and shows it. An earlier preload error or running past the last step
     * ends the run; an empty item list ends with reason 1 on the first call.
     */
    private fun playNextItem() {
        if (destroyed) return
        if (closed) return

        if (loadError) {
            Logger.d("")
            fadeOutAndClose(3)
            return
        }
        itemIndex += 1
        previousItem = currentItem
        if (itemIndex >= items.size) {
            Logger.d("")
            fadeOutAndClose(1)
            return
        }
        // Reached only after the bounds check, so itemIndex is in range here.
        val item = items[itemIndex]
        currentItem = item
        showItem(item)
    }

    /**
     * Puts the step on screen. Video steps pick a player, play it from its preload state and
     * crossfade over 1 s from the previous view. Web steps fade the webView in and call into the
     * page. Every branch ends with errorText on top so the close button stays reachable.
     */
    private fun showItem(item: ItemData) {
        if (destroyed) return
        when (item.taskType) {
            // Lesson 片头
            1 -> {
                currentView = binding.textureView
                binding.textureView.bringToFront()
                binding.overlayView.bringToFront()
                binding.errorText.bringToFront()
                binding.overlayView.visibility = View.VISIBLE
                binding.textureView.visibility = View.VISIBLE
                item.preload = 2
                item.firstPlayer = true
                this.firstPlayerFailed = true
                videoPlayer.openVideo(VideoItem(videoUrls = "", rawId = R.raw.jd100))
            }
            // 本地片头视频
            3 -> {
                // The same player stays with a step once assigned. A step that was preloaded
                // already has firstPlayer set by the other player's progress callback.
                val firstPlayer = isFirstPlayer(item)
                item.firstPlayer = firstPlayer
                val player = if (firstPlayer) this.videoPlayer else this.nextPlayer
                val textureView = if (firstPlayer) this.binding.textureView else this.binding.textureViewNext
                // State 0 opens the video now. State 1 only needs play() because the video was
                // already opened and paused. In both cases the player's failed flag is set so an
                // error now closes the guide.
                when (item.preload) {
                    0 -> {
                        // 需要加载
                        item.preload = 2
                        if (firstPlayer) {
                            this.firstPlayerFailed = true
                        } else {
                            this.nextPlayerFailed = true
                        }
                        player.openVideo(VideoItem(videoUrls = "", rawId = R.raw.jd100))
                    }
                    1 -> {
                        // 预加载中
                        if (firstPlayer) {
                            this.firstPlayerFailed = true
                        } else {
                            this.nextPlayerFailed = true
                        }
                        player.play()
                    }
                }
                // With a previous view, that view is raised and faded out while the new texture
                // view fades in. On the first step there is nothing to fade, so the overlay and
                // close button are shown directly.
                val lastView = currentView
                if (lastView != null) {
                    lastView.bringToFront()
                    binding.errorText.bringToFront()
                    val animatorIn = ObjectAnimator.ofFloat(textureView, "alpha", 0f, 1f)
                    val animatorOut = ObjectAnimator.ofFloat(lastView, "alpha", 1f, 0f)
                    val animatorSet = AnimatorSet()
                    animatorSet.playTogether(animatorIn, animatorOut)
                    animatorSet.duration = 1000L
                    animatorSet.start()
                } else {
                    textureView.bringToFront()
                    binding.overlayView.bringToFront()
                    binding.errorText.bringToFront()
                    binding.overlayView.visibility = View.VISIBLE
                    textureView.visibility = View.VISIBLE
                    binding.errorText.visibility = View.VISIBLE
                }
                currentView = textureView
            }
            // 目标视频
            5 -> {
                val firstPlayer = isFirstPlayer(item)
                item.firstPlayer = firstPlayer
                // Same player choice and preload handling as step 3, except the video is opened
                // from the step's url.
                val player = if (firstPlayer) this.videoPlayer else this.nextPlayer
                val textureView = if (firstPlayer) this.binding.textureView else this.binding.textureViewNext
                when (item.preload) {
                    0 -> {
                        // 需要加载
                        item.preload = 2
                        if (firstPlayer) {
                            this.firstPlayerFailed = true
                        } else {
                            this.nextPlayerFailed = true
                        }
                        player.openVideo(VideoItem(videoUrls = item.url))
                    }
                    1 -> {
                        // 预加载中
                        if (firstPlayer) {
                            this.firstPlayerFailed = true
                        } else {
                            this.nextPlayerFailed = true
                        }
                        player.play()
                    }
                }
                // The title and duration labels are shown only when showGuide filled lessonName,
                // which happens when needProcess is true.
                if (currentView != null) {
                    textureView.visibility = View.VISIBLE
                    binding.errorText.visibility = View.VISIBLE
                    if (lessonName.length > 0) {
                        binding.titleText.visibility = View.VISIBLE
                        binding.statusText.visibility = View.VISIBLE
                    }

                    textureView.bringToFront()
                    if (lessonName.length > 0) {
                        binding.titleText.bringToFront()
                        binding.statusText.bringToFront()
                    }
                    binding.errorText.bringToFront()

                    // Coming from a lesson preview page, the video is made fully opaque at once
                    // instead of being crossfaded.
                    if (previousItem?.taskType == 2) {
                        textureView.alpha = 1f
                        Logger.d("")
                    } else {
                        Logger.d("")
                        val animatorIn = ObjectAnimator.ofFloat(textureView, "alpha", 0f, 1f)
                        val animatorOut = ObjectAnimator.ofFloat(currentView, "alpha", 1f, 0f)
                        val animatorSet = AnimatorSet()
                        animatorSet.playTogether(animatorIn, animatorOut)
                        animatorSet.duration = 1000L
                        animatorSet.start()
                    }
                } else {
                    Logger.d("$item")
                    textureView.bringToFront()
                    if (lessonName.length > 0) {
                        binding.titleText.bringToFront()
                        binding.statusText.bringToFront()
                    }
                    binding.overlayView.bringToFront()
                    binding.errorText.bringToFront()
                    binding.overlayView.visibility = View.VISIBLE

                    textureView.visibility = View.VISIBLE
                    if (lessonName.length > 0) {
                        binding.titleText.visibility = View.VISIBLE
                        binding.statusText.visibility = View.VISIBLE
                    }
                    binding.errorText.visibility = View.VISIBLE
                }
                currentView = textureView
            }

            // Lesson 预告页
            2 -> {
                // If the page never finished loading, a reload is started and the run ends with
                // reason 4 instead of showing an empty page.
                if (!binding.webView.isJsLoaded) {
                    Logger.d("MVideoGuide: webView 没有加载成功")
                    binding.webView.loadUrl("https://app.example/hd/v1/preview")
                    fadeOutAndClose(4)
                    return
                }

                binding.webView.visibility = View.VISIBLE
                binding.errorText.visibility = View.VISIBLE
                binding.webView.bringToFront()
                binding.errorText.bringToFront()
                // Step 2 is only queued right after step 1 in showGuide, so currentView has been
                // set by the time it is shown.
                val animatorOut = ObjectAnimator.ofFloat(currentView!!, "alpha", 1f, 0f)
                val animatorIn = ObjectAnimator.ofFloat(binding.webView, "alpha", 0f, 1f)
                val animatorSet = AnimatorSet()
                animatorSet.playTogether(animatorOut, animatorIn)
                animatorSet.duration = 1000L
                animatorSet.start()
                // The page is asked to show the preview 800 ms after the 1 s fade begins. The
                // check on closed drops the call if the guide was closed in between.
                handler.postDelayed({
                    if (destroyed || closed) return@postDelayed
                    Logger.d("MVideoGuide: 展示Lesson 预告页")
                    binding.webView.loadUrl("javascript:showLessonPreview('$lessonPreviewJson')")
                }, 800)
                currentView = binding.webView
            }

            // 微课预告页
            4 -> {
                if (!binding.webView.isJsLoaded) {
                    Logger.d("MVideoGuide: webView 没有加载成功")
                    binding.webView.loadUrl("https://app.example/hd/v1/preview")
                    fadeOutAndClose(4)
                    return
                }
                // Three cases: the webView already on top only needs the javascript call; another
                // view on top is crossfaded first with the same 800 ms delayed call; with nothing
                // shown yet, the page is raised and called at once.
                currentView?.let {
                    if (it == binding.webView) {
                        Logger.d("")
                        binding.webView.loadUrl("javascript:showMicroLessonPreview('$microLessonPreviewJson')")
                        currentView = it
                        return
                    }
                    Logger.d("MVideoGuide: 动画微课预告页")
                    binding.webView.visibility = View.VISIBLE
                    binding.errorText.visibility = View.VISIBLE
                    binding.webView.bringToFront()
                    binding.errorText.bringToFront()
                    val animatorOut = ObjectAnimator.ofFloat(it, "alpha", 1f, 0f)
                    val animatorIn = ObjectAnimator.ofFloat(binding.webView, "alpha", 0f, 1f)
                    val animatorSet = AnimatorSet()
                    animatorSet.playTogether(animatorOut, animatorIn)
                    animatorSet.duration = 1000L
                    animatorSet.start()
                    handler.postDelayed({
                        if (destroyed || closed) return@postDelayed
                        binding.webView.loadUrl("javascript:showMicroLessonPreview('$microLessonPreviewJson')")
                    }, 800)
                    currentView = binding.webView
                } ?: run {
                    binding.webView.visibility = View.VISIBLE
                    binding.errorText.visibility = View.VISIBLE
                    binding.webView.bringToFront()
                    binding.errorText.bringToFront()
                    Logger.d("$microLessonPreviewJson")
                    binding.webView.loadUrl("javascript:showMicroLessonPreview('$microLessonPreviewJson')")
                    currentView = binding.webView
                }
            }
        }
    }

    /**
     * Keeps a step's stored choice. Otherwise it finds the last video step before itemIndex and
     * picks the other player; true means videoPlayer and textureView. Example: for [3 on
     * videoPlayer, 2, 5], step 5 finds step 3 with firstPlayer true and returns false, so
     * nextPlayer. With no earlier video step, it returns true.
     */
    private fun isFirstPlayer(it: ItemData): Boolean {
        return it.firstPlayer ?: let {
            var firstPlayer = false
            for (i in 0 until itemIndex) {
                val item = items[i]
                if (item.taskType == 1 || item.taskType == 3 || item.taskType == 5) {
                    firstPlayer = item.firstPlayer == true
                }
            }
            return !firstPlayer
        }
    }

    /**
     * lessonId and skipFlag are copied before the IO coroutine starts, so later changes do not
     * affect this upload. The second argument is true only when skipFlag is exactly false; null
     * passes false.
     */
    private fun uploadSt(skip: Boolean) {
        val lessonIdTemp = lessonId
        val skipFlagTemp = skipFlag
        CoroutineLauncher.launch(Dispatchers.IO) {
            HttpRequest.withDataWrapper {
                val stEventMap = StEventMap().videoGuide(lessonIdTemp, skipFlagTemp == false, skip)
                StUploader.upload(stEventMap.map)
            }
        }
    }

    private var skipFlag: Boolean? = null

    /**
     * Cancels any earlier request, then sends the setting on IO and applies the result on main. On
     * success it stores canSkipGoal locally and zeroes the daily skip counter; on failure it shows
     * a toast. onDone is skipped when the view was destroyed while waiting, which leaves the
     * loading indicator to whoever dismisses it.
     */
    private fun setSkipGuide(onDone: () -> Unit) {
        skipJob?.cancel()
        skipJob = scope.launch {
            val dataWrapper = withContext(Dispatchers.IO) {
                HttpRequest.withDataWrapper {
                    RetrofitClient.getService(JdApiService::class.java).setConfig(canSkipGoal = true)
                }
            }
            if (destroyed) return@launch
            if (dataWrapper.isSuccess) {
                with(DataStoreProperty) { commonConfig.edit() }.update {
                    it.config.canSkipGoal = true
                }
                with(DataStoreProperty) { skipGuideVideoTimes.edit() }.update {
                    it.times = 0
                }
            } else {
                ToastUtils.show("设置失败，请在设置中修改")
            }
            onDone()
        }
    }

    var lessonId: String = ""

    private var imageSent = false
    /**
     * Sends the cover image id and url to the page as JSON once the script has loaded and a url is
     * known. imageSent is never cleared, so one instance sends at most one image.
     */
    private fun sendImage2() {
        if (destroyed) return
        if (!binding.webView.isJsLoaded || imageUrl.isEmpty() || imageSent) return
        imageSent = true
        val item = mapOf("imgId" to imageId, "imgUrl" to imageUrl)
        val json = Gson().toJson(item)
        binding.webView.loadUrl("javascript:sendImage('$json')")
    }

    /**
     * Builds the step list, then resets all views and run state before starting the first step.
     * fromLesson queues 1 and, when an image is given, 2; otherwise showSkipGuide queues 3. Mode 0
     * adds 5 when a goal video exists and skipping is not enabled; any other mode with an image
     * adds 4. Example: fromLesson true, imgUrl set, mode 0, goal video present gives [1, 2, 5].
     */
    fun showGuide(fromLesson: Boolean, imgUrl: String?, imgId: Int, needProcess: Boolean, showSkipGuide: Boolean, section: Section, wrapper: List<MicroGroupWrapper>, mode: Int, showClose: Boolean?) {
        if (destroyed) return
        microId = section.microLesson?.id ?: -1
        lessonName = ""
        durationText = ""
        imageUrl = imgUrl ?: ""
        imageId = imgId
        items.clear()
        if (fromLesson) {
            val lessonPreview = mutableMapOf<String, Any?>()
            val qList = arrayListOf<Map<String, Any?>>()
            wrapper.forEach {
                // Groups without a micro lesson are left out of the preview list.
                val microLesson = it.rootSection.microLesson ?: return@forEach
                val playTime = it.rootSection.playTime
                qList += mapOf("playtime" to (playTime ?: 0), "name" to microLesson.name)
            }
            lessonPreview["lessonName"] = section.lessonName
            lessonPreview["list"] = qList
            lessonPreview["imgId"] = imgId
            lessonPreview["imgUrl"] = imgUrl ?: ""
            lessonPreview["mode"] = mode
            val json = Gson().toJson(lessonPreview)
            lessonPreviewJson = json
            Logger.d("MVideoGuide: 添加Lesson 片头")
            items += ItemData(1)
            if (!imgUrl.isNullOrEmpty()) {
                Logger.d("MVideoGuide: 添加Lesson 预告页")
                items += ItemData(2)
            }
        } else if (showSkipGuide) {
            Logger.d("")
            items += ItemData(3)
        }
        if (mode == 0) {
            section.microLesson?.goalVideo?.let {
                if (it.isNotEmpty() && !DataStoreProperty.commonConfig.config.canSkipGoal) {
                    Logger.d("")
                    if (needProcess) {
                        val playTime = wrapper.firstOrNull { section.microLesson?.id == it.microLessonId }?.rootSection?.playTime ?: 0
                        val lessonName2 = section.microLesson?.name ?: ""
                        lessonName = lessonName2
                        // playTime is in milliseconds and is shown in whole minutes, rounded to
                        // the nearest: 90000 ms gives 1.5, which rounds to 2.
                        durationText = (playTime / 60000.0).roundToInt().toString() + ""
                    }
                    items += ItemData(5, it)
                }
            }
        } else if (!imgUrl.isNullOrEmpty()) {
            val microLessonPreview = mutableMapOf<String, Any?>()
            val qList = arrayListOf<Map<String, Any?>>()
            // Only the group matching this section's micro lesson is listed. If none matches, the
            // list is empty but step 4 is still queued.
            wrapper.firstOrNull { section.microLesson?.id == it.microLessonId }?.rootSection?.let {
                val playTime = it.playTime
                qList += mapOf("playtime" to (playTime ?: 0), "name" to section.microLesson?.name)
            }
            microLessonPreview["list"] = qList
            microLessonPreview["imgId"] = imgId
            microLessonPreview["imgUrl"] = imgUrl
            microLessonPreview["mode"] = mode
            microLessonPreview["fromLesson"] = fromLesson
            Logger.d("")
            val json = Gson().toJson(microLessonPreview)
            microLessonPreviewJson = json
            items += ItemData(4)
        }
        sendImage2()
        currentItem = null
        itemIndex = -1
        currentView = null
        loadError = false
        firstPlayerFailed = false
        nextPlayerFailed = false
        closing = false
        closed = false



        // Undoes what a previous run left behind: animations are cleared, alphas restored after
        // fades, the stacking order reset and every layer hidden until showItem raises it.
        this.clearAnimation()
        binding.let {
            it.textureViewNext.clearAnimation()
            it.textureView.clearAnimation()
            it.webView.clearAnimation()
            it.textureViewNext.bringToFront()
            it.textureView.bringToFront()
            it.overlayView.bringToFront()
            it.webView.bringToFront()
            it.errorText.bringToFront()
            it.textureViewNext.alpha = 1f
            it.textureView.alpha = 1f
            it.webView.alpha = 1f
            this.alpha = 1f
            it.textureViewNext.visibility = View.INVISIBLE
            it.textureView.visibility = View.INVISIBLE
            it.overlayView.visibility = View.INVISIBLE
            it.webView.visibility = View.INVISIBLE
            it.titleText.visibility = View.INVISIBLE
            it.statusText.visibility = View.INVISIBLE
            it.titleText.text = lessonName
            it.statusText.text = durationText
            if (showClose == true) {
                binding.errorText.visibility = View.VISIBLE
            } else {
                binding.errorText.visibility = View.GONE
            }
        }
        visibility = View.VISIBLE
        // Posted so it runs after layout, when the webView has a width. The title is limited to
        // that width minus 220 dp.
        handler.post {
            if (destroyed) return@post
            val max = binding.webView.width - 220f.dpToPx()
            binding.titleText.maxWidth = max
        }
        playNextItem()
    }

    /**
     * Public so the host can stop playback on its own. closeGuideView and destroy also call it.
     */
    fun releasePlayers() {
        videoPlayer.release()
        nextPlayer.release()
    }

    /**
     * Players are released before the destroyed check, so a repeated call still releases them.
     * Everything else is torn down once, and the flag makes all later callbacks return early.
     */
    fun destroy() {
        releasePlayers()
        if (destroyed) return
        destroyed = true
        skipJob?.cancel()
        skipJob = null
        scope.cancel()
        handler.removeCallbacksAndMessages(null)
        alphaAnimator?.cancel()
        alphaAnimator = null
        videoGuideListener = null
        binding.errorText.setOnClickListener(null)
        binding.webView.loadListener = null
        binding.webView.destroy()
    }

    /**
     * Skipped once the guide is closed, because the players have already been released by then.
     */
    fun onPause() {
        if (destroyed || closed) return
        videoPlayer.onPause()
        nextPlayer.onPause()
    }

    fun onResume() {
        if (destroyed || closed) return
        videoPlayer.onResume()
        nextPlayer.onResume()
    }

    /**
     * Receives actions posted by the preview page. Handling moves onto the main scope, and both
     * finish actions advance to the next step.
     */
    inner class JsAndroidInteraction : JsBridge() {

        override fun otherAction(action: String?, data: JSONObject?, message: String?) {
            super.otherAction(action, data, message)
            Logger.d("MVideoGuide: $message")
            scope.launch {
                if (destroyed) return@launch
                if (action == "lessonPreviewFinish") {
                    playNextItem()
                }
                if (action == "microLessonPreviewFinish") {
                    playNextItem()
                }
            }

        }

    }


}

/**
 * One step of the guide: 1 lesson opening video, 2 lesson preview page, 3 skip guide, 4 micro
 * lesson preview page, 5 goal video (url). preload: 0 not yet, 1 opened in a player, 2 failed.
 */
private class ItemData(val taskType: Int, val url: String = "") {
    /**
     * 0 not yet opened; 1 opened and paused ahead of time by the other player's progress callback;
     * 2 opened when shown by showItem (step 1 is always opened this way).
     */
    var preload = 0
    /**
     * null until a player is chosen; true means videoPlayer and textureView, false means
     * nextPlayer and textureViewNext.
     */
    var firstPlayer: Boolean? = null
}
