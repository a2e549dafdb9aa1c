/*
 * Shows a course's lessons in one of three lists (a flat lesson list, an expandable segment list,
 * or an exam point list), driven by LiveData from a LessonSegmentViewModel taken from the host
 * activity. initObserver subscribes to that view model. Each list observer hides the loading and
 * error views, switches which list is visible, creates its adapter once and then calls
 * refreshGuideState. The selected label decides whether the exam point list is shown or whether
 * the view model filters lessons or segments. Item clicks build PlayLesson objects and hand them
 * to PlayerUtils, and segment clicks also queue the videos that follow. After data arrives, a
 * label guide overlay may appear, limited by the counter DataStoreProperty.sp_free_level_guide,
 * and the scroll view jumps back to the selected item.
 */
package com.dalbevel.ui.coursefree.info

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.Label
import androidx.lifecycle.MutableLiveData
import com.dalbevel.model.LockInfoResult
import com.dalbevel.model.courseplan.CoursePlanBean
import com.dalbevel.model.video.Lesson
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.ui.play.utils.PlayerUtils
import com.dalbevel.utils.dpToPx
import com.dalbevel.widget.guideview.GuideBuilder
import com.dalbevel.widget.guideview.GuideController
import app.common.DeviceInfo
import app.databinding.ExpandableListBinding
import app.databinding.ImageTwoTextBinding
import decoration.DividerDecoration
import app.ui.SpaceItemDecoration2
import app.guide.ConfirmGuide
import app.guide.LevelGuide
import elverel.ElveRelSwitch
import app.lessonlist.ExamPointAdapter
import app.lessonlist.LabelAdapter
import app.lessonlist.LessonAdapter
import app.lessonlist.CallaLixAdapter
import org.json.JSONObject
import app.util.Logger

