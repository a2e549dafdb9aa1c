/*
 * Backs a phone search screen. It runs paged keyword searches, turns each hit into display text
 * with keyword spans, and keeps the subject, grade and level filter lists. It also resolves a
 * chosen hit into a playable lesson or course detail. Each request launches a coroutine in
 * viewModelScope, wraps its network calls in requestResult or requestResultCatching, and posts the
 * outcome to a LiveData field. userSearch is the hub: loadNextPage and reloadFirstPage replay it
 * with the stored text and filter names, and searchTime lets only the newest call write state.
 */
package com.dalbevel.ui.search.phone

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.zenvaro.http.exception.ApiException
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.CourseLevelInfoData
import com.dalbevel.model.LastCourseLevel
import com.dalbevel.model.LessonData
import com.dalbevel.model.SearchFilter
import com.dalbevel.model.SearchLesson
import com.dalbevel.model.getSubjectTypeById
import com.dalbevel.model.video.Course
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.SearchHot
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import app.network.ApiService
import app.network.ApiResponse
import result.ApiResult
import result.RetrofitClient.getApiService
import app.util.Logger
import java.util.ArrayList
import java.util.Date
import java.util.regex.Pattern

class PhoneSearchViewModel : BaseViewModel() {

    /**
     * Text of the newest search that finished, saved even when that search failed; set only inside
     * userSearch after the searchTime check, so paging and reloading repeat that text.
     */
    var fullText = ""
        private set
    /**
     * total and page are updated only when the newest search succeeds; page holds that search's
     * pageNo, so loadNextPage asks for page + 1.
     */
    var total = 0
    var page = 0
    /**
     * Filter lists are filled from the first page of a search started while all three lists are
     * empty; resetFilters empties them so the next first-page search fills them again.
     */
    private var subjectFilters: List<SearchFilter> = ArrayList()
    private var gradeFilters: List<SearchFilter> = ArrayList()
    var levelFilters: List<SearchFilter> = ArrayList()
        private set
    /**
     * Selected filter names are overwritten by every userSearch call as soon as it starts, even if
     * its result is later dropped as stale.
     */
    var gradeName: String? = null
        private set
    var subjectName: String? = null
        private set
    var levelName: String? = null
        private set
    /**
     * Set by loadCourseInfo just before it posts, and read by loadCourseLevelData to pick the
     * level that becomes lastCourseLevel.
     */
    var courseLevelCode: String = ""
    /**
     * Start time of the most recent userSearch; a call whose own start time no longer matches when
     * it finishes posts nothing.
     */
    private var searchTime = 0L
    /**
     * Written from the gift pop-up response while popUpGiftCourse runs on the Default dispatcher.
     */
    var popType: Int? = null

    val searchHotData = MutableLiveData<ApiResult<List<SearchHot>>>()
    val searchResultData = MutableLiveData<ApiResult<List<SearchLesson>>>()
    val resetHistoryData = MutableLiveData<ApiResult<ApiResponse>>()
    val playLessonData = MutableLiveData<ApiResult<PlayLesson>>()
    val searchTextData = MutableLiveData<String>()
    val flagData = MutableLiveData<Boolean>()
    val needActiveCodeData = MutableLiveData<String>()
    val needBuyLessonData = MutableLiveData<SearchLesson>()
    val courseInfoData = MutableLiveData<ApiResult<Course>>()
    val courseLevelInfoData = MutableLiveData<ApiResult<CourseLevelInfoData>>()
    var lastLesson: SearchLesson? = null
    val popUpGiftData = MutableLiveData<ApiResult<Int>>()

    /**
     * Flags as selected only the entries whose name equals subjectName and returns the same list
     * objects, so callers see flags on the stored filters; with subjectName null, every entry with
     * a non-null name is unselected.
     */
    fun refreshSubjectFilters(): List<SearchFilter> {
        Logger.d("currentSubjectName --$subjectName")
        subjectFilters.forEach {
            Logger.d("subjectName --${it.name}  ${it.name == subjectName} ")
        }
        subjectFilters.forEach {
            it.isSelect = it.name == subjectName
        }
        return subjectFilters
    }

