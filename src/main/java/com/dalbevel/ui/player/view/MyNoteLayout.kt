/*
 * A sliding side panel that lists the notes of one section. showSection slides the content in from
 * the right and fetches that section's notes, and tapping the dismiss zone slides it out and
 * cancels the pending fetch. setNoteDetailCallback must run first, since it attaches the adapter,
 * click handler and the callback that item taps invoke. curId marks the section whose response may
 * still be shown, and isPanelShown, set only when an animation ends, decides whether setCurId
 * fetches again.
 */
package com.dalbevel.ui.player.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.zenvaro.http.HttpRequest
import com.zenvaro.jd100.R
import com.dalbevel.model.note.Note
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import app.util2.ScreenUtils
import result.RetrofitClient as ApiClient
import note.NoteListAdapter as NoteAdapter
import app.network.ApiService
import app.databinding.ViewVideoNoteBinding

class MyNoteLayout(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    private val adapter = NoteAdapter(::onItemClick, true)
    private lateinit var showNoteDetail: (note: Note) -> Unit

    private val binding: ViewVideoNoteBinding

    /**
     * Empty until the first request, so refresh before any section is set requests with an empty
     * id.
     */
    private var curId = ""

    private var isPanelShown = false

    private var panelAnimator: ObjectAnimator? = null

    private var requestJob: Job? = null

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_video_note,
            this, true
        )
    }

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    private fun onItemClick(note: Note) {
        showNoteDetail(note)
    }

    fun setNoteDetailCallback(showNoteDetail: (note: Note) -> Unit) {
        binding.setOnClick(::onClick)
        // The cast throws unless this view is hosted in an AppCompatActivity.
        binding.setLifecycleOwner(context as AppCompatActivity)
        this.showNoteDetail = showNoteDetail
        binding.recyclerView.adapter = adapter
    }

    private fun onClick(v: View) {
        when (v.id) {
            R.id.ask_dismiss_zone -> {
                animatePanel(false)
            }
        }
    }

    private fun animatePanel(show: Boolean) {
        if (!show) {
            // Cancelled before the running check, so a late response cannot refill a panel being
            // hidden.
            requestJob?.cancel()
        }
        panelAnimator?.apply {
            // Any call made while an animation runs is ignored, e.g. dismissing mid-slide-in only
            // cancels the fetch.
            if (isRunning) {
                return
            }
        }
        // Width is 0 before the first layout pass; the screen width keeps the panel fully
        // offscreen.
        val panelWidth =
            if (binding.contentLayout.width == 0) ScreenUtils.getScreenWidth(context).toFloat() else binding.contentLayout.width.toFloat()
        // Showing moves translationX from panelWidth to 0 (in from the right); hiding reverses it.
        panelAnimator = ObjectAnimator.ofFloat(
            binding.contentLayout,
            "translationX",
            if (show) panelWidth else 0f,
            if (show) 0f else panelWidth
        ).apply {
            duration = 400
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    if (!show) {
                        // This visibility is the layout's own, so the whole view goes GONE after
                        // sliding out.
                        visibility = GONE
                    }
                    isPanelShown = show
                }

                override fun onAnimationStart(animation: Animator) {
                    if (show) {
                        visibility = VISIBLE
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            start()
        }
    }

    fun refresh() {
        requestNote(curId)
    }

    fun showSection(newSectionId: String) {
        animatePanel(true)
        requestNote(newSectionId)
    }

    fun setCurId(newSectionId: String) {
        // Only refetches while the panel is visible; a hidden panel fetches on the next
        // showSection.
        if (newSectionId != curId && isPanelShown) {
            requestNote(newSectionId)
        }
    }

    private fun requestNote(
        sectionId: String
    ) {
        binding.stateLayout.apply { showLoading() }.getStateView().setBackgroundColor(Color.TRANSPARENT)
        curId = sectionId
        binding.countText.visibility = GONE
        // Clears the previous section's notes so they never appear under the new id.
        adapter.setList(listOf())
        // An earlier job is not cancelled here; its result is dropped by the curId check below.
        requestJob = GlobalScope.launch(Dispatchers.Main) {
            val dataWrapper =
                HttpRequest.requestDataWrapper { ApiClient.create(ApiService::class.java).getNotesBySectionId(sectionId) }
            // Results for a section that is no longer current are dropped
            if (sectionId == curId) {
                val notes = dataWrapper.data
                if (notes != null) {
                    binding.countText.text = "共${notes.size}条"
                    binding.countText.visibility = VISIBLE
                    adapter.setList(notes)
                    binding.stateLayout.showContent()
                    // An empty list replaces the shown content with the empty layout, restyled for
                    // the dark panel.
                    if (notes.isEmpty()) {
                        binding.stateLayout.apply { showEmpty(R.layout.layout_ask_list_empty) }.getStateView().findViewById<TextView>(
                            R.id.empty_text
                        ).apply {
                            text = "暂无笔记"
                            setTextColor(Color.WHITE)
                            textSize = 12f
                        }
                    }
                } else {
                    // Null data means the request failed, so the wrapper's error is shown instead.
                    binding.stateLayout.apply { showError(dataWrapper.error) }.getStateView().setBackgroundColor(Color.TRANSPARENT)
                }
            }
        }
    }
}
