/*
 * Groups a list of TreeGroupFirstDateInfo entries into a single TreeGroupInfoItem.
 */
package com.dalbevel.model.courseplan.apply

import com.dalbevel.model.adapteritem.TreeGroupInfoItem

data class TreeGroupFirstDateListInfo(
    var list: List<TreeGroupFirstDateInfo>
) : TreeGroupInfoItem() {
    /**
     * Returns an empty string regardless of the names held in list.
     */
    override fun getItemName(): String = ""
}
