/*
 * Implements an offline video player overlay as a ConstraintLayout. It inflates the control
 * layout, wires touch gestures, the seek bar, a speed list and a section catalog, and passes user
 * actions to an IVideoPlayer and to a VideoControlListener. initPlayer must run before anything
 * that touches videoPlayer or activity, because both are lateinit and are set only there. A
 * main-looper Handler runs three delayed jobs: fading the control bars, hiding the
 * volume/brightness view, and refreshing the clock every 30 s. A section plays through
 * checkTrafficAndRun, then cacheCheck, then openVideo, then play. Shared flags such as gesturing,
 * seeking, translating and playState decide which gestures and clicks take effect.
 */
package com.dalbevel.ui.offline

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.media.AudioManager
import android.os.Handler
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil

import com.zenvaro.jd100.R
import com.zenvaro.player.IVideoPlayer
import com.zenvaro.player.VideoPlayer
import com.zenvaro.utils.CrashReportCenter
import com.dalbevel.MainApplication
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.base.view.VideoGestureLayout
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.VideoHostUtils
import app.player.VideoItem
import com.dalbevel.utils.dp2px
import com.dalbevel.widget.guideview.GuideBuilder

import app.util2.ClickThrottle as ClickUtils
import app.common.AppCache
import app.common.DeviceInfo
import app.databinding.ItemHeaderBinding
import app.databinding.PlayerControlsBinding2
import app.dialog4.CustomDialog
import app.player.ByteFormatter
import app.guide2.CatalogGuideView
import app.guide2.ProjectionGuideView
import valtevo.CatalogAdapter
import valtevo.VideoControl2
import app.video.ui.SpeedAdapter
import app.storage.ExternalStorageHelper
import app.util2.ToastUtils
import app.util2.FileUtils
import app.util.Logger
import app.util2.NetworkUtils
import app.util2.ScreenUtils
import app.util2.TimeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.Date

/**
 * Implements VideoControl2 so callers drive it through that interface, and View.OnClickListener so
 * that one onClick handles every target bound through binding.setClickListener(this).
 */
class VideoControl(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs), View.OnClickListener, VideoControl2 {

    /**
     * Message codes for mHandler. Each is removed before it is sent again, so at most one message
     * of each kind is pending.
     */
    companion object {
        private const val MSG_HIDE_CONTROLS = 1002
        private const val MSG_HIDE_VOLUME_VIEW = 1003
        private const val MSG_UPDATE_TIME = 1004
    }

    private lateinit var binding: PlayerControlsBinding2
    private lateinit var catalogAdapter: CatalogAdapter
    private lateinit var speedAdapter: SpeedAdapter

    /**
     * True while the fade in setControlBarVisible runs; calls that are not forced are dropped
     * until the animation ends.
     */
    private var controlsAnimating = false
    /**
     * Holds the target visibility of the top and bottom bars. It flips when the fade starts, not
     * when it ends, so a second toggle during the fade sees the new value.
     */
    private var controlsVisible = true
    /**
     * Set by translationXAnim for the whole slide. It is shared by the catalog and speed panels,
     * and their mask clicks do nothing while it is true.
     */
    private var translating = false
    /**
     * Guards the slide of bottomBar in showNextButton, so that a second slide cannot start over a
     * running one.
     */
    private var sectionAnimating = false
    /**
     * True from the first seekTo until hideSeekPanel. While it is set, onProgress leaves the seek
     * bar and the current-time label alone, so a drag preview is not overwritten by playback
     * ticks.
     */
    private var seeking = false

    /**
     * True only while a brightness, volume or seek drag that began with the player in state 2, 3
     * or 4 is running. adjustBrightnessBy, adjustVolumeBy and seekScroll do nothing without it.
     */
    private var gesturing = false
    /**
     * Counts progress changes made by the user since the last touch on the seek bar. The preview
     * panel appears only from the second change, so a single tap on the bar does not flash it.
     */
    private var count = 0
    /**
     * The last position previewed by seekTo; hideSeekPanel makes the player seek here.
     */
    private var seekPosition = 0

    /**
     * Values captured when a drag starts. Scroll deltas are added to these base values, not to the
     * current value, so each gesture is measured from its start point. Brightness and volume are
     * fractions from 0 to 1.
     */
    private var startBrightness = 0f
    private var startVolume = 0f
    private var startPosition = 0

    /**
     * Comes from onPrepared and is reset to 0 when a section is left. seekScroll clamps against it
     * and seekTo shows it as the total.
     */
    private var duration = 0
    /**
     * The largest STREAM_MUSIC index. It converts the 0..1 fractions into volume indexes and back.
     */
    private var maxVolume = 0

    private var trafficDialog: CustomDialog? = null

    /**
     * 流量播放提示只检查一次
     */
    private var trafficPromptShown = false

    /**
     * The section loaded into this control. It is set by setPlaylist, changeSection and the play
     * callback. The note, QA and ask clicks read it, and changeSection uses it to tell whether a
     * player must be released.
     */
    private var section: Section? = null

    private lateinit var audioManager: AudioManager
    private lateinit var videoPlayer: IVideoPlayer
    private lateinit var activity: Activity
    /**
     * Stored by setPlaylist, shown as the subtitle and passed into each VideoItem.
     */
    private var username: String? = null
    private var listener: VideoControl2.VideoControlListener? = null

    private var networkCallback: NetworkUtils.NetworkCallback? = null

    /**
     * Set while changeSection runs, and from a catalog pick until the switch ends. While it is
     * set, the must-learn filter toggle is ignored.
     */
    private var switchingSection = false

    /**
     * Set only by togglePlayPause before it pauses; play and changeSection clear it. It is passed
     * to the listener in onPlayPause and onSeekComplete, so the listener can tell user pauses from
     * other pauses.
     */
    private var pausedByUser = false

    /**
     * Set by release. cacheCheck drops its callback once this is true, so no video is opened after
     * teardown.
     */
    private var isRelease = false

    /**
     * The last state passed to setPlayState. This is the UI state of this control, separate from
     * videoPlayer.playState, which isPlayingOrPaused reads.
     */
    private var playState = 0

    /**
     * True between onCompletion and onBuffering. While it is true, every progress tick refreshes
     * the loading text with the current TCP speed.
     */
    private var isItemReady = false

    /**
     * Caches the persisted guide flag for this instance, so DataStoreProperty is read at most once
     * per instance.
     */
    var alreadyShowGuide = false

    /**
     * The last laid-out size, kept so that initPlayer can pass it to a player created after the
     * first layout.
     */
    private var videoWidth = 0
    private var videoHeight = 0

    /**
     * The Handler runs on the main looper, so the delayed jobs touch views on the UI thread. The
     * callback returns false, which lets the Handler's own handleMessage see the message as well.
     */
    private val mHandler = Handler(context.mainLooper) { msg ->
        when (msg.what) {
            MSG_HIDE_CONTROLS -> setControlBarVisible(false)
            MSG_HIDE_VOLUME_VIEW -> binding.volumeView.hide()
            // getTimeHandler queues this same message again, which makes the clock refresh a
            // self-repeating 30 s loop.
            MSG_UPDATE_TIME -> getTimeHandler()
        }
        false
    }

