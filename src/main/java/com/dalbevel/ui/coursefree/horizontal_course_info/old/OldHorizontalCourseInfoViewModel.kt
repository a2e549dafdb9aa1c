/*
 * Loads one course's info, its optional level list, its lesson list with filter labels and
 * per-chapter previews, and publishes each outcome as an immutable UI state on LiveData. Control
 * runs from requestNewCourse to handleCourseLoaded, which either fetches levels and posts a
 * CourseLevelUiState, or goes on to requestListData and requestLessonList to fill lessonNodes, the
 * download list and the handout. Label changes go through updateLessonState, and chapter previews
 * go through showChapterItems or requestSectionPreviewList; both read the shared lessonNodes
 * through filterLessonNodes. Each request stamps a time field that is copied into its posted
 * state, and the latest stamp is readable through a getter for comparison. currentCourseInfo is
 * lateinit, so handleCourseLoaded must run before the methods that read it.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info.old

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.http.exception.ApiException
import com.microsoft.clarity.re.d
import com.microsoft.clarity.re.e
import com.microsoft.clarity.re.f
import com.microsoft.clarity.re.g
import app.util2.TimeUtil as r
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.download.model.DownloadLesson
import com.dalbevel.model.HandoutBean
import com.dalbevel.model.Label
import com.dalbevel.model.LessonPreview
import com.dalbevel.model.Level
import com.dalbevel.model.OldLessonNode
import com.dalbevel.model.SectionPreview
import com.dalbevel.model.Teacher
import com.dalbevel.model.oldDownloadList
import com.dalbevel.model.oldFilterLabel
import com.dalbevel.model.video.Course
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.toPlayType
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.orDefault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import result.RetrofitClient
import app.network.ApiService
import result.ApiResult

class OldHorizontalCourseInfoViewModel : app.base.BaseViewModel() {

    /**
     * Set only in handleCourseLoaded; requestListData, isWechatAgent, buildPlayLesson and the
     * preview request read it and throw UninitializedPropertyAccessException if it is read first.
     */
    lateinit var currentCourseInfo: Course

    var sectionLessonPair: Pair<SectionPreview, OldLessonNode>? = null

    /**
     * 下载的课程列表
     */
    private var downloadLessons: java.util.ArrayList<DownloadLesson>? = null

    /**
     * 讲义信息
     */
    private var handout: HandoutBean? = null

    /**
     * 最新请求课程标签的时间戳
     */
    private var requestTime = 0L

    /**
     * 最新请求学段教材版本列表的时间戳
     */
    private var levelRequestTime = 0L

    /**
     * 最新请求默认第一个章节预览的时间戳
     */
    private var defaultLessonTime = 0L

    /**
     * 课程课次列表(展示到页面的不算，应该是经过label筛选之后的过滤子列表)
     */
    private var lessonNodes: List<OldLessonNode>? = null

    /**
     * 课程信息页面，学段教材版本选择列表
     */
    private var levelList: List<Level>? = null

    /**
     * 是否选择过某一个学段教材版本
     */
    private var levelChosen = false

    /**
     * 是否需要弹出"制定预习计划"的标签
     */
    private var hasPopOverLabel = false

    /**
     * 预习标签的最近课季id
     */
    private var recentSeasonId = 0

    /**
     * 赠送课程数量
     */
    private var giftCourseCount: Int? = null

    /**
     * Posted from IO coroutines with postValue; only requestLeveInfo writes it, and callers
     * observe it through getCourseLevelState.
     */
    private var courseLevelState = MutableLiveData<CourseLevelUiState>()
    fun getCourseLevelState() = courseLevelState

    /**
     * Fed by requestNewCourse failures, updateLessonState and requestLessonList; each post turns
     * on the new* flags only for the parts it carries and leaves every other field at its default.
     */
    val courseLessonState = MutableLiveData<CourseLessonUiState>()
    val sectionPreviewState = MutableLiveData<SectionPreviewUiState>()
    /**
     * Posted only when requestPopUpGiftCourse gets a non-null pair; a success with data carries
     * that pair through setFlag.
     */
    val giftCourseResult = MutableLiveData<ApiResult<Int>>()

    /**
     * 是否显示赠送课程入口
     */
    val showGiftEntry = ObservableField(false)

    /**
     * Mutates the list in place: sets tips, records the pop-over season and makes sure a 全部 entry
     * exists. For example, [预习 with showPopOver, 必考点] becomes [全部, 预习, 必考点], with 预习's tip set to
     * 制定规划. If several 预习 labels have pop-overs, the last one's season id wins. An empty list is
     * returned untouched.
     */
    private fun prepareLabels(labels: ArrayList<Label>) {
        if (labels.isEmpty()) {
            return
        }
        var hasAllLabel = false
        labels.forEach {
            if (it.name == "全部") {
                hasAllLabel = true
            }
            if (it.name == "必考点") {
                // The tip prefixes the label name with the logged-in user's province.
                it.tip =
                    "${UserUtils.userMessage.getLoginUserResult().province}必考点"
            }
            if (it.name == "预习" && it.showPopOver) {
                hasPopOverLabel = true
                recentSeasonId = it.recentlySeasonId
                it.tip = "制定规划"
            }
        }
        if (!hasAllLabel) {
            // Inserted at index 0 so the 全部 entry leads the list.
            labels.add(0, Label(0, "全部", 0, false, tip = null))
        }
    }

    /**
     * Picks a label in priority order: matching id, then one flagged selected, then 全部, then the
     * first label, and finally a fresh 全部 label when the list is empty. For a list from
     * prepareLabels with no id match and nothing selected, this returns the 全部 entry.
     */
    private fun findSelectedLabel(labels: List<Label>, labelId: Int?): Label {
        return labels.find { it.id == labelId }
            ?: labels.find { it.selected }
            ?: labels.find { it.name == "全部" }
            ?: labels.firstOrNull()
            ?: Label(0, "全部", 0, true)
    }

    /**
     * requestTime is stamped before the launch, and failure states read the field inside the
     * coroutine. On success the course goes to handleCourseLoaded first, and only then is its
     * subject posted on the jump_2_subject bus.
     */
    fun requestNewCourse(courseType: Int, termCourseCode: String, levelId: Int?, labelId: Int? = null) {
        requestTime = r.getServerTime()
        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResultCatching {
                RetrofitClient.getService(ApiService::class.java)
                    .termCourseInfo(termCourseCode)
            }
            // A failed call and a successful call with null data both end in the same fallback
            // error when result.error() is null.
            if (!result.isSuccess()) {
                courseLessonState.postValue(
                    CourseLessonUiState(
                        timeStamp = requestTime,
                        courseError = result.error() ?: ApiException(0, "课程信息异常，请联系客服")
                    )
                )
            } else {
                val courseResult = result.data()
                if (courseResult == null) {
                    courseLessonState.postValue(
                        CourseLessonUiState(
                            timeStamp = requestTime,
                            courseError = result.error() ?: ApiException(0, "课程信息异常，请联系客服")
                        )
                    )
                } else {
                    handleCourseLoaded(courseType, courseResult, levelId, labelId)

                    LiveEventBus.get<Any>("jump_2_subject").post(courseResult.subject)
                }
            }
        }
    }

    /**
     * A needLevel of null counts as false because of the == true check. On the level path a new
     * levelRequestTime is stored and passed along. On the direct path, course type 202 with no
     * level chosen first sends the fire-and-forget updateStLevelChoose(-1), then loads the list
     * with no level.
     */
    fun handleCourseLoaded(courseType: Int, course: Course, levelId: Int?, labelId: Int?) {
        currentCourseInfo = course
        if (currentCourseInfo.needLevel == true) {
            levelRequestTime = r.getServerTime()
            requestLeveInfo(levelRequestTime, levelId)
        } else {
            //直接加载课程，并且筛不筛选教材版本都是全部教材版本
            if (!levelChosen && courseType == 202) {
                updateStLevelChoose(-1)
            }
            requestListData(null, labelId)
        }
    }

    /**
     * The parameter shadows the field of the same name, so every state posted here carries the
     * stamp taken when the request began.
     */
    private fun requestLeveInfo(levelRequestTime: Long, levelId: Int?) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResultCatching {
                RetrofitClient.getService(ApiService::class.java)
                    .courseLevelInfo(currentCourseInfo.courseCode)
            }
            if (!result.isSuccess()) {
                courseLevelState.postValue(
                    CourseLevelUiState(
                        timeStamp = levelRequestTime,
                        courseError = result.error() ?: ApiException(0, "请求课程难度失败")
                    )
                )
            } else {
                val data = result.data()
                // A null or empty levelList falls through to the 请求课程难度失败 error below.
                if (data != null && !data.levelList.isNullOrEmpty()) {
                    setLevelList(data.levelList)
                    // The default level comes from the requested levelId, then from the last
                    // chosen listen way. When either is found, no dialog is requested; otherwise
                    // the dialog is requested unless a level was already chosen, and
                    // findFirstLevel supplies the default.
                    var defaultLevel = data.findTargetLevel(levelId)
                    if (defaultLevel == null) {
                        defaultLevel = data.lastChosenListenWay()?.level
                    }
                    if (defaultLevel != null) {
                        courseLevelState.postValue(
                            CourseLevelUiState(
                                showLevelDialog = false,
                                newLevelList = true,
                                levelList = data.levelList,
                                defaultLevel = defaultLevel,
                                timeStamp = levelRequestTime
                            )
                        )
                        // Returning here skips the trailing error post meant for an empty level
                        // list.
                        return@launch
                    } else {
                        courseLevelState.postValue(
                            CourseLevelUiState(
                                showLevelDialog = !levelChosen,
                                newLevelList = true,
                                levelList = data.levelList,
                                defaultLevel = data.findFirstLevel(),
                                timeStamp = levelRequestTime
                            )
                        )
                        return@launch
                    }
                }
                courseLevelState.postValue(
                    CourseLevelUiState(timeStamp = levelRequestTime, courseError = ApiException(0, "请求课程难度失败"))
                )
            }
        }
    }

    /**
     * Runs on Dispatchers.Default; runCatching swallows any failure, and the response is
     * discarded.
     */
    fun updateStLevelChoose(id: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            runCatching {
                RetrofitClient.getService(ApiService::class.java)
                    .updateStLevelChoose(id)
            }
        }
    }

    /**
     * Passing the pair makes requestPopUpGiftCourse publish its result to giftCourseResult.
     */
    fun popUpGiftCourse(levelCode: String, level: Int, pair: Pair<SectionPreview, OldLessonNode>?) {
        viewModelScope.launch(Dispatchers.Default) {
            requestPopUpGiftCourse(levelCode, level, pair)
        }
    }

    /**
     * 请求赠送课程数量，并在传入课次时把结果分发出去
     */
    private suspend fun requestPopUpGiftCourse(
        levelCode: String, level: Int, pair: Pair<SectionPreview, OldLessonNode>? = null
    ) {
        // The count is stored only when the call returns. On failure giftCourseCount keeps its old
        // value, but the entry still hides because isSuccess is false.
        val result = requestResultCatching {
            RetrofitClient.getService(ApiService::class.java)
                .giftCourseCount(levelCode, level)
                .also { setGiftCourseCount(it) }
        }
        // A null count counts as 0, so the entry shows only for a positive count from a successful request.
        showGiftEntry.set(result.isSuccess() && (giftCourseCount ?: 0) > 0)
        // Without a pair, only showGiftEntry and giftCourseCount change. With a pair, a failure or
        // a null count is posted without setFlag.
        if (pair != null) {
            if (result.isSuccess() && result.data() != null) {
                result.data()?.let {
                    result.setFlag(pair)
                    giftCourseResult.postValue(result)
                }
            } else {
                giftCourseResult.postValue(result)
            }
        }
    }

    fun setLevelList(list: List<Level>?) {
        levelList = list
    }

    fun getLevelRequestTime() = levelRequestTime

    /**
     * Filled by requestLessonList from the loaded nodes and the course's authCourseId.
     */
    fun setDownloadLessons(data: java.util.ArrayList<DownloadLesson>?) {
        downloadLessons = data
    }

    fun getDownloadLessons(): java.util.ArrayList<DownloadLesson>? {
        return downloadLessons
    }

    fun setGiftCourseCount(count: Int?) {
        giftCourseCount = count
    }

    fun getGiftCourseCount(): Int? {
        return giftCourseCount
    }

    /**
     * 更新标签筛选后的课程，显示在页面上
     */
    fun updateLessonState(label: Label, lessonNode: OldLessonNode?) {
        // Replaces the shared requestTime, so this state carries a newer stamp than any earlier
        // list request's state.
        requestTime = r.getServerTime()
        // Filters the nodes already in memory; while no list is loaded, this gives null and the
        // state carries the fallback error.
        val filterLessonList = filterLessonNodes(label)
        val courseError = if (filterLessonList == null) ApiException(0, "课程信息异常，请联系客服") else null
        // Keeps the caller's lesson if it survives the filter, otherwise takes the first
        // non-catalog node. For example, a lesson hidden by the new label falls back to the first
        // lesson of the filtered list.
        var defaultFilterLesson =
            filterLessonList?.find { !it.isCatalog && lessonNode?.lessonId == it.lessonId }
        if (defaultFilterLesson == null) {
            defaultFilterLesson = filterLessonList?.find { !it.isCatalog }
        }
        lessonNode?.chapterId == defaultFilterLesson?.chapterId
        courseLessonState.postValue(
            CourseLessonUiState(
                requestNewSection = true,
                filterLessonList = filterLessonList,
                newFilterList = filterLessonList != null,
                defaultLesson = defaultFilterLesson,
                timeStamp = requestTime,
                courseError = courseError
            )
        )
    }

    /**
     * callRequestTime holds this call's stamp, so the list state carries it even if requestTime
     * changes before the network returns.
     */
    fun requestListData(level: Level?, labelId: Int?, lessonNode: OldLessonNode? = null) {
        requestTime = r.getServerTime()
        val callRequestTime = requestTime
        viewModelScope.launch(Dispatchers.IO) {
            // Clearing lessonNodes first makes filterLessonNodes return null while loading, and
            // showGiftEntry stays hidden until a new count arrives.
            lessonNodes = null
            showGiftEntry.set(false)
            // The gift count is fetched only for a level with a non-null level value and an agent
            // user. It is awaited in the same coroutine, so the list request starts after it.
            level?.level?.let {
                if (isWechatAgent()) {
                    requestPopUpGiftCourse(level.courseCode, it)
                }
            }

            requestLessonList(level, labelId, lessonNode, callRequestTime)
        }
    }

    /**
     * 获取课程列表的数据包列表，后续处理展示到页面上
     */
    private suspend fun requestLessonList(
        level: Level?, labelId: Int?, lessonNode: OldLessonNode?, requestTime: Long
    ) {
        // lessonNodes is assigned inside the block and keeps the nodes even if a later step in the
        // block fails.
        val result = requestResultCatching {
            val data = RetrofitClient.getService(ApiService::class.java)
                .c0(currentCourseInfo.courseCode, level?.courseCode)
            lessonNodes = data.getLessonNodeList(currentCourseInfo, level)
            // A null or empty node list is raised as an ApiException with the same message as the
            // fallback error.
            if (lessonNodes.isNullOrEmpty()) {
                throw ApiException(0, "课程信息异常，请联系客服")
            }
            currentCourseInfo.courseName = data.courseName
            // playType becomes 2 when the response's courseType is 2, and 1 otherwise.
            currentCourseInfo.playType = if (data.courseType == 2) 2 else 1
            setDownloadLessons(lessonNodes!!.oldDownloadList(currentCourseInfo.authCourseId ?: 0))
            setHandout(data.getHandoutDownloadList(currentCourseInfo, level))
            // If any node has a lastListen flag, the block returns early and makes no k1 call, so
            // no node gets the recommend flag here.
            if (lessonNodes?.find { it.lastListen } != null) {
                return@requestResultCatching data
            }
            // 没有上次听课记录时，标记推荐课次
            val recommendLesson = RetrofitClient.getService(ApiService::class.java)
                .k1(level?.courseCode ?: currentCourseInfo.courseCode)
            val playId = recommendLesson.playID
            // Only a non-catalog node whose lessonId equals playID is flagged recommend; an empty
            // or null playID flags nothing.
            if (!playId.isNullOrEmpty()) {
                lessonNodes?.forEach {
                    if (!it.isCatalog && it.lessonId == playId) {
                        it.recommend = true
                    }
                }
            }
            data
        }
        if (!result.isSuccess()) {
            courseLessonState.postValue(
                CourseLessonUiState(
                    timeStamp = requestTime,
                    courseError = result.error() ?: ApiException(0, "课程信息异常，请联系客服")
                )
            )
            return
        }
        val courseData = result.data()
        if (courseData == null) {
            courseLessonState.postValue(
                CourseLessonUiState(
                    timeStamp = requestTime, courseError = ApiException(0, "课程信息异常，请联系客服")
                )
            )
        }
        // closeTime defaults to 0 and is multiplied by 1000 below; for example, 1700 becomes
        // 1700000.
        val closeTime = courseData!!.closeTime

        // Copying into a new list keeps the insertion of 全部 out of courseData.label, though the
        // Label objects are shared and their tips are changed.
        val labelList = ArrayList<Label>()
        courseData.label?.let {
            labelList.addAll(it)
        }
        prepareLabels(labelList)
        val selectedLabel = findSelectedLabel(labelList, labelId)
        val filterLessonList = filterLessonNodes(selectedLabel)

        // The default lesson is tried in order: the caller's lesson, the recommended node, the
        // last-listened node, then the first non-catalog node.
        var defaultFilterLesson =
            filterLessonList?.find { !it.isCatalog && lessonNode?.lessonId == it.lessonId }
                ?: filterLessonList?.find { !it.isCatalog && it.recommend }
                ?: filterLessonList?.find { !it.isCatalog && it.lastListen }
                ?: filterLessonList?.find { !it.isCatalog }

        // The only post that sets every new* flag, since it carries the course, the close time,
        // the labels, the teachers and the filtered list together.
        courseLessonState.postValue(
            CourseLessonUiState(
                newCourse = true,
                course = currentCourseInfo,
                newCloseTime = true,
                closeTime = (closeTime ?: 0L) * 1000,
                newLabelList = true,
                labelList = labelList,
                newTeacher = true,
                teacherList = courseData.teacherList,
                selectLabel = true,
                label = selectedLabel,
                requestNewSection = true,
                filterLessonList = filterLessonList,
                newFilterList = filterLessonList != null,
                defaultLesson = defaultFilterLesson,
                timeStamp = requestTime,
                courseError = if (filterLessonList == null) ApiException(0, "课程信息异常，请联系客服") else null
            )
        )

    }

    fun setHandout(handout: HandoutBean?) {
        this.handout = handout
    }

    fun getHandout(): HandoutBean? {
        return handout
    }

    /**
     * True only when authCourseId equals 0 and the user's isAgent equals 0. Missing WeChat info
     * makes the comparison null == 0, which is false.
     */
    fun isWechatAgent(): Boolean {
        return if (currentCourseInfo.authCourseId == 0) {
            UserUtils.userMessage.getLoginUserResult().userWechatInfo?.isAgent == 0
        } else {
            false
        }
    }


    /**
     * 根据当前显示的课次列表设置显示在课次信息页面的章节预览信息
     */
    private fun buildChapterItems(filterLabel: Label?, sectionId: String): List<g> {
        // A null label falls back to 全部, so every loaded node of the chapter is used.
        val temp = filterLabel ?: Label(0, "全部", 0, true)
        val filter = filterLessonNodes(temp)
        // Keeps only nodes of the given chapter in list order. Catalog nodes with indent 0 map to
        // f, other catalog nodes to e, and lesson nodes to d.
        val sectionLessons =
            filter?.filter { it.chapterId == sectionId }?.map {
                when {
                    it.isCatalog -> {
                        if (it.indent == 0) {
                            f(it)
                        } else {
                            e(it)
                        }
                    }

                    else -> {
                        d(it)
                    }
                }
            }
        // Marks the first and last entries, so a single entry gets both isFirst and isLast. No
        // loaded nodes gives an empty list.
        sectionLessons?.forEachIndexed { index, multipleItem ->
            multipleItem.a().isFirst = index == 0
            multipleItem.a().isLast = index == sectionLessons.size - 1
        }
        return sectionLessons ?: emptyList()
    }

    fun isLevelChosen() = levelChosen

    /**
     * Returns the first non-catalog node of the last chapter seen before the given node's chapter.
     * For chapters A(a1, a2), B(b1) and C(c1), with c1 given, a1 is kept, then b1 replaces it, and
     * the loop stops at c1 and returns b1. A node in the first chapter gets null.
     */
    fun findPreviousChapterNode(
        lessonNode: OldLessonNode, lessonNodeList: List<OldLessonNode>
    ): OldLessonNode? {
        var lastChapterNode: OldLessonNode? = null
        for (it in lessonNodeList) {
            if (it.chapterId != lessonNode.chapterId && lastChapterNode?.chapterId != it.chapterId && !it.isCatalog) {
                lastChapterNode = it
            }
            if (it.chapterId == lessonNode.chapterId) {
                break
            }
        }
        return lastChapterNode
    }

    /**
     * Returns the first non-catalog node after the given chapter begins whose chapter differs.
     * With A(a1), B(b1) and C(c1), b1 gives c1, and c1 gives null.
     */
    fun findNextChapterNode(
        lessonNode: OldLessonNode, lessonNodeList: List<OldLessonNode>
    ): OldLessonNode? {
        var findCurLesson = false
        lessonNodeList.forEach {
            if (findCurLesson && it.chapterId != lessonNode.chapterId && !it.isCatalog) {
                return it
            }
            if (it.chapterId == lessonNode.chapterId) {
                findCurLesson = true
            }
        }
        return null
    }

    /**
     * Builds the chapter from local nodes with no request and always points at section 0.
     */
    fun showChapterItems(filterLabel: Label?, defaultLessonNode: OldLessonNode) {
        defaultLessonTime = r.getServerTime()
        val chapterList = buildChapterItems(filterLabel, defaultLessonNode.chapterId)

        sectionPreviewState.postValue(
            SectionPreviewUiState(
                newSectionList = true,
                sectionPreviewList = chapterList,
                targetLessonNode = defaultLessonNode,
                targetSection = 0,
                timeStamp = defaultLessonTime
            )
        )
    }

    /**
     * 请求目标课次所在章节的预览列表，已有预览数据时直接使用本地数据
     */
    fun requestSectionPreviewList(targetLessonNode: OldLessonNode, label: Label?) {
        // Stamps defaultLessonTime first, so the local path and the network path both post with
        // this stamp.
        defaultLessonTime = r.getServerTime()
        if (targetLessonNode.hasPreviewData) {
            val chapterList = buildChapterItems(label, targetLessonNode.chapterId)
            val lastListenItem = chapterList.find { it.a().lastListen }
            // The index of the first lastLearn section of the last-listened item. indexOfFirst
            // gives -1 when that item has no such section; ?: 0 applies only when the chain is
            // null.
            val targetSection =
                lastListenItem?.a()?.lessonPreview?.sections?.indexOfFirst { it.lastLearn } ?: 0
            sectionPreviewState.postValue(
                SectionPreviewUiState(
                    newSectionList = true,
                    sectionPreviewList = chapterList,
                    targetLessonNode = targetLessonNode,
                    targetSection = targetSection,
                    timeStamp = defaultLessonTime
                )
            )
            return
        }
        // A null levelList or an unmatched level leaves both level and courseCode null for the
        // request.
        val level = levelList?.find { it.level == targetLessonNode.level }
        val courseCode = level?.courseCode
        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResultCatching {
                val previews = RetrofitClient.getService(ApiService::class.java)
                    .lessonPreviews(courseCode, targetLessonNode.lessonId)
                // applyPreviews marks nodes with hasPreviewData, so later calls for those lessons
                // take the local path above.
                applyPreviews(previews, level, currentCourseInfo.playType)
                buildChapterItems(label, targetLessonNode.chapterId)
            }
            if (result.isSuccess()) {
                // Only the target lesson with a lastLearn preview gives a section index; any other
                // case falls back to 0 or to -1 from indexOfFirst.
                val targetSection = result.data()
                    ?.find { it.a() == targetLessonNode && it.a().lessonPreview?.lastLearn == true }
                    ?.a()?.lessonPreview?.sections?.indexOfFirst { it.lastLearn } ?: 0
                sectionPreviewState.postValue(
                    SectionPreviewUiState(
                        newSectionList = true,
                        sectionPreviewList = result.data(),
                        targetLessonNode = targetLessonNode,
                        targetSection = targetSection,
                        timeStamp = defaultLessonTime
                    )
                )
            } else {
                // The error state carries no list, so newSectionList stays false.
                sectionPreviewState.postValue(
                    SectionPreviewUiState(
                        timeStamp = defaultLessonTime,
                        sectionPreviewError = result.error()
                    )
                )
            }
        }
    }

    fun getDefaultLessonTime() = defaultLessonTime

    fun getRequestTime() = requestTime

    /**
     * Returns the chosen lesson plus the nodes after it in lessonNodes whose mobileSize is
     * positive, all built with the same section and position. The result is null when the first
     * lesson cannot be built. With no loaded nodes, the second part is null.
     */
    fun buildPlayLists(
        sectionPreview: SectionPreview, lesson: OldLessonNode, playPosition: Int?
    ): Pair<PlayLesson, ArrayList<PlayLesson>?>? {
        val lessonIfo = buildPlayLesson(lesson, sectionPreview, playPosition) ?: return null
        app.util.Logger.e("sectionPreview.contentType  " + sectionPreview.contentType)
        val lessons = lessonNodes
        return if (lessons != null) {
            val index = lessons.indexOf(lesson)
            val l = lessons.subList(index + 1, lessons.size)
            val lv = l.map {
                if (it.mobileSize > 0) {
                    buildPlayLesson(it, sectionPreview, playPosition)
                } else {
                    null
                }
            }.filterNotNull()
            Pair(lessonIfo, ArrayList(lv))
        } else {
            Pair(lessonIfo, null)
        }
    }

    private fun buildPlayLesson(
        lesson: OldLessonNode, section: SectionPreview, playPosition: Int?
    ): PlayLesson? {
        var sectionType = section.contentType
        // When the lesson has micro content and the user is a micro user, contentType is kept as
        // is. Otherwise a preview with one or no sections, or a negative contentType, gives -2.
        // For example, three sections with contentType 1 give 1.
        if (!lesson.hasMicro || !DataStoreProperty.userInfo.styles.isMicroUser) {
            val contentTypeCount = lesson.lessonPreview?.sections?.size ?: 0
            if (contentTypeCount > 1) {
                sectionType = section.contentType
            } else {
                sectionType = -2
            }
            if (sectionType < 0) {
                sectionType = -2
            }
        }
        // Playtype 1 gives 1-<salesCourseGuid>-<lessonId>; any other gives
        // 2-<textbookId>-<level>-<lessonId>.
        val newId = if (lesson.playType == 1) {
            "${1}-${lesson.salesCourseGuid}-${lesson.lessonId}"
        } else {
            "${2}-${lesson.textbookId}-${lesson.level}-${lesson.lessonId}"
        }
        // A null authCourseId makes the whole method return null. The level becomes -1 when the
        // section has no level, and the course code comes from the section's level before falling
        // back to the lesson's code.
        return PlayLesson(
            lesson.salesCourseGuid,
            lesson.realCourseGuid,
            lesson.textbookId,
            lesson.lessonId,
            newId,
            lesson.playType.toPlayType(),
            lesson.authType,
            section.level?.level ?: -1,
            lesson.levelName,
            lesson.lessonName,
            lesson.description,
            lesson.subjectId,
            currentCourseInfo.authCourseId ?: return null,
            section.level?.courseCode.orDefault(lesson.courseCode ?: ""),
            playPosition,
            null,
            null,
            null,
            null,
            0,
            false,
            section.id,
            section.cover,
            currentCourseInfo.grade,
            isPreview = true,
            sectionType = sectionType,
            hasWeixin = lesson.hasMicro
        )
    }

    /**
     * 将课程预览信息更新到对应课次和各个分节上
     */
    private fun applyPreviews(list: List<LessonPreview>, level: Level?, style: Int) {
        // Each preview attaches to the matching non-catalog node by id. Its sections take the
        // style, level and levelCode, keep lastLearn only when both the preview and the section
        // are true, and copy the preview's micro flag.
        list.forEach { preview ->
            lessonNodes?.find { !it.isCatalog && it.lessonId == preview.id }?.let {
                it.hasPreviewData = true
                it.lessonPreview = preview
            }
            preview.sections.forEach { section ->
                section.style = style
                section.level = level
                section.levelCode = preview.levelCode
                section.lastLearn = preview.lastLearn && section.lastLearn
                //传递微课标识
                section.hasMicro = preview.hasMicro
            }
        }
    }

    /**
     * Gives null before any list loads. For 全部 it returns the same list instance, and for any
     * other label it uses oldFilterLabel.
     */
    private fun filterLessonNodes(filterLabel: Label): List<OldLessonNode>? {
        if (lessonNodes == null) {
            return null
        }
        return if (filterLabel.name == "全部") {
            lessonNodes
        } else {
            lessonNodes?.oldFilterLabel(filterLabel)
        }
    }

    companion object {

        /**
         * Either the level fields or courseError are filled; timeStamp is the levelRequestTime of
         * the request that posted it.
         */
        data class CourseLevelUiState(
            val showLevelDialog: Boolean = false,
            val newLevelList: Boolean = false,
            val levelList: List<Level>? = null,
            val defaultLevel: Level? = null,
            val timeStamp: Long = 0L,
            val courseError: ApiException? = null
        )

        data class CourseLessonUiState(
            val newCourse: Boolean = false,
            val course: Course? = null,
            val newCloseTime: Boolean = false,
            val closeTime: Long? = null,
            val newLabelList: Boolean = false,
            val labelList: List<Label>? = null,
            val newTeacher: Boolean = false,
            val teacherList: List<Teacher>? = null,
            val selectLabel: Boolean = false,
            val label: Label? = null,
            val newFilterList: Boolean = false,
            val filterLessonList: List<OldLessonNode>? = null,
            val requestNewSection: Boolean = false,
            val defaultLesson: OldLessonNode? = null,
            val timeStamp: Long = 0L,
            val courseError: ApiException? = null,
        )

        /**
         * targetSection indexes into the target lesson's preview sections, and timeStamp is
         * defaultLessonTime.
         */
        data class SectionPreviewUiState(
            val newSectionList: Boolean = false,
            val sectionPreviewList: List<g>? = null,
            val targetLessonNode: OldLessonNode? = null,
            val targetSection: Int = 0,
            val timeStamp: Long = 0,
            val sectionPreviewError: ApiException? = null,
        )
    }
}
