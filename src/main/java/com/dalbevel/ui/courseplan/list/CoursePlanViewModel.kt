/*
 * Loads the user's course plan, derives each course's state from server time, groups the courses
 * under header rows, and keeps the list current with Handler timers. reload() clears queued timer
 * messages and calls loadCoursePlanData, which runs fetchAndProcessCoursePlanData on an IO
 * coroutine: reset() clears per-load state, loadOtherInfo fills two cached flags, and
 * buildCourseList mutates each fetched bean before groupCoursesByState sorts and groups them.
 * While beans are processed, per-load flags, todayRemainingCount and nearestDelay accumulate;
 * scheduleRefresh and notifyRemainingChanged then read them to queue the next timer and post
 * LiveEventBus events. The give-up methods are separate one-shot requests, each posting to its own
 * LiveData.
 */
package com.dalbevel.ui.courseplan.list

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.ApiService
import app.util.Logger
import app.util2.TimeUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalbevel.model.courseplan.CoursePlanBean
import com.dalbevel.model.courseplan.CoursePlanData
import com.dalbevel.model.courseplan.Season
import com.dalbevel.model.courseplan.StudentMarkedCoursePlanClass
import com.dalbevel.model.getSubjectTypeById
import com.dalbevel.utils.UserUtils
import app.courseplan3.buildTitle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.network.ApiResponse
import result.ApiResult
import result.RetrofitClient

class CoursePlanViewModel : BaseViewModel() {

    /**
     * Posted with postValue from the IO coroutine in loadCoursePlanData, once per finished load,
     * carrying the grouped list including header rows.
     */
    val courseListLiveData = MutableLiveData<ApiResult<List<CoursePlanBean>>>()

    /**
     * Requested by loadOtherInfo only while null; reset() does not clear it, so once set it keeps
     * its value for the life of the view model, and when true shouldSwitchToPlanPage looks at
     * confirmedFlag alone.
     */
    var otherInfoFlag: Boolean? = null
        private set

    private var confirmedFlag: Boolean? = null
    private var todayRemainingCount: Int = 0
    /**
     * Set to the last course found inside its class window during a load; reset() clears it.
     */
    private var currentCourse: CoursePlanBean? = null
    /**
     * Holds only the continue placeholder rows from addContinuePlaceholder; reset() clears it at
     * the start of each load, and it is separate from the list buildCourseList returns.
     */
    val courseList = ArrayList<CoursePlanBean>()
    /**
     * Absolute server time of the daily refresh; -1 means none computed, and scheduleRefresh sets
     * it back to -1 once it queues that refresh so the next call picks the following day.
     */
    private var nextRefreshTime: Long = -1
    /**
     * Smallest delay in milliseconds from now to a course time point under THRESHOLD; -1 means
     * none, restored by reset() before each load.
     */
    private var nearestDelay: Long = -1
    private var loadJob: Job? = null
    /**
     * Set when a load is requested while another is running; checked by that running load's
     * completion handler.
     */
    private var reloadPending = false

    /**
     * Per-load flags read by shouldSwitchToPlanPage: hasStarted comes from markScheduled,
     * canceledSeen from updateCourseState, the other two from updateStateByTime; reset() clears
     * all four.
     */
    private var hasStarted: Boolean = false
    private var canceledSeen: Boolean = false
    private var hasInProgress: Boolean = false
    private var hasNotFinished: Boolean = false


    fun reload() {
        // Dropping both queued messages means a manual reload replaces the pending timer instead
        // of adding a second one; this is also the first read of handler, which binds it to the
        // calling thread's looper.
        handler.removeMessages(REFRESH_KEY)
        handler.removeMessages(REFRESH_CURRENT_KEY)
        loadCoursePlanData()
    }


