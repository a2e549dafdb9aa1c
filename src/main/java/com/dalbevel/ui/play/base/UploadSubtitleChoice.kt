/*
 * Uploads a Subtitle_Status event with user info attached, recording choice 1001 when open is true
 * and 1002 otherwise.
 */
package com.dalbevel.ui.play.base

import com.dalbevel.model.StEventMap
import com.dalbevel.statistics.StUploader

internal suspend fun uploadSubtitleChoice(open: Boolean) {
    val event = StEventMap().userInfo().put("type", "Subtitle_Status").put("stype", "app").put("choice", if (open) 1001 else 1002)
    StUploader.upload(event.map)
}
