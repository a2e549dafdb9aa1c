package com.dalbevel.ui.coursefree.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.ApiService
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.RecentlyLesson
import com.dalbevel.model.RecommendMenu
import com.dalbevel.model.RecommendSection
import com.dalbevel.model.TextReadingData
import com.dalbevel.model.getSubjectTypeByName
import com.dalbevel.model.video.Course
import com.dalbevel.model.video.PlayLesson
import com.zenvaro.http.exception.ApiException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import result.ApiResult
import result.RetrofitClient

/**
 * One subject page of the free course tab: the subject's course list (paged, filtered by the
 * shared CourseFreeViewModel's selection), its recommend menus, the recently learned lesson, this
 * week's recommended sections and the text-reading state.
 */
class FreeSubjectViewModel : BaseViewModel() {

    /** The tab's shared view model (filter selection, top list); set by the page. */
    var courseFreeViewModel: CourseFreeViewModel? = null

    var subject: String = ""

    /** The page last requested; 1 is the first page. */
    var page = 0
        private set
    var totalCount = 0
        private set

    var menus: MutableList<RecommendMenu> = mutableListOf()
        private set
    var sections: List<RecommendSection> = arrayListOf()
        private set
    var recentLesson: RecentlyLesson? = null
        private set
    var textReadData: TextReadingData? = null
        private set

    val courseListLiveData = MutableLiveData<ApiResult<List<Course>>>()
    val lessonLiveData = MutableLiveData<ApiResult<PlayLesson>>()
    val refreshDoneLiveData = MutableLiveData<Unit>()

    private var listJob: Job? = null

    private val service: ApiService get() = RetrofitClient.getService(ApiService::class.java)

    /** Reloads the subject's header data, then the first course page. */
    fun reloadCourses() {
        val selectInfo = courseFreeViewModel?.selectInfo?.value
        page = 0
        viewModelScope.launch {
            val grade = selectInfo?.grade?.grade ?: ""
            val year = selectInfo?.year?.year?.takeIf { it > 1977 }
            requestValue { service.getRecommendLesson(subject, grade, !DataStoreProperty.showAllCourse) }.let {
                recentLesson = it?.recent
                val week = it?.week
                // The server gives playID and authType once per week, so every section takes them.
                sections = week?.sections?.onEach { section ->
                    section.playID = week.playID
                    section.authType = week.authType
                } ?: arrayListOf()
            }
            menus = requestValue {
                service.jdlRecommendSection(getSubjectTypeByName(subject).subjectId, grade, year)
            }?.toMutableList() ?: mutableListOf()
            if (menus.any { it.type == 8 }) {
                textReadData = requestValue { service.checkFollow(subject, year, grade) }
            }
            refreshDoneLiveData.postValue(Unit)
        }
        queryCourseList()
    }

    /** Requests the next course page. */
    fun queryCourseList() {
        val selectInfo = courseFreeViewModel?.selectInfo?.value
        val nextPage = page + 1
        listJob?.cancel()
        listJob = viewModelScope.launch {
            val result = requestResultCatching {
                val info = selectInfo ?: throw ApiException(0, "未初始化筛选数据")
                val data = service.getCourseData(
                    pageNum = nextPage,
                    studyYear = info.year.year.takeIf { it > 1977 },
                    authType = info.authType.authType.takeIf { it >= 0 },
                    grade = info.grade.grade,
                    subjectName = subject,
                    lastPageId = null,
                    onlyGive = if (DataStoreProperty.showAllCourse) 0 else 1,
                    apiVersion = if (DataStoreProperty.commonConfig.styles.detailStyle == 1) 1 else 0
                )
                totalCount = data.total ?: 0
                val list: List<Course> = data.list ?: arrayListOf()
                list.forEach { courseFreeViewModel?.prepareCourse(it) }
                list
            }
            page = nextPage
            courseListLiveData.postValue(result)
        }
    }

    /** Drops the shared level request when the page comes back into view. */
    fun release() {
        courseFreeViewModel?.release()
    }

    /** Reports that the text-reading entry was opened before it was granted. */
    fun uploadClickTextRead() {
        viewModelScope.launch {
            requestValue { service.noticeFollow() }
        }
    }

    /** Plays the week's recommended sections, starting at the section with the given id. */
    fun postRecommendLesson(id: String, list: List<Any?>) {
        val recommend = list.filterIsInstance<RecommendSection>()
        val first = recommend.firstOrNull()
        if (first == null) {
            lessonLiveData.postValue(ApiResult(ApiException(0, "课程数据异常")))
            return
        }
        val playId = first.playID
        lessonLiveData.postValue(
            ApiResult(
                PlayLesson(
                    salesCourseGuid = "-2",
                    realCourseGuid = "-2",
                    textbookId = -2,
                    playId = playId,
                    combineLessonId = "7--2-$playId",
                    playType = 7,
                    authType = first.authType,
                    level = -1,
                    playName = "推荐视频",
                    subjectId = getSubjectTypeByName(subject).subjectId,
                    startSectionId = id
                )
            )
        )
    }
}
