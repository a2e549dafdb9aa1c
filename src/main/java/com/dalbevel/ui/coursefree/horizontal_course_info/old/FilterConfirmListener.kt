/*
 * Plays a lesson after the filter prompt is answered. On confirm, it resets the chosen lesson's
 * filterType to 0 and does the same for each listed lesson whose filterType is above 0. Either
 * way, it then passes the lesson, list and activity to playLesson.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info.old

import com.dalbevel.ui.play.utils.PlayerUtils as a
import com.dalbevel.model.video.PlayLesson

internal class FilterConfirmListener(
	private val pair: Pair<PlayLesson, ArrayList<PlayLesson>?>,
	private val activity: OldHorizontalCourseInfoActivity
) : (Boolean) -> Unit {
	override fun invoke(confirmed: Boolean) {
		onFilterConfirmed(confirmed)
	}

	fun onFilterConfirmed(confirmed: Boolean) {
		if (confirmed) {
			pair.first.filterType = 0
			pair.second?.forEach {
				if (it.filterType > 0) {
					it.filterType = 0
				}
			}
		}
		a.playLesson(activity, pair.first, pair.second)
	}
}
