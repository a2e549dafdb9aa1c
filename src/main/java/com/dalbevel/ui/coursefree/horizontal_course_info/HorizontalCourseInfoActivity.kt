/*
 * Shows one course as a strip of levels, a row of labels, an expandable lesson list and a list of
 * section previews, all fed by HorizontalCourseInfoViewModel. The level, lesson and section states
 * each carry a timeStamp, and the observers drop any emission whose timeStamp differs from the
 * view model's latest request time for that stream. Control usually runs course request → level
 * state → selectLevel → requestListData → lesson state → updateLessonSelection → section state,
 * with selectedLesson as the one selection shared by the lesson list, the preview binders and the
 * scroll listeners. A section tap goes through onSectionClick, which may first fetch a gift count
 * or open an embedded web page before startPlay hands a playlist to PlayerUtils. Store, search,
 * activation and web-bridge results and two LiveEventBus events reload the course.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info

import app.activecourse.ActiveCourseDialog
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.util2.ClickThrottle
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.zenvaro.utils.CrashReportCenter
import com.zenvaro.webview.JsBridge as BaseJsBridge
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.Label
import com.dalbevel.model.LessonNode
import com.dalbevel.model.LessonNodeTreeWrapper
import com.dalbevel.model.Level
import com.dalbevel.model.SectionPreview
import com.dalbevel.model.video.Course
import com.dalbevel.statistics.StGeneralStatistic
import com.dalbevel.ui.contact_teacher.ContactTeacherHelper
import com.dalbevel.ui.coursefree.horizontal_course_info.change_course.ChangeCourseDialog
import com.dalbevel.ui.coursefree.horizontal_course_info.preview_adapter.ItemPreviewFinalBinder
import lesson.preview.LessonPreviewFinalItemData as LessonPreviewFinalItem
import lesson.preview.LessonPreviewMiddleBinder
import lesson.preview.LessonPreviewMiddleItemData as LessonPreviewMiddleItem
import lesson.preview.LessonPreviewRootBinder
import lesson.preview.LessonPreviewRootItemData as LessonPreviewRootItem
import lesson.preview.LessonPreviewItem as PreviewItemData
import com.dalbevel.ui.coursefree.horizontal_course_info.store.AgentSaleDialog
import com.dalbevel.ui.coursefree.horizontal_course_info.store.StoreCommonActivity
import com.dalbevel.ui.download.DownloadSelectActivity
import com.dalbevel.ui.play.utils.PlayerUtils
import com.dalbevel.ui.search.CourseSearchActivity
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.WechatUtil
import com.dalbevel.utils.dp
import com.dalbevel.utils.screenWidth
import app.common.AppCache
import app.common.DeviceInfo
import app.common.NotchHeightUtils
import app.databinding.ExpandListBinding
import app.databinding.WebPageBinding3
import app.widget.stickyheader.StickyHeaderDecoration
import app.download.DownloadGuideDialog
import app.label2.LabelSelectAdapter
import callalix.CallaLixAdapter
import app.level.ui.HorizontalLevelAdapter
import app.level.ui.LevelSelectDialog
import app.dialog4.LoadingManager
import adapter2.MultiTypeAdapter
import org.json.JSONObject
import app.util2.ToastUtils
import app.util2.StatusBarUtil
import app.util2.NetworkUtils
import app.util2.TimeUtil
import app.webevent.WebViewCallback
import app.drag.NoSnapSmoothScroller
import kotlin.math.abs

/**
 * Binds ExpandListBinding to HorizontalCourseInfoViewModel and handles header button clicks itself
 * through onClick, which initView wires in with binding.setClickHandler(this).
 */
class HorizontalCourseInfoActivity : BaseActivity<ExpandListBinding, HorizontalCourseInfoViewModel>(), View.OnClickListener {
    /**
     * Created lazily by setLevelData on the first level list; its selectedLevel is what later
     * requests, saved state and store results read.
     */
    private var levelAdapter: HorizontalLevelAdapter? = null
    private var levelLayoutManager: LinearLayoutManager? = null

    /**
     * Created lazily by setLabelData and never created for subject-special courses, so every use
     * goes through safe calls and falls back to null label ids.
     */
    private var labelAdapter: LabelSelectAdapter? = null
    private val labelLayoutManager = LinearLayoutManager(this).apply {
        orientation = LinearLayoutManager.HORIZONTAL
    }

    /**
     * Created on the first setLesson call; until then scrolling, arrow updates and previous/next
     * loading return early or do nothing.
     */
    private var lessonAdapter: CallaLixAdapter? = null
    private var lessonLayoutManager = LinearLayoutManager(this)
    /**
     * Single selection shared with CallaLixAdapter (cast to a non-null field type) and with all
     * three preview binders, so setting it here changes the highlight in both lists.
     */
    private val selectedLesson = ObservableField<LessonNode?>()
    /**
     * Present only while the loaded lesson list starts with a node whose playType is 2; setLesson
     * adds or removes it so that at most one decoration is attached.
     */
    private var lessonDecoration: StickyHeaderDecoration? = null


    /**
     * Assigned in initView, so updatePreviewArrows, scrollPreviewToLesson and
     * findFirstVisibleLesson rely on initView having run first.
     */
    private lateinit var previewAdapter: MultiTypeAdapter
    /**
     * Handed to ItemPreviewFinalBinder; onSectionClick sets it to the tapped section and clears it
     * 300 ms later.
     */
    private val pendingSection = ObservableField<SectionPreview?>()
    private val previewLayoutManager = LinearLayoutManager(this)
    /**
     * Enabled for the activity's whole lifetime, so back from the system or from back_btn always
     * finishes this screen.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    /**
     * Holds the last side passed to applyOrientation: true pads the left edge by notchHeight,
     * false pads the right edge.
     */
    private var portrait = true
    private var notchHeight = 0
    private var orientationListener: OrientationEventListener? = null

    /**
     * Bound only when initWebView inflates the view stub; stays null for courses that never take
     * the agent-only path.
     */
    private var webBinding: WebPageBinding3? = null
    /**
     * webPageReady turns true on the first onPageFinished. webLoading marks that the user asked to
     * see the page, and the load callbacks dismiss loading or call show() only while it is set.
     */
    private var webPageReady = false
    private var webLoading = false

    /**
     * Set when the overlay is visible at onPause and consumed in onResume to show it again.
     */
    private var webWasVisibleOnPause = false

    /**
     * Ids restored from saved state for the first course request; the lesson observer clears both
     * on every emission, before its staleness check.
     */
    private var levelId: Int? = null
    private var labelId: Int? = null

