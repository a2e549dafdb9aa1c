/*
 * Holds the state for a course's lesson list screen and loads it in one of two shapes, chosen by
 * the level's listen way: a flat list of lessons or groups of segment lessons. requestListData
 * clears the previous results, fetches on the IO dispatcher and fills the lessons, handouts, exam
 * points, labels and download entries. It then posts the label to select. The filter methods
 * narrow the loaded list by a label and post it along with the position of the lesson to play. The
 * play-lesson converters build PlayLesson objects from the selected label and the level info.
 */
package com.dalbevel.ui.coursefree.info

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.ApiService
import com.zenvaro.http.exception.ApiException
import com.dalbevel.download.model.DownloadItem
import com.dalbevel.download.model.DownloadLesson
import com.dalbevel.model.CourseLessonsData
import com.dalbevel.model.ExamPointLesson
import com.dalbevel.model.Handout
import com.dalbevel.model.HandoutBean
import com.dalbevel.model.HandoutsInfo
import com.dalbevel.model.Label
import com.dalbevel.model.LevelListenInfo
import com.dalbevel.model.Teacher
import com.dalbevel.model.setSegmentLines
import com.dalbevel.model.video.Course
import com.dalbevel.model.video.Lesson
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.SegmentWrappedLesson
import com.dalbevel.utils.UserUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import result.ApiResult
import result.RetrofitClient

class LessonSegmentViewModel : BaseViewModel() {

    var autoPlay = false
    var course: Course? = null
    var teachers: List<Teacher>? = null
    var fileHandout: HandoutBean? = null
    var courseHandout: HandoutBean? = null

    var lessons: List<Lesson>? = null
    var segmentLessons: List<SegmentWrappedLesson>? = null
    var previewLessons: List<Lesson>? = null
    var previewSegments: List<SegmentWrappedLesson>? = null
    var labels: ArrayList<Label>? = null
    val selectedLabel: MutableLiveData<Label?> = MutableLiveData()
    var canCross = false
    val errorEvent = MutableLiveData<ApiResult<Unit>?>()
    val learningRateLive = MutableLiveData<Int?>()
    val lessonListLive = MutableLiveData<List<Lesson>?>()
    val segmentListLive = MutableLiveData<List<SegmentWrappedLesson>?>()
    /**
     * Index of the lesson to play within the lesson list last posted by filterLessonsByLabel, or
     * -1 when no entry matches.
     */
    var selectedIndex = -1
        private set
    /**
     * Group index and child index of the segment to play in the list last posted by
     * filterSegmentsByLabel; null when nothing matched.
     */
    var selectedPosition: Pair<Int, Int>? = null
        private set
    val dataLoadingLive = MutableLiveData<Boolean>()
    val emptyLive = MutableLiveData<Boolean>()
    val refreshingLive = MutableLiveData<Boolean>()
    val levelInfoLive = MutableLiveData<LevelListenInfo?>()
    val loadingState = MutableLiveData(true)
    val refreshSignal = MutableLiveData(Unit)

    /**
     * Rebuilt from scratch on each load, holding only lessons that have video, numbered in list
     * order.
     */
    val downloadLessons = ArrayList<DownloadLesson>()


    var examPoints: List<ExamPointLesson>? = null

    /**
     * Set only by updateLabels when the "预习" label asks for a popover; requestListData resets it
     * on every load.
     */
    var previewMode: Boolean = false
        private set
    var previewSeasonId: Int = 0
        private set

    /**
     * Keeps the running load so that a newer request cancels it, and an older response cannot
     * overwrite the newer one.
     */
    private var listJob: Job? = null

    /**
     * When the "预习" label is selected and the current level is not "同步基础", this switches
     * levelInfoLive to the basic level and returns without loading a list. In every other case it
     * loads the list for the current level.
     */
    fun applyLevelSelection() {
        if (selectedLabel.value?.name == "预习") {
            val levelName = levelInfoLive.value?.level?.name.orEmpty()
            if (levelName != "同步基础") {
                val basic = levelInfoLive.value?.findBasicLevel()
                if (basic != null) {
                    // The new LevelListenInfo keeps the old listen way and level list and changes
                    // only the level.
                    levelInfoLive.postValue(
                        LevelListenInfo(
                            basic,
                            levelInfoLive.value!!.listenWay,
                            levelInfoLive.value!!.levelList
                        )
                    )
                    return
                }
            }
        }
        requestListData(levelInfoLive.value)
    }

