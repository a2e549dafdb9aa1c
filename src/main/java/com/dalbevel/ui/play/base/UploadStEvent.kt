/*
 * Passes an event's map to StUploader; uploadListenMode sends its events through this helper.
 */
package com.dalbevel.ui.play.base

import com.dalbevel.model.StEventMap
import com.dalbevel.statistics.StUploader

internal suspend fun uploadStEvent(event: StEventMap) {
    StUploader.upload(event.map)
}
