/*
 * Builds a course's video catalog for the player and publishes it through LiveData. initPlayInfo
 * stores the lessons and clears the three group lists. On the IO dispatcher it then fetches each
 * lesson's section data and play keys, turns every section into Section objects sorted into the
 * group lists, and marks micro-lesson and group boundaries. Group 0 receives every section, while
 * groups 1 and 2 get only sections whose contentType matches their index, and selectedIndex picks
 * which list is posted. After the load, group 0 is flattened into the first lesson's
 * allSectionList; findCurrentSection and postSectionList read these lists, so they give results
 * only after initPlayInfo has filled them.
 */
package com.dalbevel.ui.m_play.catalog

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenvaro.http.exception.ApiException
import com.dalbevel.MainApplication
import com.dalbevel.model.video.MicroGroup
import com.dalbevel.model.video.MicroGroupWrapper
import com.dalbevel.model.video.NORMAL_FINAL
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.Section
import com.dalbevel.model.video.SectionData
import com.dalbevel.model.video.SectionInfo
import com.dalbevel.model.video.SectionKey
import app.network.ApiService
import app.base.BaseViewModel
import app.common.DeviceInfo as DeviceIdHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.RetrofitClient as ApiFactory
import result.ApiResult

class PlayerMCatalogViewModel : BaseViewModel() {
    /**
     * True when playLessons was already set before the current initPlayInfo call; getSectionList
     * forwards it to the section data request.
     */
    var loaded = false
    lateinit var playLessons: ArrayList<PlayLesson>

    /**
     * Index into microGroupLists of the list being shown; null until the first initPlayInfo call.
     */
    val selectedIndex = ObservableField<Int?>()
    /**
     * Section id that findCurrentSection looks for, set from a lesson's startSectionId or the
     * server's lastLearn.
     */
    var currentSectionId: String? = null
    /**
     * True only when the last processed lesson has sections of more than one content type in 0..2
     * and a non-negative filterType.
     */
    val showTypeFilter = ObservableField<Boolean>()
    val sectionListLiveData = MutableLiveData<ApiResult<ArrayList<MicroGroupWrapper>>>()
    /**
     * Index 0 holds every section, and indexes 1 and 2 hold only sections whose contentType equals
     * the index, so contentType values outside 0..2 appear only in group 0.
     */
    val microGroupLists = Array(3) { arrayListOf<MicroGroupWrapper>() }

    /**
     * 加载该课程的视频目录
     */
    fun initPlayInfo(lessons: ArrayList<PlayLesson>) = viewModelScope.launch {
        // Read before playLessons is assigned, so it is false on the first call and true on every
        // later one.
        loaded = this@PlayerMCatalogViewModel::playLessons.isInitialized
        playLessons = lessons
        // Clearing is required because addSectionToGroups only appends; without it a reload would
        // duplicate sections.
        microGroupLists.forEach { it.clear() }
        // The first load starts on the list matching the first lesson's filterType, e.g.
        // filterType 2 selects group 2, while later loads go back to group 0; both branches need
        // lessons to be non-empty.
        if (selectedIndex.get() == null) {
            selectedIndex.set(mapFilterIndex(playLessons[0].filterType))
        } else {
            selectedIndex.set(0)
        }
        val result = withContext(Dispatchers.IO) {
            requestResultCatching { getSectionList(lessons) }
        }
        val sectionList = arrayListOf<Section>()
        // Group 0 has every section, so flattening its standalone sections, children and then its
        // more lists gives the lesson's full play order.
        microGroupLists[0].forEach { mcw ->
            if (mcw.itemType == NORMAL_FINAL) {
                sectionList.add(mcw.rootSection)
            }
            mcw.children?.forEach {
                sectionList.add(it)
            }
            mcw.more?.forEach {
                sectionList.add(it)
            }
        }
        // Only the first lesson gets the flattened list, even when several lessons were loaded.
        playLessons[0].allSectionList = sectionList
        // Observers receive the request result, which wraps the list chosen at the end of
        // getSectionList rather than the flattened sectionList.
        sectionListLiveData.postValue(result)
    }

