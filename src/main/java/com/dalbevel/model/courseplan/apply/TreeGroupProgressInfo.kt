/*
 * Holds a nullable name and integer id; a null name yields an empty item name.
 */
package com.dalbevel.model.courseplan.apply

import com.dalbevel.model.adapteritem.TreeGroupInfoItem

data class TreeGroupProgressInfo(
    var name: String?,
    var id: Int?
) : TreeGroupInfoItem() {
    override fun getItemName(): String = name ?: ""
}
