/*
 * Plays course videos under an overlay that draws play, seek, speed, catalog and error controls
 * over the player view, and turns touch gestures into seeking, volume and brightness changes.
 * initPlayer must run before anything touches videoPlayer or activity, since both are lateinit; it
 * builds the VideoPlayer, feeds its callbacks back into the views and forwards events to the
 * Listener given to setOnVideoControlListener. One main-looper Handler drives three delayed
 * messages: hiding the control bars, hiding the gesture panel and refreshing the clock every 30
 * seconds. Sections enter through setSections or changeSection, are marked in the catalog adapter
 * and reported to the listener, while playSection first passes a mobile-traffic check and a cache
 * check. release raises isReleased, frees the player, unregisters the network callback and clears
 * every pending handler message.
 */
package com.dalbevel.ui.player.control

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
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
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.util2.ClickThrottle as ClickFilter
import com.zenvaro.jd100.R
import com.zenvaro.player.IVideoPlayer
import com.zenvaro.player.VideoPlayer
import com.dalbevel.MainApplication
import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.base.view.VideoGestureLayout
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.VideoHostUtils
import com.dalbevel.widget.guideview.GuideBuilder
import config.AppConfig
import settings.PlaySettings as PlayerPrefs
import databinding.OverlayBinding
import app.databinding.VideoControlBinding
import tips.TipDialog
import app.player.ByteFormatter as FormatUtils
import guide.CatalogGuideComponent
import guide.SpeedGuideComponent
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import settings.PlaySettings
import app.storage.ExternalStorageHelper as StorageUtils
import app.util2.ToastUtils
import app.util2.DensityUtils
import app.util2.FileUtils
import app.util.Logger as LogUtils
import app.util2.NetworkUtils
import app.util2.TimeUtil as TimeUtils
import com.dalbevel.ui.player.view.CatalogAdapter
import app.video.ui.SpeedAdapter
import com.dalbevel.ui.play.base.videocontrol.VideoControlView as VideoController

/**
 * Implements VideoController so a host screen can drive it, and is the OnClickListener handed to
 * the layout through binding.listener; clicks are routed by view id in onClick.
 */
