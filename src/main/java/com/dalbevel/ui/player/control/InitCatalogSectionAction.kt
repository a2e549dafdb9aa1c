/*
 * Routes a catalog section by its type.
 */
package com.dalbevel.ui.player.control

import com.dalbevel.model.video.Section

class InitCatalogSectionAction(
    private val section: Section?,
    private val control: VideoControl
) : () -> Unit {
    override fun invoke() {
        // Type 3 is reported as special; a null section fails this check and goes to
        // onSectionSelected.
        if (section?.sectionType == 3) {
            control.getControlListener()?.onSpecialSection(true)
        } else {
            control.onSectionSelected(section)
        }
    }
}
