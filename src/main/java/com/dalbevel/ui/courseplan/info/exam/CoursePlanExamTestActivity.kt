/*
 * Lists exam-test history papers for one reservation, with a head layout that switches between
 * loading, content, empty and error states. initListener reads the reservation ID, attaches the
 * adapter and asks the view model to fetch. The observer registered in initView renders each
 * result the view model posts. The retry action repeats the same fetch.
 */
package com.dalbevel.ui.courseplan.info.exam

import app.plan.adapter.PlanPaperListAdapter
import android.content.Context
import android.content.Intent
import app.base.BaseActivity
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.PlanExamHistory
import app.databinding.TitleRecyclerBinding

class CoursePlanExamTestActivity: BaseActivity<TitleRecyclerBinding, CoursePlanExamTestViewModel>() {
    /**
     * A value of -1 means no ID was passed, in which case no adapter is attached and nothing is
     * fetched.
     */
    private var reservationId: Int = -1
    private val adapter = PlanPaperListAdapter {
        onItemClick(it)
    }
    override fun getLayoutId2(): Int = R.layout.activity_plan_paper_history

    override fun getViewModelClass(): Class<CoursePlanExamTestViewModel> = CoursePlanExamTestViewModel::class.java

    override fun initView() {
        viewModel.history.observe(this) {
            binding.headLayout.showContent()
            // A success with null papers is shown as empty, the same as an empty list, and only a
            // failure shows the error with its exception.
            if (it.isSuccess() && it.data()?.papers != null) {
                val papers = it.data()?.papers
                if (papers.isNullOrEmpty()) {
                    showEmptyState()
                    return@observe
                }
                adapter.setList(papers)
                // This guard keeps the footer to a single copy when a retry delivers the list
                // again.
                if (adapter.hasFooterLayout()) return@observe
                val footer = layoutInflater.inflate(R.layout.footer_plan_paper_list, null)
                adapter.addFooterView(footer)
            } else if (it.isSuccess()) {
                showEmptyState()
            } else {
                binding.headLayout.showError(it.exception())
            }
        }
    }

    override fun initListener() {
        reservationId = intent.getIntExtra("reservationId", -1)
        if (reservationId == -1) {
            showEmptyState()
            return
        }
        binding.recyclerView.adapter = adapter
        fetchHistory()
        binding.headLayout.setRetryListener {
            fetchHistory()
        }
    }

    private fun fetchHistory() {
        // Loading shows before the request, and the observer's showContent call replaces it once
        // any result arrives.
        binding.headLayout.showLoading()
        viewModel.getExamTestHistory(reservationId)
    }

    private fun showEmptyState() {
        binding.headLayout.showEmpty(getString(R.string.course_plan_exam_info_empty_title), R.drawable.state_exam_info_empty)
    }

    fun onItemClick(planExamHistory: PlanExamHistory) {
    }

    companion object {
        fun start(context: Context, reservationId: Int) {
            Intent(context, CoursePlanExamTestActivity::class.java).apply {
                putExtra("reservationId", reservationId)
                context.startActivity(this)
            }
        }
    }
}
