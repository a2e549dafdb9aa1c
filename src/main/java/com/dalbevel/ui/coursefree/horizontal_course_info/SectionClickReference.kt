/*
 * Wraps the activity's onSectionClick as a (section, node) function value; invoking it forwards
 * both arguments unchanged through the public onSectionClick2.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info

import com.dalbevel.model.LessonNode
import com.dalbevel.model.SectionPreview

class SectionClickReference(val activity: HorizontalCourseInfoActivity) :
    (SectionPreview, LessonNode) -> Unit {
    override fun invoke(p1: SectionPreview, p2: LessonNode) {
        onSectionClick2(p1, p2)
    }

    fun onSectionClick2(sectionPreview: SectionPreview, node: LessonNode) {
        activity.onSectionClick(sectionPreview, node)
    }
}
