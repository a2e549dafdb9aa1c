package com.dalbevel.model

import com.dalbevel.download.model.DownloadLesson

/**
 * One row of the old course page's flat catalog, built by [OldLessonData.toLessonNode]: a lesson,
 * or a catalog (a node with children) at indent [depth]. The download and play fields are derived
 * from the ids it was built with.
 */
data class OldLessonNode(
    val salesCourseId: String,
    val realCourseId: String,
    val rootCourseCode: String?,
    val textBookCourseCode: String?,
    val textbookId: Int,
    val level: Int,
    val levelName: String,
    /** 1 premium course, 2 textbook course. */
    val classType: Int,
    /** The course's auth type. */
    val courseType: Int,
    val subjectID: Int,
    val courseParamPrefix: String,
    val paramPrefix: String,
    val sort: Int,
    /** The lesson's own id. */
    val fatherId: String,
    val name: String,
    val rootCourseName: String,
    val lastListen: Boolean,
    val mobileSize: Int,
    val description: String,
    val label: List<Label>?,
    val depth: Int,
    val chapterId: String,
    val chapterName: String,
    val hasMicro: Boolean,
    val newClassExt: Boolean,
    val hasChild: Boolean,
) {
    var recommend: Boolean = false
    var hasPreviewData: Boolean = false
    var lessonPreview: LessonPreview? = null

    val indent: Int get() = depth
    val isCatalog: Boolean get() = hasChild
    val lessonId: String get() = fatherId
    val lessonName: String get() = name
    val salesCourseGuid: String get() = salesCourseId
    val realCourseGuid: String get() = realCourseId
    val courseName: String get() = rootCourseName
    val combineCourseId: String get() = courseParamPrefix
    val combineLessonId: String get() = paramPrefix
    val playType: Int get() = classType
    val authType: Int get() = courseType
    val subjectId: Int get() = subjectID
}

/**
 * File-level state shared by every call; oldFilterLabel resets it to 0 on entry, so calls must not
 * overlap.
 */
private var lastIndentDeep = 0

/**
 * Walks the nodes from the end so that children are seen before their catalog:
 * a node is kept when its label matches, a catalog when one of its children was kept.
 */
fun oldFilterLabel(lessonNodeList: List<OldLessonNode>, label: Label): List<OldLessonNode> {
    lastIndentDeep = 0
    val result = mutableListOf<OldLessonNode>()
    val deepLevelAdded = mutableListOf<Boolean>()
    for (i in lessonNodeList.size - 1 downTo 0) {
        val node = lessonNodeList[i]
        val indent = node.indent
        // Grow the flags so index indent exists; indent + 1 may still be missing, hence the size
        // check below.
        if (deepLevelAdded.size <= indent + 1) {
            for (j in 0 until (indent + 1 - deepLevelAdded.size)) {
                deepLevelAdded.add(false)
            }
        }
        // Stepping deeper while walking backwards starts another subtree, so clear flags below the
        // previous depth to stop them keeping an unrelated catalog.
        if (indent > lastIndentDeep) {
            for (j in deepLevelAdded.indices) {
                if (deepLevelAdded[j]) {
                    if (j > lastIndentDeep) {
                        deepLevelAdded[j] = false
                    }
                }
            }
        }
        lastIndentDeep = indent
        if (label.inLabels(node.label)) {
            // Inserting at the front restores the input order.
            result.add(0, node)
            deepLevelAdded[indent] = true
        } else if (node.isCatalog) {
            // A catalog is kept only if a node one level below was kept.
            if (deepLevelAdded.size > indent + 1 && deepLevelAdded[indent + 1]) {
                result.add(0, node)
                deepLevelAdded[indent] = true
            }
        }
    }

    return result
}

fun oldDownloadList(list: List<OldLessonNode>, position: Int): ArrayList<DownloadLesson> {
    val result = arrayListOf<DownloadLesson>()
    var filterOrder = 0
    list.forEach {
        // Zero-size nodes are skipped; filterOrder counts kept nodes only, so sizes [5, 0, 7] give
        // orders 0 and 1.
        if (it.mobileSize > 0) {
            result.add(it.oldToDownload(position, filterOrder))
            filterOrder++
        }
    }
    return result
}

private fun OldLessonNode.oldToDownload(position: Int, filterOrder: Int): DownloadLesson {
    return DownloadLesson(
        combineCourseId = combineCourseId,
        combineCourseName = courseName,
        combineLessonId = combineLessonId,
        salesCourseGuid = salesCourseGuid,
        realCourseGuid = realCourseGuid,
        textbookId = textbookId,
        level = level,
        levelName = levelName,
        playId = lessonId,
        playType = playType,
        authType = authType,
        authCourseId = position,
        subjectId = subjectId,
        lessonName = lessonName,
        totalLength = mobileSize,
        downloadState = 0,
        lessonOrder = filterOrder
    )
}
