/*
 * Holds an id and name pair, both nullable and mutable.
 */
package com.dalbevel.model.courseplan

data class StudentMarkedCoursePlanClass(
    var id: Int? = null,
    var name: String? = null
)
