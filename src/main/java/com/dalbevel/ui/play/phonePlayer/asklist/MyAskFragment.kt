/*
 * Lists the user's own questions for one section, loaded by QuestionViewModel.getMyAsk and
 * delivered through myAskLiveData. loadSection stores the id in a field until the binding exists;
 * initView then copies it into the view model and triggers the load. Loads started through
 * loadSection go through reloadIfEmpty, which does nothing until the view model reports a section
 * id.
 */
package com.dalbevel.ui.play.phonePlayer.asklist

import app.ask.AskAdapter as MyQuestionAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import com.zenvaro.jd100.R
import com.dalbevel.model.AskAndReply
import com.dalbevel.ui.play.base.asklist.QuestionViewModel
import app.databinding.RecyclerStateBinding3
import app.util2.ToastUtils

class MyAskFragment : BaseFragment<RecyclerStateBinding3, QuestionViewModel>() {
    private var adapter: MyQuestionAdapter? = null
    /**
     * Empty means no pending section; initView only replays a non-blank value.
     */
    private var sectionId: String = ""
    private var showAskDetailDialog: ((me: Boolean, askAndReply: AskAndReply) -> Unit)? = null
    override fun getLayoutId(): Int = R.layout.fragment_my_question

    override fun getViewModelClass(): Class<QuestionViewModel> = QuestionViewModel::class.java

    fun setShowAskDetailListener(showAskDetailDialog: (me: Boolean, askAndReply: AskAndReply) -> Unit) {
        this.showAskDetailDialog = showAskDetailDialog
    }

    fun loadSection(sectionId: String) {
        if (!isBindingInitialized()) {
            this.sectionId = sectionId
            return
        }
        viewModel.curSectionId = sectionId
        reloadIfEmpty()
    }

    fun reloadIfEmpty() {
        if (!viewModel.isCurSectionIdSet()) {
            return
        }
        viewModel.getMyAsk()
    }

    override fun initObserver() {
        // No section check is made on results, so any delivered value replaces the list.
        viewModel.myAskLiveData.observe(this) {
            binding.stateLayout.hideLoading()
            if (it.isSuccess) {
                // Null data, null questions and an empty list all show the empty state.
                if (it.data?.questions.isNullOrEmpty()) {
                    adapter?.setList(null)
                    binding.stateLayout.showEmpty("暂无提问")
                } else {
                    adapter?.setList(it.data?.questions)
                }
            } else {
                adapter?.setList(null)
                binding.stateLayout.showError(it.error)
                ToastUtils.showToast(it.error?.errorMsg)
            }
        }
    }

    override fun initView() {
        adapter = MyQuestionAdapter {
            // Taps do nothing until a listener is set; the first argument is always false.
            showAskDetailDialog?.invoke(false, it)
        }
        binding.recyclerList.apply {
            layoutManager = LinearLayoutManager(activity ?: return)
            adapter = this@MyAskFragment.adapter
        }
        binding.stateLayout.setRetryListener {
            // Retry calls getMyAsk directly, without the section-id check in reloadIfEmpty.
            viewModel.getMyAsk()
        }
        if (!sectionId.isNullOrBlank()) {
            viewModel.curSectionId = sectionId
            reloadIfEmpty()
        }
    }

}