    /**
     * Same selection rule as refreshSubjectFilters, applied to gradeFilters with gradeName.
     */
    fun refreshGradeFilters(): List<SearchFilter> {
        gradeFilters.forEach {
            it.isSelect = it.name == gradeName
        }
        return gradeFilters
    }

    /**
     * Because page changes only on success, a failed next-page load is retried with the same page
     * number.
     */
    fun loadNextPage() {
        userSearch(fullText, subjectName, gradeName, levelName, page + 1)
    }

    /**
     * Builds a PlayLesson for a hit. When detailStyle is not 1 it checks purchase first: if a
     * purchase is needed, the hit goes to needBuyLessonData and the call aborts with code -102.
     * Codes -101 and -102 are kept off playLessonData, since their dedicated LiveData already
     * carried them.
     */
    fun getPlayLesson(searchLesson: SearchLesson, autoSetLesson: Boolean = false) = viewModelScope.launch {
        val apiResult = requestResultCatching {
            if (DataStoreProperty.commonConfig.styles.detailStyle != 1) {
                val api = getApiService(ApiService::class.java)
                val authCoursePopUpData =
                    api.getAuthCourseByCode(searchLesson.courseTermCode, searchLesson.singleCourseCode)
                //需购买
                if (authCoursePopUpData.needBuy == true) {
                    needBuyLessonData.postValue(searchLesson)
                    throw ApiException(-102, "需要购买")
                }
            }
            val api = getApiService(ApiService::class.java)
            val courseDetail = api.getCourseDetail(searchLesson.courseTermCode)
            // Course detail and the lesson tree are both fetched before the activation check, so
            // an inactive course still costs both requests.
            val courseLessons = getApiService(ApiService::class.java)
                .getHorizontalCourseLesson(searchLesson.courseTermCode, searchLesson.courseLevelCode)
            if (courseDetail.isNeedActive == true) {
                needActiveCodeData.postValue(searchLesson.singleCourseCode)
                throw ApiException(-101, "需要激活")
            }
            // catalogId is turned into a string to compare with LessonData.id across the nested
            // tree; no match makes the result a failure.
            val lessonData = findLessonById(courseLessons.lessons, searchLesson.catalogId.toString())
                ?: throw ApiException(0, "没找到可播放的课程")
            courseLessons.let {
                // For courseType 2 the combined id is 2-textbook-level-catalog, e.g. textbook 7,
                // level 3, catalog 15 gives "2-7-3-15"; any other type gives 1-realCourse-catalog,
                // e.g. "1-40-15".
                PlayLesson(
                    salesCourseGuid = it.salesCourseID ?: "",
                    realCourseGuid = it.getRealCourseID(),
                    textbookId = it.getTextBookId(),
                    playId = searchLesson.catalogId.toString(),
                    combineLessonId = if (it.courseType == 2) "2-${it.getTextBookId()}-${searchLesson.levelId}-${searchLesson.catalogId}"
                    else "1-${it.getRealCourseID()}-${searchLesson.catalogId}",
                    playType = if (it.courseType == 2) 2 else 1,
                    authType = courseLessons.authType,
                    level = searchLesson.levelId,
                    levelName = searchLesson.levelName,
                    playName = lessonData.name,
                    description = lessonData.description,
                    subjectId = courseDetail.subjectId,
                    authCourseId = courseDetail.authCourseId ?: throw ApiException(0, "authCourseId 空"),
                    courseCode = searchLesson.courseLevelCode,
                    labelId = null,
                    sectionList = null,
                    sectionInfo = null,
                    fromPage = 0,
                    playExamPoint = false,
                    gradeName = courseDetail.grade,
                    needCheckAuth = true,
                )
            }
        }
        // With autoSetLesson, a successful result whose authCourseId is 0 also carries the
        // original hit in extra for the observer.
        apiResult.data?.let {
            if (it.authCourseId == 0 && autoSetLesson) {
                apiResult.extra = searchLesson
            }
        }
        // A null exception is unequal to both codes, so successes and all other failures are
        // posted.
        if (apiResult.exception?.code != -101 && apiResult.exception?.code != -102) {
            playLessonData.postValue(apiResult)
        }
    }

