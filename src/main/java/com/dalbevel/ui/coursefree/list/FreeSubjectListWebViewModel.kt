/*
 * Loads the filter options and recommended lessons for a web-based free-course list and publishes
 * them through two LiveData fields. requestWebFilterData first settles whether paid courses may be
 * shown, then fetches filter conditions and derives a default selection into selectInfo.
 * loadRecommendLesson later reads that selection to request lessons for a subject. Each public
 * request stores a SystemClock.elapsedRealtime stamp in its own field, and its coroutine posts
 * only if the stamp still matches, so a stale response that finishes late is dropped. Settings are
 * read from and written to DataStoreProperty as shared state.
 */
package com.dalbevel.ui.coursefree.list

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.http.exception.ApiException
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.FilterCondition
import com.dalbevel.model.FilterSelectInfo
import com.dalbevel.model.RecommendSection
import com.dalbevel.utils.UserUtils
import elverel.ElveRelManager
import app.util2.JsonSerializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.network.ApiService
import result.ApiResult
import result.RetrofitClient

class FreeSubjectListWebViewModel : BaseViewModel() {

    /**
     * Built by fillSelectInfo and stays null until a filter request gets that far;
     * loadRecommendLesson fails with an ApiException while it is null.
     */
    var selectInfo: FilterSelectInfo? = null

    val filterLiveData = MutableLiveData<ApiResult<FilterCondition>>()
    val recommendLiveData = MutableLiveData<ApiResult<List<RecommendSection>>>()

    /**
     * Stamps of the newest filter and recommend requests, compared when each coroutine finishes.
     */
    private var filterRequestTime = 0L
    private var recommendRequestTime = 0L

    /**
     * After fetching, prepends an "全部" auth type at index 0 and falls back to the single subject
     * "免费试听" when the server sends none.
     */
    private suspend fun getFilterData(): FilterCondition {
        val selectInfoStr = DataStoreProperty.userFilterCondition
        val selectInfo = JsonSerializer().fromJson(
            selectInfoStr,
            FilterSelectInfo::class.java
        )
        // -1 means no saved year, which is sent as a null selectYear.
        val year = selectInfo?.year?.year ?: -1
        val condition = RetrofitClient.getApiService(ApiService::class.java)
            .getCourseFilter(
                apiVersion = if (DataStoreProperty.commonConfig.styles.detailStyle == 1) 1 else 0,
                selectYear = (if (year == -1) null else year.toString())
            )
        condition.authTypes?.add(0, FilterSelectInfo.AuthType(-1, "全部"))
        if (condition.subjects.isNullOrEmpty())
            condition.subjects = arrayListOf("免费试听")
        return condition
    }

    /**
     * Picks the first auth type, a grade and a year from the server's conditions; when no filter
     * was saved, the year choice also seeds DataStoreProperty.userSelectYear.
     */
    private fun fillSelectInfo(condition: FilterCondition) {
        val selectInfo = FilterSelectInfo()

        val firstAuthType = condition.authTypes?.firstOrNull()
        val firstGrade = if (DataStoreProperty.userFilterCondition.isNotEmpty()) {
            val savedFilterSelectInfo = JsonSerializer().fromJson(
                DataStoreProperty.userFilterCondition,
                FilterSelectInfo::class.java
            )
            // The saved grade is kept only if the server still lists it; otherwise the user's
            // alias grade with "新" removed is used if listed, else null.
            if (condition.grades?.contains(savedFilterSelectInfo.grade.grade) != true) {
                UserUtils.getInstance().getUser().aliasGrade?.replace("新", "")?.let {
                    if (condition.grades?.contains(it) == true) it else null
                }
            } else savedFilterSelectInfo.grade.grade
        } else {
            // When "全部年级" is listed it is chosen directly; otherwise the first match of the server
            // default grade, then the corrected grade name, then the first listed grade.
            if (condition.grades?.contains("全部年级") != true) {
                UserUtils.getInstance().getUser()
                // Server default grade first, then the user's alias grade
                val defGrade = (condition.defGrade?.takeIf { it.isNotEmpty() }
                    ?: UserUtils.getInstance().getUser().aliasGrade ?: "").replace("新", "")
                val name = UserUtils.getInstance().getUser().correctGradeName().replace("新", "")
                condition.grades?.firstOrNull { it == defGrade }
                    ?: condition.grades?.firstOrNull { it == name }
                    ?: condition.grades?.firstOrNull()
            } else "全部年级"
        }
        // recYear counts only if it appears in years; with years [2023, 2024], recYear 2024 gives
        // 2024 and recYear 2022 gives null.
        val fYearHasData =
            condition.years?.firstOrNull { it == condition.recYear?.toInt() }

        if (firstAuthType != null) {
            selectInfo.authType = firstAuthType
        }
        // Fields left unset keep FilterSelectInfo's own defaults.
        if (firstGrade != null) {
            selectInfo.grade = FilterSelectInfo.Grade(firstGrade)
        }

        if (fYearHasData != null) {
            selectInfo.year = FilterSelectInfo.Year(fYearHasData)

            if (DataStoreProperty.userFilterCondition.isNullOrEmpty()) {
                DataStoreProperty.userSelectYear = fYearHasData
            }
        } else if (DataStoreProperty.userFilterCondition.isNullOrEmpty()) {
            DataStoreProperty.userSelectYear = condition.years?.firstOrNull() ?: -1
        }

        this.selectInfo = selectInfo
    }

