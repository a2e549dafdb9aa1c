/*
 * Returns the given string itself, unchanged, as a CharSequence.
 */
package com.dalbevel.ui.player.control

object UrlIdentity : (String) -> CharSequence {
    override fun invoke(p1: String) = p1
}
