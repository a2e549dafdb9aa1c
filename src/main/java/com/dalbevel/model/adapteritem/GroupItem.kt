/*
 * Base list item: itemName returns empty unless overridden; showTip starts false.
 */
package com.dalbevel.model.adapteritem

abstract class GroupItem {
    open fun itemName(): String {
        return ""
    }

    var showTip = false
}
