/*
 * Starts a listen record for the current section, syncs local time from the server on success, and
 * posts either the section or the error to sectionResult.
 */
package com.dalbevel.ui.hdplayer

import app.util2.TimeUtil as TimeUtils
import result.ApiResult

internal suspend fun HdPlayerViewModel.startNewListen() {
    //权限信息必须获取到
    if (screenPerm == null) {
        loadUserPerm()
    }
    // playType 1 sends level -1 instead of the section's own level.
    val level = if (section.playType == 1) -1 else section.level
    val listenRecTime = safeRequest {
        startNewListenRecord(level)
    }
    if (listenRecTime.isSuccess()) {
        setQuestionEnabled(true)
        listenRecTime.data?.let {
            TimeUtils.syncCurrentTime(it.currentTime)
        }
        sectionResult.postValue(ApiResult(section))
        //接口调用成功之后，仅首次刷新课程列表
        if (!isNeedRefresh) {
            isNeedRefresh = true
            loadPlayCourse()
        }
    } else {
        sectionResult.postValue(ApiResult(listenRecTime.error))
    }
}
