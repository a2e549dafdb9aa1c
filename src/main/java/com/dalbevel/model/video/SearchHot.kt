/*
 * Holds one search term in a multi-type list, where itemType picks the header or child layout and
 * history and hot mark its source.
 */
package com.dalbevel.model.video

import com.chad.library.adapter.base.entity.MultiItemEntity

data class SearchHot(
    var text: String = "",
    var history: Boolean = true,
    var hot: Boolean = false,
    override var itemType: Int = TYPE_CHILD
) : MultiItemEntity {

    companion object {

        const val ACTION_SEARCH = 0
        const val ACTION_REFRESH = 1
        const val ACTION_CLEAR = 2

        const val TYPE_HEAD = 1
        const val TYPE_CHILD = 0
    }
}
