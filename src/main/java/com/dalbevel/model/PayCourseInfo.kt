/*
 * Immutable course payment record whose fields all have defaults, so it can be built with no
 * arguments.
 */
package com.dalbevel.model

/**
 * seasons defaults to a single space, not an empty string.
 */
data class PayCourseInfo(
        val name: String = "",
        val courseValidity: String = "",
        val price: Int = 0,
        val payPrice: Int = 0,
        val courseTypeAndCourseCode: String = "",
        val status: Int = 0,
        val isShow: Boolean = false,
        val couponId: String = "",
        val seasons: String = " "
)
