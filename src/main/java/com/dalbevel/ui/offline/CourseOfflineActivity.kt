/*
 * Lists downloaded courses for offline use and lets the user open, select and delete them.
 * DownloadViewModel supplies courseList. Its observer fills DownloadCourseAdapter and switches
 * between the empty state and the visible edit button. The adapter reports selection changes back
 * into the view model's selectAll and selectedCourses, which the header buttons and the delete
 * dialog read. Both deletion paths build a fresh list and pass it to setDiffNewData, where
 * CourseDiffCallback decides which rows change.
 */
package com.dalbevel.ui.offline

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import app.base.BaseActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.download.model.DownloadLesson
import app.download.DeleteLesson
import app.download.DownloadCourse
import com.dalbevel.ui.download.DownloadViewModel
import com.dalbevel.ui.download.DownloadedActivity
import com.dalbevel.ui.splash.SplashActivity
import app.common.AppCache
import app.common.MmkvStore
import app.databinding.DownloadBinding
import app.dialog4.CustomAlertDialog
import valtevo.DownloadCourseAdapter
import app.util2.ToastUtils
import app.util2.NetworkUtils

class CourseOfflineActivity : BaseActivity<DownloadBinding, DownloadViewModel>(),
    View.OnClickListener {
    /**
     * Holds the elapsedRealtime of the last back press that did not exit; it is 0 until the first
     * press.
     */
    private var lastBackPressTime = 0L

    private lateinit var adapter: DownloadCourseAdapter

    override fun getLayoutId2() = R.layout.activity_course_offline

    override fun getViewModelClass() = DownloadViewModel::class.java

    override fun initObserver() {
        binding.setViewModel(viewModel)

        viewModel.courseList.observe(this) {
            adapter.setList(it)
            if (it.isEmpty()) {
                binding.constraintLayout.showEmpty("暂无离线课程", R.drawable.state_download)
            } else {
                binding.headLayout.rightTv.visibility = View.VISIBLE
            }
        }

        // Removes the lessons in lessonIdList from the course with the same combineCourseId; an
        // empty id list or an unknown course leaves the list untouched.
        LiveEventBus.get("delete_course_lesson", DeleteLesson::class.java).observe(this) {
            if (it.lessonIdList.isEmpty()) {
                return@observe
            }
            val list = adapter.data
            // The changes are made on a copy so the diff can compare the adapter's current data
            // against the new list.
            val fastList = ArrayList(list)
            var index = -1
            var foundDownloadCourse: DownloadCourse? = null
            for ((i, downloadCourse) in fastList.withIndex()) {
                if (downloadCourse.combineCourseId == it.combineCourseId) {
                    index = i
                    foundDownloadCourse = downloadCourse
                    break
                }
            }
            if (index == -1) {
                return@observe
            }

            // Drop the deleted lessons from the matching course
            val children = foundDownloadCourse!!.children as MutableList<DownloadLesson>
            val iterator = children.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (it.lessonIdList.contains(next.combineLessonId)) {
                    iterator.remove()
                }
            }
            // If a course has 3 lessons and the event names all 3, its row is removed; if it names
            // only 1, the row is replaced by a copy with a new updateTime.
            if (foundDownloadCourse.children.isEmpty()) {
                fastList.removeAt(index)
            } else {
                // A new update time makes the diff refresh this item
                fastList[index] =
                    foundDownloadCourse.copy(updateTime = SystemClock.elapsedRealtime())
            }
            refreshCourseList(fastList)
            adapter.setDiffNewData(fastList)
        }
    }

    override fun initView() {
        // The first lambda opens DownloadedActivity with the tapped course's lessons; the second
        // receives the all-selected flag and the selected courses.
        adapter = DownloadCourseAdapter({ downloadCourse ->
            val downloadLessons = downloadCourse.children
            DownloadedActivity.start(this, downloadLessons as ArrayList<DownloadLesson>, true)
        }) { isAll, list ->
            onItemSelectChange(isAll, list)
        }
        adapter.setDiffCallback(CourseDiffCallback())

        binding.recyclerView.adapter = adapter

        binding.headLayout.rightTv.visibility = View.GONE

        viewModel.getDownloadCourseList(true)
        viewModel.useDefaultStorage(applicationContext)
        binding.setClickListener(this)

        // The help dialog keeps appearing on each visit until the user taps its acknowledge
        // button, which stores this flag.
        if (!MmkvStore.getBoolean("offline_listen_hint_new_tag", false)) {
            showOfflineHelp()
        }
        binding.headLayout.leftImage.setOnClickListener(this)
    }

    private fun refreshCourseList(list: List<DownloadCourse>) {
        // An empty result shows the same empty state as the courseList observer; otherwise
        // useDefaultStorage runs again as it does in initView.
        if (list.isEmpty()) {
            binding.constraintLayout.showEmpty("暂无离线课程", R.drawable.state_download)
        } else {
            viewModel.useDefaultStorage(applicationContext)
        }
    }

    private fun onItemSelectChange(isAll: Boolean, list: List<DownloadCourse>) {
        viewModel.selectAll.value = isAll
        viewModel.selectedCourses.value = list.toMutableList()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.right_tv -> {
                // A null editMode counts as off, so the first tap turns edit mode on. The header
                // text, view model, adapter and motion layout switch together, and the selection
                // is cleared so it does not carry across modes.
                val newEditMode = !(viewModel.editMode.value ?: false)
                binding.headLayout.rightTv.text = getText(if (newEditMode) R.string.done else R.string.edit)
                viewModel.editMode.value = newEditMode
                adapter.editMode = newEditMode
                viewModel.clearCourseSelection()
                if (newEditMode) {
                    binding.motionLayout.transitionToEnd()
                } else {
                    binding.motionLayout.transitionToStart()
                }
            }
            R.id.select_img, R.id.select_tv -> {
                // Acts as a toggle: when every course is already selected, the tap deselects all
                // of them; otherwise it selects all.
                val selectAll = viewModel.selectAll.value ?: false
                if (selectAll) {
                    adapter.selectAll(false)
                } else {
                    adapter.selectAll(true)
                }
            }
            R.id.delete_tv -> {
                showDeleteConfirm()
            }
            R.id.left_img -> {
                // The back arrow leaves for SplashActivity only when a network is available;
                // without one, it shows a toast and the screen stays.
                if (NetworkUtils.isNetworkAvailable(application)) {
                    startActivity(Intent(this, SplashActivity::class.java))
                    finish()
                } else {
                    ToastUtils.showError("请先打开网络连接")
                }
            }
        }
    }

    private fun showDeleteConfirm() {
        val selected = viewModel.selectedCourses.value
        // If nothing is selected, no dialog is shown.
        if (selected.isNullOrEmpty()) return
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.delete_select_tips)
            .setPositiveButton(R.string.cancel, null)
            .setNegativeButton(R.string.confirm) { _, _ ->
                viewModel.deleteDownloadCourse()
                val fastList = ArrayList<DownloadCourse>()
                fastList.addAll(adapter.data)
                // This removes the selection captured when the dialog was built, before
                // clearCourseSelection empties it.
                fastList.removeAll(selected)
                viewModel.clearCourseSelection()
                refreshCourseList(fastList)
                adapter.setDiffNewData(fastList)
            }.create().show()
    }

    override fun onBackPressed() {
        val now = SystemClock.elapsedRealtime()
        // Presses at 5000 ms and 6500 ms finish the activity; presses at 5000 ms and 7200 ms show
        // the toast again and restart the window.
        if (now - lastBackPressTime < 2000) {
            finish()
        } else {
            lastBackPressTime = now
            ToastUtils.show("再按一次退出")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppCache.ready = false
    }

    /**
     * Rows are matched by combineCourseId, so a copied course with a new updateTime is treated as
     * the same row with changed content.
     */
    class CourseDiffCallback : DiffUtil.ItemCallback<DownloadCourse>() {
        override fun areItemsTheSame(oldItem: DownloadCourse, newItem: DownloadCourse): Boolean {
            return oldItem.combineCourseId == newItem.combineCourseId
        }

        override fun areContentsTheSame(oldItem: DownloadCourse, newItem: DownloadCourse): Boolean {
            // Only TYPE_COURSE items are compared by update time; every other type counts as
            // unchanged, so the diff never rebinds them for content changes.
            return if (newItem.itemType == DownloadCourse.TYPE_COURSE) newItem.updateTime == oldItem.updateTime else true
        }

        override fun getChangePayload(oldItem: DownloadCourse, newItem: DownloadCourse): Any? {
            // A non-null empty Bundle makes changed items bind with a payload instead of getting a
            // full rebind.
            return Bundle()
        }
    }

    private fun showOfflineHelp() {
        CustomAlertDialog.AlertDialogBuilder(this).setTitle(R.string.prompt)
            .setMessageRes(R.string.offline_help).setGravity(Gravity.LEFT)
            .setNegativeButton(R.string.i_know) { _, _ ->
                MmkvStore.putBoolean("offline_listen_hint_new_tag", true)
            }.create().show()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after creation.
        viewModel.updateListenTime()
    }
}
