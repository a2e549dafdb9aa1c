/*
 * Singleton factory whose every invoke builds a new DanmakuDataManager.
 */
package com.dalbevel.ui.m_play

import com.dalbevel.danmaku.DanmakuDataManager

object DanmakuDataManagerProvider : () -> DanmakuDataManager {
    override fun invoke() = DanmakuDataManager()
}
