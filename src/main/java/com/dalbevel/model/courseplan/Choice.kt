package com.dalbevel.model.courseplan

import selection.SelectableItem

data class Choice(
    var content: String? = null,
    var rightAnswer: Boolean = false,
    override var enabled: Boolean = true
) : SelectableItem{

    /**
     * A null content yields an empty string, so selection text is never null.
     */
    override fun getSelectContext(): String {
        return content ?: ""
    }

}
