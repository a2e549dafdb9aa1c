/*
 * Data holder for a guided-learning course, where gradeCh is the only field that can change after
 * construction.
 */
package com.dalbevel.model

data class LearnGuideCourseInfo(
	val authID: Int,
	val authType: Int,
	val courseName: String,
	val id: String,
	val levelCode: String,
	val levelID: Int,
	val name: String,
	val subjectID: Int,
	val termCode: String,
	val listenType: Int,
	var gradeCh: String
)
