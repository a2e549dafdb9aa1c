package com.dalbevel.ui.m_play.view

import p4.DanmakuData

/**
 * Orders danmaku by ascending time; equal times compare as 0.
 */
class DanmakuDataComparator<T> : Comparator<DanmakuData> {
    override fun compare(danmakuData1: DanmakuData, danmakuData2: DanmakuData): Int {
        return compareValues(danmakuData1.time, danmakuData2.time)
    }
}
