package i5

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Extends MultiItemEntity with a flag telling whether this item is a header.
 */
interface SectionEntity : MultiItemEntity {
    val isHeader: Boolean
}
