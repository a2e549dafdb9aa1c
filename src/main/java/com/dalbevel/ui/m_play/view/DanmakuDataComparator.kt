/*
 * Orders DanmakuData items by ascending showTime, so earlier items sort first.
 */
package com.dalbevel.ui.m_play.view

import com.bytedance.danmaku.render.engine.data.DanmakuData

class DanmakuDataComparator<T> : Comparator<DanmakuData> {
    override fun compare(danmakuData1: DanmakuData, danmakuData2: DanmakuData): Int {
        return compareValues(danmakuData1.showTime, danmakuData2.showTime)
    }
}
