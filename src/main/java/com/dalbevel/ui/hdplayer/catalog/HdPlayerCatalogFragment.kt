/*
 * Hosts the lesson catalog beside the video player: it lists sections, tracks the selected one,
 * and tells the player and a listener what to play next. The host must call bind before the
 * fragment's callbacks run, since the listener and video controller are late-initialized and used
 * by every observer and navigation method. The view model's section list result flows through
 * applySections, which fills the adapter, picks a starting section and starts playback, sometimes
 * after a one-time notice dialog. Navigation calls (next, previous, item click) all go through
 * onSectionChanged, which updates the adapter selection and player controls. A status value of 2
 * triggers a test entry, with sectionType 3, to be appended to the end of the list.
 */
package com.dalbevel.ui.hdplayer.catalog

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.SimpleItemAnimator
import app.util2.ToastUtils as ToastUtil
import app.common.MmkvStore as SpHelper
import catalog.CatalogControl
import com.zenvaro.jd100.R
import com.dalbevel.model.video.LearnStep
import com.dalbevel.model.video.PaperTest
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.Section
import com.dalbevel.utils.UserUtils
import com.dalbevel.ui.hdplayer.hdcontrol.VideoController
import result.ApiResult
import app.base.BaseFragment
import app.databinding.HdPlayerCatalogBinding
import app.dialog4.CustomAlertDialog.AlertDialogBuilder

