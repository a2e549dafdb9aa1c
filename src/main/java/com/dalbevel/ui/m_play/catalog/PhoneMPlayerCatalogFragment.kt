/*
 * Shows a filterable section catalog for a lesson player and drives switching between sections.
 * The view model publishes grouped sections through sectionListLiveData, and the observer binds
 * them to the adapter. It then picks the remembered section or else the first playable one, and
 * tells the catalog listener to end the group and switch. Manual picks through selectSection
 * follow the same listener path. After each selection, updateControlState refreshes the prev/next
 * state of the video control. bindListeners must run before initView and before any list result
 * arrives, because both of its lateinit fields are read there.
 */
package com.dalbevel.ui.m_play.catalog

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.zenvaro.jd100.R
import com.dalbevel.model.video.MicroGroupWrapper
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.base.videocontrol.VideoControlView as VideoControl
import app.base.BaseFragment
import app.databinding.CourseListBinding as PhoneMiniLessonPlayerCatalogBinding
import com.dalbevel.ui.m_play.catalog.CatalogControlListener as CatalogListener
import result.ApiResult
import app.lesson.section.SectionNavigator as CatalogAdapter
import app.lesson.section.CatalogListAdapter as PhoneCatalogAdapter

class PhoneMPlayerCatalogFragment:
        BaseFragment<PhoneMiniLessonPlayerCatalogBinding, PlayerMCatalogViewModel>(),
        View.OnClickListener {
    /**
     * Created in initView; the observer and every navigation helper need initView to have run
     * first.
     */
    private lateinit var catalogAdapter: CatalogAdapter
    private lateinit var onCatalogListener: CatalogListener
    private lateinit var videoControl: VideoControl
    private var sectionSelected = false
    /**
     * Becomes true after the first successful list result, so only that first select call passes
     * true as its second argument.
     */
    private var adapterInitialized = false
    private var isReplay = false

    fun onItemClick(section: Section) {
        onCatalogListener.onSelectCatalog(section)
    }

    /**
     * 刷新目录列表
     */
    fun refreshAdapter() {
        catalogAdapter.notifyDataChanged()
    }

    /**
     * 当前播放的目录列表
     */
    val catalogLists: Array<ArrayList<MicroGroupWrapper>>
        get() = viewModel.microGroupLists

    fun selectFirstSection() {
        selectSection(catalogAdapter.getNextSection())
    }

    fun selectSecondSection() {
        selectSection(catalogAdapter.getCurrentSection())
    }

    fun selectLastSection() {
        selectSection(catalogAdapter.getFirstSection())
    }

    /**
     * A null section ends the group with onGroupEnd(true, true) and switches nothing. Otherwise
     * the section that getPreviousSection returned before the new selection decides whether the
     * play unit changes.
     */
    fun selectSection(section: Section?) {
        sectionSelected = true
        isReplay = if (section == null) false else section.isRePlay
        if (section == null) {
            onCatalogListener.onGroupEnd(true, true)
            return
        }
        // Read before select so that it still reflects the old selection.
        val playSection = catalogAdapter.getPreviousSection()
        catalogAdapter.select(section)
        updateControlState()
        // Same playId and same level counts as the same play unit, so onSwitchSection gets
        // change=false. A section of type 3 as the previous one skips the onGroupEnd call in both
        // branches.
        if (playSection?.playId == section.playId && playSection!!.level == section.level) {
            if (playSection.sectionType != 3) {
                onCatalogListener.onGroupEnd(false, false)
            }
            // A null selectedIndex is passed as -3.
            onCatalogListener.onSwitchSection(section, false, viewModel.selectedIndex.get() ?: -3)
        } else {
            // With no previous section, onGroupEnd(true, false) is always sent before switching.
            if (playSection == null || playSection.sectionType != 3) {
                onCatalogListener.onGroupEnd(true, false)
            }
            onCatalogListener.onSwitchSection(section, true, viewModel.selectedIndex.get() ?: -3)
        }
    }

    override fun initObserver() {
        viewModel.sectionListLiveData.observe(this) { result: ApiResult<ArrayList<MicroGroupWrapper>> ->
            if (result.isSuccess()) {
                val list = result.data!!
                // 记录切换前正在播放的课节
                val oldSection = if (::catalogAdapter.isInitialized) catalogAdapter.getPreviousSection() else null
                catalogAdapter.bindLessons(list, viewModel.playLessons[0])
                val sectionId = viewModel.currentSectionId
                val section = findDefaultSection(list, sectionId)
                if (section == null) {
                    // No playable section in the returned list: the player shows an error state
                    // instead of switching.
                    videoControl.setPlayState2(2, "课程数据异常")
                } else {
                    catalogAdapter.select(section, !adapterInitialized)
                    if (!adapterInitialized) {
                        adapterInitialized = true
                    }
                    updateControlState()
                    val playId = oldSection?.playId ?: ""
                    // The value is true when the new section's playId differs from the previously
                    // selected one's, including when nothing was selected before.
                    val change = playId != section.playId
                    // Playback is paused before the listener switches to the newly loaded list's
                    // section.
                    if (videoControl.player.isPlaying) {
                        videoControl.pause()
                    }
                    onCatalogListener.onGroupEnd(false, false)
                    onCatalogListener.onSwitchSection(section, change, viewModel.selectedIndex.get() ?: -3)
                }
            } else {
                val error = result.error
                // Only error code -100 maps to state 21; any other failure, or a missing error,
                // maps to state 2.
                if (error != null && error.code == -100) {
                    videoControl.setPlayState2(21, error.msg)
                } else {
                    videoControl.setPlayState2(2, error?.msg)
                }
            }
        }
    }

    override fun initView() {
        // Uses onCatalogListener, so bindListeners must already have been called.
        onCatalogListener.onReload()
        binding.setCount(viewModel.selectedIndex)
        binding.setEnabled(viewModel.showTypeFilter)
        binding.setClickListener(this)
        (binding.listView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        catalogAdapter = PhoneCatalogAdapter({ onItemClick(it) }, {})
        binding.listView.adapter = catalogAdapter as RecyclerView.Adapter<*>
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_phone_mini_lesson_player_catalog
    }

    override fun getViewModelClass(): Class<PlayerMCatalogViewModel> {
        return PlayerMCatalogViewModel::class.java
    }

    override fun onClick(v: View?) {
        if (!onCatalogListener.canSwitchSection()) return
        // Clearing the remembered id makes findDefaultSection fall back to the first playable
        // section of the new filter.
        viewModel.currentSectionId = null
        when (v?.id) {
            // Each button reloads only when its index differs from the current one. For example,
            // tapping "video" while the index is 2 does nothing.
            R.id.change_catalog_all -> if (viewModel.selectedIndex.get() == null || viewModel.selectedIndex.get() != 0) {
                viewModel.selectedIndex.set(0)
                viewModel.postSectionList(0)
            }

            R.id.change_catalog_video -> if (viewModel.selectedIndex.get() == null || viewModel.selectedIndex.get() != 2) {
                viewModel.selectedIndex.set(2)
                viewModel.postSectionList(2)
            }

            R.id.change_catalog_example -> if (viewModel.selectedIndex.get() == null || viewModel.selectedIndex.get() != 1) {
                viewModel.selectedIndex.set(1)
                viewModel.postSectionList(1)
            }
        }
    }

    fun getCatalogType(): Int? {
        return viewModel.selectedIndex.get()
    }

    fun getCurrentSection(): Section? {
        return viewModel.findCurrentSection()
    }

    fun getSectionList(): List<Section> {
        return catalogAdapter.getSections()
    }

    fun getFirstSection(): Section? {
        return catalogAdapter.getNextSection()
    }

    fun getPlayingSection(): Section? {
        return catalogAdapter.getCurrentSection()
    }

    fun getSelectedSection(): Section? {
        return catalogAdapter.getCurrentSection()
    }

    fun bindListeners(
        catalogListener: CatalogListener,
        hdVideoControl: VideoControl
    ) {
        this.onCatalogListener = catalogListener
        this.videoControl = hdVideoControl
    }

    fun setPlayLessons(lessons: ArrayList<PlayLesson>) {
        viewModel.initPlayInfo(lessons)
    }

    //更新控制器prev、next按钮状态
    private fun updateControlState() {
        // getFirstSection feeds hasPrev and getNextSection feeds hasNext. setSeekable takes them
        // in the order (next, prev).
        val hasPrev = catalogAdapter.getFirstSection() != null
        val hasNext = catalogAdapter.getNextSection() != null
        videoControl.setSeekable(hasNext, hasPrev)
    }

    private fun findDefaultSection(
        list: List<MicroGroupWrapper>,
        lastSectionId: String?
    ): Section? {
        // The first pass looks for the remembered id in root sections and their children, skipping
        // any section of type 0.
        if (lastSectionId != null) {
            for (i in list.indices) {
                val sectionWrapper = list[i]
                val section = sectionWrapper.rootSection
                if (section.sectionId == lastSectionId && section.sectionType != 0) {
                    return section
                }
                val children = sectionWrapper.children
                if (children != null) {
                    val sections1 =
                        children.filter { it.sectionType != 0 && it.sectionId == lastSectionId }
                    if (sections1.isNotEmpty()) {
                        return sections1.first()
                    }
                }
            }
        }
        // The fallback returns the first section whose type is not 0, checking each root before
        // its children. Example: a root of type 0 with children of types [0, 1] yields the second
        // child.
        list.forEach { sectionWrapper ->
            if (sectionWrapper.rootSection.sectionType != 0) return sectionWrapper.rootSection
            val children = sectionWrapper.children
            if (children != null) {
                for (section in children) {
                    if (section.sectionType != 0) return section
                }
            }
        }
        return null
    }
}
