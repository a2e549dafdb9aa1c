/*
 * Suspends to show teacher info for a view. A hidden controller is shown first, with a 400 ms
 * wait, before the info layout opens in the root layout.
 */
package com.dalbevel.ui.m_play

import androidx.appcompat.widget.AppCompatImageView
import kotlinx.coroutines.delay

private suspend fun showTeacherInfoAfterDelay(activity: PhoneMPlayerActivity, view: AppCompatImageView) {
    if (!activity.videoControl.isControllerShowing()) {
        activity.videoControl.showController(true)
        delay(400)
    }
    activity.teacherInfoLayout.show(view,activity.binding.rootCl)
}
