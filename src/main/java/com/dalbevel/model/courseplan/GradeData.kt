/*
 * Pairs a grade name with its versions; versionList starts empty but accepts null.
 */
package com.dalbevel.model.courseplan

data class GradeData(
    var gradeName: String? = null,
    var versionList: List<Version>? = emptyList()
)
