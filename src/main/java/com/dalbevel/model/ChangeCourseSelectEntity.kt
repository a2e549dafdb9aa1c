/*
 * Common selection-list view of subjects, terms and levels, where difficulty defaults to null.
 */
package com.dalbevel.model

interface ChangeCourseSelectEntity {

    val title: String

    val description: String?

    fun difficult(): Int? = null

    val tagBadge: CourseLevelBadge?
}
