/*
 * Runs loadSections through safeApiCall and returns its sections wrapped as an ApiResult.
 */
package com.dalbevel.ui.player

import com.dalbevel.model.video.Section
import result.ApiResult as Resource

suspend fun PlayerViewModel.loadPlayInfo(): Resource<ArrayList<Section>> =
    safeApiCall { loadSections() }