    /**
     * Depth-first pre-order: a node is checked before its children, and the first match in list
     * order wins; null or empty lists yield null.
     */
    private fun findLessonById(lessons: List<LessonData>?, id: String): LessonData? {
        if (lessons == null || lessons.isEmpty()) return null
        lessons.forEach {
            if (it.id == id) return it
            val result = findLessonById(it.children, id)
            if (result != null) return result
        }
        return null
    }

    /**
     * The lesson is attached as extra whether the request succeeded or failed, so the observer
     * gets it back in either case.
     */
    fun popUpGiftCourse(levelCode: String, popUpType: Int, lesson: PlayLesson) {
        viewModelScope.launch(Dispatchers.Default) {
            val result2 = requestResultCatching {
                val apiService1 = getApiService(ApiService::class.java)
                val response = apiService1.getFreeCoursePopUp(levelCode, popUpType)
                popType = response.popType
                response.popType
            }
            result2.extra = lesson
            popUpGiftData.postValue(result2)
        }
    }

    /**
     * Flattens the response into one list: before each non-empty section comes a header item
     * (itemType 1), then its entries (itemType 0). The boolean is true for history and false for
     * other entries. Among the others, only the first three are flagged hot, so with five entries
     * indices 0, 1 and 2 are hot.
     */
    fun getSearchHistory(gradeType: String) = viewModelScope.launch {
        val result = requestResult<List<SearchHot>> {
            val api = getApiService(ApiService::class.java)
            val historyResult = api.getSearchHistory(null, gradeType)
            val hotList = ArrayList<SearchHot>()
            if (historyResult.historys.isNotEmpty()) {
                hotList.add(SearchHot("", true, itemType = 1))
                historyResult.historys.forEach {
                    hotList.add(SearchHot(it, true, itemType = 0))
                }
            }
            if (historyResult.others.isNotEmpty()) {
                hotList.add(SearchHot("", false, itemType = 1))
                historyResult.others.forEachIndexed { index, s ->
                    hotList.add(SearchHot(s, false, hot = index < 3, itemType = 0))
                }
            }
            hotList
        }
        searchHotData.postValue(result)
    }

    /**
     * Posts only the server reply; the list already in searchHotData is left unchanged here.
     */
    fun resetSearchHistory() = viewModelScope.launch {
        val result = requestResult {
            val api = getApiService(ApiService::class.java)
            api.resetSearchHistory()
        }
        resetHistoryData.postValue(result)
    }

    fun reloadFirstPage() {
        userSearch(fullText, subjectName, gradeName, levelName, 1)
    }

    /**
     * Clears the lists and the selected names, so the next page-1 userSearch rebuilds the filter
     * lists from its response.
     */
    fun resetFilters() {
        subjectFilters = ArrayList()
        gradeFilters = ArrayList()
        levelFilters = ArrayList()
        subjectName = null
        gradeName = null
        levelName = null
    }

    /**
     * True only when isAgent equals 0.
     */
    fun isNotAgent() = DataStoreProperty.userWechatInfo.isAgent == 0

