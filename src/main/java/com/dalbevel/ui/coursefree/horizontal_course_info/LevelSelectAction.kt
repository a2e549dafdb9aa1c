/*
 * Handles a level pick given as a level, a screen location and a size. It looks up that level's
 * row in the activity's level list, starts a fly animation from the given location and size toward
 * that row, and records the choice in the view model.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info

import android.util.Size
import com.dalbevel.model.Level
import app.level.ui.LevelSelectDialog

class LevelSelectAction(val activity: HorizontalCourseInfoActivity) :
    (Level, IntArray, Size) -> Unit {
    override fun invoke(p1: Level, p2: IntArray, p3: Size) {
        selectLevel(p1, p2, p3)
    }

    private fun selectLevel(
        selectedLevel: Level,
        selectLoc: IntArray,
        selectSize: Size
    ) {
        // Both a missing adapter and a level absent from its data give -1.
        val index = activity.levelAdapter?.data?.indexOf(selectedLevel) ?: -1
        val activityBinding = activity.activityBinding
        // The fly target falls back to the whole RecyclerView when the index is -1 or no row
        // is laid out for it.
        val selectView = if (index == -1) activityBinding.levelRecyclerView
        else activityBinding.levelRecyclerView.findViewHolderForAdapterPosition(index)?.itemView
            ?: activityBinding.levelRecyclerView
        LevelSelectDialog.flyAnimator.startFlyAnimation(
            activity,
            selectSize,
            selectLoc,
            selectView,
            activityBinding.horizontalCourseStateLayout,
            LevelFlyEndAction(selectedLevel, activity)
        )
        // Runs as soon as startFlyAnimation returns; a null level number is stored as -1.
        activity.viewModel.updateStLevelChoose(selectedLevel.level ?: -1)
    }
}
