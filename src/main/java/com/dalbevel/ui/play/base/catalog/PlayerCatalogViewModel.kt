/*
 * Loads a player's catalog: it asks the server for section data and play keys for each lesson, and
 * turns them into a flat list of Section rows with header rows and previous/next links. It also
 * works out the class-test state of a plan course. initPlayInfo first settles the filter, then
 * calls getSectionList on the IO dispatcher, which builds rows through buildSections and
 * buildSectionsForData and ends with either the full linked list or getSectionsByContentType. The
 * outcome is posted to sectionListLiveData. playLessons, allSectionList, lastSections,
 * sectionIndex, uniqueCounter and the examsEmpty/samesEmpty flags are shared between these steps,
 * so initPlayInfo must run first. checkPlanStatus, checkPlanFinish and filterSectionList all read
 * what it left behind, and may create a test through createClassTest, reporting on
 * planStatusLiveData and paperTestLiveData.
 */
package com.dalbevel.ui.play.base.catalog

import android.app.Application
import android.os.SystemClock
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenvaro.http.exception.ApiException
import com.zenvaro.utils.CrashReportCenter
import com.dalbevel.MainApplication
import com.dalbevel.utils.UserUtils
import com.dalbevel.model.PlanComplete
import com.dalbevel.model.video.PaperTest
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.Section
import com.dalbevel.model.video.SectionData
import com.dalbevel.model.video.SectionInfo
import com.dalbevel.model.video.SectionKey
import app.network.ApiService
import app.base.BaseViewModel
import app.util2.AppUtils as DeviceUtils
import app.common.GradeStageMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.ApiResult
import result.RetrofitClient.getApiService
import exception.ExceptionUtils
import app.util2.TimeUtil

/**
 * playLessons is lateinit and is only assigned in initPlayInfo, so any public method that touches
 * it before then throws UninitializedPropertyAccessException.
 */
class PlayerCatalogViewModel : BaseViewModel() {

    //所有可播放的目录
    private lateinit var allSectionList: ArrayList<Section>
    //所有播放课程列表
    lateinit var playLessons: ArrayList<PlayLesson>
    /**
     * Holds either the built row list or an ApiException, and is posted by both initPlayInfo and
     * filterSectionList. checkPlanFinish reads its current value, so it sees only the rows of the
     * filter in use at that moment.
     */
    val sectionListLiveData = MutableLiveData<ApiResult<ArrayList<Section>>>()
    //目录筛选类型
    val filterField = ObservableField<Int>()
    //起始播放的sectionId
    var currentSectionId: String? = null
        /**
         * Only getSectionList assigns this, once per lesson, so after a multi-lesson load it holds
         * the value worked out for the last lesson.
         */
        private set
    //上一次生成的目录头
    private val lastSections = mutableListOf<Section>()
    /**
     * Together with lastTrainingTime this throttles failure reports from createClassTest to one
     * per trainingId per refreshInterval.
     */
    private var lastTrainingId: Int? = null
    /**
     * Uses elapsedRealtime so that changes to the wall clock cannot shorten or stretch the
     * throttle window.
     */
    private var lastTrainingTime: Long = 0L       // elapsedRealtime
    /**
     * One minute in milliseconds; for example, failures for the same trainingId at 10 s and 40 s
     * give one report, and a further failure at 75 s gives another.
     */
    private val refreshInterval = 60_000L

    /**
     * In the code shown the only value ever posted here is 2, from createClassTest and
     * checkPlanStatus.
     */
    private val planStatusLiveData = MutableLiveData<Int>()
    fun getPlanStatusLiveData(): MutableLiveData<Int> {
        return planStatusLiveData
    }
    /**
     * Becomes true only in checkPlanFinish, once the server reports all must-learn content as
     * played; it is never set back to false.
     */
    private var planFinished: Boolean = false

    //暂存的筛选类型
    private var savedFilterType: Int = 0
    /**
     * Recomputed from zero by each computeSectionLinks call as the sum of playTime over the rows
     * it links, with a null playTime counted as 0.
     */
    private var totalPlayTime = 0
    /**
     * Reset to true at the start of each getSectionList call; buildSections clears it when a
     * playable must-learn row has sames.
     */
    var samesEmpty: Boolean = true
        private set
    /**
     * Follows the same reset rule as samesEmpty, but for examples; resolvePlanStatus and
     * tagNoPaper both read the two flags together.
     */
    var examsEmpty: Boolean = true
        private set
    //已打上无试卷标记的trainingId
    @Volatile
    private var taggedTrainingId: Int? = null

    /**
     * Each value carries the tag passed to checkPlanFinish, so the caller can match the outcome to
     * its request.
     */
    val paperTestLiveData: MutableLiveData<ApiResult<PaperTest>> = MutableLiveData()

