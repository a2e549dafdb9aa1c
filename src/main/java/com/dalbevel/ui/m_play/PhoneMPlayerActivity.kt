/*
 * Runs the phone lesson player screen: a video control on the left, a side panel (catalog, notes,
 * asks) on the right, and the overlays that pause playback for examples, key-point tests, summary
 * tips, inspire prompts and voice interaction. initObserver reads the lessons from the intent into
 * the view model and subscribes to its results. initView then builds the player and layouts; it
 * reads playLessons[0], so it relies on initObserver having run first. Lesson and section loads
 * flow through lessonsResult, the catalog's onSwitchSection, startNewLesson, sectionResult,
 * checkMicroGuide, startNewSection and playCurrentSection. While playing, a 10 ms loop checks the
 * position for overlays, each pause tagged with a PauseEvent matched by a resume, while
 * ListenStatsHelper records one listening step at a time.
 */
package com.dalbevel.ui.m_play

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.lifecycleScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.zenvaro.player.IVideoPlayer
import com.zenvaro.widget.KeyboardWatcher
import com.dalbevel.MainApplication
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.danmaku.DanmakuDataManager
import com.dalbevel.market.MarketAction
import com.dalbevel.market.MarketApi
import com.dalbevel.model.AIChatCheck
import com.dalbevel.model.AskAndReply
import com.dalbevel.model.BarrageConfig
import com.dalbevel.model.BottomSheetColorData
import com.dalbevel.model.FeedBackParamBean
import com.dalbevel.model.ScreenCommentBean
import com.dalbevel.model.SelectColorItem
import com.dalbevel.model.getSubjectTypeById
import com.dalbevel.model.note.Note
import com.dalbevel.model.note.NoteAction
import com.dalbevel.model.video.Example
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.Section
import com.dalbevel.statistics.NotesStatistic
import com.dalbevel.statistics.StGeneralStatistic
import com.dalbevel.ui.coursefree.info.CourseEvaluationActivity
import com.dalbevel.ui.m_play.catalog.PhoneMPlayerCatalogFragment
import com.dalbevel.ui.m_play.view.PhoneMVideoControl
import com.dalbevel.ui.play.base.VideoGuideListener
import com.dalbevel.ui.main.phone.MainUtil
import com.dalbevel.ui.note.NoteActivity
import com.dalbevel.ui.play.base.PauseEvent
import com.dalbevel.ui.play.base.videocontrol.VideoControlView as IPlayerControl
import com.dalbevel.ui.play.base.view.EvaluationLayout
import com.dalbevel.ui.play.base.view.HeightLightPopup
import com.dalbevel.ui.play.base.view.PlayerStoreLayout
import com.dalbevel.ui.play.base.view.TeacherInfoLayout
import com.dalbevel.ui.play.base.aiask.AIAskView
import com.dalbevel.ui.play.base.view.HdExampleLayout
import com.dalbevel.ui.play.hdplayer.view.InspireInteractionLayout
import com.dalbevel.ui.play.hdplayer.view.InspireThinkLayout
import com.dalbevel.ui.play.hdplayer.view.KeyPointTestLayout
import com.dalbevel.ui.play.hdplayer.voice.VoiceInteractHelper
import com.dalbevel.ui.play.hdplayer.voice.VoiceInteractionLayout
import com.dalbevel.ui.play.phonePlayer.view.AskSketchDialog
import com.dalbevel.ui.play.phonePlayer.view.ColorPickerBottomSheetDialog
import com.dalbevel.ui.play.phonePlayer.view.SubtitleCorrectionDialog
import com.dalbevel.ui.play.statistics.ListenStepType
import com.dalbevel.ui.setting.FeedBackActivity
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.Utils
import com.dalbevel.utils.dp2px
import com.dalbevel.utils.getAppScreenWidth
import com.dalbevel.utils.getScreenHeight
import com.dalbevel.utils.getScreenWidth
import com.skydoves.transformationlayout.TransformationLayout
import app.base.BaseActivity
import he.DeviceHelper
import settings.PlaySettings as PlaySpeedStore
import he.StudyRecorder
import i9.AiAskStubBinding
import i9.AiAskViewBinding
import i9.VoiceInteractionStubBinding
import ia.TeacherShowRecord
import id.CatalogControlListener
import askdetail.AskDetailDialog
import je.BarrageDanmaku
import app.util2.ClickThrottle as ClickUtils
import ka.DanmakuDataListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.dialog4.CustomDialog
import l8.GuideDialog
import l8.ImageDialog
import ai.ask.AiAskEnterModel
import ai.ask.AiAskPermissionListener
import com.bytedance.danmaku.render.engine.data.DanmakuData
import pd.ExampleListener
import player.KeyPointListener
import pd.SummaryTipsListener
import permissions.dispatcher.PermissionRequest
import q9.SubtitleItem
import com.dalbevel.ui.player.PlayerViewModel as VideoControl
import app.util2.ToastUtils as ToastUtil
import app.util2.AppUtils as AppSettingsUtils
import app.util.Logger as LogUtils
import common.WindowUtil as SystemUiUtils
import app.util2.TimeUtil as TimeUtils
import valtevo.ListenStatHelper as ListenStatsHelper
import com.dalbevel.ui.m_play.PhoneMPlayerActivityPermissionsDispatcher

/**
 * The second type argument, VideoControl, is the PlayerViewModel alias, reached as viewModel; the
 * on-screen player is the IPlayerControl (VideoControlView) reached through videoControlView.
 */
class PhoneMPlayerActivity : BaseActivity<AiAskViewBinding, VideoControl>() {

    /**
     * Public and built eagerly; bindCatalogControl wires it to the catalog listener and the video
     * control, and rightMenuLayout.init receives it, so section navigation goes through this
     * instance.
     */
    var catalogFragment = PhoneMPlayerCatalogFragment()
    /**
     * Cache filled by getVoiceInteractionLayout the first time the stub is inflated; it stays null
     * until then.
     */
    private var voiceInteractionLayout: VoiceInteractionLayout? = null
    private var colorPickerSheet: ColorPickerBottomSheetDialog? = null
    /**
     * Both lists are cleared and refilled from the server colour data on every showColorPicker
     * call, then handed to the picker sheet.
     */
    private val solidColors = ArrayList<SelectColorItem>()
    private val gradientColors = ArrayList<SelectColorItem>()
    /**
     * Latest barrage settings from barrageConfigData; toggleBarrage, the row selector and
     * setColors do nothing while it is still null.
     */
    private var barrageConfig: BarrageConfig? = null
    private val colorPickerTag = "ColorPickerBottomSheetDialog"
    /**
     * Created on the first sendBarrage call; it builds the local danmaku object that is shown
     * before the server confirms.
     */
    private val danmakuDataManager by lazy { DanmakuDataManager() }
    /**
     * Lets shrinkVideo size the video once without animation on the first measured layout; every
     * later shrink animates.
     */
    private var firstLayout = true
    /**
     * Shared full-screen state: bound into the layout, observed by the video control, set by
     * expandVideo and shrinkVideo, and read by back and Escape handling.
     */
    private val fullScreen = ObservableBoolean()
    private val listenStatsHelper = ListenStatsHelper()
    /**
     * How many 2400-second blocks of study have been allowed before the next break.
     * checkStudyBreak fires once study seconds exceed restMultiple * 2400 and then moves it past
     * the current total.
     */
    private var restMultiple = 1
    private var studyBreakDialog: Dialog? = null
    private var aiAskView: AIAskView? = null
    /**
     * Assigned in initLayout, which initView skips on a recreated view model; onDestroy returns
     * early in that case before touching it.
     */
    private lateinit var keyBoardWatcher: KeyboardWatcher
    private var heightLightPopup: HeightLightPopup? = null
    private var transformationLayout: TransformationLayout? = null
    /**
     * Built at construction with the voice stats of listenStatsHelper, which is declared above and
     * therefore initialised first.
     */
    private val voiceInteractHelper = VoiceInteractHelper(this, listenStatsHelper.voiceStats)
    /**
     * Notch height from PlaySpeedStore.getNotchHeight; zero means no orientation listener is
     * installed.
     */
    private var statusBarHeight = 0
    /**
     * Which side currently carries the notch padding: true puts it on the left, false on the right
     * (see updateLandscapePadding).
     */
    private var immersiveFlag = true
    private var orientationListener: OrientationEventListener? = null
    private var subtitleCorrectionDialog: SubtitleCorrectionDialog? = null
    /**
     * Polling loop state: -1 before the first play, 1 while the loop runs, and 0 after onDestroy,
     * which makes the loop return.
     */
    private var interactionCheckState = -1
    private var alertDialog: CustomDialog? = null
    private var askSketchDialog: CustomDialog? = null
    private var storeLayout: PlayerStoreLayout? = null
    /**
     * Stops showStoreLayout from showing the overlay twice; only the store's onBack callback
     * clears it.
     */
    private var storeShown = false
    /**
     * Elapsed-realtime timestamp of the last back press that showed the exit toast, used by
     * canExit for the two-press rule.
     */
    private var lastBackTime = 0L
    private var evaluationLayout: EvaluationLayout? = null

    /**
     * These getters read the binding on every access, so they are valid only after the binding
     * exists.
     */
    private val videoControlView: IPlayerControl get() = binding.videoControl
    private val exampleLayout: HdExampleLayout get() = binding.exampleLayout
    private val keyPointTestLayout: KeyPointTestLayout get() = binding.keyPointLayout
    private val inspireInteractionLayout: InspireInteractionLayout get() = binding.inspireInteraction
    private val inspireThinkLayout: InspireThinkLayout get() = binding.inspireThink
    private val teacherIntroduceLayout: TeacherInfoLayout get() = binding.teacherIntroduceLayout

    /**
     * When the soft keyboard closes, the window goes back to hidden system bars so the player
     * stays immersive after typing.
     */
    private val keyBoardListener = object : KeyboardWatcher.Listener {
        override fun onKeyboardHide() {
            SystemUiUtils.hideSystemUi(window)
        }

        override fun onKeyboardShow(height: Int) {}
    }