class LessonSegmentFragment : BaseFragment<ExpandableListBinding, LessonSegmentViewModel>(),
    View.OnClickListener {

    /** 课程段落适配器 */
    private var segmentAdapter: CallaLixAdapter? = null

    /** 课程列表适配器 */
    private var lessonAdapter: LessonAdapter? = null

    /** 考点适配器 */
    private var examPointAdapter: ExamPointAdapter? = null

    /** 版块引导 */
    var labelGuide: GuideController? = null
        /**
         * Holds the overlay built by showLabelGuide so its confirm callback can dismiss it; only
         * this class assigns it.
         */
        private set

    /** 版块适配器 */
    private var labelAdapter: LabelAdapter? = null

    /** 错误视图 */
    var errorBinding: ImageTwoTextBinding? = null
        /**
         * Null until showError first inflates the view stub; after that the same binding is
         * reused, so the stub is inflated at most once.
         */
        private set

    override fun getLayoutId() = R.layout.fragment_lesson_segment

    /**
     * The adapter and divider are created only on the first call, so repeated label switches do
     * not stack decorations; every call reloads the rows from viewModel.examPoints.
     */
    private fun setExamPointList() {
        if (examPointAdapter == null) {
            // A click resolves the tapped exam point to a playable lesson: in flat mode by
            // matching lessonId, in segment mode through findPlaySegmentIndex, which yields a
            // (segment, child) index pair.
            examPointAdapter = ExamPointAdapter { examPointLesson ->
                val lessons = viewModel.lessons
                if (lessons != null) {
                    val node =
                        lessons.firstOrNull { lesson -> lesson.lessonId == examPointLesson.lessonId }
                    node?.let { onLessonItemClick(node, true) }
                } else {
                    // Segment mode returns silently when there are no segments, no match, or a
                    // negative segment index.
                    val segmentLessons = viewModel.segmentLessons ?: return@ExamPointAdapter
                    val pair = viewModel.findPlaySegmentIndex(
                        segmentLessons,
                        examPointLesson.lessonId
                    ) ?: return@ExamPointAdapter
                    if (pair.first < 0) return@ExamPointAdapter
                    // A child index inside the children list picks that child; otherwise the
                    // segment's own lesson is used. For example, the pair (2, -1) plays segment 2
                    // itself.
                    val lesson = segmentLessons[pair.first].let {
                        val children = it.children
                        if (children != null && pair.second >= 0 && pair.second < children.size) children[pair.second] else it.lesson
                    }
                    onSegmentClick(lesson, pair.first, pair.second, true)
                }
            }
            binding.recyclerView.adapter = examPointAdapter
            binding.recyclerView.addItemDecoration(DividerDecoration(requireContext(), LinearLayoutManager.VERTICAL))
        }
        examPointAdapter?.setList(viewModel.examPoints)
    }

    /**
     * 显示错误
     * */
    fun showError(message: String?, canRetry: Boolean = false) {
        // The retry text's click handler is attached only once, when the stub is first inflated.
        if (errorBinding == null) {
            binding.viewStub.viewStub?.apply {
                val errorView = inflate()
                if (errorView != null) {
                    errorBinding = DataBindingUtil.bind(errorView)
                    errorBinding?.subtitleText?.setOnClickListener { onRetryClick(it) }
                }
            }
        }
        binding.layout2.hideLoading()
        errorBinding?.root?.visibility = View.VISIBLE
        // A null message falls back to the generic "请求失败" title.
        errorBinding?.titleText?.text = message ?: "请求失败"
        // The retry link is shown only when canRetry is true; showLockedInfo calls this without
        // it, so lock messages offer no retry.
        errorBinding?.subtitleText?.visibility = if (canRetry) View.VISIBLE else View.GONE
    }

    /**
     * Restores the loading view, hides the error and re-requests the list with the current level
     * value.
     */
    private fun onRetryClick(v: View?) {
        binding.layout2.showLoading()
        errorBinding?.root?.visibility = View.GONE
        viewModel.requestListData(viewModel.levelInfoLive.value)
    }

    // 刷新版块引导相关状态
    private fun refreshGuideState() {
        // When no guide will be shown, scrolling is unlocked and the view jumps to the selected
        // item right away; otherwise dataLoadingLive is told whether the label row is visible.
        if (!shouldShowLabelGuide()) {
            binding.scrollView.scrollable = true
            restoreScrollPosition()
        } else {
            viewModel.dataLoadingLive.postValue(binding.recyclerView2.visibility == View.VISIBLE)
        }
    }

    private fun showLabelGuideIfNeeded(showSwitchLevel: Boolean) {
        // With the label row gone, the guide has no target view, so only the scroll position is
        // restored; the counter still advances when showSwitchLevel is true.
        if (binding.recyclerView2.visibility == View.GONE) {
            restoreScrollPosition()
            if (showSwitchLevel) DataStoreProperty.sp_free_level_guide++
        } else {
            // Posting defers building the guide until after the work already queued on the view,
            // such as the pending layout pass.
            binding.recyclerView3.post {
                showLabelGuide(showSwitchLevel)
            }
        }
    }

    private fun showLabelGuide(showSwitchLevel: Boolean) {
        labelGuide = GuideBuilder()
            .setTargetView(binding.recyclerView2)
            .setAlpha(200)
            .setHighTargetGraphStyle(0)
            .setHighTargetCorner(dpToPx(8F))
            .setOverlayTarget(false)
            .setOutsideTouchable(false)
            .addComponent(
                LevelGuide("新增加了版块筛选功能，学习\n更高效了，左右滑动看更多哦")
            )
            .addComponent(
                ConfirmGuide(showKnownButton = true, showSwitchLevel = showSwitchLevel) { isLowFreeLevel ->
                    labelGuide?.dismiss()
                    // autoPlay is cleared on confirm so the scroll listener reacts to scrolling
                    // again.
                    viewModel.autoPlay = false
                    // Choosing the low free level writes 100, far above the limit of 5 checked in
                    // shouldShowLabelGuide, so the guide stops appearing. Otherwise the counter
                    // grows by one per dismissal, e.g. 4 becomes 5, and from then on the guide is
                    // skipped.
                    DataStoreProperty.sp_free_level_guide =
                        if (isLowFreeLevel) {
                            100
                        } else {
                            DataStoreProperty.sp_free_level_guide + 1
                        }
                    restoreScrollPosition()
                }
            )
            .createGuide()
        // Without an activity the method returns here, before the switch and autoPlay are set.
        labelGuide?.show(activity ?: return)
        // Setting this switch makes shouldShowLabelGuide return false, so later list refreshes
        // skip the guide. autoPlay stays true until confirm, which mutes the scroll listener
        // meanwhile.
        ElveRelSwitch.enabled = true
        viewModel.autoPlay = true
    }

    /**
     * 显示锁定结果
     * */
    private fun showLockedInfo(result: String) {
        // Parses the "data" field of the error JSON. Any parse failure is logged and yields null,
        // which leaves both name lists empty.
        val lockResult: LockInfoResult? = try {
            Gson().fromJson(
                JSONObject(result).optString("data") ?: "{}",
                LockInfoResult::class.java
            )
        } catch (e: Exception) {
            Logger.error(e.message)
            null
        }
        // Each name is appended with a trailing "、", and deleteCharAt drops the last one, so names
        // A and B become 《A》、《B》.
        var lockName = StringBuilder()
        lockResult?.locked?.forEach {
            lockName.append("《${it.name}》、")
        }
        if (lockName.isNotEmpty()) lockName = lockName.deleteCharAt(lockName.length - 1)
        var unLockName = StringBuilder()
        lockResult?.unlocked?.forEach {
            unLockName.append("《${it.name}》、")
        }
        if (unLockName.isNotEmpty()) unLockName = unLockName.deleteCharAt(unLockName.length - 1)
        showError("你已报名该课程的“学习计划工具”，“学习计划工具”已精选${lockName}中最适合你的学习内容。如有更多时间，可以手动切换难度${unLockName}提前预习哦~")
    }

    /**
     * 添加尾部视图
     * */
    private fun addFooterView() {
        // Checks for an existing footer so that only one footer is ever added.
        val isExists = lessonAdapter?.hasFooterLayout() ?: false
        if (!isExists) {
            val view = LayoutInflater.from(context).inflate(
                R.layout.item_course_info_footer,
                binding.recyclerView3,
                false
            )
            lessonAdapter?.addFooterView(view)
        }
    }

    /**
     * 判断是否需要展示版块引导
     * @return Boolean
     * */
    private fun shouldShowLabelGuide(): Boolean {
        // The guide is skipped once the switch is set, once the counter reaches 5, or when the
        // activity is gone or finishing.
        if (ElveRelSwitch.enabled) return false
        // 引导是否可用
        if (DataStoreProperty.sp_free_level_guide >= 5) return false
        if (activity == null) return false
        if (activity?.isDestroyed == true) return false
        if (activity?.isFinishing == true) return false
        return true
    }

    private fun initLabel() {
        if (labelAdapter == null) {
            // A label tap only posts to selectedLabel; the selectedLabel observer in initObserver
            // then does the actual list switch and filtering.
            labelAdapter = LabelAdapter {
                viewModel.selectedLabel.postValue(it)
            }
            binding.recyclerView2.adapter = labelAdapter
        }
    }

    private fun refreshSegmentList(userChanged: Int?) {
        // Triggered by the "refresh_lesson_segment_list" bus event; the level selection is
        // reapplied in the view model.
        viewModel.applyLevelSelection()
    }

    private fun setScrollListener() {
        binding.scrollView.setOnScrollChangeListener { it, _, _, _, _ ->
            if (!DeviceInfo.isT8Device())
                return@setOnScrollChangeListener
            if (viewModel.autoPlay)
                return@setOnScrollChangeListener
            if (!it.canScrollVertically(-1)) {
                viewModel.loadingState.postValue(true)
            } else {
                viewModel.loadingState.postValue(false)
            }
        }
    }

    private fun scrollToLessonIndex(position: Int) {
        // Negative indexes such as -1 (no selection) are clamped to the first row.
        scrollTo(if(position < 0) 0 else position, true)
    }

    /**
     * 播放非分段课程
     * */
    private fun onLessonItemClick(lesson: Lesson, isExamPoint: Boolean) {
        // toPlayLesson is an extension declared inside the view model, hence the with(viewModel)
        // scope.
        val playLesson = with(viewModel) { lesson.toPlayLesson() }
        playLesson.playExamPoint = isExamPoint
        PlayerUtils.playLesson(activity ?: return, playLesson)
    }

    /**
     * 播放分段课程
     * */
    private fun onSegmentClick(lesson: Lesson, segmentPosition: Int, childPosition: Int, isExamPoint: Boolean) {
        // Builds a play queue of every video lesson after the clicked one. Later siblings in the
        // same segment come first, then each later segment's own lesson followed by its children;
        // earlier segments are skipped. For example, with 3 children in segment 0, tapping child 1
        // queues child 2, then segment 1 and its video children.
        val segments = viewModel.segmentLessons ?: return
        val playLesson = with(viewModel) { lesson.toPreviewPlayLesson() }
        playLesson.playExamPoint = isExamPoint
        val nextLessons = arrayListOf<PlayLesson>()
        segments.forEachIndexed { index, segmentWrappedLesson ->
            when {
                index > segmentPosition -> {
                    // 后面的所有分段添加
                    if (segmentWrappedLesson.lesson.hasVideo) {
                        nextLessons.add(with(viewModel) { segmentWrappedLesson.lesson.toPreviewPlayLesson() })
                    }
                    segmentWrappedLesson.children?.forEach {
                        if (it.hasVideo) {
                            nextLessons.add(with(viewModel) { it.toPreviewPlayLesson() })
                        }
                    }
                }
                index == segmentPosition -> {
                    // Without children childNum is -1, so the sibling loop never runs.
                    val childNum = segmentWrappedLesson.children?.size ?: -1
                    // 后面的子课程添加
                    if (childPosition != -1 && childPosition < childNum - 1) {
                        for (i in (childPosition + 1) until childNum) {
                            val child = segmentWrappedLesson.children?.get(i)
                            if (child?.hasVideo == true) {
                                nextLessons.add(with(viewModel) { child.toPreviewPlayLesson() })
                            }
                        }
                    }
                }
                else -> return@forEachIndexed
            }
        }
        // An empty queue is passed as null rather than as an empty list.
        PlayerUtils.playLesson(
            activity ?: return,
            playLesson,
            nextLessons.takeIf { it.isNotEmpty() }
        )
    }

    private fun scrollTo(position: Int, isLessonList: Boolean) {
        // Posted so the scroll uses child positions measured after the current layout.
        binding.scrollView.post { smoothScrollTo(isLessonList, position) }
    }

    // 平滑滚动
    private fun smoothScrollTo(isLessonList: Boolean, position: Int) {
        val y: Int
        if (isLessonList) {
            // The position indexes attached child views (childCount), not adapter rows, and
            // out-of-range values are ignored. y is the list's top inside the scroll content plus
            // the child's top.
            if (position < 0 || position >= binding.recyclerView3.childCount) return
            y = binding.recyclerView3.top + binding.recyclerView3.getChildAt(position).top
        } else {
            if (position < 0 || position >= binding.expandableList.childCount) return
            y = binding.expandableList.top + binding.expandableList.getChildAt(position).top
        }
        binding.scrollView.smoothScrollTo(0, y)
        viewModel.loadingState.postValue(false)
    }

    // 还原滚动位置
    private fun restoreScrollPosition() {
        // Unlocks the scrolling that initListener disabled, then jumps to the selection of
        // whichever list is visible.
        binding.scrollView.scrollable = true
        if (binding.recyclerView3.visibility == View.VISIBLE) {
            scrollToLessonIndex(viewModel.selectedIndex)
        }
        if (binding.expandableList.visibility == View.VISIBLE) {
            val position = viewModel.selectedPosition ?: return
            scrollToSegment(position)
        }
    }

    // 滚动到视频
    private fun scrollToSegment(position: Pair<Int, Int>) {
        val adapter = segmentAdapter ?: return
        val groupPosition = position.first
        if (groupPosition == -1) return
        val childPosition = position.second
        // The group is expanded first so that its child rows exist; a child index outside the
        // group falls back to 0.
        adapter.expandGroup(groupPosition, false)
        val pos = adapter.getExpandPosition(
            groupPosition,
            if (childPosition in 0 until adapter.getChildCount(
                    groupPosition
                )
            ) childPosition else 0
        )
        // Scrolls to one row before the computed flat position, clamped at 0. For example,
        // position 5 scrolls to row 4 and position 0 stays 0; a null position becomes 0.
        scrollTo(((pos ?: 0) - 1).let { if (it < 0) 0 else it }, false)
    }

    override fun initObserver() {
        activity ?: return
        // The view model is scoped to the activity, so it is shared with anything else that uses
        // the activity's ViewModelStore.
        viewModel =
            ViewModelProvider(activity ?: return)[LessonSegmentViewModel::class.java]

        viewModel.errorEvent.observe(this) {
            // 刷新状态
            binding.layout2.hideLoading()
            // For this error code the payload is read as a JSON string for the lock message; a
            // payload that is not a String becomes "".
            if (it?.error?.code == 215002024) {
                showLockedInfo(it.error?.data as? String ?: "")
            } else {
                showError(it?.error?.msg, true)
            }
        }

        viewModel.lessonListLive.observe(this) {
            errorBinding?.root?.visibility = View.GONE
            binding.layout2.hideLoading()
            binding.expandableList.visibility = View.GONE
            binding.recyclerView.visibility = View.GONE
            binding.recyclerView3.visibility = View.VISIBLE
            // 初始化
            if (lessonAdapter == null) {
                // The adapter receives selectedLabel cast to MutableLiveData.
                lessonAdapter =
                    LessonAdapter(null, viewModel.selectedLabel as MutableLiveData<Label>) { lesson ->
                        onLessonItemClick(lesson, false)
                    }
                binding.recyclerView3.adapter = lessonAdapter
                addFooterView()
            }
            lessonAdapter?.setList(it)
            refreshGuideState()
        }

        viewModel.segmentListLive.observe(this) {
            errorBinding?.root?.visibility = View.GONE
            binding.layout2.hideLoading()
            binding.expandableList.visibility = View.VISIBLE
            // Collapsing before new segments arrive keeps groups expanded for the old data from
            // carrying over.
            segmentAdapter?.collapseAll()
            binding.recyclerView3.visibility = View.GONE
            binding.recyclerView.visibility = View.GONE
            // 初始化
            if (segmentAdapter == null) {
                segmentAdapter = CallaLixAdapter(
                    null,
                    activity ?: return@observe,
                    viewModel.selectedLabel as MutableLiveData<Label>
                ) { lesson, segmentPosition, childPosition ->
                    onSegmentClick(lesson, segmentPosition, childPosition, false)
                }
                binding.expandableList.setAdapter(segmentAdapter)
            }
            segmentAdapter?.setSegments(it)
            refreshGuideState()
        }

        viewModel.selectedLabel.observe(this) {
            // A null label hides the label row and layout and clears refreshingLive.
            if (it == null) {
                binding.layout.visibility = View.GONE
                binding.recyclerView2.visibility = View.GONE
                viewModel.refreshingLive.postValue(false)
                binding.layout.visibility = View.GONE
            } else {
                binding.recyclerView2.visibility = View.VISIBLE
                // 初始化
                initLabel()
                labelAdapter?.setList(viewModel.labels)
                labelAdapter?.selectLabel(it)
                binding.recyclerView2.scrollToPosition(labelAdapter?.data?.indexOf(it) ?: 0)
                // refreshingLive is true only for labels with a positive id while canCross holds,
                // excluding the "预习" and "必考点" labels.
                if (it.id > 0 && viewModel.canCross && it.name != "预习" && it.name != "必考点") {
                    viewModel.refreshingLive.postValue(true)
                } else {
                    viewModel.refreshingLive.postValue(false)
                }
                binding.layout.visibility = if (viewModel.previewMode) View.VISIBLE else View.GONE
            }
            // Labels with id 1000 or name "必考点" show the exam point list and return early,
            // skipping lesson filtering.
            if (it?.id == 1000 || it?.name == "必考点") {
                binding.expandableList.visibility = View.GONE
                binding.recyclerView3.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
                setExamPointList()
                binding.scrollView.scrollable = true
                binding.layout2.hideLoading()
                return@observe
            }
            // Flat lessons take precedence over segments, and a null label is filtered as a
            // synthetic "全部" label with id 0.
            if (viewModel.lessons != null) viewModel.filterLessonsByLabel(it ?: Label(0, "全部", 0, true))
            else if (viewModel.segmentLessons != null) viewModel.filterSegmentsByLabel(it ?: Label(0, "全部", 0, true))
        }

        // 刷新课程分段列表
        LiveEventBus.get("refresh_lesson_segment_list", Int::class.java).observe(this) { userChanged ->
            refreshSegmentList(userChanged)
        }

        viewModel.emptyLive.observe(this) {
            // The emptyLive value is passed on as showSwitchLevel.
            showLabelGuideIfNeeded(it)
        }

        // 滚动到顶部
        viewModel.refreshSignal.observe(this) {
            binding.scrollView.fullScroll(View.FOCUS_UP)
        }
    }

    override fun initListener() {
        activity ?: return
        // 版块
        binding.recyclerView2.layoutManager =
            LinearLayoutManager(activity ?: return).apply { orientation = LinearLayoutManager.HORIZONTAL }
        binding.recyclerView2.addItemDecoration(
            SpaceItemDecoration2(
                dpToPx(5f),
                dpToPx(16F),
                dpToPx(16F),
                0
            )
        )
        binding.clickListener = this
        binding.label.isSelected = true
        // 滚动位置
        binding.scrollView.scrollable = false
        binding.layout2.showLoading()
        // 列表滚动监听
        setScrollListener()
    }

    override fun onClick(v: View?) {
        // Posts a CoursePlanBean with subject "预习" to "go_to_apply_plan" and closes the activity.
        // The grade is 2 when the course grade contains "高" and 1 otherwise, including when the
        // grade is null.
        if (v?.id == R.id.apple_plan_btn) {
            val course = viewModel.course ?: return
            LiveEventBus.get<Any>("go_to_apply_plan").post(
                CoursePlanBean(
                    subjectId = course.subjectId,
                    subject = "预习",
                    grade = when (viewModel.course?.grade?.contains("高")) {
                        true -> 2
                        else -> 1
                    },
                    seasonId = viewModel.previewSeasonId
                )
            )
            activity?.finish()
        }
    }
}