    /**
     * Builds header rows for one SectionData. There is one row per parent catalog at rising
     * indents, then a row for the entry name, then an optional level row. The leading rows that
     * match the previous call position by position are dropped. For example, if the last headers
     * were [A,B,C] and the new ones are [A,B,D], only [D] is returned; [A,X,C] returns [X,C].
     */
    private fun buildSectionsForData(
        data: SectionData?,
        currentLesson: PlayLesson
    ): List<Section> {
        // Stays true only when every section is hidden or there are none, and only then are the
        // headers built here marked as not must-learn.
        var summaryHide = true
        data?.sectionList?.forEach {
            if (!it.hide) {
                summaryHide = false
            }
        }
        val sectionList = ArrayList<Section>()
        data?.parentCatalogs?.forEach { catalog ->
            val name = catalog.name.trim()
            // Each header gets its own group key. uniqueCounter rises on every use, so two keys
            // made within the same millisecond still differ.
            val sectionGroup = (System.currentTimeMillis() + uniqueCounter++).toString()
            sectionList.add(
                Section(
                    combineLessonId = "",
                    playId = "",
                    lessonName = "",
                    playType = currentLesson.playType,
                    salesCourseGuid = "",
                    realCourseGuid = "",
                    level = currentLesson.level,
                    authType = currentLesson.authType,
                    sectionId = "",
                    sectionName = name,
                    indent = sectionIndex,
                    sectionGroup = sectionGroup,
                    mustLearn = !summaryHide
                )
            )
            // sectionIndex is shared with buildSections, which resets it to 0 before each entry
            // and adds it to the child indents of plan courses.
            sectionIndex++
        }
        val name = data?.name?.trim()
        val sectionGroup = (System.currentTimeMillis() + uniqueCounter++).toString()
        sectionList.add(
            Section(
                combineLessonId = "",
                playId = "",
                lessonName = "",
                playType = currentLesson.playType,
                salesCourseGuid = "",
                realCourseGuid = "",
                level = currentLesson.level,
                authType = currentLesson.authType,
                sectionId = "",
                sectionName = name,
                indent = sectionIndex,
                sectionGroup = sectionGroup,
                mustLearn = !summaryHide
            )
        )
        // With two parent catalogs, those headers sit at indents 0 and 1 and the name header at 2.
        // If a levelName is present, the level header also sits at 2 and sectionIndex ends at 3,
        // so a child with indent 0 is shown at 3. Without a levelName the child is shown at 2.
        if (!(data?.levelName.isNullOrEmpty())) {
            // The index is captured before the increment so that the level row shares the name
            // row's indent while the children go one level deeper.
            val finalSectionIndex: Int = sectionIndex
            sectionIndex++
            val levelName = data?.levelName?.trim() ?: ""
            val levelGroup = (System.currentTimeMillis() + uniqueCounter++).toString()
            sectionList.add(
                Section(
                    combineLessonId = "",
                    playId = "",
                    lessonName = "",
                    playType = currentLesson.playType,
                    salesCourseGuid = "",
                    realCourseGuid = "",
                    level = currentLesson.level,
                    authType = currentLesson.authType,
                    sectionId = "",
                    sectionName = levelName,
                    indent = finalSectionIndex,
                    sectionGroup = levelGroup,
                    mustLearn = !summaryHide
                ).apply {
                    // Marks the level row apart from the other header rows built here, which keep
                    // the default itemType.
                    itemType = 1
                }
            )
        }
        //与上一次相同的开头部分不重复添加
        val sections = ArrayList<Section>()
        // Rows are skipped only while they match the previous headers from the very start; after
        // the first mismatch every later row is kept, even one that matches again.
        var isFirst = true
        for ((currentPosition, section) in sectionList.withIndex()) {
            // Positions beyond the length of the previous header list have nothing to compare
            // against, so they are always added.
            if (currentPosition in 0..<lastSections.size) {
                if (!isFirst) {
                    sections.add(section)
                } else {
                    if (lastSections[currentPosition].sectionName != section.sectionName) {
                        sections.add(section)
                        isFirst = false
                    }
                }
            } else {
                sections.add(section)
            }
        }
        // Stores the full header list rather than the trimmed one, so the next comparison runs
        // against the complete header path. getSectionList clears this at the start of each load,
        // so the first entry always gets all of its headers.
        lastSections.clear()
        lastSections.addAll(sectionList)
        return sections
    }

    /**
     * Asks the server to create a class test for the lesson's trainingId, sending 0 when there is
     * no training. On success with a paperId, it writes that id onto the training, marks the paper
     * incomplete and posts status 2. A failure is reported under the throttle. nextAction gets the
     * wrapper either way and runs on the IO dispatcher, which is why callers post from it rather
     * than set values.
     */
    private fun createClassTest(
        lesson: PlayLesson,
        nextAction: ((result: ApiResult<PaperTest>) -> Unit)? = null
    ) = viewModelScope.launch(Dispatchers.IO) {
        val dataWrapper = requestResultCatching {
            getApiService(ApiService::class.java).createPaper(UserUtils.instance.requireUser().userID, lesson.training?.trainingId ?: 0)
        }
        // A successful call with an empty paperId changes nothing and posts no status, though
        // nextAction still runs.
        if (dataWrapper.isSuccess()) {
            val data: PaperTest? = dataWrapper.data
            if (!data?.paper?.paperId.isNullOrEmpty()) {
                lesson.training?.paperId = dataWrapper.data?.paper?.paperId
                lesson.training?.paperComplete = false
                getPlanStatusLiveData().postValue(2)
            }
        } else {
            // A null trainingId always passes the check and is always reported; otherwise a report
            // goes out only for a new id, or once refreshInterval has passed since the last
            // report.
            val trainingId = lesson.training?.trainingId
            val now = SystemClock.elapsedRealtime()

            // 同一个trainingId在刷新间隔内只上报一次
            if (trainingId == null || trainingId != lastTrainingId || now - lastTrainingTime >= refreshInterval) {

                lastTrainingId = trainingId
                lastTrainingTime = now

                reportPlayerError(
                    "player createPaper fail",
                    "创建随堂测失败",
                    dataWrapper.error,
                    lesson
                )
            }

        }
        // The callback also runs after a failure, so callers can pass the error on.
        nextAction?.invoke(dataWrapper)
    }

