/*
 * Tree node with nullable children; abstract getItemName differs from itemName.
 */
package com.dalbevel.model.adapteritem

abstract class TreeGroupInfoItem : GroupItem() {
    var nextInfoList: List<TreeGroupInfoItem>? = null

    abstract fun getItemName(): String
}
