/*
 * Supplies a new Timer on every call, so no Timer instance is shared.
 */
package com.dalbevel.ui.player

import java.util.Timer

private object PlayerViewModelTimer : Function0<Timer> {
    override fun invoke(): Timer {
        return Timer()
    }

}
