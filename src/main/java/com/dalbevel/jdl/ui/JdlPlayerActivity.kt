/*
 * Hosts a course video player that loads a section list and a listen record through the view model
 * and feeds them into VideoPlayerControl. Startup reads subjectId and sectionId from the intent
 * and fetches play info. Each chosen section is registered with the listen-time tracker and the
 * interaction layout before the view model starts a new listen, and that result starts playback.
 * While polling is active, a background loop compares the position with the interaction layout
 * every 10 ms and pauses for pausing or exercise interactions.
 */
package com.dalbevel.jdl.ui

import android.view.KeyEvent
import app.base.BaseActivity
import app.course.ListenTimeTracker
import app.databinding.JdlVideoBinding
import app.util.Logger
import com.zenvaro.jd100.R
import com.zenvaro.player.IVideoPlayer
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.jdl.model.JdlSection
import com.dalbevel.jdl.view.JdlInteractionLayout
import com.dalbevel.utils.UserUtils
import jdl.catalog.VideoPlayerControl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class JdlPlayerActivity : BaseActivity<JdlVideoBinding, JdlPlayerViewModel>() {
    private lateinit var videoControl: VideoPlayerControl
    private var subjectId: String? = null
    private var sectionId: String? = null
    private var section: JdlSection? = null
    /**
     * Set true when playback starts and cleared on loading, full-screen change, completion or a
     * new section; onPause and onResume stop or restart pauseTimer only while it is true.
     */
    private var interactionPaused = false
    private val timeStats = ListenTimeTracker()

    /**
     * -1 means no polling loop and 1 means the loop from startInteractionCheck runs; the loop
     * exits once it sees any other value, which onDestroy sets.
     */
    private var checkState = -1

    override fun getLayoutId2(): Int
        = R.layout.jdl_activity_player
    override fun getViewModelClass(): Class<JdlPlayerViewModel>
        = JdlPlayerViewModel::class.java

    override fun initView() {
        videoControl = binding.videoControl
        binding.interactionLayout.timeStatsUtils = timeStats.reviewTimer
        // Failure is shown with code 2, which the player can report back through onSeek to reload
        // the play info.
        viewModel.sectionListLiveData.observe(this) {
            if (it.isSuccess) {
                videoControl.setVideoData(
                    UserUtils.getInstanceHolder().username,
                    it.data!!,
                    sectionId
                )
            } else
                videoControl.showError(
                    2,
                    it.exception?.errorMessage ?: "数据异常"
                )
        }
        // Carries the result of startNewListen from prepareSection; playback of the section begins
        // only here.
        viewModel.sectionLiveData.observe(this) {
            if (it.isSuccess)
                videoControl.playSection(it.data!!)
            else
                videoControl.showError(
                    5,
                    it.exception?.errorMessage ?: "听课记录初始化异常"
                )
        }
    }

    override fun initListener() {
        // Only an explicit false takes the else branch, so a null exoBate counts as enabled.
        // Example: exoBate false, useNewPlayer false and playerTypeV1 2 give EXO_PLAYER; exoBate
        // null with exoPlayer false gives ANDROID_PLAYER.
        val type = if (DataStoreProperty.commonConfig.exoBate != false) {
            if (DataStoreProperty.exoPlayer) IVideoPlayer.MediaPlayerType.EXO_PLAYER
            else IVideoPlayer.MediaPlayerType.ANDROID_PLAYER
        } else {
            if (DataStoreProperty.useNewPlayer)
                IVideoPlayer.MediaPlayerType.IJK_PLAYER
            else
                if (DataStoreProperty.commonConfig.playerTypeV1 == 2)
                    IVideoPlayer.MediaPlayerType.EXO_PLAYER
                else
                    IVideoPlayer.MediaPlayerType.ANDROID_PLAYER
        }
        videoControl.initPlayer(this, type)
        videoControl.setOnVideoControlListener(object : VideoPlayerControl.VideoControlListener {
            override fun onSectionSelected(section: JdlSection) {
                prepareSection(section)
            }

            override fun onLoadingChanged(isLoading: Boolean) {
                interactionPaused = false
            }

            override fun onPlayingChanged(isPlaying: Boolean) {
                // learnTimer stops on every change, and pauseTimer restarts from zero when playing
                // starts.
                timeStats.learnTimer.stop()
                if (isPlaying) {
                    interactionPaused = true
                    timeStats.pauseTimer.reset()
                    timeStats.pauseTimer.start()
                }
            }

            override fun onNextClick() {
                this@JdlPlayerActivity.onBackPressed()
            }

            override fun onFullScreenChanged(isFullScreen: Boolean) {
                // Returns at once if the loop already runs, so repeated full-screen changes keep a
                // single loop.
                startInteractionCheck()
                // Play time before a pause stays in the section's record (startSection resets it).
                timeStats.learnTimer.resume()
                interactionPaused = false
                if (isFullScreen) timeStats.pauseTimer.stop()
            }

            override fun onComplete() {
                interactionPaused = false
                Logger.d("onPlayEnd")
                binding.interactionLayout.hideAll()
                timeStats.learnTimer.stop()
                videoControl.hideControls()
            }

            override fun onError(code: Int, msg: String) {

            }

            override fun onSeek(type: Int) {
                // same codes as passed to showError: 2 reloads the play info, 5 restarts the section
                when (type) {
                    2 -> playCurrentVideo()
                    // prepareSection stores section before asking the view model for the listen
                    // whose failure is shown with code 5.
                    5 -> prepareSection(section!!)
                }
            }

            override fun onProgress(progress: Int, total: Int) {

            }
        })
        binding.interactionLayout.interactionListener = (object :
            JdlInteractionLayout.InteractionListener {

            override fun onContinue() {
                videoControl.play()
            }

            override fun onReListen(time: Int) {
                videoControl.getPlayer()?.seekToTime(time)
                videoControl.play()
            }
        })
        subjectId = intent.getStringExtra("subjectId")
        sectionId = intent.getStringExtra("sectionId")
        playCurrentVideo()
    }

    private fun playCurrentVideo() {
        // Does nothing when the intent carried no subjectId.
        subjectId?.let {
            videoControl.setPlayState(1)
            viewModel.initPlayInfo(it)
        }
    }

    private fun startInteractionCheck() {
        if (checkState == 1) return
        checkState = 1
        // Runs on a background dispatcher, so player state is polled there and any pause is posted
        // back to the main thread in checkInteraction.
        GlobalScope.launch {
            if (checkState != 1) return@launch
            delay(10)
            while (true) {
                if (videoControl.getPlayer()?.isPlaying == true) {
                    val pos = videoControl.getPlayer()?.currentPosition ?: 0
                    checkInteraction(pos)
                }
                if (checkState != 1) break
                delay(10)
            }
        }
    }

    private fun prepareSection(section: JdlSection) {
        interactionPaused = false
        // Stored so that a code 5 retry through onSeek can prepare the same section again.
        this.section = section
        // The tracker is reset for this section before its interactions are loaded into the
        // layout.
        timeStats.startSection(section)
        binding.interactionLayout.setInteractions(section)
        videoControl.setPlayState(4)
        viewModel.startNewListen(section)
    }

    private fun checkInteraction(pos: Int) {
        val interaction = binding.interactionLayout.isTimeToShowInteraction(pos)
        // Interactions that neither request a pause nor are exercises are not acted on here.
        if (interaction != null && (interaction.pausePlay == 1 || interaction.isExercise()))
            GlobalScope.launch(Dispatchers.Main) {
                videoControl.pause()
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The polling loop breaks on its next pass once it sees -1.
        checkState = -1
        videoControl.release()
        timeStats.finish()
        binding.interactionLayout.destroyWebViews()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The volume keys are consumed by returning true, so they switch full screen instead of
        // changing the volume.
        return when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                videoControl.setFullScreen(true)
                true
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                videoControl.setFullScreen(false)
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onPause() {
        super.onPause()
        binding.interactionLayout.onPause()
        // pauseTimer is touched only while interactionPaused; listen time is saved with false on
        // every pause.
        if (interactionPaused) timeStats.pauseTimer.stop()
        videoControl.onPause()
        timeStats.saveListenTime(false)
    }

    override fun onResume() {
        super.onResume()
        binding.interactionLayout.onResume()
        if (interactionPaused) timeStats.pauseTimer.start()
        videoControl.onResume()
    }
}
