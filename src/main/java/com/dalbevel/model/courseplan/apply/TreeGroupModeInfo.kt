/*
 * Holds three nullable strings defaulting to null; only name supplies the item name, empty when
 * null.
 */
package com.dalbevel.model.courseplan.apply

import com.dalbevel.model.adapteritem.TreeGroupInfoItem

data class TreeGroupModeInfo(
    var mode: String? = null,
    var name: String? = null,
    var introduction: String? = null
) : TreeGroupInfoItem() {
    override fun getItemName(): String = name ?: ""
}
