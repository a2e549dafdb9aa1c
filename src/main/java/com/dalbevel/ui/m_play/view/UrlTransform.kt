/*
 * Identity transform: returns the url unchanged as a CharSequence.
 */
package com.dalbevel.ui.m_play.view

internal object UrlTransform : (String) -> CharSequence {
    override fun invoke(url: String): CharSequence {
        return url
    }
}
