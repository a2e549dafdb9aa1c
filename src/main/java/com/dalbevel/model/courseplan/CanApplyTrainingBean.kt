/*
 * Adapts a training entry to SelectItem, labelling it by its startTime.
 */
package com.dalbevel.model.courseplan

import selection.SelectItem

data class CanApplyTrainingBean(
    var saleId: Int? = null,
    var startTime: String? = null,
    var id: Int? = null,
    override var enabled: Boolean = true,
) : SelectItem {
    /**
     * A null startTime gives an empty label instead of null.
     */
    override val selectContext: String
        get() = startTime ?: ""
}
