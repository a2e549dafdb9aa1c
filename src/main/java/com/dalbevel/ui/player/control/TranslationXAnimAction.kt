/*
 * A singleton action whose invoke does nothing when it is called.
 */
package com.dalbevel.ui.player.control

object TranslationXAnimAction : () -> Unit {
    override fun invoke() {}
}
