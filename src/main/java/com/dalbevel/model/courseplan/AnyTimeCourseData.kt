/*
 * Splits courses into signed and unsign lists, and either list may be null.
 */
package com.dalbevel.model.courseplan

data class AnyTimeCourseData(
    val signed: List<AnyTimeCourse>?,
    val unsign: List<AnyTimeCourse>?
)
