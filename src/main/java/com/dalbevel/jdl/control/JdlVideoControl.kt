/*
 * Implements a video player overlay that turns touch gestures, seek-bar drags and button taps into
 * calls on an IVideoPlayer, and mirrors the player's callbacks back into labels, icons, panels and
 * a section catalog. initPlayer must run before anything else touches the player, because it sets
 * the lateinit activity and player that almost every method reads. After that, setVideoData fills
 * the catalog and picks the current section, and playSection opens that section behind a
 * mobile-data check. A main-thread Handler runs three timers keyed by message code: 1002
 * auto-hides the control panel after 5 s, 1003 hides the volume overlay after 1.6 s, and 1004
 * refreshes the clock every 30 s. Flags such as seeking, gesturing and the animating flags are
 * shared between listeners, so that progress updates and repeated taps do not override an action
 * already in progress.
 */
package com.dalbevel.jdl.control

import android.animation.Animator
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
import app.drag.SimpleAnimatorListener
import app.video.ui.SpeedAdapter
import app.common.AppCache
import com.zenvaro.jd100.R
import com.zenvaro.player.IVideoPlayer
import com.zenvaro.player.VideoPlayer
import com.dalbevel.MainApplication
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.jdl.model.JdlSection
import com.dalbevel.ui.play.base.view.VideoGestureLayout
import com.dalbevel.utils.VideoHostUtils
import com.dalbevel.utils.dpToPx
import app.databinding.PlayerControlsBinding3
import app.dialog4.CustomDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.player.ByteFormatter
import app.player.VideoItem
import app.util2.ClickThrottle
import app.util2.ToastUtils
import app.util.Logger
import app.util2.NetworkUtils
import app.util2.ScreenUtils
import app.util2.TimeUtil
import jdl.catalog.JdlCatalogAdapter
import jdl.catalog.VideoPlayerControl
import java.util.Date

/**
 * Acts as the layout itself, as the click listener for data-bound views, and as the
 * VideoPlayerControl that a host screen drives. Construction only inflates and wires the views;
 * the player stays unset until initPlayer.
 */
class JdlVideoControl constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), View.OnClickListener, VideoPlayerControl {

    /**
     * Returning false lets the Handler's own handleMessage also run, which adds nothing here
     * because the Handler is not subclassed.
     */
    private val mHandler = Handler(context.mainLooper) { message ->
        when (message.what) {
            1002 -> {
                hideControlPanel(false)
            }

            1003 -> binding.volumeOverlay.hide()
            // Message 1004 re-posts itself from getTimeHandler, so the clock loop keeps going
            // until release clears the queue.
            1004 -> getTimeHandler()
        }
        false
    }
    private lateinit var binding: PlayerControlsBinding3
    private lateinit var activity: Activity
    private lateinit var videoPlayer: IVideoPlayer

    private lateinit var speedAdapter: SpeedAdapter
    private lateinit var catalogAdapter: JdlCatalogAdapter

    private var playerListener: VideoPlayerControl.VideoControlListener? = null
    private var trafficDialog: CustomDialog? = null
    private var currentSection: JdlSection? = null
    private var networkCallback: NetworkUtils.NetworkCallback? = null
    private lateinit var audioManager: AudioManager
    private lateinit var username: String

    /**
     * Holds the last value passed to setPlayState, not the player's own playState; isActionAllowed
     * reads this field, while isPlaybackActive asks the player.
     */
    private var playState = 1
    /**
     * Player position in ms when a horizontal drag starts; each scroll offset is added to this
     * fixed base rather than accumulated.
     */
    private var startPosition = 0 //拖动开始进度条位置
    /**
     * Pending seek target written by seekTo; the player only jumps there in finishSeek.
     */
    private var seekPosition = 0
    /**
     * Set from onPrepared and reset to 0 when switching sections; it clamps gesture seeks and is
     * the seek bar's maximum.
     */
    private var duration = 0
    /**
     * Counts user-driven progress changes since the current seek-bar touch began.
     */
    private var seekCount = 0
    private var maxVolume = 0
    private var pausedByUser = false //是否手动主停
    /**
     * Once true, runIfNetworkAllowed never shows the mobile-data warning again for this instance.
     */
    private var mobileWarningShown = false
    private var slideAnimating = false  //滑动动画播放中
    private var panelAnimating = false  //控件显示隐藏动画播放中
    private var sectionAnimating = false
    private var gesturing = false
    private var buffering = false
    private var seeking = false
    /**
     * Starts true to match the freshly inflated layout; hideControlPanel flips it as soon as a
     * fade begins, not when the fade ends.
     */
    private var controlsVisible = true

