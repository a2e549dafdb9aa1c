/*
 * Immutable data holder for one lesson's authorization, course, play, subject and textbook fields,
 * with only data-class equality, hashing and copy as behavior.
 */
package com.dalbevel.model

data class LabelLessonInfo(

	val authID: Int,
	val authType: Int,
	val authTypeName: String,
	val closeTime: Int,
	val courseCode: String,
	val courseType: Int,
	val currentTime: Int,
	val levelId: Int,
	val needLevel: Boolean,
	val playId: String,
	val playType: Int,
	val realCourseGuid: String,
	val salesCourseGuid: String,
	val specialCode: String,
	val subjectId: Int,
	val textbookId: Int
)
