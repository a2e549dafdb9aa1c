/*
 * Loads the learner's custom-course data and publishes it as UI state for a subject-tab screen.
 * requestInfo first fetches the content type and proxy info in parallel; the content type then
 * picks one of two paths. The JHX path pulls dated course plans and derives each plan's state from
 * server time. It also schedules a timed recompute or full reload and returns subjects sorted by
 * urgency; the other path returns only the custom subject list. The private has* flags,
 * todayCourseCount, nextEventTime and dayEndTime are shared, per-refresh state: resetFlags clears
 * them, the state pass fills them, and scheduling and plan-change notices read them.
 */
package com.dalbevel.ui.coursecustom.custom_list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.ApiService as JdApiService
import app.util.Logger
import app.util2.TimeUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.http.exception.ApiException
import com.dalbevel.model.SubjectType
import com.dalbevel.model.getSubjectTypeById
import com.dalbevel.model.courseplan.CoursePlanBean
import com.dalbevel.model.courseplan.CustomProxyInfo
import com.dalbevel.model.courseplan.Season
import com.dalbevel.model.courseplan.ShowDZXTypeResponse
import com.dalbevel.model.toSubjectType
import com.dalbevel.utils.UserUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import result.RetrofitClient
import kotlin.random.Random

class CustomCourseViewModel : BaseViewModel() {

    /**
     * Posted twice per requestInfo call: a loading state when showLoading is true, then the final
     * state carrying either the subject list or the error.
     */
    val uiStateLiveData = MutableLiveData<CustomCourseUiState>()
    val remindCourseNumLiveData = MutableLiveData<Int>()
    /**
     * Holds the plan list after its states are computed; a scheduled in-place recompute reads it
     * back, and the any-time path posts an empty list here.
     */
    val coursePlanLiveData = MutableLiveData<List<CoursePlanBean>>()
    /**
     * Server time captured at the start of the latest requestInfo call.
     */
    var refreshTimestamp = 0L
        private set

    /**
     * Set by requestCustomType and read after both parallel requests finish, to choose
     * fixTimeRequest over anyTimeRequest.
     */
    var isJhxType = false
        private set

    var proxyInfo: CustomProxyInfo? = null
        private set

    /** Season the list header shows: 0 the current season, 1 the history season (SeasonPopup). */
    val seasonIndex = MutableLiveData(0)

    /** The agent mode of the custom-learning info (proxyInfo). */
    val isAgentMode: Boolean
        get() = proxyInfo?.isAgent == true

    /** Tells the subject lists to drop their rows (needClear) before new data arrives. */
    val resetEvent = MutableLiveData<ResetEvent>()

    class ResetEvent(val needClear: Boolean)

    /**
     * Counts plans whose window ends later today; anyTimeRequest sets it to -1. It is sent out as
     * remindCourseNum.
     */
    private var todayCourseCount = 0
    private var hasCustomCourse = false
    private var hasFixedTimeCourse = false // 是否有固定时间的课程
    private var hasOngoingCourse = false // 是否有正在上课中的内容
    private var hasActionableCourse = false // 是否有可操作的的内容
    /**
     * At most one pending refresh exists: scheduleNextRefresh cancels the previous job before
     * starting another, and onCleared cancels it.
     */
    private var refreshJob: Job? = null

    /**
     * Null until getOtherInfo runs, then caches the order status so that request is made once per
     * ViewModel; while true, notifyPlanChange posts nothing.
     */
    var hasOtherInfo: Boolean? = null
        private set

    /**
     * Earliest window boundary after the last refresh time, taken over all timed plans; -1 means
     * no boundary was found.
     */
    private var nextEventTime = -1L
    private var dayEndTime = -1L

    /**
     * Flags are reset first because the state pass only ever sets them to true. Scheduling and
     * notifying must come after the pass, since both read the flags and nextEventTime it produces.
     */
    private fun refreshCoursePlans(coursePlanList: List<CoursePlanBean>, timeStamp: Long): List<CoursePlanBean> {
        resetFlags()
        val updatedList = updateCourseStates(coursePlanList, timeStamp)
        coursePlanLiveData.postValue(updatedList)
        scheduleNextRefresh(timeStamp)
        notifyPlanChange()  // 通知切换到计划课与定制内容
        return updatedList
    }

    private fun resetFlags() {
        nextEventTime = -1L
        dayEndTime = -1L
        todayCourseCount = 0
        hasCustomCourse = false
        hasFixedTimeCourse = false
        hasOngoingCourse = false
        hasActionableCourse = false
    }

