/*
 * Builds the phone playback overlay that sits on top of a video player and turns touches, button
 * taps and lifecycle calls into player, danmaku, subtitle and UI updates. initPlayer creates two
 * VideoPlayer instances: the main one, which renders to the texture view and reports state and
 * progress back here, and a second one that opens the next section in advance while paused.
 * playSection chooses a resume point, a resolution and a URL, then runs openVideo through the
 * mobile-network prompt and the cache-space check. Progress ticks keep the danmaku clock in step
 * and trigger the next-section preload. Pausing depends on a set of pause reasons, so playback
 * only resumes once every reason has been removed.
 */
package com.dalbevel.ui.m_play.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import com.zenvaro.jd100.R
import com.zenvaro.player.IVideoPlayer
import com.zenvaro.player.VideoPlayer
import com.dalbevel.MainApplication
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.danmaku.DanmakuDataManager
import com.dalbevel.danmaku.userlayer.UserScrollLayer
import com.dalbevel.download.DownloadUtils
import com.dalbevel.model.TeacherIntroduceInfo
import com.dalbevel.model.video.Section
import com.dalbevel.model.video.VideoResolution
import com.dalbevel.model.video.getTargetResolution
import com.dalbevel.statistics.LoadTimeStatistic
import com.dalbevel.ui.play.base.PauseEvent
import com.dalbevel.ui.play.base.videocontrol.VideoControlView as VideoControl
import com.dalbevel.ui.play.base.view.PlayerBarrageLineLayout
import com.dalbevel.ui.play.base.view.PlayerResolutionLayout
import com.dalbevel.ui.play.base.view.PlayerSpeedLayout
import com.dalbevel.ui.play.base.view.TopControlBar
import com.dalbevel.ui.play.base.view.VideoGestureLayout
import com.dalbevel.ui.play.base.view.VideoStateLayout
import com.dalbevel.ui.play.phonePlayer.view.CenterBarragePopupWindow
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.VideoHostUtils
import com.dalbevel.utils.dp2px
import com.dalbevel.utils.screenHeight
import com.dalbevel.utils.screenWidth
import com.skydoves.transformationlayout.TransformationLayout
import app.util2.DeviceIdHelper
import settings.PlaySettings as PlaySpeedStore
import i9.PhoneVideoBinding
import com.dalbevel.danmaku.DanmakuManager
import ja.DanmakuManagerConfig
import jd.BarrageLineView
import jd.OnSubtitleLayoutListener
import jd.SpeedSelectView
import je.AnswerChoiceTextRenderer
import je.AnswerFillBlankRender
import je.AnswerTextRenderer
import je.BottomRenderer
import je.CenterRenderer
import je.ScrollData
import je.ScrollRenderer
import je.TopRenderer
import app.util2.ClickThrottle as ClickChecker
import ka.DanmakuDataListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.dialog4.CustomAlertDialog as CommonDialog
import app.player.VideoItem as VideoOpenParams
import q9.Subtitle
import app.util2.ToastUtils as ToastUtil
import app.storage.ExternalStorageHelper as FlexibleCacheUtil
import app.util2.FileUtils
import app.util.Logger as LogUtils
import app.util2.NetworkUtils
import kotlin.math.abs
import kotlin.math.max

/**
 * Constraint layout that inflates its own binding in init. initPlayer must run before any method
 * that touches videoPlayer, preparePlayer, activity or username, because those are lateinit and
 * are only assigned there.
 */
