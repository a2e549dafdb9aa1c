package com.dalbevel.ui.play.base

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.catalog.VideoControl2
import app.catalog.VideoControlCallback
import app.dialog4.FullScreenDialog
import app.listen.ListenTimeTracker
import app.util.Logger
import app.util2.ClickThrottle
import app.util2.ToastUtils
import com.dalbevel.config.DataStoreProperty
import ai.ask.AiAskEnterModel
import com.dalbevel.model.AIChatCheck
import com.dalbevel.model.AskAndReply
import com.dalbevel.model.BarrageConfig
import com.dalbevel.model.getSubjectTypeById
import com.dalbevel.model.note.Note
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.Section
import com.dalbevel.model.video.WebGameInteractionItem
import com.dalbevel.statistics.NotesStatistic
import com.dalbevel.ui.coursefree.horizontal_course_info.store.StoreCommonActivity
import com.dalbevel.ui.note.NoteActivity
import com.dalbevel.ui.play.base.aiask.AIAskView
import com.dalbevel.ui.play.base.videocontrol.VideoControlView
import com.dalbevel.ui.play.base.view.HdExampleLayout
import com.dalbevel.ui.play.base.view.InspireInteractionLayout
import com.dalbevel.ui.play.base.view.InspireThinkLayout
import com.dalbevel.ui.play.base.view.KeyPointTestLayout
import com.dalbevel.ui.play.base.view.PaperLayout
import com.dalbevel.ui.play.base.view.ScreenDevicesDialog
import com.dalbevel.ui.play.base.view.SummaryTipsWebView
import com.dalbevel.ui.play.base.view.TeacherInfoLayout
import com.dalbevel.ui.play.base.view.VideoGuideView
import com.dalbevel.ui.play.base.view.learnprogress.LearnProgressLayout
import com.dalbevel.ui.play.base.webgame.WebGameInteractHelper
import com.dalbevel.ui.play.base.webgame.WebGameInteractLayout
import com.dalbevel.ui.play.base.voice.VoiceInteractHelper
import com.dalbevel.ui.play.base.voice.VoiceInteractionLayout
import com.dalbevel.ui.play.phonePlayer.view.AskSketchDialog
import com.dalbevel.ui.play.statistics.ListenStepType
import com.dalbevel.utils.UserUtils
import com.zenvaro.player.IVideoPlayer
import subtitle.Subtitle
import com.skydoves.transformationlayout.TransformationLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import permissions.dispatcher.PermissionRequest
import result.ApiResult

/**
 * Base of the phone and micro players (the place of the older ui/m_play/PhoneMPlayerActivity's
 * shared flow): reads the lessons from the intent, binds the section provider (catalog) to the
 * video control, and plays each section the catalog loads. Each player supplies its layouts.
 */
