/*
 * Groups several ApplyFirstDateInfo entries as one item whose item name is always empty.
 */
package com.dalbevel.model.courseplan.apply

data class ApplyFirstDateListInfo(
    var list: List<ApplyFirstDateInfo>
) : ApplyInfoItem() {
    override fun getItemName(): String {
        return ""
    }
}
