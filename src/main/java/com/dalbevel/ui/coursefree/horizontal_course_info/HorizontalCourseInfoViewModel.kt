/*
 * Drives a course screen's level, lesson-list and section-preview data: a course is installed
 * through onCourseReady (directly or after requestNewCourse fetches it), which either asks the
 * server for levels or goes straight to requestListData. Lesson requests replace the whole lesson
 * tree held in callaLixList, which later label filtering, default-lesson lookup, section previews
 * and play lists all read and mutate. Results reach observers only through three MutableLiveData
 * streams, each state stamped with the server time taken when its request started and also kept in
 * a matching *RequestTime field. currentCourseInfo must be set before any request method runs.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.ApiService
import app.util2.TimeUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.http.exception.ApiException
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.download.model.DownloadLesson
import com.dalbevel.model.HandoutBean
import com.dalbevel.model.Label
import com.dalbevel.model.LessonNode
import com.dalbevel.model.LessonNodeTreeWrapper
import com.dalbevel.model.LessonPreview
import com.dalbevel.model.Level
import com.dalbevel.model.SectionPreview
import com.dalbevel.model.Teacher
import com.dalbevel.model.downloadList
import com.dalbevel.model.filterLabel
import com.dalbevel.model.toPreviewItemData
import com.dalbevel.model.video.Course
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.toPlayType
import com.dalbevel.utils.UserUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lesson.preview.LessonPreviewItem
import result.ApiResult
import result.RetrofitClient

/**
 * Network work runs in viewModelScope on Dispatchers.IO or Default, so results are published with
 * postValue rather than setValue.
 */
class HorizontalCourseInfoViewModel : BaseViewModel() {

    /**
     * lateinit: every request, builder and isAgentOnlyCourse reads it, so calling them before
     * setCurrentCourseInfo or onCourseReady throws UninitializedPropertyAccessException.
     */
    private lateinit var currentCourseInfo: Course

    /**
     * Levels from the last successful level request; cleared by onCourseReady and used to resolve
     * a node's level code for section previews.
     */
    private var levelList: List<Level>? = null
    /**
     * Server time when the newest level request started; each CourseLevelUiState carries the value
     * of the request that produced it.
     */
    private var levelRequestTime: Long = 0

    private val levelUiState = MutableLiveData<CourseLevelUiState>()

    /**
     * Full lesson tree for the current course and level; null until requestLessonList builds it
     * and reset to null at the start of each requestListData. Filtering never replaces it, but
     * applySectionPreviews and collapseChildren change its nodes.
     */
    private var callaLixList: List<LessonNodeTreeWrapper>? = null
    private var handout: HandoutBean? = null
    private var downloadLessons: ArrayList<DownloadLesson>? = null
    /**
     * popType from the last gift pop-up request; it keeps its old value when that request fails,
     * and is cleared on the non-agent path.
     */
    private var giftCount: Int? = null
    private var firstLoad = true  // 是否首次加载课程列表，首次时才折叠最后学习章节的后续子节点

    companion object {
        data class CourseLevelUiState(
            val showLevelDialog: Boolean = false,
            val newLevelList: Boolean = false,
            val levelList: List<Level>? = null,
            val defaultLevel: Level? = null,
            val timeStamp: Long = 0L,
            val courseError: ApiException? = null,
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
            val filterLessonList: List<LessonNodeTreeWrapper>? = null,
            val progress: Int = -1,
            val requestNewSection: Boolean = false,
            val defaultLesson: Triple<LessonNode, Int, Int>? = null,
            val timeStamp: Long = 0L,
            val courseError: ApiException? = null,
        )

        /**
         * targetSection is an index into the sections of the last-learned item, or 0 when that
         * item or its sections cannot be found.
         */
        data class SectionPreviewUiState(
            val newSectionList: Boolean = false,
            val sectionPreviewList: List<LessonPreviewItem>? = null,
            val targetLessonNode: LessonNode? = null,
            val targetSection: Int = 0,
            val timeStamp: Long = 0L,
            val sectionPreviewError: ApiException? = null,
        )
    }

    private val lessonUiState = MutableLiveData<CourseLessonUiState>()

    /**
     * Set by requestListData, requestNewCourse and loadLessonList, so the lesson state of any
     * older request carries a smaller timeStamp than this value.
     */
    private var listRequestTime: Long = 0

    /**
     * Carries the pop-up popType on success, or an ApiException result, including the synthetic
     * "不需增课" one for courses outside the agent-only check.
     */
    private val giftCourseLiveData = MutableLiveData<ApiResult<Int>>()

    //第一个参数表示小节，第二个参数表示小节所在的课程节点
    private var sectionPreviewPair: Pair<SectionPreview, LessonNode>? = null

