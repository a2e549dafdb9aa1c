/*
 * Wraps one mutable showAllCourse flag, which has no default value.
 */
package com.dalbevel.model

data class ShowPaidCourse(
    var showAllCourse: Boolean
)
