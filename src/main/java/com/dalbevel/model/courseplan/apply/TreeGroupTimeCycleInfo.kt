/*
 * Holds a name, integer day code, period string and Long start and end times, all nullable.
 */
package com.dalbevel.model.courseplan.apply

import com.dalbevel.model.adapteritem.TreeGroupInfoItem

data class TreeGroupTimeCycleInfo(
    var name: String?,
    var cycleDayCode: Int?,
    var period: String?,
    var startTime: Long?,
    var endTime: Long?,
    var enabled: Boolean = true
) : TreeGroupInfoItem() {
    /**
     * Only name feeds the item name; null becomes empty.
     */
    override fun getItemName(): String = name ?: ""
}
