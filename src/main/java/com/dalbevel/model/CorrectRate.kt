/*
 * Counts of total and right answers, both defaulting to zero.
 */
package com.dalbevel.model

data class CorrectRate(val total: Int = 0, val right: Int = 0)
