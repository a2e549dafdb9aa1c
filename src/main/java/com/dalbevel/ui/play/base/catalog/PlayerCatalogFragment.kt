/*
 * Drives the lesson catalog beside a video player: it picks which section plays, moves between
 * sections and reports every change to a VideoControlCallback. bindView supplies the callback and
 * control view, and setLessons hands lessons to the view model. The view model's section list,
 * plan-status and paper-test streams are observed in initView. Loaded sections pass through
 * applyCatalogData, which picks a playable must-learn section. prepare, pause and setSection walk
 * the adapter's previous and next indexes and refresh the seek controls. A plan status of 2
 * appends a test section.
 */
package com.dalbevel.ui.play.base.catalog

import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import app.base.BaseFragment
import app.catalog.VideoControl2
import app.catalog.VideoControlCallback
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.base.videocontrol.VideoControlView
import com.dalbevel.utils.UserUtils
import app.common.MmkvStore
import app.dialog4.CustomAlertDialog
import app.util2.ToastUtils
import app.util.Logger

abstract class PlayerCatalogFragment<D : ViewDataBinding> : BaseFragment<D, PlayerCatalogViewModel>(),
    VideoControl2 {
    /**
     * Assigned in bindView. Any read before that throws UninitializedPropertyAccessException, so
     * bindView must come before initView and initListener.
     */
    protected lateinit var onCatalogListener: VideoControlCallback
    /**
     * Not assigned in this class. It must be set before catalog data arrives or any navigation
     * call runs, because nearly every method reads its sections and indexes.
     */
    protected lateinit var catalogAdapter: BaseCatalogAdapter
    private lateinit var hdVideoControl: VideoControlView
    private val loadingFlag = ObservableBoolean()

    /**
     * True while setSection is changing the selection, and false again once the catalog view and
     * seek controls are refreshed. Subclasses read it through isSwitching.
     */
    private var switching = false
    protected val isSwitching get() = switching
    /**
     * Copied from the section's isRePlay on every setSection call, false for a null section, and
     * returned by isPlaying2.
     */
    private var rePlay = false

    /**
     * Appends a test section (sectionType 3) after the last catalog entry and links it to the
     * last section. With 4 sections, the new one gets index 4, preSectionIndex 3, and the last
     * section's next indices become 4. Throws if the list is empty.
     */
    private fun addRandomTestSection(): Section? {
        val playSection = catalogAdapter.sections.last()
        // A last section that is already a test means nothing is appended, so a repeated call
        // returns null.
        if (playSection.sectionType == 3) return null
        // The list size is the index the appended entry will take.
        val maxIndex = catalogAdapter.sections.size
        playSection.apply {
            nextSectionIndex = maxIndex
            mustLearnNextIndex = maxIndex
        }
        val section = Section().apply {
            authType = playSection.authType
            playType = playSection.playType
            sectionType = 3
            index = maxIndex
            sectionName = "随堂测试"
        }
        section.preSectionIndex = maxIndex - 1
        playSection.nextSectionIndex = maxIndex
        if (playSection.mustLearn) {
            //当前播放的节是必学节，那上一个就不需要link到它前面的必学节
            section.mustLearnPreIndex = maxIndex - 1
            playSection.mustLearnNextIndex = maxIndex
        } else {
            //当前播放的节不是必学节，那它的上一个必学节就要和当前节互link
            playSection.mustLearnPreIndex.also {
                section.mustLearnPreIndex = it
                // A value of -1 means no earlier must-learn section exists, so there is nothing to
                // back-link.
                if (it > -1) catalogAdapter.sections[it].mustLearnNextIndex = maxIndex
            }
        }
        catalogAdapter.attachSection(section)
        catalogAdapter.sections.add(section)
        // Re-applies the current must-learn filter so the appended entry is shown under the same
        // filtering.
        catalogAdapter.setMustLearnOnly(catalogAdapter.isMustLearnOnly())
        // The last section now has a next index, so its forward seek can become enabled.
        refreshControlState()
        return section
    }

    /**
     * 请求播放当前节
     */
    fun requestSection(value: Section?) {
        // A null section returns without notifying the listener.
        onCatalogListener.onSectionSelected(value ?: return)
    }

    /**
     * An adapter index of -1 means there is no neighbour, so that seek direction is disabled.
     */
    private fun refreshControlState() {
        hdVideoControl.setSeekable(
            catalogAdapter.getPreSectionIndex() >= 0,
            catalogAdapter.getNextSectionIndex() >= 0
        )
    }

    /**
     * With a current id, the matching section is used only if it is mustLearn. Otherwise the first
     * section with sectionType other than 0 that is mustLearn is used. For example, an id matching
     * a non-must-learn section falls back to that first must-learn entry. An empty list gives
     * null.
     */
    private fun findPlayableSection(sections: List<Section>, currentSectionId: String?): Section? {
        if (currentSectionId.isNullOrEmpty()) {
            return sections.firstOrNull { it.sectionType != 0 && it.mustLearn }
        }
        val section = sections.firstOrNull { it.sectionId == currentSectionId }
        if (section != null && section.mustLearn) return section
        return sections.firstOrNull { it.sectionType != 0 && it.mustLearn }
    }

    private fun applyCatalogData(sections: ArrayList<Section>) {
        // Read before setList so sourceChanged compares against the selection from before this
        // load.
        val previousSection = catalogAdapter.selectedSection.get()
        catalogAdapter.setList(sections)
        onCatalogListener.onSectionsLoaded(sections)

        val playableSection = findPlayableSection(sections, viewModel.currentSectionId)
        // With no playable section, the control shows error state 2 and the listener gets no
        // section.
        if (playableSection == null) {
            hdVideoControl.setPlayState2(
                2,
                "课程数据异常"
            )
            return
        }

        catalogAdapter.selectedSection.set(playableSection)
        refreshCatalogView()
        refreshControlState()
        updateCatalogHeader(
            catalogAdapter.getSummaryText(),
            playableSection.hasMustLearnCatalog()
        )

        val sourceChanged = previousSection?.playId.orEmpty() != playableSection.playId
        // Plan courses with no exams and a subjectId other than 1 or 3 show a notice once per
        // username and first-lesson training id, with 0 when there is no training. The listener
        // calls then wait for the dismiss button, and the player is not paused on this path.
        if (playableSection.isPlanCourse() && viewModel.examsEmpty) {
            if (playableSection.subjectId != 1 && playableSection.subjectId != 3) {
                if (!MmkvStore.getBoolean(
                        "sp_plan_course_no_paper${UserUtils.instance.username}${
                            viewModel.playLessons.get(
                                0
                            ).training?.trainingId ?: 0
                        }",
                        false
                    )
                ) {

                    CustomAlertDialog.AlertDialogBuilder(context)
                        .setTitle("温馨提示")
                        .setMessage("同学你好，本节课为知识点学习，课后将不会生成随堂测")
                        .setNegativeButton("我知道了") { dialog, which ->
                            MmkvStore.putBoolean(
                                "sp_plan_course_no_paper${UserUtils.instance.username}${viewModel.playLessons[0].training?.trainingId ?: 0}",
                                true
                            )
                            onCatalogListener.onStateChanged(false, false)
                            onCatalogListener.onSectionLoaded(
                                playableSection, sourceChanged,
                                viewModel.filterField.get() ?: -3
                            )
                        }.create().show()
                    return
                }
            }
        }
        // Stops the running video before the listener is handed the newly selected section.
        if (hdVideoControl.player.isPlaying) {
            hdVideoControl.pause()
        }

        onCatalogListener.onStateChanged(false, false)
        // A null filterField is passed on as -3.
        onCatalogListener.onSectionLoaded(
            playableSection,
            sourceChanged,
            viewModel.filterField.get() ?: -3
        )
    }

    abstract fun refreshCatalogView()

    abstract fun updateCatalogHeader(title: String, hasMustLearn: Boolean)

    open fun onTitleChanged(title: String) {}

    /**
     * Steps back one section, and does nothing when the previous index is -1.
     */
    override fun prepare() {
        val preIndex = catalogAdapter.getPreSectionIndex()
        if(preIndex>-1)setSection(catalogAdapter.sections[preIndex])
    }

    override fun play() {
    }

    override fun pause() {
        //下一节是随堂测试时不直接切换节
        val nextIndex = catalogAdapter.getNextSectionIndex()
        val nextSection = if (nextIndex > -1) catalogAdapter.sections[nextIndex] else null
        if (nextSection != null && nextSection.sectionType == 3) {
            setFullScreen(false)
            return
        }

        // When there is no next section, setSection(null) reports the end through
        // onStateChanged(true, true).
        setSection(nextSection)
    }

    override fun isPlaying2(): Boolean {
        return rePlay
    }

    override fun release() {

    }

    override fun refreshCatalog() {
        refreshCatalogView()
    }

    /**
     * Passes the last paper-test result's extra flag, or true when no result has arrived yet.
     */
    override fun stop() {
        viewModel.checkPlanFinish(
            viewModel.paperTestLiveData.value?.extra ?: true
        )
    }

    override fun getPosition(): Int {
        return viewModel.checkPlanStatus()
    }

    override fun getSections(): List<Section> {
        return emptyList()
    }

    /**
     * Returns the first section of the current section's group when groupFirstSectionIndex is a
     * valid list index. Otherwise it returns the current section itself, for example when that
     * index is -1. It returns null with nothing current.
     */
    override fun getSelectedSection(): Section? {
        catalogAdapter.currentSection?.let {
            return if (it.groupFirstSectionIndex in 0 until catalogAdapter.sections.size) {
                catalogAdapter.sections[it.groupFirstSectionIndex]
            } else catalogAdapter.currentSection
        }
        return null
    }

    override fun getCurrentSection(): Section? {
        val nextSectionIndex = catalogAdapter.getNextSectionIndex()
        if (nextSectionIndex == -1) return null
        val section = catalogAdapter.sections[nextSectionIndex]
        return if (section.sectionType != 3) section else null
    }

    override fun getNextSection(): Section? {
        // The test section after the last one is the paper (pause() leaves full screen for it), not a section to play.
        return catalogAdapter.getNextSectionIndex().let { if (it > -1) catalogAdapter.sections[it] else null }?.takeIf { it.sectionType != 3 }
    }

    /**
     * Null at the first section, where the previous index is -1.
     */
    override fun getPrevSection(): Section? {
        return catalogAdapter.getPreSectionIndex().let { if (it > -1) catalogAdapter.sections[it] else null }
    }


    /**
     * lessons and the view model's playLessons must be non-empty, because element 0 is read right
     * away.
     */
    override fun setLessons(lessons: ArrayList<PlayLesson>) {
        viewModel.initPlayInfo(lessons)

        Logger.log("filterType ${viewModel.playLessons[0].filterType}")
        onTitleChanged(lessons[0].playName)
    }

    /**
     * The same playId and level as the old section count as the same source, so onSectionLoaded
     * gets false and only onStateChanged(false, false) is sent. A different source sends
     * onStateChanged(true, false) and true. Either state call is skipped when the old section was
     * a test section.
     */
    override fun setSection(section: Section?) {
        switching = true
        rePlay = section?.isRePlay ?: false
        // A null section leaves the selection untouched and signals the end with
        // onStateChanged(true, true).
        if (section == null) {
            onCatalogListener.onStateChanged(true, true)
            return
        }
        // Read before the selection changes so it can be compared with the new section.
        val oldSection = catalogAdapter.currentSection
        catalogAdapter.selectedSection.set(section)
        refreshCatalogView()
        refreshControlState()
        switching = false
        if (oldSection != null && (oldSection.playId == section.playId) && oldSection.level == section.level) {
            if (oldSection.sectionType != 3) {
                onCatalogListener.onStateChanged(false, false)
            }
            onCatalogListener.onSectionLoaded(
                section, false,
                viewModel.filterField.get() ?: -3
            )
        } else {
            if (oldSection == null || oldSection.sectionType != 3) {
                onCatalogListener.onStateChanged(true, false)
            }
            onCatalogListener.onSectionLoaded(
                section, true,
                viewModel.filterField.get() ?: -3
            )
        }
    }

    override fun bindView(
        catalogListener: VideoControlCallback,
        hdVideoControl: VideoControlView,
    ) {
        onCatalogListener = catalogListener
        this.hdVideoControl = hdVideoControl
    }

    override fun setFullScreen(full: Boolean) {
        // Only when the first lesson's training has no paperId: a live plan course pauses, shows
        // state 11 and checks plan finish, while a playback course shows a toast and, when leaving
        // full screen, ends play. Any other case forwards full to the listener as the loading
        // flag.
        if (viewModel.playLessons[0].training?.paperId.isNullOrEmpty()) {
            val lesson = viewModel.playLessons[0]
            if (lesson.isPlanCourse() && !lesson.isPlayBack()) {
                hdVideoControl.pause()
                hdVideoControl.setPlayState2(11)
                viewModel.checkPlanFinish(full)
                return
            }
            if (lesson.isPlayBack()) {
                ToastUtils.show("本次学习时未参加随堂测")
                if (!full) onCatalogListener.onPlayEnd()
                return
            }
        }
        onCatalogListener.setLoading(full)
    }

    override fun getViewModelClass() = PlayerCatalogViewModel::class.java

    override fun initView() {
        viewModel.sectionListLiveData.observe(this) {
            if (it.isSuccess) {
                applyCatalogData(it.data!!)
            } else if (it.exception?.code == -100) {
                hdVideoControl.setPlayState2(21, it.exception?.msg)
            } else {
                hdVideoControl.setPlayState2(2, it.exception?.msg)
            }
        }
        viewModel.getPlanStatusLiveData().observe(this) {
            // Plan status 2 starts play on the listener and appends the test section, which is a
            // no-op if one is already last.
            if (it == 2) {
                onCatalogListener.onPlayStart()
                addRandomTestSection()
            }
        }
        viewModel.paperTestLiveData.observe(this) { result ->
            if (result.isSuccess) {
                // On success the extra carries the loading flag. On failure the extra picks the
                // branch, and code -100 or another error picks the listener call and its code of
                // -201, -202 or -203.
                onCatalogListener.setLoading(result.extra as Boolean)
            } else if (result.extra == true) {
                if (result.exception?.code == -100) {
                    ToastUtils.show(result.exception?.msg)
                    onCatalogListener.showPaperError(code = -201)
                } else onCatalogListener.createPaperFailed(result.exception?.msg!!, -202)
            } else {
                if (result.exception?.code == -100) {
                    onCatalogListener.onPlayEnd()
                } else onCatalogListener.createPaperFailed(result.exception?.msg!!, -203)
            }
        }
    }

    override fun initListener() {
        // Uses onCatalogListener, so it relies on bindView having run first.
        onCatalogListener.onRetry()
    }
}
