/*
 * Carries one chosen plan's values as a request payload; only grade defaults to null.
 */
package com.dalbevel.model.courseplan.apply

data class ApplySubmit(
    val grade: Int? = null,
    val subjectName: String?,
    val levelKey: String?,
    val saleMode: String?,
    val cycleDay: Int?,
    val period: String?,
    val startTraining: String?,
)
