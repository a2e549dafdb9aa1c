/*
 * Builds a listen-mode statistics event from the view model's section and uploads it inside
 * HttpRequest.request.
 */
package com.dalbevel.ui.play.base

import com.zenvaro.http.HttpRequest
import com.dalbevel.model.StEventMap
import com.dalbevel.model.video.ListenStep

internal suspend fun BasePlayerViewModel.uploadListenMode(mode: Int, listenStep: ListenStep, duration: Int) =
    run {
        // This runs before the request, so the flag is already cleared if the upload fails.
        setNeedRefresh(false)
        val event = StEventMap().listenModeEvent(mode, listenStep, section, duration)
        HttpRequest.request {
            uploadStEvent(event)
        }
    }
