/*
 * Lets the user pick a not-yet-started time slot for a make-up lesson and submit it. initView
 * reads three ids from the intent into the view model and starts loading the slots. The
 * makeUpPeriods observer fills the selectable list and the remaining-count text. The confirm
 * button needs a selection before it calls submitMakeUpLesson, and makeUpResult reports the
 * outcome and closes the screen.
 */
package com.dalbevel.ui.courseplan.info.change

import android.content.Context
import android.content.Intent
import android.view.View
import app.base.BaseActivity
import app.util2.ClickThrottle
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.LevelBean
import app.courseplan.LevelSelectAdapter
import app.databinding.HeadRecyclerBinding2
import app.dialog4.LoadingManager
import app.courseplan3.showResultView
import app.util2.ToastUtils

class MakeUpActivity : BaseActivity<HeadRecyclerBinding2, CoursePlanChangeViewModel>(), View.OnClickListener {
    override fun getLayoutId2() = R.layout.activity_make_up

    override fun getViewModelClass() = CoursePlanChangeViewModel::class.java

    override fun shouldUseImmersive(): Boolean
        = false

    private lateinit var changePeriodTimeAdapter: LevelSelectAdapter

    companion object {
        fun start(context: Context, trainingId: Int, seasonId: Int, reservationId: Int) {
            val intent = Intent(context, MakeUpActivity::class.java)
            intent.putExtra("trainingId", trainingId)
            intent.putExtra("seasonId", seasonId)
            intent.putExtra("reservationId", reservationId)
            context.startActivity(intent)
        }
    }

    /**
     * Only a selected item whose step is 5 records its trainingId into the view model's pending
     * change. Items at other steps are ignored here.
     */
    private fun onSelectListener(levelBean: LevelBean) {
        if (levelBean.step == 5) {
            viewModel.selectedChange.trainingId = levelBean.trainingId
        }
    }

    private fun loadPeriods() {
        // The result arrives through the makeUpPeriods observer, which replaces the loading view
        // with content or an error view.
        binding.headLayout.createDefaultLoadingView()
        viewModel.loadMakeUpLesson()
    }

    override fun initObserver() {
        viewModel.makeUpPeriods.observe(this) { result ->
            if (result.isSuccess) {
                binding.headLayout.showContent()
                // Used count is totalNum minus leftNum, with a missing leftNum counted as 0. For
                // example, total 3 and left 1 gives 2 used.
                val count = result.data?.run {
                    totalNum?.minus(leftNum ?: 0)
                }
                binding.countTextView.text = "你可以选择还未开始的时段补学，该计划学有${result.data?.totalNum}次补学机会，已使用${count}次"
                // The list items are built by the view model from the loaded data rather than
                // taken straight from the result.
                changePeriodTimeAdapter.setList(viewModel.buildMakeUpPeriodItems())
            } else {
                binding.headLayout.createErrorView(result.error)
            }
        }
        // The loading dialog is dismissed and changeEnabled is reset on every result. Success also
        // posts three refresh events, and both outcomes leave the screen after the result view.
        viewModel.makeUpResult.observe(this) { result ->
            LoadingManager.dismiss()
            viewModel.changeEnabled = true
            if (result.isSuccess) {
                LiveEventBus.get<Any>("refresh_course_plan_info").post(true)
                LiveEventBus.get<Any>("refresh_course_plan_list").post(true)
                LiveEventBus.get<Any>("refresh_course_list").post(true)
                showResultView(binding.headLayout, true, "申请补学成功") {
                    onBackPressed()
                }
            } else {
                val message = result.error?.msg
                showResultView(binding.headLayout, false, message ?: "申请补课失败") {
                    onBackPressed()
                }
            }
        }
    }

    override fun initView() {
        val trainingId = intent.getIntExtra("trainingId", -1)
        val seasonId = intent.getIntExtra("seasonId", -1)
        val reservationId = intent.getIntExtra("reservationId", -1)
        // -1 is the default for a missing extra, so any absent id finishes the screen before
        // anything loads.
        if ((trainingId == -1) || (seasonId == -1) || (reservationId == -1)) {
            finish()
            return
        }
        viewModel.classId = trainingId
        viewModel.planId = seasonId
        viewModel.courseId = reservationId

        binding.setClickListener(this)

        changePeriodTimeAdapter = LevelSelectAdapter(::onSelectListener)
        binding.recyclerView.adapter = changePeriodTimeAdapter

        loadPeriods()
        // Retry from the error view repeats the same load.
        binding.headLayout.setRetryListener {
            loadPeriods()
        }
    }

    override fun onClick(v: View?) {
        if (ClickThrottle.isThrottled(
                "com/dalbevel/ui/courseplan/info/change/MakeUpActivityonClick(Landroid/view/View;)V",
                500L
            )
        ) {
            return
        }
        when (v?.id) {
            R.id.confirm_btn -> {
                // Submission is refused with a toast until at least one slot is selected in the
                // adapter.
                if (changePeriodTimeAdapter.selectedLevels.isNullOrEmpty()) {
                    ToastUtils.show("请选择学习时段！")
                    return
                }
                LoadingManager.attach(this).showDefaultLoading()
                viewModel.submitMakeUpLesson()
            }
        }
    }

}
