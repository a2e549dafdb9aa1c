/*
 * Shows a confirmation screen for applying a course plan at a chosen level, then submits the
 * application. The plan and level travel in the launching intent, and initListener copies them
 * into the view model, fills the labels and starts loading. When the loading result arrives, the
 * observer shows the content, loads the avatar and preselects the first training slot, and the
 * dialog can change that slot. After the confirm result arrives, isAgreed makes back navigation go
 * to the main screen instead of the previous one.
 */
package com.dalbevel.ui.courseplan.info.apply

import android.content.Context
import android.content.Intent
import android.view.View
import app.base.BaseActivity
import app.util2.ClickThrottle
import app.databinding.ListPageBinding2
import app.imageload.ImageLoader
import app.dialog4.LoadingManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.CanApplyTrainingBean
import com.dalbevel.model.courseplan.CoursePlanBean
import com.dalbevel.model.courseplan.LevelBean
import com.dalbevel.ui.main.TokenInvalidActivity
import com.dalbevel.ui.main.phone.MainUtil
import app.courseplan3.buildTitle
import app.courseplan3.formatTimeRangeTrimmed
import app.courseplan3.showResultView

class ApplyConfirmActivity : BaseActivity<ListPageBinding2, ApplyConfirmViewModel>(),
    View.OnClickListener {
    companion object Launcher {
        fun start(
            context: Context,
            coursePlanBean: CoursePlanBean,
            levelBean: LevelBean
        ) {
            val intent = Intent(context, ApplyConfirmActivity::class.java)
            // These extra keys must match the getParcelableExtra calls in initListener, or the
            // screen finishes at once.
            intent.putExtra("coursePlanBean", coursePlanBean)
            intent.putExtra("levelBean", levelBean)
            context.startActivity(intent)
        }
    }

    /**
     * Called from the slot dialog, this stores the pick, which the dialog also receives as the
     * preselected item the next time it opens.
     */
    private fun onCanApplyTrainingItemClickListener(bean: CanApplyTrainingBean) {
        viewModel.selectedTraining = bean
        binding.label8.text = bean.startTime
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_plan_apply_confirm
    }

    override fun getViewModelClass(): Class<ApplyConfirmViewModel> {
        return ApplyConfirmViewModel::class.java
    }

    override fun shouldUseImmersive(): Boolean = false

    override fun onBackPressed() {
        // After any confirm result, success or failure, isAgreed is true, so both the back key and
        // the result view's callback leave through navigateToMain.
        if (viewModel.isAgreed) {
            navigateToMain()
        } else {
            super.onBackPressed()
        }
    }

    private fun navigateToMain() {
        // With an invalid token, nothing happens here, and since super is not called, back does
        // nothing at all.
        if (TokenInvalidActivity.isTokenInvalid) return
        val mainIntent = Intent(this, MainUtil.getMainActivityClass())
        // CLEAR_TOP removes activities above an existing main instance, and finish() also closes
        // this screen.
        mainIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(mainIntent)
        finish()
    }

    override fun initObserver() {
        viewModel.canApplyTrainingsLiveData.observe(this) { result ->
            if (result.isSuccess()) {
                binding.headLayout.showContent()
                loadFaceImage()
                // The first slot is preselected only when the list is non-empty; otherwise
                // selectedTraining and label8 stay unchanged.
                if (!viewModel.canApplyTrainings?.trainings.isNullOrEmpty()) {
                    viewModel.selectedTraining =
                        viewModel.canApplyTrainings!!.trainings?.get(0)
                    binding.label8.text = viewModel.selectedTraining!!.startTime
                }
            } else {
                binding.headLayout.createErrorView(result.error())
            }
        }

        viewModel.confirmApplyLiveData.observe(this) { result ->
            LoadingManager.dismiss()
            updateTitle("确认结果")
            viewModel.isAgreed = true
            if (result.isSuccess()) {
                // These post refresh events so screens observing these keys reload their lists.
                LiveEventBus.get<Any>("refresh_course_plan_list").post(true)
                LiveEventBus.get<Any>("refresh_course_list").post(true)
                showResultView(
                    this,
                    binding.headLayout,
                    true,
                    "恭喜你规划成功",
                    "按照时间去学习吧！"
                ) { onBackPressed() }
            } else {
                showResultView(
                    this,
                    binding.headLayout,
                    false,
                    result.error()?.errorMessage ?: "规划失败"
                ) { onBackPressed() }
            }
        }
    }

    override fun initListener() {
        val coursePlanBean = intent.getParcelableExtra<CoursePlanBean>("coursePlanBean")
        val levelBean = intent.getParcelableExtra<LevelBean>("levelBean")
        // Missing extras end the screen before any view model field is set.
        if (coursePlanBean == null || levelBean == null) {
            finish()
            return
        }
        viewModel.coursePlan = coursePlanBean
        viewModel.level = levelBean
        // The subject is replaced only when the level has a name, while edition and grade are
        // always copied from the level.
        viewModel.level.subjectName?.let { subject -> viewModel.coursePlan?.subject = subject }
        viewModel.coursePlan?.editionCh = viewModel.level.edition
        viewModel.coursePlan?.gradeCh = viewModel.level.gradeCh
        binding.label2.text = "学习内容：${buildTitle(viewModel.coursePlan)}"
        // The label joins the season label, the cycle day and the formatted time range, and a
        // missing start or end time is passed as an empty string.
        binding.label1.text = "学习时段：${viewModel.getSeasonLabel()}${viewModel.level.cycleDayCh} ${
            formatTimeRangeTrimmed(
                viewModel.level.startTime ?: "",
                viewModel.level.endTime ?: "",
                3
            )
        }"
        binding.setClickListener(this)

        loadData()

        // Retry reruns loadData, which shows the loading view again before requesting.
        binding.headLayout.setRetryListener { loadData() }
    }

    private fun loadData() {
        binding.headLayout.createDefaultLoadingView()
        viewModel.getCoursePlanApplyConfirmData()
    }

    fun loadFaceImage() {
        viewModel.studentProtector?.let { studentProtector ->
            ImageLoader.create()
                .placeholder(R.drawable.head_default)
                .load(studentProtector.faceData)
                .into(binding.avatarImage)
        }
    }

    override fun onClick(v: View?) {
        // When ClickThrottle reports this key as throttled within the 500 ms window, the click is
        // dropped.
        if (ClickThrottle.isThrottled(
                "com/dalbevel/ui/courseplan/info/apply/ApplyConfirmActivityonClick(Landroid/view/View;)V",
                500L
            )
        ) {
            return
        }
        when (v?.id) {
            R.id.first_begin_select_time_tv -> {
                // The dialog gets the current slot list and selection, and its callback routes the
                // pick back through onCanApplyTrainingItemClickListener.
                CoursePlanFirstTrainingDialog.Builder(
                    this,
                    viewModel.canApplyTrainings?.trainings,
                    viewModel.selectedTraining
                ) { onCanApplyTrainingItemClickListener(it) }
                    .createDialog()
                    .show()
            }

            R.id.confirm_btn -> {
                // The loading stays visible until the confirmApplyLiveData observer dismisses it.
                LoadingManager.attach(this).showDefaultLoading()
                viewModel.coursePlanConfirmApply()
            }
        }
    }

}
