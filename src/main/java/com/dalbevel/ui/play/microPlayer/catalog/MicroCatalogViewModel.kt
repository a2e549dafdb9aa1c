/*
 * Loads the section catalog for a list of play lessons and posts it to the screen as micro-lesson
 * groups. initPlayInfo clears the three groupLists, picks a tab, and runs getSectionList on the IO
 * dispatcher. For each lesson, getSectionList fetches the section data and the play keys, then
 * handleSectionData and addSection build Section objects and append them to list 0 and to the list
 * matching their content type. Once every lesson is done, boundaries, review status and
 * same-question orders are filled in. selectGroup and findCurrentSection read the lists this load
 * leaves behind, and tabIndex, tabVisible and currentSectionId are shared state that the load also
 * writes.
 */
package com.dalbevel.ui.play.microPlayer.catalog

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.ApiService
import app.base.BaseViewModel
import com.zenvaro.http.exception.ApiException
import com.zenvaro.utils.CrashReportCenter
import com.dalbevel.MainApplication
import com.dalbevel.model.video.MicroGroup
import com.dalbevel.model.video.MicroGroupWrapper
import com.dalbevel.model.video.MicroSameOrderAllocator
import com.dalbevel.model.video.NORMAL_FINAL
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.Section
import com.dalbevel.model.video.SectionData
import com.dalbevel.model.video.SectionInfo
import com.dalbevel.model.video.SectionKey
import com.dalbevel.ui.play.base.catalog.loadHappyReviewStatus
import app.common.DeviceInfo
import app.common.GradeStageMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.Logger
import result.ApiResult
import result.RetrofitClient

class MicroCatalogViewModel : BaseViewModel() {
    /**当前选中的目录分类下标*/
    val tabIndex = ObservableField<Int>()
    /**是否显示目录分类切换*/
    val tabVisible = ObservableField<Boolean>()

    /**章节列表*/
    val sectionListLiveData = MutableLiveData<ApiResult<ArrayList<MicroGroupWrapper>>>()

    /**按内容类型划分的目录，0 为全部*/
    val groupLists = arrayOf(
        arrayListOf<MicroGroupWrapper>(),
        arrayListOf<MicroGroupWrapper>(),
        arrayListOf<MicroGroupWrapper>()
    )

    /**
     * Filled once per load by assignSameOrders, which passes it every section held in list 0.
     */
    private val sameOrderAllocator = MicroSameOrderAllocator()

    /**
     * initPlayInfo checks whether this is initialized before assigning it, so hasPlayLessons is
     * false on the first call and true on every later call; getSectionList sends it with the
     * section request.
     */
    lateinit var playLessons: ArrayList<PlayLesson>
    var hasPlayLessons = false

    /**
     * Set during a load only for lessons whose sectionList is null or empty; a later lesson
     * overwrites an earlier one. findCurrentSection matches against it.
     */
    var currentSectionId: String? = null

    /**
     * Turns a lesson filterType into a tab index: 1 and 2 keep their value, and anything else (for
     * example -1 or 5) falls back to 0, the all-content tab.
     */
    private fun mapGroupIndex(index: Int) = when (index) {
        1 -> 1
        2 -> 2
        else -> 0
    }

