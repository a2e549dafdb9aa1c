/*
 * Decides, from the player's current time, whether a web game should be offered, using a
 * three-phase state. loadItems keeps only items with a positive showTime and a non-empty URL, and
 * only on Android Q or later. onPlaybackTime is polled with the play time and returns Active once
 * per appearance, then Idle while Showing. suppress turns Showing into Suppressed, which blocks
 * the same item until it stops being interactable. After release every call does nothing.
 */
package com.dalbevel.ui.play.base.webgame

import android.os.Build
import com.dalbevel.model.video.Section
import com.dalbevel.model.video.WebGameInteractionItem
import webgame.WebGameState
import app.util2.AppUtils
import app.util.Logger

/**
 * WebGame 的纯数据状态管理器。
 */
class WebGameInteractHelper {

    /**
     * Idle means nothing is offered, Showing means a game was handed out, and Suppressed means
     * that game ended and its item must not be offered again while it is still interactable.
     */
    private enum class Phase { Idle, Showing, Suppressed }

    private val items = mutableListOf<WebGameInteractionItem>()
    private var phase = Phase.Idle
    private var currentItem: WebGameInteractionItem? = null
    private var released = false
    /**
     * Passed as the second argument to every checkInteractable call, both when searching and when
     * deciding to leave Suppressed.
     */
    private val suppressDelayMs = 500

    fun loadItems(section: Section) {
        if (released) return
        items.clear()
        reset()
        val needLoad = if (AppUtils.getSdkVersion() >= Build.VERSION_CODES.Q) {
            section.video?.h5GameList
                ?.filter { it.showTime > 0 && it.gameUrl.isNotEmpty() }
                ?: emptyList()
        } else {
            emptyList()
        }
        items.addAll(needLoad)
        Logger.d("WebGame 数据: $items")
    }

    fun onPlaybackTime(playTime: Int): WebGameState {
        if (released) return WebGameState.Idle
        // Runs first so that a suppressed item that is no longer interactable resets to Idle
        // before the search, letting it be offered again later, for example after a seek back.
        checkCurrentInteractable(playTime)
        return when (phase) {
            Phase.Idle, Phase.Suppressed -> findInteractableItem(playTime)
            Phase.Showing -> WebGameState.Idle
        }
    }

    fun isShowing(): Boolean = phase == Phase.Showing

    fun suppress() {
        if (released) return
        if (phase == Phase.Showing) {
            phase = Phase.Suppressed
        }
    }

    fun release() {
        if (released) return
        released = true
        items.clear()
        reset()
    }

    private fun checkCurrentInteractable(playTime: Int) {
        if (phase != Phase.Suppressed) return
        val current = currentItem ?: return
        if (!current.checkInteractable(playTime, suppressDelayMs)) {
            reset()
        }
    }

    private fun reset() {
        phase = Phase.Idle
        currentItem = null
    }

    private fun findInteractableItem(playTime: Int): WebGameState {
        // The first matching item in list order wins, so overlapping items are never offered
        // together.
        val item = items.firstOrNull { it.checkInteractable(playTime, suppressDelayMs) }
            ?: return WebGameState.Idle
        // While suppressed, a different matching item is still offered and replaces currentItem.
        if (phase == Phase.Suppressed && currentItem?.id == item.id) {
            return WebGameState.Idle
        }
        phase = Phase.Showing
        currentItem = item
        Logger.d("WebGame 可以展示 id=${item.id} showTime=${item.showTime}")
        return WebGameState.Active(item)
    }

}
