/*
 * Stateless no-argument callback; invoking it has no effect at all.
 */
package com.dalbevel.ui.hdplayer

internal object HideCatalogAction : () -> Unit {
	override fun invoke() {
	}
}