    /**
     * Requests every lesson in order, one at a time, and fills microGroupLists as a side effect;
     * the first lesson with no sections aborts the whole load with an ApiException.
     */
    private suspend fun getSectionList(sourceList: ArrayList<PlayLesson>): ArrayList<MicroGroupWrapper> {
        for ((index, s) in sourceList.withIndex()) {
            val playType = s.playType
            // A level of -1 is sent as null.
            val level = if (s.level == -1) null else s.level
            // salesCourseGuid is sent only for playType 6, otherwise as an empty string.
            val salesCourseGuid = if (playType == 6) s.salesCourseGuid else ""
            val isRevive = if (s.isPlayBack()) 1 else 0
            // Course id and code are sent only when the lesson needs an auth check or has micro
            // lessons.
            val authCourseId =
                if (!s.needCheckAuth && !s.hasMicro) null else s.authCourseId
            val courseCode =
                if (!s.needCheckAuth && !s.hasMicro) null else s.courseCode
            // startSectionId is forwarded only for playType 12.
            val startSectionId =
                if (playType == 12) s.startSectionId else null
            val sectionDataList = ApiFactory.getApiService(ApiService::class.java).getSectionDataList(
                s.playId, playType, s.authType, level, isRevive, salesCourseGuid,
                authCourseId, courseCode, sectionGroup = true, loaded,
                startSectionId = startSectionId, courseId = s.customPlayId, microId = s.microId
            )
            // Only the first SectionData is checked for sections, even though distributeSections
            // walks all of them.
            val infoList = sectionDataList.firstOrNull()?.sectionList
            if (infoList.isNullOrEmpty()) {
                throw ApiException(-100, "该课程无视频")
            }
            if (s.sectionList.isNullOrEmpty()) {
                // Each lesson without a local sectionList overwrites this, so with several such
                // lessons the last one wins; a startSectionId takes priority over the server's
                // lastLearn.
                currentSectionId =
                    s.startSectionId ?: sectionDataList.firstOrNull()?.lastLearn
            }
            // Goal and preview fields are copied only to the first lesson.
            if (index == 0) {
                s.goalVideo = sectionDataList.firstOrNull()?.goalVideo
                s.goalSkip = sectionDataList.firstOrNull()?.goalSkip
                s.previewBgImg = sectionDataList.firstOrNull()?.bgImg
                s.previewBgId = sectionDataList.firstOrNull()?.bgId
                s.showTitle = sectionDataList.firstOrNull()?.showTitle
            }
            //获取各节的播放key
            val sectionKeyList = ApiFactory.getApiService(ApiService::class.java).getSectionKeyList(
                s.playId, 0, s.authType, s.authCourseId,
                DeviceIdHelper.getDeviceId(MainApplication.getInstance()),
                level, salesCourseGuid, if (s.needCheckAuth) s.courseCode else null,
                if (s.fromPage == 1001 || s.fromPage == 1002)
                    s.courseCode else null
            )
            // Keys are matched to sections inside distributeSections by guid.
            distributeSections(s, sectionDataList, sectionKeyList)
            //校验每个聚合的首尾
            microGroupLists.forEach {
                // Runs after every lesson, so the boundary flags are recomputed over all sections
                // added so far.
                checkGroup(it)
            }
        }
        // If the selected group is empty, group 0 is returned instead, e.g. selectedIndex 2 with
        // no contentType-2 sections yields the full list.
        val selectedGroup = microGroupLists[selectedIndex.get() ?: 0]
        return selectedGroup.ifEmpty { microGroupLists[0] }
    }

