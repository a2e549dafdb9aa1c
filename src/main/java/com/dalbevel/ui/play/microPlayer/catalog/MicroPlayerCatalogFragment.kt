/*
 * Shows a micro-lesson catalog in a RecyclerView and acts as a VideoControl2, turning catalog
 * selection into section loads for the player. The view model sends grouped sections through
 * sectionListLiveData, and applyGroupList binds them to the adapter, picks a starting section and
 * notifies the VideoControlCallback. Later navigation calls route through setSection, which
 * selects in the adapter, refreshes the prev/next state on the VideoControlView and reports
 * whether the playId changed. bindView must run before initView, since both lateinit collaborators
 * are used there.
 */
package com.dalbevel.ui.play.microPlayer.catalog

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.base.BaseFragment
import app.catalog.VideoControl2
import app.catalog.VideoControlCallback
import app.databinding.CourseListBinding
import app.lesson.section.CatalogListAdapter
import app.lesson.section.SectionNavigator
import com.zenvaro.jd100.R
import com.zenvaro.utils.CrashReportCenter
import com.dalbevel.model.video.MicroGroupWrapper
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.base.videocontrol.VideoControlView

class MicroPlayerCatalogFragment : BaseFragment<CourseListBinding, MicroCatalogViewModel>(),
    VideoControl2, View.OnClickListener {

    private lateinit var onCatalogListener: VideoControlCallback
    private lateinit var videoControl: VideoControlView
    private lateinit var catalogAdapter: SectionNavigator

    /**
     * Becomes true after the first successful applyGroupList, so only the first selection there
     * gets the extra select flag.
     */
    private var firstLoaded = false
    /**
     * Mirrors the isRePlay of the last section passed to setSection, and becomes false on null;
     * isPlaying2 returns it.
     */
    private var rePlay = false

    /**
     * Null falls back to -3 wherever it is passed to onSectionLoaded.
     */
    val catalogMode: Int?
        get() = viewModel.tabIndex.get()

    val groupLists: Array<ArrayList<MicroGroupWrapper>>
        get() = viewModel.groupLists

    /**
     * Enablement comes only from whether the adapter reports a first and a last section, not from
     * the current position.
     */
    private fun updateVideoControlState() {
        val canNext = catalogAdapter.getLastSection() != null
        val canPrev = catalogAdapter.getFirstSection() != null
        videoControl.setSeekable(canPrev, canNext)  // the control takes (previous, next), as the phone catalog hands them
    }

    // Prefers the playable section matching lastSectionId, otherwise the first playable one
    private fun findInitialSection(
        groupLists: List<MicroGroupWrapper>,
        lastSectionId: String?
    ): Section? {
        // A match on lastSectionId is taken only if its sectionType is non-zero. For example, if
        // the saved id names a child of type 0, this loop finds nothing and the scan below returns
        // the first non-zero section in group order.
        if (lastSectionId != null) {
            groupLists.forEach { group ->
                val root = group.rootSection
                if (root.sectionId == lastSectionId && root.sectionType != 0) return root
                group.children
                    ?.firstOrNull { it.sectionType != 0 && it.sectionId == lastSectionId }
                    ?.let { return it }
            }
        }

        groupLists.forEach { group ->
            if (group.rootSection.sectionType != 0) return group.rootSection
            group.children?.firstOrNull { it.sectionType != 0 }?.let { return it }
        }

        return null
    }

    override fun initObserver() {
        // An error code of -100 maps to play state 21, and any other error maps to state 2, each
        // with the error's message.
        viewModel.sectionListLiveData.observe(this) {
            if (it.isSuccess)
                applyGroupList(it.data!!)
            else {
                val error = it.error
                if (error?.code == -100)
                    videoControl.setPlayState2(21, error?.message)
                else
                    videoControl.setPlayState2(2, error?.message)
            }
        }
    }

    override fun initView() {
        // Needs bindView to have run first, because reading the unset lateinit listener throws
        // UninitializedPropertyAccessException.
        onCatalogListener.onRetry()
        binding.setCount(viewModel.tabIndex)
        binding.setEnabled(viewModel.tabVisible)
        binding.setClickListener(this)
        (binding.listView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        catalogAdapter = CatalogListAdapter(
            onSectionClick = { section ->
                onItemClick(section)
            },
            onKnowledgeQuizClick = {
                onKnowledgeQuizClick()
            }
        )
        binding.listView.adapter = catalogAdapter as RecyclerView.Adapter<*>
    }

    private fun onKnowledgeQuizClick() {
        if (!onCatalogListener.isShowing()) return
        // Always hands over the first play lesson, so playLessons must not be empty.
        onCatalogListener.onLessonChanged(viewModel.playLessons[0])
    }

    private fun applyGroupList(groupLists: ArrayList<MicroGroupWrapper>) {
        // Captured before bindLessons so it holds the selection from before the rebind, which the
        // cold-start check below compares against.
        val previousSection =
            if (::catalogAdapter.isInitialized) catalogAdapter.getPreviousSection() else null
        catalogAdapter.bindLessons(groupLists, viewModel.playLessons[0])
        val initialSection = findInitialSection(groupLists, viewModel.currentSectionId)

        // No playable section: reports an event with the first playId and the requested section
        // id, both falling back to "null", then shows play state 2 and leaves the selection
        // unchanged.
        if (initialSection == null) {
            val firstPlayId = viewModel.playLessons.firstOrNull()?.playId ?: "null"
            val lastSection = viewModel.currentSectionId ?: "null"
            CrashReportCenter.reportEventWithExtras(
                "micro getSectionList empty",
                "微课目录无可用视频",
                mapOf<String, Any>("playId" to firstPlayId, "lastSectionId" to lastSection)
            )
            videoControl.setPlayState2(2, "课程数据异常")
            return
        }

        // The second argument is true only on the first load.
        catalogAdapter.select(initialSection, !firstLoaded)
        if (!firstLoaded) firstLoaded = true
        updateVideoControlState()

        val currentPlayId = previousSection?.playId.orEmpty()
        // With no previous selection the id is "", so a section with playId "abc" counts as a cold
        // start. The same playId counts as a warm one.
        val isColdStart = currentPlayId != initialSection.playId
        // Playback is paused before the listener hears the state change and the new section.
        if (videoControl.player.isPlaying) videoControl.pause()
        onCatalogListener.onStateChanged(false, false)
        onCatalogListener.onSectionLoaded(
            initialSection,
            isColdStart,
            catalogMode ?: -3
        )
    }

    override fun getSelectedSection(): Section?
        = catalogAdapter.getCurrentSection()

    fun onItemClick(section: Section) {
        onCatalogListener.onSectionSelected(section)
    }

    override fun getLayoutId(): Int = R.layout.fragment_phone_mini_lesson_player_catalog

    override fun getViewModelClass(): Class<MicroCatalogViewModel> =
        MicroCatalogViewModel::class.java

    override fun prepare() {
        // Reloads the selection the adapter already holds, so the listener is notified again.
        setSection(catalogAdapter.getSelectedSection())
    }

    override fun pause() {
        // Moves to the adapter's next section via setSection.
        setSection(catalogAdapter.getNextSection())
    }

    override fun stop() {}

    override fun isPlaying2(): Boolean
        = rePlay

    override fun setFullScreen(isFull: Boolean) {}

    /**
     * Always -1.
     */
    override fun getPosition(): Int
        = -1

    override fun reset() {
        catalogAdapter.notifyDataChanged()
    }

    override fun getSections(): List<com.dalbevel.model.video.Section> {
        return catalogAdapter.getSections()
    }

    override fun play() {
        setSection(catalogAdapter.getLastSection())
    }

    override fun release() {
        setSection(catalogAdapter.getFirstSection())
    }

    override fun getPrevSection(): Section?
        = catalogAdapter.getFirstSection()

    override fun setSection(section: Section?) {
        // Set before the null check, so a null section also clears rePlay.
        rePlay = section?.isRePlay ?: false

        if (section == null) {
            // Without a section the listener only gets onStateChanged(true, true), and the adapter
            // selection is left as it is.
            onCatalogListener.onStateChanged(true, true)
            return
        }
        val previousSection = catalogAdapter.getPreviousSection()

        catalogAdapter.select(section)
        updateVideoControlState()

        // Same playId and level means the same video stream, so the load reports isNewPlayId
        // false. A previous section of type 3 skips the onStateChanged call in both branches.
        if (previousSection != null
            && previousSection.playId == section.playId
            && previousSection.level == section.level
        ) {
            if (previousSection.sectionType != 3) onCatalogListener.onStateChanged(false, false)
            onCatalogListener.onSectionLoaded(
                section,
                isNewPlayId = false,
                catalogMode ?: -3
            )
            return
        }

        if (previousSection?.sectionType != 3) onCatalogListener.onStateChanged(true, false)
        onCatalogListener.onSectionLoaded(
            section,
            isNewPlayId = true,
            catalogMode ?: -3
        )
    }

    override fun getCurrentSection(): Section?
        = catalogAdapter.getNextSection()

    override fun setLessons(lessons: ArrayList<PlayLesson>) {
        viewModel.initPlayInfo(lessons)
    }

    override fun getNextSection(): Section? {
        return catalogAdapter.getNextSection()
    }

    override fun bindView(
        catalogListener: VideoControlCallback,
        hdVideoControl: VideoControlView
    ) {
        onCatalogListener = catalogListener
        videoControl = hdVideoControl
    }

    /**
     * Ignored while the listener is not showing. Clearing currentSectionId makes the next group
     * load start from its first playable section, and tapping the tab that is already active does
     * nothing.
     */
    override fun onClick(v: View?) {
        if (!onCatalogListener.isShowing()) return
        viewModel.currentSectionId = null
        when (v?.id) {
            R.id.change_catalog_all -> {
                if (catalogMode != 0) {
                    viewModel.tabIndex.set(0)
                    viewModel.selectGroup(0)
                }
            }

            R.id.change_catalog_example -> {
                if (catalogMode != 1) {
                    viewModel.tabIndex.set(1)
                    viewModel.selectGroup(1)
                }
            }

            R.id.change_catalog_video -> {
                if (catalogMode != 2) {
                    viewModel.tabIndex.set(2)
                    viewModel.selectGroup(2)
                }
            }
        }
    }

}
