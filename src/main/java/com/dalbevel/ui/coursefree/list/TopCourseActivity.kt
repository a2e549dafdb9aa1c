/*
 * Shows the pinned courses passed in as the "topList" extra, lets the user unpin or open them, and
 * hands the current list back on back press. Item actions go to CourseFreeViewModel: unpinning
 * calls toggleTopCourse and its outcome arrives through topCourseResult, while opening a course
 * may request level data that comes back through courseLevelResult. Each request shows
 * LoadingManager's loading indicator, and the matching result path dismisses it. topAdapter is
 * assigned in initListener and read by the observers and onBackPressed, so it must exist before
 * any of them run.
 */
package com.dalbevel.ui.coursefree.list

import android.app.Activity
import android.content.Intent
import adapter.CourseFreeAdapter
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.databinding.RecyclerPageBinding
import app.dialog4.LoadingManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.model.LevelListenInfo
import com.dalbevel.model.video.Course
import course.nav.CourseInfoNavigator
import app.util2.ToastUtils

class TopCourseActivity : BaseActivity<RecyclerPageBinding, CourseFreeViewModel>() {

    companion object

    private val itemListener = object : CourseFreeAdapter.CourseActionListener {
        override fun onSetTop(course: Course, position: Int) {
            // The indicator stays up until topCourseResult reaches CancelTopResultHandler, which
            // dismisses it.
            LoadingManager.attach(this@TopCourseActivity).showDefaultLoading()
            viewModel.toggleTopCourse(course)
        }

        override fun onItemClick(course: Course) {
            // Courses blocked by the study plan only get an explanatory toast and are never
            // opened.
            if (course.forbidByPlan){
                ToastUtils.show("该课程的“计划学”已精选最适合你的学习内容。学习周期内，记得在“计划学”认真学习哦~")
                return
            }
            openCourse(course)
        }
    }

    // Moves the "last listened" marker to the course with the given id.
    private fun updateRecentLesson(it: Int?){
        // Indices are kept alongside the courses so that only the two affected rows are redrawn.
        var lastListenIndex: Int? = null
        var lastListenCourse: Course? = null
        var topCourseIndex: Int? = null
        var topCourse: Course? = null
        topAdapter.data
            .forEachIndexed { index, any ->
                (any as Course).let { course ->
                    if ((course.lastListen ?: 0) > 0) {
                        lastListenIndex = index
                        lastListenCourse = course
                    }
                    if (course.authCourseId == it) {
                        topCourseIndex = index
                        topCourse = course
                    }
                }
            }
        // Covers two cases: the target already holds the marker, or neither course was found and
        // both are null. In either case nothing changes.
        if (lastListenCourse == topCourse) return
        lastListenCourse?.let { course ->
            course.lastListen = 0
            lastListenIndex?.let { topAdapter.notifyItemChanged(it) }
        }
        topCourse?.let { course ->
            course.lastListen = 1
            topCourseIndex?.let { topAdapter.notifyItemChanged(it) }
        }
    }

    private fun openCourse(course: Course) {
        // The lambda passed with a null listen way shows loading and requests level data; the
        // courseLevelResult observer later dismisses the loading and navigates.
        CourseInfoNavigator.navigate(this, course, null) {
            LoadingManager.attach(this@TopCourseActivity)
                .showDefaultLoading()
            viewModel.courseLevelData(course, course.authType)
        }
    }


    /**
     * Assigned only in initListener, after topList has been confirmed non-empty.
     */
    private lateinit var topAdapter: CourseFreeAdapter

    override fun getLayoutId2(): Int = R.layout.activity_top_course

    override fun getViewModelClass(): Class<CourseFreeViewModel> = CourseFreeViewModel::class.java

    override fun initObserver() {
        viewModel.topCourseList.observe(this) { list ->
            if (list == null) return@observe
            topAdapter.setList(list)
            // Checks the adapter's data after setList, so an empty list from the view model shows
            // the empty-state message and icon.
            if (topAdapter.data.size == 0)
                binding.headLayout.showEmpty(
                    "当前没有置顶课程哦~",
                    R.drawable.state_error_no_course
                )
        }
        viewModel.topCourseResult.observe(this) { result ->
            CancelTopResultHandler.handleCancelTopResult(result)
        }
        viewModel.courseLevelResult.observe(this) { event ->
            val result = event?.take() ?: return@observe
            LoadingManager.dismiss()
            if (result.isSuccess) {
                // The course travels in result.extra; without it the callback returns, with the
                // loading already dismissed.
                val course = (result.extra ?: return@observe) as Course
                // A remembered listen way skips the level dialog. Otherwise the user picks a level
                // from levelList, and if neither exists a support toast is shown.
                val listenWay = result.data?.lastChosenListenWay()
                if (listenWay != null) {
                    CourseInfoNavigator.navigate(this, course, listenWay)
                } else {
                    val levelList = result.data?.levelList
                    if (levelList != null) {
                        CourseLevelDialog.Builder2(this,
                            levelList,
                            { info: LevelListenInfo ->
                                CourseInfoNavigator.navigate(this, course, info)
                            }).build()
                            .show()
                    } else {
                        ToastUtils.show("课程信息异常，请联系客服")
                    }
                }
            } else {
                ToastUtils.show(result.error?.msg)
            }
        }
        // Each Int posted on this key is treated as a course id, and the "last listened" marker
        // moves to that course.
        LiveEventBus.get("refresh_recent_lesson", Int::class.java)
            .observe(this) {
                updateRecentLesson(it)
            }
    }

    override fun initListener() {
        val topList = intent.getParcelableArrayListExtra<Course>("topList")

        // A missing or empty extra closes the screen at once, and topAdapter is never assigned.
        if (topList.isNullOrEmpty()) {
            finish()
            return
        }
        topAdapter = CourseFreeAdapter(itemListener)
        binding.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Close any opened item once the user starts dragging.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                    topAdapter.closeOpenedItem()
            }
        })
        binding.recycler.outlineProvider = TopCourseOutlineProvider()
        // Clipping to the 12 dp rounded outline keeps item content inside the list's rounded
        // corners.
        binding.recycler.clipToOutline = true
        binding.recycler.adapter = topAdapter
        topAdapter.setList(topList)
    }

    override fun onBackPressed() {
        val intent = Intent()
        // Sends back the adapter's current list under the same "topList" key, so pin and marker
        // changes made here reach the caller.
        val courseList = topAdapter.data as ArrayList<Course>
        intent.putExtra("topList", courseList)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
