/*
 * Holds a nullable name and start-time string; a null name yields an empty item name.
 */
package com.dalbevel.model.courseplan.apply

import com.dalbevel.model.adapteritem.TreeGroupInfoItem

data class TreeGroupFirstDateInfo(
    var name: String?,
    var startTime: String?
) : TreeGroupInfoItem() {
    override fun getItemName(): String = name ?: ""
}
