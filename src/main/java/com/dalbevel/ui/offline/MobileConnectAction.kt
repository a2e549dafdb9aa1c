/*
 * On mobile connection, pauses and then resumes playback on control.
 */
package com.dalbevel.ui.offline

internal suspend fun onMobileConnect(control: VideoControl) {
    control.pause()
    control.play()
}