    private fun scheduleNextRefresh(timeStamp: Long) {
        refreshJob?.cancel()
        // Next midnight, computed from the day start plus 24 hours. It is recomputed only when
        // unset or already passed, so a value equal to timeStamp is kept.
        if (dayEndTime == -1L || dayEndTime < timeStamp) {
            dayEndTime = TimeUtil.getDayStartMillis(timeStamp) + 86400000L
        }
        var needRequestServiceInfo: Boolean? = null
        var refreshTime = -1L
        // A boundary that is not in the future is dropped. If only the day end lies ahead, a full
        // reload is scheduled after it. If both lie ahead, the earlier one wins. For example, at
        // 10:00 with the next boundary at 11:30, only the states are recomputed after 90 minutes.
        // With no boundary (-1), a full reload runs after midnight, delayed by a random 0–60
        // minutes.
        if (nextEventTime <= timeStamp || dayEndTime <= timeStamp) {
            if (nextEventTime > timeStamp) {
                needRequestServiceInfo = false
                refreshTime = nextEventTime
            } else if (dayEndTime > timeStamp) {
                needRequestServiceInfo = true
                refreshTime = dayEndTime + (0L..3600000L).random(Random)
            }
        } else if (nextEventTime < dayEndTime) {
            needRequestServiceInfo = false
            refreshTime = nextEventTime
        } else {
            needRequestServiceInfo = true
            refreshTime = dayEndTime + (0L..3600000L).random(Random)
        }
        // When neither case applies, or the target time is not after timeStamp, no refresh is
        // scheduled.
        if (needRequestServiceInfo != null && refreshTime > timeStamp) {
            refreshJob = viewModelScope.launch {
                delay(refreshTime - timeStamp)
                if (needRequestServiceInfo == true) {
                    // A full reload refetches everything with the loading state shown, and also
                    // announces the refresh on the bus.
                    requestInfo(true)
                    LiveEventBus.get<Any>("refresh_course_list").post(true)
                } else {
                    // A local recompute reuses the current list with fresh server time; it is
                    // skipped when the list is null or empty. Through refreshCoursePlans it
                    // schedules the next refresh, which keeps the chain going.
                    coursePlanLiveData.value?.takeIf { it.isNotEmpty() }?.let {
                        refreshCoursePlans(it, TimeUtil.getServerTimeMillis())
                    }
                }
            }
        }
    }

    /**
     * Blank dates and times become epoch or midnight placeholders. startDayHasYear and
     * endDayHasYear copy the yyyy-MM-dd values before startDay and endDay are rewritten to MM月dd日.
     * The course name is built only after the season fields are set, because buildCourseName reads
     * them.
     */
    private fun fillSeasonInfo(coursePlanBean: CoursePlanBean, season: Season) {
        coursePlanBean.apply {
            startDay = startDay.takeIf { !it.isNullOrEmpty() } ?: "1970-01-01"
            endDay = endDay.takeIf { !it.isNullOrEmpty() } ?: "1970-01-01"
            startTime = startTime.takeIf { !it.isNullOrEmpty() } ?: "00:00"
            endTime = endTime.takeIf { !it.isNullOrEmpty() } ?: "00:00"
            isFixTime = true
            seasonId = season.seasonId
            seasonType = season.seasonType
            term = season.term
            termCh = season.termCh
            seasonStartDay = season.startDay
            seasonEndDay = season.endDay
            courseName = buildCourseName(this)
            subjectType = getSubjectTypeById(subjectId ?: 0)
            startDayHasYear = startDay
            endDayHasYear = endDay
            startDay =
                TimeUtil.reformatDate(startDay, "yyyy-MM-dd", "MM月dd日")
            endDay =
                TimeUtil.reformatDate(endDay, "yyyy-MM-dd", "MM月dd日")
        }
    }

    private fun setCourseTips(it: CoursePlanBean) {
        // A tip is written only when nothing is done yet and the course is not finished.
        if (it.doneNum == 0 && it.courseState != CoursePlanBean.COMPLETE) {
            val term = if (it.term ?: 0 > 0) "-${it.term}" else ""
            // Short season label: the first character of seasonType plus "-term" when term is
            // positive. For example, a seasonType starting with 暑 gives 暑-2 for term 2, and 暑季
            // when no term is added.
            var seatShort = (it.seasonType?.substring(0, 1) ?: "") + term
            if (seatShort.length == 1) {
                seatShort += "季"
            }
            it.courseTips =
                "如${it.startDay}${it.startTime}~${it.endTime}未按时学习，则${it.subject}在${seatShort}将无法再学习。"
        }
    }

