/*
 * Shows the note lessons for one subject, filtered by grade, term and level. The subject id comes
 * from the arguments, and loadFilter fills filterLiveData; that observer sets the title and the
 * default list. Picking in the filter dialog calls loadNoteList, and its result arrives through
 * lessonsLiveData. footerLayout reports the filter load and stateLayout the lesson load, each with
 * its own retry. Pull-to-refresh and that retry re-run the lesson load with the grade, term and
 * level names held by the view model, and a "note_back" event for the same subject reloads the
 * filter.
 */
package com.dalbevel.ui.note.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.base.BaseFragment
import app.databinding.NoteSubjectBinding as FragmentNoteSubjectBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.note.NoteAction
import com.dalbevel.model.note.NoteLesson
import com.dalbevel.utils.dpToPx
import com.dalbevel.widget.CustomRefreshHead
import app.util2.ClickThrottle
import app.ui.SpaceItemDecoration2
import note.adapter.LessonAdapter

class NoteSubjectFragment : BaseFragment<FragmentNoteSubjectBinding, NoteMainViewModel>() {
    companion object {
        /**
         * Stores the subject id under "subject_ID", the key initListener reads; a fragment built
         * without arguments never starts a load.
         */
        fun newInstance(subjectId: Int): NoteSubjectFragment {
            val fragment = NoteSubjectFragment()
            fragment.arguments = android.os.Bundle().apply {
                putInt("subject_ID", subjectId)
            }
            return fragment
        }
    }

    /**
     * Stays 0 until initListener reads the arguments; the "note_back" observer compares incoming
     * subject ids against it.
     */
    private var subjectId: Int = 0

    /**
     * Tapping a lesson opens NoteLessonActivity for that lesson.
     */
    private val adapter: LessonAdapter = LessonAdapter(
        { lesson -> onItemClick(lesson) }
    )

    private fun onItemClick(lesson: NoteLesson) {
        NoteLessonActivity.start(requireActivity(), lesson)
    }

