/*
 * Course-version option whose title is its name, with no description or tag.
 */
package com.dalbevel.model

data class ChangeCourseVersion(val name: String, val selected: Boolean) : OptionItem {
    override fun getTitle(): String {
        return name
    }

    override fun getDescription() = null

    override fun getTagRes() = null
}
