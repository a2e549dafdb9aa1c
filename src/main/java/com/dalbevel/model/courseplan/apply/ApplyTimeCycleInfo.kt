/*
 * Holds one time-cycle apply entry, enabled by default; its item name is empty when name is null.
 */
package com.dalbevel.model.courseplan.apply

data class ApplyTimeCycleInfo(
    var name: String?,
    var cycleDayCode: Int?,
    var period: String?,
    var startTime: Long?,
    var endTime: Long?,
    var enabled: Boolean = true
) : ApplyInfoItem() {

    override fun getItemName(): String {
        return name ?: ""
    }
}
