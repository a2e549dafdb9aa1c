/*
 * Adapts a level-change callback to the activity by forwarding the level and lesson unchanged to
 * changeLevel.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info.old

import com.dalbevel.model.OldLessonNode

internal class LevelChangeHandler(private val activity: OldHorizontalCourseInfoActivity) : (Int, OldLessonNode) -> Unit {
	override fun invoke(level: Int, lesson: OldLessonNode) {
		changeLevel2(level, lesson)
	}

	fun changeLevel2(i: Int, lesson: OldLessonNode) {
		activity.changeLevel(i, lesson)
	}
}