    private fun loadCoursePlanData() {
        // A load already in flight schedules the next timer itself; a reload asked for meanwhile
        // runs once it has finished, so it still fetches fresh data.
        if (loadJob?.isActive == true) {
            reloadPending = true
            return
        }
        reloadPending = false
        // The completion handler posts to the handler's looper, so a pending reload starts there
        // once loadJob is no longer active.
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            // Captured before fetching calls reset(), so it holds the previous load's count for
            // notifyRemainingChanged to compare against.
            val beforeRemaining = todayRemainingCount
            val result = fetchAndProcessCoursePlanData()
            courseListLiveData.postValue(result)
            // Runs after fetching because it needs the nearestDelay computed during this load.
            scheduleRefresh()
            notifyRemainingChanged(beforeRemaining, result.isSuccess)
        }.apply { invokeOnCompletion { handler.post { if (reloadPending) reload() } } }
    }


    private fun shouldSwitchToPlanPage(): Boolean {
        // Otherwise it returns true if a scheduled class exists but no active course was
        // processed, if any course is inside its class window, or if no timed active course is
        // unfinished; for example, a load with no active courses leaves hasNotFinished false and
        // returns true.
        return if (otherInfoFlag == true) confirmedFlag == true
        else ((hasStarted && !canceledSeen) || hasInProgress || !hasNotFinished)
    }

    private fun createGroupHeader(title: String): CoursePlanBean {
        // The group name goes into courseName and TYPE_TITLE marks the bean as a header rather
        // than a course row.
        return CoursePlanBean(courseName = title).apply {
            itemType = CoursePlanBean.TYPE_TITLE
        }
    }

    private fun addContinuePlaceholder(course: CoursePlanBean) {
        // Adds a placeholder row (TYPE_ALERT, REMIND_CONTINUE) to courseList. It is skipped when
        // otherInfoFlag is true and the season name contains 春 or 秋.
        if (course.toBeContinued == true) {
            val seasonName = course.continueSaleInfo?.seasonName
            val skip =
                (otherInfoFlag == true) && seasonName != null && (seasonName.contains("春") || seasonName.contains(
                    "秋"
                ))
            if (!skip) {
                // The placeholder copies only the continue-sale info, name and term;
                // REMIND_CONTINUE marks it as a reminder rather than a real course.
                courseList.add(
                    CoursePlanBean(
                        continueSaleInfo = course.continueSaleInfo,
                        courseState = CoursePlanBean.REMIND_CONTINUE,
                        courseName = course.courseName,
                        term = course.term
                    ).apply { itemType = CoursePlanBean.TYPE_ALERT })
            }
        }
    }

    private suspend fun fetchAndProcessCoursePlanData(): ApiResult<List<CoursePlanBean>> {
        return requestResultCatching {
            // reset() runs before any request, so a failed fetch still leaves courseList and the
            // per-load flags cleared.
            reset()
            loadOtherInfo()
            // buildCourseList mutates the returned beans in place before grouping them.
            val coursePlanData = RetrofitClient.getService(ApiService::class.java)
                .getCoursePlanClassList(UserUtils.instance.user.userID)
            buildCourseList(coursePlanData)
        }
    }


    private fun updateNearestDelay(currentTime: Long, vararg futureTimes: Long) {
        // Example: at 9:27 with points at 9:30, 10:00 and 11:30 the delays are 3, 33 and 123
        // minutes; only 180000 ms is under THRESHOLD, so it is the candidate. Zero and negative
        // delays are dropped as well.
        val delays = futureTimes
            .map { it - currentTime }
            .filter { it in 1 until THRESHOLD }          // 只保留刷新区间内的延迟
            .sorted()          // 升序，自动取最小值

        val newMin = delays.firstOrNull() ?: return
        // Called once per timed course, so nearestDelay ends as the minimum over all courses in
        // the load.
        if (nearestDelay == -1L || newMin < nearestDelay) {
            nearestDelay = newMin
        }
    }


    private fun groupCoursesByState(coursePlanList: List<CoursePlanBean>): List<CoursePlanBean> {
        if (coursePlanList.isEmpty()) return emptyList()

        // Each wrapper calls its inner comparator first and uses its own key only on a tie, so the
        // innermost key is primary: courseState ascending, then seasonId descending, then
        // subjectType.subjectId ascending, then saleMode descending.
        val list = coursePlanList.sortedWith(
            SaleModeComparator(
                SubjectTypeComparator(
                    SeasonIdComparator(CourseStateComparator())
                )
            )
        )

        // groupBy keeps the sorted order inside each group.
        val existingGroups = list.groupBy { course ->
            when {
                // Checked before isActive, so an inactive course in one of these states still lands
                // in the first group.
                arrayOf(
                    CoursePlanBean.CAN_ENTER_CLASS, CoursePlanBean.ENTER_CLASS, CoursePlanBean.CANT_ENTER_WAITING
                ).contains(course.courseState) -> "已参加"

                !course.isActive -> "未参加"

                course.courseState == CoursePlanBean.COMPLETE -> "已结束"

                course.courseState == CoursePlanBean.CANCELED -> "已取消"

                else -> "其他"
            }
        }
        // Groups not listed here (such as "其他") are left out of the result
        val desiredOrder = listOf("已参加", "未参加", "已结束", "已取消")
        val finalList = ArrayList<CoursePlanBean>()
        // Absent groups get no header; each present group gets one header bean followed by its
        // courses.
        for (groupName in desiredOrder) {
            existingGroups[groupName]?.let { groupItems ->
                finalList.add(createGroupHeader(groupName))
                finalList.addAll(groupItems)
            }
        }
        return finalList
    }


    private suspend fun loadOtherInfo() {
        requestResultCatching {
            // Both blocks run in sequence before the course list request; a flag that is still
            // null is requested again on the next load.
            if (otherInfoFlag == null) {
                otherInfoFlag = RetrofitClient.getService(ApiService::class.java)
                    .getOrderStatusByCourse()
            }
        }

        requestResultCatching {
            if (confirmedFlag == null) {
                confirmedFlag = RetrofitClient.getService(ApiService::class.java).getCurrentServiceInfo()
            }
        }
    }


    private fun reset() {
        // Clears what came from the previous response but not otherInfoFlag, confirmedFlag or
        // nextRefreshTime, which outlive a single load.
        nearestDelay = -1
        todayRemainingCount = 0
        currentCourse = null
        courseList.clear()
        hasStarted = false
        canceledSeen = false
        hasInProgress = false
        hasNotFinished = false
    }


    private fun buildCourseList(coursePlanData: CoursePlanData): List<CoursePlanBean> {
        // One server time for all beans, so every course in a load is judged against the same
        // instant.
        val currentTime = TimeUtil.getServerTimeMillis()
        // A course whose group has no season is still kept but skips initCourse, so its state and
        // strings stay as the response gave them.
        val activePlanClasses = coursePlanData.activeClasses.orEmpty().flatMap {
            it.list.orEmpty().map { course ->
                it.season?.let { season -> initCourse(course, season, 0, currentTime) }
                course
            }
        }
        // Courses from canEnterClasses go through markScheduled and take the group's lock;
        // data.season must be non-null here.
        val canEnterPlanClasses = coursePlanData.canEnterClasses.orEmpty().flatMap { data ->
            data.list.orEmpty().map { course ->
                initCourse(course, data.season!!, 1, currentTime)
                course.lock = data.lock
                course
            }
        }
        // Concatenation order does not matter, since groupCoursesByState re-sorts everything.
        return groupCoursesByState(activePlanClasses + canEnterPlanClasses)
    }


    /**
     * viewModelScope launches on the main dispatcher; the outcome goes to cancelGiveUpLiveData.
     */
    fun cancelGiveUp(paperId: Int) = viewModelScope.launch {
        val ret = requestResult {
            RetrofitClient.getService(ApiService::class.java).resetMark(paperId)
        }
        cancelGiveUpLiveData.postValue(ret)
    }


    /**
     * Same pattern as cancelGiveUp, posting to confirmGiveUpLiveData.
     */
    fun confirmGiveUp(paperId: Int) = viewModelScope.launch {
        val ret = requestResult {
            RetrofitClient.getService(ApiService::class.java).confirmGiveUpClass(paperId)
        }
        confirmGiveUpLiveData.postValue(ret)
    }


    /**
     * The list lands in studentMarkedClasses; the LiveData carries only an ApiResult<Unit>, so
     * observers read the field after the event.
     */
    fun loadGiveUpList() = viewModelScope.launch {
        val ret = requestResult {
            studentMarkedClasses = RetrofitClient.getService(ApiService::class.java)
                .getStudentMarkedClasses()
        }
        giveUpListLiveData.postValue(ret)
    }


    var studentMarkedClasses: MutableList<StudentMarkedCoursePlanClass>? = null

    val giveUpListLiveData = MutableLiveData<ApiResult<Unit>>()

    val cancelGiveUpLiveData = MutableLiveData<ApiResult<ApiResponse>>()

    val confirmGiveUpLiveData = MutableLiveData<ApiResult<ApiResponse>>()


    private fun updateCourseState(course: CoursePlanBean, currentTime: Long) {
        // Set for every active course that has a season, canceled or not; this is what the
        // hasStarted && !canceledSeen test in shouldSwitchToPlanPage checks.
        canceledSeen = true
        // Canceled courses skip time-based state, placeholders and tips.
        if (course.beCanceled == true) {
            course.courseState = CoursePlanBean.CANCELED
            course.stateString = "查看详情"
        } else {
            updateStateByTime(course, currentTime)
            addContinuePlaceholder(course)
            updateCourseTips(course)
        }
    }

    private fun updateCourseTips(course: CoursePlanBean) {
        // Tips are built only for courses with nothing done that are not complete.
        if (course.doneNum != 0 || course.courseState == CoursePlanBean.COMPLETE) return
        val rawTerm = course.term ?: 0
        val term = if (rawTerm > 0) "-${course.term}" else ""
        val seasonChar = course.seasonType?.let { it.substring(0, 1) } ?: ""
        // Example: a seasonType starting with X and term 2 gives "X-2"; term 0 gives "X", which
        // becomes "X季".
        val season = "$seasonChar$term".let { if (it.length == 1) "${it}季" else it }
        // startDay is already in MM月dd日 form here, because fillSeasonInfo runs before
        // updateCourseState.
        val start = course.startDay
        val startTime = course.startTime
        val end = course.endTime
        val subject = course.subject
        course.courseTips = "如${start}${startTime}~${end}未按时学习，则$subject" +
                "在${season}将无法再学习。"
    }

    private fun initCourse(course: CoursePlanBean, it: Season, type: Int, currentTime: Long) {
        fillSeasonInfo(course, it)
        // type 1 comes only from canEnterClasses and type 0 only from activeClasses.
        if (type == 1) {
            markScheduled(course)
        } else {
            updateCourseState(course, currentTime)
        }
    }

    private fun markScheduled(course: CoursePlanBean) {
        // Example: bookNames ["A","B"] gives levelString "适用A/B"; null gives "适用".
        val levels = course.bookNames?.joinToString("/") ?: ""
        course.levelString = "适用$levels"
        hasStarted = true
        course.courseState = CoursePlanBean.UN_ACTIVE
        course.stateString = "安排时间"
    }

    private fun fillSeasonInfo(course: CoursePlanBean, it: Season) {
        // Missing or empty dates fall back to 1970-01-01 and times to 00:00, so the reformatting
        // below gets a non-empty yyyy-MM-dd value.
        val startDay = (course.startDay?.takeIf { it.isNotEmpty() } ?: "1970-01-01")
        course.startDay = startDay
        val endDay = (course.endDay?.takeIf { it.isNotEmpty() } ?: "1970-01-01")
        course.endDay = endDay
        course.startTime = (course.startTime?.takeIf { it.isNotEmpty() } ?: "00:00")
        course.endTime = (course.endTime?.takeIf { it.isNotEmpty() } ?: "00:00")
        course.seasonId = it.seasonId
        course.seasonType = it.seasonType
        course.term = it.term
        course.termCh = it.termCh
        course.seasonStartDay = it.startDay
        course.seasonEndDay = it.endDay
        // buildTitle runs after the season fields are copied onto the bean.
        course.courseName = buildTitle(course)
        course.subjectType = getSubjectTypeById(course.subjectId ?: 0)
        // The yyyy-MM-dd dates are kept in the HasYear fields before startDay and endDay are
        // rewritten to MM月dd日 for display.
        course.startDayHasYear = startDay
        course.endDayHasYear = endDay
        course.startDay = TimeUtil.reformatDate(startDay, "yyyy-MM-dd", "MM月dd日")
        course.endDay = TimeUtil.reformatDate(endDay, "yyyy-MM-dd", "MM月dd日")
    }

    /**
     * With nextTimeStamp at 10:00, windowStart is 9:30 and windowEnd is 11:30. From 9:30 to before 10:00 the state
     * is CAN_ENTER_CLASS, and from 10:00 to before 11:30 it is ENTER_CLASS. After 11:30 with
     * serviceNum equal to currentNum it is COMPLETE. Anything else, including before 9:30 and
     * exactly 11:30, gives CANT_ENTER_WAITING. A course without nextTimeStamp keeps its state and
     * is not counted.
     */
    private fun updateStateByTime(course: CoursePlanBean, currentTime: Long) {
        course.nextTimeStamp?.let { nextTimeStamp ->
            val windowStart = nextTimeStamp - 30 * 60 * 1000L
            course.gradeType?.toInt()
            val windowEnd = nextTimeStamp + 90 * 60 * 1000L


            if (windowStart <= currentTime && currentTime < nextTimeStamp) {
                course.courseState = CoursePlanBean.CAN_ENTER_CLASS
                course.stateString = "开始学习"
                hasInProgress = true
                currentCourse = course
            } else if (nextTimeStamp <= currentTime && currentTime < windowEnd) {
                course.courseState = CoursePlanBean.ENTER_CLASS
                course.stateString = "开始学习"
                hasInProgress = true
                currentCourse = course
            } else if (currentTime > windowEnd && course.serviceNum == course.currentNum) {
                course.courseState = CoursePlanBean.COMPLETE
                course.stateString = "查看详情"
            } else {
                course.courseState = CoursePlanBean.CANT_ENTER_WAITING
                course.stateString = "查看详情"
            }

            // Any timed course that is not complete marks the load unfinished, which keeps
            // shouldSwitchToPlanPage from returning true through !hasNotFinished.
            if (course.courseState != CoursePlanBean.COMPLETE) {
                hasNotFinished = true
            }

            // All three window points go to countTodayCourses, which also feeds them to
            // updateNearestDelay.
            countTodayCourses(currentTime, windowStart, nextTimeStamp, windowEnd)

        }
    }

    private fun countTodayCourses(
        currentTime: Long,
        w: Long,
        nextTimeStamp: Long,
        f: Long
    ) {
        // Start of the next day by server time.
        val todayEndStamp =  TimeUtil.getDayStartMillis(currentTime) + 24 * 60 * 60 * 1000L
        val nextStartTime = currentTime + 1L
        // Counts a course whose window ends after now and no later than the end of today. Example:
        // at 14:00 with nextTimeStamp 15:00 the window ends 16:30 and counts; with nextTimeStamp
        // 23:30 it ends 01:00 next day and does not.
        if (nextStartTime <= f && f <= todayEndStamp) {
            todayRemainingCount++
        }
        updateNearestDelay(currentTime, w, nextTimeStamp, f)
    }

    private fun notifyRemainingChanged(beforeRemaining: Int, flag: Boolean) {
        // Posts only on change: going from 2 to 1 posts 1, staying at 2 posts nothing.
        if (todayRemainingCount != beforeRemaining) {
            LiveEventBus.get("today_remaining_plan_course", Int::class.java)
                .post(todayRemainingCount)
        }
        // The page switch event is considered only after a successful load.
        if (flag) {
            if (shouldSwitchToPlanPage()) {
                LiveEventBus.get<Boolean>("change_2_plan_course_page").post(true)
            }
        }
    }

    private fun scheduleRefresh() {
        Logger.d("refreshTime $nearestDelay")
        val currentTime = TimeUtil.getServerTimeMillis()
        // Computed once and then fixed across loads until the daily refresh is queued.
        if (nextRefreshTime == -1L) {
            // Daily refresh at the start of the next day plus a random offset of up to one hour
            nextRefreshTime = TimeUtil.getDayStartMillis(currentTime) + 24 * 60 * 60 * 1000L +
                (0L..60 * 60 * 1000L).random()
        }
        // Negative once nextRefreshTime has passed; flag2 is then true and Handler treats the
        // negative delay as zero.
        val refreshTime = nextRefreshTime - currentTime
        val flag1 = nearestDelay in 1..<THRESHOLD
        val flag2 = refreshTime < THRESHOLD
        // Example: nearestDelay 180000 with refreshTime 120000 queues REFRESH_CURRENT_KEY after 2
        // minutes and clears nextRefreshTime; with refreshTime 240000 it queues REFRESH_KEY after
        // 3 minutes and keeps the daily time for a later pass.
        if (flag1 && flag2) {
            if (refreshTime < nearestDelay) {
                handler.sendEmptyMessageDelayed(REFRESH_CURRENT_KEY, refreshTime)
                nextRefreshTime = -1
            } else {
                handler.sendEmptyMessageDelayed(REFRESH_KEY, nearestDelay)
            }
        } else if (flag1) {
            handler.sendEmptyMessageDelayed(REFRESH_KEY, nearestDelay)
        } else if (flag2) {
            handler.sendEmptyMessageDelayed(REFRESH_CURRENT_KEY, refreshTime)
            nextRefreshTime = -1
        } else {
            // With nothing due within THRESHOLD it polls again after five minutes, and that load
            // recomputes both delays.
            handler.sendEmptyMessageDelayed(REFRESH_KEY, THRESHOLD)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Drops queued refreshes so no load starts after the view model is cleared.
        handler.removeCallbacksAndMessages(null)
    }


    companion object {
        private const val REFRESH_KEY = 1001
        private const val REFRESH_CURRENT_KEY = 1002
        /**
         * Five minutes; bounds both the course-point delays kept by updateNearestDelay and the
         * longest wait between timed loads.
         */
        private const val THRESHOLD = 5 * 60 * 1000L
    }
    /**
     * Bound to the looper of the thread that first reads it; when reload() is the first caller,
     * later reads from the IO coroutine reuse that looper.
     */
    private val handler by lazy {
        Handler(
            Looper.myLooper()!!
        ) {
            // Returning false lets the Handler's own handleMessage run after this callback.
            when (it.what) {
                REFRESH_KEY -> {
                    loadCoursePlanData()
                }

                REFRESH_CURRENT_KEY -> {
                    // Only the daily refresh posts refresh_course_list before loading.
                    LiveEventBus.get<Boolean>("refresh_course_list").post(true)
                    loadCoursePlanData()
                }
            }
            false
        }
    }


    /**
     * Tie-breaker by subjectType.subjectId ascending; sortedWith passes list elements, so the !!
     * casts see non-null beans.
     */
    private class SubjectTypeComparator(
        private val comparator: Comparator<CoursePlanBean>
    ) : Comparator<CoursePlanBean> {

        override fun compare(o1: CoursePlanBean?, o2: CoursePlanBean?): Int {
            val comp = comparator.compare(o1, o2)
            return if (comp == 0) {
                o1!!.subjectType.subjectId.compareTo(o2!!.subjectType.subjectId)
            } else comp
        }
    }

    /**
     * Primary key of the chain; compareValues orders a null courseState before any value.
     */
    private class CourseStateComparator : Comparator<CoursePlanBean> {

        override fun compare(o1: CoursePlanBean?, o2: CoursePlanBean?): Int {
            return compareValues(o1!!.courseState, o2!!.courseState)
        }
    }

    /**
     * Arguments are swapped, so a higher seasonId sorts first among ties.
     */
    private class SeasonIdComparator(
        private val comparator: Comparator<CoursePlanBean>
    ) : Comparator<CoursePlanBean> {

        override fun compare(o1: CoursePlanBean?, o2: CoursePlanBean?): Int {
            val compare = comparator.compare(o1, o2)
            return if (compare == 0) compareValues(o2!!.seasonId, o1!!.seasonId) else compare
        }
    }

    /**
     * Outermost wrapper, so saleMode descending is the last tie-breaker.
     */
    private class SaleModeComparator(
        private val comparator: Comparator<CoursePlanBean>
    ) : Comparator<CoursePlanBean> {

        override fun compare(o1: CoursePlanBean?, o2: CoursePlanBean?): Int {
            val compare = comparator.compare(o1, o2)
            return if (compare == 0) compareValues(o2!!.saleMode, o1!!.saleMode) else compare
        }
    }
}
