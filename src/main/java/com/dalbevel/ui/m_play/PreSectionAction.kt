/*
 * Invoking this calls selectLastSection on the activity's catalog fragment.
 */
package com.dalbevel.ui.m_play

class PreSectionAction(private val activity: PhoneMPlayerActivity) : () -> Unit {
    override fun invoke() {
        activity.catalogFragment.selectLastSection()
    }
}
