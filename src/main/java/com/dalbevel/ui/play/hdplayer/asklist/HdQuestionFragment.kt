/*
 * Lists questions for one section in one of two modes, -1001 or -1002, which newInstance sets.
 * loadSection keeps the section id in a field until the view exists, and initView applies it
 * later; after that it updates the view model and calls reloadByMode. reloadByMode loads nothing
 * until the view model has a section id, and any other mode loads nothing at all. The
 * sectionAskData and myAskData observers both end the loading state and show the questions, the
 * empty layout, or the error view with a toast. Item clicks call an optional callback with a flag
 * worked out from the mode and the current user's id.
 */
package com.dalbevel.ui.play.hdplayer.asklist

import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvaro.jd100.R
import com.dalbevel.model.AskAndReply
import com.dalbevel.ui.play.base.asklist.QuestionViewModel
import com.dalbevel.utils.UserUtils
import base.BaseVmFragment
import databinding.FragmentMyQuestionBinding
import app.ask.AskAdapter
import app.util2.ToastUtils as ToastUtil

class HdQuestionFragment : BaseVmFragment<FragmentMyQuestionBinding, QuestionViewModel>() {

    /**
     * The value is -1001 unless newInstance sets it, and the private setter leaves newInstance as
     * the only writer.
     */
    var mode: Int = -1001
        private set

    private var showAskDetailDialog: ((showReply: Boolean, askReply: AskAndReply) -> Unit)? = null

    private var adapter: AskAdapter? = null

    private val loadingState = ObservableBoolean(false)

    /**
     * An empty value means no id is waiting, and initView applies only ids that are not blank.
     */
    private var sectionId: String = ""

    companion object {
        fun newInstance(mode: Int): HdQuestionFragment {
            return HdQuestionFragment().apply {
                this.mode = mode
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_question
    }

    override fun getViewModelClass(): Class<QuestionViewModel> {
        return QuestionViewModel::class.java
    }

    override fun observeData() {
        viewModel.sectionAskData.observe(this) {
            binding.stateView.finishLoading()
            if (it.isSuccess) {
                // A null data value, a null question list and an empty question list all show the
                // empty layout.
                if (!it.data?.questions.isNullOrEmpty()) {
                    adapter?.z0(it.data?.questions)
                } else {
                    adapter?.z0(null)
                    binding.stateView.showEmpty(R.layout.layout_ask_list_empty)
                }
            } else if (it.error?.code == 215006020) {
                // This error code is shown as an empty list
                adapter?.z0(null)
                binding.stateView.showEmpty(R.layout.layout_ask_list_empty)
            } else {
                adapter?.z0(null)
                binding.stateView.showError(it.error)
                ToastUtil.show(it.error?.errorMessage)
            }
        }
        // Unlike sectionAskData, this handler treats every failure as an error, with no empty-list
        // code.
        viewModel.myAskData.observe(this) {
            binding.stateView.finishLoading()
            if (it.isSuccess) {
                if (!it.data?.questions.isNullOrEmpty()) {
                    adapter?.z0(it.data?.questions)
                } else {
                    adapter?.z0(null)
                    binding.stateView.showEmpty(R.layout.layout_ask_list_empty)
                }
            } else {
                adapter?.z0(null)
                binding.stateView.showError(it.error)
                ToastUtil.show(it.error?.errorMessage)
            }
        }
    }

    override fun initView() {
        // In mode -1002, an item with userId null gives true, and so does an item with another
        // user's id. In mode -1001 the flag is always false.
        adapter = AskAdapter(loadingState = loadingState,
            onItemClickListener = {
                // In mode -1002 the flag is set for questions not asked by the current user
                showAskDetailDialog?.invoke(mode == -1002 && (it.userId == null || it.userId != UserUtils.instance.getUserInfo().userID), it)
            }
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(activity ?: return)
        binding.recyclerView.adapter = adapter
        binding.stateView.setRetryListener {
            // Unlike reloadByMode, a retry does not check hasSectionId first.
            when(mode) {
                -1001 -> {
                    viewModel.loadSectionAsk()
                }
                -1002 -> {
                    // In this branch mode == -1002 always holds, so the first argument is true.
                    viewModel.loadMyAsk(mode == -1002, viewModel.sectionId)
                }
            }
        }
        // This is the id stored by loadSection before the view existed. The field is not cleared
        // afterwards.
        if (sectionId.isNotBlank()) {
            viewModel.updateSectionId(sectionId)
            reloadByMode()
        }
    }

    fun loadSection(sectionId: String) {
        if (!isViewCreated()) {
            this.sectionId = sectionId
            return
        }
        viewModel.updateSectionId(sectionId)
        reloadByMode()
    }

    fun reloadByMode() {
        if (!viewModel.hasSectionId()) return
        when(mode) {
            -1001 -> {
                viewModel.loadSectionAsk()
            }
            -1002 -> {
                viewModel.loadMyAsk(mode == -1002, viewModel.sectionId)
            }
        }
    }

    /**
     * If this is never called, item clicks do nothing, because the callback is invoked with ?.
     */
    fun setShowAskDetailDialog(showAskDetailDialog: (showReply: Boolean, askReply: AskAndReply) -> Unit) {
        this.showAskDetailDialog = showAskDetailDialog
    }
}
