/*
 * Pairs a required integer study year with an optional, nullable new-year flag.
 */
package com.dalbevel.model

data class EnrollYearNow(
    var newYearFlag: Int?,
    var studyYear: Int
)
