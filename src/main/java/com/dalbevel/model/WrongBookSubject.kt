/*
 * Holds a subject's question count; mutable subjectType defaults to SUBJECT_OTHER.
 */
package com.dalbevel.model

data class WrongBookSubject(
    val subject: String,
    val questionCount: Int,
    var subjectType: SubjectType = SubjectType.SUBJECT_OTHER
)