    /**
     * Receives every event from the video control: playback lifecycle, button clicks and panel
     * requests, and routes them to the catalog, stats helper and view model.
     */
    private val onVideoControlListener = object : IPlayerControl.OnVideoControlListener {
        override fun onPlayError(code: Int, msg: String?) {
            Utils.reportEvent("videoPlayError", "$code&$msg")
        }

        // Clears all overlays and popups, stops play timing, resets the player and saves the final
        // position. A trial lesson ends in the store overlay; a full lesson hides the summary tips
        // and goes to reflectSection, which picks the reflection or the next section.
        override fun onPlayEnd() {
            viewModel.isPlayEnded = true
            showSpeedLayout(false)
            showBarrageLineLayout(false)
            hideInteractionLayouts()
            evaluationLayout?.dismiss()
            evaluationLayout = null
            listenStatsHelper.playStats.stop()
            heightLightPopup?.dismiss()
            binding.exampleTipsView.hide()
            videoControlView.resetPlayer(false)
            viewModel.saveProgress(videoControlView.player.currentPosition)
            LogUtils.d("onPlayEnd")
            if (viewModel.isTryListen()) {
                showStoreLayout()
                return
            }
            binding.summaryTipsWebView.hide()
            reflectSection()
        }

        // Called with the position and duration in milliseconds. The evaluation prompt fires once:
        // evaluationShowTime is set to null before showEvaluation, and courseCommentType 1
        // disables it. For trial listening, freeTime is in seconds: with freeTime 30, playback
        // pauses and the store shows once position exceeds 30000; a null freeTime counts as 0.
        override fun onProgress(position: Int, duration: Int) {
            val courseCommentType = DataStoreProperty.config.courseCommentType
            if (courseCommentType != 1 && viewModel.evaluationShowTime != null) {
                if (position >= (viewModel.evaluationShowTime ?: 0)) {
                    viewModel.evaluationShowTime = null
                    showEvaluation()
                }
            }
            if (viewModel.isTryListen()) {
                val freeTime = viewModel.currentSection.freeTime
                if ((freeTime ?: 0) * 1000 < position) {
                    videoControlView.pausePlay()
                    showStoreLayout()
                }
            }
        }

        // Starts the polling loop (a no-op if it is running) and restarts play timing. On the
        // first play the pause timer is stopped and the open step closed before a new PLAY step
        // starts; that step is reported for the group when the view model flags a group change.
        override fun onPlay(isFirst: Boolean) {
            startInteractionCheck()
            listenStatsHelper.playStats.reset()
            listenStatsHelper.playStats.start()
            if (isFirst) {
                listenStatsHelper.pauseStats.stop()
                listenStatsHelper.finishStep()
            }
            val step = listenStatsHelper.startStep(ListenStepType.PLAY)
            if (viewModel.groupChanged) {
                viewModel.reportGroupStep(viewModel.groupIndex, step)
            }
        }

        // Play timing stops and the open step closes on every pause. Only a user pause starts
        // pause timing and a PLAY_PAUSE step, so pauses caused by overlays are counted by the
        // overlay's own step.
        override fun onPause(isUser: Boolean) {
            listenStatsHelper.playStats.stop()
            listenStatsHelper.finishStep()
            if (isUser) {
                listenStatsHelper.pauseStats.reset()
                listenStatsHelper.pauseStats.start()
                listenStatsHelper.startStep(ListenStepType.PLAY_PAUSE)
            }
        }

        // The codes match the status views this class shows: 2 is shown on a failed lesson load
        // and retries it, 5 is shown on a failed section load and restarts the lesson; 21 closes
        // the screen. Other codes are ignored.
        override fun onStatusClick(type: Int) {
            when (type) {
                2 -> reloadLesson()
                5 -> startNewLesson()
                21 -> finishActivity()
            }
        }

        override fun onNote() {
            clickEvent { showNoteList() }
        }

        override fun nextSection() {
            clickEvent { catalogFragment.playNextSection() }
        }

        override fun onMore() {
            showMore()
        }

        override fun onBarrageSwitch(open: Boolean) {
            viewModel.changeBarrageOpen(open)
        }

        override fun onSelectSection(section: Section) {
            catalogFragment.playSection(section)
        }

        // Throttled. The layout is kept for the later aiChatCheck observer, which hands it to
        // skipAIAsk; checkAiChat(null) asks for a fresh check rather than reopening a known ask.
        override fun onAIAsk(transformationLayout: TransformationLayout) {
            clickEvent {
                this@PhoneMPlayerActivity.transformationLayout = transformationLayout
                viewModel.checkAiChat(null)
            }
        }

        override fun getCatalogSection(): Section? {
            return catalogFragment.getCurrentSection()
        }

        override fun showBarrageLine() {
            showBarrageLineLayout(true)
        }

        override fun onBack() {
            finishActivity()
        }

        // The teacher card opens only when loaded teacher info has a non-empty image and the
        // control exposes a teacher view to anchor it.
        override fun onTeacherClick() {
            viewModel.teacherInfo?.let { info ->
                if (!info.teacherImg.isNullOrEmpty()) {
                    videoControlView.teacherView?.let { teacherView ->
                        teacherIntroduceLayout.show(info, teacherView, binding.rootCl)
                    }
                }
            }
        }

        override fun showSpeed() {
            showSpeedLayout(true)
        }

        override fun onSubtitleClick(subtitle: SubtitleItem, type: Int, subtitles: List<SubtitleItem>) {
            showSubtitleCorrection(subtitle, type, subtitles)
        }

        // Opens the catalog tab in the side panel, then scrolls the list to the playing section.
        override fun showCatalog() {
            this@PhoneMPlayerActivity.showCatalog()
            catalogFragment.scrollToCurrent()
        }

        override fun onSuggest() {
            this@PhoneMPlayerActivity.onSuggest()
        }

        override fun onAsk() {
            clickEvent { showAskSketch() }
        }

        override fun preSection() {
            clickEvent { catalogFragment.playPreviousSection() }
        }

        override fun onControlVisibleChange(visible: Boolean) {
            this@PhoneMPlayerActivity.onControlVisibleChange(visible)
        }

        // The example layout takes the side-panel share as a percentage: 0 in full screen,
        // catalogPercentage when split.
        override fun onFullScreenChange(isFullScreen: Boolean) {
            if (isFullScreen) {
                expandVideo()
                exampleLayout.setCatalogPercentage(0)
            } else {
                shrinkVideo()
                exampleLayout.setCatalogPercentage(catalogPercentage)
            }
        }

        override fun showNoteList() {
            this@PhoneMPlayerActivity.showNoteList()
        }

        override fun showAskList() {
            this@PhoneMPlayerActivity.showAskList()
        }

        override fun onShare() {}
    }

    /**
     * Receives navigation and group events from the catalog fragment; it is where a section switch
     * resets the player and starts the next load.
     */
    private val onCatalogControlListener = object : CatalogControlListener {
        // Playback is paused before handleAllPlayEnd chooses between the next lesson and closing.
        override fun onAllSectionEnd() {
            videoControlView.pausePlay()
            handleAllPlayEnd()
        }

        override fun onReload() {
            reloadLesson()
        }

        // Switching is refused with a toast while the control says no operation is allowed.
        override fun onSelectCatalog(section: Section?) {
            if (videoControlView.canOperate()) {
                doAction { section?.let { catalogFragment.playSection(it) } }
            } else {
                ToastUtil.show("")
            }
        }

        // The incoming section's playTime is stored both remotely and locally, keyed by the
        // video's cellChildRef or, without a video, the sectionId. Then the same teardown as
        // onPlayEnd runs, the section goes to the control and view model, and the side panel is
        // hidden. A new lesson reloads through startNewLesson; otherwise checkMicroGuide decides
        // whether the guide shows first.
        override fun onSwitchSection(section: Section, isNewLesson: Boolean, groupIndex: Int) {
            LogUtils.d("onSwitchSection：" + section.sectionId + " " + isNewLesson)
            section.playTime?.let {
                val playTime = it.toLong()
                val cellChildRef = section.video?.cellChildRef ?: section.sectionId
                val userId = UserUtils.instance.user.userID
                viewModel.saveWatchRecord(userId, cellChildRef, playTime)
                viewModel.saveLocalProgress(cellChildRef, playTime)
            }
            showSpeedLayout(false)
            showBarrageLineLayout(false)
            hideInteractionLayouts()
            evaluationLayout?.dismiss()
            evaluationLayout = null
            listenStatsHelper.playStats.stop()
            heightLightPopup?.dismiss()
            binding.exampleTipsView.hide()
            videoControlView.resetPlayer(false)
            videoControlView.setSection(section)
            viewModel.currentSection = section
            viewModel.setCatalogSection(catalogFragment.getCurrentSection())
            setRightMenuVisible(false)
            if (isNewLesson) {
                startNewLesson()
            } else {
                checkMicroGuide()
            }
            // groupIndex -1 leaves the group unchanged; any other different index marks a group
            // change that onPlay reports with the next PLAY step.
            if (viewModel.groupIndex != groupIndex && groupIndex != -1) {
                viewModel.groupChanged = true
                viewModel.groupIndex = groupIndex
            }
        }

        // Switching is blocked while the player state is 0 or 1, while an example is playing, or
        // while the control refuses operations.
        override fun canSwitchSection(): Boolean {
            return videoControlView.player.playState != 0
                    && videoControlView.player.playState != 1
                    && !exampleLayout.isPlayingExample()
                    && videoControlView.canOperate()
        }

        // Uploads the collected stats, attaching the playing section id only when the whole lesson
        // ended. clearStats also clears the view model's refresh flag and resets the helper so the
        // next group starts from empty totals.
        override fun onGroupEnd(clearStats: Boolean, isAllEnd: Boolean) {
            hideInteractionLayouts()
            var sectionId: String? = null
            if (isAllEnd) {
                sectionId = catalogFragment.getPlayingSection()?.sectionId
            }
            listenStatsHelper.uploadStats(sectionId)
            if (clearStats) {
                viewModel.setNeedRefresh(false)
                listenStatsHelper.reset()
            }
            if (isAllEnd) {
                handleAllPlayEnd()
            }
        }

        override fun onScrollTop() {}

        override fun onCatalogVisible(visible: Boolean) {}

        override fun onSectionProgress(sectionId: String?, progress: Int) {}

        override fun onSectionListLoaded(sectionList: ArrayList<Section>) {}

        override fun onLoading(loading: Boolean) {}
    }

    /**
     * Each callback closes the key-point step opened in checkKeyPointTest and resumes with the
     * KEY_POINT tag that paused playback.
     */
    private val onKeyPointListener = object : KeyPointListener {
        override fun goOnListen() {
            LogUtils.d("KeyPointT", "goOnListen")
            listenStatsHelper.finishStep()
            videoControlView.resume(PauseEvent.KEY_POINT)
        }

        // The seek and resume run on the main dispatcher in the lifecycle scope, so they are
        // dropped if the screen is destroyed first.
        override fun keyPointReListen(position: Int) {
            LogUtils.d("KeyPointT", "reListen  $position")
            listenStatsHelper.finishStep()
            lifecycleScope.launch(Dispatchers.Main) {
                videoControlView.player.seekTo(position)
                videoControlView.resume(PauseEvent.KEY_POINT)
            }
        }
    }

    /**
     * Ends the IMMEDIATE step and releases the INSPIRE_INTERACTION pause set in
     * checkInspireInteraction.
     */
    private val inspireInteractionListener = object : InspireInteractionLayout.ImmediateListener {
        override fun onContinue() {
            listenStatsHelper.finishStep()
            videoControlView.resume(PauseEvent.INSPIRE_INTERACTION)
        }
    }

    /**
     * Ends the INSPIRING step and releases the INSPIRE_THINK pause set in checkInspireThink.
     */
    private val inspireThinkListener = object : InspireThinkLayout.InspireThinkListener {
        override fun onContinue() {
            listenStatsHelper.finishStep()
            val control = videoControlView
            control.resume(PauseEvent.INSPIRE_THINK)
            // Only the phone control type records that the think prompt was completed.
            if (control is PhoneMVideoControl) {
                control.setInspireThinkDone(true)
            }
        }
    }

