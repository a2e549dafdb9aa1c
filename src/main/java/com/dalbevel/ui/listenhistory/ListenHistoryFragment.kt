/*
 * Shows a paged list of recently listened lessons for one subject and turns taps into course
 * navigation, label and level selection, or playback. Pages are requested through the view model
 * and arrive on recentListLiveData. Taps call getCourseInfo with a tag (-1002 from the course
 * name, -1003 from the row), and the courseInfoLiveData observer branches on that tag. The -1001
 * and -1002 paths then request level data. That data arrives on courseLevelLiveData and goes to
 * choseLevel, which reads the stored course and the level tag back from the view model. A bus
 * event restarts paging from page 0 when the selected subject matches this fragment's subject.
 */
package com.dalbevel.ui.listenhistory

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.Label
import com.dalbevel.model.LevelListenInfo
import com.dalbevel.model.RecentListen
import com.dalbevel.ui.coursefree.info.cross_course.CrossCourseDialog
import com.dalbevel.ui.coursefree.list.CourseLevelDialog
import com.dalbevel.ui.play.utils.PlayerUtils
import common.GridSpacingDecoration
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import common.SelectedSubject as SubjectStore
import app.databinding.RefreshListBinding2
import app.dialog4.LoadingManager
import app.util.Logger
import course.nav.CourseInfoNavigator
import app.util2.ClickThrottle
import app.util2.ToastUtils
import androidx.annotation.LayoutRes
import app.util2.TimeUtil
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ListenHistoryFragment :
    BaseFragment<RefreshListBinding2, ListenHistoryViewModel>() {
    /**
     * This is assigned in initListener from the "subject" argument, and reading it before that
     * assignment throws because it is lateinit.
     */
    private lateinit var subject: String
    /**
     * The adapter starts empty, and its data list holds both header and item rows. Loaded pages
     * are appended to it, so its size is what the load-more check compares with viewModel.total.
     */
    val adapter: ListenHistoryAdapter = ListenHistoryAdapter(
        R.layout.item_listen_history_item,
        R.layout.item_listen_history_header, mutableListOf()
    )

    override fun getLayoutId(): Int {
        return R.layout.fragment_listen_history
    }

    override fun getViewModelClass(): Class<ListenHistoryViewModel> {
        return ListenHistoryViewModel::class.java
    }

    companion object {
        /**
         * initListener reads the "subject" key with !!, so a fragment that has arguments but lacks
         * this key throws there.
         */
        fun newInstance(subject: String): ListenHistoryFragment {
            return ListenHistoryFragment().apply {
                val bundle = Bundle()
                bundle.putString("subject", subject)

                arguments = bundle
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        // On page 0 the old rows are cleared before adding, so a reload replaces the list, while
        // later pages append. For example, with total 25 and 25 rows loaded, load-more switches to
        // the no-more-data state.
        viewModel.recentListLiveData.observe(this) {
            if (it.isSuccess) {
                if (viewModel.page == 0) {
                    adapter.data.clear()
                    adapter.notifyDataSetChanged()
                }
                binding.stateLayout.showContent()
                // A successful result must carry data, because the !! throws on null.
                adapter.addData(it.data!!)
                binding.refreshLayout.finishLoadMore()
                if (adapter.data.size >= viewModel.total) {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    binding.refreshLayout.finishLoadMore()
                }
                // This check runs after showContent, so an empty first page ends in the empty
                // state instead of a blank list.
                if (adapter.data.isEmpty()) {
                    binding.stateLayout.showEmpty(
                        resources.getString(R.string.latest_listen_empty),
                        R.drawable.state_error_empty
                    )
                }
            } else {
                // Only a first-page failure replaces the view with the error state. A failed later
                // page marks load-more as failed and keeps the rows already shown.
                if (viewModel.page == 0) {
                    binding.stateLayout.showError(it.error)
                }
                binding.refreshLayout.finishLoadMore(false)
            }
        }
        viewModel.courseInfoLiveData.observe(this) {
            // The loading dialog shown by the tap handlers is dismissed for every result, success
            // or failure, before branching.
            LoadingManager.dismiss()
            binding.refreshLayout.finishRefresh()
            if (!it.isSuccess) {
                val e = it.error
                ToastUtils.show(e?.errorMessage)
                return@observe
            }
            val listenHistory = it.data ?: return@observe
            // -1001: choose a label, -1002: open the course info, -1003: play the lesson
            when (it.tag) {
                -1001 -> onSelectLabel(listenHistory)
                -1002 -> {
                    // A null toCourse() ends the branch without navigating. The trailing lambda
                    // requests level data tagged -1002, and that result reaches choseLevel through
                    // courseLevelLiveData.
                    CourseInfoNavigator.navigate(requireContext(), listenHistory.toCourse() ?: return@observe, null) {
                        viewModel.courseLevelData(
                            -1002,
                            listenHistory.info?.authID,
                            listenHistory.info?.authType
                        )
                    }
                }
                -1003 -> {
                    // Playback is refused with a toast when detailStyle is 1 and showAllCourse is
                    // false. Otherwise the lesson plays only if toPlayLesson yields one and the
                    // fragment has an activity.
                    if (DataStoreProperty.commonConfig.styles.detailStyle == 1 && !DataStoreProperty.showAllCourse) {
                        ToastUtils.show("学习机用户仅可以在学习机端学习")
                        return@observe
                    }
                    listenHistory.toPlayLesson()?.let { lesson ->
                        activity?.let { activity ->
                            PlayerUtils.playLesson(activity, lesson)
                        } ?: return@observe
                    }
                }
            }
        }
        viewModel.courseLevelLiveData.observe(this) {
            if (it.isSuccess) {
                // Level results are ignored until course info exists, because choseLevel takes the
                // course from courseInfoLiveData.
                if (viewModel.courseInfoLiveData.value == null) return@observe
                // A previously chosen listen way is applied at once with no dialog. Without one,
                // the level list is offered in a dialog whose pick also goes to choseLevel. If
                // neither exists, a toast is shown.
                it.data?.lastChosenListenWay()?.let { chosenLevel ->
                    choseLevel(chosenLevel)
                    return@observe
                }
                it.data?.levelList?.let { levelList ->
                    activity?.let { activity ->
                        CourseLevelDialog.Builder2(activity, levelList, this@ListenHistoryFragment::choseLevel).build().show()
                    } ?: return@observe
                    return@observe
                }
                ToastUtils.show("课程信息异常，请联系客服")
            } else {
                val e = it.error
                ToastUtils.show(e?.errorMessage)
            }
        }

        // The Int payload is not used; the event only triggers a reload.
        LiveEventBus.get("refresh_lesson_segment_list", Int::class.java).observe(this) {
            Logger.debug("REFRESH_LESSON_SEGMENT_LIST " + SubjectStore.currentSubject())
            // Only a fragment whose subject matches the currently selected one reloads.
            // resetNoMoreData re-enables load-more, and page 0 makes the list observer clear old
            // rows.
            if (SubjectStore.currentSubject() == subject) {
                binding.refreshLayout.resetNoMoreData()
                viewModel.page = 0
                viewModel.recentListen(viewModel.page, subject)
            }
        }
    }

    /**
     * With no labels nothing happens. With several labels, a dialog lets the user pick one; with
     * exactly one, it is used directly. In both cases the course info must exist with needLevel
     * true, or a toast is shown instead. The label is stored in viewModel.label before level data
     * is requested with tag -1001, so choseLevel can read it later.
     */
    private fun onSelectLabel(listenHistory: RecentListen) {
        if (listenHistory.label.isEmpty()) {
            return
        }
        if (listenHistory.label.size > 1) {
            val context = context ?: return
            val labels = listenHistory.label
            LabelSelectedDialog.Builder(context, labels, fun (it: Label) {
                val info = listenHistory.info
                if (info == null || !info.needLevel) {
                    ToastUtils.show("没有更多该板块的章节")
                    return
                }
                viewModel.label = it
                viewModel.courseLevelData(-1001, info.authID, info.authType)
            }).create().show()
        } else {
            val info = listenHistory.info
            if (info == null || !info.needLevel) {
                ToastUtils.show("没有更多该板块的章节")
                return
            }
            viewModel.label = listenHistory.label[0]
            viewModel.courseLevelData(-1001, info.authID, info.authType)
        }

    }

    /**
     * Branches on the tag of the latest level result: -1001 opens the cross-course dialog with the
     * stored label and the chosen level's courseCode, and -1002 navigates to course info with the
     * chosen level. Any other tag, or missing course data, does nothing.
     */
    private fun choseLevel(info: LevelListenInfo) {
        // ignores repeated calls within one second
        if (ClickThrottle.isFastClick(
                "com/dalbevel/ui/listenhistory/ListenHistoryFragmentchoseLevel(Lcom/dalbevel/model/LevelListenInfo;)V",
                1000L
            )
        ) {
            return
        }
        viewModel.courseInfoLiveData.value?.data?.let { course ->
            when (viewModel.courseLevelLiveData.value?.tag) {
                -1001 -> {
                    // If no label was stored, no dialog is opened.
                    val label = viewModel.label ?: return
                    showCrossCourseDialog(course, label, info.level.courseCode)
                }

                -1002 -> {
                    val context = requireContext()
                    CourseInfoNavigator.navigate(context, course.toCourse() ?: return, info)
                }
            }
        }
    }

    private fun showCrossCourseDialog(course: RecentListen, label: Label, levelCode: String) {
        // The "初" check runs first, so a grade containing both "初" and "高" maps to "初中". A grade
        // containing neither maps to "小学".
        val grade =
            if (course.grade.contains("初")) "初中" else if (course.grade.contains("高")) "高中" else "小学"
        activity?.let {
            CrossCourseDialog.Builder2(
                it,
                label.id,
                course.authID,
                levelCode,
                label.name,
                grade
            ).build().show()
        } ?: return
    }

    override fun initListener() {
        // A span count of 1 makes the grid a single column.
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 1)
        binding.recyclerView.addItemDecoration(GridSpacingDecoration(12f, 12f, 16f, 0f))
        binding.recyclerView.adapter = adapter
        // Only from_tv is registered as a child view in the adapter, so this is the course-name
        // path, and it fetches info tagged -1002. Without an activity, no loading dialog is shown
        // and no request is made.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val listenHistory = adapter.data[position] as? RecentListen ?: return@setOnItemChildClickListener
            when (view.id) {
                R.id.from_tv -> {
                    activity?.let {
                        LoadingManager.attach(it).showDefaultLoading()
                    } ?: return@setOnItemChildClickListener
                    viewModel.getCourseInfo(listenHistory, -1002)
                }
            }
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            val listenHistory = adapter.data[position] as? RecentListen ?: return@setOnItemClickListener
            // Rows with id 0 are ignored.
            if (listenHistory.id == 0) return@setOnItemClickListener
            activity?.let {
                LoadingManager.attach(it).showDefaultLoading()
            } ?: return@setOnItemClickListener
            viewModel.getCourseInfo(listenHistory, -1003)
        }
        // Pull-to-refresh is off, so reloading from the start happens only through the bus event.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setOnLoadMoreListener {
            // The next page number is derived from viewModel.page, which the fragment itself only
            // resets to 0.
            viewModel.recentListen(viewModel.page + 1, subject)
        }
        // The first page is requested here with the loading state shown. Without arguments,
        // nothing loads.
        arguments?.let {
            subject = it.getString("subject")!!
            binding.stateLayout.showLoading()
            viewModel.recentListen(0, subject)
        }
    }
}

