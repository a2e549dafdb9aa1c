/*
 * Wraps a single nullable exists flag that defaults to null.
 */
package com.dalbevel.model.courseplan

data class PlanClassLimitBean(
    var exists: Boolean? = null
)