    /**
     * Callbacks from the example layout, which hands control back here to resume playback, switch
     * section, record stats or exit.
     */
    private val doExampleListener = object : ExampleListener {
        // After an example ends: sectionType 1 plays the current section, unless it is a trial
        // with freeTime exactly 0, which shows the store instead. sectionType 2 shows the store
        // for trials and otherwise starts reflection. Other types only finish the example.
        // playCurrentSection also calls this directly when playMicroType is 1.
        override fun exampleGoOnListen() {
            videoControlView.finishExample()
            LogUtils.i("aaaa", "exampleGoOnListen")
            if (viewModel.currentSection.sectionType == 1) {
                if (viewModel.isTryListen()) {
                    val freeTime = viewModel.currentSection.freeTime
                    if (freeTime != null && freeTime == 0) {
                        videoControlView.pausePlay()
                        showStoreLayout()
                        return
                    }
                }
                LogUtils.i("aaaa", "exampleGoOnListen2222")
                videoControlView.playSection(viewModel.currentSection)
                return
            }
            if (viewModel.currentSection.sectionType == 2) {
                if (viewModel.isTryListen()) {
                    showStoreLayout()
                } else {
                    reflectSection()
                }
            }
        }

        override fun exampleContinuePlay() {
            LogUtils.i("exampleContinuePlay  ")
            videoControlView.finishExample()
            videoControlView.resume(PauseEvent.EXAMPLE)
        }

        // A start event opens a stats step and returns its listen-rand pair to the example layout;
        // an end event closes the open step and returns null. A SAME_RETHINK start also pushes the
        // remaining ask count, 0 if no plan data is loaded.
        override fun exampleOnEvent(
            eventType: ListenStepType,
            isStart: Boolean,
            example: Example,
            section: Section?,
        ): Pair<String, String>? {
            LogUtils.i("exampleOnEvent $eventType  $isStart    ")
            if (eventType == ListenStepType.SAME_RETHINK && isStart) {
                exampleLayout.refreshAskCount(viewModel.userPlanData?.userAskQaRec ?: 0)
            }
            if (isStart) {
                val step = listenStatsHelper.startExampleStep(eventType, example, section)
                return step.listenRand to step.originalListenRand
            }
            listenStatsHelper.finishStep()
            return null
        }

        override fun exampleNextSection() {
            videoControlView.finishExample()
            catalogFragment.playNextSection()
        }

        override fun exampleSelectSection(section: Section) {
            videoControlView.finishExample()
            catalogFragment.playSection(section)
        }

        // Status view 10 carries the example's loading message; the highlight popup is dismissed
        // so it does not cover it.
        override fun exampleLoading(loadingMsg: String) {
            heightLightPopup?.dismiss()
            videoControlView.showStatusView(10, loadingMsg)
        }

        override fun finish(confirm: Boolean) {
            finishActivity(confirm)
        }

        // Stops or restarts the view-model listen timer while the example runs.
        override fun exampleTimer(pause: Boolean) {
            if (pause) {
                viewModel.pauseListenTimer()
            } else {
                viewModel.resumeListenTimer()
            }
        }

        // Throttled. Uses dialog type 2 for example asks, while showAskSketch uses type 1; no
        // dismiss handler is set here. If userPlanData is missing the builder returns null and
        // nothing is shown.
        override fun exampleAsk(askBitmap: Bitmap) {
            clickEvent {
                askSketchDialog = newAskSketchDialog(askBitmap, 2)
                askSketchDialog?.show()
            }
        }
    }

    /**
     * Summary tips pause with the KEY_POINT tag in checkSummaryTip, so closing them resumes with
     * that same tag.
     */
    private val summaryTipsListener = object : SummaryTipsListener {
        override fun onDismiss(resume: Boolean) {
            if (resume) {
                videoControlView.resume(PauseEvent.KEY_POINT)
            }
        }
    }

    /**
     * Registered as a field, so it exists before the activity starts; any result coming back from
     * the store closes the player without the exit prompt.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            finishActivity(false)
        }

    /**
     * 三分屏的占比，用于设置其他布局的大小
     */
    private val catalogPercentage: Int
        get() {
            // Side-panel width as a whole percent of the screen width, with a zero width giving 0.
            // Example: screen 1080 px and panel 356 px give 356 * 100 / 1080 = 32.96, truncated to
            // 32.
            return if (getScreenWidth() == 0) {
                0
            } else {
                val dimension = getSidePanelWidth()
                (dimension * 100f / getScreenWidth()).toInt()
            }
        }

    /**
     * The measured panel width once laid out; before that, a third of the app width with a floor
     * of 250 dp. Example: app width 720 px gives 237, and at a density of 2 the floor of 500 px is
     * returned instead.
     */
    private fun getSidePanelWidth(): Int {
        val dimension = binding.rightMenuLayout.width
        return if (dimension > 0) {
            dimension
        } else {
            (getAppScreenWidth() * 0.33).toInt().run {
                if (this < dp2px(250f)) dp2px(250f) else this
            }
        }
    }

    /**
     * A confirming exit first pauses and shows the exit dialog, unless the guide or voice layout
     * is visible or the player state is 1; the dialog's negative button exits without confirming,
     * and the positive one resumes. Those excluded cases fall through to the two-press rule in
     * canExit. A loaded section posts a list refresh with the first lesson's playType before the
     * activity finishes.
     */
    protected fun finishActivity(confirm: Boolean = true) {
        if (isDestroyed) return
        if (confirm) {
            if (binding.videoGuideView.visibility != View.VISIBLE) {
                val voiceLayout = getVoiceInteractionLayout()
                if (!(voiceLayout != null && voiceLayout.visibility == View.VISIBLE)
                    && videoControlView.player.playState != 1
                ) {
                    videoControlView.pause(PauseEvent.BACK_PRESS)
                    ImageDialog.Builder(this)
                        .setImage(imageRes = R.drawable.exit_play_dialog_img, radius = 5f)
                        .setTitle("不和阿禾一起学习了么？")
                        .setNegativeButton("", textColor = -16740112, listener = { _, _ ->
                            finishActivity(false)
                        })
                        .setNegativeBackground(-1510401, -857148417)
                        .setPositiveButton("", listener = { dialog, _ ->
                            videoControlView.resume(PauseEvent.BACK_PRESS)
                            dialog.dismiss()
                        })
                        .setPositiveButtonColor(-16016389)
                        .setTitleColor(-15102722)
                        .build()
                        .show()
                    return
                }
            }
            if (!canExit()) return
        }
        if (viewModel.isSectionLoaded()) {
            LiveEventBus.get("refresh_lesson_segment_list")
                .post(viewModel.playLessons[0].playType)
        }
        finish()
        // Runs after finish() so the evaluation screen can open as the player closes.
        onCourseEvaluation()
    }

    /**
     * Exits at once after a limit error or before any section has loaded. Otherwise a second back
     * press within 2000 ms is needed: a press at 10000 ms shows the toast, one at 11500 ms exits,
     * and one at 12500 ms would show the toast again.
     */
    private fun canExit(): Boolean {
        if (viewModel.limitException.value != null) return true
        if (!viewModel.isSectionLoaded()) return true
        val elapsedRealtime = SystemClock.elapsedRealtime()
        if (elapsedRealtime - lastBackTime >= 2000L) {
            ToastUtil.show("再按一次退出视频")
            lastBackTime = elapsedRealtime
            return false
        }
        return true
    }

    /**
     * Opens the course evaluation screen only for a flagged free-course evaluation after more than
     * 300 listen seconds, building its PlayLesson from the current section's fields.
     */
    private fun onCourseEvaluation() {
        if (viewModel.isFreeCourseEvaluation.get()!! && listenStatsHelper.getListenSeconds() > 300) {
            val section = viewModel.currentSection
            CourseEvaluationActivity.start(
                this, PlayLesson(
                    section.salesCourseGuid,
                    section.realCourseGuid,
                    section.textbookId,
                    section.playId,
                    section.combineLessonId,
                    section.playType,
                    section.authType,
                    section.level,
                    lessonName = section.lessonName
                )
            )
        }
    }

    /**
     * Back is swallowed while the think prompt is visible, leaves full screen first when in it,
     * and exits without the prompt on the example finish page. super is not called, so every exit
     * goes through finishActivity.
     */
    override fun onBackPressed() {
        when {
            inspireThinkLayout.isVisible -> {
            }

            fullScreen.get() -> {
                shrinkVideo()
            }

            exampleLayout.isFinishPage() -> finishActivity(false)

            else -> finishActivity(true)
        }
    }

    /**
     * The system bars are hidden before the base class runs its setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        SystemUiUtils.hideSystemUi(window)
        super.onCreate(savedInstanceState)
    }

    /**
     * Setting the state to 0 ends the polling loop. A recreated view model skips the release
     * calls, matching initView's early return. Progress is saved before the video control is
     * released, because savePlayProgress still reads the player.
     */
    override fun onDestroy() {
        super.onDestroy()
        orientationListener?.disable()
        interactionCheckState = 0
        if (viewModel.isRecreated()) return
        aiAskView?.release()
        savePlayProgress()
        videoControlView.release()
        viewModel.onRelease()
        listenStatsHelper.release()
        exampleLayout.release()
        binding.summaryTipsWebView.release()
        inspireInteractionLayout.release()
        keyPointTestLayout.release()
        inspireThinkLayout.release()
        voiceInteractHelper.release()
        keyBoardWatcher.removeListener(keyBoardListener)
        binding.videoGuideView.release()
        teacherIntroduceLayout.release()
    }

    /**
     * Each overlay and the player pause first, then the stats are reported with false; a recreated
     * view model skips all of it.
     */
    override fun onPause() {
        super.onPause()
        if (viewModel.isRecreated()) return
        keyPointTestLayout.onPause()
        inspireInteractionLayout.onPause()
        inspireThinkLayout.onPause()
        listenStatsHelper.onPause()
        exampleLayout.onPause()
        videoControlView.onPause()
        listenStatsHelper.report(false)
        aiAskView?.onPause()
        voiceInteractHelper.onPause()
        binding.videoGuideView.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (viewModel.isRecreated()) return
        keyPointTestLayout.onResume()
        inspireInteractionLayout.onResume()
        inspireThinkLayout.onResume()
        listenStatsHelper.onResume()
        exampleLayout.onResume()
        videoControlView.onResume()
        aiAskView?.onResume()
        voiceInteractHelper.onResume()
        binding.videoGuideView.onResume()
    }

    /**
     * Volume keys go to the player's own volume control and are consumed; Escape is consumed only
     * when leaving full screen. Everything else goes to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                videoControlView.adjustVolume(true)
                return true
            }

            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                videoControlView.adjustVolume(false)
                return true
            }

            KeyEvent.KEYCODE_ESCAPE -> {
                if (fullScreen.get()) {
                    shrinkVideo()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Regaining focus, for example after a dialog closes, hides the system bars again.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus)
            SystemUiUtils.hideSystemUi(window)
    }

    /**
     * The generated PermissionsDispatcher class matches the request code of
     * startRecordWithPermissionCheck and calls startRecord, onRecordAudioDenied or
     * onRecordAudioNeverAskAgain.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PhoneMPlayerActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun getLayoutId2(): Int = R.layout.activity_phone_m_player

    override fun getViewModelClass(): Class<VideoControl> = VideoControl::class.java

    /**
     * resetRightMenu refreshes the notes tab and refreshRightMenu refreshes the asks tab.
     */
    private fun resetRightMenu() {
        binding.rightMenuLayout.refreshNotes()
    }

    private fun refreshRightMenu() {
        binding.rightMenuLayout.refreshAsks()
    }

    /**
     * Run at the start of every section so no overlay or dialog from the previous section stays
     * up. Reading the voice layout inflates its stub if needed; aiAskView is touched only if it
     * was inflated.
     */
    fun resetSectionViews() {
        exampleLayout.isVisible = false
        binding.summaryTipsWebView.hide()
        keyPointTestLayout.isVisible = false
        inspireInteractionLayout.isVisible = false
        inspireThinkLayout.isVisible = false
        getVoiceInteractionLayout()?.isVisible = false
        teacherIntroduceLayout.isVisible = false
        aiAskView?.isVisible = false
        heightLightPopup?.dismiss()
        subtitleCorrectionDialog?.dismiss()
        askSketchDialog?.dismiss()
        alertDialog?.dismiss()
    }

    /**
     * True when no example, inspire, think, voice or key-point overlay is visible. Every position
     * check uses it so overlays never stack. Because of the early false, the voice stub is
     * inflated only once the first three are hidden.
     */
    private fun isInteractionIdle(): Boolean {
        var idle = !exampleLayout.isVisible
                && !inspireInteractionLayout.isVisible
                && !inspireThinkLayout.isVisible
        if (idle) idle = getVoiceInteractionLayout()?.isVisible != true
        if (idle) idle = !keyPointTestLayout.isVisible
        return idle
    }

