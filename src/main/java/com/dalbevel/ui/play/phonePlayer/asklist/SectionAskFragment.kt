/*
 * Lists every question posted for one section, loaded by QuestionViewModel.getSectionAsk and
 * delivered through sectionAskLiveData. The section id is held in a field before the binding
 * exists and replayed from initView, as in MyAskFragment. Taps open the host's detail dialog with
 * a flag from comparing the question's author with the logged-in user. One specific error code is
 * treated as an empty list rather than a failure.
 */
package com.dalbevel.ui.play.phonePlayer.asklist

import app.ask.AskAdapter as QuestionAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import com.zenvaro.jd100.R
import com.dalbevel.model.AskAndReply
import com.dalbevel.ui.play.base.asklist.QuestionViewModel
import com.dalbevel.utils.UserUtils
import app.databinding.RecyclerStateBinding3
import app.util2.ToastUtils

class SectionAskFragment : BaseFragment<RecyclerStateBinding3, QuestionViewModel>() {
    private var adapter: QuestionAdapter? = null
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
        // The first argument is true both here and in the retry listener.
        viewModel.getSectionAsk(true, viewModel.curSectionId)
    }

    override fun initObserver() {
        viewModel.sectionAskLiveData.observe(this) {
            binding.stateLayout.hideLoading()
            if (it.isSuccess) {
                // Null data, null questions and an empty list all show the empty state.
                if (it.data?.questions.isNullOrEmpty()) {
                    adapter?.setList(null)
                    binding.stateLayout.showEmpty("暂无讨论")
                } else {
                    adapter?.setList(it.data?.questions)
                }
            } else {
                // this error code is shown as an empty list
                if (it.error?.code == 215006020) {
                    adapter?.setList(null)
                    binding.stateLayout.showEmpty("暂无讨论")
                } else {
                    // Any other error clears the list, shows the error view and toasts its
                    // message.
                    adapter?.setList(null)
                    binding.stateLayout.showError(it.error)
                    ToastUtils.showToast(it.error?.errorMsg)
                }
            }
        }
    }

    override fun initView() {
        adapter = QuestionAdapter {
            // The flag is true when the item's userId differs from the current user's userID and
            // false when they match; nothing happens until a listener is set.
            showAskDetailDialog?.invoke(it.userId != UserUtils.getInstance().getUser().userID, it)
        }
        binding.recyclerList.apply {
            layoutManager = LinearLayoutManager(activity ?: return)
            adapter = this@SectionAskFragment.adapter
        }
        binding.stateLayout.setRetryListener {
            viewModel.getSectionAsk(true, viewModel.curSectionId)
        }
        if (!sectionId.isNullOrBlank()) {
            viewModel.curSectionId = sectionId
            reloadIfEmpty()
        }
    }

}