    /**
     * Searches one page of ten items. The filter names are stored at once, but fullText, total,
     * page and the filter lists change only if this call is still the newest when it returns.
     */
    fun userSearch(
        fullText: String,
        subject: String?,
        grade: String?,
        level: String?,
        pageNo: Int,
    ) = viewModelScope.launch {
        // Millisecond resolution: two calls started in the same millisecond share a value, and
        // both pass the later check.
        val currentTime = Date().time
        searchTime = currentTime
        gradeName = grade
        subjectName = subject
        levelName = level
        // Filters are taken from the response only for page 1 while no list is filled; once
        // subjects were filled, later page-1 searches keep the old lists.
        val needFilter =
            pageNo == 1 && subjectFilters.isEmpty() && gradeFilters.isEmpty() && levelFilters.isEmpty()
        var lastTotal = 0
        var lastSubjects: List<SearchFilter> = ArrayList()
        var lastGrades: List<SearchFilter> = ArrayList()
        var lastLevels: List<SearchFilter> = ArrayList()
        val result = requestResult<List<SearchLesson>> {
            val api = getApiService(ApiService::class.java)
            val searchResultData = api.userSearch(fullText, grade, subject, level, null, pageNo, 10)
            val searchData = ArrayList<SearchLesson>()
            // An empty or null list returns early, leaving lastTotal and the last lists at their
            // empty values, so a newest successful empty search sets total to 0 and, if
            // needFilter, empty filter lists.
            if (searchResultData.list.isNullOrEmpty()) {
                return@requestResult searchData
            }

            searchResultData.list!!.forEach { data ->
                if (data.searchType == "lesson") {
                    // Lesson hits: the title is the lesson name, or the segment name when that is
                    // null or empty, and sectionName joins the section names with commas.
                    var segmentName = data.lessonName
                    if (segmentName.isNullOrEmpty()) {
                        segmentName = data.segmentName
                    }
                    val from = ArrayList<String>()
                    data.itemType = 0
                    val lessonName = buildHighlightedText(
                        segmentName?:"",
                        searchResultData.keyWords?: arrayListOf()
                    )
                    // Stays null when sectionList is null, while the course branch always builds a
                    // span over at least an empty string.
                    val sectionName = data.sectionList?.let {
                        val keyName = it.joinToString(",") { s -> s.sectionName?:"" }
                        buildHighlightedText(keyName, searchResultData.keyWords?: arrayListOf())
                    }
                    // from holds, in order: the level (when present), grade, subject and course,
                    // then the first non-empty of segmentDisplayName, segmentName and lessonName.
                    if (!data.levelName.isNullOrEmpty()) {
                        from.add(data.levelName!!)
                    }
                    from.add(data.gradeName)
                    from.add(data.subjectName)
                    from.add(data.courseName)
                    if (!data.segmentDisplayName.isNullOrEmpty()) {
                        from.add(data.segmentDisplayName!!)
                    } else if (!data.segmentName.isNullOrEmpty()) {
                        from.add(data.segmentName!!)
                    } else if (!data.lessonName.isNullOrEmpty()) {
                        from.add(data.lessonName!!)
                    }
                    data.showFrom = from
                    data.showLessonName = lessonName
                    data.showSectionName = sectionName
                } else {
                    // Every hit whose searchType is not "lesson" is shown as a course: its course
                    // name is highlighted along with its lessons' names joined by commas.
                    data.itemType = 1
                    val lessonName = buildHighlightedText(
                        data.courseName,
                        searchResultData.keyWords?: arrayListOf()

                    )
                    val sectionName = (data.lessonList?.let { list ->
                        list.joinToString(",") {  it.lessonName}
                    }?:"").let {
                        buildHighlightedText(it, searchResultData.keyWords?: arrayListOf() )
                    }

                    data.showLessonName = lessonName
                    data.showSectionName = sectionName
                }
                searchData.add(data)
            }
            if (needFilter) {
                lastSubjects = searchResultData.subjects?.map {
                    SearchFilter(
                        name = it,
                        type = 0
                    )
                }?: arrayListOf()
                lastGrades = searchResultData.grades?.map {
                    SearchFilter(
                        name = it,
                        type = 1
                    )
                }?: arrayListOf()
                lastLevels =
                    searchResultData.levels?.map { SearchFilter(name = it, type = 2) }?: arrayListOf()
            }
            // Only reached when the list was non-empty; the total comes straight from the
            // response, not from the page size.
            lastTotal = searchResultData.total
            searchData
        }
        // only the latest search may update the state
        if (searchTime == currentTime) {
            this@PhoneSearchViewModel.fullText = fullText
            if (result.isSuccess) {
                total = lastTotal
                page = pageNo
            }
            // The lists are replaced only here, after the staleness check, so a dropped search
            // cannot overwrite them.
            if (needFilter) {
                Logger.d("新的筛选条件-----")
                subjectFilters = lastSubjects
                gradeFilters = lastGrades
                levelFilters = lastLevels
            }
            searchResultData.postValue(result)
        }
    }