    /**
     * The views are built in init, so binding and both adapters exist once the constructor
     * returns. videoPlayer does not exist until initPlayer.
     */
    init {
        initViews(context)
    }

    /**
     * Toggles only the back image; the other controls keep their own visibility.
     */
    override fun setControlsVisible(visible: Boolean) {
        binding.backImage.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Inflates with attachToRoot set to true, so the layout becomes a child of this view. binding
     * must exist before the init helpers run, and speedAdapter before initPlayer selects a speed.
     * The first resetHideTimers queues the auto-hide, so the bars fade 5 s after creation unless
     * touched.
     */
    private fun initViews(context: Context) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_video_control,
            this,
            true
        )
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        binding.setClickListener(this)

        initGestures()
        initSeekBar()
        initSpeed()
        initCatalog()

        resetHideTimers()

        // nextImage acts as the play/pause button; across this class its drawable switches between
        // player_play and player_pause.
        binding.nextImage.setOnClickListener {
            togglePlayPause()
        }
    }

    /**
     * A catalog tap is accepted only when canInteract allows it. The panel slides out first, and
     * changeSection runs in the animation-end callback, so the switch starts after the panel is
     * hidden.
     */
    private fun initCatalog() {
        catalogAdapter = CatalogAdapter { section ->
            if (canInteract()) {
                switchingSection = true
                showCatalogControl(false) {
                    changeSection(section)
                }
            }
        }

        binding.listView.adapter = catalogAdapter
    }

    /**
     * Returns false for UI states 1, 2, 4, 5 and 11. Every other value allows catalog picks and
     * the previous/next buttons, including 0 before any state is set, and 7, 9 and 12.
     */
    private fun canInteract(): Boolean {
        return playState != 1 &&
                playState != 4 &&
                playState != 11 &&
                playState != 2 &&
                playState != 5
    }

    /**
     * Each drag has three steps: a start that records a base value and sets gesturing, scrolls
     * that apply an offset to that base, and an end that clears gesturing.
     */
    private fun initGestures() {
        binding.gestureLayout.setVideoGestureListener(
            object : VideoGestureLayout.GestureListener {
                override fun onSingleTap(event: MotionEvent?) {
                    // The single tap is not forced, so a tap during a running fade is ignored.
                    setControlBarVisible(!controlsVisible, false, true)
                }

                override fun onHorizontalScroll(progress: Float, y: Float) {
                    seekScroll(progress!!, y!!)
                }

                override fun onLeftVerticalEnd(event: MotionEvent?) {
                    gesturing = false
                }

                override fun onDoubleTap(event: MotionEvent?) {
                    togglePlayPause()
                }

                override fun onHorizontalStart(distance: Float) {
                    seekStart(distance!!)
                }

                override fun onLeftVerticalStart(brightness: Float) {
                    brightnessStart(brightness!!)
                }

                // Restores the speed chosen in the adapter after the 2x boost, but only if the
                // video is still playing.
                override fun onLongPressEnd() {
                    if (!videoPlayer.isPlaying) return
                    applySelectedSpeed()
                }

                override fun onHorizontalEnd(event: MotionEvent?) {
                    hideSeekPanel()
                    gesturing = false
                }

                override fun onLeftVerticalScroll(brightness: Float) {
                    brightnessScroll(brightness!!)
                }

                override fun onRightVerticalStart(volume: Float) {
                    volumeStart(volume!!)
                }

                override fun onRightVerticalEnd(event: MotionEvent?) {
                    gesturing = false
                }

                override fun onRightVerticalScroll(volume: Float) {
                    volumeScroll(volume!!)
                }

                // A long press while playing switches to 2x and shows the stateHolder badge.
                // Nothing happens when no speed is selected or the selected speed is already 2x.
                override fun onLongPress(event: MotionEvent?) {
                    if (!videoPlayer.isPlaying) return
                    // 倍速
                    val speed = speedAdapter.selectedSpeed.get()

                    if (speed != null
                        && speed.speed != 2f
                    ) {
                        videoPlayer.setSpeed(2f)
                        binding.stateHolder.container.visibility = View.VISIBLE
                    }
                }

                private fun brightnessScroll(brightness: Float) {
                    adjustBrightnessBy(brightness)
                }

                private fun brightnessStart(brightness: Float) {
                    // When DeviceInfo.isT8Device() is true, the brightness drag is ignored
                    // completely and gesturing stays as it was.
                    if (DeviceInfo.isT8Device()) return
                    setControlBarVisible(false, true)
                    // A drag that begins while the player is not in state 2, 3 or 4 leaves
                    // gesturing false, so the whole drag has no effect.
                    gesturing = isPlayingOrPaused
                    // The base comes from the window override, or from the system setting when no
                    // override exists; see getWindowBrightness.
                    startBrightness = getWindowBrightness(activity)
                    adjustBrightnessBy(brightness)
                }

                private fun seekScroll(progress: Float, distanceY: Float) {
                    if (gesturing) {
                        resetHideTimers()
                        // progress is a fraction of the whole video. With startPosition 60000, a
                        // player duration of 600000 and progress 0.1, pos = 60000 + 60000 =
                        // 120000. The offset uses videoPlayer.duration, while the clamp to [0,
                        // duration] uses the field set in onPrepared.
                        var pos = startPosition + (progress * videoPlayer.duration).toInt()
                        if (pos > duration) {
                            pos = duration
                        }
                        if (pos < 0) {
                            pos = 0
                        }
                        // This only moves the preview. The player seeks when onHorizontalEnd calls
                        // hideSeekPanel.
                        seekTo(pos)
                    }
                }

                private fun seekStart(distance: Float) {
                    setControlBarVisible(false, true)
                    gesturing = isPlayingOrPaused
                    // The base for seekScroll offsets, so the drag distance maps to time from
                    // where the gesture began.
                    startPosition = videoPlayer.currentPosition
                }

                private fun volumeScroll(volume: Float) {
                    adjustVolumeBy(volume)
                }

                private fun volumeStart(volume: Float) {
                    setControlBarVisible(false, true)
                    gesturing = isPlayingOrPaused
                    // Converts the current index into a fraction: with maxVolume 15 and index 6,
                    // startVolume is 0.4.
                    startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 1.0f / maxVolume
                    adjustVolumeBy(volume)
                }
            }
        )
    }

    /**
     * Dragging the bar only updates the preview through seekTo. The player seeks once, in
     * hideSeekPanel, when tracking stops.
     */
    private fun initSeekBar() {
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(positionBar: SeekBar, position: Int, fromUser: Boolean) {
                if (fromUser) {
                    // On the first change of a drag count becomes 1, so showImage is false and the
                    // panel stays hidden. From the second change on, the panel is shown.
                    count++
                    val showImage = count > 1
                    seekTo(position, showImage)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                count = 0
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                hideSeekPanel()
            }
        })
    }

    /**
     * Picking a speed applies it, updates the label, slides the panel out and stores it in
     * AppCache.scale. getSpeedForSection prefers that value over a section's own speed, so the
     * choice carries over to later sections.
     */
    @SuppressLint("SetTextI18n")
    private fun initSpeed() {
        speedAdapter = SpeedAdapter(dp2px(300f)) { speed ->
            videoPlayer.setSpeed(speed)
            setSpeed(speed)
            showSpeedPanel(false)
            AppCache.scale = speed
        }
        binding.menuList.adapter = speedAdapter
    }

    override fun setLocked(locked: Boolean) {
        // Nudges the music volume by a tenth of the range. gesturing is forced true around the
        // call so that adjustVolumeBy does not return early, but the call still needs the player
        // in state 2, 3 or 4. Example: maxVolume 15, index 6, start 0.4; locked gives 0.5, which
        // is index 7.
        startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 1.0f / maxVolume
        gesturing = true
        adjustVolumeBy(if (locked) 0.1f else -0.1f)
        gesturing = false
    }

    /**
     * Shows or hides the buffering indicator (progressBar and loadingText). With the default
     * isAnim = false the change is immediate.
     */
    private fun setTopBottomVisible(
        isVisible: Boolean,
        isAnim: Boolean = false
    ) {
        binding.progressBar.animateVisibility(isVisible, isAnim)
        binding.loadingText.updateVisibility(isVisible, isAnim)
    }

    /**
     * Does nothing unless the current section reports hasMustLearnCatalog. Otherwise it shows the
     * count overlay, hides totalText and fills the tip texts from the adapter's must-learn figures
     * or its total figures. A duration of 0 blanks the sub text instead of showing a zero time.
     */
    private fun setCatalogCountMsg(isMustLearnOnly: Boolean = true) {
        if (catalogAdapter.currentSection.hasMustLearnCatalog()) {
            binding.overlay.visibility = View.VISIBLE
            binding.tipText.visibility = View.VISIBLE
            binding.tipSubText.visibility = View.VISIBLE
            binding.qualityText.visibility = View.VISIBLE
            binding.totalText.visibility = View.GONE
            if (isMustLearnOnly) {
                binding.tipText.text = "必学题 共 ${catalogAdapter.mustLearnCount} 道题"
                val time = catalogAdapter.mustLearnDuration
                binding.tipSubText.text = if (time != 0) "总时长 ${TimeUtil.formatDuration(time)}" else ""
            } else {
                binding.tipText.text = "全部题 共 ${catalogAdapter.totalCount} 道题"
                val time = catalogAdapter.totalDuration
                binding.tipSubText.text =
                    if (time != 0) "总时长 ${TimeUtil.formatDuration(time)}" else ""
            }
        }
    }

    /**
     * Sets the lateinit activity and videoPlayer that most other methods need. After attaching the
     * listener it passes on any size already laid out, seeds the speed from AppCache.scale or 1,
     * registers the network callback and starts the clock loop. On devices that are not T8,
     * activity must be an AppCompatActivity or the cast fails.
     */
    override fun initPlayer(
        activity: Activity,
        mediaPlayerType: IVideoPlayer.MediaPlayerType
    ) {
        this.activity = activity
        videoPlayer = VideoPlayer(activity, mediaPlayerType)
        videoPlayer.setOnVideoPlayListener(object : IVideoPlayer.OnVideoPlayListener {
            override fun onPrepared(videoDuration: Int) {
                // Enables seeking and sizes the bar in the same units that onProgress reports.
                // errorText serves here as the total-duration label.
                binding.seekBar.canSeek = true
                duration = videoDuration
                binding.errorText.text = TimeUtil.formatDuration(duration)
                binding.seekBar.setMax(videoDuration)
            }

            override fun onProgress(currentDuration: Int, videoDuration: Int) {
                // Keeps the TCP speed in the loading text current while the buffering indicator is
                // up.
                if (isItemReady) {
                    getTcpSpeed()
                }

                // During a seek preview the bar and label show the previewed position, so ticks
                // are not applied to them; the listener still gets every tick.
                if (!seeking) {
                    binding.currentText.text = TimeUtil.formatDuration(currentDuration)
                    binding.seekBar.setProgress(currentDuration)
                }
                listener?.onProgress(currentDuration, videoDuration)
            }

            // Puts the UI into its finished state. It restores the adapter speed, moves the bar to
            // the end, disables seeking, clears gestures and the seek panel, shows the play icon,
            // hides the buffering indicator with animation and reports onPlayComplete.
            override fun onPlayStart() {
                // 视频播放结束
                applySelectedSpeed()
                binding.currentText.text = TimeUtil.formatDuration(duration)
                binding.seekBar.setProgress(duration)
                binding.seekBar.canSeek = false
                gesturing = false
                binding.volumeView.hide()
                binding.seekLayout.visibility = View.GONE
                binding.nextImage.setImageResource(R.drawable.player_play)
                listener?.onPlayComplete()
                setTopBottomVisible(false, true)
            }

            override fun onBufferingUpdate(
                what: Int,
                extra: Int
            ) {
            }

            // Passes pausedByUser along, so the listener can tell whether this start follows a
            // pause made by the user.
            override fun onSeekComplete() {
                // 开始播放
                listener?.onPlayStart(pausedByUser)
            }

            override fun onPause() {
                // A pause can arrive in the middle of a gesture. Clearing gesturing stops further
                // scroll deltas, and an open seek preview is committed through hideSeekPanel.
                if (gesturing) gesturing = false
                if (seeking) {
                    hideSeekPanel()
                }
                listener?.onPlayPause(pausedByUser)
                applySelectedSpeed()
            }

            // Shows the loading text with the current download speed and sets isItemReady, so
            // onProgress keeps refreshing that speed until onBuffering clears it.
            override fun onCompletion() {
                // VideoPlayer calls this when buffering starts, and onBuffering when it ends.
                isItemReady = true
                setTopBottomVisible(true)
                getTcpSpeed()
            }

            override fun onBuffering() {
                isItemReady = false
                setTopBottomVisible(false)
            }

            // State 8 hides menuLayout. If showGuideIfNeeded inflates the first-run guide,
            // playback is paused here, and the dismiss chain of the guide later calls play.
            override fun onRenderStart() {
                setPlayState(8)
                if (showGuideIfNeeded()) {
                    pause()
                } else {
                    binding.nextImage.setImageResource(R.drawable.player_pause)
                }
            }

            override fun onError(errorType: Int, msg: String) {
                // 视频加载失败
                CrashReportCenter.reportEventWithExtras(
                    "offline videoPlayError",
                    "离线视频播放失败",
                    mapOf(
                        "errorType" to errorType,
                        "errorMsg" to msg,
                        "playerType" to videoPlayer.mediaPlayerType()?.name
                    )
                )
                // Enters UI state 9; in that state the handle_error_tv button replays the current
                // section.
                setErrorState(9, msg)
                gesturing = false
                binding.volumeView.hide()
                binding.seekLayout.visibility = View.GONE
                binding.nextImage.setImageResource(R.drawable.player_play)
                listener?.onPlayError(errorType, msg)
            }
        })
        // The size is applied after the texture view is set, and only when onLayout has already
        // recorded a positive size.
        videoPlayer.setTextureView(binding.textureView)
        if (videoWidth > 0 && videoHeight > 0) {
            videoPlayer.setVideoWithHeight(videoWidth, videoHeight)
        }

        // With no section, the speed comes from AppCache.scale or falls back to 1. It is also 1
        // when the player cannot change speed.
        val speed = getSpeedForSection(null)
        speedAdapter.selectSpeed(speed)
        setSpeed(speed)
        registerNetworkCallback()

        if (DeviceInfo.isT8Device()) {
            binding.batteryView.visibility = View.GONE
        } else {
            binding.batteryView.setLifecycleOwner(activity as AppCompatActivity)
        }

        getTimeHandler()
    }

    // 移动网络
    private fun registerNetworkCallback() {
        // On a switch to mobile data while a video that is not downloaded is playing, the prompt
        // flag is cleared and play runs again through checkTrafficAndRun, so the user is asked
        // again. Launching on Dispatchers.Main moves pause and play onto the UI thread.
        networkCallback = object : NetworkUtils.NetworkCallback() {
            override fun onMobileConnect() {
                super.onMobileConnect()
                Logger.d("移动网络已连接")
                if (!videoPlayer.isPlaying) return
                val currentSection = catalogAdapter.currentSectionField.get()
                // 正在播放的视频为 非下载视频时通知
                if (currentSection?.video?.isDownload == false)
                    GlobalScope.launch(Dispatchers.Main) {
                        trafficPromptShown = false
                        pause()
                        play()
                    }
            }
        }
        NetworkUtils.registerNetworkCallback(activity, networkCallback!!)
    }

    /**
     * Runs nothing when the activity is finishing or destroyed. The check applies only when the
     * video is not downloaded (null counts as not downloaded), the prompt has not been shown yet
     * and mobile data is connected; otherwise callback runs at once. When the check applies, it
     * marks the prompt as shown and either runs callback (mobile play allowed) or shows a dialog:
     * continue runs callback, exit calls onBack. While trafficPromptShown stays true, later calls
     * run directly.
     */
    private fun checkTrafficAndRun(callback: () -> Unit) {
        if (activity.isFinishing || activity.isDestroyed) return
        val video = catalogAdapter.currentSection.video
        if (video?.isDownload != true && !trafficPromptShown &&
            NetworkUtils.isMobileConnected(MainApplication.getInstance())
        ) {
            trafficPromptShown = true
            if (DataStoreProperty.isAllowedMobileTrafficPlay) {
                callback()
            } else {
                // The dialog is built again for each request unless one is already on screen.
                // It is shown only when it is not already on screen.
                if (trafficDialog?.isShowing != true) {
                    trafficDialog = CustomDialog.Builder2(activity)
                        .setTitleWithTypeface("使用流量播放")
                        .setTitle(textResId = R.string.use_ing_mobile_traffic_pause)
                        .setNegativeButton(
                            textResId = R.string.play_exit,
                            buttonColor = -16740112,
                            callback = DialogInterface.OnClickListener { _, _ -> listener?.onBack() }
                        )
                        .setMargins(-1510401, -857148417)
                        .setPositiveButton(
                            textResId = R.string.play_continue,
                            callback = DialogInterface.OnClickListener { _, _ -> callback() }
                        )
                        .setBottomPadding(-16016389)
                        .setTopPadding(-15102722)
                        .create()
                }
                if (trafficDialog?.isShowing != true) {
                    trafficDialog?.show()
                }
            }
        } else {
            callback()
        }
    }

    // 显示课程目录
    private fun showCatalogControl(
        forward: Boolean,
        callBack: () -> Unit = {}
    ) {
        val catalogWidth = binding.controlLayout.width.toFloat()
        val distance =
            if (catalogWidth <= 0f) ScreenUtils.getScreenWidth(context).toFloat() / 2 else catalogWidth

        translationXAnim(
            forward,
            distance,
            binding.controlLayout,
            binding.containerLayout,
            300,
            callBack
        )
    }

    /**
     * Slides view along X between width (off screen) and 0 (on screen). The mask becomes visible
     * at the start in both directions and is hidden only after a hide finishes, so it covers the
     * content during the slide. callback runs when the animation ends.
     */
    private fun translationXAnim(
        show: Boolean,
        width: Float,
        view: View,
        maskView: View,
        time: Long = 400,
        callback: () -> Unit = {}
    ) {
        maskView.visibility = View.VISIBLE
        val animator = ObjectAnimator.ofFloat(
            view,
            "translationX",
            if (show) width else 0f,
            if (show) 0f else width
        )
        animator.duration = time
        translating = true
        animator.start()
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                translating = false
                if (!show) maskView.visibility = View.GONE
                callback()
            }
        })
    }

    /**
     * The slide distance equals the 300 dp width that SpeedAdapter is built with.
     */
    private fun showSpeedPanel(show: Boolean) {
        translationXAnim(show, dp2px(300f).toFloat(), binding.extraLayout, binding.frameLayout2)
    }

    /**
     * Shows the loading group (state 7) and hides the next-section bar before the traffic check,
     * so the loading UI is up even while the traffic dialog waits for an answer.
     */
    override fun playSection(section: Section) {
        setPlayState(7)
        showNextButton(false)
        checkTrafficAndRun(playSectionCallback(section))
    }

    /**
     * Restarts both countdowns: the bars fade 5 s after the last call, and the volume/brightness
     * view hides after 1.6 s. Every interaction path calls this, so ongoing activity keeps the
     * bars on screen.
     */
    private fun resetHideTimers() {
        mHandler.removeMessages(MSG_HIDE_CONTROLS)
        val message = mHandler.obtainMessage()
        message.what = MSG_HIDE_CONTROLS
        mHandler.sendMessageDelayed(message, 5000)

        // 延迟隐藏 音量or亮度
        mHandler.removeMessages(MSG_HIDE_VOLUME_VIEW)
        val delay = mHandler.obtainMessage()
        delay.what = MSG_HIDE_VOLUME_VIEW
        mHandler.sendMessageDelayed(delay, 1600)
    }

    /**
     * Acts only when the player is in state 2, 3 or 4. Only this path sets pausedByUser, and play
     * clears it once its callback runs.
     */
    private fun togglePlayPause() {
        resetHideTimers()
        if (isPlayingOrPaused) {
            if (videoPlayer.isPlaying) {
                pausedByUser = true
                pause()
            } else {
                play()
            }
        }
    }

    /**
     * The last step of the first-run guide. It shows the bars without an auto-hide timer,
     * highlights speedText, and on dismiss restarts the timers and resumes the playback that
     * onRenderStart paused.
     */
    private fun showSpeedGuide() {
        setControlBarVisible(true, true, false)
        val builder = GuideBuilder()
        builder.setTargetView(binding.speedText)
            .setAlpha(200)
            .setHighTargetGraphStyle(1)
            .setHighTargetCorner(dp2px(5f))

        builder.setOnVisibilityChangedListener(object : GuideBuilder.GuideListener {
            override fun onDismiss() {
                resetHideTimers()
                play()
            }

            override fun onShown() {

            }
        })

        builder.addComponent(CatalogGuideView())

        val guide = builder.createGuide()

        guide.show(activity)
    }

    /**
     * The first step of the guide when volumeImage is visible: it highlights volumeImage, and
     * dismissing it chains into showSpeedGuide.
     */
    private fun showCatalogGuide() {
        setControlBarVisible(true, true, false)
        val builder = GuideBuilder()
        builder.setTargetView(binding.volumeImage)
            .setAlpha(200)
            .setHighTargetGraphStyle(1)
            .setHighTargetCorner(dp2px(5f))

        builder.setOnVisibilityChangedListener(object : GuideBuilder.GuideListener {
            override fun onDismiss() {
                showSpeedGuide()
            }

            override fun onShown() {

            }
        })

        builder.addComponent(ProjectionGuideView())

        val guide = builder.createGuide()

        guide.show(activity)
    }

    override fun onClick(v: View?) {
        // All views share one throttle key and an 800 ms window, so a second click on any bound
        // view within that window is dropped.
        if (ClickUtils.isFastClick("com/dalbevel/ui/offline/VideoControlonClick(Landroid/view/View;)V", 800L)) return

        when (v?.id) {
            R.id.back_img -> listener?.onBack()

            // A tap on the catalog mask closes the panel, unless a slide is already running.
            R.id.catalog_fl -> if (!translating) showCatalogControl(false)

            // Blocked only in UI states 1 and 2. It hides the bars, slides the catalog in and
            // scrolls to the current entry once the slide ends.
            R.id.catalog_tv -> {
                if (playState != 1 && playState != 2) {
                    setControlBarVisible(false)
                    showCatalogControl(true) {
                        scrollToCurrentCatalog()
                    }
                }
            }

            R.id.speed_fl -> {
                if (!translating) {
                    showSpeedPanel(false)
                }
            }

            // When the player cannot change speed, a toast is shown and the panel stays closed.
            R.id.play_speed_tv -> {
                if (isPlayingOrPaused) {
                    if (!videoPlayer.supportSpeed()) {
                        ToastUtils.show("当前系统不支持倍速播放，请切换到新内核")
                        return
                    }
                    setControlBarVisible(false)
                    showSpeedPanel(true)
                }
            }

            R.id.play_section_note_tv -> {
                if (isPlayingOrPaused) {
                    section?.let { listener?.onSectionNoteClick(it) }
                }
            }

            R.id.note_img -> {
                if (isPlayingOrPaused) {
                    listener?.onNoteClick()
                }
            }

            R.id.play_section_qa_tv -> {
                if (isPlayingOrPaused) {
                    section?.let {
                        if (it.isPlanCourse()) {
                            listener?.onPlanQaClick()
                        } else {
                            listener?.onQaClick()
                        }
                    }

                }
            }

            R.id.ask_img -> {
                if (isPlayingOrPaused) {
                    section?.let { listener?.onAskClick(it.isPlanCourse()) }
                }
            }

            R.id.projection_tv -> listener?.onProjectionClick()

            // Routes by UI state. In state 2 with an empty catalog and the button reading "返回",
            // which setErrorState sets only for the no-video message, it calls onBack. State 9,
            // which the player error sets, replays the current section. Every other case goes to
            // onHandleError.
            R.id.handle_error_tv -> {
                val pState = playState
                if (pState == 2) {
                    if (catalogAdapter.data.isNullOrEmpty()) {
                        if (binding.durationText.text == "返回") {
                            listener?.onBack()
                            return
                        }
                    }
                    listener?.onHandleError(playState)
                } else if (pState == 9) {
                    playSection(catalogAdapter.currentSection)
                } else {
                    listener?.onHandleError(pState)
                }
            }

            // Runs only when preIndex is 0 or more; playSelectedSection reads preIndex again and
            // switches to that section.
            R.id.play_pre_btn -> {
                if (canInteract()) {
                    val index = catalogAdapter.preIndex
                    if (index > -1) playSelectedSection()
                }
            }

            // hideLoading moves to the next section, or asks the listener for an exercise when
            // that section has sectionType 3.
            R.id.play_next_btn -> {
                if (canInteract()) {
                    val index = catalogAdapter.nextIndex
                    if (index > -1) hideLoading()
                }
            }

            // Switches the catalog between must-learn entries and all entries, updating the label,
            // the count text and the scroll position. It is refused during a section switch and
            // when the current section is not mustLearn. Afterwards the previous/next enablement
            // is computed again under the new filter.
            R.id.change_catalog_tv -> {
                if (switchingSection) return
                if (!catalogAdapter.currentSection.mustLearn) {
                    ToastUtils.show("当前是选学题，请先切换到必学题")
                    return
                } else {
                    if (catalogAdapter.mustLearnOnly) {
                        catalogAdapter.mustLearnOnly = false
                        binding.qualityText.text = "全部题"
                        setCatalogCountMsg(false)
                        scrollToCurrentCatalog()
                    } else {
                        catalogAdapter.mustLearnOnly = true
                        binding.qualityText.text = "必学题"
                        setCatalogCountMsg(true)
                        scrollToCurrentCatalog()
                    }
                    updateCatalogButtons()
                }
            }
        }
    }

    /**
     * Stops when there is no current section, or when the current section is not in the list the
     * adapter shows (position below 0).
     */
    fun scrollToCurrentCatalog() {
        if (catalogAdapter.currentSectionField.get() == null) return
        val positionNow = catalogAdapter.getItemPosition(catalogAdapter.currentSection)
        if (positionNow < 0) return
        binding.listView.smoothScrollToPosition(positionNow)
    }

    /**
     * Skipped until a section is set. playImage is enabled from preIndex and prevImage from
     * nextIndex.
     */
    private fun updateCatalogButtons() {
        if (section == null) return
        binding.playImage.isEnabled = catalogAdapter.preIndex >= 0
        binding.prevImage.isEnabled = catalogAdapter.nextIndex >= 0
    }

    /**
     * Returns true only when the guide is shown now. When the persisted flag is unset, it is
     * written at once, so the guide appears at most once even if the user leaves midway. The stub
     * is inflated only here. When the header is tapped it hides and starts the catalog guide if
     * volumeImage was visible at call time, or the speed guide otherwise.
     */
    fun showGuideIfNeeded(): Boolean {
        if (alreadyShowGuide) return false
        alreadyShowGuide = DataStoreProperty.videoGuideV2
        if (alreadyShowGuide) {
            return false
        }
        DataStoreProperty.videoGuideV2 = true
        alreadyShowGuide = true
        setControlBarVisible(false, true)
        val viewStub = binding.extraBinding.viewStub
        val view = viewStub?.inflate()
        val headerBinding = DataBindingUtil.bind<ItemHeaderBinding>(view!!)
        if (DeviceInfo.isT8Device()) {
            headerBinding?.let {
                it.iconLeft.visibility = View.GONE
                it.titleText.visibility = View.GONE
            }
        }
        val isCatalog = binding.volumeImage.visibility == View.VISIBLE
        headerBinding?.rootLayout?.setOnClickListener {
            headerBinding.rootLayout.visibility = View.GONE
            if (isCatalog) showCatalogGuide() else showSpeedGuide()
        }
        return true
    }

    /**
     * Switches to the entry at preIndex; -1 leaves everything unchanged.
     */
    private fun playSelectedSection() {
        val index = catalogAdapter.preIndex
        if (index > -1) {
            changeSection(catalogAdapter.sections[index])
        }
    }

    /**
     * With no id, picks the first mustLearn section whose sectionType is not 0. With an id, the
     * matching section is used only if it is mustLearn; otherwise the same first-match rule
     * applies. Returns null when no section qualifies.
     */
    private fun findDefaultSection(sections: List<Section>, sectionId: String?): Section? {
        if (sectionId.isNullOrEmpty()) {
            return sections.firstOrNull { it.sectionType != 0 && it.mustLearn }
        }
        val matched = sections.firstOrNull { it.sectionId == sectionId }
        if (matched != null && matched.mustLearn) {
            return matched
        }
        return sections.firstOrNull { it.sectionType != 0 && it.mustLearn }
    }

    /**
     * Loads the list and selects the default section. With no candidate, it enters error state 2
     * and leaves section null. Otherwise it fills the titles, adds the province hint for authType
     * 1 or 11 when the user has a province, and calls onPlaySection with true; it opens no video
     * itself.
     */
    override fun setPlaylist(
        username: String,
        sections: List<Section>,
        sectionId: String?
    ) {
        this.username = username
        catalogAdapter.setList(sections)
        val defaultSection = findDefaultSection(sections, sectionId)
        if (defaultSection == null) {
            setErrorState(2, "课程数据异常")
            return
        }
        catalogAdapter.currentSectionField.set(defaultSection)

        binding.subtitleText.text = username

        binding.centerSubText.text = defaultSection.sectionName
        binding.timeText.isSelected = true

        val authType = defaultSection.authType
        if (authType == 1 || authType == 11) {
            val province = UserUtils.getInstance().user.province
            if (!province.isNullOrEmpty()) {
                binding.hintText.visibility = View.VISIBLE
                binding.hintText.text = "${province}专用"
            }
        }
        section = defaultSection
        updateCatalogButtons()
        setCatalogCountMsg()
        listener?.onPlaySection(defaultSection, true)
    }

    /**
     * When a section was loaded, it first releases the player and resets duration, seeking, the
     * labels and the indicator. A null target clears section, closes the catalog and reports
     * onSectionChange(true, true). Otherwise the new section becomes current. The listener flag is
     * true when playId or level differ from the previous current section, and onSectionChange is
     * skipped when the previous section had sectionType 3.
     */
    override fun changeSection(section: Section?) {
        switchingSection = true
        val currentSection = this.section
        if (currentSection != null) {
            // 退出播放
            videoPlayer.release()
            duration = 0
            binding.seekBar.canSeek = false
            pausedByUser = false
            isItemReady = false
            setTopBottomVisible(false, true)

            binding.currentText.text = "00:00"
            binding.seekBar.setProgress(0)
            binding.nextImage.setImageResource(R.drawable.player_play)
            binding.errorText.text = "00:00"
        }
        this.section = section
        if (section == null) {
            switchingSection = false
            hideCatalogIfShown()
            listener?.onSectionChange(true, true)
            return
        }

        // Captured before the adapter's current section changes, because the comparison below
        // needs the old value.
        val lastSection = catalogAdapter.currentSection

        catalogAdapter.currentSectionField.set(section)

        binding.centerSubText.text = section.sectionName

        updateCatalogButtons()

        if (lastSection.playId != section.playId
            || lastSection.level != section.level
        ) {
            if (lastSection.sectionType != 3) listener?.onSectionChange(true, false)
            listener?.onPlaySection(section, true)
        } else {
            if (lastSection.sectionType != 3) listener?.onSectionChange(false, false)
            listener?.onPlaySection(section, false)
        }
        switchingSection = false
    }

    /**
     * containerLayout is the mask that translationXAnim shows with the catalog, so its visibility
     * tells whether the panel is open.
     */
    private fun hideCatalogIfShown() {
        if (binding.containerLayout.visibility == View.VISIBLE) {
            showCatalogControl(false)
        }
    }

    /**
     * Shows lockImage and lockText when mute is true and hides both otherwise; playback is not
     * affected.
     */
    override fun setMuted(mute: Boolean) {
        binding.lockImage.visibility = if (mute) View.VISIBLE else View.GONE
        binding.lockText.visibility =
            if (mute) View.VISIBLE else View.GONE
    }

    /**
     * Moves to the next catalog entry. When there is none, changeSection(null) closes the catalog
     * and reports the end. A next entry with sectionType 3 is handed to onExerciseSection and no
     * switch happens.
     */
    override fun hideLoading() {
        val nextIndex = catalogAdapter.nextIndex
        val nextSection = if (nextIndex > -1) catalogAdapter.sections[nextIndex] else null

        if (nextSection != null && nextSection.sectionType == 3) {
            listener?.onExerciseSection(false)
            return
        }
        changeSection(nextSection)
    }

    override fun setAskText(text: String) {
        binding.rateTwo.text = text
    }

    /**
     * The texts and the click handler are updated on every call, even when the slide is skipped.
     * The slide runs only when no slide is in progress and the visibility really changes.
     * bottomBar is made visible first so a hide slide can be seen, and it becomes GONE only after
     * the slide ends. A playTime of 0 or less blanks its label.
     */
    override fun showNextButton(
        isShown: Boolean,
        nextSection: Section?,
        countDownCallback: (() -> Unit)?
    ) {
        if (nextSection != null) {
            binding.speedLabel.text = nextSection.sectionName ?: ""
            val time = nextSection.playTime
            if (time != null) {
                val timeInt = time.toInt()
                binding.qualityLabel.text =
                    if (timeInt > 0) TimeUtil.formatPlayTime(timeInt) else ""
            }
        }

        binding.bottomBar.setOnClickListener {
            countDownCallback?.invoke()
        }
        if (sectionAnimating) return
        if (binding.bottomBar.visibility == View.VISIBLE && isShown) return
        if (binding.bottomBar.visibility == View.GONE && !isShown) return

        binding.bottomBar.visibility = View.VISIBLE

        sectionAnimating = true
        val width = dp2px(300f).toFloat()
        val animator = ObjectAnimator.ofFloat(
            binding.bottomBar,
            "translationX",
            if (isShown) width else 0f,
            if (isShown) 0f else width
        )
        animator.duration = 400
        animator.start()
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                sectionAnimating = false
                if (!isShown) binding.bottomBar.visibility = View.GONE
            }
        })
    }

    override fun setFullscreen(isFullscreen: Boolean) {
        binding.rateTwo.visibility = if (isFullscreen) View.VISIBLE else View.GONE
    }

    /**
     * The message goes into timeText, which getTimeHandler leaves alone in states 2, 5, 9 and 12,
     * so the clock does not overwrite it. The button label decides the onBack path in onClick.
     */
    override fun setErrorState(state: Int, message: String) {
        binding.timeText.text = message
        binding.durationText.text = if (message == "该课程无视频") "返回" else "重试"
        setPlayState(state)
    }

    /**
     * A totalTime of 0 blanks totalText instead of showing a zero duration.
     */
    override fun showTitle(name: CharSequence, totalTime: Int) {
        binding.titleText.text = name
        binding.totalText.text = if (totalTime == 0) "" else "总时长:   " + TimeUtil.formatDuration(totalTime)
    }

    override fun getPlayer(): IVideoPlayer {
        return videoPlayer
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        // Passes the laid-out size to the player only when it changes, and ignores a zero width or
        // height. Before initPlayer the size is only stored, and initPlayer applies it later.
        super.onLayout(changed, left, top, right, bottom)
        if (width > 0 && height > 0) {
            if (::videoPlayer.isInitialized) {
                if (videoWidth != width || videoHeight != height) {
                    videoWidth = width
                    videoHeight = height
                    videoPlayer.setVideoWithHeight(width, height)
                }
            } else {
                videoWidth = width
                videoHeight = height
            }
        }
    }

    override fun setOnVideoControlListener(onVideoControlListener: VideoControl2.VideoControlListener) {
        this.listener = onVideoControlListener
    }

    /**
     * Sets the override on this activity's window only; the system brightness setting stays as it
     * was.
     */
    private fun setWindowBrightness(activity: Activity, brightness: Float) {
        val window = activity.window
        val layoutParams = window.attributes
        layoutParams.screenBrightness = brightness
        window.attributes = layoutParams
    }

    /**
     * A window value of -1 or less means no override, so the system setting is read and divided by
     * 255: 128 gives about 0.5. With no stored setting the default is 255, which gives 1.
     */
    private fun getWindowBrightness(activity: Activity): Float {
        var brightness = activity.window.attributes.screenBrightness
        if (brightness <= -1) {
            brightness = Settings.System.getInt(
                activity.contentResolver,
                Settings.System.SCREEN_BRIGHTNESS, 255
            ) / 255f
        }
        return brightness
    }

    /**
     * Adds the scroll amount to the base captured at drag start and clamps the result to 0..1; for
     * example 0.8 + 0.3 = 1.1 becomes 1. Each step also shows the indicator and restarts the hide
     * timers.
     */
    fun adjustBrightnessBy(sensitivity: Float) {
        if (!gesturing || !isPlayingOrPaused) return
        var brightness = startBrightness + sensitivity
        if (brightness < 0) {
            brightness = 0f
        } else if (brightness > 1) {
            brightness = 1f
        }
        setWindowBrightness(activity, brightness)
        binding.volumeView.setLightProgress(brightness)
        binding.volumeView.show()
        resetHideTimers()
    }

    /**
     * A speed of 1 shows "倍速"; any other speed shows the float with an X, for example 1.5f gives
     * "1.5X" and 2f gives "2.0X".
     */
    private fun setSpeed(speed: Float) {
        binding.rateThree.text = if (speed == 1f) "倍速" else "$speed" + "X"
    }

    /**
     * Does nothing when no speed is selected. Otherwise it applies the chosen speed and hides the
     * 2x badge shown by onLongPress.
     */
    fun applySelectedSpeed() {
        val adapter = speedAdapter
        val option = adapter.selectedSpeed.get() ?: return

        videoPlayer.setSpeed(option.speed)
        binding.stateHolder.container.visibility = View.GONE
    }

    /**
     * The order is: 1 when the player cannot change speed, then the speed cached in
     * AppCache.scale, then the section video's speed, then 1.
     */
    private fun getSpeedForSection(section: Section?): Float {
        if (!videoPlayer.supportSpeed()) return 1f

        AppCache.scale?.let { return it }

        return section?.video?.speed ?: 1f
    }

    /**
     * Values above 1 are formatted as a rate; 0 or 1 shows the plain buffering text.
     */
    private fun getTcpSpeed() {
        val tcpSpeed = videoPlayer.tcpSpeed
        binding.loadingText.text =
            if (tcpSpeed > 1L) "缓冲中 " + ByteFormatter.formatSpeed(tcpSpeed, 1000L) else "缓冲中..."
    }

    /**
     * Updates the clock unless the UI is in an error/message state, where timeText holds the
     * message. It then queues itself again in 30 s and refreshes the battery level on devices that
     * are not T8.
     */
    private fun getTimeHandler() {
        if (playState != 2 && playState != 5 && playState != 9 && playState != 12) {
            binding.timeText.text = TimeUtil.formatDate(Date().time, "HH:mm")
        }
        mHandler.removeMessages(MSG_UPDATE_TIME)
        val message = mHandler.obtainMessage()
        message.what = MSG_UPDATE_TIME
        mHandler.sendMessageDelayed(message, 30000)
        if (!DeviceInfo.isT8Device()) {
            binding.batteryView.updatePowerLevel()
        }
    }

    /**
     * Lifecycle pause: the player handles it and the icon switches to play; pausedByUser is left
     * unchanged.
     */
    override fun onPause() {
        videoPlayer.onPause()
        binding.nextImage.setImageResource(R.drawable.player_play)
    }

    /**
     * When the player's own resume returns false and it is in state 2, 3 or 4, play is called,
     * which passes the traffic check again.
     */
    override fun onResume() {
        if (!videoPlayer.onResume(false) && isPlayingOrPaused) {
            play()
        }
    }

    /**
     * After this, cacheCheck callbacks are dropped, the network callback is removed and every
     * pending handler message, including the clock loop, is cleared.
     */
    override fun release() {
        isRelease = true
        videoPlayer.release()
        unregisterNetworkCallback()
        mHandler.removeCallbacksAndMessages(null)
    }

    private fun unregisterNetworkCallback() {
        // 取消网络监听
        networkCallback?.let { NetworkUtils.unregisterNetworkCallback(activity, it) }
    }

    /**
     * Ends a preview and commits it. The player seeks to seekPosition only when it is in state 2,
     * 3 or 4; the panel hides either way.
     */
    private fun hideSeekPanel() {
        resetHideTimers()
        seeking = false
        binding.seekLayout.visibility = View.GONE
        if (isPlayingOrPaused) {
            videoPlayer.seekToTime(seekPosition)
        }
    }

    /**
     * Reads the player's own state, not the UI playState, and accepts only the values 2, 3 and 4.
     */
    private val isPlayingOrPaused: Boolean
        get() {
            val state = videoPlayer.playState
            return state == 2
                    || state == 3
                    || state == 4
        }

    /**
     * Adds the scroll amount to startVolume and clamps the result to 0..1 before setVolume turns
     * it into an index.
     */
    fun adjustVolumeBy(sensitivity: Float) {
        if (!gesturing || !isPlayingOrPaused) return
        var volume = startVolume + sensitivity
        if (volume < 0) {
            volume = 0f
        } else if (volume > 1) {
            volume = 1f
        }
        setVolume(volume)
    }

    private fun setVolume(seekVolume: Float) {
        // The index is truncated: 15 × 0.5 = 7.5 becomes 7. If the silent set did not take, it is
        // repeated with AudioManager.FLAG_SHOW_UI.
        val volumeIndex = (maxVolume * seekVolume).toInt()
        // Flag 0 sets the volume without the system volume panel; the in-view indicator below
        // shows the fraction instead.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeIndex, 0)
        binding.volumeView.setVolumeProgress(seekVolume)
        binding.volumeView.show()

        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != volumeIndex) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeIndex, AudioManager.FLAG_SHOW_UI)
        }
        resetHideTimers()
    }

    /**
     * Preview only: it records seekPosition and updates the labels but never moves the player.
     * With showImage false the panel stays hidden, which the seek bar uses for the first change of
     * a drag.
     */
    fun seekTo(
        progress: Int,
        showImage: Boolean = true
    ) {
        if (!isPlayingOrPaused) return

        seeking = true
        val currentTime = TimeUtil.formatDuration(progress)
        val totalTime = TimeUtil.formatDuration(duration)

        if (showImage) {
            binding.seekLayout.visibility = View.VISIBLE
        }

        binding.leftText.text = currentTime
        binding.rightText.text = " / $totalTime"
        binding.volumeView.hide()
        seekPosition = progress

        binding.currentText.text = currentTime

        resetHideTimers()
    }

    /**
     * The icon switches before the player call, so the button shows play even if the player
     * ignores the pause.
     */
    override fun pause() {
        binding.nextImage.setImageResource(R.drawable.player_play)
        videoPlayer.pause()
    }

    /**
     * Goes through the traffic check. The icon and pausedByUser change only when the callback
     * really runs, so an open traffic dialog leaves the play icon showing.
     */
    override fun play() {
        checkTrafficAndRun {
            videoPlayer.play()
            binding.nextImage.setImageResource(R.drawable.player_pause)
            pausedByUser = false
        }
    }

    /**
     * Fades the top and bottom bars over 400 ms. A call that is not forced is dropped while a fade
     * runs. Showing bars that are already visible only restarts the timers, and hiding hidden bars
     * does nothing. autoHide false cancels the pending hide, so the bars stay until they are
     * hidden explicitly, as the guides need.
     */
    fun setControlBarVisible(show: Boolean, force: Boolean = false, autoHide: Boolean = true) {
        if (controlsAnimating && !force) return
        if (show && !autoHide) {
            mHandler.removeMessages(MSG_HIDE_CONTROLS)
        }
        if (show && controlsVisible) {
            resetHideTimers()
            return
        }
        if (!show && !controlsVisible) return
        binding.topBar.visibility = View.VISIBLE
        binding.bottomLayout.visibility = View.VISIBLE
        val from = if (show) 0f else 1f
        val to = if (show) 1f else 0f
        val topAnimator = ObjectAnimator.ofFloat(binding.topBar, "alpha", from, to)
        val bottomAnimator = ObjectAnimator.ofFloat(binding.bottomLayout, "alpha", from, to)
        val set = AnimatorSet()
        set.playTogether(topAnimator, bottomAnimator)
        set.duration = 400
        set.start()
        // Both flags are set as soon as the fade starts, so calls during the fade see the new
        // target state.
        controlsAnimating = true
        controlsVisible = show
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                controlsAnimating = false
                if (!show) {
                    binding.topBar.visibility = View.GONE
                    binding.bottomLayout.visibility = View.GONE
                }
            }
        })
        if (show && autoHide) {
            resetHideTimers()
        }
    }

    /**
     * Groups states by UI: 1, 4, 7 and 11 show the loading animation; 2, 5, 9 and 12 show the
     * message and the action button; 8 hides menuLayout. Any other value only updates the stored
     * state.
     */
    override fun setPlayState(playState: Int) {

        this.playState = playState
        when (playState) {
            1, 4, 7, 11 -> {
                binding.menuLayout.visibility = View.VISIBLE
                binding.timeText.visibility = View.GONE
                binding.durationText.visibility = View.GONE
                binding.loadingAnim.visibility = View.VISIBLE
            }

            2, 5, 9, 12 -> {
                binding.menuLayout.visibility = View.VISIBLE
                binding.timeText.visibility = View.VISIBLE
                binding.durationText.visibility = View.VISIBLE
                binding.loadingAnim.visibility = View.GONE
            }

            8 -> binding.menuLayout.visibility = View.GONE
        }
    }

    /**
     * Returns a lambda instead of running it, so checkTrafficAndRun can hold it until the dialog
     * is answered. Inside, cacheCheck gates it. Then section and speed are set, the VideoItem is
     * opened with listenTime (0 when null), and play runs. Play passes the traffic check again,
     * which now runs straight through because the earlier check has either set trafficPromptShown
     * or found the prompt unnecessary.
     */
    private fun playSectionCallback(
        newSection: Section
    ): () -> Unit = {
        cacheCheck {
            section = newSection
            val speed = getSpeedForSection(newSection)
            speedAdapter.selectSpeed(speed)
            setSpeed(speed)
            // Every host is followed by the mobile URL; entries are separated by '|'.
            val urls = VideoHostUtils.instance.getHostUrls().joinToString("|") { it + newSection.video?.mobileUrl }
            videoPlayer.openVideo(VideoItem(newSection.sectionId, newSection.video?.playKey, username, newSection.video?.localPath, newSection.listenTime ?: 0, speed, urls))
            play()
        }
    }

    /**
     * Both branches end by running callback unless the control was released. With at least 1 GiB
     * (1073741824 bytes) free on the first listed storage and a cache of at most 500 MiB, it runs
     * synchronously. Otherwise a coroutine launched on IO switches back to Main, so the callback
     * runs later on the UI thread.
     */
    private fun cacheCheck(callback: () -> Unit) {
        // 判断剩余空间和缓存空间大小是否足够缓存视频
        val storageInfoList =
            ExternalStorageHelper.listStorages(
                MainApplication.getInstance()
            )
        val cacheDir =
            FileUtils.getCacheDir(MainApplication.getInstance())
        Logger.d(
            "cacheCheck -> availableSize " + storageInfoList[0].availableSize + "   cacheSize" +
                    FileUtils.getDirSize(cacheDir) + "   "
        )
        // 剩余空间不小于1G并且缓存不大于500M时直接执行
        if (storageInfoList[0].availableSize >= 1024 * 1024 * 1024L &&
            FileUtils.getDirSize(cacheDir) <= 500 * 1024 * 1024L
        ) {
            // Checked even on the synchronous path, so a section requested after release opens
            // nothing.
            if (isRelease) return
            callback()
            return
        }

        Logger.d("cacheCheck -> clear...")
        GlobalScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                if (!isRelease) callback()
            }
        }
    }

}
