package com.dalbevel.ui.player

import app.util2.ClickThrottle as ClickFilter

/**
 * A stateless singleton; all debounce state lives in ClickFilter under this key.
 */
object PlayTimeAction : (() -> Unit) {
    override fun invoke() {
        // Keyed by this callback's signature with a 500 ms window
        ClickFilter.filter("com/dalbevel/ui/player/PlayerActivity\$videoControlListener\$1\$onPlayTime\$1invoke()V", 500L)
    }

}
