/*
 * Hosts the HD lesson player by giving the base player activity concrete views from the data
 * binding for each hook it calls: video control, side menu, teacher card, example and quiz
 * layouts. Opening the menu shrinks the video into the space left of a menu 30% of the screen wide
 * and sets lockState to false; hiding it restores the full-screen constraints and sets lockState
 * to true. lockState is bound into the layout and also read when the teacher card hides, to pick
 * the view it collapses toward. The guide, AI ask, voice and summary overlays sit in view stubs
 * that are inflated on first request. Many hooks read viewModel.playLessons[0], so that list must
 * not be empty when they run.
 */
package com.dalbevel.ui.play.hdplayer

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.util2.ClickThrottle as FastClickChecker
import com.zenvaro.jd100.R
import com.dalbevel.model.FeedBackParamBean
import com.dalbevel.model.getSubjectTypeById
import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.base.BasePlayerActivity
import com.dalbevel.ui.play.base.catalog.PlayerCatalogFragment
import com.dalbevel.ui.play.base.videocontrol.VideoControlView as VideoControl
import com.dalbevel.ui.play.base.view.HeightLightPopup
import com.dalbevel.ui.play.base.view.TeacherInfoLayout
import com.dalbevel.ui.play.base.view.VideoGuideView
import com.dalbevel.ui.play.base.aiask.AIAskView
import com.dalbevel.ui.play.hdplayer.catalog.HdPlayerCatalogFragment
import com.dalbevel.ui.play.hdplayer.view.HdAskSketchDialog
import com.dalbevel.ui.play.base.view.HdExampleLayout
import com.dalbevel.ui.play.hdplayer.view.InspireInteractionLayout
import com.dalbevel.ui.play.hdplayer.view.InspireThinkLayout
import com.dalbevel.ui.play.hdplayer.view.KeyPointTestLayout
import com.dalbevel.ui.play.hdplayer.view.SummaryTipsWebView
import com.dalbevel.ui.play.hdplayer.voice.VoiceInteractionLayout
import com.dalbevel.ui.setting.FeedBackActivity
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.dp
import com.dalbevel.utils.screenWidth
import databinding.ActivityHdPlayerBinding
import databinding.LayoutAiAskBinding
import databinding.LayoutSummaryBinding
import databinding.LayoutTeacherInfoBinding
import databinding.LayoutVoiceInteractionBinding
import dialog.BaseDialog
import app.util2.DeviceIdHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util2.TimeUtil as TimeUtils
import viewmodel.HdPlayViewModel

/**
 * Also serves as the click listener for the back button, catalog cover, highlights label and
 * feedback button, dispatching on view id in onClick.
 */
