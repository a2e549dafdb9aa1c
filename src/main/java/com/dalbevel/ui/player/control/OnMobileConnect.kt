/*
 * On a mobile connection, pauses the control and then calls play.
 */
package com.dalbevel.ui.player.control

suspend fun onMobileConnect(control: VideoControl) {
    with(control) {
        pause()
        play()
    }
}
