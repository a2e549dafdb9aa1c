/*
 * Builds the phone version of the player screen. It feeds BasePlayerActivity views from the data
 * binding, inflating the AI ask, voice, guide and paper stubs the first time they are needed. It
 * answers the base class's lesson callbacks by switching the right-hand menu tab and leaving full
 * screen. fullScreenManager is lateinit and is created in initView, so playerStatus, hideAiChat
 * and initPlayerViews must only run after initView. Each played section updates the event log, the
 * menu, the free-time store tip and the learn-progress layout.
 */
package com.dalbevel.ui.play.phonePlayer

import android.view.View

import androidx.databinding.DataBindingUtil

import com.zenvaro.jd100.R
import com.dalbevel.MainApplication
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.market.MarketAction
import com.dalbevel.market.MarketApi
import com.dalbevel.model.video.Section
import com.dalbevel.statistics.StGeneralStatistic
import com.dalbevel.ui.coursefree.horizontal_course_info.store.AgentSaleDialog
import com.dalbevel.ui.play.base.BasePlayerActivity
import com.dalbevel.ui.play.base.aiask.AIAskView
import com.dalbevel.ui.play.base.catalog.PlayerCatalogFragment
import com.dalbevel.ui.play.base.videocontrol.VideoControlView
import com.dalbevel.ui.play.base.view.HdExampleLayout
import com.dalbevel.ui.play.base.view.InspireInteractionLayout
import com.dalbevel.ui.play.base.view.InspireThinkLayout
import com.dalbevel.ui.play.base.view.KeyPointTestLayout
import com.dalbevel.ui.play.base.view.SummaryTipsWebView
import com.dalbevel.ui.play.base.view.TeacherInfoLayout
import com.dalbevel.ui.play.base.view.learnprogress.LearnProgressLayout
import com.dalbevel.ui.play.base.voice.VoiceInteractionLayout
import com.dalbevel.ui.play.phonePlayer.catalog.PhonePlayerCatalogFragment

import app.common.AppCache
import app.common.DeviceInfo

import app.databinding.AiAskBinding7
import app.databinding.InspireLayoutBinding
import app.databinding.PlayerLayoutBinding2
import app.databinding.VideoGuideBinding
import app.databinding.VoiceInteractionBinding

import ui.learnprogress.toDelayMillis

import app.play.support.PlayerVideoSizeController

import viewmodel.MicroPlayerViewModel

