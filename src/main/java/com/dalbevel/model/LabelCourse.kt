/*
 * Describes one course with its level, sale and auth ids and the list of lessons it contains.
 */
package com.dalbevel.model

data class LabelCourse(
        val authID: Int,
        val authType: Int,
        val courseCode: String,
        val courseName: String,
        val courseType: Int,
        val lesson: List<LabelLesson>,
        val levelID: Int,
        val levelName: String,
        val playType: Int,
        val saleID: String
)
