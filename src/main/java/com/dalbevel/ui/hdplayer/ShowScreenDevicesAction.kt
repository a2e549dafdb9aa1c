/*
 * Stateless no-argument callback; invoking it has no effect at all.
 */
package com.dalbevel.ui.hdplayer

internal object ShowScreenDevicesAction : () -> Unit {
	override fun invoke() {
	}
}
