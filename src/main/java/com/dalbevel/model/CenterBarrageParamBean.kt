package com.dalbevel.model

import danmaku.DanmakuData

/**
 * Centered danmaku item; liking stays off unless canLike is set.
 */
data class CenterBarrageParamBean(
    var danmakuId: Int,
    var danmakuData: DanmakuData,
    var canLike: Boolean = false
)