/**
 * The recently listened lessons, grouped under header rows (groupName). A row shows the lesson,
 * the course it comes from (tapping it opens the course), the level, the listen progress and when
 * it was listened.
 */
class ListenHistoryAdapter(
    @LayoutRes itemLayout: Int,
    @LayoutRes headerLayout: Int,
    data: MutableList<RecentListen>,
) : BaseSectionQuickAdapter<RecentListen, BaseViewHolder>(headerLayout, itemLayout, data) {

    /**
     * Registering from_tv is what routes its taps to the fragment's item-child click listener.
     */
    init {
        addChildClickViewIds(R.id.from_tv)
    }

    override fun convertHeader(holder: BaseViewHolder, item: RecentListen) {
        // A null groupName is shown as an empty header.
        holder.setText(R.id.group_name_tv, item.groupName ?: "")
    }

    override fun convert(holder: BaseViewHolder, item: RecentListen) {
        holder.setText(R.id.lesson_name_tv, item.lessonName)
        holder.setText(R.id.from_tv, item.courseName)
        holder.setText(R.id.level_name_tv, item.levelName)
        holder.setText(R.id.progress_tv, "${item.listenProgress}%")
        // startTime is multiplied by 1000 before formatting, so it is treated as seconds; for
        // example, 60 becomes 60000 ms. A value of zero or below shows an empty time.
        holder.setText(R.id.time_tv, if (item.startTime > 0) TimeUtil.formatMillis(item.startTime * 1000, "yyyy-MM-dd HH:mm") else "")
    }
}
