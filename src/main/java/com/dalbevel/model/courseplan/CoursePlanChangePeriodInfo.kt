/*
 * Carries two Cycle lists and two counts; every field defaults to null.
 */
package com.dalbevel.model.courseplan

data class CoursePlanChangePeriodInfo(
    var nextPeriods: List<Cycle>? = null,
    var allPeriods: List<Cycle>? = null,
    var count: Int? = null,
    var trainingCount: Int? = null
)