    /**
     * The lessons list must not be empty, because the first element is read directly for the tab
     * and for allSectionList.
     */
    fun initPlayInfo(lessons: ArrayList<PlayLesson>) = viewModelScope.launch {
        hasPlayLessons = ::playLessons.isInitialized
        playLessons = lessons

        // addSection only appends, so without this clear a reload would repeat every section of
        // the previous load.
        groupLists.forEach {
            it.clear()
        }
        // Only the first load takes the tab from the first lesson's filterType; a reload starts on
        // tab 0. handleSectionData can still force it back to 0 when the tabs are hidden.
        if (tabIndex.get() == null) {
            tabIndex.set(mapGroupIndex(playLessons[0].filterType))
        } else {
            tabIndex.set(0)
        }
        // The wrapped result is checked with isSuccess below and is posted whether it succeeded or
        // failed.
        val dataWrapper = withContext(Dispatchers.IO) {
            requestResultCatching { getSectionList(lessons) }
        }
        // This runs after the request, so it holds whatever list 0 collected, even from a load
        // that failed part way. Standalone roots, children and more entries are taken; header
        // roots are not.
        val allSectionList = ArrayList<Section>()
        groupLists[0].forEach {
            if (it.rootSection.sectionType != 0) allSectionList.add(it.rootSection)
            it.children?.forEach { x -> allSectionList.add(x) }
            it.more?.forEach { x -> allSectionList.add(x) }
        }
        playLessons[0].allSectionList = allSectionList


        // On failure the first lesson's identifiers are reported, with the string "null" for any
        // that are missing, and code 0 when the result carries no error.
        if (!dataWrapper.isSuccess) {
            val firstLesson = playLessons.firstOrNull()
            CrashReportCenter.reportCoded(
                "micro getSectionList fail",
                "微课目录加载失败",
                dataWrapper.error?.code ?: 0,
                dataWrapper.error?.msg ?: "微课目录加载失败",
                dataWrapper.error,
                mapOf(
                    "playId" to (firstLesson?.playId ?: "null"),
                    "playType" to (firstLesson?.playType ?: "null"),
                    "authCourseId" to (firstLesson?.authCourseId ?: "null"),
                    "combineLessonId" to (firstLesson?.combineLessonId ?: "null")
                )
            )
        }
        // Posting even a failed result lets observers switch out of their loading state.
        sectionListLiveData.postValue(dataWrapper)
    }

    /**
     * A negative index falls back to list 0. An index above 2 has no list and would throw.
     */
    fun selectGroup(index: Int) {
        val finalList =
            if (index < 0) {
                groupLists[0]
            } else {
                groupLists[index]
            }
        sectionListLiveData.postValue(ApiResult(finalList))
    }

