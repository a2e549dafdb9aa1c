/*
 * Passes the loading flag on to the control bar's setLoading.
 */
@file:JvmName("MicroBottomControlBarKt")
package com.dalbevel.ui.play.microPlayer.view

fun setControlsVisible(phoneBottomControlBar: MicroBottomControlBar, loading: Boolean) {
    phoneBottomControlBar.setLoading(loading)
}