abstract class BasePlayerActivity<D : ViewDataBinding, V : BasePlayerViewModel> :
    BaseActivity<D, V>(), VideoControlCallback {

    abstract val sectionProvider: VideoControl2
    abstract val videoControl: VideoControlView
    abstract val hdExampleLayout: HdExampleLayout
    abstract val teacherInfoLayout: TeacherInfoLayout
    abstract val inspireInteractionLayout: InspireInteractionLayout
    abstract val inspireThinkLayout: InspireThinkLayout
    abstract val keyPointTestLayout: KeyPointTestLayout
    abstract val learnProgressLayout: LearnProgressLayout
    abstract val summaryTipsWebView: SummaryTipsWebView

    /** Inflates the AI ask stub on first read; see the players. */
    abstract val aiAskView2: AIAskView?
    abstract val defaultPlayType: Int

    /** Width the side menu takes from the video; PlayerVideoSizeController animates by it. */
    abstract val playerStatus: Int
    abstract val topView: View?

    abstract fun getVoiceInteractionLayout(): VoiceInteractionLayout?
    abstract fun playSection(section: Section)
    abstract fun onSectionChanged()
    abstract fun onLessonPaused()
    abstract fun onLessonEnd()
    abstract fun onExampleFinished()
    abstract fun setPlayerFullscreen(fullscreen: Boolean)
    abstract fun reportLearnProgress(
        currentDuration: Int, totalDuration: Int, questionContent: String, questionUrl: String, questionIndex: Int
    )
    abstract fun onVoiceAvailable(available: Boolean)
    abstract fun hideAiChat()
    abstract fun onAiChatToggled(shown: Boolean)
    abstract fun onBeforeClick(callback: (() -> Unit)?)
    abstract fun reloadLesson()
    abstract fun resetVideoPlayer()
    abstract fun initPlayerViews()

    open fun releaseVoiceInteraction() {}
    open fun onPlayerReady() {}
    open fun onPlayerPrepared() {}
    open fun onFullscreenChanged(fullscreen: Boolean) {}
    open fun showBarrageLineLayout(show: Boolean) {}
    /** A section is about to play: the control still holds the one before. */
    open fun beforePlaySection(section: Section) {}

    /** Without a guide the section starts at once (MicroPlayerActivity shows its goal guide first). */
    protected open fun showGoalGuide() {
        startNewSection()
    }

    var aiAskView: AIAskView? = null

    /** True while the player is in full screen (bound into the players' layouts). */
    val loadingState = ObservableBoolean()
    val statisticsRecorder = ListenTimeTracker()
    val voiceInteractHelper by lazy { VoiceInteractHelper(this, statisticsRecorder.getVoiceCounter()) }
    var placeholderView: View? = null
        private set
    private var paperLayout: PaperLayout? = null
    private var transformationLayout: TransformationLayout? = null
    private var barrageRows = 0
    /** The user's barrage settings as the server last gave them. */
    var barrageConfig: BarrageConfig? = null
    private var pendingSection: Section? = null

    fun getBinding2(): D = binding

    fun getPlayerRootView(): View = binding.root

    fun getCurrentPlayLesson(): PlayLesson = viewModel.playLessons[0]

    fun setGuideView(view: View?) {
        placeholderView = view
        if (view is VideoGuideView) view.setVideoGuideListener(VideoGuideListener(view, this))
    }

    fun setPaperLayout(layout: PaperLayout?) {
        paperLayout = layout
    }

    fun setTransformationLayout(layout: TransformationLayout) {
        transformationLayout = layout
    }

    fun setBarrageRows(rows: Int) {
        barrageRows = rows
        DataStoreProperty.userBarrageRows = rows
    }

    /** The learn-progress steps show for plan courses only. */
    fun shouldShowStep(): Boolean = getCurrentPlayLesson().isPlanCourse()

    fun clickEvent(action: () -> Unit) {
        if (ClickThrottle.isFastClick("BasePlayerActivity.clickEvent", 500L)) return
        onBeforeClick(action)
    }

    fun needsPurchase(): Boolean = isAgentOrBatchClass()

    fun isAgentOrBatchClass(): Boolean {
        val info = DataStoreProperty.userWechatInfo
        return info.isAgent == 1 || info.isBatchClass == 1
    }

    fun openStoreForGrade() {
        val lesson = getCurrentPlayLesson()
        val subject = getSubjectTypeById(lesson.subjectId).subjectName
        StoreCommonActivity.start(this, StoreCommonActivity.buildUrl(subject, lesson.gradeName ?: ""), "购课")
    }

    override fun initView() {
        val lessons = intent.getParcelableArrayListExtra<PlayLesson>("lessons")
        if (lessons.isNullOrEmpty()) {
            ToastUtils.show("课程信息有误")
            finish()
            return
        }
        viewModel.playLessons = lessons
        viewModel.cachedPlayLessons = intent.getParcelableArrayListExtra("nextPlayLessons")
        videoControl.setFullScreenObserver(loadingState)
    }

    override fun initListener() {
        // Played on the ExoPlayer when the config asks for it, else on the system player.
        val type = if (DataStoreProperty.commonConfig.playerTypeV1 == 2) IVideoPlayer.MediaPlayerType.EXO_PLAYER
        else IVideoPlayer.MediaPlayerType.ANDROID_PLAYER
        videoControl.initPlayer(this, type, UserUtils.instance.token, videoControlListener)
        sectionProvider.bindView(this, videoControl)
        initPlayerViews()
        joinLessonFeatures()
    }

    /**
     * What the video control reports: play state, end of a section, navigation, full screen. The bar's
     * buttons arrive as: prev onVideoFinished, next onVideoStart, catalog onSeekStart, note onSeekFinished,
     * questions onNextVideo, learn progress onRewind, speed onSpeedChanged, barrage rows onPlayRestart.
     */
    private val videoControlListener = object : VideoControlView.VideoControlListener {
        override val currentSectionInfo: Section get() = viewModel.section
        override fun onLockChanged(locked: Boolean) {}
        override fun onRenderStart() {
            onPlayerPrepared()
            onPlayerReady()
        }
        override fun onPlayError(code: Int, reason: String) {
            Logger.e("play error $code $reason")
        }
        // The video control's note button (note_img) takes a note of the frame.
        override fun onRetryPlay() = clickEvent(NoteAction(this@BasePlayerActivity))
        // The bar's speed button opens the speed panel.
        override fun onSpeedChanged() = onVoiceAvailable(true)
        override fun onSectionSelected(section: Section) = SelectCatalogCallback(section, this@BasePlayerActivity)()
        override fun onSubtitleSelected(subtitle: Subtitle, sectionId: Int, allSubtitles: List<Subtitle>) {
            viewModel.subtitleCorrection(subtitle, viewModel.section)
        }
        override fun onNextClick() = NextSectionAction(this@BasePlayerActivity)()
        override fun onProgressUpdate(position: Int, duration: Int) = checkLessonFeatures(position)
        override fun onPlayResumed(needSubtitle: Boolean) {
            statisticsRecorder.resumeTiming()
            statisticsRecorder.getLearnCounter().start()
            statisticsRecorder.beginSimpleStep(ListenStepType.PLAY)
        }
        override fun onPlayComplete() = PlayEndAction(this@BasePlayerActivity)()
        override fun onVideoFinished() = PreSectionAction(this@BasePlayerActivity)()
        override fun onPlayPaused(needSubtitle: Boolean) {
            statisticsRecorder.pauseTiming()
            statisticsRecorder.endStep()
            onLessonPaused()
        }
        override fun onPlayRestart() = showBarrageLineLayout(true)
        override fun onSeekStart() = onLessonPaused()
        override fun onDanmakuToggle() = ClickTeacherAction(this@BasePlayerActivity)()
        override fun onFullScreenChange(landscape: Boolean) {
            onFullscreenChanged(landscape)
            showBarrageLineLayout(landscape)
            if (landscape) initPlayerViews() else hideAiChat()
        }
        override fun onVideoStart() = NextSectionAction(this@BasePlayerActivity)()
        override fun onPlayClick() = clickEvent(AskAction(this@BasePlayerActivity))
        override fun onRewind() = learnProgressLayout.show()
        override fun onShareClick() = showScreenDevicesDialog()
        override fun onBack() = finish()
        override fun onSeekFinished() = onExampleFinished()
        override fun onStateChanged(action: Int) {}
        override fun onQualitySelect(definition: Int) {}
        override fun onTransitionStart(layout: TransformationLayout) = AIAskAction(this@BasePlayerActivity, layout)()
        override fun onNextVideo() = onLessonEnd()
        override fun onControllerVisibilityChanged(visible: Boolean) {}
        override fun getPreloadSection(): Section? = sectionProvider.getNextSection()
        override fun onSubtitleEnabledChanged(enabled: Boolean) = viewModel.uploadSubtitleStatus(enabled)
    }

    override fun initObserver() {
        // The catalog hands over its lessons once the play info is in (the catalog asks for it through onRetry).
        viewModel.getPlayInfoResultLiveData().observe(this) {
            if (it.isSuccess) sectionProvider.setLessons(viewModel.playLessons) else videoControl.setPlayState2(2, it.exception?.msg)
        }
        viewModel.getSectionResultLiveData().observe(this) {
            if (it.isSuccess) startNewSection() else videoControl.showToast(it.exception?.msg ?: "")
        }
        observeLessonFeatures()
    }

    /** Plays the section the catalog selected last. */
    fun startNewSection() {
        val section = pendingSection ?: return
        pendingSection = null
        viewModel.startNewListen()
        statisticsRecorder.startListen(section)
        beforePlaySection(section)
        videoControl.playSection(section)
        playSection(section)
        onSectionChanged()
        startLessonFeatures(section)
    }

    // --- VideoControlCallback: the catalog reports through these.
    override fun onLessonChanged(playLesson: PlayLesson) {
        reloadLesson()
        openKnowledgeQuiz(playLesson)
    }

    override fun onSectionLoaded(section: Section, isNewPlayId: Boolean, sectionIndex: Int) {
        viewModel.previousSection = if (viewModel.isSectionInitialized()) viewModel.section else null
        viewModel.section = section
        pendingSection = section
        showGoalGuide()
    }

    /** The catalog has its sections: a plan lesson's class test is made or shown as its plan status says. */
    override fun onSectionsLoaded(sections: ArrayList<Section>) {
        Logger.d("sections loaded ${sections.size}")
        sectionProvider.getPosition()
    }

    override fun onSectionSelected(section: Section) = SelectCatalogCallback(section, this)()

    override fun onPlayStart() {
        videoControl.play()
    }

    override fun onPlayEnd() {
        onLessonEnd()
        showKnowledgeQuiz()
    }

    /** The catalog's view model is made: load the play info, then the catalog gets the lessons. */
    override fun onRetry() {
        viewModel.initPlayInfo()
    }

    override fun onStateChanged(isPlaying: Boolean, isBuffer: Boolean) {
        if (!isPlaying) onLessonPaused()
    }

    override fun isShowing(): Boolean = !isFinishing

    override fun setLoading(boolean: Boolean) {
        setPlayerFullscreen(boolean)
        paperLayout?.let { showPaper(it) }
    }

    override fun createPaperFailed(coursewareBean: String?, errorType: Int) {
        ToastUtils.show("试卷加载失败")
        handleAllPlayEnd()
    }

    // --- asks and notes
    fun callShowSketchDialog() {
        val bitmap = captureCurrentFrame()
        if (bitmap == null) {
            ToastUtils.show("未获取到截图")
            return
        }
        videoControl.pause(PauseEvent.ASK_SKETCH)
        statisticsRecorder.beginSimpleStep(ListenStepType.PLAY_ASK)
        newAskSketchDialog(bitmap, 1)?.withDismissListener {
            statisticsRecorder.endStep()
            videoControl.play(PauseEvent.ASK_SKETCH)
        }?.show()
    }

    /** The AI check answered for this section after a tap on the AI ask button: the AI helper opens on the frame. */
    fun onAiChatCheck(result: ApiResult<AIChatCheck>) {
        if (result.tag != viewModel.section.sectionId) return
        val layout = transformationLayout ?: return
        transformationLayout = null
        val check = result.data ?: return videoControl.showToast(result.exception?.msg ?: "")
        val bitmap = captureCurrentFrame()
        if (bitmap == null) {
            ToastUtils.show("未获取到截图")
            return
        }
        aiAskView2?.let { view ->
            layout.bindTargetView(view.binding.avatarImage)
            view.setActivity(this)
            view.onAiAskClose = { exit, refreshAsk ->
                if (exit) finish() else {
                    statisticsRecorder.endStep()
                    videoControl.play(PauseEvent.AI_ASK)
                    if (refreshAsk) resetVideoPlayer()
                    lifecycleScope.launch { viewModel.checkAiAsk(this, 3, 2000L) }
                }
            }
        }
        val view = aiAskView ?: return
        videoControl.pause(PauseEvent.AI_ASK)
        val newChat = check.currentSessionId == null
        statisticsRecorder.beginSimpleStep(if (newChat) ListenStepType.AI_ASK else ListenStepType.PLAY_ASK_VIEW)
        view.timeStatsUtils = if (newChat) statisticsRecorder.getAiAskCounter() else statisticsRecorder.getAskViewCounter()
        view.showWithModel(AiAskEnterModel(
            viewModel.section, videoControl.player.currentPosition / 1000, check.useNum, check.currentSessionId, bitmap, layout
        ))
    }

    fun newAskSketchDialog(bitmap: Bitmap, askFrom: Int): FullScreenDialog? {
        val userPlanData = viewModel.userPlanData ?: return null
        return AskSketchDialog.Builder(
            this, viewModel.section, videoControl.player.currentPosition / 1000, bitmap, userPlanData,
            askFrom, statisticsRecorder.getAskCounter(), ForwardSketchAskSuccess(this)
        ).create()
    }

    /** A sent question lowers the day's quota and refreshes the ask list. */
    fun onSketchAskSuccess(qaRec: Int, code: String, name: String, qDesc: Int, imageId: String) {
        viewModel.userPlanData?.userAskQaRec = qaRec
        Logger.d("sketch ask sent $code $name $qDesc $imageId")
        resetVideoPlayer()
    }

    fun showAskDetailDialog(isCanSend: Boolean, askAndReply: AskAndReply) {
        clickEvent {
            videoControl.pause(PauseEvent.QUIZ_DETAIL)
            statisticsRecorder.beginSimpleStep(ListenStepType.PLAY_ASK_VIEW)
            Logger.d("ask detail ${askAndReply.id} $isCanSend")
        }
    }

    fun showNoteDetail(note: Note) {
        clickEvent {
            videoControl.pause()
            statisticsRecorder.beginSimpleStep(ListenStepType.PLAY_NOTE_VIEW)
            note.sectionName = viewModel.section.sectionName
            NoteActivity.setTracker(statisticsRecorder)
            startActivity(Intent(this, NoteActivity::class.java).putExtra("note", note))
            NotesStatistic.noteEvent(7)
        }
    }

    fun captureCurrentFrame(): Bitmap? = try {
        videoControl.player.takeScreenShot()
    } catch (e: Exception) {
        Logger.e("screenshot failed ${e.message}")
        null
    }

    // --- lesson end
    fun showKnowledgeQuiz() {
        keyPointTestLayout.visibility = View.GONE
        continueReflection()
    }

    fun continueReflection() {
        val lesson = getCurrentPlayLesson()
        val paper = paperLayout
        if (paper != null && !lesson.training?.paperId.isNullOrEmpty()) {
            ShowPaperListener(this, sectionProvider.getNextSection() == null).continuePlayOrOver()
        } else if (sectionProvider.getNextSection() == null) {
            handleLastSectionEnd()
        } else {
            handleAllPlayEnd()
        }
    }

    fun callShowClassOverDialog(value: Any, callback: ContinuePlayOrOverCallback) {
        Logger.d("class over $value")
        viewModel.classOverData().value = null
        callback.invoke()
    }

    /** The last section ended: the next lesson the player holds starts; with none, the catalog leaves full screen and reports the end. */
    fun handleLastSectionEnd() {
        if (playNextLesson()) return
        sectionProvider.setFullScreen(false)
        onLessonEnd()
    }

    /** Plays the next of the lessons the player was given after this one (the course page's following lessons), as the first was loaded; false when none is left. */
    fun playNextLesson(): Boolean {
        val lesson = viewModel.nextPlayLesson() ?: return false
        viewModel.playLessons = arrayListOf(lesson)
        onRetry()
        return true
    }

    /** Goes on with the next section, or ends when there is none. */
    fun handleAllPlayEnd() {
        if (viewModel.hasMicro()) sectionProvider.nextMicroSection() else sectionProvider.nextSection()
    }

    val webGameHelper = WebGameInteractHelper()
    var webGameLayout: WebGameInteractLayout? = null
        private set

    /** A web game comes due: it shows over the video; when it ends the video goes on. */
    fun callWebGameItem(item: WebGameInteractionItem) {
        val layout = webGameLayout ?: WebGameInteractLayout(this).also {
            webGameLayout = it
            it.timeStatsUtils = statisticsRecorder.getGameCounter()
            it.onDismiss = {
                it.visibility = View.GONE
                statisticsRecorder.endStep()
                videoControl.play(PauseEvent.WEB_GAME)
            }
            (videoControl as ViewGroup).addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        layout.visibility = View.VISIBLE
        layout.show(item, webGameHelper)
    }

    private var screenDevicesDialog: ScreenDevicesDialog? = null

    /** The cast icon: playback pauses while the screens are listed, and goes on when the dialog closes. */
    fun showScreenDevicesDialog() {
        videoControl.pause()
        if (screenDevicesDialog == null) {
            screenDevicesDialog = ScreenDevicesDialog(this) { }
            screenDevicesDialog?.setOnDismissListener {
                if (videoControl.player.playState == 4) videoControl.play()
            }
        }
        screenDevicesDialog?.show()
    }

    fun runRequest(request: PermissionRequest) {
        request.proceed()
    }

    fun showAudioPermissionDialog() {
        ToastUtils.show("请在设置中开启录音权限")
    }

    fun showAudioPermissionFail() {
        ToastUtils.show("录音权限被拒绝")
    }

    override fun onPause() {
        super.onPause()
        pauseQuizzes(true)
        videoControl.onPause()
    }

    override fun onResume() {
        super.onResume()
        pauseQuizzes(false)
        videoControl.onResume()
    }

    override fun onDestroy() {
        releaseQuizzes(paperLayout)
        statisticsRecorder.finishListening()
        releaseVoiceInteraction()
        viewModel.release()
        super.onDestroy()
    }
}