    /**
     * 更新课程状态列表
     *
     * @param coursePlanList 原始课程计划列表
     * @param timeStamp 当前时间截
     * @return 更新后的课程计划列表
     */
    private fun updateCourseStates(
        coursePlanList: List<CoursePlanBean>,
        timeStamp: Long
    ): List<CoursePlanBean> {
        // States are written into the beans themselves, and onEach returns the same list.
        return coursePlanList.onEach {
            // Custom (UN_ACTIVE) and canceled beans keep their state. They do not affect
            // nextEventTime, todayCourseCount or the actionable flag.
            if (it.courseState == CoursePlanBean.UN_ACTIVE || it.courseState == CoursePlanBean.CANCELED) {
                return@onEach
            }
            updateCourseState(it, timeStamp)
            setCourseTips(it)
        }
    }

    /**
     * 更新单个课程状态
     *
     * @param coursePlanBean 课程计划对象
     * @param timeStamp 当前时间截
     */
    private fun updateCourseState(coursePlanBean: CoursePlanBean, timeStamp: Long) {
        // Plans with no nextTimeStamp keep their current state and are not counted or scheduled.
        val nextTime = coursePlanBean.nextTimeStamp ?: return
        val isMiliing = coursePlanBean.gradeType ?: 0 / 10 == 2
        // Each course has a window from 30 minutes before to 90 minutes after nextTime. For
        // nextTime at 10:00, CAN_ENTER_CLASS applies from 9:30 to before 10:00, and ENTER_CLASS
        // applies from 10:00 to before 11:30.
        val startKeepingTime = nextTime - 30 * 60 * 1000
        val endKeepingTime = nextTime + 90 * 60 * 1000
        when {
            startKeepingTime <= timeStamp && timeStamp < nextTime -> {
                coursePlanBean.courseState = CoursePlanBean.CAN_ENTER_CLASS
                coursePlanBean.stateString = "去听课"
                hasOngoingCourse = true
            }

            nextTime <= timeStamp && timeStamp < endKeepingTime -> {
                coursePlanBean.courseState = CoursePlanBean.ENTER_CLASS
                coursePlanBean.stateString = "去听课"
                hasOngoingCourse = true
            }

            // This branch needs timeStamp strictly past the window. A timestamp exactly at
            // endKeepingTime, or an unfinished service count, falls through to CANT_ENTER_WAITING.
            timeStamp > endKeepingTime && coursePlanBean.serviceNum == coursePlanBean.currentNum -> {
                coursePlanBean.courseState = CoursePlanBean.COMPLETE
                coursePlanBean.stateString = "查看详情"
            }

            else -> {
                coursePlanBean.courseState = CoursePlanBean.CANT_ENTER_WAITING
                coursePlanBean.stateString = "查看详情"
            }
        }
        // Every non-complete state, including CANT_ENTER_WAITING, marks the list as having
        // something actionable.
        if (coursePlanBean.courseState != CoursePlanBean.COMPLETE) hasActionableCourse = true
        updateDayCounter(timeStamp, startKeepingTime, nextTime, endKeepingTime)
    }

    /**
     * 更新下一个事件时间
     */
    private fun updateNextEventTime(
        timeStamp: Long,
        startKeepingTime: Long,
        nextTime: Long,
        endKeepingTime: Long
    ) {
        // Takes the earliest of the three boundaries that is strictly after timeStamp, then keeps
        // the smallest across plans. For example, at 9:45 with nextTime 10:00, the candidates are
        // 10:00 and 11:30, so 10:00 is kept.
        val nextEventTime =
            listOf(startKeepingTime, nextTime, endKeepingTime)
                .filter { it > timeStamp }
                .minOrNull()
        nextEventTime?.let {
            if (this.nextEventTime == -1L || it < this.nextEventTime) {
                this.nextEventTime = it
            }
        }
    }

    /**
     * 更新当天课程计数
     */
    private fun updateDayCounter(
        timeStamp: Long,
        startKeepingTime: Long,
        nextTime: Long,
        endKeepingTime: Long
    ) {
        val endOfDay = TimeUtil.getDayStartMillis(timeStamp) + 86400000L
        // A plan counts for today when its window ends after now and no later than next midnight.
        // A window ending 00:30 tomorrow, or one that ended at 11:30 when it is now 12:00, is not
        // counted.
        if (timeStamp + 1 <= endKeepingTime && endKeepingTime <= endOfDay) {
            todayCourseCount++
        }
        updateNextEventTime(timeStamp, startKeepingTime, nextTime, endKeepingTime)
    }

