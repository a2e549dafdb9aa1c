/*
 * Marks a divider among grouped items; it adds nothing to GroupItem.
 */
package com.dalbevel.model.courseplan.apply

import com.dalbevel.model.adapteritem.GroupItem

class GroupDividingLine : GroupItem()
