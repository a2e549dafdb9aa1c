/*
 * A subject holding its terms, shown by name only, with no description and no badge.
 */
package com.dalbevel.model

data class ChangeCourseSubject(
    val name: String, // 学科名称
    val default: Boolean,
    val terms: List<ChangeCourseTerm>
) : ChangeCourseSelectEntity {
    override val title: String
        get() = name

    override val description: Nothing?
        get() = null

    override val tagBadge: CourseLevelBadge?
        get() = null
}
