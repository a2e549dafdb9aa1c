/*
 * Holds a course's lesson data as received and prepares its lessons for display and playback.
 * getLessonList and getPreviewLessonList walk their list and pass each lesson to fillLessonData,
 * which mutates it in place with course, level, authorization and GUID fields, then return that
 * same list. The containsLabels extension checks a label list by ID or name.
 */
package com.dalbevel.model

import app.util2.TimeUtil
import com.dalbevel.model.video.Course
import com.dalbevel.model.video.Lesson

data class CourseLessonsData(
    var courseDesc: String?,
    var fileName: String?,
    var courseName: String?,
    var learningRate: Float = 0f,
    var listenAuthType: Int = 0,
    var lessonList: List<Lesson>?,
    var previewLessonList: List<Lesson>?,
    var hotSpotList: List<ExamPointLesson>?,
    var label: List<Label>?,
    var canCross: Boolean,
    var level: Double?,
    var realCourseGuid: String?,
    var salesCourseGuid: String?,
    var teacherList: List<Teacher>?,
    var textbookId: Int = 0
) {

    /**
     * Writes display and routing fields into the lesson; the exam-point check reads this object's
     * hotSpotList.
     */
    private fun fillLessonData(
        lesson: Lesson,
        level: Level?,
        authType: Int,
        salesCourseGuid: String,
        realCourseGuid: String,
        combineCourseId: String,
        courseName: String?,
        subjectId: Int?
    ) {
        // Prefixes the name with the lesson order, e.g. order 3 and name X become 第3讲 X.
        lesson.lessonName = "第${lesson.lessonOrder}讲 ${lesson.lessonName}"
        lesson.courseName = courseName ?: ""
        lesson.playType = 1
        lesson.level = level?.level ?: -1
        lesson.levelName = level?.name ?: ""
        lesson.authType =authType
        lesson.subjectId = subjectId ?: 0
        lesson.salesCourseGuid = salesCourseGuid
        lesson.realCourseGuid =realCourseGuid
        lesson.segmentNodeType = Lesson.FINAL_NODE
        lesson.combineCourseId =combineCourseId
        // Combined lesson ID, e.g. combineCourseId 1-abc and lessonId 7 give 1-abc-7.
        lesson.combineLessonId = "$combineCourseId-${lesson.lessonId}"
        lesson.downloadState = 0
        lesson.isExamPoint = lesson.checkIsExamPoint(hotSpotList)
        if (!lesson.hasVideo) {
            val prePublishTime = lesson.prePublishTime
            // An all-zero timestamp counts as no date, which leaves only the 未发布 tip.
            lesson.hasNodeLevelTips = if (!prePublishTime.isNullOrEmpty() && prePublishTime != "0000-00-00 00:00:00") {
                val prePublishTimeStr = TimeUtil.reformatDate(prePublishTime, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日")
                "未发布 预计发布时间：$prePublishTimeStr"
            } else "未发布"
        }
    }

    fun getLessonList(course: Course, level: Level?): List<Lesson>? {
        lessonList?.forEach {
            fillLessonData(
                it,
                level,
                listenAuthType,
                salesCourseGuid ?: "",
                realCourseGuid ?: "",
                "1-$salesCourseGuid",
                course.courseName,
                course.subjectId
            )
        }
        return lessonList
    }

    fun getPreviewLessonList(course: Course, level: Level?): List<Lesson>? {
        previewLessonList?.forEach {
            // Unlike getLessonList, the per-lesson salesCourseGuid comes from the level, or is
            // empty when the level is null.
            fillLessonData(
                it,
                level,
                listenAuthType,
                level?.salesCourseGuid ?: "",
                realCourseGuid ?: "",
                "1-$salesCourseGuid",
                course.courseName,
                course.subjectId
            )
        }
        return previewLessonList
    }

}


/**
 * False for a null list; otherwise true if any label matches labelId when it is given, or has the
 * given name.
 */
fun List<Label>?.containsLabels(label: String? = null, labelId: Int? = null) =
    this?.any { (labelId != null && it.id == labelId) || (it.name == label) } == true
