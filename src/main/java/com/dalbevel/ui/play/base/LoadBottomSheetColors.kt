/*
 * Fetches bottom-sheet color data for the given colorDifferent value from the shared service and
 * returns it unchanged.
 */
package com.dalbevel.ui.play.base

import app.network.ApiService as JdApiService
import com.dalbevel.model.BottomSheetColorData
import result.RetrofitClient

suspend fun loadBottomSheetColors(colorDifferent: Int): BottomSheetColorData =
    RetrofitClient.getService(JdApiService::class.java)
        .getScreenCommentColors(colorDifferent)
