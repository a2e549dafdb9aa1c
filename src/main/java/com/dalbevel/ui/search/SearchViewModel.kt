/*
 * Drives a search screen: it runs paged keyword searches narrowed by subject, grade and level,
 * turns each hit into display text with the keywords coloured, loads history and hot terms, and
 * resolves a chosen hit into a PlayLesson for playback. Every request runs in viewModelScope and
 * posts its ApiResult to its own LiveData for the screen to observe. userSearch records the query
 * text, filter names, page and total, and reloadSearch and reloadFirstPage reuse them. A launch
 * timestamp lets only the latest search write that state. The filter lists are filled once per
 * query from a first-page response, and resetFilters empties them so the next first-page search
 * fills them again.
 */
package com.dalbevel.ui.search

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.ApiService
import app.util.Logger
import com.zenvaro.http.exception.ApiException
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.LessonData
import com.dalbevel.model.SearchFilter
import com.dalbevel.model.SearchLesson
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.SearchHot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import result.ApiResult
import result.RetrofitClient.getApiService
import app.network.ApiResponse
import java.util.Date
import java.util.regex.Pattern

class SearchViewModel : BaseViewModel() {

    /**
     * Last page that loaded successfully; it starts at 0, so the first reloadSearch asks for page
     * 1.
     */
    private var pageNum: Int = 0
    private var total: Int = 0

    private var gradeName: String? = null
    private var subjectName: String? = null
    private var levelName: String? = null
    /**
     * Timestamp of the most recent userSearch launch; a response applies its results only if this
     * still equals the timestamp taken at its own launch.
     */
    private var searchTime = 0L
    private var sourceText :String?=null

    private var popType:Int?=null
    private var selectedLesson: SearchLesson?=null

    private var hotLiveData = MutableLiveData<ApiResult<List<SearchHot>>>()
    private var resultLiveData = MutableLiveData<ApiResult<List<SearchLesson>>>()
    private var searchHistoryLiveData = MutableLiveData<ApiResult<ApiResponse>>()
    private var playLessonLiveData = MutableLiveData<ApiResult<PlayLesson>>()
    private var keywordLiveData = MutableLiveData<String>()
    private var loadingLiveData = MutableLiveData<Boolean>()
    private var hasMoreLiveData = MutableLiveData<Boolean>()
    /**
     * Query text of the last search whose response was current, reused by both reload methods.
     */
    private var fullText = ""
    /**
     * Filter options tagged 0 for subject, 1 for grade and 2 for level; they are filled only by a
     * first-page search that starts while all three lists are empty.
     */
    private var subjectFilters = mutableListOf<SearchFilter>()
    private var gradeFilters = mutableListOf<SearchFilter>()
    private var levelFilters = mutableListOf<SearchFilter>()

    fun getLoadingLiveData() = loadingLiveData

    fun getLevelFilters(): List<SearchFilter> {
        return levelFilters
    }

    /**
     * Asks for the page after the last successful one with the stored query and filters, e.g.
     * pageNum 2 requests page 3.
     */
    fun reloadSearch() {
        userSearch(fullText, subjectName, gradeName, levelName, pageNum + 1)
    }

    fun getPageNum(): Int {
        return pageNum
    }