    /**
     * Fed both by network previews and by locally rebuilt preview lists; sectionRequestTime is
     * updated on either path.
     */
    private val sectionUiState = MutableLiveData<SectionPreviewUiState>()

    private var sectionRequestTime: Long = 0

    /**
     * Recomputed after every gift pop-up request and reset to false when a new lesson list is
     * requested.
     */
    private val giftCourseVisible = ObservableField<Boolean?>(false)

    /**
     * Mutates the list in place: an empty list stays empty, so selectDefaultLabel then falls back
     * to a fresh "全部" label that is not part of the list.
     */
    private fun ensureAllLabel(labelList: ArrayList<Label>) {
        if (labelList.isEmpty()) return
        var allExist = false
        labelList.forEach {
            if (it.name == "全部") allExist = true
            // The "必考点" label gets a tip prefixed with the current user's province.
            if (it.name == "必考点") it.tip = UserUtils.getInstance().getUser().province + "必考点"
        }
        // Inserted at index 0 so "全部" is always first when it was missing; a server-sent "全部"
        // keeps its own position.
        if (!allExist) labelList.add(0, Label(name = "全部"))
    }

    /**
     * 选出默认选中的 label。
     */
    private fun selectDefaultLabel(labels: List<Label>, labelId: Int?): Label {
        // 优先使用 id
        val byId = labels.firstOrNull { labelId != null && it.id == labelId }
        // Order of preference: matching id, then the server's selected flag, then "全部", then the
        // first label. A null labelId never matches, because of the labelId != null check.
        if (byId != null) return byId

        // 然后是 selected 的
        val byServer = labels.firstOrNull { it.selected }
        if (byServer != null) return byServer

        // 再退化到“全部”
        val byAll = labels.firstOrNull { it.name == "全部" }
        if (byAll != null) return byAll

        // 最后退化到第一个 label
        return labels.firstOrNull() ?: Label(name = "全部", selected = true)
    }

