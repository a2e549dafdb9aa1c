/*
 * Drives a course list screen: it loads whether paid courses are shown, the pinned course list and
 * the filter options, and publishes each result through LiveData for the UI to observe. refreshAll
 * runs those loads in a fixed order on the IO dispatcher, and any step that throws stops the steps
 * after it. Pin and unpin calls hit the server, reload the pinned list and report through
 * topCourseResult. Course level requests are tagged with requestCounter so that release() can make
 * replies still in flight be dropped. Each course from the server passes through prepareCourse
 * before it reaches the UI.
 */
package com.dalbevel.ui.coursefree.list

import adapter.OneShot
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.http.exception.ApiException
import com.zenvaro.utils.CrashReportCenter
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.CourseLevelInfoData
import com.dalbevel.model.FilterCondition
import com.dalbevel.model.FilterSelectInfo
import com.dalbevel.model.getSubjectTypeById
import com.dalbevel.model.video.Course
import com.dalbevel.utils.UserUtils
import elverel.ElveRelManager
import app.util2.JsonSerializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.ApiService
import result.ApiResult
import result.RetrofitClient
import java.util.concurrent.atomic.AtomicLong

class CourseFreeViewModel : BaseViewModel() {

    companion object

    /**
     * Posted only after a set-top attempt finishes, whether it succeeded or failed.
     */
    var updateEvent = MutableLiveData<Unit>()
        private set
    var refreshEvent = MutableLiveData<Unit>()
        private set
    /**
     * Receives a value only when refreshAll fails; a successful refresh posts nothing here.
     */
    var resultEvent = MutableLiveData<ApiResult<Unit>>()
        private set

    /**
     * Replaced as a whole list on each refreshTopList; every entry has hasTop set to true.
     */
    var topCourseList = MutableLiveData<ArrayList<Course>>()
        private set
    val selectInfo = MutableLiveData<FilterSelectInfo>()
    /**
     * Pairs the checked course with the state code chosen by checkCourseState.
     */
    val courseCheckResult = MutableLiveData<OneShot<Pair<Course, Int>>>()
    var courseLevelResult = MutableLiveData<OneShot<ApiResult<CourseLevelInfoData>>>()
        private set
    /**
     * extra on the posted result is true for a set-top attempt and false for a cancel.
     */
    val topCourseResult = MutableLiveData<ApiResult<Course>>()

    /**
     * Stays null until getFilterData has loaded it, and is changed in place after loading.
     */
    var filterCondition: FilterCondition? = null
        private set
    /**
     * Holds 2 until a pinned list loads, then the server's style, or 1 when the response has none.
     */
    var style: Int = 2
        private set

    private var levelJob: Job? = null
    private val requestCounter = AtomicLong()

    /**
     * Throws on failure instead of returning quietly, so a caller inside requestResultCatching
     * sees the whole chain fail. postValue is used because callers run on the IO dispatcher.
     */
    private suspend fun refreshTopList() {
        val result = requestResultCatching {
            requestTopCourseData()
        }
        if (!result.isSuccess) {
            throw result.exception ?: ApiException(0, "请求置顶列表失败")
        }
        topCourseList.postValue(result.data!!)
    }

    /**
     * Sends 0 when all courses are shown and 1 otherwise, so the showAllCourse setting must be
     * loaded before this runs.
     */
    private suspend fun requestTopCourseData(): ArrayList<Course> {
        val list = arrayListOf<Course>()
        val courseService = RetrofitClient.getService(ApiService::class.java)
        val result =
            courseService.getTopCourseList(if (DataStoreProperty.showAllCourse) 0 else 1)
        result.list?.let { topList ->
            for (course in topList) {
                course.hasTop = true
                prepareCourse(course)
                list.add(course)
            }
        }
        style = result.style ?: 1
        return list
    }

    /**
     * Only courses needing activation or a level get renamed. Leading digits and hyphens are cut
     * and every "课程" is removed, so "12-3物理课程" becomes "物理". A name made only of digits and
     * hyphens keeps index 0 and stays whole apart from that removal.
     */
    private fun cleanCourseName(course: Course) {
        if (course.isNeedActive != true && course.needLevel != true) {
            return
        }
        course.courseName?.let { name ->
            var index = 0
            for (i in name.indices) {
                if (!"1234567890-".contains(name[i])) {
                    index = i
                    break
                }
            }
            course.courseName = name.substring(index, name.length).replace("课程", "")
        }
    }

