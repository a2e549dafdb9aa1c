/*
 * Carries an immutable times count that defaults to zero when omitted.
 */
package com.dalbevel.model

data class ShowEvaluationTimes(
    val times: Int = 0
)
