package webgame

import com.dalbevel.model.video.WebGameInteractionItem

/**
 * What WebGameInteractHelper reports for a playback time: nothing to show, or the game item whose
 * window the playback has entered.
 */
sealed class WebGameState {
    object Idle : WebGameState()

    data class Active(val item: WebGameInteractionItem) : WebGameState()
}
