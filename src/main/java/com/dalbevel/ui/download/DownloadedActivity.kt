/*
 * Shows the finished downloads of one course and lets the user play, select or delete them.
 * Launcher.start passes a list of lessons and an offline flag. initView sorts the lessons, fills
 * the header from the first one and hands the list to FinishedDownloadAdapter. The adapter calls
 * back onItemClick and onItemSelect, which keep the view model's selection in step. Deletion posts
 * a DeleteLesson event and then either refreshes the list or closes the screen. In online mode the
 * download service is bound, and onLessonsChanged appends newly finished lessons of the same
 * course.
 */
package com.dalbevel.ui.download

import android.content.Context
import android.content.Intent
import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.download.DownloadUtils
import com.dalbevel.download.model.DownloadLesson
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.ui.play.utils.PlayerUtils
import com.dalbevel.ui.splash.SplashActivity
import app.common.AppCache
import app.common.DeviceInfo
import app.databinding.DownloadBinding
import app.dialog4.CustomAlertDialog
import app.download.DeleteLesson
import app.download.FinishedDownloadAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.util2.NetworkUtils
import app.util2.ToastUtils

class DownloadedActivity : BaseDownloadActivity<DownloadBinding, DownloadViewModel>(),
    View.OnClickListener {

    /**
     * Read once in initView from the "offLine" extra; it picks the deletion path, the playback
     * path and whether the download service is bound.
     */
    private var offLine = false

    override fun getViewModelClass(): Class<DownloadViewModel> {
        return DownloadViewModel::class.java
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_download_ed
    }

    /**
     * Assigned in initView only after the lesson list is known to be non-empty.
     */
    private lateinit var adapter: FinishedDownloadAdapter

    private fun showDeleteConfirm() {
        // Works from the view model's current selection; a null or empty selection shows nothing.
        viewModel.selectedLessons.value?.let {
            if (it.isEmpty()) return
            // The delete work runs from the button labelled confirm, which is set as the negative
            // button; the positive button only dismisses.
            CustomAlertDialog.AlertDialogBuilder(this)
                .setTitle(R.string.delete_select_tips)
                .setPositiveButton(R.string.cancel, null)
                .setNegativeButton(
                    R.string.confirm
                ) { _, _ ->
                    if (offLine) {
                        // Offline, the selected lessons are deleted directly; online, the service
                        // is given viewModel.getSampleLessons() instead.
                        viewModel.selectedLessons.value?.let { it1 ->
                            DownloadUtils.deleteDownloadList(
                                it1
                            )
                        }
                    } else {
                        downloadService?.addSampleLessons(viewModel.getSampleLessons())
                    }
                    // The remaining list is the adapter's current lessons minus the selection, so
                    // removeAll depends on how DownloadLesson compares for equality.
                    val newList = ArrayList<DownloadLesson>()
                    newList.addAll(adapter.getLessons())
                    newList.removeAll(it)
                    val lessonIds = ArrayList<String>()
                    it.forEach { lesson ->
                        lessonIds.add(lesson.combineLessonId)
                    }
                    // The course id comes from the first selected lesson, on the basis that every
                    // lesson shown here belongs to one course; listeners subscribe on the
                    // "delete_course_lesson" key.
                    val event = DeleteLesson(it[0].combineCourseId, lessonIds)
                    LiveEventBus.get<DeleteLesson>(
                        "delete_course_lesson"
                    ).post(event)
                    // If nothing is left the screen closes; otherwise the list is diffed, the
                    // selection is cleared and the count and storage display are refreshed.
                    if (newList.isEmpty()) {
                        finish()
                    } else {
                        adapter.setDiffNewData(newList)
                        viewModel.clearLessonSelection()
                        viewModel.lessonCount.value = newList.size
                        viewModel.useDefaultStorage(applicationContext)
                    }
                }
                .create().show()
        }
    }

    private fun onItemClick(it: DownloadLesson) {
        val playLesson = PlayLesson(
            it.salesCourseGuid,
            it.realCourseGuid,
            it.textbookId,
            it.playId,
            it.combineLessonId,
            it.playType,
            it.authType,
            it.level,
            playName = it.lessonName,
            subjectId = it.subjectId,
            authCourseId = it.authCourseId,
            fromPage = 2002
        )
        if (offLine) {
            // Hard limit on AppCache.timestamp: 86400 when DeviceInfo.isDeviceTypeKnown, else
            // 21600.
            val alertLimit = if (DeviceInfo.isDeviceTypeKnown) 86400 else 21600
            val offTimestamp = AppCache.timestamp
            // At or past the limit, offline playback is refused; switching online restarts through
            // SplashActivity only if a network is connected, otherwise it shows a toast.
            if (offTimestamp >= alertLimit) {
                CustomAlertDialog.AlertDialogBuilder(this)
                    .setTitle(R.string.prompt)
                    .setMessageRes(R.string.offline_listen_timeout)
                    .setPositiveButton(R.string.i_know, null)
                    .setNegativeButton(
                        R.string.online_switch
                    ) { _, _ ->
                        if (NetworkUtils.isNetworkConnected(application)) {
                            startActivity(Intent(this, SplashActivity::class.java))
                            finish()
                        } else ToastUtils.show("请先打开网络连接")
                    }
                    .create().show()
                return
            }
            // Warning threshold, below the hard limit. For example, with a known device type and a
            // timestamp of 75000, 72000 is passed, so 86400 - 75000 = 11400 is shown through
            // formatDuration.
            val alertTime = if (DeviceInfo.isDeviceTypeKnown) 72000 else 18000
            if (!AppCache.ready && AppCache.timestamp >= alertTime) {
                // The flag is set before the dialog is shown, so later clicks skip this warning
                // while it stays true.
                AppCache.ready = true
                val offLineRemaining = alertLimit - AppCache.timestamp
                CustomAlertDialog.AlertDialogBuilder(this)
                    .setTitle(R.string.prompt)
                    .setMessage(
                        String.format(
                            resources.getString(R.string.offline_listen_off),
                            viewModel.formatDuration(offLineRemaining)
                        )
                    )
                    .setPositiveButton(
                        R.string.online_switch
                    ) { _, _ ->
                        if (NetworkUtils.isNetworkConnected(application)) {
                            startActivity(Intent(this, SplashActivity::class.java))
                            finish()
                        } else ToastUtils.show("请先打开网络连接")
                    }
                    .setNegativeButton(
                        R.string.go_on_listen
                    ) { _, _ ->
                        playLesson.sectionInfo = it.sectionInfo
                        PlayerUtils.openOfflineLesson(this, playLesson)
                    }
                    .create().show()
                return
            }
            // Reached below the warning threshold or once the warning has already been shown;
            // sectionInfo is copied only for offline playback.
            playLesson.sectionInfo = it.sectionInfo
            PlayerUtils.openOfflineLesson(this, playLesson)
        } else {
            // Online playback goes through PlayerUtils.playLesson without sectionInfo.
            PlayerUtils.playLesson(this, playLesson)
        }
    }

    /**
     * Adapter callback; keeps selectAll and a mutable copy of the selection in the view model,
     * which the delete and select-all handlers read.
     */
    private fun onItemSelect(isSelectAll: Boolean, list: List<DownloadLesson>) {
        viewModel.selectAll.value = isSelectAll
        viewModel.selectedLessons.value = list.toMutableList()
    }

    override fun initView() {
        val lessons =
            intent.getParcelableArrayListExtra<DownloadLesson>("lessons")
        offLine = intent.getBooleanExtra("offLine", false)
        if (offLine) binding.headLayout.setTitleText("离线课程")
        // offLine and the title are set before this check; a missing or empty list closes the
        // screen at once.
        if (lessons == null || lessons.isEmpty()) {
            finish()
            return
        }
        binding.setViewModel(viewModel)
        adapter = FinishedDownloadAdapter(::onItemClick, ::onItemSelect)
        adapter.setDiffCallback(BaseDownloadActivity.LessonDiffCallback())
        binding.recyclerView.setAdapter(adapter)
        // Sorts in place by lessonOrder, so lessons[0], used for the header, is the lowest-ordered
        // lesson and the adapter gets the sorted order.
        lessons.sortBy { it.lessonOrder }
        val item = lessons[0]
        binding.titleText.text = item.combineCourseName
        binding.actionText.text =
            if (item.textbookId > 0) "按教材听 " + item.levelName else "按专题听 " + item.levelName
        // A blank levelName hides both the icon and the action text.
        val isLearnStep = item.levelName.isNotBlank()
        binding.iconView.visibility = if (isLearnStep) View.VISIBLE else View.GONE
        binding.actionText.visibility = if (isLearnStep) View.VISIBLE else View.GONE
        binding.setClickListener(this)
        viewModel.useDefaultStorage(applicationContext)
        viewModel.lessonCount.value = lessons.size
        adapter.setList(lessons)
        // Only online mode binds the service, which the online delete path and lesson updates rely
        // on.
        if (!offLine)
            bindDownloadService()
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.right_tv -> {
                // A null editMode counts as false, so the first tap enters edit mode.
                val edit = !(viewModel.editMode.value == true)
                binding.headLayout.rightTv.text = getText(if (edit) R.string.done else R.string.edit)
                viewModel.editMode.value = edit
                adapter.setEditMode(edit)
                // The selection is cleared on every toggle, whichever way it goes.
                viewModel.clearLessonSelection()
                if (edit) {
                    binding.motionLayout.transitionToEnd()
                } else {
                    binding.motionLayout.transitionToStart()
                }
            }
            R.id.delete_tv -> showDeleteConfirm()
            R.id.select_img, R.id.select_tv -> {
                // Reads selectAll, which onItemSelect keeps updated, and asks the adapter for the
                // opposite state.
                if (viewModel.selectAll.value == true)
                    adapter.selectAll(false)
                else
                    adapter.selectAll(true)
            }
        }
    }

    override fun onLessonsChanged(list: List<DownloadLesson>) {
        // Handled on the main dispatcher because it touches the adapter and LiveData values.
        GlobalScope.launch(Dispatchers.Main) {
            val updateList = ArrayList<DownloadLesson>()
            var isChanged = false
            // The first shown lesson serves as the reference for which course the updates belong
            // to.
            val filterItem = adapter.getLessons()[0]
            list.forEach {
                // Only lessons with downloadState 4 count. Those of this course are appended to a
                // copy of the current list, made once on the first match. Any such lesson, even
                // one from another course, triggers a storage refresh. For example, with two
                // matching lessons and one from another course, the list grows by 2 and storage is
                // refreshed once.
                if (it.downloadState == 4) {
                    if (it.combineCourseId == filterItem.combineCourseId) {
                        if (updateList.isEmpty()) {
                            updateList.addAll(adapter.getLessons())
                        }
                        updateList.add(it)
                    }
                    isChanged = true
                }
            }
            if (isChanged)
                viewModel.useDefaultStorage(applicationContext)
            if (updateList.isNotEmpty()) {
                adapter.setDiffNewData(updateList)
                viewModel.lessonCount.value = updateList.size
            }
        }
    }

    companion object Launcher {
        /**
         * The extra keys "lessons" and "offLine" must match those read in initView; offLine
         * defaults to false.
         */
        fun start(context: Context, lessons: ArrayList<DownloadLesson>, offLine: Boolean = false) {
            val intent = Intent(context, DownloadedActivity::class.java)
            intent.putExtra("lessons", lessons)
            intent.putExtra("offLine", offLine)
            context.startActivity(intent)
        }
    }
}
