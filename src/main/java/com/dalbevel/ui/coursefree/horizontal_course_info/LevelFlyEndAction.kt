package com.dalbevel.ui.coursefree.horizontal_course_info

import android.animation.Animator
import com.dalbevel.model.Level

// Runs when the level fly animation ends; switches level only if it differs from the current one.
class LevelFlyEndAction(val level: Level, val activity: HorizontalCourseInfoActivity) :
    (Animator) -> Unit {
    /**
     * Returns early when the flown level equals the selection; a null level also matches when
     * nothing is selected.
     */
    override fun invoke(p1: Animator) {
        if (level.level == activity.levelAdapter?.selectedLevel?.get()?.level)
            return
        // Set before onLevelSelected, so the switch runs with isFirstLoad and no lesson selected.
        activity.viewModel.isFirstLoad = true
        activity.lessonAdapter?.selectedLesson?.set(null)
        activity.onLevelSelected(level)
    }
}
