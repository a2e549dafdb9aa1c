/*
 * Builds the player's catalog for a list of play lessons and decides what the player should do
 * when playback is prepared. initPlayInfo must run first: it stores the lessons and, off the main
 * thread, fetches each lesson's catalog data and play keys. It then turns them into Section rows
 * with heading rows and learning steps, links every row to its neighbours and posts the list to
 * sectionListLiveData. preparePlay and checkPlanFinish read that stored state, together with the
 * planFinished and examCheckEnabled flags, to choose a play mode and to create an in-class test
 * through createClassTest. Results go out on statusLiveData and classTestLiveData.
 */
package com.dalbevel.ui.hdplayer.catalog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util2.AppStatusHelper
import com.zenvaro.http.exception.ApiException
import com.dalbevel.MainApplication
import com.dalbevel.model.video.LearnStep
import com.dalbevel.model.video.PaperTest
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.Section
import com.dalbevel.model.video.SectionData
import com.dalbevel.model.video.SectionInfo
import com.dalbevel.model.video.SectionKey
import com.dalbevel.utils.UserUtils
import app.util.Logger as Utils
import app.util2.TimeUtil as TimeUtils
import result.ApiResult
import result.RetrofitClient.getApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.ApiService
import app.base.BaseViewModel

/**
 * Holds state across calls: lastSections, sectionCounter, idCounter and planFinished are not reset
 * when initPlayInfo runs again.
 */
class HdPlayerCatalogViewModel : BaseViewModel() {
    /**
     * 播放资源列表
     */
    lateinit var playLessons: ArrayList<PlayLesson>

    /**
     * 界面目录数据
     */
    val sectionListLiveData = MutableLiveData<ApiResult<ArrayList<Section>>>()

    /**
     * 上次播放目录的id
     */
    var lastLearnSectionId: String? = null

    /**
     * 上一次显示目录
     */
    private val lastSections = mutableListOf<Section>()

    /**
     * 直播状态
     */
    val statusLiveData = MutableLiveData<Int>()

    /**
     * 计划课程做随堂练习
     */
    val classTestLiveData = MutableLiveData<ApiResult<PaperTest>>()

    /**
     * Indent level shared by buildGroupSections and buildSections; it is reset to 0 for each
     * SectionData and raised once per heading row built.
     */
    private var sectionCounter = 0
    /**
     * Only ever increases; it is added to the current time so that heading rows built in one call
     * get increasing sectionGroup values.
     */
    private var idCounter = 0
    /**
     * Set once the server reports the plan finished, and never cleared; while it is set,
     * checkPlanFinish skips the status query.
     */
    private var planFinished = false
    /**
     * Recomputed by linkSections as the sum of every section's playTime, with null counted as 0.
     */
    var totalPlayTime = 0

    /**
     * true:已经判断不需要检查计划完成情况
     */
    var examCheckEnabled = true

    companion object

    /**
     * 查询播放资源的视频列表信息
     * @param lessons 播放的资源列表
     */
    fun initPlayInfo(lessons: ArrayList<PlayLesson>) = viewModelScope.launch {
        // Stored before the fetch so that later calls can read playLessons[0]; reading it before
        // any initPlayInfo call throws, because the property is lateinit.
        playLessons = lessons
        // The network calls in getSectionList run on the IO dispatcher, and requestResult turns
        // their outcome, including the thrown ApiExceptions, into the ApiResult that is posted.
        val sectionResult = withContext(Dispatchers.IO) {
            requestResult {
                getSectionList(lessons)
            }
        }
        sectionListLiveData.postValue(sectionResult)
    }

    /**
     * 准备播放
     * @return -1：重播，0：提示计划做随堂，1：提示播放，2：直播播放
     */
    fun preparePlay(): Int {
        // For -1 nothing is posted. For 0 a test is created with no callback, and status 2 is
        // posted right away.
        val playMode = resolvePlayMode()
        when (playMode) {
            0 -> {
                createClassTest(playLessons[0])
                statusLiveData.postValue(2)
            }
            1, 2 -> {
                // Avoids posting 2 again; value may not yet show a post still pending, so a repeat
                // post is still possible.
                if (statusLiveData.value != 2) {
                    statusLiveData.postValue(2)
                }
            }
        }
        return playMode
    }