    /**
     * Every field filled by a load is cleared before fetching, so a failed load never leaves data
     * from the previous level behind.
     */
    fun requestListData(levelListenInfo: LevelListenInfo?) {
        listJob?.cancel()
        listJob = viewModelScope.launch(Dispatchers.IO) {
            lessons = null
            segmentLessons = null
            fileHandout = null
            courseHandout = null
            examPoints = null
            canCross = false
            labels = null
            previewLessons = null
            previewSegments = null
            previewMode = false
            previewSeasonId = 0

            // A listen way of 1 means segment groups. Any other value, including a null level
            // info, loads flat lessons.
            if (levelListenInfo?.listenWay == 1) {
                requestSegmentData(levelListenInfo)
            } else {
                requestLessonData(levelListenInfo)
            }
        }
    }

    /**
     * With a level, this fetches by that level's course code. Without one, it fetches by the
     * course's special course id. It requires course to be set.
     */
    private suspend fun requestLessonData(levelListenInfo: LevelListenInfo?) {
        val api = requestResult {
            val data = if (levelListenInfo != null) {
                RetrofitClient.getService(ApiService::class.java)
                    .getCourseLessons(levelListenInfo.level.courseCode, course?.authCourseId)
            } else {
                RetrofitClient.getService(ApiService::class.java)
                    .getCourseLessonsByGuid(
                        course?.specialCourse ?: "",
                        course?.authCourseId
                    )
            }
            lessons = data.getLessonList(
                course!!,
                levelInfoLive.value?.level
            )
            // An empty lesson list is turned into an error, so the code after it can assume
            // lessons are present.
            if (lessons.isNullOrEmpty()) {
                throw ApiException(0, "课程信息异常，请联系客服")
            }
            // Preview lessons are built only when the level info can supply a basic level;
            // otherwise previewLessons stays null.
            levelInfoLive.value?.findBasicLevel()?.let {
                previewLessons = data.getPreviewLessonList(course!!, it)
            }
            rebuildDownloadLessons()
            courseHandout = buildHandoutFromCourse(data)
            // examPoints must be set before updateLabels, because that method reads it to set the
            // tip and to decide whether to add the "必考点" label.
            examPoints = data.hotSpotList
            data.label?.let { labels = ArrayList(it) }
            // The "全部" label shows the number of lessons that have video. For example, 10 lessons
            // of which 7 have video give a count of 7.
            val count = lessons
                ?.filter { it.hasVideo }
                ?.size ?: 0
            updateLabels(count)
            teachers = data.teacherList
            course?.courseDesc = data.courseDesc
            canCross = data.canCross
            learningRateLive.postValue(data.learningRate.toInt())
        }
        if (!api.isSuccess) {
            errorEvent.postValue(ApiResult(exception = api.error))
            return
        }
        // Label choice on success: first the label whose id matches the current selection, then
        // the label the server flagged as selected, then "全部". For example, if the current label
        // has id 5 and the new labels have no id 5, the flagged label is used.
        val current = selectedLabel.value
        val label = if (current != null) {
            labels?.find { it.id == current.id } ?: labels?.find { it.selected }
        } else {
            labels?.find { it.selected }
        }
        selectedLabel.postValue(label ?: labels?.find { it.name == "全部" })
    }

    private suspend fun requestSegmentData(levelListenInfo: LevelListenInfo?) {
        val api = requestResult {
            val data = RetrofitClient.getService(ApiService::class.java)
                .getSegmentList(levelListenInfo?.level?.courseCode, course?.authCourseId)

            // Checked before the !! below so that a missing course or level becomes an
            // ApiException rather than a crash.
            if (course == null || levelInfoLive.value?.level == null) {
                throw ApiException(0, "课程信息异常，请联系客服")
            }
            segmentLessons = data.getSegmentListTree(
                course!!,
                levelInfoLive.value?.level!!
            )
            if (segmentLessons.isNullOrEmpty()) {
                throw ApiException(0, "课程信息异常，请联系客服")
            }
            // As with lessons, preview segments exist only when a basic level can be found.
            levelInfoLive.value?.findBasicLevel()?.let {
                previewSegments = data.getPreviewList(course!!, it)
            }
            rebuildSegmentDownloads()
            teachers = data.teacherList
            fileHandout = buildHandoutFromInfos(data.fileList)
            // An empty description from this response leaves the course's existing description in
            // place.
            if (!data.courseDesc.isNullOrEmpty()) {
                course?.courseDesc = data.courseDesc
            }
            examPoints = data.hotSpotList
            data.label?.let { labels = ArrayList(it) }
            updateLabels(data.count(data.segmentList))
            canCross = data.canCross
            learningRateLive.postValue(data.learningRate.toInt())
        }
        if (!api.isSuccess) {
            errorEvent.postValue(ApiResult(exception = api.error))
            return
        }
        val current = selectedLabel.value
        val label = if (current != null) {
            labels?.find { it.id == current.id } ?: labels?.find { it.selected }
        } else {
            labels?.find { it.selected }
        }
        selectedLabel.postValue(label ?: labels?.find { it.name == "全部" })
    }

