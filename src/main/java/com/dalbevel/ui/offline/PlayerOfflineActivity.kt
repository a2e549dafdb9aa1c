/*
 * Plays lessons passed in the "lessons" intent extra through VideoControl2, with a catalog view
 * beside the player. initView picks the player engine and registers the playback listener.
 * initObserver then stores the lessons, observes the section list and requests it. Playback
 * callbacks drive the ListenStatHelper timers and listen steps, and progress ticks trigger the
 * rest reminder and the next-section button. Each section chosen for playback has its local video
 * path resolved before it plays, and lifecycle callbacks pause, resume and save the listen
 * statistics alongside the player.
 */
package com.dalbevel.ui.offline

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import app.base.BaseActivity
import com.zenvaro.jd100.R
import com.zenvaro.player.IVideoPlayer
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.download.DownloadUtils
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.statistics.ListenStepType
import com.dalbevel.utils.UserUtils
import app.databinding.OfflineVideoBinding
import app.dialog4.CustomAlertDialog
import valtevo.ListenStatHelper
import valtevo.VideoControl2
import app.util.Logger
import app.util2.StatusBarUtil
import app.util2.TimeUtil

class PlayerOfflineActivity : BaseActivity<OfflineVideoBinding, PlayerOfflineViewModel>() {

    companion object {

    }

    private lateinit var videoControl: VideoControl2

    private val studyTimer = ListenStatHelper()

    /**
     * The reminder fires once total listen time exceeds 2400 times this value.
     */
    private var nextBreakMultiplier = 1 // 提醒用户休息

    /**
     * Built on the first reminder and reused for later ones.
     */
    private var dialog: Dialog? = null // 提醒用户休息

    private fun showRestReminder() {
        // Example: with a total of 5000 and a multiplier of 1, playback pauses and the multiplier
        // becomes 5000 / 2400 + 1 = 3, so the next reminder waits for 7200. If playback is already
        // paused, nothing changes and the check repeats on the next progress tick.
        if (studyTimer.getTotalListenTime() > 2400 * nextBreakMultiplier) {
            if (videoControl.getPlayer().isPlaying) {
                videoControl.pause()
                nextBreakMultiplier = studyTimer.getTotalListenTime() / 2400 + 1
                if (dialog == null) {
                    // Dismissing the dialog recomputes the multiplier, so time counted while the
                    // dialog was open also moves the next threshold.
                    dialog = CustomAlertDialog.AlertDialogBuilder(this@PlayerOfflineActivity)
                        .setMessage("你已经学习40分钟了，建议你休息10分钟再学习哦")
                        .setNegativeButton("我知道了") { _, _ ->
                            nextBreakMultiplier =
                                studyTimer.getTotalListenTime() / 2400 + 1
                        }
                        .create()
                }
                dialog?.show()
            }
        }
    }

    private fun loadPlaylist() {
        viewModel.getSectionInfo()
    }

    override fun getLayoutId2() = R.layout.activity_player_online

    override fun getViewModelClass() = PlayerOfflineViewModel::class.java

    override fun initObserver() {
        // With a missing or empty list the activity closes before any observer is attached or any
        // load is requested.
        val lessons = intent.getParcelableArrayListExtra<PlayLesson>("lessons")
        if (lessons.isNullOrEmpty()) {
            finish()
            return
        }
        viewModel.playLessons = lessons

        viewModel.sectionListLiveData.observe(this) {
            if (it.isSuccess) {
                // The title and catalog both use the first lesson's playName, whichever section is
                // playing.
                videoControl.showTitle(viewModel.playLessons[0].playName, viewModel.totalPlayTime)
                binding.catalog.showCatalog(it.data!!, viewModel.playLessons[0].playName, "", viewModel.totalPlayTime)
            } else {
                Logger.e("PlayActivity", it.error?.errorMsg)
                // A failed load puts the player into error state 2, falling back to a default
                // message when the error has none.
                videoControl.setErrorState(
                    2,
                    it.error?.errorMsg ?: "数据异常"
                )
            }
        }
        // BaseActivity runs initView before initObserver: the list loads once playLessons is set.
        loadPlaylist()
    }

