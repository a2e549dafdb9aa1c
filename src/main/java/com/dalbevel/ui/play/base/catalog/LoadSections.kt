/*
 * Loads the section lists for the given lessons through the view model and wraps the outcome with
 * its requestResultCatching helper as an ApiResult.
 */
package com.dalbevel.ui.play.base.catalog

import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.Section
import result.ApiResult

private suspend inline fun loadSections(
    model: PlayerCatalogViewModel,
    lessons: ArrayList<PlayLesson>,
): ApiResult<ArrayList<Section>> = model.requestResultCatching { model.getSectionListSuspend(lessons) }