    /**
     * Fetches the course detail, then the horizontal lesson info, one after the other, and builds
     * a PlayLesson from both; any ApiException thrown in the block stops it before a PlayLesson is
     * built.
     */
    fun getPlayLesson(searchLesson: SearchLesson, checkAuth: Boolean = false) = viewModelScope.launch {
        val result = requestResultCatching {
            val courseDetail =
                getApiService(ApiService::class.java).getCourseDetail(searchLesson.courseTermCode)
            val horizontalInfo = getApiService(ApiService::class.java)
                .getHorizontalCourseLesson(searchLesson.courseTermCode, searchLesson.courseLevelCode)
            // A course that needs activation stops here with code -101, carrying the course code
            // as the message.
            if (courseDetail.isNeedActive == true) {
                throw ApiException(-101,courseDetail.courseCode)
            }
            // Finds the catalog entry anywhere in the nested lesson tree; if none is found there
            // is nothing to play.
            val findLessonById = findLessonById(horizontalInfo.lessons,searchLesson.catalogId.toString())?:throw ApiException(0,"没找到可播放的课程")
            val textBookId = horizontalInfo.getTextBookId()
            val realCourseId = horizontalInfo.getRealCourseID()
            val isType2 =  horizontalInfo.courseType == 2
            // For a type 2 course with textBookId 5, levelId 3 and catalogId 40 this gives
            // "2-5-3-40"; for any other type with realCourseId 7 it gives "1-7-40".
            val courseSectionId = if (isType2) {
                "2-$textBookId-${searchLesson.levelId}-${searchLesson.catalogId}"
            }else{
                "1-$realCourseId-${searchLesson.catalogId}"
            }
            PlayLesson(
                horizontalInfo.salesCourseID?:"",
                realCourseId,
                textBookId,
                searchLesson.catalogId.toString(),
                courseSectionId ,
                if (isType2) 2 else 1,
                horizontalInfo.authType,
                searchLesson.levelId,
                searchLesson.levelName,
                findLessonById.name,
                findLessonById.description,
                courseDetail.subjectId,
                courseDetail.authCourseId?:throw ApiException(0,"authCourseId 空"),
                searchLesson.courseLevelCode,
                null,
                null,
                null,
                null,
                0,
                false,
                null,
                null,
                courseDetail.grade,
                true
            )
        }
        // On a successful result whose authCourseId is 0, the search hit is attached as extra so
        // the observer knows which lesson to act on; a missing authCourseId has already thrown
        // above.
        if(checkAuth) {
            if (result.data?.authCourseId == 0) {
                result.extra = searchLesson
            }
        }
        getPlayLessonLiveData().postValue(result)
    }
    /**
     * Colours every case-insensitive match of each keyword in the given text with one fixed
     * foreground colour. Overlapping keywords add overlapping spans. If any exception occurs, the
     * text is returned with whatever spans were set so far.
     */
    private fun buildHighlightedText(text: String, tokens: List<String>): SpannableStringBuilder {
        val spannable = SpannableStringBuilder(text)

        try {
            val mTokens: MutableList<String> = ArrayList()
            mTokens.addAll(tokens)
            var i = 0
            val size = mTokens.size
            while (i < size) {
                var filterRegex = ""
                // Escape regex metacharacters that may appear in keywords
                if (mTokens[i].any { it in "\\^\$.|?*+()[]{}" }) {
                    for (str in mTokens[i].toCharArray()) {
                        filterRegex += if (str in "\\^\$.|?*+()[]{}") {
                            "\\$str"
                        } else str
                    }
                    mTokens[i] = filterRegex
                }
                val p = Pattern.compile("(?i)" + mTokens[i])
                val m = p.matcher(text)
                // Each match gets its own span, so a keyword that appears three times is coloured
                // three times.
                while (m.find()) {
                    spannable.setSpan(
                        ForegroundColorSpan(-0xff6f10),
                        m.start(),
                        m.end(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                i++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return spannable
    }
    fun getPlayLessonLiveData() = playLessonLiveData

    private val popLiveData = MutableLiveData<ApiResult<Int>>()

    fun getPopLiveData() = popLiveData

    /**
     * Depth-first, pre-order walk: each lesson is compared by id before its children are searched,
     * and the first match is returned. A null or empty list ends that branch.
     */
    private fun findLessonById(lessons: List<LessonData>?, lessonId: String?): LessonData? {
        if (lessons.isNullOrEmpty()) {
            return null
        }
        for (lesson in lessons) {
            if (lesson.id == lessonId) {
                return lesson
            }
            val result = findLessonById(lesson.children, lessonId)
            if (result != null) {
                return result
            }
        }
        return null
    }
    fun getSearchHistoryLiveData() = searchHistoryLiveData

    /**
     * Flattens the server lists into one list for display: a header row (last flag 1) comes before
     * each list that is non-empty, history rows come first, and only the first three "others" are
     * flagged hot. For example, history [a, b] and others [x, y, z, w] give header, a, b, header,
     * x*, y*, z*, w. The result goes to hotLiveData, not searchHistoryLiveData.
     */
    fun getSearchHistory(subjectName: String, gradeType: String) = viewModelScope.launch {
        val result = requestResult<List<SearchHot>> {
            val apiService = getApiService(ApiService::class.java)
            val api = apiService.getSearchHistory(subjectName, gradeType)
            val hots = mutableListOf<SearchHot>()
            if (api.historys.isNotEmpty()) {
                hots += SearchHot("", true, hot = false, 1)
                api.historys.forEachIndexed { _, item ->
                    hots += SearchHot(item, true, false, 0)
                }
            }
            if (api.others.isNotEmpty()) {
                hots += SearchHot("", false, hot = false, 1)
                api.others.forEachIndexed { index, item ->
                    hots += SearchHot(item, false, index < 3, 0)
                }
            }
            hots
        }
        getHotLiveData().postValue(result)
    }

    fun getHotLiveData() = hotLiveData

    fun getResultLiveData() = resultLiveData

    fun getKeywordLiveData() = keywordLiveData

    fun getSelectedLesson() = selectedLesson

    fun getTotal() = total

    /**
     * True only when the stored user's isAgent value is exactly 0.
     */
    fun isNotAgent() = DataStoreProperty.userWechatInfo.isAgent==0

    /**
     * Runs on Dispatchers.Default, so results go out with postValue. popType is stored as a side
     * effect, and the lesson is attached as extra whether or not the request succeeded.
     */
    fun popUpGiftCourse(levelCode:String,id:Int, lesson: PlayLesson) {
        viewModelScope.launch(Dispatchers.Default) {
            val result = requestResultCatching {
                val giftCourse = getApiService(ApiService::class.java)
                    .getFreeCoursePopUp(levelCode,id)
                popType = giftCourse.popType
                giftCourse.popType
            }
            result.extra = lesson
            getPopLiveData().postValue(result)
        }
    }

    /**
     * Clears the filter lists and selected names so the next first-page search fetches fresh
     * filter options; the query text, page and total are left unchanged.
     */
    fun resetFilters(){
        subjectFilters = mutableListOf()
        gradeFilters = mutableListOf()
        levelFilters = mutableListOf()
        levelName = null
        gradeName = null
        subjectName = null
    }

    /**
     * The server response is posted to searchHistoryLiveData, separately from the hot list.
     */
    fun resetSearchHistory() = viewModelScope.launch {
        val result = requestResult {
            val apiService = getApiService(ApiService::class.java)
            val api = apiService.resetSearchHistory()
            api
        }
        getSearchHistoryLiveData().postValue(result)
    }

    fun reloadFirstPage() {
        userSearch(fullText, subjectName, gradeName, levelName, 1)
    }

    fun setSourceText(sourceText: String?) {
        this.sourceText = sourceText
    }
    fun setPopType(popType: Int?) {
        this.popType = popType
    }
    fun setPageNum(pageNum: Int) {
        this.pageNum = pageNum
    }
    fun setSelectedLesson(selectedLesson: SearchLesson?) {
        this.selectedLesson = selectedLesson
    }

    fun setTotal(total: Int) {
        this.total = total
    }

    /**
     * Searches one page of 10 results, decorates each hit for display, and posts the list unless a
     * newer search has started in the meantime.
     */
    fun userSearch(
        fullText: String,
        subjectName: String?,
        gradeName: String?,
        levelName: String?,
        page: Int
    ) = viewModelScope.launch {
        // Two searches launched in the same millisecond get the same timestamp, so both responses
        // would pass the staleness check below.
        val nowTime = Date().time
        searchTime = nowTime
        // The filter names are stored at launch, before the response arrives, so they reflect the
        // newest request even when its response is later dropped as stale.
        this@SearchViewModel.gradeName = gradeName
        this@SearchViewModel.subjectName = subjectName
        this@SearchViewModel.levelName = levelName
        //基本信息只有首页才返回
        val reloadFilters = page == 1 && subjectFilters.isEmpty() && gradeFilters.isEmpty() && levelFilters.isEmpty()
        var newSubjectFilters = mutableListOf<SearchFilter>()
        var newGradeFilters = mutableListOf<SearchFilter>()
        var newLevelFilters = mutableListOf<SearchFilter>()
        var findTotal = 0
        val result = requestResult<List<SearchLesson>> {
            val apiService = getApiService(ApiService::class.java)
            val searchResult = apiService.userSearch(
                fullText,
                gradeName,
                subjectName,
                levelName,
                getSourceText(),
                page,
                10
            )
            val resultList = mutableListOf<SearchLesson>()
            if (!searchResult.list.isNullOrEmpty()) {
                searchResult.list?.forEach { lesson ->
                    if (lesson.searchType == "lesson") {
                        val lession = lesson.lessonName
                        // A lesson with no lesson name falls back to its segment name, and to an
                        // empty string after that.
                        var lessonName = if (lession.isNullOrEmpty()) {
                            lesson.segmentName
                        } else {
                            lession
                        }
                        lesson.itemType = 0
                        val displayLessonName = buildHighlightedText(
                            lessonName ?: "",
                            searchResult.keyWords ?: mutableListOf()
                        )
                        var displaySectionName: SpannableStringBuilder? = null
                        val joinToString = lesson.sectionList?.joinToString(",") {
                            it.sectionName ?: ""
                        }
                        if (joinToString != null) {
                            displaySectionName =
                                buildHighlightedText(joinToString, searchResult.keyWords ?: mutableListOf())
                        }
                        // Builds the "from" path: level if non-empty, then grade, subject and
                        // course, then the first non-empty of segment display name, segment name
                        // and lesson name.
                        val showFrom = mutableListOf<String?>()

                        if (lesson.levelName?.isNotEmpty() == true) {
                            showFrom.add(lesson.levelName)
                        }
                        showFrom.add(lesson.gradeName)
                        showFrom.add(lesson.subjectName)
                        showFrom.add(lesson.courseName)
                        if (lesson.segmentDisplayName?.isNotEmpty() == true) {
                            showFrom.add(lesson.segmentDisplayName)
                        }else{
                            if (lesson.segmentName?.isNotEmpty() == true) {
                                showFrom.add(lesson.segmentName)
                            } else {
                                if (lesson.lessonName?.isNotEmpty() == true) {
                                    showFrom.add(lesson.lessonName)
                                }
                            }
                        }
                        lesson.showFrom = showFrom as List<String>
                        lesson.showLessonName = displayLessonName
                        lesson.showSectionName = displaySectionName
                    } else {
                        lesson.itemType = 1
                        val displayCourseName = buildHighlightedText(
                            lesson.courseName,
                            searchResult.keyWords ?: mutableListOf()
                        )
                        // Lesson names are joined with commas, so a course that lists lessons A
                        // and B shows "A,B" with the keywords coloured.
                        val sectionJoin = lesson.lessonList?.joinToString(",") { item ->
                            item.lessonName
                        } ?: ""
                        val displaySectionName = buildHighlightedText(
                            sectionJoin,
                            searchResult.keyWords ?: mutableListOf()
                        )
                        lesson.showLessonName = displayCourseName
                        lesson.showSectionName = displaySectionName
                    }
                    resultList.add(lesson)
                }
                // Filter options and the total are read only when the page has hits; an empty page
                // leaves findTotal at 0 and the new filter lists empty.
                if (reloadFilters) {
                    searchResult.subjects?.let { subjects ->
                        newSubjectFilters = subjects.map { value ->
                            SearchFilter(value, 0)
                        }.toMutableList()
                    }

                    searchResult.grades?.let { grades ->
                        newGradeFilters = grades.map { value ->
                            SearchFilter(value, 1)
                        }.toMutableList()
                    }

                    searchResult.levels?.let { levels ->
                        newLevelFilters = levels.map { value ->
                            SearchFilter(value, 2)
                        }.toMutableList()
                    }
                }
                findTotal = searchResult.total
            }

            resultList
        }
        //阻止上一次旧的搜索数据重新覆盖新的搜索数据
        if (searchTime == nowTime) {
            // The query text is kept even when the request failed, while the total and page
            // advance only on success, so reloadSearch retries the same next page.
            this@SearchViewModel.fullText = fullText
            if(result.isSuccess()) {
                setTotal(findTotal)
                setPageNum(page)
            }
            // If the first page came back empty, the lists stay empty and the next first-page
            // search tries to load filters again.
            if (reloadFilters) {
                Logger.d("新的筛选条件-----")
                 subjectFilters = newSubjectFilters
                 gradeFilters = newGradeFilters
                 levelFilters = newLevelFilters
            }
            getResultLiveData().postValue(result)
        }
    }
    fun hasFilters(): Boolean {
        return subjectFilters.isNotEmpty() || gradeFilters.isNotEmpty() || levelFilters.isNotEmpty()
    }

    fun getSourceText(): String? {
        return  sourceText
    }

    fun getGradeName(): String? {
        return gradeName
    }

    fun getLevelName(): String? {
        return levelName
    }

    fun getSubjectName(): String? {
        return subjectName
    }

    fun getFullText(): String {
        return fullText
    }

    /**
     * Marks as selected only the grade entry whose name equals the current gradeName, and clears
     * the mark on every other entry; this changes the shared list objects before returning them.
     */
    fun getGradeFilters(): List<SearchFilter> {
        gradeFilters.forEach { item ->
            item.isSelect = item.name == gradeName
        }
        return gradeFilters
    }

    fun getSubjectFilters(): List<SearchFilter> {
        Logger.d("currentSubjectName --$subjectName")
        subjectFilters.forEach { item ->
            Logger.d("subjectName --${item.name}  ${item.name == subjectName} ")
        }
        // Same selection rule as for grades, keyed on subjectName; level filters get no such
        // marking in getLevelFilters.
        subjectFilters.forEach { item ->
            item.isSelect = item.name == subjectName
        }
        return subjectFilters
    }

    fun getPopType(): Int? {
        return  popType
    }
}