    /**
     * Lessons are requested one after another, with two calls each. If a lesson returns no first
     * SectionData, or an empty section list, ApiException(-100) stops the loop, but the sections
     * already appended from earlier lessons stay in groupLists. The result is the list for the
     * current tab, or list 0 when that tab's list is empty.
     */
    private suspend fun getSectionList(list: ArrayList<PlayLesson>): ArrayList<MicroGroupWrapper> {
        list.forEachIndexed { index, it ->
            val need = it.level != -1
            val level = if (need) it.level else null
            // Only playType 6 sends salesCourseGuid as the play source. Every other type sends an
            // empty string, and the key request below reuses the same value.
            val playSource = if (it.playType == 6) {
                it.salesCourseGuid
            } else ""
            val playBack = if (it.isPlayBack()) 1 else 0
            val realList = RetrofitClient.getApiService(ApiService::class.java)
                .getSectionListByPlay(
                    it.playId,
                    it.playType,
                    it.authType,
                    level,
                    playBack,
                    playSource,
                    if (it.needCheckAuth || it.hasMicro) it.authCourseId else null,
                    if (it.needCheckAuth || it.hasMicro) it.courseCode else null,
                    hasMicro = true,
                    hasPlayLessons = hasPlayLessons,
                    startSectionId = if (it.playType == 12) it.startSectionId else null,
                    customPlayId = it.customPlayId,
                    microId = it.microId,
                    isDetail = true,
                    viewType = if (it.isSpecialCourse) it.viewType else null,
                    specialName = if (it.isSpecialCourse) it.specialName else null,
                    stageName = if (it.isSpecialCourse) {
                        // This is null when the grade name has no stage entry in the map.
                        GradeStageMap.gradeToStage[it.gradeName]
                    } else null,
                    subjectId = if (it.isSpecialCourse) it.subjectId.takeIf { s -> s > 0 } else null
                )

            val realSectionList = realList.getOrNull(0)?.sectionList

            if (realList.isEmpty() || realSectionList == null || realSectionList.isEmpty()) {
                throw ApiException(-100, "该课程无视频")
            }
            val sameQuestion = realList[0].sameQuestionAfterLesson
            it.sameQuestionAfterLesson = sameQuestion
            if (it.hasMicro) {
                Logger.d("MicroCatalog: sameQuestionAfterLesson=$sameQuestion")
            }
            // startSectionId wins when present; otherwise the server's lastLearn marks where to
            // resume.
            if (it.sectionList.isNullOrEmpty()) {
                currentSectionId = it.startSectionId ?: realList[0].lastLearn
            }
            // The preview and goal fields are taken from the first lesson only.
            if (index == 0) {
                it.goalVideo = realList[0].goalVideo
                it.goalSkip = realList[0].goalSkip
                it.previewBgImg = realList[0].bgImg
                it.previewBgId = realList[0].bgId
                it.showTitle = realList[0].showTitle
            }
            it.knowledgeQuestionData = realList.firstOrNull()?.knowledgeQuestionData
            it.knowledgeWords = realList.firstOrNull()?.knowledgeWords
            // courseCode is sent only for lessons that need an auth check. fromCourseCode is sent
            // only when fromPage is 1000, 1001 or 1002.
            val keyList = RetrofitClient.getApiService(ApiService::class.java)
                .getSectionKeyList(
                    it.playId,
                    it.subjectId,
                    it.authType,
                    it.authCourseId,
                    deviceId = DeviceInfo.getDeviceId(MainApplication.getInstance()),
                    level = level,
                    salesCourseGuid = playSource,
                    courseCode = if (it.needCheckAuth) it.courseCode else null,
                    fromCourseCode = when (it.fromPage) {
                        1000, 1001, 1002 -> it.courseCode
                        else -> null
                    }
                )

            // The key list is copied into a mutable list so handleSectionData can remove each key
            // once it is used.
            handleSectionData(it, realList, keyList.toMutableList())
        }
        // Every list is marked once, after all lessons' sections are appended.
        groupLists.forEach { group -> markMicroBoundaries(group) }
        // addSection builds a separate Section for each list, so the sections of all three lists
        // are collected here, header roots included, to load review status on each copy.
        val allSections = groupLists.flatMap { group ->
            group.flatMap { wrapper ->
                buildList {
                    add(wrapper.rootSection)
                    wrapper.children?.let { addAll(it) }
                    wrapper.more?.let { addAll(it) }
                }
            }
        }
        allSections.loadHappyReviewStatus()
        assignSameOrders()
        // A reload sets tabIndex to 0, and handleSectionData resets it to 0 whenever the tabs are
        // hidden, so this usually picks list 0 in those cases.
        return groupLists[tabIndex.get() ?: 0]
            .let { if (it.isEmpty()) groupLists[0] else it }
    }

    /**
     * 标记每个目录中微课的首末项、序号及分组末项，并汇总微课的总时长。
     */
    private fun markMicroBoundaries(group: ArrayList<MicroGroupWrapper>) {
        var prevChildSection: Section? = null
        for (wrapper in group) {
            val root = wrapper.rootSection
            // A root counts as a standalone micro when it has no children and is not a header
            // (sectionType 0), so it is its own first, last and only item.
            val rootIsMicro = wrapper.children == null &&
                root.sectionType != 0
            if (rootIsMicro) {
                root.isMicroFirst = true
                root.isMicroLast = true
                root.microIndex = 0
                root.playTime = root.playTime
                // 上一个标题组的末节微课，下一条微课是别组的，则标为组内末项
                if (prevChildSection?.sectionGroup != root.sectionGroup) {
                    prevChildSection?.isGroupLast = true
                }
                prevChildSection = root
            }

            // A header's playTime becomes the sum of its children's playTime, with null counted as
            // 0: children of 120 and 300 give 420.
            var total = 0
            wrapper.children?.let { children ->
                children.firstOrNull()?.isMicroFirst = true
                children.lastOrNull()?.isMicroLast = true
                children.forEachIndexed { i, child ->
                    child.microIndex = i
                    total += child.playTime ?: 0
                    // Group ends are found by comparing each section with the one before it. With
                    // children c1 and c2 in group "1" followed by a standalone section in group
                    // "2", c2 gets isGroupLast.
                    if (prevChildSection?.sectionGroup != child.sectionGroup) {
                        prevChildSection?.isGroupLast = true
                    }
                    prevChildSection = child
                }
            }
            if (root.sectionType == 0) {
                root.playTime = total
            }
        }
        // The last section visited ends its group, since nothing follows it.
        prevChildSection?.isGroupLast = true
    }

