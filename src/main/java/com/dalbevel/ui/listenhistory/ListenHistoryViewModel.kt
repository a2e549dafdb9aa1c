/*
 * Loads a listening-history screen's data: subjects, paged history records, course details per
 * record and course levels. Each request runs on an IO coroutine in viewModelScope and posts an
 * ApiResult to its own LiveData. getSubjects first settles DataStoreProperty.showAllCourse, which
 * recentListen later reads to choose its onlyGive filter. History pages have their course names
 * trimmed, then are regrouped by day with a header row before each day. Detail and level results
 * carry the row position in tag so observers can match them to list rows.
 */
package com.dalbevel.ui.listenhistory

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.ApiService
import app.util2.TimeUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.http.exception.ApiException
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.CourseLevelInfoData
import com.dalbevel.model.Label
import com.dalbevel.model.RecentListen
import com.dalbevel.utils.UserUtils
import elverel.ElveRelManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.ApiResult
import result.RetrofitClient.getApiService
import java.util.Date

class ListenHistoryViewModel : BaseViewModel() {
    var label: Label? = null
    val subjectsLiveData = MutableLiveData<ApiResult<List<String>>>()
    val recentListLiveData = MutableLiveData<ApiResult<List<RecentListen>>>()
    val courseInfoLiveData = MutableLiveData<ApiResult<RecentListen>>()
    val courseLevelLiveData = MutableLiveData<ApiResult<CourseLevelInfoData>>()
    /**
     * Total record count from the last successful page; it keeps its old value when a request
     * fails or returns no list.
     */
    var total: Int = 0
        private set
    /**
     * Set by recentListen only after a page loads successfully, so it holds the last page actually
     * shown.
     */
    var page: Int = 0


    /**
     * Throws on failure, so a caller's surrounding block fails instead of going on with a stale
     * showAllCourse flag.
     */
    private suspend fun getShowPaidCourse() {
        // When ElveRelManager returns true for the current user ID, the flag is set to true
        // without a server call, and the same event is still posted.
        if (ElveRelManager.shouldBypassCourseRestrictions(UserUtils.instance.getUser().userID)) {
            DataStoreProperty.showAllCourse = true
            LiveEventBus.get("show_scan_menu", Unit::class.java).post(Unit)
            return
        }
        val showPaidCourseDataWrapper = requestResultCatching {
            val setting = getApiService(ApiService::class.java).getShowPaidCourseSetting()
            DataStoreProperty.showAllCourse = setting.showAllCourse
            LiveEventBus.get("show_scan_menu", Unit::class.java).post(Unit)
        }
        // A failed wrapper with no error object is turned into a generic ApiException with code 0.
        if (!showPaidCourseDataWrapper.isSuccess) {
            throw showPaidCourseDataWrapper.error() ?: ApiException(0, "请求课程失败")
        }
    }

    /**
     * Returns a new list: one header row per day, followed by that day's records. Days keep the
     * order in which they first appear in records.
     */
    private fun groupByDate(records: List<RecentListen>): List<RecentListen> {
        val result = ArrayList<RecentListen>()
        val grouped = records.groupBy {
            // startTime is multiplied by 1000 before grouping, which treats it as seconds and
            // compares it against millisecond day starts.
            TimeUtil.getDayStartMillis(it.startTime * 1000)
        }
        val todayStart = TimeUtil.getDayStartMillis(TimeUtil.getServerTimeMillis())
        // Subtracts one day in milliseconds from today's start. Only day starts that exactly equal
        // today or this value get the relative titles; any other day gets a formatted date and
        // weekday.
        val yesterdayStart = todayStart - 86400000

        grouped.forEach { (dayStart, items) ->
            val dateTitle = when (dayStart) {
                todayStart -> "今日"
                yesterdayStart -> "昨日"
                else -> {
                    TimeUtil.formatMillis(
                        dayStart,
                        "MM月dd日"
                    ) + " " +
                            TimeUtil.formatWithWeekday(
                                Date(dayStart),
                                "星期"
                            )
                }
            }
            // Header row for the day's group
            result.add(
                RecentListen(
                    0, "", "", "",
                    startTime = 0L,
                    authID = 0,
                    canCross = false,
                    grade = "",
                    playType = 0,
                    groupName = dateTitle,
                    isHeader = true
                )
            )
            // Each record also gets its day title, so rows can be matched to their header.
            items.forEach { it.groupName = dateTitle }
            result.addAll(items)
        }
        return result
    }