    /**
     * Without lessons in the intent the screen closes with a toast and no observers are
     * registered.
     */
    override fun initObserver() {
        val lessons = intent.getParcelableArrayListExtra<PlayLesson>("lessons")
        if (lessons.isNullOrEmpty()) {
            ToastUtil.showCenter("")
            finish()
            return
        }
        val nextPlayLessons = intent.getParcelableArrayListExtra<PlayLesson>("nextPlayLessons")
        viewModel.playLessons = lessons
        viewModel.nextPlayLessons = nextPlayLessons
        // A version notice sends the user to the main activity with CLEAR_TOP and the version
        // info, and closes the player.
        viewModel.versionInfo.observe(this) { info ->
            val intent = Intent(this, MainUtil.getMainActivityClass())
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("versionInfo", info)
            startActivity(intent)
            finish()
        }
        // A successful lesson load shows the optional first-run guide, sets up ask and AI-ask
        // state, reveals the side panel and hands the lessons to the catalog, which then drives
        // section selection. A failure shows status view 2, whose click retries through
        // reloadLesson.
        viewModel.lessonsResult.observe(this) {
            if (it.isSuccess) {
                if (viewModel.showGuide == true) {
                    videoControlView.showFirstGuide()
                }
                videoControlView.updateAskState(false, viewModel.isAskOpen(), viewModel.isAskOpen())
                setRightMenuVisible(true)
                catalogFragment.setPlayLessons(viewModel.playLessons)
                videoControlView.setAIAskEnable(viewModel.isAiAskOpen)
            } else {
                LogUtils.d(it.exception?.msg)
                videoControlView.showStatusView(2, it.exception?.msg ?: "")
            }
        }
        // A successful section load prepares the stats for the section, starts the listen timer
        // and lets checkMicroGuide start playback or the guide. A failure shows status view 5,
        // whose click restarts the lesson.
        viewModel.sectionResult.observe(this) {
            if (it.isSuccess) {
                if (viewModel.showGuide == true) {
                    videoControlView.showFirstGuide()
                }
                listenStatsHelper.initSection(it.data!!)
                viewModel.startListenTimer()
                checkMicroGuide()
            } else {
                videoControlView.showStatusView(5, it.exception?.msg ?: "")
            }
        }
        // Each listen tick checks for a study break; free courses refresh ask state every tick,
        // and the asks tab is refreshed on multiples of 10 seconds when asking is allowed.
        // Example: second 30 refreshes, 31 does not.
        viewModel.listenSecond.observe(this) { second ->
            checkStudyBreak()
            if (viewModel.playLessons[0].isFreeCourse()) {
                refreshAskState()
            }
            if (viewModel.canAsk() && second % 10 == 0) {
                refreshRightMenu()
            }
        }
        // Periodic saves happen only while playing, so a paused or ended player keeps its last
        // saved position.
        viewModel.saveProgressEvent.observe(this) {
            if (videoControlView.player.isPlaying) {
                viewModel.saveProgress(videoControlView.player.currentPosition)
            }
        }
        viewModel.userPlanResult.observe(this) {
            // Results are tagged with the section id they were requested for; results for a
            // section that is no longer current are dropped.
            if (it.tag != viewModel.currentSection.sectionId) return@observe
            if (it.isSuccess) {
                refreshAskState()
            }
        }
        // A new reply shows a notice; tapping it opens the ask detail dialog for that ask and
        // records viewing time in askViewStats. The asks tab is refreshed either way.
        viewModel.askReply.observe(this) { askId ->
            videoControlView.showNotice("你的问题收到了新的回复") {
                alertDialog = AskDetailDialog.Builder(this, askId, true, listenStatsHelper.askViewStats).build()
                alertDialog?.show()
            }
            refreshRightMenu()
        }
        // Drops results for a teacher other than the current section's or without an image, then
        // stores the info and sets the avatar. On success the card auto-shows at most 3 times a
        // day for accounts whose ischargeaccount is not 1 (a new date resets the count), and at
        // most once a day otherwise.
        viewModel.teacherInfoResult.observe(this) { result ->
            val teacher = viewModel.currentSection.teacher ?: return@observe
            if (result.tag != teacher) return@observe
            if (result.data?.teacherImg.isNullOrEmpty()) return@observe
            viewModel.teacherInfo = result.data
            videoControlView.setTeacherImg(result.data)
            if (result.isSuccess) {
                val nowDay = TimeUtils.formatNow("yyyy-MM-dd")
                var record = DataStoreProperty.getTeacherShowRecord(teacher)
                if (record == null) {
                    record = TeacherShowRecord(nowDay, 0)
                }
                val ischargeaccount = UserUtils.instance.user.ischargeaccount
                if (ischargeaccount != 1) {
                    if (record.date != nowDay) {
                        record.date = nowDay
                        record.count = 0
                    }
                    if (record.count >= 3) return@observe
                } else {
                    if (viewModel.isSameDay(record.date, nowDay) && record.count > 0) return@observe
                }
                result.data?.let { info ->
                    videoControlView.teacherView?.let { teacherView ->
                        teacherIntroduceLayout.show(info, teacherView, binding.rootCl)
                    }
                    // The stored count is read again and saved with today's date plus one, so each
                    // automatic show is counted.
                    val saved = DataStoreProperty.getTeacherShowRecord(teacher)
                    DataStoreProperty.saveTeacherShowRecord(teacher, nowDay, (saved?.count ?: 0) + 1)
                }
            }
        }
        // The toast shows first; the exit is posted to the main looper so it runs after this
        // observer returns, and canExit lets it pass because limitException is set.
        viewModel.limitException.observe(this) { exception ->
            if (exception != null) {
                ToastUtil.show(exception.msg)
                try {
                    Handler(Looper.getMainLooper()).post { finishActivity(false) }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Utils.reportException(e, "onBackPressed:3hour")
                }
            }
        }
        // Fired when the note screen returns: the note-view step from showNoteDetail closes, and
        // playback resumes only if no overlay is on screen. A subjectId other than -1 also
        // refreshes the plan and the notes tab.
        LiveEventBus.get("note_back", NoteAction::class.java).observe(this) { action ->
            listenStatsHelper.finishStep()
            if (isInteractionIdle()) {
                videoControlView.resume(PauseEvent.NONE)
            }
            if (action.subjectId != -1) {
                viewModel.refreshUserPlan()
                resetRightMenu()
            }
        }
        viewModel.aiChatCheck.observe(this) { result ->
            if (result.tag != viewModel.currentSection.sectionId) return@observe
            // started is null when no check data came back or no transformation layout was stored
            // by onAIAsk; both cases show the error toast, with an empty message if no exception
            // came with it.
            val started = result.data?.let { check ->
                if (check.useNum <= 100) {
                    StGeneralStatistic.aiAskUse()
                }
                transformationLayout?.let { layout -> skipAIAsk(check, layout) }
            }
            if (started == null) {
                ToastUtil.show(result.exception?.msg ?: "")
            }
        }
        // New-user timing is set up only before the new-user guide has been shown, with at most
        // 60000 ms listened, and within 86400000 ms of install time.
        viewModel.listenTotalTime.observe(this) { result ->
            val listenTime = result.data?.listenTime ?: 0L
            if (DataStoreProperty.newUserGuideShown) return@observe
            if (listenTime > 60000L) return@observe
            if (Math.abs(TimeUtils.now() - DataStoreProperty.installTime) < 86400000L) {
                listenStatsHelper.setNewUserListener {
                    StGeneralStatistic.newUserListen(listenTime)
                }
            }
        }
        StGeneralStatistic.pageEnter(1002, StudyRecorder.getEnterSource())
        viewModel.aiAskUnread.observe(this) {
            videoControlView.setAIAskUnRead(it)
        }
        viewModel.barrageList.observe(this) {
            videoControlView.setBarrageList(it)
        }
        // A likeable barrage is liked on the control; otherwise the already-liked toast shows.
        viewModel.centerBarrage.observe(this) { bean ->
            if (bean.canLike) {
                videoControlView.likeBarrage(bean.danmakuId, bean.danmakuData)
            } else {
                ToastUtil.showCenter("已点赞过此条弹幕")
            }
        }
        // Applies the row count, keeps the config for later edits and stores rows, the switch and
        // the open flag, where a value of 1 means true, before redrawing barrages.
        viewModel.barrageConfigData.observe(this) { config ->
            videoControlView.setBarrageRows(config.rows)
            barrageConfig = config
            DataStoreProperty.barrageRows = config.rows
            DataStoreProperty.barrageShowSwitch = config.showSwitch == 1
            DataStoreProperty.barrageOpen = config.isOpen == 1
            videoControlView.refreshBarrage()
        }
        // Last link of the send chain: onSendClick asks checkCanSendBarrage, a yes creates the
        // sheet, the sheet's load fills colorData, and the picker shows here with playback paused
        // until the sheet sends or dismisses.
        viewModel.colorData.observe(this) { data ->
            showColorPicker(data)
            binding.videoControl.pausePlay()
        }
        // Only the phone control can add the sent barrage on screen; a failure toasts the server
        // message or a default.
        viewModel.sendBarrageStatus.observe(this) { status ->
            if (status.isSuccess) {
                val control = videoControlView
                if (control is PhoneMVideoControl) {
                    control.addBarrage(status.danmakuData)
                }
            } else {
                ToastUtil.showCenter(status.apiException.msg ?: "发送弹幕失败")
            }
        }
        viewModel.canSendBarrage.observe(this) { pair ->
            if (pair.first()) {
                createColorPickerSheet()
            } else {
                ToastUtil.showCenter(pair.second?.msg ?: "暂时不可以发送弹幕")
            }
        }
        // An empty message reports success to the control; otherwise the error text is passed.
        viewModel.subtitleCorrectResult.observe(this) { result ->
            if (result.isSuccess) {
                binding.videoControl.onSubtitleCorrected("")
            } else {
                binding.videoControl.onSubtitleCorrected(result.exception?.msg ?: "")
            }
        }
    }

    /**
     * The full-screen binding is set even for a recreated view model, but the rest of setup is
     * skipped then. shrinkVideo runs before the percentage is read, so the first split and the
     * example layout share the same panel width.
     */
    override fun initView() {
        binding.setFullScreen(fullScreen)
        if (viewModel.isRecreated()) return
        initOrientationListener()
        initLayout()
        initVideoControl()
        bindCatalogControl()
        shrinkVideo()
        initCatalogPercentage()
        setupDanmakuControl()
        // When the teacher card hides, the control's avatar is shown again on the main thread.
        teacherIntroduceLayout.setOnHide {
            videoControlView.teacherView?.let { teacherView ->
                GlobalScope.launch(Dispatchers.Main) {
                    teacherView.visibility = View.VISIBLE
                }
            }
        }
        // Panel width and full-screen state are passed as lambdas so the panel reads current
        // values each time.
        binding.rightMenuLayout.init(
            this,
            viewModel.playLessons[0],
            catalogFragment,
            { getSidePanelWidth() },
            { fullScreen.get() }
        )
        binding.videoControl.setSpeedLayout(binding.speedLayout)
        binding.videoControl.setBarrageLineLayout(binding.barrageLineLayout)
        binding.videoControl.setResolutionLayout(binding.resolutionLayout)
        // A chosen row count applies at once; it is saved only once a config has been loaded.
        binding.barrageLineLayout.setOnSelectedBarrageLineListener { rows ->
            videoControlView.setBarrageRows(rows)
            barrageConfig?.let { config ->
                config.rows = rows
                viewModel.saveBarrageConfig(config)
            }
        }
        // Finishing the micro guide starts the section that checkMicroGuide held back.
        binding.videoGuideView.setVideoGuideListener(object : VideoGuideListener {
            override fun onGuideFinish(type: Int) {
                LogUtils.d("" + type)
                binding.videoGuideView.visibility = View.GONE
                startNewSection()
            }
        })
        if (MarketApi.isEnable()) {
            val application = MainApplication.getInstance()
            MarketApi.report(application, MarketAction.FIRST_DAY_OF_STUDY, DataStoreProperty.marketUserId)
        }
        StudyRecorder.setInPlayer(true)
    }

