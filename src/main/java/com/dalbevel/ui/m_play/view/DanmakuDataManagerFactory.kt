/*
 * A function object that builds a new DanmakuDataManager on each invoke.
 */
package com.dalbevel.ui.m_play.view

import com.dalbevel.danmaku.DanmakuDataManager

internal object DanmakuDataManagerFactory : () -> DanmakuDataManager {
    override fun invoke(): DanmakuDataManager {
        return DanmakuDataManager()
    }
}
