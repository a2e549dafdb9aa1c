/*
 * Represents one lesson or folder entry in the older course tree, where children form nested
 * levels. toLessonNode merges the entry's own fields with course-wide values from the owning
 * OldHorizontalCourseLessonsData, the Course and the optional Level into an OldLessonNode.
 * flatLessonList calls it once per emitted entry and supplies depth, hasChild and the chapter.
 */
package com.dalbevel.model

import com.dalbevel.model.video.Course

/**
 * 旧版课时条目数据，可包含多级子条目
 */
data class OldLessonData(
    val id: String,
    val name: String,
    val courseID: String,
    //是否听过
    val lastListen: Boolean,
    //空原因
    val emptyReason: String,
    //是否有权限
    val hasAuth: Boolean,
    //是否微课
    val hasMicro: Boolean = false,
    //视频大小
    val mobileSize: Int,
    //标题描述
    val description: String,

    /**
     * 可选字段
     */
    val label: List<Label>?,

    /**
     * 多级目录中 如果当前条目有child 则需要进行递归填充信息
     */
    val children: List<OldLessonData>?
) {
    /**
     * 将当前条目转化为[OldLessonNode]的数据结构。
     * [level]是可能为null的
     */
    fun toLessonNode(
        horizontalCourseLessonsData: OldHorizontalCourseLessonsData,
        level: Level?, course: Course,
        depth: Int = 0,
        hasChild: Boolean,
        chapterId: String,
        chapterName: String
    ): OldLessonNode {
        // A courseType of 2 marks a textbook course. For other types textBookId is 0, and
        // getRealCourseID returns "" unless the type is 1.
        val courseType: Int = horizontalCourseLessonsData.courseType
        val textBookId = horizontalCourseLessonsData.textBookId
        val realCourseId = horizontalCourseLessonsData.getRealCourseID()

        // classType takes courseType, while the courseType field takes authType. fatherId is the
        // entry's own id, and level becomes -1 without a Level. A textbook prefix is built from
        // textBookId and level, so 7 and level 3 give "2-7-3" and "2-7-3-<id>". Any other type
        // uses "1-<salesCourseID>". A null level or sales ID is interpolated as the text "null".
        return OldLessonNode(
            salesCourseId = horizontalCourseLessonsData.salesCourseID ?: "",
            realCourseId = realCourseId,
            rootCourseCode = course.courseCode,
            textBookCourseCode = level?.courseCode,
            textbookId = textBookId,
            level = level?.level ?: -1,
            levelName = (level?.name ?: "").trim(),
            classType = courseType,
            courseType = horizontalCourseLessonsData.authType,
            subjectID = course.subjectId,
            courseParamPrefix = if (courseType == 2) "2-$textBookId-${level?.level}" else "1-${horizontalCourseLessonsData.salesCourseID}",
            paramPrefix = if (courseType == 2) "2-$textBookId-${level?.level}-$id" else "1-${horizontalCourseLessonsData.salesCourseID}-$id",
            sort = 0,
            fatherId = id,
            name = name.trim(),
            rootCourseName = (course.courseName ?: "").trim(),
            lastListen = lastListen,
            mobileSize = mobileSize,
            description = description,
            label = label,
            depth = depth,
            chapterId = chapterId,
            chapterName = chapterName.trim(),
            hasMicro = hasMicro,
            newClassExt = horizontalCourseLessonsData.nestedLevel,
            hasChild = hasChild,
        )
    }
}
