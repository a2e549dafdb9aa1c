/*
 * Invoking this calls selectFirstSection on the activity's catalog fragment.
 */
package com.dalbevel.ui.m_play

class NextSectionAction(private val activity: PhoneMPlayerActivity) : () -> Unit {
    override fun invoke() {
        activity.catalogFragment.selectFirstSection()
    }
}
