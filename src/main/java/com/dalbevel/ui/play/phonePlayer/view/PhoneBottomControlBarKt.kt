/*
 * Passes the subtitle-visibility flag straight on to the bottom control bar.
 */
package com.dalbevel.ui.play.phonePlayer.view

fun updateBottomControlBar(phoneBottomControlBar: PhoneBottomControlBar, showSubtitle: Boolean) {
    phoneBottomControlBar.setSubtitleVisible(showSubtitle)
}
