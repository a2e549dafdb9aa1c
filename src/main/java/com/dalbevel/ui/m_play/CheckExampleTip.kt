/*
 * Sends only the EXAMPLE_TIP pause event to the player's video control, without showing an
 * example.
 */
package com.dalbevel.ui.m_play

import com.dalbevel.ui.play.base.PauseEvent

private fun checkExampleTip(activity: PhoneMPlayerActivity) {
    activity.videoControl.handlePauseEvent(PauseEvent.EXAMPLE_TIP)
}
