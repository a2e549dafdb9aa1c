package i5

import com.chad.library.adapter.base.entity.MultiItemEntity as b_2

/**
 * Extends b_2 with a flag telling whether this item is a header.
 */
interface c_2 : b_2 {
    val isHeader: Boolean
}
