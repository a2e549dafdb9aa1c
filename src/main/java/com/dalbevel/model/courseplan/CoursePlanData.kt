/*
 * Pairs two SeasonClasses lists, both nullable and null by default.
 */
package com.dalbevel.model.courseplan

data class CoursePlanData(
    var activeClasses: List<SeasonClasses>? = null,
    var canEnterClasses: List<SeasonClasses>? = null
)
