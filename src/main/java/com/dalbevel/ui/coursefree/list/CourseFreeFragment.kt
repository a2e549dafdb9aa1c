/*
 * Drives the free-course list screen: a header summarising the current filter, an optional strip
 * of pinned courses, a horizontal subject tab strip and a pager holding one FreeSubjectFragment
 * per subject. All state sits in a CourseFreeViewModel scoped to the host activity, and the
 * fragment mostly reacts to its LiveData: a new selectInfo rewrites the header and rebuilds the
 * pager, topCourseList fills or hides the pinned strip, and the check and level results decide how
 * a tapped course opens. User actions and LiveEventBus messages write back into the ViewModel or
 * switch pages. Opening a course can take two round trips, checkCourseState and then
 * courseLevelData, with a loading overlay that the level-result observer dismisses.
 */
package com.dalbevel.ui.coursefree.list

import adapter.CourseFilterDialog
import adapter.CourseFreeAdapter
import adapter.SubjectTabAdapter
import adapter.TopCourseAdapter
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseFragment
import app.common.AppCache
import app.util2.ClickThrottle
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.LevelListenInfo
import com.dalbevel.model.SubjectType
import com.dalbevel.model.getSubjectTypeByName
import com.dalbevel.model.video.Course
import com.dalbevel.statistics.StGeneralStatistic
import com.dalbevel.ui.contact_teacher.ContactTeacherHelper
import com.dalbevel.utils.dpToPx
import com.dalbevel.widget.CustomRefreshHead
import app.databinding.RefreshListBinding4
import app.ui.SpaceItemDecoration2
import app.dialog4.LoadingManager
import course.nav.CourseInfoNavigator
import app.util2.ToastUtils