class HdPlayerActivity :
    BasePlayerActivity<ActivityHdPlayerBinding, HdPlayViewModel>(),
    View.OnClickListener {
    /**
     * Created once with the activity and shared by the menu setup, catalogFragment() and the two
     * menu layout methods, which switch its full-screen flag.
     */
    private val hdCatalogFragment = HdPlayerCatalogFragment()

    /**
     * Filled only after the voice stub is inflated; stays null when voice is unavailable or the
     * inflated binding has no voice layout.
     */
    private var voiceLayout: VoiceInteractionLayout? = null

    override fun layoutRes(): Int = R.layout.activity_hd_player

    override fun viewModelClass(): Class<HdPlayViewModel> = HdPlayViewModel::class.java

    /**
     * Binds lifecycle owner and lockState before base initialization runs. The menu then gets the
     * first lesson, the catalog fragment, and the ask-detail and note-detail methods as callbacks
     * it can invoke.
     */
    override fun initView() {
        binding.lifecycleOwner = this
        binding.lockState = lockState
        super.initView()
        initTeacherLayout()
        binding.hdMenuLayout.setUp(
            this,
            viewModel.playLessons[0],
            hdCatalogFragment,
            ::showAskDetailDialog,
            ::showNoteDetail
        )
    }

    private fun initTeacherLayout() {
        binding.teacherImgIv.setOnClickListener { onTeacherClick(it) }
        // The collapse target depends on lockState: when false (menu open), the card shrinks back
        // to the title-bar teacher image; when true (full screen), it shrinks into the teacher
        // view inside the video control. Launched on the main dispatcher so the coroutine can
        // suspend on delay.
        getTeacherInfoLayout().setOnHide {
            GlobalScope.launch(Dispatchers.Main) {
                if (!lockState.get()) {
                    getTeacherInfoLayout().dismissTo(binding.teacherImgIv, binding.rootCl)
                    return@launch
                }
                // With no teacher view in the control, the card is left open.
                val teacherImg = getVideoControl().teacherView
                    ?: return@launch
                // Bring the control bar up first so the teacher view is on screen
                if (!getVideoControl().isControlShowing()) {
                    getVideoControl().showControl(true)
                    // The 400 ms pause happens only when the bar was hidden; if it was already
                    // showing, the card is dismissed at once.
                    delay(400)
                }
                getTeacherInfoLayout().dismissTo(teacherImg, binding.rootCl)
            }
        }
    }

    /**
     * Does nothing when teacher info is missing or its image URL is empty; otherwise the card
     * expands from the clicked view inside root_cl.
     */
    private fun onTeacherClick(view: View) {
        val info = viewModel.teacherIntroduceInfo
        if (info == null || info.teacherImg.isEmpty()) {
            return
        }
        val teacherImg = view
        getTeacherInfoLayout().show(info, teacherImg, binding.root.findViewById<ViewGroup>(R.id.root_cl))
    }

    /**
     * Returns null, and so no dialog, until userPlanData is loaded. videoSecond is whole seconds
     * by integer division: a position of 83,750 ms gives 83.
     */
    override fun createAskSketchDialog(bitmap: Bitmap, drawPathCount: Int): BaseDialog? {
        val currentSection = viewModel.currentSection
        val videoSecond = (getVideoControl().player.currentPosition / 1000)
        val userPlan = viewModel.userPlanData
            ?: return null
        return HdAskSketchDialog.Builder(
            this,
            currentSection,
            videoSecond,
            bitmap,
            statsHelper().commonInfo(),
            drawPathCount,
            userPlan,
            ::onSketchAskSuccess
        ).createDialog()
    }

    /**
     * Integer arithmetic: a 2400 px wide screen gives 2400 * 3 / 10 = 720 px.
     */
    override fun menuWidth(): Int = screenWidth() * 3 / 10

    override fun catalogFragment(): PlayerCatalogFragment<*> = hdCatalogFragment

    override fun getTeacherInfoLayout(): TeacherInfoLayout = binding.teacherIntroduceLayout

    /**
     * Only auth types 1 and 11 get the province tag, made of the user's province plus a fixed
     * suffix. A null or empty province leaves the tag as it was.
     */
    override fun onSectionListLoaded(sectionList: ArrayList<Section>) {
        binding.playNameTv.text = viewModel.playLessons[0].playName
        if (viewModel.playLessons[0].authType == 1 || viewModel.playLessons[0].authType == 11) {
            UserUtils.getInstance().getUser().province?.takeIf {
                it.isNotEmpty()
            }?.let {
                val text = it + "专用"
                binding.provinceTv.visibility = View.VISIBLE
                binding.provinceTv.text = text
            }
        }
    }

    /**
     * The free-time tip is hidden on every section change and re-shown through post only when
     * freeTime is above zero; a null freeTime counts as 0.
     */
    override fun onSectionChanged(section: Section) {
        binding.hdMenuLayout.updateSection(viewModel.currentSection)
        binding.freeTimeTipLayout.visibility = View.GONE
        if ((section.freeTime ?: 0) > 0) {
            binding.freeTimeTipLayout.post { this.showNoteLayout() }
        }
    }

    /**
     * Adjustment runs only while the tip is visible, so a hidden tip keeps its last position.
     */
    override fun onControlVisibilityChanged(isShow: Boolean) {
        if (binding.freeTimeTipLayout.visibility == View.VISIBLE) {
            binding.freeTimeTipLayout.adjustForControl(isShow)
        }
    }

    /**
     * Every click passes through the throttle with one shared key and a 500 ms window; when it
     * reports a fast click, nothing is handled.
     */
    override fun onClick(v: View?) {
        if (FastClickChecker.isFastClick(
                "com/dalbevel/ui/play/hdplayer/HdPlayerActivityonClick(Landroid/view/View;)V",
                500L
            )
        ) return
        when (v?.id) {
            R.id.back_iv -> exitPlay()
            R.id.catalog_cover -> hideMenu()
            // Shown only for a non-empty lesson description. The dismiss listener clears the
            // stored popup, and the negative y offset lifts the popup 10 dp toward its anchor.
            R.id.highlights_tv -> {
                val description = viewModel.playLessons[0].description
                if (description.isNullOrEmpty()) return
                setHighlightPopup(HeightLightPopup(this, description))
                highlightPopupWindow?.setOnDismissListener {
                    setHighlightPopup(null)
                }
                highlightPopupWindow?.showAsDropDown(
                    binding.highlightsTv,
                    0,
                    -10f.dp
                )
            }

            // Opens feedback only when canAsk allows. For plan courses, the course id is
            // textbookId as a string and the cell fields are filled; for other courses, it is
            // salesCourseGuid and the three cell fields are null.
            R.id.feedback -> {
                if (!viewModel.canAsk()) {
                    return
                }
                val currentSection = viewModel.currentSection
                val bookId = currentSection.sectionId
                val courseId =
                    if (currentSection.isPlanCourse) currentSection.textbookId.toString() else currentSection.salesCourseGuid
                // 点播id
                val playId = currentSection.playId
                // 视频当前位置
                val currentPosition = getVideoControl().player.currentPosition
                val mediaVideoTime = TimeUtils.timeString(currentPosition, false, true)
                val video = currentSection.video
                // 线上课播放章节类型
                val cellChildRefType =
                    if (currentSection.isPlanCourse && video != null) video.cellChildRefType else null
                // 训练营cellId
                val cellId = if (currentSection.isPlanCourse) currentSection.trainingId else null
                // 线上课对应的试题Id
                val cellChildRef =
                    if (currentSection.isPlanCourse) currentSection.video?.cellChildRef else null
                val feedBackParamBean = FeedBackParamBean(
                    bookId, courseId, playId, mediaVideoTime, viewModel.playLessons[0].authCourseId,
                    cellChildRefType, cellId, cellChildRef, currentSection.gradeName,
                    getSubjectTypeById(currentSection.subjectId).subjectName,
                    currentSection.businessTypeAuthType()
                )
                FeedBackActivity.start(this, feedBackParamBean)
            }

            else -> {}
        }
    }

    override fun refreshNotes() {
        binding.hdMenuLayout.refreshNotes()
    }

    override fun refreshFragments() {
        binding.hdMenuLayout.refreshFragments()
    }

    override fun postInteractiveQuestion(
        lessonId: Int,
        sectionId: Int,
        questionContent: String,
        pictureUrl: String,
        index: Int
    ) {
        // The question goes to the menu under the current section's trainingId, with the content,
        // picture and index passed through.
        binding.hdMenuLayout.addQuestion(
            viewModel.currentSection.trainingId,
            1,
            questionContent,
            pictureUrl,
            index
        )
    }

    private fun showNoteLayout() {
        binding.freeTimeTipLayout.visibility = View.VISIBLE
    }

    /**
     * Inflates the stub on the first call only; every call returns the instance the base class
     * holds.
     */
    override fun getGuideView(): VideoGuideView {
        if (!binding.guideStub.isInflated) {
            binding.guideStub.viewStub?.inflate()?.let {
                val guideBinding = DataBindingUtil.getBinding<LayoutTeacherInfoBinding?>(it)
                setTeacherInfoView(guideBinding?.guideView)
            }
        }
        return guideViewInstance
    }

    /**
     * Same one-time stub inflation as the guide view; the result is null if the inflated binding
     * has no AI ask view.
     */
    override fun getAIAskView(): AIAskView? {
        if (!binding.aiAskStub.isInflated) {
            binding.aiAskStub.viewStub?.inflate()?.let {
                val aiAskBinding = DataBindingUtil.getBinding<LayoutAiAskBinding>(it)
                setAiAskView(aiAskBinding?.aiAskView)
            }
        }
        return aiAskViewInstance
    }

    override fun getVideoControl(): VideoControl = binding.videoControl

    /**
     * The cover becomes visible along with the menu; clicking it routes to hideMenu through
     * onClick.
     */
    override fun showMenu() {
        binding.catalogCover.visibility = View.VISIBLE
        binding.hdMenuLayout.toggleMenu(true)
    }

    /**
     * The cover hides at once, while the callback is handed to the menu's toggle.
     */
    override fun hideMenu(callback: () -> Unit) {
        binding.catalogCover.visibility = View.GONE
        binding.hdMenuLayout.toggleMenu(false, callback)
    }

    override fun updateHighlights() {
        val description = viewModel.playLessons[0].description
        if (description.isNullOrEmpty()) {
            binding.highlightsTv.visibility = View.GONE
        } else {
            binding.highlightsTv.visibility = View.VISIBLE
        }
    }

    override fun updateSkeleton(isLoading: Boolean) {
        if (isLoading) {
            binding.hdMenuLayout.showLoading()
        } else {
            binding.hdMenuLayout.hideLoading()
        }
    }

    /**
     * Returns early if the side menu is already showing, so repeat calls leave the layout
     * untouched. The video is pinned below the title, from the parent start to the menu's start,
     * with 16 dp margins. The menu takes menuWidth() below the title, then the catalog leaves
     * full-screen mode and lockState becomes false.
     */
    override fun applyMenuOpenLayout() {
        if (binding.hdMenuLayout.isSideShowing()) return
        val layoutParams = binding.videoControl.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topToBottom = R.id.title_cl
        layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToStart = R.id.hd_menu_layout
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
        layoutParams.leftMargin = 16f.dp
        layoutParams.topMargin = 16f.dp
        layoutParams.rightMargin = 16f.dp
        layoutParams.bottomMargin = 16f.dp
        binding.videoControl.layoutParams = layoutParams
        val menuWidth = menuWidth()
        val layoutParams2 = binding.hdMenuLayout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams2.width = menuWidth
        layoutParams2.topToBottom = R.id.title_cl
        layoutParams2.topToTop = ConstraintLayout.LayoutParams.UNSET
        layoutParams2.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams2.topMargin = 16f.dp
        layoutParams2.rightMargin = 16f.dp
        layoutParams2.bottomMargin = 16f.dp
        binding.hdMenuLayout.layoutParams = layoutParams2
        binding.hdMenuLayout.visibility = View.VISIBLE
        binding.hdMenuLayout.onMenuLayoutShown()
        hdCatalogFragment.setFullScreen(false)
        lockState.set(false)
    }

    /**
     * Pins the video to all four parent edges with zero margins and hides the menu. The catalog
     * returns to full-screen mode and lockState becomes true, so a teacher card hidden afterwards
     * collapses into the video control.
     */
    override fun hideMenuLayout() {
        val layoutParams = binding.videoControl.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToStart = ConstraintLayout.LayoutParams.UNSET
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.leftMargin = 0
        layoutParams.topMargin = 0
        layoutParams.rightMargin = 0
        layoutParams.bottomMargin = 0
        binding.videoControl.layoutParams = layoutParams
        val layoutParams2 = binding.hdMenuLayout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams2.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams2.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams2.leftMargin = 0
        layoutParams2.topMargin = 0
        layoutParams2.rightMargin = 0
        layoutParams2.bottomMargin = 0
        binding.hdMenuLayout.layoutParams = layoutParams2
        binding.hdMenuLayout.visibility = View.GONE
        binding.hdMenuLayout.onMenuLayoutHidden()
        hdCatalogFragment.setFullScreen(true)
        lockState.set(true)
    }

    /**
     * Returns null when the device reports voice unavailable, before any inflation, so the stub is
     * never inflated on such devices.
     */
    override fun getVoiceInteractionLayout(): VoiceInteractionLayout? {
        if (DeviceIdHelper.isVoiceUnavailable()) return null
        if (binding.voiceStub.isInflated.not()) {
            binding.voiceStub.viewStub?.inflate()?.let {
                val vgt = DataBindingUtil.getBinding<LayoutVoiceInteractionBinding>(it)
                voiceLayout = vgt?.voiceLayout
            }
        }
        return voiceLayout
    }

    override fun getExampleLayout(): HdExampleLayout = binding.exampleLayout

    override fun getInspireInteractionLayout(): InspireInteractionLayout = binding.inspireInteraction

    override fun getKeyPointTestLayout(): KeyPointTestLayout = binding.keyPointLayout

    override fun getInspireThinkLayout(): InspireThinkLayout = binding.inspireThink

    override fun getSummaryTipsWebView(): SummaryTipsWebView = binding.summaryTipsWebView

    /**
     * Inflates the summary stub once and passes its layout to setExtraView; later calls do
     * nothing.
     */
    override fun inflateExtraLayout() {
        if (!binding.summaryStub.isInflated) {
            binding.summaryStub.viewStub?.inflate()?.let {
                val summaryBinding = DataBindingUtil.getBinding<LayoutSummaryBinding>(it)
                setExtraView(summaryBinding?.summaryLayout)
            }
        }
    }
}
