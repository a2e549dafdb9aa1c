/*
 * Builds the course list for one subject on the custom-course screen and publishes it through
 * uiState. requestSubjectCourse picks a source from the parent view model's isJhxType: either the
 * local course plan filtered by subjectId, or a network list of signed and unsigned any-time
 * courses mapped to beans. Both sources pass through groupCourses, which sets item types and
 * inserts group headers in a fixed order. courseList is shared state that only collects
 * continue-sale placeholders, and it is cleared at the start of every request.
 */
package com.dalbevel.ui.coursecustom.custom_list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.ApiService as JdApiService
import app.util2.TimeUtil
import com.zenvaro.http.HttpRequest
import com.zenvaro.http.exception.ApiException
import com.dalbevel.model.StEventMap
import com.dalbevel.model.courseplan.AnyTimeCourse
import com.dalbevel.model.courseplan.CoursePlanBean
import com.dalbevel.model.courseplan.StudyLevel
import com.dalbevel.model.getSubjectTypeById
import com.dalbevel.model.getSubjectTypeByName
import com.dalbevel.model.toSubjectType
import com.dalbevel.statistics.StUploader
import app.courseplan3.buildTitle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import result.RetrofitClient

class CustomCourseListViewModel : BaseViewModel() {

    /**
     * Server time of the latest requestSubjectCourse call. It is set before the coroutine starts,
     * and the same value is stamped into every state that request posts.
     */
    var timeStamp: Long = 0
        private set

    /**
     * In the local path it is matched against each plan's subjectId; in the network path it is
     * mapped to a subject name.
     */
    var subjectId: Int = 0

    /**
     * Supplies flags, proxy info and the local plan. When it is null, the network path is used, no
     * agent header is shown and the remind count sent is 0.
     */
    var customCourseViewModel: CustomCourseViewModel? = null

    /**
     * Only the local path fills this list. It is emptied inside each request coroutine before new
     * data loads.
     */
    val courseList = arrayListOf<CoursePlanBean>()

    data class SubjectCourseUiState(
        val timeStamp: Long = 0,
        val isLoading: Boolean = false,
        val error: ApiException? = null,
        val courseList: List<CoursePlanBean>? = null
    )

    /**
     * It is updated with postValue. A loading state and the result state of the same request carry
     * the same timeStamp.
     */
    val uiState = MutableLiveData<SubjectCourseUiState>()

    /**
     * Appends a continue-sale placeholder (REMIND_CONTINUE, TYPE_ALERT) to courseList, not to the
     * grouped list that is returned.
     */
    private fun CoursePlanBean.addContinueSalePlaceholder() {
        if (toBeContinued != true) return
        // The placeholder is skipped only when the parent has other info and the season name
        // contains 春 or 秋. With a null parent or a null seasonName, a placeholder is always added.
        val continueSaleToCurrent = customCourseViewModel?.hasOtherInfo == true &&
                (continueSaleInfo?.seasonName?.contains("春") == true
                        || continueSaleInfo?.seasonName?.contains("秋") == true)
        if (!continueSaleToCurrent) {
            courseList.add(
                CoursePlanBean(
                    courseName = courseName,
                    courseState = CoursePlanBean.REMIND_CONTINUE,
                    continueSaleInfo = continueSaleInfo,
                    term = term
                ).also { it.itemType = CoursePlanBean.TYPE_ALERT }
            )
        }
    }

    /**
     * ENTER_CLASS always puts a signed course in the "已定制课程" group; empty strings and
     * non-positive lastTrainingId become null.
     */
    private fun signedCourseToBean(course: AnyTimeCourse): CoursePlanBean =
        CoursePlanBean(
            isFixTime = false,
            subject = course.subjectName,
            subjectId = getSubjectTypeByName(course.subjectName).subjectId,
            subjectType = getSubjectTypeByName(course.subjectName),
            gradeCh = course.grade,
            levelName = course.levelInfo.levelName.takeIf { it.isNotEmpty() },
            levelKey = course.levelInfo.levelCode.takeIf { it.isNotEmpty() },
            seasonType = course.season.takeIf { !it.isNullOrEmpty() },
            saleMode = course.saleMode?.takeIf { it.isNotEmpty() },
            reservationId = course.reservationId,
            courseState = CoursePlanBean.ENTER_CLASS,
            studyDate = course.studyDate?.takeIf { it.isNotEmpty() },
            arrangement = course.arrangement?.takeIf { it.isNotEmpty() },
            applicableVersion = course.applicableVersion?.takeIf { it.isNotEmpty() },
            progress = course.progress?.takeIf { it.isNotEmpty() },
            currentIndex = course.currentIndex,
            lastStudyContent = course.lastStudyContent?.takeIf { it.isNotEmpty() },
            lastTrainingId = course.lastTrainingId?.takeIf { it > 0 },
            editionCh = course.editionName.takeIf { !it.isNullOrEmpty() }
        ).apply {
            // buildTitle receives the fully constructed bean, so the title is assigned after every
            // constructor field is filled.
            courseName = buildTitle(this)
            stateString = "查看详情"
            levelList = arrayListOf(course.levelInfo.toStudyLevel())
            // A grade containing 初 gives 1 and one containing 高 gives 2, checked in that order;
            // any other grade, or a null gradeCh, gives null.
            gradeType = if (gradeCh?.contains("初") == true) 1 else if (gradeCh?.contains("高") == true) 2 else null
            // Nulls become the text "null": subject 数学, grade 初一 and no season give "数学_初一_null".
            uniStr = "${subject}_${gradeCh}_${seasonType}"
            beCancel = false
            isGiveUp = false
        }

