package com.dalbevel.model

import com.dalbevel.download.model.DownloadLesson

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
        // Stepping deeper while walking backwards starts another subtree, so clear flags from the
        // previous depth down to stop them keeping an unrelated catalog.
        if (indent > lastIndentDeep) {
            for (j in deepLevelAdded.indices) {
                if (deepLevelAdded[j]) {
                    if (j >= lastIndentDeep) {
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
        } else if (node.isCatalog()) {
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
        courseName = courseName,
        combineLessonId = combineLessonId,
        salesCourseGuid = salesCourseGuid,
        realCourseGuid = realCourseGuid,
        textbookId = textbookId,
        level = level,
        levelName = levelName,
        lessonId = lessonId,
        playType = playType,
        authType = authType,
        position = position,
        subjectId = subjectId,
        lessonName = lessonName,
        byteSize = mobileSize,
        status = 0,
        filterOrder = filterOrder
    )
}
