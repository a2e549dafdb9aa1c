/*
 * Creates a new Timer on each call and can be passed wherever a () -> Timer is expected.
 */
package com.dalbevel.ui.hdplayer

import java.util.Timer

object TimerFactory : () -> Timer {
    override fun invoke(): Timer {
        return Timer()
    }
}
