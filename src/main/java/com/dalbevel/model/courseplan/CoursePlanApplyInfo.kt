/*
 * Holds a grade, its text form and a mutable list of Group; grade defaults to -1.
 */
package com.dalbevel.model.courseplan

data class CoursePlanApplyInfo(
        var grade: Int = -1,
        var gradeCh: String = "",
        var groups: MutableList<Group> = arrayListOf()
)