    private val levelKey = "saveLevelKey"
    private val labelKey = "saveLabelKey"
    private val courseCodeKey = "saveCourseCodeKey"
    /**
     * Guards DataStoreProperty.addEnteredCourse so the course code is recorded once per activity
     * instance, on the first lesson selection.
     */
    private var courseCodeSaved = false

    /**
     * After a successful return from the store page, reloads the current course with the selected
     * level; nothing is requested when the course has no code.
     */
    private val storeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            binding.contentLayout.showLoading()
            val tc = viewModel.getCurrentCourseInfo().courseCode
            if (tc != null) {
                val lvId = levelAdapter?.selectedLevel?.get()?.level
                viewModel.requestNewCourse(201, tc, lvId)
            }
        }
    }

    override fun getLayoutId2() = R.layout.activity_horizontal_course_info

    override fun getViewModelClass() = HorizontalCourseInfoViewModel::class.java

    /**
     * With no course extra the activity is finished and the view model is left as it was; initView
     * still continues after this returns.
     */
    private fun readCourseFromIntent() {
        val course = intent.getParcelableExtra<Course>("course") ?: run {
            finish()
            return
        }
        viewModel.setCurrentCourseInfo(course)
    }

    /**
     * Registers the view-model and event-bus observers. Each view-model stream compares the
     * emitted timeStamp with the newest request time, so a slow answer to an older request is
     * ignored.
     */
    override fun initObserver() {
        viewModel.getLevelUiState().observe(this) {
            if (viewModel.getLevelRequestTime() != it.timeStamp) {
                return@observe
            }
            val error = it.courseError
            if (error != null) {
                // Reports the failure together with the course code and auth id, or the text
                // "null" for either, before the content area switches to its error view.
                CrashReportCenter.reportCoded(
                    "course info load fail",
                    "课程详情加载失败",
                    error.code,
                    error.msg ?: "请求课程难度失败",
                    error,
                    hashMapOf<String, Any>(
                        "courseCode" to (viewModel.getCurrentCourseInfo().courseCode ?: "null"),
                        "authCourseId" to (viewModel.getCurrentCourseInfo().authCourseId ?: "null")
                    )
                )
                binding.contentLayout.showError(error)
                return@observe
            }
            binding.contentLayout.showContent()
            // The level list and the default level are applied independently, so a state can
            // reselect a level without rebuilding the strip.
            if (it.newLevelList) {
                setLevelData(it.levelList)
            }
            if (it.defaultLevel != null) {
                selectLevel(it.defaultLevel!!)
            }
            // A course that still needs activation shows the activation dialog instead of the
            // level picker; passing true makes that dialog's reload drop the selected level.
            if (viewModel.getCurrentCourseInfo().isNeedActive == true) {
                showActiveDialog(true)
                return@observe
            }
            // The picker appears only when the state asks for it, the newHome style flag is not
            // true, the course is not subject-special and at least one level exists. It is posted
            // 400 ms later, after the content view has been shown.
            if (it.showLevelDialog && DataStoreProperty.commonConfig.styles.newHome != true && !viewModel.getCurrentCourseInfo().isSubjectSpecial) {
                val levels = it.levelList
                if (!levels.isNullOrEmpty()) {
                    val levelDialog = LevelSelectDialog.LevelPicker(levels, this) { level, _, _ ->
                        selectLevel(level)
                    }
                    binding.contentLayout.postDelayed({
                        levelDialog.show()
                    }, 400)
                }
            }
        }
        // Both restored ids are cleared even for stale emissions, so they only affect the first
        // request after the activity is recreated.
        viewModel.getLessonUiState().observe(this) { action ->
            levelId = null
            labelId = null
            if (viewModel.getListRequestTime() != action.timeStamp) {
                return@observe
            }
            LoadingManager.dismiss()
            binding.contentLayout.showContent()

            // On error the pending section selection is dropped too, so a later successful load
            // does not replay it.
            action.courseError?.let {
                binding.contentLayout.showError(it)
                viewModel.setSelectedSection(null)
                return@observe
            }

            if (action.newCourse) {
                action.course?.let { bindCourseInfo(it) }
            }

            if (action.newCloseTime) {
                action.closeTime?.let { showVipExpiry(it) }
            }

            if (action.newLabelList) {
                setLabelData(action.labelList)
            }

            // A negative progress means none was reported, so the bar and the percentage text keep
            // their previous values.
            if (action.newFilterList) {
                action.filterLessonList?.let { setLesson(it) }
                action.progress.takeIf { it >= 0 }?.let {
                    binding.loadingBar.progress = it
                    binding.countText.text = "$it%"
                }
            }

            if (action.selectLabel) {
                // Selects the label in the adapter and scrolls the label row so that it is in
                // view.
                action.label?.let { label ->
                    labelAdapter?.setSelectedLabel(label)
                    binding.resultList.scrollToPosition(labelAdapter?.data?.indexOf(label) ?: 0)
                }

            }

            // The list jumps to the default lesson without animation. requestNewSection decides
            // whether its previews are fetched now or whether the view model only shows the
            // chapter's lessons for the current label.
            action.defaultLesson?.let {
                scrollLessonListToNode(it.first, false)
                if (action.requestNewSection) {
                    updateLessonSelection(it.first)
                } else {
                    action.label?.let { lb ->
                        viewModel.showChapterLessons(lb, it.first)
                    }
                }
            }
            // Agent-only courses have the web page loaded in advance so a later section tap can
            // show it sooner; initWebView inflates it only once.
            if (viewModel.isAgentOnlyCourse()) {
                initWebView()
            }

            // Replays a section tap stored before a reload, for example by the web page's
            // startLearn with refresh, and then clears the stored pair.
            viewModel.getSelectedSection()?.let {
                onSectionClick(it.first, it.second)
                viewModel.setSelectedSection(null)
            }

        }

        // Applies the previews for the selected lesson and ends any pull refresh or load-more that
        // asked for them; label taps are re-enabled on both the error and the success path.
        viewModel.getSectionUiState().observe(this) { action ->
            if (viewModel.getSectionRequestTime() != action.timeStamp) {
                return@observe
            }

            binding.networkLayout.showContent()

            action.sectionPreviewError?.let {
                binding.networkLayout.showError(it)
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
                labelAdapter?.setSelectable(true)
                return@observe
            }

            // Read before the refresh is finished, because afterwards both would be false; it
            // tells whether these previews came from pulling to the previous or the next lesson.
            val autoScroll = binding.refreshLayout.isRefreshing() || binding.refreshLayout.isLoading()
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            labelAdapter?.setSelectable(true)

            if (action.newSectionList && action.sectionPreviewList != null) {
                bindPreviewItems(action.sectionPreviewList!!)
                // Scrolls so the target lesson's first preview item sits at the start, moved back
                // by whole groups of three sections; a lesson with no item falls back to index 0.
                // Example: targetSection 7 gives offset 2. With screenWidth() 1080 and 52f.dp,
                // 16f.dp and 57f.dp equal to 156, 48 and 171, PP is 734.4 − 156 − 48 = 530.4,
                // itemWidth is 530.4 / 3 × 78 / 157 + 171 ≈ 258.8, and the offset passed is −2 ×
                // 258 = −516.
                action.targetLessonNode?.let { node ->
                    val firstPreviewTargetIndex =
                        action.sectionPreviewList!!.indexOfFirst { it.lessonNode == node }.let { if (it < 0) 0 else it }
                    val offset = action.targetSection / 3
                    // Flat lessons have no 16dp inset in the preview width.
                    val PP = (screenWidth() * 0.68) - 52f.dp - if (action.targetLessonNode?.isFlat == true) {
                        0
                    } else {
                        16f.dp
                    }
                    val itemWidth = PP / 3 * 78 / 157 + 57f.dp
                    // For refresh results the scroll waits 800 ms and then also moves the lesson
                    // list to the target lesson, so that both lists agree.
                    if (autoScroll) {
                        binding.detailList.postDelayed({
                            previewLayoutManager.scrollToPositionWithOffset(
                                firstPreviewTargetIndex,
                                -offset * itemWidth.toInt()
                            )
                            action.targetLessonNode?.let { scrollLessonListToNode(it) }
                            updatePreviewArrows()
                        }, 800)
                    } else {
                        previewLayoutManager.scrollToPositionWithOffset(
                            firstPreviewTargetIndex,
                            -offset * itemWidth.toInt()
                        )
                        updatePreviewArrows()
                    }
                }
            }
        }

        // Answers popUpGiftCourse. When the gift count is known, the stored section and lesson
        // pair goes back into onSectionClick, which now takes the count-based branch. Any other
        // result that carries the pair clears the pending selection and shows the error message or
        // a default text.
        viewModel.getGiftCourseLiveData().observe(this) { action ->
            if (action.isSuccess && viewModel.getGiftCount() != null) {
                action.extra?.let {
                    if (it is Pair<*, *>) {
                        LoadingManager.dismiss()
                        onSectionClick(
                            it.first as SectionPreview,
                            it.second as LessonNode
                        )
                    }
                }
            } else {
                action.extra?.let {
                    LoadingManager.dismiss()
                    viewModel.setSelectedSection(null)
                    ToastUtils.showShort(action.error?.msg ?: "请求错误")
                }
            }
        }

        // Lets another screen ask for the lesson list to be reloaded; after one second the
        // selection is cleared and the list is requested for the current level and label.
        LiveEventBus.get("refresh_lesson_segment_list", Int::class.java).observe(this) {
            binding.contentLayout.postDelayed({
                lessonAdapter?.getSelectedLesson()?.set(null)
                viewModel.requestListData(levelAdapter?.selectedLevel?.get(), labelAdapter?.getSelectedLabel()?.id)
            }, 1000)
        }
        // Reloads the whole course, keeping the selected level.
        LiveEventBus.get("refresh_course_info", Unit::class.java).observe(this) {
            binding.contentLayout.showLoading()
            viewModel.getCurrentCourseInfo().courseCode?.let { code ->
                viewModel.requestNewCourse(201, code, levelAdapter?.selectedLevel?.get()?.level)
            }
        }
    }

    /**
     * Called by the final preview binder with a level number and a lesson. The lesson is marked
     * selected first so that selectLevel passes it on to requestListData; a level number not in
     * the strip does nothing further.
     */
    private fun onLessonLevelSelected(level: Int, node: LessonNode) {
        lessonAdapter?.getSelectedLesson()?.set(node)
        levelAdapter?.data?.firstOrNull { it.level == level }?.let { selectLevel(it) }
    }

    /**
     * Shared entry point for section taps and replays. For an agent-only course with a selected
     * level, an unknown gift count is fetched first, and the gift observer then calls back here. A
     * count above 1 plays at once unless a label has vipType 1. Any other positive count stores
     * the pair and opens the web page, whose startLearn action plays it later. A zero count, a
     * missing level or a non-agent course plays at once.
     */
    private fun onSectionClick(section: SectionPreview, lesson: LessonNode) {
        pendingSection.set(section)
        binding.contentLayout.postDelayed({
            pendingSection.set(null)
        }, 300)

        // Everything below runs in the callback passed to PlayerUtils.checkCanPlayFreeCourse, so
        // it happens only when that check calls it.
        PlayerUtils.checkCanPlayFreeCourse(this, null, true) {
            if (viewModel.getCurrentCourseInfo().isNeedActive == true) {
                showActiveDialog()
                return@checkCanPlayFreeCourse
            }
            if (viewModel.isAgentOnlyCourse()) {
                val level = levelAdapter?.selectedLevel?.get()
                val li = level?.level
                if (level != null && li != null) {
                    if (viewModel.getGiftCount() == null) {
                        LoadingManager.attach(this).showDefaultLoading()
                        viewModel.popUpGiftCourse(
                            level.courseCode,
                            li,
                            section to lesson
                        )
                        return@checkCanPlayFreeCourse
                    }
                    if ((viewModel.getGiftCount() ?: 0) > 0) {
                        // Above level 1 only sections carrying a VIP-type-1 label need authorization
                        if ((viewModel.getGiftCount() ?: 0) > 1 && section.labels?.firstOrNull { it.vipType == 1 } == null) {
                            startPlay(section, lesson)
                            return@checkCanPlayFreeCourse
                        }
                        viewModel.setSelectedSection(section to lesson)
                        showWebView()
                        return@checkCanPlayFreeCourse
                    }
                }
            }
            startPlay(section, lesson)
        }
    }

    /**
     * Shows loading in the preview area and asks for the lesson's previews filtered by the
     * selected label; the section observer ends the loading state.
     */
    private fun updateLessonSelection(lesson: LessonNode) {
        binding.networkLayout.showLoading()
        viewModel.requestSectionPreviewList(lesson, labelAdapter?.getSelectedLabel())
    }

    /**
     * Looks up the first preview item of the lesson; a lesson with no item leaves the list where
     * it is. The caller picks a smooth scroll for nearby lessons and a direct jump for distant
     * ones.
     */
    private fun scrollPreviewToLesson(lesson: LessonNode, smooth: Boolean) {
        val items = previewAdapter.data
        val index =
            items.indexOfFirst { it is PreviewItemData && it.lessonNode == lesson }
        if (index !in items.indices) return
        if (smooth) {
            previewLayoutManager.startSmoothScroll(NoSnapSmoothScroller(this).apply {
                targetPosition = index
            })
        } else {
            previewLayoutManager.scrollToPositionWithOffset(index, 0)
        }
    }

    /**
     * Moves the lesson list to a node looked up by lessonId. findLessonById yields the node, its
     * group index and its child index. The method expands the group and restores more lessons when
     * the child is at or past the last loaded child of a group that has more. Smooth scrolls stop
     * two rows above the target: expanded position 7 targets 5, and positions 0 to 2 target 0.
     */
    private fun scrollLessonListToNode(lesson: LessonNode, smooth: Boolean = true) {
        val adapter = lessonAdapter ?: return
        val indices = adapter.findLessonById(lesson.lessonId) ?: return
        if (indices.second !in adapter.items.indices) return

        selectedLesson.set(indices.first)

        if (adapter.items.isEmpty()) {
            return
        }
        adapter.expandGroup(indices.second, true)
        // Example: a group with a more marker and 5 loaded children is restored once the child
        // index reaches 4; a group with null children compares against 0.
        if (adapter.items[indices.second].more != null && indices.third >= (adapter.items[indices.second].children?.size
                ?: 1) - 1) {
            lessonAdapter?.let {
                viewModel.restoreMoreLessons(it.items)
                it.notifyDataSetChanged()
            }
        }
        adapter.getExpandPosition(indices.second, indices.third)?.let {
            if (smooth) {
                val targetPosition = if (it < 2) 2 else it
                lessonLayoutManager.startSmoothScroll(NoSnapSmoothScroller(this).apply {
                    this.targetPosition = targetPosition -2
                })
            } else {
                lessonLayoutManager.scrollToPositionWithOffset(
                    it,
                    55f.dp
                )
            }

        }
    }

    /**
     * Called from preview scrolling; a lesson that is already selected is ignored, so the lesson
     * list is not scrolled again.
     */
    private fun selectLessonIfChanged(lesson: LessonNode) {
        if (lessonAdapter?.getSelectedLesson()?.get()?.lessonId == lesson.lessonId)
            return

        scrollLessonListToNode(lesson)
    }

    /**
     * Handles a tap on a non-catalog lesson, where parent is the group index and child the child
     * index, and ignores it while a pull refresh or load-more runs. A different chapter outside
     * the selected group loads new previews. Otherwise the preview list scrolls to the lesson,
     * jumping when it is more than three children away. Example: with child 1 selected, tapping
     * child 6 gives 5 and jumps, while tapping child 3 gives 2 and scrolls smoothly.
     */
    private fun handleLessonSelection(lesson: LessonNode, parent: Int, child: Int) {
        if (binding.refreshLayout.isRefreshing() || binding.refreshLayout.isLoading())
            return
        val targetLevel = lessonAdapter?.findSelectedPosition()
        val firstIndexChanged =
            lesson.chapterId != selectedLesson.get()?.chapterId && !(targetLevel != null && targetLevel.first == parent)
        if (firstIndexChanged) {
            updateLessonSelection(lesson)
        } else if (abs(child - (targetLevel?.second
                ?.let { if (it < 0) 0 else it } ?: 0)) > 3
        ) {
            scrollPreviewToLesson(lesson, false)
        } else {
            scrollPreviewToLesson(lesson, true)
        }
        // Set only after the branch decision, because that decision compares against the previous
        // selection.
        selectedLesson.set(lesson)
        if (!courseCodeSaved) {
            DataStoreProperty.addEnteredCourse(viewModel.getCurrentCourseInfo().courseCode ?: "")
            courseCodeSaved = true
        }
    }

    /**
     * Returns the lesson of the first non-catalog preview item at or after the first completely
     * visible position, or the first partly visible position when that one is out of range;
     * returns null when neither position is in range.
     */
    private fun findFirstVisibleLesson(): LessonNode? {
        var position = previewLayoutManager.findFirstCompletelyVisibleItemPosition()
        if (position < 0 || position >= previewAdapter.data.size) {
            position = previewLayoutManager.findFirstVisibleItemPosition()
        }
        if (position < 0 || position >= previewAdapter.data.size) {
            return null
        }
        previewAdapter.data.forEachIndexed { index, any ->
            if (any is PreviewItemData && index >= position && !any.lessonNode.isCatalog) {
                return any.lessonNode
            }
        }
        // Reached only when no preview item from the position onward is a non-catalog lesson.
        return (previewAdapter.getItem(position) as PreviewItemData).lessonNode
    }

    /**
     * Restores state before the first request. The level comes from saved state, else from the
     * intent's levelId when it is 0 or more. A saved course code replaces the intent's course with
     * a Course built from that code and selects request type 201; without one, type 202 is used.
     */
    override fun initView(savedInstanceState: Bundle?) {
        readCourseFromIntent()
        levelId = savedInstanceState?.takeIf { it.containsKey(levelKey) }?.getInt(levelKey)
        labelId = savedInstanceState?.takeIf { it.containsKey(labelKey) }?.getInt(labelKey)
        val courseCode = savedInstanceState?.getString(courseCodeKey)?.also {
            viewModel.setCurrentCourseInfo(Course(it))
        }
        val intentLevelId = intent.getIntExtra("levelId", -1).takeIf { it >= 0 }

        initOrientationListener()

        binding.titleText.isSelected = true
        binding.setClickHandler(this)
        onBackPressedDispatcher.addCallback(this, backCallback)
        binding.contentLayout.setRetryListener {
            retryLoadCourse()
        }
        binding.contentLayout.showLoading()
        viewModel.requestNewCourse(if (courseCode == null) 202 else 201, viewModel.getCurrentCourseInfo().courseCode ?: "", levelId ?: intentLevelId, labelId)
        StGeneralStatistic.visitedPage(1003, AppCache.cacheVersion)

        binding.networkLayout.setRetryListener {
            retryLoadPreview()
        }

        // Syncs the lesson list to the preview list only for scrolls that began with a user drag.
        // isMoving is set on DRAGGING and cleared on IDLE, and the sync still runs on that final
        // IDLE, so scrolls made in code alone do not move the lesson list.
        binding.detailList.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            private var isMoving = false

            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isMoving = true
                }
                if (!isMoving) {
                    return
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isMoving = false
                }
                val node = findFirstVisibleLesson() ?: return
                selectLessonIfChanged(node)
            }
        })

        // All three binders share selectedLesson; only the final item binder also gets
        // pendingSection, the two callbacks and the gift visibility.
        previewAdapter = MultiTypeAdapter().apply {
            addItemBinder(
                LessonPreviewRootItem::class.java,
                LessonPreviewRootBinder(selectedLesson),
                null
            )
            addItemBinder(
                LessonPreviewMiddleItem::class.java,
                LessonPreviewMiddleBinder(selectedLesson),
                null
            )
            addItemBinder(
                LessonPreviewFinalItem::class.java,
                ItemPreviewFinalBinder(
                    selectedLesson,
                    pendingSection,
                    this@HorizontalCourseInfoActivity::onSectionClick,
                    viewModel.getGiftCourseVisible(),
                    this@HorizontalCourseInfoActivity::onLessonLevelSelected
                ),
                null
            )
        }
        binding.detailList.apply {
            layoutManager = previewLayoutManager
            adapter = previewAdapter
        }

        // Pulling down loads the previous lesson's previews and pulling up the next. Auto
        // load-more is off, so the next lesson loads only on an explicit pull; updatePreviewArrows
        // later enables each side only where a neighbour group exists.
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableAutoLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { loadPreviousLessonRefresh() }

        binding.refreshLayout.setOnLoadMoreListener { loadNextLessonRefresh() }

        binding.loadingBar.visibility = View.VISIBLE
    }

    /**
     * Label taps stay blocked until the section observer answers. With no previous lesson the
     * refresh is finished after 500 ms and labels are unblocked.
     */
    private fun loadPreviousLessonRefresh() {
        labelAdapter?.setSelectable(false)
        lessonAdapter?.getPreviousLesson()?.let { viewModel.requestSectionPreviewList(it, labelAdapter?.getSelectedLabel()) } ?: kotlin.run {
            binding.refreshLayout.postDelayed({
                binding.refreshLayout.finishRefresh()
                labelAdapter?.setSelectable(true)
            }, 500)
        }
    }

    /**
     * Same as loadPreviousLessonRefresh, but for the next lesson and the load-more indicator.
     */
    private fun loadNextLessonRefresh() {
        labelAdapter?.setSelectable(false)
        lessonAdapter?.getNextLesson()?.let { viewModel.requestSectionPreviewList(it, labelAdapter?.getSelectedLabel()) } ?: kotlin.run {
            binding.refreshLayout.postDelayed({
                binding.refreshLayout.finishLoadMore()
                labelAdapter?.setSelectable(true)
            }, 500)
        }
    }

    /**
     * Retry from the content error view; reloads the course without a level.
     */
    private fun retryLoadCourse() {
        binding.contentLayout.showLoading()
        viewModel.requestNewCourse(201, viewModel.getCurrentCourseInfo().courseCode ?: "", null)
    }

    /**
     * With no selected lesson only the loading view is shown and no request is made.
     */
    private fun retryLoadPreview() {
        binding.networkLayout.showLoading()
        val lesson = selectedLesson.get() ?: return
        viewModel.requestSectionPreviewList(lesson, labelAdapter?.getSelectedLabel())
    }

    /**
     * Enables pull-down only past the first group and pull-up only while parent < items.size − 2.
     * The footer is added only when pull-up is off and previews exist. Example: 5 groups with
     * group 3 selected give refresh on, load-more off (3 < 3 is false) and a footer.
     */
    private fun updatePreviewArrows() {
        val adapter = lessonAdapter ?: return
        val indices = adapter.findSelectedPosition() ?: return
        val parent = indices.first
        binding.refreshLayout.setEnableRefresh(parent > 0)
        binding.refreshLayout.setEnableLoadMore(parent < adapter.items.size - 2)
        if (parent < adapter.items.size - 2 || previewAdapter.data.isEmpty()) {
            previewAdapter.removeAllFooterView()
            return
        }
        addPreviewFooter()
    }

    /**
     * The hasFooterLayout check keeps repeated calls from stacking footers.
     */
    private fun addPreviewFooter() {
        if (previewAdapter.hasFooterLayout()) {
            return
        }

        val footerView = LayoutInflater.from(this).inflate(
            R.layout.item_course_info_footer,
            binding.expandList, false
        )
        previewAdapter.addFooterView(footerView)
    }

    private fun bindPreviewItems(items: List<PreviewItemData>) {
        previewAdapter.setList(items)
    }

    /**
     * Hides the subtitle when the expiry is zero, negative or past. With more than 2,592,000,000
     * ms (30 days) left it shows the date as yy/MM/dd; otherwise it shows whole days left plus
     * one, with the number in red. Example: 36 hours left is 129,600,000 ms, and 129,600,000 /
     * 86,400,000 = 1, so 2 days are shown.
     */
    @SuppressLint("SetTextI18n")
    private fun showVipExpiry(vipExpiry: Long) {

        val t = TimeUtil.currentTime()
        if (vipExpiry <= 0 || vipExpiry < t) {
            binding.subtitleText.visibility = View.GONE
            return
        }
        binding.subtitleText.visibility = View.VISIBLE
        val dd = vipExpiry - t
        if (dd > 2592000000L) {
            binding.subtitleText.text =
                "VIP专享至：${
                    TimeUtil.format(
                        vipExpiry,
                        "yy/MM/dd"
                    )
                }"
        } else {
            val dayLeft = dd / 86400000 + 1
            val vipLeftText = "VIP专享剩余：${dayLeft}天"
            val text = SpannableStringBuilder(vipLeftText).also {
                val ds = ForegroundColorSpan(Color.RED)
                // The span runs from index 8, the length of the text before the number, to the end
                // of the number, leaving the trailing unit character uncoloured.
                it.setSpan(ds, 8, "VIP专享剩余：$dayLeft".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            binding.subtitleText.text = text
        }

    }

    /**
     * An authCourseId of 0 shows one clickable cover image, a course needing activation shows a
     * non-clickable one, and any other course shows a clickable alternative. The download action
     * shows only with downloadRight and a non-zero authCourseId. Subject-special courses hide the
     * time text and show the close button.
     */
    private fun bindCourseInfo(course: Course) {
        if (course.authCourseId == 0) {
            binding.coverImage.run {
                visibility = View.VISIBLE
                isClickable = true
                setImageResource(R.drawable.get_this_course_img)
            }
        } else {
            if (course.isNeedActive == true) {
                binding.coverImage.run {
                    visibility = View.VISIBLE
                    isClickable = false
                    setImageResource(R.drawable.active_course)
                }
            } else {
                binding.coverImage.run {
                    visibility = View.VISIBLE
                    isClickable = true
                    setImageResource(R.drawable.get_more_course_img)
                }
            }
        }
        binding.actionText.visibility =
            if (course.downloadRight) {
                if (course.authCourseId == 0) View.GONE else View.VISIBLE
            } else {
                View.GONE
            }
        binding.timeText.visibility = if (course.isSubjectSpecial) View.GONE else View.VISIBLE
        binding.titleText.text = course.courseName
        binding.closeButton.visibility = if (viewModel.getCurrentCourseInfo().isSubjectSpecial) View.VISIBLE else View.GONE
    }

    /**
     * Subject-special courses hide the label header and never create labelAdapter. Tapping a label
     * reloads the lesson list for it, keeping the selected lesson.
     */
    private fun setLabelData(labels: List<Label>?) {
        if (viewModel.getCurrentCourseInfo().isSubjectSpecial) {
            binding.headerLayout.visibility = View.GONE
            return
        }
        if (labelAdapter == null) {
            labelAdapter = LabelSelectAdapter { selectedLabel ->
                val node = lessonAdapter?.getSelectedLesson()?.get()
                viewModel.loadLessonList(selectedLabel, node)
            }
            binding.resultList.run {
                layoutManager = labelLayoutManager
                adapter = labelAdapter
            }
        }

        // A null or empty list hides the header without touching the adapter's items.
        if (labels.isNullOrEmpty()) {
            binding.headerLayout.visibility = View.GONE
        } else {
            binding.headerLayout.visibility = View.VISIBLE
            labelAdapter?.setList(labels)
            labelAdapter?.setSelectable(true)
        }
    }

    /**
     * Builds the level strip on first use. A null or empty list hides it and clears the selected
     * level; subject-special courses keep the data but hide the strip.
     */
    private fun setLevelData(levels: List<Level>?) {
        if (levelAdapter == null) {
            levelAdapter = HorizontalLevelAdapter {
                selectLevel(it)
            }
            levelLayoutManager = LinearLayoutManager(this).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            binding.chapterList.run {
                layoutManager = levelLayoutManager
                adapter = levelAdapter
            }
        }
        if (levels.isNullOrEmpty()) {
            binding.chapterList.visibility = View.GONE
            levelAdapter?.selectedLevel?.set(null)
            return
        } else {
            if (viewModel.getCurrentCourseInfo().isSubjectSpecial) {
                binding.chapterList.visibility = View.GONE
            } else {
                binding.chapterList.visibility = View.VISIBLE
            }
        }

        levelAdapter?.setList(levels)
        // Posted so the layout manager has laid out the new items. selectedState becomes true when
        // the last completely visible position is below the attached child count minus one and
        // there is more than one level, and false otherwise.
        binding.chapterList.post {
            val lastVisibleItem = levelLayoutManager?.findLastCompletelyVisibleItemPosition() ?: 0
            val itemCount = levelLayoutManager?.childCount ?: 0
            if (lastVisibleItem < itemCount - 1 && levels.size > 1) {
                levelAdapter?.selectedState?.set(true)
            } else {
                levelAdapter?.selectedState?.set(false)
            }
        }

    }

    /**
     * Marks the level and requests its lesson list with the selected label, or the restored
     * labelId, and the current lesson. It then scrolls the strip, snapping the first two and the
     * last two positions to the ends. Example with 6 levels: index 1 scrolls to 0, index 2 to 2
     * and index 4 to 5.
     */
    private fun selectLevel(level: Level) {
        levelAdapter?.selectedLevel?.set(level)
        viewModel.requestListData(
            level,
            labelAdapter?.getSelectedLabel()?.id ?: labelId,
            lessonAdapter?.getSelectedLesson()?.get()
        )
        levelAdapter?.data?.let {
            var position = levelAdapter?.data?.indexOf(level) ?: 0
            if (position <= 1) {
                position = 0
            }
            if (position >= it.size - 2) {
                position = it.size - 1
            }
            binding.chapterList.smoothScrollToPosition(position)
        }
    }

    /**
     * Creates CallaLixAdapter once, with the shared selection, a tap handler that skips catalog
     * nodes, an empty second callback and a callback that restores folded lessons. Later calls
     * only update the decoration and the items.
     */
    fun setLesson(list: List<LessonNodeTreeWrapper>) {

        if (lessonAdapter == null) {
            lessonAdapter = CallaLixAdapter(selectedLesson as ObservableField<LessonNode>, { lessonNode, parent, child ->
                if (!lessonNode.isCatalog) {
                    handleLessonSelection(lessonNode, parent, child)
                }
            }, { _, _ -> }, { _, _ ->
                lessonAdapter?.items?.let {
                    viewModel.restoreMoreLessons(it)
                    lessonAdapter?.notifyDataSetChanged()
                }
            }, viewModel.getCurrentCourseInfo().isSubjectSpecial)
            binding.expandList.adapter = lessonAdapter
            binding.expandList.layoutManager = lessonLayoutManager
        }
        val first = list.firstOrNull()
        val isRichText = first?.lessonNode?.playType == 2
        // The header decoration is added once for lists whose first node has playType 2, and
        // removed when a list of another kind arrives.
        if (isRichText) {
            if (lessonDecoration == null) {
                val HHH = 16f.dp
                val HD = 47f.dp
                StickyHeaderDecoration(
                    paddingStart = HHH,
                    minHeaderHeight = HD,
                    headerBackgroundColor = 0xFFF0FAFF.toInt()
                ).also {
                    binding.expandList.addItemDecoration(it)
                    lessonDecoration = it
                }
            }
        } else {
            if (lessonDecoration != null) {
                binding.expandList.removeItemDecoration(lessonDecoration!!)
                lessonDecoration = null
            }
        }
        // An empty list shows the empty layout instead of calling setItems.
        if (list.isEmpty()) {
            binding.emptyLayout.showEmpty(R.layout.layout_course_empty)
        } else {
            lessonAdapter?.setItems(list)
        }
    }

    /**
     * Shows a tip dialog first when the tip is not turned off, the lesson has more than one
     * section and the section's contentType is not 0; the dialog's callback calls startPlay again.
     * When buildPlayLessonList returns null, nothing plays.
     */
    private fun startPlay(preview: SectionPreview, node: LessonNode) {
        if (!DataStoreProperty.neverShowSectionFilterTip) {
            val size = node.lessonPreview?.sections?.size ?: 0
            if (size > 1 && preview.contentType != 0) {
                SectionFilterTipDialog.Builder(this, preview.contentType) {
                    startPlay(preview, node)
                }.build().show()
                viewModel.setSelectedSection(null)
                return
            }
        }
        val pair = viewModel.buildPlayLessonList(preview, node, labelAdapter?.getSelectedLabel()) ?: return
        PlayerUtils.playLesson(this, pair.first, pair.second)
        viewModel.setSelectedSection(null)
    }

    /**
     * Remembers an open web overlay so that onResume can show it again.
     */
    override fun onPause() {
        super.onPause()

        if (webBinding?.container?.visibility == View.VISIBLE) {
            webWasVisibleOnPause = true
        }
    }

    override fun onResume() {
        super.onResume()

        if (webWasVisibleOnPause) {
            webBinding?.container?.visibility = View.VISIBLE
            webWasVisibleOnPause = false
        }
    }

    /**
     * The close icon hides the overlay and clears webLoading, so a later page finish does not call
     * show().
     */
    private fun onWebDismissClick(view: View) {
        webBinding?.container?.visibility = View.GONE
        webLoading = false
    }

    /**
     * Inflates the web page once from its view stub, wires the close icon and the bridge, and
     * starts loading the page. Its callbacks act on errors or finished loads only while
     * showWebView has webLoading set.
     */
    private fun initWebView() {
        if (binding.includedLayout.isInflated) return
        binding.includedLayout.viewStub?.inflate()?.let {
            webBinding = DataBindingUtil.bind<WebPageBinding3>(it)
        }
        webBinding?.icon?.setOnClickListener(this::onWebDismissClick)
        webBinding?.webView?.run {
            jsTimeoutOverride = true
            loadListener = object : WebViewCallback {
                override fun onError(errorCode: Int) {
                    if (webLoading) {
                        LoadingManager.dismiss()
                        ToastUtils.showLong("加载失败，请重试")
                        webBinding?.container?.visibility = View.GONE
                    }
                }

                // The first finish marks the page ready and hides the close icon; if a request is
                // waiting, the page's show() function is then called.
                override fun onPageFinished() {
                    webPageReady = true
                    webBinding?.icon?.visibility = View.GONE
                    if (webLoading) {
                        LoadingManager.dismiss()
                        loadUrl("javascript:show()")
                    }
                }

            }
            // The page calls back through the bridge registered under the name android.
            addJavascriptInterface(JsInterface(), "android")
            loadUrl("https://apph5.lessons.example/getAuthCourse")
        }
    }

    /**
     * Makes the overlay visible and sets webLoading. Before the page is ready it shows loading and
     * loads the page again, leaving show() to onPageFinished; once the page is ready it calls
     * show() at once.
     */
    private fun showWebView() {
        initWebView()
        webBinding?.webView?.run {
            setBackgroundColor(Color.TRANSPARENT)
            webBinding?.container?.visibility = View.VISIBLE
            webLoading = true
            if (!webPageReady) {
                LoadingManager.attach(this@HorizontalCourseInfoActivity).showDefaultLoading()
                loadUrl("https://apph5.lessons.example/getAuthCourse")
            } else {
                loadUrl("javascript:show()")
            }
        }

    }

    /**
     * Receives actions from the web page; handling is moved onto the UI thread with runOnUiThread
     * because it changes views.
     */
    inner class JsInterface : BaseJsBridge() {
        override fun otherAction(type: String?, json: JSONObject?, callbackId: String?) {
            runOnUiThread { handleAction(type, json) }
        }

        private fun handleAction(type: String?, json: JSONObject?) {
            // A null type is ignored, as is any type not listed.
            when (type ?: return) {
                "addWechat" -> {
                    addWechat()
                }
                "addWorkWechat" -> {
                    // A missing data object or a missing workWechatUrl throws inside the try, so
                    // the same failure toast covers those cases and a failed jump.
                    val data = json?.optJSONObject("data")
                    try {
                        WechatUtil.jumpWechat(data?.getString("workWechatUrl") ?: throw Exception(), this@HorizontalCourseInfoActivity)
                    } catch (e: Exception) {
                        ToastUtils.showLong("添加微信失败")
                    }
                }
                "startLearn" -> {
                    // startLearn hides the overlay. With refresh true it reloads the course and
                    // returns, and the lesson observer later replays the stored section; otherwise
                    // the stored section plays now.
                    webBinding?.container?.setVisibility(View.GONE)
                    webLoading = false
                    val data = json?.optJSONObject("data")
                    val refresh = data?.optBoolean("refresh")
                    if (refresh == true) {
                        LoadingManager.attach(this@HorizontalCourseInfoActivity).showDefaultLoading()
                        viewModel.getCurrentCourseInfo().courseCode?.let {
                            viewModel.requestNewCourse(201, it, levelAdapter?.selectedLevel?.get()?.level)
                        }
                        return
                    }
                    viewModel.getSelectedSection()?.let {
                        startPlay(it.first, it.second)
                    }
                }

                "close" -> {
                    // close hides the overlay and drops the stored section, then reloads the
                    // course only when data.refresh is true.
                    webBinding?.container?.setVisibility(View.GONE)
                    webLoading = false
                    viewModel.setSelectedSection(null)
                    val data = json?.optJSONObject("data")
                    val refresh = data?.optBoolean("refresh")
                    if (refresh == true) {
                        viewModel.getCurrentCourseInfo().courseCode?.let {
                            LoadingManager.attach(this@HorizontalCourseInfoActivity).showDefaultLoading()
                            viewModel.requestNewCourse(201, it, levelAdapter?.selectedLevel?.get()?.level)
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops the orientation callbacks and destroys the web view after the base teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        orientationListener?.disable()
        webBinding?.webView?.destroy()
    }

    /**
     * Opens a mini program page with the CRM user and the user id; does nothing when the stored
     * CRM user is empty.
     */
    fun addWechat() {
        val crmUser = DataStoreProperty.userWechatInfo.crmUser.takeIf { it.isNotEmpty() } ?: return
        WechatUtil.openMiniProgram(
            this,
            "YOUR_MINI_PROGRAM_ID",
            "pages/index/index?id=${crmUser}&uid=${UserUtils.getInstance().user.userID}"
        )
    }

    /**
     * All header clicks share one throttle key, so a second click within 1000 ms is dropped.
     */
    override fun onClick(v: View?) {
        if (ClickThrottle.isFastClick(
                "com/dalbevel/ui/coursefree/horizontal_course_info/HorizontalCourseInfoActivityonClick(Landroid/view/View;)V",
                1000L
            )
        ) {
            return
        }
        when (v?.id) {
            R.id.back_btn -> {
                onBackPressedDispatcher.onBackPressed()
            }
            R.id.add_wechat_view -> {
                ContactTeacherHelper.show(this)
            }

            // Agent or batch-class users get the sale dialog instead of the store. Otherwise the
            // grade is the course grade, or the user's alias grade when the course grade is empty
            // or contains a comma. The subject is the course subject when authCourseId is 0, else
            // a fixed text. Any missing value ends the click without opening the store.
            R.id.buy_course_btn -> {
                DataStoreProperty.userWechatInfo.takeIf {
                    it.isAgent == 1 || it.isBatchClass == 1
                }?.let {
                    AgentSaleDialog.Builder(this)
                        .build()
                        .show()
                    return
                }
                val grade = when {
                    viewModel.getCurrentCourseInfo().grade.isNullOrEmpty() -> UserUtils.getInstance().user.aliasGrade
                        ?: return
                    viewModel.getCurrentCourseInfo().grade?.contains(",") == true -> UserUtils.getInstance().user.aliasGrade
                        ?: return
                    else -> viewModel.getCurrentCourseInfo().grade ?: return
                }

                val subject = if (viewModel.getCurrentCourseInfo().authCourseId == 0)
                    viewModel.getCurrentCourseInfo().subject ?: return
                else
                    "全科"
                StoreCommonActivity.start(
                    this,
                    StoreCommonActivity.buildUrl(subject, grade),
                    "购课",
                    launcher = storeLauncher
                )
            }

            // Uses the selected level's course code, else the current course code. The dialog
            // result reloads only when the course code or the level differs, with a missing
            // selected level compared as −1; collapsing and clearing the selection first keeps the
            // old lesson out of the new request.
            R.id.change_course_btn -> {
                val code = levelAdapter?.selectedLevel?.get()?.courseCode ?: viewModel.getCurrentCourseInfo().courseCode ?: return
                ChangeCourseDialog.Builder(
                    this,
                    code,
                    viewModel.getCurrentCourseInfo().studyYear ?: "",
                    viewModel.getCurrentCourseInfo().grade ?: ""
                ) { termCourseCode, li ->
                    if (termCourseCode != viewModel.getCurrentCourseInfo().courseCode || li != (levelAdapter?.selectedLevel?.get()?.level
                            ?: -1)
                    ) {
                        lessonAdapter?.collapseAll()
                        lessonAdapter?.getSelectedLesson()?.set(null)
                        viewModel.requestNewCourse(203, termCourseCode, li)
                    }
                }.build().show()
            }

            // On a mobile network the guide dialog asks first unless mobile downloads are already
            // allowed; on other networks selection opens straight away.
            R.id.download_tv -> {
                if (NetworkUtils.isMobileNetwork(this)) {
                    if (DataStoreProperty.isAllowedMobileTrafficDownload) {
                        launchDownloadSelect()
                        return
                    }

                    DownloadGuideDialog.DownloadGuideDialogBuilder(this) {
                        launchDownloadSelect()
                    }.create().show()
                } else {
                    launchDownloadSelect()
                }
            }

            R.id.search_tv -> {
                searchLauncher.launch(
                    CourseSearchActivity.createIntent(
                        this,
                        viewModel.getCurrentCourseInfo().subject ?: "",
                        viewModel.getCurrentCourseInfo().grade ?: ""
                    )
                )
                overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out)
            }
        }
    }

    /**
     * A null or empty download list only shows a toast.
     */
    private fun launchDownloadSelect() {
        val list = viewModel.getDownloadLessons().takeIf { it?.isNotEmpty() == true } ?: run {
            ToastUtils.showShort("没有可下载的课程")
            return
        }
        DownloadSelectActivity.start(this, list, viewModel.getHandout())
    }

    /**
     * On a search result, the returned course code replaces the current one and the course is
     * reloaded without a level.
     */
    private val searchLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            binding.contentLayout.showLoading()
            result.data?.getStringExtra("courseCode")?.let {
                viewModel.getCurrentCourseInfo().courseCode = it
                viewModel.requestNewCourse(201, it, null)
            }
        }
    }

    /**
     * Reapplies the immersive flags each time the window regains focus.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            StatusBarUtil.setImmersiveFlags(window)
        }
    }

    /**
     * The flags are set before super.onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarUtil.setImmersiveFlags(window)
        super.onCreate(savedInstanceState)
    }

    /**
     * Runs only below Android 10 (Q) and only with a non-zero notch height. Readings in (45, 135]
     * call applyOrientation(false) and readings in (225, 315] call it with true; other angles
     * leave the padding alone. The first call, with null, pads as if true.
     */
    private fun initOrientationListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return
        }
        notchHeight = NotchHeightUtils.getNotchHeight(this)
        if (notchHeight == 0) return

        orientationListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                if (orientation > 45 && orientation <= 135) {
                    applyOrientation(false)
                } else if (orientation > 225 && orientation <= 315) {
                    applyOrientation(true)
                }
            }
        }
        orientationListener?.enable()
        applyOrientation(null)
    }

    /**
     * Returns when the requested side equals the current one. Otherwise, after 800 ms, it stores
     * the side (null counts as true) and pads the root view: true puts notchHeight on the left and
     * false on the right.
     */
    private fun applyOrientation(isRight: Boolean?) {
        if (portrait == isRight) {
            return
        }
        binding.contentLayout.postDelayed({
            portrait = isRight ?: true
            window.decorView.rootView.setPadding(
                if (portrait) notchHeight else 0,
                0,
                if (portrait) 0 else notchHeight,
                0
            )
        }, 800)
    }

    /**
     * Opens the activation page for the course code; its result posts refresh_course_list. A true
     * result finishes this screen; otherwise the course reloads, without a level when
     * fromPlayActivity is true.
     */
    private fun showActiveDialog(fromPlayActivity: Boolean = false) {
        val code = viewModel.getCurrentCourseInfo().courseCode ?: return
        ActiveCourseDialog.ActiveCourseController(
            this,
            "https://wap.lessons.example/pages/ActivateCourse/OnlyActivateCourse?courseCode=$code"
        ) {
            LiveEventBus.get<Any>("refresh_course_list").post(true)
            if (it) {
                finish()
            } else {
                binding.contentLayout.showLoading()
                viewModel.getCurrentCourseInfo().courseCode?.run {
                    viewModel.requestNewCourse(201, this, if (fromPlayActivity) null else levelAdapter?.selectedLevel?.get()?.level)
                }
            }
        }.show()

    }

    /**
     * Saves the selected level number, the label id and the course code for initView; level and
     * label are written only when present.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        levelAdapter?.selectedLevel?.get()?.level?.let { outState.putInt(levelKey, it) }
        labelAdapter?.getSelectedLabel()?.let { outState.putInt(labelKey, it.id) }
        outState.putString(courseCodeKey, viewModel.getCurrentCourseInfo().courseCode)
    }

    companion object {
        /**
         * Puts the course and the optional level id into the intent that readCourseFromIntent and
         * initView read.
         */
        fun launch(context: Context, curCourse: Course, levelId: Int? = null) {
            val intent = Intent(context, HorizontalCourseInfoActivity::class.java).apply {
                putExtra("course", curCourse)
                putExtra("levelId", levelId)
            }
            context.startActivity(intent)
        }
    }
}
