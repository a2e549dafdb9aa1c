/*
 * Holds one listened lesson's course and play identifiers with its listening time and progress;
 * only the two course GUIDs, playId, playType, authType, level and playName lack defaults.
 */
package com.dalbevel.model

/**
 * All properties are constructor vars, so changing one changes equals and hashCode, which breaks
 * lookups while an instance sits in a hash-based collection.
 */
data class LatestListenLesson(
    var salesCourseGuid: String,
    var realCourseGuid: String,
    var textbookId: Int = 0,
    var playId: String,
    var combineLessonId: String = "",
    var playType: Int,
    var authType: Int,
    var level: Int,
    var playName: String,
    var subjectId: Int = 0,
    var trainingId: Int = 0,
    var authCourseId: Int = 0,
    var courseCode: String = "",
    var startTime: Long = 0L,
    var levelName: String? = "",
    var listenTime: Long = 0L,
    var listenProgress: Int = 0,
    var groupName: String? = null,
    var description: String? = null
)