    /**
     * Only posts level state; it does not itself start a lesson-list request on any branch.
     */
    private fun requestLevelInfo(timeStamp: Long, levelId: Int?) {
        // Read before launching, so the flag in effect at call time is the one sent.
        val newUi = DataStoreProperty.commonConfig.styles.newHome == true
        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResultCatching {
                RetrofitClient.getService(ApiService::class.java)
                    .getCourseLevel(null, currentCourseInfo.courseCode, newUi)
            }
            // A successful response with no levels falls through to the generic "请求课程难度失败" error
            // below, just like a null body.
            if (result.isSuccess) {
                val levelInfo = result.data
                if (levelInfo != null && !levelInfo.levelList.isNullOrEmpty()) {
                    levelList = levelInfo.levelList
                    val defaultLevel = levelInfo.findTargetLevel(levelId)
                        ?: levelInfo.lastChosenListenWay()?.level
                    // No level found from levelId or the last chosen listening way: the dialog is
                    // requested, with the first level offered as preselection.
                    if (defaultLevel == null) {
                        levelUiState.postValue(
                            CourseLevelUiState(
                                showLevelDialog = true, newLevelList = true,
                                levelList = levelInfo.levelList, defaultLevel = levelInfo.findFirstLevel(),
                                timeStamp = timeStamp
                            )
                        )
                        return@launch
                    }
                    levelUiState.postValue(
                        CourseLevelUiState(
                            newLevelList = true, levelList = levelInfo.levelList,
                            defaultLevel = defaultLevel, timeStamp = timeStamp
                        )
                    )
                    return@launch
                }
                levelUiState.postValue(
                    CourseLevelUiState(timeStamp = timeStamp, courseError = ApiException(0, "请求课程难度失败"))
                )
                return@launch
            }
            // A failed result without an error object still produces an error state, so observers
            // always receive a state for this timeStamp.
            val rize = result.error ?: ApiException(0, "请求课程难度失败")
            levelUiState.postValue(CourseLevelUiState(timeStamp = timeStamp, courseError = rize))
        }
    }

    /**
     * 重新请求课程列表并定位默认课节。
     */
    fun requestListData(level: Level?, labelId: Int?, link: LessonNode? = null) {
        // The stamp is taken on the caller's thread before launching, so it is the value this
        // request's state will carry.
        listRequestTime = TimeUtil.getServerTimeMillis()
        val timeStamp = listRequestTime
        viewModelScope.launch(Dispatchers.IO) {
            // Cleared before the new data arrives; filterCallaLix returns null in the meantime,
            // and a failed request leaves it null.
            callaLixList = null
            giftCourseVisible.set(false)
            // The gift step runs only when a level with a non-null level number is given, so
            // onCourseReady's null-level call skips it. It is a suspend call, so the lesson list
            // is requested only after the pop-up request ends.
            level?.level?.let {
                if (isAgentOnlyCourse()) {
                    requestPopUpGiftCourse(levelCode = level.courseCode, stage = it)
                } else {
                    giftCount = null
                    giftCourseLiveData.postValue(ApiResult(ApiException(0, "不需增课")))
                }
            }
            // Runs in the same coroutine after the gift step.
            requestLessonList(level, labelId, link, timeStamp)
        }
    }

    private suspend fun requestLessonList(
        level: Level?, labelId: Int?, link: LessonNode?,
        timeStamp: Long,
    ) {
        // Everything inside the block, including tree building and the currentCourseInfo updates,
        // is covered by requestResultCatching, so an exception there turns into a failed
        // lessonResult.
        val lessonResult = requestResultCatching {
            // Subject-special courses always request without a level code, whatever level is
            // passed.
            val levelCode = if (currentCourseInfo.isSubjectSpecial) null else level?.courseCode
            val coursesData = RetrofitClient.getService(ApiService::class.java)
                .getHorizontalCourseLesson(currentCourseInfo.courseCode, levelCode, true)
            callaLixList = coursesData.getLessonNodeTree(
                currentCourseInfo, levelList, level, currentCourseInfo.isSubjectSpecial
            )
            currentCourseInfo.courseName = coursesData.courseName
            // courseType 2 maps to playType 2; any other value, including null, maps to 1.
            currentCourseInfo.playType = if (coursesData.courseType == 2) 2 else 1
            downloadLessons =
                callaLixList!!.downloadList(currentCourseInfo.authCourseId ?: 0)
            handout = coursesData.getHandoutDownloadList(currentCourseInfo, level)
            coursesData
        }
        if (lessonResult.isSuccess) {
            val lesson = lessonResult.data
            if (lesson == null) {
                lessonUiState.postValue(
                    CourseLessonUiState(
                        timeStamp = timeStamp,
                        courseError = ApiException(0, "课程信息异常，请联系客服")
                    )
                )
                return
            }
            val closeTime = lesson.closeTime
            val labels = arrayListOf<Label>()
            lesson.label?.let { labels.addAll(it) }
            ensureAllLabel(labels)
            // Labels are copied into a new list first, so ensureAllLabel's insert never touches
            // the server's list.
            val labelToUse = selectDefaultLabel(labels, labelId)
            val filtered = filterCallaLix(labelToUse)
            var defaultLesson: Triple<LessonNode, Int, Int>? =
                null
            // Default lesson search order: the link's lessonId, then the last-listened node, then
            // the first non-catalog node. Each search returns Triple(node, rootIndex, childIndex),
            // with -1 as childIndex for a root.
            filtered?.let {                       // 如果 filtered 为空，defaultLesson 仍保持 null
                defaultLesson = findNodeByLessonId(it, link?.lessonId ?: "")
                if (defaultLesson == null) {
                    defaultLesson = findLastListenNode(it)
                    if (firstLoad) {
                        // 首次加载时，按最后学习的课节折叠其所在章节的后续子节点
                        val lastListen = defaultLesson
                        // Collapsing happens only when the default came from the last-listened
                        // search, not from the link or the first-node fallback.
                        if (lastListen != null && lesson.lastLearnType == 2 && lesson.nestedLevel) {
                            collapseChildren(it, lastListen.first)
                        }
                    }
                }
                if (defaultLesson == null) {
                    defaultLesson = findFirstNonCatalogNode(it)
                }
            }
            // filtered 为空时附带错误信息
            val emptyError =
                if (filtered == null) ApiException(0, "课程信息异常，请联系客服") else null

            // Cleared after any non-null response, even if filtering produced nothing, so later
            // reloads of the same course never collapse again.
            firstLoad = false

            // closeTime is multiplied by 1000, e.g. 120 becomes 120000, and a missing value
            // becomes 0.
            lessonUiState.postValue(
                CourseLessonUiState(
                    newCourse = true,
                    course = currentCourseInfo,
                    newCloseTime = true,
                    closeTime = (closeTime ?: 0) * 1000,
                    newLabelList = true,
                    labelList = labels,
                    newTeacher = true,
                    teacherList = lesson.teacherList,
                    selectLabel = true,
                    label = labelToUse,
                    newFilterList = filtered != null,
                    filterLessonList = filtered,
                    progress = lesson.progress,
                    requestNewSection = true,
                    defaultLesson = defaultLesson,
                    timeStamp = timeStamp,
                    courseError = emptyError
                )
            )
            return
        }
        val rizeError = lessonResult.error ?: ApiException(0, "课程信息异常，请联系客服")
        lessonUiState.postValue(
            CourseLessonUiState(
                timeStamp = timeStamp, courseError = rizeError
            )
        )
    }

    /**
     * Stamps listRequestTime before the fetch, so lesson states from older list requests carry an
     * older timeStamp than the one this call produces.
     */
    fun requestNewCourse(type: Int, termCourseCode: String, levelId: Int?, labelId: Int? = null) {
        listRequestTime = TimeUtil.getServerTimeMillis()
        val requestTime = listRequestTime
        val courseCode = currentCourseInfo.courseCode
        // firstLoad is reset only when neither code is a prefix of the other, a null current code
        // acting as "--". Current "AB12" with term "AB" or "AB123" keeps it; term "CD1" resets it.
        if (!(courseCode ?: "--").startsWith(termCourseCode)) {
            val currentCourseCode = currentCourseInfo.courseCode
            if (!termCourseCode.startsWith(currentCourseCode ?: "--")) {
                firstLoad = true
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            val courseResult = requestResultCatching {
                RetrofitClient.getService(ApiService::class.java).getCourseDetail(termCourseCode)
            }
            if (!courseResult.isSuccess) {
                val courseError = courseResult.error ?: ApiException(0, "课程信息异常，请联系客服")
                lessonUiState.postValue(
                    CourseLessonUiState(
                        timeStamp = requestTime,
                        courseError = courseError
                    )
                )
                return@launch
            }
            val newCourseData = courseResult.data
            if (newCourseData == null) {
                // Reached only on success with a null body, where error is normally absent, so the
                // fallback message is what gets posted.
                val courseError = courseResult.error ?: ApiException(0, "课程信息异常，请联系客服")
                lessonUiState.postValue(
                    CourseLessonUiState(
                        timeStamp = requestTime,
                        courseError = courseError
                    )
                )
                return@launch
            }

            // onCourseReady is called from the IO coroutine; it stamps its own level time and
            // starts its own launches.
            onCourseReady(
                type = type,
                course = newCourseData,
                levelId = levelId,
                labelId = labelId
            )
            //通知跳转到新课程所属科目
            LiveEventBus.get<Any>("jump_2_subject").post(newCourseData.subject)
        }
    }


    /**
     * 更新难度选择
     * */
    fun updateStLevelChoose(level: Int) {
        // Hands the chosen level to uploadLevelChoose on the Default dispatcher; nothing here
        // updates levelList or posts state.
        viewModelScope.launch(Dispatchers.Default) {
            uploadLevelChoose(level)
        }
    }

    /**
     * 统一处理更换/进入课程后读取难度并开始首个列表请求。
     */
    fun onCourseReady(
        type: Int,
        course: Course,
        levelId: Int?,
        labelId: Int?
    ) {
        // levelList is cleared so a later section request cannot match a level from the previous
        // course.
        setCurrentCourseInfo(course)
        levelList = null
        // With levels, only the level state is requested here. Without them, an empty level state
        // is posted and the list is loaded at once with no level and no gift check.
        if (course.needLevel == true) {
            levelRequestTime = TimeUtil.getServerTimeMillis()
            requestLevelInfo(levelRequestTime, levelId)
        } else {
            levelRequestTime = TimeUtil.getServerTimeMillis()
            val levelUiStateValue = CourseLevelUiState(
                newLevelList = true,
                timeStamp = levelRequestTime
            )
            levelUiState.postValue(levelUiStateValue)
            requestListData(null, labelId)
        }
    }

    private suspend fun requestPopUpGiftCourse(
        levelCode: String?,
        stage: Int,
        extra: Pair<SectionPreview, LessonNode>? = null
    ) {
        // popType is stored into giftCount inside the catching block, so giftCount only changes
        // when the call succeeds.
        val result = requestResultCatching {
            RetrofitClient.getService(ApiService::class.java)
                .getFreeCoursePopUp(levelCode, stage).popType
                .also { giftCount = it }
        }
        // Computed even on failure, from whatever giftCount then holds; null counts as 0.
        giftCourseVisible.set((giftCount ?: 0) > 0)
        if (!result.isSuccess || result.data == null) {
            giftCourseLiveData.postValue(result)
            return
        }
        // extra is attached only to a successful non-null result, so failures never carry the
        // caller's section pair.
        result.extra = extra
        giftCourseLiveData.postValue(result)
    }

    /**
     * 拉取指定 lesson 的 section（课节）列表。
     */
    fun requestSectionPreviewList(targetLessonNode: LessonNode, label: Label?) {
        // Stamped first, so the cached path and the network path both post under the newest
        // section time.
        sectionRequestTime = TimeUtil.getServerTimeMillis()
        // Cached path: previews already applied by an earlier call are rebuilt locally with no
        // request.
        if (targetLessonNode.hasPreviewData) {
            val items = buildPreviewItems(label, targetLessonNode.chapterId)
            val lastListenItem = items.firstOrNull { it.lessonNode.lastListen }
            // Index of the first lastLearn section in the first last-listened item of the chapter,
            // which need not be targetLessonNode. If that item has sections but none is lastLearn,
            // indexOfFirst gives -1, and only a missing item or sections gives 0.
            val targetSection =
                lastListenItem?.lessonNode?.lessonPreview?.sections?.indexOfFirst { it.lastLearn }
                    ?: 0
            sectionUiState.postValue(
                SectionPreviewUiState(
                    newSectionList = true,
                    sectionPreviewList = items,
                    targetLessonNode = targetLessonNode,
                    targetSection = targetSection,
                    timeStamp = sectionRequestTime
                )
            )
            return
        }
        // A node whose level is not in levelList, or a subject-special course, is requested
        // without a level code.
        val tempLevel = levelList?.firstOrNull { it.level == targetLessonNode.level }
        val levelCode = if (currentCourseInfo.isSubjectSpecial || tempLevel == null) null
        else tempLevel.courseCode
        val timeStamp = sectionRequestTime
        viewModelScope.launch(Dispatchers.IO) {
            val previewListResult = requestResultCatching {
                val lessonPreviewList = RetrofitClient.getService(ApiService::class.java)
                    .getSectionPreview(currentCourseInfo.courseCode, levelCode, targetLessonNode.lessonId, DataStoreProperty.commonConfig.styles.newHome == true, true).lessons
                // Previews are written into the full tree before building, so the next call for
                // this node takes the cached path.
                applySectionPreviews(lessonPreviewList, tempLevel, targetLessonNode.playType)
                buildPreviewItems(label, targetLessonNode.chapterId)
            }
            if (previewListResult.isSuccess) {
                val list = previewListResult.data
                // Unlike the cached path, only the target node counts, and only when its preview
                // is marked lastLearn; otherwise the section is 0.
                val targetSection = list?.firstOrNull {
                    it.lessonNode == targetLessonNode && it.lessonNode.lessonPreview?.lastLearn == true
                }?.lessonNode?.lessonPreview?.sections?.indexOfFirst { it.lastLearn } ?: 0
                sectionUiState.postValue(
                    SectionPreviewUiState(
                        newSectionList = true, sectionPreviewList = previewListResult.data,
                        targetLessonNode = targetLessonNode, targetSection = targetSection,
                        timeStamp = timeStamp
                    )
                )
            } else {
                sectionUiState.postValue(
                    SectionPreviewUiState(
                        timeStamp = timeStamp, sectionPreviewError = previewListResult.error
                    )
                )
            }
        }
    }

    /**
     * 构造指定课节的播放列表。
     */
    fun buildPlayLessonList(
        sectionPreview: SectionPreview,
        lesson: LessonNode,
        label: Label?
    ): Pair<PlayLesson, ArrayList<PlayLesson>?>? {
        // A null playLesson, which happens when currentCourseInfo.authCourseId is null, makes the
        // whole result null.
        val playLesson = buildPlayLesson(lesson, sectionPreview, label?.id ?: 0) ?: return null
        var afterChoose = 0
        val playLessonList = arrayListOf<PlayLesson>()
        // Walks a filtered copy of the tree so the list follows the label the user sees; a null
        // label means "全部". A root's children are visited right after it: with roots A(a1, a2) and
        // B, choosing A yields a1, a2, B, and choosing a1 yields a2, B. Every following lesson
        // reuses the given sectionPreview, so all get its id as startSectionId and its cover.
        filterCallaLix(label ?: Label(name = "全部", selected = true))?.let {
            for (wrapper in it) {
                val link = wrapper.lessonNode
                val more = wrapper.children
                // Collects every playable lesson that follows the chosen one, in tree order.
                // Top-level lessons need nodeType ROOT_ITEM and children CHILD_ITEM. Catalogs and
                // lessons with mobileSize 0 are skipped. Once set, afterChoose never goes back to
                // 0.
                if (afterChoose == 0) {
                    if (link.lessonId == lesson.lessonId && link.nodeType == LessonNode.ROOT_ITEM && !link.isCatalog) afterChoose =
                        1
                } else if (link.nodeType == LessonNode.ROOT_ITEM && !link.isCatalog && link.mobileSize != 0) {
                    buildPlayLesson(link, sectionPreview, label?.id)?.let { nextLesson ->
                        playLessonList.add(nextLesson)
                    }
                }
                more?.let { childNodes ->
                    for (child in childNodes) {
                        if (afterChoose == 0) {
                            if (child.lessonId == lesson.lessonId && child.nodeType == LessonNode.CHILD_ITEM && !child.isCatalog) afterChoose =
                                1
                        } else if (child.nodeType == LessonNode.CHILD_ITEM && !child.isCatalog && child.mobileSize != 0) {
                            buildPlayLesson(child, sectionPreview, label?.id)?.let { nextLesson ->
                                playLessonList.add(nextLesson)
                            }
                        }
                    }
                }
            }
        }
        // An empty follow-up list is returned as null, not as an empty list.
        return Pair(
            playLesson,
            playLessonList.ifEmpty { null }
        )
    }

    /**
     * 构造以 chapterId 为分组的课批预览数据列表。
     */
    private fun buildPreviewItems(label: Label?, chapterId: String): List<LessonPreviewItem> {
        // Only roots whose chapterId matches are used, so items come from a single chapter.
        val filtered = filterCallaLix(label ?: Label(name = "全部", selected = true))
        val action = filtered?.filter { it.lessonNode.chapterId == chapterId }
        val lessonNodes = arrayListOf<LessonPreviewItem>()
        if (action != null) {
            for (cwrapper in action) {
                // A flat root is itself an item; its children, if any, follow it in order.
                if (cwrapper.lessonNode.isFlat) {
                    val lessonPreviewItem = cwrapper.lessonNode.toPreviewItemData()
                    lessonNodes.add(lessonPreviewItem)
                }
                val children = cwrapper.children
                children?.forEach { lessonNode ->
                    val lessonPreviewItem = lessonNode.toPreviewItemData()
                    lessonNodes.add(lessonPreviewItem)
                }
                // Runs after each wrapper over the whole list built so far, so the last pass
                // decides. With two wrappers of two items each, item 0 ends with isFirst and item
                // 3 with isLast.
                lessonNodes.forEachIndexed { index, lessonPreviewItem ->
                    lessonPreviewItem.lessonNode.isFirst = index == 0
                    lessonPreviewItem.lessonNode.isLast = index == lessonNodes.size - 1
                }
            }
        }
        return lessonNodes
    }

    /**
     * Re-filters the loaded tree for a new label without any request. It never collapses nodes or
     * touches firstLoad, and posts only filter fields, so newCourse, newLabelList and the rest
     * stay false.
     */
    fun loadLessonList(label: Label, link: LessonNode?) {
        listRequestTime = TimeUtil.getServerTimeMillis()
        val filtered = filterCallaLix(label)
        val emptyError = if (filtered == null) ApiException(0, "课程信息异常，请联系客服") else null
        val defaultLesson = filtered?.let { callaLix ->
            findNodeByLessonId(callaLix, link?.lessonId ?: "")
                ?: findLastListenNode(callaLix)
                ?: findFirstNonCatalogNode(callaLix)
        }
        lessonUiState.postValue(
            CourseLessonUiState(
                newFilterList = filtered != null,
                filterLessonList = filtered,
                requestNewSection = true,
                defaultLesson = defaultLesson,
                timeStamp = listRequestTime,
                courseError = emptyError
            )
        )
    }

    /**
     * Moves children of the target's chapter out of sight: those after the target at index 3 or
     * more go to more, the rest stay. Children c0..c6 with target c2 keep c0, c1, c2 and move
     * c3..c6; with target c4 they keep c0..c4 and move c5, c6.
     */
    private fun collapseChildren(list: List<LessonNodeTreeWrapper>, target: LessonNode) {
        val index = list.indexOfFirst { it.lessonNode.chapterId == target.chapterId }
        if (index == -1) return

        val progress = list[index].children
        val firstChildrenList = mutableListOf<LessonNode>()
        val secondChildrenList = mutableListOf<LessonNode>()

        // 遍历 progress，拆分 firstChildrenList 和 secondChildrenList
        progress?.let {
            var foundTarget = false
            // The target itself goes into neither list and is never removed.
            for ((i, progres) in it.withIndex()) {
                if (target == progres) {
                    foundTarget = true
                } else if (foundTarget && i >= 3) {
                    secondChildrenList.add(progres)
                } else {
                    firstChildrenList.add(progres)
                }
            }
        }
        // 将 secondChildrenList 存入 more 属性，并从 children 移除元素
        if (secondChildrenList.isNotEmpty()) {
            // The moved nodes always form the tail of children, so restoreMoreLessons can append
            // them back in their old order.
            list[index].children?.removeAll(secondChildrenList.toSet())
            list[index].more = secondChildrenList
        }
    }

    /**
     * The lookup goes through the whole tree, not a filtered copy, and skips catalog nodes, so a
     * preview whose id only matches a catalog is not stored on any node, though its sections are
     * still updated.
     */
    private fun applySectionPreviews(
        lessonPreviewList: List<LessonPreview>,
        selectedLevel: Level?,
        style: Int
    ) {
        for (lessonPreview in lessonPreviewList) {
            callaLixList?.let { tree ->
                findNodeByLessonId(
                    tree,
                    lessonPreview.id
                )?.let { (node, _, _) ->
                    node.hasPreviewData = true
                    node.lessonPreview = lessonPreview
                }
            }
            lessonPreview.sections.forEach { section ->
                section.style = style
                //课程维度未学习时，小节也视为未学习
                section.lastLearn = lessonPreview.lastLearn && section.lastLearn
                section.hasMicro = lessonPreview.hasMicro
            }
        }
    }

    /**
     * Returns null only when currentCourseInfo.authCourseId is null, through the elvis return
     * inside the constructor call.
     */
    private fun buildPlayLesson(
        chooseLink: LessonNode,
        previewItem: SectionPreview,
        labelId: Int?
    ): PlayLesson? {
        var contentType = previewItem.contentType
        // Unless the node has micro content and the user is a micro user, a lesson with one or no
        // sections gets -2, and any negative type also becomes -2. For example 3 sections of type
        // 5 keep 5, 1 section gives -2, and type -1 gives -2.
        if (!chooseLink.hasMicro || !DataStoreProperty.commonConfig.styles.isMicroUser) {
            var num = chooseLink.lessonPreview?.sections?.size ?: 0
            contentType = if (num > 1) previewItem.contentType else -2
            if (contentType < 0) contentType = -2
        }
        val playType = chooseLink.playType
        // combineLessonId prefix: playType 1 gives "1-<salesCourseGuid>-", any other value gives
        // "2-<textbookId>-<level>-", so textbook 7, level 3 and lesson "L9" give "2-7-3-L9".
        val courseCodePre = if (playType == 1) {
            "1-${chooseLink.salesCourseGuid}-"
        } else {
            "2-${chooseLink.textbookId}-${chooseLink.level}-"
        }
        // courseCode prefers the node's level course code, then its course code, then an empty
        // string.
        return PlayLesson(
            salesCourseGuid = chooseLink.salesCourseGuid,
            realCourseGuid = chooseLink.realCourseGuid,
            textbookId = chooseLink.textbookId,
            playId = chooseLink.lessonId,
            combineLessonId = courseCodePre + chooseLink.lessonId,
            playType = playType.toPlayType(),
            authType = chooseLink.authType,
            level = chooseLink.level,
            levelName = chooseLink.levelName,
            playName = chooseLink.lessonName,
            description = chooseLink.description,
            subjectId = chooseLink.subjectId,
            authCourseId = this.currentCourseInfo.authCourseId ?: return null,
            courseCode = chooseLink.levelCourseCode ?: chooseLink.courseCode ?: "",
            labelId = labelId,
            startSectionId = previewItem.id,
            lessonCover = previewItem.cover,
            gradeName = this.currentCourseInfo.grade,
            hasMicro = chooseLink.hasMicro,
            filterType = contentType,
            isSpecialCourse = currentCourseInfo.isSubjectSpecial
        )
    }

    /**
     * Searches roots before their own children, two levels deep only; childIndex is -1 when a root
     * matches.
     */
    private fun findFirstNonCatalogNode(list: List<LessonNodeTreeWrapper>): Triple<LessonNode, Int, Int>? {
        for ((progressIndex, wrapper) in list.withIndex()) {
            if (!wrapper.lessonNode.isCatalog) {
                return Triple(wrapper.lessonNode, progressIndex, -1)
            }
            wrapper.children?.withIndex()?.forEach { (childIndex, child) ->
                if (!child.isCatalog) {
                    return Triple(child, progressIndex, childIndex)
                }
            }
        }
        return null
    }

    /**
     * Same traversal as findFirstNonCatalogNode, but takes the first non-catalog node flagged
     * lastListen.
     */
    private fun findLastListenNode(list: List<LessonNodeTreeWrapper>): Triple<LessonNode, Int, Int>? {
        for ((progressIndex, wrapper) in list.withIndex()) {
            if (wrapper.lessonNode.lastListen && !wrapper.lessonNode.isCatalog) {
                return Triple(wrapper.lessonNode, progressIndex, -1)
            }
            wrapper.children?.withIndex()?.forEach { (childIndex, child) ->
                if (child.lastListen && !child.isCatalog) {
                    return Triple(child, progressIndex, childIndex)
                }
            }
        }
        return null
    }

    /**
     * Same traversal, matching on lessonId; catalog nodes never match even with an equal id.
     */
    private fun findNodeByLessonId(
        list: List<LessonNodeTreeWrapper>,
        lessonId: String
    ): Triple<LessonNode, Int, Int>? {
        for ((progressIndex, wrapper) in list.withIndex()) {
            if (lessonId == wrapper.lessonNode.lessonId && !wrapper.lessonNode.isCatalog) {
                return Triple(wrapper.lessonNode, progressIndex, -1)
            }
            wrapper.children?.withIndex()?.forEach { (childIndex, child) ->
                if (lessonId == child.lessonId && !child.isCatalog) {
                    return Triple(child, progressIndex, childIndex)
                }
            }
        }
        return null
    }

    /**
     * 根据标签过滤课程节点
     *
     * @param label 当前选中的标签
     * @return 过滤后的课程节点树
     */
    private fun filterCallaLix(label: Label): List<LessonNodeTreeWrapper>? {
        // Null whenever the tree is not loaded, which callers turn into the "课程信息异常，请联系客服" error
        // or an empty list.
        val tree = callaLixList ?: return null
        // "全部" keeps every wrapper, each through newWrapper; any other label goes through
        // filterLabel.
        return if (label.name == "全部") {
            tree.map { it.newWrapper() }
        } else {
            tree.filterLabel(label)
        }
    }

    /**
     * Builds the chapter's items locally from nodes already in the tree and always targets section
     * 0, with no request.
     */
    fun showChapterLessons(selectLabel: Label?, defaultLessonNode: LessonNode) {
        sectionRequestTime = TimeUtil.getServerTimeMillis()
        val items = buildPreviewItems(selectLabel, defaultLessonNode.chapterId)
        sectionUiState.postValue(
            SectionPreviewUiState(
                newSectionList = true,
                sectionPreviewList = items,
                targetLessonNode = defaultLessonNode,
                targetSection = 0,
                timeStamp = sectionRequestTime
            )
        )
    }

    /**
     * 请求赠课弹窗信息。
     */
    fun popUpGiftCourse(
        levelCode: String, stage: Int,
        extra: Pair<SectionPreview, LessonNode>?
    ) {
        // Same gift request as requestListData's, but with the caller's extra pair attached to a
        // successful result.
        viewModelScope.launch(Dispatchers.Default) {
            requestPopUpGiftCourse(levelCode, stage, extra)
        }
    }

    fun getCurrentCourseInfo(): Course {
        return currentCourseInfo
    }

    fun getLevelUiState(): MutableLiveData<CourseLevelUiState> {
        return levelUiState
    }

    fun getLevelRequestTime(): Long {
        return levelRequestTime
    }

    fun getLevelList(): List<Level>? {
        return levelList
    }

    fun getLessonUiState(): MutableLiveData<CourseLessonUiState> {
        return lessonUiState
    }

    fun getDownloadLessons(): ArrayList<DownloadLesson>? {
        return downloadLessons
    }

    fun getHandout(): HandoutBean? {
        return handout
    }

    fun getGiftCount(): Int? {
        return giftCount
    }

    fun getGiftCourseVisible(): ObservableField<Boolean?> {
        return giftCourseVisible
    }

    fun getGiftCourseLiveData(): MutableLiveData<ApiResult<Int>> {
        return giftCourseLiveData
    }

    fun getListRequestTime(): Long {
        return listRequestTime
    }

    fun getSectionUiState(): MutableLiveData<SectionPreviewUiState> {
        return sectionUiState
    }

    fun getSectionRequestTime(): Long {
        return sectionRequestTime
    }

    fun getSelectedSection(): Pair<SectionPreview, LessonNode>? {
        return sectionPreviewPair
    }

    fun setCurrentCourseInfo(currentCourseInfo: Course) {
        this.currentCourseInfo = currentCourseInfo
    }

    fun setLevelList(levelList: List<Level>?) {
        this.levelList = levelList
    }

    fun setDownloadLessons(downloadLessons: ArrayList<DownloadLesson>?) {
        this.downloadLessons = downloadLessons
    }

    fun setHandout(handout: HandoutBean?) {
        this.handout = handout
    }

    fun setGiftCount(giftCount: Int?) {
        this.giftCount = giftCount
    }

    fun setSelectedSection(section: Pair<SectionPreview, LessonNode>?) {
        this.sectionPreviewPair = section
    }

    fun setFirstLoad(firstLoad: Boolean) {
        this.firstLoad = firstLoad
    }

    /**
     * A course without authCourseId is never agent-only; otherwise both authCourseId and the
     * user's isAgent must be 0.
     */
    fun isAgentOnlyCourse(): Boolean {
        val authCourseId = getCurrentCourseInfo().authCourseId ?: return false
        return authCourseId == 0 && DataStoreProperty.userWechatInfo.isAgent == 0
    }

    /**
     * Reverses collapseChildren for every wrapper in the given list.
     */
    fun restoreMoreLessons(list: List<LessonNodeTreeWrapper>) {
        //把折叠到 more 中的节点放回 children
        list.forEach { wrapper ->
            val moreList = wrapper.more
            // If children is null, more is still cleared, so those nodes are not put back.
            if (moreList != null) {
                val childrenList = wrapper.children
                childrenList?.addAll(moreList)
                wrapper.more = null
            }
        }
    }
}
