/*
 * Action that selects the given section in the activity's catalog fragment when it is invoked.
 */
package com.dalbevel.ui.m_play

import com.dalbevel.model.video.Section

private class OnSelectCatalogAction(
    private val activity: PhoneMPlayerActivity,
    private val section: Section
) : () -> Unit {
    override fun invoke() {
        activity.catalogFragment.selectSection(section)
    }
}
