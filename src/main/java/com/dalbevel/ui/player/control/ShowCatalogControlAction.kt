/*
 * A singleton action whose invoke does nothing when called.
 */
package com.dalbevel.ui.player.control

object ShowCatalogControlAction : () -> Unit {
    override fun invoke() {}
}