class PhonePlayerActivity :
    BasePlayerActivity<PlayerLayoutBinding2, MicroPlayerViewModel>() {
    override fun getLayoutId2(): Int = R.layout.activity_phone_player

    override fun getViewModelClass(): Class<MicroPlayerViewModel>
        = MicroPlayerViewModel::class.java

    /**
     * This is the same fragment instance that initMenuLayout hands to the right-hand menu, so the
     * catalog and the menu share one object.
     */
    override val sectionProvider: PlayerCatalogFragment<*>
        get() = catalogFragment

    private val catalogFragment = PhonePlayerCatalogFragment()

    override val hdExampleLayout: HdExampleLayout
        get() = binding.exampleLayout
    /**
     * Returns the view only on the call that inflates the stub. Every later call returns null,
     * although aiAskView keeps the reference for onSectionChanged.
     */
    override val aiAskView2: AIAskView?
        get() {
            if (!binding.stubCover.isInflated) {
                binding.stubCover.viewStub?.inflate()?.let {
                    // This local binding shadows the activity's binding and exists only for the
                    // inflated stub.
                    val binding = DataBindingUtil.bind<AiAskBinding7>(it)
                    aiAskView = binding?.aiAskView
                }
                return aiAskView
            }
            return null
        }
    override val defaultPlayType: Int
        get() = 0
    override val inspireInteractionLayout: InspireInteractionLayout
        get() = binding.inspireInteraction
    override val inspireThinkLayout: InspireThinkLayout
        get() = binding.inspireThink
    override val keyPointTestLayout: KeyPointTestLayout
        get() = binding.keyPointLayout
    override val learnProgressLayout: LearnProgressLayout
        get() = binding.learnProgressLayout
    /**
     * This is the video width reported by fullScreenManager, so reading it before initView throws.
     */
    override val playerStatus: Int
        get() = fullScreenManager.getVideoWidth()
    private var voiceInteractionLayout: VoiceInteractionLayout? = null
    /**
     * T8 devices never get a voice layout. Elsewhere the stub is inflated once and the cached
     * field is returned afterwards.
     */
    override fun getVoiceInteractionLayout(): VoiceInteractionLayout? {
        if (DeviceInfo.isT8Device()) return null
        if (!binding.stubVoice.isInflated) {
            binding.stubVoice.viewStub?.inflate()?.let {
                val binding = DataBindingUtil.bind<VoiceInteractionBinding>(it)
                voiceInteractionLayout = binding?.voiceLayout
            }
        }
        return voiceInteractionLayout
    }

    override val summaryTipsWebView: SummaryTipsWebView
        get() = binding.summaryTipsWebView

    override fun onFullscreenChanged(fullscreen: Boolean) {
        if (fullscreen) {
            binding.barrageLineLayout.show()
        } else {
            binding.barrageLineLayout.hide()
        }
    }

    override val teacherInfoLayout: TeacherInfoLayout
        get() = binding.teacherIntroduceLayout
    override val topView: View?
        get() {
            // Inflating the guide stub passes its guide view to the base class and hides the
            // placeholder. Every call returns placeholderView whether or not inflation happened.
            if (!binding.stubTop.isInflated) {
                binding.stubTop.viewStub?.inflate()?.let {
                    val binding = DataBindingUtil.bind<VideoGuideBinding>(it)
                    setGuideView(binding?.guideView)
                    placeholderView?.visibility = View.GONE
                }
            }
            return placeholderView
        }

    override fun onLessonPaused() {
        // The tab switch is posted 300 ms later on the menu view. A pause shows the catalog, a
        // finished example shows notes, and a lesson end shows discussion, and each also calls
        // hideAiChat.
        binding.phoneRightMenuLayout.postDelayed({ binding.phoneRightMenuLayout.selectCatalogTab() }, 300)
        hideAiChat()
    }

    override fun onPlayerReady() {
        // Runs the inflation only once and gives the paper layout to the base class.
        if (!binding.stubTip.isInflated) {
            binding.stubTip.viewStub?.inflate()?.let {
                val binding = DataBindingUtil.bind<InspireLayoutBinding>(it)
                setPaperLayout(binding?.paperLayout)
            }
        }
    }

    override fun onExampleFinished() {
        binding.phoneRightMenuLayout.postDelayed({ binding.phoneRightMenuLayout.selectNoteTab() }, 300)
        hideAiChat()
    }

    override fun onLessonEnd() {
        binding.phoneRightMenuLayout.postDelayed({ binding.phoneRightMenuLayout.selectDiscussionTab() }, 300)
        hideAiChat()
    }

    override fun onSectionChanged() {
        aiAskView?.onVoicePermissionGranted()
    }

    /**
     * The menu receives viewModel.currentSection rather than the section argument. The progress
     * layout takes the player's duration at the time of the call.
     */
    override fun playSection(section: Section) {
        updateSectionInfo(section)
        binding.phoneRightMenuLayout.updateSection(viewModel.currentSection)
        updateFreeTimeButton(section)
        binding.learnProgressLayout.bindData(section, shouldShowStep(), binding.videoControl.player.duration)
    }

    override fun setPlayerFullscreen(fullscreen: Boolean) {
        if (fullscreen) binding.phoneRightMenuLayout.showSkeleton()
        else binding.phoneRightMenuLayout.removeSkeleton()
    }

    override fun reportLearnProgress(
        currentDuration: Int,
        totalDuration: Int,
        questionContent: String,
        questionUrl: String,
        questionIndex: Int,
    ) {
        // Only the question details reach the menu, paired with the current section's trainingId
        // and a fixed 1.
        binding.phoneRightMenuLayout.showInteractiveQuestion(
            viewModel.currentSection.trainingId, 1, questionContent, questionUrl, questionIndex
        )
    }

    override fun onVoiceAvailable(available: Boolean) {
        if (available) binding.speedLayout.show() else binding.speedLayout.hide()
    }

    override fun hideAiChat() {
        // Leaving full screen stands in for hiding the AI chat, so every lesson callback above
        // relies on fullScreenManager existing.
        fullScreenManager.exitFullScreen()
    }

    override fun onAiChatToggled(shown: Boolean) {
        // The tip animates only while it is visible. Showing the chat hides it, and closing the
        // chat shows it again.
        if (binding.storeTipLayout.visibility == View.VISIBLE)
            binding.storeTipLayout.animateShow(!shown)
    }

    override fun onBeforeClick(callback: (() -> Unit)?) {
        // The callback runs at once, with no check before the click.
        callback?.invoke()
    }

    override fun reloadLesson() {
        binding.phoneRightMenuLayout.refreshNotes()
    }

    override fun resetVideoPlayer() {
        binding.phoneRightMenuLayout.refreshAsks()
    }

    override val videoControl: VideoControlView
        get() = binding.videoControl

    private lateinit var fullScreenManager: PlayerVideoSizeController
    override fun initView() {
        // The superclass sets up first. The size controller is then created, before any callback
        // can reach it, and a page visit is recorded with the cached app version.
        super.initView()
        initFullScreenManager()
        StGeneralStatistic.visitedPage(1002, AppCache.cacheVersion)
    }

    /**
     * Because the stub stays inflated, getVoiceInteractionLayout returns null after this instead
     * of inflating again.
     */
    override fun releaseVoiceInteraction() {
        voiceInteractionLayout?.release()
        voiceInteractionLayout = null
    }

    override fun initListener() {
        if (isFinishing) return  // initView found no lessons: its message shows and the screen closes
        // The loading state is bound before super.initListener. The menu setup below reads
        // playLessons[0], which the finishing guard protects.
        binding.setObservableFlag(loadingState)
        super.initListener()
        initMenuLayout()
        initVideoControl()
        initMarketAction()
    }

    private fun initMarketAction() {
        // The channel upload happens only on the user's registration day.
        if (MarketApi.isRegisterDay()) {
            MarketApi.uploadForChannel(
                MainApplication.getInstance(),
                MarketAction.FIRST_DAY_OF_STUDY,
                DataStoreProperty.userAdChannel
            )
        }
    }

    override fun initPlayerViews() {
        fullScreenManager.enterFullScreen()
    }

    private fun initFullScreenManager() {
        // The controller shares this activity's loadingState with the binding set in initListener.
        fullScreenManager = PlayerVideoSizeController(this, videoControl, this.loadingState)
    }

    private fun initMenuLayout() {
        binding.phoneRightMenuLayout.initMenu(
            this,
            viewModel.playLessons[0],
            catalogFragment,
            ::showAskDetailDialog,
            ::showNoteDetail
        )
    }

    private fun initVideoControl() {
        binding.videoControl.bindControlLayouts(
            binding.speedLayout,
            binding.barrageLineLayout,
            binding.resolutionLayout
        )
        // The selected maximum number of barrage lines is forwarded to the base class.
        binding.barrageLineLayout.setOnSelectedBarrageLineListener { maxLine ->
            setBarrageRows(maxLine)
        }
        // Tapping an interaction hides the progress layout and seeks to its time after conversion
        // by toDelayMillis.
        binding.learnProgressLayout.setOnInteractionClick {
            binding.learnProgressLayout.hide()
            binding.videoControl.seekToTime(it.toDelayMillis())
        }
    }

    private fun updateSectionInfo(section: Section) {
        // A missing section name is logged as an empty string. The auth type and description
        // always come from the first lesson.
        videoControl.logEvent(
            section.sectionName ?: "",
            viewModel.playLessons[0].authType,
            viewModel.playLessons[0].description
        )
    }

    private fun updateFreeTimeButton(section: Section) {
        // The tip is hidden on every section change and shown again only when freeTime is above 0.
        // It is posted on the root layout so the tip appears after the current pass.
        binding.storeTipLayout.visibility = View.GONE
        if ((section.freeTime ?: 0) > 0) {
            binding.rootLayout.post { showFreeTimeButton() }
        }
    }

    private fun showFreeTimeButton() {
        binding.storeTipLayout.visibility = View.VISIBLE
        binding.storeTipLayout.setOnClickListener { clickEvent { handleStoreClick() } }
    }

    private fun handleStoreClick() {
        // A needed purchase pauses playback before the sale dialog opens. Otherwise the store for
        // the grade opens directly.
        if (needsPurchase()) {
            videoControl.pause()
            AgentSaleDialog.Builder(this@PhonePlayerActivity).build().show()
        } else {
            openStoreForGrade()
        }
    }
}
