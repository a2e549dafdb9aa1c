/*
 * Runs the micro-lesson player screen on top of BasePlayerActivity, filling the base class's
 * layout hooks from PlayerOverlayBinding and using the catalog fragment as the section source.
 * initView creates the PlayerVideoSizeController, and initPlayerViews, playerStatus and hideAiChat
 * all depend on it. initListener then wires the right menu, video control and guide. For each
 * section, beforePlaySection gives the progress bar the section's micro group, and playSection
 * updates the title, menu, free-entry tip and learn-progress bar. showGoalGuide either shows the
 * preview guide, whose callback later starts the section, or starts the section at once.
 */
package com.dalbevel.ui.play.microPlayer

import android.view.View
import androidx.databinding.DataBindingUtil
import app.catalog.VideoControl2
import com.zenvaro.jd100.R
import com.dalbevel.MainApplication
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.market.MarketAction
import com.dalbevel.market.MarketApi
import com.dalbevel.model.video.MicroGroup
import com.dalbevel.model.video.Section
import com.dalbevel.statistics.StGeneralStatistic
import com.dalbevel.ui.coursefree.horizontal_course_info.store.AgentSaleDialog
import com.dalbevel.ui.play.base.BasePlayerActivity
import com.dalbevel.ui.play.base.aiask.AIAskView
import com.dalbevel.ui.play.base.videocontrol.VideoControlView as VideoController
import com.dalbevel.ui.play.base.view.HdExampleLayout
import com.dalbevel.ui.play.base.view.InspireInteractionLayout
import com.dalbevel.ui.play.base.view.InspireThinkLayout
import com.dalbevel.ui.play.base.view.KeyPointTestLayout
import com.dalbevel.ui.play.base.view.SummaryTipsWebView
import com.dalbevel.ui.play.base.view.TeacherInfoLayout
import com.dalbevel.ui.play.base.view.learnprogress.LearnProgressLayout
import com.dalbevel.ui.play.base.voice.VoiceInteractionLayout
import com.dalbevel.ui.play.microPlayer.catalog.MicroPlayerCatalogFragment
import com.dalbevel.ui.play.microPlayer.view.ProgressCallback
import app.common.AppCache
import app.common.DeviceInfo
import app.databinding.AiAskBinding7
import app.databinding.PlayerOverlayBinding
import app.databinding.VoiceInteractionBinding
import ui.learnprogress.toDelayMillis
import app.util.Logger
import app.play.support.PlayerVideoSizeController
import viewmodel.MicroPlayerViewModel

