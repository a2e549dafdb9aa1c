/*
 * A selectable answer option whose content serves as its select text.
 */
package com.dalbevel.model.courseplan

import selection.SelectItem as SelectableItem

data class Choice(
    var content: String? = null,
    var rightAnswer: Boolean = false,
    override var enabled: Boolean = true
) : SelectableItem{

    override val selectContext: String get() {
        // Null content gives an empty string.
        return content ?: ""
    }

}