    /**
     * A group with no children is downloaded as a single lesson, and a group with children
     * contributes only its children. The order counter advances only for entries with video. For
     * example, a childless group A with video and a group B with children b1 (video) and b2 (none)
     * give A at 0 and b1 at 1.
     */
    private fun rebuildSegmentDownloads() {
        downloadLessons.clear()
        segmentLessons?.let { list ->
            var index = 0
            for (lesson in list) {
                if (lesson.children.isNullOrEmpty() && lesson.lesson.hasVideo) {
                    downloadLessons.add(lesson.lesson.toDownloadLesson(index++))
                }
                lesson.children?.forEach { segment ->
                    if (segment.hasVideo) {
                        downloadLessons.add(segment.toDownloadLesson(index++))
                    }
                }
            }
        }
    }

    private fun rebuildDownloadLessons() {
        downloadLessons.clear()
        lessons?.let { list ->
            var index = 0
            list.forEach { lesson ->
                if (lesson.hasVideo) {
                    downloadLessons.add(lesson.toDownloadLesson(index++))
                }
            }
        }
    }

    /**
     * Turns a lesson into a new download entry in state 0, with its size as the total length and
     * index as its order. The auth course id falls back to 0 when no course is set.
     */
    private fun Lesson.toDownloadLesson(index: Int): DownloadLesson {
        return DownloadLesson(
            this.combineCourseId,
            this.courseName,
            this.combineLessonId,
            this.salesCourseGuid,
            this.realCourseGuid,
            this.textbookId,
            this.level,
            this.levelName,
            this.lessonId,
            this.playType,
            this.authType,
            this@LessonSegmentViewModel.course?.authCourseId ?: 0,
            this.subjectId,
            this.lessonName,
            totalLength = this.mobileSize,
            downloadState = 0,
            lessonOrder = index
        )
    }

    /**
     * Returns null unless both course guids are present and a file name is given. Otherwise it
     * builds one download item and one handout whose URL carries both guids.
     */
    private fun buildHandoutFromCourse(data: CourseLessonsData): HandoutBean? {
        val salesCourseGuid = data.salesCourseGuid
        val courseGuid = data.realCourseGuid
        val fileName = data.fileName
        val courseName = data.courseName
        if (salesCourseGuid == null || courseGuid == null || fileName.isNullOrEmpty()) {
            return null
        }
        val url =
            "https://files.example/client/tokendownload/?a=1&c=${salesCourseGuid}&r=${courseGuid}&oc=1"
        val downloadItems = ArrayList<DownloadItem>()
        val handouts = ArrayList<Handout>()
        downloadItems.add(
            DownloadItem(
                groupId = courseGuid,
                type = 0,
                filePath = fileName,
                alias = courseName,
                url = url
            )
        )
        handouts.add(
            Handout(
                salesCourseGuid = salesCourseGuid,
                realCourseGuid = courseGuid
            )
        )

        return HandoutBean(downloadItems, handouts)
    }

