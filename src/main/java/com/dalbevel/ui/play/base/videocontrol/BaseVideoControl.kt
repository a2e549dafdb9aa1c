/*
 * Abstract base for the on-video control overlay: it owns a PreloadVideoPlayer, a danmaku manager,
 * the subtitle layer, touch gestures, volume and brightness handling, and the timers that
 * auto-hide the control bar, while subclasses supply the top and bottom bars and their layout. The
 * constructor inflates the binding and wires gestures, danmaku and error handling, but initPlayer
 * must run before any playback call, because the player and activity are lateinit. A section then
 * flows through playSection → resolvePlayUrl → checkMobileNetwork → openVideo → cacheCheck →
 * openVideoWithNext. Pausing is tracked as a set of PauseEvent reasons, so playback resumes only
 * when every reason has been released, and the resumed and destroyed flags gate work that finishes
 * asynchronously.
 */
package com.dalbevel.ui.play.base.videocontrol

import android.app.Activity
import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.media.AudioManager
import android.os.Handler
import android.provider.Settings
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import danmaku.BadgeCommentData
import com.zenvaro.jd100.R
import com.zenvaro.player.IVideoPlayer
import com.zenvaro.player.PreloadVideoPlayer
import com.zenvaro.utils.CrashReportCenter
import com.dalbevel.MainApplication
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.danmaku.DanmakuDataManager
import com.dalbevel.danmaku.DanmakuManager
import com.dalbevel.download.DownloadUtils
import com.dalbevel.model.TeacherIntroduceInfo
import com.dalbevel.model.video.Section
import com.dalbevel.model.video.VideoResolution
import com.dalbevel.model.video.getTargetResolution
import com.dalbevel.statistics.LoadTimeStatistic
import com.dalbevel.ui.play.base.PauseEvent
import com.dalbevel.ui.play.base.view.BottomControlBar
import com.dalbevel.ui.play.base.view.PlayerBarrageLineLayout
import com.dalbevel.ui.play.base.view.PlayerResolutionLayout
import com.dalbevel.ui.play.base.view.PlayerSpeedLayout
import com.dalbevel.ui.play.base.view.ScrollSeekLayout
import com.dalbevel.ui.play.base.view.TopControlBar
import com.dalbevel.ui.play.base.view.VideoGestureLayout
import com.dalbevel.ui.play.microPlayer.view.MicroBottomControlBar
import com.dalbevel.ui.play.microPlayer.view.MicroVideoControl
import com.dalbevel.ui.play.microPlayer.view.setControlsVisible
import com.dalbevel.ui.play.phonePlayer.view.PhoneBottomControlBar
import com.dalbevel.ui.play.phonePlayer.view.updateBottomControlBar
import com.dalbevel.ui.play.phonePlayer.view.CenterBarragePopupWindow
import com.dalbevel.utils.VideoHostUtils
import com.dalbevel.utils.dp2px
import com.skydoves.transformationlayout.TransformationLayout
import com.bytedance.danmaku.render.engine.data.DanmakuData
import danmaku4.DanmakuConfig2
import app.databinding.PlayerLayoutBinding
import app.dialog4.CustomAlertDialog as CommonDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.DanmakuControlListener
import app.player.VideoItem as VideoPlayInfo
import app.common.DeviceInfo
import settings.PlaySettings
import app.storage.ExternalStorageHelper
import subtitle.Subtitle
import app.util2.ClickThrottle
import app.util2.ToastUtils
import app.touch.TouchRegionListener
import app.util2.FileUtils
import app.util.Logger
import app.util2.NetworkUtils
import app.util2.TimeUtil

/**
 * Subclasses implement the bar getters and layout hooks; the hooks initLayoutView and the bar
 * getters are already called from this class's constructor, before the subclass's own property
 * initializers have run.
 */