    /**
     * Regex metacharacters in a keyword are escaped, so "a(b" becomes the pattern "a\(b". If a
     * pattern fails to compile, the exception is caught and spans set by earlier keywords are kept.
     * Matching is case-insensitive.
     */
    private fun buildHighlightedText(text: String, keywords: List<String>): SpannableStringBuilder {
        val spannableBuilder = SpannableStringBuilder(text)
        try {
            val highlightList = ArrayList<String>()
            highlightList.addAll(keywords)
            // Each keyword adds its own spans, so where matches of different keywords overlap, all
            // their spans stay on the builder.
            for (i in highlightList.indices) {
                var pattern = ""
                // Only keywords holding a metacharacter are rebuilt one character at a time;
                // others are compiled as given.
                if (highlightList[i].any { it in "\\^\$.|?*+()[]{}" }) {
                    for (value in highlightList[i].toCharArray()) {
                        pattern = if (value in "\\^\$.|?*+()[]{}") {
                            pattern + "\\" + value
                        } else {
                            pattern.plus(value)
                        }
                    }
                    highlightList[i] = pattern
                }
                val p = Pattern.compile("(?i)" + highlightList[i])
                // Offsets from matching the plain text fit the builder directly, since it was made
                // from the same characters.
                val m = p.matcher(text)
                while (m.find()) {
                    spannableBuilder.setSpan(
                        ForegroundColorSpan(-16740112),
                        m.start(),
                        m.end(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return spannableBuilder
    }

    /**
     * True once any filter list was filled by a first-page search and not yet cleared by
     * resetFilters.
     */
    fun hasFilters(): Boolean {
        return subjectFilters.isNotEmpty()
                || gradeFilters.isNotEmpty()
                || levelFilters.isNotEmpty()
    }

    /**
     * When detailStyle is 1, no request is made and a fixed Course with closed sections and
     * needBuy false is returned. Otherwise the auth course lookup decides. Purchase is checked
     * before activation, so a course needing both reports only purchase. Codes -101 and -102 skip
     * courseInfoData.
     */
    fun loadCourseInfo(
        searchLesson: SearchLesson,
    ) = viewModelScope.launch {
        val result = requestResultCatching {
            val board = DataStoreProperty.commonConfig.styles.detailStyle
            if (board == 1) {
                return@requestResultCatching Course(
                    searchLesson.courseTermCode,
                    0,
                    "2099-01-01 00:00:00",
                    "",
                    null,
                    null,
                    isCloseSection = true,
                    needBuy = false,
                    courseCode = "0"
                )
            } else {
                val api = getApiService(ApiService::class.java)
                val authCoursePopUpData =
                    api.getAuthCourseByCode(searchLesson.courseTermCode, searchLesson.singleCourseCode)
                if (authCoursePopUpData.needBuy == true) {
                    needBuyLessonData.postValue(searchLesson)
                    throw ApiException(-102, "需要购买")
                }
                if (authCoursePopUpData.isNeedActive == true) {
                    // Here activation posts the response's courseCode, or "" when null, while
                    // getPlayLesson posts the hit's singleCourseCode.
                    needActiveCodeData.postValue(authCoursePopUpData.courseCode ?: "")
                    throw ApiException(-101, "需要激活")
                }
                // subjectType is derived from subjectId before the course is returned.
                authCoursePopUpData.subjectType = getSubjectTypeById(authCoursePopUpData.subjectId)
                return@requestResultCatching authCoursePopUpData
            }
        }
        if (result.exception?.code != -101 &&
            result.exception?.code != -102
        ) {
            // Set before posting, so an observer reacting to this post already reads the new
            // courseLevelCode.
            courseLevelCode = searchLesson.courseLevelCode
            courseInfoData.postValue(result)
        }
    }

    /**
     * Runs on Dispatchers.IO and attaches the course as extra on every outcome. On success, the
     * level whose courseCode equals courseLevelCode becomes lastCourseLevel, with a null level
     * number stored as 0. When no level matches, lastCourseLevel stays as the response set it.
     */
    fun loadCourseLevelData(course: Course, levelId: Int?) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResultCatching {
                val api = getApiService(ApiService::class.java)
                api.getCourseLevelByAuth(course.authCourseId, levelId)
            }
            result.extra = course
            if (result.isSuccess) {
                result.data?.let { levels ->
                    val level = levels.levelList?.find { it.courseCode == courseLevelCode }
                    level?.let {
                        levels.lastCourseLevel = LastCourseLevel(
                            it.salesCourseGuid,
                            it.textbookId,
                            it.level ?: 0,
                            it.courseCode
                        )
                    }
                }
            }
            courseLevelInfoData.postValue(result)
        }
    }

}