    override fun initView() {
        videoControl = binding.videoControl
        videoControl.setControlsVisible(false)
        videoControl.setMuted(false)
        videoControl.setFullscreen(false)
        // When exoBate is true or null, the exoPlayer flag chooses between EXO and the Android
        // player. When it is false, useNewPlayer selects IJK, otherwise playerTypeV1 2 selects EXO
        // and any other value selects the Android player.
        val playerType = if (DataStoreProperty.commonConfig.exoBate != false) {
            if(DataStoreProperty.exoPlayer) {
                IVideoPlayer.MediaPlayerType.EXO_PLAYER
            } else {
                IVideoPlayer.MediaPlayerType.ANDROID_PLAYER
            }
        } else {
            if (DataStoreProperty.useNewPlayer) {
                IVideoPlayer.MediaPlayerType.IJK_PLAYER
            } else {
                when (DataStoreProperty.commonConfig.playerTypeV1) {
                    2 -> IVideoPlayer.MediaPlayerType.EXO_PLAYER
                    else -> IVideoPlayer.MediaPlayerType.ANDROID_PLAYER
                }
            }
        }
        videoControl.initPlayer(this, playerType)

        videoControl.setOnVideoControlListener(object : VideoControl2.VideoControlListenerAdapter() {
            override fun onPlayComplete() {
                studyTimer.studyTimer.stop()
                videoControl.hideLoading()
            }
            override fun onProgress(current: Int, duration: Int) {
                showRestReminder()
                // Within the last 5000 of the duration, the next section's button is shown. A
                // negative nextSectionIndex means there is no next section, and the method returns
                // without changing the button.
                if (duration - current <= 5000) {
                    val index = viewModel.section.nextSectionIndex
                    if (index < 0) return
                    val nextSection = viewModel.sectionListLiveData.value?.data?.get(index)
                    videoControl.showNextButton(true, nextSection) {}
                } else videoControl.showNextButton(false)
            }
            // Each start resets the study timer. When starting fullscreen, the pause timer stops
            // and the current step ends before the PLAY step begins.
            override fun onPlayStart(fullscreen: Boolean) {
                studyTimer.studyTimer.reset()
                studyTimer.studyTimer.start()
                if (fullscreen) {
                    studyTimer.pauseTimer.stop()
                    studyTimer.endStep()
                }
                studyTimer.startStep(ListenStepType.PLAY)
            }
            // A pause ends the current step. Only a locked pause starts the pause timer and a
            // PLAY_PAUSE step.
            override fun onPlayPause(locked: Boolean) {
                studyTimer.studyTimer.stop()
                studyTimer.endStep()
                if (locked) {
                    studyTimer.pauseTimer.reset()
                    studyTimer.pauseTimer.start()
                    studyTimer.startStep(ListenStepType.PLAY_PAUSE)
                }
            }
            // Playback errors are handled by requesting the section list again.
            override fun onHandleError(speed: Int) { loadPlaylist() }
            override fun onBack() {
                onBackPressed()
            }
            // Statistics reset on every section change. Listening stops only at a lesson end, and
            // the closing dialog appears only when all sections are complete.
            override fun onSectionChange(lessonEnd: Boolean, allComplete: Boolean) {
                Logger.e("PlayActivity", "onSectionEnd lessonEnd:$lessonEnd allComplete:$allComplete")
                studyTimer.reset()
                if (lessonEnd) studyTimer.stopListening()
                if (allComplete) showListenOverDialog()
            }
            override fun onPlaySection(section: Section, lessonEnd: Boolean) {
                viewModel.section = section
                if (lessonEnd) startNewLesson()
                else startNewSection()
            }
        })
        // Picking a course in the catalog builds the playlist from the loaded sections, so the
        // list must already be loaded.
        binding.catalog.init({ onBackPressed() }) { courseId ->
            val sections = viewModel.sectionListLiveData.value?.data!!
            videoControl.setPlaylist(UserUtils.getInstanceHolder().username, sections, courseId)
        }
    }

    /**
     * The dialog cannot be cancelled, so its button, which leaves the screen, is the only way to
     * dismiss it.
     */
    private fun showListenOverDialog() {
        CustomAlertDialog.AlertDialogBuilder(this)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setMessageRes(R.string.listen_over)
            .setNegativeButton(R.string.back_list) { _, _ -> onBackPressed() }
            .create().show()
    }

    /**
     * After finishing, the orientation is set to sensor portrait only on API 27.
     */
    override fun onBackPressed() {
        finish()
        applyOrientationFix()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fullscreen flags are applied before super.onCreate.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        videoControl.release()
        studyTimer.finishListening()
        binding.catalog.releaseProgress()
    }

    /**
     * Volume up locks the controls and volume down unlocks them. Both events are consumed, so the
     * volume itself does not change.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            videoControl.setLocked(true)
            return true
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            videoControl.setLocked(false)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        studyTimer.onPlayPaused()
        videoControl.onPause()
        // Listen time is saved on every pause, after the timer has been paused.
        studyTimer.saveListenTime()
    }

    override fun onResume() {
        super.onResume()
        studyTimer.onPlayResumed()
        videoControl.onResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) StatusBarUtil.setImmersiveFlags(window)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun applyOrientationFix() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }

    private fun startNewLesson() {
        Logger.e("PlayActivity", "startNewLesson")
        // lessonRand is stamped with server time before startSession reads the section.
        viewModel.section.lessonRand = TimeUtil.getServerTimeMillis()
        studyTimer.startSession(viewModel.section)
        startNewSection()
    }

    private fun startNewSection() {
        Logger.e("PlayActivity", "startNewSection")
        val section = viewModel.section
        section.video?.let {
            // The downloaded check looks in the directory part of the local path, the text before
            // the last '/', for this section's video.
            it.localPath = DownloadUtils.findLocalVideoPath(applicationContext, section.combineLessonId, section.sectionId)
            it.isDownload = DownloadUtils.hasDownloadedVideo(it.localPath!!.substringBeforeLast('/'), section.sectionId)
        }
        // The section is bound to the statistics helper before playback starts.
        studyTimer.bindSection(section)
        videoControl.playSection(section)
    }
}