    /**
     * Returns null for an empty list or when no level is loaded. Entries without a file name are
     * skipped, so the result can hold empty lists. Each item is grouped under the level's textbook
     * id and named after the course with its term in 【】.
     */
    private fun buildHandoutFromInfos(list: List<HandoutsInfo>?): HandoutBean? {
        val courseName = course?.courseName ?: ""
        if (list.isNullOrEmpty()) {
            return null
        }
        val levelInfo = levelInfoLive.value
        val level = levelInfo?.level ?: return null
        val downloadItems = ArrayList<DownloadItem>()
        val handouts = ArrayList<Handout>()
        list.forEach { infos ->
            if (infos.fileName.isNullOrEmpty()) {
                return@forEach
            }
            val url =
                "https://files.example/client/tokendownload/?a=11&oc=1&c=${infos.textbookId}"
            downloadItems.add(
                DownloadItem(
                    groupId = level.textbookId.toString(),
                    type = 0,
                    filePath = infos.fileName ?: "",
                    alias = "${courseName}【${infos.term}】",
                    url = url,
                )
            )
            handouts.add(
                Handout(
                    textbookId = infos.textbookId,
                )
            )
        }
        return HandoutBean(downloadItems, handouts)
    }


    /**
     * Does nothing when there are no labels. It adds "全部" at position 0 if it is missing. It adds
     * "必考点" at position 1 only if it is missing and there are exam points. An existing "预习" label
     * with a popover switches on preview mode and records its recent season id.
     */
    private fun updateLabels(count: Int) {
        if (labels?.isEmpty() == true || labels == null) {
            return
        }

        var addAll = false
        var addNeedExam = false
        labels?.forEach {
            if (it.name == "全部") {
                addAll = true
            }
            if (it.name == "必考点") {
                // An existing exam label gets a province-based tip only when it asks for a popover
                // and exam points exist.
                if (it.showPopOver && !examPoints.isNullOrEmpty()) {
                    it.tip = "${UserUtils.instance.user.province}必考点"
                }
                addNeedExam = true
            }

            if (it.name == "预习") {
                if (it.showPopOver) {
                    previewMode = true
                    previewSeasonId = it.recentlySeasonId
                    it.tip = "制定规划"
                }
            }
        }


        if (!addAll) {
            labels?.add(0, Label(0, "全部", count, false, tip = null))
        }
        if (!addNeedExam) {
            if (!examPoints.isNullOrEmpty()) {
                labels?.add(
                    1,
                    Label(
                        1000,
                        "必考点",
                        examPoints?.size ?: 0,
                        false,
                        tip = if (!examPoints.isNullOrEmpty()) {
                            "${UserUtils.instance.user.province}必考点"
                        } else {
                            null
                        }

                    )
                )
            }
        }
    }

    /**
     * Posts an error when no lessons are loaded. "预习" shows the preview list when one exists, and
     * "全部" shows everything. Any other label keeps the lessons whose labels it matches. For each
     * list, the lesson to play is found within the posted list.
     */
    fun filterLessonsByLabel(label: Label) {
        val list = lessons
        if (list == null) {
            errorEvent.postValue(ApiResult(exception = ApiException(0, "课程数据异常")))
            return
        }
        // When previewLessons is null, "预习" falls through to the generic label filter below.
        if (previewLessons != null && label.name == "预习") {
            selectedIndex = findPlayLessonIndex(previewLessons!!)
            lessonListLive.postValue(previewLessons)
        } else if (label.name == "全部") {
            lessonListLive.postValue(list)
            selectedIndex = findPlayLessonIndex(list)
        } else {
            val filteredList = ArrayList<Lesson>()
            list.forEach {
                if (label.inLabels(it.label)) {
                    filteredList.add(it)
                }
            }
            selectedIndex = findPlayLessonIndex(filteredList)
            lessonListLive.postValue(filteredList)
        }
    }

    /**
     * Segment version of the label filter. It also posts an error when nothing is loaded.
     */
    fun filterSegmentsByLabel(label: Label) {
        val list = segmentLessons
        if (list == null) {
            errorEvent.postValue(ApiResult(exception = ApiException(0, "课程数据异常")))
            return
        }
        if (previewSegments != null && label.name == "预习") {
            selectedPosition = findPlaySegmentIndex(previewSegments!!)
            segmentListLive.postValue(previewSegments)
        } else if (label.name == "全部") {
            // setSegmentLines is applied to the list before it is posted, in both the "全部" and the
            // filtered case.
            setSegmentLines(list)
            selectedPosition = findPlaySegmentIndex(list)
            segmentListLive.postValue(list)
        } else {
            val filteredList = ArrayList<SegmentWrappedLesson>()
            // A childless group is kept when its own label matches. A group with children is
            // rebuilt with only its matching children, and its own label is ignored. A group with
            // no matching children is dropped.
            list.forEach { segmentLesson ->
                if (label.inLabels(segmentLesson.lesson.label)) {
                    if (segmentLesson.children.isNullOrEmpty()) {
                        filteredList.add(segmentLesson)
                    }
                }
                val children = ArrayList<Lesson>()
                segmentLesson.children?.forEach {
                    if (label.inLabels(it.label)) {
                        children.add(it)
                    }
                }
                if (children.isNotEmpty()) {
                    filteredList.add(
                        SegmentWrappedLesson(
                            children,
                            segmentLesson.lesson
                        )
                    )
                }
            }
            setSegmentLines(filteredList)
            selectedPosition = findPlaySegmentIndex(filteredList)
            segmentListLive.postValue(filteredList)
        }
    }

