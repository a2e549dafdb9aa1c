package com.dalbevel.ui.hdplayer.asklist

import androidx.recyclerview.widget.LinearLayoutManager
import app.ask.AskAdapter
import app.base.BaseFragment
import app.databinding.RecyclerStateBinding3
import app.util2.ToastUtils
import com.dalbevel.model.AskAndReply
import com.zenvaro.jd100.R
import result.ApiResult

/**
 * The older pad player's question pages of its right menu (HdRightMenuLayout): mode -1002 lists
 * the questions asked on the current section ("本题问答"), mode -1001 the user's own questions
 * ("我的提问"). Written from its callers and its view model (QuestionViewModel).
 */
class QuestionListFragment : BaseFragment<RecyclerStateBinding3, QuestionViewModel>() {
    private var mode: Int = MODE_MY_ASK
    private var adapter: AskAdapter? = null
    private var showAskDetailDialog: ((String) -> Unit)? = null

    /** A section id handed over before the view was bound; initView loads it. */
    private var pendingSectionId: String? = null

    companion object {
        const val MODE_MY_ASK = -1001
        const val MODE_SECTION_ASK = -1002

        fun newInstance(mode: Int): QuestionListFragment = QuestionListFragment().apply {
            this.mode = mode
        }
    }

    override fun getLayoutId() = R.layout.fragment_my_question

    override fun getViewModelClass() = QuestionViewModel::class.java

    override fun initObserver() {
        viewModel.sectionAskLiveData.observe(this) { result ->
            showAskList(result, result.data?.questions)
        }
        viewModel.myAskLiveData.observe(this) { result ->
            showAskList(result, result.data?.questions)
        }
    }

    override fun initView() {
        adapter = AskAdapter { ask -> showAskDetailDialog?.invoke(ask.id?.toString() ?: return@AskAdapter) }
        binding.recyclerList.layoutManager = LinearLayoutManager(activity ?: return)
        binding.recyclerList.adapter = adapter
        binding.stateLayout.setRetryListener { reloadAskList() }
        pendingSectionId?.let {
            pendingSectionId = null
            showAskDetail(it)
        }
    }

    private fun showAskList(result: ApiResult<*>, questions: List<AskAndReply>?) {
        binding.stateLayout.hideLoading()
        if (result.isSuccess) {
            adapter?.setList(questions)
            if (questions.isNullOrEmpty()) binding.stateLayout.showEmpty(R.layout.layout_ask_list_empty)
        } else {
            adapter?.setList(null)
            binding.stateLayout.showError(result.error)
            ToastUtils.show(result.error?.msg)
        }
    }

    fun bindShowAskDetailDialog(showAskDetailDialog: (String) -> Unit) {
        this.showAskDetailDialog = showAskDetailDialog
    }

    /** Shows the questions of the given section (mode -1002) or the user's own (mode -1001). */
    fun showAskDetail(sectionId: String) {
        if (!isBindingInitialized()) {
            pendingSectionId = sectionId
            return
        }
        viewModel.curSectionId = sectionId
        reloadAskList()
    }

    fun reloadAskList() {
        if (!isBindingInitialized() || !viewModel.hasCurSectionId()) return
        when (mode) {
            MODE_SECTION_ASK -> viewModel.getSectionAsk(viewModel.curSectionId)
            MODE_MY_ASK -> viewModel.getMyAsk()
        }
    }
}
