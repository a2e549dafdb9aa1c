/*
 * Shows a list of asks in one of two modes, fixed by filterType when newInstance creates the
 * fragment: the user's own asks or the asks of one section. Two view model streams, sectionAskData
 * and myAskData, drive the same adapter and state layout, so whichever emits last decides what is
 * shown. A section id given to loadSection before the binding exists is kept in pendingSectionId
 * and loaded at the end of initView. After that, loadSection sets viewModel.sectionId and calls
 * refresh directly. refresh checks viewModel.canLoad first, while retryLoad loads without that
 * check.
 */
package com.dalbevel.ui.play.phonePlayer.asklist

import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvaro.jd100.R
import app.base.BaseFragment as b
import app.databinding.RecyclerBinding5 as ob
import app.util2.ToastUtils as q
import com.dalbevel.ui.play.base.asklist.QuestionViewModel
import com.dalbevel.utils.UserUtils

class PhoneQuestionFragment : b<ob, QuestionViewModel>() {
    private var adapter: com.microsoft.clarity.og.c? = null
    /**
     * Nullable, so taps do nothing until setShowAskDetailDialog is called.
     */
    private var showAskDetailDialog: ((Boolean, String) -> Unit)? = null
    private val loading = ObservableBoolean(false)
    /**
     * -1001 loads the user's own asks and -1002 loads the asks of viewModel.sectionId. Any other value
     * makes refresh and retryLoad do nothing. Only newInstance sets it.
     */
    var filterType: Int = -1001
        private set
    /**
     * A blank value means no section is pending, and initView then loads nothing.
     */
    private var pendingSectionId: String = ""

    override fun getLayoutId(): Int = R.layout.fragment_my_question

    override fun getViewModelClass(): Class<QuestionViewModel> = QuestionViewModel::class.java

    override fun initObserver() {
        val list = viewModel.sectionAskData
        list.observe(this) {
            binding.stateLayout.showContent()
            if (it.isSuccess) {
                // Both a null data object and a null or empty questions list count as empty.
                if (it.data?.questions.isNullOrEmpty()) {
                    adapter?.y0(null)
                    binding.stateLayout.showEmpty(R.layout.layout_ask_list_empty_black)
                } else {
                    adapter?.y0(it.data?.questions)
                }
            }else{
                // A failure with this one code is shown as an empty list, with no error view and
                // no message. Every other failure shows the error view and a message.
                if(it.exception?.code==215006020){
                    adapter?.y0(null)
                    binding.stateLayout.showEmpty(R.layout.layout_ask_list_empty_black)
                }else{
                    adapter?.y0(null)
                    binding.stateLayout.createErrorView(it.exception)
                    q.show(it.exception?.errorMessage)
                }
            }
        }
        // Handled like sectionAskData, except that here every failure is shown as an error.
        val listSection = viewModel.myAskData
        listSection.observe(this){
            binding.stateLayout.showContent()
            if (it.isSuccess) {
                if (it.data?.questions.isNullOrEmpty()) {
                    adapter?.y0(null)
                    binding.stateLayout.showEmpty(R.layout.layout_ask_list_empty_black)
                } else {
                    adapter?.y0(it.data?.questions)
                }
            }else{
                adapter?.y0(null)
                binding.stateLayout.createErrorView(it.exception)
                q.show(it.exception?.errorMessage)
            }
        }
    }

    override fun initView() {
        // For example, with filterType -1002 and a question whose userId is null, the first
        // argument is true.
        adapter = com.microsoft.clarity.og.c(loading) {
            // the flag is set for questions asked by another user while the filter type is -1002
            if (showAskDetailDialog != null) showAskDetailDialog?.invoke(
                if (filterType == -1002) {
                    (it.userId == null || it.userId != UserUtils.getInstance().info.userID)
                } else false, "${it.id}"
            )
        }
        val binding = this.binding
        with(binding.recyclerList) {
            // When activity is null, this return also skips the retry listener and the pending
            // section load below.
            layoutManager = LinearLayoutManager(activity ?: return)
            adapter = this@PhoneQuestionFragment.adapter
        }
        binding.stateLayout.setRetryListener {
            retryLoad()
        }
        // The pending load runs only here, after the adapter is attached, so the first result has
        // a list to fill.
        if (pendingSectionId.isNotBlank()) {
            viewModel.sectionId = pendingSectionId
            refresh()
        }
    }

    /**
     * Unlike refresh, this skips viewModel.canLoad, so a retry always starts a load for a known
     * filterType.
     */
    private fun retryLoad() {
        when (filterType) {
            -1002 -> {
                val sectionId = viewModel.sectionId
                // This branch is reached only when filterType is -1002, so the first argument is
                // always true.
                viewModel.loadSectionAsks(filterType == -1002, sectionId)
            }
            -1001 -> {
                viewModel.loadMyAsks()
            }
        }
    }

    fun setLoading(isLoading: Boolean) {
        loading.set(isLoading)
    }

    fun loadSection(sectionId: String) {
        if (!isBindingInitialized()) {
            pendingSectionId = sectionId
        } else {
            viewModel.sectionId = sectionId
            refresh()
        }
    }

    fun setShowAskDetailDialog(showAskDetailDialog: (askedByOther: Boolean, id: String) -> Unit) {
        this.showAskDetailDialog = showAskDetailDialog
    }

    fun refresh() {
        // When canLoad returns false, no load starts, including the pending one triggered from
        // initView.
        if (!viewModel.canLoad()) return
        when (filterType) {
            -1002 -> {
                val sectionId = viewModel.sectionId
                viewModel.loadSectionAsks(filterType == -1002, sectionId)
            }
            -1001 -> {
                viewModel.loadMyAsks()
            }
        }
    }

    companion object {
        fun newInstance(filterType: Int): PhoneQuestionFragment {
            // apply sets filterType before the fragment is returned, so it is in place before any
            // lifecycle callback reads it.
            return PhoneQuestionFragment().apply { this.filterType = filterType }
        }
    }
}