    /**
     * Volume and brightness captured as 0..1 fractions when a vertical drag starts; drag offsets
     * are applied relative to them.
     */
    private var startVolume = 0f
    private var startBrightness = 0f

    init {
        initViews(context)
    }

    /**
     * Throws UninitializedPropertyAccessException if called before initPlayer, since videoPlayer
     * is lateinit.
     */
    override fun getPlayer(): IVideoPlayer?
        = videoPlayer

    companion object

    private fun initViews(context: Context) {
        // The binding must be inflated first, because every init step below reads views from it.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.jdl_view_video_control,
            this,
            true
        )

        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        binding.setClickListener(this)
        initGesture()
        initSeekBar()
        initSpeed()
        initCatalog()
        // Schedules the first auto-hide, so the panel fades out 5 s after construction if nothing
        // touches it.
        handlerHidePanelDelayed()
        binding.lockIv.setOnClickListener { onPlayPause() }
    }

    private fun initCatalog() {
        catalogAdapter =
            JdlCatalogAdapter { _, position ->
                if (isActionAllowed) {
                    // The catalog slides closed first, and the section is only switched in the
                    // callback once the 300 ms slide has finished.
                    showCatalogControl(false) { selectSection(position) }
                }
            }
        binding.catalogRecyclerView.adapter = catalogAdapter
    }

    private fun initGesture() {
        binding.gestureLayout.setVideoGestureListener(object :
            VideoGestureLayout.GestureListener {
            override fun onSingleTap(event: MotionEvent?) {
                // A single tap shows the panel when it is hidden and hides it when it is shown.
                hideControlPanel(!controlsVisible)
            }

            override fun onLongPress(event: MotionEvent?) {}

            override fun onDoubleTap(event: MotionEvent?) {
                onPlayPause()
            }

            override fun onRightVerticalScroll(verticalValue: Float) {
                adjustVolume(verticalValue)
            }

            override fun onLeftVerticalScroll(verticalValue: Float) {
                adjustBrightness(verticalValue)
            }

            override fun onHorizontalStart(horizontalValue: Float) {
                // release = true forces the hide even while a panel fade is still running.
                hideControlPanel(false, true)
                // The drag only takes effect if the player is in state 2, 3 or 4 when it starts;
                // otherwise onHorizontalScroll returns early.
                gesturing = isPlaybackActive
                startPosition = (videoPlayer.currentPosition).toInt()
            }

            override fun onHorizontalScroll(horizontalValue: Float, distanceX: Float) {
                if (!gesturing) return
                handlerHidePanelDelayed()
                // Example: a start of 60000 ms, a horizontalValue of 0.1 and a player duration of
                // 600000 ms give 120000 ms, which is then clamped to the range 0..duration.
                var value = startPosition + (horizontalValue * videoPlayer.duration).toInt()
                if (value > duration) value = duration
                if (value < 0) value = 0
                seekTo(value)
            }

            override fun onHorizontalEnd(event: MotionEvent?) {
                finishSeek()
                gesturing = false
            }

            override fun onLeftVerticalStart(verticalValue: Float) {
                hideControlPanel(false, true)
                gesturing = isPlaybackActive
                // Reads the current brightness once, so that the drag adjusts relative to it.
                startBrightness = readWindowBrightness(activity)
                adjustBrightness(verticalValue)
            }

            override fun onLeftVerticalEnd(event: MotionEvent?) {
                gesturing = false
            }

            override fun onRightVerticalStart(verticalValue: Float) {
                hideControlPanel(false, true)
                gesturing = isPlaybackActive
                // Example: a stream volume of 9 with maxVolume 15 gives a startVolume of 0.6.
                startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    .times(1.0f) / maxVolume
                adjustVolume(verticalValue)
            }

            override fun onRightVerticalEnd(event: MotionEvent?) {
                gesturing = false
            }

            override fun onLongPressEnd() {}
        })
    }

    private fun initSeekBar() {
        // Seeking stays disabled until onPrepared reports a duration.
        binding.seekBar.canSeek = false
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                if (fromUser) {
                    // The first change after a touch (a tap on the track) passes animate = false,
                    // so the time bubble stays hidden; from the second change of a drag onwards it
                    // is shown.
                    seekCount++
                    seekTo(progress, seekCount > 1)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                seekCount = 0
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                finishSeek()
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun initSpeed() {
        // A picked speed goes to the player and the label, closes the panel, and is stored in
        // AppCache.scale so that getPlaybackSpeed prefers it for later sections. Picking a speed
        // before initPlayer would throw.
        speedAdapter = SpeedAdapter(dpToPx(300f)) { it: Float ->
            videoPlayer.setSpeed(it)
            setSpeed(it)
            animateSpeedPanel(false)
            AppCache.scale = it
        }
        binding.sideRecycler.setAdapter(speedAdapter)
    }

    private fun handlerHidePanelDelayed() {
        // Each call cancels and re-posts both timers, so any interaction pushes back both the
        // panel hide (5 s) and the overlay hide (1.6 s).
        mHandler.removeMessages(1002)
        val message1 = mHandler.obtainMessage()
        message1.what = 1002
        mHandler.sendMessageDelayed(message1, 5000)

        mHandler.removeMessages(1003)
        val message = mHandler.obtainMessage()
        message.what = 1003
        mHandler.sendMessageDelayed(message, 1600)
    }

    /**
     * Writes the wall-clock time as HH:mm and refreshes the battery view, then schedules itself
     * again 30 s later.
     */
    private fun getTimeHandler() {
        binding.shareText.text = TimeUtil.formatMillis(Date().time, "HH:mm")
        mHandler.removeMessages(1004)
        val message = mHandler.obtainMessage()
        message.what = 1004
        mHandler.sendMessageDelayed(message, 30000)
        binding.batteryView.updatePowerLevel()
    }

    private fun getTcpSpeed() {
        val speed: Long = videoPlayer.tcpSpeed
        // Speeds above 1 are formatted with ByteFormatter using base 1000; otherwise the label
        // shows the plain loading text.
        binding.loadingText.text =
            if (speed > 1) "缓冲中 " + ByteFormatter.format(speed, 1000) else "缓冲中..."
    }

    private val isPlaybackActive: Boolean
        get() = videoPlayer.playState == 2 || videoPlayer.playState == 3 || videoPlayer.playState == 4

    private val isActionAllowed: Boolean
        get() = playState != 1 && playState != 4 && playState != 2 && playState != 5

    private fun updateCatalogButtons() {
        // Example: with 3 sections and index 0, the previous button is disabled and the next
        // button is enabled; with index 2 the reverse.
        if (currentSection == null) return
        binding.pauseIv.isEnabled = catalogAdapter.selectedIndex > 0
        binding.playIv.isEnabled = catalogAdapter.selectedIndex < catalogAdapter.data.size - 1
    }

    /**
     * Priority order: 1.0 if the player cannot change speed, then the speed the user last picked,
     * then the section video's own speed, then 1.0.
     */
    private fun getPlaybackSpeed(section: JdlSection?): Float {
        if (!videoPlayer.supportSpeed()) return 1.0f
        val scale = AppCache.scale
        if (scale != null) {
            return scale
        }
        section?.video?.let {
            return it.speed
        }
        return 1.0f
    }

    /**
     * Precondition: position must be within the catalog data; an item that is not a JdlSection
     * fails the cast. The listener is expected to respond to onSectionSelected, since nothing here
     * opens the video.
     */
    fun selectSection(position: Int) {
        val section = catalogAdapter.data[position] as JdlSection
        // Only when a section was already loaded is the player released and the time labels, seek
        // bar and play icon reset; the first selection skips this.
        if (currentSection != null) {
            videoPlayer.release()
            duration = 0
            binding.seekBar.canSeek = false
            pausedByUser = false
            buffering = false
            applyBottomBarsVisibility(false, true)
            binding.titleText.text = "00:00"
            binding.seekBar.progress = 0
            binding.lockIv.setImageResource(R.drawable.player_play)
            binding.commentText.text = "00:00"
        }
        currentSection = section
        catalogAdapter.selectedIndex = position
        binding.likeText.text = section.sectionName
        updateCatalogButtons()
        playerListener?.onLoadingChanged(false)
        playerListener?.onSectionSelected(section)
    }

    /**
     * Also restarts the auto-hide timers. In an active state it toggles pause/play; a pause made
     * here is recorded in pausedByUser, which onPause forwards to the listener.
     */
    private fun onPlayPause() {
        handlerHidePanelDelayed()
        if (isPlaybackActive) {
            if (videoPlayer.isPlaying) {
                pausedByUser = true
                pause()
            } else {
                play()
            }
        } else if (videoPlayer.playState == 5) {
            selectSection(catalogAdapter.selectedIndex)
        }
    }

    private fun readWindowBrightness(activity: Activity): Float {
        // A window value of -1 means the window follows the system setting, so the code falls back
        // to the system brightness scaled from 0..255; for example, 128 gives about 0.5.
        val value = activity.window.attributes.screenBrightness
        return if (value > -1) value else Settings.System.getInt(
            activity.contentResolver,
            Settings.System.SCREEN_BRIGHTNESS,
            255
        ) / 255f
    }

    private fun setWindowBrightness(activity: Activity, value: Float) {
        val window = activity.window
        val layout = window.attributes
        // Window attributes must be assigned back for the new brightness to take effect.
        layout.screenBrightness = value
        window.attributes = layout
    }

    private fun setSpeed(speed: Float) {
        // 1.0 shows the default label; any other speed shows, for example, "1.5X".
        binding.rateText.text = if (speed == 1.0f) "倍速" else speed.toString() + "X"
    }

    private fun setVolume(volume: Float) {
        // Example: 0.7 × maxVolume 15 = 10.5, which truncates to stream volume 10.
        val streamVolume = (maxVolume * volume).toInt()
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0)
        binding.volumeOverlay.setVolumeProgress(volume)
        binding.volumeOverlay.show()
        // If the stream did not take the value, the call is retried with FLAG_SHOW_UI, so the
        // system volume UI appears.
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != streamVolume) {
            audioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC,
                streamVolume,
                AudioManager.FLAG_SHOW_UI
            )
        }
        handlerHidePanelDelayed()
    }

    fun adjustVolume(value: Float) {
        // Only acts during a gesture (or the temporary flag set by setFullScreen) while the player
        // is active.
        if (!gesturing || !isPlaybackActive) return
        // Example: startVolume 0.6 plus a drag value of 0.2 gives 0.7; results are clamped to
        // 0..1.
        var value = startVolume + value
        if (value < 0) value = 0f else if (value > 1) value = 1f
        setVolume(value)
    }

    fun adjustBrightness(value: Float) {
        if (!gesturing || !isPlaybackActive) return
        var value = startBrightness + value
        if (value < 0) value = 0f else if (value > 1) value = 1f
        setWindowBrightness(activity, value)
        binding.volumeOverlay.setLightProgress(value)
        binding.volumeOverlay.show()
        handlerHidePanelDelayed()
    }

    /**
     * Only previews the seek: it updates the labels and seekPosition, while the player jumps later
     * in finishSeek. It is ignored unless the player is active.
     */
    fun seekTo(seekPosition: Int, animate: Boolean = true) {
        if (!isPlaybackActive) {
            return
        }
        // While seeking is true, onProgress stops overwriting the time label and the seek-bar
        // position.
        seeking = true
        val time = TimeUtil.formatClock(seekPosition.toLong())
        val durationTime = TimeUtil.formatClock(duration.toLong())
        if (animate) {
            binding.volumeBar.visibility = View.VISIBLE
        }
        binding.brightnessText.text = time
        binding.volumeText.text = " / $durationTime"
        binding.volumeOverlay.hide()
        this.seekPosition = seekPosition
        binding.titleText.text = time
        handlerHidePanelDelayed()
    }

    private fun finishSeek() {
        handlerHidePanelDelayed()
        // The player only seeks if seekTo actually ran since the last finish and playback is still
        // active, so a drag that started in an inactive state causes no jump.
        val wasSeeking = seeking
        seeking = false
        binding.volumeBar.visibility = View.GONE
        if (wasSeeking && isPlaybackActive) videoPlayer.seekToTime(seekPosition)
    }

    /**
     * show selects the direction of the fade; release skips the in-progress guard; delayHide =
     * false keeps a shown panel from auto-hiding.
     */
    fun hideControlPanel(show: Boolean, release: Boolean = false, delayHide: Boolean = true) {
        if (panelAnimating && !release) return  //播放控制显示隐藏动画播放中
        // Cancels the pending auto-hide, so the panel stays up.
        if (show && !delayHide) mHandler.removeMessages(1002)
        // When the panel is already visible, a show request only restarts the hide timers.
        if (show && controlsVisible) {
            handlerHidePanelDelayed()
            return
        }
        if (!show && !controlsVisible) return
        // Both views are made visible first, so that a fade-in can be seen.
        binding.controlsLayout.visibility = View.VISIBLE
        binding.playerContainer.visibility = View.VISIBLE
        val animator = ObjectAnimator.ofFloat(
            binding.controlsLayout, "alpha",
            if (show) 0.0f else 1.0f,
            if (show) 1.0f else 0.0f
        )
        animator.duration = 400
        animator.start()
        val animator1 = ObjectAnimator.ofFloat(
            binding.playerContainer, "alpha",
            if (show) 0.0f else 1.0f,
            if (show) 1.0f else 0.0f
        )
        animator1.duration = 400
        animator1.start()
        // The listener sits on the controls animator only; when a hide finishes, it removes both
        // views from layout and clears panelAnimating.
        animator.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                if (!show) {
                    binding.controlsLayout.visibility = View.GONE
                    binding.playerContainer.visibility = View.GONE
                }
                panelAnimating = false
            }
        })
        panelAnimating = true
        // Visibility is recorded immediately, so a second tap during the fade toggles against the
        // new state once the guard clears.
        controlsVisible = show
        if (show && delayHide) handlerHidePanelDelayed()
    }

    private fun playPreviousSection() {
        // Callers check that selectedIndex is above 0 before calling.
        selectSection(catalogAdapter.selectedIndex - 1)
    }

    private fun applyBottomBarsVisibility(visibleBottomBar: Boolean, visibleProgressBar: Boolean) {
        binding.progressBar.animateVisibility(visibleBottomBar, visibleProgressBar)
        binding.loadingText.updateVisibility(visibleBottomBar, visibleProgressBar)
    }

    /**
     * Slides slideEnd horizontally by width: in from width to 0 when showing, out from 0 to width
     * when hiding. The callback runs after the animation ends.
     */
    private fun translationXAnim(
        show: Boolean,
        width: Float,
        slideEnd: View,
        slideContainer: View,
        duration: Long = 400,
        callback: () -> Unit = {}
    ) {
        // The container is shown up front, so that a slide-in is visible; it is hidden again only
        // at the end of a slide-out.
        slideContainer.setVisibility(View.VISIBLE)
        val animator = ObjectAnimator.ofFloat(
            slideEnd, "translationX",
            if (show) width else 0.0f,
            if (show) 0.0f else width
        )
        animator.setDuration(duration)
        // While slideAnimating is true, taps on the speed and catalog backdrops are ignored.
        slideAnimating = true
        animator.start()
        animator.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                if (!show) slideContainer.setVisibility(View.GONE)
                slideAnimating = false
                callback()
            }
        })
    }

    private fun animateSpeedPanel(show: Boolean) {
        val width = dpToPx(300f).toFloat()
        val slideEnd = binding.speedLl
        val slideContainer = binding.speedFl
        translationXAnim(show, width, slideEnd, slideContainer)
    }

    /**
     * The slide distance is half the screen width; the callback runs once the 300 ms slide ends.
     */
    private fun showCatalogControl(show: Boolean, callback: () -> Unit = {}) {
        val slideEnd: View = binding.catalogRecyclerView
        var translateX = slideEnd.width.toFloat()
        if (translateX >= 0) {
            translateX = ScreenUtils.screenWidth(context) / 2.toFloat()
        }
        val slideContainer = binding.catalogFl
        translationXAnim(show, translateX, slideEnd, slideContainer, 300, callback)
    }

    private fun runIfNetworkAllowed(callback: () -> Unit) {
        // Does nothing, and never runs the callback, once the activity is finishing or destroyed.
        if (activity.isFinishing || activity.isDestroyed) return
        val downloaded = catalogAdapter.selectedSectionProperty.video?.isDownload ?: false
        // The warning applies only to a section that is not downloaded, on a mobile network, and
        // only once per instance.
        if (!downloaded && !mobileWarningShown && NetworkUtils.isMobile(
                MainApplication.getInstance()
            )
        ) {
            mobileWarningShown = true
            // When mobile playback is allowed in the stored settings, the callback runs without a
            // dialog.
            if (DataStoreProperty.isAllowedMobileTrafficPlay) {
                callback()
                return
            }
            // The dialog is built once and reused. The exit button calls onNextClick, and the
            // continue button runs the callback captured at build time.
            if (trafficDialog == null) {
                trafficDialog =
                    CustomDialog.Builder2(activity).setTitleWithTypeface("使用流量播放")
                        .setTitle(null, R.string.use_ing_mobile_traffic_pause)
                        .setNegativeButton(null, R.string.play_exit, null, null, -16740112, null) { _: DialogInterface?, _: Int -> playerListener?.onNextClick() }
                        .setMargins(-1510401, -857148417)
                        .setNeutralButton(
                            null, R.string.play_continue, null,
                            null, null, null
                        ) { _: DialogInterface?, _: Int -> callback() }
                        .setBottomPadding(-16016389)
                        .setTopPadding(-15102722).create()
            }
            // Avoids showing the dialog twice when several play requests arrive.
            if (trafficDialog?.isShowing != true) trafficDialog?.show()
        } else {
            callback()
        }
    }

    private fun registerNetworkCallback() {
        networkCallback = object : NetworkUtils.NetworkCallback() {
            override fun onMobileConnect() {
                super.onMobileConnect()
                Logger.d("移动网络已连接")
                // Pausing and then playing again routes playback through runIfNetworkAllowed, so
                // switching to mobile data can trigger the traffic warning.
                if (videoPlayer.isPlaying) GlobalScope.launch(Dispatchers.Main) {
                    pause()
                    play()
                }
            }
        }
        // Requires initPlayer to have set activity; release calls the matching unregister.
        NetworkUtils.register(activity, networkCallback!!)
    }

    private fun unregisterNetworkCallback() {
        networkCallback?.let { NetworkUtils.unregister(activity, it) }
    }

    /**
     * Text and the click handler are refreshed on every call; the slide animation runs only when
     * the bar's visibility actually has to change.
     */
    override fun showNextPlay(
        show: Boolean,
        nextSection: JdlSection?,
        nextPlayCallback: (() -> Unit)?
    ) {
        if (nextSection != null) {
            binding.speedText.text = nextSection.sectionName ?: ""
            // A playTime of 0 or less clears the duration label.
            nextSection.playTime?.toInt()?.let {
                binding.qualityText.text = if (it > 0) {
                    TimeUtil.formatDuration(it.toLong())
                } else ""
            }
        }
        // The handler is replaced on each call, so the bar always triggers the most recent
        // callback.
        binding.bottomBar.setOnClickListener {
            nextPlayCallback?.invoke()
        }
        // While a slide is running, further show or hide requests are dropped and the bar keeps
        // its state.
        if (sectionAnimating) return
        if (binding.bottomBar.visibility == View.VISIBLE && show) return
        if (binding.bottomBar.visibility == View.GONE && !show) return
        binding.bottomBar.visibility = View.VISIBLE
        sectionAnimating = true
        val width = dpToPx(300f).toFloat()
        val animator = ObjectAnimator.ofFloat(
            binding.bottomBar, "translationX",
            if (show) width else 0.0f,
            if (show) 0.0f else width
        )
        animator.setDuration(400)
        animator.start()
        animator.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                if (!show) binding.bottomBar.visibility = View.GONE
                sectionAnimating = false
            }
        })
    }

    /**
     * Steps the music volume by a tenth of its range. gesturing is set only for this call so that
     * adjustVolume's guard passes; it still does nothing unless playback is active. Example: 9 of
     * 15 becomes 0.7, then stream volume 10.
     */
    override fun setFullScreen(up: Boolean) {
        startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            .times(1.0f) / maxVolume
        gesturing = true
        adjustVolume(if (up) 0.1f else -0.1f)
        gesturing = false
    }

    override fun hideControls() {
        // Advances to the next catalog section if one exists; the next button also uses this.
        if (catalogAdapter.selectedIndex < catalogAdapter.data.size - 1) {
            selectSection(catalogAdapter.selectedIndex + 1)
        }
    }

    /**
     * Must be called before any other method that uses the player or activity. It creates the
     * player, wires its callbacks to the views, applies the initial speed, registers the network
     * callback and starts the clock loop.
     */
    override fun initPlayer(activity: Activity, mediaPlayerType: IVideoPlayer.MediaPlayerType) {
        this.activity = activity
        videoPlayer = VideoPlayer(activity, mediaPlayerType)
        videoPlayer.setOnVideoPlayListener(object : IVideoPlayer.OnVideoPlayListener {
            override fun onCompletion() {
                // Setting buffering makes onProgress keep refreshing the loading label with the
                // current network speed.
                buffering = true
                applyBottomBarsVisibility(true, false)
                getTcpSpeed()
            }

            // Fills the time label and seek bar to the full duration, disables seeking, clears
            // gesture state and shows the play icon before notifying onComplete.
            override fun onPlayStart() {
                binding.titleText.text = TimeUtil.formatClock(duration.toLong())
                binding.seekBar.progress = duration
                binding.seekBar.canSeek = false
                gesturing = false
                binding.volumeOverlay.hide()
                binding.volumeBar.visibility = View.GONE
                binding.lockIv.setImageResource(R.drawable.player_play)
                playerListener?.onComplete()
                applyBottomBarsVisibility(false, true)
            }

            override fun onPause() {
                playerListener?.onPlayingChanged(pausedByUser)
            }

            override fun onBuffering() {
                buffering = false
                applyBottomBarsVisibility(false, false)
            }

            override fun onError(playId: Int, msg: String) {
                showError(9, msg)
                gesturing = false
                binding.volumeOverlay.hide()
                binding.volumeBar.visibility = View.GONE
                binding.lockIv.setImageResource(R.drawable.player_play)
                playerListener?.onError(playId, msg)
            }

            override fun onRenderStart() {
                // State 8 hides the side layout that holds the loading and error views.
                setPlayState(8)
                binding.lockIv.setImageResource(R.drawable.player_pause)
            }

            override fun onSeekComplete() {
                playerListener?.onFullScreenChanged(pausedByUser)
            }

            override fun onPrepared(duration: Int) {
                // Seeking is enabled only here, once the duration is known; the seek bar max is
                // set to it in ms.
                binding.seekBar.canSeek = true
                this@JdlVideoControl.duration = duration
                binding.commentText.text = TimeUtil.formatClock(this@JdlVideoControl.duration.toLong())
                binding.seekBar.max = duration
            }

            override fun onProgress(progress: Int, duration: Int) {
                if (buffering) getTcpSpeed()
                // Progress is skipped during a seek, so the preview position stays on screen.
                if (!seeking) {
                    binding.titleText.text = TimeUtil.formatClock(progress.toLong())
                    binding.seekBar.progress = progress
                }
                playerListener?.onProgress(progress, duration)
                // In the last 5000 ms, the next-section bar slides in if a next section exists
                // whose example value is not 1; outside that window it is hidden.
                if (duration - progress <= 5000) {
                    if (catalogAdapter.selectedIndex < catalogAdapter.data.size - 1) {
                        val next = catalogAdapter.data[catalogAdapter.selectedIndex + 1] as JdlSection
                        if (next.example != 1) {
                            val jdlSection =
                                catalogAdapter.data[catalogAdapter.selectedIndex + 1] as JdlSection
                            showNextPlay(true, jdlSection) {
                                ClickThrottle.isThrottled(
                                    "com/dalbevel/jdl/control/JdlVideoControl\$initPlayer\$1\$onTimeChanged\$1invoke()V",
                                    500
                                )
                            }
                        }
                    }
                } else {
                    showNextPlay(false)
                }
            }

            override fun onBufferingUpdate(bufferedSize: Int, totalTime: Int) {}
        })
        videoPlayer.setTextureView(binding.textureView)
        // Uses no section, so the starting speed comes from the support check or the stored user
        // choice.
        val speed = getPlaybackSpeed(null)
        speedAdapter.selectSpeed(speed)
        setSpeed(speed)
        registerNetworkCallback()
        // The activity must be an AppCompatActivity, or this cast fails.
        binding.batteryView.setLifecycleOwner(activity as AppCompatActivity)
        getTimeHandler()
    }

    override fun showError(errorId: Int, message: String) {
        // The message goes to the error text and the button reads the retry label; errorId becomes
        // the play state, and onError passes 9.
        binding.timeText.text = message
        binding.durationText.text = "重试"
        setPlayState(errorId)
    }

    override fun setVideoData(username: String, sections: List<JdlSection>, sectionId: String?) {
        this.username = username
        catalogAdapter.setList(sections)
        // A sectionId that is not found, or is null with no matching section, falls back to the
        // first section. An empty list throws at the index below.
        val position = sections.indexOfFirst { it.sectionId == sectionId }
        catalogAdapter.selectedIndex = if (position != -1) position else 0
        val section = sections[catalogAdapter.selectedIndex]
        binding.ratioText.text = username
        binding.likeText.text = section.sectionName
        currentSection = section
        updateCatalogButtons()
        playerListener?.onSectionSelected(section)
    }

    override fun playSection(section: JdlSection) {
        // Enters state 7 (loading views) and hides the next-section bar before the network check,
        // so both happen even if the dialog delays playback.
        setPlayState(7)
        showNextPlay(false)
        runIfNetworkAllowed {
            // Builds one candidate URL per host by appending the section's mobileUrl and joins
            // them with "|"; for hosts "a/" and "b/" and "v.mp4" this gives "a/v.mp4|b/v.mp4".
            val urls = VideoHostUtils.instance.getVideoHosts()!!.joinToString("|") {
                it.url + section.video?.mobileUrl
            }
            val speed = getPlaybackSpeed(section)
            speedAdapter.selectSpeed(speed)
            setSpeed(speed)
            videoPlayer.openVideo(
                VideoItem(
                    section.sectionId,
                    section.video?.key,
                    username,
                    section.video?.localPath,
                    0,
                    speed,
                    urls
                )
            )
        }
    }

    override fun onClick(v: View?) {
        // A single 800 ms throttle key covers all clicks, so a quick second tap on any bound view
        // is ignored.
        if (ClickThrottle.isThrottled(
                "com/dalbevel/jdl/control/JdlVideoControlonClick(Landroid/view/View;)V",
                800
            )
        ) return
        when (v?.id) {
            R.id.play_speed_tv -> {
                // The speed panel opens only during active playback and only if the player
                // supports speed changes.
                if (!isPlaybackActive) {
                    return
                }
                if (!videoPlayer.supportSpeed()) {
                    ToastUtils.show("当前系统不支持倍速播放，请切换到新内核")
                    return
                }
                hideControlPanel(false)
                animateSpeedPanel(true)
            }
            R.id.speed_fl -> if (!slideAnimating) animateSpeedPanel(false)
            R.id.catalog_tv -> {
                hideControlPanel(false)
                showCatalogControl(true) {
                    binding.catalogRecyclerView.smoothScrollToPosition(
                        catalogAdapter.getItemPosition(catalogAdapter.selectedSectionProperty)
                    )
                }
            }
            R.id.catalog_fl -> if (!slideAnimating) showCatalogControl(false)
            R.id.play_pre_btn -> {
                if (!isActionAllowed) return
                if (catalogAdapter.selectedIndex > 0) playPreviousSection()
            }
            R.id.play_next_btn -> {
                if (!isActionAllowed) return
                if (catalogAdapter.selectedIndex < catalogAdapter.data.size - 1) hideControls()
            }
            // In state 9 the retry reopens the selected section; in any other state the current
            // play state is passed to the listener's onSeek.
            R.id.handle_error_tv -> if (playState == 9) {
                playSection(catalogAdapter.selectedSectionProperty)
            } else {
                playerListener?.onSeek(playState)
            }
            R.id.back_img -> playerListener?.onNextClick()
        }
    }

    override fun onPause() {
        videoPlayer.onPause()
        binding.lockIv.setImageResource(R.drawable.player_play)
    }

    override fun onResume() {
        // Calls play only when the player's own resume returns false and the player is still in an
        // active state.
        if (!videoPlayer.onResume(false) && isPlaybackActive) play()
    }

    override fun pause() {
        binding.lockIv.setImageResource(R.drawable.player_play)
        videoPlayer.pause()
    }

    /**
     * Goes through the mobile-data check, so the pause icon and playback start only once the check
     * passes.
     */
    override fun play() = runIfNetworkAllowed {
        binding.lockIv.setImageResource(R.drawable.player_pause)
        videoPlayer.play()
    }

    override fun release() {
        videoPlayer.release()
        unregisterNetworkCallback()
        // Clearing every message stops the auto-hide timers and the 30 s clock loop.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun setOnVideoControlListener(onVideoControlListener: VideoPlayerControl.VideoControlListener?) {
        playerListener = onVideoControlListener
    }

    /**
     * Values other than those listed below are stored without changing any view.
     */
    override fun setPlayState(playState: Int) {
        this.playState = playState
        when (playState) {
            // States 1, 4 and 7 show the loading animation and hide the error text and retry
            // button.
            1, 4, 7 -> {
                binding.sideLayout.visibility = VISIBLE
                binding.timeText.visibility = GONE
                binding.durationText.visibility = GONE
                binding.loadingAnim.visibility = VISIBLE
            }

            // States 2, 5 and 9 show the error text and retry button instead of the loading
            // animation.
            2, 5, 9 -> {
                binding.sideLayout.visibility = View.VISIBLE
                binding.timeText.visibility = VISIBLE
                binding.durationText.visibility = VISIBLE
                binding.loadingAnim.visibility = GONE
            }

            8 -> {
                binding.sideLayout.visibility = GONE
            }
        }
    }

}
