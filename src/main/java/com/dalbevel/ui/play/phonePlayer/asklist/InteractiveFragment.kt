/*
 * Shows a section's interaction list, fed by InteractiveViewModel.messageList, with loading, empty
 * and error states. bindSection keeps the section in a field if the binding is not ready, and
 * initObserver applies it after registering the observer. Results tagged with any other section id
 * are dropped.
 */
package com.dalbevel.ui.play.phonePlayer.asklist

import app.ask.AskAdapter as QuestionAdapter
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import com.zenvaro.jd100.R
import com.dalbevel.model.AskAndReply
import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.base.asklist.InteractiveViewModel
import app.databinding.RecyclerStateBinding3
import app.util2.ToastUtils

class InteractiveFragment : BaseFragment<RecyclerStateBinding3, InteractiveViewModel>() {
    private var adapter: QuestionAdapter? = null
    /**
     * Pending section, set only while the binding is not initialized and read by initObserver to
     * start the first load.
     */
    private var section: Section? = null
    private val expanded = ObservableBoolean(false)

    private fun onItemClick(ask: AskAndReply) {
        showAskDetailDialog.invoke(false, ask)
    }

    /**
     * Must be set via setShowAskDetailListener before any tap, since onItemClick invokes it
     * directly; the first argument is always false here.
     */
    lateinit var showAskDetailDialog: (me: Boolean, askAndReply: AskAndReply) -> Unit

    fun setShowAskDetailListener(showAskDetailDialog: (me: Boolean, askAndReply: AskAndReply) -> Unit) {
        this.showAskDetailDialog = showAskDetailDialog
    }

    fun submitQuestion(
        answerId: Int,
        sectionId: Int,
        questionContent: String,
        questionUrl: String,
        isMustRePlay: Int,
    ) {
        // trainingId comes from the view model's current section, so a section must be bound
        // first; sectionId is passed as given.
        viewModel.addMessage(viewModel.curSection.trainingId, sectionId, questionContent, questionUrl, answerId)
    }

    fun setLoading(isLoading: Boolean) {
        expanded.set(isLoading)
    }

    override fun getLayoutId(): Int = R.layout.fragment_my_question

    override fun getViewModelClass(): Class<InteractiveViewModel> = InteractiveViewModel::class.java
    fun bindSection(section: Section) {
        if (!isBindingInitialized()) {
            this.section = section
            return
        }
        viewModel.curSection = section
        viewModel.getClassicQA()
    }

    fun refreshList() {
        viewModel.refreshMsgList()
    }

    override fun initObserver() {
        viewModel.messageList.observe(this) { result ->
            binding.stateLayout.hideLoading()
            // Skips stale replies, e.g. one for a section the user already left; the loading
            // indicator above is still hidden for it.
            if (result.tag != viewModel.curSection.sectionId) return@observe
            if (result.isSuccess) {
                if (result.data.isNullOrEmpty()) {
                    adapter?.setList(null)
                    binding.stateLayout.showEmpty("暂无互动")
                } else {
                    adapter?.setList(result.data)
                }
            } else {
                adapter?.setList(null)
                binding.stateLayout.showError(result.error)
                ToastUtils.showToast(result.error?.errorMsg)
            }
        }
        if (section != null) {
            viewModel.curSection = section!!
            viewModel.getClassicQA()
        }
    }

    override fun initView() {
        adapter = QuestionAdapter { onItemClick(it) }
        binding.recyclerList.apply {
            // If the fragment has no activity, initView returns here, leaving the adapter and the
            // retry listener unset.
            layoutManager = LinearLayoutManager(activity ?: return)
            adapter = this@InteractiveFragment.adapter
        }
        binding.stateLayout.setRetryListener {
            viewModel.refreshMsgList()
        }
    }
}
