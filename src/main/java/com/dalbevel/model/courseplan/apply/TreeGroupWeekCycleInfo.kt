/*
 * Holds one nullable name as a TreeGroupInfoItem; a null name yields an empty item name.
 */
package com.dalbevel.model.courseplan.apply

import com.dalbevel.model.adapteritem.TreeGroupInfoItem

data class TreeGroupWeekCycleInfo(
    var name: String?
) : TreeGroupInfoItem() {
    override fun getItemName(): String = name ?: ""
}