class CourseFreeFragment :
    BaseFragment<RefreshListBinding4, CourseFreeViewModel>(), View.OnClickListener {

    /**
     * Created lazily by initTopAdapter, which only runs when viewModel.style is 1, so code
     * reaching it in other styles must not assume it is set.
     */
    private lateinit var topAdapter: TopCourseAdapter

    /**
     * Built in initView; it is both the tab strip adapter and the source of the pager's item count
     * and per-page subject.
     */
    private lateinit var subjectAdapter: SubjectTabAdapter

    /**
     * 置顶管理结果处理
     */
    private val topActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // A cancelled or failed return leaves the current pinned list untouched; only a returned
        // "topList" extra replaces it, and it is posted so the topCourseList observer redraws the
        // strip.
        if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        val topCourseList = it.data?.getParcelableArrayListExtra<Course>("topList") ?: return@registerForActivityResult
        viewModel.topCourseList.postValue(topCourseList)
    }

    /* ---------------- 顶部置顶列表 ---------------- */

    private val onTopItemCLick = object : CourseFreeAdapter.CourseActionListener {
        override fun onSetTop(course: Course, position: Int) {
            if (ClickThrottle.isFastClick(
                    "com/dalbevel/ui/coursefree/list/CourseFreeFragment\$onTopItemCLick\$1onTopClick(Lcom/dalbevel/model/video/Course;I)V",
                    500L
                )
            ) return
            // The overlay stays up until the topCourseResult observer dismisses it.
            LoadingManager.attach(activity).showDefaultLoading()
            viewModel.toggleTopCourse(course)
        }

        override fun onItemClick(course: Course) {
            if (ClickThrottle.isFastClick(
                    "com/dalbevel/ui/coursefree/list/CourseFreeFragment\$onTopItemCLick\$1onItemClick(Lcom/dalbevel/model/video/Course;)V",
                    500L
                )
            ) return
            // The outcome arrives through courseCheckResult, whose observer chooses how to open
            // the course.
            viewModel.checkCourseState(course)
        }
    }

    override fun onClick(v: View?) {
        if (ClickThrottle.isFastClick(
                "com/dalbevel/ui/coursefree/list/CourseFreeFragmentonClick(Landroid/view/View;)V",
                500L
            )
        ) return
        // Posted after the throttle check, so a throttled tap posts nothing, and before the
        // branch, so every accepted tap posts it whatever view was hit.
        viewModel.updateEvent.postValue(Unit)
        when (v?.id) {
            R.id.check_all_tv -> {
                val intent = Intent(appContext, TopCourseActivity::class.java).apply {
                    val topListArray = topAdapter.data as ArrayList<Course>
                    putExtra("topList", topListArray)
                }
                topActivityLauncher.launch(intent)
            }

            R.id.filter_btn_ll -> {
                // Any missing piece (no current selection, detached fragment, no filter options
                // loaded) makes the tap do nothing.
                val finalSelect = viewModel.selectInfo.value ?: return
                val activity = activity ?: return
                val condition = viewModel.filterCondition ?: return
                CourseFilterDialog.CourseFilterDialogBuilder(
                    activity, condition, finalSelect.copy()
                ) {
                    // Posting the new selection re-runs the selectInfo observer (header text and
                    // subject pager); the JSON copy is kept in DataStoreProperty.
                    viewModel.selectInfo.postValue(it)
                    val json = Gson().toJson(it)
                    DataStoreProperty.userFilterCondition = json
                }.createDialog().show()
            }

            R.id.add_wechat_view -> {
                ContactTeacherHelper.show(requireActivity())
            }
        }
    }

    /* ---------------- 科目分页 ---------------- */

    private val subjectPageCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Keeps the tab strip's highlighted subject in step with the page, including pages
                // changed by onTabSelected.
                subjectAdapter.getSelectedSubjectField().set(subjectAdapter.data[position])
                // Brings into view the tab two places after the selected one, e.g. selecting page
                // 3 scrolls the strip toward tab 5, so the next tabs show too.
                binding.recyclerTop.smoothScrollToPosition(position + 2)
            }
        }

    /**
     * Maps the filter's subject names to SubjectType, replaces the pager adapter only when needed,
     * then reapplies the saved default subject.
     */
    private fun buildSubjectPager() {
        val filterCondition = viewModel.filterCondition ?: return
        val subjects = filterCondition.subjects ?: return
        val newSubjectList = ArrayList<SubjectType>(10).apply {
            subjects.forEach {
                add(getSubjectTypeByName(it))
            }
        }
        // pager为空，或者条件发生了变化，则重新设置Adapter
        if (binding.pager.adapter == null || subjectAdapter.isDataChanged(newSubjectList)) {
            binding.pager.adapter = object : FragmentStateAdapter(this) {
                // The count is read from subjectAdapter, which receives the new list right after
                // this block.
                override fun getItemCount(): Int = subjectAdapter.getItemCount()

                override fun createFragment(position: Int): Fragment {
                    val type = subjectAdapter.data[position] as SubjectType
                    return FreeSubjectFragment.newInstance(type.subjectName)
                }

            }
            binding.pager.registerOnPageChangeCallback(subjectPageCallback)
            // Swiping is disabled, so pages change only through setCurrentItem in onTabSelected.
            binding.pager.isUserInputEnabled = false
        }
        subjectAdapter.setList(newSubjectList)
        selectDefaultSubject()
    }

    override fun onDestroy() {
        // Guards against teardown when the view binding was never created.
        if (isBindingInitialized()) {
            binding.pager.unregisterOnPageChangeCallback(subjectPageCallback)
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        viewModel.updateEvent.postValue(Unit)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun getLayoutId(): Int = R.layout.fragment_course_free


    override fun initObserver() {
        val activity = activity ?: return
        // Scoped to the activity, so every component asking the same activity for this ViewModel
        // class gets this same instance; if the activity is gone, no observer is registered.
        viewModel = ViewModelProvider(activity)[CourseFreeViewModel::class.java]
        /**
         * 置顶课程列表数据
         */
        viewModel.topCourseList.observe(this) { topCourseList ->
            if (viewModel.style == 1) { // 可展开的
                // Expands the strip with animation when there are pinned courses and collapses it
                // when the list is empty.
                binding.expandable.setExpanded(!topCourseList.isEmpty(), true)
                initTopAdapter()
                topAdapter.setList(topCourseList)
            } else {
                binding.expandable.setVisibility(View.GONE)
                // In other styles the strip stays hidden and the host is told whether to show its
                // pin icon: true only for style 2 with a non-empty list.
                LiveEventBus.get<Any>("top_icon_visibility")
                    .post(topCourseList.isNotEmpty() && viewModel.style == 2)
            }
        }

        /**
         *  筛选栏
         */
        viewModel.selectInfo.observe(this) { select ->
            binding.stateLayout.showContent()
            // A new selection ends a pull-to-refresh that is still running.
            if (binding.refreshLayout.isRefreshing) {
                binding.refreshLayout.finishRefresh()
            }
            // Grade falls back to "无"; a year above 1977 becomes a two-digit school year, e.g.
            // 2023 gives "23-24学年", otherwise "无".
            binding.tvHeader.text =
                "${select.grade.grade.ifEmpty { "无" }}/${if (select.year.year > 1977) "${select.year.year.toString().subSequence(2, 4)}-${(select.year.year + 1).toString().subSequence(2, 4)}学年" else "无"}"
            buildSubjectPager()
        }

        /**
         * 请求错误信息
         */
        viewModel.resultEvent.observe(this) {
            // Only failures are handled here; the error view replaces the content.
            if (it.isSuccess) return@observe
            binding.stateLayout.showContent()
            if (binding.refreshLayout.isRefreshing) {
                binding.refreshLayout.finishRefresh()
            }
            binding.stateLayout.showError(it.error)
        }

        /**
         * 更改置顶状态结果
         */
        viewModel.topCourseResult.observe(this) {
            LoadingManager.dismiss()
            if (it.isSuccess) {
                // Only an explicit false shows the unpin message; true or null both show the pin
                // message.
                if (it.extra == false) {
                    ToastUtils.showSuccess("取消置顶成功")
                } else {
                    ToastUtils.showSuccess("置顶成功")
                }
            } else {
                it.error?.errorMsg?.let { msg -> ToastUtils.showToast(msg) }
            }
        }

        /**
         * 点击课程，检查课程状态
         */
        viewModel.courseCheckResult.observe(this) { h ->
            h ?: return@observe
            // The event is read through take(); a null result ends handling.
            val it = h.take() ?: return@observe
            val course = it.first
            when (it.second) {
                1001 -> {
                    // For 1001 the commonConfig detail style picks between the in-app course page
                    // and a web activation page.
                    if (DataStoreProperty.commonConfig.styles.detailStyle == 1) {
                        CourseInfoNavigator.navigate(appContext, course)
                    } else {
                        val context = context ?: return@observe
                        val url =
                            "https://wap.course.example/pages/ActivateCourse/NewActivate/Activate?courseCode=${course.courseCode}"
                        CourseActiveActivity.start(context, url, "课程激活")
                    }
                }

                1002 -> {
                    ToastUtils.showToast("课程未发布")
                }

                1003 -> {
                    ToastUtils.showToast("课程发布中")
                }

                1004 -> {
                    ToastUtils.showToast("该课程的“计划学”已精选最适合你的学习内容。学习周期内，记得在“计划学”认真学习哦~")
                }

                // Only 1006 goes on to the level request; any other code not listed above does
                // nothing.
                1006 -> {
                    openCourse(course)
                }
            }
        }

        viewModel.courseLevelResult.observe(this) { h ->
            h ?: return@observe
            val result = h.take() ?: return@observe
            // Closes the overlay shown in openCourse before any branch can return.
            LoadingManager.dismiss()
            if (!result.isSuccess) {
                ToastUtils.showToast(result.error?.errorMsg)
                return@observe
            }
            val course = (result.extra ?: return@observe) as Course
            // 优先使用上次选中的
            val lastChooseListen = result.data?.lastChosenListenWay()
            // A remembered listening way wins over every other rule below.
            if (lastChooseListen != null) {
                CourseInfoNavigator.navigate(appContext, course, lastChooseListen)
                return@observe
            }
            val extras = result.data
            val levelList = extras?.levelList
            // Exactly one level that has either special or textbook content, but not both, opens
            // directly: hasSpecial gives way 2, hasTextbook gives way 1.
            if (levelList?.size == 1 && (levelList.firstOrNull()?.let { it.hasSpecial xor it.hasTextbook } == true)) {
                val level = levelList.firstOrNull() ?: return@observe
                val wayId = if (level.hasSpecial) 2 else 1
                val levelListenInfo = LevelListenInfo(level, wayId, levelList)
                CourseInfoNavigator.navigate(appContext, course, levelListenInfo)
            } else {
                // Several levels, or one with both or neither kind, need the user to pick in
                // CourseLevelDialog; an empty or missing list stops here.
                if (levelList.isNullOrEmpty()) {
                    ToastUtils.showToast("课程信息异常，请联系客服")
                    return@observe
                }
                val activity = activity ?: return@observe
                CourseLevelDialog.Builder2(activity, levelList, {
                    CourseInfoNavigator.navigate(appContext, course, it)
                }).build().show()
            }
        }

        LiveEventBus.get("refresh_course_list", Boolean::class.java).observe(this) {
            if (it == true) {
                // Only an explicit true triggers a full reload.
                viewModel.refreshAll()
            }
        }
        LiveEventBus.get<Any>("jump_2_top").observe(this) {
            val intent = Intent(appContext, TopCourseActivity::class.java).apply {
                // If the current list is not an ArrayList the launch is skipped entirely.
                val topListArray = (viewModel.topCourseList.value as? ArrayList) ?: return@observe
                putExtra("topList", topListArray)
            }
            topActivityLauncher.launch(intent)
        }

        LiveEventBus.get("jump_2_subject", String::class.java).observe(this) { subjectName ->
            val position = subjectAdapter.data.indexOfFirst { it.subjectName == subjectName }
            // Unknown names and the already shown subject are ignored.
            if (position == -1) return@observe
            if (position == binding.pager.currentItem) {
                return@observe
            }
            onTabSelected(position)
            // Jumps without animation, unlike the page callback's smooth scroll.
            binding.recyclerTop.scrollToPosition(position)
        }
    }

    override fun initView() {
        // Routes every bound click to onClick.
        binding.setClickListener(this)
        binding.stateLayout.showLoading()
        binding.stateLayout.setRetryListener {
            binding.stateLayout.showLoading()
            viewModel.refreshAll()
        }
        // The first load starts here; its results arrive through the observers set up in
        // initObserver.
        viewModel.refreshAll()
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setRefreshHeader(CustomRefreshHead(requireContext()))
        binding.refreshLayout.setOnRefreshListener {
            viewModel.refreshAll()
        }
        subjectAdapter = SubjectTabAdapter({ pos ->
            onTabSelected(pos)
        }, true)
        /**
         * 点击科目标签的监听
         */
        binding.recyclerTop.adapter = subjectAdapter
        val layoutManager = SubjectScrollLinearManager(context ?: return)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        layoutManager.updateSpeed()
        binding.recyclerTop.layoutManager = layoutManager
        binding.ivBanner.setVisibility(View.VISIBLE)
        StGeneralStatistic.visitedPage(1001, AppCache.cacheVersion)
    }

    private fun initTopAdapter() {
        // Runs once; repeating it would stack another item decoration and double the spacing.
        if (::topAdapter.isInitialized) return
        binding.expandable.setVisibility(View.VISIBLE)
        topAdapter = TopCourseAdapter(onTopItemCLick)
        binding.recyclerList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recyclerList.addItemDecoration(SpaceItemDecoration2(dpToPx(6f), dpToPx(16f), dpToPx(16f), 0))
        binding.recyclerList.adapter = topAdapter
    }


    private fun onTabSelected(position: Int) {
        viewModel.updateEvent.postValue(Unit)
        // false switches pages without animation; the page callback then updates the tab highlight
        // and strip.
        binding.pager.setCurrentItem(position, false)
    }

    private fun openCourse(course: Course) {
        // The navigator gets no listening info; when it invokes the callback, the overlay is shown
        // and level data requested, answered through courseLevelResult.
        CourseInfoNavigator.navigate(
            appContext,
            course,
            null,
            callback = {
                LoadingManager.attach(activity).showDefaultLoading()
                viewModel.courseLevelData(course, course.authType)
            })
    }

    private fun selectDefaultSubject() {
        // A saved subject name missing from the list falls back to the first subject.
        val defaultSubjectName = DataStoreProperty.userFilterSubjectCondition
        subjectAdapter.getSelectedSubjectField().set(subjectAdapter.data.firstOrNull {
            it.subjectName == defaultSubjectName
        } ?: subjectAdapter.data.firstOrNull())
        // With no subjects the selection is null and nothing is selected.
        val position =
            subjectAdapter.data.indexOf(subjectAdapter.getSelectedSubjectField().get() ?: return)
        if (position in 0..<subjectAdapter.getItemCount()) {
            onTabSelected(position)
        }
    }
}
