/*
 * Entry holding a name and an integer id; getItemName returns name, or empty when null.
 */
package com.dalbevel.model.courseplan.apply

data class ApplyGradeInfo(
    var name: String?,
    var id: Int?
) : ApplyInfoItem() {
    override fun getItemName(): String {
        return name ?: ""
    }
}
