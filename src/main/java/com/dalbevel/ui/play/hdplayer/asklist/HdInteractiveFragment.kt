/*
 * Shows the asks for one video section in a list, loaded through InteractiveViewModel. setSection
 * either stores the section in pendingSection until the view exists, or passes it to the view
 * model and starts a load at once; observeData registers the askListData observer and then loads
 * any pending section. Each result ends the loading state and then shows the list, the empty
 * layout, or the error view with a toast, and it is dropped if it belongs to another section. Item
 * clicks go to the host's showAskDetailDialog with false.
 */
package com.dalbevel.ui.play.hdplayer.asklist

import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvaro.jd100.R
import com.dalbevel.model.AskAndReply
import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.base.asklist.InteractiveViewModel
import base.BaseVmFragment
import databinding.FragmentMyQuestionBinding
import app.ask.AskAdapter
import app.util2.ToastUtils as ToastUtil

class HdInteractiveFragment : BaseVmFragment<FragmentMyQuestionBinding, InteractiveViewModel>() {

    /**
     * Must be set through setAskDetailDialog before any item is clicked, because onItemClick reads
     * it unchecked.
     */
    lateinit var showAskDetailDialog: (Boolean, AskAndReply) -> Unit

    private var adapter: AskAdapter? = null

    private val loadingState = ObservableBoolean(false)

    // Section set before the view was ready; loaded once the observers are in place
    private var pendingSection: Section? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_question
    }

    override fun getViewModelClass(): Class<InteractiveViewModel> {
        return InteractiveViewModel::class.java
    }

    override fun observeData() {
        viewModel.askListData.observe(this) {
            // This runs before the section check, so a stale result still ends the loading
            // indicator.
            binding.stateView.finishLoading()
            // Ignore results that belong to another section
            if (it.sectionId != viewModel.section.sectionId) return@observe
            if (it.isSuccess) {
                // Both null and empty data show the empty layout.
                if (it.data.isNullOrEmpty()) {
                    adapter?.z0(null)
                    binding.stateView.showEmpty(R.layout.layout_ask_list_empty)
                } else {
                    adapter?.z0(it.data)
                }
            } else {
                adapter?.z0(null)
                binding.stateView.showError(it.error)
                ToastUtil.show(it.error?.errorMessage)
            }
        }
        // pendingSection is never cleared, so every call of observeData loads it again.
        pendingSection?.let {
            viewModel.updateSection(it)
            viewModel.loadAskList()
        }
    }

    override fun initView() {
        adapter = AskAdapter(loadingState = loadingState,
            onItemClickListener = { item ->
                onItemClick(item)
            }
        )
        // If the fragment has no activity, initView returns here and leaves the list without an
        // adapter and the state view without a retry listener.
        binding.recyclerView.layoutManager = LinearLayoutManager(activity ?: return)
        binding.recyclerView.adapter = adapter
        binding.stateView.setRetryListener {
            viewModel.reloadAskList()
        }
    }

    fun reload() {
        viewModel.reloadAskList()
    }

    fun submitQuestion(
        sectionId: Int,
        source: Int,
        questionContent: String,
        pictureUrl: String,
        questionType: Int
    ) {
        // This only forwards the arguments; the list is not reloaded here.
        viewModel.askQuestion(sectionId, source, questionContent, pictureUrl, questionType)
    }

    fun setAskDetailDialog(showAskDetailDialog: (showReply: Boolean, askReply: AskAndReply) -> Unit) {
        this.showAskDetailDialog = showAskDetailDialog
    }

    fun setSection(section: Section) {
        // A second call before the view exists replaces the first pending section.
        if (!isViewCreated()) {
            pendingSection = section
            return
        }
        viewModel.updateSection(section)
        viewModel.loadAskList()
    }

    private fun onItemClick(it: AskAndReply) {
        showAskDetailDialog(false, it)
    }
}
