package com.dalbevel.model

/**
 * An option of a choice list: its title, and an optional description and tag image.
 */
interface OptionItem {
    fun getTitle(): String

    fun getDescription(): String?

    fun getTagRes(): Int?
}