    private fun showFilterDialog() {
        // Ignore clicks that follow the previous one within 500 ms
        if (ClickThrottle.isFastClick(
                "com/dalbevel/ui/note/main/NoteSubjectFragmentshowFilterDialog()V", 500L
            )
        ) return
        // No dialog while a pull refresh is running, so a new filter choice is not made while a
        // lesson load is in flight.
        if (binding.refreshLayout.isRefreshing) return
        // Nothing opens until the filter result has arrived with data.
        val filterData = viewModel.filterLiveData.value?.data ?: return
        val grades = filterData.grades
        val filterChosenListener = object : NoteFilterDialog.Builder.OnFilterChosenListener {
            override fun onFilterChosen(grade: String, term: String, level: String) {
                // The title joins the three choices with " · ", so grade "G3", term "T1" and level
                // "L2" give "G3 · T1 · L2".
                binding.titleText.text = "$grade · $term · $level"
                // The filtered list comes back through lessonsLiveData, not through this callback.
                viewModel.loadNoteList(subjectId, grade, term, level)
            }

        }
        val dialog = NoteFilterDialog.Builder(
            requireActivity(), grades, filterChosenListener
        ).build()
        dialog.show()
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.filterLiveData.apply {
            observe(this@NoteSubjectFragment) {
                if (it.isSuccess) {
                    binding.footerLayout.showContent()
                    val grades = it.data?.grades
                    // Null data or an empty grade list means the subject has no notes. The empty
                    // view is set on footerLayout, and contentLayout, which opens the filter
                    // dialog, is hidden.
                    if (grades.isNullOrEmpty()) {
                        val emptyView = LayoutInflater.from(context)
                            .inflate(R.layout.view_state_empty, null, false)
                        // Clears the inflated view's background so the fragment's own background
                        // shows through.
                        emptyView.rootView.setBackgroundColor(0x0)
                        emptyView.findViewById<AppCompatImageView>(R.id.error_img)
                            .setImageResource(R.drawable.ic_ask_list_empty)
                        emptyView.findViewById<AppCompatTextView>(R.id.error_tv).text = "暂无笔记"
                        emptyView.findViewById<AppCompatTextView>(R.id.add_tv).visibility =
                            View.GONE
                        binding.footerLayout.setEmptyView(emptyView)
                        binding.contentLayout.visibility = View.GONE
                    } else {
                        binding.contentLayout.visibility = View.VISIBLE
                        // This label comes from the view model's formatting of the grades, not
                        // from the " · " join used after a dialog choice.
                        binding.titleText.text = viewModel.buildSelectedLabel(it.data?.grades)
                    }
                    // The default list is passed in both branches, so an empty subject still hands
                    // defaultList, possibly null, to the adapter.
                    adapter.setList(it.data?.defaultList)
                } else {
                    binding.footerLayout.showError(it.error)
                }
            }
        }
        viewModel.lessonsLiveData.apply {
            observe(this@NoteSubjectFragment) {
                // Any lesson result ends a running pull refresh, whether it succeeded or failed.
                if (binding.refreshLayout.isRefreshing) {
                    binding.refreshLayout.finishRefresh()
                }

                if (it.isSuccess) {
                    binding.stateLayout.showContent()
                    val lessons = it.data
                    if (lessons.isNullOrEmpty()) {
                        val emptyView = LayoutInflater.from(context)
                            .inflate(R.layout.view_state_empty, null, false)
                        emptyView.rootView.setBackgroundColor(0x0)
                        emptyView.findViewById<AppCompatImageView>(R.id.error_img)
                            .setImageResource(R.drawable.ic_ask_list_empty)
                        emptyView.findViewById<AppCompatTextView>(R.id.error_tv).text =
                            "该筛选暂无笔记"
                        emptyView.findViewById<AppCompatTextView>(R.id.add_tv).visibility =
                            View.GONE
                        binding.stateLayout.setEmptyView(emptyView)
                        // contentLayout (the filter trigger) is left as the filter load set it, so
                        // another filter can be chosen.
                    }
                    adapter.setList(it.data)
                } else binding.stateLayout.showError(it.error)
            }
        }

        // Reloading the filter also resets the title and list to their defaults; events for other
        // subjects are ignored.
        LiveEventBus.get("note_back", NoteAction::class.java).observe(this@NoteSubjectFragment) {
            if (it.subjectId == subjectId) viewModel.loadFilter(subjectId)
        }
    }

    override fun initListener() {
        super.initListener()
        // Pull-to-refresh is enabled only when the common config's newNoteBook style flag is set.
        binding.setRefreshEnabled(DataStoreProperty.commonConfig.styles.newNoteBook)

        binding.recyclerView.addItemDecoration(
            SpaceItemDecoration2(
                8F.dpToPx(),
                12F.dpToPx(),
                8F.dpToPx(),
                1
            )
        )
        binding.recyclerView.adapter = adapter
        // Only refresh is used; the list has no paging.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setRefreshHeader(CustomRefreshHead(requireContext()))

        // Refresh repeats the last filter using the names stored in the view model, not the title
        // text.
        binding.refreshLayout.setOnRefreshListener {
            binding.stateLayout.showLoading()
            viewModel.loadNoteList(
                subjectId, viewModel.gradeName, viewModel.termName, viewModel.levelName
            )
        }

        binding.footerLayout.setRetryListener {
            binding.footerLayout.showLoading()
            viewModel.loadFilter(subjectId)
        }

        binding.stateLayout.setRetryListener {
            binding.stateLayout.showLoading()
            viewModel.loadNoteList(
                subjectId, viewModel.gradeName, viewModel.termName, viewModel.levelName
            )
        }

        arguments?.let {
            subjectId = it.getInt("subject_ID")
            // The first filter load starts here, and footerLayout shows loading until
            // filterLiveData answers.
            binding.footerLayout.showLoading()
            viewModel.loadFilter(subjectId)
        }

        // The dialog itself ignores taps within 500 ms of the last one, during a refresh, or
        // before the filter data has loaded.
        binding.contentLayout.setOnClickListener { showFilterDialog() }
    }

    override fun getLayoutId(): Int = R.layout.fragment_note_subject
    override fun getViewModelClass(): Class<NoteMainViewModel> = NoteMainViewModel::class.java
}
