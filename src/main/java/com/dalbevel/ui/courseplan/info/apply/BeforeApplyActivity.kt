/*
 * Runs a pre-application screen for a course plan. It shows a header avatar, then a short
 * multiple-choice test, then saves the answers and opens CoursePlanApplyActivity. Launcher passes
 * the plan and an optional check as intent extras, and initListener copies them into
 * BeforeApplyViewModel before loading the header. The view model's count value tracks the stage: 1
 * at start, 2 after the first confirm, and 3 once the question list arrives. showNextQuestion
 * steps through preTestList using the view model's currentStep, and the next button either
 * advances to the next question or submits, depending on the dateText label.
 */
package com.dalbevel.ui.courseplan.info.apply

import android.content.Context
import android.content.Intent
import android.view.View
import app.base.BaseActivity
import app.databinding.AbstractBeforeApplyBinding
import app.dialog4.LoadingManager
import app.imageload.ImageLoader
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.Choice
import com.dalbevel.model.courseplan.CoursePlanApplyCheck
import com.dalbevel.model.courseplan.CoursePlanBean
import courseplan.ui.TestChoiceAdapter
import app.util2.ClickThrottle

class BeforeApplyActivity : BaseActivity<AbstractBeforeApplyBinding, BeforeApplyViewModel>(), View.OnClickListener {

    private var coursePlanTestAdapter: TestChoiceAdapter? = null

    companion object Launcher {
        /**
         * The extra keys must match the ones read in initListener, and check may be null.
         */
        fun start(context: Context, coursePlanBean: CoursePlanBean, check: CoursePlanApplyCheck?) {
            val starter = Intent(context, BeforeApplyActivity::class.java).apply {
                putExtra("coursePlanBean", coursePlanBean)
                putExtra("coursePlanSaleCheck", check)
            }
            context.startActivity(starter)
        }
    }

    override fun initView() {
        // On success the header content is shown and faceData is loaded into the avatar with a
        // default head placeholder. On failure the error is shown, and its retry listener is set
        // in initListener.
        viewModel.studentProtector.observe(this) {
            if (it.isSuccess()) {
                binding.stateHeader.showContent()
                val studentProtector = it.data()
                ImageLoader.get().placeholder(R.drawable.head_default)
                    .load(studentProtector?.faceData)
                    .into(binding.avatarImage)
            } else {
                binding.stateHeader.showError(it.error())
            }
        }

        // Each new question list moves the stage to 3 and shows the question at currentStep.
        viewModel.preTestList.observe(this) {
            viewModel.count.value = 3
            showNextQuestion()
        }

        // After saving, this dismisses the loading dialog opened in onClick, opens the apply
        // screen for the plan if one is set, and finishes this screen.
        viewModel.saveResult.observe(this) {
            LoadingManager.dismiss()
            viewModel.coursePlan?.let {
                CoursePlanApplyActivity.launch(this, it)
            }
            finish()
        }
    }

    override fun initListener() {
        // Without the plan extra the activity finishes and skips all the remaining setup.
        val coursePlanBean = intent.getParcelableExtra<CoursePlanBean>("coursePlanBean") ?: run {
            finish()
            return
        }
        viewModel.applyCheck = intent.getParcelableExtra("coursePlanSaleCheck")
        viewModel.coursePlan = coursePlanBean
        viewModel.applyCheck = intent.getParcelableExtra("coursePlanSaleCheck")
        // Stage 1 is the starting value that the confirm button checks.
        viewModel.count.value = 1
        binding.setViewModel(viewModel)
        binding.setClickListener(this)
        reload()
        binding.stateHeader.setRetryListener { reload() }
    }

    private fun reload() {
        binding.stateHeader.showLoading()
        viewModel.getStudentProtector()
    }

    override fun onClick(v: View?) {
        // When isThrottled returns true for this key and its 500 ms window, the click is ignored.
        if (ClickThrottle.isThrottled(
                "com/dalbevel/ui/courseplan/info/apply/BeforeApplyActivityonClick(Landroid/view/View;)V",
                500L
            )
        ) return
        when (v?.id) {
            R.id.confirm_btn -> {
                // The first confirm only moves the stage from 1 to 2. Every later confirm requests
                // the question list, which the preTestList observer turns into a question.
                if (viewModel.count.value == 1) {
                    viewModel.count.value = 2
                } else {
                    viewModel.getTestQuestionList()
                }
            }
            R.id.next_btn -> {
                // The label is compared with the course_plan_test_next string. A match shows the
                // next question, and anything else shows a loading dialog and saves the
                // questionnaire.
                if (binding.dateText.text.toString() == resources.getString(R.string.course_plan_test_next)) {
                    showNextQuestion()
                } else {
                    LoadingManager.attach(this).showDefaultLoading()
                    viewModel.saveQuestionnaire()
                }
            }
        }
    }

    private fun showNextQuestion() {
        // The adapter is built once, on the first call. Its callback sends every picked choice to
        // refreshChoice, and the title is set from the list size.
        if (coursePlanTestAdapter == null) {
            coursePlanTestAdapter = TestChoiceAdapter {
                refreshChoice(it)
            }
            val recyclerView = binding.recyclerView
            recyclerView.adapter = coursePlanTestAdapter
            viewModel.title.value = "${viewModel.preTestList.value?.size} 题"
        }
        // The choice from the previous question is cleared before each new one.
        viewModel.choice.value = null
        // This runs only while questions remain. For example, with 3 questions and currentStep 2,
        // it shows the third question with tips "3/" and moves currentStep to 3. Because that
        // equals the size, submit is enabled. An empty or missing list shows nothing.
        if (viewModel.currentStep + 1 <= (viewModel.preTestList.value?.size ?: 0)) {
            viewModel.preTestList.value?.get(viewModel.currentStep)?.let {
                viewModel.message.value = it.title
                viewModel.tips.value = "${viewModel.currentStep + 1}/"
                coursePlanTestAdapter?.setList(it.choices)
                coursePlanTestAdapter?.setSelectedItem(null)
            }
            viewModel.currentStep++
            if (viewModel.preTestList.value?.size == viewModel.currentStep) {
                viewModel.submitEnabled.value = true
            }
        }
    }

    /**
     * Stores the picked choice. On the first question only, where tips is "1/", loading becomes
     * true when the choice content contains "B". On any other question, loading is false.
     */
    private fun refreshChoice(choice: Choice) {
        viewModel.choice.value = choice
        if (viewModel.tips.value == "1/") {
            viewModel.loading.value = viewModel.choice.value?.content?.contains("B") == true
        } else viewModel.loading.value = false
    }

    override fun getLayoutId2(): Int = R.layout.activity_plan_apply_test

    override fun getViewModelClass(): Class<BeforeApplyViewModel> = BeforeApplyViewModel::class.java

    override fun shouldUseImmersive(): Boolean = false
}
