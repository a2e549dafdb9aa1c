/*
 * Holds one lesson or catalog entry of a course tree and helpers that work on lists of tree
 * wrappers. Each wrapper pairs a parent node with optional child nodes. downloadList walks parents
 * and their children in order and turns every node with a cache size into a numbered download
 * entry. filterLabel builds a new tree keeping only label matches. toPreviewItemData picks one of
 * three preview item kinds from a node's catalog flag and indent.
 */
package com.dalbevel.model

import androidx.annotation.IntDef
import com.dalbevel.download.model.DownloadLesson
import lesson.preview.LessonPreviewFinalItemData as LessonPreviewFinalItem
import lesson.preview.LessonPreviewItem
import lesson.preview.LessonPreviewMiddleItemData as LessonPreviewMiddleItem
import lesson.preview.LessonPreviewRootItemData as LessonPreviewRootItem

/**
 * nodeType has no default, so every construction must pass one of the LessonNodeType values; all
 * other fields have defaults.
 */
data class LessonNode(
    //销售服务课程ID
    var salesCourseGuid: String = "",

    //真实课程ID
    var realCourseGuid: String = "",

    //教材课程编码
    var courseCode: String? = null,
    //课程包课程编码
    var levelCourseCode: String? = null,

    // 学段id
    var textbookId: Int = 0,
    // 课程等级
    var level: Int = -1,
    //课程等级名称
    var levelName: String = "",
    // 课件类型1:视频优先 2:PPT优先 默认1
    var playType: Int = 1,
    //课程简介
    var description: String? = null,
    //是否有权限 1有权限0无权限
    var authType: Int = 0,
    //学科id
    var subjectId: Int = 0,
    //课程包ID
    var combineCourseId: String = "",
    //课程包内课程ID
    var combineLessonId: String = "",
    //下载状态
    var downloadState: Int = 0,

    //课程+课时ID
    var lessonId: String = "",
    //课程名称
    var lessonName: String = "",
    //课时名称
    var courseName: String = "",
    //是否是最近学习
    var lastListen: Boolean = false,
    //是否是推荐课（如有人扎堆， 最新课）
    var recommend: Boolean = false,
    //缓存大小
    var mobileSize: Int = 0,
    //推荐标签
    var label: List<Label>? = null,
    //节点缩进量
    var indent: Int = 0,
    //是否是目录
    var isCatalog: Boolean = false,
    //章节ID
    var chapterId: String = "",
    //章节名称
    var chapterName: String = "",
    //是否有PPT预览
    var hasPreviewData: Boolean = false,
    //PPT预览对象
    var lessonPreview: LessonPreview? = null,
    var hasMicro: Boolean = false,

    var isFlat: Boolean = false,

    var isFirst: Boolean = false,

    var isLast: Boolean = false,

    @LessonNodeType
    var nodeType: Int
) {
    /**
     * Root kinds are positive and child kinds are negative.
     */
    companion object {
        const val ROOT_FOLDER = 11    //根节点，文件夹
        const val ROOT_ITEM = 12    //根节点，文件夹内的子节点
        const val CHILD_ITEM = -11    //子节点，文件夹
        const val CHILD_MORE = -12  //子节点，显示更多
        const val FOOTER = 14   //底部节点
    }

    @Target(
        AnnotationTarget.TYPE_PARAMETER,
        AnnotationTarget.TYPE,
        AnnotationTarget.FIELD,
        AnnotationTarget.LOCAL_VARIABLE,
        AnnotationTarget.VALUE_PARAMETER
    )
    /**
     * With SOURCE retention only lint checks the IntDef, so any Int is still accepted at run time.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(ROOT_FOLDER, ROOT_ITEM, CHILD_ITEM, CHILD_MORE, FOOTER)
    annotation class LessonNodeType


}


/**
 * 收集可下载的课时（包括子节点），并按顺序编号
 * */
fun List<LessonNodeTreeWrapper>.downloadList(lessonType: Int) = ArrayList<DownloadLesson>().apply {
    // index grows only when an entry is added, so lessonOrder stays consecutive from 0 across
    // parents and children. For example, a parent of size 0 with children of sizes 5 and 3 yields
    // orders 0 and 1.
    var index = 0
    this@downloadList.forEach { treeWrapper ->
        treeWrapper.lessonNode.run {
            if (mobileSize > 0) {
                add(toDownload(lessonType, index))
                index++
            }
        }
        // A null children list is skipped, and only the parent is considered.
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
        // ROOT_ITEM nodes are copied only when their own label matches. Others keep just their
        // matching children, are dropped if none match, and lose more.
        if (lessonNode.nodeType == LessonNode.ROOT_ITEM) {
            if (label.inLabels(lessonNode.label)) {
                add(treeWrapper.newWrapper())
            }
        } else {
            // Matching children keep their original order, and the parent node object is reused in
            // the new wrapper.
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
    // Returns the new list; the receiver list and its wrappers are not modified here.
    this
}

/**
 * Every entry starts with downloadState 0, and its totalLength is the node's mobileSize.
 */
private fun LessonNode.toDownload(lessonType: Int, lessonIndex: Int) = DownloadLesson(
    combineCourseId, courseName, combineLessonId, salesCourseGuid, realCourseGuid,
    textbookId, level, levelName, lessonId, playType, authType, lessonType,
    subjectId, lessonName, totalLength = mobileSize, downloadState = 0, lessonOrder = lessonIndex
)

fun LessonNode.toPreviewItemData(): LessonPreviewItem {
    // A non-catalog node is always a final item, whatever its indent; a catalog node at indent 0
    // is a root item, and a deeper one is a middle item.
    return if (!isCatalog) {
        LessonPreviewFinalItem(this)
    } else if (indent == 0) {
        LessonPreviewRootItem(this)
    } else {
        LessonPreviewMiddleItem(this)
    }
}
