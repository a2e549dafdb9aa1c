/*
 * Pairs a danmaku id and its render data with a like flag.
 */
package com.dalbevel.model

import com.bytedance.danmaku.render.engine.data.DanmakuData

data class CenterBarrageParamBean(
    var danmakuId: Int,
    var danmakuData: DanmakuData,
    var canLike: Boolean = false
)
