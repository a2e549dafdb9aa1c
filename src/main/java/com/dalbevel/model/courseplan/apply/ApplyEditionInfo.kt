/*
 * Entry whose getItemName returns its nullable name, or an empty string when null.
 */
package com.dalbevel.model.courseplan.apply

data class ApplyEditionInfo(
    var name: String?
) : ApplyInfoItem() {
    override fun getItemName(): String {
        return name ?: ""
    }
}