    /**
     * @return -1：重播，0：提示计划做随堂，1：提示播放，2：直播播放
     */
    private fun resolvePlayMode(): Int {
        val playLesson = playLessons[0]
        // Time since training start, with a missing start read as 0. It is computed before the
        // early returns, but only the later branches use it.
        val timeDiff = TimeUtils.getCurrentTime() - (playLesson.training?.startTime ?: 0)
        // The checks run in order and the first match wins: the exam check flag, then non-plan
        // course, then trainingType, then subject ids 1 and 3 each give -1.
        if (examCheckEnabled) {
            return -1
        }
        if (!playLesson.isPlanCourse()) {
            return -1
        }
        if (playLesson.training?.trainingType != 1) {
            return -1
        }
        val isCoreCourse = playLesson.subjectId == 1 || playLesson.subjectId == 3
        if (isCoreCourse) {
            return -1
        }
        // A paper already exists. Example: start 0 and end 5,000,000 give a threshold of
        // 4,000,000; an unfinished paper with timeDiff at or above it gives 1, and every other
        // case gives 2.
        if (!playLesson.training?.paperId.isNullOrEmpty()) {
            val playTime =
                ((playLesson.training?.endTime
                    ?: 0) - (playLesson.training?.startTime ?: 0)) * 0.8
            if (playLesson.isPlanCourse() && !playLesson.isPlayBack() && playLesson.training?.paperComplete == false && timeDiff >= playTime) {
                return 1
            }
            return 2
        }
        // No paper yet. Reaching 80% of the span gives 0. Otherwise, if timeDiff is at least
        // 3,600,000 in the same units, the result is 0 once the plan is finished and 2 before
        // that.
        if (playLesson.isPlanCourse() && !playLesson.isPlayBack() && playLesson.training?.paperId.isNullOrEmpty()) {
            if (timeDiff >= ((playLesson.training?.endTime
                    ?: 0) - (playLesson.training?.startTime ?: 0)) * 0.8
            ) {
                return 0
            }
            if (timeDiff >= 60 * 60 * 1000) {
                return if (planFinished) {
                    0
                } else {
                    2
                }
            }
        }
        // A playback lesson whose serviceStatus is 5 gives 2; everything that falls through gives
        // -1.
        if (playLesson.isPlayBack()) {
            if (playLesson.training?.serviceStatus == 5) {
                return 2
            }
        }
        return -1
    }

    /**
     * 检查计划状态
     */
    fun checkPlanFinish(tag: Any) {
        // Once the plan is known to be finished, no status query is made and a test is created
        // right away; the caller's tag is attached to the result before it is posted.
        if (planFinished) {
            val playLesson = playLessons[0]
            createClassTest(playLesson) {
                it.tag = tag
                classTestLiveData.postValue(it)
            }

        } else {
            viewModelScope.launch(Dispatchers.IO) {
                val refList = mutableListOf<String>()
                // Reads the list posted by initPlayInfo; if nothing has been posted yet, refList
                // stays empty. For each section the video's cellChildRef is used, and only when
                // that is missing are all non-null example refs collected instead.
                sectionListLiveData.value?.data?.forEach {
                    if (it.video?.cellChildRef != null) {
                        refList.add(it.video!!.cellChildRef!!)
                        return@forEach
                    }
                    it.examples?.forEach { example ->
                        if (example.cellChildRef != null) {
                            refList.add(example.cellChildRef!!)
                        }
                    }
                }
                // Duplicates are removed and the rest is comma-joined. Example: refs a, b, a
                // become "a,b".
                val refParam = refList.distinct().joinToString(",")
                val result = requestResult {
                    getApiService(ApiService::class.java).getPlayStatus(refParam)
                }
                if (result.isSuccess) {
                    if (result.data?.isFinished == true) {
                        // Remembered, so later calls take the short path above.
                        planFinished = true
                        val playLesson = playLessons[0]
                        createClassTest(playLesson) {
                            it.tag = tag
                            classTestLiveData.postValue(it)
                        }
                    } else {
                        // The message depends on whether gradeCh contains "高": it says 100 minutes
                        // when it does and 75 minutes otherwise. It is posted as an ApiException
                        // with code -100 under the caller's tag.
                        val isHighGrade = playLessons[0].training?.gradeCh?.contains("高") == true
                        val errorMsg =
                            if (isHighGrade) "学完所有的内容或者学习满100分钟才能参加随堂测" else "学完所有的内容或者学习满75分钟才能参加随堂测"
                        classTestLiveData.postValue(
                            ApiResult(
                                ApiException(-100, errorMsg),
                                tag
                            )
                        )
                    }
                } else {
                    // A failed status query passes its exception through, under the same tag.
                    classTestLiveData.postValue(ApiResult(result.exception, tag))
                }
            }
        }
    }

