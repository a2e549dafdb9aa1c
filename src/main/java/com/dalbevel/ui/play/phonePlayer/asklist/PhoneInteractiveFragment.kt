/*
 * Loads and shows the interactive asks list for a video section, with the view model doing the
 * loading and this fragment pushing each result into the list adapter. updateSection is the entry
 * point. If it is called before the binding exists, the section waits in pendingSection and
 * initObserver applies it right after registering the observer. Once the binding exists, it loads
 * at once. A retry goes to reload, which refreshes the view model's list for whatever section it
 * already holds. Tapping an item hands the ask id to showAskDetailDialog, which
 * bindShowAskDetailDialog must set before the first tap.
 */
package com.dalbevel.ui.play.phonePlayer.asklist

import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvaro.jd100.R
import app.base.BaseFragment as b
import com.microsoft.clarity.nc.ab
import app.util2.ToastUtils as q
import com.dalbevel.model.AskAndReply
import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.base.asklist.InteractiveViewModel

class PhoneInteractiveFragment :
    b<ab, InteractiveViewModel>() {
    private var adapter: com.microsoft.clarity.ig.c? = null
    /**
     * Being lateinit, a tap that arrives before bindShowAskDetailDialog throws
     * UninitializedPropertyAccessException.
     */
    lateinit var showAskDetailDialog: ((Boolean, String) -> Unit)
    /**
     * Set only when updateSection runs before the binding exists. It is read once, in
     * initObserver.
     */
    private var pendingSection: Section? = null
    /**
     * Passed to the adapter so setLoading can change its state without rebuilding the list.
     */
    private val loading = ObservableBoolean(false)

    override fun getLayoutId(): Int = R.layout.fragment_interactive

    override fun getViewModelClass(): Class<InteractiveViewModel> = InteractiveViewModel::class.java

    override fun initObserver() {
        val liveData = viewModel.interactiveData
        liveData.observe(this) {
            binding.B.j0()
            // ignore results that belong to a section other than the current one
            if (it.tag != viewModel.section.sectionId) return@observe
            if (it.isSuccess) {
                val data = it.data
                // A null list and an empty list both clear the adapter and show the empty layout.
                if (data.isNullOrEmpty()) {
                    adapter?.y0(null)
                    binding.B.r0(R.layout.layout_ask_list_empty_black)
                } else {
                    adapter?.y0(data)
                }
            } else {
                adapter?.y0(null)
                binding.B.w0(it.exception)
                q.show(it.exception?.errorMessage)
            }

        }
        // This runs after observe is registered, so the result of this load reaches the observer
        // above.
        pendingSection?.let {
            viewModel.section = it
            viewModel.loadInteractiveList()
        }
    }

    override fun initView() {
        adapter = com.microsoft.clarity.ig.c(loading) { reply ->
            onItemClick(reply)
        }
        val binding = this.binding
        with(binding.A) {
            // If activity is null, initView returns here, and the list and the retry listener are
            // left unset.
            layoutManager = LinearLayoutManager(activity ?: return)
            adapter = this@PhoneInteractiveFragment.adapter
        }
        binding.B.setRetryListener {
            reload()
        }
    }

    private fun onItemClick(ask: AskAndReply) {
        // An ask whose id is null is ignored. The first argument is always false in this fragment.
        showAskDetailDialog.invoke(false, ask.id?.toString() ?: return)
    }

    fun sendQuestion(questionId: Int, actionId: Int, questionContent: String, questionUrl: String, isAudition: Int) {
        viewModel.sendQuestion(questionId, actionId, questionContent, questionUrl, isAudition)
    }

    fun bindShowAskDetailDialog(showAskDetailDialog: ((Boolean, String) -> Unit)) {
        this.showAskDetailDialog = showAskDetailDialog
    }

    fun setLoading(isLoading: Boolean) {
        loading.set(isLoading)
    }

    fun reload() {
        viewModel.refreshInteractiveList()
    }

    fun updateSection(section: Section) {
        if (!isBindingInitialized()) {
            pendingSection = section
        } else {
            viewModel.section = section
            viewModel.loadInteractiveList()
        }
    }
}
