/*
 * Every field has a default, so ColorItem() yields an empty, unselected tag.
 */
package com.dalbevel.model

data class ColorItem(
        var name: String = "",
        var canUse: Int = 0,
        var text: String = "", //tag name
        var color: List<String> = emptyList(),
        var selected: Boolean = false
)