    /**
     * 校验每个聚合组的每个section的微课，首尾关系；
     * 校验每个聚合类型中，组的首尾关系。
     */
    private fun checkGroup(groupList: ArrayList<MicroGroupWrapper>) {
        // Last section seen across all wrappers; when the next section has a different
        // sectionGroup, this one is marked as the end of its group.
        var lastSection: Section? = null
        groupList.forEach { mcw ->
            val header = mcw.rootSection
            // Sum of the children's play times, used only for header wrappers.
            var lastPlayTime = 0
            //只有首部（章节标题），其余分章节或微课的情况，微课逻辑走第二种
            if (mcw.children == null && header.sectionType != 0) {
                // A standalone section is treated as a one-item micro lesson, both first and last
                // at index 0.
                header.isMicroFirst = true
                header.isMicroLast = true
                header.microIndex = 0
                header.playTime = header.playTime
                if (lastSection?.sectionGroup != header.sectionGroup) {
                    lastSection?.isGroupLast = true
                }
                header.isGroupLast = false
                lastSection = header
            }
            mcw.children?.forEachIndexed { index, section ->
                if (index == 0) {
                    section.isMicroFirst = true
                }
                section.isMicroLast = index == mcw.children!!.lastIndex
                section.microIndex = index
                // Null play times count as 0, so children of 120, null and 300 give the header
                // 420.
                lastPlayTime += section.playTime ?: 0
                if (lastSection?.sectionGroup != section.sectionGroup) {
                    lastSection?.isGroupLast = true
                }
                section.isGroupLast = false
                lastSection = section
            }
            //如果是首部（章节标题），将节点时长设置为所有子节点时间之和。
            if (header.sectionType == 0) {
                header.playTime = lastPlayTime
            }
        }
        // The final section overall always ends its group, since no later section can mark it.
        lastSection?.isGroupLast = true

    }

    /**
     * Walks every SectionData of one lesson, attaches play keys, adds each section to the groups
     * and then decides whether the type filter is shown.
     */
    private fun distributeSections(
        s: PlayLesson,
        sectionDataList: MutableList<SectionData>,
        sectionKeyList: MutableList<SectionKey>
    ) {
        val sectionTypeSet = mutableSetOf<Int>()
        sectionDataList.forEach {
            // Micro lessons inherit source and contentType from their micro group.
            it.microGroups?.forEach { mg ->
                mg.microLessons.forEach { ml ->
                    ml.source = mg.source
                    ml.contentType = mg.contentType
                }
            }
            it.sectionList?.forEach { info ->
                info.handleRethinkList()
                info.handleSummaryTips()
                val sectionKey = sectionKeyList.find { k -> k.guid == info.sectionId }
                // Each matched key is removed, so a later section with the same id gets the next
                // key with that guid, or none.
                sectionKey?.let { k -> sectionKeyList.remove(k) }
                // Only content types 0 to 2 count toward the filter decision, matching the three
                // group lists.
                if (info.contentType in 0..2) {
                    sectionTypeSet.add(info.contentType)
                }
                info.video?.playKey = sectionKey?.key
                addSectionToGroups(it.playId, s, info, it.microGroups)
            }
        }
        // sectionTypeSet is local to this call, so with several lessons the last lesson's sections
        // decide; a single type hides the filter and forces group 0.
        if (sectionTypeSet.size > 1 && s.filterType >= 0) {
            showTypeFilter.set(true)
        } else {
            showTypeFilter.set(false)
            selectedIndex.set(0)
        }
    }

