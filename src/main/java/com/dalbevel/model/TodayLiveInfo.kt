/*
 * Immutable live-session record: start and end times are required, while link, image and status
 * are nullable with defaults.
 */
package com.dalbevel.model

data class TodayLiveInfo(
        val liveLink:String?,
        val startTime:Long,
        val endTime:Long,
        val linkId:String? = "",
        val alertImage:String? = "",
        val liveStatus:Int? = 2,//直播状态
)
