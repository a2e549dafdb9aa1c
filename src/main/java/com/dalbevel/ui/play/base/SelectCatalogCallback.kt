/*
 * Callback that routes a chosen catalog section to the section provider and treats section type 3
 * as special.
 */
package com.dalbevel.ui.play.base

import com.dalbevel.model.video.Section

class SelectCatalogCallback(
    private val section: Section?,
    private val activity: BasePlayerActivity<*, *>
) : () -> Unit {
    override fun invoke() {
        selectCatalog()
    }

    private fun selectCatalog() {
        if (section != null && section.sectionType == 3) {
            activity.sectionProvider.onSpecialSection(true)
        } else {
            activity.sectionProvider.selectSection(section)
        }
    }
}
