/*
 * Loads the recent-listening list on the IO dispatcher and groups the lessons by calendar day.
 * Each group gets a day label, and each lesson gets a combined id. The flattened list is posted to
 * liveData for the activity, while failed results are posted unchanged.
 */
package com.dalbevel.ui.usercenter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalbevel.model.LatestListenLesson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util2.TimeUtil as TimeUtils
import result.RetrofitClient as ApiClient
import result.ApiResult as Resource
import app.network.ApiService
import app.base.BaseViewModel
import java.util.Date

class LatestListenViewModel : BaseViewModel() {

    /**
     * The activity observes this holder; it is written only through postValue.
     */
    val liveData = MutableLiveData<Resource<List<LatestListenLesson>>>()

    // Groups lessons by listening day, labels each group and builds the combined lesson id
    private fun groupLessons(list: List<LatestListenLesson>): List<LatestListenLesson> {
        val result = arrayListOf<LatestListenLesson>()
        // LinkedHashMap keeps days in first-seen order, so groups follow the order of the input
        // rather than being sorted.
        val map = LinkedHashMap<Long, MutableList<LatestListenLesson>>()
        list.forEach {
            // startTime is multiplied by 1000 to turn seconds into milliseconds before it is
            // reduced to the start of its day.
            val day = TimeUtils.startOfDay(it.startTime * 1000)
            var lessons = map[day]
            if (lessons == null) {
                lessons = mutableListOf()
                map[day] = lessons
            }
            lessons.add(it)
        }
        val today = TimeUtils.startOfDay(TimeUtils.currentTime())
        // 24 × 60 × 60 × 1000 = 86,400,000 ms, one day before today's start.
        val yesterday = today - 24 * 60 * 60 * 1000

        map.forEach {
            // Days other than today and yesterday get a month/day label followed by a weekday name
            // built with the 星期 prefix.
            val groupName = when (it.key) {
                today -> "今日"
                yesterday -> "昨日"
                else -> TimeUtils.formatDate(it.key, "MM月dd日") + " " + TimeUtils.formatWeekday(
                    Date(it.key), "星期"
                )
            }
            it.value.forEach { lesson ->
                lesson.groupName = groupName
                // For example, playType 1 with salesCourseGuid A and playId 7 gives "1-A-7". Type
                // 2 uses textbookId, level and playId instead, and any other type gets an empty
                // id.
                lesson.combineLessonId = when (lesson.playType) {
                    1 -> {
                        lesson.playType.toString() +
                        "-" + lesson.salesCourseGuid + "-" + lesson.playId
                    }
                    2 -> {
                        lesson.playType.toString() +
                        "-" + lesson.textbookId + "-" + lesson.level + "-" + lesson.playId
                    }
                    else -> ""
                }
            }
            // Lessons are appended group by group, so each day's items stay together in the
            // result.
            result.addAll(it.value)
        }
        return result
    }

    fun latestListen() {
        viewModelScope.launch(Dispatchers.IO) {
            val dataWrapper = requestResultCatching {
                ApiClient.create(ApiService::class.java).getLatestListen()
            }
            if (dataWrapper.isSuccess) {
                // Success with null data is grouped as an empty list, so the screen shows its empty state.
                (dataWrapper.data ?: emptyList()).let {
                    val lessons = groupLessons(it)
                    // postValue is required because this runs on an IO thread, not the main
                    // thread.
                    liveData.postValue(Resource(lessons))
                }
            } else {
                // The failed wrapper, with its exception, goes straight to the activity's error
                // state.
                liveData.postValue(dataWrapper)
            }

        }
    }
}
