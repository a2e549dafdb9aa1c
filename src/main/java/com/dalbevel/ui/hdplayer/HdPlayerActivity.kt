/*
 * Runs a video lesson player: it reads a list of PlayLesson from the intent, loads their sections
 * through HdPlayerViewModel, and lets a catalog fragment behind CatalogControl decide which
 * Section plays. Control moves in a loop. The catalog reports a section switch, the activity
 * starts a new lesson or a new section, the learn layout runs example and review steps around the
 * VideoController's playback, and completion callbacks ask the catalog for the next section. One
 * ListenTimeHelper is shared by every listener, and each startStep for an ask, pause or exercise
 * is paired with a restoreStep when that activity ends. A single ObservableBoolean switches the
 * layout between a small player beside a menu and full screen, and leaving goes through a plan
 * confirmation or a double-back check.
 */
package com.dalbevel.ui.hdplayer

import app.dialog4.AlertDialogBuilder
import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.Observer
import appinfo.AppInfo
import askdetail.AskDetailDialog
import app.base.BaseActivity
import catalog.CatalogControl
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.http.exception.ApiException
import com.zenvaro.jd100.R
import com.zenvaro.player.IVideoPlayer
import com.zenvaro.widget.KeyboardWatcher
import com.dalbevel.download.DownloadUtils
import com.dalbevel.model.FeedBackParamBean
import com.dalbevel.model.UserPlanData
import com.dalbevel.model.VersionInfo
import com.dalbevel.model.video.Example
import com.dalbevel.model.video.LearnStep
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.Section
import com.dalbevel.ui.coursefree.info.CourseEvaluationActivity
import com.dalbevel.ui.hdplayer.catalog.HdPlayerCatalogFragment
import com.dalbevel.ui.hdplayer.hdcontrol.view.HdAskSketchDialog
import com.dalbevel.ui.hdplayer.view.HdInteractionLayout
import com.dalbevel.ui.player.statistics.ListenStepType
import com.dalbevel.ui.player.view.PaperLayout
import com.dalbevel.ui.player.view.ScreenDevicesDialog
import com.dalbevel.ui.setting.FeedBackActivity
import com.dalbevel.ui.splash.UpdateDialog
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.Utils
import app.util.Logger as AppLog
import app.util2.DensityUtils as DensityUtil
import app.util2.TimeUtil as TimeUtils
import common.WindowUtil
import confirm.ConfirmDialogBuilder
import databinding.HdPlayerBinding
import databinding.HdPlayerStubBinding
import com.dalbevel.ui.hdplayer.view.DoExampleListener
import listentime.ListenTimeHelper
import result.ApiResult
import storage.RoomUtils
import app.common.MmkvStore as SpUtils
import app.util2.ClickThrottle
import app.util2.ToastUtils as ToastUtil
import toaststyle.ToastStyle
import com.dalbevel.ui.hdplayer.hdcontrol.VideoController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HdPlayerActivity : BaseActivity<HdPlayerBinding, HdPlayerViewModel>(), View.OnClickListener {

    /**
     * Set in initVideoPlayer from the binding. initView must have run before any listener or
     * lifecycle method touches it.
     */
    private lateinit var videoControl: VideoController
    /**
     * Assigned in initCatalog to the HdPlayerCatalogFragment created there. initCatalog runs after
     * initVideoPlayer because the fragment is bound to videoControl.
     */
    private lateinit var catalogControl: CatalogControl
    private lateinit var keyBoardWatcher: KeyboardWatcher
    /**
     * Popup that shows the lesson description. Its dismiss listener sets it back to null. It is
     * also dismissed when playback completes, a learn-layout tip is shown, or an exercise
     * interaction starts.
     */
    private var highlightPopup: HeightLightPopup? = null
    /**
     * elapsedRealtime of the last back press that showed the "press again" toast. A second press
     * less than 2000 ms later exits.
     */
    private var lastBackPressTime = 0L
    /**
     * Built lazily on the first showPlanEndDialog call and reused after that. State 2 rewrites the
     * message and buttons of this same instance.
     */
    private var planEndDialog: AlertDialogBuilder? = null
    /**
     * Run by the plan-end dialog's negative button. Each showPlanEndDialog call replaces it, so
     * the reused dialog always runs the most recent action, or nothing when null was passed.
     */
    private var planEndAction: (() -> Unit)? = null
    /**
     * True while the player is full screen. The data binding, the video controller and the
     * interaction layout all observe it, so they switch layout together.
     */
    private val fullScreenObservable = ObservableBoolean()
    private var screenDevicesDialog: ScreenDevicesDialog? = null
    /**
     * Records listen time and the current step. Its timers and steps are started and restored by
     * the player, ask, interaction and learn-layout callbacks.
     */
    private var studyRecord = ListenTimeHelper()
    private var studyLimitDialog: Dialog? = null
    /**
     * Binding for the inflated skeleton ViewStub that holds the paper layout. It stays null until
     * initStubBinding inflates the stub, so every use goes through a safe call.
     */
    private var stubBinding: HdPlayerStubBinding? = null
    /**
     * Count of 2400-second study blocks allowed before the rest prompt. Starting at 1 means the
     * first prompt comes after more than 2400 seconds of study.
     */
    private var studyBlockCount = 1
    /**
     * State of the polling loop: -1 before the first start, 1 while startInteractionCheck's
     * coroutine runs, and 0 once onDestroy asks it to stop.
     */
    private var interactionCheckState = -1


    /**
     * Callbacks from the catalog fragment that drive section switches, papers, errors and catalog
     * visibility.
     */
    private val catalogControlListener = object : CatalogControl.Listener {
        override fun onSwitchSection(section: Section, playing: Boolean) {
            AppLog.debug("onSwitchSection：${section.sectionId} $playing")
            // Fills in the video's local file path and download flag before the section is stored.
            // localPath is read with !!, so getVideoPath must return a non-null path.
            section.video?.apply {
                this.localPath =
                    DownloadUtils.getVideoPath(applicationContext, section.combineLessonId, section.sectionId)
                this.download = DownloadUtils.isDownloadCompleted(localPath!!, section.sectionId)
            }
            viewModel.section = section
            // cachedSection holds the catalog's next playable section. Progress tips, the review
            // and the learn layout all read it as "what comes next".
            viewModel.cachedSection = catalogControl.getPlayableSection()
            binding.hdMenuLayout.resetMenu()
            // When a paper is due, tryHideCatalog shows it and returns true, and the section does
            // not start.
            if (tryHideCatalog()) return
            // With playing set, the lesson-start path runs and calls viewModel.startNewListen.
            // Otherwise startNewSection sets up the study record, interactions and learn layout
            // directly.
            if (playing) {
                startNewLesson()
            } else {
                startNewSection()
            }
        }

        override fun onShowPaper(reShow: Boolean) {
            // The listener is registered again on every paper show, and each callback routes back
            // into catalogControl or this activity.
            stubBinding?.paperLayout?.setDoPaperListener(object : PaperLayout.DoPaperListener {
                override fun onClose() {
                    catalogControl.playNextSection()
                }

                override fun onSubmit(view: View) {
                    catalogControl.retryLoad()
                }

                override fun onPlayAgain() {
                    catalogControl.playNextSection()
                }

                override fun onNextLesson(getData: () -> PlayLesson?) {
                    // Moving to the next lesson from the paper goes through plan-end dialog state
                    // 1, whose extra-time button makes the catalog retry loading.
                    showPlanEndDialog(1) {
                        catalogControl.retryLoad()
                    }
                }

                override fun onFinish() {
                    // The evaluation activity starts only after finish. The refresh event carries
                    // the first lesson's playType so the list screen can reload that type.
                    finish()
                    showCourseEvaluation()
                    LiveEventBus.get("refresh_lesson_segment_list").post(viewModel.playLessons[0].playType)
                }

                override fun onShare(view: View) {
                    showScreenDevicesDialog()
                }
            })
            // The paper always belongs to the first entry in playLessons. Playback is paused
            // before the paper is shown.
            val lesson = viewModel.playLessons[0]
            AppLog.debug("paper show")
            videoControl.pause()
            videoControl.showTip(8)
            stubBinding?.paperLayout?.showPaper(lesson)
        }

        override fun onCatalogPause() {
            videoControl.pause()
            onAllPlayEnd()
        }

        override fun onCatalogError(message: String?, type: Int) {
            // Only codes -201, -202 and -203 are handled. Any other type is silently ignored.
            when (type) {
                -203, -202 -> videoControl.showTip(12, message ?: "获取随堂测失败")
                -201 -> {
                    videoControl.showTip(8)
                    videoControl.play()
                }
            }
        }

        override fun onCatalogVisibilityChanged(shown: Boolean, isReset: Boolean) {
            // The catalog is hidden and overlays are cleared whatever the value of shown. A reset
            // passes the catalog's target section id to the study record, otherwise null is
            // passed.
            hideCatalog()
            hideInteractionAndControls()
            val sectionId = if (isReset) catalogControl.getTargetSection()?.sectionId else null
            studyRecord.setTargetSectionId(sectionId)
            // While the catalog is shown, questions are disabled and the current step is stopped
            // so catalog time is not counted as listening.
            if (shown) {
                viewModel.questionEnabled = false
                studyRecord.stopCurrentStep()
            }
            // A reset ends play for all sections, which leads to the next-lesson or back-to-list
            // dialog.
            if (isReset) {
                onAllPlayEnd()
            }
        }

        override fun onCatalogInflate() {
            initStubBinding()
        }

        override fun onSelectCatalog(section: Section) {
            // A pick is refused with a toast while the player is loading. Otherwise the section is
            // selected only after the hide animation finishes.
            if (!videoControl.isLoading()) {
                hideCatalog { catalogControl.selectSection(section) }
            } else {
                ToastUtil.showShort("正在加载中")
            }
        }
    }

    /**
     * Callbacks from the interaction layout. Each one leaves exercise mode and restores the step
     * that checkInteraction replaced with POINT_TEST before playback resumes.
     */
    private val interactionListener = object : HdInteractionLayout.InteractionListener {
        override fun onJumpRequested(ms: Int) {
            videoControl.setExerciseMode(false)
            studyRecord.restoreStep()
            // The seek happens before play so that playback resumes at the requested millisecond.
            videoControl.player.seekToTime(ms)
            videoControl.play()
        }

        override fun onInteractionFinished() {
            videoControl.setExerciseMode(false)
            studyRecord.restoreStep()
            videoControl.play()
        }

        override fun onSummaryHidden() {
            // Interaction mode is cleared only when the summary is hidden, not when an interaction
            // finishes.
            videoControl.setInteractionMode(false)
        }
    }

    /**
     * The callback defaults to a no-op and is passed to setCatalogVisible together with the hide
     * request. The cover that catches outside taps is hidden as well.
     */
    fun hideCatalog(onAnimationEnd: () -> Unit = {}) {
        binding.catalogCover.visibility = View.GONE
        binding.hdMenuLayout.setCatalogVisible(false, onAnimationEnd)
    }

    /**
     * Callbacks from the video controller that link playback to timers, tips, the review and the
     * ask flow.
     */
    private val videoPlayerListener = object : VideoController.Listener {
        override fun onPlayError(errorType: Int, errorMessage: String) {
            // Errors are only reported as an event whose value is "type&message". Nothing changes
            // on screen here.
            Utils.reportEvent("videoPlayError", "$errorType&$errorMessage")
        }

        override fun onPlayCompleted() {
            // On completion, overlays are cleared, the play timer stops and the review starts for
            // the finished section. The group's first section and the cached next section are
            // passed along. With no group section, the review is skipped and the next section
            // plays.
            hideInteractionAndControls()
            studyRecord.getPlayTimer().stop()
            highlightPopup?.dismiss()
            videoControl.showNextTip(false)
            val section = catalogControl.getGroupFirstSection() ?: run {
                AppLog.error("获取分组首个section错误，跳过反思，切换下一个section")
                catalogControl.playNextSection()
                return
            }
            binding.learnLayout.startReview(viewModel.section, section, viewModel.cachedSection)
        }

        override fun onPlayProgress(current: Int, duration: Int) {
            // Tips appear only in the last 5 seconds. With duration 60000 and current 56000,
            // remain is 4000, so a tip shows. At current 50000, remain is 10000, so the tip is
            // hidden and the method returns.
            val remain = duration - current
            if (remain > 5 * 1000) {
                videoControl.showNextTip(false)
                return
            }
            val nextSection = viewModel.cachedSection ?: return
            // A next section of type 3 gets no tip, and nothing is shown when there is no cached
            // next section.
            if (nextSection.sectionType == 3) return
            // Order of priority: the end of the group leads to self-judging, then a review of the
            // current section, then an example before the next section, and otherwise the next
            // section's name with its play time, which defaults to 0.
            when {
                binding.learnLayout.isGroupLast() && viewModel.section.isGroupLast -> {
                    videoControl.showNextTip(true, "即将自判", viewModel.section.sectionName)
                }
                viewModel.section.needReview() -> videoControl.showNextTip(true, "即将反思", viewModel.section.sectionName)
                nextSection.needExample() -> videoControl.showNextTip(true, "即将做题", nextSection.sectionName)
                else -> videoControl.showNextTip(true, "即将学习", nextSection.sectionName, nextSection.playTime ?: 0)
            }
        }

        override fun onPlayResumed(alsoAction: Boolean) {
            // Resuming starts the polling loop, which does nothing if it is already running. It
            // also restarts the play timer from zero and ends with the PLAY step.
            startInteractionCheck()
            studyRecord.getPlayTimer().reset()
            studyRecord.getPlayTimer().start()
            // With alsoAction set, the pause timer stops and the step saved at pause time is
            // restored before PLAY begins.
            if (alsoAction) {
                studyRecord.getPauseTimer().stop()
                studyRecord.restoreStep()
            }
            studyRecord.startStep(ListenStepType.PLAY)
        }

        override fun onPlayPaused(alsoAction: Boolean) {
            // This mirrors onPlayResumed. With alsoAction set, a fresh pause timer starts along
            // with the PLAY_PAUSE step.
            studyRecord.getPlayTimer().stop()
            studyRecord.restoreStep()
            if (alsoAction) {
                studyRecord.getPauseTimer().reset()
                studyRecord.getPauseTimer().start()
                studyRecord.startStep(ListenStepType.PLAY_PAUSE)
            }
        }

        override fun onAskClick() {
            // Asking passes several gates in order. Auth types 0 and 7 are refused. A user must
            // exist. The account must be a paying one or have canAskQuestion. The plan must be
            // loaded. Quick ask or a positive remaining count is required. Finally, the lesson
            // must be a free course or a started plan.
            val lesson = viewModel.playLessons[0]
            if (lesson.authType == 0 || lesson.authType == 7) {
                showToast("该功能只对非免费资源开放", 3)
                return
            }
            val user = UserUtils.getInstance().getUserOrNull() ?: return
            val charge = user.ischargeaccount
            // && binds tighter than ||, so this reads as (a paying account with value 1) or
            // canAskQuestion.
            if (charge != null && charge.toInt() == 1 || user.canAskQuestion) {
                val planData = viewModel.userPlan ?: return
                val lesson = viewModel.playLessons[0]
                when {
                    planData.isQuickAsk() || planData.userAskQaRec > 0 -> {
                        // The last ask time is stored per user, under "lastAskTime" followed by
                        // the user id. This method only reads it.
                        val spTime = "lastAskTime" + UserUtils.getInstance().getUser().userID
                        val lastAsk = SpUtils.getLong(spTime, 0L)
                        when {
                            // The two-minute wait applies only to quick ask. A last ask 90000 ms
                            // ago blocks the request, one 130000 ms ago allows it, and a stored 0
                            // always allows it.
                            !planData.isQuickAsk() || lastAsk <= 0 || TimeUtils.now() - lastAsk >= 2 * 60 * 1000 -> {
                                when {
                                    lesson.isFreeCourse() -> showSketchDialog(planData)
                                    lesson.isPlanStart() -> showSketchDialog(planData)
                                    else -> showToast("开始学习时才能提问", 3)
                                }
                            }
                            else -> {
                                showToast("请认真听老师讲解，两分钟后再提问", 4)
                            }
                        }
                    }
                    else -> {
                        showToast("今天本科目提问已满3道，不能再提问了", 4)
                    }
                }
            } else {
                showToast("该功能只对付费用户开放", 3)
            }
        }

        override fun onScreenShare() {
            showScreenDevicesDialog()
        }

        override fun onControlAction(action: Int) {
            // Only actions 2, 5, 12 and 21 are handled: reload the lesson info, start a new
            // lesson, show a tip and retry, or run the back handling.
            when (action) {
                2 -> updateLessonInfo()
                5 -> startNewLesson()
                12 -> {
                    videoControl.showTip(11)
                    catalogControl.retryLoad()
                }
                21 -> onBackPressed()
            }
        }

        override fun onCatalogClick() {
            // The cover is shown under the catalog so that a tap outside it reaches the
            // catalog_cover click and hides the catalog.
            binding.catalogCover.visibility = View.VISIBLE
            binding.hdMenuLayout.setCatalogVisible(true)
            catalogControl.showCatalog()
        }

        override fun onNextClick() {
            catalogControl.playNextSection()
        }

        override fun onReplayClick() {
            catalogControl.replaySection()
        }

        override fun onFullScreenChanged(isFullScreen: Boolean) {
            if (isFullScreen) {
                enterFullScreen()
            } else {
                showSmallPlayer()
            }
        }

        override fun onBackPressedAccess() {
            exitToList()
        }
    }

    /**
     * Callbacks from the learn layout, which runs the example, review and self-judge steps around
     * the video.
     */
    private val listenStepListener = object : DoExampleListener {

        override fun getListenRand(type: ListenStepType, alsoAction: Boolean, lastExample: Example): String? {
            // Every call first moves the catalog's learn step. With alsoAction set, an example
            // step starts and its rand value is returned. Otherwise the previous step is restored
            // and null is returned.
            onListenStepChanged(type)
            if (alsoAction) {
                return studyRecord.startExampleStep(type, lastExample).getListenRand()
            } else {
                studyRecord.restoreStep()
            }
            return null
        }

        override fun onReplay(section: Section) {
            catalogControl.updateSection(section)
        }

        override fun onExampleFinished() {
            // Only sectionType 1 goes on to play its video after the examples, and the catalog
            // step then moves to the video.
            if (viewModel.section.sectionType == 1) {
                videoControl.playSection(viewModel.section)
                catalogControl.setLearnStep(LearnStep.STEP_VIDEO)
            }
        }

        override fun showTip(message: String) {
            highlightPopup?.dismiss()
            videoControl.showTip(10, message)
        }

        override fun onPlayNext() {
            catalogControl.playNextSection()
        }
    }

    private val keyboardListener = object : KeyboardWatcher.Listener {
        override fun onKeyboardShow(height: Int) {
            // The system bars are hidden again whenever the keyboard appears. The keyboard hiding
            // needs no action.
            WindowUtil.hideSystemUI(window)
        }

        override fun onKeyboardHide() {
        }
    }

    /**
     * This is called from the polling coroutine started in startInteractionCheck, which has no
     * dispatcher and so runs on Dispatchers.Default. Player and view calls are therefore launched
     * on Main. For a returned interaction: pausePlay 1 or an exercise pauses playback, an exercise
     * enters exercise mode with a POINT_TEST step, and anything else enters interaction mode.
     */
    private fun checkInteraction(currentPosition: Int) {
        val interaction = binding.interactionLayout.checkShowInteraction(currentPosition) ?: return
        if (interaction.pausePlay == 1 || interaction.isExercise()) {
            GlobalScope.launch(Dispatchers.Main) {
                videoControl.pause()
            }
        }
        if (interaction.isExercise()) {
            GlobalScope.launch(Dispatchers.Main) {
                highlightPopup?.dismiss()
                videoControl.setExerciseMode(true)
                studyRecord.startStep(ListenStepType.POINT_TEST)
            }
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                videoControl.setInteractionMode(true)
            }
        }
    }

    private fun updateAskState() {
        // Quick-ask state is pushed to the controller only for courses where isFineOrJwbCourse is
        // true and a user plan is loaded.
        if (!viewModel.isFineOrJwbCourse()) return
        viewModel.userPlan?.let {
            videoControl.setQuickAsk(it.isQuickAsk(), true)
        }
    }

    override fun initView() {
        // Without lessons, observeViewModel has already finished the activity, so nothing is set
        // up.
        if (isActivityNotReady()) return
        if (viewModel.playLessons[0].isPlanStart()) {
            viewModel.playLessons[0].training?.let { RoomUtils.saveTraining(it) }
        }
        // The order matters. The catalog is bound to the videoControl that initVideoPlayer sets,
        // and showSmallPlayer calls catalogControl.
        initBindings()
        initVideoPlayer()
        initCatalog()
        showSmallPlayer()
    }

    private fun isActivityNotReady(): Boolean = !viewModel.hasPlayLessons()

    private fun initBindings() {
        keyBoardWatcher = KeyboardWatcher(binding.root).apply { addListener(keyboardListener) }
        binding.activity = this
        binding.fullScreen = fullScreenObservable
        // The learn layout and the interaction layout share studyRecord and its time stats, so all
        // of them add to one record.
        binding.learnLayout.init(listenStepListener, studyRecord)
        binding.interactionLayout.setTimeStatsUtils(studyRecord.getTimeStats())
        binding.interactionLayout.setInteractionListener(interactionListener)
        binding.interactionLayout.setFullScreenObserver(fullScreenObservable)
    }

    private fun initCatalog() {
        val catalogFragment = HdPlayerCatalogFragment()
        // The fragment's reload button reloads play info through updateLessonInfo.
        catalogFragment.setOnReloadListener { initPlayInfoTrigger() }
        catalogControl = catalogFragment
        catalogFragment.bind(catalogControlListener, videoControl)
        binding.hdMenuLayout.setupMenu(
                this,
                viewModel.playLessons[0].isPlanCourse(),
                catalogControl as HdPlayerCatalogFragment
        ) { hideCatalog() }
    }

    private fun initVideoPlayer() {
        videoControl = binding.videoControl
        // The "useNewPlayer" flag defaults to true and selects the IJK player. Only an explicit
        // false selects the Android player.
        val useNewPlayer = SpUtils.getBoolean("useNewPlayer", true)
        val type = if (useNewPlayer) {
            IVideoPlayer.MediaPlayerType.IJK_PLAYER
        } else {
            IVideoPlayer.MediaPlayerType.ANDROID_PLAYER
        }
        videoControl.initPlayer(this, type, UserUtils.getInstance().getToken(), videoPlayerListener)
        videoControl.setFullScreenObserver(fullScreenObservable)
    }

    override fun observeViewModel() {
        // The lessons extra is required, and a missing or empty list finishes the activity with a
        // toast. nextPlayLessons may be null.
        val lessons = intent.getParcelableArrayListExtra<PlayLesson>("lessons")
        if (lessons == null || lessons.isEmpty()) {
            ToastUtil.showLong("资源数据错误")
            finish()
            return
        }
        val nextPlayLessons = intent.getParcelableArrayListExtra<PlayLesson>("nextPlayLessons")
        viewModel.playLessons = lessons
        viewModel.nextLessons = nextPlayLessons

        // Each LiveData is routed to one handler. playInfoResult and sectionResult drive the load
        // sequence, and tickLiveData drives the periodic checks.
        viewModel.versionInfoLiveData.observe(this, Observer {
            showUpdateDialog(it)
        })

        viewModel.playInfoResult.observe(this, Observer {
            onPlayLessonsLoaded(it)
        })

        viewModel.sectionResult.observe(this, Observer { onStudyRecordLoaded(it) })

        viewModel.tickLiveData.observe(this, Observer { onPlayProgressChanged(it) })
        viewModel.quickAskResult.observe(this, Observer { onSectionStateChanged(it) })
        viewModel.messageLiveData.observe(this, Observer {
            onTeacherReplied(it)
        })
        viewModel.planStatus.observe(this, Observer {
            onPaperTimeChanged(it)
        })
        viewModel.errorLiveData.observe(this, Observer { onApiError(it) })
    }

    private fun showCourseEvaluation() {
        // The evaluation opens only when commentState is true and listen seconds are over 300. The
        // PlayLesson passed to it is rebuilt from the current section's fields.
        if (viewModel.commentState.get() == true && studyRecord.getListenSeconds() > 300) {
            val section = viewModel.section
            CourseEvaluationActivity.start(
                    this,
                    PlayLesson(
                            section.salesCourseGuid,
                            section.realCourseGuid,
                            section.textbookId,
                            section.playId,
                            section.combineLessonId,
                            section.playType,
                            section.authType,
                            section.level,
                            section.lessonName
                    )
            )
        }
    }

    private fun onSectionStateChanged(result: ApiResult<Section>) {
        // Results tagged for a section other than the current one are ignored.
        if (result.getTag() != viewModel.section.sectionId) return
        if (result.isSuccess()) {
            updateAskState()
        }
    }

    private fun onPaperTimeChanged(data: Int?) {
        // Null statuses, including the reset that showPlanEndDialog performs, are ignored. Nothing
        // is shown while the paper is open.
        data ?: return
        if (stubBinding?.paperLayout?.isPaperShowing() == true) return
        showPlanEndDialog(data, null)
    }

    private fun initStubBinding() {
        // The isInflated guard makes repeated calls harmless, so stubBinding is bound once.
        if (!binding.skeletonStub.isInflated) {
            binding.skeletonStub.viewStub?.inflate()?.let {
                stubBinding = DataBindingUtil.bind(it)
            }
        }
    }

    private fun updateLessonInfo() {
        videoControl.showTip(1, "加载中")
        // Play info loads asynchronously, and the result arrives in onPlayLessonsLoaded. The title
        // and keyword are set meanwhile.
        viewModel.loadPlayInfo()
        binding.titleTv.text = viewModel.playLessons[0].playName
        // The keyword is shown only for authType 1 or 11 when the order area flag is 1 and the
        // keyword is not empty. This method never hides it again.
        if (viewModel.playLessons[0].authType == 1 || viewModel.playLessons[0].authType == 11) {
            val orderArea = UserUtils.getInstance().getUser().orderArea
            if (orderArea != null && orderArea.isFirstArea() == 1 && !orderArea.keyword.isNullOrEmpty()) {
                binding.keywordTv.visibility = View.VISIBLE
                binding.keywordTv.text = orderArea.keyword
            }
        }
    }

    private fun updateDescriptionVisibility() {
        viewModel.playLessons[0].description.let {
            if (!it.isNullOrEmpty()) {
                binding.highlightsTv.visibility = View.VISIBLE
            } else {
                binding.highlightsTv.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View?) {
        // Clicks within 500 ms of the previous one with the same key are dropped.
        if (ClickThrottle.isFastClick("com/dalbevel/ui/hdplayer/HdPlayerActivityonClick(Landroid/view/View;)V", 500L)) return
        val id = v?.id ?: return
        when (id) {
            R.id.back_iv -> exitToList()
            R.id.feedback -> {
                // Without a section, all three ids go to feedback as null. The subject is the
                // textbook id for plan courses and the sales course guid otherwise.
                val sectionId = if (viewModel.hasSection()) viewModel.section.sectionId else null
                val subjectId =
                    if (viewModel.hasSection()) {
                        if (viewModel.section.isPlanCourse())
                            viewModel.section.textbookId.toString()
                        else
                            viewModel.section.salesCourseGuid
                    } else null
                val playId = if (viewModel.hasSection()) viewModel.section.playId else null
                val videoTimePoint = TimeUtils.formatTime(videoControl.player.currentPosition, false, true)
                FeedBackActivity.start(this, FeedBackParamBean(sectionId, subjectId, playId, videoTimePoint))
            }
            R.id.highlights_tv -> {
                // The return leaves onClick entirely, so an empty description opens no popup.
                val description = viewModel.playLessons[0].description.let { if (it.isNullOrEmpty()) return else it }
                highlightPopup = HeightLightPopup(this, description)
                highlightPopup!!.setOnDismissListener {
                    highlightPopup = null
                }
                // The popup drops down from the highlights label, moved up by 10 dp.
                highlightPopup?.showAsDropDown(
                        binding.highlightsTv, 0,
                        -DensityUtil.dp2px(this, 10f)
                )
            }
            R.id.catalog_cover -> hideCatalog()
            else -> {
            }
        }
    }

    /**
     * Throttled to 500 ms and allowed only while questions are enabled. Playback pauses under the
     * PLAY_ASK_VIEW step, and on dismiss the step is restored and play is called, whatever the
     * player's state was before.
     */
    internal fun showAskDetailDialog(questionId: String) {
        if (ClickThrottle.isFastClick("com/dalbevel/ui/hdplayer/HdPlayerActivityshowAskDetailDialog(Ljava/lang/String;)V", 500L)) return
        if (!viewModel.isQuestionEnabled()) return
        videoControl.pause()
        studyRecord.startStep(ListenStepType.PLAY_ASK_VIEW)
        AskDetailDialog.Builder(this, questionId, studyRecord.getAskViewTimer()).build()
                .apply {
                    setOnDismissListener {
                        studyRecord.restoreStep()
                        videoControl.play()
                    }
                }
                .show()
    }

    private fun showUpdateDialog(it: VersionInfo) {
        UpdateDialog.Builder(this, it, null).build().show()
    }

    private fun onApiError(errorMsg: ApiException?) {
        // After the toast, the exit is posted to the main looper. A failure while posting is
        // printed and reported instead of being thrown.
        if (errorMsg != null) {
            ToastUtil.showShort(errorMsg.msg)
            try {
                Handler(Looper.getMainLooper()).post {
                    exitToList(false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Utils.reportException(e, "onBackPressed:3hour")
            }
        }
    }

    private fun onTeacherReplied(message: String) {
        // The message carries the question id. Tapping the tip opens its detail dialog, and the
        // menu's question list is refreshed.
        videoControl.showTeacherReplyTip("老师回答了你的问题，点击查看") { showAskDetailDialog(message) }
        binding.hdMenuLayout.refreshQuestions()
    }

    private fun gotoNextLesson(lesson: PlayLesson) {
        // The lesson list is replaced by the single chosen lesson and play info reloads, which
        // starts the load sequence again.
        if (ClickThrottle.isFastClick("com/dalbevel/ui/hdplayer/HdPlayerActivitygotoNextLesson(Lcom/dalbevel/model/video/PlayLesson;)V", 500L)) return
        viewModel.playLessons = arrayListOf(lesson)
        updateLessonInfo()
    }

    private fun onAskSuccess(remainAskCount: Int, askId: String, askContent: String, askTime: Int, sectionId: String) {
        // Results for another section are dropped. The remaining ask count is written into the
        // plan before the ask button state refreshes.
        if (viewModel.section.sectionId != sectionId) return
        viewModel.userPlan?.userAskQaRec = remainAskCount
        updateAskState()
        if (!viewModel.hasSection()) {
            AppLog.error("提问成功，section未初始化")
            return
        }
        if (viewModel.section.isFreeCourse()) {
            binding.hdMenuLayout.refreshQuestions()
        }
        // Plan courses add the ask record to the menu locally, while free courses refetch the
        // question list.
        if (viewModel.section.isPlanCourse()) {
            binding.hdMenuLayout.addAskRecord(viewModel.section.trainingId, 1, askId, askContent, askTime)
        }
    }

    private fun showPlanEndDialog(state: Int, action: (() -> Unit)?) {
        // Clearing planStatus first keeps a later observer run from showing the dialog again for
        // the same status.
        viewModel.planStatus.value = null
        planEndAction = action
        videoControl.pause()
        LiveEventBus.get("refresh_course_plan_info").post(true)
        if (planEndDialog == null)
            planEndDialog = AlertDialogBuilder.Builder(this)
                    .setTitle("温馨提示")
                    .setMessage("${AppInfo.getNamePrefix()}同学，现已到本次学习结束时间，你还可以学20分钟。")
                    .setPositiveButton("结束学习") { _, _ ->
                        finish()
                    }
                    .setNegativeButton("再学20分钟") { _, _ ->
                        planEndAction?.invoke()
                    }
                    .create()
        // State 1 shows the dialog offering 20 more minutes. State 2 turns it into a goodbye with
        // one "see you" button. Other states pause playback but show nothing.
        when (state) {
            1 -> {
                planEndDialog?.show()
                viewModel.planStatus.value = null
            }
            2 -> {
                planEndDialog?.setMessage("${AppInfo.getNamePrefix()}同学你好，很棒！学习到最后一刻，下次再见")
                planEndDialog?.getController()?.setNegativeText(null)
                planEndDialog?.getController()?.setPositiveText("下次再见")
                planEndDialog?.show()
            }
        }
    }

    private fun initPlayInfoTrigger() {
        updateLessonInfo()
    }

    private fun showScreenDevicesDialog() {
        videoControl.pause()
        // The dialog is created once. On dismiss, playback resumes only when playState equals 4.
        if (screenDevicesDialog == null) {
            screenDevicesDialog = ScreenDevicesDialog(this) { }
            screenDevicesDialog?.setOnDismissListener {
                if (videoControl.player.playState == 4) {
                    videoControl.play()
                }
            }
        }
        screenDevicesDialog?.show()
    }

    private fun onPlayProgressChanged(it: Int?) {
        // Runs on every tick: the study-time limit, the paper state, and the ask state for free
        // courses.
        checkStudyTime()
        catalogControl.checkPaperState()
        if (viewModel.playLessons[0].isFreeCourse()) {
            updateAskState()
        }
        // Questions refresh on every tenth tick value. Tick 20 refreshes, tick 25 does not.
        if (viewModel.isQuestionEnabled() && it!! % 10 == 0) {
            binding.hdMenuLayout.refreshQuestions()
        }
    }

    private fun onStudyRecordLoaded(result: ApiResult<Section>) {
        // On success, the study record is initialized from the returned section before the comment
        // check and startNewSection. On failure, tip 5 shows the error or a default message.
        if (result.isSuccess()) {
            if (viewModel.needComment() == true) {
                videoControl.showEvaluation()
            }
            studyRecord.initRecord(result.getData()!!)
            viewModel.checkCourseComment()
            startNewSection()
        } else {
            videoControl.showTip(5, result.getError()?.msg ?: "学习记录初始化异常")
        }
    }

    private fun onPlayLessonsLoaded(result: ApiResult<ArrayList<Section>>) {
        // Quick ask starts off, the menu is told the lessons are loaded, and handing the lessons
        // to the catalog is what leads to the first onSwitchSection.
        if (result.isSuccess()) {
            if (viewModel.needComment() == true) {
                videoControl.showEvaluation()
            }
            videoControl.setQuickAsk(false, viewModel.isFineOrJwbCourse())
            binding.hdMenuLayout.onLessonsLoaded()
            catalogControl.setPlayLessons(viewModel.playLessons)
        } else {
            AppLog.debug(result.getError()?.msg)
            videoControl.showTip(2, result.getError()?.msg ?: "数据异常")
        }
    }

    private fun onAllPlayEnd() {
        // With no next lesson, a dialog that cannot be cancelled offers only the way back to the
        // list, with its text chosen by playType 2. Otherwise a confirm dialog offers the next
        // lesson.
        val nextLesson = viewModel.nextLesson()
        AppLog.debug("onAllPlayEnd nextLesson : $nextLesson")
        if (nextLesson == null) {
            val isHdLesson = viewModel.playLessons[0].playType == 2
            AlertDialogBuilder.Builder(this@HdPlayerActivity)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setMessageRes(if (isHdLesson) R.string.listen_over_last else R.string.listen_over)
                    .setPositiveButtonRes(R.string.back_list) { _, _ -> exitToList() }
                    .create()
                    .show()
        } else {
            videoControl.showTip(13)
            ConfirmDialogBuilder.Builder(this@HdPlayerActivity, nextLesson.playName) { gotoNextLesson(nextLesson) }
                    .build()
                    .show()
        }
    }

    private fun checkStudyTime() {
        // Limit check example: with studyBlockCount 1, the limit is 2400. At 2450 seconds while
        // playing, playback pauses and the count becomes 2450 / 2400 + 1 = 2, so the next prompt
        // comes after 4800. While paused, nothing changes and the next tick checks again.
        if (studyRecord.getStudySeconds() > 2400 * studyBlockCount) {
            if (videoControl.player.isPlaying) {
                videoControl.pause()
                studyBlockCount = studyRecord.getStudySeconds() / 2400 + 1
                if (studyLimitDialog == null)
                    studyLimitDialog = AlertDialogBuilder.Builder(this)
                            .setMessage("你已经学习40分钟了，建议你休息10分钟再学习哦")
                            .setPositiveButton("我知道了") { _, _ ->
                                studyBlockCount = studyRecord.getStudySeconds() / 2400 + 1
                            }
                            .create()
                studyLimitDialog?.show()
            }
        }
    }

    private fun showSketchDialog(userPlan: UserPlanData) {
        if (!viewModel.hasSection()) return
        // A screenshot is required, and without one the method stops with a toast.
        val bitmap = videoControl.player.screenShot() ?: run {
            ToastUtil.showShort("未获取到截图")
            return
        }
        // The earlier playing state is kept so that dismissing the dialog resumes playback only if
        // it was playing.
        val playing = videoControl.player.isPlaying
        if (playing)
            videoControl.pause()
        studyRecord.startStep(ListenStepType.PLAY_ASK)
        val section = viewModel.section
        // playAt is the position in whole seconds, for example 125400 ms gives 125.
        val playAt = videoControl.player.currentPosition / 1000
        val dialog = HdAskSketchDialog.Builder(
                this,
                section,
                playAt,
                bitmap,
                studyRecord.getAskTimer(),
                userPlan
        ) { remainAskCount, askId, askContent, askTime, sectionId ->
            onAskSuccess(remainAskCount, askId, askContent, askTime, sectionId)
        }
                .build()
        dialog.setOnDismissListener {
            studyRecord.restoreStep()
            binding.interactionLayout.interactionListener
            if (playing) {
                videoControl.play()
            }
        }
        dialog.show()
    }

    private fun startNewLesson() {
        // The tip and controller set up the lesson's title and auth type, then the view model
        // starts a new listen.
        AppLog.debug("startNewLesson")
        updateDescriptionVisibility()
        videoControl.showTip(4, "即将学习：" + viewModel.section.sectionName)
        videoControl.startLesson(
                viewModel.playLessons[0].playName,
                viewModel.playLessons[0].authType
        )
        viewModel.startNewListen()
    }

    private fun startNewSection() {
        AppLog.debug("startNewSection")
        val section = viewModel.section
        // The study record and interactions are set up for the section before the plan timer and
        // the section preparation. The catalog step is then set to examples.
        studyRecord.startSection(section)
        binding.interactionLayout.setInteractions(section)
        viewModel.startPlanCompleteTimer()
        viewModel.prepareSection()
        if (viewModel.hasSection()) {
            binding.hdMenuLayout.setSection(viewModel.section)
        }
        catalogControl.setLearnStep(LearnStep.STEP_EXAMPLE)
        // Without a group first section, the examples are skipped and the video plays directly.
        // Otherwise the learn layout decides when the video starts.
        val firstOfGroup = catalogControl.getGroupFirstSection() ?: run {
            AppLog.error("获取分组首个section错误，跳过做题，播放视频")
            videoControl.playSection(section)
            return
        }
        binding.learnLayout.startSection(section, firstOfGroup, viewModel.cachedSection)
    }

    private fun startInteractionCheck() {
        // Only one loop runs at a time. Later resumes return here while the state is 1.
        if (interactionCheckState == 1) return
        interactionCheckState = 1
        // Polls the playback position every 10 ms until the state leaves 1
        GlobalScope.launch {
            // The check is repeated inside the coroutine, so a stop made before it starts ends it
            // at once.
            if (interactionCheckState != 1) return@launch
            delay(10)
            while (true) {
                if (videoControl.player.isPlaying) {
                    val currentPosition = videoControl.player.currentPosition
                    checkInteraction(currentPosition)
                }
                if (interactionCheckState != 1) break
                delay(10)
            }
        }
    }

    private fun tryHideCatalog(): Boolean {
        // A paper state of 1 means the paper is due. Questions stop, the stub is inflated and the
        // paper is shown, and true tells the caller not to start the section.
        return if (catalogControl.checkPaperState() == 1) {
            viewModel.questionEnabled = false
            studyRecord.stopCurrentStep()
            initStubBinding()
            catalogControlListener.onShowPaper(true)
            true
        } else false
    }

    private fun hideInteractionAndControls() {
        binding.interactionLayout.resetAll()
        videoControl.setExerciseMode(false)
    }

    private fun handleDoubleBackExit(): Boolean {
        // A true result means leave now. An error or a missing section exits on the first press.
        // Example: presses at 10000 and 11500 exit, while presses at 10000 and 12500 show the
        // toast again and move the timestamp.
        if (viewModel.errorLiveData.value != null) return true
        if (!viewModel.hasSection())
            return true
        val currentTimeStamp = SystemClock.elapsedRealtime()
        return if (currentTimeStamp - this.lastBackPressTime < 2000) {
            true
        } else {
            ToastUtil.showShort("再按一次退出视频")
            this.lastBackPressTime = currentTimeStamp
            false
        }
    }

    private fun showExitConfirm(): Boolean {
        // A true result means leave at once. It is returned when there is an error, no section, an
        // open paper, or when the plan end time has passed.
        if (viewModel.errorLiveData.value != null) return true
        if (!viewModel.hasSection()) return true
        if (stubBinding?.paperLayout?.isPaperShowing() == true) return true
        // Total time is the earlier total, plus this session's study seconds, plus any paper time.
        val time = viewModel.totalTime2 + studyRecord.getStudySeconds() + (stubBinding?.paperLayout?.totalTime ?: 0)
        AppLog.debug("total time " + time)
        val now = TimeUtils.now()
        // A lesson with no training has an end time of 0, so the plan always counts as finished
        // and the exit is not questioned.
        val isPlanFinish = now >= (viewModel.playLessons[0].training?.endTime ?: 0L)
        return when {
            isPlanFinish -> true
            else -> {
                // Message thresholds: under 60 seconds, under 1200 seconds, or otherwise. A total
                // of 900, for example, gets the second message.
                val message = when {
                    time < 60 -> "本次学习时间严重不足，无法获得本次全部回放，确定要退出吗？"
                    time < 1200 -> "本次学习时间未超过20分钟，建议多学一会哦，确定现在退出吗？"
                    else -> "本次还未到学习结束时间，确定现在退出吗？"
                }
                videoControl.pause()
                AlertDialogBuilder.Builder(this)
                        .setTitle("温馨提示")
                        .setMessage(message)
                        .setPositiveButton("继续学习") { _, _ ->
                            if (viewModel.section.sectionType == 1) {
                                videoControl.playSection(viewModel.section)
                            } else {
                                videoControl.showTip(0)
                            }
                        }
                        .setNegativeButton("退出教室") { _, _ ->
                            finish()

                        }
                        .create()
                        .show()
                false
            }
        }
    }

    private fun exitToList(isBackKey: Boolean = false) {
        // Nothing happens once the activity is destroyed.
        if (isDestroyed) return
        // Started plan lessons always go through the confirm dialog, even for the back key. Other
        // lessons need a double press only for the back key, and other callers exit directly.
        when {
            viewModel.playLessons[0].isPlanStart() -> {
                if (!showExitConfirm()) return
            }
            isBackKey -> if (!handleDoubleBackExit()) return
        }
        finish()
        showCourseEvaluation()
        if (viewModel.hasSection()) {
            LiveEventBus.get("refresh_lesson_segment_list").post(viewModel.playLessons[0].playType)
        }
    }

    private fun showSmallPlayer() {
        // Nothing changes while the menu is expanded, so an expanded menu keeps its layout.
        if (binding.hdMenuLayout.isExpanded()) {
            return
        }
        val margin = DensityUtil.dp2px(this, 16f)
        // The video sits below the title bar, to the left of the menu, with 16 dp margins all
        // around.
        binding.videoControl.layoutParams =
                (binding.videoControl.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToBottom = R.id.title_cl
                    topToTop = ConstraintSet.UNSET
                    leftToLeft = ConstraintSet.PARENT_ID
                    rightToLeft = R.id.hd_menu_layout
                    bottomToBottom = ConstraintSet.PARENT_ID
                    leftMargin = margin
                    topMargin = margin
                    rightMargin = margin
                    bottomMargin = margin
                }
        // The menu takes 3/10 of the screen width. On a 1920-pixel-wide screen that is 576.
        val menuWidth = DensityUtil.getScreenWidth(this) * 3 / 10
        binding.hdMenuLayout.layoutParams =
                (binding.hdMenuLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = menuWidth
                    topToBottom = R.id.title_cl
                    topToTop = ConstraintSet.UNSET
                    bottomToBottom = ConstraintSet.PARENT_ID
                    topMargin = margin
                    rightMargin = margin
                    bottomMargin = margin
                }
        binding.hdMenuLayout.visibility = View.VISIBLE
        binding.hdMenuLayout.onSmallScreen()
        // The catalog and every observer of fullScreenObservable are switched back to the small
        // layout last.
        catalogControl.setFullScreen(false)
        fullScreenObservable.set(false)
    }

    private fun enterFullScreen() {
        // The video is pinned to all four parent edges with no margins. rightToLeft is unset so
        // that rightToRight takes effect.
        binding.videoControl.layoutParams =
                (binding.videoControl.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToTop = ConstraintSet.PARENT_ID
                    leftToLeft = ConstraintSet.PARENT_ID
                    rightToRight = ConstraintSet.PARENT_ID
                    rightToLeft = ConstraintSet.UNSET
                    bottomToBottom = ConstraintSet.PARENT_ID
                    leftMargin = 0
                    topMargin = 0
                    rightMargin = 0
                    bottomMargin = 0
                }
        binding.hdMenuLayout.layoutParams =
                (binding.hdMenuLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToTop = ConstraintSet.PARENT_ID
                    bottomToBottom = ConstraintSet.PARENT_ID
                    leftMargin = 0
                    topMargin = 0
                    rightMargin = 0
                    bottomMargin = 0
                }
        // The menu is hidden in full screen, and the catalog and observers are switched over.
        binding.hdMenuLayout.visibility = View.GONE
        binding.hdMenuLayout.onFullScreen()
        catalogControl.setFullScreen(true)
        fullScreenObservable.set(true)
    }

    fun onListenStepChanged(type: ListenStepType) {
        // Four listen step types map to catalog learn steps. Any other type leaves the step
        // unchanged.
        when (type) {
            ListenStepType.EXAMPLE -> catalogControl.setLearnStep(LearnStep.STEP_EXAMPLE)
            ListenStepType.EXAMPLE_SELF_JUDGMENT -> catalogControl.setLearnStep(LearnStep.STEP_SELF_JUDGE)
            ListenStepType.RETHINK -> catalogControl.setLearnStep(LearnStep.STEP_REVIEW)
            ListenStepType.SAME -> catalogControl.setLearnStep(LearnStep.STEP_SAME)
            else -> {
            }
        }
    }

    private fun showCenterToast() {
        // Restores the default toast style and centered gravity after showToast's custom
        // placement.
        ToastUtil.setStyle(ToastStyle())
        ToastUtil.setGravity(Gravity.CENTER, 0, 0)
    }

    private fun showToast(msg: String, percent: Int) {
        // In the small layout, the toast moves right by video width divided by percent. A width of
        // 1200 with percent 3 gives 400. After 200 ms the toast style is reset to centered.
        ToastUtil.setLayout(R.layout.toast_custom)
        if (!fullScreenObservable.get()) {
            val xOffset = binding.videoControl.width / percent
            ToastUtil.setGravity(Gravity.START, xOffset, 0)
        }
        ToastUtil.showLong(msg)
        Handler(Looper.getMainLooper()).postDelayed({ showCenterToast() }, 200)
    }

    override fun onPause() {
        super.onPause()
        // Lifecycle calls reach the components only when lessons exist, since they are set up only
        // in that case. The record is saved after everything has paused.
        if (isActivityNotReady()) return
        binding.interactionLayout.onPause()
        studyRecord.onPause()
        binding.learnLayout.onPause()
        videoControl.onPause()
        studyRecord.save(false)
    }

    override fun onResume() {
        super.onResume()
        if (isActivityNotReady()) return
        binding.interactionLayout.onResume()
        studyRecord.onResume()
        binding.learnLayout.onResume()
        videoControl.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The stop is set before the ready check, so the polling loop ends even on the early
        // return.
        interactionCheckState = 0
        if (isActivityNotReady()) return
        videoControl.release()
        viewModel.release()
        studyRecord.release()
        // The Lelink SDK is stopped and unbound only if the screen-share dialog was ever created.
        if (screenDevicesDialog != null) {
            LelinkSourceSDK.getInstance().stopPlay()
            LelinkSourceSDK.getInstance().unBindSdk()
        }
        binding.learnLayout.release()
        binding.interactionLayout.destroyWebViews()
        stubBinding?.paperLayout?.destroy()
        keyBoardWatcher.removeListener(keyboardListener)
    }

    override fun onBackPressed() {
        when {
            // In full screen, back returns to the small player. Otherwise it exits as a back-key
            // exit.
            fullScreenObservable.get() -> showSmallPlayer()
            else -> exitToList(true)
        }
    }

    /**
     * Does not call super and writes nothing into the bundle.
     */
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            // Volume keys go to the player's own volume control and are consumed.
            KeyEvent.KEYCODE_VOLUME_UP -> {
                videoControl.adjustVolume(true)
                true
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                videoControl.adjustVolume(false)
                true
            }
            KeyEvent.KEYCODE_ESCAPE -> {
                // Escape leaves full screen first and is passed on only in the small layout.
                if (fullScreenObservable.get()) {
                    showSmallPlayer()
                    return true
                }
                super.onKeyDown(keyCode, event)
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun getLayoutId2(): Int = R.layout.activity_hd_player

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // The system bars are hidden again each time the window gains focus.
            WindowUtil.hideSystemUI(window)
        }
    }

    override fun getViewModelClass(): Class<HdPlayerViewModel> = HdPlayerViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flags hiding the navigation and status bars are set before super.onCreate builds the
        // view.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN
        super.onCreate(savedInstanceState)
    }
}
