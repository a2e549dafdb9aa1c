package com.dalbevel.model

/** The current term's course of a subject: the course to open and the subject's id. */
data class SubjectTermCourse(
    val term: String? = null,
    val courseCode: String? = null,
    val subjectId: Int = 0
)