    /**
     * UN_ACTIVE is not one of the customized states, so grouping falls to the isActive check. If
     * applicableVersion is null, levelString reads "适用null". startDay keeps the raw studyDate,
     * even when it is empty.
     */
    private fun unsignCourseToBean(course: AnyTimeCourse): CoursePlanBean {
        // A single toSubjectType lookup feeds both subjectId and subjectType.
        val type = course.subjectName.toSubjectType()
        return CoursePlanBean(
            isFixTime = false,
            subject = course.subjectName,
            subjectId = type.subjectId,
            subjectType = type,
            gradeCh = course.grade,
            seasonType = course.season?.takeIf { it.isNotEmpty() },
            saleMode = course.saleMode?.takeIf { it.isNotEmpty() },
            levelString = "适用" + course.applicableVersion,
            startDay = course.studyDate,
            courseState = CoursePlanBean.UN_ACTIVE,
            studyDate = course.studyDate?.takeIf { it.isNotEmpty() },
            arrangement = course.arrangement?.takeIf { it.isNotEmpty() },
            applicableVersion = course.applicableVersion?.takeIf { it.isNotEmpty() },
            progress = course.progress?.takeIf { it.isNotEmpty() },
            currentIndex = course.currentIndex,
            lastStudyContent = course.lastStudyContent?.takeIf { it.isNotEmpty() },
            lastTrainingId = course.lastTrainingId?.takeIf { it > 0 }
        ).apply {
            courseName = buildTitle(this)
            stateString = "去定制"
            val levels = course.levelList?.map { it.toStudyLevel() }
            // 跳过没有 key 的等级
            val levelMap = LinkedHashMap<String, StudyLevel>()
            // For a duplicate key, the first position is kept but the later level object replaces
            // the earlier one.
            levels?.forEach { level -> level.key?.let { levelMap[it] = level } }
            this.levels = levelMap
            // Unlike levels, levelList keeps keyless levels too, and it stays null when the course
            // has no level list.
            levelList = levels
            gradeType = if (gradeCh?.contains("初") == true) 1 else if (gradeCh?.contains("高") == true) 2 else null
            uniStr = "${subject}_${gradeCh}_${seasonType}"
        }
    }

    private fun createGroupHeader(title: String): CoursePlanBean =
        CoursePlanBean(courseName = title).also { it.itemType = CoursePlanBean.TYPE_TITLE }

