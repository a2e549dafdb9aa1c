/*
 * Factory function that builds a new DanmakuDataManager on each call, and the companion holds one
 * shared factory instance.
 */
package com.dalbevel.ui.play.base

import com.dalbevel.danmaku.DanmakuDataManager

internal class DanmakuDataManagerInitializer : () -> DanmakuDataManager {
    override fun invoke(): DanmakuDataManager {
        return DanmakuDataManager()
    }

    companion object {
        val instance = DanmakuDataManagerInitializer()
    }
}