    /**
     * 查询目录
     */
    private suspend fun getSectionList(playLessons: ArrayList<PlayLesson>): ArrayList<Section> {
        // Each lesson's rows are appended in lesson order, and linkSections then indexes across
        // all lessons together.
        val sections = ArrayList<Section>()
        playLessons.forEach { playLesson ->
            val level = if (playLesson.level == -1) null else playLesson.level
            var realCourseGuid = ""
            // The sales course guid is passed only for playType 6; every other type sends an empty
            // string.
            if (playLesson.playType == 6) {
                realCourseGuid = playLesson.salesCourseGuid
            }
            val isPlayBack = if (playLesson.isPlayBack()) 1 else 0
            var sectionDataList = getApiService(ApiService::class.java).getSectionData(
                playLesson.playId,
                playLesson.playType,
                level,
                isPlayBack,
                realCourseGuid
            )
            // Only the first SectionData is checked for sections; an empty response or an empty
            // first entry stops the whole build.
            if (sectionDataList.isNullOrEmpty() || sectionDataList[0].sectionList.isNullOrEmpty()) {
                throw ApiException(-100, "该资源无视频")
            }
            if (playLesson.isPlanCourse()) {
                // After sorting, the first entry supplies textbookId. Example: playType 3,
                // textbookId 12, level 2 and playId "p" give the combined id "3-12-2-p".
                sectionDataList = sortByLevelName(sectionDataList)
                playLesson.textbookId = sectionDataList[0].textbookId
                playLesson.combineLessonId =
                    "${playLesson.playType}-${playLesson.textbookId}-${playLesson.level}-${playLesson.playId}"
            }
            if (playLesson.sectionList.isNullOrEmpty()) {
                // With no lesson-supplied sections, the resume point is taken from the server. For
                // exam-point play it is the first section flagged showHotspot across all entries,
                // falling back to lastLearn of the first entry. Each lesson overwrites the value,
                // so the last lesson handled decides it.
                lastLearnSectionId = if (playLesson.playExamPoint) {
                    val allSections = sectionDataList.flatMap {
                        it.sectionList ?: emptyList()
                    }
                    allSections.firstOrNull {
                        it.showHotspot
                    }?.sectionId
                        ?: sectionDataList[0].lastLearn
                } else {
                    sectionDataList[0].lastLearn
                }
            } else {
                val sectionList = mutableListOf<SectionInfo>()
                // The lesson's own list filters the first entry. Item 0 only renames its
                // levelName, and every later item keeps the server section with the same id, in
                // the lesson's order, one indent deeper (a null indent stays null). Ids with no
                // match are dropped.
                playLesson.sectionList?.forEachIndexed { index, lessonSectionInfo ->
                    if (index == 0) {
                        sectionDataList[0].levelName = lessonSectionInfo.sectionName
                    } else {
                        val sectionInfo =
                            sectionDataList[0].sectionList?.firstOrNull { sectionInfo ->
                                lessonSectionInfo.sectionId == sectionInfo.sectionId
                            }
                        if (sectionInfo != null) {
                            sectionInfo.indent = sectionInfo.indent?.plus(1)
                            sectionList.add(sectionInfo)
                        }
                    }
                }
                sectionDataList[0].sectionList = sectionList
            }

            // Fetches the play keys; buildSections matches them to sections by guid.
            val sectionInfoList = getApiService(ApiService::class.java).getSectionInfo(
                playLesson.playId,
                playLesson.authType,
                playLesson.authCourseId,
                appInfo = AppStatusHelper.getAppInfo(MainApplication.getInstance()),
                level = level,
                realCourseGuid = realCourseGuid
            )
            // An empty key list fails with code 0, unlike the -100 used above.
            if (sectionInfoList.isNullOrEmpty()) {
                throw ApiException(0, "视频获取错误")
            }
            sections.addAll(buildSections(playLesson, sectionDataList, sectionInfoList))
        }
        return linkSections(sections)
    }

