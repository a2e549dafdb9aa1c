/*
 * Uploads a statistics event by passing its map to StUploader.
 */
package com.dalbevel.ui.old_login

import com.dalbevel.model.StEventMap
import com.dalbevel.statistics.StUploader

suspend fun uploadHeartBeatTask(event: StEventMap) {
    StUploader.upload(event.map)
}
