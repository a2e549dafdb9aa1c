/*
 * Holds one recent-listening record that also serves as a section node for a list adapter, and
 * turns its optional info block into a Course or a PlayLesson. Both conversions return null when
 * info is null. Otherwise they mix info's fields with the record's own courseName, lessonName and
 * grade.
 */
package com.dalbevel.model

import com.chad.library.adapter.base.entity.JSectionEntity as TreeNode
import app.util2.TimeUtil
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.video.Course
import com.dalbevel.model.video.PlayLesson

/**
 * isHeader overrides the TreeNode base flag and defaults to false, so a record counts as a normal
 * row unless it is built as a section header.
 */
data class RecentListen(var id: Int,
                        var courseName: String,
                        var lessonName: String,
                        var levelName: String,
                        var progress: Int = 0,
                        var startTime: Long = 0,
                        var authID: Int,
                        val label: List<Label> = listOf(),
                        var canCross: Boolean,
                        var listenProgress: Int = 0,
                        var grade: String,
                        var playType: Int,
                        var groupName: String? = null,
                        var info: RecentListenInfo? = null,
                        override val isHeader: Boolean = false) : TreeNode() {
    fun toCourse(): Course? {
        // Inside run the receiver is info, so names that exist on both classes, such as authID and
        // playType, resolve to info's values.
        return info?.run {
            // closeTime is in seconds
            val closeDate = TimeUtil.formatMillis(closeTime * 1000L, "yyyy-MM-dd HH:mm:ss")
            Course(termCode, authID, closeDate, courseName, description, grade,
                    downloadRight = downloadRight, needLevel = needLevel, salesCourseGuid = salesCourseGuid, subjectId = subjectId)
        }
    }

    fun toPlayLesson(): PlayLesson? {
        return info?.run {
            // "1-<salesCourseGuid>-<playID>" for play type 1, otherwise "2-<textbookId>-<levelID>-<playID>"
            val key = if (playType == 1) "1-$salesCourseGuid" else "2-$textbookId-$levelID"
            val cacheKey = "$key-$playID"
            // The lesson counts as micro only when the global style config marks a micro user and
            // this info has hasMicro set.
            val isMicro = DataStoreProperty.commonConfig.styles.isMicroUser && info?.hasMicro == true
            PlayLesson(salesCourseGuid, realCourseGuid, textbookId, playID, cacheKey, playType,
                    authType, levelID, playName = lessonName, description = description, subjectId = subjectId, authCourseId = authID,
                    courseCode = courseCode, gradeName = grade, hasMicro = isMicro, isSpecialCourse = info?.isSubjectSpecial ?: false)
        }
    }
}