abstract class BaseVideoControl : ConstraintLayout,
    VideoControlView {
    protected lateinit var videoPlayer: PreloadVideoPlayer

    protected lateinit var activity: Activity

    protected lateinit var username: String

    var onVideoControlListener: VideoControlView.VideoControlListener? = null

    var currentSection: Section? = null

    /**
     * Last state code passed to setPlayState2; isPlayStateControllable reads it.
     */
    var playState: Int = 0

    /**
     * Set only when the user pauses through togglePlayPause; pause() and showPlayerSeekCommit
     * combine it with the subtitle switch to tell the bottom bar how to show subtitles while
     * paused.
     */
    var userPause = false

    /**
     * Tracks onResume/onPause; openVideo pauses a freshly opened video when this is false.
     */
    private var resumed = false

    /**
     * Set by destroy(); cacheCheck callbacks and the mobile-network coroutine check it before they
     * touch the player.
     */
    private var destroyed = false

    var isBufferIng = false

    /**
     * Outstanding pause reasons; play(reason) resumes only once this set is empty.
     */
    private val pauseEvents = mutableSetOf<PauseEvent>()

    var isSeeking = false

    /**
     * True while a gesture is allowed to act on playback; each gesture start sets it from
     * isPlaybackActive().
     */
    var isGestureStart = false

    /**
     * Target position of the pending seek; handleSeek writes it and showPlayerSeekCommit applies
     * it.
     */
    var seekTime = 0

    /**
     * Player position captured at the start of a horizontal drag, used as the base for the drag
     * offset.
     */
    protected var currentPlayTime = 0

    /**
     * Upper bound used to clamp seek targets; stopPlay resets it to 0.
     */
    var videoTotalTime = 0

    /**
     * Position recorded when a resolution switch reopens the video.
     */
    var currentPauseTime = 0L

    protected lateinit var audioManager: AudioManager

    ///////////////音量变量////////////////
    protected var maxVolume = 0

    /**
     * Current volume as a fraction 0..1 of maxVolume; it is the base that volume gestures add
     * their delta to.
     */
    protected var currentVolume = 0f

    ////////////////屏幕亮度////////////////
    protected var currentBrightness = 0f


    /**
     * Mirrors whether the bars are shown, so repeated show or hide requests can return early.
     */
    private var controlBarShown = true

    lateinit var baseBinding: PlayerLayoutBinding

    var fullScreen: ObservableBoolean? = null
    protected var showEvaluationLayout = false


    // 弹幕点击弹窗实例
    protected var centerBarragePopupWindow: CenterBarragePopupWindow? = null

    lateinit var danmakuManager: DanmakuManager

    val danmakuDataManager: DanmakuDataManager by lazy {
        DanmakuDataManager()
    }

    protected var clickCurrentDanmakuData: DanmakuData? = null

    //网络监听器
    private var networkCallback: NetworkUtils.NetworkCallback? = null

    // 对话框状态跟踪
    private var mobileTrafficDialog: CommonDialog? = null


    // 移动流量提示是否已检查过，避免重复弹窗
    private var mobileDialogShown = false


    private var speedLayout: PlayerSpeedLayout? = null

    var barrageLineLayout: PlayerBarrageLineLayout? = null

    var resolutionLayout: PlayerResolutionLayout? = null

    var danmakuControlListener: DanmakuControlListener? = null
        private set


    protected var isShowAsk = false
    protected var wantShowAsk = false
    protected var showAIAsk = false

    protected var showNote = false

    /**
     * Delayed messages on the main looper: what 1002 hides the control bar and what 1003 hides the
     * volume/brightness layout; resetHideTimer schedules both.
     */
    private val handler: Handler = Handler(context.mainLooper) { msg ->
        when (msg.what) {
            1002 -> {
                showHideControlBar(false)
            }

            1003 -> {
                baseBinding.volumeLayout.hide()
            }
        }
        false
    }

    /**
     * These callback objects receive this control and forward bar, error and player events to it.
     */
    val topControlBarEventListener: TopControlBar.ControlBarListener = TopBarCallback(this)

    val bottomControlEvent: BottomControlBar.ControlListener = BottomBarCallback(this)

    private val errorListener = ErrorListener(this)

    private val playListener = PlayerEventListener(this)

    override fun updateReadTime(readTime: Int) {

    }

    override fun setFree(isFree: Boolean) {
    }

    override fun setMicroSections(sections: List<Section>) {}

    abstract override fun setAIAskUnRead(read: Boolean)

    abstract override fun setFullScreenObserver(isFullScreen: ObservableBoolean)

    abstract fun onSectionChanged(section: Section)

    protected abstract fun updateControlLayout(flag: Boolean)

    /**
     * Runs callback once local storage checks pass. If the first storage has at least 1073741824
     * bytes free and the download dir holds at most 524288000 bytes, the callback runs at once.
     * Otherwise the download dir is deleted on the IO dispatcher and the callback runs back on
     * Main. In both paths it is skipped if destroy() has run.
     */
    private fun cacheCheck(callback: () -> Unit) {
        //处理缓存
        val list = ExternalStorageHelper.listStorages(MainApplication.getInstance())
        val downloadDir = FileUtils.getFileDownloadDir(MainApplication.getInstance())
        // Only the first entry of the storage list is checked.
        Logger.debug("cacheCheck -> ${list[0].availableSize}   ${FileUtils.getCacheSize(downloadDir)}   ")
        if (list[0].availableSize >= 1073741824L && FileUtils.getCacheSize(
                downloadDir
            ) <= 524288000L
        ) {
            if (destroyed) {
                return
            }
            callback.invoke()
            return
        }
        Logger.debug("cacheCheck -> clear...")
        // The deletion runs on IO so it does not block the UI, and the callback is switched back
        // to Main because it drives the player.
        GlobalScope.launch(Dispatchers.IO) {
            FileUtils.delete(downloadDir, false)
            withContext(Dispatchers.Main) {
                if (destroyed) {
                    return@withContext
                }
                Logger.debug("cacheCheck -> availableSize ${list[0].availableSize}   cacheSize${FileUtils.getCacheSize(downloadDir)}   ")
                callback.invoke()
            }
        }
    }


    open fun setScrollSeekLayoutVisible(isVisible: Boolean) {
        getScrollSeekLayout().visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    open fun getScrollSeekLayout(): ScrollSeekLayout {
        return baseBinding.scrollSeekLayout
    }


    abstract fun getBottomControlBar(): BottomControlBar?

    abstract fun getTopControlBar(): TopControlBar?
    override fun setTeacherImg(teacherImg: TeacherIntroduceInfo?) {
        getTopControlBar()?.setTeacherImg(teacherImg)
    }

    override val teacherView: AppCompatImageView? get() {
        return getTopControlBar()?.getTeacherView()
    }

    override val transformationLayout: TransformationLayout get() {
        return baseBinding.transformationLayout
    }

    protected abstract fun initLayoutView(application: Context)

    /**
     * Hide all dialogs and popups to prevent window leak.
     */
    private fun dismissDialogs() {
        try {
            mobileTrafficDialog?.dismiss()
        } catch (t: Throwable) {
        }
        mobileTrafficDialog = null
        centerBarragePopupWindow?.reset()
        centerBarragePopupWindow = null
    }

    private fun setWindowBrightness(activity: Activity, brightness: Float) {
        val window: Window = activity.window
        val lp = window.attributes
        lp.screenBrightness = brightness
        window.attributes = lp
    }


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }


    /**
     * Returns where playback should resume: the saved listenTime, or 0 when it lies past the
     * allowed window (freeTime for trial sections, playTime otherwise). For example, a trial
     * section with listenTime 120 and freeTime 60 starts at 0, while listenTime 40 starts at 40.
     */
    private fun getListenSeekTime(section: Section): Int {
        val listenTime = section.listenTime ?: 0
        val freeTime = if (section.isTry()) section.freeTime ?: 0 else section.playTime ?: 0
        return if (listenTime > freeTime) 0 else listenTime
    }


    /**
     * True when some immediate item of the current video shows inside the subtitle's [start, end]
     * span. For spans longer than 500, the item must also show before end − 500. For example, with
     * start 1000 and end 3000, showTime 2400 matches but 2600 does not. Any missing piece of data
     * gives false.
     */
    private fun hasImmediateAt(b: Subtitle?): Boolean {
        val video = currentSection?.video ?: return false
        val immediate = video.immediate ?: return false
        if (immediate.isEmpty()) return false
        b ?: return false
        val st = b.start?.time ?: return false
        val et = b.end?.time ?: return false
        val duration = et - st
        if (duration < 0) return false
        return immediate.any {
            it.showTime in st..et && if (duration > 500) it.showTime < et - 500 else true
        }
    }


    /**
     * Shows or hides both bars and fades the danmaku. While a teacher view is showing, only
     * network-triggered requests get through. Showing restarts the auto-hide timer unless
     * showWithAnimation is false, and in that case a bar that was hidden stays up with no pending
     * hide. A request for the state the bar is already in only refreshes the timer when it asks to
     * show.
     */
    fun showHideControlBar(
        show: Boolean,
        showForNetworkChanged: Boolean = false,
        showWithAnimation: Boolean = true
    ) {
        if (getBottomControlBar()?.isTeacherViewShowing() == true || getTopControlBar()?.isTeacherViewShowing() == true) {
            if (!showForNetworkChanged) return
        }
        if (show && !showWithAnimation) {
            handler.removeMessages(1002)
        }
        if (show && controlBarShown) {
            resetHideTimer()
            return
        } else if (!show && !controlBarShown) {
            return
        }
        getTopControlBar()?.setControlsState(show, showForNetworkChanged, this is MicroVideoControl)
        getBottomControlBar()?.setVideoState(show, showForNetworkChanged)

        // The danmaku alpha follows bar visibility, so comments dim together with the controls.
        danmakuManager.setAlpha(show)
        controlBarShown = show
        if (show && showWithAnimation) {
            resetHideTimer()
        }
    }

    /** (Re)loads a section: plays it from its listen point; the phone/micro controls add their UI. */
    override fun loadSection(section: Section?) {
        // A null section is ignored. Because playSection zeroes listenTime, a reload starts from
        // 0.
        section?.let { playSection(it) }
    }

    /**
     * Releases subtitles and the player and resets the per-video flags; the section argument is
     * not used here.
     */
    override fun stopPlay(section: Section?) {
        baseBinding.subtitleLayout.release()
        videoPlayer.release()
        videoTotalTime = 0
        userPause = false
        isBufferIng = false
        getBottomControlBar()?.onPause()

    }

    /** Runs once, before the first section of this control starts. */
    protected open fun onFirstSectionPlay() {}

    /** Updates the section-dependent parts of the control after a section is set. */
    protected open fun updateSectionUi(animate: Boolean) {}

    /** Called once the control bar has finished showing or hiding. */
    open fun onControlBarVisibilityChanged(visible: Boolean) {}

    fun resetResolution() {
        resolutionLayout?.hide()
    }

    /**
     * Low-end or legacy devices attach the danmaku view in low-performance mode. Taps on a danmaku
     * with data open the popup, and taps without data are ignored.
     */
    private fun setupDanmaku() {
        val lowPerformance = DeviceInfo.isLowEndModel() || DeviceInfo.shouldUseLegacy()
        danmakuManager.attach(baseBinding.danmakuView, lowPerformance)
        danmakuManager.setDanmakuListener(object : TouchRegionListener {
            override fun onRegionTouched(data: DanmakuData?, itemRect: RectF, clickPoint: PointF) {
                showDanmakuPopup(data ?: return, itemRect)
            }
        })
    }

    /**
     * Every normal resume goes through the mobile-traffic check, so it may wait on the dialog
     * instead of playing at once.
     */
    private fun doPlay() {
        checkMobileNetwork {
            videoPlayer.play()
            getBottomControlBar()?.setPlaying(true)
            userPause = false
        }
    }

    /**
     * The saved user speed applies only when the player supports speed; otherwise it is 1.
     */
    private fun getSpeedFor(videoPlayer: IVideoPlayer): Float {
        return if (videoPlayer.supportSpeed()) {
            PlaySettings.playSpeed?.toFloat() ?: 1f
        } else {
            1f
        }
    }

    /**
     * Restores the speed chosen in the speed layout (scaled by the section factor) after a
     * long-press boost, and hides the boost tip. Nothing happens if no speed layout is bound.
     */
    fun applySpeedChange() {
        speedLayout?.let {
            val userSpeed = it.speed
            val finalSpeed = getSectionSpeed(userSpeed, currentSection)
            videoPlayer.setSpeed(finalSpeed)
            danmakuManager.setSpeed(finalSpeed)
            // 隐藏速度提示文本
            baseBinding.tipText.visibility = View.GONE
        }
    }

    /**
     * Unregister errors are logged and the field is cleared either way, so a later
     * registerNetworkCallback can register again.
     */
    private fun unregisterNetworkCallback() {
        networkCallback?.let { callback ->
            try {
                NetworkUtils.unregisterNetworkCallback(activity.applicationContext, callback)
                Logger.debug("网络监听器已取消注册")
            } catch (t: Throwable) {
                Logger.error("网络监听器取消注册失败: ${t.message}")
            }
        }
        networkCallback = null
    }

    /**
     * Final player speed is the user speed times the section's speedRate, so 1.5 with a rate of
     * 0.8 gives 1.2. A rate of 0 or less is reported and replaced by 1. When the player cannot
     * change speed, the user speed is returned unchanged.
     */
    private fun getSectionSpeed(speed: Float, section: Section?): Float {
        return if (!videoPlayer.supportSpeed()) speed else {
            val factor = section?.video?.speedRate ?: 1.0f
            val safeFactor = if (factor <= 0f) {
                val sectionId = section?.sectionId ?: "null"
                val sectionName = section?.sectionName ?: "null"
                val extras = mapOf(
                    "sectionId" to sectionId,
                    "sectionName" to sectionName,
                    "speedRate" to factor,
                    "originSpeed" to speed,
                )
                CrashReportCenter.reportEventWithExtras(
                    "Video speedRate invalid",
                    "服务端返回异常播放速度",
                    extras
                )
                1.0f
            } else {
                factor
            }
            speed * safeFactor
        }
    }

    private fun applyResolutionDownload(section: Section, resolution: VideoResolution) {
        val video = section.video ?: return
        val mobileUrl = section.video?.mobileUrl ?: ""
        // The mobile URL's download key adds the resolution level to the lesson id, and other
        // resolutions use the lesson id alone. The key decides which local file is looked up.
        val lessonKey = if (resolution.url == mobileUrl) {
            section.combineLessonId + resolution.resolutionLevel
        } else {
            section.combineLessonId
        }
        video.localPath = DownloadUtils.findLocalVideoPath(MainApplication.getInstance(), lessonKey, section.sectionId)
        // The download check uses the directory part of localPath, meaning everything before the
        // last '/'.
        video.isDownload = DownloadUtils.hasDownloadedVideo(video.localPath!!.substringBeforeLast('/'), section.sectionId)
    }

    /**
     * Picks the resolution through the resolution layout, updates the local download info and the
     * bar label, and returns that resolution's URL. If none is chosen or its URL is empty, it
     * falls back to the video's mobileUrl, or "" when the section has no video. The label shows
     * "高清" when no resolution was chosen.
     */
    private fun resolvePlayUrl(section: Section): String? {
        val resolution = section.video?.let { video ->
            resolutionLayout?.selectTargetResolution(video.getResolution())
        }

        resolution?.let {
            applyResolutionDownload(section, it)
        }

        getBottomControlBar()?.setResolution(
            resolution?.resolutionName() ?: "高清"
        )

        resolution?.url?.takeIf { it.isNotEmpty() }?.let { return it }

        val video = section.video
        return if (video != null) video.mobileUrl else ""
    }

    /**
     * Builds a "|"-separated list with the same path on every backup host. With hosts a and b and
     * path /p, joinToString gives "a/p|b" and appending the path gives "a/p|b/p". With no hosts,
     * the result is just the path.
     */
    private fun getUrl(url: String?): String {
        // 每个备用域名拼接同一路径，用 "|" 分隔
        return VideoHostUtils.instance.getHostUrls().joinToString("$url|") { it } + url
    }


    /**
     * Calls closer than 300 apart under this throttle key are dropped.
     */
    override fun showToast(msg: String) {
        if (ClickThrottle.isFastClick(
                "com/dalbevel/ui/play/base/videocontrol/BaseVideoControlvideoCenterToast(Ljava/lang/String;)V",
                300L
            )
        ) return
        // Shifts the toast left by half the width not covered by the gesture layout, so it centres
        // over the video area. The gravity is reset after 200 so later toasts elsewhere are
        // centred normally.
        ToastUtils.setGravity(
            Gravity.CENTER,
            -((activity.window.decorView.rootView.width - baseBinding.gestureLayout.width) / 2), 0
        )
        ToastUtils.show(msg)
        handler.postDelayed({ ToastUtils.setGravity(Gravity.CENTER, 0, 0) }, 200L)
    }

    /**
     * Posting defers the move until the view is attached, when the activity's content view can be
     * found.
     */
    private fun registerNetworkCallbackPost() {
        post {
            moveVolumeLayout()
        }

    }

    /**
     * Reparents the volume/brightness layout into the activity's content frame, wrap-content at
     * top-centre with a 66dp top margin, so it draws over the whole screen instead of inside this
     * view. Nothing happens if there is no parent or the context is not an Activity.
     */
    private fun moveVolumeLayout() {
        val parent = baseBinding.volumeLayout.parent as? ViewGroup ?: return
        val content = (context as? Activity)?.findViewById<ViewGroup>(android.R.id.content) ?: return
        parent.removeView(baseBinding.volumeLayout)
        content.addView(
            baseBinding.volumeLayout,
            FrameLayout.LayoutParams(-2, -2).apply {
                gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                topMargin = dp2px(66f)
            }
        )
    }

    /**
     * Registers at most once. When the mobile network connects during playback of a video that has
     * not been downloaded, it pauses and plays again on Main. Going through play() routes the
     * resume back through checkMobileNetwork. If registration throws, the field is cleared so a
     * later call can retry.
     */
    private fun registerNetworkCallback() {
        // 避免重复注册
        if (networkCallback != null) {
            Logger.debug("网络监听器已注册，跳过重复注册")
            return
        }

        val callback = object : NetworkUtils.NetworkCallback() {
            override fun onMobileConnect() {
                super.onMobileConnect()
                Logger.debug("移动网络已连接")
                if (videoPlayer.isPlaying) {
                    val notDownloaded = currentSection?.video?.isDownload == false
                    if (notDownloaded) {
                        GlobalScope.launch(Dispatchers.Main) {
                            if (destroyed) return@launch
                            pause()
                            play()
                        }
                    }
                }
            }
        }
        networkCallback = callback
        try {
            NetworkUtils.registerNetworkCallback(activity.applicationContext, callback)
            Logger.debug("网络监听器注册成功")
        } catch (t: Throwable) {
            networkCallback = null
            Logger.error("网络监听器注册失败: ${t.message}")
        }

    }

    /**
     * Ignored while the evaluation layout is shown. Badge comments skip the popup and are picked
     * directly after their like state is read. Other comments open one reused popup, whose click
     * listener is replaced on each call, and a tap while the popup is showing does nothing.
     */
    private fun showDanmakuPopup(data: DanmakuData, bounds: RectF) {
        if (showEvaluationLayout) {
            return
        }
        if (data is BadgeCommentData) {
            val pair = danmakuDataManager.updateLikeStateAndGetId(data, false)
            clickCurrentDanmakuData = pair.second
            onDanmakuPick(pair.first, pair.second)
            return
        }
        if (centerBarragePopupWindow == null) {
            centerBarragePopupWindow = CenterBarragePopupWindow(activity)
        }
        // 设置点击监听器
        centerBarragePopupWindow?.setListener(object :
            CenterBarragePopupWindow.OnBarrageClickListener {
            override fun onBarrageClick(position: Int, danmakuData: DanmakuData) {
                clickCurrentDanmakuData = danmakuData
                onDanmakuPick(position, danmakuData)
            }
        })

        if (centerBarragePopupWindow?.isShowing == true) {
            return
        }

        centerBarragePopupWindow?.show(fullScreen?.get() ?: false, baseBinding.danmakuView, data, bounds)
    }

    /**
     * Subclasses can override this to handle a picked danmaku; by default it forwards to the
     * listener set by setDanmakuControlListener.
     */
    protected open fun onDanmakuPick(position: Int, data: DanmakuData) {
        danmakuControlListener?.onDanmakuSelected(position, data)
    }


    /**
     * The order matters: the binding must exist before initLayoutView and every setup step that
     * reads baseBinding, and maxVolume must be set before any volume gesture divides by it.
     */
    private fun initView(context: Context) {

        baseBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_base_video_control, this, true
        )
        initLayoutView(context)

        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        setupGestureListener()

        setupDanmakuManager()

        initSpeedResolutionLayout()

        setupErrorListener()

        // Starts the first auto-hide countdown, so the initially shown bar hides after 5000 unless
        // touched.
        resetHideTimer()

        registerNetworkCallbackPost()
    }

    private fun setupDanmakuManager() {
        danmakuManager = DanmakuManager(DanmakuConfig2())
        setupDanmaku()
    }

    private fun setupGestureListener() {
        baseBinding.gestureLayout.setVideoGestureListener(object : VideoGestureLayout.GestureListener {
            // Left vertical drags change brightness, right vertical drags change volume,
            // horizontal drags seek, long press boosts speed to 2, a double tap toggles play and a
            // single tap toggles the bars.
            override fun onLeftVerticalEnd(e: MotionEvent?) {
                isGestureStart = false
            }

            // Applies the starting offset at once, after reading the current brightness as the
            // base. Legacy devices skip brightness gestures.
            override fun onLeftVerticalStart(start: Float) {
                if (DeviceInfo.shouldUseLegacy()) return
                showHideControlBar(false, true)
                isGestureStart = isPlaybackActive()
                currentBrightness = getScreenBrightness(activity)
                onLeftScrollEnd(start)
            }

            // Restores the chosen speed only if still playing; a boost that ended while paused
            // keeps 2 until the next speed change.
            override fun onLongPressEnd() {
                if (videoPlayer.isPlaying) {
                    applySpeedChange()
                }
            }

            override fun onHorizontalEnd(e: MotionEvent?) {
                if (isGestureStart) {
                    if (getBottomControlBar() is MicroBottomControlBar) {
                        getBottomControlBar()?.onSeekEnd()
                    } else {
                        showPlayerSeekCommit()
                    }
                    isGestureStart = false
                }
            }

            override fun onLeftVerticalScroll(value: Float) {
                onLeftScrollEnd(value)
            }

            override fun onRightVerticalStart(volumeStart: Float) {
                showHideControlBar(false, true)
                isGestureStart = isPlaybackActive()
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 1f / maxVolume
                handleVolume(volumeStart)
            }

            override fun onRightVerticalScroll(value: Float) {
                handleVolume(value)
            }

            override fun onLongPress(e: MotionEvent?) {
                if (!videoPlayer.isPlaying) return
                speedLayout?.let {
                    // Nothing changes when the chosen speed is already 2.
                    if (it.speed != 2f) {
                        videoPlayer.setSpeed(2f)
                        danmakuManager.setSpeed(2f)
                        baseBinding.tipText.visibility = View.VISIBLE
                    }
                }
            }

            // The micro bar tracks the drag itself. Otherwise the target is the start position
            // plus progress times duration, clamped to [0, videoTotalTime]. For example, start
            // 60000, progress 0.1 and duration 600000 give 120000.
            override fun onHorizontalScroll(scrollProgress: Float, length: Float) {
                if (isGestureStart) {
                    resetHideTimer()
                    if (getBottomControlBar() is MicroBottomControlBar) {
                        getBottomControlBar()?.onSeekProgress(scrollProgress, length)
                    } else {
                        var time = currentPlayTime + (scrollProgress * videoPlayer.duration).toInt()
                        if (time > videoTotalTime) {
                            time = videoTotalTime
                        }
                        handleSeek(if (time < 0) 0 else time)
                    }
                }
            }

            override fun onDoubleTap(e: MotionEvent?) {
                togglePlayPause()
            }

            override fun onSingleTap(e: MotionEvent?) {
                showHideControlBar(!controlBarShown)
            }

            override fun onRightVerticalEnd(e: MotionEvent?) {
                isGestureStart = false
            }

            // Drag seeking is enabled only if playback is active at the start; the bars are forced
            // visible and the start position is captured.
            override fun onHorizontalStart(scrollStart: Float) {
                isGestureStart = isPlaybackActive()
                if (isGestureStart) {
                    showHideControlBar(true, true)
                    currentPlayTime = videoPlayer.currentPosition
                    getBottomControlBar()?.onSeekStart()
                }
            }
        })
    }

    /**
     * Each call restarts both countdowns: the bars hide after 5000 and the volume layout after
     * 1600.
     */
    protected fun resetHideTimer() {
        handler.removeMessages(1002)
        handler.sendEmptyMessageDelayed(1002, 5000)
        handler.removeMessages(1003)
        handler.sendEmptyMessageDelayed(1003, 1600)
    }

    override fun showControlBar(show: Boolean) {
        showHideControlBar(show, true)
    }

    /**
     * Brightness is the base captured at gesture start plus the drag value, clamped to [0, 1], so
     * 0.7 + 0.5 gives 1. It is applied to this window only, not the system setting.
     */
    fun onLeftScrollEnd(end: Float) {
        if (!isGestureStart || !isPlaybackActive()) return
        var brightness = currentBrightness + end
        if (brightness < 0) {
            brightness = 0f
        } else if (brightness > 1) {
            brightness = 1f
        }
        setWindowBrightness(activity, brightness)
        baseBinding.volumeLayout.setLightProgress(brightness)
        baseBinding.volumeLayout.show()
        resetHideTimer()
    }


    /**
     * Previews a seek without moving the player. It stores seekTime for showPlayerSeekCommit,
     * updates the seek text and the bottom bar, and hides the volume layout. If there is no
     * current section, it returns before refreshing the hide timer.
     */
    open fun handleSeek(seekTime: Int, isShowLayout: Boolean = true) {
        if (!isPlaybackActive()) return
        isSeeking = true
        val seekTimeStr = TimeUtil.formatTime(seekTime)
        val totalTimeStr = TimeUtil.formatTime(videoTotalTime)
        if (isShowLayout) {
            setScrollSeekLayoutVisible(true)
        }
        getScrollSeekLayout().setTimeText(seekTimeStr, totalTimeStr)
        baseBinding.volumeLayout.hide()
        this.seekTime = seekTime
        getBottomControlBar()?.setSection(
            currentSection ?: return, seekTime
        )
        resetHideTimer()
    }

    /**
     * Converts the fraction to a stream index by truncation, so with maxVolume 15 a value of 0.5
     * gives 7. If the silent set did not take, it retries with the system volume UI.
     */
    fun setVolume(volume: Float) {
        val currentVolume = (maxVolume * volume).toInt()
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0)
        baseBinding.volumeLayout.setVolumeProgress(volume)
        baseBinding.volumeLayout.show()
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != currentVolume) {
            audioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_SHOW_UI
            )
        }
        resetHideTimer()
    }


    /**
     * @param volumeDelta 音量的变化值，叠加在当前音量上
     * @param isPercent   为 true 时不检查手势状态，直接调节
     */
    fun handleVolume(volumeDelta: Float, isPercent: Boolean = false) {
        // Adds volumeDelta to the base fraction and clamps it to [0, 1]. Gesture calls need an
        // active gesture and active playback, while isPercent callers such as changeVolume skip
        // both checks. The bar receives the result as a percentage.
        if (!isPercent && (!isGestureStart || !isPlaybackActive())) {
            return
        }
        var volume = currentVolume + volumeDelta
        if (volume < 0) {
            volume = 0f
        } else if (volume > 1) {
            volume = 1f
        }
        setVolume(volume)
        getBottomControlBar()?.setVolume((volume * 100).toInt())
    }
    /**
     * The base is re-read from the system first, so hardware-key steps of 0.1 start from the real
     * current volume.
     */
    override fun changeVolume(isUp: Boolean) {
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 1f / maxVolume
        handleVolume(if (isUp) 0.1f else -0.1f, true)
    }

    override fun showLoading(show: Boolean) {
        if (show) {
            baseBinding.stateLayout.showLoading(null)
        } else {
            baseBinding.stateLayout.hideLayout()
        }
    }


    /**
     * Ignored unless playback is active. It sets the target and commits it at once, with no
     * preview.
     */
    override fun seekToTime(seekTime: Int) {
        if (!isPlaybackActive()) return
        this.seekTime = seekTime
        showPlayerSeekCommit()
    }

    override fun showCheckMessage(message: String, onCheckMessage: () -> Unit) {
        baseBinding.replyLayout.show(message, onCheckMessage)
    }

    /**
     * Marks the control destroyed before releasing the player, so pending cacheCheck or network
     * callbacks become no-ops. Removing all handler messages stops the queued auto-hide work from
     * touching released views.
     */
    override fun destroy() {

        getTopControlBar()?.let {
            it.release()
        }
        baseBinding.subtitleLayout.release()
        destroyed = true
        videoPlayer.destroy()
        baseBinding.replyLayout.release()
        danmakuManager.release()
        danmakuDataManager.release()
        unregisterNetworkCallback()
        // 清理弹窗资源，防止窗口泄漏
        dismissDialogs()
        // 清除引用，帮助GC
        onVideoControlListener = null
        handler.removeCallbacksAndMessages(null)
        danmakuControlListener = null
        speedLayout = null
        resolutionLayout = null
        barrageLineLayout = null
    }


    override fun addDanmaku(danmakuData: DanmakuData) {
        danmakuManager.addDanmaku(danmakuData)
    }


    /**
     * Moves danmaku to the given time and matches its running state to the player.
     */
    override fun updateDanmakuTime(time: Long) {
        danmakuManager.seekTo(time)
        danmakuManager.setPlaying(videoPlayer.isPlaying)
    }

    /**
     * Must be called before the delayed initSpeedResolutionLayoutNow runs, or the speed and
     * resolution listeners are never attached.
     */
    fun bindControlLayouts(
        speedLayout: PlayerSpeedLayout,
        barrageLineLayout: PlayerBarrageLineLayout,
        resolutionLayout: PlayerResolutionLayout
    ) {
        this.speedLayout = speedLayout
        this.barrageLineLayout = barrageLineLayout
        this.resolutionLayout = resolutionLayout


    }


    fun updateTcpSpeed() {
        val tcpSpeed = videoPlayer.tcpSpeed
        baseBinding.tcpLoadLayout.setTcpSpeed(tcpSpeed)
    }

    /**
     * Waits 100 so the speed and resolution layouts can be bound first.
     */
    private fun initSpeedResolutionLayout() {
        postDelayed({
            initSpeedResolutionLayoutNow()
        }, 100)
    }

    /**
     * A user speed choice is saved and shown on the bar unscaled, while the player and danmaku get
     * the section-scaled speed.
     */
    private fun initSpeedResolutionLayoutNow() {
        speedLayout?.setOnSelectedSpeed { speed ->
            val finalSpeed = getSectionSpeed(speed, currentSection)
            videoPlayer.setSpeed(finalSpeed)
            danmakuManager.setSpeed(finalSpeed)
            getBottomControlBar()?.setSpeed(speed)
            PlaySettings.playSpeed = speed
        }
        // Switching resolution is ignored for an empty URL or when the player is neither active
        // nor in state -1. Otherwise it refreshes the download info, records the current position,
        // clears danmaku, releases the player and reopens the same section at that position with
        // the new host list.
        resolutionLayout?.setOnSelectResolution { resolution ->
            if (resolution.url.isEmpty()) {
                return@setOnSelectResolution
            }
            if (isPlaybackActive() || videoPlayer.playState == -1) {
                val url = getUrl(resolution.url)
                val currentTime = videoPlayer.currentPosition
                currentSection?.let {
                    applyResolutionDownload(it, resolution)
                    currentPauseTime = currentTime.toLong()
                    danmakuManager.clear()
                    videoPlayer.release()
                    getBottomControlBar()?.onPause()
                    openVideo(it, currentTime, url)
                }

                getBottomControlBar()?.setResolution(resolution.resolutionName())
            }
        }
    }

    /**
     * Without a subtitles URL, only the subtitle button is hidden. Otherwise the layer stays
     * hidden until the prepared callback applies the saved on/off setting and shows both the layer
     * and the button. Load failures are reported with the section id, URL and path.
     */
    fun loadSubtitle() {
        val subtitlesUrl = currentSection?.video?.subtitlesUrl
        if (subtitlesUrl.isNullOrEmpty()) {
            setSubtitleButtonVisible(false)
            return
        }
        // The filter receives hasImmediateAt's result for each subtitle entry.
        baseBinding.subtitleLayout.setOnSubtitleFilterListener { hasImmediateAt(it) }
        baseBinding.subtitleLayout.setOnSubtitlePreparedListener {
            baseBinding.subtitleLayout.setSubtitleEnabled(DataStoreProperty.subtitleEnabled)
            getBottomControlBar()?.setSubtitleEnabled(true, DataStoreProperty.subtitleEnabled)
            setSubtitleButtonVisible(true)
            baseBinding.subtitleLayout.visibility = View.VISIBLE
        }
        baseBinding.subtitleLayout.setOnSubtitleLoadFailListener { path, e ->
            val message = e?.message ?: "unknown"
            CrashReportCenter.reportEventFull(
                "Subtitle load fail",
                message,
                mapOf(
                    "sectionId" to (currentSection?.sectionId ?: "null"),
                    "subtitlesUrl" to subtitlesUrl,
                    "path" to (path ?: "null"),
                    "exception" to (e?.javaClass?.simpleName ?: "null"),
                ),
                e
            )
        }
        // The player is attached before the path is set, so loading starts with a player already
        // available for timing.
        baseBinding.subtitleLayout.attachPlayer(videoPlayer)
        baseBinding.subtitleLayout.setSubtitlePath(getUrl(subtitlesUrl))
    }

    /** The bar's subtitle button shows while the section's subtitles are loaded. */
    private fun setSubtitleButtonVisible(visible: Boolean) = when (val bar = getBottomControlBar()) {
        is PhoneBottomControlBar -> updateBottomControlBar(bar, visible)
        is MicroBottomControlBar -> setControlsVisible(bar, visible)
        else -> Unit
    }

    /**
     * Resets speed, subtitles and bar controls for the new video, then opens it once the storage
     * check passes, with the next section's preload info. Old pause reasons are cleared for the
     * new video. If the control is not resumed, the video is paused right after opening.
     */
    private fun openVideo(section: Section, startTime: Int, url: String) {
        val speed = getSpeedFor(videoPlayer)
        setSpeed(speed)
        val finalSpeed = getSectionSpeed(speed, section)
        danmakuManager.setSpeed(finalSpeed)
        baseBinding.subtitleLayout.setUserPause(false)
        baseBinding.subtitleLayout.visibility = View.GONE
        getBottomControlBar()?.resetControls()
        cacheCheck {
            LoadTimeStatistic.markLoadStart("video_ready")
            videoPlayer.openVideoWithNext(
                VideoPlayInfo(
                    section.sectionId,
                    section.video?.playKey,
                    username,
                    section.video?.localPath,
                    startTime,
                    finalSpeed,
                    url
                ),
                getPreloadVideoInfo()
            )
            pauseEvents.clear()
            if (!resumed) {
                pause()
            }
        }
    }

    /**
     * Preload info is built only for a next section of type 1 whose target resolution, chosen from
     * the user's saved resolution, has a non-empty URL. Preloading always uses speed 1.
     */
    private fun getPreloadVideoInfo(): VideoPlayInfo? {
        val section = onVideoControlListener?.getPreloadSection() ?: return null
        if (section.sectionType != 1) return null
        val resolutions = section.video?.getResolution() ?: return null
        val targetResolution =
            getTargetResolution(resolutions, DataStoreProperty.userResolutionId) ?: return null
        applyResolutionDownload(section, targetResolution)
        if (targetResolution.url.isEmpty()) return null
        val url = getUrl(targetResolution.url)
        return VideoPlayInfo(
            section.sectionId,
            section.video?.playKey,
            username,
            section.video?.localPath,
            speed = 1.0f,
            videoUrls = url
        )
    }

    /**
     * Does nothing if the activity is finishing or destroyed. The traffic check runs only the
     * first time, and only for a video not downloaded on a mobile network. After that, or when the
     * saved setting allows mobile play, the callback runs directly.
     */
    private fun checkMobileNetwork(callback: () -> Unit) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        val isDownload = currentSection?.video?.isDownload == true
        if (!isDownload && !mobileDialogShown && NetworkUtils.isMobileNetwork(MainApplication.getInstance())) {
            // The flag is set before the outcome is known, so later calls skip the prompt even if
            // the user never answered it.
            mobileDialogShown = true
            if (DataStoreProperty.isAllowedMobileTrafficPlay) {
                callback.invoke()
            } else {
                // The dialog is created once and keeps the callback it was built with. "Continue"
                // runs that callback and "exit" asks the listener to go back.
                if (mobileTrafficDialog == null) {
                    mobileTrafficDialog = CommonDialog.Builder(activity)
                        .setTitle("使用流量播放")
                        .setMessageRes(R.string.use_ing_mobile_traffic_pause)
                        .setNegativeColor(-16740112).setNegativeButton(R.string.play_exit) { _, _ ->
                            onVideoControlListener?.onBack()
                        }
                        .setPositiveButton(R.string.play_continue) { _, _ ->
                            callback.invoke()
                        }
                        .setPositiveColor(-16016389)
                        .create()
                }
                if (mobileTrafficDialog?.isShowing != true) {
                    mobileTrafficDialog?.show()
                }
            }
        } else {
            callback.invoke()
        }
    }

    /**
     * onSectionChanged runs before currentSection is replaced, so subclasses still see the
     * previous section there. onFirstSectionPlay runs only when no section has been set before.
     */
    override fun playSection(section: Section) {
        if (currentSection == null) {
            onFirstSectionPlay()
        }
        onSectionChanged(section)
        currentSection = section
        getBottomControlBar()?.let {
            // The example button shows when the section has examples or sames and its topicType is
            // not 0.
            val hasExample =
                (!section.examples.isNullOrEmpty() || !section.sames.isNullOrEmpty()) && section.topicType != 0
            it.setExampleButtonVisible(hasExample)
        }
        updateSectionUi(false)
        // Danmaku seeks to the raw listenTime even when getListenSeekTime restarts video playback
        // at 0.
        danmakuManager.seekTo((section.listenTime ?: 0).toLong())
        val startTime = getListenSeekTime(section)
        // Clearing the saved position means a later reload of this section starts from 0.
        section.listenTime = 0
        val url = resolvePlayUrl(section)
        checkMobileNetwork {
            openVideo(section, startTime, getUrl(url))
        }
        getBottomControlBar()?.setQuestionBtnText(if (section.isPlanCourse()) "互动区" else "本节问答")
    }

    /**
     * Acts only after a danmaku has been picked. Badge comments have their like state changed,
     * other comments rebind the popup with the picked item, and danmaku is then redrawn.
     */
    override fun onDanmakuOperate(operation: Int, danmakuData: DanmakuData) {
        clickCurrentDanmakuData?.also {
            if (danmakuData is BadgeCommentData) {
                danmakuDataManager.updateLikeStateAndGetId(danmakuData, true)
            } else {
                centerBarragePopupWindow?.bind(it, true)
            }
            danmakuManager.refresh()
        }
    }

    /**
     * The hide timer is restarted even when playback is inactive and the toggle is ignored. The
     * new choice is saved and applied to danmaku and the bar.
     */
    fun toggleDanmaku() {
        resetHideTimer()
        if (!isPlaybackActive()) return
        DataStoreProperty.userEnableBarrage = !DataStoreProperty.userEnableBarrage
        danmakuManager.setPlaying(DataStoreProperty.userEnableBarrage)
        getBottomControlBar()?.updateDanmakuState(
            DataStoreProperty.userEnableBarrage,
            DataStoreProperty.userBarrageRows
        )
    }

    fun toggleSubtitle() {
        resetHideTimer()
        if (!isPlaybackActive()) return
        DataStoreProperty.subtitleEnabled = !DataStoreProperty.subtitleEnabled
        getBottomControlBar()?.setSubtitleEnabled(true, DataStoreProperty.subtitleEnabled)
        baseBinding.subtitleLayout.setSubtitleEnabled(DataStoreProperty.subtitleEnabled)
        onVideoControlListener?.onSubtitleEnabledChanged(DataStoreProperty.subtitleEnabled)
    }

    /**
     * Player states 2, 3 and 4 count as active; most gestures, toggles and seeks require this.
     */
    override fun isPlaybackActive() = videoPlayer.playState in listOf(2, 3, 4)

    /**
     * Maps state codes to the state layout: loading for 1, 4, 7, 10, 11; error for 2, 5, 9, 12;
     * hidden for 8, 13; error with a "返回" button for 21. Other codes leave the layout as it is.
     */
    override fun setPlayState2(state: Int, message: String?) {
        playState = state
        when (state) {
            1, 4, 7, 10, 11 -> {
                baseBinding.stateLayout.showLoading(message)
            }

            2, 5, 9, 12 -> {
                baseBinding.stateLayout.showError(message)
            }

            8, 13 -> {
                baseBinding.stateLayout.hideLayout()
            }

            21 -> {
                baseBinding.stateLayout.showError(message, "返回")
            }
        }
    }

    /**
     * Works only when playback is active. Only a pause made here marks userPause.
     */
    fun togglePlayPause() {
        resetHideTimer()
        if (isPlaybackActive()) {
            if (videoPlayer.isPlaying) {
                userPause = true
                pause()
            } else {
                play()
            }
        }
    }

    override fun onResume() {
        resumed = true
        // If the player did not resume itself and playback is active, play(NONE) resumes only when
        // no pause reasons remain.
        if (!videoPlayer.onResume(false) && isPlaybackActive()) {
            play(PauseEvent.NONE)
        }
    }

    override fun onPause() {
        resumed = false
        getBottomControlBar()?.onPause()
        videoPlayer.onPause()
    }


    override fun isControlBarShow(): Boolean {
        return controlBarShown
    }

    override fun onEvaluationLayoutShow(show: Boolean) {
        showEvaluationLayout = show
    }

    /**
     * FORCE drops every pause reason and plays. NONE plays only when no reasons are outstanding.
     * Any other reason is released, and play resumes once the set is empty. For example, after
     * pause(A) and pause(B), play(A) stays paused and play(B) resumes.
     */
    override fun play(pauseEvent: PauseEvent) {
        when (pauseEvent) {
            PauseEvent.FORCE -> {
                pauseEvents.clear()
                doPlay()
            }

            PauseEvent.NONE -> {
                if (pauseEvents.isEmpty()) doPlay()
            }

            else -> {
                pauseEvents.remove(pauseEvent)
                if (pauseEvents.isEmpty()) doPlay()
            }
        }
    }

    /**
     * The player pauses only if it is playing, but the reason is recorded in either case, so a
     * reason added while paused still blocks a later play(NONE). NONE and FORCE are never
     * recorded.
     */
    override fun pause(pauseEvent: PauseEvent) {
        if (videoPlayer.isPlaying) {
            videoPlayer.pause()
            getBottomControlBar()?.let {
                it.onPause()
                it.setUsePauseAndSubtitleIsShow(userPause && baseBinding.subtitleLayout.isSubtitleEnabled())
            }
        }
        if (pauseEvent != PauseEvent.NONE && pauseEvent != PauseEvent.FORCE) {
            pauseEvents.add(pauseEvent)
        }
    }

    /**
     * Must run before playback: it sets the lateinit activity, username and player, applies the
     * saved speed, reads the current volume fraction into the bar and registers the network
     * callback.
     */
    override fun initPlayer(
        activity: Activity,
        mediaPlayerType: IVideoPlayer.MediaPlayerType,
        userName: String,
        onVideoControlListener: VideoControlView.VideoControlListener
    ) {
        this.activity = activity
        username = userName
        this.onVideoControlListener = onVideoControlListener
        baseBinding.usernameView.text = username
        videoPlayer = PreloadVideoPlayer(activity, mediaPlayerType)
        videoPlayer.setLogEnable(Logger.isDebug(), false)
        videoPlayer.setOnVideoPlayListener(playListener)
        videoPlayer.setTextureView(baseBinding.textureView)
        // Devices flagged with an unsupported ABI are switched to software decoding.
        if (DeviceInfo.isUnsupportedAbi) {
            videoPlayer.setSwDecode(true)
        }
        setSpeed(getSpeedFor(videoPlayer))
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 1f / maxVolume
        getBottomControlBar()?.setVolume((100 * currentVolume).toInt())
        registerNetworkCallback()
    }

    override val player: PreloadVideoPlayer get() {
        return videoPlayer
    }

    /**
     * Returns the window's override when it is set. Otherwise, when the window value is negative
     * and has no override, it reads the system brightness over 255, defaulting to 255 and giving
     * 1.
     */
    protected fun getScreenBrightness(act: Activity): Float {
        var value = act.window.attributes.screenBrightness
        if (value > -1f) return value
        value = Settings.System.getInt(
            act.contentResolver,
            Settings.System.SCREEN_BRIGHTNESS, 255
        ).toFloat() / 255f
        return value
    }

    /**
     * Only updates the speed UI; the player speed is set elsewhere.
     */
    private fun setSpeed(speed: Float) {
        speedLayout?.speed = speed
        getBottomControlBar()?.setSpeed(speed)
    }

    fun setDanmakuControlListener(danmakuControlListener: DanmakuControlListener) {
        this.danmakuControlListener = danmakuControlListener
    }

    override fun setDanmakuList(danmakuData: List<DanmakuData>) {
        danmakuManager.setDanmakuData(danmakuData)
    }

    /**
     * 拖动结束后隐藏拖动提示框并跳转到目标位置
     */
    fun showPlayerSeekCommit() {
        // The seek flag is cleared and the preview hidden even when inactive, so an interrupted
        // drag never leaves the overlay up. While paused with subtitles visible, the subtitle time
        // is moved by hand because playback will not advance it.
        resetHideTimer()
        isSeeking = false
        setScrollSeekLayoutVisible(false)
        if (!isPlaybackActive()) {
            return
        }
        videoPlayer.seekToTime(seekTime)
        danmakuManager.seekTo(seekTime.toLong())
        danmakuManager.setPlaying(videoPlayer.isPlaying)
        if (!videoPlayer.isPlaying && baseBinding.subtitleLayout.visibility == View.VISIBLE) {
            baseBinding.subtitleLayout.setSubtitleTime(seekTime.toLong())
            getBottomControlBar()?.setUsePauseAndSubtitleIsShow(
                userPause && baseBinding.subtitleLayout.isSubtitleEnabled()
            )
        }
    }

    /**
     * Returns false while playState is one of 1, 2, 4, 5, 10, 11 or 13.
     */
    override fun isPlayStateControllable(): Boolean {
        return playState !in listOf(1, 4, 2, 5, 11, 10, 13)
    }

    /**
     * Reapplies the saved danmaku on/off and row settings to the bar and the manager without
     * changing them.
     */
    override fun refreshDanmakuSetting() {
        getBottomControlBar()?.updateDanmakuState(
            DataStoreProperty.userEnableBarrage,
            DataStoreProperty.userBarrageRows
        )
        danmakuManager.setPlaying(DataStoreProperty.userEnableBarrage)
    }

    override fun setBottomBarEnabled(enabled: Boolean) {
        getBottomControlBar()?.setBarEnabled(enabled)
    }


    private fun setupErrorListener() {
        baseBinding.stateLayout.setOnHandleErrorListener(errorListener)
    }

}
