/*
 * Holds a reminder's start time as a Long and its other fields as strings.
 */
package com.dalbevel.model

data class StudyRemind(
    var startTime: Long,
    var endTime: String,
    var byDay: String,
    var repet: String,
    var description: String
)