    // Strips leading digits and dashes and the word "课程" from the course name
    private fun cleanCourseNames(records: List<RecentListen>) {
        records.forEach {
            // Records with an empty levelName are left untouched.
            if (it.levelName.isNotEmpty()) {
                var start = 0
                // Finds the first character that is not a digit or dash. If every character is
                // one, start stays 0 and the name is kept whole.
                for (i in it.courseName.indices) {
                    if ("1234567890-".contains(it.courseName[i]).not()) {
                        start = i
                        break
                    }
                }
                // Example: "12-课程英语" has start 3, giving "课程英语" and then "英语". An empty name stays
                // empty.
                it.courseName = it.courseName.substring(start, it.courseName.length)
                    .replace("课程", "")
            }
        }
    }

    fun courseLevelData(position: Int, courseId: Int?, termId: Int?) {
        viewModelScope.launch(Dispatchers.IO) {
            val dataWrapper = requestResultCatching {
                getApiService(ApiService::class.java).getCourseLevelByAuth(courseId, termId)
            }.apply {
                // position is attached so the observer knows which row this level data belongs to.
                this.tag = position
            }
            courseLevelLiveData.postValue(dataWrapper)
        }
    }

    fun getCourseInfo(listen: RecentListen, position: Int) {
        // Cached info is posted straight away without a network call.
        listen.info?.let {
            courseInfoLiveData.postValue(ApiResult(listen).apply {
                this.tag = position
            })
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val dataWrapper = requestResultCatching {
                val info = getApiService(ApiService::class.java).getRecentListenInfo(listen.id)
                // Records without a term code come from the old history and can't be opened
                if (position == -1002) {
                    if (info?.termCode.isNullOrEmpty()) {
                        throw ApiException(
                            -1,
                            "此课程为旧版听课历史，已不支持查看详情"
                        )
                    }
                }
                listen.info = info
                listen
            }.apply {
                this.tag = position
            }
            courseInfoLiveData.postValue(dataWrapper)
        }
    }

    fun getSubjects() = viewModelScope.launch {
        withContext(Dispatchers.IO) {
            val dataWrapper = requestResultCatching {
                // Runs before the subjects request in the same block, so if it throws, no subjects
                // are fetched.
                getShowPaidCourse()
                getApiService(ApiService::class.java).getRecentListenSubjects()
            }
            subjectsLiveData.postValue(dataWrapper)
        }
    }

    /**
     * Reads showAllCourse, which getSubjects refreshes, to decide whether only given courses are
     * requested.
     */
    fun recentListen(page: Int, subject: String) = viewModelScope.launch {
        withContext(Dispatchers.IO) {
            val dataWrapper = requestResultCatching {
                getApiService(ApiService::class.java).recentListen(
                    page,
                    subject = subject,
                    onlyGive = DataStoreProperty.showAllCourse.not()
                )
            }
            if (dataWrapper.isSuccess) {
                this@ListenHistoryViewModel.page = page
                val records = dataWrapper.data()?.list
                // A successful response with a null list posts nothing, so observers get no
                // update.
                if (records != null) {
                    cleanCourseNames(records)
                    val groups = groupByDate(records)
                    total = dataWrapper.data()?.total ?: 0
                    recentListLiveData.postValue(ApiResult(groups))
                }
            } else {
                // Failures are posted as an error result, and page and total keep their earlier
                // values.
                recentListLiveData.postValue(ApiResult(dataWrapper.error()))
            }
        }
    }
}