    /**
     * A bypass user skips the server call; otherwise the server setting is stored. Both paths post
     * "show_scan_menu", and the server path also posts "hide_course_tab" when courses are hidden.
     * A failed request rethrows its exception or a fallback ApiException.
     */
    private suspend fun getShowPaidCourse() {
        if (ElveRelManager
                .shouldBypassCourseRestrictions(UserUtils.getInstance().getUser().userID)
        ) {
            DataStoreProperty.showAllCourse = true
            LiveEventBus.get("show_scan_menu", Unit::class.java).post(Unit)
            return
        }
        val requestResult = requestResultCatching {
            val response = RetrofitClient.getApiService(ApiService::class.java)
                .getShowPaidCourseSetting()
            DataStoreProperty.showAllCourse = response.showAllCourse
            LiveEventBus.get("show_scan_menu", Unit::class.java).post(Unit)
        }
        if (requestResult.isSuccess()) {
            return if (!DataStoreProperty.showAllCourse) {
                LiveEventBus.get("hide_course_tab", Unit::class.java).post(Unit)
            } else Unit
        }
        throw requestResult.exception() ?: ApiException(0, "请求课程失败")
    }

    fun loadRecommendLesson(subject: String, jdlExampleUrl: String = "") {
        val requestTime = SystemClock.elapsedRealtime()
        recommendRequestTime = requestTime
        // The "免费试听" subject is requested as "数学"; the result tag still carries the subject as
        // passed in.
        val realSubject = if (subject == "免费试听") {
            "数学"
        } else {
            subject
        }
        viewModelScope.launch {
            val requestResult = requestResultCatching {
                val selectInfo = this@FreeSubjectListWebViewModel.selectInfo
                    ?: throw ApiException(0, "未初始化筛选数据")
                // The last argument is true when not all courses are shown.
                val discoveryLesson = RetrofitClient.getApiService(ApiService::class.java)
                    .getRecommendLesson(
                        realSubject,
                        selectInfo.grade.grade,
                        !DataStoreProperty.showAllCourse
                    ).week
                val sections = discoveryLesson?.sections
                // A missing week or sections list yields an empty list rather than an error.
                if (discoveryLesson == null || sections == null) {
                    emptyList<RecommendSection>()
                } else {
                    // Each section copies playID and authType from its parent week object.
                    sections.forEach {
                        it.playID = discoveryLesson.playID
                        it.authType = discoveryLesson.authType
                    }
                    sections
                }
            }
            // Only the latest request publishes its result
            if (recommendRequestTime == requestTime) {
                // The tag carries subject and jdlExampleUrl as JSON so observers can tell which
                // call a result belongs to.
                val extraInfo = JsonSerializer().toJson(
                    mapOf(
                        "subject" to subject,
                        "jdlExampleUrl" to jdlExampleUrl
                    )
                )
                requestResult.tag = extraInfo
                recommendLiveData.postValue(requestResult)
            }
        }
    }

    /**
     * Returns the stamp, which is also set as the result tag so a caller can match a posted result
     * to its call.
     */
    fun requestWebFilterData(): Long {
        val requestTime = SystemClock.elapsedRealtime()
        filterRequestTime = requestTime
        viewModelScope.launch(Dispatchers.IO) {
            val requestResult = requestResultCatching {
                getShowPaidCourse()
                // When courses may not be shown, the request fails here and no filter data is
                // fetched.
                if (!DataStoreProperty.showAllCourse)
                    throw ApiException(0, "现在不能查看课程")
                getFilterData().also {
                    // Only the latest request applies its selection
                    if (filterRequestTime == requestTime) fillSelectInfo(it)
                }
            }
            // Only the latest request publishes its result
            if (filterRequestTime == requestTime) {
                requestResult.tag = requestTime
                filterLiveData.postValue(requestResult)
            }
        }
        return requestTime
    }
}
