/*
 * Holds nullable values, each defaulting to null so any subset may be given; only stage, gradeId
 * and tmpToken can be reassigned after construction.
 */
package com.dalbevel.model.courseplan

data class SubjectTrainingResponse(
    val id: Int? = null,
    val studyType: Int? = null,
    val studyTime: Int? = null,
    val subjectId: Int? = null,
    val date: String? = null,
    val startTime: String? = null,
    val duration: Int? = null,
    val isEntered: Boolean? = null,
    var stage: List<Int>? = null,
    var gradeId: Int? = null,
    var tmpToken: String? = null
)
