/*
 * Holds a nullable result list with page number, count and total.
 */
package com.dalbevel.model

data class RecentListenResult(
    var list: List<RecentListen>?,
    var pageNum: Int?,
    var count: Int?,
    var total: Int? = 0
)
