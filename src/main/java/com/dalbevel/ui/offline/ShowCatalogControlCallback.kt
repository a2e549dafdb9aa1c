/*
 * A shared no-op callback: invoking it has no effect.
 */
package com.dalbevel.ui.offline

internal object ShowCatalogControlCallback : () -> Unit {
    override fun invoke() {}
}