    /**
     * Keeps the filter across lessons. The values -1 and -2 on a lesson force that filter: the
     * user's choice is stashed on entering one and restored on leaving. For example, with filter 1
     * and a lesson of type -2, savedFilterType becomes 1 and the filter becomes -2; if the next
     * lesson has type 0, the filter returns to 1. When neither side is -1 or -2, the current
     * filter is kept.
     */
    fun initPlayInfo(lessons: ArrayList<PlayLesson>) =
        viewModelScope.launch {
            // Every branch below reads index 0, so an empty list throws IndexOutOfBoundsException.
            playLessons = lessons
            //初始化筛选状态
            if (filterField.get() == null) {
                // On first use the filter comes from the lesson, and any unknown type becomes -1.
                filterField.set(normalizeFilterType(playLessons[0].filterType))
            } else if (filterField.get() == -1 || filterField.get() == -2) {
                if (playLessons[0].filterType != -1 && playLessons[0].filterType != -2) {
                    filterField.set(savedFilterType)
                } else {
                    filterField.set(playLessons[0].filterType)
                }
            } else if (playLessons[0].filterType == -1 || playLessons[0].filterType == -2) {
                savedFilterType = filterField.get() ?: 0
                filterField.set(playLessons[0].filterType)
            }

            //获取所有可播放目录
            val dataWrapper = withContext(Dispatchers.IO) {
                // Any throwable from the load, including the -100 ApiException for a lesson
                // without sections, is turned into an error result, so the LiveData always gets a
                // value.
                try {
                    ApiResult(getSectionList(lessons))
                } catch (e: Throwable) {
                    ApiResult<ArrayList<Section>>(ExceptionUtils.toApiException(e))
                }
            }
            // Runs after the load because tagNoPaper decides from the examsEmpty and samesEmpty
            // values that getSectionList has just set.
            if (playLessons[0].isPlanCourse() && !playLessons[0].isPlayBack()) {
                tagNoPaper()
            }
            // On failure this stores null on the first lesson.
            playLessons[0].allSectionList = dataWrapper.data
            if (!dataWrapper.isSuccess()) {
                reportPlayerError(
                    "player getSectionList fail",
                    "播放目录加载失败",
                    dataWrapper.error
                )
            }
            sectionListLiveData.postValue(dataWrapper)
        }

    /**
     * Reports to CrashReportCenter, falling back to the first loaded lesson when none is given. A
     * missing error becomes code 0 with the hint as its message, and every missing extra value is
     * sent as the text "null".
     */
    private fun reportPlayerError(
        action: String,
        hint: String,
        error: ApiException?,
        playLesson: PlayLesson? = null,
    ) {
        val targetPlayLesson = playLesson ?: playLessons.firstOrNull()
        val errorCode = error?.code ?: 0
        val errorMessage = error?.message ?: hint
        CrashReportCenter.reportCoded(
            action,
            hint,
            errorCode,
            errorMessage,
            error,
            mapOf(
                "playId" to (targetPlayLesson?.playId ?: "null"),
                "playType" to (targetPlayLesson?.playType ?: "null"),
                "authType" to (targetPlayLesson?.authType ?: "null"),
                "authCourseId" to (targetPlayLesson?.authCourseId ?: "null"),
                "level" to (targetPlayLesson?.level ?: "null"),
                "trainingId" to (targetPlayLesson?.training?.trainingId ?: "null"),
                "combineLessonId" to (targetPlayLesson?.combineLessonId ?: "null"),
            )
        )
    }

    /**
     * The sort is stable. Entries with topicTypeProgress 1 come first, then entries in the order
     * of the fixed group-name array, and any group name not in the array goes last in its original
     * relative order. For example, a progress-1 entry at array index 0, an entry at index 2 and
     * one with an unknown name come out in that order.
     */
    private fun sortBySectionGroup(list: List<SectionData>): List<SectionData> {
        val order = arrayOf(
            "同步基础",
            "同步提高",
            "满分冲刺",
            "新授课"
        )

        return list.sortedWith(
            compareByDescending<SectionData> { it.topicTypeProgress == 1 } // progress=1 的排最前
                .thenBy {
                    val idx = order.indexOf(it.sectionGroup)
                    if (idx < 0) Int.MAX_VALUE else idx
                }
        )
    }

    /**
     * sectionIndex is the shared cursor for header indent. uniqueCounter is never reset, so
     * generated group keys keep rising for the life of the ViewModel.
     */
    private var sectionIndex = 0   //目录缩进层级
    private var uniqueCounter = 0

