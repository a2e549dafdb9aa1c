/*
 * Carries a title, a message and a reservation id, each nullable and null by default.
 */
package com.dalbevel.model.courseplan

data class CoursePlanChangeResult(
    var title: String? = null,
    var message: String? = null,
    var reservationId: Int? = null
)