    // Without a lesson id, the last listened lesson is picked
    private fun findPlayLessonIndex(
        list: List<Lesson>,
        lessonId: String? = null
    ): Int {
        // Returns the first match, or -1. For example, if lessons at 2 and 4 both have lastListen
        // 1, the result is 2.
        list.forEachIndexed { index, lesson ->
            if (!lessonId.isNullOrEmpty() && lesson.lessonId == lessonId) {
                return index
            } else if (lessonId.isNullOrEmpty() && lesson.lastListen == 1) {
                return index
            }
        }
        return -1
    }

    // Returns the group index and the child index of the lesson to play
    fun findPlaySegmentIndex(
        list: List<SegmentWrappedLesson>,
        lessonId: String? = null
    ): Pair<Int, Int>? {
        // A group that matches returns (group, 0), and its children are checked only when the
        // group itself does not match. For example, with no id, group 2 with lastListen 0 and its
        // child 3 with lastListen 1 give (2, 3).
        var index = intArrayOf(-1, -1)
        list.forEachIndexed { index1, lesson ->
            val lesson1 = lesson.lesson
            if (!lessonId.isNullOrEmpty() && lesson1.lessonId == lessonId) {
                index[0] = index1
                return index[0] to 0
            } else if (lessonId.isNullOrEmpty() && lesson1.lastListen == 1) {
                index[0] = index1
                return index[0] to 0
            }
            lesson.children?.forEachIndexed { index2, segmentLesson ->
                if (!lessonId.isNullOrEmpty() && segmentLesson.lessonId == lessonId) {
                    index[0] = index1
                    index[1] = index2
                    return index[0] to index[1]
                } else if (lessonId.isNullOrEmpty() && segmentLesson.lastListen == 1) {
                    index[0] = index1
                    index[1] = index2
                    return index[0] to index[1]
                }
            }

        }
        return null
    }

    /**
     * In "预习" mode the basic level's course code is used. If that is empty, or not in preview, the
     * code falls back to the current level's code, then to the course's code, then to an empty
     * string.
     */
    private fun resolveCourseCode(): String {
        val isPreview = selectedLabel.value?.name == "预习"
        var courseCode =
            if (isPreview) levelInfoLive.value?.findBasicLevel()?.courseCode else null
        if (courseCode.isNullOrEmpty()) {
            courseCode = levelInfoLive.value?.level?.courseCode ?: course?.courseCode
        }
        return courseCode ?: ""
    }

    /**
     * Builds the regular play request. It has a textbook id of 0 and no level name, and carries
     * the selected label's id and the resolved course code.
     */
    fun Lesson.toPlayLesson(): PlayLesson {
        return PlayLesson(
            salesCourseGuid,
            realCourseGuid,
            0,
            lessonId,
            combineLessonId,
            playType,
            authType,
            level,
            null,
            lessonName,
            description,
            subjectId,
            course?.authCourseId ?: 0,
            resolveCourseCode(),
            selectedLabel.value?.id,
            lessonCover = coverImg
        )
    }



    /**
     * Preview version of the play request. It leaves the real course guid empty and passes the
     * lesson's own textbook id and level name, unlike toPlayLesson.
     */
    fun Lesson.toPreviewPlayLesson(): PlayLesson {
        return PlayLesson(
            salesCourseGuid,
            "",
            textbookId,
            lessonId,
            combineLessonId,
            playType,
            authType,
            level,
            levelName,
            lessonName,
            description,
            subjectId,
            course?.authCourseId ?: 0,
            resolveCourseCode(),
            selectedLabel.value?.id,
            lessonCover = coverImg
        )
    }


}
