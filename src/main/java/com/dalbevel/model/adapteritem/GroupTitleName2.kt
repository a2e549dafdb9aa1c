/*
 * Title entry like GroupTitleName1, but introduce is required, non-null.
 */
package com.dalbevel.model.adapteritem

data class GroupTitleName2(var title: String, var introduce: String) : GroupItem() {
    override fun itemName(): String {
        return title
    }
}