    /**
     * 关联节点上下节，主节点设置分组
     * @param sectionList 目录列表
     */
    private fun linkSections(sectionList: ArrayList<Section>): ArrayList<Section> {
        // first() throws on an empty list, so at least one section is required.
        val total = sectionList.size
        var groupId = sectionList.first().level

        var onlyPaperTest = true
        var groupFirstIndex = 0
        totalPlayTime = 0
        // Every row is scanned both ways for the nearest neighbours with a non-zero type. Example:
        // types 1, 0, 1 give row 2 a preSectionIndex of 0. This relies on the indices starting at
        // -1.
        sectionList.forEachIndexed { index, curSection ->
            totalPlayTime += curSection.playTime ?: 0
            if (curSection.sectionType != 0) {
                onlyPaperTest = false
            }
            //前项目录
            if (index != 0) {
                //查询最近的前一小节
                for (i in (index - 1) downTo 0) {
                    // The scan stops once both the nearest neighbour and the nearest must-learn
                    // neighbour are found; rows of type 0 are skipped.
                    val preSection = sectionList[i]
                    if (preSection.sectionType != 0) {
                        if (curSection.preSectionIndex == -1) {
                            curSection.preSectionIndex = i
                        }
                        if (curSection.mustLearnPreIndex == -1 && preSection.mustLearn) {
                            curSection.mustLearnPreIndex = i
                        }
                        if (curSection.preSectionIndex != -1 && curSection.mustLearnPreIndex != -1) {
                            break
                        }
                    }
                }
            }
            //后项目录
            if (index != total - 1 && index + 1 < total) {
                //查询最近的下一小节
                for (i in (index + 1) until total) {
                    val nextSection = sectionList[i]
                    if (nextSection.sectionType != 0) {
                        if (curSection.nextSectionIndex == -1) {
                            curSection.nextSectionIndex = i
                        }
                        if (curSection.mustLearnNextIndex == -1 && nextSection.mustLearn) {
                            curSection.mustLearnNextIndex = i
                        }
                        if (curSection.nextSectionIndex != -1 && curSection.mustLearnNextIndex != -1) {
                            break
                        }
                    }
                }
            }
            // 按等级记录分组起始索引
            if (curSection.authType == 111) {
                if (groupId != curSection.level) {
                    groupId = curSection.level
                    groupFirstIndex = index
                }
            }
            curSection.groupFirstSectionIndex += groupFirstIndex
        }
        //没有视频
        if (onlyPaperTest) {
            // Fails if every section has type 0.
            throw ApiException(-100, "该资源无可播放视频")
        }
        return sectionList
    }

