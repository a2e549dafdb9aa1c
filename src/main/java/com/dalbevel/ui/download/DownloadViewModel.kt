/*
 * ViewModel for the download screens. It reads completed downloads from DownloadDao on the IO
 * dispatcher, groups them into course rows and publishes them through LiveData. The selection
 * lists hold the user's picks, and deletion and sample export read from them. It also formats
 * listen durations and builds a colored free/total storage line. Functions that use setValue must
 * run on the main thread, while coroutine results are delivered with postValue.
 */
package com.dalbevel.ui.download

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.common.AppCache
import app.common.DeviceInfo
import app.download.DownloadCourse
import app.download.dao.DownloadDao
import app.storage.ExternalStorageHelper as StorageUtils
import app.util2.FileUtils
import app.util2.NetworkUtils
import com.dalbevel.MainApplication
import com.dalbevel.download.DownloadUtils
import com.dalbevel.download.model.DownloadLesson
import com.dalbevel.download.model.SampleLesson
import com.dalbevel.manager.ListenTimeOfflineManager
import com.dalbevel.model.HandoutBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import storage.StorageInfo

open class DownloadViewModel : BaseViewModel() {

    val editMode = MutableLiveData<Boolean>()
    val selectAll = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()

    val listenTime = MutableLiveData<Long>()

    val courseList = MutableLiveData<List<DownloadCourse>>()
    val selectedCourses = MutableLiveData<MutableList<DownloadCourse>>()

    val selectedLessons = MutableLiveData<MutableList<DownloadLesson>>()

    val lessonCount = MutableLiveData<Int>(0)

    val spaceInfo = MutableLiveData<SpannableStringBuilder>()

    val lessonList = MutableLiveData<MutableList<DownloadLesson>>()

    var handout: HandoutBean? = null

    var currentLesson: DownloadLesson? = null

    /**
     * Lessons are grouped by combineCourseId, and LinkedHashMap keeps courses in the order they
     * first appear. Every group holds at least one lesson, so entry.value[0] is always present.
     * For example, lessons A1, B1, A2 give course A [A1, A2] and then course B [B1]. With
     * checkTime false, a header row is added first, giving three rows.
     */
    private fun groupLessonsByCourse(list: List<DownloadLesson>, checkTime: Boolean): List<DownloadCourse> {
        val courses = ArrayList<DownloadCourse>()
        val groupItem = LinkedHashMap<String, ArrayList<DownloadLesson>>()
        for (lesson in list) {
            val combineCourseId = lesson.combineCourseId
            val group = groupItem.getOrPut(combineCourseId) { arrayListOf() }
            group.add(lesson)
        }
        for (entry in groupItem.entries) {
            val firstLesson = entry.value[0]
            // course item
            val course = DownloadCourse(
                combineCourseId = firstLesson.combineCourseId,
                courseName = firstLesson.combineCourseName,
                levelName = firstLesson.levelName,
                children = entry.value.toMutableList(),
                itemType = DownloadCourse.TYPE_COURSE
            )
            courses.add(course)
        }
        // header item at the top of the list, only when the listen time is not checked
        if (!checkTime && courses.isNotEmpty()) {
            // The TYPE_DONE_LESSON header goes at index 0 only when checkTime is false and there is
            // at least one course, so an empty list stays empty.
            courses.add(
                0, DownloadCourse(
                    combineCourseId = "",
                    courseName = "",
                    levelName = "",
                    children = arrayListOf(),
                    itemType = DownloadCourse.TYPE_DONE_LESSON
                )
            )
        }
        return courses
    }

    /**
     * Returns false whenever the device type is unknown. Otherwise it returns true only when the
     * application has no network connection.
     */
    fun isStorageUnavailable(): Boolean {
        if (!DeviceInfo.isDeviceTypeKnown) {
            return false
        }
        return !NetworkUtils.isNetworkConnected(MainApplication.getInstance())
    }

    /**
     * The timestamp is posted only when it is unset or differs from the current value, which
     * avoids notifying observers with the same value again.
     */
    fun updateListenTime() {
        val time = listenTime.value
        val timestamp = AppCache.timestamp
        if (time == null || time != timestamp) {
            listenTime.postValue(AppCache.timestamp)
        }
    }

    fun getSampleLessons(): List<SampleLesson> {
        val list = arrayListOf<SampleLesson>()
        selectedLessons.value?.forEach {
            list.add(
                SampleLesson(
                    it.combineLessonId,
                    it.fileDir
                )
            )
        }
        return list
    }

