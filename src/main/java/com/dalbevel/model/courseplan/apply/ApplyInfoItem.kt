/*
 * Base for named entries; nextInfoList, null by default, can link each entry to further entries,
 * forming a tree.
 */
package com.dalbevel.model.courseplan.apply

abstract class ApplyInfoItem : ApplyItem() {

    var nextInfoList: List<ApplyInfoItem>? = null

    abstract fun getItemName(): String
}
