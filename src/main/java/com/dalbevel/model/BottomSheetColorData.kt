/*
 * Groups two nullable ColorItem lists, each defaulting to an empty list, not null.
 */
package com.dalbevel.model

data class BottomSheetColorData(
    var colorful: List<ColorItem>? = listOf(),

    var gradientColors: List<ColorItem>? = listOf()
)