    /**
     * Precondition: the list must be non-empty, because the course id is taken from its first
     * lesson. Each entry whose combineLessonId matches a DB row is replaced by that row. Entries
     * with no DB row are kept unchanged, and DB rows that are not in the list are not added.
     * lessonCount is set with setValue, so this must be called on the main thread, and the DAO
     * query runs on that same thread.
     */
    fun mergeLessonsFromDb(downloadLessons: ArrayList<DownloadLesson>): ArrayList<DownloadLesson> {
        val course = downloadLessons[0]
        val courseId = course.combineCourseId
        val dao = DownloadDao.getInstance(MainApplication.getInstance())
        val lessonsFromDb = dao.getLessonsByCourse(courseId)
        lessonCount.value = lessonsFromDb.size
        lessonsFromDb.forEach { lessonFromDb ->
            val index = downloadLessons.indexOfFirst {
                lessonFromDb.combineLessonId == it.combineLessonId
            }
            if (index > -1) {
                downloadLessons[index] = lessonFromDb
            }
        }
        return downloadLessons
    }

    fun clearCourseSelection() {
        selectedCourses.value?.let {
            it.clear()
            // Clearing mutates the list in place, which does not notify observers, so the same
            // list is reassigned to trigger an update.
            selectedCourses.value = it
        }
        selectAll.value = false
    }

    fun clearLessonSelection() {
        selectedLessons.value?.let {
            it.clear()
            selectedLessons.value = it
        }
        selectedLessons.value = selectedLessons.value
        selectAll.value = false
    }

    /**
     * The children of every selected course are flattened into one list, so a single call deletes
     * all of their lessons.
     */
    fun deleteDownloadCourse() = viewModelScope.launch {
        val list = arrayListOf<DownloadLesson>()
        selectedCourses.value?.forEach {
            list.addAll(it.children)
        }
        DownloadUtils.deleteDownloadList(list)
    }

    /**
     * Takes seconds. Example: 3725 gives second 5, minute 62 and hour 1, so the result is "1小时2分钟"
     * and the seconds are dropped once hours are shown. 45 gives "45秒", and 120 gives "2分钟"
     * because a zero seconds part is omitted.
     */
    fun formatDuration(time: Long): String {
        val second = time % 60
        val minute = time / 60
        val hour = time / (60 * 60)
        return if (minute == 0L) {
            String.format("$time" + "秒")
        } else if (hour == 0L) {
            if (second > 0L) "${(minute % 60)}分钟${second}秒" else "${(minute % 60)}分钟"
        } else {
            if ((minute % 60) > 0L) "${hour}小时${(minute % 60)}分钟" else "${hour}小时"
        }
    }

    /**
     * When checkTime is true, the total listen time is read, cached in AppCache and posted before
     * the lessons are grouped. postValue is used because this code runs on an IO thread.
     */
    fun getDownloadCourseList(checkTime: Boolean = false) = viewModelScope.launch {
        val courses = withContext(Dispatchers.IO) {
            if (checkTime) {
                val t = ListenTimeOfflineManager.instance.getTotalListenTime()
                AppCache.timestamp = t
                listenTime.postValue(t)
            }
            val dao = DownloadDao.getInstance(MainApplication.getInstance())
            val lessons = dao.getCompletedLessons(false)
            groupLessonsByCourse(lessons, checkTime)
        }
        courseList.postValue(courses)
    }

    fun getDownloadLessonList() = viewModelScope.launch {
        val list = withContext(Dispatchers.IO) {
            val dao = DownloadDao.getInstance(MainApplication.getInstance())
            // Only lessons under the first listed storage's path are returned. An empty storage
            // list would throw here.
            dao.getCompletedLessonsInDir(StorageUtils.listStorages(MainApplication.getInstance())[0].path)
        }
        lessonList.postValue(list)
    }

    fun useFirstStorage(context: Context) {
        val storage = StorageUtils.listStorages(MainApplication.getInstance())[0]
        getSpaceInfoText(context, storage)
    }

    fun useDefaultStorage(context: Context) {
        val storage = StorageUtils.getSelectedStorage(context)
        getSpaceInfoText(context, storage)
    }

    /**
     * Builds the text from a snapshot of the storage sizes and posts it. Free space is shown in a
     * different color when it is low, while the total always uses the normal color.
     */
    private fun getSpaceInfoText(context: Context, storage: StorageInfo) =
        viewModelScope.launch {
            val availableSize = storage.availableSize
            val totalSize = storage.totalSize
            storage.isRemovable
            // low when less than a tenth of the storage is free
            val spaceIsLow =
                availableSize * 1f / totalSize < 0.1
            val info = SpannableStringBuilder(if (storage.isRemovable) "SD卡剩余: " else "内部存储剩余: ")
            val available = SpannableString(FileUtils.formatSize(storage.availableSize))
            available.setSpan(
                ForegroundColorSpan(if (spaceIsLow) 0xFFE60201.toInt() else 0xFF262A36.toInt()),
                0, available.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            info.append(available)
            info.append(" 总共: ")
            val total = SpannableString(FileUtils.formatSize(storage.totalSize))
            total.setSpan(
                ForegroundColorSpan(0xFF262A36.toInt()),
                0, total.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            info.append(total)
            spaceInfo.postValue(info)
        }
}