    /**
     * For each lesson this fetches the section data and fails the whole load if it is empty. It
     * applies special-lesson and goal flags, sorts plan courses and picks the start section, and
     * for a lesson with a custom list it swaps in that custom catalog. It then fetches play keys
     * and appends the built rows. The combined rows become allSectionList, which is linked in full
     * or filtered depending on the current filter.
     */
    private suspend fun getSectionList(playLessons: ArrayList<PlayLesson>): ArrayList<Section> {
        val sections = ArrayList<Section>()
        // Clears per-load state so that the first entry's headers are never cut against a previous
        // load and the two flags start from true.
        lastSections.clear()
        examsEmpty = true
        samesEmpty = true
        playLessons.forEachIndexed { index, playLesson ->
            val level = if (playLesson.level == -1) null else playLesson.level
            val salesCourseGuid = if (playLesson.playType == 6) playLesson.salesCourseGuid else ""
            val playBack = if (playLesson.isPlayBack()) 1 else 0
            val playType = playLesson.playType
            // Maps isFixTime true to 0, false to 1 and null to null; buildSections applies the
            // same mapping to fixTimeTraining.
            val fixTime = if (playLesson.training?.isFixTime == null) {
                null
            } else {
                if (playLesson.training?.isFixTime == true) 0 else 1
            }
            var sectionDataList: List<SectionData>? = getApiService(ApiService::class.java).getSectionList(
                playId = playLesson.playId,
                playType = playType,
                authType = playLesson.authType,
                level = level,
                playBack = playBack,
                salesCourseGuid = salesCourseGuid,
                authCourseId = if (playLesson.needCheckAuth) playLesson.authCourseId else null,
                courseCode = if (playLesson.needCheckAuth) playLesson.courseCode else null,
                newVersion = true,
                startSectionId = if (playType == 12) playLesson.startSectionId else null,
                customPlayId = playLesson.customPlayId,
                fixTime = fixTime,
                viewType = if (playLesson.isSpecialCourse) playLesson.viewType else null,
                specialName = if (playLesson.isSpecialCourse) playLesson.specialName else null,
                grade = if (playLesson.isSpecialCourse) GradeStageMap.gradeToStage[playLesson.gradeName] else null,
                subjectId = if (playLesson.isSpecialCourse) playLesson.subjectId.takeIf { it > 0 } else null
            )
            // An empty response, or a first entry with no sections, throws ApiException -100. This
            // aborts the load for every lesson and reaches initPlayInfo as an error result.
            if (sectionDataList.isNullOrEmpty() || sectionDataList[0].sectionList.isNullOrEmpty()) {
                throw ApiException(-100, "该课程无视频")
            }
            //没有任何可播放时长的章节
            val noPlayTime = sectionDataList.all { data ->
                data.sectionList?.none { (it.playTime ?: 0) > 0 } ?: true
            }
            // noPlayTime is true only when no entry has a section with playTime above 0, and a
            // null sectionList counts as having none. For a special course this marks the lesson
            // as special.
            if (noPlayTime && playLesson.isSpecialCourse) {
                playLesson.isSpecialLesson = true
            }
            // Only the first lesson takes the goal video and skip settings.
            if (index == 0) {
                playLesson.goalVideo = sectionDataList[0].goalVideo
                playLesson.goalSkip = sectionDataList[0].goalSkip
            }
            // Sorting comes first so that textbookId is read from the top-ranked entry. For
            // example, playType 3, textbookId 55, level 2 and playId p1 give the combineLessonId
            // 3-55-2-p1.
            if (playLesson.isPlanCourse()) {
                sectionDataList = sortBySectionGroup(sectionDataList)
                playLesson.textbookId = sectionDataList[0].textbookId
                playLesson.combineLessonId =
                    "${playLesson.playType}-${playLesson.textbookId}-${playLesson.level}-${playLesson.playId}"
            }
            // The knowledge data comes from the first entry after any sort.
            sectionDataList.firstOrNull()?.let {
                playLesson.knowledgeQuestionData = it.knowledgeQuestionData
                playLesson.knowledgeWords = it.knowledgeWords
            }
            // Without a custom list, the start is the lesson's startSectionId if set. Otherwise,
            // with playExamPoint, it is the first showHotspot section across all entries, and in
            // every other case it is the first entry's lastLearn.
            if (playLesson.sectionList.isNullOrEmpty()) {
                playLesson.startSectionId?.let {
                    currentSectionId = it
                } ?: run {
                    currentSectionId = if (playLesson.playExamPoint) {
                        sectionDataList.flatMap { it.sectionList ?: emptyList() }
                            .firstOrNull { it.showHotspot }?.sectionId ?: sectionDataList[0].lastLearn
                    } else {
                        sectionDataList[0].lastLearn
                    }
                }
            } else {
                //自定义目录：第一项为层级名称，其余按sectionId从接口数据中取出
                currentSectionId = playLesson.startSectionId
                // The custom list replaces the first entry's sections in the custom list's order;
                // other entries are left as they are. Its first item names the entry's level,
                // which makes buildSectionsForData add a level header for a plan course or for
                // authType 111 and 112.
                val customSections: MutableList<SectionInfo> = ArrayList()
                playLesson.sectionList?.forEachIndexed { i, info ->
                    if (i == 0) {
                        sectionDataList[0].levelName = info.sectionName
                    } else if (info.sectionId == "-100") {
                        // An item with sectionId -100 is copied in with an empty sectionId rather
                        // than looked up in the server data.
                        customSections.add(info.copy(sectionId = ""))
                    } else {
                        // Items whose sectionId matches no server section are silently dropped.
                        sectionDataList[0].sectionList
                            ?.firstOrNull { info.sectionId == it.sectionId }
                            ?.let {
                                // Pushes the matched server section one level deeper so it sits
                                // under the level header; a null indent stays null. This changes
                                // the server object itself.
                                it.indent = it.indent?.plus(1)
                                customSections.add(it)
                            }
                    }
                }
                sectionDataList[0].sectionList = customSections
            }
            val application: Application = MainApplication.getInstance()
            // The keys returned here are matched to sections by guid in buildSections;
            // fromCourseCode is sent only when fromPage is 1000, 1001 or 1002.
            val sectionKeyList = getApiService(ApiService::class.java).getSectionKeyList(
                playId = playLesson.playId,
                subjectId = playLesson.subjectId,
                authType = playLesson.authType,
                authCourseId = playLesson.authCourseId,
                deviceId = DeviceUtils.getAndroidId(application),
                level = level,
                salesCourseGuid = salesCourseGuid,
                courseCode = if (playLesson.needCheckAuth) playLesson.courseCode else null,
                fromCourseCode = when (playLesson.fromPage) {
                    1000, 1001, 1002 -> playLesson.courseCode
                    else -> null
                }
            )

            sections.addAll(buildSections(playLesson, sectionDataList, sectionKeyList))
        }
        // allSectionList now holds the rows of every lesson in lesson order, and both this load
        // and later filters build from it.
        allSectionList = sections
        sections.loadHappyReviewStatus()
        // Also marks the first lesson special when a special course yields no row with sectionType
        // 1.
        if (allSectionList.none { it.sectionType == 1 } && playLessons[0].isSpecialCourse) {
            playLessons[0].isSpecialLesson = true
        }
        // With filter -1 the full list is reset, grouped and linked in place. Any other value goes
        // through getSectionsByContentType, which narrows the list only for 1 and 2.
        return if ((filterField.get() ?: -1) == -1) {
            allSectionList.forEach { it.reset() }
            initSectionGroups(allSectionList)
            computeSectionLinks(allSectionList)
        } else {
            getSectionsByContentType(filterField.get() ?: -1)
        }
    }

