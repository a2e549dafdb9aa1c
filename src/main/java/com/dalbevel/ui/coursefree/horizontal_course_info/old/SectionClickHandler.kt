/*
 * Adapts a section-click callback to the activity by passing the section and its lesson unchanged
 * to onSectionClick; it keeps no state except the activity reference.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info.old

import com.dalbevel.model.OldLessonNode
import com.dalbevel.model.SectionPreview

internal class SectionClickHandler(private val activity: OldHorizontalCourseInfoActivity) :
    (SectionPreview, OldLessonNode) -> Unit {
    override fun invoke(
        section: SectionPreview,
        lesson: OldLessonNode
    ) {
        onSectionClick2(section, lesson)
    }

    fun onSectionClick2(section: SectionPreview, lesson: OldLessonNode) {
        activity.onSectionClick(section, lesson)
    }
}
