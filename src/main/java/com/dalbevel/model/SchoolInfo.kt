/*
 * Holds a list of School entries with two integer flags, isNonExclusive and needChooseSchool.
 */
package com.dalbevel.model

data class SchoolInfo(
    val isNonExclusive: Int,
    val needChooseSchool: Int,
    val schoolInfo: List<School>
)
