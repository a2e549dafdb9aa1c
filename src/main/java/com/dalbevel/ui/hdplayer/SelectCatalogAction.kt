/*
 * Callback that opens the paper view when the section exists and has type 3, and otherwise passes
 * the section, possibly null, to selectCatalog.
 */
package com.dalbevel.ui.hdplayer

import com.dalbevel.model.video.Section

internal class SelectCatalogAction(private val section: Section?, private val activity: HdPlayerActivity) : () -> Unit {
	override fun invoke() {
var isThreeSection: Boolean = section != null && section.getSectionType() == 3
        if (isThreeSection) {
            activity.catalogControl.showPaper(true)
        } else {
            activity.catalogControl.selectCatalog(section)
        }
	}
}
