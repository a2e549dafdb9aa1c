/*
 * Lets the user change the textbook edition of a course plan, plus the teaching progress when the
 * plan has one. The activity is started through Launcher.start; initView checks the extras, stores
 * them in the view model and requests sale info. When that info arrives, populateEditions builds
 * the level items and preselects the current ones. onItemClick keeps viewModel.selectedChange up
 * to date, and the confirm button submits it. The result observer shows a result view and posts
 * refresh events to other screens.
 */
package com.dalbevel.ui.courseplan.info.change

import android.content.Context
import android.content.Intent
import android.view.View
import app.base.BaseActivity
import app.courseplan.LevelSelectAdapter
import app.databinding.HeadListBinding2
import app.dialog4.LoadingManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.CoursePlanBean
import com.dalbevel.model.courseplan.LevelBean
import app.courseplan3.showResultView
import app.util2.ClickThrottle
import app.util2.ToastUtils

class ChangeClassActivity : BaseActivity<HeadListBinding2, CoursePlanChangeViewModel>(), View.OnClickListener {

    private lateinit var editionSelectAdapter: LevelSelectAdapter

    companion object Launcher {
        fun start(context: Context, coursePlanBean: CoursePlanBean, currentTrainingId: Int) {
            context.startActivity(Intent(context, ChangeClassActivity::class.java).apply {
                // These extra keys must match the ones read back in initView.
                putExtra("coursePlanBean", coursePlanBean)
                putExtra("currentTrainingId", currentTrainingId)
            })
        }
    }

    override fun shouldUseImmersive(): Boolean {
        return false
    }

    private fun refreshData() {
        // The loading view stays up until the saleInfo observer calls showContent.
        binding.headLayout.createDefaultLoadingView()
        viewModel.changeServiceSaleInfo()
    }

    private fun populateEditions() {
        viewModel.buildEditionItems()
        binding.rightText.text = "调换版本说明：你可以在此调整你的教材版本，调整后立即生效，每次调整的机会截止到本次规划后15分钟。你还有${viewModel.remainingChanges}次调整机会。"

        // The current edition is preselected from step 3 items of type 1 that match the plan's
        // edition. If none matches, nothing is preselected and selectedChange.edition is left
        // unchanged.
        val editionItem = viewModel.levelItems.firstOrNull {
            it.step == 3 && it.itemType == 1 && it.edition == viewModel.coursePlan.edition
        }
        editionItem?.let {
            editionSelectAdapter.addSelectedLevel(it)
            viewModel.edition = it.content
            viewModel.selectedChange.edition = it.edition
        }

        if (viewModel.hasTextbookProgress()) {
            // buildTextbookItems returns the progress id whose step 4 item is preselected below.
            val textbookProgressId = viewModel.buildTextbookItems()
            val textbookProgressItem = viewModel.levelItems.firstOrNull {
                it.step == 4 && it.itemType == 1 && it.teachingProgressId == textbookProgressId
            }
            textbookProgressItem?.let {
                editionSelectAdapter.addSelectedLevel(it)
                viewModel.selectedChange.teachingProgressId = it.teachingProgressId
            }
        }
        // The list is handed over only after all items are built and the selections registered.
        editionSelectAdapter.setList(viewModel.levelItems)
    }

    fun onItemClick(item: LevelBean) {
        // Step 3 items change the edition and step 4 items pick the teaching progress. Any other
        // step is ignored.
        when (item.step) {
            3 -> {
                viewModel.selectedChange.edition = item.edition
                viewModel.edition = item.content
                // Clearing the progress forces a new pick, because confirm rejects a null
                // teachingProgressId while textbook progress applies.
                viewModel.selectedChange.teachingProgressId = null
                // Drop every level below the edition before rebuilding them
                for (i in viewModel.levelItems.size - 1 downTo 0) {
                    if (viewModel.levelItems[i].step > 3) {
                        viewModel.levelItems.removeAt(i)
                    }
                }
                if (viewModel.hasTextbookProgress()) {
                    viewModel.buildTextbookItems()
                }
                editionSelectAdapter.setList(viewModel.levelItems)
            }
            4 -> {
                viewModel.selectedChange.teachingProgressId = item.teachingProgressId
            }
        }
    }

    override fun initObserver() {
        viewModel.saleInfo.observe(this) {
            binding.headLayout.showContent()
            populateEditions()
        }
        // A plain success signal only closes the loading dialog and the screen.
        viewModel.changeSuccess.observe(this) {
            LoadingManager.dismiss()
            finish()
        }
        viewModel.changeResult.observe(this) {
            LoadingManager.dismiss()
            // studyEnabled is set to true on both success and failure.
            viewModel.studyEnabled = true
            if (it.isSuccess) {
                // These events let other screens listening on these keys reload the course plan.
                LiveEventBus.get<Boolean>("refresh_course_plan_info").post(true)
                LiveEventBus.get<Boolean>("refresh_course_plan_list").post(true)
                showResultView(this, binding.headLayout, true,
                    it.data?.title ?: "调版本成功",
                    it.data?.message,
                    onClickConfirmButton = { onBackPressed() })
            } else {
                showResultView(this, binding.headLayout, false,
                    it.data?.title ?: "调版本失败",
                    it.data?.message ?: it.exception?.errorMessage,
                    onClickConfirmButton = { onBackPressed() })
            }
        }
    }

    override fun initView() {
        val coursePlanBean = intent.getParcelableExtra<CoursePlanBean>("coursePlanBean")
        // -1 marks a missing extra, so a real id of -1 is also treated as missing.
        val currentTrainingId = intent.getIntExtra("currentTrainingId", -1)
        if (coursePlanBean == null || currentTrainingId == -1) {
            finish()
            // Returning here skips filling the view model and the request, because the activity is
            // closing.
            return
        }
        viewModel.coursePlan = coursePlanBean
        viewModel.classId = currentTrainingId

        binding.setClickListener(this)

        // Item clicks from the adapter go to onItemClick.
        editionSelectAdapter = LevelSelectAdapter(this::onItemClick)
        binding.recyclerView.adapter = editionSelectAdapter

        refreshData()
    }

    override fun getLayoutId2() = R.layout.activity_change_class

    override fun getViewModelClass(): Class<CoursePlanChangeViewModel> =
        CoursePlanChangeViewModel::class.java

    override fun onClick(v: View?) {
        // Ignore repeated clicks within 500 ms
        if (ClickThrottle.isFastClick(
                "com/dalbevel/ui/courseplan/info/change/ChangeClassActivityonClick(Landroid/view/View;)V",
                500L
            )
        ) {
            return
        }
        when (v?.id) {
            R.id.confirm_btn -> {
                // Submission is blocked while a teaching progress is required but not chosen.
                if (viewModel.hasTextbookProgress() && viewModel.selectedChange.teachingProgressId == null) {
                    ToastUtils.showToast("请选择教材进度")
                    return
                }
                // The loading dialog shown here is dismissed by the changeSuccess or changeResult
                // observer.
                LoadingManager.attach(this).showDefaultLoading()
                viewModel.changeStudentServiceSale()
            }
        }
    }
}
