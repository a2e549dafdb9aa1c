/*
 * Title entry whose itemName is its title; introduce defaults null.
 */
package com.dalbevel.model.adapteritem

data class GroupTitleName1(var title: String, var introduce: String? = null) : GroupItem() {
    override fun itemName(): String {
        return title
    }
}
