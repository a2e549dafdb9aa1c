/*
 * Shows a two-column grid of difficulty levels for the CoursePlanBean passed in the intent, and
 * loads the student's protector data to show a face image behind a loading, content or error
 * state. initListener reads the plan first, sets up the grid from the view model's sorted levels
 * and starts the load; the observer in initObserver then switches the state frame. On a click, the
 * chosen level key is saved for this user and plan, and the activity opens one of two course info
 * screens and closes.
 */
package com.dalbevel.ui.courseplan.list

import app.courseplan3.StudyLevelAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseActivity
import app.util2.ClickThrottle
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.CoursePlanBean
import com.dalbevel.ui.coursecustom.cutom_info.CustomCourseInfoActivity
import com.dalbevel.ui.courseplan.info.CoursePlanInfoActivity
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.dpToPx
import app.courseplan2.StudyLevelViewModel
import app.databinding.ListPageBinding3
import app.ui.SpaceItemDecoration
import app.imageload.ImageLoader
import app.common.MmkvStore
import app.util2.ToastUtils

class PlanCourseLevelActivity : BaseActivity<ListPageBinding3, StudyLevelViewModel>(), View.OnClickListener {
    private val adapter = StudyLevelAdapter()
    /**
     * Assigned only in initListener, and the binding's click listener is attached after that, so
     * onClick reads it once it is set.
     */
    lateinit var coursePlan: CoursePlanBean

    override fun getLayoutId2(): Int = R.layout.activity_plan_level

    override fun getViewModelClass(): Class<StudyLevelViewModel> = StudyLevelViewModel::class.java

    override fun shouldUseImmersive(): Boolean = false

    @SuppressLint("SetTextI18n")
    override fun initObserver() {
        // Success shows the content and loads faceData into the cover with a default head
        // placeholder. Failure shows the error message, which may be null.
        viewModel.studentProtector.observe(this) { result ->
            if (result.isSuccess) {
                binding.stateFrame.showContent()
                val protectorInfo = result.data
                ImageLoader.with()
                    .placeholder(R.drawable.head_default)
                    .load(protectorInfo?.faceData)
                    .into(binding.coverImage)
            } else {
                binding.stateFrame.showError(result.error?.msg)
            }
        }
    }

    /**
     * Used for the first load and for retry; the observer replaces this loading state once a
     * result arrives.
     */
    private fun reloadData() {
        binding.stateFrame.showLoading()
        viewModel.loadStudentProtector()
    }

    override fun initListener() {
        // Without the extra, the activity finishes before any view setup or request runs.
        val candidate = intent.getParcelableExtra<CoursePlanBean>("coursePlan")
        if (candidate == null) {
            finish()
            return
        }
        coursePlan = candidate
        binding.setClickListener(this)
        binding.recyclerList.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerList.addItemDecoration(SpaceItemDecoration(16f.dpToPx(), false))
        // The list is filled before the adapter is attached.
        adapter.setList(viewModel.sortedLevels(coursePlan))
        binding.recyclerList.adapter = adapter
        reloadData()
        binding.stateFrame.setRetryListener {
            reloadData()
        }
    }

    override fun onClick(v: View?) {
        // Ignores repeated clicks within 500 ms
        if (ClickThrottle.isThrottled("com/dalbevel/ui/courseplan/list/PlanCourseLevelActivityonClick(Landroid/view/View;)V", 500L)) {
            return
        }
        // Both null cases (no selected level, or a level whose key is null) show the same toast
        // and keep the user on this page.
        adapter.getSelectedLevel()?.let { levelItem ->
            val levelKey = levelItem.key
            levelKey?.let {
                // The store key joins the username and the plan's uniStr, so each user keeps one
                // saved level per plan; for user "u1" and plan "p1" it is
                // "sp_plan_course_level_keyu1p1". A later choice overwrites it.
                MmkvStore.putString("sp_plan_course_level_key${UserUtils.getInstance().username}${coursePlan.uniStr}", levelKey)
                // Any non-null isFixTime leads to the custom info screen; only null leads to the
                // plan info screen.
                if (coursePlan.isFixTime != null) {
                    CustomCourseInfoActivity.start4(this, coursePlan)
                } else {
                    CoursePlanInfoActivity.start(this, coursePlan)
                }
                finish()
            } ?: run {
                ToastUtils.show("请选择难度")
            }
        } ?: run {
            ToastUtils.show("请选择难度")
        }
    }

    companion object Launcher {
        fun start(context: Context, coursePlan: CoursePlanBean) {
            val intent = Intent(context, PlanCourseLevelActivity::class.java).apply {
                // The extra name must match the one initListener reads, or the activity finishes
                // at once.
                putExtra("coursePlan", coursePlan)
            }
            context.startActivity(intent)
        }

    }
}
