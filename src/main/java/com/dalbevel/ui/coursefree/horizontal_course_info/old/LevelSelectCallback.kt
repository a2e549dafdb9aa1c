/*
 * Reacts to a level pick by finding that level's view in the level row, animating toward it, and
 * storing the choice in the view model. If the level is not in the adapter data, the animation
 * targets the whole row instead.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info.old

import android.util.Size
import app.level.ui.LevelSelectDialog as d
import com.dalbevel.model.Level

internal class LevelSelectCallback(private val activity: OldHorizontalCourseInfoActivity) : (Level, IntArray, Size) -> Unit {
	override fun invoke(selectedLevel: Level, selectLoc: IntArray, selectSize: Size) {
		onLevelSelected(selectedLevel, selectLoc, selectSize)
	}

	fun onLevelSelected(selectedLevel: Level, selectLoc: IntArray, selectSize: Size) = with(activity) {
		val index = levelAdapter?.data?.indexOf(selectedLevel) ?: -1
		val levelView = if (index == -1) {
			binding.levelContainer
		} else {
			binding.levelContainer.getChildAt(index)
		}
		d.startFlyAnimation(this, selectSize, selectLoc, levelView, binding.horizontalCourseStateLayout) {
			// The level is selected only after the animation ends, and only when it differs from
			// the level the adapter now reports.
			if (selectedLevel.level != levelAdapter?.N0()?.get()?.level) {
				selectLevel(selectedLevel)
			}
		}
		// Runs at once, without waiting for the animation; a null level is stored as -1.
		viewModel.updateStLevelChoose(selectedLevel.level ?: -1)
	}
}
