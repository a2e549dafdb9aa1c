/*
 * Immutable contact details; every field defaults to null, so any may be omitted.
 */
package com.dalbevel.model

data class SalesTeacherInfo(
    val mobile: String? = null,
    val address: String? = null,
    val teacherName: String? = null,
)
