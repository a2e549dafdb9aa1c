/*
 * Holds a teacher's id, names, face data and description, immutable.
 */
package com.dalbevel.model.courseplan

data class AnswerTeacherInfo(
    val id: Int,
    val userName: String,
    val faceData: String,
    val realName: String,
    val detailDescription: String
)
