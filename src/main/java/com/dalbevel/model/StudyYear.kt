/*
 * Pairs a nullable default date with a nullable list of years.
 */
package com.dalbevel.model

data class StudyYear(
        var defautDate: DefaultDate?,
        var years: List<Year>?
)
