/*
 * Holds a lesson's ids, names, play settings, current time and progress as non-null vals, so every
 * field must be given at construction.
 */
package com.dalbevel.model

data class RecentlyLesson(
    val authId: Int, val authType: Int, val authTypeName: String,
    val courseCode: String, val courseType: Int,
    val currentTime: Int, val lessonName: String,
    val levelId: Int, val playId: String, val playType: Int,
    val progress: Int, val realCourseGuid: String,
    val salesCourseGuid: String, val textbookId: Int
)
