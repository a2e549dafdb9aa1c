/*
 * On a mobile connection, dismisses the network dialog, then resumes playback.
 */
package com.dalbevel.ui.m_play.view

internal fun onMobileConnect(control: PhoneMVideoControl) {
    control.dismissNetworkDialog()
    control.resumePlayback()
}
