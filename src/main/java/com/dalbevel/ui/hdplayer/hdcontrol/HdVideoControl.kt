/*
 * Drives an HD video playback overlay: it inflates the control layout, creates a VideoPlayer bound
 * to its texture view, and turns touch gestures, clicks and player callbacks into player calls and
 * UI updates. initPlayer must run before anything that touches the player or activity, because
 * both are lateinit and reading them earlier throws. playSection checks mobile traffic, then cache
 * space, and only then opens the video. Player callbacks flow back through one OnVideoPlayListener
 * into the foot bar, the state layout and the outer VideoController.Listener. A main-looper
 * Handler hides the bars and the gesture tip after fixed delays, and every interaction restarts
 * those delays.
 */
package com.dalbevel.ui.hdplayer.hdcontrol

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import app.player.VideoItem as NewVideoOption
import app.util2.ToastUtils
import app.util2.AppStatusHelper
import settings.PlaySettings as PlayerSettings
import app.common.MmkvStore as PreferenceUtils
import com.zenvaro.jd100.R
import com.zenvaro.player.IVideoPlayer
import com.zenvaro.player.VideoPlayer
import com.dalbevel.MainApplication
import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.base.view.VideoGestureLayout
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.VideoHostUtils
import app.util.Logger as AppLog
import app.util2.FileUtils
import app.util2.NetworkUtils
import app.util2.TimeUtil as TimeUtils
import com.dalbevel.ui.hdplayer.hdcontrol.VideoController
import listener.ErrorListener
import listener.HdPlayerSpeedListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.databinding.HdVideoControlBinding
import app.util2.ClickThrottle
import app.dialog4.CustomAlertDialog as CommonDialog
import app.storage.ExternalStorageHelper as StorageUtils

/**
 * Gesture seeks happen in two phases: seekTo only records seekPosition and updates the labels, and
 * finishSeek issues the real seekToTime, so the player is not asked to seek on every move event.
 */
class HdVideoControl(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs), View.OnClickListener, VideoController {

    // 根View的binding对象
    internal lateinit var binding: HdVideoControlBinding

    // 音频管理器对象
    private lateinit var audioManager: AudioManager

    // 最大音量
    private var maxVolume: Int = 0

    // 滑动到的播放位置
    private var seekPosition: Int = 0

    // 开始滑动时的进度
    private var startProgress: Int = 0

    // 当前进度是否在滑动
    private var isSeeking: Boolean = false

    // 当前手势调节是否生效
    private var isGesturing: Boolean = false

    // 开始滑动时的音量
    private var startVolume: Float = 0f

    // 开始滑动时的亮度
    private var startBrightness: Float = 0f

    // 当前的顶层Activity
    private lateinit var activity: Activity

    // 缓冲中（显示网速）
    private var isReady = false

    // 当前的视频是否已释放
    private var isReleased = false

    // 视频是否暂停的标志（注意：和videoPlayer的isPause不同，该变量只受用户点击暂停或播放的影响）
    private var pausedByUser = false

    // 视频时长
    private var duration: Int = 0

    // 播放器
    private lateinit var videoPlayer: IVideoPlayer

    // 当前的View尺寸
    private var lastWidth = 0
    private var lastHeight = 0

    // 当前用户名
    private lateinit var username: String

    // 当前播放的视频信息
    private var currentSection: Section? = null

    // 控制Listener
    internal var controlListener: VideoController.Listener? = null

    // 当前的播放状态
    private var currentState = 0

    // 当前Handler（用来延迟隐藏控制栏、音量亮度提示等）
    private val handler = Handler(context.mainLooper) { msg ->
        when (msg.what) {
            // Fired MESSAGE_SEEK_DELAY after the last resetHideTimer call; hides the volume,
            // brightness or seek tip.
            MSG_SEEK_HIDE -> binding.gestureTipView.hide()
            // Fired MESSAGE_CONTROL_DELAY after the last resetHideTimer call; goes through
            // showControls, so a running bar animation can make it a no-op.
            MSG_FLOW_HIDE -> showControls(false)
        }
        // Returning false lets the Handler go on to its own handleMessage, which is not overridden
        // here, so the when block above is the only handling.
        false
    }

    // 是否已提醒过使用移动网络播放
    private var mobileTrafficWarned = false

    // 使用移动网络播放的提示框
    private var mobileDialog: CommonDialog? = null