class VideoControl(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs),
    View.OnClickListener,
    VideoController {

    /**
     * Player position captured when a seek gesture begins; onSeekDrag adds the drag offset to it.
     */
    private var start = 0
    /**
     * Music stream volume as a 0..1 fraction when a volume gesture or key press begins, e.g. 7 of
     * a maximum 15 gives about 0.467.
     */
    private var startVolume = 0f
    /**
     * Window brightness in 0..1 captured at gesture start; adjustBrightness adds the drag percent
     * to it.
     */
    private var startBrightness = 0f
    private lateinit var activity: Activity
    private var username: String? = null
    /**
     * Bound to the main looper so message work runs on the UI thread; returning false lets the
     * Handler also run its own handleMessage after this callback.
     */
    private val mHandler = Handler(context.mainLooper) { msg ->
        when (msg.what) {
            MSG_HIDE_CONTROL -> isControlShow(false)
            MSG_HIDE_GESTURE -> binding.gestureInfo.hide()
            MSG_UPDATE_TIME -> getTimeHandler()
        }
        false
    }
    /**
     * Section treated as active; changeSection releases the player only when this is non-null, and
     * showButton does nothing while it is null.
     */
    private var currentSection: Section? = null
    /**
     * Last laid-out size, kept so initPlayer can pass it to a player created after the first
     * layout pass.
     */
    private var videoWidth: Int = 0
    private var videoHeight: Int = 0
    private var networkCallback: NetworkUtils.NetworkCallback? = null
    private lateinit var audioManager: AudioManager
    private var duration = 0
    private lateinit var videoPlayer: IVideoPlayer

    private var isPanelEnterAnimation = false
    private lateinit var binding: VideoControlBinding
    private lateinit var catalogAdapter: CatalogAdapter
    private lateinit var speedAdapter: SpeedAdapter
    private var listener: VideoController.Listener? = null
    /**
     * Set true by changeSection and by catalog picks; while true, the catalog mode toggle in
     * onClick returns early.
     */
    private var isFlagItemChange = false
    /**
     * True only while a gesture that started in a playing state is in progress; drag handlers,
     * adjustVolume and adjustBrightness do nothing when it is false.
     */
    private var isGestureProgressing = false
    /**
     * Last value given to setPlayState; isInteractive and several click branches read it, while
     * isPlayingState reads videoPlayer.playState instead.
     */
    private var playState: Int = 0

    /**
     * Counts user progress changes during one seek bar touch; onStartTrackingTouch resets it so
     * the first change is handled differently.
     */
    private var mCount: Int = 0
    private var maxVolume: Int = 0
    private var isControlShow: Boolean = true
    /**
     * Makes the mobile-traffic prompt in checkMobileTrafficThen happen at most once per instance;
     * later calls go straight to whenReady.
     */
    private var hasShownTrafficTip = false

    /**
     * Cached so showOverlayGuide stops reading PlaySettings once it has seen or shown the guide.
     */
    var alreadyShowGuide: Boolean = false
    /**
     * True after a user pause through playOrPause; passed to the listener's onPause and onComplete
     * and cleared whenever playback is started again.
     */
    private var isPauseByManual = false
    /**
     * Checked by cacheCheck so playback waiting on a cache clean-up does not start after release.
     */
    private var isReleased = false
    /**
     * Built once and reused, so repeated traffic checks share one dialog and the isShowing check
     * below avoids showing it twice.
     */
    private var mTrafficDialog: TipDialog? = null
    init {
        initViews(context)
    }

    /**
     * Inflates the layout into this view, reads the music stream maximum that all volume fractions
     * are scaled by, then wires gestures, seek bar, speed list and catalog list. resetHideTimers
     * at the end starts the auto-hide countdown for the bars visible at start.
     */
    private fun initViews(context: Context) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_video_control,
            this, true
        )
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        binding.listener = this
        initGesture()
        initSeekBar()
        initSpeed()
        initCatalog()
        resetHideTimers()
        binding.cbPlay.setOnClickListener { playOrPause() }
    }

    /**
     * A catalog item tap is ignored in loading or error states; otherwise the catalog panel slides
     * out first and the section switches only when that slide ends.
     */
    private fun initCatalog() {
        catalogAdapter = CatalogAdapter { section ->
            if (isInteractive()) {
                isFlagItemChange = true
                showCatalogControl(false) { changeSection(section) }
            }
        }
        binding.rvCatalogList.adapter = catalogAdapter
    }

    /**
     * Returns false for playState 1, 2, 4, 5 or 11; every other value, including 0 before any
     * state is set, counts as interactive.
     */
    private fun isInteractive(): Boolean {
        return playState != 1 && playState != 4 && playState != 11 && playState != 2 && playState != 5
    }

    @SuppressLint("SetTextI18n")
    private fun initSpeed() {
        speedAdapter = SpeedAdapter(DensityUtils.dp2px(context, 300f)) {
            videoPlayer.setSpeed(it)
            setSpeed(it)
            showSpeed(false)
            PlayerPrefs.saveSpeed(it)
        }
        binding.rvPlaySpeedList.adapter = speedAdapter
    }

    /**
     * Each gesture start hides the bars at once and captures a baseline (position, brightness or
     * volume); drags apply an offset to that baseline, and releases clear isGestureProgressing.
     */
    private fun initGesture() {
        binding.videoGestureLayout.setVideoGestureListener(object :
            VideoGestureLayout.GestureListener {
            override fun onTouchCancel(event: MotionEvent) {
                isGestureProgressing = false
            }

            override fun onSingleTap(event: MotionEvent) {
                playOrPause()
            }

            // A seek gesture only has effect if the player is in a playing state when it begins,
            // since onSeekDrag checks the flag set here.
            override fun onSeekStart(percent: Float) {
                isControlShow(false, immediately = true)
                isGestureProgressing = isPlayingState()
                start = videoPlayer.currentPosition
            }

            override fun onBrightnessStart(percent: Float) {
                // In lite mode brightness gestures are ignored entirely and isGestureProgressing
                // keeps its previous value.
                if (AppConfig.isLiteMode()) return
                isControlShow(false, immediately = true)
                isGestureProgressing = isPlayingState()
                startBrightness = getScreenBrightness(activity)
                adjustBrightness(percent)
            }

            override fun onLongPressEnd() {
                // Restores the chosen speed and hides the long-press tip only while the video is
                // still playing.
                if (!videoPlayer.isPlaying) return
                applySelectedSpeed()
            }

            // Commits the preview through endSeekGesture, which jumps to seekPosition only if the
            // player is still in a playing state.
            override fun onSeekRelease(event: MotionEvent) {
                endSeekGesture()
                isGestureProgressing = false
            }

            override fun onBrightnessDrag(percent: Float) {
                adjustBrightness(percent)
            }

            override fun onVolumeStart(percent: Float) {
                isControlShow(false, immediately = true)
                isGestureProgressing = isPlayingState()
                // Multiplying by 1f forces float division; integer division would give 0 for any
                // volume below the maximum.
                startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 1f / maxVolume
                adjustVolume(percent)
            }

            override fun onGestureRelease(event: MotionEvent) {
                isGestureProgressing = false
            }

            override fun onVolumeDrag(percent: Float) {
                adjustVolume(percent)
            }

            override fun onSeekDrag(percent: Float) {
                if (!isGestureProgressing) return
                resetHideTimers()
                // percent is a fraction of the whole duration: with start 60, percent 0.1 and
                // duration 600 the target is 120, then clamped into 0..duration.
                var to = start + (percent * videoPlayer.duration).toInt()
                // The upper bound is the duration field from onDurationChanged, which
                // changeSection resets to 0, so until a new duration arrives any positive target
                // becomes 0.
                if (to > duration) {
                    to = duration
                }
                if (to < 0) to = 0
                showSeekProgress(to)
            }

            override fun onControlsToggle(event: MotionEvent) {
                // Flips bar visibility; ignored while a fade is running because immediately is
                // false here.
                isControlShow(!isControlShow)
            }

            override fun onLongPressStart(event: MotionEvent) {
                // Doubles the speed only while playing and only when the chosen speed is not
                // already 2.0; a null selection leaves speed unchanged.
                if (!videoPlayer.isPlaying) return
                //长按
                val item = speedAdapter.selectedSpeed.get()
                if (item != null && item.speed != 2.0f) {
                    videoPlayer.setSpeed(2.0f)
                    binding.gesturePlayLongPress.longPressTip.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * 初始化进度监听
     */
    private fun initSeekBar() {
        binding.seekBarPlayProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged( seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Only user drags preview a position; progress set by onProgress does not
                    // reach this branch.
                    if (fromUser) {
                        // The first change after touch down (mCount 1) updates the time text
                        // without forcing the seek bubble visible; from the second change on,
                        // force makes it visible.
                        mCount++
                        showSeekProgress(progress, mCount > 1)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    mCount = 0
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    endSeekGesture()
                }
            })
    }

    /**
     * Clears isSeek so onProgress drives the time text and bar again, hides the bubble, and seeks
     * only in a playing state; otherwise the previewed position is dropped.
     */
    private fun endSeekGesture() {
        resetHideTimers()
        isSeek = false
        binding.tvSeekWarp.visibility = View.GONE
        if (isPlayingState()) {
            videoPlayer.seekToTime(seekPosition)
        }
    }

    /**
     * Adds percent to the baseline and clamps to 0..1, e.g. baseline 0.4 with a -0.5 drag gives 0.
     * Does nothing unless a gesture or onVolumeKey raised isGestureProgressing and the player is
     * in a playing state.
     */
    fun adjustVolume(percent: Float) {
        if (!isGestureProgressing) return
        if (!isPlayingState()) return
        var v = startVolume + percent
        if (v < 0) {
            v = 0f
        } else if (v > 1) {
            v = 1f
        }
        setVolume(v)
    }

    /**
     * Fades both bars together over 400 ms. Without immediately, a call is dropped while a fade
     * runs; showing already-shown bars only restarts the hide timer, hiding hidden bars does
     * nothing. autoHide false cancels the pending hide so the bars stay up, as the guides need.
     */
    fun isControlShow(visible: Boolean, immediately: Boolean = false, autoHide: Boolean = true) {
        if (isAnimationRunning && !immediately) return
        if (visible && !autoHide) {
            mHandler.removeMessages(MSG_HIDE_CONTROL)
        }
        if (visible && isControlShow) {
            resetHideTimers()
            return
        }
        if (!visible && !isControlShow) return
        // Both bars are made visible before fading either way, since a fade-in of a GONE view
        // would not be seen; they turn GONE only when a fade-out ends.
        binding.topControl.visibility = View.VISIBLE
        binding.bottomControl.visibility = View.VISIBLE
        val from = if (visible) 0f else 1f
        val to = if (visible) 1f else 0f
        val animator1 = ObjectAnimator.ofFloat(binding.topControl, "alpha", from, to)
        val animator2 = ObjectAnimator.ofFloat(binding.bottomControl, "alpha", from, to)
        val set = AnimatorSet()
        set.playTogether(animator1, animator2)
        set.duration = 400L
        set.start()
        isAnimationRunning = true
        // Flipped when the fade starts, not when it ends, so a later toggle already sees the
        // target state.
        isControlShow = visible
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                isAnimationRunning = false
                if (!visible) {
                    binding.topControl.visibility = View.GONE
                    binding.bottomControl.visibility = View.GONE
                }
            }
        })
        if (visible && autoHide) {
            resetHideTimers()
        }
    }

    /**
     * Scales the fraction to a stream index by truncation, e.g. 0.5 of 15 gives 7. If the stream
     * did not take the value, it is set again with FLAG_SHOW_UI so the system volume UI appears.
     */
    private fun setVolume(percent: Float) {
        val volume = (maxVolume * percent).toInt()
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
        binding.gestureInfo.setVolumeProgress(percent)
        binding.gestureInfo.show()
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != volume)
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI)
        resetHideTimers()
    }

    /**
     * Same clamp as adjustVolume, but the value is applied to the activity window only, not to the
     * system setting, and shown on the gesture panel.
     */
    fun adjustBrightness(percent: Float) {
        if (!isGestureProgressing || !isPlayingState()) return
        var v = startBrightness + percent
        if (v < 0) {
            v = 0f
        } else if (v > 1) {
            v = 1f
        }
        setScreenBrightness(activity, v)
        binding.gestureInfo.setLightProgress(v)
        binding.gestureInfo.show()
        resetHideTimers()
    }

    /**
     * Falls back to the system setting scaled from 0..255, e.g. 128 gives about 0.502, with 255
     * used when the setting cannot be read.
     */
    private fun getScreenBrightness(activity: Activity): Float {
        val screenBrightness = activity.window.attributes.screenBrightness
        // a negative window value means the system brightness is in use
        return if (!(screenBrightness > -1f)) {
            Settings.System.getInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 255) / 255f
        } else {
            screenBrightness
        }
    }

    /**
     * Only states in one of the three groups change views; any other value is stored but leaves
     * the panel as it was. The stored value feeds isInteractive and onClick.
     */
    override fun setPlayState(playState: Int) {
        this.playState = playState
        binding.apply {
            when (playState) {
                1, 4, 7, 11 -> {
                    //视频准备状态
                    controlPlayer.visibility = View.VISIBLE
                    errorMsg.visibility = View.GONE
                    retryBtn.visibility = View.GONE
                    localLoadingPb.visibility = View.VISIBLE
                }
                2, 5, 9, 12 -> {
                    //错误
                    controlPlayer.visibility = View.VISIBLE
                    errorMsg.visibility = View.VISIBLE
                    retryBtn.visibility = View.VISIBLE
                    localLoadingPb.visibility = View.GONE
                }
                8 -> {
                    //其他
                    controlPlayer.visibility = View.GONE
                }
            }
        }
    }

    override fun setAskIcon(relaAsk: Boolean) {
        binding.ivNote.setImageResource(if (relaAsk) R.drawable.ic_hd_quick_ask else R.drawable.ic_hd_ask)
    }

    override fun setAskText(text: String) {
        binding.tvRelaAsk.text = text
    }

    override fun setAskTextVisible(visible: Boolean) {
        binding.tvRelaAsk.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Each key press steps the volume by a tenth of the range from the current level;
     * isGestureProgressing is raised just for the call so adjustVolume's guard passes, while its
     * playing-state check still applies.
     */
    override fun onVolumeKey(isUp: Boolean) {
        startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 1f / maxVolume
        isGestureProgressing = true
        val percent = if (isUp) 0.1f else -0.1f
        adjustVolume(percent)
        isGestureProgressing = false
    }

    /**
     * Chooses the start section: the requested id if that section is must-learn, else the first
     * must-learn section whose sectionType is not 0. If none is found it shows error state 2 and
     * returns before the listener hears anything.
     */
    override fun setSections(username: String, sections: List<Section>, sectionId: String?) {
        this.username = username
        catalogAdapter.r0(sections)
        var currentSection: Section? = null
        if (sectionId.isNullOrEmpty()) {
            currentSection = sections.find { it.sectionType != 0 && it.mustLearn }
        } else {
            val lastSection = sections.find { it.sectionId == sectionId }
            if (lastSection?.mustLearn == true) {
                currentSection = lastSection
            } else {
                currentSection = sections.find { it.sectionType != 0 && it.mustLearn }
            }
        }
        if (currentSection == null) {
            showError(2, "课程数据异常")
            return
        }
        catalogAdapter.selectedSection.set(currentSection)
        binding.tvUserInfo.text = username
        binding.tvCourseName.text = currentSection.sectionName
        binding.tvCountTime.isSelected = true

        // For authType 1 or 11 the slogan shows the user's order area keyword when that area's
        // isFirstArea is 1 and the keyword is non-empty; otherwise the slogan keeps its previous
        // visibility.
        if (currentSection.authType == 1 || currentSection.authType == 11) {
            UserUtils.instance.user.orderArea?.let { area ->
                if (area.isFirstArea == 1 && !area.keyword.isNullOrEmpty()) {
                    binding.tvLocalSlogan.visibility = View.VISIBLE
                    binding.tvLocalSlogan.text = area.keyword
                }
            }
        }
        this.currentSection = currentSection
        showButton()
        setCatalogCountMsg()
        // Passes true here; changeSection passes false instead when the play id and level match
        // the previous section.
        listener?.onSectionSelected(currentSection, true)
    }

    /**
     * Shows loading state 7 and hides the section card, then after the traffic check builds one
     * URL per host by appending the section's mobileUrl and joins them with "|", e.g. hosts a/ and
     * b/ with x.mp4 give "a/x.mp4|b/x.mp4". Playback starts only after cacheCheck.
     */
    override fun playSection(section: Section) {
        setPlayState(7)
        showSectionInfo(false)
        checkMobileTrafficThen {
            val hosts = VideoHostUtils.instance.hosts
            hosts.forEachIndexed { index, host -> hosts[index] = host + section.video?.mobileUrl }
            val vUrl = hosts.joinToString("|") { it }
            val speed = resolveSpeed(section)
            speedAdapter.selectSpeed(speed)
            setSpeed(speed)
            cacheCheck {
                videoPlayer.setVideoUrl(vUrl)
                videoPlayer.setSpeed(speed)
                videoPlayer.play()
                binding.cbPlay.setImageResource(R.drawable.player_pause)
                isPauseByManual = false
            }
        }
    }

    /**
     * A saved preference wins over the section's own speed, which wins over 1; players without
     * speed support always get 1.
     */
    private fun resolveSpeed(section: Section?): Float {
        return if (videoPlayer.supportSpeed()) {
            PlayerPrefs.getSavedSpeed()?.toFloat() ?: section?.video?.speed ?: 1f
        } else {
            1f
        }
    }

    /**
     * Calls whenReady at once when storageList[0] has enough space and the cache is small enough;
     * otherwise empties the cache directory on the IO dispatcher and calls whenReady back on Main.
     * Both paths skip whenReady once released.
     */
    private fun cacheCheck(whenReady: () -> Unit) {
        val storageList = StorageUtils.listStorages(MainApplication.getInstance())
        val cacheDir = FileUtils.getCacheDir(MainApplication.getInstance())
        LogUtils.d("cacheCheck -> " + "availableSize ${storageList[0].availableSize}   cacheSize${FileUtils.getDirSize(cacheDir)}   ")
        // at least 1 GB free storage and at most 500 MB of cache
        if (storageList[0].availableSize >= 1073741824L && FileUtils.getDirSize(cacheDir) <= 524288000L
        ) {
            if (isReleased) return
            whenReady()
            return
        }
        LogUtils.d("cacheCheck -> clear...")
        GlobalScope.launch(Dispatchers.IO) {
            FileUtils.deleteFilesInDir(cacheDir)
            withContext(Dispatchers.Main) {
                if (!isReleased) whenReady()
            }
        }
    }

    private fun checkMobileTrafficThen(whenReady: () -> Unit) {
        // Returns without calling whenReady when the activity is finishing or destroyed, so the
        // play request is dropped.
        if (activity.isFinishing || activity.isDestroyed) return
        val isDownload = catalogAdapter.currentSection.video?.isDownload == true
        // The prompt applies only to streamed sections on a mobile network, and only on the first
        // such call.
        if (!isDownload && !hasShownTrafficTip && NetworkUtils.isMobileNetwork(context)) {
            hasShownTrafficTip = true
            // When mobile playback is allowed in settings, a toast replaces the dialog and
            // playback goes ahead.
            if (PlaySettings.isMobileTrafficAllowed()) {
                ToastUtils.showRes(R.string.use_ing_mobile_traffic_tips)
                whenReady()
            } else {
                if (mTrafficDialog == null) {
                    mTrafficDialog = TipDialog.Builder(activity)
                        .setMessage(R.string.use_ing_mobile_traffic_pause)
                        .setNegativeButton(R.string.play_exit) { _, _ -> listener?.onBack() }
                        .setPositiveButton(R.string.play_continue) { _, _ -> whenReady() }
                        .build()
                }
                if (mTrafficDialog?.isShowing != true) {
                    mTrafficDialog?.show()
                }
            }
        } else {
            whenReady()
        }
    }

    /**
     * nextIndex -1 means there is no next section, giving changeSection(null), which reports the
     * end through onSectionChange(true, true). A next section of type 3 goes to the listener as a
     * random test instead of being selected.
     */
    override fun playNextSection() {
        catalogAdapter.nextIndex.let { nextIndex ->
            val nextSection = if (nextIndex > -1) catalogAdapter.sectionList[nextIndex] else null
            if (nextSection != null && nextSection.sectionType == 3) {
                listener?.onRandomTest(false)
            } else {
                changeSection(nextSection)
            }
        }
    }

    /**
     * Restarts both countdowns: the bars hide 5 s after the latest call and the gesture panel 1.6
     * s after it; removing first keeps a single pending message of each kind.
     */
    private fun resetHideTimers() {
        mHandler.removeMessages(MSG_HIDE_CONTROL)
        mHandler.obtainMessage().apply {
            what = MSG_HIDE_CONTROL
        }.run {
            mHandler.sendMessageDelayed(this, HIDE_CONTROL_TIME.toLong())
        }
        mHandler.removeMessages(MSG_HIDE_GESTURE)
        mHandler.obtainMessage().apply {
            what = MSG_HIDE_GESTURE
        }.run {
            mHandler.sendMessageDelayed(this, HIDE_GESTURE_TIME.toLong())
        }
    }

    override fun showLockButton(isShow: Boolean) {
        binding.btnLock.visibility = if (isShow) View.VISIBLE else View.GONE
        binding.unLockBtn.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun setSideButtonVisible(visible: Boolean) {
        binding.extraButton.visibility = if (visible) View.VISIBLE else View.GONE
        updateSideMenuVisibility()
    }

    /**
     * The side menu is hidden only when both the catalog icon and the extra button are gone.
     */
    private fun updateSideMenuVisibility() {
        if (binding.imageCatalog.visibility == View.GONE && binding.extraButton.visibility == View.GONE) {
            binding.sideMenuLayout.visibility = View.GONE
            return
        }
        binding.sideMenuLayout.visibility = View.VISIBLE
    }

    /**
     * Scrolls the list to the adapter's current section; returns early when nothing is selected or
     * the position found is negative.
     */
    fun adjustCatalogListPosition() {
        if (catalogAdapter.selectedSection.get() == null) return
        val position = catalogAdapter.N(catalogAdapter.currentSection)
        if (position < 0) return
        binding.rvCatalogList.smoothScrollToPosition(position)
    }

    /**
     * Text and click handler are updated on every call, even when no slide follows. The card
     * slides in from 300 dp to the right, or out to it, over 400 ms; calls during a slide, or for
     * the state already shown, do nothing more.
     */
    override fun showSectionInfo(isShow: Boolean, section: Section?, sectionSwitchListener: (() -> Unit)?) {
        section?.let {
            binding.apply {
                tvSectionName.text = (it.sectionName ?: "")
                // A play time of 0 or less blanks the time text; a null play time leaves the old
                // text.
                it.playTime?.let { playTime ->
                    tvSectionTime.text =
                        if (playTime.toInt() > 0) TimeUtils.formatDuration(playTime.toInt()) else ""
                }
            }
        }
        binding.rlUpSectionMenu.setOnClickListener {
            sectionSwitchListener?.invoke()
        }

        if (sectionAnimationRunning)
            return
        if (binding.rlUpSectionMenu.visibility == View.VISIBLE && isShow)
            return
        if (binding.rlUpSectionMenu.visibility == View.GONE && !isShow)
            return

        binding.rlUpSectionMenu.visibility = View.VISIBLE
        sectionAnimationRunning = true
        val width = DensityUtils.dp2px(context, 300f).toFloat()

        ObjectAnimator.ofFloat(
            binding.rlUpSectionMenu, "translationX",
            if (isShow) width else 0f,
            if (isShow) 0f else width
        ).apply {
            duration = 400
        }.run {
            start()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    sectionAnimationRunning = false
                    binding.rlUpSectionMenu.visibility = if (isShow) View.VISIBLE else View.GONE
                }
            })
        }
    }

    /**
     * Reads the player's own state, not the playState field; only 2, 3 and 4 count.
     */
    private fun isPlayingState(): Boolean {
        return videoPlayer.playState == 2 ||
            videoPlayer.playState == 3 || videoPlayer.playState == 4
    }

    /**
     * Toggles only in a playing state; a user pause is flagged as manual so listeners can tell it
     * apart, and play() goes through the traffic check.
     */
    private fun playOrPause() {
        resetHideTimers()
        if (!isPlayingState()) return
        if (videoPlayer.isPlaying) {
            isPauseByManual = true
            pause()
        } else {
            play()
        }
    }

    override fun canChangeSection(): Boolean {
        return !catalogAdapter.isMustLearnMode
    }

    /**
     * If a section was active, frees the player and resets progress, buffering and time labels. A
     * null section closes an open catalog and reports the end with onSectionChange(true, true).
     * Otherwise the new section is compared with the adapter's current one, and the flags sent
     * tell whether play id or level changed.
     */
    override fun changeSection(section: Section?) {
        isFlagItemChange = true
        currentSection?.let {
            videoPlayer.release()
            duration = 0
            binding.seekBarPlayProgress.setCanSeek(false)
            isPauseByManual = false
            isBuffering = false
            showBufferView(false, true)
            binding.tvCurrentTime.text = "00:00"
            binding.seekBarPlayProgress.progress = 0
            binding.cbPlay.setImageResource(R.drawable.player_play)
            binding.tvTotalTime.text = "00:00"
        }
        this.currentSection = section
        if (section == null) {
            if (binding.catalogFl.visibility == VISIBLE) {
                showCatalogControl(false)
            }
            listener?.onSectionChange(true, true)
            return
        }
        // Captured before selectedSection.set runs, so anything that set changes does not affect
        // the comparison below.
        val currentSection = catalogAdapter.currentSection
        catalogAdapter.selectedSection.set(section)
        binding.tvCourseName.text = section.sectionName
        showButton()
        if (currentSection.playId == section.playId && currentSection.level == section.level) {
            // Type 3 sections get no onSectionChange call, only onSectionSelected.
            if (currentSection.sectionType != 3) {
                listener?.onSectionChange(false, false)
            }
            listener?.onSectionSelected(section, false)
        } else {
            if (currentSection.sectionType != 3) {
                listener?.onSectionChange(true, false)
            }
            listener?.onSectionSelected(section, true)
        }
    }

    /**
     * Enables previous and next by the adapter's indexes, where -1 means none; does nothing while
     * no section is active.
     */
    private fun showButton() {
        currentSection?.let {
            binding.ivPre.isEnabled = catalogAdapter.preIndex >= 0
            binding.ivNext.isEnabled = catalogAdapter.nextIndex >= 0
        }
    }

    override fun getPlayer(): IVideoPlayer {
        return videoPlayer
    }

    /**
     * Applies any size onLayout recorded earlier, selects the starting speed with no section,
     * registers the network callback and starts the clock loop.
     */
    override fun initPlayer(activity: Activity, mediaPlayerType: IVideoPlayer.MediaPlayerType) {
        this.activity = activity
        videoPlayer = VideoPlayer(activity, mediaPlayerType)
        videoPlayer.setOnVideoPlayListener(object : IVideoPlayer.OnVideoPlayListener {
            override fun onError(code: Int, msg: String) {
                // Shows error state 9, whose retry button replays the adapter's current section
                // through onClick, and drops any gesture or seek preview.
                showError(9, msg)
                isGestureProgressing = false
                binding.gestureInfo.hide()
                binding.tvSeekWarp.visibility = View.GONE
                binding.cbPlay.setImageResource(R.drawable.player_play)
                listener?.onPlayError(code, msg)
            }

            // Moves the bar and time label to the full duration, disables seeking, restores the
            // chosen speed and reports onPlayFinish to the listener.
            override fun onPlayStart() {
                applySelectedSpeed()
                binding.tvCurrentTime.text = TimeUtils.formatSeconds(duration)
                binding.seekBarPlayProgress.progress = duration
                binding.seekBarPlayProgress.setCanSeek(false)
                isGestureProgressing = false
                binding.gestureInfo.hide()
                binding.tvSeekWarp.visibility = View.GONE
                binding.cbPlay.setImageResource(R.drawable.player_play)
                listener?.onPlayFinish()
                showBufferView(false, true)
            }

            // While a seek preview is on screen, progress ticks do not overwrite the previewed
            // time; during buffering each tick refreshes the speed label.
            override fun onProgress(playProgress: Int, bufferProgress: Int) {
                if (isBuffering) {
                    getTcpSpeed()
                }
                if (!isSeek) {
                    binding.tvCurrentTime.text = TimeUtils.formatSeconds(playProgress)
                    binding.seekBarPlayProgress.progress = playProgress
                }
                listener?.onProgress(playProgress, bufferProgress)
            }

            override fun onBufferEnd() {
                isBuffering = false
                showBufferView(false)
            }

            override fun onBufferUpdate(buffed: Int, bufferProgress: Int) {

            }

            override fun onBufferStart() {
                isBuffering = true
                showBufferView(true)
                getTcpSpeed()
            }

            override fun onPlayComplete() {
                listener?.onComplete(isPauseByManual)
            }

            // Sets state 8, which hides the panel. When the guide overlay appears for the first
            // time, playback is paused until showSpeedGuide's dismiss calls play(); otherwise the
            // pause icon is set.
            override fun onPlayPause() {
                setPlayState(8)
                if (!showOverlayGuide()) {
                    binding.cbPlay.setImageResource(R.drawable.player_pause)
                } else {
                    pause()
                }
            }

            // Seeking is enabled only once a duration is known; changeSection disables it again.
            // The stored value bounds gesture seeks and fills the total time.
            override fun onDurationChanged(duration: Int) {
                binding.seekBarPlayProgress.setCanSeek(true)
                this@VideoControl.duration = duration
                binding.tvTotalTime.text =
                    TimeUtils.formatSeconds(this@VideoControl.duration)
                binding.seekBarPlayProgress.max = duration
            }

            // A pause in the middle of a drag commits the pending seek and ends any gesture.
            override fun onPause() {
                if (isGestureProgressing) isGestureProgressing = false
                if (isSeek) endSeekGesture()
                listener?.onPause(isPauseByManual)
                applySelectedSpeed()
            }
        })
        videoPlayer.setTextureView(binding.textureView)
        // onLayout may already have run before initPlayer; the size it recorded is applied here.
        if (videoWidth > 0 && videoHeight > 0) {
            videoPlayer.setVideoWithHeight(videoWidth, videoHeight)
        }
        resolveSpeed(null).apply {
            speedAdapter.selectSpeed(this)
            setSpeed(this)
        }
        registerNetworkCallback()
        if (AppConfig.isLiteMode()) binding.time.visibility = View.GONE
        else binding.time.setLifecycleOwner(activity as AppCompatActivity)
        getTimeHandler()
    }

    /**
     * On switching to mobile data while a streamed section plays, pauses and plays again on the
     * main thread, so play() goes through checkMobileTrafficThen again.
     */
    private fun registerNetworkCallback() {
        networkCallback = object : NetworkUtils.NetworkCallback() {
            override fun onMobileConnect() {
                super.onMobileConnect()
                LogUtils.d("移动网络已连接")
                if (videoPlayer.isPlaying && catalogAdapter.selectedSection.get()?.video?.isDownload == false) {
                    GlobalScope.launch(Dispatchers.Main) {
                        pause()
                        play()
                    }
                }
            }
        }.also {
            NetworkUtils.register(activity, it)
        }
    }

    private fun unregisterNetworkCallback() {
        networkCallback?.let { NetworkUtils.unregister(activity, it) }
    }

    /**
     * Undoes the 2x long-press speed; with no selected speed nothing changes and the tip stays as
     * it is.
     */
    fun applySelectedSpeed() {
        val item = speedAdapter.selectedSpeed.get()
        if (item != null) {
            videoPlayer.setSpeed(item.speed)
            binding.gesturePlayLongPress.longPressTip.visibility = View.GONE
        }
    }

    /**
     * Sets the message and the retry button label before the state; onClick compares that label in
     * state 2 to choose between going back and retrying.
     */
    override fun showError(state: Int, message: String) {
        binding.apply {
            errorMsg.text = message
            retryBtn.text = if (message == "该视频资源无视频") "返回" else "重试"
        }
        setPlayState(state)
    }

    /**
     * Only touches views when the current section has a must-learn catalog; otherwise the labels
     * keep their previous state. A duration of 0 blanks the duration text.
     */
    private fun setCatalogCountMsg(isMustLearn: Boolean = true) {
        val hasMustLearn = catalogAdapter.currentSection.hasMustLearnCatalog()
        if (hasMustLearn) {
            binding.tvMustCount.visibility = View.VISIBLE
            binding.tvTotalCount.visibility = View.VISIBLE
            binding.tvTotalDuration.visibility = View.VISIBLE
            binding.tvCatalogMode.visibility = View.VISIBLE
            binding.tvCourseTimeDuration.visibility = View.GONE
            if (isMustLearn) {
                binding.tvTotalCount.text = "必学题 共 ${catalogAdapter.mustLearnCount} 道题"
                val duration = catalogAdapter.mustLearnDuration
                binding.tvTotalDuration.text = if (duration == 0) "" else "总时长 ${TimeUtils.formatSeconds(duration)}"
            } else {
                binding.tvTotalCount.text = "全部题 共 ${catalogAdapter.allCount} 道题"
                val duration = catalogAdapter.allDuration
                binding.tvTotalDuration.text = if (duration == 0) "" else "总时长 ${TimeUtils.formatSeconds(duration)}"
            }
        }
    }

    override fun setSectionTitle(name: CharSequence, duration: Int) {
        binding.tvCourseName2.text = name
        // A duration of 0 blanks the text instead of showing a zero length.
        binding.tvCourseTimeDuration.text = if (duration == 0) "" else "总时长:   ${TimeUtils.formatSeconds(duration)}"
    }

    override fun setNoteVisible(visible: Boolean) {
        binding.ivNote.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Label only; 1f shows the plain speed word, other values show the number followed by X, e.g.
     * "1.5X".
     */
    private fun setSpeed(speed: Float) {
        binding.tvPlaySpeed.text = if (speed == 1f) "倍速" else "${speed}X"
    }

    private fun showSpeed(isShow: Boolean) {
        val screenWidth = DensityUtils.dp2px(context, 300f)
        // Slides the speed list in from 300 dp to the right, with the default 400 ms duration.
        translationXAnim(isShow, screenWidth.toFloat(), binding.speedLl, binding.speedFl)
    }

    /**
     * Makes the container visible first so the slide is seen, and hides it at the end of a slide
     * out. isPanelEnterAnimation stops backdrop taps from closing a panel mid-slide; onEnd runs
     * after the visibility change.
     */
    private fun translationXAnim(
        isShow: Boolean,
        width: Float,
        view: View,
        container: View,
        animDuration: Long = 400L,
        onEnd: () -> Unit = {}
    ) {
        container.visibility = View.VISIBLE
        val animator = ObjectAnimator.ofFloat(
            view, "translationX",
            if (isShow) width else 0f,
            if (isShow) 0f else width
        )
        animator.duration = animDuration
        isPanelEnterAnimation = true
        animator.start()
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                isPanelEnterAnimation = false
                container.visibility = if (isShow) View.VISIBLE else View.GONE
                onEnd()
            }
        })
    }

    /**
     * The flag is raised first so a pending cache clean-up won't start playback; then the player,
     * the network callback and every handler message go, which stops the clock loop and the hide
     * timers.
     */
    override fun release() {
        isReleased = true
        videoPlayer.release()
        unregisterNetworkCallback()
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onClick(v: View?) {
        // Skips the click when ClickFilter.isFastClick returns true for this key with the 800L
        // argument.
        if (ClickFilter.isFastClick("com/dalbevel/ui/player/control/VideoControlonClick(Landroid/view/View;)V", 800L)) return
        when (v?.id) {
            R.id.play_pre_btn -> {
                if (isInteractive()) {
                    // A preIndex of -1 means there is no previous section and the tap does
                    // nothing.
                    catalogAdapter.preIndex.let {
                        if (it > -1)
                            changeSection(catalogAdapter.sectionList[it])
                    }
                }
            }
            R.id.play_next_btn -> {
                if (isInteractive() && catalogAdapter.nextIndex > -1) {
                    playNextSection()
                }
            }
            R.id.play_section_note_tv -> {
                if (isPlayingState()) {
                    currentSection?.let {
                        listener?.onNoteListClick(it)
                    }
                }
            }
            R.id.play_speed_tv -> {
                //播放速度
                if (isPlayingState()) {
                    if (!videoPlayer.supportSpeed()) {
                        ToastUtils.show("当前系统不支持倍速播放，请切换到新内核")
                        return
                    }
                    isControlShow(false)
                    showSpeed(true)
                }
            }
            R.id.catalog_tv -> {
                //目录
                if (playState != 1 && playState != 2) {
                    isControlShow(false)
                    showCatalogControl(true) { adjustCatalogListPosition() }
                }
            }
            R.id.catalog_fl -> {
                // Backdrop taps close the panel, but not while a slide is running.
                if (isPanelEnterAnimation) return
                showCatalogControl(false)
            }
            R.id.speed_fl -> {
                if (isPanelEnterAnimation) return
                showSpeed(false)
            }
            R.id.projection_tv -> {
                listener?.onProjectionClick()
            }
            R.id.handle_error_tv -> {
                // State 2 goes back only when catalogAdapter.D() is null or empty and the button
                // shows the back label; state 9 replays the current section here; every other
                // state asks the listener to retry.
                when (playState) {
                    2 -> {
                        val data = catalogAdapter.D()
                        if (data == null || data.isEmpty()) {
                            if (binding.retryBtn.text == "返回") {
                                listener?.onBack()
                                return
                            }
                        }
                        listener?.onRetry(playState)
                    }
                    9 -> {
                        playSection(catalogAdapter.currentSection)
                    }
                    else -> {
                        listener?.onRetry(playState)
                    }
                }
            }
            R.id.back_img -> {
                listener?.onBack()
            }
            R.id.feedback_tv -> {
                // 问题反馈
                listener?.onFeedbackClick()
            }
            R.id.ask_img -> {
                if (isPlayingState()) {
                    currentSection?.let {
                        listener?.onAskClick(it.isPlanCourse())
                    }
                }
            }
            R.id.play_section_qa_tv -> {
                if (isPlayingState()) {
                    currentSection?.let {
                        if (it.isPlanCourse()) listener?.onPlanQaClick() else listener?.onQaClick()
                    }
                }
            }
            R.id.change_catalog_tv -> {
                // Switches between the must-learn list and the full list only when the current
                // section is must-learn, and never once isFlagItemChange has been set.
                if (isFlagItemChange) return
                if (catalogAdapter.currentSection.mustLearn) {
                    if (catalogAdapter.isMustLearnMode) {
                        //全部
                        catalogAdapter.isMustLearnMode = false
                        binding.tvCatalogMode.text = "全部题"
                        setCatalogCountMsg(false)
                    } else {
                        //必学题
                        catalogAdapter.isMustLearnMode = true
                        binding.tvCatalogMode.text = "必学题"
                        setCatalogCountMsg(true)
                    }
                    adjustCatalogListPosition()

                } else {
                    ToastUtils.show("当前是选学题，请先切换到必学题")
                    return
                }
                showButton()
            }
            R.id.note_img -> {
                if (isPlayingState()) listener?.onNoteClick()
            }
        }
    }

    /**
     * Sets the play icon and pauses without touching the manual flag; playOrPause sets that flag
     * before calling this.
     */
    override fun pause() {
        binding.cbPlay.setImageResource(R.drawable.player_play)
        videoPlayer.pause()
    }

    /**
     * Starts playback only after the traffic check, which may wait on a dialog; the icon and
     * manual flag change only at that point.
     */
    override fun play() {
        checkMobileTrafficThen {
            videoPlayer.play()
            binding.cbPlay.setImageResource(R.drawable.player_pause)
            isPauseByManual = false
        }
    }

    override fun onResume() {
        // If the player's own resume returns false while in a playing state, play() is used
        // instead, which includes the traffic check.
        if (!videoPlayer.onResume(false) && isPlayingState()) {
            play()
        }
    }

    override fun onPause() {
        videoPlayer.onPause()
        binding.cbPlay.setImageResource(R.drawable.player_play)
    }

    /**
     * Updates the clock text and reschedules itself every 30 s through MSG_UPDATE_TIME; removing
     * first keeps a single pending tick. Only release's removeCallbacksAndMessages ends the loop.
     */
    private fun getTimeHandler() {
        binding.tvCountTime.text = TimeUtils.format(Date().time, "HH:mm")
        mHandler.removeMessages(MSG_UPDATE_TIME)
        mHandler.obtainMessage().apply {
            what = MSG_UPDATE_TIME
        }.run {
            mHandler.sendMessageDelayed(this, 1000L * 30)
        }
        if (!AppConfig.isLiteMode()) {
            binding.time.refresh()
        }
    }

    private fun getTcpSpeed() {
        val tcpSpeed = videoPlayer.tcpSpeed
        // Values of 1 or less show the plain buffering text; larger values are formatted by
        // FormatUtils with 1000L.
        binding.tvNetSpeed.text = if (tcpSpeed > 1) "缓冲中 ${FormatUtils.formatSpeed(tcpSpeed, 1000L)}" else "缓冲中..."
    }

    private fun showBufferView(isShow: Boolean, isRetry: Boolean = false) {
        binding.playLoadingView.setLoading(isShow, isRetry)
        binding.tvNetSpeed.setLoading(isShow, isRetry)
    }

    override fun setOnVideoControlListener(onVideoControlListener: VideoController.Listener) {
        this.listener = onVideoControlListener
    }

    /**
     * Appends a type 3 section after the last one unless the last already is type 3, then links
     * indexes both ways in the full list and in the must-learn chain. E.g. with 5 sections the new
     * one gets index 5 and pre index 4, and the last section's next becomes 5.
     */
    override fun addRandomTestSection(): Section? {
        val lastSection = catalogAdapter.sectionList.last()
        if (lastSection.sectionType == 3) return null
        val newSectionIndex = catalogAdapter.sectionList.size
        lastSection.nextSectionIndex = newSectionIndex // 添加的新的部分放到上一部分的后面
        lastSection.mustLearnNextIndex = newSectionIndex
        val section =
            Section(
                "", "", "", lastSection.playType, "", "",
                authType = lastSection.authType,
                remark = "",
                sectionName = "随堂测试",
                sectionIndex = newSectionIndex,
                sectionType = 3,
                isCanBeTest = true
            )
        section.preSectionIndex = newSectionIndex - 1
        lastSection.nextSectionIndex = newSectionIndex

        // A must-learn last section points straight to the test. Otherwise the test takes the last
        // section's must-learn predecessor, which is relinked to it: last at 4 with
        // mustLearnPreIndex 2 gives the test mustLearnPreIndex 2 and section 2 mustLearnNextIndex
        // 5.
        if (lastSection.mustLearn) {
            section.mustLearnPreIndex = newSectionIndex - 1
            lastSection.mustLearnNextIndex = newSectionIndex
        } else {
            section.mustLearnPreIndex = lastSection.mustLearnPreIndex
            if (lastSection.mustLearnPreIndex > -1) {
                catalogAdapter.sectionList[lastSection.mustLearnPreIndex].mustLearnNextIndex = newSectionIndex
            }
        }
        catalogAdapter.l(section)
        catalogAdapter.sectionList.add(section)
        // Notifies only the inserted row instead of rebinding the whole list.
        catalogAdapter.notifyItemInserted((catalogAdapter.sectionList.size - 1))
        showButton()

        return section
    }

    /**
     * Reassigning window.attributes is what applies the change; only this activity's window is
     * affected.
     */
    private fun setScreenBrightness(activity: Activity, brightness: Float) {
        val window = activity.window
        val params = window.attributes
        params.screenBrightness = brightness
        window.attributes = params
    }

    /**
     * Slides the catalog in from half the screen width whenever catalogLl.width is 0 or more, over
     * 300 ms, running onEnd after the slide.
     */
    private fun showCatalogControl(isShow: Boolean, onEnd: () -> Unit = {}) {
        val catalogWidth = binding.catalogLl.width.toFloat()
        val catalogContainerStart =
            if (catalogWidth >= 0) (DensityUtils.getScreenWidth(context).toFloat() / 2) else catalogWidth
        translationXAnim(isShow, catalogContainerStart, binding.catalogLl, binding.catalogFl, 300L, onEnd)
    }

    /**
     * Returns true only the first time per the saved PlaySettings flag, which is written before
     * showing. Hides the bars, inflates the overlay stub and, on tap, chains to the catalog guide
     * when the catalog icon is visible, else straight to the speed guide. onPlayPause pauses while
     * the guide is up.
     */
    fun showOverlayGuide(): Boolean {
        if (alreadyShowGuide) return false
        alreadyShowGuide = PlaySettings.isGuideShown()
        if (alreadyShowGuide) return false
        PlaySettings.setGuideShown(true)
        alreadyShowGuide = true
        isControlShow(false, true)
        // A view stub can only be inflated once; the flags set above make this line run at most
        // once per instance.
        val view = binding.overlay.viewStub?.inflate()
        val overlayBinding = DataBindingUtil.getBinding<OverlayBinding>(view!!)
        if (AppConfig.isLiteMode()) {
            overlayBinding?.btSpeed?.visibility = View.GONE
            overlayBinding?.btScreen?.visibility = View.GONE
        }
        val autoReopen = binding.imageCatalog.visibility == View.VISIBLE
        overlayBinding?.coverView?.setOnClickListener {
            overlayBinding.coverView.visibility = View.GONE
            if (autoReopen) {
                showCatalogGuide()
            } else showSpeedGuide()
        }
        return true
    }

    /**
     * Keeps the bars up without auto-hide so the highlighted icon stays visible; dismissing it
     * leads on to the speed guide.
     */
    private fun showCatalogGuide() {
        isControlShow(true, true, false)
        val catalogView = binding.imageCatalog
        val guideBuilder = GuideBuilder()
            .setTargetView(catalogView)
            .setAlpha(200)
            .setGraphStyle(1)
            .setCorner(DensityUtils.dp2px(context, 5f))
        guideBuilder.setListener(object : GuideBuilder.Listener {
            override fun onShow() {

            }

            override fun onDismiss() {
                showSpeedGuide()
            }
        })
        val catalogGuide = CatalogGuideComponent()
        guideBuilder.addComponent(catalogGuide)
        val guideView = guideBuilder.create()
        guideView.show(activity)
    }

    /**
     * Final guide step: dismissal restarts the hide timers and resumes the playback that
     * onPlayPause paused.
     */
    private fun showSpeedGuide() {
        isControlShow(true, true, false)
        val catalogView = binding.playSpeedLl
        val guideBuilder = GuideBuilder()
            .setTargetView(catalogView)
            .setAlpha(200)
            .setGraphStyle(1)
            .setCorner(DensityUtils.dp2px(context, 5f))
        guideBuilder.setListener(object : GuideBuilder.Listener {
            override fun onShow() {

            }

            override fun onDismiss() {
                resetHideTimers()
                play()
            }
        })
        val component = SpeedGuideComponent()
        guideBuilder.addComponent(component)
        guideBuilder.create().show(activity)
    }

    /**
     * Blocks showSectionInfo from starting a second slide while one is running.
     */
    private var sectionAnimationRunning = false
    /**
     * Last previewed seek target, committed by endSeekGesture.
     */
    private var seekPosition = 0
    /**
     * Set while the bars fade; isControlShow drops non-immediate calls until the fade ends.
     */
    private var isAnimationRunning = false
    /**
     * While true, onProgress leaves the time text and bar alone so the preview stays visible.
     */
    private var isSeek = false
    /**
     * While true, each progress tick refreshes the buffering speed text.
     */
    private var isBuffering = false

    companion object {
        /**
         * Delays in milliseconds passed to sendMessageDelayed.
         */
        private const val HIDE_CONTROL_TIME = 5000
        private const val HIDE_GESTURE_TIME = 1600

        /**
         * Message codes only need to differ from each other, since mHandler handles nothing else.
         */
        private const val MSG_HIDE_CONTROL = 1002
        private const val MSG_HIDE_GESTURE = 1003
        private const val MSG_UPDATE_TIME = 1004
    }

    /**
     * Records the view size; before initPlayer it is only stored, afterwards the player receives
     * it, and an unchanged size is skipped.
     */
    override fun onLayout(changedInner: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changedInner, l, t, r, b)
        val w = width
        val h = height
        if (w > 0 && h > 0) {
            if (this::videoPlayer.isInitialized) {
                if (videoWidth == w && videoHeight == h) return
                videoWidth = w
                videoHeight = h
                videoPlayer.setVideoWithHeight(videoWidth, videoHeight)
            } else {
                videoWidth = w
                videoHeight = h
            }
        }
    }

    /**
     * Previews a target without seeking: sets isSeek, updates both time labels, stores
     * seekPosition for endSeekGesture and keeps the bars from hiding. Ignored outside a playing
     * state; force false updates text without making the bubble visible.
     */
    fun showSeekProgress(currentProgress: Int, force: Boolean = true) {
        if (!isPlayingState()) return
        isSeek = true
        val current = TimeUtils.formatSeconds(currentProgress)
        val total = TimeUtils.formatSeconds(duration)
        binding.tvSeekWarp.let {
            if (force) it.visibility = View.VISIBLE
            binding.tvCourseTime.text = current
            binding.tvSectionAllTime.text = " / $total"
        }
        binding.gestureInfo.hide()
        seekPosition = currentProgress
        binding.tvCurrentTime.text = current
        resetHideTimers()
    }
}