    /**
     * Returns -1, 0, 1 or 2. It goes past the first check only when must-learn rows have both
     * examples and sames and trainingType is 1; otherwise it runs tagNoPaper and returns -1.
     * checkPlanStatus acts on the result: 0 creates a test, while 1 and 2 only post status 2.
     */
    private fun resolvePlanStatus(): Int {
        val currentLesson = playLessons[0]
        if (!examsEmpty && currentLesson.training?.trainingType == 1 && !samesEmpty) {
            // When isFixTime is false, a test is created here if no paper exists yet, and the
            // result is 2 no matter how much time has passed.
            if (currentLesson.training?.isFixTime == false) {
                if (currentLesson.training?.paperId.isNullOrEmpty()) {
                    createClassTest(currentLesson)
                }
                //固排
                return 2
            }
            val now = TimeUtil.getServerTimeMillis()
            // Elapsed time is measured on the server clock from the training start, with a missing
            // start taken as 0.
            val duraTime = now - (currentLesson.training?.startTime ?: 0L)
            if (!currentLesson.isPlanCourse()) {
                return -1
            }
            // With a paper, a live plan course returns 1 once 80% of the training window has
            // passed and the paper is still incomplete; otherwise it returns 2. For a window from
            // 0 to 3,600,000 ms, the threshold is 2,880,000 ms.
            if (!currentLesson.training?.paperId.isNullOrEmpty()) {
                // 80%时间
                val pertime =
                    ((currentLesson.training?.endTime ?: 0L) - (currentLesson.training?.startTime ?: 0L)) * 0.8
                if (currentLesson.isPlanCourse() && !currentLesson.isPlayBack()) {
                    if ((currentLesson.training?.paperComplete == false) && duraTime >= pertime) {
                        return 1
                    }
                }
                return 2
            }
            // Without a paper, on the same one-hour window, elapsed time of 3,000,000 ms returns
            // 0. Elapsed time of 2,000,000 ms passes the 30-minute mark of 1,800,000 ms and
            // returns 0 only if planFinished is set, and 2 otherwise.
            if (currentLesson.isPlanCourse() && !currentLesson.isPlayBack()) {
                if (currentLesson.training?.paperId.isNullOrEmpty()) {
                    val pertime =
                        ((currentLesson.training?.endTime ?: 0L) - (currentLesson.training?.startTime ?: 0L)) * 0.8
                    if (duraTime >= pertime) {
                        return 0
                    }
                    if (duraTime >= 1800000L) {
                        return if (planFinished) {
                            0
                        } else {
                            2
                        }
                    }
                }
            }
            // A playback lesson with serviceStatus 5 returns 2.
            if (currentLesson.isPlayBack()) {
                if (currentLesson.training?.serviceStatus == 5) {
                    return 2
                }
            }
            return -1
        }
        // tagNoPaper repeats the same examples, sames and trainingType check, so for this branch
        // it goes on to tag the training as having no paper.
        tagNoPaper()
        return -1
    }

