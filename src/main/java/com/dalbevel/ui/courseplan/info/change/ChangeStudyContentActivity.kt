/*
 * Shows a plan's study items in a list and lets the user move one item to the front before
 * submitting the new order. The caller passes the reservation id, a position and the item list as
 * extras, and initView copies them into the shared view model. Tapping an item rotates the content
 * fields in place. The confirm button asks the view model to submit the change, and the observer
 * reports the result and closes the screen.
 */
package com.dalbevel.ui.courseplan.info.change

import android.content.Context
import android.content.Intent
import android.view.View
import app.base.BaseActivity
import app.util2.ClickThrottle
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.TrainingBean
import app.databinding.HeadRecyclerBinding2 as PageBaseBinding
import app.dialog4.LoadingManager
import app.courseplan3.showResultView
import app.plan.ChangeStudyContentAdapter

class ChangeStudyContentActivity : BaseActivity<PageBaseBinding, CoursePlanChangeViewModel>(), View.OnClickListener {
    override fun getLayoutId2() = R.layout.activity_change_study_content

    override fun getViewModelClass() = CoursePlanChangeViewModel::class.java

    private lateinit var changeStudyContentAdapter: ChangeStudyContentAdapter

    override fun shouldUseImmersive(): Boolean
        = false

    companion object {
        /**
         * The list is cast to ArrayList so it can go in a Parcelable extra, so callers must pass a
         * list that really is an ArrayList at runtime.
         */
        fun start(context: Context, reservationId: Int, position: Int, trainingInfoList: List<TrainingBean>) {
            val intent = Intent(context, ChangeStudyContentActivity::class.java)
            intent.putExtra("reservationId", reservationId)
            intent.putExtra("position", position)
            intent.putParcelableArrayListExtra("trainingInfoList", trainingInfoList as ArrayList<TrainingBean>)
            context.startActivity(intent)
        }
    }



    /**
     * 将所点位置的学习内容移到最前，其前面的内容依次后移一位
     */
    private fun onChangeTrainingInfoOrder(position: Int) {
        // position must be a valid index into this list. The empty check only guards against a
        // missing or empty list.
        val item = viewModel.trainingList.value
        if (item.isNullOrEmpty()) {
            return
        }
        val target = viewModel.trainingList.value?.get(position)
        // This bean carries the displaced content down the list. Only bookId, bookOrder and
        // studyContent move, and every other field stays with its row.
        val targetTrainingBean = TrainingBean().apply {
            bookId = target?.bookId
            bookOrder = target?.bookOrder
            studyContent = target?.studyContent
        }
        val tempBean = TrainingBean()
        // Each row up to position swaps its content with the carrier. For [A,B,C,D] with position
        // 2, the carrier starts as C, and the rows become C, A, B in turn while the carrier ends
        // as C again, giving [C,A,B,D].
        viewModel.trainingList.value!!.forEachIndexed { index, trainingBean ->
            if (index <= position) {
                tempBean.bookId = trainingBean.bookId
                tempBean.bookOrder = trainingBean.bookOrder
                tempBean.studyContent = trainingBean.studyContent
                trainingBean.bookId = targetTrainingBean.bookId
                trainingBean.bookOrder = targetTrainingBean.bookOrder
                trainingBean.studyContent = targetTrainingBean.studyContent
                targetTrainingBean.bookId = tempBean.bookId
                targetTrainingBean.bookOrder = tempBean.bookOrder
                targetTrainingBean.studyContent = tempBean.studyContent
            }
        }
        changeStudyContentAdapter.notifyDataSetChanged()
    }

    override fun initObserver() {
        viewModel.studyContentResult.observe(this) { result ->
            LoadingManager.dismiss()
            viewModel.canMakeUp = true
            if (result.isSuccess) {
                // These posts let any observers of these keys reload once the change is saved.
                LiveEventBus.get<Any>("refresh_course_plan_info").post(true)
                LiveEventBus.get<Any>("refresh_course_plan_list").post(true)
                showResultView(binding.headLayout, true, "调整内容成功") {
                    onBackPressed()
                }
            } else {
                val message = result.error?.msg
                showResultView(binding.headLayout, false, message ?: "调整内容失败") {
                    onBackPressed()
                }
            }
        }
    }

    override fun initView() {
        val trainingInfoList = intent.getParcelableArrayListExtra<TrainingBean>("trainingInfoList")
        val reservationId = intent.getIntExtra("reservationId", -1)
        val position = intent.getIntExtra("position", -1)
        // -1 is the default for a missing extra, so any absent id or an empty list closes the
        // screen before the view model is set up.
        if (trainingInfoList.isNullOrEmpty() || reservationId == -1 || position == -1) {
            finish()
            return
        }
        viewModel.trainingList.value = trainingInfoList
        viewModel.courseId = reservationId
        // The class id comes from the first item, which the non-empty check above guarantees
        // exists.
        viewModel.classId = trainingInfoList[0].trainingId
        viewModel.lessonId = position

        binding.setClickListener(this)

        changeStudyContentAdapter = ChangeStudyContentAdapter(viewModel.lessonId ?: 0, ::onChangeTrainingInfoOrder)
        binding.recyclerView.adapter = changeStudyContentAdapter
        changeStudyContentAdapter.setList(viewModel.trainingList.value)
    }

    override fun onClick(v: View?) {
        // A click within the 500 ms throttle window for this key is dropped, so a double tap does
        // not submit twice.
        if (ClickThrottle.isThrottled(
                "com/dalbevel/ui/courseplan/info/change/ChangeStudyContentActivityonClick(Landroid/view/View;)V",
                500L
            )
        ) {
            return
        }
        when (v?.id) {
            R.id.confirm_tv -> {
                LoadingManager.attach(this).showDefaultLoading()
                viewModel.changeStudyContent()
            }
        }
    }

}
