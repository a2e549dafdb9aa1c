/*
 * Holds one horizontal course's metadata and lesson tree in the older data shape, and turns it
 * into a flat list of OldLessonNode entries and into handout download requests. getLessonNodeList
 * starts the recursive flatLessonList at the top level. Each entry is converted by
 * OldLessonData.toLessonNode, which receives this object and reads courseType, textBookId, the
 * real ID and the sales ID from it. The nestedLevel flag decides whether children are walked or
 * ignored. getHandoutDownloadList fills DownloadItem and Handout lists side by side, choosing the
 * branch by courseType, or returns null.
 */
package com.dalbevel.model

import com.dalbevel.download.model.DownloadItem
import com.dalbevel.model.video.Course

/**
 * 横版课程数据
 */
data class OldHorizontalCourseLessonsData(
    //课程名
    val courseName: String, val closeTime: Long?,
    val authType: Int, val grade: String, val authID: Int?,
    /**
     * 课程类型，1为精品课,2为教材课
     */
    val courseType: Int,
    /**
     * 是否为多级目录
     * false : 只平铺当前层的条目
     * true : 递归展开所有子条目
     */
    val nestedLevel: Boolean,
    val salesCourseID: String?,
    private val realCourseID: String?,

    val label: List<Label>?,
    //讲课老师
    val teacherList: List<Teacher>?,
    //讲义数据
    val fileList: List<HandoutsInfo>?,
    val lessons: List<OldLessonData>
) {

    /**
     * 只有精品课返回真实课程id，其他情况返回空串
     */
    fun getRealCourseID(): String = if (courseType != 1) "" else realCourseID ?: ""

    /**
     * 只有教材课从realCourseID中解析教材id，其他情况或解析失败时为0
     */
    val textBookId: Int
        get() = if (courseType != 2) 0 else try {
            // A null realCourseID gives 0, and non-numeric text such as "12a" throws, which the
            // catch below also turns into 0.
            realCourseID?.toInt() ?: 0
        } catch (e: NumberFormatException) {
            0
        }

    /**
     * 将多级条目平铺成[OldLessonNode]列表
     */
    private fun flatLessonList(
        lessonList: List<OldLessonData>, course: Course, level: Level?,
        depth: Int = 0,
        chapterId: String? = null, chapterName: String? = null,
        /**
         * 是否为最上层，最上层的条目使用自身的id和name作为章节信息
         */
        flatChildren: Boolean = false
    ): List<OldLessonNode> {
        val list = mutableListOf<OldLessonNode>()

        lessonList.forEach { node ->
            val hasChild = !node.children.isNullOrEmpty()

            //数据结构中 只有在最上级文件夹时 所有的数据和id name是各自等同的
            val nodeId = if (flatChildren) node.id else chapterId ?: ""
            // Top-level entries use their own id and name as the chapter. Deeper entries inherit
            // the chapter passed down, which is always the top-level ancestor's, or "" when none
            // was passed.
            val nodeName = if (flatChildren) node.name else chapterName ?: ""

            // The name is trimmed only for this node. The recursion below passes the untrimmed
            // name, and toLessonNode trims chapterName again.
            val lesson = node.toLessonNode(this, level, course, depth, hasChild, nodeId, nodeName.trim())

            //多级目录时，需要对第一层进行显示和过滤判断 其他情况按正常逻辑排布
            if (nestedLevel) {
                //最上层有子条目的条目不作为课程显示
                if (!(hasChild && depth == 0 && flatChildren)) list.add(lesson)
                //当数据有子集存在时 需要进行递归解析数据
                if (!node.children.isNullOrEmpty())
                    // Children of a top-level entry restart at depth 0. Example: folder A holds B,
                    // and B holds C. A is skipped, B gets depth 0, C gets depth 1, and both carry
                    // A's id and name as the chapter.
                    list.addAll(flatLessonList(node.children, course, level, if (flatChildren) 0 else depth + 1, nodeId, nodeName, false))
            } else {
                // Without nesting, children are never read and every entry at this level is
                // emitted in order.
                list.add(lesson)
            }
        }
        return list
    }

    /**
     * 返回平铺后的课时列表
     */
    fun getLessonNodeList(course: Course, level: Level?): List<OldLessonNode> {
        // Passing flatChildren = true makes the top-level entries their own chapters.
        return flatLessonList(lessons, course, level, flatChildren = true)
    }

    /**
     * 当前如果没有讲义 则返回null
     */
    fun getHandoutDownloadList(course: Course, level: Level?): HandoutBean? {
        val handoutList = fileList
        // A null or empty file list means there are no handouts to download.
        if (handoutList.isNullOrEmpty()) return null

        val courseName = course.courseName
        val handoutDownloadList = arrayListOf<DownloadItem>()
        val handoutParamList = arrayListOf<Handout>()

        if (courseType == 2) {
            // A textbook course needs the level, because the download source ID comes from
            // level.textbookId rather than from the handout.
            if (level == null) return null
            //跳过没有文件名的讲义
            handoutList.forEach {
                val name = it.fileName
                if (!name.isNullOrEmpty()) {
                    val sourceId = level.textbookId.toString()
                    val downloadUrl = "https://files.example/client/tokendownload/?a=11&oc=1&c=${it.textbookId}"
                    val handoutName = "$courseName【${it.term}】"
                    handoutDownloadList.add(
                        DownloadItem(
                            sourceId, url = downloadUrl, alias = handoutName, filePath = name
                        )
                    )

                    // This add sits under the same file-name check as the download item, so both
                    // lists stay index-aligned.
                    handoutParamList.add(Handout(textbookId = it.textbookId))
                }
            }
        } else {
            //无sales和real时 返回null
            val salesCourseId = salesCourseID ?: return null
            val realCourseId = realCourseID ?: return null
            //任一讲义没有文件名时返回null
            handoutList.forEach {
                val downloadUrl = "https://files.example/client/tokendownload/?a=1&c=$salesCourseId&r=$realCourseId&oc=1"
                // One missing file name discards the whole result, including items already built.
                val name = it.fileName ?: return null
                handoutDownloadList.add(
                    DownloadItem(
                        realCourseId, url = downloadUrl, alias = courseName, filePath = name
                    )
                )
                handoutParamList.add(Handout(salesCourseId, realCourseId))
            }
        }
        return HandoutBean(handoutDownloadList, handoutParamList)
    }
}