    /**
     * Status 0 creates a test and posts 2. For 1 or 2, it posts 2 only when the current value is
     * not already 2; a value posted but not yet delivered is not seen by that check.
     */
    fun checkPlanStatus(): Int {
        val status = resolvePlanStatus()
        if (status == 0) {
            createClassTest(playLessons[0])
            planStatusLiveData.postValue(2)
        } else if (status == 1 || status == 2) {
            if (planStatusLiveData.value != 2) {
                planStatusLiveData.postValue(2)
            }
        }
        return status
    }

    /**
     * Runs on the caller's thread and rebuilds links from allSectionList. Before any load it posts
     * an empty list. A filter that leaves rows but no playable one posts the -100 error from
     * computeSectionLinks.
     */
    fun filterSectionList(filterType: Int) {
        val result = try {
            ApiResult(getSectionsByContentType(filterType))
        } catch (e: Throwable) {
            ApiResult<ArrayList<Section>>(ExceptionUtils.toApiException(e))
        }
        sectionListLiveData.postValue(result)
    }

    /**
     * The outcome of each path reaches paperTestLiveData with the given tag, and only the error
     * part of a createClassTest result is forwarded. When isFixTime is false, a test is created
     * only if the paper is missing, and nothing is posted if it already exists. Once planFinished
     * is set, a test is created straight away.
     */
    fun checkPlanFinish(tag: Any) {
        val training = playLessons[0].training
        if (training != null && training.isFixTime == false) {
            if (training.paperId.isNullOrEmpty()) {
                createClassTest(playLessons[0]) { result ->
                    paperTestLiveData.postValue(ApiResult(result.error, tag))
                }
            }
            return
        }
        if (planFinished) {
            createClassTest(playLessons[0]) { result ->
                paperTestLiveData.postValue(ApiResult(result.error, tag))
            }
            return
        }
        // Otherwise the server is asked whether the must-learn content has been played. A finished
        // answer sets planFinished and creates the test; an unfinished one posts a -100 error
        // naming the required study time.
        viewModelScope.launch(Dispatchers.IO) {
            // A row's video cellChildRef is used when present; only when it is absent are the refs
            // of its examples collected instead.
            val tempList = ArrayList<String>()
            //收集必学内容的cellChildRef
            sectionListLiveData.value?.data?.forEach {
                if (it.mustLearn) {
                    val cell = it.video?.cellChildRef
                    if (cell != null) {
                        tempList.add(cell)
                    } else {
                        it.examples?.forEach { example ->
                            example.cellChildRef?.let { ref -> tempList.add(ref) }
                        }
                    }
                }
            }
            // Duplicate refs are removed before they are joined with commas into one request
            // value.
            val refs = tempList.distinct().joinToString(",")
            val dataWrapper = requestResultCatching {
                getApiService(ApiService::class.java).getPlayStatus(refs)
            }
            if (dataWrapper.isSuccess()) {
                val planComplete: PlanComplete? = dataWrapper.data
                if (planComplete?.isFinished == true) {
                    planFinished = true
                    createClassTest(playLessons[0]) { result ->
                        paperTestLiveData.postValue(ApiResult(result.error, tag))
                    }
                } else {
                    // The required minutes in the message are 100 when gradeCh contains the marker
                    // character and 75 otherwise, including when there is no training.
                    val isHigh = playLessons[0].training?.gradeCh?.contains("高") ?: false
                    paperTestLiveData.postValue(
                        ApiResult(
                            ApiException(
                                -100,
                                if (isHigh) "学完所有的内容或者学习满100分钟才能参加随堂测"
                                else "学完所有的内容或者学习满75分钟才能参加随堂测"
                            ), tag
                        )
                    )
                }
            } else {
                // A failed status request posts its own error with the tag.
                paperTestLiveData.postValue(ApiResult(dataWrapper.error, tag))
            }
        }
    }

    /**
     * Tags the current training on the server as having no paper. It skips when there is no lesson
     * or training, when the content qualifies for a test, or when this trainingId was already
     * tagged. taggedTrainingId is written only after a success, so a failed call is tried again on
     * the next call; it is volatile because it is written on the IO dispatcher.
     */
    private fun tagNoPaper() = viewModelScope.launch(Dispatchers.IO) {
        val currentLesson = playLessons.firstOrNull() ?: return@launch
        val training = currentLesson.training ?: return@launch

        if (!examsEmpty && training.trainingType == 1 && !samesEmpty) return@launch

        val trainingId = training.trainingId
        if (taggedTrainingId == trainingId) return@launch

        val dataWrapper = requestResultCatching {
            getApiService(ApiService::class.java).tagNoPaper(UserUtils.instance.requireUser().userID, trainingId, training.serviceId ?: 0)
        }
        if (dataWrapper.isSuccess()) {
            taggedTrainingId = trainingId
        }
    }

