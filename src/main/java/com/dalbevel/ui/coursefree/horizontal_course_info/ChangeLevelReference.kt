/*
 * Adapts the activity's changeLevel into a (type, node) function value, forwarding both arguments
 * unchanged when invoked.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info

import com.dalbevel.model.LessonNode

class ChangeLevelReference(val activity: HorizontalCourseInfoActivity) :
    (Int, LessonNode) -> Unit {
    override fun invoke(p1: Int, p2: LessonNode) {
        changeLevel2(p1, p2)
    }

    private fun changeLevel2(type: Int, node: LessonNode) {
        activity.changeLevel(type, node)
    }
}
