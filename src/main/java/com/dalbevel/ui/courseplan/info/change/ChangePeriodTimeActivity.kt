/*
 * Lets the user change which study period a course plan uses, then submits the change and shows
 * the outcome. start() puts the plan and training id into the intent. initView checks them, stores
 * them on the view model, sets up the adapter and requests period info. When that info arrives,
 * showCurrentChange builds the selectable items. Each pick updates viewModel.selectedChange, and
 * the confirm button submits it. The activity and the view model's build methods both change the
 * shared changeItems list and selectedChange object.
 */
package com.dalbevel.ui.courseplan.info.change

import android.content.Context
import android.content.Intent
import android.view.View
import app.base.BaseActivity
import app.courseplan.LevelSelectAdapter
import app.databinding.RecyclerHeadBinding
import app.dialog4.LoadingManager
import app.courseplan3.showResultView
import app.util2.ClickThrottle
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.CoursePlanBean
import com.dalbevel.model.courseplan.LevelBean

class ChangePeriodTimeActivity : BaseActivity<RecyclerHeadBinding, CoursePlanChangeViewModel>(),
    View.OnClickListener {

    /**
     * Assigned in initView before showLoading sends the request. The reply to that request reaches
     * showCurrentChange, which is the first code to use the adapter.
     */
    private lateinit var changePeriodTimeAdapter: LevelSelectAdapter

    override fun getViewModelClass(): Class<CoursePlanChangeViewModel> {
        return CoursePlanChangeViewModel::class.java
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_change_period_time
    }

    override fun shouldUseImmersive(): Boolean = false

    override fun initObserver() {
        viewModel.periodInfo.observe(this) {
            binding.headLayout.showContent()
            // A missing count is shown as 0 remaining adjustments in the subtitle text.
            val remainingCount = it.data?.count ?: 0
            val subtitle = buildString {
                append("调整时段说明：你可以调整你规划的学习时段，每次规划开始前10分钟，")
                append("该次不能再调整。本规划你还有${remainingCount}次调整机会。")
            }
            binding.subtitleText.text = subtitle
            // Runs on every periodInfo emission, so each reply rebuilds the items and resets the
            // preselection.
            showCurrentChange()
        }
        viewModel.changeSuccess.observe(this) {
            // Closes the loading dialog opened by the confirm click and then leaves the screen.
            LoadingManager.dismiss()
            finish()
        }
        viewModel.changeResult.observe(this) {
            LoadingManager.dismiss()
            // Set back to true on both success and failure, before the branch runs.
            viewModel.changeAllowed = true
            if (it.isSuccess) {
                // These three refresh events are posted only on success, so other screens
                // listening on the bus reload their data.
                LiveEventBus.get<Any>("refresh_course_list").post(true)
                LiveEventBus.get<Any>("refresh_course_plan_info").post(true)
                LiveEventBus.get<Any>("refresh_course_plan_list").post(true)
                val successTitle = it.data?.title ?: "调时段成功"
                val successContent = "${viewModel.selectedChange.changeContent}时段已调换"
                showResultView(
                    activity = this@ChangePeriodTimeActivity,
                    stateFrameLayout = binding.headLayout,
                    isSuccess = true,
                    title = successTitle,
                    subTitle = successContent,
                    subTitle2 = it.data?.message,
                    onClickConfirmButton = ::onBackPressed
                )
            } else {
                val failTitle = it.data?.title ?: "调时段失败"
                // Uses the server message first and the exception's errorMessage second. The
                // subtitle stays null when both are absent.
                val failContent = it.data?.message ?: it.exception?.errorMessage
                showResultView(
                    activity = this@ChangePeriodTimeActivity,
                    stateFrameLayout = binding.headLayout,
                    isSuccess = false,
                    title = failTitle,
                    subTitle = failContent,
                    onClickConfirmButton = ::onBackPressed
                )
            }
        }
    }

    override fun initView() {
        val coursePlan = intent.getParcelableExtra<CoursePlanBean>("coursePlanBean")
        val currentClassId = intent.getIntExtra("currentTrainingId", -1)
        // -1 is also the default, so a missing id extra counts as invalid, just like a missing
        // plan, and the activity closes.
        if (coursePlan == null || currentClassId == -1) {
            finish()
            return
        }
        viewModel.coursePlan = coursePlan
        viewModel.classId = currentClassId
        binding.setClickListener(this)
        changePeriodTimeAdapter = LevelSelectAdapter {
            onSelectListener(it)
        }
        binding.recyclerList.adapter = changePeriodTimeAdapter
        // Shows the loading view and requests period info. The result comes back through the
        // periodInfo observer.
        showLoading()
    }

    override fun onClick(v: View?) {
        // A click within 500 ms of the last one with the same key is ignored. The key is the
        // method signature string.
        if (ClickThrottle.isFastClick(
                "com/dalbevel/ui/courseplan/info/change/ChangePeriodTimeActivityonClick(Landroid/view/View;)V",
                500L
            )
        ) {
            return
        }
        when (v?.id) {
            R.id.confirm_btn -> {
                // The loading dialog stays up until changeSuccess or changeResult dismisses it.
                LoadingManager.attach(this).showDefaultLoading()
                viewModel.changeStudentServicePeriod()
            }
        }
    }

    private fun showCurrentChange() {
        viewModel.buildChangeTypeItems()
        // Preselect the first step-1 item whose itemType is not 0. If there is none, changeType
        // falls back to NEXT_LESSON and the adapter gets an empty LevelBean.
        val changeItem = viewModel.changeItems.firstOrNull { it.step == 1 && it.itemType != 0 }
        viewModel.selectedChange.changeType = changeItem?.changeType ?: LevelBean.NEXT_LESSON
        viewModel.selectedChange.changeContent = changeItem?.changeContent
        // Both selections are given to the adapter before setList: this one here and the period
        // one in refreshPeriodContent.
        changePeriodTimeAdapter.addSelectedLevel(changeItem ?: LevelBean())
        refreshPeriodContent()
        changePeriodTimeAdapter.setList(viewModel.changeItems)
    }

    private fun onSelectListener(level: LevelBean) {
        // Only step 1 (change type) and step 5 (period) picks react. Other steps are ignored.
        when (level.step) {
            1 -> {
                viewModel.selectedChange.run {
                    changeType = level.changeType
                    changeContent = level.changeContent
                }
                // Walks backward so removeAt does not shift indices not yet visited. Steps
                // [1,1,5,5] lose index 3 and then index 2, leaving [1,1].
                for (index in viewModel.changeItems.lastIndex downTo 0) {
                    if (viewModel.changeItems[index].step <= 1) {
                        continue
                    }
                    viewModel.changeItems.removeAt(index)
                }
                // Period items are rebuilt for the newly chosen change type before the list is set
                // again.
                refreshPeriodContent()
                changePeriodTimeAdapter.setList(viewModel.changeItems)
            }

            5 -> {
                viewModel.selectedChange.run {
                    // Copies only the period fields. changeType keeps the value set by the last
                    // step-1 pick.
                    content = level.content
                    cycleDay = level.cycleDay
                    startTime = level.startTime
                    endTime = level.endTime
                }
            }
        }
    }

    private fun refreshPeriodContent() {
        viewModel.buildChangePeriodItems()
        // NEXT_LESSON matches against the next training's period text. Any other type matches
        // against the text for all trainings.
        val targetContent = if (viewModel.selectedChange.changeType == LevelBean.NEXT_LESSON) {
            viewModel.coursePlan.nextTrainingCycleDayAndPeriodTime
        } else {
            viewModel.coursePlan.allTrainingCycleDayAndPeriodTime
        }
        // If several items match, the last one wins. With no match, content becomes an empty
        // string, the other fields become null, and the adapter gets an empty LevelBean.
        val periodItem = viewModel.changeItems.lastOrNull { it.content == targetContent }
        viewModel.selectedChange.run {
            content = periodItem?.content.orEmpty()
            cycleDay = periodItem?.cycleDay
            startTime = periodItem?.startTime
            endTime = periodItem?.endTime
        }
        changePeriodTimeAdapter.addSelectedLevel(periodItem ?: LevelBean())
    }

    private fun showLoading() {
        binding.headLayout.createDefaultLoadingView()
        viewModel.changeServicePeriodInfo()
    }

    companion object {
        /**
         * These extra keys must match the ones read back in initView.
         */
        fun start(context: Context, coursePlanBean: CoursePlanBean, currentTrainingId: Int) {
            val intent = Intent(context, ChangePeriodTimeActivity::class.java)
            intent.putExtra("coursePlanBean", coursePlanBean)
            intent.putExtra("currentTrainingId", currentTrainingId)
            context.startActivity(intent)
        }
    }

}
