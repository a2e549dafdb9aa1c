/*
 * Holds two integer tallies, total and success, as immutable values.
 */
package com.dalbevel.model

data class WrongBookReviewInfo(
    val total: Int,
    val success: Int
)
