/*
 * Groups a required lesson with an optional list of child lessons.
 */
package com.dalbevel.model.video

data class SegmentWrappedLesson(
    val children: List<Lesson>?,
    val lesson: Lesson
)
