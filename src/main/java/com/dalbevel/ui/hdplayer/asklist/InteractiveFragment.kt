/*
 * Shows the question-and-reply list for the lesson section the host selects. The host calls
 * bindShowAskDetailDialog before items are clicked and showSection to choose a section. The view
 * model then loads messages and publishes them through msgList, which this fragment renders as a
 * list, an empty state or an error.
 */
package com.dalbevel.ui.hdplayer.asklist

import androidx.recyclerview.widget.LinearLayoutManager
import app.util2.ToastUtils as ToastUtil
import app.ask.AskAdapter as AskListAdapter
import com.zenvaro.jd100.R
import com.dalbevel.model.video.Section
import result.ApiResult
import com.dalbevel.model.AskAndReply as AskMessage
import app.base.BaseFragment
import app.databinding.FragmentInteractiveBinding

class InteractiveFragment : BaseFragment<FragmentInteractiveBinding, InteractiveViewModel>() {
    private var adapter: AskListAdapter? = null
    /**
     * Set through bindShowAskDetailDialog; an item click before that throws, because the property
     * is lateinit.
     */
    lateinit var showAskDetailDialog: (String) -> Unit
    override fun getLayoutId() = R.layout.fragment_interactive
    override fun getViewModelClass() =
        InteractiveViewModel::class.java

    override fun initObserver() {
        viewModel.msgList.observe(this) {
            handleAskListResult(it)
        }
    }

    override fun initView() {
        adapter = AskListAdapter { onItemClick(it.id?.toString() ?: return@AskListAdapter) }
        binding.recyclerView.apply {
            // With no activity attached, this returns from initView, so the retry listener below
            // is not set either.
            layoutManager = LinearLayoutManager(activity ?: return)
            adapter = this@InteractiveFragment.adapter
        }
        binding.stateView.setRetryListener {
            onRetry()
        }
    }

    private fun onItemClick(uuid: String) {
        showAskDetailDialog(uuid)
    }

    private fun handleAskListResult(result: ApiResult<List<AskMessage>>) {
        binding.stateView.hideLoading()
        // Each result carries the section it was requested for, and a result for a section that is
        // no longer current is dropped, although the loading view has already been hidden.
        if (result.tag != viewModel.curSection.sectionId) return

        if (result.isSuccess) {
            val askMsgList = result.data
            if (askMsgList.isNullOrEmpty()) {
                // Clears the list so rows from an earlier load do not stay behind the empty view.
                adapter?.setList(null)
                binding.stateView.showEmpty(R.layout.layout_ask_list_empty)
            } else {
                adapter?.setList(askMsgList)
            }
        } else {
            adapter?.setList(null)
            binding.stateView.showError(result.error)
            ToastUtil.show(result.error?.msg)
        }
    }

    private fun onRetry() {
        viewModel.refreshMsgList()
    }

    fun askQuestion(
        classId: Int,
        userId: Int,
        questionContent: String,
        questionUrl: String,
        questionTypeId: Int
    ) {
        viewModel.addMessage(
            classId, userId, questionContent, questionUrl, questionTypeId
        )
    }

    fun bindShowAskDetailDialog(showAskDetailDialog: (String) -> Unit) {
        this.showAskDetailDialog = showAskDetailDialog
    }

    fun showSection(section: Section) {
        viewModel.curSection = section
        viewModel.getClassicQA()
    }

    fun reloadAskList() {
        viewModel.refreshMsgList()
    }
}
