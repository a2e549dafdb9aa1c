/*
 * Week-cycle apply entry whose item name is its name, or empty when null.
 */
package com.dalbevel.model.courseplan.apply

data class ApplyWeekCycleInfo(
    var name: String?
) : ApplyInfoItem() {
    override fun getItemName(): String {
        return name ?: ""
    }
}
