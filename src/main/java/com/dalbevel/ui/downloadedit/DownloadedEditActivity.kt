/*
 * Lets the user select downloaded lessons and delete them after a confirmation dialog. initView
 * builds the adapter with onItemSelect as its callback, so selection changes reported by the
 * adapter land in the view model's selectAll and selectedLessons. The lessonList observer pushes
 * loaded lessons into the adapter, so the adapter must already be assigned when the list first
 * emits. Deletion hands the selection to DownloadUtils and then rebuilds the adapter's rows
 * locally.
 */
package com.dalbevel.ui.downloadedit

import adapters.DownloadedEditAdapter
import android.content.DialogInterface
import android.view.View
import app.base.BaseActivity
import com.zenvaro.jd100.R
import com.dalbevel.download.DownloadUtils
import com.dalbevel.download.model.DownloadLesson
import com.dalbevel.ui.download.DownloadViewModel
import app.databinding.DownloadListBinding
import app.dialog4.CustomAlertDialog

class DownloadedEditActivity : BaseActivity<DownloadListBinding, DownloadViewModel>(),
    View.OnClickListener {
    /**
     * Assigned in initView; any read before that, including from the lessonList observer, throws
     * because the property is lateinit.
     */
    private lateinit var adapter: DownloadedEditAdapter
    override fun initObserver() {
        viewModel.lessonList.observe(this) { downloadLessons ->
            adapter.setList(downloadLessons)
        }
        binding.setViewModel(viewModel)
    }

    override fun initView() {
        binding.setViewModel(viewModel)
        adapter = DownloadedEditAdapter(::onItemSelect)
        binding.recyclerView.adapter = adapter
        binding.setClickListener(this)
        viewModel.useFirstStorage(applicationContext)
        viewModel.getDownloadLessonList()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.select_img, R.id.select_tv -> {
                // Works as a toggle: only an exact true clears every row, while false or a not yet
                // set null selects every row.
                if (viewModel.selectAll.value == true) {
                    adapter.setAllSelected(false)
                } else {
                    adapter.setAllSelected(true)
                }
            }
            R.id.delete_tv -> showDeleteConfirm()
        }
    }

    private fun showDeleteConfirm() {
        // This snapshot decides which rows deleteSelected removes from the adapter; with nothing
        // selected no dialog appears.
        val list = viewModel.selectedLessons.value
        if (list.isNullOrEmpty()) return
        // The positive button carries the cancel label and a null listener, so it only dismisses;
        // the negative button, labelled confirm, runs the deletion.
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.delete_select_tips)
            .setPositiveButton(R.string.cancel, null)
            .setNegativeButton(R.string.confirm) { dialog, which -> deleteSelected(list, dialog, which) }
            .create().show()
    }

    private fun deleteSelected(list: List<DownloadLesson>, it: DialogInterface, which: Int) {
        viewModel.selectedLessons.value?.let {
            DownloadUtils.deleteDownloadList(it)
        }
        // Remaining rows are a copy of adapter.data minus the selected lessons, matched through
        // DownloadLesson equality; for example 5 rows with 2 selected leave 3, and lessonCount
        // becomes 3.
        val lessons = ArrayList<DownloadLesson>()
        lessons.addAll(adapter.data)
        lessons.removeAll(list)

        val lessonIds = ArrayList<String>()
        for (l in list) {
            lessonIds.add(l.combineLessonId)
        }

        // The empty state is shown only when no rows remain.
        if (lessons.isEmpty()) {
            binding.headLayout.createEmptyViewWithIcon(
                "内部存储暂无下载课程",
                R.drawable.state_download
            )
        }
        adapter.setList(lessons)
        viewModel.clearLessonSelection()
        viewModel.lessonCount.value = lessons.size
        viewModel.useFirstStorage(applicationContext)
    }

    // Called by the adapter whenever the selection changes
    private fun onItemSelect(selectAll: Boolean, lessons: List<DownloadLesson>) {
        // toMutableList copies the adapter's list, so later changes to that list don't alter the
        // stored selection.
        viewModel.selectAll.value = selectAll
        viewModel.selectedLessons.value = lessons.toMutableList()
    }

    override fun getViewModelClass(): Class<DownloadViewModel>
        = DownloadViewModel::class.java

    override fun getLayoutId2(): Int
        = R.layout.activity_download_edit
}