    private fun addSectionToGroups(
        playId: String,
        lesson: PlayLesson,
        info: SectionInfo,
        microGroups: List<MicroGroup>?
    ) {
        // Each group builds its own Section from the same info, so flags set by checkGroup can
        // differ per group.
        microGroupLists.forEachIndexed { i, list ->
            if (info.contentType != i && i != 0) {
                return@forEachIndexed
            }
            // Indent is kept only in group 0, and freeTime becomes -1 when no auth check is
            // needed; a fixed-time training maps to 0, any other training to 1, and no training to
            // null.
            val section = Section(
                lesson.combineLessonId,
                if (lesson.isFreeCourse()) lesson.playId else playId,
                lesson.playName,
                lesson.playType,
                lesson.salesCourseGuid,
                lesson.realCourseGuid,
                lesson.textbookId,
                lesson.authCourseId,
                lesson.training?.trainingId ?: 0,
                lesson.training?.isFixTime?.let { if (it) 0 else 1 },
                lesson.training?.trainingType,
                lesson.customId,
                lesson.training?.bookOrder ?: -1,
                lesson.level,
                lesson.authType,
                lesson.subjectId,
                info.sectionId,
                info.sectionName?.trim(),
                if (i == 0) info.indent else 0,
                info.topicType ?: 0,
                info.playTime,
                if (lesson.needCheckAuth) info.freeTime else -1,
                info.listenTime,
                info.suggestTime,
                info.examples,
                info.sames,
                info.video,
                info.cover,
                info.teacher,
                contentType = info.contentType,
                freeType = info.freeType,
                vipType = info.vipType,
                planLevel = lesson.training?.planLevel ?: "A",
                gradeName = lesson.training?.gradeCh ?: lesson.gradeName,
                sectionGroup = info.sectionGroup,
                mustLearn = !info.hide,
                showHotspot = info.showHotspot,
                customPlayId = lesson.playId
            )
            section.initSectionType()
            if (section.isTry()) {
                section.video?.ratio = null
            }
            var root: MicroGroupWrapper? = null
            if (microGroups != null) {//判断是否是自定义微课分组
                // The micro group is chosen by list index, so group 0 uses the micro group whose
                // contentType is 0.
                val microGroup = microGroups.find { it.contentType == i }
                //判断该节是否微课的章节
                microGroup?.microLessons?.find { ml ->
                    ml.sections.any { s -> s == info.sectionId }
                }?.let {
                    // Synthetic micro-lesson headers are recognised by their micro lesson id
                    // together with an empty sectionId.
                    root = list.find { s ->
                        s.rootSection.microLesson?.id == it.id && s.rootSection.sectionId.isEmpty()
                    }
                    if (root != null) {
                        if (root!!.children == null) {
                            root!!.children = arrayListOf(section)
                        } else {
                            root!!.children!!.add(section)
                        }
                    } else {
                        // A header with sectionType 0 and empty ids stands for the micro lesson;
                        // checkGroup later sets its playTime to the children's sum, and
                        // findCurrentSection skips it.
                        val mRoot = Section(
                            "",
                            "",
                            it.name,
                            lesson.playType,
                            "",
                            "",
                            level = lesson.level,
                            authType = lesson.authType,
                            sectionId = "",
                            sectionName = it.name.trim(),
                            indent = 0,
                            sectionGroup = null,
                            sectionType = 0,
                            microLesson = it
                        )
                        root = MicroGroupWrapper(mRoot)
                        root!!.children = arrayListOf(section)
                        root!!.microLessonId = it.id
                        list.add(root!!)
                    }
                    section.microLesson = it
                }
            }
            if (section.sectionGroup.isNullOrEmpty()) {
                // A missing sectionGroup falls back to the list size at this moment, e.g. a list
                // holding 3 wrappers gives "3"; each standalone section then grows the list, so
                // the next one gets a different value.
                section.sectionGroup = list.size.toString()
            }
            // Sections outside a micro lesson stand alone as NORMAL_FINAL.
            if (root == null) {
                val sp = MicroGroupWrapper(section).also {
                    it.itemType = NORMAL_FINAL
                    it.microLessonId = section.microLesson?.id
                }
                list.add(sp)
            }
        }
    }

    /**
     * 获取当前正在学习的节
     */
    fun findCurrentSection(): Section? {
        // Searches only group 0, root sections first and then children, skipping headers with
        // sectionType 0; returns null before a load or when currentSectionId matches nothing.
        microGroupLists[0].forEach {
            if (it.rootSection.sectionId == currentSectionId &&
                it.rootSection.sectionType != 0
            ) {
                return it.rootSection
            }
            it.children?.let { list ->
                val section = list.find { item ->
                    item.sectionType != 0 &&
                            item.sectionId == currentSectionId
                }
                if (section != null) {
                    return section
                }
            }
        }
        return null
    }

    fun postSectionList(index: Int) {
        // A negative index falls back to group 0; only indexes 0 to 2 address a list.
        val list = if (index < 0) microGroupLists[0] else microGroupLists[index]
        sectionListLiveData.postValue(ApiResult(list))
    }

    private fun mapFilterIndex(filterType: Int): Int {
        // Values 1 and 2 select their own group; any other filterType, negatives included, selects
        // group 0.
        return when (filterType) {
            1 -> 1
            2 -> 2
            else -> 0
        }
    }
}
