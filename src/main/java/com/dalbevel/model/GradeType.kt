/*
 * Shows a grade as a selectable entry titled by its name, with no description or badge. Its
 * subjects may be null and can be replaced later.
 */
package com.dalbevel.model

data class GradeType(
    val name: String,
    var subjects: List<ChangeCourseSubject>? = null,
) : ChangeCourseSelectEntity {
    override val title: String
        get() = name
    override val description: Nothing?
        get() = null
    override val tagBadge: CourseLevelBadge?
        get() = null
}
