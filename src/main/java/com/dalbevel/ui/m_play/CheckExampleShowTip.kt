/*
 * Shows an example through the activity's static helper, then sends the video control an
 * EXAMPLE_TIP pause event, in that order.
 */
package com.dalbevel.ui.m_play

import com.dalbevel.model.video.Example
import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.base.PauseEvent

private fun checkExampleShowTip(activity: PhoneMPlayerActivity, example: Example, index: Int, section: Section) {
    PhoneMPlayerActivity.showExampleStatic(activity, example, index, section)
    activity.videoControl.handlePauseEvent(PauseEvent.EXAMPLE_TIP)
}