class MicroPlayerActivity :
    BasePlayerActivity<PlayerOverlayBinding, MicroPlayerViewModel>() {
    /**
     * Created with the activity. It serves as sectionProvider and is handed to the right menu, and
     * its groupLists are read by beforePlaySection and showPreviewGuide.
     */
    private val catalogFragment = MicroPlayerCatalogFragment()
    /**
     * Assigned only in initFullScreenManager during initView. Reading playerStatus, or calling
     * hideAiChat or initPlayerViews, before then throws UninitializedPropertyAccessException.
     */
    private lateinit var fullScreenManager: PlayerVideoSizeController
    /**
     * Filled when the bottom stub is first inflated and returned as the cached value after that.
     */
    private var voiceInteractionLayout: VoiceInteractionLayout? = null

    override fun getLayoutId2() = R.layout.activity_phone_micro_player

    override fun getViewModelClass() = MicroPlayerViewModel::class.java

    override val sectionProvider: VideoControl2 get() {
        return catalogFragment
    }

    override val hdExampleLayout: HdExampleLayout get() = binding.exampleLayout
    override val inspireInteractionLayout: InspireInteractionLayout get() {
        return binding.inspireInteraction
    }

    override val inspireThinkLayout: InspireThinkLayout get() = binding.inspireThink
    override val keyPointTestLayout: KeyPointTestLayout get() {
        return binding.keyPointLayout
    }

    override val learnProgressLayout: LearnProgressLayout get() = binding.learnProgressLayout
    override val summaryTipsWebView: SummaryTipsWebView get() = binding.summaryTipsWebView
    override val teacherInfoLayout: TeacherInfoLayout get() = binding.teacherIntroduceLayout
    override val videoControl: VideoController get() = binding.videoControl

    /**
     * Does nothing on this screen, so learn-progress reports from the base class stop here.
     */
    override fun reportLearnProgress(
        progress: Int,
        total: Int,
        questionContent: String,
        questionUrl: String,
        status: Int
    ) {
    }

    override fun onPlayerPrepared() {
    }

    override fun getVoiceInteractionLayout(): VoiceInteractionLayout? {
        // Inflates and binds the bottom stub only once. If inflate yields no view, the layout
        // stays null.
        if (!binding.stubBottom.isInflated) {
            val view = binding.stubBottom.viewStub?.inflate()
            if (view != null) {
                val dataBind = DataBindingUtil.bind<VoiceInteractionBinding>(view)
                voiceInteractionLayout = dataBind?.voiceLayout
            }
        }

        return voiceInteractionLayout
    }

    override fun onAiChatToggled(isShow: Boolean) {
        // Hides the store tip while the AI chat is open and shows it again when the chat closes.
        binding.playerStoreTip.animateShow(!isShow)
    }

    override fun onVoiceAvailable(voiceAvailable: Boolean) {
        if (voiceAvailable) {
            binding.speedLayout.show()
        } else {
            binding.speedLayout.hide()
        }
    }

    override fun showBarrageLineLayout(show: Boolean) {
        if (show) {
            binding.barrageLineLayout.show()
        } else {
            binding.barrageLineLayout.hide()
        }
    }

    /**
     * Runs the action at once with no pre-click step. A null action is ignored.
     */
    override fun onBeforeClick(action: (() -> Unit)?) {
        if (action != null) {
            action()
        }
    }

    override val aiAskView2: AIAskView? get() {
        if (!binding.stubLoading.isInflated) {
            val view = binding.stubLoading.viewStub?.inflate()
            if (view != null) {
                val askBinding = DataBindingUtil.bind<AiAskBinding7>(view)
                aiAskView = askBinding?.aiAskView
            }
            return aiAskView
        }

        return null
    }

    /**
     * Each read also registers the micro guide as the guide view before returning the player root.
     */
    override val topView: View
        get() {
            setGuideView(binding.microVideoGuide)
            return getPlayerRootView()
        }

    private fun initFullScreenManager() {
        // Needs the binding's videoControl and loadingState, so it can only run after the layout
        // is bound.
        fullScreenManager = PlayerVideoSizeController(this, videoControl, loadingState)
    }

    override fun setPlayerFullscreen(fullscreen: Boolean) {
        if (fullscreen) {
            binding.phoneRightMenu.showSkeleton()
        } else {
            binding.phoneRightMenu.removeSkeleton()
        }
    }

    /**
     * Read from stored common config on every access, with no caching.
     */
    override val defaultPlayType: Int get() {
        return DataStoreProperty.commonConfig.styles.playMicroType
    }

    override val playerStatus: Int
        get() = fullScreenManager.getVideoWidth()

    override fun hideAiChat() {
        fullScreenManager.exitFullScreen()
    }

    override fun onSectionChanged() {
        aiAskView?.onVoicePermissionGranted()
    }

    override fun onExampleFinished() {
        // The tab switch waits 300 ms, while hideAiChat runs straight away, before the switch.
        binding.phoneRightMenu.postDelayed({ hideRightMenu() }, 300)
        hideAiChat()
    }

    override fun onLessonEnd() {
        binding.phoneRightMenu.postDelayed({ resetMenuLayout() }, 300)
        hideAiChat()
    }

    override fun onLessonPaused() {
        binding.phoneRightMenu.postDelayed({ showRightMenu() }, 300)
        hideAiChat()
    }

    /**
     * The tab names differ from the method names: showRightMenu selects catalog, hideRightMenu
     * selects notes, and resetMenuLayout selects discussion.
     */
    private fun showRightMenu() {
        binding.phoneRightMenu.selectCatalogTab()
    }

    private fun hideRightMenu() {
        binding.phoneRightMenu.selectNoteTab()
    }

    private fun resetMenuLayout() {
        binding.phoneRightMenu.selectDiscussionTab()
    }

    override fun initView() {
        super.initView()
        // Created only after super.initView returns, so anything that uses fullScreenManager must
        // run later than this.
        initFullScreenManager()
        StGeneralStatistic.visitedPage(
            1002,
            AppCache.cacheVersion
        )
    }

    override fun initPlayerViews() {
        fullScreenManager.enterFullScreen()
    }

    override fun initListener() {
        if (isFinishing) return  // initView found no lessons: its message shows and the screen closes
        // Loading state is bound before super.initListener so base listeners see it, and the menu,
        // control and guide are wired afterwards in that order.
        binding.setLoadingState(loadingState)
        super.initListener()
        initMenuLayout()
        initVideoControl()
        initVideoGuide()
        trackFirstDayOfStudy()
    }

    private fun initMenuLayout() {
        // Relies on the isFinishing guard above, because playLessons[0] throws
        // IndexOutOfBoundsException when the list is empty.
        binding.phoneRightMenu.initMenu(
            activity = this,
            playLesson = viewModel.playLessons[0],
            catalogFragment = catalogFragment,
            showAskDetailDialog = { isVoice, question -> showAskDetailDialog(isVoice, question) },
            showNoteDetail = { note -> showNoteDetail(note) }
        )
    }

    private fun initVideoControl() {
        // Links the speed, barrage-line and resolution layouts to the control so it can show and
        // hide them.
        binding.videoControl.bindControlLayouts(
            speedLayout = binding.speedLayout,
            barrageLineLayout = binding.barrageLineLayout,
            resolutionLayout = binding.resolutionLayout
        )

        binding.barrageLineLayout.setOnSelectedBarrageLineListener {
            setBarrageRows(it)
        }

        // Clicking an interaction point hides the progress layout and seeks to that point's time,
        // converted with toDelayMillis.
        binding.learnProgressLayout.setOnInteractionClick {
            binding.learnProgressLayout.hide()
            binding.videoControl.seekToTime(it.toDelayMillis())
        }
    }

    /** The bar spans the section's micro lesson: its group's sections in the catalog, or the section alone. */
    override fun beforePlaySection(section: Section) {
        // A null catalogMode reads group list 0, and groups with null children never match. If
        // section S2 sits in a group with children [S1, S2, S3], the bar gets all three; if no
        // group holds S2, it gets [S2].
        val group = catalogFragment.groupLists[catalogFragment.catalogMode ?: 0].firstOrNull { it.children?.contains(section) == true }
        binding.videoControl.setMicroSections(group?.children ?: listOf(section))
    }

    override fun playSection(section: Section) {
        // Order is title, menu, free-entry tip, then the progress bar. The bar takes the player's
        // duration at the moment of this call.
        updateTitle(section)
        binding.phoneRightMenu.updateSection(viewModel.currentSection)
        showFreeEntry(section)
        binding.learnProgressLayout.bindData(
            section, shouldShowStep(), binding.videoControl.player.duration
        )
    }

    private fun updateTitle(section: Section) {
        val control = videoControl
        val config = viewModel.playLessons[0]
        // Uses the micro lesson name if it is non-empty, otherwise the section name, otherwise an
        // empty string. For example, micro name "" with section name "Fractions" logs "Fractions".
        val event = (section.microLesson?.name ?: "").ifEmpty { section.sectionName ?: "" }
        control.logEvent(event, config.authType, config.description)
    }

    private fun showFreeEntry(section: Section) {
        // Hidden first so that a section without free time never keeps the tip from the previous
        // section.
        binding.playerStoreTip.visibility = View.GONE
        // A null freeTime counts as 0, so only a positive value shows the entry, and it is enabled
        // on a later post to the root view.
        if ((section.freeTime ?: 0) > 0) {
            binding.constraintRoot.post {
                enableFreeEntry()
            }
        }
    }

    private fun enableFreeEntry() {
        binding.playerStoreTip.visibility = View.VISIBLE
        binding.playerStoreTip.setOnClickListener {
            onFreeEntryClick(it)
        }
    }

    private fun onFreeEntryClick(view: View) {
        handleStoreClick()
    }

    private fun handleStoreClick() {
        clickEvent {
            // Agent or batch classes pause playback and open the sale dialog, and every other
            // class opens the store for its grade.
            if (isAgentOrBatchClass()) {
                videoControl.pause()
                AgentSaleDialog.Builder(this).build().show()
            } else {
                openStoreForGrade()
            }
        }
    }

    private fun initVideoGuide() {
        setGuideView(binding.microVideoGuide)
        binding.microVideoGuide.videoGuideListener = object : ProgressCallback {
            // Whatever progress value arrives, the guide is hidden and the section starts.
            override fun onProgress(currentProgress: Int) {
                Logger.d("videoGuide播放结束 $currentProgress")
                binding.microVideoGuide.visibility = View.GONE
                startNewSection()
            }
        }
    }

    public override fun showGoalGuide() {
        // When fromPage is 2 or the device is a T8, no guide logic runs and the section starts
        // directly.
        if (viewModel.playLessons[0].fromPage != 2 && !DeviceInfo.isT8Device()) {
            // Reading topView here also calls setGuideView for the micro guide.
            val topView = topView
            val videoSection = viewModel.currentSection
            val microLesson = videoSection.microLesson
            // Compares against the guide's previous lessonId before it is overwritten on the next
            // line.
            val isLessonChanged = binding.microVideoGuide.lessonId != videoSection.playId
            binding.microVideoGuide.lessonId = videoSection.playId
            // The skip flag is read and then reset to false, so it affects only this one guide
            // decision.
            val goalSkip = viewModel.isGoalSkipped()
            viewModel.setGoalSkipped(false)

            if (shouldShowGuide(videoSection, microLesson)) {
                showPreviewGuide(videoSection, microLesson, isLessonChanged, goalSkip)
            } else {
                // 不显示引导页，需要单独设置下微课id
                binding.microVideoGuide.microId = microLesson?.id ?: -1
                startNewSection()
            }
        } else {
            startNewSection()
        }
    }

    /**
     * True only when there is a micro lesson whose id differs from the guide's microId, the
     * section is first in its micro lesson, and listenTime is 0. With microId 5, lesson id 7,
     * first section and listenTime 0 it returns true; the same with listenTime 30 returns false.
     */
    private fun shouldShowGuide(videoSection: Section, microLesson: MicroGroup.MicroLesson?): Boolean {
        return (microLesson == null || binding.microVideoGuide.microId != microLesson.id)
                && videoSection.isMicroFirst && microLesson != null
                && videoSection.listenTime == 0
    }

    override fun reloadLesson() {
        // Reloading a lesson only refreshes the right menu's notes, and resetVideoPlayer below
        // only refreshes its asks.
        binding.phoneRightMenu.refreshNotes()
    }

    override fun resetVideoPlayer() {
        binding.phoneRightMenu.refreshAsks()
    }

    private fun showPreviewGuide(
        videoSection: Section,
        microLesson: MicroGroup.MicroLesson?,
        isLessonChanged: Boolean,
        goalSkip: Boolean
    ) {
        // A null catalogMode selects group list 0, the same as in beforePlaySection.
        val catalogMode = catalogFragment.catalogMode ?: 0
        val config = viewModel.playLessons[0]
        // This config flag, null counted as false, is separate from the goalSkip parameter taken
        // from the view model, and showGuide receives both.
        val goalSkip1 = config.goalSkip ?: false
        binding.microVideoGuide.showGuide(
            isLessonChanged, config.previewBgImg, config.previewBgId ?: 0, config.showTitle ?: false,
            goalSkip, videoSection, catalogFragment.groupLists[catalogMode], catalogMode, goalSkip1
        )
    }

    private fun trackFirstDayOfStudy() {
        // Only on the user's register day is FIRST_DAY_OF_STUDY uploaded, tagged with the stored
        // ad channel.
        if (MarketApi.isRegisterDay()) {
            val context = MainApplication.getInstance()
            val adChannel = DataStoreProperty.userAdChannel
            MarketApi.uploadForChannel(context, MarketAction.FIRST_DAY_OF_STUDY, adChannel)
        }
    }

}
