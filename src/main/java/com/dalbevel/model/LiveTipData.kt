/*
 * Pairs a live title with a replaceable, nullable list of TodayLiveInfo entries.
 */
package com.dalbevel.model

data class LiveTipData(
    val liveTitle: String,
    var liveList: List<TodayLiveInfo>?
)
