/*
 * Builds a LessonNode from a lesson record plus its course, level and chapter context. LessonData
 * carries the lesson's own fields. toLessonNode merges these with values read from
 * HorizontalCourseLessonsData, Level and Course to produce a single node.
 */
package com.dalbevel.model

import com.dalbevel.model.video.Course

/**
 * children may nest further LessonData, but toLessonNode never reads children; each child needs
 * its own call.
 */
data class LessonData(
    val id: String, val name: String, val courseID: String,
    val level: Int, val lastListen: Boolean, val emptyReason: String,
    val hasAuth: Boolean, val mobileSize: Int,
    val description: String, val label: List<Label>?, val hasMicro: Boolean = false,
    val children: List<LessonData>?
) {

    /**
     * Trims names, and with no level it uses -1 and an empty level name. Keys depend on
     * courseType: type 2 with textbook T, level 3 and id L gives parent 2-T-3 and key 2-T-3-L. Any
     * other type with sales course S gives 1-S and 1-S-L. The nestedLevel flag is passed in
     * inverted.
     */
    fun toLessonNode(
        horizontalCourseLessonsData: HorizontalCourseLessonsData, level: Level?,
        course: Course,
        microLessonCount: Int = 0, isOpen: Boolean, chapterId: String, chapterName: String,
        order: Int
    ): LessonNode = LessonNode(
        horizontalCourseLessonsData.salesCourseID ?: "",
        horizontalCourseLessonsData.getRealCourseID(),
        course.courseCode, level?.courseCode,
        horizontalCourseLessonsData.getTextBookId(),
        level?.level ?: -1,
        level?.name?.trim() ?: "",
        horizontalCourseLessonsData.courseType,
        description,
        horizontalCourseLessonsData.authType,
        course.subjectId,
        // Parent key: textbook courses are keyed by textbook and level, others by sales course
        if (horizontalCourseLessonsData.courseType == 2)
            "2-${horizontalCourseLessonsData.getTextBookId()}-${level?.level}"
        else "1-${horizontalCourseLessonsData.salesCourseID}",
        if (horizontalCourseLessonsData.courseType == 2)
            "2-${horizontalCourseLessonsData.getTextBookId()}-${level?.level}-$id"
        else
            "1-${horizontalCourseLessonsData.salesCourseID}-$id",
        0,
        id,
        name.trim(),
        course.courseName?.trim() ?: "",
        lastListen,
        false,
        mobileSize,
        label,
        microLessonCount,
        isOpen,
        chapterId,
        chapterName.trim(),
        false,
        null,
        hasMicro,
        !horizontalCourseLessonsData.nestedLevel,
        false,
        false,
        order
    )

}