    private suspend fun anyTimeRequest(): List<SubjectType> {
        // -1 marks that this path has no dated plans to count.
        todayCourseCount = -1
        val jdApiService = RetrofitClient.getService(JdApiService::class.java)
        val customApplyInfo = jdApiService.getCustomApplyInfo()
        // With no custom package, the ApiException ends the request block, and it becomes the
        // error in the posted state.
        if (!customApplyInfo.hasPackage) {
            throw ApiException(-100, "没有定制")
        }
        val subjectList = RetrofitClient.getService(JdApiService::class.java).getCustomSubjectList()
        val subjectTypeList = ArrayList<SubjectType>()
        if (!subjectList.isNullOrEmpty()) {
            // Subjects that fail conversion are skipped, so one bad entry does not fail the whole
            // list.
            subjectList.forEach {
                var subjectType: SubjectType? = null
                try {
                    subjectType = it.toSubjectType()
                } catch (_: Exception) {
                }
                if (subjectType != null) {
                    subjectTypeList.add(subjectType!!)
                }
            }
        }
        if (subjectTypeList.isNotEmpty()) {
            coursePlanLiveData.postValue(emptyList())
        }
        return subjectTypeList
    }

    private fun notifyPlanChange() {
        // The posted flag is true when custom plans exist without fixed-time ones, when a class
        // can be entered now, or when nothing is actionable.
        if (hasOtherInfo != true) {
            val onlyCustomCourses = hasCustomCourse && !hasFixedTimeCourse
            val shouldSetList = onlyCustomCourses || hasOngoingCourse || !hasActionableCourse
            LiveEventBus.get<Any>("change_2_plan_course_page").post(shouldSetList)
        }
    }

    private suspend fun fixTimeRequest(timeStamp: Long): List<SubjectType> {
        // Runs before plans are fetched. When the order status is true, this posts its own
        // page-switch event, and later plan changes post nothing.
        getOtherInfo()
        val jdApiService = RetrofitClient.getService(JdApiService::class.java)
        val coursePlanData =
            jdApiService.getCoursePlanClassList(UserUtils.instance.user.userID)

        val currentCoursePlanList: MutableList<CoursePlanBean> = ArrayList()
        // Active classes come first in the combined list, then enterable custom classes. Beans
        // whose class has no season skip the fill and state steps.
        coursePlanData.activeClasses?.forEach { classbean ->
            val classBeanList = classbean.list?.map { coursePlanBean ->
                classbean.season?.let {
                    fillSeasonInfo(coursePlanBean, it)
                    applyCanceledState(coursePlanBean)
                }
                coursePlanBean
            }
            if (!classBeanList.isNullOrEmpty()) {
                currentCoursePlanList.addAll(classBeanList)
            }
        }

        val customCoursePlanList: MutableList<CoursePlanBean> = ArrayList()
        coursePlanData.canEnterClasses?.forEach { classbean ->
            val classBeanList = classbean.list?.map { coursePlanBean ->
                // 这部分需要添加定制课的提示
                classbean.season?.let {
                    fillSeasonInfo(coursePlanBean, it)
                    applyCustomState(coursePlanBean)
                }
                // The class-level lock is copied onto each bean whether or not a season is
                // present.
                coursePlanBean.lock = classbean.lock
                coursePlanBean
            }
            if (!classBeanList.isNullOrEmpty()) {
                customCoursePlanList.addAll(classBeanList)
            }
        }

        val otherCoursePlans = refreshCoursePlans(currentCoursePlanList + customCoursePlanList, timeStamp)

        val order =
            arrayOf("数学", "语文", "英语", "物理", "化学", "生物", "历史", "地理", "科学")
        // associateBy keeps the last plan per subjectId, so a custom plan replaces an active plan
        // of the same subject. Subjects with an enterable class sort first, then subjects with an
        // active plan, then the fixed subject order. A subject missing from that order gets index
        // -1 and sorts ahead of listed ones.
        val distinctCoursePlans = otherCoursePlans
            .associateBy { it.subjectId }
            .values
            .sortedWith(
                compareByDescending<CoursePlanBean> { coursePlan ->
                    otherCoursePlans.any {
                        it.subjectId == coursePlan.subjectId && it.courseState in listOf(CoursePlanBean.ENTER_CLASS, CoursePlanBean.CAN_ENTER_CLASS)
                    }
                }.thenByDescending { coursePlan ->
                    otherCoursePlans.any {
                        it.subjectId == coursePlan.subjectId && it.isActive
                    }
                }.thenBy {
                    order.indexOf(it.subject)
                }
            )

        val subjectTypeList = ArrayList<SubjectType>()
        distinctCoursePlans.forEach { temp ->
            val subjectType: SubjectType? = temp.subjectId?.let { it.toSubjectType() }
            if (subjectType != null) {
                subjectTypeList.add(subjectType)
            }
        }
        return subjectTypeList
    }