    /**
     * Runs once per lesson. The tab visibility it sets is therefore decided by the last lesson
     * handled.
     */
    private fun handleSectionData(
        lesson: PlayLesson,
        sectionDataList: List<SectionData>,
        keyList: MutableList<SectionKey>
    ) {
        // Gathers the distinct content types 0, 1 and 2 found in this lesson's sections.
        val typeSet = mutableSetOf<Int>()
        sectionDataList.forEach {
            it.microGroups?.forEach { group ->
                group.microLessons.forEach { micro ->
                    micro.source = group.source
                    micro.contentType = group.contentType
                }
            }
            val sectionList = it.sectionList
            sectionList?.forEach { section ->
                section.handleRethinkList()
                section.handleSummaryTips()
                section.handleGameList()
                // Keys are matched by guid against sectionId. The first match is removed so that
                // it is not handed to another section.
                val sectionKey = keyList.find { x -> x.guid == section.sectionId }
                sectionKey?.let { x ->
                    keyList.remove(x)
                }
                if (section.contentType in 0..2) {
                    typeSet.add(section.contentType)
                }
                // playKey stays null when no key matched.
                section.video?.playKey = sectionKey?.key
                addSection(it.playId, lesson, section, it.microGroups)
            }
        }
        // The tabs show only when at least two types exist and filterType is not negative, for
        // example types {0, 1} with filterType 0. Otherwise the tabs hide and the all-content tab
        // is chosen.
        if (typeSet.size > 1 && lesson.filterType >= 0) {
            tabVisible.set(true)
        } else {
            tabVisible.set(false)
            tabIndex.set(0)
        }
    }

