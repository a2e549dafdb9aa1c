/*
 * Wraps a root Section and its optional child and extra sections as one row of a multi-type list.
 * itemType picks the row kind from the constants and defaults to NORMAL_CATALOG.
 */
package com.dalbevel.model.video

import com.chad.library.adapter.base.entity.MultiItemEntity

const val NORMAL_FINAL = 2
const val NORMAL_CATALOG = 0
const val EXPAND_CATALOG = 1
const val TITLE_ITEM = -1

data class MicroGroupWrapper(val rootSection: Section, var children: ArrayList<Section>? = null, var more: ArrayList<Section>? = null, var microLessonId: Int? = null, override var itemType: Int = NORMAL_CATALOG) : MultiItemEntity {

    @Retention(AnnotationRetention.SOURCE)
    annotation class ItemType
}