    /**
     * Flips the open flag relative to the stored DataStoreProperty.barrageOpen value, not the
     * in-memory config, and saves it.
     */
    private fun toggleBarrage() {
        barrageConfig?.let {
            it.isOpen = if (DataStoreProperty.barrageOpen) 0 else 1
            viewModel.saveBarrageConfig(it)
        }
    }

    /**
     * Runs on every poll while playing; a voice interaction found at this position starts on the
     * main dispatcher with the shared helper.
     */
    private fun checkVoiceInteract(position: Int) {
        if (!isInteractionIdle()) {
            return
        }
        voiceInteractHelper.findInteract(position)?.let { model ->
            lifecycleScope.launch(Dispatchers.Main) {
                getVoiceInteractionLayout()?.start(model, voiceInteractHelper)
            }
        }
    }

    /**
     * A key point found at this position pauses with KEY_POINT and opens a POINT_TEST step, both
     * closed by onKeyPointListener.
     */
    private fun checkKeyPointTest(position: Int) {
        if (!isInteractionIdle()) {
            return
        }
        keyPointTestLayout.findKeyPoint(position)?.let {
            lifecycleScope.launch(Dispatchers.Main) {
                LogUtils.d("")
                heightLightPopup?.dismiss()
                videoControlView.pause(PauseEvent.KEY_POINT)
                listenStatsHelper.startStep(ListenStepType.POINT_TEST)
            }
        }
    }

    /**
     * Pauses with INSPIRE_INTERACTION and opens an IMMEDIATE step; inspireInteractionListener
     * releases both.
     */
    private fun checkInspireInteraction(position: Int) {
        if (!isInteractionIdle()) {
            return
        }
        inspireInteractionLayout.findInteraction(position)?.let {
            lifecycleScope.launch(Dispatchers.Main) {
                LogUtils.d("")
                videoControlView.pause(PauseEvent.INSPIRE_INTERACTION)
                listenStatsHelper.startStep(ListenStepType.IMMEDIATE)
            }
        }
    }

    /**
     * Pauses with INSPIRE_THINK and opens an INSPIRING step; inspireThinkListener releases both.
     */
    private fun checkInspireThink(position: Int) {
        if (!isInteractionIdle()) {
            return
        }
        inspireThinkLayout.findThink(position)?.let {
            lifecycleScope.launch(Dispatchers.Main) {
                videoControlView.pause(PauseEvent.INSPIRE_THINK)
                listenStatsHelper.startStep(ListenStepType.INSPIRING)
            }
        }
    }

    private fun checkSummaryTip(position: Int) {
        if (!isInteractionIdle()) {
            return
        }

        binding.summaryTipsWebView.findInteraction(position)?.let {
            // Only tips with pausePlay 1 stop playback, using the KEY_POINT tag that
            // summaryTipsListener resumes; the control is marked as showing a tip either way.
            if (it.pausePlay == 1) {
                lifecycleScope.launch(Dispatchers.Main) {
                    LogUtils.d("")
                    videoControlView.pause(PauseEvent.KEY_POINT)
                }
            }
            videoControlView.setSummaryTipShowing(true)
        }
    }

