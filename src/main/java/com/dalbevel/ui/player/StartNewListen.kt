/*
 * Starts a listening session for the current section and posts either the section or the error to
 * sectionLive.
 */
package com.dalbevel.ui.player

import app.util2.TimeUtil as TimeUtils
import result.ApiResult as Resource

suspend fun PlayerViewModel.startNewListen() {
    val listenRes = requestResource {
        /*这里使用playlesson中的level信息*/
        val level = if (section.playType == 1) -1 else section.level
        // Play type 1 passes -1 as the level, and other types pass the section's level.
        loadListenRecTime(level)
    }
    if (listenRes.isSuccess()) {
        setInVideoPlayback(true)
        listenRes.data()?.let {
            // Sets the shared time utility from the server's currentTime.
            TimeUtils.setServerTime(it.currentTime)
        }
        sectionLive.postValue(Resource(section))
        // The isNeedReport flag makes these follow-ups run once: later calls skip the interactive
        // area launch and the reply fetch.
        if (!isNeedReport) {
            setNeedReport(true)
            if (section.isPlanCourse()) {
                callLaunchInteractiveArea()
            }

            callGetUserNewReply()
        }
    } else {
        sectionLive.postValue(Resource(listenRes.error()))
    }
}