class HdPlayerCatalogFragment : BaseFragment<HdPlayerCatalogBinding, HdPlayerCatalogViewModel>(),
    CatalogControl, View.OnClickListener {

    private lateinit var onCatalogListener: CatalogControl.Listener
    private lateinit var hdVideoControl: VideoController

    /**
     * Set whenever a section change starts and cleared only when STEP_VIDEO arrives in
     * onStepChanged; while it is set, the must-learn filter toggle in onClick is ignored.
     */
    private var videoStepPending = false
    private var onReadyCallback: (() -> Unit)? = null
    private var isReplay = false
    /**
     * One observable shared by the adapter and the layout binding, so setMustLearnMode updates
     * both at once.
     */
    private val mustLearnMode: ObservableBoolean = ObservableBoolean()
    private val catalogAdapter = HdCatalogAdapter(mustLearnMode, ::onItemClick)

    override fun getLayoutId(): Int {
        return R.layout.fragment_hd_player_catalog
    }

    override fun bind(catalogListener: CatalogControl.Listener, hdVideoControl: VideoController) {
        this.onCatalogListener = catalogListener
        this.hdVideoControl = hdVideoControl
    }

    override fun initView() {
        binding.setMustLearnMode(mustLearnMode)
        binding.clickListener = this
        binding.catalogRecycler.adapter = catalogAdapter
        (binding.catalogRecycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        // Runs a callback registered earlier with setOnReadyCallback only after the binding and
        // adapter exist; a callback registered after this point is never run by this method.
        onReadyCallback?.invoke()
    }

    override fun initObserver() {
        viewModel.sectionListLiveData.observe(this) { result: ApiResult<ArrayList<Section>> ->
            if (result.isSuccess) {
                applySections(result.data!!)
            } else {
                val e = result.exception
                // Exception code -100 maps to play state 21, and every other failure maps to play
                // state 2; both pass the message through.
                if (e != null && e.code == -100) {
                    hdVideoControl.setPlayState(21, result.exception?.message)
                } else {
                    hdVideoControl.setPlayState(2, result.exception?.message)
                }
            }
        }

        // Status 2 notifies the listener first, then appends the test entry to the catalog.
        viewModel.statusLiveData.observe(this) { status: Int? ->
            if (status != null && status == 2) {
                onCatalogListener.onStartPaperTest()
                addInClassTest()
            }
        }
        viewModel.classTestLiveData.observe(this) { result: ApiResult<PaperTest> ->
            if (result.isSuccess) {
                // On success, extra must hold a Boolean, or the cast throws.
                onCatalogListener.onPaperCheckChanged(result.extra as Boolean)
            } else if (result.extra == true) {
                if (result.exception != null && result.exception?.code == -100) {
                    ToastUtil.show(result.exception?.message)
                    onCatalogListener.onError(code = -201)
                } else {
                    onCatalogListener.onError(result.exception?.message!!, -202)
                }
            } else if (result.exception != null && result.exception?.code == -100) {
                onCatalogListener.onPlayBackLimited()
            } else {
                onCatalogListener.onError(result.exception?.message!!, -203)
            }
        }
    }

    fun onItemClick(section: Section?) {
        onCatalogListener.onSectionSelected(section)
    }

    override fun onSectionChanged(section: Section?) {
        // A null section means there is nothing left to play: both flags go to the listener and
        // the selection stays as it was.
        videoStepPending = true
        isReplay = section?.isRePlay ?: false
        if (section == null) {
            onCatalogListener.onControlsChanged(true, true)
            return
        }
        hdVideoControl.prepareSection(section)
        // The previous selection has to be read before the new one is set, because the comparison
        // below needs it.
        val previous = catalogAdapter.getSelectedSection()
        catalogAdapter.getSelectedSectionObservable().set(section)
        scrollToCurrentSection()
        updateControls()
        val previousId = previous?.playId
        val currentId = section.playId
        // A different playId or level counts as a new video and plays with true; the same id and
        // level replays with false. In both cases, controls are only reported when the previous
        // entry was not the test entry.
        if (previous == null || previousId != currentId || previous.level != section.level) {
            if (previous == null || previous.sectionType != 3) {
                onCatalogListener.onControlsChanged(true, false)
            }
            onCatalogListener.onSectionPlay(section, true)
        } else {
            if (previous.sectionType != 3) {
                onCatalogListener.onControlsChanged(false, false)
            }
            onCatalogListener.onSectionPlay(section, false)
        }
    }

    override fun playCurrentSection() {
        // If next is the test entry, the paper is requested without playing; with no next index
        // (-1), onSectionChanged(null) reports the end of the catalog.
        val nextIndex = catalogAdapter.getNextSectionIndex()
        val next = if (nextIndex > -1) catalogAdapter.getSections()[nextIndex] else null
        if (next != null && next.sectionType == 3) {
            onPaperRequested(false)
        } else {
            onSectionChanged(next)
        }
    }

    override fun replayCurrentSection() {
        // Steps back to the adapter's previous index, and does nothing at the first section.
        val preSectionIndex = catalogAdapter.getPreSectionIndex()
        if (preSectionIndex > -1) {
            onSectionChanged(catalogAdapter.getSections()[preSectionIndex])
        }
    }

    override fun onPaperRequested(play: Boolean) {
        // Reads only the first lesson, so playLessons must be non-empty. A missing or empty
        // paperId on a plan course that is not playback pauses the player and asks the view model
        // to check plan completion. On playback, a toast shows and the method stops.
        val paperId = viewModel.playLessons[0].training?.paperId
        if (paperId == null || paperId.isEmpty()) {
            val lesson = viewModel.playLessons[0]
            if (lesson.isPlanCourse() && !lesson.isPlayBack()) {
                hdVideoControl.pause()
                hdVideoControl.setPlayState(11)
                viewModel.checkPlanFinish(play)
                return
            }
            if (lesson.isPlayBack()) {
                ToastUtil.show("本次学习时未参加随堂测")
                if (!play) {
                    onCatalogListener.onPlayBackLimited()
                }
                return
            }
        }
        // Also reached when there is no paperId but the lesson is neither a plan course nor
        // playback.
        onCatalogListener.onPaperCheckChanged(play)
    }

    fun setOnReadyCallback(onReady: () -> Unit) {
        onReadyCallback = onReady
    }

    override fun onLessonsLoaded(lessons: ArrayList<PlayLesson>) {
        viewModel.initPlayInfo(lessons)
        // The title comes from the first lesson, so the list must not be empty.
        binding.titleText.text = lessons[0].playName
    }

    override fun onStepChanged(step: LearnStep) {
        if (step == LearnStep.STEP_VIDEO) {
            videoStepPending = false
        }
        val currentStep = catalogAdapter.getCurrentStep()
        // During replay the step can only move forward: with the adapter at stepInt 3, an incoming
        // stepInt 1 is dropped.
        if (step.stepInt < currentStep.stepInt && isReplay) {
            return
        }
        catalogAdapter.setCurrentStep(step)
    }

    override fun getStartSection(): Section? {
        // Returns null until a section list result has arrived.
        val list = viewModel.sectionListLiveData.value?.data ?: return null
        return findTargetSection(list, viewModel.lastLearnSectionId)
    }

    override fun getGroupFirstSection(): Section? {
        val selected = catalogAdapter.getSelectedSection() ?: return null
        // groupFirstSectionIndex indexes the full section list, not the filtered display list.
        return catalogAdapter.getSections()[selected.groupFirstSectionIndex]
    }

    override fun getLessonIndex(): Int {
        return viewModel.preparePlay()
    }

    /**
     * 滚动到当前节的目录位置
     */
    override fun scrollToCurrentSection() {
        // Looks in the adapter's displayed data. When the must-learn filter hides the selected
        // section, indexOf gives -1 and no scroll happens.
        val selectedInCourse = catalogAdapter.data.indexOf(catalogAdapter.getSelectedSection())
        if (selectedInCourse < 0) return
        binding.catalogRecycler.smoothScrollToPosition(selectedInCourse)
    }

    override fun getPlayableSection(): Section? {
        val nextIndex = catalogAdapter.getNextSectionIndex()
        if (nextIndex == -1) {
            return null
        }
        val target = catalogAdapter.getSections()[nextIndex]
        // The test entry is never returned as playable.
        return if (target.sectionType == 3) null else target
    }

    override fun startPaperTest() {
        // Reuses the extra flag from the last class test result, defaulting to true if none has
        // arrived.
        viewModel.checkPlanFinish(viewModel.classTestLiveData.value?.extra ?: true)
    }

    override fun setMustLearnMode(mustLearnMode: Boolean) {
        this.mustLearnMode.set(mustLearnMode)
    }

    /**
     * 在目录末尾追加随堂测试节点，末尾已是随堂测试时返回 null
     */
    private fun addInClassTest(): Section? {
        // Needs at least one section, since last() throws on an empty list; a trailing test entry
        // stops duplicates.
        val last = catalogAdapter.getSections().last()
        if (last.sectionType == 3) {
            return null
        }
        // The new entry's index equals the current size: with 5 sections, it lands at index 5 and
        // its previous index is 4.
        val lastIndex = catalogAdapter.getSections().size
        last.nextSectionIndex = lastIndex
        last.mustLearnNextIndex = lastIndex
        val section = Section(
            "", "", "", last.playType, "", "",
            authType = last.authType, sectionId = "", sectionName = "随堂测试",
            nextSectionIndex = lastIndex, sectionType = 3
        )
        section.preSectionIndex = lastIndex - 1
        last.nextSectionIndex = lastIndex
        if (last.mustLearn) {
            section.mustLearnPreIndex = lastIndex - 1
            last.mustLearnNextIndex = lastIndex
        } else {
            // When the last section is optional, the test entry links back to the last must-learn
            // section. If that is index 2, section 2's mustLearnNextIndex becomes 5.
            section.mustLearnPreIndex = last.mustLearnPreIndex
            if (last.mustLearnPreIndex > -1) {
                catalogAdapter.getSections()[last.mustLearnPreIndex].mustLearnNextIndex = lastIndex
            }
        }
        catalogAdapter.data.add(section)
        catalogAdapter.getSections().add(section)
        catalogAdapter.notifyItemInserted(catalogAdapter.getSections().size - 1)
        // Refreshes the next and previous buttons, since the last section now has a next entry.
        updateControls()
        return section
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.change_plan_catalog_tv -> {
                if (videoStepPending) return
                val section = catalogAdapter.getSelectedSection()
                // The filter can only be toggled while a must-learn section is selected, so the
                // selection stays visible after filtering.
                if (section == null || !section.mustLearn) {
                    ToastUtil.show("当前所学是选学题，请先切换到必学题")
                    return
                }
                // The label names the mode the next tap switches to, and the duration is
                // recomputed because the filter changes which items count.
                if (catalogAdapter.isMustLearnOnly()) {
                    catalogAdapter.applyMustLearnFilter(false)
                    binding.changePlanCatalogTv.text = "切换至必学题"
                } else {
                    catalogAdapter.applyMustLearnFilter(true)
                    binding.changePlanCatalogTv.text = "切换至全部题"
                }
                binding.durationText.text = catalogAdapter.getDurationText()
            }
        }
    }

    override fun getViewModelClass() = HdPlayerCatalogViewModel::class.java

    private fun updateControls() {
        // The previous and next buttons are enabled only when the adapter reports an index of 0 or
        // more.
        hdVideoControl.setSectionSwitchState(
            catalogAdapter.getPreSectionIndex() >= 0,
            catalogAdapter.getNextSectionIndex() >= 0
        )
    }

    private fun applySections(list: ArrayList<Section>) {
        catalogAdapter.setList(list)

        // 最近学习的节为必学时选它，否则选第一个必学节
        val targetSection = findTargetSection(list, viewModel.lastLearnSectionId)
        if (targetSection == null) {
            // With no must-learn section to start from, the player shows an error state and
            // nothing plays.
            hdVideoControl.setPlayState(2, "课程数据异常")
            return
        }
        catalogAdapter.getSelectedSectionObservable().set(targetSection)

        // 选中课程后，自动滚动到当前课程位置
        scrollToCurrentSection()
        updateControls()

        // 刷新时长
        binding.durationText.text = catalogAdapter.getDurationText()

        // 必学/选学入口控制
        binding.changePlanCatalogTv.visibility = if (targetSection.hasMustLearnCatalog()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // 计划课不生成随堂测的提醒
        if (targetSection.isPlanCourse() && viewModel.examCheckEnabled) {
            val subjectId = targetSection.subjectId
            if (subjectId != 1 && subjectId != 3) {
                val training = viewModel.playLessons[0].training
                val spKey = "sp_plan_course_no_paper" + UserUtils.getInstance().getUserId() + (training?.trainingId ?: 0)
                if (!SpHelper.getBoolean(spKey, false)) {
                    AlertDialogBuilder(context)
                        .setTitle("温馨提示")
                        .setMessage("同学你好，本节课为知识点学习，课后将不会生成随堂测")
                        .setPositiveButton("我知道了") { dialog, which ->
                            SpHelper.putBoolean(
                                spKey,
                                true
                            )
                            onCatalogListener.onSectionPlay(targetSection, true)
                        }.create().show()
                    return
                }
            }
        }
        onCatalogListener.onSectionPlay(targetSection, true)
    }

    private fun findTargetSection(list: List<Section>, lastLearnId: String?): Section? {
        // With no last-learned id, or when that section is missing or optional, this falls back to
        // the first must-learn section whose sectionType is not 0.
        if (lastLearnId.isNullOrEmpty()) {
            return list.firstOrNull { it.sectionType != 0 && it.mustLearn }
        }
        val lastLearnSection = list.firstOrNull { it.sectionId == lastLearnId }
        if (lastLearnSection != null && lastLearnSection.mustLearn) {
            return lastLearnSection
        }
        return list.firstOrNull { it.sectionType != 0 && it.mustLearn }
    }
}