class PhoneMVideoControl(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs),
    VideoControl, View.OnClickListener {

    /**
     * Main-thread timer queue used by resetHideDelay. A HIDE_CONTROL_VIEW message hides the top
     * and bottom bars, and a HIDE_SPEED_LAYOUT message hides the brightness/volume indicator.
     */
    private val mHandler = Handler(context.mainLooper) { msg ->
        when (msg.what) {
            HIDE_CONTROL_VIEW -> setControlsVisible(false)
            HIDE_SPEED_LAYOUT -> binding.brightnessLayout.hide()
        }
        false
    }
    private lateinit var binding: PhoneVideoBinding
    private var speedLayout: PlayerSpeedLayout? = null
    private var barrageLineLayout: PlayerBarrageLineLayout? = null
    /**
     * Tracks whether the bars are shown. setControlsVisible compares against it to skip repeated
     * show or hide requests, and isControllerShow and onSingleTap read it.
     */
    private var controlsVisible = true
    private var seeking = false
    /**
     * Set by both the brightness gesture and the horizontal progress drag, and cleared by either
     * gesture's end callback, so the two gestures share this single active flag.
     */
    private var brightnessAdjusting = false
    private var volumeAdjusting = false
    /**
     * Target time collected during a seek drag by setSectionAndTime and applied only when
     * seekToTarget runs on onSeekStop. onSectionSelected resets it to 0.
     */
    private var seekTargetTime = 0
    private var startBrightness = 0F
    private var startVolume = 0F
    private var microSectionCount = 0
    private var maxVolume = 0
    private var networkDialog: CommonDialog? = null
    private var networkDialogCallback: (() -> Unit)? = null
    /**
     * Makes the mobile-data prompt happen at most once until it is cleared again. Only the
     * mobile-connect network callback clears it, so a later play() can ask again.
     */
    private var networkPromptShown = false
    private var currentSection: Section? = null
    /**
     * Last size passed to videoPlayer.setVideoWithHeight. A value of 0 marks that no accepted
     * layout has happened yet, which turns on the stricter first-layout check in onLayout.
     */
    protected var videoSizeWidth = 0
    protected var videoSizeHeight = 0
    private lateinit var audioManager: AudioManager
    protected lateinit var videoPlayer: IVideoPlayer
    protected lateinit var preparePlayer: IVideoPlayer
    private lateinit var activity: Activity
    private lateinit var username: String
    protected var onVideoControlListener: VideoControl.Listener? = null
    private var networkCallback: NetworkUtils.NetworkCallback? = null
    /**
     * True between onResume and onPause. openVideo reads it to leave a newly opened video paused
     * when the screen is not in the foreground.
     */
    private var resumed = false
    /**
     * Set when the user pauses from a playing state and cleared on every successful play. pause
     * and seekToTarget combine it with subtitle visibility to tell the bottom bar about the
     * user-pause state.
     */
    private var wasPlayingBeforeSeek = false
    /**
     * Set by release. Both paths in cacheCheck read it so that a pending openVideo block never
     * runs on released players.
     */
    private var released = false
    /**
     * Last state passed to updatePlayState. It is separate from videoPlayer.playState, which
     * isPlayingState reads, so the two can differ at any moment.
     */
    protected var playState = 0
    private var videoPrepared = false
    private var askAvailable = false
    private var askEnabled = false
    private var quickAskEnabled = false
    /**
     * Outstanding reasons the video is held paused. Insertion order is kept and duplicates
     * collapse, so one play call with a reason releases that reason no matter how many times it
     * was added.
     */
    private val pauseEvents: MutableSet<PauseEvent> = LinkedHashSet()
    private lateinit var danmakuManager: DanmakuManager
    private var quickAsk = false
    private var playPosition: Long = 0L
    private var centerBarragePopup: CenterBarragePopupWindow? = null
    private var selectedDanmaku: p4.a? = null
    private var danmakuControlListener: DanmakuDataListener? = null
    /**
     * Danmaku added locally through addDanmaku since the last sync. syncDanmaku removes these from
     * the manager before reloading the sorted list, so they are not shown twice.
     */
    private var pendingDanmakuList: MutableList<p4.a> = ArrayList()
    /**
     * Despite its name, this holds the time of the last danmaku position check.
     * syncDanmakuPosition uses it to run its check at most once every 3000 ms.
     */
    private var lastTapTime = 0L
    private var locked = false
    val danmakuDataManager by lazy { DanmakuDataManager() }
    private var resolutionLayout: PlayerResolutionLayout? = null
    /**
     * Width threshold in pixels. onLayout uses it both as the floor for the expected first-layout
     * width and as the largest width change it will pass on to the player.
     */
    private val minVideoWidth = dp2px(245f)
    var showAIAsk = false
    var showNote = false
    /**
     * The section already opened in preparePlayer. While it is non-null, prepareNextSection does
     * nothing; playSection sets it back to null after it opens a new video.
     */
    private var lastResolutionSection: Section? = null
    private val errorListener = object : VideoStateLayout.OnHandleErrorListener {
        // Retry from the error state replays the current section from the start of playSection's
        // logic, including the network prompt and URL selection.
        override fun onRetry() {
            currentSection?.let { playSection(it) }
        }
    }
    private val videoPlayListener = object : IVideoPlayer.OnVideoPlayListener {
        // Every state report from the main player goes to updatePlayState, which stores it and
        // switches the state overlay.
        override fun onPlayStateChanged(state: Int, message: String?) {
            updatePlayState(state, message)
        }

        // Each progress tick stores the position, may realign danmaku (throttled) and tries to
        // preload the next section; the preload step returns early once a section is already
        // prepared.
        override fun onPlayProgress(position: Int) {
            playPosition = position.toLong()
            syncDanmakuPosition(position)
            prepareNextSection()
        }
    }

    init {
        initViews(context)
    }

    /**
     * Reads the stored speed (1.0 when the player lacks speed support) and shows that unscaled
     * value in the UI, while the player and danmaku get the speed scaled by the section's
     * speedRate. Subtitles and the bottom bar are reset before the open request goes through
     * cacheCheck.
     */
    private fun openVideo(section: Section, skipHead: Int, url: String) {
        val speed = readPlaySpeed(videoPlayer)
        setSpeed(speed)
        val actualSpeed = applySpeedScale(speed, section)
        danmakuManager.setSpeed(actualSpeed)
        binding.subtitleLayout.setUserPause(false)
        binding.subtitleLayout.visibility = View.GONE
        binding.bottomBar.resetState()
        cacheCheck {
            LoadTimeStatistic.markLoadStart("video_ready")
            videoPlayer.openVideo(
                VideoOpenParams(
                    sectionId = section.sectionId,
                    sectionKey = section.video?.playKey,
                    username = username,
                    localPath = section.video?.localPath,
                    playPoint = skipHead,
                    speed = actualSpeed,
                    videoUrls = url,
                )
            )
            // Opening a new video discards any pause reasons left over from the previous one. If
            // the host is not resumed, the new video is paused right away.
            pauseEvents.clear()
            if (!resumed) {
                pause()
            }
        }
    }

    /** 非 WiFi 且未下载时先弹出流量播放提示 */
    private fun checkMobileNetwork(callback: () -> Unit) {
        // Nothing is shown or played once the host activity is finishing or destroyed, and the
        // callback is dropped.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        // The prompt only applies to streamed (not downloaded) video on a mobile network, and only
        // the first time after networkPromptShown was cleared. In every other case the callback
        // runs immediately through the else branch.
        if (currentSection?.video?.isDownload != true && !networkPromptShown && NetworkUtils.isMobile(context)) {
            networkPromptShown = true
            // When the user has already allowed mobile playback, the flag is still set and
            // playback proceeds without a dialog.
            if (DataStoreProperty.mobilePlayAllowed) {
                callback()
            } else {
                // Only the most recent callback is kept. Because the dialog is built once and
                // reused, its positive button always calls whichever callback was stored last.
                networkDialogCallback = callback
                if (networkDialog == null) {
                    networkDialog = CommonDialog.Builder(activity)
                        .setTitle("使用流量播放")
                        .setMessage(messageRes = R.string.use_ing_mobile_traffic_pause)
                        .setNegativeButton(textRes = R.string.play_exit, textColor = -16740112) { _, _ ->
                            onVideoControlListener?.onBack()
                        }
                        .setBackgroundColor(-1510401, -857148417)
                        .setPositiveButton(textRes = R.string.play_continue) { _, _ ->
                            networkDialogCallback?.invoke()
                        }
                        .setPositiveStartColor(-16016389)
                        .setPositiveEndColor(-15102722)
                        .build()
                }
                // The dialog is not shown again while it is already on screen. A second request
                // only replaces the stored callback.
                if (networkDialog?.isShowing != true) {
                    networkDialog?.show()
                }
            }
        } else {
            callback()
        }
    }

    /** 预先打开下一节视频 */
    private fun prepareNextSection() {
        // Preloads at most one section between two playSection calls. The URL is built the same
        // way as for normal playback, and the player is paused both before and after opening, at
        // speed 1.0.
        if (lastResolutionSection != null) {
            return
        }
        val section = onVideoControlListener?.getNextSection() ?: return
        // Only sections whose sectionType is 1 are preloaded; any other next section is ignored.
        if (section.sectionType != 1) {
            return
        }
        if (lastResolutionSection == section) {
            return
        }
        val targetResolution =
            section.video?.resolution?.getTargetResolution(DataStoreProperty.resolutionLevel) ?: return
        // The local path and download flag are refreshed before the URL check, so a section with
        // an empty URL still gets its download state updated.
        updateLocalPath(section, targetResolution)
        if (targetResolution.url.isEmpty()) {
            return
        }
        val url = getUrl(targetResolution.url)
        preparePlayer.pause()
        preparePlayer.openVideo(
            VideoOpenParams(
                sectionId = section.sectionId,
                sectionKey = section.video?.playKey,
                username = username,
                localPath = section.video?.localPath,
                speed = 1.0f,
                videoUrls = url,
            )
        )
        preparePlayer.pause()
        lastResolutionSection = section
    }

    private fun registerNetworkCallback() {
        // When the connection switches to mobile while a streamed section is playing, the prompt
        // flag is cleared and playback goes through pause and play, so play() runs
        // checkMobileNetwork again and either shows the dialog or continues.
        networkCallback = object : NetworkUtils.NetworkCallback() {
            override fun onMobileConnect() {
                super.onMobileConnect()
                LogUtils.d("移动网络已连接")
                if (videoPlayer.isPlaying && currentSection?.video?.isDownload == false) {
                    GlobalScope.launch(Dispatchers.Main) {
                        networkPromptShown = false
                        pause()
                        play()
                    }
                }
            }
        }
        NetworkUtils.register(activity, networkCallback!!)
    }

    /**
     * Restarts both timers on each call: the bars hide 5000 ms after the last interaction and the
     * brightness/volume indicator hides after 1600 ms. Calling it repeatedly keeps pushing both
     * deadlines back.
     */
    private fun resetHideDelay() {
        mHandler.removeMessages(HIDE_CONTROL_VIEW)
        val message = mHandler.obtainMessage()
        message.what = HIDE_CONTROL_VIEW
        mHandler.sendMessageDelayed(message, AUTO_HIDE_DELAY_MS)
        mHandler.removeMessages(HIDE_SPEED_LAYOUT)
        val message2 = mHandler.obtainMessage()
        message2.what = HIDE_SPEED_LAYOUT
        mHandler.sendMessageDelayed(message2, AUTO_SPEED_DELAY_MS)
    }

    /**
     * Rebuilds the danmaku data from the controller's current list sorted by showAtTime, after
     * removing locally added items. The manager is only seeked to playPosition when the video is
     * playing.
     */
    private fun syncDanmaku() {
        danmakuManager.danmakuController()?.g()
        danmakuManager.removeDanmaku(pendingDanmakuList)
        pendingDanmakuList.clear()
        val list = danmakuManager.danmakuController()?.k()?.d()?.sortedBy { it.showAtTime } ?: emptyList()
        danmakuManager.setData(list)
        if (videoPlayer.isPlaying) {
            danmakuManager.seekTo(playPosition)
        }
    }

    /**
     * When the chosen resolution URL equals the section's mobileUrl, the download key combines
     * combineLessonId with that resolution level; otherwise combineLessonId alone is used. The
     * section's localPath and isDownload are then overwritten from DownloadUtils.
     */
    private fun updateLocalPath(section: Section, itemResolution: VideoResolution) {
        val url = itemResolution.url
        val freeUrl = section.video?.mobileUrl ?: ""
        val combineId = if (url == freeUrl) {
            section.combineLessonId + itemResolution.resolutionLevel
        } else {
            section.combineLessonId
        }
        section.video?.apply {
            localPath = DownloadUtils.getLocalPath(
                MainApplication.getInstance(),
                combineId,
                section.sectionId
            )
            // localPath was assigned on the line just above, so the non-null assertion depends on
            // getLocalPath returning a value.
            isDownload =
                DownloadUtils.isDownloaded(localPath!!, section.sectionId)
        }
    }

    private fun refreshTcpSpeed() {
        binding.tcpLoadLayout.setTcpSpeed(videoPlayer.tcpSpeed)
    }

    private fun setWindowBrightness(activity: Activity, brightness: Float) {
        val window = activity.window
        val layoutParams = window.attributes
        layoutParams.screenBrightness = brightness
        window.attributes = layoutParams
    }

    /**
     * At most once every 3000 ms, reads the value from danmakuController()?.k()?.c() (0 when any
     * step is null) and seeks the danmaku to the playback position only when that value is smaller
     * than the position.
     */
    private fun syncDanmakuPosition(position: Int) {
        val now = System.currentTimeMillis()
        if (now - lastTapTime > 3000L) {
            lastTapTime = now
            val offset = danmakuManager.danmakuController()?.k()?.c() ?: 0L
            if (offset < position) {
                danmakuManager.seekTo(position.toLong())
            }
        }
    }

    private fun unregisterNetworkCallback() {
        networkCallback?.let {
            NetworkUtils.unregister(activity, it)
        }
    }

    /**
     * Despite its name, this does not hide anything; it only puts the toast gravity back to
     * centred with zero offset after videoCenterToast shifted it.
     */
    private fun hideCenterToast() {
        ToastUtil.setGravity(Gravity.CENTER, 0, 0)
    }

    /** 检查缓存是否足够 */
    private fun cacheCheck(block: () -> Unit) {
        // Runs the block right away only when the first listed storage has at least 1 GiB (1024^3
        // bytes) free and the app cache directory holds at most 500 MiB. Otherwise it deletes the
        // cache directory on the IO dispatcher first. Indexing [0] needs listStorages to return at
        // least one entry.
        val cacheInfoList = FlexibleCacheUtil.listStorages(MainApplication.getInstance())
        val dirFile = FileUtils.getCacheDir(MainApplication.getInstance())
        LogUtils.d("cacheCheck -> ${cacheInfoList[0].availableSize}   ${FileUtils.getFileSize(dirFile)}   ")
        if (cacheInfoList[0].availableSize >= 1024L * 1024 * 1024 && FileUtils.getFileSize(
                dirFile
            ) <= 500L * 1024 * 1024
        ) {
            if (released) {
                return
            }
            block()
            return
        }
        LogUtils.d("cacheCheck -> clear...")
        // The cache is deleted off the main thread, and the block is then posted back to Main so
        // that view and player calls stay on the UI thread.
        GlobalScope.launch(Dispatchers.IO) {
            FileUtils.deleteFile(dirFile)
            withContext(Dispatchers.Main) {
                if (!released) {
                    block()
                }
            }
        }
    }

    /**
     * Uses the stored playback speed only when the player supports speed changes; if it does not,
     * or no speed is stored, the result is 1.0.
     */
    private fun readPlaySpeed(player: IVideoPlayer): Float {
        if (!player.supportSpeed()) {
            return 1.0f
        }
        return PlaySpeedStore.playSpeed?.toFloat() ?: 1.0f
    }

    /**
     * Multiplies the chosen speed by the section's speedRate, treating a missing or non-positive
     * rate as 1.0. For example, speed 1.5 with speedRate 0.8 gives 1.2, and speed 1.5 with
     * speedRate 0 gives 1.5. Without speed support the speed is returned unchanged.
     */
    private fun applySpeedScale(speed: Float, section: Section?): Float {
        if (!videoPlayer.supportSpeed()) {
            return speed
        }
        val rate = section?.video?.speedRate ?: 1.0f
        return (if (rate <= 0f) 1.0f else rate) * speed
    }

    /** 每个备用域名都拼上地址，以 | 分隔 */
    private fun getUrl(url: String): String {
        // The path is used as the separator and appended once more at the end, so it follows every
        // host. With hosts h1 and h2 and path /v.mp4 the result is h1/v.mp4|h2/v.mp4. With no
        // hosts the result is just the path.
        return VideoHostUtils.instance.hostList.joinToString("$url|") { "$it" } + url
    }

    /**
     * A window brightness of -1 means the window has no override of its own, so the system setting
     * (0–255) is read and scaled to 0–1. For example, 128 gives about 0.502, and a missing setting
     * falls back to 255, giving 1.0.
     */
    private fun readScreenBrightness(activity: Activity): Float {
        val currentBrightness: Float = activity.window.attributes.screenBrightness
        return if (currentBrightness > -1.0f) {
            currentBrightness
        } else {
            Settings.System.getInt(
                activity.contentResolver,
                Settings.System.SCREEN_BRIGHTNESS,
                255
            ).toFloat() / 255.0f
        }
    }

    /**
     * The audio manager and maxVolume are set up here, before initPlayer, which reads them to
     * compute the starting volume.
     */
    private fun initViews(context: Context) {
        inflateBinding(context)
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        initGestureListener()
        initDanmaku()
        initSpeedResolutionLayout()
        binding.stateLayout.setOnHandleErrorListener(errorListener)
        resetHideDelay()
    }

    private fun setSpeed(speed: Float) {
        speedSelectLayout?.setSpeed(speed)
        binding.bottomBar.setSpeed(speed)
    }

    /**
     * Registers seven renderers and a user scroll layer, then sets layer mode 1. The two
     * configuration blocks below pass larger dp values on pads and TVs than on phones.
     */
    private fun initDanmaku() {
        danmakuManager = DanmakuManager(DanmakuManagerConfig())
        danmakuManager.bindView(binding.danmakuView)
        danmakuManager.addRenderer(ScrollRenderer())
        danmakuManager.addRenderer(CenterRenderer())
        danmakuManager.addRenderer(TopRenderer())
        danmakuManager.addRenderer(BottomRenderer())
        danmakuManager.addRenderer(AnswerTextRenderer())
        danmakuManager.addRenderer(AnswerChoiceTextRenderer())
        danmakuManager.addRenderer(AnswerFillBlankRender())
        binding.danmakuView.controller.c(UserScrollLayer())
        danmakuManager.setLayerMode(1)
        danmakuManager.danmakuController()?.j()?.i()?.let {
            if (DeviceIdHelper.isPad() || DeviceIdHelper.isTv()) {
                it.j(dp2px(40f))
                it.k(dp2px(25f))
                it.l(dp2px(10f))
            } else {
                it.j(dp2px(30f))
                it.k(dp2px(20f))
                it.l(dp2px(3f))
            }
            it.i(1)
            it.m(5000L)
        }
        danmakuManager.danmakuConfig()?.g()?.let {
            if (DeviceIdHelper.isPad() || DeviceIdHelper.isTv()) {
                it.l(dp2px(40f))
                it.m(dp2px(25f))
                it.n(dp2px(10f))
            } else {
                it.l(dp2px(30f))
                it.m(dp2px(20f))
                it.n(dp2px(3f))
            }
            it.j(2)
            it.i(600L)
        }

        // Clicks do nothing while the screen is locked. ScrollData items are updated through
        // danmakuDataManager and reported to the listener. Other items open a lazily created
        // centre popup, unless that popup is already showing.
        danmakuManager.setOnItemClickListener(object : a5.a {
            override fun a(data: p4.a, itemRect: RectF, clickPoint: PointF) {
                if (locked) {
                    return
                }
                if (data is ScrollData) {
                    val result = danmakuDataManager.updateDanmaku(data, false)
                    selectedDanmaku = result.second
                    danmakuControlListener?.onDanmakuClick(result.first, result.second)
                    return
                }
                if (centerBarragePopup == null) {
                    centerBarragePopup = CenterBarragePopupWindow(activity)
                }
                // The popup listener is set again on every click, and the item the popup reports
                // becomes selectedDanmaku, which refreshDanmakuState later reads.
                centerBarragePopup?.setOnPopupListener { d ->
                    selectedDanmaku = d
                }
                if (centerBarragePopup?.isShowing == true) {
                    return
                }
                centerBarragePopup?.show(
                    quickAsk,
                    binding.danmakuView,
                    data,
                    itemRect
                )
            }
        })
    }

    private fun initGestureListener() {
        binding.videoGestureLayout.setVideoGestureListener(object :
            VideoGestureLayout.Listener {
            override fun onProgressSlide(dx: Float?, dy: Float?) {
                handleProgressSlide(dx!!, dy!!)
            }

            override fun onVolumeSlideEnd(event: MotionEvent?) {
                volumeAdjusting = false
            }

            override fun onDoubleTap(event: MotionEvent?) {
                togglePlayPause()
            }

            override fun onProgressSlideStart(value: Float?) {
                handleProgressStart(value!!)
            }

            override fun onBrightnessSlideStart(value: Float?) {
                handleBrightnessStart(value!!)
            }

            // When the long press ends, the player returns to the user's selected speed, scaled by
            // speedRate, and the 2x hint is hidden. Nothing changes if the video is not playing.
            override fun onLongPressEnd() {
                if (!videoPlayer.isPlaying) {
                    return
                }
                applySelectedSpeed()
            }

            // Ends the drag started in handleProgressStart by calling stopSeeking, but only when
            // that drag was accepted, that is, when the shared flag was set.
            override fun onProgressSlideEnd(event: MotionEvent?) {
                if (brightnessAdjusting) {
                    binding.bottomBar.stopSeeking()
                    brightnessAdjusting = false
                }
            }

            override fun onBrightnessSlide(value: Float?) {
                handleBrightnessSlide(value!!)
            }

            override fun onVolumeSlideStart(value: Float?) {
                handleVolumeStart(value!!)
            }

            override fun onBrightnessSlideEnd(event: MotionEvent?) {
                brightnessAdjusting = false
            }

            override fun onVolumeSlide(value: Float?) {
                handleVolumeSlide(value!!)
            }

            override fun onSingleTap(event: MotionEvent?) {
                setControlsVisible(!controlsVisible)
            }

            // While a long press lasts, playback runs at a flat 2x without speedRate scaling,
            // unless the selected speed is already 2x. Both the player and the danmaku are
            // switched so they stay in step.
            override fun onLongPress(event: MotionEvent?) {
                if (!videoPlayer.isPlaying) {
                    return
                }
                speedSelectLayout?.let {
                    if (it.selectedSpeed() != 2f) {
                        videoPlayer.setSpeed(2f)
                        danmakuManager.setSpeed(2f)
                        binding.speedHint.visibility = View.VISIBLE
                    }
                }
            }

            private fun handleBrightnessSlide(value: Float) {
                adjustBrightness(value)
            }

            // Brightness gestures are ignored on TV. The starting brightness is sampled once here,
            // and later slide values are added to it as offsets.
            private fun handleBrightnessStart(value: Float) {
                if (DeviceIdHelper.isTv()) {
                    return
                }
                setControlsVisible(false, true)
                brightnessAdjusting = isPlayingState()
                startBrightness = readScreenBrightness(activity)
                adjustBrightness(value)
            }

            private fun handleProgressSlide(dx: Float, dy: Float) {
                if (brightnessAdjusting) {
                    resetHideDelay()
                    binding.bottomBar.onSeekDrag(dx, dy)
                }
            }

            // Seek dragging is only accepted when the player is in state 2, 3 or 4. In that case
            // the bars are forced visible so the progress bar can follow the drag.
            private fun handleProgressStart(value: Float) {
                brightnessAdjusting = isPlayingState()
                if (brightnessAdjusting) {
                    setControlsVisible(true, true)
                    binding.bottomBar.startSeeking()
                }
            }

            private fun handleVolumeSlide(value: Float) {
                adjustVolume(value)
            }

            // The start volume is stored as a 0–1 fraction of maxVolume, so slide offsets can be
            // added in the same units that adjustVolume clamps.
            private fun handleVolumeStart(value: Float) {
                setControlsVisible(false, true)
                volumeAdjusting = isPlayingState()
                startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 1.0F / maxVolume
                adjustVolume(value)
            }
        })
    }

    private fun initSpeedResolutionLayout() {
        // The speed and resolution listeners are attached 100 ms after construction, so
        // setSpeedLayout and setResolutionLayout must have been called by then, or those layouts
        // never get their listeners.
        postDelayed({
            initSpeedResolutionLayoutAfter()
        }, 100L)
    }

    private fun initSpeedResolutionLayoutAfter() {
        // The bottom bar shows the unscaled speed, while the player and danmaku get the value
        // scaled by the current section's speedRate.
        speedSelectLayout?.setOnSelectedSpeed { speed ->
            val actualSpeed = applySpeedScale(speed, currentSection)
            videoPlayer.setSpeed(actualSpeed)
            danmakuManager.setSpeed(actualSpeed)
            binding.bottomBar.setSpeed(speed)
        }
        // Changing resolution reopens the current section at the last reported position with the
        // new URL. It skips the mobile-network prompt but still goes through cacheCheck.
        resolutionListLayout?.setOnSelectResolution { resolution ->
            currentSection?.let { section ->
                updateLocalPath(section, resolution)
                binding.bottomBar.setResolution(resolution.resolutionName())
                openVideo(section, playPosition.toInt(), getUrl(resolution.url))
            }
        }
    }

    private fun applyDanmakuVisibility() {
        if (DataStoreProperty.danmakuOpen) {
            danmakuManager.show()
        } else {
            danmakuManager.hide()
        }
    }

    override fun refreshTopBar() {
        binding.topControlBar.refresh()
    }

    override fun showController(show: Boolean) {
        setControlsVisible(show, true)
    }

    override fun setAIAskVisible(visible: Boolean) {
        showAIAsk = visible
        binding.aiAskImg.visibility = if (visible) View.VISIBLE else View.GONE
        setAskState(askEnabled, quickAskEnabled, visible)
    }

    /**
     * Only acts when the player is in state 2, 3 or 4. Pausing from here marks the pause as a user
     * pause, and resuming goes through play with its default event.
     */
    protected fun togglePlayPause() {
        resetHideDelay()
        if (isPlayingState()) {
            if (videoPlayer.isPlaying) {
                wasPlayingBeforeSeek = true
                pause()
            } else {
                play()
            }
        }
    }

    /**
     * Locally added items are remembered as well, so the next syncDanmaku can remove them before
     * reloading the controller's list.
     */
    override fun addDanmaku(danmakuData: p4.a) {
        pendingDanmakuList.add(danmakuData)
        danmakuManager.addDanmaku(danmakuData)
        danmakuManager.invalidate()
    }

    override fun updateDanmakuPosition(position: Long) {
        playPosition = position
        syncDanmaku()
    }

    override fun isControllerShow() = controlsVisible

    /**
     * Slides the view 108 dp along X over 200 ms: from offset to 0 when showing, and from 0 to
     * offset when hiding. The view is made visible first and only set to GONE once the hide
     * animation ends.
     */
    fun setPopupAnimated(view: View, isShow: Boolean) {
        view.visibility = View.VISIBLE
        val distance = dp2px(108f).toFloat()
        val animator = ObjectAnimator.ofFloat(
            view,
            "translationX",
            if (isShow) distance else 0f,
            if (isShow) 0f else distance
        )
        animator.duration = 200
        animator.start()
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (!isShow) {
                    view.visibility = View.GONE
                }
            }
        })
    }

    override fun setLocked(locked: Boolean) {
        this.locked = locked
    }

    /**
     * Applies the target from the last drag, but only in player state 2, 3 or 4; the seeking flag
     * is cleared in every case. When paused with subtitles showing, the subtitle layout is also
     * moved so the text matches the new frame.
     */
    protected fun seekToTarget() {
        resetHideDelay()
        seeking = false
        if (!isPlayingState()) {
            return
        }
        videoPlayer.seekToTime(seekTargetTime)
        playPosition = seekTargetTime.toLong()
        syncDanmaku()
        if (!videoPlayer.isPlaying && binding.subtitleLayout.visibility == View.VISIBLE) {
            binding.subtitleLayout.seekTo(seekTargetTime)
            binding.bottomBar.setUsePauseAndSubtitleIsShow(
                wasPlayingBeforeSeek && binding.subtitleLayout.isSubtitleShowing()
            )
        }
    }

    /**
     * FORCE drops every pause reason and plays. NONE removes nothing and plays only if no reasons
     * remain. Any other reason is removed first. For example, after pause(A) and pause(B), play(A)
     * keeps the video paused and play(B) then starts it.
     */
    override fun play(pauseEvent: PauseEvent) {
        if (pauseEvent == PauseEvent.FORCE) {
            pauseEvents.clear()
            checkMobileNetwork {
                videoPlayer.play()
                binding.bottomBar.onPlay()
                wasPlayingBeforeSeek = false
            }
            return
        }
        if (pauseEvent != PauseEvent.NONE) {
            pauseEvents.remove(pauseEvent)
        }
        if (pauseEvents.isEmpty()) {
            checkMobileNetwork {
                videoPlayer.play()
                binding.bottomBar.onPlay()
                wasPlayingBeforeSeek = false
            }
        }
    }

    /**
     * Does nothing before the first section has played. Otherwise it releases the main player and
     * resets section counters. The loading state (state 7) is shown only when the new section
     * belongs to a different micro lesson.
     */
    override fun onSectionChange(section: Section?) {
        currentSection ?: return
        binding.subtitleLayout.clear()
        videoPlayer.release()
        microSectionCount = 0
        wasPlayingBeforeSeek = false
        videoPrepared = false
        binding.bottomBar.onPause()
        binding.bottomBar.setSeekEnabled(false)
        if (section?.microLesson?.id != currentSection?.microLesson?.id) {
            binding.tcpLoadLayout.reset(false, true)
            updatePlayState(7, "加载中")
        }
    }

    /**
     * Needs a selected item from an earlier click. Scroll items are refreshed through
     * danmakuDataManager and other items through the centre popup, then the view is redrawn.
     */
    override fun refreshDanmakuState(index: Int, danmakuData: p4.a) {
        val selected = selectedDanmaku ?: return
        if (danmakuData is ScrollData) {
            danmakuDataManager.updateDanmaku(danmakuData, true)
        } else {
            centerBarragePopup?.updateDanmaku(selected, true)
        }
        danmakuManager.invalidate()
    }

    override fun showCheckMessage(message: String, onCheckMessage: () -> Unit) {
        binding.messageLayout.show(message, onCheckMessage)
    }

    /**
     * While the bottom bar is being touched, only a forced call may change visibility. Asking to
     * show bars that are already visible just restarts the hide timers, and asking to hide bars
     * that are already hidden does nothing.
     */
    protected fun setControlsVisible(
        visible: Boolean,
        force: Boolean = false,
        animate: Boolean = true
    ) {
        if (binding.bottomBar.isTouching() || binding.bottomBar.isTouching()) {
            if (!force) {
                return
            }
        }
        // Showing without animation cancels any pending auto-hide, and since the timer is only
        // rearmed when animate is true, the bars then stay up.
        if (visible && !animate) {
            mHandler.removeMessages(HIDE_CONTROL_VIEW)
        }
        if (visible && controlsVisible) {
            resetHideDelay()
            return
        } else if (!visible && !controlsVisible) {
            return
        }
        binding.topControlBar.setShow(visible, force)
        binding.bottomBar.setShow(visible, force)
        controlsVisible = visible
        if (visible && animate) {
            resetHideDelay()
        }
        // 控制栏显示时弹幕半透明
        if (visible) {
            danmakuManager.danmakuController()?.j()?.d()?.i(128)
        } else {
            danmakuManager.danmakuController()?.j()?.d()?.i(255)
        }
    }

    fun setCoverVisible(visible: Boolean) {
        binding.coverView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Returns the player and danmaku to the chosen speed scaled by the section's speedRate, which
     * undoes the flat 2x set by a long press.
     */
    fun applySelectedSpeed() {
        speedSelectLayout?.let {
            val speed = applySpeedScale(it.selectedSpeed(), currentSection)
            videoPlayer.setSpeed(speed)
            danmakuManager.setSpeed(speed)
            binding.speedHint.visibility = View.GONE
        }
    }

    protected fun toggleDanmakuSwitch() {
        resetHideDelay()
        if (isPlayingState()) {
            DataStoreProperty.danmakuOpen = !DataStoreProperty.danmakuOpen
            applyDanmakuVisibility()
            binding.bottomBar.setDanmakuState(
                DataStoreProperty.danmakuOpen,
                DataStoreProperty.danmakuSendOpen
            )
        }
    }

    protected fun toggleSubtitle() {
        resetHideDelay()
        if (isPlayingState()) {
            DataStoreProperty.subtitleOpen = !DataStoreProperty.subtitleOpen
            binding.bottomBar.setSubtitleState(DataStoreProperty.subtitleOpen, true)
            binding.subtitleLayout.setSubtitleEnabled(DataStoreProperty.subtitleOpen)
            onVideoControlListener?.onSubtitleEnabledChanged(DataStoreProperty.subtitleOpen)
        }
    }

    /**
     * Uses a fixed ±0.1 step on the 0–1 scale. With maxVolume 15 and a current volume of 7, the
     * start is 0.467, up gives 0.567, and setVolume sets 8. The flag is set only for the length of
     * this call, since adjustVolume checks it.
     */
    override fun changeVolume(up: Boolean) {
        volumeAdjusting = true
        val curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        startVolume = curVolume * 1.0F / maxVolume
        adjustVolume(if (up) 0.1F else -0.1F)
        volumeAdjusting = false
    }

    override fun setNoteVisible(visible: Boolean) {
        showNote = visible
        binding.noteImg.visibility = if (visible) View.VISIBLE else View.GONE
        binding.bottomBar.setNoteVisible(visible)
    }

    /**
     * The state overlay is shown for the first section only. Moving within the same micro lesson
     * (when the bar does not hold exactly one section) shows the network-speed layout; otherwise
     * the "coming up" loading state is shown and seeking is turned off.
     */
    override fun playSection(section: Section) {
        if (currentSection == null) {
            setStateLayoutVisible()
        }
        if (currentSection?.microLesson?.id == section.microLesson?.id && binding.bottomBar.sections?.size != 1) {
            binding.tcpLoadLayout.show(true)
            refreshTcpSpeed()
        } else {
            updatePlayState(7, "即将学习：${section.sectionName}")
            binding.bottomBar.setSeekEnabled(false)
        }
        currentSection = section
        playPosition = section.listenTime?.toLong() ?: 0L
        showTips(false)
        // The resume point is listenTime only while it does not exceed the limit: freeTime for
        // trial sections, playTime otherwise. For example, a trial with listenTime 300 and
        // freeTime 120 starts at 0.
        val freeTime = if (section.isTry()) {
            if ((section.listenTime ?: 0) <= (section.freeTime ?: 0)) {
                section.listenTime ?: 0
            } else {
                0
            }
        } else {
            if ((section.listenTime ?: 0) <= (section.playTime ?: 0)) {
                section.listenTime ?: 0
            } else {
                0
            }
        }
        // playPosition already holds the old listenTime. Clearing it on the section means a later
        // replay of the same object starts from 0 unless onSectionSelected sets it again.
        section.listenTime = 0
        var resolution: VideoResolution? = null
        // The URL comes from the resolution chosen by the resolution layout, falling back to the
        // section's mobileUrl when that is empty. The bottom bar label falls back to "高清" when no
        // resolution is chosen.
        val url = let {
            var url = ""
            section.video?.apply {
                resolution =
                    resolutionListLayout?.selectResolution(section.video?.resolution)
                resolution?.let { it1 -> updateLocalPath(section, it1) }
                binding.bottomBar.setResolution(resolution?.resolutionName() ?: "高清")
                url = resolution?.url ?: ""
            }
            if (url.isEmpty()) {
                url = section.video?.mobileUrl ?: ""
            }
            url
        }
        // Clearing lastResolutionSection only after the open request lets prepareNextSection
        // preload the section after this one.
        checkMobileNetwork {
            openVideo(section, freeTime, getUrl(url))
            lastResolutionSection = null
        }

        if (section.isPlanCourse()) {
            binding.bottomBar.setQuestionBtnText("互动区")
        } else {
            binding.bottomBar.setQuestionBtnText("本节问答")
        }
    }

    fun getBarrageLineLayout(): BarrageLineView? {
        return barrageLineLayout
    }

    override fun getPlayer(): IVideoPlayer {
        return videoPlayer
    }

    val resolutionListLayout: PlayerResolutionLayout?
        get() = resolutionLayout

    val speedSelectLayout: SpeedSelectView?
        get() = speedLayout

    override fun getTeacherView(): AppCompatImageView {
        return binding.topControlBar.teacherView
    }

    override fun getTransformationLayout(): TransformationLayout {
        return binding.transformationLayout
    }

    override fun showTips(visible: Boolean, fromCache: String?, speedNum: String?, speedColor: Int) {
        if (visible) {
            binding.loadingLayout.show(fromCache ?: "", speedNum ?: "", speedColor)
        } else {
            binding.loadingLayout.hide()
        }
    }

    fun rotateArrow(isOpen: Boolean) {
        val animator = ObjectAnimator.ofFloat(
            binding.arrowImg,
            View.ROTATION,
            if (isOpen) 180f else 0f,
            if (isOpen) 0f else 180f
        )
        animator.duration = 300
        animator.start()
    }

    override fun setDanmakuList(danmakuData: List<p4.a>) {
        danmakuManager.clear()
        danmakuManager.setData(danmakuData)
    }

    override fun setBottomState(isCourseVideo: Boolean, isFreePlay: Boolean) {
        binding.bottomBar.setFreeState(isCourseVideo, isFreePlay)
    }

    /**
     * Reads the main player's own state, not the playState field. Only states 2, 3 and 4 count,
     * and most user controls depend on this check.
     */
    protected fun isPlayingState(): Boolean {
        return videoPlayer.playState == 2 || videoPlayer.playState == 3 || videoPlayer.playState == 4
    }

    override fun setQuickAsk(isQuickAsk: Boolean) {
        quickAsk = isQuickAsk
    }

    protected fun showResolutionLayout() {
        resolutionListLayout?.show()
    }

    /**
     * Stores the state and maps it onto the overlay. States 1, 4, 7, 10 and 11 show loading; 2, 5,
     * 9 and 12 show an error; 8 and 13 hide it; and 21 shows the forced error with a back button.
     * Any other value is only stored.
     */
    override fun updatePlayState(playState: Int, message: String?) {
        this.playState = playState
        when (playState) {
            1, 4, 7, 10, 11 -> {
                binding.stateLayout.showLoading(message)
            }
            2, 5, 9, 12 -> {
                binding.stateLayout.showError(message)
            }
            8, 13 -> {
                binding.stateLayout.hide()
            }
            21 -> {
                binding.stateLayout.showForceError(message, "返回")
            }
        }
    }

    /**
     * The player is only paused, and the bar updated, when it is actually playing. The reason is
     * recorded either way, except NONE and FORCE, which never enter the set.
     */
    override fun pause(pauseEvent: PauseEvent) {
        if (videoPlayer.isPlaying) {
            videoPlayer.pause()
            binding.bottomBar.onPause()
            binding.bottomBar.setUsePauseAndSubtitleIsShow(
                wasPlayingBeforeSeek && binding.subtitleLayout.isSubtitleShowing()
            )
        }
        if (pauseEvent != PauseEvent.NONE && pauseEvent != PauseEvent.FORCE) {
            pauseEvents.add(pauseEvent)
        }
    }

    /**
     * Both players use the same media player type. Only the main one gets the texture view, the
     * listener and the hard-decode setting; preparePlayer is only opened and paused by
     * prepareNextSection.
     */
    override fun initPlayer(
        activity: Activity,
        mediaPlayerType: IVideoPlayer.MediaPlayerType,
        userName: String,
        onVideoControlListener: VideoControl.Listener
    ) {
        this.activity = activity
        username = userName
        this.onVideoControlListener = onVideoControlListener
        binding.durationText.text = username
        preparePlayer = VideoPlayer(activity, mediaPlayerType)
        videoPlayer = VideoPlayer(activity, mediaPlayerType)
        videoPlayer.setOnVideoPlayListener(videoPlayListener)
        videoPlayer.setTextureView(binding.textureView)
        if (DeviceIdHelper.isHardDecodeOnly()) {
            videoPlayer.setSwDecode(false)
        }
        setSpeed(readPlaySpeed(videoPlayer))
        startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 1.0F / maxVolume
        registerNetworkCallback()
    }

    /**
     * Clicks that arrive within 800 ms of the previous one, under this method's key, are dropped.
     * Ask and AI ask need player state 2, 3 or 4, and otherwise show a "please wait" toast.
     */
    override fun onClick(view: View?) {
        if (ClickChecker.isFastClick(
                "com/dalbevel/ui/m_play/view/PhoneMVideoControlonClick(Landroid/view/View;)V",
                800L
            )
        ) {
            return
        }
        when (view?.id) {
            R.id.ask_img -> {
                if (isPlayingState()) {
                    onVideoControlListener?.onAskClick()
                } else {
                    videoCenterToast("请稍等")
                }
            }
            R.id.note_img -> {
                if (isPlayingState()) {
                    onVideoControlListener?.onNoteClick()
                }
            }
            R.id.close_menu_btn -> {
                if (binding.fullScreen?.get() == true) {
                    onVideoControlListener?.switchFullScreen(false)
                } else {
                    onVideoControlListener?.switchFullScreen(true)
                }
            }
            R.id.ai_ask_img -> {
                if (isPlayingState()) {
                    onVideoControlListener?.onAIAskClick(binding.transformationLayout)
                } else {
                    videoCenterToast("请稍等")
                }
            }
        }
    }

    /**
     * The first layout is accepted only when its width is within 200 dp of the expected player
     * width, which is the larger screen side minus max(33% of it, minVideoWidth). For example, on
     * a 2400 px screen with minVideoWidth under 792, that expected width is 1608 px.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // 首次布局时宽度与预期的播放区域相差过大则跳过
        if (videoSizeWidth == 0) {
            val screenMax = max(screenWidth(), screenHeight())
            if (abs(screenMax - max((screenMax.toFloat() * 0.33).toInt(), minVideoWidth) - width) > dp2px(200f)) {
                return
            }
        }
        if (videoSizeWidth != width || videoSizeHeight != height) {
            // After the first accepted layout, a width change larger than minVideoWidth is
            // ignored. Smaller changes, or any height change, resize the player once; the size is
            // checked again inside the lock.
            if (abs(videoSizeWidth - width) > minVideoWidth && videoSizeWidth != 0) {
                return
            }
            synchronized(this) {
                if (videoSizeWidth != width || videoSizeHeight != height) {
                    videoPlayer.setVideoWithHeight(width, height)
                    videoSizeWidth = width
                    videoSizeHeight = height
                }
            }
        }
    }

    override fun onPause() {
        resumed = false
        binding.bottomBar.onPause()
        videoPlayer.onPause()
    }

    override fun onResume() {
        resumed = true
        // If the player's own resume reports false while still in state 2, 3 or 4, play(NONE) is
        // tried. That only starts playback when no pause reasons remain.
        val onResume = videoPlayer.onResume(false)
        LogUtils.print("pauseEventSet $pauseEvents")
        if (!onResume && isPlayingState()) {
            play(PauseEvent.NONE)
        }
    }

    override fun setStateLayoutVisible(visible: Boolean) {
        if (visible) {
            binding.stateLayout.show()
        } else {
            binding.stateLayout.hide()
        }
    }

    /**
     * Only works during an active gesture in a playing state. The offset is added to the
     * brightness sampled at gesture start and clamped to 0–1 before being written to the activity
     * window; the indicator is shown and the timers restarted.
     */
    fun adjustBrightness(acceleration: Float) {
        if (brightnessAdjusting && isPlayingState()) {
            var brightness = startBrightness + acceleration
            if (brightness < 0) {
                brightness = 0f
            } else if (brightness > 1.0f) {
                brightness = 1.0f
            }
            setWindowBrightness(activity, brightness)
            binding.brightnessLayout.setLightProgress(brightness)
            binding.brightnessLayout.show()
            resetHideDelay()
        }
    }

    /**
     * Calls within 300 ms of the previous one are dropped. The toast is shifted left by half the
     * difference between the window and gesture-area widths, so it centres on the video: a 2400 px
     * window with a 1600 px area gives -400. The gravity is reset 200 ms later.
     */
    override fun videoCenterToast(msg: String) {
        if (ClickChecker.isFastClick(
                "com/dalbevel/ui/m_play/view/PhoneMVideoControlvideoCenterToast(Ljava/lang/String;)V",
                300L
            )
        ) {
            return
        }
        val width = activity.window.decorView.rootView.width
        ToastUtil.setGravity(Gravity.CENTER, -((width - binding.videoGestureLayout.width) / 2), 0)
        ToastUtil.show(msg)
        Handler(Looper.getMainLooper()).postDelayed({
            hideCenterToast()
        }, 200L)
    }

    /**
     * Only records the target time during a drag in a playing state, and hides the
     * brightness/volume indicator; the seek itself happens in seekToTarget.
     */
    fun setSectionAndTime(currentTime: Int, playTime: Int, isChangeSection: Boolean) {
        if (isPlayingState()) {
            seeking = true
            binding.brightnessLayout.hide()
            seekTargetTime = currentTime
            resetHideDelay()
        }
    }

    /**
     * Adds the slide offset to the start volume fraction and clamps it to 0–1, but only while a
     * volume gesture or changeVolume has set the flag.
     */
    fun adjustVolume(acceleration: Float) {
        if (volumeAdjusting) {
            var volume = startVolume + acceleration
            if (volume < 0) {
                volume = 0f
            } else if (volume > 1.0f) {
                volume = 1.0f
            }
            setVolume(volume)
        }
    }

    /**
     * released is set before the players are released, so a cacheCheck block that is still pending
     * sees it and does not open a video on a released player.
     */
    override fun release() {
        binding.topControlBar.release()
        binding.subtitleLayout.clear()
        released = true
        videoPlayer.release()
        preparePlayer.release()
        danmakuManager.release()
        binding.messageLayout.release()
        unregisterNetworkCallback()
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * In the senior layout, quick ask is passed to the top bar only when the user config's
     * artificialState is 1. Otherwise the floating ask button shows only for quick ask, and
     * askAvailable controls whether onShowChanged animates it.
     */
    override fun setAskState(isAsk: Boolean, isQuickAsk: Boolean, isShowSenior: Boolean) {
        askEnabled = isAsk
        quickAskEnabled = isQuickAsk
        if (isShowSenior) {
            if (DataStoreProperty.userConfig.aiAnswerState.artificialState == 1) {
                binding.topControlBar.setAskState(isAsk, isQuickAsk)
            } else {
                binding.topControlBar.setAskState(isAsk, false)
            }
        } else {
            askAvailable = isQuickAsk
            binding.topControlBar.setAskState(isAsk, false)
            binding.askImg.visibility = if (!isQuickAsk) View.GONE else View.VISIBLE
            binding.askImg.setImageResource(if (isAsk) R.drawable.ic_hd_quick_ask else R.drawable.ic_hd_ask)
        }
    }

    override fun setAIAskUnRead(visible: Boolean) {
        binding.aiAskRedDot.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setBarrageLineLayout(barrageLineLayout: PlayerBarrageLineLayout) {
        this.barrageLineLayout = barrageLineLayout
    }

    fun setDanmakuControlListener(danmakuControlListener: DanmakuDataListener) {
        this.danmakuControlListener = danmakuControlListener
    }

    /**
     * Every change of the full-screen flag rotates the arrow: opening rotates 180° to 0° and
     * closing 0° to 180°, over 300 ms.
     */
    override fun setFullScreenObserver(fullScreen: ObservableBoolean) {
        binding.fullScreen = fullScreen
        fullScreen.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                rotateArrow(binding.fullScreen?.get() == true)
            }
        })
    }

    /**
     * Stores the count returned by the bottom bar. When the first section belongs to a different
     * micro lesson than the current one, its progress is shown from its playTime.
     */
    fun setMicroSections(sections: List<Section>) {
        microSectionCount = binding.bottomBar.updateSections(sections)
        val first = sections.firstOrNull() ?: return
        if (first.microLesson?.id == currentSection?.microLesson?.id) {
            return
        }
        first.playTime?.let {
            binding.bottomBar.setSectionProgress(first, it, 0, false)
        }
    }

    fun setResolutionLayout(ratioLayout: PlayerResolutionLayout) {
        resolutionLayout = ratioLayout
    }

    fun setSpeedLayout(speedLayout: PlayerSpeedLayout) {
        this.speedLayout = speedLayout
    }

    override fun setTeacherImg(info: TeacherIntroduceInfo?) {
        binding.topControlBar.setTeacherImg(info)
    }

    /**
     * The fraction is truncated to an integer step: with maxVolume 15, 0.5 gives 7. If the stream
     * did not take the value, it is set again with flag 1, which is AudioManager's FLAG_SHOW_UI.
     */
    fun setVolume(volume: Float) {
        val intNewVolume = (maxVolume * volume).toInt()
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, intNewVolume, 0)
        binding.brightnessLayout.setVolumeProgress(volume)
        binding.brightnessLayout.show()
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != intNewVolume) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, intNewVolume, 1)
        }
        resetHideDelay()
    }

    override fun setTitleInfo(playTitle: String, freeState: Int, highLight: String?) {
        binding.topControlBar.setTitleText(playTitle)
        binding.topControlBar.setHighLight(highLight)
        // For free states 1 and 11, the area label is the user's province followed by "专用", or an
        // empty string when the province is missing or empty.
        if (freeState == 1 || freeState == 11) {
            val areaName = UserUtils.instance.user.province
                ?.takeIf { it.isNotEmpty() }
                ?.let { "${it}专用" } ?: ""
            binding.topControlBar.setAreaView(areaName)
        }
    }

    /**
     * Previous and next are blocked while this view's stored state is 1, 2, 4, 5, 10, 11 or 13.
     */
    override fun canSwitchControls(): Boolean {
        return playState != 1 && playState != 4 && playState != 2 && playState != 5 && playState != 11 && playState != 10 && playState != 13
    }

    override fun refreshBottomBar() {
        binding.bottomBar.setDanmakuState(
            DataStoreProperty.danmakuOpen,
            DataStoreProperty.danmakuSendOpen
        )
        applyDanmakuVisibility()
    }

    /**
     * The layout is attached to this view. The binding's click listener sends the ask, note, menu
     * and AI ask buttons to onClick.
     */
    fun inflateBinding(context: Context) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_phone_m_video_control,
            this,
            true
        )
        binding.clickListener = this
        binding.durationText.setTextSize(18F)
        binding.subtitleLayout.setOnSubtitleLayoutListener(object : OnSubtitleLayoutListener {
            override fun onSubtitleClick(subtitle: Subtitle, index: Int) {
                val allSubtitles = binding.subtitleLayout.subtitleInfo().subtitles ?: return
                onVideoControlListener?.onSubtitleSelected(subtitle, index, allSubtitles)
            }
        })

        binding.topControlBar.setTopControlBarListener(object : TopControlBar.Listener {
            override fun onAskClick() {
                if (isPlayingState()) {
                    onVideoControlListener?.onAskClick()
                } else {
                    videoCenterToast("请稍等")
                }
            }

            override fun onBackClick() {
                if (binding.fullScreen?.get() == true) {
                    onVideoControlListener?.switchFullScreen(false)
                } else {
                    onVideoControlListener?.onBack()
                }
            }

            override fun onTeacherClick() {
                onVideoControlListener?.onTeacherClick()
            }

            override fun onMoreClick() {
                onVideoControlListener?.onMoreClick()
            }

            override fun onShareClick() {
                onVideoControlListener?.onShareClick()
            }
        })

        binding.bottomBar.setBottomControlBarListener(object : PhoneMBottomControlBar.BottomControlBarListener {
            override fun onShowStart(isShow: Boolean) {
                if (!isShow) {
                    binding.subtitleLayout.setControllerHide(true)
                }
            }

            // When the bars show or hide, each floating button that is enabled slides in or out
            // with them. Subtitles are told the bars are back only after the change, but were told
            // they are hidden at the start of a hide.
            override fun onShowChanged(isShow: Boolean) {
                if (askAvailable) {
                    setPopupAnimated(binding.askImg, isShow)
                }
                if (showNote) {
                    setPopupAnimated(binding.noteImg, isShow)
                }
                if (showAIAsk) {
                    setPopupAnimated(binding.aiAskImg, isShow)
                }
                onVideoControlListener?.onControllerShowChanged(isShow)
                if (isShow) {
                    binding.subtitleLayout.setControllerHide(false)
                }
            }

            override fun onSendDanmakuClick() {
                danmakuControlListener?.onSendClick()
            }

            override fun onBarrageLineClick() {
                setControlsVisible(false)
                onVideoControlListener?.onBarrageLineClick()
                barrageLineLayout?.setBarrageLine(DataStoreProperty.barrageLine)
            }

            override fun onDanmakuSwitchClick() {
                danmakuControlListener?.onSwitchClick()
                toggleDanmakuSwitch()
            }

            // The section list stays closed while the stored state is 1 or 2.
            override fun onSectionListClick() {
                if (playState != 1 && playState != 2) {
                    onVideoControlListener?.onSectionListClick()
                }
            }

            override fun onPreviousClick() {
                if (canSwitchControls()) {
                    onVideoControlListener?.onPreviousClick()
                }
            }

            override fun onQuestionClick() {
                onVideoControlListener?.onQuestionClick()
            }

            override fun onPlayClick() {
                togglePlayPause()
            }

            override fun onNextClick() {
                if (canSwitchControls()) {
                    onVideoControlListener?.onNextClick()
                }
            }

            override fun onDanmakuSettingClick() {
                onVideoControlListener?.onDanmakuSettingClick()
            }

            // Besides the usual playing states, the player's own state -1 also allows the
            // resolution picker.
            override fun onResolutionClick() {
                if (isPlayingState() || videoPlayer.playState == -1) {
                    setControlsVisible(false)
                    showResolutionLayout()
                }
            }

            override fun onSpeedClick() {
                if (isPlayingState()) {
                    if (!getPlayer().supportSpeed()) {
                        videoCenterToast("当前系统不支持倍速播放，请切换到新内核")
                        return
                    }
                    setControlsVisible(false)
                    onVideoControlListener?.onSpeedClick()
                }
            }

            override fun onSubtitleClick() {
                toggleSubtitle()
            }

            override fun onProgressChanged(currentTime: Int, playTime: Int, isChangeSection: Boolean) {
                setSectionAndTime(currentTime, playTime, isChangeSection)
            }

            // Logs when there is no current subtitle, no subtitle list or no listener, since the
            // chain then returns null.
            override fun onSubtitleSwitch(ratioIndex: Int) {
                val subtitle = binding.subtitleLayout.currentSubtitle()
                val result = subtitle?.let {
                    binding.subtitleLayout.subtitleInfo().subtitles?.let { allSubtitles ->
                        onVideoControlListener?.let { listener ->
                            listener.onSubtitleSelected(subtitle, ratioIndex, allSubtitles)
                        }
                    }
                }
                if (result == null) {
                    LogUtils.print("error--->")
                }
            }

            override fun onSeekStop() {
                seekToTarget()
            }

            override fun onSeekStart() {
                if (isPlayingState()) {
                    seeking = true
                }
            }

            // The chosen start time is stored on the section, where playSection reads it to pick
            // the resume point. Any pending seek target is dropped.
            override fun onSectionSelected(section: Section, listenTime: Int) {
                section.listenTime = listenTime
                seekTargetTime = 0
                onVideoControlListener?.onSectionSelected(section)
            }
        })
    }

    override fun setBottomBarVisible(visible: Boolean) {
        binding.bottomBar.setBarVisible(visible)
    }

    override fun setActionType(actionType: Int) {}

    override fun setPlayLoading(loading: Boolean) {}

    companion object {
        private const val HIDE_CONTROL_VIEW = 1002
        private const val HIDE_SPEED_LAYOUT = 1003
        /**
         * The bars auto-hide after 5000 ms and the brightness/volume indicator after 1600 ms, both
         * counted from the last resetHideDelay call.
         */
        private const val AUTO_HIDE_DELAY_MS = 5000L
        private const val AUTO_SPEED_DELAY_MS = 1600L
    }
}