    /**
     * Every section is added to list 0, and also to list 1 or list 2 when its contentType is 1 or
     * 2. contentType 0, or a value outside 0..2, ends up only in list 0, once. Indent is kept only
     * in list 0.
     */
    private fun addSection(
        playId: String,
        lesson: PlayLesson,
        section: SectionInfo,
        microGroups: List<MicroGroup>?
    ) {
        groupLists.forEachIndexed { i, list ->
            if (section.contentType == i || i == 0) {
                // Free courses use the lesson's own playId; other courses use the playId from the
                // section data.
                val playIdFinal = if (lesson.isFreeCourse()) lesson.playId else playId
                val sec = Section(
                    lesson.combineLessonId,
                    playIdFinal,
                    lesson.playName,
                    lesson.playType,
                    lesson.salesCourseGuid,
                    lesson.realCourseGuid,
                    lesson.textbookId,
                    lesson.authCourseId,
                    lesson.training?.trainingId ?: 0,
                    lesson.training?.isFixTime?.let { f -> if (f) 0 else 1 },
                    lesson.training?.trainingType,
                    lesson.customId,
                    lesson.training?.bookOrder ?: -1,
                    lesson.level,
                    lesson.authType,
                    lesson.subjectId,
                    section.sectionId,
                    section.sectionName?.trim(),
                    if (i == 0) section.indent else 0,
                    section.topicType ?: 0,
                    section.playTime,
                    if (lesson.needCheckAuth) section.freeTime else -1,
                    listenTime = section.listenTime,
                    suggestTime = section.suggestTime,
                    examples = section.examples,
                    sames = section.sames,
                    video = section.video,
                    cover = section.cover,
                    teacher = section.teacher,
                    contentType = section.contentType,
                    freeType = section.freeType,
                    vipType = section.vipType,
                    planLevel = lesson.training?.planLevel ?: "A",
                    gradeName = lesson.training?.gradeCh ?: lesson.gradeName,
                    sectionGroup = section.sectionGroup,
                    mustLearn = !section.hide,
                    showHotspot = section.showHotspot,
                    customPlayId = lesson.playId,
                    knowledgeQuestionData = section.knowledgeQuestionData,
                    knowledgeWords = section.knowledgeWords
                )
                sec.initSectionType()
                sec.initSectionStep()
                // Sections for which isTry() is true have the video ratio cleared.
                if (sec.isTry()) {
                    sec.video?.ratio = null
                }

                var find: MicroGroupWrapper? = null
                // Only the first micro group whose contentType equals this list's index is
                // searched, and within it the micro lesson that lists this sectionId.
                val microGroup = microGroups?.firstOrNull { f -> f.contentType == i }?.microLessons?.find { f ->
                    f.sections.any { g -> g == section.sectionId }
                }
                if (microGroup != null) {
                    // Header wrappers are recognised by their empty sectionId and by the micro
                    // lesson id on their root.
                    find = list.firstOrNull {
                        it.rootSection.microLesson?.id == microGroup.id && it.rootSection.sectionId.isEmpty()
                    }
                    if (find == null) {
                        // A new header gets sectionType 0, which markMicroBoundaries,
                        // findCurrentSection and the allSectionList collection all treat as a
                        // header.
                        val group = Section(
                            "",
                            "",
                            microGroup.name,
                            lesson.playType,
                            "",
                            "",
                            level = lesson.level,
                            authType = lesson.authType,
                            sectionId = "",
                            sectionName = microGroup.name.trim(),
                            indent = 0,
                            sectionGroup = null,
                            sectionType = 0,
                            microLesson = microGroup
                        )
                        val wrapper = MicroGroupWrapper(rootSection = group)
                        wrapper.children = arrayListOf(sec)
                        wrapper.microLessonId = microGroup.id
                        list.add(wrapper)
                        find = wrapper
                    } else {
                        if (find.children == null) {
                            find.children = arrayListOf(sec)
                        } else {
                            find.children?.add(sec)
                        }
                    }
                    sec.microLesson = microGroup
                }

                //未设置分组时按当前列表长度分组
                if (sec.sectionGroup.isNullOrEmpty()) {
                    sec.sectionGroup = list.size.toString()
                }

                // A section not placed under a header becomes its own NORMAL_FINAL wrapper.
                if (find == null) {
                    val wrapper = MicroGroupWrapper(rootSection = sec)
                    wrapper.itemType = NORMAL_FINAL
                    wrapper.microLessonId = sec.microLesson?.id
                    list.add(wrapper)
                }
            }
        }
    }

    /**
     * Searches list 0's roots and children, but not its more entries, and skips headers. It
     * returns null when nothing matches, including when currentSectionId is null.
     */
    fun findCurrentSection(): Section? {
        groupLists[0].forEach {
            val rootSection = it.rootSection
            if (rootSection.sectionId == currentSectionId && rootSection.sectionType != 0) {
                return rootSection
            }
            it.children?.forEach { sub ->
                if (sub.sectionType != 0 && sub.sectionId == currentSectionId) {
                    return sub
                }
            }
        }
        return null
    }

    /**
     * Uses list 0 only, and includes header roots, children and more entries.
     */
    private fun assignSameOrders() {
        val allSections = groupLists[0].flatMap { wrapper ->
            buildList {
                add(wrapper.rootSection)
                wrapper.children?.let { addAll(it) }
                wrapper.more?.let { addAll(it) }
            }
        }
        sameOrderAllocator.assign(allSections)
    }
}