    /**
     * 构建节点
     */
    private fun buildSections(
        playLesson: PlayLesson,
        sectionDataList: List<SectionData>,
        sectionKeys: MutableList<SectionKey>
    ): List<Section> {
        val sections = ArrayList<Section>()
        sectionDataList.forEach { sectionData ->
            val playId = if (playLesson.isFreeCourse()) {
                playLesson.playId
            } else {
                sectionData.playId
            }
            val isPlanCourse = playLesson.isPlanCourse()
            sectionCounter = 0
            // Heading rows are added only for plan courses or authType 111, and they leave
            // sectionCounter at the depth where content rows start.
            if (isPlanCourse || playLesson.authType == 111) {
                //一级目录做父目录
                val parentSections = buildGroupSections(sectionData, playLesson)
                sections.addAll(parentSections)
            }
            sectionData.sectionList?.forEachIndexed { index, sectionInfo ->
                val curSectionKey = sectionKeys.firstOrNull {
                    it.guid == sectionInfo.sectionId
                }
                if (curSectionKey != null) {
                    sectionKeys.remove(curSectionKey)
                }
                sectionInfo.video?.playKey = curSectionKey?.key
                val section = Section(
                    playLesson.combineLessonId,
                    playId,
                    playLesson.playName,
                    playLesson.playType,
                    playLesson.salesCourseGuid,
                    playLesson.realCourseGuid,
                    playLesson.textbookId,
                    trainingId = playLesson.training?.trainingId ?: 0,
                    textbookOrder = playLesson.training?.bookOrder ?: -1,
                    level = playLesson.level,
                    authType = playLesson.authType,
                    subjectId = playLesson.subjectId,
                    sectionId = sectionInfo.sectionId,
                    sectionName = sectionInfo.sectionName?.trim(),
                    indent = if (isPlanCourse) {
                        // Example: two parent catalogs plus a levelName leave sectionCounter at 3,
                        // so a section with indent 0 gets 3.
                        sectionCounter + (sectionInfo.indent ?: 0)
                    } else {
                        sectionInfo.indent
                    },
                    topicType = sectionInfo.topicType ?: 0,
                    playTime = sectionInfo.playTime,
                    suggestTime = sectionInfo.suggestTime,
                    examples = sectionInfo.examples,
                    sames = sectionInfo.sames,
                    video = sectionInfo.video,
                    planLevel = playLesson.training?.planLevel ?: "A",
                    gradeName = playLesson.training?.gradeCh,
                    sectionGroup = sectionInfo.sectionGroup,
                    mustLearn = playLesson.training?.hasMustLearnCatalog ?: false,
                    displayUnlockHint = !sectionInfo.hide,
                    showHotspot = sectionInfo.showHotspot
                )
                if (section.sectionGroup.isNullOrEmpty()) {
                    // A row with no group gets its own index as its group, so it forms a group of
                    // its own.
                    section.sectionGroup = sections.size.toString()
                }
                // For a plan course that is not playback, a non-must-learn row has its id cleared
                // before initSectionType and updateLearnSteps run.
                if (section.isPlanCourse() && !section.isPlayBack() && !section.mustLearn) {
                    //计划课程非回看、非必学的目录清空id
                    section.sectionId = ""
                }
                section.initSectionType()
                //更新节点
                updateLearnSteps(section)
                //必学且有例题的小节需要检查计划完成情况
                if (section.mustLearn) {
                    if (!section.examples.isNullOrEmpty()) {
                        if (section.sectionType != 0) {
                            // Turns on the plan checks in resolvePlayMode.
                            examCheckEnabled = false
                        }
                    }
                }
                sections.add(section)
            }
        }

        // groupBy keeps groups in the order their keys first appear; the first row of each group
        // acts as the parent whose examples are checked for review.
        val groupSections = sections.groupBy {
            //按目录分组
            it.sectionGroup
        }
        var groupFirstSectionIndex = 0
        groupSections.forEach { pair ->
            //最后一个节点标识为分组的最后一个节点
            pair.value.last().isGroupLast = true
            //父节点
            val parentSection = pair.value.first()
            pair.value.forEach { childSection ->
                //修改一级目录的索引
                childSection.groupFirstSectionIndex = groupFirstSectionIndex

                // A step that has no content is dropped from topicType and the steps are rebuilt.
                // A missing example subtracts 1, and a review whose parent has no examples
                // subtracts 2.
                if (childSection.needExample()) {
                    //没有例题
                    if (childSection.examples.isNullOrEmpty()) {
                        Utils.i("topicTypeError1:${childSection.sectionId}")
                        //清除例题
                        childSection.topicType = childSection.topicType - 1
                        //更新节点
                        updateLearnSteps(childSection)
                    }
                }
                if (childSection.needReview()) {
                    //父节点没有例题
                    if (parentSection.examples.isNullOrEmpty()) {
                        Utils.i("topicTypeError2:${childSection.sectionId}")
                        //清除复习
                        childSection.topicType = childSection.topicType - 2
                        //更新节点
                        updateLearnSteps(childSection)
                    }
                }
            }
            groupFirstSectionIndex += pair.value.size
        }
        return sections
    }

    /**
     * 目录排序
     */
    private fun sortByLevelName(sectionDataList: List<SectionData>): List<SectionData> {
        // Entries are sorted by order, with null read as 0, then by the last keyword found in
        // levelName. Example: "同步提高" ranks 1, and a name matching no keyword ranks -1, so it comes
        // first.
        val levels = arrayOf("同步基础", "同步提高", "满分冲刺", "新授课")
        return sectionDataList.sortedWith(compareBy<SectionData> {
            it.order ?: 0
        }.thenBy { sectionData ->
            levels.indexOfLast {
                sectionData.levelName?.contains(it) == true
            }
        })
    }

