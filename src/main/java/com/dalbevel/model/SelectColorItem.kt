/*
 * Holds one selectable color option with its type, display text, color values, and availability
 * and selection flags.
 */
package com.dalbevel.model

data class SelectColorItem(
    var type: Int,
    var name: String = "",
    var color: String = "",
    var text: String = "",
    var colors: List<Int> = emptyList(),
    var useColor: String = "",
    var canUseColor: Boolean = false,
    var selected: Boolean = false
)
