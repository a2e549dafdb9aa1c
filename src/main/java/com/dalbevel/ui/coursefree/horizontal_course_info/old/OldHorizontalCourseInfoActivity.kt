/*
 * Shows a course's levels, labels and lesson list beside a scrolling preview of each lesson's
 * sections, and starts playback when a section is tapped. The screen sends loadCourseInfo,
 * loadLessonPreview and related view-model requests, and the observers in initObserver apply the
 * results. Level, course and preview results are dropped when their requestId is not the latest.
 * The lesson list and the preview stay in step through the shared currentLesson: tapping a lesson
 * scrolls the preview, and dragging the preview selects the first visible lesson. A tapped section
 * may first pass activation, an authorization check and a web overlay, with viewModel.pendingPlay
 * holding it until playback can start.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info.old

import android.annotation.SuppressLint
import android.app.Activity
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
import androidx.activity.result.ActivityResult
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.zenvaro.webview.JsBridge as BaseJsInterface
import app.activecourse.ActiveCourseDialog
import app.base.BaseActivity as BaseVMActivity
import chapter.ChangeChapterDialog
import app.util2.ClickThrottle as ClickUtils
import common.AppParams
import app.util2.NetworkUtils as NetworkUtil
import app.common.NotchHeightUtils as NotchUtil
import app.util2.ScreenUtils as ScreenUtil
import com.microsoft.clarity.databinding.LayoutCourseAuthWebBinding
import com.microsoft.clarity.databinding.LayoutHorizontalTeacherBinding
import com.microsoft.clarity.databinding.OldActivityHorizontalCourseInfoBinding
import decoration.SectionItemDecoration
import download.DownloadTipDialog
import app.lessonlist.LabelAdapter
import app.lessonlist.LessonAdapter
import adapter.LevelAdapter
import app.courseplan.LevelDialog
import loading.LoadingHelper
import app.course.PlayerLauncher
import com.dalbevel.ui.coursefree.horizontal_course_info.old.preview_adapter.OldItemPreviewContentBinder
import com.dalbevel.ui.coursefree.horizontal_course_info.old.preview_adapter.OldItemPreviewTitleBinder
import com.dalbevel.ui.coursefree.horizontal_course_info.old.preview_adapter.OldPreviewContentItem
import com.dalbevel.ui.coursefree.horizontal_course_info.old.preview_adapter.OldPreviewFinalItem
import com.dalbevel.ui.coursefree.horizontal_course_info.old.preview_adapter.OldPreviewItemData
import com.dalbevel.ui.coursefree.horizontal_course_info.old.preview_adapter.OldPreviewTitleItem
import app.drag.NoSnapSmoothScroller as TopSmoothScroller
import app.util2.ToastUtils
import common.WindowUtil as SystemBarUtils
import app.util2.TimeUtil as TimeUtils
import webview.WebViewListener
import com.dalbevel.MainApplication
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.market.MarketAction
import com.dalbevel.market.MarketApi
import com.dalbevel.model.Label
import com.dalbevel.model.Level
import com.dalbevel.model.OldLessonNode
import com.dalbevel.model.SectionPreview
import com.dalbevel.model.video.Course
import com.dalbevel.statistics.StGeneralStatistic
import com.dalbevel.ui.coursefree.horizontal_course_info.SectionFilterTipDialog
import com.dalbevel.ui.coursefree.horizontal_course_info.change_course.ChangeCourseDialog
import com.dalbevel.ui.coursefree.horizontal_course_info.old.preview_adapter.OldItemPreviewFinalBinder
import com.dalbevel.ui.coursefree.horizontal_course_info.store.AgentSaleDialog
import com.dalbevel.ui.coursefree.horizontal_course_info.store.StoreCommonActivity
import com.dalbevel.ui.coursefree.horizontal_course_info.teacher.HorizontalTeacherLayout
import com.dalbevel.ui.download.DownloadSelectActivity
import com.dalbevel.ui.search.CourseSearchActivity
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.takeIfOrNull
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONObject

class OldHorizontalCourseInfoActivity :
    BaseVMActivity<OldActivityHorizontalCourseInfoBinding, OldHorizontalCourseInfoViewModel>(),
    View.OnClickListener {

    companion object {
        /**
         * Opens the screen for curCourse. readCourseFromIntent reads the "course" extra back and
         * finishes when it is absent, and initView reads "levelId" with -1 as the missing value.
         */
        fun start(context: Context, curCourse: Course, level: Int?) {
            val intent = Intent(context, OldHorizontalCourseInfoActivity::class.java)
            intent.putExtra("course", curCourse)
            intent.putExtra("levelId", level)
            context.startActivity(intent)
        }
    }

    /**
     * Bundle keys written in onSaveInstanceState and read in initView, so the selected level,
     * label and course survive recreation.
     */
    private val levelKey = "saveLevelKey"
    private val labelKey = "saveLabelKey"
    private val courseCodeKey = "saveCourseCodeKey"

    /**
     * Restored level and label ids. They feed the first course load and the label fallback in
     * selectLevel, and are cleared by the first course result, even a stale one.
     */
    private var savedLevelId: Int? = null
    private var savedLabelId: Int? = null

    /**
     * Set in onPause when the web overlay was visible, so onResume can show it again. It is reset
     * once used.
     */
    private var webWasVisible = false

    private var levelAdapter: LevelAdapter? = null
    private var levelLayoutManager: LinearLayoutManager? = null

    private val labelLayoutManager = LinearLayoutManager(this).apply {
        orientation = LinearLayoutManager.HORIZONTAL
    }
    private var isLabelAutoScroll = false
    private var labelAdapter: LabelAdapter? = null

    private var lessonLayoutManager = LinearLayoutManager(this)
    private var lessonAdapter: LessonAdapter? = null
    private var sectionDecoration: SectionItemDecoration? = null
    /**
     * Passed to LessonAdapter and to every preview binder, so both lists read the same lesson.
     * onLessonItemClick writes it.
     */
    private val currentLesson = ObservableField<OldLessonNode>()
    /**
     * The section tapped last. onSectionClick sets it and clears it 300 ms later, and
     * OldItemPreviewFinalBinder receives it.
     */
    private val currentSection = ObservableField<SectionPreview>()

    private val previewLayoutManager = LinearLayoutManager(this)
    private lateinit var previewAdapter: com.chad.library.adapter.base.BaseBinderAdapter

    /**
     * The orientation last applied to the padding. It starts as true, so the first
     * updateOrientationPadding() call with null still differs and posts an update.
     */
    private var isPortrait = true
    /**
     * Notch height used as side padding. It stays 0 on Android 10 and newer, or when no notch is
     * reported, and then no orientation listener is created.
     */
    private var statusBarHeight = 0
    private var orientationListener: OrientationEventListener? = null

    private var teacherLayout: HorizontalTeacherLayout? = null

    private var webBinding: LayoutCourseAuthWebBinding? = null

    /**
     * isH5Loaded turns true once the auth page has finished loading, so later shows call the
     * page's show() instead of reloading it. isWebShowing marks whether the overlay is meant to be
     * visible, and it gates the load callbacks.
     */
    private var isH5Loaded = false
    private var isWebShowing = false

    /**
     * Waits one second, clears the current lesson, then reloads the course with the selected level
     * and the current label.
     */
    private fun onRefreshSegmentList(activity: OldHorizontalCourseInfoActivity, integer: Int?) {
        activity.binding.stateLayout.postDelayed({
            activity.lessonAdapter?.currentLesson?.set(null)
            activity.viewModel.reloadCourse(
                201,
                activity.viewModel.course,
                activity.levelAdapter?.selectedLevel?.get()?.level,
                activity.labelAdapter?.currentLabel?.id,
            )
        }, 1000L)
    }

    /**
     * Shows loading and reloads course info for the current course code with the selected level.
     * Nothing is requested when the code is null.
     */
    private fun onRefreshCourseInfo(activity: OldHorizontalCourseInfoActivity, unit: Unit) {
        activity.binding.stateLayout.showLoading()
        activity.viewModel.course.courseCode?.let { courseCode ->
            activity.viewModel.loadCourseInfo(
                201,
                courseCode,
                activity.levelAdapter?.selectedLevel?.get()?.level,
            )
        }
    }

    /**
     * Asks the view model for the lesson before the current one in the adapter's data and loads
     * its preview with the current label. A null current lesson, list or neighbor ends the call
     * without a request.
     */
    private fun onPreviousLessonRefresh(activity: OldHorizontalCourseInfoActivity) {
        activity.labelAdapter?.setSelectEnabled(false)
        val pre = activity.viewModel.findPreviousLesson(
            activity.lessonAdapter?.currentLesson?.get() ?: return,
            activity.lessonAdapter?.data ?: return
        ) ?: return
        activity.viewModel.loadLessonPreview(pre, activity.labelAdapter?.currentLabel)
    }

    /**
     * Asks the view model for the lesson after the current one in the adapter's data and loads its
     * preview with the current label. A null current lesson, list or neighbor ends the call
     * without a request.
     */
    private fun onNextLessonRefresh(activity: OldHorizontalCourseInfoActivity) {
        activity.labelAdapter?.setSelectEnabled(false)
        val next = activity.viewModel.findNextLesson(
            activity.lessonAdapter?.currentLesson?.get() ?: return,
            activity.lessonAdapter?.data ?: return
        ) ?: return
        activity.viewModel.loadLessonPreview(next, activity.labelAdapter?.currentLabel)
    }

    /**
     * Retry from the course error state reloads by course code alone, with no level. An empty code
     * is used when the course has none.
     */
    private fun retryLoadCourse(activity: OldHorizontalCourseInfoActivity) {
        activity.binding.stateLayout.showLoading()
        activity.viewModel.loadCourseInfo(
            201,
            activity.viewModel.course.courseCode ?: "",
            null,
        )
    }

    /**
     * Retry from the preview error state reloads the preview of currentLesson. Nothing is
     * requested when no lesson is set.
     */
    private fun retryPreviewSection(activity: OldHorizontalCourseInfoActivity) {
        activity.binding.previewStateLayout.showLoading()
        val lesson = activity.currentLesson.get() ?: return
        activity.viewModel.loadLessonPreview(lesson, activity.labelAdapter?.currentLabel)
    }

    /**
     * Opens the download picker with the view model's downloadable lessons and parameters. A null
     * or empty list shows a toast instead.
     */
    private fun showDownloadSelect() {
        val lessons = viewModel.downloadLessons
        if (lessons.isNullOrEmpty()) {
            ToastUtils.showShort("没有可下载的课程")
            return
        }
        DownloadSelectActivity.start(this, lessons, viewModel.downloadParams)
    }

    /**
     * Handles a tapped section. The checks run in order, and each one may end the flow. Courses
     * needing activation open the activation dialog. Courses needing auth may check authorization
     * or show the web overlay. Otherwise startPlay runs. The authData and courseInfoData observers
     * call this method again once the missing state arrives.
     */
    private fun onSectionClick(preview: SectionPreview, node: OldLessonNode) {
        currentSection.set(preview)
        // Marks the tapped section right away and clears it after 300 ms, whichever path the tap
        // takes below.
        binding.stateLayout.postDelayed({ clearSectionPreview(this@OldHorizontalCourseInfoActivity) }, 300L)

        // Activation is checked first. The dialog's callback posts a course-list refresh, then
        // finishes when passed true and reloads the course otherwise. The tap itself is not
        // replayed.
        if (viewModel.course.isNeedActive == true) {
            val courseCode = viewModel.course.courseCode ?: return
            ActiveCourseDialog.Builder(this, courseCode) {
                LiveEventBus.get<Any>("refresh_course_list").post(true)
                if (it) {
                    finish()
                } else {
                    binding.stateLayout.showLoading()
                    viewModel.course.courseCode?.let { courseCode ->
                        viewModel.loadCourseInfo(
                            201,
                            courseCode,
                            levelAdapter?.selectedLevel?.get()?.level,
                        )
                    }
                }
            }.build().show()
            return
        }

        if (viewModel.needAuth()) {
            val level = levelAdapter?.selectedLevel?.get()
            val levelId = level?.level
            if (level != null && levelId != null) {
                // The auth state is unknown. The preview and node travel as the request's extra,
                // so the authData observer can call onSectionClick again once the state is set.
                if (viewModel.authState == null) {
                    LoadingHelper.with(this).show()
                    viewModel.checkCourseAuth(
                        level.courseCode,
                        levelId,
                        preview to node
                    )
                    return
                }
                // For state 2 the section plays at once unless one of its labels has vipType 1.
                // Every other positive state, and state 2 with such a label, parks the tap in
                // pendingPlay and shows the web overlay. For example, state 2 with labels of
                // vipType 0 and 2 plays at once.
                if ((viewModel.authState ?: 0) > 0) {
                    if (viewModel.authState == 2) {
                        val labels = preview.labels
                        val label = labels?.firstOrNull { it.vipType == 1 }
                        if (label == null) {
                            startPlay(preview, node)
                            return
                        }
                    }
                    viewModel.pendingPlay = preview to node
                    showWebView()
                    return
                }
            }
        }

        // Reached when no auth is needed, when no level with an id is selected, or when the auth
        // state is zero or negative.
        startPlay(preview, node)
    }

    private fun clearSectionPreview(activity: OldHorizontalCourseInfoActivity) {
        activity.currentSection.set(null)
    }

    /**
     * Shows the preview loader and requests node's preview with the current label. The previewData
     * observer then fills and scrolls the list.
     */
    private fun selectLessonNode(node: OldLessonNode) {
        binding.previewStateLayout.showLoading()
        viewModel.loadLessonPreview(node, labelAdapter?.currentLabel)
    }

    /**
     * Highlights node in the lesson list and scrolls to it. It returns when the node is not in the
     * adapter's data. The position is looked up by lessonId among non-catalog rows only.
     */
    private fun scrollLessonToNode(node: OldLessonNode, smooth: Boolean = true) {
        val target = lessonAdapter?.data?.firstOrNull { node == it } ?: return
        lessonAdapter?.currentLesson?.set(target)
        val lessons = lessonAdapter?.data ?: return
        if (lessons.isEmpty()) return
        val position = lessons.indexOfFirst { !it.isCatalog && it.lessonId == target.lessonId }

        if (smooth) {
            // Keep two items above the target when scrolling smoothly
            val scroller = TopSmoothScroller(this).apply {
                // Position 5 gives 3. Positions 0, 1 and 2 all give 0, and a missing position (-1)
                // also gives 0.
                targetPosition = position.coerceAtLeast(2) - 2
            }
            lessonLayoutManager.startSmoothScroll(scroller)
        } else {
            // Jumps without animation and places the row 55 dp below the list's top edge.
            lessonLayoutManager.scrollToPositionWithOffset(
                position,
                ScreenUtil.dp2px(55f),
            )
        }
    }

    /**
     * Scrolls the first preview item whose lesson equals node to the top. It returns when no item
     * matches, because indexOfFirst then gives -1.
     */
    private fun scrollPreviewToNode(node: OldLessonNode, smooth: Boolean) {
        val items = previewAdapter.data
        val position = items.indexOfFirst {
            it is OldPreviewItemData && it.lesson == node
        }
        if (position !in items.indices) return

        if (smooth) {
            val scroller = TopSmoothScroller(this).apply {
                targetPosition = position
            }
            previewLayoutManager.startSmoothScroll(scroller)
        } else {
            previewLayoutManager.scrollToPositionWithOffset(position, 0)
        }
    }

    /**
     * Both launchers are created as fields, since registerForActivityResult must be called before
     * the activity is started. The store page's result goes to onCourseSelectResult.
     */
    private val storeLauncher =
        registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) {
            onCourseSelectResult(this, it)
        }

    /**
     * The search page's result goes to onStoreResult, which switches to the course code it
     * returns.
     */
    private val searchLauncher =
        registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) {
            onStoreResult(this, it)
        }

    /**
     * Acts only on RESULT_OK. It shows loading and, when the result carries a courseCode, stores
     * it on the view model's course and loads that course with no level.
     */
    private fun onStoreResult(activity: OldHorizontalCourseInfoActivity, it: ActivityResult) {
        if (it.resultCode == Activity.RESULT_OK) {
            activity.binding.stateLayout.showLoading()
            it.data?.getStringExtra("courseCode")?.let { courseCode ->
                activity.viewModel.course.courseCode = courseCode
                activity.viewModel.loadCourseInfo(
                    201,
                    courseCode,
                    null,
                )
            }
        }
    }

    /**
     * Ignores the lesson that is already highlighted, compared by lessonId, so repeated preview
     * scroll events don't restart the list scroll.
     */
    private fun onLessonClick(
        node: OldLessonNode,
    ) {
        if (lessonAdapter?.currentLesson?.get()?.lessonId == node.lessonId) return
        scrollLessonToNode(node)
    }

    /**
     * Ignores lesson taps while y() or x() on the preview refresh layout is true. In the current
     * chapter the preview scrolls to the lesson: it jumps when the tapped row is more than three
     * rows from the selected one and animates otherwise. A different chapter loads a new preview.
     * For example, selected at 2 and tapped at 7 is a distance of 5, so it jumps.
     */
    private fun onLessonItemClick(node: OldLessonNode, position: Int) {
        if (binding.previewRefreshLayout.y() || binding.previewRefreshLayout.x()) {
            return
        }
        if (node.chapterId == currentLesson.get()?.chapterId) {
            val selectedIndex =
                lessonAdapter?.data?.indexOf(currentLesson.get()) ?: -1
            // A selected lesson missing from the list gives -1, which is clamped to 0 for the
            // distance.
            if (Math.abs(position - selectedIndex.coerceAtLeast(0)) > 3) {
                scrollPreviewToNode(node, false)
            } else {
                scrollPreviewToNode(node, true)
            }
        } else {
            selectLessonNode(node)
        }
        currentLesson.set(node)
    }

    /**
     * Marks level as selected and tells the view model to switch, passing the current label (or
     * the restored one) and the current lesson. It then scrolls the level strip.
     */
    private fun selectLevel(level: Level) {
        levelAdapter?.selectedLevel?.set(level)
        viewModel.selectLevel(
            level,
            labelAdapter?.currentLabel?.id ?: savedLabelId,
            lessonAdapter?.currentLesson?.get(),
        )
        val levels = levelAdapter?.data ?: return
        // With 6 levels, index 1 gives start 0 and target 0, and index 3 targets 3. Index 4 is at
        // least size - 2 = 4, so the target becomes the last index, 5. A level not found gives -1
        // and targets 0.
        val index = levelAdapter?.data?.indexOf(level) ?: 0
        val startIndex = if (index > 1) index else 0
        val targetIndex = if (startIndex >= levels.size - 2) levels.size - 1 else startIndex
        binding.levelRecyclerView.smoothScrollToPosition(targetIndex)
    }

    @SuppressLint("SetTextI18n")
    private fun updateVipBanner(expireTime: Long) {
        // Shows the VIP line only when expireTime is positive and not before the server time. With
        // more than 30 days left (2592000000 ms) it shows the end date. Otherwise it shows the
        // whole days left plus one, with the number in red.
        val now = TimeUtils.getServerTime()
        if (expireTime > 0L && expireTime >= now) {
            binding.vipTimeTv.visibility = View.VISIBLE
            val diff = expireTime - now
            if (diff > 2592000000L) {
                binding.vipTimeTv.text =
                    "VIP专享至：${TimeUtils.format(expireTime, "yy/MM/dd")}"
            } else {
                // 36 hours left gives 129600000 / 86400000 = 1, plus one makes 2 days. Exactly 30
                // days left takes this branch and gives 31.
                val days = diff / 86400000 + 1
                val text = SpannableStringBuilder("VIP专享剩余：${days}天")
                val colorSpan = ForegroundColorSpan(Color.RED)
                // The span covers only the day count: it starts after the fixed prefix and ends
                // after the digits.
                text.setSpan(
                    colorSpan,
                    "VIP专享剩余：".length,
                    "VIP专享剩余：${days}".length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.vipTimeTv.text = text
            }
        } else {
            binding.vipTimeTv.visibility = View.GONE
        }
    }

    /**
     * Sets the buy button by precedence. authCourseId 0 wins over isNeedActive, so the activation
     * image appears only for a non-zero authCourseId. In that case the button is shown but not
     * clickable.
     */
    private fun bindCourseInfo(course: Course) {
        when {
            course.authCourseId == 0 -> {
                binding.buyCourseBtn.apply {
                    visibility = View.VISIBLE
                    isClickable = true
                    setImageResource(R.drawable.get_this_course_img)
                }
            }

            course.isNeedActive == true -> {
                binding.buyCourseBtn.apply {
                    visibility = View.VISIBLE
                    isClickable = false
                    setImageResource(R.drawable.active_course)
                }
            }

            else -> {
                binding.buyCourseBtn.apply {
                    visibility = View.VISIBLE
                    isClickable = true
                    setImageResource(R.drawable.get_more_course_img)
                }
            }
        }

        // Download needs both the right and a non-zero authCourseId. The play-type badge shows
        // only for playType 2.
        binding.downloadTv.visibility =
            if (course.downloadRight && course.authCourseId != 0) View.VISIBLE else View.GONE
        binding.courseNameTv.text = course.courseName
        binding.playTypeView.visibility = if (course.playType != 2) View.GONE else View.VISIBLE
    }

    /**
     * Passes the label to the view model along with the current lesson. The strip scrolls to the
     * label only when isLabelAutoScroll is set, and a label no longer in the data stops the
     * scroll.
     */
    private fun onLabelItemClick(label: Label) {
        viewModel.selectLabel(label, lessonAdapter?.currentLesson?.get())

        if (!isLabelAutoScroll) return

        val index = labelAdapter?.data?.indexOfFirst { it.id == label.id } ?: 0
        if (index < 0) return
        labelLayoutManager.scrollToPosition(index)
    }

    /**
     * Creates and binds the label adapter on the first call only; later calls reuse it. A null or
     * empty list hides the label row. Otherwise the data goes to C0 and selection is switched on.
     */
    private fun setLabelData(labels: List<Label>?) {
        if (labelAdapter == null) {
            labelAdapter = LabelAdapter { label ->
                onLabelItemClick(label)
            }
            binding.labelRecyclerView.layoutManager = labelLayoutManager
            binding.labelRecyclerView.adapter = labelAdapter
        }

        if (labels.isNullOrEmpty()) {
            binding.labelLayout.visibility = View.GONE
            return
        }

        binding.labelLayout.visibility = View.VISIBLE
        labelAdapter?.C0(labels)
        labelAdapter?.setSelectEnabled(true)
    }

    /**
     * Creates the lesson adapter once and adds a section decoration when the list uses nested
     * levels. It then shows either the empty layout or the lessons with a footer.
     */
    fun setLessonData(lessons: List<OldLessonNode>) {
        if (lessonAdapter == null) {
            lessonAdapter = LessonAdapter(currentLesson).apply {
                I0 { _, _, position ->
                    val item = lessonAdapter?.data?.get(position) ?: return@I0
                    if (item.isCatalog) {
                        return@I0
                    }
                    // A nested-level row at the first visible position ignores taps, unless it is
                    // the very top row.
                    if (item.nestedLevel && lessonLayoutManager.findFirstVisibleItemPosition() == position && position != 0) {
                        return@I0
                    }
                    onLessonItemClick(item, position)
                }
            }
            binding.lessonRecyclerView.adapter = lessonAdapter
            binding.lessonRecyclerView.layoutManager = lessonLayoutManager
        }

        // The first lesson decides the style of the whole list. The decoration is added once and
        // kept across loads, and removed when a later list is not nested.
        if (lessons.firstOrNull()?.nestedLevel == true) {
            if (sectionDecoration == null) {
                val topMargin = ScreenUtil.dp2px(16f)
                val extraBottomMargin = ScreenUtil.dp2px(47f)
                sectionDecoration = SectionItemDecoration(
                    extraBottomMargin = extraBottomMargin,
                    topMargin = topMargin,
                    color = 0xFFF0FAFF.toInt(),
                ).also(binding.lessonRecyclerView::addItemDecoration)
            }
        } else {
            sectionDecoration?.let { itemDecoration ->
                binding.lessonRecyclerView.removeItemDecoration(itemDecoration)
                sectionDecoration = null
            }
        }

        // An empty list goes to z0 with the empty-course layout instead of C0, so no footer is
        // added.
        if (lessons.isEmpty()) {
            lessonAdapter?.z0(R.layout.layout_course_empty)
        } else {
            lessonAdapter?.C0(lessons)
            addLessonFooter()
        }
    }

    /**
     * Creates the horizontal level strip once. A null or empty list hides the strip and clears the
     * selected level, so later reads of selectedLevel see null.
     */
    private fun setLevelData(levels: List<Level>?) {
        if (levelAdapter == null) {
            levelAdapter = LevelAdapter { level ->
                selectLevel(level)
            }
            levelLayoutManager = LinearLayoutManager(this).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            binding.levelRecyclerView.layoutManager = levelLayoutManager
            binding.levelRecyclerView.adapter = levelAdapter
        }

        if (levels.isNullOrEmpty()) {
            binding.levelRecyclerView.visibility = View.GONE
            levelAdapter?.selectedLevel?.set(null)
            return
        }

        binding.levelRecyclerView.visibility = View.VISIBLE
        levelAdapter?.C0(levels)
        // Posted so the scroll-more flag is computed after the new items are laid out.
        binding.levelRecyclerView.post {
            updateLevelScrollState(this, levels)
        }
    }

    private fun setPreviewItems(items: List<OldPreviewItemData>) {
        previewAdapter.setList(items)
    }

    /**
     * Turns on pull-down when a previous lesson exists and pull-up when a next one exists, both
     * looked up in the lesson adapter's data. The end footer is added only at the last lesson with
     * a non-empty preview, and removed otherwise.
     */
    private fun updatePreviewFooter() {
        val lesson = lessonAdapter?.currentLesson?.get() ?: return
        val hasLastLesson = viewModel.findPreviousLesson(lesson, lessonAdapter?.data ?: return) != null
        val hasNextLesson = viewModel.findNextLesson(lesson, lessonAdapter?.data ?: return) != null
        binding.previewRefreshLayout.setEnableRefresh(hasLastLesson)
        binding.previewRefreshLayout.setEnableLoadMore(hasNextLesson)

        if (hasNextLesson || previewAdapter.data.isEmpty()) {
            previewAdapter.removeAllFooterView()
        } else {
            addPreviewFooter()
        }
    }

    /**
     * Sets canScrollMore when the last fully visible level comes before the last laid-out child
     * and there is more than one level. With 4 children, a last fully visible position of 2 gives
     * true and 3 gives false.
     */
    private fun updateLevelScrollState(
        activity: OldHorizontalCourseInfoActivity,
        levels: List<Level>,
    ) {
        val lastVisiblePosition =
            activity.levelLayoutManager?.findLastCompletelyVisibleItemPosition() ?: 0
        val totalVisibleCount = activity.levelLayoutManager?.childCount ?: 0
        val canScroll =
            lastVisiblePosition < totalVisibleCount - 1 && levels.size > 1
        activity.levelAdapter?.canScrollMore?.set(canScroll)
    }

    /**
     * Pads the window's root view on the left in portrait and on the right otherwise; null counts
     * as portrait. The applied orientation is stored so updateOrientationPadding can skip repeats.
     */
    private fun applyOrientationPadding(activity: OldHorizontalCourseInfoActivity, isPortrait: Boolean?) {
        val rootView = activity.window.decorView.rootView
        val portrait = isPortrait ?: true
        rootView.setPadding(
            if (portrait) activity.statusBarHeight else 0,
            0,
            if (!portrait) activity.statusBarHeight else 0,
            0
        )
        activity.isPortrait = isPortrait ?: true
    }

    /**
     * Skips when the requested orientation equals the stored one. Otherwise it applies the padding
     * 800 ms later.
     */
    private fun updateOrientationPadding(isPortrait: Boolean? = null) {
        if (this.isPortrait == isPortrait) return
        binding.stateLayout.postDelayed({
            applyOrientationPadding(
                this, isPortrait
            )
        }, 800L)
    }

    /**
     * Shows the auth overlay and inflates it if needed. The first time, the page loads behind a
     * loader and onPageFinished calls show(). Once loaded, show() is called directly. It returns
     * when the stub produced no binding.
     */
    private fun showWebView() {
        initWebView()

        val binding = webBinding ?: return
        val webView = binding.webView
        webView.setBackgroundColor(Color.TRANSPARENT)
        binding.webContainer.visibility = View.VISIBLE
        isWebShowing = true

        if (!isH5Loaded) {
            LoadingHelper.with(this).show()
            webView.loadUrl("https://h5.app.example/getAuthCourse")
        } else {
            webView.loadUrl("javascript:show()")
        }
    }

    /**
     * Inflates the teacher stub the first time and keeps its HorizontalTeacherLayout. It then
     * shows the teacher text bound to teacherCl, if any. The back callback hides this layout
     * before it finishes the screen.
     */
    private fun inflateTeacherLayout() {
        if (!binding.teacherViewStub.isInflated) {
            binding.teacherViewStub.viewStub?.inflate()?.let { teacherView ->
                teacherLayout = DataBindingUtil
                    .bind<LayoutHorizontalTeacherBinding>(teacherView)
                    ?.teacherLayout
            }
        }
        binding.teacherCl.teacherString?.let { teacherLayout?.showTeacher(it) }
    }

    /**
     * Opens a mini program through the platform SDK. The path carries the user's crmUser (empty
     * when missing) and user id as query values.
     */
    fun openWechatMiniProgram() {
        val crmUser = UserUtils.instance.user.userWechatInfo?.crmUser ?: ""
        val api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        api.registerApp("YOUR_WECHAT_APP_ID")
        val req = WXLaunchMiniProgram.Req()
        req.userName = "YOUR_MINI_PROGRAM_ID"
        req.path = "pages/index/index?id=" + crmUser + "&uid=" + UserUtils.instance.user.userID
        req.miniprogramType = 0
        api.sendReq(req)
    }

    /**
     * Turns the tapped section into a play list and starts the player. The section-filter tip
     * comes first only when it has not been closed, the lesson has more than one section and
     * contentType is non-zero; the player then starts from the dialog's callback. pendingPlay is
     * cleared right after, even while that dialog is open.
     */
    private fun startPlay(preview: SectionPreview, node: OldLessonNode) {
        val playLesson = viewModel.buildPlayList(preview, node, labelAdapter?.currentLabel?.id) ?: return

        if (DataStoreProperty.sectionFilterTipClosed) {
            PlayerLauncher.start(this, playLesson.first, playLesson.second)
        } else {
            // A lesson without a preview or sections counts as having a single section.
            val hasMultipleSections = node.lessonPreview?.sections?.size?.let { it > 1 } ?: false

            if (hasMultipleSections && preview.contentType != 0) {
                SectionFilterTipDialog.Builder(
                    this,
                    preview.contentType
                ) {
                    PlayerLauncher.start(this, playLesson.first, playLesson.second)
                }.build().show()
            } else {
                PlayerLauncher.start(this, playLesson.first, playLesson.second)
            }
        }
        viewModel.pendingPlay = null
    }

    /**
     * On RESULT_OK it shows loading and reloads the same course code with the selected level.
     */
    private fun onCourseSelectResult(
        activity: OldHorizontalCourseInfoActivity,
        it: ActivityResult
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            activity.binding.stateLayout.showLoading()
            activity.viewModel.course.courseCode?.let { courseCode ->
                activity.viewModel.loadCourseInfo(
                    201,
                    courseCode,
                    activity.levelAdapter?.selectedLevel?.get()?.level,
                )
            }
        }
    }

    /**
     * Adds the footer row under the lesson list unless h0() is true. The row is inflated against
     * the list for its layout params but not attached, because the adapter places it.
     */
    private fun addLessonFooter() {
        if (lessonAdapter?.h0() == true) return
        val footerView = LayoutInflater.from(this).inflate(
            R.layout.item_course_info_footer,
            binding.lessonRecyclerView,
            false
        )
        lessonAdapter?.y(footerView)
    }

    /**
     * Adds the footer under the preview list once. The hasFooterLayout check prevents a second
     * copy when updatePreviewFooter runs again.
     */
    private fun addPreviewFooter() {
        if (previewAdapter.hasFooterLayout()) return
        val footerView = LayoutInflater.from(this)
            .inflate(R.layout.item_course_info_footer, binding.lessonRecyclerView, false)
        previewAdapter.addFooterView(footerView)
    }

    /**
     * Marks [node] as the current lesson and selects the level whose id is [levelId].
     */
    private fun selectLevelForLesson(levelId: Int, node: OldLessonNode) {
        lessonAdapter?.currentLesson?.set(node)
        // Stops at the first level with a matching id. If none matches, the lesson stays marked
        // and the level is unchanged. A null level list returns after the lesson is set.
        level@ for (level in levelAdapter?.data ?: return) {
            if (level.level != levelId) continue@level
            selectLevel(level)
            break
        }
    }

    /**
     * Maps the preview's first visible row back to the lesson list. The item is cast to
     * OldPreviewItemData, and the scan returns the first non-catalog lesson at or after the item's
     * lesson. For example, a catalog lesson at index 4 followed by a lesson at 5 returns index 5.
     * An empty or out-of-range position returns null.
     */
    private fun findFirstVisibleLesson(): OldLessonNode? {
        val firstVisibleIndex = previewLayoutManager.findFirstVisibleItemPosition()
        if (firstVisibleIndex < 0 || firstVisibleIndex >= previewAdapter.data.size) {
            return null
        }
        val item = previewAdapter.getItem(firstVisibleIndex) as OldPreviewItemData
        var canStartScan = false
        return lessonAdapter?.data
            ?.firstOrNull {
                if (it == item.lesson) {
                    canStartScan = true
                }
                // Once the matching lesson has been seen, the flag stays on, so later rows also
                // qualify.
                canStartScan && !it.isCatalog
            }
    }

    /**
     * Finishes and returns when the intent has no course. Otherwise it seeds the view model, and
     * initView may then replace the course with a restored course code.
     */
    private fun readCourseFromIntent() {
        val course = intent.getParcelableExtra<Course?>("course") ?: run {
            finish()
            return
        }
        viewModel.initCourse(course)
    }

    override fun getLayoutId2(): Int {
        return R.layout.old_activity_horizontal_course_info
    }

    override fun getViewModelClass(): Class<OldHorizontalCourseInfoViewModel> =
        OldHorizontalCourseInfoViewModel::class.java

    /**
     * Inflates the auth web layout on first use and starts loading the page at once, so it can be
     * ready before showWebView. The stub's isInflated check makes this setup run only once.
     */
    private fun initWebView() {
        val stub = binding.webViewStub
        if (!stub.isInflated) {
            stub.viewStub?.inflate()?.let { view ->
                webBinding = DataBindingUtil
                    .bind<LayoutCourseAuthWebBinding>(view)
            }

            // Tapping the mask closes the overlay without touching pendingPlay.
            webBinding?.maskView?.setOnClickListener {
                webBinding?.webContainer?.visibility = View.GONE
                isWebShowing = false
            }

            webBinding?.webView?.let { webView ->
                webView.transparent = true
                webView.mWebViewClient = object : WebViewListener() {
                    // Errors are shown only while the overlay is meant to be visible. A failed
                    // background load is silent and isH5Loaded stays false, so the next show loads
                    // the page again.
                    override fun onPageError(errorCode: Int) {
                        if (isWebShowing) {
                            LoadingHelper.dismiss()
                            ToastUtils.showLong("加载失败，请重试")
                            webBinding?.webContainer?.visibility = View.GONE
                        }
                    }

                    // Marks the page loaded and hides the mask. If the overlay is already wanted,
                    // it drops the loader and calls the page's show().
                    override fun onPageFinished() {
                        isH5Loaded = true
                        webBinding?.maskView?.visibility = View.GONE
                        if (isWebShowing) {
                            LoadingHelper.dismiss()
                            webView.loadUrl("javascript:show()")
                        }
                    }
                }
                // Page scripts reach JsBridge under the name android, and onDestroy removes that
                // name.
                webView.addJavascriptInterface(JsBridge(), "android")
                webView.loadUrl("https://h5.app.example/getAuthCourse")
            }
        }
    }

    /**
     * Runs only below Android 10 and only when a notch height is reported. It watches device
     * rotation to adjust the side padding, then applies the initial padding.
     */
    private fun setupOrientationListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return
        statusBarHeight = NotchUtil.getNotchHeight(this)
        if (statusBarHeight == 0) return
        orientationListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                // Angles 46 to 135 count as not portrait and 226 to 315 as portrait; other angles
                // leave the padding alone. For example, 90 passes false and 270 passes true.
                if (orientation > 45 && orientation <= 135) {
                    updateOrientationPadding(false)
                } else if (orientation > 225 && orientation <= 315) {
                    updateOrientationPadding(true)
                }
            }
        }.also { it.enable() }
        updateOrientationPadding()
    }

    /**
     * Hides the system bars again each time the window regains focus, since onCreate hides them
     * only once.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            SystemBarUtils.hideSystemBars(window)
        }
    }

    /**
     * The steps run in this order: the intent's course is read, a restored course code then
     * replaces it, and only then is the first load sent. A restore uses request code 201 and a
     * fresh start uses 202. The restored level id takes priority over the intent's.
     */
    override fun initView(savedInstanceState: Bundle?) {
        readCourseFromIntent()
        savedLevelId = savedInstanceState?.takeIf { it.containsKey(levelKey) }?.getInt(levelKey)
        savedLabelId = savedInstanceState?.takeIf { it.containsKey(labelKey) }?.getInt(labelKey)
        val savedCourseCode = savedInstanceState?.getString(courseCodeKey)
        if (savedCourseCode != null) {
            viewModel.initCourse(Course(savedCourseCode))
        }
        // -1 is the default for a missing extra; the predicate keeps only non-negative ids.
        val levelId = intent.getIntExtra("levelId", -1).takeIfOrNull { it >= 0 }
        setupOrientationListener()
        binding.courseNameTv.isSelected = true
        binding.setClickListener(this)
        onBackPressedDispatcher.addCallback(this, backCallback)

        binding.stateLayout.setRetryListener {
            retryLoadCourse(this)
        }
        binding.stateLayout.showLoading()
        viewModel.loadCourseInfo(
            if (savedCourseCode != null) 201 else 202,
            viewModel.course.courseCode ?: "",
            savedLevelId ?: levelId,
            savedLabelId,
        )
        StGeneralStatistic.statistic_third_level_page(1003, AppParams.eduCode)
        if (MarketApi.isEnabled()) {
            MarketApi.report(MainApplication.getInstance(), MarketAction.SECOND_DAY_OF_STUDY, AppParams.searchKey)
        }

        binding.previewStateLayout.setRetryListener {
            retryPreviewSection(this)
        }

        // Keeps the lesson list in step with what the user scrolls in the preview. Only scrolls
        // that begin with a drag count, so scrolls started from code are ignored. Each state
        // change from the drag until idle selects the first visible lesson, and idle ends the
        // drag.
        binding.previewRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var isSlide = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isSlide = true
                }
                if (!isSlide) return
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isSlide = false
                }
                val firstVisibleLesson = findFirstVisibleLesson() ?: return
                onLessonClick(firstVisibleLesson)
            }
        })

        // Registers one binder per preview item type, and all of them share currentLesson. The
        // final-item binder also gets currentSection, the purchase state, and callbacks for level
        // changes and section taps.
        val previewAdapter = com.chad.library.adapter.base.BaseBinderAdapter().apply {
            addItemBinder(OldPreviewTitleItem::class.java, OldItemPreviewTitleBinder(currentLesson), null)
            addItemBinder(OldPreviewContentItem::class.java, OldItemPreviewContentBinder(currentLesson), null)
            addItemBinder(
                OldPreviewFinalItem::class.java,
                OldItemPreviewFinalBinder(
                    currentLesson,
                    currentSection,
                    { levelId, node -> selectLevelForLesson(levelId, node) },
                    viewModel.purchaseState,
                    { preview, node -> onSectionClick(preview, node) },
                ),
                null
            )
        }
        this.previewAdapter = previewAdapter
        binding.previewRecyclerView.layoutManager = previewLayoutManager
        binding.previewRecyclerView.adapter = this.previewAdapter
        binding.previewRefreshLayout.E(true)
        binding.previewRefreshLayout.F(true)
        binding.previewRefreshLayout.D(false)
        binding.previewRefreshLayout.I { onPreviousLessonRefresh(this) }
        binding.previewRefreshLayout.H { onNextLessonRefresh(this) }
    }

    /**
     * Handles clicks on the bound views. Clicks are throttled to one per second under a fixed key,
     * and quicker ones are dropped.
     */
    override fun onClick(v: View?) {
        if (ClickUtils.isFastClick(
                "com/dalbevel/ui/coursefree/horizontal_course_info/old/OldHorizontalCourseInfoActivityonClick(Landroid/view/View;)V",
                1000L
            )
        ) return
        when (v?.id) {
            R.id.back_btn -> {
                onBackPressedDispatcher.onBackPressed()
            }

            R.id.teacher_cl -> {
                inflateTeacherLayout()
            }

            // The search result returns through searchLauncher, and an alpha transition replaces
            // the default animation.
            R.id.search_tv -> {
                searchLauncher.a(
                    CourseSearchActivity.newIntent(
                        this@OldHorizontalCourseInfoActivity,
                        viewModel.course.subject ?: "",
                        viewModel.course.grade ?: ""
                    )
                )
                overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out)
            }

            // Needs the lesson list and a current lesson with a chapterId. In the chosen chapter
            // it prefers the lesson marked lastListen and falls back to the chapter's first
            // non-catalog lesson. It then loads that lesson's preview and scrolls the list to it.
            R.id.change_chapter_btn -> {
                val lessons = lessonAdapter?.data ?: return
                val lesson = lessonAdapter?.currentLesson?.get() ?: return
                val chapterId = lesson.chapterId ?: return
                ChangeChapterDialog.Builder(this, lessons, chapterId,
                    { chapter ->
                        (lessonAdapter?.data?.firstOrNull { it.chapterId == chapter && !it.isCatalog && it.lastListen }
                            ?: lessonAdapter?.data?.firstOrNull { it.chapterId == chapter && !it.isCatalog })
                            ?.let { newLesson ->
                                selectLessonNode(newLesson)
                                scrollLessonToNode(newLesson)
                            }
                    })
                    .build()
                    .show()
            }

            R.id.download_tv -> {
                // On mobile data the download picker opens only when mobile download is allowed or
                // after the tip dialog confirms. On other networks it opens directly.
                val needTip = NetworkUtil.isMobileConnected()
                if (!needTip) {
                    showDownloadSelect()
                    return
                }
                if (DataStoreProperty.allowMobileDownload) {
                    showDownloadSelect()
                    return
                }
                DownloadTipDialog.Builder(this
                ) {
                    showDownloadSelect()
                }
                    .build()
                    .show()
            }

            R.id.change_course_btn -> {
                // Reports the same market event that initView reports when the page opens.
                if (MarketApi.isEnabled()) {
                    MarketApi.report(
                        MainApplication.getInstance(),
                        MarketAction.SECOND_DAY_OF_STUDY,
                        AppParams.searchKey
                    )
                }
                // The dialog starts from the selected level's course code, or else the view
                // model's; with neither, the click ends. A choice loads that course and level with
                // request code 203.
                ChangeCourseDialog.Builder(
                    this,
                    levelAdapter?.selectedLevel?.get()?.courseCode
                        ?: viewModel.course.courseCode ?: return,
                    viewModel.course.grade ?: "",
                    onSelect = { courseCode, levelId ->
                        viewModel.loadCourseInfo(
                            203,
                            courseCode,
                            levelId
                        )
                    }).build().show()
            }

            R.id.buy_course_btn -> {
                val user = UserUtils.instance.currentUser
                // Agents get the agent sale dialog instead of the store page.
                if (user?.userWechatInfo?.isAgent == 1) {
                    AgentSaleDialog.Builder(this).build().show()
                    return
                }

                // Grade falls back to the user's aliasGrade when the course grade is empty or
                // holds a comma-separated list. A null result ends the click.
                val grade = when {
                    viewModel.course.grade.isNullOrEmpty() -> {
                        UserUtils.instance.user.aliasGrade
                    }

                    viewModel.course.grade?.contains(",") == true -> {
                        UserUtils.instance.user.aliasGrade
                    }

                    else -> {
                        viewModel.course.grade
                    }
                } ?: return

                // A non-zero authCourseId sends a fixed label as the subject parameter; otherwise
                // the course subject is sent. A null subject ends the click.
                val gradeName = if (viewModel.course.authCourseId != 0) {
                    "全科"
                } else {
                    viewModel.course.subject ?: return
                }

                val linkUrl = "https://wap.store.example/pages/NextGrade/NextGrade?subjectName=$gradeName&gradeName=$grade&isAppHead=1"
                // The store page's result returns through storeLauncher, which reloads this
                // course.
                StoreCommonActivity.start(
                    this@OldHorizontalCourseInfoActivity,
                    linkUrl,
                    "购课",
                    launcherStore = storeLauncher
                )
            }
        }
    }

    /**
     * Receives calls from the auth page. Each call switches to the main thread before touching
     * views, since calls from the page may arrive on another thread.
     */
    inner class JsBridge : BaseJsInterface() {
        override fun onCall(callBackMethod: String?, json: JSONObject?, info: String?) {
            runOnUiThread {
                when (callBackMethod) {
                    "startLearn" -> {
                        // startLearn hides the overlay. With data.refresh true it reloads the
                        // course, and the courseInfoData observer then replays pendingPlay;
                        // otherwise pendingPlay starts at once.
                        webBinding?.webContainer?.visibility = View.GONE
                        isWebShowing = false
                        if (json?.optJSONObject("data")?.optBoolean("refresh") == true) {
                            LoadingHelper.with(this@OldHorizontalCourseInfoActivity).show()
                            viewModel.course.courseCode?.let { courseCode ->
                                viewModel.loadCourseInfo(
                                    201,
                                    courseCode,
                                    levelAdapter?.selectedLevel?.get()?.level,
                                )
                            }
                        } else {
                            viewModel.pendingPlay?.let { startPlay(it.first, it.second) }
                        }
                    }

                    "close" -> {
                        // close hides the overlay and drops pendingPlay. It reloads the course
                        // only when data.refresh is true.
                        webBinding?.webContainer?.visibility = View.GONE
                        isWebShowing = false
                        viewModel.pendingPlay = null
                        if (json?.optJSONObject("data")
                                ?.optBoolean("refresh") == true
                        ) {
                            viewModel.course.courseCode?.let { courseCode ->
                                LoadingHelper.with(this@OldHorizontalCourseInfoActivity).show()
                                viewModel.loadCourseInfo(
                                    201,
                                    courseCode,
                                    levelAdapter?.selectedLevel?.get()?.level,
                                )
                            }
                        }
                    }

                    "addWechat" -> {
                        openWechatMiniProgram()
                    }
                }
            }
        }
    }

    /**
     * Hides the system bars before super.onCreate, so the window starts without them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        SystemBarUtils.hideSystemBars(window)
        super.onCreate(savedInstanceState)
    }

    /**
     * Stops the orientation listener and tears down the web view in order: release, child views
     * removed, the android bridge removed, then destroy. The web teardown is skipped when the web
     * stub was never inflated.
     */
    override fun onDestroy() {
        super.onDestroy()
        orientationListener?.disable()
        orientationListener = null
        webBinding?.webView?.let { web ->
            web.release()
            web.removeAllViews()
            web.removeJavascriptInterface("android")
            web.destroy()
        }
    }

    override fun onPause() {
        super.onPause()
        // Remembers a visible overlay across the pause, and onResume shows it again.
        if (webBinding?.webContainer?.visibility == View.VISIBLE) {
            webWasVisible = true
        }
    }

    override fun onResume() {
        super.onResume()
        if (webWasVisible) {
            webBinding?.webContainer?.visibility = View.VISIBLE
            webWasVisible = false
        }
    }

    /**
     * Level and label ids are saved only when present, so initView's containsKey checks can tell a
     * saved 0 from no value. The course code is saved even when it is null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        levelAdapter?.selectedLevel?.get()?.level?.let {
            outState.putInt(levelKey, it)
        }
        labelAdapter?.currentLabel?.id?.let {
            outState.putInt(labelKey, it)
        }
        outState.putString(courseCodeKey, viewModel.course.courseCode)
    }

    /**
     * Back first closes the teacher layout when it is visible, and otherwise finishes.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (teacherLayout?.visibility == View.VISIBLE) {
                teacherLayout?.visibility = View.GONE
            } else {
                finish()
            }
        }
    }

    /**
     * Applies view-model results to the views. Each observer is tied to this activity's lifecycle.
     */
    override fun initObserver() {
        viewModel.levelData.observe(this) {
            // Only the latest level request is applied, and older responses are dropped.
            if (viewModel.levelRequestId != it.requestId) return@observe

            it.error?.let { error ->
                binding.stateLayout.showError(error)
                return@observe
            }

            binding.stateLayout.showContent()
            if (it.updateLevels) {
                setLevelData(it.levels)
            }
            it.selectedLevel?.let { level ->
                selectLevel(level)
            }

            // The level dialog is shown only when requested, when the newHome style is not on, and
            // when levels exist. It opens 400 ms later.
            if (!it.showLevelDialog) return@observe
            if (DataStoreProperty.appConfig.styles.newHome == true) return@observe

            val dialogLevels = it.levels.orEmpty()
            if (dialogLevels.isEmpty()) return@observe

            LevelDialog.Builder(dialogLevels, this) { level ->
                selectLevel(level)
            }
                .build()
                .also { dialog ->
                    binding.stateLayout.postDelayed({
                        dialog.show()
                    }, 400L)
                }
        }

        // Main course-result handler. The restored ids are cleared before the requestId check, so
        // they serve only the first load. The update flags let one result refresh just part of the
        // screen. The steps run in order because later ones read adapters filled earlier.
        viewModel.courseInfoData.observe(this) { result ->
            savedLevelId = null
            savedLabelId = null
            if (viewModel.courseRequestId != result.requestId) return@observe

            // The loader and state view are cleared before the error check, so both errors and
            // successes end loading. An error also drops pendingPlay.
            LoadingHelper.dismiss()
            binding.stateLayout.showContent()

            val error = result.error
            if (error != null) {
                binding.stateLayout.showError(error)
                viewModel.pendingPlay = null
                return@observe
            }

            if (result.updateCourse) {
                result.course?.let { courseInfo ->
                    bindCourseInfo(course = courseInfo)
                }
            }

            if (result.updateVip) {
                result.vipExpireTime?.let { expireTime ->
                    updateVipBanner(expireTime.toLong())
                }
            }

            result.updateExtra

            if (result.updateLabels) {
                setLabelData(result.labels)
            }

            if (result.updateLessons) {
                result.lessons?.let { lessons ->
                    setLessonData(lessons)
                }
            }

            if (result.updateSelectedLabel) {
                result.selectedLabel?.let { label ->
                    labelAdapter?.selectLabel(label)
                    binding.labelRecyclerView.scrollToPosition(labelAdapter?.data?.indexOf(label) ?: 0)
                }
            }

            // The lesson list jumps to the selected lesson. Then either its preview loads or, when
            // a label is selected, the view model syncs the label and lesson.
            result.selectedLesson?.let { lesson ->
                scrollLessonToNode(lesson, false)
                if (result.loadPreview) {
                    selectLessonNode(lesson)
                } else {
                    val selectedLabel = result.selectedLabel
                    if (selectedLabel != null) {
                        viewModel.syncLabelLesson(selectedLabel, lesson)
                    }
                }
            }

            // Preloads the auth page when the course needs auth, so a later overlay can appear
            // without waiting for the first load.
            if (viewModel.needAuth()) {
                initWebView()
            }

            // A tap parked before this reload is replayed once through onSectionClick. pendingPlay
            // is cleared first, and onSectionClick may set it again.
            viewModel.pendingPlay?.let { play ->
                viewModel.pendingPlay = null
                onSectionClick(play.first, play.second)
            }
        }

        // Handles the result of checkCourseAuth. A failure or a still-unknown auth state drops
        // pendingPlay and shows the error message or a default toast. Success replays the tap
        // carried in extra.
        viewModel.authData.observe(this) {
            LoadingHelper.dismiss()
            if (!it.isSuccess || viewModel.authState == null) {
                viewModel.pendingPlay = null
                ToastUtils.showShort(it.error?.message ?: "请求错误")
                return@observe
            }

            if (it.extra is Pair<*, *>) {
                val result = it.extra as Pair<*, *>
                onSectionClick(
                    result.first as SectionPreview,
                    result.second as OldLessonNode,
                )
            }
        }

        // Preview results apply only for the latest request. needKeepLabel is read from y() and
        // x() before p() and k() are called. After an error the list keeps its previous items.
        viewModel.previewData.observe(this) {
            if (viewModel.previewRequestId != it.requestId) return@observe
            binding.previewStateLayout.showContent()

            val error = it.error
            if (error != null) {
                binding.previewStateLayout.showError(error)
                binding.previewRefreshLayout.p()
                binding.previewRefreshLayout.k()
                labelAdapter?.setSelectEnabled(true)
                return@observe
            }

            val needKeepLabel = binding.previewRefreshLayout.y() || binding.previewRefreshLayout.x()
            binding.previewRefreshLayout.p()
            binding.previewRefreshLayout.k()
            // Label selection is turned off while a previous or next lesson is loading and turned
            // back on here, or above when the request fails.
            labelAdapter?.setSelectEnabled(true)

            if (!it.updatePreview) return@observe
            val sectionItems = it.items ?: return@observe
            setPreviewItems(sectionItems)

            val targetLesson = it.targetLesson ?: return@observe
            val targetIndex = sectionItems.indexOfFirst { item -> item.lesson == targetLesson }
            // Each group of three sections counts as one row, so sectionPosition 7 gives row 2 and
            // the list is offset by two row heights.
            val sectionIndex = it.sectionPosition / 3
            // Estimated height of one preview row
            val itemHeight = (ScreenUtil.getScreenWidth() * 0.68 - ScreenUtil.dp2px(52f))
                .let { value ->
                    if (it.targetLesson?.nestedLevel == true) {
                        value - ScreenUtil.dp2px(16f)
                    } else {
                        value
                    }
                } / 3 * 78 / 157 + ScreenUtil.dp2px(57f)
            // Row height example on a 1080 px screen at 3 px per dp: 1080 × 0.68 = 734.4, minus
            // 156 = 578.4, then / 3 = 192.8, × 78 / 157 ≈ 95.8, plus 171 ≈ 266.8, so 266 px. Row 2
            // then gives an offset of -532 px. A target missing from the items falls back to the
            // first row.
            val finalIndex = if (targetIndex >= 0) targetIndex else 0

            // When y() or x() was true, the scroll waits 800 ms and also moves the lesson list to
            // the target. Otherwise it scrolls at once and pulls back 70 dp, so the row sits below
            // the top.
            if (needKeepLabel) {
                binding.previewRecyclerView.postDelayed({
                    previewLayoutManager.scrollToPositionWithOffset(
                        finalIndex,
                        -sectionIndex * itemHeight.toInt()
                    )
                    it.targetLesson?.let { lesson ->
                        scrollLessonToNode(lesson)
                    }
                    updatePreviewFooter()
                }, 800L)
                return@observe
            }

            previewLayoutManager.scrollToPositionWithOffset(
                finalIndex,
                -sectionIndex * itemHeight.toInt()
            )
            binding.previewRecyclerView.scrollBy(0, ScreenUtil.dp2px(-70f))
            updatePreviewFooter()
        }

        // A segment-list event reloads the course one second later with the current label. A
        // course-info event reloads it right away.
        LiveEventBus.get("refresh_lesson_segment_list", Int::class.java).observe(this) {
            onRefreshSegmentList(this, it)
        }

        LiveEventBus.get("refresh_course_info", Unit::class.java).observe(this) {
            onRefreshCourseInfo(this, it)
        }
    }

}
