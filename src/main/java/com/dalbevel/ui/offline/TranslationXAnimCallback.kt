/*
 * Singleton () -> Unit whose invoke does nothing at all.
 */
package com.dalbevel.ui.offline

internal object TranslationXAnimCallback : () -> Unit {
    override fun invoke() {}
}