    /**
     * Kept so that unregisterNetworkCallback can hand back the same object that
     * registerNetworkCallback registered.
     */
    private var networkCallback: NetworkUtils.NetworkCallback? = null

    // 所有Control的显示状态
    private var controlsVisible = true

    // 底部控制栏的监听器
    private val footListener = HdVideoFootListener(this)

    init {
        // Runs during construction, before initPlayer, so nothing reached from here may read
        // videoPlayer or activity directly; the gesture and speed listeners only read them later,
        // when they fire.
        initViews(context)
    }

    private fun initViews(context: Context) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_hd_video_control,
            this,
            true
        )
        //初始化数据
        audioManager =
            context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Reading maxVolume here is what converts between 0..1 fractions and device volume steps
        // in setVolume, changeVolume and initFootControls.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // The layout's click bindings route to onClick, which handles only the ask button.
        binding.setClickListener(this)
        //初始化手势监听
        initGestures()
        //初始化进度条
        initFootControls()
        //初始化倍速控件
        initSpeed()
        //初始化网络错误监听器
        initErrorHandling()
        //初始化隐藏消息
        resetHideTimer()
    }

    private fun initFootControls() {
        // Only on TV devices, the foot bar gets the current volume as a percentage, e.g. 6 of 15
        // steps gives 6 * 100 / 15 = 40.
        if (AppStatusHelper.isTvDevice()) binding.controlFoot.setVolume(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / maxVolume)
        binding.controlFoot.setHdControlFootListener(footListener)
    }

    private fun initGestures() {
        // Every start callback ends any visible bars with force = true and sets isGesturing only
        // when playback has started, so change callbacks do nothing before playback.
        binding.gestureLayout.setVideoGestureListener(object : VideoGestureListener {
            override fun onSingleTap(ev: MotionEvent) {
                showControls(!controlsVisible)
            }

            override fun onProgressChange(offset: Float?) {
                if (isGesturing) {
                    resetHideTimer()
                    // offset is a fraction of the full length added to the position captured in
                    // onProgressStart, e.g. start 60000 ms + 0.1 * 600000 ms = 120000 ms; the
                    // result is then clamped to 0..duration.
                    var position = startProgress + (offset!! * videoPlayer.duration).toInt()
                    if (position > duration) {
                        position = duration
                    }
                    // seekTo only previews; the actual seek happens in finishSeek from
                    // onProgressEnd.
                    seekTo(if (position < 0) 0 else position)
                }
            }

            override fun onProgressEnd(ev: MotionEvent) {
                // Commits seekPosition before isGesturing is cleared.
                finishSeek()
                isGesturing = false
            }

            override fun onVolumeChange(offset: Float?) {
                // The offset must be non-null, since !! throws otherwise; adjustVolumeByGesture
                // ignores it unless a volume gesture started after playback began.
                adjustVolumeByGesture(offset!!)
            }

            override fun onBrightnessEnd(ev: MotionEvent) {
                isGesturing = false
            }

            override fun onVolumeEnd(ev: MotionEvent) {
                isGesturing = false
            }

            override fun onVolumeStart(offset: Float?) {
                showControls(false, force = true)
                isGesturing = isPlaybackStarted()
                // The volume at gesture start is kept as a 0..1 fraction, so later offsets are
                // relative to it, not stacked on each other.
                startVolume =
                    audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 1.0f / maxVolume
                adjustVolumeByGesture(offset!!)
            }

            override fun onBrightnessChange(offset: Float?) {
                adjustBrightness(offset!!)
            }

            override fun onBrightnessStart(offset: Float?) {
                // Brightness gestures are ignored on TV devices, so isGesturing stays unchanged
                // and adjustBrightness only acts if it is already true.
                if (AppStatusHelper.isTvDevice()) return
                showControls(false, force = true)
                isGesturing = isPlaybackStarted()
                // activity is lateinit, so a brightness gesture before initPlayer throws.
                startBrightness = getScreenBrightness(activity)
                adjustBrightness(offset!!)
            }

            override fun onProgressStart(offset: Float?) {
                showControls(false, force = true)
                isGesturing = isPlaybackStarted()
                // The base for onProgressChange offsets is the player's position at gesture start,
                // not the last previewed seekPosition.
                startProgress = videoPlayer.currentPosition
            }

            override fun onDoubleTap(ev: MotionEvent) {
                togglePlayPause()
            }

            override fun onLongPress(event: MotionEvent) {
                // Long press only speeds up while playing; if the chosen speed is already 2.0
                // nothing changes and the fast-speed tip stays hidden.
                if (!videoPlayer.isPlaying) return
                if (binding.speedLayout.getCurrentSpeed() != 2.0f) {
                    videoPlayer.setSpeed(2.0f)
                    binding.fastSpeedLayout.fastSpeedTip.visibility = View.VISIBLE
                }
            }

            // Goes back to the speed chosen in speedLayout, which also hides the fast-speed tip.
            override fun onLongPressEnd() {
                if (!videoPlayer.isPlaying) return
                restoreSpeed()
            }
        })
    }

    private fun initErrorHandling() {
        binding.stateLayout.setOnHandleErrorListener(object :
            ErrorListener {
            override fun onHandleError() {
                // Taps on the retry control are dropped while ClickThrottle.isFastClick reports
                // true for this key with an 800 ms window.
                if (ClickThrottle.isFastClick("com/dalbevel/ui/hdplayer/hdcontrol/HdVideoControl\$initHandleError\$1onHandleError()V", 800L)) {
                    return
                }
                // State 9 is set by the player's onError, and its retry replays currentSection in
                // place; all other states, 2 included, are passed to the listener unchanged.
                when (currentState) {
                    2 -> controlListener?.onControlAction(
                        currentState
                    )
                    9 -> currentSection?.apply {
                        playSection(this)
                    }
                    else -> controlListener?.onControlAction(
                        currentState
                    )
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun initSpeed() {
        binding.speedLayout.setHdPlayerSpeedListener(object :
            HdPlayerSpeedListener {
            // A speed picked in speedLayout goes to the player, the foot bar label and
            // PlayerSettings, so later sections can start at it.
            override fun onSpeedChanged(speed: Float) {
                videoPlayer.setSpeed(speed)
                binding.controlFoot.setSpeed(speed)
                PlayerSettings.saveSpeed(speed)
            }
        })
    }

    // 每次操作控件都重新计算隐藏时间，到时隐藏控制栏和手势提示
    private fun resetHideTimer() {
        // Each pending hide is removed before a new one is queued, so repeated calls push both
        // deadlines back rather than stacking messages.
        handler.removeMessages(MSG_FLOW_HIDE)
        val messageFlow = handler.obtainMessage()
        messageFlow.what = MSG_FLOW_HIDE
        handler.sendMessageDelayed(messageFlow, MESSAGE_CONTROL_DELAY)

        // The tip timer (1600 ms) is shorter than the bar timer (5000 ms), so gesture tips fade
        // well before the bars.
        handler.removeMessages(MSG_SEEK_HIDE)
        val messageSeek = handler.obtainMessage()
        messageSeek.what = MSG_SEEK_HIDE
        handler.sendMessageDelayed(messageSeek, MESSAGE_SEEK_DELAY)
    }

    /**
     * Runs action at once unless the section is not downloaded, the user has not been warned yet
     * and the device is on mobile data; in that case it runs only after a preference check or a
     * dialog choice.
     */
    private fun checkMobileTraffic(action: () -> Unit) {
        // When the activity is finishing or destroyed, action is dropped with no callback.
        if (activity.isFinishing || activity.isDestroyed) return
        if (currentSection?.video?.isDownload != true && !mobileTrafficWarned && NetworkUtils.isMobileConnected(
                context
            )
        ) {
            // Set before the prompt, so the warning appears at most once per control; later calls
            // run action directly even if the dialog was dismissed.
            mobileTrafficWarned = true
            // With the stored permission on, the user only gets a toast and playback goes ahead.
            if (PreferenceUtils.getBoolean(
                    "isAllowedMobileTrafficPlay",
                    false
                )
            ) {
                ToastUtils.show(R.string.use_ing_mobile_traffic_tips)
                action()
            } else {
                // The dialog is built once and reused; its buttons keep the action from the first
                // call that built it.
                if (mobileDialog == null) {
                    mobileDialog = CommonDialog.Builder(activity)
                        .setMessageRes(R.string.use_ing_mobile_traffic_pause)
                        .setNegativeButton(R.string.play_exit
                        ) { _, _ -> controlListener?.onBackPressedAccess() }
                        .setPositiveButton(R.string.play_continue
                        ) { _, _ -> action() }
                        .create()
                }
                // Guards against showing the same dialog twice.
                if (mobileDialog?.isShowing != true) {
                    mobileDialog?.show()
                }
            }
        } else {
            action()
        }
    }

    internal fun setVolume(vol: Float) {
        // vol is a 0..1 fraction; with maxVolume 15 and vol 0.5, 7.5 truncates to step 7.
        val max = maxVolume * vol
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max.toInt(), 0)
        binding.gestureTipView.apply {
            setVolumeProgress(vol)
            show()
        }
        // If the device didn't take the level, it is set again with FLAG_SHOW_UI, which shows the
        // system volume UI.
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != max.toInt()) {
            // The same truncated level is written again with FLAG_SHOW_UI, which shows the system
            // volume UI when the device kept a different level.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max.toInt(), AudioManager.FLAG_SHOW_UI)
        }
        // 延迟消息框消失时间
        resetHideTimer()
    }

    private fun resetSpeed() {
        binding.speedLayout.resetSpeed()
    }

    /**
     * Does nothing unless playState is 2, 3 or 4; resetHideTimer still runs, so the bars stay up
     * for another 5000 ms.
     */
    internal fun togglePlayPause() {
        resetHideTimer()
        if (isPlaybackStarted()) if (videoPlayer.isPlaying) {
            // Marks the pause as user-driven before pause(), so the player's onPause callback
            // reports pausedByUser = true to the listener.
            pausedByUser = true
            pause()
        } else {
            // play() goes through checkMobileTraffic and clears pausedByUser once the action runs.
            play()
        }
    }

    private fun showNetSpeedPanel(show: Boolean, force: Boolean = false) {
        binding.netSpeedLayout.setLoadingVisible(show, force)
    }

    private fun updateTcpSpeed() {
        binding.netSpeedLayout.setTcpSpeed(videoPlayer.tcpSpeed)
    }

    private fun isPlaybackStarted(): Boolean {
        // States 2, 3 and 4 count as started; seeking, volume and brightness gestures, the ask
        // button and toggling all depend on this check.
        return videoPlayer.playState == 2 || videoPlayer.playState == 3 || videoPlayer.playState == 4
    }

    /**
     * Clears isSeeking so onProgress updates the foot bar again, then seeks only if playback is
     * still started; otherwise the previewed position is discarded.
     */
    internal fun finishSeek() {
        resetHideTimer()
        isSeeking = false
        binding.scrollSeekLayout.visibility = View.GONE
        if (isPlaybackStarted()) {
            videoPlayer.seekToTime(seekPosition)
        }
    }

    fun adjustVolumeByGesture(vol: Float) {
        // The gate lets only started gestures or changeVolume through, since changeVolume sets
        // isGesturing briefly.
        if (!isGesturing || !isPlaybackStarted()) return
        val newVol = startVolume + vol
        // Clamps to 0..1, e.g. startVolume 0.9 + 0.3 gives 1.0.
        val currentVol = when {
            newVol < 0 -> {
                0f
            }
            newVol > 1 -> {
                1f
            }
            else -> {
                newVol
            }
        }
        setVolume(currentVol)
        // The foot bar gets the same level as a percentage, e.g. 0.5 gives 50.
        binding.controlFoot.setVolume((100 * currentVol).toInt())
    }

    fun adjustBrightness(brightness: Float) {
        if (isGesturing && isPlaybackStarted()) {
            // Relative to the brightness read in onBrightnessStart and clamped to 0..1 like
            // volume.
            val newBrightness = startBrightness + brightness
            val currentBrightness = when {
                newBrightness < 0 -> {
                    0f
                }
                newBrightness > 1 -> {
                    1f
                }
                else -> {
                    newBrightness
                }
            }
            // Only this activity's window brightness changes; the system setting is left as it is.
            setWindowBrightness(activity, currentBrightness)
            binding.gestureTipView.apply {
                setLightProgress(currentBrightness)
                show()
            }
            // 延迟消息框消失时间
            resetHideTimer()
        }
    }

    override fun changeVolume(isUp: Boolean) {
        // Current level as a fraction, e.g. 6 of 15 gives 0.4; one call moves it by 0.1 to 0.5,
        // which becomes step 7.
        val mGestureDownVolume =
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 1.0f / maxVolume
        // isGesturing is forced on only for the call so adjustVolumeByGesture passes its gate;
        // nothing happens unless playback has started.
        if (isUp) {
            startVolume = mGestureDownVolume
            isGesturing = true
            adjustVolumeByGesture(0.1f)
            isGesturing = false
        } else {
            startVolume = mGestureDownVolume
            isGesturing = true
            adjustVolumeByGesture(-0.1f)
            isGesturing = false
        }
    }

    /**
     * Only previews: it stores the target, shows the time labels and hides the volume or
     * brightness tip; nothing is sent to the player here.
     */
    fun seekTo(seekPosition: Int, isScroll: Boolean = true) {
        if (isPlaybackStarted()) {
            isSeeking = true
            // Both labels go through TimeUtils.formatTime, with duration coming from onPrepared.
            val newTime = TimeUtils.formatTime(
                seekPosition
            )
            val allTime = TimeUtils.formatTime(duration)
            // Non-scroll callers update the labels and seekPosition without showing the scroll
            // overlay.
            if (isScroll) binding.scrollSeekLayout.visibility = View.VISIBLE
            binding.scrollSeekLayout.updateTime(newTime, allTime)
            binding.gestureTipView.apply {
                hide()
            }
            // Read later by finishSeek; it stays unchanged when playback has not started.
            this.seekPosition = seekPosition
            // The played-time label is written directly because onProgress skips the foot bar
            // while isSeeking is true.
            binding.controlFoot.playedTimeTextView.text = newTime
            resetHideTimer()
        }
    }

    private fun getScreenBrightness(activity: Activity): Float {
        val lp = activity.window.attributes
        val brightness = lp.screenBrightness
        // A window value above -1 is used as is; otherwise the system setting is read and scaled
        // from 0..255, e.g. 128 gives about 0.502, and a missing setting gives 1.0.
        return if (brightness > -1) {
            brightness
        } else {
            Settings.System.getInt(
                activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 255
            ) / 255.toFloat()
        }
    }

    private fun setWindowBrightness(activity: Activity, brightness: Float) {
        val window = activity.window
        val lp = window.attributes
        // window.attributes must be assigned back for the changed screenBrightness to apply.
        lp.screenBrightness = brightness
        window.attributes = lp
    }

    /**
     * force skips the guard against running animations; reset = false with controlsShown drops the
     * pending hide before showing.
     */
    private fun showControls(controlsShown: Boolean, force: Boolean = false, reset: Boolean = true) {
        // While either bar is animating, unforced calls are ignored, including the timed
        // MSG_FLOW_HIDE.
        if ((binding.controlFoot.isInAnim() || binding.controlHead.isInAnim()) && !force) {
            return
        }
        if (controlsShown && !reset) {
            handler.removeMessages(MSG_FLOW_HIDE)
        }
        // Showing bars that are already visible only restarts the hide timer.
        if (controlsShown && controlsVisible) {
            resetHideTimer()
            return
        } else if (!controlsShown && !controlsVisible) {
            return
        }
        // 显示或隐藏顶部和底部控制栏
        binding.controlFoot.fadeControls(controlsShown, force)
        binding.controlHead.animateVisibility(controlsShown, force)
        controlsVisible = controlsShown
        // Newly shown bars get a fresh 5000 ms timer unless reset is false.
        if (controlsShown && reset) {
            resetHideTimer()
        }
    }

    override fun getPlayer(): IVideoPlayer {
        return videoPlayer
    }

    override fun setFullScreenObserver(fullScreen: ObservableBoolean) {
        binding.setFullScreen(fullScreen)
    }

    /**
     * False for states 1, 2, 4, 5, 10, 11 and 13; any other state, including 0 before any state is
     * set, counts as playable.
     */
    override fun isPlayable(): Boolean {
        return currentState != 1 && currentState != 4 && currentState != 2 && currentState != 5 && currentState != 11 && currentState != 10 && currentState != 13
    }

    override fun showTrial(trial: Boolean) {
        if (trial) {
            binding.stateLayout.showTrialTip()
        } else {
            binding.stateLayout.hide()
        }
    }

    override fun play() {
        // The player starts only once the mobile-traffic check lets it through; the foot bar and
        // pausedByUser change inside the same action.
        checkMobileTraffic {
            videoPlayer.play()
            binding.controlFoot.setPlaying(false)
            pausedByUser = false
        }
    }

    /**
     * The foot bar is updated before the player call; pausedByUser is not touched, so
     * togglePlayPause must set it first for a user pause.
     */
    override fun pause() {
        binding.controlFoot.setPlaying(true)
        videoPlayer.pause()
    }

    override fun showPlusVideo(isPlused: Boolean, wordVideoUrl: String?, engVideoUrl: String?, type: Int) {
        if (isPlused) {
            // Null URLs are passed on as empty strings.
            binding.plusVideoLayout.show(wordVideoUrl ?: "", engVideoUrl ?: "", type)
        } else {
            binding.plusVideoLayout.hide()
        }
    }

    override fun onPause() {
        videoPlayer.onPause()
        binding.controlFoot.setPlaying(true)
    }

    override fun onResume() {
        // play() runs only when videoPlayer.onResume(false) returns false and playback had
        // started, and it goes through the mobile-traffic check.
        if (!videoPlayer.onResume(false) && isPlaybackStarted()) {
            play()
        }
    }

    override fun setPlayState(state: Int, stateText: String?) {
        // Stored for isPlayable and for the retry handler; states not listed below leave
        // stateLayout as it is.
        currentState = state
        when (state) {
            // States 1, 4, 7, 10 and 11 show stateText as an action prompt, while 2, 5, 9 and 12
            // show it as an error.
            1, 4, 7, 10, 11 -> binding.stateLayout.showAction(stateText)
            2, 5, 9, 12 -> binding.stateLayout.showError(stateText)
            // State 21 shows the error with an extra label, 返回.
            21 -> binding.stateLayout.showError(
                stateText, "返回"
            )
            // States 8 and 13 clear the state layout; onRenderStart sets 8.
            8, 13 -> binding.stateLayout.hide()
        }
    }

    /**
     * Must run before playSection, the gesture handlers and onLayout, since it assigns the
     * lateinit activity and videoPlayer.
     */
    override fun initPlayer(
        activity: Activity,
        playerType: IVideoPlayer.MediaPlayerType,
        username: String,
        control: VideoController.Listener
    ) {
        this.activity = activity
        this.username = username
        this.controlListener = control
        binding.controlHead.setHdControlHeadListener(controlListener)
        binding.usernameText.text = username
        // The listener is installed before the texture view and speed are set, so callbacks are in
        // place before any video opens.
        videoPlayer = VideoPlayer(activity, playerType).apply {
            setOnVideoPlayListener(object : IVideoPlayer.OnVideoPlayListener {
                override fun onBuffering() {
                    isReady = false
                    showNetSpeedPanel(false)
                }

                override fun onPlayStart() {
                    // The bar is moved to the recorded duration without seeking.
                    binding.controlFoot.setProgressNoSeek(this@HdVideoControl.duration)
                    // Drops any long-press 2x speed.
                    restoreSpeed()
                    isGesturing = false
                    binding.gestureTipView.apply {
                        hide()
                    }
                    binding.scrollSeekLayout.visibility = View.GONE
                    binding.controlFoot.setPlaying(true)
                    // Also resets the net-speed panel with force = true.
                    controlListener?.onPlayCompleted()
                    // 重置网速面板
                    showNetSpeedPanel(false, true)
                }

                // Ends any gesture, commits a pending seek preview, then reports whether the pause
                // came from the user.
                override fun onPause() {
                    if (isGesturing) isGesturing = false
                    if (isSeeking) finishSeek()
                    controlListener?.onPlayPaused(pausedByUser)
                    restoreSpeed()
                }

                override fun onSeekComplete() {
                    controlListener?.onPlayResumed(pausedByUser)
                }

                override fun onPrepared(duration: Int) {
                    // Stored for clamping gesture seeks and for the total-time label in seekTo.
                    this@HdVideoControl.duration = duration
                    binding.controlFoot.setTotalDuration(duration, true)
                }

                // Sets isReady, which makes each later onProgress refresh the TCP speed until
                // onBuffering clears it.
                override fun onCompletion() {
                    isReady = true
                    showNetSpeedPanel(true)
                    updateTcpSpeed()
                }

                override fun onProgress(curPos: Int, bufferPercentage: Int) {
                    // isReady is set in onCompletion and cleared in onBuffering and
                    // prepareSection.
                    if (isReady) {
                        updateTcpSpeed()
                    }
                    // Skipped while seeking so the previewed position in the foot bar is not
                    // overwritten.
                    if (!isSeeking) binding.controlFoot.setPlayProgress(
                        curPos
                    )
                    controlListener?.onPlayProgress(curPos, bufferPercentage)
                }

                override fun onBufferingUpdate(curPos: Int, bufferPercentage: Int) {}
                override fun onError(what: Int, extra: String) {
                    // State 9 makes the retry button replay currentSection; gesture overlays are
                    // cleared so none stays on screen over the error.
                    setPlayState(9, extra)
                    isGesturing = false
                    binding.gestureTipView.apply {
                        hide()
                    }

                    binding.scrollSeekLayout.visibility = View.GONE
                    binding.controlFoot.setPlaying(true)
                    controlListener?.onPlayError(what, extra)
                }

                override fun onRenderStart() {
                    binding.fastSpeedLayout.fastSpeedTip.visibility = View.GONE
                    // State 8 hides the state layout once frames render.
                    setPlayState(8)
                    binding.controlFoot.setPlaying(false)
                }

            })
            setTextureView(binding.textureView)
            // Software decode is switched off on TV devices.
            if (AppStatusHelper.isTvDevice()) {
                setSwDecode(false)
            }
            // With no section given, the speed comes from speedLayout alone, and the foot bar
            // label is set to match.
            val speed = binding.speedLayout.applySpeed(null, this)
            binding.controlFoot.setSpeed(speed)
        }
        // Needs activity, so it comes after the assignment at the top of initPlayer.
        registerNetworkCallback()
    }

    private fun registerNetworkCallback() {
        networkCallback = object : NetworkUtils.NetworkCallback() {
            override fun onMobileConnect() {
                super.onMobileConnect()
                AppLog.debug("移动网络已连接")
                // Only a non-downloaded section that is playing is affected; a null isDownload
                // skips it.
                if (videoPlayer.isPlaying && currentSection?.video?.isDownload == false) {
                    // pause and then play route playback through checkMobileTraffic on the main
                    // thread; once the warning was shown, play resumes at once.
                    GlobalScope.launch(Dispatchers.Main) {
                        pause()
                        play()
                    }
                }
            }
        }
        // networkCallback was just assigned, so the !! cannot fail here.
        NetworkUtils.registerNetworkCallback(
            activity,
            networkCallback!!
        )
    }

    /**
     * Returns without a call if registration never happened.
     */
    private fun unregisterNetworkCallback() {
        NetworkUtils.unregisterNetworkCallback(
            activity,
            networkCallback ?: return
        )
    }

    /**
     * The section is stored first so the error retry and the mobile-traffic check can read it,
     * even if the dialog holds back the action.
     */
    override fun playSection(currentSection: Section) {
        this.currentSection = currentSection
        setPlayState(7, "即将学习：${currentSection.sectionName}")
        showPlusVideo(false)
        // 提示是否使用流量播放视频
        checkMobileTraffic {
            // Each host gets the section's mobileUrl appended, e.g. hosts h1/ and h2/ with v.m3u8
            // give h1/v.m3u8|h2/v.m3u8.
            val hosts = VideoHostUtils.instance.getHostUrls().toMutableList()
            hosts.forEachIndexed { i, s ->
                hosts[i] = s + currentSection.video?.mobileUrl
            }
            val sandUrl = hosts.joinToString("|") { it }
            // The speed is applied to the player first and then passed in the open request, so
            // both agree.
            val speed = binding.speedLayout.applySpeed(currentSection, videoPlayer)
            binding.controlFoot.setSpeed(speed)
            // The video opens only after cacheCheck, which may first clear the cache on a
            // background thread.
            cacheCheck {
                videoPlayer.openVideo(
                    NewVideoOption(
                        currentSection.sectionId,
                        currentSection.video?.playKey,
                        username,
                        currentSection.video?.localPath,
                        speed = speed,
                        videoUrls = sandUrl
                    )
                )
            }
        }
    }

    /**
     * Runs action at once when the first storage has at least 1 GiB free and the cache folder
     * holds at most 500 MiB; otherwise it clears the cache first.
     */
    private fun cacheCheck(action: () -> Unit) {
        //可用空间大小
        val availableSize =
            StorageUtils.listStorages(MainApplication.getInstance())
        // listStorages must return at least one entry, because index 0 is read without a check.
        val cacheFile = FileUtils.getCacheDir(MainApplication.getInstance())
        AppLog.info("cacheCheck -> ${availableSize[0].availableSize}   ${FileUtils.getFolderSize(cacheFile)}   ")
        if (availableSize[0].availableSize >= 1024 * 1024 * 1024L && FileUtils.getFolderSize(cacheFile) <= 500 * 1024 * 1024L) {
            // A released control skips the action, so a released player is never reopened.
            if (!isReleased) action()
            return
        }
        AppLog.debug("cacheCheck -> clear...")
        // The delete runs on IO, and action then runs on Main, after checking isReleased again
        // since release may come in between.
        GlobalScope.launch(Dispatchers.IO) {
            FileUtils.deleteFile(cacheFile, false)
            withContext(Dispatchers.Main) {
                if (isReleased) return@withContext
                AppLog.debug("cacheCheck -> availableSize ${availableSize[0].availableSize}   cacheSize${FileUtils.getFolderSize(cacheFile)}   ")
                action()
            }
        }
    }

    override fun onFullScreenChanged(isFullScreen: Boolean) {
        binding.setIsFullScreen(isFullScreen)
    }

    /**
     * Clicks are dropped while ClickThrottle.isFastClick reports true for this key with an 800 ms
     * window.
     */
    override fun onClick(v: View?) {
        if (ClickThrottle.isFastClick("com/dalbevel/ui/hdplayer/hdcontrol/HdVideoControlonClick(" +
                    "Landroid/view/View;" + ")V", 800L)
        ) {
            return
        }
        // The ask button works only after playback has started.
        if (v?.id == R.id.ask_img && isPlaybackStarted()) {
            controlListener?.onAskClick()
        }
    }

    /**
     * Pushes this view's size to the player only when it changed since the last layout;
     * videoPlayer must already exist.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        val width = this.width
        val height = this.height

        if (lastWidth == width && lastHeight == height) return
        // Checks again inside the lock, so the size is pushed and recorded once for each change.
        synchronized(this) {
            if (lastWidth != width || lastHeight != height) {
                videoPlayer.setVideoWithHeight(width, height)
                lastWidth = width
                lastHeight = height
            }
        }
    }

    override fun setPlayTitle(playTitle: String, type: Int) {
        binding.controlHead.setTitleText(playTitle)
        // Types 1 and 11 also show the user's area keyword, but only when isFirstArea is 1 and the
        // keyword is not empty.
        if (type == 1 || type == 11) {
            val orderArea = UserUtils.instance.getUser().orderArea
            if (orderArea != null && orderArea.isFirstArea == 1) {
                val keyword = orderArea.keyword
                if (!keyword.isNullOrEmpty()) {
                    binding.controlHead.setAreaView(keyword)
                }
            }
        }
    }

    override fun showCheckMessage(message: String, onCheckMessage: () -> Unit) {
        binding.checkMessageLayout.showMessage(message, onCheckMessage)
    }

    override fun setAskButton(quickAsk: Boolean, visible: Boolean) {
        binding.askImg.visibility = if (visible) View.VISIBLE else View.GONE
        binding.askImg.setImageResource(if (quickAsk) R.drawable.ic_hd_quick_ask else R.drawable.ic_hd_ask)
    }

    /**
     * The section argument is not read; with no current section, nothing happens.
     */
    override fun prepareSection(section: Section?) {
        if (currentSection == null) return
        // The player is released and the UI goes back to a loading state, with zero progress, the
        // paused look and no duration, until the next openVideo.
        videoPlayer.release()
        duration = 0
        pausedByUser = false
        isReady = false
        showNetSpeedPanel(false, true)
        setPlayState(7, "加载中")
        binding.controlFoot.setPlayProgress(0)
        binding.controlFoot.setPlaying(true)
        binding.controlFoot.setTotalDuration(0, false)
    }

    /**
     * Used after long-press 2x, on play start and on pause, so the player returns to speedLayout's
     * chosen speed.
     */
    fun restoreSpeed() {
        videoPlayer.setSpeed(binding.speedLayout.getCurrentSpeed())
        binding.fastSpeedLayout.fastSpeedTip.visibility = View.GONE
    }

    override fun setSectionSwitchState(hasPrevious: Boolean, hasNext: Boolean) {
        binding.controlFoot.setPreNextEnabled(hasPrevious, hasNext)
    }

    override fun release() {
        // Set first so that a cacheCheck still in progress sees it and skips opening the video.
        isReleased = true
        videoPlayer.release()
        binding.checkMessageLayout.cancelPendingHide()
        unregisterNetworkCallback()
        // Clears both hide timers and any other pending message, so none runs against the released
        // control.
        handler.removeCallbacksAndMessages(null)
    }

    override fun hidePopup() {
        binding.controlHead.hidePopup()
    }

    companion object {

        // 隐藏控制栏的消息
        private const val MSG_FLOW_HIDE = 1002

        // 隐藏音量/亮度提示的消息
        private const val MSG_SEEK_HIDE = 1003

        // 隐藏音量/亮度提示的时间
        private const val MESSAGE_SEEK_DELAY = 1600L

        // 控制栏的消失时间
        private const val MESSAGE_CONTROL_DELAY = 5000L
    }
}
