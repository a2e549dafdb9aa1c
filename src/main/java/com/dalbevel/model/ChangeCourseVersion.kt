package com.dalbevel.model

import com.dalbevel.model.OptionItem as b

/**
 * Option whose title is its name; it supplies no description or tag.
 */
data class ChangeCourseVersion(val name: String, val selected: Boolean) : b {
    override fun getTitle(): String {
        return name
    }

    override fun getDescription() = null

    override fun getTagRes() = null
}
