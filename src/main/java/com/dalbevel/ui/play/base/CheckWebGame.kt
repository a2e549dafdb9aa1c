/*
 * Reacts to web game state: an active game may pause the video, opens a statistics step and hands
 * the item to callWebGameItem, while every other state does nothing.
 */
package com.dalbevel.ui.play.base

import com.dalbevel.ui.play.statistics.ListenStepType
import webgame.WebGameState

fun BasePlayerActivity<*, *>.checkWebGame(webGameState: WebGameState) = when (webGameState) {
    is WebGameState.Active -> {
        val webGameItem = webGameState.item
        if (webGameItem.pausePlay == 1) {
            videoControl.pause(PauseEvent.WEB_GAME)
        }
        statisticsRecorder.beginSimpleStep(ListenStepType.WEB_GAME)
        callWebGameItem(webGameItem)
    }

    else -> Unit
}
