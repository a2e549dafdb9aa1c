/*
 * Saves the danmaku switch settings by sending the config fields as an ordered map to
 * switchControl.
 */
package com.dalbevel.ui.play.base

import app.network.ApiService
import com.dalbevel.model.BarrageConfig
import result.RetrofitClient

internal suspend fun BasePlayerViewModel.saveDanmakuSwitch(config: BarrageConfig) {
    val data = linkedMapOf(
        "userId" to config.userId,
        "isOpen" to config.isOpen,
        "colorType" to config.colorType,
        "rows" to config.rows,
        "colorName" to config.colorName
    )
    // The result is not read, so a failed save goes unnoticed here.
    requestResultCatching {
        RetrofitClient.getApiService(ApiService::class.java)
            .switchControl(data)
    }
}
