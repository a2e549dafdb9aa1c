package com.dalbevel.model

import com.dalbevel.download.model.DownloadLesson
import lesson.preview.LessonPreviewFinalItemData as LessonPreviewFinalItem
import lesson.preview.LessonPreviewItem
import lesson.preview.LessonPreviewMiddleItemData as LessonPreviewMiddleItem
import lesson.preview.LessonPreviewRootItemData as LessonPreviewRootItem

/**
 * 收集可下载的课时（包括子节点），并按顺序编号
 * */
fun List<LessonNodeTreeWrapper>.downloadList(lessonType: Int) = ArrayList<DownloadLesson>().apply {
    // One counter runs across parents and children, so lessonIndex goes 0, 1, 2… over the whole
    // list, each parent before its children.
    var index = 0
    this@downloadList.forEach { treeWrapper ->
        treeWrapper.lessonNode.run {
            // Nodes with mobileSize 0 or below are skipped and use up no index.
            if (mobileSize > 0) {
                add(toDownload(lessonType, index))
                index++
            }
        }
        treeWrapper.children?.forEach {
            it.run {
                if (mobileSize > 0) {
                    add(toDownload(lessonType, index))
                    index++
                }
            }
        }
    }
}

fun List<LessonNodeTreeWrapper>.filterLabel(label: Label) = ArrayList<LessonNodeTreeWrapper>().run {
    for (treeWrapper in this@filterLabel) {
        val (lessonNode, children) = treeWrapper
        // Type 12 nodes are copied only when their own label matches. Others keep just their
        // matching children, are dropped if none match, and lose more.
        if (lessonNode.nodeType == 12) {
            if (label.inLabels(lessonNode.label)) {
                add(treeWrapper.newWrapper())
            }
        } else {
            val list = ArrayList<LessonNode>()
            children?.forEach {
                if (label.inLabels(it.label)) {
                    list.add(it)
                }
            }
            if (list.isNotEmpty()) {
                add(LessonNodeTreeWrapper(lessonNode, list))
            }
        }
    }
    this
}

private fun LessonNode.toDownload(lessonType: Int, lessonIndex: Int) = DownloadLesson(
    combineCourseId, courseName, combineLessonId, salesCourseGuid, realCourseGuid,
    textbookId, level, levelName, lessonId, playType, authType, lessonType,
    subjectId, lessonName, mobileSize = mobileSize, lessonIndex = lessonIndex
)

fun LessonNode.toPreviewItemData(): LessonPreviewItem {
    // Non-catalog nodes become final items; catalog nodes at indent 0 become roots, deeper ones
    // middle items.
    return if (!isCatalog) {
        LessonPreviewFinalItem(this)
    } else if (indent == 0) {
        LessonPreviewRootItem(this)
    } else {
        LessonPreviewMiddleItem(this)
    }
}
