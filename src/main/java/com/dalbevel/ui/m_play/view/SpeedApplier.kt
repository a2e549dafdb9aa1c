/*
 * Scales the chosen speed through the control for player and danmaku, while the speed layout and
 * the store keep the unscaled value.
 */
package com.dalbevel.ui.m_play.view

import settings.PlaySettings as PlaySpeedStore

internal class SpeedApplier(
    private val control: PhoneMVideoControl,
) {
    fun applySpeed(speed: Float) {
        val nativeSpeed = control.calcSpeedScale(speed, control.currentSection)
        control.videoPlayer.setSpeed(nativeSpeed)
        control.danmakuManager.setSpeed(nativeSpeed)
        control.phoneBinding.speedLayout.setSpeed(speed)
        PlaySpeedStore.saveSpeed(speed)
    }
}
