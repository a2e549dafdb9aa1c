/*
 * Season identity plus nullable lists of applied services and subject names.
 */
package com.dalbevel.model.courseplan

data class AppliedCourse(
        val seasonId: Int = 0,
        val seasonName: String = "",
        val applyService: List<AppliedService>?,
        val subjects: List<String>?
)
