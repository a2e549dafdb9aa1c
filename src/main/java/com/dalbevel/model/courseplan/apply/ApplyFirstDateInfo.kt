/*
 * Entry pairing a name with a start time string; getItemName returns name, or empty when null.
 */
package com.dalbevel.model.courseplan.apply

data class ApplyFirstDateInfo(
    var name: String?,
    var startTime: String?,
) : ApplyInfoItem() {
    override fun getItemName(): String {
        return name ?: ""
    }
}