    private suspend fun getOtherInfo() {
        if (hasOtherInfo != null) {
            return
        }
        val otherInfo = RetrofitClient.getService(JdApiService::class.java).getOrderStatusByCourse()

        if (otherInfo) {
            val hasAnyProxyInfo = RetrofitClient.getService(JdApiService::class.java).getCurrentServiceInfo()
            // The current-service result is posted to the same page-switch key that
            // notifyPlanChange uses.
            LiveEventBus.get<Any>("change_2_plan_course_page").post(hasAnyProxyInfo)
        }
        hasOtherInfo = otherInfo
    }

    private fun applyCanceledState(coursePlanBean: CoursePlanBean) {
        if (coursePlanBean.beCanceled == true) {
            coursePlanBean.courseState = CoursePlanBean.CANCELED
            coursePlanBean.stateString = "查看详情"
        }
    }

    private fun applyCustomState(coursePlanBean: CoursePlanBean) {
        val levelName = coursePlanBean.bookNames?.joinToString("/") ?: ""
        // The applicable books are joined with a slash, for example 适用A/B; with no book list the
        // label is just 适用.
        coursePlanBean.levelString = "适用$levelName"

        hasCustomCourse = true
        // UN_ACTIVE keeps this bean out of the timed state pass, so it stays in the 去定制 state
        // after refreshes.
        coursePlanBean.courseState = CoursePlanBean.UN_ACTIVE
        coursePlanBean.stateString = "去定制"
    }

    private suspend fun requestCustomType(): ShowDZXTypeResponse {
        val response = RetrofitClient.getService(JdApiService::class.java).getContentType()
        isJhxType = response.contentType == "JHX"
        return response
    }

    fun buildCourseName(bean: CoursePlanBean?): String {
        val term = if ((bean?.term ?: 0) > 0) "-${bean?.term}" else ""
        // Produces text like 【春-1】 followed by a space, the grade name (gradeTypeCh, else
        // gradeCh), the subject and saleMode. Term 0 or null drops the -term part.
        val name = "【" + (bean?.seasonType?.substring(0, 1) ?: "") + term + "】"
        val grade = bean?.gradeTypeCh ?: bean?.gradeCh ?: ""
        return("$name $grade${bean?.subject}${bean?.saleMode}")
    }

    override fun onCleared() {
        super.onCleared()
        refreshJob?.cancel()
        refreshJob = null
    }

    data class CustomCourseUiState(
        val timeStamp: Long = 0L,
        val isLoading: Boolean = false,
        val error: ApiException? = null,
        val subjectList: List<SubjectType>? = null,
        val remindCourseNum: Int? = null
    )

    fun requestInfo(showLoading: Boolean) {
        val timeStamp = TimeUtil.getServerTimeMillis()
        refreshTimestamp = timeStamp
        if (showLoading) {
            uiStateLiveData.postValue(CustomCourseUiState(timeStamp, true))
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Both requests run concurrently, and each is wrapped so its own failure is captured.
            // Any captured failure is then rethrown, so the outer result carries the error and
            // neither fetch path runs.
            val result = requestResultCatching {
                val deferredResults = listOf(
                    async { requestResultCatching { requestCustomType() } },
                    async { requestResultCatching { requestProxyInfo() } }
                ).awaitAll()

                deferredResults.forEach { result ->
                    Logger.logError(result.exception?.msg)
                    if (!result.isSuccess) throw result.exception as Throwable
                }

                // isJhxType is read only after awaitAll, because requestCustomType sets it inside
                // the parallel block.
                return@requestResultCatching if (isJhxType) {
                    fixTimeRequest(timeStamp)
                } else anyTimeRequest()
            }
            uiStateLiveData.postValue(
                CustomCourseUiState(
                    timeStamp = timeStamp,
                    isLoading = false,
                    error = result.exception,
                    subjectList = result.data,
                    remindCourseNum = todayCourseCount
                )
            )
        }
    }

    private suspend fun requestProxyInfo(): CustomProxyInfo {
        val jdApiService = RetrofitClient.getService(JdApiService::class.java)
        val customInfo = jdApiService.getCustomInfo()
        // Stored so isAgentMode can read it.
        proxyInfo = customInfo
        return customInfo
    }

    init {
        // Loading starts as soon as the ViewModel is built, and the loading state is posted first.
        requestInfo(true)
        nextEventTime = -1L
        dayEndTime = -1L
    }

    companion object
}
