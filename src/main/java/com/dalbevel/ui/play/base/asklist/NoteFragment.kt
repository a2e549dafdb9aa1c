/*
 * Shows the notes of one section in a list, with a state layout that switches among the content,
 * empty and error views. A section id given before the view binding exists is only stored, and
 * initView loads it later. Ids given afterwards go straight to requestNote, which clears the list,
 * cancels the previous request and starts a new one on the main thread. A reply is applied only
 * while its job is still active and its section still matches the current one.
 */
package com.dalbevel.ui.play.base.asklist

import android.graphics.Color
import app.base.BaseFragment
import app.base.BaseViewModel
import app.databinding.RecyclerStateBinding3
import app.network.ApiService
import com.zenvaro.http.HttpRequest
import com.zenvaro.jd100.R
import com.dalbevel.model.note.Note
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import note.NoteListAdapter
import result.RetrofitClient.getApiService

class NoteFragment : BaseFragment<RecyclerStateBinding3, BaseViewModel>() {
    private var sectionId = ""
    private var adapter: NoteListAdapter? = null
    /**
     * This is lateinit and is read on every item click, so setNoteDetailListener must run before
     * the user taps a note.
     */
    private lateinit var showNoteDetail: ((Note) -> Unit)
    private var itemClickable = true
    private var noteJob: Job? = null

    /**
     * The adapter reads itemClickable only when initView builds it, so a call made after initView
     * changes the callback but not the clickable flag.
     */
    fun setNoteDetailListener(showNoteDetail: ((Note) -> Unit), itemClickable: Boolean) {
        this.showNoteDetail = showNoteDetail
        this.itemClickable = itemClickable
    }

    /**
     * After the binding exists, an id equal to the current one is ignored, so repeating the same
     * section does not reload the list.
     */
    fun updateSectionId(newSectionId: String) {
        if (!isBindingInitialized()) {
            sectionId = newSectionId
            return
        }
        if (newSectionId == sectionId) return
        requestNote(newSectionId)
    }

    fun refresh() {
        requestNote(sectionId)
    }

    override fun getLayoutId(): Int = R.layout.fragment_my_question

    override fun getViewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun initView() {
        adapter = NoteListAdapter({
            onItemClick(it)
        }, itemClickable)
        binding.recyclerList.adapter = adapter
        binding.stateLayout.setRetryListener { requestNote(sectionId) }
        // A blank id means no section has been handed in yet, so nothing is requested.
        if (sectionId.isNotBlank()) {
            requestNote(sectionId)
        }
    }

    override fun initListener() {
    }

    override fun onDestroyView() {
        // Cancelling makes isActive false, so the check in requestNote drops any late reply
        // instead of touching the binding after the view is gone.
        noteJob?.cancel()
        noteJob = null
        super.onDestroyView()
    }

    private fun onItemClick(note: Note) {
        showNoteDetail(note)
    }

    private fun requestNote(sectionId: String) {
        binding.stateLayout.getStateView().setBackgroundColor(Color.TRANSPARENT)
        // The current id is stored before launching so that the comparison after the reply can
        // spot a reply for a section that has since been replaced.
        this.sectionId = sectionId
        adapter?.setList(listOf())
        noteJob?.cancel()
        noteJob = GlobalScope.launch(Dispatchers.Main) {
            val result = HttpRequest.requestDataWrapper {
                getApiService(ApiService::class.java).getNotesBySectionId(sectionId)
            }
            // Ignore responses for a section that is no longer the current one
            if (!isActive || sectionId != this@NoteFragment.sectionId) return@launch
            val data = result.data
            if (data == null) {
                binding.stateLayout.showError(result.exception?.errorMsg)
            } else {
                adapter?.setList(data)
                binding.stateLayout.showContent()
                // An empty but successful list switches to content and then to the empty view with
                // its message.
                if (data.isEmpty()) {
                    binding.stateLayout.showEmpty("暂无笔记")
                }
            }
        }
    }
}