    companion object {
        /**
         * Keeps -2, 0, 1 and 2 as they are and maps any other value, such as 5, to -1.
         */
        fun normalizeFilterType(type: Int) = when (type) {
            -2 -> -2
            0 -> 0
            1 -> 1
            2 -> 2
            else -> -1
        }
    }

    //标记每组最后一项、组起始位置，并按示例是否存在修正topicType
    private fun initSectionGroups(sections: ArrayList<Section>) {
        // groupBy keeps the order in which groups first appear, and groupFirstIndex adds up group
        // sizes in that order. It therefore equals the position of a group's first row when each
        // group's rows sit next to each other.
        var groupFirstIndex = 0
        sections.groupBy { it.sectionGroup }.forEach { (_, groupSections) ->
            groupSections.last().isGroupLast = true
            // The review check below looks at the first row of the group, not at the row being
            // changed.
            val firstSection = groupSections.firstOrNull()
            for (section in groupSections) {
                section.groupFirstSectionIndex = groupFirstIndex
                // A row that needs examples but has none loses 1 from topicType. A row that needs
                // review while its group's first row has no examples loses 2. Both can apply to
                // one row, and each change recomputes the step.
                if (section.needExample() && section.examples.isNullOrEmpty()) {
                    section.topicType = section.topicType - 1
                    section.initSectionStep()
                }
                if (section.needReview() && firstSection?.examples.isNullOrEmpty()) {
                    section.topicType = section.topicType - 2
                    section.initSectionStep()
                }
            }
            groupFirstIndex += groupSections.size
        }
    }

    @Throws(ApiException::class)
    private fun getSectionsByContentType(contentType: Int): ArrayList<Section> {
        // Before any successful load there is nothing to filter, so an empty list comes back
        // instead of an exception.
        if (!::allSectionList.isInitialized) {
            return ArrayList()
        }
        val filtered = when (contentType) {
            1 -> allSectionList.filter { it.contentType == 1 }
            2 -> allSectionList.filter { it.contentType == 2 }
            else -> allSectionList
        }
        // The list is a new one, but the Section objects are the same ones held in allSectionList.
        // Resetting and linking therefore changes them for every holder, and link indices refer to
        // positions in the latest filtered list.
        val sections = ArrayList<Section>()
        sections.addAll(filtered)
        sections.forEach { it.reset() }
        initSectionGroups(sections)
        return computeSectionLinks(sections)
    }

    /**
     * For each row, scans backward for the nearest row whose sectionType is not 0 and the nearest
     * such row that is must-learn, then scans forward the same way. Rows of sectionType 0 are
     * never chosen as links. Given rows 0 (playable, must-learn), 1 (type 0), 2 (playable) and 3
     * (playable, must-learn), row 3 gets previous 2 and previous must-learn 0, and row 0 gets next
     * 2 and next must-learn 3.
     */
    @Throws(ApiException::class)
    private fun computeSectionLinks(sections: ArrayList<Section>): ArrayList<Section> {
        val size = sections.size
        var noResource = true
        // Starts from zero so that refiltering does not add to the last total.
        totalPlayTime = 0
        for ((currentPosition, section) in sections.withIndex()) {
            totalPlayTime += section.playTime ?: 0
            if (section.sectionType != 0) {
                noResource = false
            }
            if (currentPosition != 0) {
                for (prePosition in currentPosition - 1 downTo 0) {
                    val preSection = sections[prePosition]
                    if (preSection.sectionType != 0) {
                        // Only the nearest hit is kept, and the scan stops once both the plain
                        // link and the must-learn link are found.
                        if (section.preSectionIndex == -1) {
                            section.preSectionIndex = prePosition
                        }
                        //前置必学
                        if (section.mustLearnPreIndex == -1 && preSection.mustLearn) {
                            section.mustLearnPreIndex = prePosition
                        }
                        if ((section.preSectionIndex != -1) && (section.mustLearnPreIndex != -1)) {
                            break
                        }
                    }
                }
            }
            if (currentPosition != size - 1) {
                for (nextPosition in currentPosition + 1..<size) {
                    val nextSection = sections[nextPosition]
                    if (nextSection.sectionType != 0) {
                        if (section.nextSectionIndex == -1) {
                            section.nextSectionIndex = nextPosition
                        }
                        //后置必学
                        if (section.mustLearnNextIndex == -1 && nextSection.mustLearn) {
                            section.mustLearnNextIndex = nextPosition
                        }
                        if ((section.nextSectionIndex != -1) && (section.mustLearnNextIndex != -1)) {
                            break
                        }
                    }
                }
            }
        }
        // If no row has a nonzero sectionType, the list is rejected with ApiException -100 and no
        // rows are returned.
        if (noResource) {
            throw ApiException(-100, "没有可以播放视频")
        }
        return sections
    }