    /**
     * Needs an example at this position and a first section for the group; without either nothing
     * happens.
     */
    private fun checkExample(position: Int) {
        val example = exampleLayout.findExample(position, viewModel.currentSection)
            ?: return
        LogUtils.i("example$example")
        val section = catalogFragment.getGroupFirstSection() ?: run {
            LogUtils.d("")
            return
        }
        if (!isInteractionIdle()) {
            return
        }
        // In micro type 1 a tip appears before the example. A tip left from another section is
        // hidden; a visible tip stops the check so it is not shown twice. The first tip of a new
        // day pauses playback and stores the date.
        if (DataStoreProperty.config.styles.playMicroType == 1) {
            if (binding.exampleTipsView.sectionId != viewModel.currentSection.sectionId) {
                binding.exampleTipsView.visibility = View.GONE
            }
            if (binding.exampleTipsView.visibility == View.VISIBLE) {
                return
            }
            val nowDay = TimeUtils.formatNow("yyyy-MM-dd")
            if (nowDay != DataStoreProperty.exampleTipDate) {
                if (videoControlView.player.isPlaying) {
                    videoControlView.pause(PauseEvent.EXAMPLE_TIP)
                }
                DataStoreProperty.exampleTipDate = nowDay
            }
            // The first callback opens the example; the second resumes a player that is not
            // playing, using the EXAMPLE_TIP tag that the daily pause used.
            binding.exampleTipsView.show(viewModel.currentSection.sectionId, {
                lifecycleScope.launch(Dispatchers.Main) {
                    showExample(example, position, section)
                }
            }) {
                if (!videoControlView.player.isPlaying) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        videoControlView.resume(PauseEvent.EXAMPLE_TIP)
                    }
                }
            }
        } else {
            showExample(example, position, section)
        }
    }

    /**
     * Examples placed below the video hide the cover first. If the example layout refuses to show,
     * playback continues; otherwise it pauses with EXAMPLE, released by exampleContinuePlay.
     */
    private fun showExample(example: Example, position: Int, section: Section) {
        if (example.isBelowVideo == 1) {
            videoControlView.setCoverVisible(false)
        }
        if (!exampleLayout.showExample(
                viewModel.currentSection,
                example,
                section,
                viewModel.microGroups,
                viewModel.playLessons[0],
                position
            )
        ) {
            return
        }
        LogUtils.d("")
        heightLightPopup?.dismiss()
        videoControlView.pause(PauseEvent.EXAMPLE)
    }

    // 播放中每 10ms 检查一次当前位置是否触发例题、互动等
    private fun startInteractionCheck() {
        // onPlay calls this on every play, so the state check keeps a single loop. The loop keeps
        // polling while paused but runs the checks only while playing; every check gates itself on
        // isInteractionIdle.
        if (interactionCheckState == 1) {
            return
        }
        interactionCheckState = 1
        lifecycleScope.launch {
            if (interactionCheckState != 1) return@launch
            delay(10)
            while (true) {
                if (videoControlView.player.isPlaying) {
                    val position = videoControlView.player.currentPosition
                    checkExample(position)
                    checkKeyPointTest(position)
                    checkSummaryTip(position)
                    checkInspireInteraction(position)
                    checkInspireThink(position)
                    checkVoiceInteract(position)
                }
                // The state is checked between polls so setting 0 in onDestroy ends the loop; the
                // lifecycle scope also cancels it at destroy.
                if (interactionCheckState != 1) return@launch
                delay(10)
            }
        }
    }

    /**
     * Breaks come every 2400 study seconds. Example: with restMultiple 1 and 2401 seconds,
     * playback pauses with CARE_EYE and restMultiple becomes 2401 / 2400 + 1 = 2, so the next
     * break comes after 4800. The dialog is built once and reused.
     */
    private fun checkStudyBreak() {
        if (listenStatsHelper.getStudySeconds() > restMultiple * 2400) {
            videoControlView.pause(PauseEvent.CARE_EYE)
            restMultiple = listenStatsHelper.getStudySeconds() / 2400 + 1
            if (studyBreakDialog == null) {
                studyBreakDialog = GuideDialog.Builder(this)
                    .setMessage("你已经学习40分钟了，建议你休息10分钟再学习哦")
                    .setPositiveButton("") { _, _ ->
                        restMultiple = listenStatsHelper.getStudySeconds() / 2400 + 1
                        videoControlView.resume(PauseEvent.CARE_EYE)
                    }
                    .create()
            }
            studyBreakDialog?.show()
        }
    }

    /**
     * Needs a loaded section. A layout that is still showing is dismissed first. The new one is
     * hosted in the video control, pausing with EVALUATION on show and clearing its state and
     * resuming on close.
     */
    private fun showEvaluation() {
        if (!viewModel.isSectionLoaded()) return
        val layout = evaluationLayout
        if (layout != null && layout.showing) {
            evaluationLayout?.dismiss()
            evaluationLayout = null
        }
        videoControlView.setEvaluationShowing(true)
        val newLayout = EvaluationLayout(this)
        evaluationLayout = newLayout
        val section = viewModel.currentSection
        newLayout.show(section, videoControlView as ViewGroup,
            { videoControlView.pause(PauseEvent.EVALUATION) },
            {
                videoControlView.setEvaluationShowing(false)
                evaluationLayout = null
                videoControlView.resume(PauseEvent.EVALUATION)
            })
    }

    private fun expandVideo() {
        fullScreen.set(true)
        var width = binding.rootCl.width
        var screenHeight = binding.rootCl.height
        if (width == 0) {
            width = getScreenWidth()
        }
        if (screenHeight == 0) {
            screenHeight = getScreenHeight()
        }
        // Widens the video from the split width to the full width over 400 ms. Example: root width
        // 2400 and panel 792 animate from 1608 to 2400, resizing the player each frame.
        val animator = ValueAnimator.ofInt(width - getSidePanelWidth(), width)
        animator.duration = 400L
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            binding.videoControl.layoutParams.width = value
            binding.videoControl.player.setVideoWithHeight(value, screenHeight)
        }
        animator.start()
    }

    /**
     * Before the root is measured, the work is posted until after layout; the first such run sets
     * the split width directly, later ones animate. A measured root animates from full to split
     * width over 400 ms.
     */
    private fun shrinkVideo() {
        fullScreen.set(false)
        var screenWidth = binding.rootCl.width
        var screenHeight = binding.rootCl.height
        if (screenHeight == 0) {
            screenHeight = getScreenHeight()
        }
        if (screenWidth == 0) {
            binding.rootCl.post {
                val width = binding.rootCl.width
                screenWidth = width
                if (firstLayout) {
                    firstLayout = false
                    binding.videoControl.layoutParams.width = screenWidth - getSidePanelWidth()
                    binding.videoControl.player.setVideoWithHeight(screenWidth - getSidePanelWidth(), screenHeight)
                } else {
                    val animator = ValueAnimator.ofInt(width, width - getSidePanelWidth())
                    animator.duration = 400L
                    animator.addUpdateListener { valueAnimator ->
                        val value = valueAnimator.animatedValue as Int
                        binding.videoControl.layoutParams.width = value
                        binding.videoControl.player.setVideoWithHeight(value, screenHeight)
                    }
                    animator.start()
                }
            }
        } else {
            val animator = ValueAnimator.ofInt(screenWidth, screenWidth - getSidePanelWidth())
            animator.duration = 400L
            animator.addUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as Int
                binding.videoControl.layoutParams.width = value
                binding.videoControl.player.setVideoWithHeight(value, screenHeight)
            }
            animator.start()
        }
    }

    /**
     * Status view 1 covers the reload; the result arrives through lessonsResult.
     */
    private fun reloadLesson() {
        videoControlView.showStatusView(1, "")
        viewModel.loadLessons()
    }

    private fun handleAllPlayEnd() {
        val target = viewModel.getNextLesson()
        LogUtils.d("onAllPlayEnd nextLesson : $target")
        // Without a next lesson that has micro content the screen closes; otherwise end tip 13
        // shows and the next lesson loads.
        if (!(target != null && target.hasMicro)) {
            finishActivity(false)
            return
        }
        if (target == null) {
            val isLast = viewModel.playLessons[0].playType == 2
            GuideDialog.Builder(this)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setMessage(if (isLast) R.string.listen_over_last else R.string.listen_over)
                .setPositiveButton(R.string.back_list) { _, _ -> finishActivity(false) }
                .create()
                .show()
            return
        }
        videoControlView.showEndTip(13)
        gotoNextLesson(target)
    }

    /**
     * Throttled per method for 500 ms; the next lesson replaces the lesson list and goes through
     * the same reload as a retry.
     */
    private fun gotoNextLesson(target: PlayLesson) {
        if (ClickUtils.isFastClick(
                "com/dalbevel/ui/m_play/PhoneMPlayerActivitygotoNextLesson(Lcom/dalbevel/model/video/PlayLesson;)V",
                500L
            )
        ) return
        viewModel.playLessons = arrayListOf(target)
        reloadLesson()
    }

    /**
     * Solid items use their first colour for both use and mask colours, or an empty string when
     * none is given.
     */
    private fun showColorPicker(data: BottomSheetColorData) {
        solidColors.clear()
        gradientColors.clear()
        data.colorful?.forEach {
            solidColors.add(
                SelectColorItem(
                    name = it.name,
                    content = it.text,
                    useColor = it.color.firstOrNull() ?: "",
                    type = 0,
                    maskColor = it.color.firstOrNull() ?: "",
                    isCanUse = it.canUse == 1
                )
            )
        }
        data.gradientColors?.forEach {
            val colors = it.color ?: emptyList()
            val type = 1
            // Each gradient colour is parsed with Color.parseColor, which throws on an unparsable
            // string. useColor joins several colours with commas, e.g. ["A", "B"] gives "A,B"; a
            // single colour is used as it is.
            gradientColors.add(
                SelectColorItem(
                    colors = colors.map { color ->
                        Color.parseColor(color)
                    },
                    type = type,
                    name = it.name,
                    content = it.text,
                    useColor = if (colors.size > 1) colors.joinToString(",") else colors.firstOrNull()
                        ?: "",
                    isCanUse = it.canUse == 1
                )
            )
        }
        // Colours are pushed only once a config exists. If the sheet is already added nothing more
        // happens; a leftover fragment with the same tag is removed synchronously so show can add
        // it again.
        barrageConfig?.let { colorPickerSheet?.setColors(solidColors, gradientColors, it) }
        if (colorPickerSheet != null) {
            val dialogFragment = supportFragmentManager.findFragmentByTag(colorPickerTag)
            if (true == dialogFragment?.isAdded) return
            if (dialogFragment != null) {
                supportFragmentManager.beginTransaction().remove(dialogFragment)
                    .commitNow()
            }
        }
        // show can throw IllegalStateException when the fragment manager cannot commit; it is
        // logged instead.
        try {
            colorPickerSheet?.show(supportFragmentManager, colorPickerTag)
        } catch (e: IllegalStateException) {
            LogUtils.i("show colorPickerBottomSheetDialog error " + e.message)
        }
    }

    /**
     * A new sheet is created for every send attempt. Empty text is ignored; otherwise the barrage
     * is sent, the chosen config saved and kept, and playback resumed. Loading the colour data
     * afterwards leads to showColorPicker through the colorData observer.
     */
    private fun createColorPickerSheet() {
        colorPickerSheet = ColorPickerBottomSheetDialog()
        colorPickerSheet?.setOnSendListener(object : ColorPickerBottomSheetDialog.OnSendListener {
            override fun onSend(
                selectColorItem: SelectColorItem,
                barrageConfig: BarrageConfig,
                content: String,
            ) {
                if (content.isNotEmpty()) {
                    sendBarrage(selectColorItem, content)
                    viewModel.saveBarrageConfig(barrageConfig)
                    this@PhoneMPlayerActivity.barrageConfig = barrageConfig
                    binding.videoControl.resumePlay()
                    colorPickerSheet?.onSendSuccess()
                }
            }

            override fun onDismiss() {
                binding.videoControl.resumePlay()
            }
        })
        viewModel.loadColorData(UserUtils.instance.user.userID)

    }

    private fun sendBarrage(mSelectColorItem: SelectColorItem, showContent: String) {
        LogUtils.i("点击发送弹幕", mSelectColorItem.toString())
        // The barrage is stamped with the current position in milliseconds, so it reappears at the
        // same point in the video.
        val mCurrentTimeStamp = videoControlView.player.currentPosition.toLong()
        // The local danmaku is built first and passed with the request, so sendBarrageStatus can
        // add it on success.
        danmakuDataManager.createDanmaku(
            ScreenCommentBean(
                content = showContent, showTime = mCurrentTimeStamp, colorType = mSelectColorItem.type
            ),
            mSelectColorItem.color,
            mSelectColorItem.colors
        ).let { data ->
            viewModel.sendBarrage(LinkedHashMap<String, Any>().apply {
                put("content", showContent)
                // Keyed by the video's cellChildRef when present, else the section id, matching
                // the key used for watch records.
                put("sectionId", viewModel.currentSection.video?.cellChildRef ?: viewModel.currentSection.sectionId)
                put("color", mSelectColorItem.useColor)
                put("showTime", mCurrentTimeStamp)
                put("colorType", mSelectColorItem.type)
                // The section's playTime is sent as the video length, or 0 when it is missing.
                put(
                    "videoTimeLength", if (viewModel.currentSection.playTime != null) {
                        viewModel.currentSection.playTime!!.toLong()
                    } else {
                        0L
                    }
                )
                put("contentType", 0)
            }, data)
        }
        // Playback restarts after sending, since the colour sheet paused it.
        videoControlView.player.play()
    }

    /**
     * Only the phone control supports barrage clicks. A BarrageDanmaku whose comment id is 0 is
     * liked on the control directly; any other click goes to viewModel.clickBarrage, whose answer
     * comes back through centerBarrage.
     */
    private fun setupDanmakuControl() {
        val danmakuControlView = videoControlView
        if (danmakuControlView is PhoneMVideoControl) {
            danmakuControlView.setDanmakuControlListener(object : DanmakuDataListener {
                override fun onDanmakuClick(position: Int, danmakuData: DanmakuData) {
                    if (danmakuData is BarrageDanmaku && danmakuData.screenComment?.id == 0) {
                        danmakuControlView.likeBarrage(position, danmakuData)
                    } else {
                        viewModel.clickBarrage(position, danmakuData)
                    }
                }

                override fun onSendClick() {
                    viewModel.checkCanSendBarrage(UserUtils.instance.user.userID)
                }

                override fun onSwitchClick() {
                    toggleBarrage()
                }
            })
        }
    }

    /**
     * Hooks each overlay to its stats timer and to the listener that resumes playback; the example
     * layout also gets isInteractionIdle and the micro display type.
     */
    private fun initLayout() {
        keyBoardWatcher = KeyboardWatcher(binding.root).also { watcher -> watcher.addListener(keyBoardListener) }
        exampleLayout.init(
            doExampleListener,
            listenStatsHelper,
            { isInteractionIdle() },
            DataStoreProperty.config.styles.playMicroType
        )
        keyPointTestLayout.run {
            setTimeStatsUtils(listenStatsHelper.keyPointStats)
            setKeyPointListener(onKeyPointListener)
        }
        binding.summaryTipsWebView.setSummaryTipsListener(summaryTipsListener)
        inspireInteractionLayout.run {
            setTimeStatsUtils(listenStatsHelper.inspireInteractionStats)
            setImmediateListener(inspireInteractionListener)
        }
        inspireThinkLayout.run {
            setTimeStatsUtils(listenStatsHelper.inspireThinkStats)
            setInspireThinkListener(inspireThinkListener)
        }
    }

    private fun initOrientationListener() {
        // Notch padding is handled here only below Android Q, and only when a notch height is
        // reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return
        this.statusBarHeight = PlaySpeedStore.getNotchHeight(this)
        if (statusBarHeight == 0) return
        orientationListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                // Device angles 46 to 135 move the padding to the right, 226 to 315 to the left;
                // other angles keep the current side.
                when (orientation) {
                    in 46..135 -> updateLandscapePadding(false)
                    in 226..315 -> updateLandscapePadding(true)
                }
            }
        }.also { it.enable() }
        // Called with null so the default left padding is applied once at start.
        updateLandscapePadding()
    }

    // 横屏方向变化时把刘海高度的内边距挪到另一侧
    private fun updateLandscapePadding(immersiveFlag: Boolean? = null) {
        // A null argument never equals the stored Boolean, so the first call always applies. The
        // padding is set 800 ms later on the decor root, null counting as true. Example: angle 90
        // passes false, giving left 0 and right statusBarHeight.
        if (this.immersiveFlag == immersiveFlag) {
            return
        }
        (videoControlView as ConstraintLayout).postDelayed({
            val immersive = immersiveFlag ?: true
            window.decorView.rootView.setPadding(
                if (immersive) statusBarHeight else 0, 0,
                if (!immersive) statusBarHeight else 0, 0
            )
            this.immersiveFlag = immersiveFlag ?: true
        }, 800)

    }

    /**
     * Gives the catalog its listener and the control it drives.
     */
    private fun bindCatalogControl() {
        catalogFragment.init(onCatalogControlListener, videoControlView)
    }

    private fun initCatalogPercentage() {
        exampleLayout.setCatalogPercentage(catalogPercentage)
    }

    private fun initVideoControl() {
        // The IJK setting wins; otherwise playerTypeV1 2 selects ExoPlayer, and any other value
        // the platform player.
        val type = if (DataStoreProperty.useIjkPlayer()) {
            IVideoPlayer.MediaPlayerType.IJK_PLAYER
        } else if (DataStoreProperty.config.playerTypeV1 == 2) {
            IVideoPlayer.MediaPlayerType.EXO_PLAYER
        } else {
            IVideoPlayer.MediaPlayerType.ANDROID_PLAYER
        }
        videoControlView.initPlayer(this, type, UserUtils.instance.token, onVideoControlListener)
        videoControlView.setFullScreenObserver(fullScreen)
        // The ask button hides for fromPage 1001 or non-lesson content, and resolution switching
        // is off for fromPage 2002; startNewSection sets both again for each section.
        videoControlView.setAskVisible(
            viewModel.playLessons[0].fromPage != 1001 && viewModel.playLessons[0].isLessonOrSegment()
        )
        videoControlView.setResolutionEnable(viewModel.playLessons[0].fromPage != 2002)
    }

    /**
     * Needs a loaded section and a screenshot. Playback pauses with ASK_SKETCH and a PLAY_ASK step
     * opens; closing the dialog ends the step, resumes and clears the field.
     */
    private fun showAskSketch() {
        if (!viewModel.isSectionLoaded()) return
        val screenshot = captureScreenshot()
        if (screenshot == null) {
            ToastUtil.show("未获取到截图")
            return
        }
        videoControlView.pause(PauseEvent.ASK_SKETCH)
        listenStatsHelper.startStep(ListenStepType.PLAY_ASK)
        askSketchDialog = newAskSketchDialog(screenshot, 1)
        askSketchDialog?.setOnDismiss {
            listenStatsHelper.finishStep()
            videoControlView.resume(PauseEvent.ASK_SKETCH)
            askSketchDialog = null
        }?.show()
    }

    private fun newAskSketchDialog(screenshot: Bitmap, type: Int): CustomDialog? {
        val section = viewModel.currentSection
        // The ask is tagged with the whole second: 65432 ms gives 65.
        val currentSeconds = videoControlView.player.currentPosition / 1000
        // Without user plan data no dialog is built.
        val userPlanData = viewModel.userPlanData ?: return null
        val timeStats = listenStatsHelper.askSketchStats
        return AskSketchDialog.Builder(
            this,
            section,
            currentSeconds,
            screenshot,
            userPlanData,
            type,
            timeStats,
            ::onAskReplied
        ).build()
    }

    fun captureScreenshot(): Bitmap? {
        return try {
            // Screenshots are taken only when the player state is above 2; any exception gives
            // null, which callers treat as no screenshot.
            if (videoControlView.player.playState > 2) videoControlView.player.screenShot() else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The stub is inflated on first use and its layout cached; later calls return the cache.
     */
    private fun getVoiceInteractionLayout(): VoiceInteractionLayout? {
        if (!binding.voiceInteractStub.isInflated) {
            binding.voiceInteractStub.viewStub?.inflate()?.let {
                voiceInteractionLayout =
                    DataBindingUtil.bind<VoiceInteractionStubBinding>(it)?.voiceInteractionLayout
            }
        }
        return voiceInteractionLayout
    }

    /**
     * Status view 4 shows the section name while the section loads; the result comes back through
     * sectionResult.
     */
    private fun startNewLesson() {
        LogUtils.d("startNewLesson")
        videoControlView.showStatusView(
            4,
            "" + viewModel.currentSection.sectionName
        )
        videoControlView.setTitle(
            viewModel.playLessons[0].playName,
            viewModel.playLessons[0].authType,
            viewModel.playLessons[0].description
        )
        viewModel.loadSection()
    }

    private fun checkMicroGuide() {
        val fromPage = viewModel.playLessons[0].fromPage
        // The micro guide is only for phones, and not when fromPage is 2.
        if (fromPage != 2 && !DeviceHelper.isTablet()) {
            val section = viewModel.currentSection
            val microLesson = section.microLesson
            // The guide is told whether the lesson changed since it last showed; its lessonId is
            // then updated.
            val lessonChanged = binding.videoGuideView.lessonId != section.playId
            binding.videoGuideView.lessonId = section.playId
            // The play-ended flag is read for the guide and cleared here, so it applies only to
            // the first section after an end.
            val playEnded = viewModel.isPlayEnded
            viewModel.isPlayEnded = false
            // The guide shows when the micro lesson differs from the one last handled, the section
            // is first in its micro lesson and nothing has been listened (listenTime exactly 0).
            // Its finish callback in initView starts the section; otherwise the micro id is
            // remembered, -1 if none, and the section starts now.
            if (!(microLesson != null && binding.videoGuideView.microId == microLesson.id)
                && section.isMicroFirst && microLesson != null
            ) {
                val listenTime = section.listenTime
                if (listenTime != null && listenTime == 0) {
                    val microIndex = catalogFragment.getCurrentMicroIndex() ?: 0
                    val lesson = viewModel.playLessons[0]
                    val goalSkip = lesson.goalSkip ?: false
                    binding.videoGuideView.show(
                        lessonChanged,
                        lesson.previewBgImg,
                        lesson.previewBgId ?: 0,
                        lesson.showTitle ?: false,
                        playEnded,
                        section,
                        catalogFragment.getMicroGuideTitles()[microIndex],
                        microIndex,
                        goalSkip
                    )
                    return
                }
            }
            binding.videoGuideView.microId = microLesson?.id ?: -1
            startNewSection()
            return
        }
        startNewSection()
    }

    /**
     * Order matters: views are reset and every helper gets the section before view-model state and
     * progress are reset and section data is loaded. Playback starts last, once the overlays know
     * the new section.
     */
    private fun startNewSection() {
        resetSectionViews()
        LogUtils.d("startNewSection")
        val section = viewModel.currentSection
        listenStatsHelper.setSection(section)
        binding.summaryTipsWebView.setSection(section, viewModel.playLessons[0])
        keyPointTestLayout.setSection(section, this)
        inspireInteractionLayout.setSection(section, this)
        inspireThinkLayout.setSection(section, this)
        voiceInteractHelper.setSection(section)
        viewModel.resetSectionState()
        viewModel.saveProgress(0)
        viewModel.resetPlayState()
        evaluationLayout?.dismiss()
        evaluationLayout = null
        viewModel.loadSectionData()
        // A different teacher clears the previous info and avatar before the new info loads; an
        // empty teacher id skips the lookup.
        section.teacher?.takeUnless(String::isEmpty)
            ?.let {
                if (viewModel.teacherInfo?.teacherId != it) {
                    viewModel.teacherInfo = null
                    videoControlView.setTeacherImg(null)
                }
                viewModel.loadTeacherInfo(it)
            }
        // Resolution switching needs a non-trial section, fromPage other than 2002 and more than
        // one resolution; a missing list counts as one.
        videoControlView.setResolutionEnable(
            !section.isTry &&
                    viewModel.playLessons[0].fromPage != 2002 && (section.video?.resolution?.size ?: 1) > 1
        )
        videoControlView.setAskVisible(
            !(viewModel.playLessons[0].fromPage == 1001 || viewModel.isTryListen() || !viewModel.playLessons[0].isLessonOrSegment())
        )
        // Title and side panel are updated only once section data has loaded.
        if (viewModel.isSectionLoaded()) {
            newSection(viewModel.currentSection)
        }
        if (section.isFreeCourse) {
            viewModel.refreshUserPlan()
        }
        binding.videoControl.setMicroSections(catalogFragment.getMicroSections())
        viewModel.setMicroId(viewModel.currentSection.microLesson?.id ?: 0)
        playCurrentSection()
    }

    private fun newSection(section: Section) {
        // The title is the non-empty micro lesson name, else the section name, else an empty
        // string.
        val name = section.microLesson?.name?.takeIf { it.isNotEmpty() } ?: section.sectionName ?: ""
        videoControlView.setTitle(
            name,
            viewModel.playLessons[0].authType,
            viewModel.playLessons[0].description
        )
        binding.rightMenuLayout.setSection(viewModel.currentSection)
        binding.trialTipView.visibility = View.GONE
        // The trial tip is shown after layout and only when the section has free time; tapping it
        // opens the store.
        if ((section.freeTime ?: 0) > 0) {
            binding.rootCl.post {
                binding.trialTipView.visibility = View.VISIBLE
                binding.trialTipView.setOnClickListener {
                    clickEvent { showStoreLayout() }
                }
            }
        }
    }

    private fun playCurrentSection() {
        // Micro type 1 goes through the example layout's go-on path, which plays sectionType 1
        // sections itself.
        if (DataStoreProperty.config.styles.playMicroType == 1) {
            doExampleListener.exampleGoOnListen()
            return
        }
        val listenTime = viewModel.currentSection.listenTime
        // A section already listened to resumes directly. For trials, free time of 0 or listening
        // past it shows the store: listenTime 40 with freeTime 30 pauses and shows the store.
        if ((listenTime ?: 0) > 0) {
            if (viewModel.isTryListen()) {
                val freeTime = viewModel.currentSection.freeTime
                if (freeTime != null && freeTime == 0) {
                    videoControlView.pausePlay()
                    showStoreLayout()
                    return
                }
                if ((viewModel.currentSection.listenTime ?: 0) > (viewModel.currentSection.freeTime ?: 0)) {
                    videoControlView.pausePlay()
                    showStoreLayout()
                    return
                }
            }
            videoControlView.playSection(viewModel.currentSection)
            return
        }
        // A fresh section opens the micro start page of its group; without a group first section
        // it plays directly.
        val section = catalogFragment.getGroupFirstSection()
        if (section == null) {
            LogUtils.d("")
            videoControlView.playSection(viewModel.currentSection)
            return
        }
        exampleLayout.showMicroStart(
            viewModel.currentSection,
            section,
            viewModel.microGroups,
            viewModel.playLessons[0],
            1
        )
    }

    /**
     * Callback from the ask dialogs and the AI ask view; replies for a section other than the
     * current one are ignored.
     */
    protected fun onAskReplied(
        askQaRec: Int,
        content: String,
        imgUrl: String,
        type: Int,
        sectionId: String,
    ) {
        val viewModel = viewModel
        if (viewModel.currentSection.sectionId != sectionId) {
            return
        }
        // -1 leaves the count unchanged; otherwise the remaining count is 3 minus the value, so 1
        // gives 2.
        if (askQaRec != -1) {
            viewModel.userPlanData?.userAskQaRec = 3 - askQaRec
        }
        refreshAskState()
        // The asks tab refreshes only for free or custom-learn sections once loaded.
        if (viewModel.isSectionLoaded()) {
            if (viewModel.currentSection.isFreeCourse || viewModel.currentSection.isCustomLearn) {
                refreshRightMenu()
            }
        } else {
            LogUtils.d("")
        }
    }

    /**
     * Passes quick-ask state, defaulting to false without plan data, with the ask and AI-ask
     * switches.
     */
    private fun refreshAskState() {
        videoControlView.updateAskState(
            viewModel.userPlanData?.isQuickAsk ?: false,
            viewModel.isAskOpen(),
            viewModel.isAiAskOpen
        )
    }

    private fun reflectSection() {
        val section = catalogFragment.getGroupFirstSection()
        // Without a group first section, reflection is skipped and the next section plays.
        if (section == null) {
            LogUtils.i("获取分组首个section错误，跳过反思，切换下一个section")
            catalogFragment.playNextSection()
        } else {
            val newSection = catalogFragment.getNextGroupSection()
            val lesson =
                viewModel.nextPlayLessons?.getOrNull(viewModel.playLessonIndex + 1)

            // nextType is 0 when another group follows in this lesson or the next lesson has micro
            // content, 1 when the next lesson has none, and 2 when no next lesson exists. The next
            // lesson is read from nextPlayLessons at playLessonIndex + 1.
            val nextType = if (newSection != null) {
                0
            } else if (lesson == null) {
                2
            } else {
                if (lesson.hasMicro) {
                    0
                } else {
                    1
                }
            }

            // Reflection runs under the EXAMPLE pause, released by exampleContinuePlay or ended by
            // a section switch.
            videoControlView.pause(PauseEvent.EXAMPLE)

            // Micro type 2 reflects after every group; other types reflect on the last micro
            // lesson.
            if (DataStoreProperty.config.styles.playMicroType == 2) {
                LogUtils.d("HdExampleLayout: doReflection")
                exampleLayout.doReflection(
                    viewModel.currentSection,
                    section,
                    viewModel.microGroups,
                    viewModel.playLessons[0],
                    lesson,
                    nextType,
                    catalogFragment.getMicroSections()
                )
            } else {
                LogUtils.d("HdExampleLayout: doReflectionOnMicroLast")
                exampleLayout.doReflectionOnMicroLast(
                    viewModel.currentSection,
                    section,
                    viewModel.microGroups,
                    viewModel.playLessons[0],
                    lesson,
                    nextType,
                    catalogFragment.getMicroSections()
                )
            }
        }
    }

    /**
     * Also hides the video cover that below-video examples may have left.
     */
    private fun hideInteractionLayouts() {
        keyPointTestLayout.hide()
        inspireInteractionLayout.hide()
        inspireThinkLayout.hide()
        videoControlView.setCoverVisible(false)
    }

    /**
     * Runs the action if one is given.
     */
    private fun doAction(action: (() -> Unit)?) {
        action?.invoke()
    }

    private fun onControlVisibleChange(visible: Boolean) {
        binding.trialTipView.onControlVisibleChange(visible)
        binding.exampleTipsView.onControlVisibleChange(visible)
    }

    private fun showBarrageLineLayout(show: Boolean) {
        if (show) {
            binding.barrageLineLayout.show()
        } else {
            binding.barrageLineLayout.hide()
        }
    }

    private fun showSpeedLayout(show: Boolean) {
        if (show) {
            binding.speedLayout.show()
        } else {
            binding.speedLayout.hide()
        }
    }

    private fun setRightMenuVisible(visible: Boolean) {
        if (visible) {
            binding.rightMenuLayout.show()
        } else {
            binding.rightMenuLayout.hide()
        }
    }

    /**
     * The tab opens 300 ms later while the video shrinks to the split width.
     */
    private fun showCatalog() {
        binding.rightMenuLayout.postDelayed({ binding.rightMenuLayout.showCatalog() }, 300L)
        shrinkVideo()
    }

    private fun showNoteList() {
        binding.rightMenuLayout.postDelayed({ binding.rightMenuLayout.showNoteList() }, 300L)
        shrinkVideo()
    }

    private fun showAskList() {
        binding.rightMenuLayout.postDelayed({ binding.rightMenuLayout.showAskList() }, 300L)
        shrinkVideo()
    }

    private fun showMore() {}

    private fun savePlayProgress() {
        val player = videoControlView.player
        // Only player states 3 and 4 save progress.
        if (player.playState == 4 || player.playState == 3) {
            viewModel.saveProgress(player.currentPosition)
        }
    }

    /**
     * Throttled and needs a loaded section. Plan courses send the textbook id and their training
     * and cell references; other courses send the sales course id and nulls. The position goes in
     * as a formatted duration.
     */
    private fun onSuggest() {
        clickEvent {
            if (!viewModel.isSectionLoaded()) return@clickEvent
            val section = viewModel.currentSection
            FeedBackActivity.start(
                this,
                FeedBackParamBean(
                    section.sectionId,
                    if (section.isPlanCourse) section.textbookId.toString() else section.salesCourseGuid,
                    section.playId,
                    TimeUtils.formatDuration(videoControlView.player.currentPosition, false, true),
                    viewModel.playLessons[0].authCourseId,
                    if (section.isPlanCourse) section.video?.cellChildRefType else null,
                    if (section.isPlanCourse) section.trainingId else null,
                    if (section.isPlanCourse) section.video?.cellChildRef else null,
                    section.gradeName,
                    getSubjectTypeById(section.subjectId).subjectName,
                    section.businessTypeAuthType()
                )
            )
        }
    }

    /**
     * Starts the dispatcher's permission check; on grant it calls startRecord.
     */
    fun requestAudioPermission() {
        PhoneMPlayerActivityPermissionsDispatcher.startRecordWithPermissionCheck(this)
    }

    /**
     * No rationale is shown; the request goes on at once.
     */
    fun showRationaleForRecordAudio(request: PermissionRequest) {
        request.proceed()
    }

    /**
     * Recording runs in the AI ask view, so nothing happens before it is inflated.
     */
    fun startRecord() {
        aiAskView?.startRecord()
    }

    /**
     * Shows the denial notice with a confirm button that only closes it.
     */
    fun onRecordAudioDenied() {
        GuideDialog.Builder(this)
            .setTitle(R.string.permission_require_fail)
            .setMessage(R.string.permission_audio_record_fail)
            .setPositiveButton(R.string.confirm, null)
            .create()
            .show()
    }

    /**
     * For a permanent denial the positive button opens the app's system settings.
     */
    fun onRecordAudioNeverAskAgain() {
        GuideDialog.Builder(this)
            .setTitle(R.string.permission_require_fail)
            .setMessage(R.string.permission_audio_record_fail)
            .setNegativeButton(R.string.cancel, null)
            .setNegativeButtonColor(R.color.textBlackLow)
            .setPositiveButton(R.string.now_setting) { _, _ -> AppSettingsUtils.openAppSettings(this) }
            .create()
            .show()
    }

    private fun showSubtitleCorrection(
        subtitle: SubtitleItem,
        type: Int,
        subtitles: List<SubtitleItem>,
    ) {
        // Type 2 reports the subtitle without a dialog; any other type opens the correction dialog
        // under the subtitleCorrectionDialog tag.
        if (type == 2) {
            viewModel.reportSubtitle(subtitle, viewModel.currentSection)
        } else {
            if (subtitleCorrectionDialog != null) {
                val fragmentByTag = supportFragmentManager.findFragmentByTag("subtitleCorrectionDialog")
                if (true == fragmentByTag?.isAdded) {
                    return
                }
                if (fragmentByTag != null) {
                    supportFragmentManager.beginTransaction()
                        .remove(fragmentByTag)
                        .commitNow()
                }
            }
            SubtitleCorrectionDialog(
                subtitle,
                subtitles,
                viewModel.currentSection,
                this
            ).show(supportFragmentManager, "subtitleCorrectionDialog")
        }
    }

    /**
     * Saves nothing and skips super, so no view or fragment state is written to the bundle.
     */
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * Needs a screenshot. The model carries the section, whole seconds, use count, session id,
     * screenshot and transition layout. Closing with exit leaves the player; otherwise playback
     * and the listen timer resume and the asks tab may refresh. Giving up disables AI ask in the
     * view model and config.
     */
    private fun skipAIAsk(check: AIChatCheck, transformationLayout: TransformationLayout) {
        val screenshot = captureScreenshot()
        if (screenshot == null) {
            ToastUtil.show("未获取到截图")
            return
        }
        val mAiAskEnterModel = AiAskEnterModel(
            viewModel.currentSection,
            videoControlView.player.currentPosition / 1000,
            check.useNum,
            check.currentSessionId,
            screenshot,
            transformationLayout
        )
        // 只在首次加载 AI 提问视图时绑定回调
        if (getAiAskView() != null) {
            // The transition layout is bound to the view's screenshot image so the opening
            // animation targets it.
            aiAskView?.binding?.screenshotImage?.let { mAiAskEnterModel.transformationLayout.bindTargetView(it) }
            aiAskView?.setActivity(this)
            aiAskView?.setOnAiAskClose { exit, refreshAsk ->
                if (exit) {
                    finishActivity(false)
                } else {
                    videoControlView.resume(PauseEvent.AI_ASK)
                    viewModel.resumeListenTimer()
                    if (refreshAsk) {
                        refreshRightMenu()
                    }
                }
            }
            aiAskView?.setOnAiAskGiveUp {
                viewModel.isAiAskOpen = false
                DataStoreProperty.saveConfig(DataStoreProperty.config).onSaved { }
                videoControlView.setAIAskEnable(false)
            }
            aiAskView?.setOnAskSuccess(::onAskReplied)
        }

        // The open step is closed before pausing with AI_ASK. A new session opens an AI_ASK step;
        // an existing session opens PLAY_ASK_VIEW with the ask-view timer. The listen timer stops
        // while the view is open.
        videoControlView.pause(PauseEvent.AI_ASK)
        listenStatsHelper.finishStep()
        aiAskView?.setAiAskPermissionListener(object : AiAskPermissionListener {
            override fun onRequestPermission() {
                requestAudioPermission()
            }
        })
        if (check.currentSessionId == null) {
            listenStatsHelper.startStep(ListenStepType.AI_ASK)
            aiAskView?.setTimeStatsUtils(listenStatsHelper.aiAskStats)
        } else {
            listenStatsHelper.startStep(ListenStepType.PLAY_ASK_VIEW)
            aiAskView?.setTimeStatsUtils(listenStatsHelper.askViewStats)
        }
        aiAskView?.show(mAiAskEnterModel)
        viewModel.pauseListenTimer()
    }

    // 返回新加载的 AI 提问视图，已加载过时返回 null
    private fun getAiAskView(): AIAskView? {
        // The view reference stays in aiAskView, so callers after the first use the field rather
        // than this return value.
        if (!binding.aiAskStub.isInflated) {
            binding.aiAskStub.viewStub?.inflate()?.let {
                aiAskView = DataBindingUtil.bind<AiAskStubBinding>(it)?.aiAskView
            }
            return aiAskView
        }
        return null
    }

    /**
     * Throttled twice: by its own key and by clickEvent's. Needs an operable control and asking
     * allowed.
     */
    protected fun showAskDetailDialog(isCanSend: Boolean, askAndReply: AskAndReply) {
        if (ClickUtils.isFastClick(
                "com/dalbevel/ui/m_play/PhoneMPlayerActivityshowAskDetailDialog(ZLcom/dalbevel/model/AskAndReply;)V",
                500L
            )
        ) return
        clickEvent {
            if (!videoControlView.canOperate()) {
                ToastUtil.show("")
                return@clickEvent
            }
            if (!viewModel.canAsk()) return@clickEvent
            // AI replies reopen the AI ask flow through checkAiChat with the ask id and the
            // control's transition layout.
            if (askAndReply.isAI == true) {
                transformationLayout = videoControlView.transformationLayout
                askAndReply.id?.toString()?.let { viewModel.checkAiChat(it) }
                return@clickEvent
            }
            // Other asks pause with QUIZ_DETAIL and open a PLAY_ASK_VIEW step; closing the dialog
            // ends both. With no id the dialog does not open.
            videoControlView.pause(PauseEvent.QUIZ_DETAIL)
            listenStatsHelper.startStep(ListenStepType.PLAY_ASK_VIEW)
            askAndReply.id?.toString()?.let { askId ->
                alertDialog = AskDetailDialog.Builder(
                    this, askId, isCanSend, listenStatsHelper.askViewStats
                ).build()
                alertDialog?.setOnDismiss {
                    listenStatsHelper.finishStep()
                    videoControlView.resume(PauseEvent.QUIZ_DETAIL)
                    alertDialog = null
                }?.show()
            }
        }
    }

    /**
     * Throttled. Playback stops through pausePlay, not a tagged pause, and a PLAY_NOTE_VIEW step
     * opens; the note screen shares the stats helper. On return the note_back observer closes the
     * step and resumes.
     */
    protected fun showNoteDetail(note: Note) {
        if (ClickUtils.isFastClick(
                "com/dalbevel/ui/m_play/PhoneMPlayerActivityshowNoteDetail(Lcom/dalbevel/model/note/Note;)V",
                500L
            )
        ) return
        clickEvent(onClick = {
            videoControlView.pausePlay()
            listenStatsHelper.startStep(ListenStepType.PLAY_NOTE_VIEW)
            note.sectionName = viewModel.currentSection.sectionName
            NoteActivity.bindStatsHelper(listenStatsHelper)
            Intent(this, NoteActivity::class.java).run {
                putExtra("note", note)
                startActivity(this)
            }
            NotesStatistic.noteEvent(7)
        })
    }

    /**
     * The overlay is created and added over the whole root once and then reused; storeShown stops
     * a second show until the store's back action clears it.
     */
    fun showStoreLayout() {
        if (storeLayout == null) {
            storeLayout = PlayerStoreLayout(this).apply {
                setListener(object : PlayerStoreLayout.StoreListener {
                    override fun goToStore() {
                        clickEvent(onClick = { storeLayout?.openStore(resultLauncher) })
                    }

                    override fun onBack() {
                        storeShown = false
                        finishActivity(false)
                    }
                })
            }
            (binding.root as ViewGroup).addView(
                storeLayout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        if (storeShown) {
            return
        }
        // A screenshot of the current frame is used when available; otherwise the section cover.
        val screenshot = captureScreenshot()
        storeLayout?.let {
            if (screenshot == null) {
                it.showWithCover(
                    viewModel.currentSection.cover,
                    viewModel.currentSection,
                    viewModel.playLessons[0]
                )
            } else {
                it.showWithBitmap(
                    screenshot,
                    viewModel.currentSection,
                    viewModel.playLessons[0]
                )
            }
        }
        storeShown = true
    }

    /**
     * Every caller shares one throttle key, so any two clickEvent actions within 500 ms drop the
     * second, even when they differ.
     */
    private fun clickEvent(onClick: () -> Unit) {
        if (ClickUtils.isFastClick(
                "com/dalbevel/ui/m_play/PhoneMPlayerActivityclickEvent(Lkotlin/jvm/functions/Function0;)V",
                500L
            )
        ) return
        LogUtils.i("clickEvent ")
        onClick()
    }
}
