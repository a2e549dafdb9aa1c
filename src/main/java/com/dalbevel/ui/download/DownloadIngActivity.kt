/*
 * Shows the download lessons that are not yet finished, with pause or resume for all of them and
 * an edit mode for selecting and deleting lessons. onLessonsChanged gets each new lesson list and,
 * on the main thread, removes finished lessons from the current selection. It then sets the
 * loading flag and gives the adapter the list without them. The adapter's click and selection
 * callbacks go to onItemClick and onItemSelect, which write the view model's shared selection
 * state. Deleting posts DeleteLesson groups on the "delete_multi_lesson" event bus key.
 */
package com.dalbevel.ui.download

import android.view.View
import app.databinding.DownloadFragmentBinding
import app.dialog4.CustomAlertDialog
import app.download.DeleteLesson
import app.download.DownloadingAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.download.model.DownloadLesson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DownloadIngActivity : BaseDownloadActivity<DownloadFragmentBinding, DownloadViewModel>(), View.OnClickListener {
    private lateinit var adapter: DownloadingAdapter

    private fun removeLessons(courses: List<DownloadLesson>) {
        // Runs only in edit mode; a null or false editMode skips both the pruning and the
        // selectAll update.
        viewModel.editMode.value?.takeIf { it }?.let {
            val selected = viewModel.selectedLessons.value as? MutableList ?: return
            if (selected.isEmpty()) return
            var count = 0
            courses.forEach { course ->
                selected.find { course.combineLessonId == it.combineLessonId }?.let {
                    count++
                    selected.remove(it)
                }
            }
            // The same list is changed in place, so it is assigned back to notify observers, and
            // only when something was removed.
            if (count > 0) viewModel.selectedLessons.value = selected
            // adapter.getLessons() still holds the previous list here, because removeLessons runs
            // before setDiffData. For example, with 5 listed, 2 completed and removed from a
            // selection of 4, 5 - 2 = 3 differs from 2, so selectAll becomes false.
            viewModel.selectAll.value = adapter.getLessons().size - count == selected.size
        }
    }

    private fun showDeleteConfirm() {
        val selectedLessons = viewModel.selectedLessons.value
        // With nothing selected, no dialog is shown.
        if (selectedLessons.isNullOrEmpty()) return
        CustomAlertDialog.AlertDialogBuilder(this)
                .setTitle(R.string.delete_select_tips)
                .setPositiveButton(R.string.cancel, null)
                .setNegativeButton(R.string.confirm) { _, _ ->
                    downloadService?.addSampleLessons(viewModel.getSampleLessons())
                    // Works on a copy so the adapter's own list is untouched until setDiffNewData;
                    // removeAll matches by DownloadLesson equality.
                    val list = ArrayList<DownloadLesson>(adapter.getLessons())
                    list.removeAll(selectedLessons)
                    val deleteLessons = ArrayList<DeleteLesson>()
                    // For example, lessons A1 and A2 of course A plus B1 of course B give two
                    // entries: (A, [A1, A2]) and (B, [B1]).
                    val groups = selectedLessons.groupBy { it.combineCourseId }
                    for ((key, value) in groups) {
                        deleteLessons.add(DeleteLesson(key, value.map { it.combineLessonId }))
                    }
                    LiveEventBus.get<Any>("delete_multi_lesson").post(deleteLessons)
                    // If every listed lesson was deleted, the activity closes instead of showing
                    // an empty list.
                    if (list.isEmpty()) {
                        finish()
                        return@setNegativeButton
                    }
                    adapter.setDiffNewData(list.toMutableList())
                    viewModel.clearLessonSelection()
                }
                .create().show()
    }

    private fun onItemClick(lesson: DownloadLesson) {
        // States 1 and 2 call startLesson, and states 3 and 5 call addLesson; any other state, 4
        // included, ignores the click.
        when (lesson.downloadState) {
            1, 2 ->
                downloadService?.startLesson(lesson)
            3, 5 -> {
                downloadService?.addLesson(lesson)
            }
        }
    }

    private fun onItemSelect(selectAll: Boolean, selectedLessons: List<DownloadLesson>) {
        viewModel.selectAll.value = selectAll
        // Stored as a fresh mutable copy, which removeLessons later edits in place.
        viewModel.selectedLessons.value = selectedLessons.toMutableList()
    }


    override fun initView() {
        adapter = DownloadingAdapter(
                { onItemClick(it) },
                { selectAll, selectedLessons -> onItemSelect(selectAll, selectedLessons) }
        )
        // The adapter is set up before bindDownloadService, so the lateinit field is already set
        // when onLessonsChanged uses it.
        adapter.setDiffCallback(BaseDownloadActivity.LessonDiffCallback())
        binding.recyclerView.adapter = adapter
        binding.headLayout.rightTv.visibility = View.GONE
        binding.setViewModel(viewModel)
        binding.setClickListener(this)
        viewModel.useDefaultStorage(applicationContext)
        bindDownloadService()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.right_tv -> {
                // A null editMode counts as false, so the first tap enters edit mode.
                val editMode = !(viewModel.editMode.value
                        ?: false)
                binding.headLayout.rightTv.text = getText(if (editMode) R.string.done else R.string.edit)
                viewModel.editMode.value = editMode
                adapter.setEditMode(editMode)
                // The selection is cleared both on entering and on leaving edit mode.
                viewModel.clearLessonSelection()
                if (editMode) {
                    binding.motionLayout.transitionToEnd()
                } else {
                    binding.motionLayout.transitionToStart()
                }
            }
            R.id.pause_tv -> {
                // loading is true when no lesson is in state 3 or 5, and then the button calls
                // resumeAll; otherwise it calls pauseAll.
                if (viewModel.loading.value == true) {
                    downloadService?.resumeAll()
                } else {
                    downloadService?.pauseAll()
                }
            }
            R.id.delete_tv -> {
                showDeleteConfirm()
            }
            R.id.select_img, R.id.select_tv -> {
                // The adapter reports the new selection back through onItemSelect, which updates
                // selectAll.
                if (viewModel.selectAll.value == true) {
                    adapter.selectAll(false)
                } else {
                    adapter.selectAll(true)
                }
            }
        }
    }

    override fun getLayoutId2(): Int
        = R.layout.activity_download_ing
    override fun getViewModelClass(): Class<DownloadViewModel>
        = DownloadViewModel::class.java

    override fun onLessonsChanged(intentList: List<DownloadLesson>) {
        // Runs on the main thread because it touches views and sets LiveData values.
        GlobalScope.launch(Dispatchers.Main) {
            // isEnd: some lesson has finished (state 4); isPass: some lesson is in state 3 or 5
            var isEnd = false
            var isPass = false
            // The edit button is shown only when the list has lessons.
            binding.headLayout.rightTv.visibility = if (intentList.isEmpty()) View.GONE else View.VISIBLE
            val courses = ArrayList<DownloadLesson>()
            val complete = ArrayList<DownloadLesson>()
            intentList.forEach {
                if (it.downloadState != 4) {
                    courses.add(it)
                }
                if (it.downloadState == 4) {
                    isEnd = true
                    complete.add(it)
                }
                if (it.downloadState == 5 || it.downloadState == 3) {
                    isPass = true
                }
            }
            // When every lesson is in state 4, or the list is empty, nothing is left to show, so
            // the activity finishes. For example, states [4, 4] leave courses empty.
            if (courses.isEmpty()) {
                finish()
                return@launch
            }
            if (isEnd) viewModel.useDefaultStorage(applicationContext)
            // Must run before setDiffNewData so that removeLessons still sees the previous adapter
            // list.
            removeLessons(complete)
            // For example, states [1, 3] set loading to false, and states [1, 2] set it to true.
            viewModel.loading.value = !isPass
            adapter.setDiffNewData(courses.toMutableList())
        }
    }
}