    private fun groupCourses(courses: List<CoursePlanBean>): List<CoursePlanBean> {
        if (courses.isEmpty()) return emptyList()
        // Only the local path is sorted: courseState ascending, then seasonId descending, then
        // saleMode descending. Network results keep server order, with signed courses before
        // unsigned ones.
        val sortedList = if (customCourseViewModel?.isJhxType == true) {
            courses.sortedWith(SaleModeComparator(SeasonIdComparator(CourseStateComparator())))
        } else {
            courses
        }
        // 分组顺序：已定制 > 定制更多 > 已结束 > 已取消
        val groupOrder = listOf("已定制课程", "定制更多课程", "已结束", "已取消")
        // The output follows groupOrder, so the iteration order of this map does not matter.
        val groupMap = mutableMapOf<String, MutableList<CoursePlanBean>>()
        sortedList.forEach { c ->
            val key = when {
                // State takes priority over isActive, so an inactive course in one of these states
                // still counts as customized.
                c.courseState in listOf(
                    CoursePlanBean.CAN_ENTER_CLASS, CoursePlanBean.ENTER_CLASS, CoursePlanBean.CANT_ENTER_WAITING
                ) -> "已定制课程"
                !c.isActive -> "定制更多课程"
                else -> when(c.courseState) {
                    CoursePlanBean.COMPLETE -> "已结束"
                    CoursePlanBean.CANCELED -> "已取消"
                    else -> "其他"
                }
            }
            groupMap.getOrPut(key) { mutableListOf() }.add(c)
        }
        // Courses keyed "其他" are not in groupOrder, so they never reach the result. For a
        // non-agent, a signed ENTER_CLASS course plus an inactive unsigned course gives [signed
        // row, "定制更多课程" header, unsigned row].
        val result = mutableListOf<CoursePlanBean>()
        // TYPE_PLAN_APPLIED marks customized rows, TYPE_PLAN the rest, and TYPE_TITLE the headers.
        groupOrder.forEach { key ->
            groupMap[key]?.let { list ->
                if (key == "已定制课程") list.forEach { it.itemType = CoursePlanBean.TYPE_PLAN_APPLIED }
                else list.forEach { it.itemType = CoursePlanBean.TYPE_PLAN }
                // "已定制课程"分组标题仅对代理商显示
                if (customCourseViewModel?.proxyInfo?.isAgent == true || key != "已定制课程") {
                    result.add(createGroupHeader(key))
                }
                // itemType was set on the caller's own bean objects, so the input beans are
                // changed as well.
                result.addAll(list)
            }
        }
        return result
    }

    //任意时长的课程列表
    private suspend fun requestAnyTimeCourse(): List<CoursePlanBean> {
        // The first argument is the parent's remind count, defaulting to 0. The last argument is
        // true unless proxy info is present and marked formal.
        val api = RetrofitClient.getService(JdApiService::class.java)
        val subjectName = getSubjectTypeById(subjectId).subjectName
        val data = api.getNonFixedTimeClassList(
            customCourseViewModel?.remindCourseNumLiveData?.value ?: 0,
            subjectName,
            customCourseViewModel?.proxyInfo?.isAgent == true,
            customCourseViewModel?.proxyInfo?.isFormal != true
        )
            // Signed beans are added first, then unsigned ones; a null list on either side adds
            // nothing.
            val list = mutableListOf<CoursePlanBean>().apply {
            data.signed?.forEach { add(signedCourseToBean(it)) }
            data.unsign?.forEach { add(unsignCourseToBean(it)) }
        }
        return groupCourses(list)
    }

    //从已有课程计划中筛选当前学科的课程并分组
    private fun loadCourseList(): List<CoursePlanBean> {
        // The parent's current LiveData value is read once. A null parent or value gives an empty
        // list, and groupCourses then returns no rows.
        val list = (customCourseViewModel?.coursePlanLiveData?.value ?: emptyList())
            .filter { it.subjectId == subjectId }
        // Placeholders are appended in display order, and only for beans that survived grouping,
        // so "其他" courses get none.
        return groupCourses(list).also { courses ->
            courses.forEach { it.addContinueSalePlaceholder() }
        }
    }

    fun requestSubjectCourse(showLoading: Boolean) {
        // timeStamp is updated before any state is posted, so it already reflects this call when
        // the loading state arrives.
        val time = TimeUtil.getServerTimeMillis().also { timeStamp = it }
        // The local path shows no loading state; the network path shows one only when the caller
        // asks for it.
        if (customCourseViewModel?.isJhxType != true && showLoading) {
            uiState.postValue(SubjectCourseUiState(time, true))
        }
        viewModelScope.launch {
            val dataWrapper = requestResultCatching {
                // Clearing inside the coroutine drops the placeholders from the previous request
                // before new ones are added.
                courseList.clear()
                if (customCourseViewModel?.isJhxType == true) {
                    loadCourseList()
                } else {
                    requestAnyTimeCourse()
                }
            }
            // The result state keeps the request's time and carries whatever error and data the
            // wrapper returned.
            uiState.postValue(SubjectCourseUiState(time, false, dataWrapper.error, dataWrapper.data))
        }
    }

    fun uploadSt(eventId: Int, eventValue: Int) {
        // GlobalScope is not tied to the ViewModel, so the upload keeps running after the screen
        // is cleared. Its result is ignored.
        GlobalScope.launch(Dispatchers.IO) {
            HttpRequest.withDataWrapper {
                val map = StEventMap().customListEvent(eventId, eventValue)
                StUploader.upload(map.map)
            }
        }
    }
}