    /**
     * A null authCourseId is sent as 0 here, while cancelTopCourse skips the request. If the
     * server call succeeds but the reload throws, the posted result still counts as failed.
     */
    private fun setTopCourse(course: Course) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResultCatching {
                val courseService = RetrofitClient.getService(ApiService::class.java)
                courseService.setTopCourse(course.authCourseId ?: 0)
                refreshTopList()
                course
            }
            result.extra = true
            topCourseResult.postValue(result)
            updateEvent.postValue(Unit)
        }
    }

    private fun cancelTopCourse(course: Course) {
        course.authCourseId?.let { authCourseId ->
            viewModelScope.launch(Dispatchers.IO) {
                val result = requestResultCatching {
                    val courseService = RetrofitClient.getService(ApiService::class.java)
                    courseService.cancelTopCourse(authCourseId)
                    refreshTopList()
                    course
                }
                result.extra = false
                topCourseResult.postValue(result)
            }
        }
    }

    /**
     * The saved selection supplies only the year here; -1 means none saved, and the request then
     * sends a null year.
     */
    private suspend fun getFilterData() {
        val jsonSerializer = JsonSerializer()
        val userFilterCommand: FilterSelectInfo? =
            jsonSerializer.fromJson(
                DataStoreProperty.userFilterCondition,
                FilterSelectInfo::class.java
            )
        val year = userFilterCommand?.year?.year ?: -1
        val courseService = RetrofitClient.getService(ApiService::class.java)
        // the first parameter is left at its default value
        filterCondition = courseService.getCourseFilter(
            apiVersion = if (DataStoreProperty.commonConfig.styles.detailStyle == 1) {
                1
            } else {
                0
            },
            selectYear = if (year == -1) null else year.toString()
        )
        // Prepends an entry with id -1, so the firstOrNull in updateFilterSelectInfo picks it as
        // the default auth type.
        filterCondition?.authTypes?.add(0, FilterSelectInfo.AuthType(-1, "全部"))
        if (filterCondition?.subjects.isNullOrEmpty()) {
            filterCondition?.subjects = arrayListOf("免费试听")
        }
        updateFilterSelectInfo()
    }

    /**
     * Resolves the grade in this order. With a saved selection: the saved grade if still offered,
     * else the user's aliasGrade without "新", else no grade at all. Without one: keep "全部年级" if
     * offered, else defGrade (aliasGrade when defGrade is empty), then correctGradeName, then the
     * first offered grade.
     */
    private fun updateFilterSelectInfo() {
        val selectInfo = FilterSelectInfo()
        var authType = filterCondition?.authTypes?.firstOrNull()
        var grade: String? = "全部年级"
        // The recommended year is used only if it also appears in the offered years.
        var reYear = filterCondition?.years?.firstOrNull { it == filterCondition?.recYear?.toInt() }
        val userFilterCondition = DataStoreProperty.userFilterCondition
        if (userFilterCondition.isNotEmpty()) {
            val jsonSerializer = JsonSerializer()
            val userFilterCommand = jsonSerializer.fromJson(
                userFilterCondition,
                FilterSelectInfo::class.java
            )
            val hasSaveGrade =
                filterCondition?.grades?.contains(userFilterCommand.grade.grade) ?: false
            if (hasSaveGrade) {
                grade = userFilterCommand.grade.grade
            } else {
                val userGradeName = UserUtils.getInstanceHolder().user.aliasGrade?.replace("新", "")
                val userGrade = filterCondition?.grades?.contains(userGradeName) ?: false
                if (userGrade) {
                    grade = userGradeName
                } else {
                    grade = null
                }
            }
        } else if (filterCondition?.grades?.contains("全部年级") == true) {
            // keeps the default "全部年级"
        } else {
            val user = UserUtils.getInstanceHolder().user
            val defGradeName = (filterCondition?.defGrade?.takeIf { it.isNotEmpty() }
                ?: UserUtils.getInstanceHolder().user.aliasGrade).orEmpty().replace("新", "")
            grade = filterCondition?.grades?.find { it == defGradeName }
                ?: filterCondition?.grades?.find { it == UserUtils.getInstanceHolder().user.correctGradeName().replace("新", "") }
                        ?: filterCondition?.grades?.firstOrNull()
        }
        authType?.let {
            selectInfo.authType = it
        }
        grade?.let {
            selectInfo.grade = FilterSelectInfo.Grade(it)
        }
        // userSelectYear is written only when nothing is saved. It falls back to the first offered
        // year, or -1 when there are no years.
        reYear?.let {
            selectInfo.year = FilterSelectInfo.Year(reYear)
            if (DataStoreProperty.userFilterCondition.isEmpty()) {
                DataStoreProperty.userSelectYear = it
            }
        } ?: run {
            if (DataStoreProperty.userFilterCondition.isEmpty()) {
                DataStoreProperty.userSelectYear = filterCondition?.years?.firstOrNull() ?: -1
            }
        }
        // this is needed because a local val shadows the LiveData.
        this.selectInfo.postValue(selectInfo)
    }

    /**
     * When the restriction check returns false, the setting comes from the server, and
     * hide_course_tab is posted if paid courses are hidden. Otherwise all courses are shown
     * without a request.
     */
    private suspend fun getShowPaidCourse() {
        if (!ElveRelManager.shouldBypassCourseRestrictions(UserUtils.getInstanceHolder().user.userID)) {
            val result = requestResultCatching {
                val courseService = RetrofitClient.getService(ApiService::class.java)
                val showPaidCourse = courseService.getShowPaidCourseSetting()
                DataStoreProperty.showAllCourse = showPaidCourse.showAllCourse
                LiveEventBus.get("show_scan_menu", Unit::class.java).post(Unit)
            }
            if (!result.isSuccess) {
                throw result.exception ?: ApiException(0, "请求课程失败")
            }

            if (!DataStoreProperty.showAllCourse) {
                LiveEventBus.get("hide_course_tab", Unit::class.java).post(Unit)
            }
        } else {
            DataStoreProperty.showAllCourse = true
            LiveEventBus.get("show_scan_menu", Unit::class.java).post(Unit)
        }
    }

    /**
     * Bumping the counter makes any courseLevelData reply already launched fail its counter check
     * and drop its result. Cancelling the job stops the request itself when possible.
     */
    fun release() {
        requestCounter.incrementAndGet()
        levelJob?.cancel()
        levelJob = null
        courseCheckResult.value?.take()
        courseLevelResult.value?.take()
    }

    /**
     * A course is effective only when publishState is 1 and it is not locked. The try leaves
     * showYearString unchanged for a non-numeric studyYear.
     */
    fun prepareCourse(course: Course) {
        course.forbidByPlan = course.isLocked
        course.effective = course.publishState == 1 && !course.forbidByPlan
        course.subjectType = getSubjectTypeById(course.subjectId)
        try {
            val currentYear = course.studyYear?.toInt() ?: 0
            // Example: 2023 gives "23-24" plus the suffix, while 1977 or below (including a
            // missing year read as 0) gives "无".
            course.showYearString =
                if (currentYear <= 1977) {
                    "无"
                } else {
                    "${currentYear.toString().subSequence(2, 4)}-${
                        (currentYear + 1).toString().subSequence(2, 4)
                    }学年"
                }
        } catch (_: Exception) {
        }
        cleanCourseName(course)
    }

    /**
     * The first matching branch wins, so publish state is checked before activation, and
     * activation before the plan lock.
     */
    fun checkCourseState(course: Course) {
        when {
            course.publishState == 0 -> {
                courseCheckResult.value = OneShot(Pair(course, 1002))
            }

            course.publishState == 2 -> {
                courseCheckResult.value = OneShot(Pair(course, 1003))
            }

            course.isNeedActive == true -> {
                courseCheckResult.value = OneShot(Pair(course, 1001))
            }

            course.forbidByPlan -> {
                courseCheckResult.value = OneShot(Pair(course, 1004))
            }

            else -> {
                courseCheckResult.value = OneShot(Pair(course, 1006))
            }
        }
    }

    fun toggleTopCourse(course: Course) {
        if (!course.hasTop) {
            setTopCourse(course)
        } else {
            cancelTopCourse(course)
        }
    }


    /**
     * The counter is read before launch and compared again on Main before delivery. A newer call
     * also cancels the previous job, so normally only the latest request delivers a result.
     */
    fun courseLevelData(course: Course, level: Int?) {
        val currentRequest = requestCounter.get()
        levelJob?.cancel()
        levelJob = viewModelScope.launch(Dispatchers.IO) {
            val result = requestResultCatching {
                val courseService = RetrofitClient.getService(ApiService::class.java)
                courseService.getCourseLevelByAuth(course.authCourseId, level)
            }
            // Attaches the requested course so the observer can tell which course the result is
            // for.
            result.extra = course
            withContext(Dispatchers.Main) {
                if (currentRequest != requestCounter.get()) {
                    return@withContext
                }
                courseLevelResult.value = OneShot(result)
            }
        }
    }

    /**
     * getShowPaidCourse must come first because requestTopCourseData reads showAllCourse, and the
     * filter load comes last. A failure is reported to CrashReportCenter with code 0 and a default
     * message when the exception gives none.
     */
    fun refreshAll() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResultCatching {
                getShowPaidCourse()
                refreshTopList()
                getFilterData()
            }
            if (!result.isSuccess) {
                CrashReportCenter.reportCoded(
                    "native home course list fail",
                    "原生首页课程列表加载失败",
                    result.exception?.code ?: 0,
                    result.exception?.message ?: "请求课程失败",
                    result.exception,
                    null,
                )
                resultEvent.postValue(result)
            }
        }
    }
}
