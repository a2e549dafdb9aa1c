/*
 * Lists the notes of one section and passes taps to a callback supplied by the host. The host
 * calls setNoteDetailListener and may call updateSection before the view exists. initView then
 * builds the adapter with the stored clickable flag and loads the stored section if it is not
 * blank. Each load clears the list, fetches notes in the view lifecycle scope and shows content,
 * an empty message or the error message.
 */
package com.dalbevel.ui.play.hdplayer.asklist

import note.NoteAdapter
import com.zenvaro.http.HttpRequest
import com.zenvaro.jd100.R
import com.dalbevel.model.note.Note
import app.network.ApiService
import fa.BaseFragment
import app.base.BaseViewModel
import i9.FragmentMyQuestionBinding
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import result.RetrofitClient as ApiFactory

class NoteFragment : BaseFragment<FragmentMyQuestionBinding, BaseViewModel>() {
    private var sectionId = ""
    private var clickable = true
    private var adapter: NoteAdapter? = null

    /**
     * Set only by setNoteDetailListener; tapping a note before that call throws because the
     * property is lateinit.
     */
    private lateinit var showNoteDetail: (Note) -> Unit

    override fun getViewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_question
    }

    override fun initView() {
        // clickable is read only here, so setNoteDetailListener must run before initView for the
        // flag to take effect.
        adapter = NoteAdapter(::onItemClick, clickable)
        binding.recyclerView.adapter = adapter
        binding.stateView.setRetryListener {
            loadNotes(sectionId)
        }
        if (sectionId.isNotBlank()) {
            loadNotes(sectionId)
        }
    }

    override fun initListener() {
    }

    fun setNoteDetailListener(
        showNoteDetail: (Note) -> Unit,
        clickable: Boolean
    ) {
        this.showNoteDetail = showNoteDetail
        this.clickable = clickable
    }

    fun updateSection(newSectionId: String) {
        if (!isViewReady()) {
            sectionId = newSectionId
            return
        }
        // Once the view is ready, passing the current section again does nothing; reload refetches
        // it.
        if (newSectionId != sectionId) {
            loadNotes(newSectionId)
        }
    }

    fun reload() {
        loadNotes(sectionId)
    }

    private fun onItemClick(note: Note) {
        showNoteDetail(note)
    }

    private fun loadNotes(sectionId: String) {
        binding.stateView.root.setBackgroundColor(0)
        // Recorded before the request so the check after it can detect a newer load.
        this.sectionId = sectionId
        adapter?.setData(emptyList())

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val result = HttpRequest.request {
                ApiFactory.create(ApiService::class.java).getNotes(sectionId)
            }
            // Drop responses for a section that is no longer the current one
            if (sectionId != this@NoteFragment.sectionId) return@launch
            result.data?.let {
                adapter?.setData(it)
                binding.stateView.showContent()
                if (it.isEmpty()) {
                    binding.stateView.showEmpty("暂无笔记")
                }
            } ?: binding.stateView.showError(result.message)
        }
    }
}
