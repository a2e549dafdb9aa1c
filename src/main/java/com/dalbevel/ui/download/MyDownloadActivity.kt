/*
 * Shows the user's downloaded courses in a RecyclerView whose rows can be led by an in-progress
 * header and a finished header, and lets the user edit, select and delete them. Rows arrive from
 * three paths: the view model's courseList, onLessonsChanged callbacks from the download service,
 * and "delete_course_lesson" bus events. Each path copies adapter.selectedCourses, which holds the
 * current row list, edits the copy and hands it back through adapter.setDiffNewData. When storage
 * is unavailable, a dialog or banner is shown and a network callback is registered; a later
 * network connection hides both, and onDestroy unregisters the callback.
 */
package com.dalbevel.ui.download

import android.content.Intent
import android.net.Network
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import app.databinding.CourseDownloadBinding
import app.dialog4.CustomAlertDialog
import app.download.ChangeOfflineDialog
import app.download.DeleteLesson
import app.download.DownloadAdapter
import app.download.DownloadCourse
import app.util2.ActivityStackManager
import app.util.Logger
import app.util2.NetworkUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.download.model.DownloadLesson
import com.dalbevel.ui.offline.CourseOfflineActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MyDownloadActivity : BaseDownloadActivity<CourseDownloadBinding, DownloadViewModel>(),
    View.OnClickListener {

    /**
     * Dialog offering the offline screen, created in onItemClick; the network callback and
     * onDestroy dismiss it and null it out.
     */
    private var dialog: ChangeOfflineDialog? = null
    /**
     * Non-null only while a callback is registered, so registerNetworkCallback can skip a second
     * registration.
     */
    private var networkCallback: NetworkUtils.NetworkCallback? = null
    private lateinit var adapter: DownloadAdapter
    /**
     * Becomes true on the first callback with no lessons, so adapter.setList runs at most once per
     * activity.
     */
    private var editing = false

    override fun getLayoutId2() = R.layout.activity_my_download
    override fun getViewModelClass() = DownloadViewModel::class.java

    /**
     * Rows count as the same item when combineCourseId matches. Type 1 rows compare names, child
     * count and the first child's downloadedLength, type 3 rows compare only updateTime, and any
     * other type is always treated as unchanged.
     */
    class DownloadDiffCallback : DiffUtil.ItemCallback<DownloadCourse>() {
        override fun areContentsTheSame(oldItem: DownloadCourse, newItem: DownloadCourse): Boolean {
            when (newItem.itemType) {
                1 -> return newItem.courseName == oldItem.courseName
                        && newItem.levelName == oldItem.levelName
                        && newItem.children.size == oldItem.children.size
                        && newItem.children[0].downloadedLength == oldItem.children[0].downloadedLength
                3 -> return newItem.updateTime == oldItem.updateTime
            }
            return true
        }

        override fun areItemsTheSame(oldItem: DownloadCourse, newItem: DownloadCourse): Boolean {
            return oldItem.combineCourseId == newItem.combineCourseId
        }

        /**
         * A non-null payload is returned for every changed row, so change notifications carry a
         * payload rather than none.
         */
        override fun getChangePayload(oldItem: DownloadCourse, newItem: DownloadCourse): Any? {
            return Bundle()
        }
    }

    /**
     * Each emission replaces the adapter's current list. It only ever shows the edit button, and
     * hides nothing. It then re-checks the storage banner and calls bindDownloadService again.
     */
    override fun initObserver() {
        viewModel.courseList.observe(this, {
            if (it.isNotEmpty()) {
                binding.headLayout.rightTv.visibility = View.VISIBLE
            }
            adapter.selectedCourses = it
            updateEditBar()
            bindDownloadService()
        })
        binding.setViewModel(viewModel)
        // A DeleteLesson posted on the bus removes those lessons from the matching course row.
        LiveEventBus.get("delete_course_lesson", DeleteLesson::class.java).observe(this) {
            removeDeletedLessons(it)
        }
    }


    /**
     * The adapter must exist before courseList emits, because the observer writes to it. The edit
     * button starts hidden until a non-empty list arrives.
     */
    override fun initView() {
        adapter = DownloadAdapter(
            ::onItemClick, ::onItemSelectChange
        )
        adapter.setDiffCallback(DownloadDiffCallback())
        binding.recyclerView.adapter = adapter
        binding.headLayout.rightTv.visibility = View.GONE
        viewModel.getDownloadCourseList()
        viewModel.useDefaultStorage(applicationContext)
        binding.setClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.right_tv -> {
                // A null editMode counts as off, so the first tap enters edit mode.
                val edit = !(viewModel.editMode.value ?: false)
                binding.headLayout.rightTv.text = getText(if (edit) R.string.done else R.string.edit)
                viewModel.editMode.value = edit
                adapter.setSelectMode(edit)
                // The selection is cleared both when entering and when leaving edit mode.
                viewModel.clearCourseSelection()
                if (edit) binding.motionLayout.transitionToEnd() else binding.motionLayout.transitionToStart()
            }
            R.id.select_img, R.id.select_tv -> {
                // selectAll mirrors the adapter's own state through onItemSelectChange, so each
                // tap flips it.
                if (viewModel.selectAll.value == true) adapter.selectAll(false)
                else adapter.selectAll(true)
            }
            R.id.delete_tv -> {
                showDeleteConfirm()
            }
            R.id.offline_btn -> {
                startActivity(Intent(this, CourseOfflineActivity::class.java))
                ActivityStackManager.getInstance().finishAll()
            }
        }
    }

    override fun onDestroy() {
        // The network callback is unregistered and the dialog dismissed before the base class
        // tears down.
        unregisterNetworkCallback()
        dialog?.dismiss()
        dialog = null
        super.onDestroy()
    }

    private fun onItemClick(courseBean: DownloadCourse) {
        // TYPE_HEAD_LESSON is the in-progress header row. Every other row opens its downloaded
        // lessons.
        if (courseBean.itemType == DownloadCourse.TYPE_HEAD_LESSON) {
            startActivity(Intent(this, DownloadIngActivity::class.java))
        } else {
            // If storage is unavailable, the dialog asks the user to choose. A true result opens
            // the offline screen, and false opens the lessons anyway. A network callback is also
            // registered so the dialog closes once a network connects.
            if (viewModel.isStorageUnavailable()) {
                dialog = ChangeOfflineDialog.Builder(this) {
                    if (it) {
                        startActivity(Intent(this, CourseOfflineActivity::class.java))
                        ActivityStackManager.getInstance().finishAll()
                    } else {
                        DownloadedActivity.start(this, courseBean.children as ArrayList<DownloadLesson>)
                    }
                }.create()
                dialog?.show()
                registerNetworkCallback()
            } else {
                Logger.logLessons(courseBean.children)
                DownloadedActivity.start(this, courseBean.children as ArrayList<DownloadLesson>)
            }
        }
    }

    /**
     * The adapter reports every selection change here. The view model gets its own copied list
     * instead of the adapter's instance.
     */
    private fun onItemSelectChange(selectAll: Boolean, selectedCourses: List<DownloadCourse>) {
        viewModel.selectAll.value = selectAll
        viewModel.selectedCourses.value = selectedCourses.toMutableList()
    }

    /**
     * The selection is read once, when the dialog is built, and nothing happens if it is empty.
     * The positive button cancels and the negative one confirms.
     */
    private fun showDeleteConfirm() {
        val deleteCourses = viewModel.selectedCourses.value
        if (deleteCourses.isNullOrEmpty()) return
        CustomAlertDialog.AlertDialogBuilder(this)
                .setTitle(R.string.delete_select_tips)
                .setPositiveButton(R.string.cancel, null)
                .setNegativeButton(R.string.confirm) { _, _ ->
                    viewModel.deleteDownloadCourse()
                    // The new list is the current rows minus the deleted courses, matched by
                    // equality.
                    val newList = ArrayList<DownloadCourse>()
                    newList.addAll(adapter.selectedCourses)
                    newList.removeAll(deleteCourses)
                    val lessonIds = ArrayList<DeleteLesson>()
                    // One DeleteLesson is built per deleted course, holding every child lesson id.
                    // For example, two courses with 3 and 1 lessons give two entries with 3 and 1
                    // ids.
                    deleteCourses.forEach {
                        val mutableList = mutableListOf<String>()
                        it.children.forEach { lesson ->
                            mutableList.add(lesson.combineLessonId)
                        }
                        lessonIds.add(DeleteLesson(it.combineCourseId, mutableList))
                    }
                    LiveEventBus.get<Any>("delete_multi_lesson").post(lessonIds)
                    viewModel.clearCourseSelection()
                    // refreshList runs before setDiffNewData because it may remove the finished
                    // header from newList.
                    refreshList(newList)
                    adapter.setDiffNewData(newList)
                }
                .create()
                .show()
    }


    /**
     * Nothing changes if the id list is empty or no row has that course id.
     */
    private fun removeDeletedLessons(it: DeleteLesson) {
        if (it.lessonIdList.isEmpty()) return
        val newList = ArrayList<DownloadCourse>()
        newList.addAll(adapter.selectedCourses)
        val courseIndex = newList.indexOfFirst { c -> c.combineCourseId == it.combineCourseId }
        if (courseIndex == -1) return
        val oldCourse = newList[courseIndex]
        // Children are removed in place on the course object, which is also the one the adapter is
        // showing.
        val iterator = oldCourse.children.iterator()
        while (iterator.hasNext()) {
            val lesson = iterator.next()
            if (it.lessonIdList.contains(lesson.combineLessonId)) iterator.remove()
        }
        // A course left with no lessons loses its row. Otherwise it is replaced by a copy with a
        // new updateTime so the diff sees a change. For example, lessons A and B with B deleted
        // keeps a row holding only A.
        if (oldCourse.children.size == 0) newList.removeAt(courseIndex)
        else newList[courseIndex] = oldCourse.copy(updateTime = SystemClock.elapsedRealtime())
        refreshList(newList)
        adapter.setDiffNewData(newList)
    }

    /**
     * newList is changed in place, so callers must apply it to the adapter afterwards.
     */
    private fun refreshList(newList: MutableList<DownloadCourse>) {
        if (newList.isNotEmpty()) {
            // True when at least one finished course (TYPE_COURSE) is still in the list.
            val all = newList.indexOfFirst { item1 ->
                item1.itemType == DownloadCourse.TYPE_COURSE
            } != -1
            Logger.error("btn", "下载的全部删除了" + all)
            if (!all) {
                // only a leftover header remains, so drop it and leave edit mode
                val hasDone = newList[0].itemType == DownloadCourse.TYPE_DONE_LESSON || (newList.size > 1 && newList[1].itemType == DownloadCourse.TYPE_DONE_LESSON)
                Logger.error("btn", "hasDone" + hasDone)
                if (hasDone) {
                    binding.headLayout.rightTv.text = getText(R.string.edit)
                    binding.headLayout.rightTv.visibility = View.GONE
                    viewModel.editMode.value = false
                    binding.motionLayout.transitionToStart()
                    adapter.setSelectMode(false)
                    // The finished header is at index 0 when no TYPE_HEAD_LESSON header exists,
                    // otherwise at index 1.
                    newList.removeAt(if (newList[0].itemType == DownloadCourse.TYPE_DONE_LESSON) 0 else 1)
                }
            }
        }
        // The empty state is shown only after any header removal, so a list holding only the
        // finished header also ends here.
        if (newList.isEmpty()) binding.headLayout.showEmpty(
            "暂无下载课程", R.drawable.state_download
        )
        // Storage is re-checked after every refresh.
        viewModel.useDefaultStorage(applicationContext)
    }

    /**
     * Registering twice is skipped. If registration throws, the field is cleared again so a later
     * call can retry.
     */
    private fun registerNetworkCallback() {
        if (networkCallback != null) return
        val callback = object : NetworkUtils.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                Logger.debug("网络连接成功")
                // UI changes are posted to the main dispatcher because this runs inside the
                // network callback. The banner is hidden and any open dialog dismissed.
                GlobalScope.launch(Dispatchers.Main) {
                    showEditBar(false)
                    if (dialog != null) {
                        dialog?.dismiss()
                        dialog = null
                    }
                }
            }
        }
        networkCallback = callback
        kotlin.runCatching { NetworkUtils.register(applicationContext, callback) }.onFailure {
            networkCallback = null
        }
    }

    /**
     * The banner is shown only when storage is unavailable and at least one row exists. This
     * method never hides it; only a network connection does.
     */
    private fun updateEditBar() {
        if (!viewModel.isStorageUnavailable()) return
        if (adapter.selectedCourses.isEmpty()) return
        showEditBar(true)
        registerNetworkCallback()
    }

    /**
     * The line, title and image are always shown or hidden together.
     */
    private fun showEditBar(boolean: Boolean) {
        binding.horizontalLine.visibility = if (boolean) View.VISIBLE else View.GONE
        binding.titleText.visibility = if (boolean) View.VISIBLE else View.GONE
        binding.stateImage.visibility = if (boolean) View.VISIBLE else View.GONE
    }

    /**
     * Unregister failures are ignored, and the field is cleared either way.
     */
    private fun unregisterNetworkCallback() {
        networkCallback?.apply {
            kotlin.runCatching { NetworkUtils.unregister(applicationContext, this) }
        }
        networkCallback = null
    }

    /**
     * Merges the service's latest lesson list into the current rows on the main dispatcher. Both
     * header flags are read from the list as it was before this merge.
     */
    override fun onLessonsChanged(intentList: List<DownloadLesson>) {
        GlobalScope.launch(Dispatchers.Main) {
            updateEditBar()
            Logger.debug("下载------回调--start")
            val currList = adapter.selectedCourses
            // Header layout the merge relies on: the in-progress header (TYPE_HEAD_LESSON, id
            // "header-0") can only sit at index 0, and the finished header (TYPE_DONE_LESSON, id
            // "header-1") sits at index 0 when there is no in-progress header, otherwise at index 1.
            val hasHeader1 = currList.size > 0 && currList[0].itemType == DownloadCourse.TYPE_HEAD_LESSON
            val hasHeader2 = (currList.size > 0 && currList[0].itemType == DownloadCourse.TYPE_DONE_LESSON) || (currList.size > 1 && currList[1].itemType == DownloadCourse.TYPE_DONE_LESSON)
            // An empty lesson list with no rows shows the empty state. With rows but no
            // in-progress header, it changes nothing.
            if (intentList.isEmpty()) {
                Logger.error("downloadCallback", "没有下中的任务")
                if (currList.isEmpty()) {
                    binding.headLayout.showEmpty("暂无下载课程", R.drawable.state_download)
                    Logger.debug("下载------回调--end----showEmptyView>")
                    return@launch
                }
                if (!editing) {
                    editing = true
                    adapter.setList(adapter.selectedCourses)
                }
                // Without a TYPE_HEAD_LESSON header there is nothing to remove, so the list is left
                // as it is.
                if (!hasHeader1) {
                    Logger.error("downloadCallback", "没有添加头部 也没正在下载的")
                    Logger.debug("下载------回调--end---->")
                    return@launch
                }
            }
            // state 4 lessons are finished; the first state 2 lesson leads the in-progress group
            val trueDownloadLesson: ArrayList<DownloadLesson> = ArrayList()
            val downLessons: ArrayList<DownloadLesson> = ArrayList()
            var trueDownLesson: DownloadLesson? = null
            // Example: states [1, 2, 4, 2] put the third lesson in the finished list. downLessons
            // becomes [second, first, fourth], and the second lesson leads the group.
            for (downloadLesson in intentList) {
                if (4 == downloadLesson.downloadState) {
                    trueDownloadLesson.add(downloadLesson)
                } else if (trueDownLesson == null && 2 == downloadLesson.downloadState) {
                    trueDownLesson = downloadLesson
                    downLessons.add(0, downloadLesson)
                } else {
                    downLessons.add(downloadLesson)
                }
            }
            // If no lesson is in state 2, the first unfinished lesson leads the header.
            if (trueDownLesson == null && downLessons.size > 0) trueDownLesson = downLessons[0]
            val newCourseList = ArrayList<DownloadCourse>()
            newCourseList.addAll(currList)
            // Finished lessons are merged into course rows. The header's children come only from
            // downLessons, so a finished lesson leaves the in-progress group on the next rebuild.
            if (!trueDownloadLesson.isNullOrEmpty()) {
                for (lesson in trueDownloadLesson) {
                    val position = newCourseList.indexOfFirst {
                        it.combineCourseId == lesson.combineCourseId
                    }
                    // A new course goes straight after whichever headers exist: both headers gives
                    // index 2, one header gives index 1, none gives 0. With only the TYPE_HEAD_LESSON
                    // header it lands at 1 and is pushed to 2 when the finished header is inserted
                    // below.
                    if (position == -1) {
                        newCourseList.add(
                            if (hasHeader2) {
                                1 + if (hasHeader1) 1 else 0
                            } else {
                                if (hasHeader1) 1 else 0
                            }, DownloadCourse(
                                combineCourseId = lesson.combineCourseId,
                                courseName = lesson.combineCourseName,
                                levelName = lesson.levelName,
                                children = mutableListOf(lesson)
                            )
                        )
                        Logger.error("downloadCallback", "添加新course")
                    } else {
                        // The lesson is appended to the existing course's children in place. The
                        // replacement copy only gets a fresh updateTime, because TYPE_COURSE rows
                        // are diffed on updateTime alone.
                        val oldCourse = newCourseList[position]
                        oldCourse.children.add(lesson)
                        val oldPosition = newCourseList.indexOfFirst {
                            it.combineCourseId == oldCourse.combineCourseId
                        }
                        newCourseList[oldPosition] = oldCourse.copy(updateTime = SystemClock.elapsedRealtime())
                    }
                }
                // The finished header goes right after the in-progress header when there is one,
                // otherwise at the top.
                if (!hasHeader2) {
                    Logger.error("downloadCallback", "添加已经下载header")
                    newCourseList.add(
                        if (hasHeader1) 1 else 0,
                        DownloadCourse("header-1", "", "", ArrayList(), itemType = DownloadCourse.TYPE_DONE_LESSON)
                    )
                }
                // Finished lessons make the edit button visible and trigger a storage re-check.
                binding.headLayout.rightTv.visibility = View.VISIBLE
                viewModel.useDefaultStorage(applicationContext)
            }
            // With nothing in progress, the TYPE_HEAD_LESSON header at index 0 is dropped. Otherwise it
            // is rebuilt each time, so its children and names always match the latest callback.
            if (trueDownLesson == null) {
                if (hasHeader1) {
                    Logger.error("downloadCallback", "去掉正在下载header")
                    newCourseList.removeAt(0)
                }
            } else {
                if (!hasHeader1) {
                    Logger.error("downloadCallback", "添加正在下载header")
                    newCourseList.add(
                        0,
                        DownloadCourse(
                            combineCourseId = "header-0",
                            itemType = DownloadCourse.TYPE_HEAD_LESSON, courseName = trueDownLesson.combineCourseName,
                            levelName = trueDownLesson.levelName, children = downLessons
                        )
                    )
                } else {
                    newCourseList[0] = DownloadCourse(
                        combineCourseId = "header-0",
                        itemType = DownloadCourse.TYPE_HEAD_LESSON, courseName = trueDownLesson.combineCourseName,
                        levelName = trueDownLesson.levelName, children = downLessons
                    )
                }
            }
            // The merged list replaces the adapter's rows through the diff callback. An empty
            // result shows the empty state.
            adapter.setDiffNewData(newCourseList)
            if (newCourseList.isEmpty()) binding.headLayout.showEmpty(
                "暂无下载课程", R.drawable.state_download
            )
            Logger.debug("下载------回调--end---->")
        }
    }
}