    /**
     * Turns each SectionData into optional header rows, followed by one row per server section,
     * which takes lesson-level fields from currentLesson. It also clears examsEmpty and samesEmpty
     * when must-learn content is found.
     */
    private fun buildSections(
        currentLesson: PlayLesson,
        data: List<SectionData>,
        list1: MutableList<SectionKey>
    ): List<Section> {

        val hiddenData = data.firstOrNull { item ->
            item.sectionList?.firstOrNull { it.hide } != null
        }

        // For playType 3 the must-learn catalog flag comes from the training, for playType 9 it is
        // set when any section is hidden, and for other types it is false; every row gets the same
        // value.
        val hide = when (currentLesson.playType) {
            3 -> currentLesson.training?.hasMustLearnCatalog ?: false
            9 -> {
                data.any {
                    it.sectionList?.let { sList ->
                        sList.any { item ->
                            item.hide
                        }
                    } ?: false
                }
            }

            else -> false
        }

        val sectionList = ArrayList<Section>()
        data.forEach { outItem ->
            val playId = if (currentLesson.isFreeCourse()) currentLesson.playId else outItem.playId
            // Free courses use the lesson's playId for every row, while other courses use each
            // entry's own playId.
            val isPlanCourse = currentLesson.isPlanCourse()
            //第一个子课程的缩进为0
            sectionIndex = 0
            // Header rows are added only for plan courses and for authType 111 and 112, and only
            // plan courses add sectionIndex to child indents.
            if ((isPlanCourse) || (currentLesson.authType == 111) || (currentLesson.authType == 112)) {
                sectionList.addAll(
                    buildSectionsForData(outItem, currentLesson)
                )
            }
            outItem.sectionList?.forEachIndexed { childIndex, childItem ->
                childItem.handleRethinkList()
                childItem.handleSummaryTips()
                childItem.handleGameList()
                // A matched key is removed from the list, so each key is used once. If two
                // sections share a sectionId but only one key exists, the second section gets a
                // null playKey.
                val key =
                    list1.firstOrNull { xItem -> xItem.guid == childItem.sectionId }
                key?.let { list1.remove(it) }
                childItem.video?.playKey = key?.key

                // freeTime is -1 unless the lesson needs an auth check. For plan courses, the
                // indent is the child indent (0 when null) plus the header depth.
                val section = Section(
                    combineLessonId = currentLesson.combineLessonId,
                    playId = playId,
                    lessonName = currentLesson.playName,
                    playType = currentLesson.playType,
                    salesCourseGuid = currentLesson.salesCourseGuid,
                    realCourseGuid = currentLesson.realCourseGuid,
                    textbookId = currentLesson.textbookId,
                    authId = currentLesson.authCourseId,
                    trainingId = currentLesson.training?.trainingId ?: 0,
                    fixTimeTraining = when (currentLesson.training?.isFixTime) {
                        true -> 0
                        false -> 1
                        null -> null
                    },
                    trainingType = currentLesson.training?.trainingType,
                    customId = currentLesson.customId,
                    textbookOrder = currentLesson.training?.bookOrder ?: -1,
                    level = currentLesson.level,
                    authType = currentLesson.authType,
                    subjectId = currentLesson.subjectId,
                    sectionId = childItem.sectionId,
                    sectionName = childItem.sectionName?.trim(),
                    indent = if (isPlanCourse) (childItem.indent ?: 0) + sectionIndex
                    else childItem.indent,
                    topicType = childItem.topicType ?: 0,
                    playTime = childItem.playTime,
                    freeTime = if (currentLesson.needCheckAuth) childItem.freeTime else -1,
                    listenTime = childItem.listenTime,
                    suggestTime = childItem.suggestTime,
                    examples = childItem.examples,
                    sames = childItem.sames,
                    video = childItem.video,
                    cover = childItem.cover,
                    teacher = childItem.teacher,
                    contentType = childItem.contentType,
                    freeType = childItem.freeType,
                    vipType = childItem.vipType,
                    planLevel = currentLesson.training?.planLevel ?: "A",
                    gradeName = currentLesson.training?.gradeCh ?: currentLesson.gradeName,
                    sectionGroup = childItem.sectionGroup,
                    mustLearn = !childItem.hide,
                    hasMustLearnCatalog = hide,
                    showHotspot = childItem.showHotspot,
                    customPlayId = currentLesson.playId,
                    knowledgeQuestionData = childItem.knowledgeQuestionData,
                    knowledgeWords = childItem.knowledgeWords
                )

                // An empty group falls back to a unique generated key, which differs for every
                // added item, so each such section forms its own group.
                if (section.sectionGroup.isNullOrEmpty()) {
                    section.sectionGroup = (System.currentTimeMillis() + uniqueCounter++).toString()
                }
                // Live plan-course rows that are not must-learn keep their place in the list but
                // lose their sectionId.
                if (section.isPlanCourse() && !section.isPlayBack() && !section.mustLearn) {
                    section.sectionId = ""
                }
                // The type must be set before the step and before the flag checks below, which
                // rely on sectionType.
                section.initSectionType()
                section.initSectionStep()
                // These flags are reset to true at the start of each load. Once any
                // must-learn playable section has examples (or sames), the flag stays false for
                // the rest of that load.
                if (section.mustLearn && !section.examples.isNullOrEmpty() && section.sectionType != 0) {
                    examsEmpty = false
                }
                if (section.mustLearn && !section.sames.isNullOrEmpty() && section.sectionType != 0) {
                    samesEmpty = false
                }
                // Rows for which isTry() holds have their video ratio cleared.
                if (section.isTry()) {
                    section.video?.ratio = null
                }
                sectionList.add(section)
            }
        }
        // Rows come out in entry order, each entry's headers followed by its sections.
        return sectionList
    }
}
