/*
 * A singleton (position, lesson) callback; invoking it forwards both arguments to the private
 * onTargetLesson.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info

import com.dalbevel.model.LessonNode

object TargetLessonAction : (Int, LessonNode) -> Unit {
    override fun invoke(p1: Int, p2: LessonNode) {
        onTargetLesson(p1, p2)
    }

    private fun onTargetLesson(position: Int, targetLesson: LessonNode) {

    }
}