    /**
     * 构建父目录
     */
    private fun buildGroupSections(
        sectionData: SectionData?,
        playLesson: PlayLesson
    ): List<Section> {
        // True when the entry is missing or every section in it is hidden. Because all() is true
        // for an empty list, an entry with no sections also counts as hidden.
        val allHidden = sectionData?.sectionList?.all {
            it.hide
        } ?: true

        val tempNameList = mutableListOf<Section>()

        // One row per parent catalog, each one level deeper than the last.
        sectionData?.parentCatalogs?.forEach {
            val section = Section(
                "", "", "", playLesson.playType, "", "",
                authType = playLesson.authType,
                indent = sectionCounter,
                level = playLesson.level,
                sectionId = "",
                sectionName = it.name.trim(),
                sectionGroup = (System.currentTimeMillis() + idCounter++).toString(),
                displayUnlockHint = !allHidden
            )
            tempNameList.add(section)
            sectionCounter++
        }
        // The entry's own name shares the indent of the row that follows it, because
        // sectionCounter is not raised here.
        val section = Section(
            "", "", "", playLesson.playType, "", "",
            authType = playLesson.authType,
            indent = sectionCounter,
            level = playLesson.level,
            sectionId = "",
            sectionName = sectionData?.name?.trim(),
            sectionGroup = (System.currentTimeMillis() + idCounter++).toString(),
            displayUnlockHint = !allHidden
        )
        tempNameList.add(section)
        if (!sectionData?.levelName.isNullOrEmpty()) {
            // The post-increment gives this row the current indent and then moves sectionCounter
            // one deeper for the content rows.
            val childSection = Section(
                "", "", "", playLesson.playType, "", "",
                authType = playLesson.authType,
                indent = sectionCounter++,
                level = playLesson.level,
                sectionId = "",
                sectionName = sectionData?.levelName?.trim() ?: "",
                sectionGroup = (System.currentTimeMillis() + idCounter++).toString(),
                displayUnlockHint = !allHidden
            )
            childSection.itemType = 1
            tempNameList.add(childSection)
        }
        val realNameList = mutableListOf<Section>()
        var add = true
        /*按层级与上一次显示的目录合并*/
        tempNameList.forEachIndexed { index, newSection ->
            if (index > -1 && index < lastSections.size) {
                //index区间存在目录,
                if (!add) {
                    //已经存在旧目录，需要合并
                    realNameList.add(newSection)
                } else {
                    //判断是否和旧目录相同
                    val lastSection = lastSections[index]
                    if (lastSection.sectionName == newSection.sectionName) {
                        //层级和旧目录相同，不需要清空
                    } else {
                        //层级和旧目录不相同
                        add = false
                        realNameList.add(newSection)
                    }
                }
            } else {
                //新目录
                realNameList.add(newSection)
            }
        }
        // The full unfiltered list is stored, so the next call compares against every heading,
        // shown or not.
        lastSections.clear()
        lastSections.addAll(tempNameList)
        return realNameList
    }

    /**
     * 更新节点需要的学习步骤
     */
    private fun updateLearnSteps(section: Section) {
        // Rows of type 0 keep whatever learnSteps they already had.
        if (section.sectionType != 0) {
            val learnSteps = mutableListOf<LearnStep>()
            // The order is example, video, review, then same; same is added only together with
            // review. Example: an example, a play key and no review give EXAMPLE, VIDEO.
            if (section.needExample()) {
                learnSteps.add(LearnStep.STEP_EXAMPLE)
            }
            if (section.video?.playKey != null) {
                learnSteps.add(LearnStep.STEP_VIDEO)
            }
            if (section.needReview()) {
                learnSteps.add(LearnStep.STEP_REVIEW)
                if (!section.sames.isNullOrEmpty()) {
                    learnSteps.add(LearnStep.STEP_SAME)
                }
            }
            section.learnSteps = ArrayList(learnSteps)
        }
    }

    /**
     * 创建计划课随堂测
     */
    private fun createClassTest(
        playLesson: PlayLesson,
        callback: ((ApiResult<PaperTest>) -> Unit)? = null
    ) = viewModelScope.launch(Dispatchers.IO) {
        // A missing trainingId is sent as 0.
        val result = requestResult {
            getApiService(ApiService::class.java).createPaper(
                UserUtils.getInstance().getUser().userID,
                playLesson.training?.trainingId ?: 0
            )
        }
        if (result.isSuccess && !result.data?.paper?.paperId.isNullOrEmpty()) {
            // Storing the new paperId makes later resolvePlayMode calls take the existing-paper
            // branch, which returns 1 or 2.
            playLesson.training?.run {
                paperId = result.data?.paper?.paperId
            }
            playLesson.training?.paperComplete = false
            statusLiveData.postValue(2)
        }
        // The callback runs on the IO dispatcher for success and failure alike; preparePlay passes
        // none.
        callback?.invoke(result)
    }
}
