/*
 * Holds one course's lesson outline and metadata, and turns them into display nodes and handout
 * downloads. getLessonNodeTree builds one wrapper per top-level lesson, and the recursive
 * flatLessonList flattens each folder's descendants. getHandoutDownloadList builds download and
 * handout lists from fileList, with rules chosen by courseType. The private realCourseID is read
 * differently depending on courseType.
 */
package com.dalbevel.model

import com.dalbevel.download.model.DownloadItem
import com.dalbevel.model.video.Course

/**
 * When nestedLevel is false, flatLessonList keeps only the lessons it is given, and their children
 * are dropped.
 */
data class HorizontalCourseLessonsData(
        // 课程名称
        val courseName: String,
        // 关课时间
        val closeTime: Long?,
        val authType: Int,
        val grade: String,
        val authID: Int?,
        val courseType: Int,
        // 业务课程id
        val salesCourseID: String?,
        val nestedLevel: Boolean = false,
        val label: List<Label>?,
        val teacherList: List<Teacher>?,
        val fileList: List<HandoutsInfo>?,
        val lessons: List<LessonData>,
        val progress: Int,
        val lastLearnType: Int,
        private val realCourseID: String?
) {


    /**
     * Flattens lessons depth-first, placing each node before its descendants. When hasLeveld is
     * true, the level is looked up for each lesson; otherwise the inherited level is reused.
     */
    private fun flatLessonList(
            lessonsList: List<LessonData>,
            course: Course,
            levels: List<Level>?,
            level: Level? = null,
            hasLeveld: Boolean = false,
            depth: Int = 0,
            groupIdPrefix: String? = null,
            groupNamePrefix: String? = null,
            showOnlyGroup: Boolean = false,
    ): ArrayList<LessonNode> {
        val lessonNodes = ArrayList<LessonNode>()
        for (lessonData in lessonsList) {
            val thisLevel =
                    if (hasLeveld) levels?.firstOrNull { it.level == lessonData.level }
                    else level
            val isGroup = !lessonData.children.isNullOrEmpty()
            // When showOnlyGroup is false, each lesson takes the prefix group. With prefix "g1", a
            // lesson and all of its nested children get group id "g1". With a null prefix they get
            // "".
            val thisGroupId = if (showOnlyGroup) lessonData.id else (groupIdPrefix ?: "")
            val thisGroupName =
                    if (showOnlyGroup) lessonData.name else (groupNamePrefix ?: "")
            val groupName = thisGroupName.trim()
            val lessonNode =
                    lessonData.toLessonNode(
                            this,
                            thisLevel,
                            course,
                            depth,
                            isGroup,
                            thisGroupId,
                            groupName,
                            -11
                    )
            // 在嵌套情况下，确认该组是否显示在节点列表
            if (nestedLevel) {
                // 判断哪些Group不显示为节点，非Group当作Lesson总会显示为节点
                if (isGroup && depth == 0 && showOnlyGroup) {
                } else {
                    // A group is skipped only when it sits at depth 0 while showOnlyGroup is true.
                    // Every other entry is added before its children.
                    lessonNodes.add(lessonNode)
                }
                // 递归展开子节点
                if (!lessonData.children.isNullOrEmpty()) {
                    // The recursive call does not pass showOnlyGroup, so deeper calls use false
                    // and never skip groups. Depth grows by one unless the parent had
                    // showOnlyGroup set. The untrimmed name is passed on and trimmed for each
                    // node.
                    lessonNodes.addAll(
                            flatLessonList(
                                    lessonData.children,
                                    course,
                                    levels,
                                    thisLevel,
                                    hasLeveld,
                                    if (showOnlyGroup) 0 else depth + 1,
                                    thisGroupId,
                                    thisGroupName
                            )
                    )
                }
            } else lessonNodes.add(lessonNode)
        }
        return lessonNodes
    }

    /**
     * Each wrapper holds the top-level node at depth 0, with its own id and trimmed name as its
     * group, marked 11 if it has children and 12 if not. It also holds its flattened descendants,
     * or null if there are none. For example, a folder "g1" with lessons a and b gives one wrapper
     * listing a and b, both at depth 0 with group "g1".
     */
    private fun toLessonNodeTree(
            lessonsList: List<LessonData>,
            course: Course,
            levels: List<Level>?,
            level: Level? = null,
            hasLeveld: Boolean = false,
    ): List<LessonNodeTreeWrapper> {
        val lessonNodesTree = ArrayList<LessonNodeTreeWrapper>()
        lessonsList.forEach {
            val isFolder = !it.children.isNullOrEmpty()
            val groupId = it.id
            val groupName = it.name
            val thisLevel = if (hasLeveld) levels?.firstOrNull { l -> l.level == it.level } else level

            lessonNodesTree.add(
                    LessonNodeTreeWrapper(
                            it.toLessonNode(
                                    this,
                                    thisLevel,
                                    course,
                                    0,
                                    isFolder,
                                    groupId,
                                    groupName.trim(),
                                    if (isFolder) 11 else 12
                            ),
                            if (it.children.isNullOrEmpty()) null
                            else flatLessonList(
                                    it.children,
                                    course,
                                    levels,
                                    thisLevel,
                                    hasLeveld,
                                    groupNamePrefix = groupName,
                                    groupIdPrefix = groupId
                            )
                    )
            )
        }
        return lessonNodesTree
    }


    /**
     * 若没有文件，返回null
     */
    fun getHandoutDownloadList(course: Course, level: Level?): HandoutBean? {
        if (fileList.isNullOrEmpty()) return null
        val courseName = course.courseName
        val downloadList = ArrayList<DownloadItem>()
        val handoutList = ArrayList<Handout>()
        // courseType 2 needs a level, and every other type needs both salesCourseID and
        // realCourseID; otherwise the call returns null.
        when (courseType) {
            2 -> {
                if (level == null) {
                    return null
                }
                fileList.forEach {
                    // Files with a null or empty name are skipped. If all of them are skipped, the
                    // result is a HandoutBean with two empty lists, not null.
                    if (!it.fileName.isNullOrEmpty()) {
                        // Every item is keyed by the level's textbookId, while the URL and the
                        // handout use each file's own textbookId.
                        val courseKey = level.textbookId.toString()
                        val downloadURL =
                                "https://vipservice.lessons.example/client/tokendownload/?a=11&oc=1&c=" + it.textbookId
                        // Download list
                        downloadList.add(
                                DownloadItem(
                                        courseKey,
                                        downloadState = 0,
                                        filePath = it.fileName ?: "",
                                        alias = courseName + "【" + it.term + "】",
                                        url = downloadURL
                                )
                        )
                        // Handout list
                        handoutList.add(
                                Handout(
                                        textbookId = it.textbookId
                                )
                        )
                    }
                }
            }
            else -> {
                val courseKey = salesCourseID ?: return null
                val downloadTaskId = realCourseID ?: return null
                // All files share the same key and URL, and the alias is only the name from the
                // Course argument.
                fileList.forEach {
                    val downloadURL =
                            "https://vipservice.lessons.example/client/tokendownload/?a=1&c=" + courseKey + "&r=" + downloadTaskId + "&oc=1"
                    // forEach is inline, so the return on a null fileName exits
                    // getHandoutDownloadList with null and discards items already added. An empty
                    // name is still accepted.
                    downloadList.add(
                            DownloadItem(
                                    downloadTaskId,
                                    downloadState = 0,
                                    filePath = it.fileName ?: return null,
                                    alias = courseName,
                                    url = downloadURL
                            )
                    )

                    handoutList.add(
                            Handout(
                                    salesCourseGuid = courseKey,
                                    realCourseGuid = downloadTaskId
                            )
                    )
                }
            }
        }
        // The two lists line up by index, with one handout for each download item.
        return HandoutBean(downloadList, handoutList)
    }

    // 根据该组数据生成LessonNodeTree
    fun getLessonNodeTree(
            course: Course,
            levels: List<Level>?,
            level: Level? = null,
            hasLeveld: Boolean = false,
    ): List<LessonNodeTreeWrapper> {
        return toLessonNodeTree(lessons, course, levels, level, hasLeveld)
    }

    /**
     * Only courseType 1 exposes realCourseID. Any other type, or a null id, gives "".
     */
    fun getRealCourseID(): String {
        return when (courseType) {
            1 -> realCourseID ?: ""
            else -> ""
        }
    }

    fun getTextBookId(): Int {
        return when (courseType) {
            // For example, "305" gives 305, while null or "abc" gives 0. Every type other than 2
            // gives 0.
            2 -> try {
                realCourseID?.toInt() ?: 0
            } catch (e: NumberFormatException) {
                0
            }
            else -> 0
        }
    }
}
